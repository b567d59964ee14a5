/*
 * An activity for entering up to five pairs of staff name and amount, filled in from static fields
 * on Common and written back to them on save. onCreate sets up the window and action bar, then
 * calls initializeComponents, which binds the ten EditTexts and restores the stored text. Save
 * from the menu copies every field into the String members, runs isAValidField, and only on
 * success stores the values in Common, sets a status in Common.menuList and returns to CashMenu;
 * otherwise it shows ErrMessage in a dialog. The up button and the back key both ask for
 * confirmation, then leave for CashMenu without saving.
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

public class BDSCashPaymentTA extends MyBaseActivity
{
  
	/**
	 * Inputs come in matching pairs, so etAmountN belongs with etStaffNameN, and validation checks
	 * each pair as a unit.
	 */
	EditText etAmount1,etAmount2,etAmount3,etAmount4,etAmount5,etStaffName1,etStaffName2,etStaffName3,etStaffName4,etStaffName5;
	/**
	 * Copies of the field text taken at each save, so isAValidField checks the values as they were
	 * when save was tapped.
	 */
	String StaffName1 = "",StaffName2 = "",StaffName3 = "",StaffName4 = "",StaffName5 = "",
		   Amount1 = "",Amount2 = "",Amount3 = "",Amount4 = "",Amount5 = "";
	LinearLayout linear;
	Boolean flag = false;
	/**
	 * Filled by isAValidField and shown in the error dialog; reset at the start of every save.
	 */
	String ErrMessage="";
	
	
	/**
	 * The fullscreen flag is set before super.onCreate and setContentView, so the window opens
	 * without the status bar. Common.getlanuguage runs before the layout is inflated.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//Remove notification bar and set it to full screen
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN  ,  
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
		super.onCreate(savedInstanceState);
		Common.getlanuguage(BDSCashPaymentTA.this, Common.languageID);
		setContentView(R.layout.bdscash_payment_ta);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		// ColorDrawable(0) is fully transparent, so no icon is drawn next to the title.
		getSupportActionBar().setIcon(new ColorDrawable(0));   
		String myString= getResources().getString(R.string.eng_BDSCashPaymentTA);
		SpannableString spannable = new SpannableString(myString);
		// The span runs from 0 to the full string length, so the whole title is white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbarcolor)));
		// Has to follow setContentView, because findViewById only finds views once the layout is
		// inflated.
		initializeComponents();
	}
	
	void initializeComponents()
	{
		linear = (LinearLayout)findViewById(R.id.linearlayout_cashpaymentta);
		etAmount1 = (EditText) findViewById(R.id.bdscash_paymentta_et_Amount1);
		etAmount2 = (EditText) findViewById(R.id.bdscash_paymentta_et_Amount2);
		etAmount3 = (EditText) findViewById(R.id.bdscash_paymentta_et_Amount3);
		etAmount4 = (EditText) findViewById(R.id.bdscash_paymentta_et_Amount4);
		etAmount5 = (EditText) findViewById(R.id.bdscash_paymentta_et_Amount5);
		etStaffName1 = (EditText) findViewById(R.id.bdscash_paymentta_et_Staffname1);
		etStaffName2 = (EditText) findViewById(R.id.bdscash_paymentta_et_Staffname2);
		etStaffName3 = (EditText) findViewById(R.id.bdscash_paymentta_et_Staffname3);
		etStaffName4 = (EditText) findViewById(R.id.bdscash_paymentta_et_Staffname4);
		etStaffName5 = (EditText) findViewById(R.id.bdscash_paymentta_et_Staffname5);
		
		// All five amount fields get their properties from Common before any stored text is put
		// back into them.
		Common.setAmountFieldProperties(etAmount1,etAmount2,etAmount3,etAmount4,etAmount5);
		// Text saved on an earlier visit reappears here; on the first visit the fields show
		// whatever Common currently holds.
		etAmount1.setText(Common.Midlet_Cash_Pay_TA_Amount1);
		etAmount2.setText(Common.Midlet_Cash_Pay_TA_Amount2);
		etAmount3.setText(Common.Midlet_Cash_Pay_TA_Amount3);
		etAmount4.setText(Common.Midlet_Cash_Pay_TA_Amount4);
		etAmount5.setText(Common.Midlet_Cash_Pay_TA_Amount5);
		etStaffName1.setText(Common.Midlet_Cash_Pay_TA_StaffName1);
		etStaffName2.setText(Common.Midlet_Cash_Pay_TA_StaffName2);
		etStaffName3.setText(Common.Midlet_Cash_Pay_TA_StaffName3);
		etStaffName4.setText(Common.Midlet_Cash_Pay_TA_StaffName4);
		etStaffName5.setText(Common.Midlet_Cash_Pay_TA_StaffName5);
		
	}

	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			
			MenuInflater menuInflater = getMenuInflater();
			// savemenu supplies the menu_save item handled in onOptionsItemSelected.
			menuInflater.inflate(R.menu.savemenu, menu);
			return super.onCreateOptionsMenu(menu);
		}
	 
	 @Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			
			return super.onPrepareOptionsMenu(menu);
		}
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			 switch(item.getItemId())
			 {
			 case android.R.id.home://When back button in action bar is pressed
					
					// The dialog cannot be cancelled, so the user must press a button. The button
					// labelled no is the positive one and only closes the dialog; the one labelled
					// yes is the negative one and leaves the screen.
					AlertDialog.Builder  backBuilder = new AlertDialog.Builder(this);
					backBuilder.setTitle(getResources().getString(R.string.BDS));
					backBuilder.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));
					backBuilder.setCancelable(false);
					backBuilder.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					backBuilder.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							 
				       	     // Opens CashMenu and finishes this activity, so unsaved field text is
				       	     // lost. overridePendingTransition is called right after, so the
				       	     // switch fades instead of using the default animation.
				       	     startActivity(new Intent(BDSCashPaymentTA.this, CashMenu.class));
				       	     finish();
				       	     overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							
						}
					});
					backBuilder.show();
					
					break;
					
				 case R.id.menu_save:
					 
					 // isAValidField appends to ErrMessage, so a message left from an earlier
					 // failed save is cleared here and not shown again.
					 if(ErrMessage != "")
					 {
					 ErrMessage = "";
					 }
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
					 // Validation reads the String copies, while the writes below read the
					 // EditTexts again; both hold the same text at this point.
					 if(isAValidField())
					 {
					 Common.Midlet_Cash_Pay_TA_StaffName1 = etStaffName1.getText().toString();
					 Common.Midlet_Cash_Pay_TA_Amount1 = etAmount1.getText().toString();
					 Common.Midlet_Cash_Pay_TA_StaffName2 = etStaffName2.getText().toString();
					 Common.Midlet_Cash_Pay_TA_Amount2 = etAmount2.getText().toString();
					 Common.Midlet_Cash_Pay_TA_StaffName3 = etStaffName3.getText().toString();
					 Common.Midlet_Cash_Pay_TA_Amount3 = etAmount3.getText().toString();	
					 Common.Midlet_Cash_Pay_TA_StaffName4 = etStaffName4.getText().toString();
					 Common.Midlet_Cash_Pay_TA_Amount4 = etAmount4.getText().toString();
					 Common.Midlet_Cash_Pay_TA_StaffName5 = etStaffName5.getText().toString();
					 Common.Midlet_Cash_Pay_TA_Amount5 = etAmount5.getText().toString();
					 
					 // After a successful save, the item at index 5 of Common.menuList gets status
					 // "1".
					 Common.menuList.get(5).setStatus("1");
					 startActivity(new Intent(this,CashMenu.class));
					 finish();
					 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					 Toast.makeText(this, getResources().getString(R.string.data_saved_successfully), Toast.LENGTH_SHORT).show();
					 }
					 else
					 {
						 // On failure the user stays on the screen with all input kept and sees
						 // why the save was refused.
						 AlertDialog.Builder  errorBuilder = new AlertDialog.Builder(this);
							errorBuilder.setTitle(getResources().getString(R.string.BDS));
							errorBuilder.setMessage(ErrMessage);
							errorBuilder.setCancelable(false);
							errorBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
								}
							});
							errorBuilder.show(); 
					 }
					 
					 
					 break;
			 }
			// Both handled cases still fall through to the superclass after the break.
			return super.onOptionsItemSelected(item);
		}
	 
	 @Override
		public void onBackPressed()
		{
			// super.onBackPressed is never called, so the back key shows the same confirmation
			// dialog as the up button and never closes the screen directly.
			AlertDialog.Builder  backBuilder = new AlertDialog.Builder(this);
			backBuilder.setTitle(getResources().getString(R.string.BDS));
			backBuilder.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));
			backBuilder.setCancelable(false);
			backBuilder.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			backBuilder.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					 startActivity(new Intent(BDSCashPaymentTA.this, CashMenu.class));
		       	     finish();
		       	     overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		       	  
				}
			});
			backBuilder.show();
			
		}
		
		/**
		 * Returns true only when every pair passes; on false, ErrMessage holds the reason to show.
		 */
		Boolean isAValidField()
		{
			Boolean flag;
			// When Common.traverseEditTexts reports true for the layout, the pair checks are
			// skipped and ErrMessage is replaced, not appended, with the no-data text.
			if(Common.traverseEditTexts(linear))
			{
				ErrMessage = getResources().getString(R.string.eng_Nodatatosave);
				flag = false;
			}
			else
				if((Amount1.length() > 0) && (StaffName1.trim().length() == 0 || StaffName1.equals(" ")))
				{
			// A name that is empty or made only of spaces or tabs counts as missing.
			ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseenterStaffName1) + "\n";
			// This is an else-if chain, so only the first failing check runs and at most one
			// message is added per call. Pairs are checked 1 to 5, the name before the amount
			// within each pair.
			flag = false;
				}
					else
			if((StaffName1.length() > 0) && (Amount1.matches("[^1-9]+") || Amount1.length() == 0))
			{
				 // "[^1-9]+" matches a non-empty amount with no digit from 1 to 9. "0", "00" or
				 // "0.00" match and give the zero error; "10" or "0.5" do not match and pass. An
				 // empty amount fails the regex, because + needs at least one character, so it
				 // gets the enter-amount message instead.
				 if (Amount1.matches("[^1-9]+"))
				 {
			   	  ErrMessage  = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);
				 }
			   	  else
			   	  {
		  // The outer test uses the untrimmed name length. A name of only spaces with an empty
		  // amount therefore reaches this point and reports a missing amount, not a missing name.
		  ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount1) + "\n";
			   	  }
				flag = false;
			}
			else
				if((Amount2.length() > 0) && (StaffName2.trim().length() == 0 || StaffName2.equals(" ")))
				{
			ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseenterStaffName2) + "\n";
			flag = false;
			
				}
					else
			if((StaffName2.length() > 0) && (Amount2.matches("[^1-9]+") || Amount2.length() == 0))
			{
				 if (Amount2.matches("[^1-9]+"))
				 {
			   	  ErrMessage  = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);
				 }
			   	  else
			   	  {
		  ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount2) + "\n";
			   	  }
				flag = false;
			}
			else
				if((Amount3.length() > 0) && (StaffName3.trim().length() == 0 || StaffName3.equals(" ")))
				{
			ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseenterStaffName3) + "\n";
			flag = false;
				}
					else
			if((StaffName3.length() > 0) && (Amount3.matches("[^1-9]+") || Amount3.length() == 0))
			{
				 if (Amount3.matches("[^1-9]+"))
				 {
			   	  ErrMessage  = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);
				 }
			   	  else
			   	  {
		  ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount3) + "\n";
			   	  }
				flag = false;
			}
			else
				if((Amount4.length() > 0) && (StaffName4.trim().length() == 0 || StaffName4.equals(" ")))
				{
			ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseenterStaffName4) + "\n";
			flag = false;
				}
					else
			if((StaffName4.length() > 0) && (Amount4.matches("[^1-9]+") || Amount4.length() == 0))
			{
				 if (Amount4.matches("[^1-9]+"))
				 {
			   	  ErrMessage  = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);
				 }
			   	  else
			   	  {
		  ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount4) + "\n";
			   	  }
				flag = false;
			}
			else
				if((Amount5.length() > 0) && (StaffName5.trim().length() == 0 || StaffName5.equals(" ")))
				{
			ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseenterStaffName5) + "\n";
			flag = false;
				}
				else
			if((StaffName5.length() > 0) && (Amount5.matches("[^1-9]+") || Amount5.length() == 0))
			{
				 if (Amount5.matches("[^1-9]+"))
				 {
			   	  ErrMessage  = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);
				 }
			   	  else
			   	  {
		  ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount5) + "\n";
			   	  }
				flag = false;
			}
			else
			{
				// Reached only when each pair is either fully empty or has a non-blank name and an
				// amount containing a digit from 1 to 9.
				flag = true;
			}	
			
		    // The local flag shadows the field of the same name; the field is not changed here.
		    return flag;
		}
		
		
	
}
