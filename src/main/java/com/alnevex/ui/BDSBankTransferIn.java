/*
 * Collects up to three branch-and-amount rows plus a payee name and payee amount, filled at start
 * from static fields in Common. On save, the field texts are copied into instance strings and
 * checked by isAValidField. A valid save writes the texts back to Common, sets status "1" on entry
 * 10 of Common.menuList and returns to BankMenu. A failed save shows the single error message that
 * isAValidField left in ErrMessage. The home button and the back key both ask for confirmation
 * before leaving for BankMenu without saving.
 */
package com.alnevex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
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

public class BDSBankTransferIn extends MyBaseActivity{
	/**
	 * Each EditText has a same-named String beside it. The Strings are snapshots taken when save
	 * is pressed, and they are the only input isAValidField reads, so they must be refreshed
	 * before every validation.
	 */
	EditText etAmount,etAmount1,etAmount2,etAmount3,etBranchName1,etBranchName2,etBranchName3,etPayeeName;
	LinearLayout linear;
	String Amount1 = "",Amount2="",Amount3="",Amount="";
	
	Boolean flag = false;
	/**
	 * ErrMessage holds the text for the error dialog. isAValidField appends to it rather than
	 * assigning, except for the no-data case, so it has to be emptied before each check.
	 */
	String ErrMessage = "",BranchName1="",BranchName2="",BranchName3="",PayeeName="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window flags are set before super.onCreate and setContentView, so they are in place when
		// the window is first set up.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Called before setContentView, so whatever language setting it applies is in place when
		// the layout and its strings are loaded.
		Common.getlanuguage(this, Common.languageID);
		setContentView(R.layout.bdsbank_transferin);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		// A ColorDrawable of color 0 is fully transparent, so no icon shows beside the up arrow.
		getSupportActionBar().setIcon(new ColorDrawable(0));
		
		String myString = getResources().getString(R.string.eng_BDSBankTransferIn);
		SpannableString spannable = new SpannableString(myString);
		// The span runs from index 0 to the full length, so every character of the title is drawn
		// white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbarcolor)));
		
		initializeComponents();
	}
	
	private void initializeComponents(){
		// This container is what Common.traverseEditTexts receives during validation.
		linear = (LinearLayout) findViewById(R.id.linearlayout_banktransferin);
		
		etAmount1 = (EditText) findViewById(R.id.bdsbank_transferin_et_Amount1);
		etAmount2 = (EditText) findViewById(R.id.bdsbank_transferin_et_Amount2);
		etAmount3 = (EditText) findViewById(R.id.bdsbank_transferin_et_Amount3);
		etBranchName1 = (EditText) findViewById(R.id.bdsbank_transferin_et_BranchName1);
		etBranchName2 = (EditText) findViewById(R.id.bdsbank_transferin_et_BranchName2);
		etBranchName3 = (EditText) findViewById(R.id.bdsbank_transferin_et_BranchName3);
		etAmount = (EditText) findViewById(R.id.bdsbank_transferin_et_Amount);
		etPayeeName = (EditText) findViewById(R.id.bdsbank_transferin_et_PayeeName);
		
		Common.setAmountFieldProperties(etAmount1, etAmount2, etAmount3, etAmount);
		
		// The fields are refilled from the Common values that a successful save below writes, so
		// reopening the screen shows the last saved entries.
		etAmount1.setText(Common.Midlet_Bank_TRPIN_Amount1);
		etAmount2.setText(Common.Midlet_Bank_TRPIN_Amount2);
		etAmount3.setText(Common.Midlet_Bank_TRPIN_Amount3);
		etBranchName1.setText(Common.Midlet_Bank_TRPIN_BranchName1);
		etBranchName2.setText(Common.Midlet_Bank_TRPIN_BranchName2);
		etBranchName3.setText(Common.Midlet_Bank_TRPIN_BranchName3);
		etAmount.setText(Common.Midlet_Bank_TRPIN_Amount);
		etPayeeName.setText(Common.Midlet_Bank_TRPIN_Payee_Name);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();

		mi.inflate(R.menu.savemenu, menu);

		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		AlertDialog.Builder backBuilder;
		switch (item.getItemId()) {
		case android.R.id.home:
			backBuilder = new AlertDialog.Builder(this);
			backBuilder.setTitle(getResources().getString(R.string.BDS));
			backBuilder.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));
			// Not cancelable, so the back key and outside taps cannot dismiss the dialog and the
			// user must press one of the two buttons.
			backBuilder.setCancelable(false);
			// The positive button is labelled "no". Its empty listener relies on the default
			// dismissal, which leaves the user on this screen with the input intact.
			backBuilder.setPositiveButton(getResources().getString(R.string.no), new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			// The negative button is labelled "yes". It opens BankMenu and finishes this screen
			// without touching Common, so anything typed since the last save is dropped.
			backBuilder.setNegativeButton(getResources().getString(R.string.yes), new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					startActivity(new Intent(BDSBankTransferIn.this, BankMenu.class));
					finish();
					// The fade pair replaces the default transition. It is called right after
					// startActivity and finish, which is when Android applies it.
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
				}

			});
			backBuilder.show();
			break;
			
			case R.id.menu_save:
				
				// Without this reset, messages from an earlier failed save would stay in front of
				// the new one, because isAValidField appends.
				if(ErrMessage != ""){
					ErrMessage = "";
				}
				
				// The snapshots are taken before isAValidField runs, since it reads these Strings
				// and not the EditTexts.
				BranchName1 = etBranchName1.getText().toString();
 				Amount1 = etAmount1.getText().toString();
				BranchName2 = etBranchName2.getText().toString();
 				Amount2 = etAmount2.getText().toString();
				BranchName3 = etBranchName3.getText().toString();
 				Amount3 = etAmount3.getText().toString();
 				
 				PayeeName = etPayeeName.getText().toString();
 				Amount = etAmount.getText().toString();
				
 				if(isAValidField()){
					Common.Midlet_Bank_TRPIN_BranchName1 = etBranchName1.getText().toString();
					Common.Midlet_Bank_TRPIN_Amount1 = etAmount1.getText().toString();
					Common.Midlet_Bank_TRPIN_BranchName2 = etBranchName2.getText().toString();
					Common.Midlet_Bank_TRPIN_Amount2 = etAmount2.getText().toString();
					Common.Midlet_Bank_TRPIN_BranchName3 = etBranchName3.getText().toString();
					Common.Midlet_Bank_TRPIN_Amount3 = etAmount3.getText().toString();
					
					Common.Midlet_Bank_TRPIN_Payee_Name = etPayeeName.getText().toString();
					Common.Midlet_Bank_TRPIN_Amount = etAmount.getText().toString();

					// Entry 10 of the shared menu list receives status "1" only on this valid-save
					// path.
					Common.menuList.get(10).setStatus("1");

					// As in the back path, finish() is called here, so this screen does not stay
					// on the back stack under BankMenu.
					startActivity(new Intent(BDSBankTransferIn.this, BankMenu.class));
					finish();
					
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
					Toast.makeText(this, getResources().getString(R.string.data_saved_successfully), Toast.LENGTH_SHORT).show();
				}else{
					AlertDialog.Builder errorBuilder = new AlertDialog.Builder(this);
					errorBuilder.setTitle(getResources().getString(R.string.BDS));
					// Only one message is shown. The checks in isAValidField form an else-if chain
					// that stops at the first rule that fails.
					errorBuilder.setMessage(ErrMessage);
					errorBuilder.setCancelable(false);
					errorBuilder.setPositiveButton(getResources().getString(R.string.ok), new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					errorBuilder.show();
				}

			
			break;
			
		}
		// Every item, handled or not, ends here, so the result always comes from the superclass.
		return super.onOptionsItemSelected(item);

	}
	
	@Override
	public void onBackPressed(){
		AlertDialog.Builder backBuilder = new AlertDialog.Builder(this);
		backBuilder.setTitle(getResources().getString(R.string.BDS));
		backBuilder.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));
		backBuilder.setCancelable(false);
		backBuilder.setPositiveButton(getResources().getString(R.string.no), new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		backBuilder.setNegativeButton(getResources().getString(R.string.yes), new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				startActivity(new Intent(BDSBankTransferIn.this, BankMenu.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}

		});
		backBuilder.show();
	}
	
	/**
	 * 
	 * This method check's whether data is entered properly or not
	 *
	 */
	Boolean isAValidField(){
		// The rules are tried in a fixed order: row 1 name, row 1 amount, rows 2 and 3 the same
		// way, then payee name and payee amount. validField stays true only if none of them
		// matches.
		Boolean validField = true;
		
		// When Common.traverseEditTexts reports true for the container, the no-data message is
		// assigned, replacing ErrMessage instead of adding to it.
		if(Common.traverseEditTexts(linear)){
			ErrMessage = getResources().getString(R.string.eng_Nodatatosave);

			validField = false;
		}else if( (Amount1.length() > 0) && (BranchName1.trim().length() == 0 || " ".equals(BranchName1)) ){
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterBranchName1) + "\n";
			validField = false;
		}
		else if( ((BranchName1.length() > 0) && (Amount1.matches("[^1-9]+") || Amount1.length() == 0) )){
			if(Amount1.matches("[^1-9]+")){
				ErrMessage = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);
			}else{
				ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount1) + "\n";
			}
			validField = false;
		}
		else if( (Amount2.length() > 0) && (BranchName2.trim().length() == 0 || " ".equals(BranchName2))) {
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterBranchName2) + "\n";
			validField = false;
		}
		else if(((BranchName2.length() > 0) && (Amount2.matches("[^1-9]+") || Amount2.length() == 0) )){
			if(Amount2.matches("[^1-9]+")){
				ErrMessage = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);
			}else{
				ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount2) + "\n";
			}
			validField = false;
		}
		else if(( (Amount3.length() > 0) && (BranchName3.trim().length() == 0 || " ".equals(BranchName3)) )){
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterBranchName3) + "\n";
			validField = false;
		}
		else if(((BranchName3.length() > 0) && (Amount3.matches("[^1-9]+") || Amount3.length() == 0) )){
			if(Amount3.matches("[^1-9]+")){
				ErrMessage = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);
			}else{
				ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount3) + "\n";
			}
			validField = false;
		}
		else if( (Amount.length() > 0) && (PayeeName.trim().length() == 0 || " ".equals(PayeeName))){
			ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseEnterPayeeName) + "\n";
			validField = false;
		}
		else if(((PayeeName.length() > 0) && (Amount.matches("[^1-9]+") || Amount.length() == 0)) ){
			if(Amount.matches("[^1-9]+")){
				ErrMessage = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);
			}else{
				ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseEnterPayeeAmount) + "\n";
			}
			validField = false;
		}

		// True only when traverseEditTexts reported false and every row was either fully empty or
		// had a name plus an amount containing a nonzero digit.
		return validField;
	}


}
