/*
 * Edits up to three branch-name and amount pairs for cash transferred out, keeping the saved
 * values in static fields of Common so they survive leaving and reopening the screen. onCreate
 * styles the action bar, then initializeComponents fills each EditText from those static values.
 * Save copies the six texts into instance fields and runs isAValidField on them. Only if that
 * passes are the texts written back to Common, menuList entry 3 set to status "1" and CashMenu
 * started; otherwise the error message is shown. Home and back both ask for confirmation and, on
 * yes, return to CashMenu without writing anything.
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

public class BDSCashTransferOut extends MyBaseActivity{
	EditText etBranchName1, etBranchName2, etBranchName3;
	EditText etAmount1, etAmount2, etAmount3;
	/**
	 * Snapshots of the EditText contents taken when save is chosen; isAValidField reads these
	 * rather than the views, so they must be refreshed before every call to it.
	 */
	String Amount1 = "", Amount2 = "", Amount3 = "";
	Boolean flag = false;
	/**
	 * Text shown in the error dialog; emptied at the start of each save, then set or appended by
	 * isAValidField.
	 */
	String ErrMessage = "";
	String BranchName1 = "", BranchName2 ="", BranchName3="";
	/**
	 * Container of the form fields, passed to Common.traverseEditTexts to decide whether there is
	 * anything to save.
	 */
	LinearLayout linear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The full-screen flag is set before super.onCreate and setContentView, so the window is
		// built without the status bar from the start.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the layout is inflated only after Common.getlanuguage has
		// been applied for Common.languageID.
		Common.getlanuguage(BDSCashTransferOut.this, Common.languageID);
		setContentView(R.layout.bds_cash_transfer_out);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

		String myString = getResources().getString(R.string.eng_BDSCashTransferOut);
		SpannableString spannable = new SpannableString(myString); 
		// The span covers the whole title, from 0 to its length, and colours it opaque white
		// (0xFFFFFFFF is alpha, red, green and blue all at 255).
		spannable.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, myString.length(), 0); 
		getSupportActionBar().setTitle(spannable); //if you are using ActionBar	

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbarcolor)));
		// Views can only be looked up after setContentView has inflated the layout.
		initializeComponents();
	}
	
	private void initializeComponents() {
		linear=(LinearLayout)findViewById(R.id.linearlayout_cashtransferout);
		etAmount1 = (EditText) findViewById(R.id.bds_cash_transferout_et_Amount1);
		etAmount2 = (EditText) findViewById(R.id.bds_cash_transferout_et_Amount2);
		etAmount3 = (EditText) findViewById(R.id.bds_cash_transferout_et_Amount3);

		etBranchName1 = (EditText) findViewById(R.id.bds_cash_transferout_et_BranchName1);
		etBranchName2 = (EditText) findViewById(R.id.bds_cash_transferout_et_BranchName2);
		etBranchName3 = (EditText) findViewById(R.id.bds_cash_transferout_et_BranchName3);

		Common.setAmountFieldProperties(etAmount1, etAmount2, etAmount3);
		// Prefilling from the static Common values makes a pair saved earlier reappear when this
		// screen is opened again.
		etAmount1.setText(Common.Midlet_Cash_TRPOUT_Amount1);
		etAmount2.setText(Common.Midlet_Cash_TRPOUT_Amount2);
		etAmount3.setText(Common.Midlet_Cash_TRPOUT_Amount3);

		etBranchName1.setText(Common.Midlet_Cash_TRPOUT_BranchName1);
		etBranchName2.setText(Common.Midlet_Cash_TRPOUT_BranchName2);
		etBranchName3.setText(Common.Midlet_Cash_TRPOUT_BranchName3);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.savemenu, menu);  
		return super.onCreateOptionsMenu(menu);  
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override  
	public boolean onOptionsItemSelected(MenuItem item) {  
		switch (item.getItemId())   
		{  

		// The home arrow and the back key lead to the same confirmation; because the dialog is not
		// cancelable, the user must press one of its buttons.
		case android.R.id.home: 
			AlertDialog.Builder backBuilder=new AlertDialog.Builder(BDSCashTransferOut.this);
			backBuilder.setTitle(getResources().getString(R.string.BDS));
			backBuilder.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));
			backBuilder.setCancelable(false);
			// The positive button carries the "no" label and only closes the dialog, leaving the
			// user on the form with their edits.
			backBuilder.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			// The negative button carries "yes": it drops unsaved edits by starting CashMenu and
			// finishing, leaving the Common fields as they were.
			backBuilder.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(BDSCashTransferOut.this,CashMenu.class));
					BDSCashTransferOut.this.finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}

			});
			backBuilder.show();
			break;

		case R.id.menu_save:
			// Emptying the message first makes the appends in isAValidField start from a blank
			// string instead of the previous attempt's text.
			if(ErrMessage!="")
				ErrMessage="";
			// All six texts are captured before validation, because isAValidField checks only
			// these instance fields.
			BranchName1 = etBranchName1.getText().toString();
			Amount1 = etAmount1.getText().toString();

			BranchName2 = etBranchName2.getText().toString();
			Amount2 = etAmount2.getText().toString();

			BranchName3 = etBranchName3.getText().toString();
			Amount3 = etAmount3.getText().toString();
			
			// Common is written only when validation passes, so a failed save keeps the values
			// saved earlier.
			if(isAValidField()){
				Common.Midlet_Cash_TRPOUT_BranchName1 = etBranchName1.getText().toString();
				Common.Midlet_Cash_TRPOUT_Amount1 = etAmount1.getText().toString();

				Common.Midlet_Cash_TRPOUT_BranchName2 = etBranchName2.getText().toString();
				Common.Midlet_Cash_TRPOUT_Amount2 = etAmount2.getText().toString();

				Common.Midlet_Cash_TRPOUT_BranchName3 = etBranchName3.getText().toString();
				Common.Midlet_Cash_TRPOUT_Amount3 = etAmount3.getText().toString();

				//Set Status for the menu
				Common.menuList.get(3).setStatus("1");
				// finish() is called here, so this screen does not stay on the back stack below
				// CashMenu.
				startActivity(new Intent(BDSCashTransferOut.this, CashMenu.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				Toast.makeText(BDSCashTransferOut.this, getResources().getString(R.string.data_saved_successfully),Toast.LENGTH_SHORT).show();
			}else{
				// On failure the user stays on the form, and the OK button just closes the dialog.
				AlertDialog.Builder errorBuilder=new AlertDialog.Builder(BDSCashTransferOut.this);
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

		default:  
			break;  

		}  
		// Every item, including the two handled above, is also passed to the superclass, and its
		// result is returned.
		return super.onOptionsItemSelected(item);  
	}


	@Override
	public void onBackPressed() {
		// Overrides the default back action: the activity finishes only through the yes button.
		AlertDialog.Builder backBuilder=new AlertDialog.Builder(BDSCashTransferOut.this);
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
				startActivity(new Intent(BDSCashTransferOut.this,CashMenu.class));
				BDSCashTransferOut.this.finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}

		});
		backBuilder.show();
	}
	
	// An amount matching "[^1-9]+" has no non-zero digit and is treated as zero.
	 Boolean isAValidField(){

		 // Pairs are checked in the order 1, 2, 3, name before amount within each pair; the
		 // else-if chain stops at the first failure, so one save produces one message.
		 Boolean result=false;

		
			     // This check runs first; when Common.traverseEditTexts returns true the message
			     // is replaced, not appended, with the no-data text and no pair is checked.
			     if(Common.traverseEditTexts(linear)){
				 ErrMessage = getResources().getString(R.string.eng_Nodatatosave);
				 result=false;
			     }

		else if(Amount1.length()>0&& (BranchName1.trim().length()==0 || BranchName1.equals(" "))){
			// A name that is empty or made only of spaces counts as missing.
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterBranchName1)+"\n";
			result=false;
		}else if(BranchName1.length()>0&&(Amount1.length()==0||Amount1.matches("[^1-9]+"))){if(Amount1.matches("[^1-9]+")){
			ErrMessage = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);}else{
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount1)+"\n";}
			result=false;
		}else if(Amount2.length()>0&&(BranchName2.trim().length()==0||BranchName2.equals(" "))){
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterBranchName2)+"\n";
			result=false;
		}else if(BranchName2.length()>0&&(Amount2.length()==0||Amount2.matches("[^1-9]+"))){
			if(Amount2.matches("[^1-9]+")){
			ErrMessage = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);}else{
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount2)+"\n";}
			result=false;
		}else if(Amount3.length()>0&&(BranchName3.trim().length()==0||BranchName3.equals(" "))){
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterBranchName3)+"\n";
			result=false;
		}else if(BranchName3.length()>0&&(Amount3.length()==0||Amount3.matches("[^1-9]+"))){
			if(Amount3.matches("[^1-9]+")){
				ErrMessage = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);}else{
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount3)+"\n";}
			result=false;
		}else
			result=true;

		// True only when no check fired; a pair with both fields empty passes, because each check
		// needs one side of its pair to be non-empty.
		return result;
	}
}
