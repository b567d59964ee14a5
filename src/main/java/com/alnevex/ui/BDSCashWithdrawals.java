/*
 * Edits five name and amount pairs for a bank withdrawal: bank name and amount withdrawn for
 * disbursement, plus rent, petty cash, advance and other payments. Their saved values live in
 * static fields of Common, which initializeComponents copies into the EditTexts when the screen
 * opens. Save snapshots all ten texts into instance fields and validates them with isAValidField.
 * Only on success are they written back to Common, menuList entry 9 given status "1" and BankMenu
 * started; otherwise the message collected during validation is shown in a dialog. Home and back
 * both confirm and, on yes, return to BankMenu leaving Common unchanged.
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

public class BDSCashWithdrawals extends MyBaseActivity{

	/**
	 * Each name or type field pairs with the amount on its line; isAValidField checks them two by
	 * two.
	 */
	EditText etWDForDisbursment, etBankName,
	etRentPayeeName, etRentAmount,
	etPettyCashPayeeName, etPettyCashAmount,
	etAdvancePayeeName, etAdvanceAmount,
	etOtherPaymentType, etOtherAmount;
	/**
	 * Copies of the EditText texts taken on save; isAValidField reads only these, so they must be
	 * refreshed before each call.
	 */
	String AdvancePayeeName = "", BankName = "", OtherPaymentType = "", PettyCashPayeeName = "", RentPayeeName = "";
	String AdvanceAmount = "", OtherAmount = "", PettyCashAmount = "", RentAmount = "", WDForDisbursment = "";
	Boolean flag = false;
	/**
	 * Shown in the error dialog; emptied at the start of each save, then set or appended by
	 * isAValidField.
	 */
	String ErrMessage = "";
	/**
	 * Container of the form fields, passed to Common.traverseEditTexts to decide whether anything
	 * has been entered.
	 */
	LinearLayout linear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The full-screen flag is set before super.onCreate and setContentView, so the window is
		// created without the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the layout is inflated only after Common.getlanuguage has
		// been applied for Common.languageID.
		Common.getlanuguage(BDSCashWithdrawals.this, Common.languageID);
		setContentView(R.layout.bdscashwithdrawals);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

		String myString = getResources().getString(R.string.eng_BDSBankWithdrawals);
		SpannableString spannable = new SpannableString(myString); 
		// The span covers the full title length and colours it opaque white, 0xFFFFFFFF being
		// alpha, red, green and blue all at 255.
		spannable.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, myString.length(), 0); 
		getSupportActionBar().setTitle(spannable); //if you are using ActionBar	

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbarcolor)));
		// Views are looked up only after setContentView, since findViewById searches the inflated
		// layout.
		initializeComponents();
	}
	private void initializeComponents() {
		linear=(LinearLayout)findViewById(R.id.linearlayout_withdrawals);
		etAdvanceAmount = (EditText) findViewById(R.id.bdsbank_withdrawal_et_AdvanceAmount);
		etAdvancePayeeName = (EditText) findViewById(R.id.bdsbank_withdrawal_et_AdvancePayeeName);
		etBankName = (EditText) findViewById(R.id.bdsbank_withdrawal_et_BankName);
		etOtherAmount = (EditText) findViewById(R.id.bdsbank_withdrawal_et_OtherAmount);
		etOtherPaymentType = (EditText) findViewById(R.id.bdsbank_withdrawal_et_OtherPaymentType);
		etPettyCashAmount = (EditText) findViewById(R.id.bdsbank_withdrawal_et_PettycashAmount);
		etPettyCashPayeeName = (EditText) findViewById(R.id.bdsbank_withdrawal_et_PettyCashPayeeName);
		etRentAmount = (EditText) findViewById(R.id.bdsbank_withdrawal_et_RentAmount);
		etRentPayeeName = (EditText) findViewById(R.id.bdsbank_withdrawal_et_RentPayeeName);
		etWDForDisbursment = (EditText) findViewById(R.id.bdsbank_withdrawal_et_WDForDisbursement); 
		
		// All five amount fields get the shared amount settings; the name and type fields are left
		// as plain text.
		Common.setAmountFieldProperties(etAdvanceAmount, etOtherAmount, etPettyCashAmount, etRentAmount, etWDForDisbursment);
		
		// Prefilling from Common makes values saved in an earlier visit reappear; the views keep
		// these texts until the user edits them.
		etAdvanceAmount.setText(Common.Midlet_Cash_Withdrawl_Advance_Amount);
		etAdvancePayeeName.setText(Common.Midlet_Cash_Withdrawl_Advance_payee_Name);
		etBankName.setText(Common.Midlet_Cash_Withdrawl_Bank_Name);
		etOtherAmount.setText(Common.Midlet_Cash_Withdrawl_Other_Amount);
		etOtherPaymentType.setText(Common.Midlet_Cash_Withdrawl_Other_Payment_Type);
		etPettyCashAmount.setText(Common.Midlet_Cash_Withdrawl_PettyCash_Amount);
		etPettyCashPayeeName.setText(Common.Midlet_Cash_Withdrawl_PettyCashPayee_Name);
		etRentAmount.setText(Common.Midlet_Cash_Withdrawl_Rent_Amount);
		etRentPayeeName.setText(Common.Midlet_Cash_Withdrawl_RentPayee_Name);
		etWDForDisbursment.setText(Common.Midlet_Cash_Withdrawl_WD_Disbursement);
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
		// The home arrow and the back key show the same confirmation, and because it is not
		// cancelable the user must pick a button.
		case android.R.id.home: 
			AlertDialog.Builder backBuilder=new AlertDialog.Builder(BDSCashWithdrawals.this);
			backBuilder.setTitle(getResources().getString(R.string.BDS));
			backBuilder.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));
			backBuilder.setCancelable(false);
			// The positive button carries the "no" label and only closes the dialog, so the form
			// and its edits stay.
			backBuilder.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			// The negative button carries "yes": it starts BankMenu and finishes this activity,
			// dropping edits without writing to Common.
			backBuilder.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(BDSCashWithdrawals.this,BankMenu.class));
					BDSCashWithdrawals.this.finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}

			});
			backBuilder.show();
			break;

			case R.id.menu_save:
				// The message is emptied so that the appends in isAValidField do not add to text
				// from an earlier failed save.
				if(ErrMessage!="")
					ErrMessage="";
				
				// All ten texts are captured before validation, because isAValidField works only
				// on these instance fields.
				BankName = etBankName.getText().toString();
				WDForDisbursment = etWDForDisbursment.getText().toString();
				RentPayeeName = etRentPayeeName.getText().toString();
				RentAmount = etRentAmount.getText().toString();
				PettyCashPayeeName = etPettyCashPayeeName.getText().toString();
				PettyCashAmount = etPettyCashAmount.getText().toString();
				AdvancePayeeName = etAdvancePayeeName.getText().toString();
				AdvanceAmount = etAdvanceAmount.getText().toString();
				OtherPaymentType = etOtherPaymentType.getText().toString();
				OtherAmount = etOtherAmount.getText().toString();
				// Nothing is written to Common unless every pair passes, so a rejected save keeps
				// the values stored earlier.
				if(isAValidField()){
				Common.Midlet_Cash_Withdrawl_Bank_Name = etBankName.getText().toString();
				Common.Midlet_Cash_Withdrawl_WD_Disbursement = etWDForDisbursment.getText().toString();
				Common.Midlet_Cash_Withdrawl_RentPayee_Name = etRentPayeeName.getText().toString();
				Common.Midlet_Cash_Withdrawl_Rent_Amount = etRentAmount.getText().toString();
				Common.Midlet_Cash_Withdrawl_PettyCashPayee_Name = etPettyCashPayeeName.getText().toString();
				Common.Midlet_Cash_Withdrawl_PettyCash_Amount = etPettyCashAmount.getText().toString();
				Common.Midlet_Cash_Withdrawl_Advance_payee_Name = etAdvancePayeeName.getText().toString();
				Common.Midlet_Cash_Withdrawl_Advance_Amount = etAdvanceAmount.getText().toString();
				Common.Midlet_Cash_Withdrawl_Other_Payment_Type = etOtherPaymentType.getText().toString();
				Common.Midlet_Cash_Withdrawl_Other_Amount = etOtherAmount.getText().toString();

				// Set Status for the menu
				Common.menuList.get(9).setStatus("1");
				// finish() is called on this path, so this activity does not stay on the back
				// stack beneath BankMenu.
				startActivity(new Intent(BDSCashWithdrawals.this, BankMenu.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				Toast.makeText(BDSCashWithdrawals.this, getResources().getString(R.string.data_saved_successfully),Toast.LENGTH_SHORT).show();
				}else{
				// On failure the activity stays open with the user's edits, and OK merely
				// dismisses the dialog.
				AlertDialog.Builder errorBuilder=new AlertDialog.Builder(BDSCashWithdrawals.this);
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
		// Every item, including home and save, is also handed to the superclass, whose result is
		// returned.
		return super.onOptionsItemSelected(item);  
	}

	@Override
	public void onBackPressed() {
		// Overrides the default back action so the activity finishes only through the yes button.
		AlertDialog.Builder backBuilder=new AlertDialog.Builder(BDSCashWithdrawals.this);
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
				startActivity(new Intent(BDSCashWithdrawals.this,BankMenu.class));
				BDSCashWithdrawals.this.finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}

		});
		backBuilder.show();
	}

	// An amount matching "[^1-9]+" has no non-zero digit and is treated as zero.
	 Boolean isAValidField(){

		 // Pairs are checked in the order bank, rent, petty cash, advance, other; the else-if
		 // chain stops at the first failure, so one save shows one message.
		 Boolean result=false;
	
			     // Checked first: when Common.traverseEditTexts returns true the message is
			     // replaced, not appended, with the no-data text and no pair is examined.
			     if(Common.traverseEditTexts(linear)){
			    	 ErrMessage = getResources().getString(R.string.eng_Nodatatosave);
			    	 result=false;
			     }

		else if(WDForDisbursment.length()>0&&(BankName.trim().length()==0||BankName.equals(" "))){
			// An amount with no name, or a name of only spaces, asks for the name. For example
			// amount "500" with bank name "  " trims to length 0 and fails here.
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterBankName)+"\n";
			result=false;
		}else if(BankName.length()>0&&(WDForDisbursment.matches("[^1-9]+")||WDForDisbursment.length()==0)){
			if(WDForDisbursment.matches("[^1-9]+")){
			ErrMessage = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);}else{
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenteramountforBankWD)+"\n";}
			result=false;
		}else if(RentAmount.length()>0&&(RentPayeeName.trim().length()==0||RentPayeeName.equals(" "))){
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterRentPayeeName)+"\n";
			result=false;
		}else if(RentPayeeName.length()>0&&(RentAmount.matches("[^1-9]+")||RentAmount.length()==0)){
			if(RentAmount.matches("[^1-9]+")){
			ErrMessage = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);}else{
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenteramountforRentPayee)+"\n";}
			result=false;
		}else if(PettyCashAmount.length()>0&&(PettyCashPayeeName.trim().length()==0||PettyCashPayeeName.equals(" "))){
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterPettyCashPayeeName)+"\n";
			result=false;
		}else if(PettyCashPayeeName.length()>0&&(PettyCashAmount.matches("[^1-9]+")||PettyCashAmount.length()==0)){
			if(PettyCashAmount.matches("[^1-9]+")){
			ErrMessage = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);}else{
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenteramountforPettyCashPayee)+"\n";}
			result=false;
		}else if(AdvanceAmount.length()>0&&(AdvancePayeeName.trim().length()==0||AdvancePayeeName.equals(" "))){
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterAdvancePayeeName)+"\n";
			result=false;
		}else if(AdvancePayeeName.length()>0&&(AdvanceAmount.matches("[^1-9]+")||AdvanceAmount.length()==0)){
			if(AdvanceAmount.matches("[^1-9]+")){
			ErrMessage = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);}else{
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenteramountforAdvancePayee)+"\n";}
			result=false;
		}else if(OtherAmount.length()>0&&(OtherPaymentType.trim().length()==0||OtherPaymentType.equals(" "))){
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterOtherPaymentType)+"\n";
			result=false;
		}else if(OtherPaymentType.length()>0&&(OtherAmount.matches("[^1-9]+")||OtherAmount.length()==0)){
			if(OtherAmount.matches("[^1-9]+")){
			ErrMessage = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);}else{
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenteramountforOtherPaymentType)+"\n";}
			result=false;
		}else
			result=true;

		// True only when no check fired; a pair left entirely blank passes, because each check
		// needs one side of its pair to be non-empty.
		return result;
	}
}
