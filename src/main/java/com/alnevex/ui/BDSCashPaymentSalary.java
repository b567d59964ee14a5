/*
 * Lets the user enter up to five staff-name and salary-amount pairs, and keeps them in static
 * fields of Common between visits. onCreate styles the action bar, then initializeComponents binds
 * the ten fields and refills them from Common. Save copies the fields into instance strings and
 * checks them with isAValidField. Only on success does it write them back to Common, set status
 * "1" on Common.menuList entry 4 and return to CashMenu; otherwise it shows the text gathered in
 * ErrMessage. Leaving by the home button or the back key asks for confirmation and returns to
 * CashMenu without writing anything to Common.
 */
package com.alnevex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Common;

/**
 * An activity class for Cash Payment Salary.
 */
public class BDSCashPaymentSalary extends MyBaseActivity
{
	/**
	 * The amount and staff-name fields pair up by number: row n is etStaffNamen with etAmountn,
	 * and the save and validation code keeps that pairing.
	 */
	EditText etAmount1,etAmount2,etAmount3,etAmount4,etAmount5;
	EditText etStaffName1,etStaffName2,etStaffName3,etStaffName4,etStaffName5;
	/**
	 * Copies of the field texts taken when save is pressed; isAValidField reads these strings, not
	 * the views.
	 */
	String StaffName1 = "",StaffName2 = "",StaffName3 = "",StaffName4 = "",	StaffName5 = "";
	String Amount1 = "",Amount2 = "",Amount3 = "",Amount4 = "",Amount5 = "";
	Boolean flag = false;
	/**
	 * Built up by isAValidField and shown in the error dialog; it is appended to, so the save
	 * handler empties it before each check.
	 */
	String ErrMessage = "";
	/**
	 * Container of the form, passed to Common.traverseEditTexts to decide whether there is
	 * anything to save.
	 */
	LinearLayout linear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The fullscreen window flag is set before super.onCreate and before any content is
		// attached.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		super.onCreate(savedInstanceState);
		Common.getlanuguage(this, Common.languageID);
		setContentView(R.layout.bdscash_payment_salary);	
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		// A colour of 0x00000000 has zero alpha, so the action bar icon draws as fully
		// transparent.
		getSupportActionBar().setIcon(new ColorDrawable(0x00000000));
		
		String myString = getResources().getString(R.string.eng_BDSCashPaymentSalary);                   
	    SpannableString spannable = new SpannableString(myString);
	    // The span runs from index 0 to the full string length, so the whole title is drawn in
	    // white.
	    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
	    getSupportActionBar().setTitle(spannable);
	    
	    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbarcolor)));
	    
		initializeComponents();
	}

	/**
	 * Function to get all UI components from the xml file
	 * and all the necessary validation.
	 */

	void initializeComponents(){
		// Must be run after setContentView in onCreate, since every lookup here searches that
		// layout.
		linear = (LinearLayout)findViewById(R.id.linearlayout_cashpaymentsalary);
		etAmount1							= (EditText) findViewById(R.id.bdscash_paymentsalary_et_Amount1);
		etAmount2							= (EditText) findViewById(R.id.bdscash_paymentsalary_et_Amount2);
		etAmount3							= (EditText) findViewById(R.id.bdscash_paymentsalary_et_Amount3);
		etAmount4							= (EditText) findViewById(R.id.bdscash_paymentsalary_et_Amount4);
		etAmount5							= (EditText) findViewById(R.id.bdscash_paymentsalary_et_Amount5);
		
		etStaffName1						= (EditText) findViewById(R.id.bdscash_paymentsalary_et_Staffname1);
		etStaffName2						= (EditText) findViewById(R.id.bdscash_paymentsalary_et_Staffname2);
		etStaffName3						= (EditText) findViewById(R.id.bdscash_paymentsalary_et_Staffname3);
		etStaffName4						= (EditText) findViewById(R.id.bdscash_paymentsalary_et_Staffname4);
		etStaffName5						= (EditText) findViewById(R.id.bdscash_paymentsalary_et_Staffname5);
		
		// Only the five amount fields get these shared properties, and they get them before their
		// saved text is put back.
		Common.setAmountFieldProperties(etAmount1, etAmount2, etAmount3, etAmount4, etAmount5);
		
		// The restored values come from the Common fields written on a successful save, so
		// returning to this screen shows the last saved entries.
		etAmount1.setText(Common.Midlet_Cash_Pay_Salary_Amount1);
		etAmount2.setText(Common.Midlet_Cash_Pay_Salary_Amount2);
		etAmount3.setText(Common.Midlet_Cash_Pay_Salary_Amount3);
		etAmount4.setText(Common.Midlet_Cash_Pay_Salary_Amount4);
		etAmount5.setText(Common.Midlet_Cash_Pay_Salary_Amount5);
		
		etStaffName1.setText(Common.Midlet_Cash_Pay_Salary_StaffName1);		
		etStaffName2.setText(Common.Midlet_Cash_Pay_Salary_StaffName2);		
		etStaffName3.setText(Common.Midlet_Cash_Pay_Salary_StaffName3);		
		etStaffName4.setText(Common.Midlet_Cash_Pay_Salary_StaffName4);		
		etStaffName5.setText(Common.Midlet_Cash_Pay_Salary_StaffName5);		
			
	}
	
	/*inflate option menu on Action bar*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.savemenu, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The up button gets the same confirmation as onBackPressed. The positive button is
		// labelled "no" and only closes the dialog, while the negative button is labelled "yes"
		// and leaves.
		case android.R.id.home:
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(getResources().getString(R.string.BDS));
			b.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));
			b.setCancelable(false);
			b.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				
				}
			});
			b.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent backintent=new Intent(BDSCashPaymentSalary.this,CashMenu.class);
					startActivity(backintent);
					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});
			b.show();
			break;
		case R.id.menu_save:
			// isAValidField appends to ErrMessage, so without this reset, messages from earlier
			// failed saves would pile up in the dialog.
			if (ErrMessage != "")
				ErrMessage = "";
			// These copies must be taken before isAValidField runs, because it checks the instance
			// strings and not the views.
			StaffName1 = etStaffName1.getText().toString();
			Amount1 = etAmount1.getText().toString();
			StaffName2 = etStaffName2.getText().toString();
			Amount2 = etAmount2.getText().toString();
			StaffName3 = etStaffName3.getText().toString();
			Amount3 = etAmount3.getText().toString();
			StaffName4 = etStaffName4.getText().toString();
			Amount4 = etAmount4.getText().toString();
			StaffName5 = etStaffName5.getText().toString();
			Amount5 = etAmount5.getText().toString();
			
			if(isAValidField()){
				
				// Common is written only after validation passes, so a failed save leaves the
				// previously saved values in place.
				Common.Midlet_Cash_Pay_Salary_StaffName1 = etStaffName1.getText().toString();
				Common.Midlet_Cash_Pay_Salary_Amount1 = etAmount1.getText().toString();
				Common.Midlet_Cash_Pay_Salary_StaffName2 = etStaffName2.getText().toString();
				Common.Midlet_Cash_Pay_Salary_Amount2 = etAmount2.getText().toString();
				Common.Midlet_Cash_Pay_Salary_StaffName3 = etStaffName3.getText().toString();
				Common.Midlet_Cash_Pay_Salary_Amount3 = etAmount3.getText().toString();
				Common.Midlet_Cash_Pay_Salary_StaffName4 = etStaffName4.getText().toString();
				Common.Midlet_Cash_Pay_Salary_Amount4 = etAmount4.getText().toString();
				Common.Midlet_Cash_Pay_Salary_StaffName5 = etStaffName5.getText().toString();
				Common.Midlet_Cash_Pay_Salary_Amount5 = etAmount5.getText().toString();
				
				// Marks entry 4 of the shared menu list with status "1" before moving back to
				// CashMenu.
				Common.menuList.get(4).setStatus("1");
				Intent saveintent=new Intent(this,CashMenu.class);
				startActivity(saveintent);
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				Toast.makeText(BDSCashPaymentSalary.this, getResources().getString(R.string.data_saved_successfully), Toast.LENGTH_SHORT).show();
				
			}
			else{
				// The error dialog shows the gathered message, and OK only closes it, so the typed
				// entries stay on screen for correction.
				AlertDialog.Builder b1 = new AlertDialog.Builder(this);
				b1.setTitle(getResources().getString(R.string.BDS));
				b1.setMessage(ErrMessage);
				b1.setCancelable(false);
				b1.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				b1.show();
			}
		}
		// Every item, handled or not, ends by returning the result of the superclass handler.
		return super.onOptionsItemSelected(item);
	}
	/*-End- inflate option menu on Action bar*/

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// The back key is handled the same way as the up button. "yes" starts CashMenu and
		// finishes this activity, and "no" stays on the form.
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle(getResources().getString(R.string.BDS));
		b.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));
		b.setCancelable(false);
		b.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			
			}
		});
		b.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent backintent=new Intent(BDSCashPaymentSalary.this,CashMenu.class);
				startActivity(backintent);
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		b.show();
	}
	
	/**
	 * Returns false with a message in ErrMessage, or true when the form may be saved. When
	 * Common.traverseEditTexts reports true for the layout, it fails at once with the no-data
	 * message before any row is checked.
	 */
	Boolean isAValidField()
	{
		Boolean bool;
		if(Common.traverseEditTexts(linear))
		{
			ErrMessage = getResources().getString(R.string.eng_Nodatatosave);
			bool=false;
			return bool;
		}		
		// Rows are checked in order from 1 to 5, and the first failing row returns false with its
		// message in ErrMessage. Later rows are not checked. A name that is empty or made only of
		// spaces counts as missing. A row with both name and amount empty passes.
		if(Amount1.length() > 0 && (StaffName1.trim().length() == 0 ||StaffName1.equals(" "))){
			ErrMessage = ErrMessage+getResources().getString(R.string.eng_PleaseenterStaffName1)+"\n"  ;
			bool=false;
			return bool;
		}	
		else if(StaffName1.length() > 0 && ( Amount1.matches("[^1-9]+")||Amount1.length() == 0)){
			if(Amount1.matches("[^1-9]+")){
				// The zero message is appended without the trailing newline that the other
				// messages get.
				ErrMessage = ErrMessage+getResources().getString(R.string.ErrorMessageForZero);
			}
			else{
				ErrMessage = ErrMessage+getResources().getString(R.string.eng_PleaseEnterAmount1)+"\n"  ;
			}
			bool=false;
			return bool;
		}
		else if(Amount2.length() > 0 && (StaffName2.trim().length() == 0 ||StaffName2.equals(" "))){
			ErrMessage = ErrMessage+getResources().getString(R.string.eng_PleaseenterStaffName2)+"\n"  ;
			bool=false;
			return bool;
		}	
		else if(StaffName2.length() > 0 && ( Amount2.matches("[^1-9]+")||Amount2.length() == 0)){
			if(Amount2.matches("[^1-9]+")){
				ErrMessage = ErrMessage+getResources().getString(R.string.ErrorMessageForZero);
			}
			else{
				ErrMessage = ErrMessage+getResources().getString(R.string.eng_PleaseEnterAmount2)+"\n"  ;
			}
			bool=false;
			return bool;
		}
		else if(Amount3.length() > 0 && (StaffName3.trim().length() == 0 ||StaffName3.equals(" "))){
			ErrMessage = ErrMessage+getResources().getString(R.string.eng_PleaseenterStaffName3)+"\n"  ;
			bool=false;
			return bool;
		}	
		else if(StaffName3.length() > 0 && ( Amount3.matches("[^1-9]+")||Amount3.length() == 0)){
			if(Amount3.matches("[^1-9]+")){
				ErrMessage = ErrMessage+getResources().getString(R.string.ErrorMessageForZero);
			}
			else{
				ErrMessage = ErrMessage+getResources().getString(R.string.eng_PleaseEnterAmount3)+"\n"  ;
			}
			bool=false;
			return bool;
		}
		else if(Amount4.length() > 0 && (StaffName4.trim().length() == 0 ||StaffName4.equals(" "))){
			ErrMessage = ErrMessage+getResources().getString(R.string.eng_PleaseenterStaffName4)+"\n"  ;
			bool=false;
			return bool;
		}	
		else if(StaffName4.length() > 0 && ( Amount4.matches("[^1-9]+")||Amount4.length() == 0)){
			if(Amount4.matches("[^1-9]+")){
				ErrMessage = ErrMessage+getResources().getString(R.string.ErrorMessageForZero);
			}
			else{
				ErrMessage = ErrMessage+getResources().getString(R.string.eng_PleaseEnterAmount4)+"\n"  ;
			}
			bool=false;
			return bool;
		}
		else if(Amount5.length() > 0 && (StaffName5.trim().length() == 0 ||StaffName5.equals(" "))){
			ErrMessage = ErrMessage+getResources().getString(R.string.eng_PleaseenterStaffName5)+"\n"  ;
			bool=false;
			return bool;
		}	
		else if(StaffName5.length() > 0 && ( Amount5.matches("[^1-9]+")||Amount5.length() == 0)){
			if(Amount5.matches("[^1-9]+")){
				ErrMessage = ErrMessage+getResources().getString(R.string.ErrorMessageForZero);
			}
			else{
				ErrMessage = ErrMessage+getResources().getString(R.string.eng_PleaseEnterAmount5)+"\n"  ;
			}
			bool=false;
			return bool;
		}

		else
		{
			// Reached only when no row failed. A form where some rows are fully blank and the
			// others are complete passes.
			bool = true;
			return bool;
		}
	}
}
