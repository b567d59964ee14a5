/*
 * An activity for entering up to three pairs of branch name and transfer-in amount, filled in from
 * and saved back to static fields on Common. onCreate sets up a fullscreen window and a white
 * action bar title, then initializeComponents binds the six EditTexts and restores their stored
 * text. Save copies the fields into String members, runs isAValidField, and on success writes them
 * to Common, sets the status of Common.menuList item 2 and returns to CashMenu; on failure a
 * dialog shows ErrMessage. Up and back both ask for confirmation before leaving without saving.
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

public class BDSCashTransferIn extends MyBaseActivity 
{

	/**
	 * The container handed to Common.traverseEditTexts for the no-data check.
	 */
	LinearLayout linear;
	/**
	 * etAmountN is paired with etBranchNameN, and each pair is validated together.
	 */
	EditText etAmount1,etAmount2,etAmount3,etBranchName1,etBranchName2,etBranchName3;
	/**
	 * The String copies are taken on each save. ErrMessage collects the reason validation failed
	 * and is cleared before each check.
	 */
	String Amount1 = "",Amount2 = "",Amount3 = "",ErrMessage = "",BranchName1 = "",BranchName2 = "",BranchName3 = "";
	Boolean flag = false;
	
	/**
	 * The fullscreen flag comes before super.onCreate so the window never shows the status bar,
	 * and the language is applied before setContentView inflates the layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		//Remove notification bar and set it to full screen
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN  ,  
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
		super.onCreate(savedInstanceState);
		Common.getlanuguage(BDSCashTransferIn.this, Common.languageID);
		setContentView(R.layout.bds_cash_transfer_in);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		// A transparent ColorDrawable hides the action bar icon, and the white span covers the
		// whole title string.
		getSupportActionBar().setIcon(new ColorDrawable(0));   
		String myString= getResources().getString(R.string.eng_BDSCashTransferIn);
		SpannableString spannable = new SpannableString(myString);
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbarcolor)));
		// Runs after setContentView, since the views it looks up exist only once the layout is
		// inflated.
		initializeComponents();
	}
	
	private void initializeComponents()
	{
		linear = (LinearLayout)findViewById(R.id.linearlayout_cashtransferin);
		etAmount1 = (EditText) findViewById(R.id.bds_cash_transferin_et_Amount1);
		etAmount2 = (EditText) findViewById(R.id.bds_cash_transferin_et_Amount2);
		etAmount3 = (EditText) findViewById(R.id.bds_cash_transferin_et_Amount3);
		etBranchName1 = (EditText) findViewById(R.id.bds_cash_transferin_et_BranchName1);
		etBranchName2 = (EditText) findViewById(R.id.bds_cash_transferin_et_BranchName2);
		etBranchName3 = (EditText) findViewById(R.id.bds_cash_transferin_et_BranchName3);
		
		// Only the three amount fields get these properties; the branch name fields are left as
		// declared in the layout.
		Common.setAmountFieldProperties(etAmount1,etAmount2,etAmount3);
		
		// Shows values kept in Common from an earlier save, so coming back to this screen keeps
		// the earlier entries.
		etAmount1.setText(Common.Midlet_Cash_TRPIN_Amount1);
		etAmount2.setText(Common.Midlet_Cash_TRPIN_Amount2);
		etAmount3.setText(Common.Midlet_Cash_TRPIN_Amount3);
		
		etBranchName1.setText(Common.Midlet_Cash_TRPIN_BranchName1);
		etBranchName2.setText(Common.Midlet_Cash_TRPIN_BranchName2);
		etBranchName3.setText(Common.Midlet_Cash_TRPIN_BranchName3);
		
	}
	
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			
			MenuInflater menuInflater = getMenuInflater();
			// Inflating savemenu adds the menu_save item that triggers validation below.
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
					
					// This dialog cannot be cancelled. The no button is the positive one and only
					// closes it; the yes button is the negative one and leaves.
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
							 
				       	     // Going back discards the field text, since Common is written only in
				       	     // the save branch. The fade transition has to follow startActivity
				       	     // and finish.
				       	     startActivity(new Intent(BDSCashTransferIn.this, CashMenu.class));
				       	     finish();
				       	     overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							
						}
					});
					backBuilder.show();
					
					break;
					
				 case R.id.menu_save:	 
					 
					 // Clearing ErrMessage stops a message from an earlier failed save from being
					 // prefixed to the new one, since isAValidField appends.
					 if(ErrMessage != "")
					 {
					 ErrMessage = "";
					 }
					 // These copies are what isAValidField checks; the Common writes below read
					 // the EditTexts again.
					 BranchName1 = etBranchName1.getText().toString();
					 Amount1 = etAmount1.getText().toString();
					 BranchName2 = etBranchName2.getText().toString();
					 Amount2 = etAmount2.getText().toString();
					 BranchName3 = etBranchName3.getText().toString();
					 Amount3 = etAmount3.getText().toString();
					 
					 if(isAValidField())
					 {
					 Common.Midlet_Cash_TRPIN_BranchName1 = etBranchName1.getText().toString();
					 Common.Midlet_Cash_TRPIN_Amount1 = etAmount1.getText().toString();
					 
					 Common.Midlet_Cash_TRPIN_BranchName2 = etBranchName2.getText().toString();
					 Common.Midlet_Cash_TRPIN_Amount2 = etAmount2.getText().toString();
					 Common.Midlet_Cash_TRPIN_BranchName3 = etBranchName3.getText().toString();
					 Common.Midlet_Cash_TRPIN_Amount3 = etAmount3.getText().toString();
					 
					 // Index 2 of Common.menuList gets status "1" only after a successful save.
					 Common.menuList.get(2).setStatus("1");
					 startActivity(new Intent(this,CashMenu.class));
					 finish();
					 overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					 Toast.makeText(this, getResources().getString(R.string.data_saved_successfully), Toast.LENGTH_SHORT).show();
					 }
					 else
					 {
						 // The user stays on this screen with the input untouched, so they can
						 // correct it and save again.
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
			// The superclass still gets the item after either handled case.
			return super.onOptionsItemSelected(item);
		}
		
		@Override
		public void onBackPressed()
		{
			// super.onBackPressed is not called, so the hardware back key goes through the same
			// confirm-and-leave dialog as the up button.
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
					
					 startActivity(new Intent(BDSCashTransferIn.this, CashMenu.class));
		       	     finish();
		       	     overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		       	  
				}
			});
			backBuilder.show();
			
		}
		
		/**
		 * Checks the pairs in order and stops at the first problem, so ErrMessage gets at most one
		 * reason per call.
		 */
		Boolean isAValidField()
		{
			Boolean flag;
			// A true result from Common.traverseEditTexts on the layout overwrites ErrMessage with
			// the no-data text and skips all pair checks.
			if(Common.traverseEditTexts(linear))
			{
				ErrMessage = getResources().getString(R.string.eng_Nodatatosave);
				flag = false;
			}
			else
				if((Amount1.length() > 0) && ((BranchName1.trim().length() == 0) || (BranchName1.equals(" "))))
				{
			// A name that is empty or made only of spaces counts as missing.
			ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseenterBranchName1) + "\n";
			flag = false;
			  }
			else
			  if((BranchName1.length() > 0 ) && (Amount1.length() == 0 || Amount1.matches("[^1-9]+")))
			  {
				  // An amount made only of characters other than 1 to 9, such as "0" or "0.00",
				  // gets the zero error. An empty amount does not match "[^1-9]+" and gets the
				  // enter-amount message.
				  if (Amount1.matches("[^1-9]+"))
				  {
				   ErrMessage  = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);
				  }
				   else
				   ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount1) + "\n";
				  // A branch name of only spaces with an empty amount lands here, because this
				  // test uses the untrimmed length; it reports the missing amount, not the blank
				  // name.
				  flag = false;
			  }
			  else 
				  if((Amount2.length() > 0) && ((BranchName2.trim().length() == 0) || (BranchName2.equals(" "))))
					{
				ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseenterBranchName2) + "\n";
				flag = false;
					}
				else
				if((BranchName2.length() > 0 ) && (Amount2.length() == 0 || Amount2.matches("[^1-9]+")))
				{
					if (Amount2.matches("[^1-9]+"))
					{
				ErrMessage  = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);
					}
				else
					ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount2) + "\n";
				flag = false;
				}
				else 
					if((Amount3.length() > 0) && ((BranchName3.trim().length() == 0) || (BranchName3.equals(" "))))
					{
				ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseenterBranchName3) + "\n";
				flag = false;
					}
					else
			     if((BranchName3.length() > 0 ) && (Amount3.length() == 0 || Amount3.matches("[^1-9]+")))
			 {
				 if (Amount3.matches("[^1-9]+"))
				 {
			   ErrMessage  = ErrMessage + getResources().getString(R.string.ErrorMessageForZero);
				 }
				else
			    ErrMessage  = ErrMessage + getResources().getString(R.string.eng_PleaseEnterAmount3) + "\n";
				flag = false;
			 }
			 
			  else
			  {
				// True only when each pair is either completely empty or has a non-blank branch
				// name and an amount with at least one digit from 1 to 9.
				flag = true;
			  }
			
		    // This local flag hides the field of the same name, which this method leaves
		    // unchanged.
		    return flag;
		}
}
