/*
 * Shows a screen for entering up to four "other" cash payments, each an amount paired with a
 * remark. On creation it styles the action bar and fills the eight fields from static values in
 * Common, so earlier saved entries reappear. On save it copies the field text into instance
 * strings and checks them with isAValidField. Only if they pass does it write them back to Common,
 * set the status of menu entry 7 to "1" and return to CashMenu. Leaving by the home button or the
 * back key first asks for confirmation and discards unsaved edits.
 */
package com.alnevex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Common;

public class BDSCashPaymentOther extends MyBaseActivity{
	EditText etAmount1,etAmount2,etAmount3,etAmount4;
	EditText etOtherRemarks1, etOtherRemarks2,etOtherRemarks3,etOtherRemarks4;
	/**
	 * These snapshot strings are what isAValidField reads, so the save path must refresh them from
	 * the fields before validating.
	 */
	String OtherRemarks1 = "", OtherRemarks2 = "",OtherRemarks3 = "",OtherRemarks4 = "";
	String Amount1 = "", Amount2 = "", Amount3 = "", Amount4 = "";
	Boolean flag = false;
	/**
	 * Holds the text shown in the error dialog; the save path resets it before each validation.
	 */
	String  ErrMessage = "";
	LinearLayout linear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is set on the window before the content view is attached.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the layout is inflated only after this call.
		Common.getlanuguage(BDSCashPaymentOther.this, Common.languageID);
		setContentView(R.layout.bdscash_payment_others);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		// A ColorDrawable of 0 is fully transparent, so no icon is visible in the action bar.
		getSupportActionBar().setIcon(new ColorDrawable(0));

		String finalTitle = getResources().getString(
				R.string.eng_BDSCashPaymentOthers);
		Spannable spannablefinalTitle = new SpannableString(finalTitle);
		// The white span covers the whole title, from index 0 to its length.
		spannablefinalTitle.setSpan(new ForegroundColorSpan(android.graphics.Color.WHITE),0, finalTitle.length(), 0);
		getSupportActionBar().setTitle(spannablefinalTitle);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(
						getResources().getColor(R.color.actionbarcolor)));
		initializeComponents();
	}

	private void initializeComponents() {
		// This container is what isAValidField passes to Common.traverseEditTexts for its no-data
		// check.
		linear= (LinearLayout)findViewById(R.id.linearlayout_paymentother);
		etAmount1 = (EditText)findViewById(R.id.bdscash_paymentothers_et_Amount1);
		etAmount2  = (EditText)findViewById(R.id.bdscash_paymentothers_et_Amount2);
		etAmount3 = (EditText)findViewById(R.id.bdscash_paymentothers_et_Amount3);
		etAmount4 = (EditText)findViewById(R.id.bdscash_paymentothers_et_Amount4);
		etOtherRemarks1 = (EditText)findViewById(R.id.bdscash_paymentothers_et_OtherRemarks1);
		etOtherRemarks2 = (EditText)findViewById(R.id.bdscash_paymentothers_et_OtherRemarks2);
		etOtherRemarks3 = (EditText)findViewById(R.id.bdscash_paymentothers_et_OtherRemarks3);
		etOtherRemarks4 = (EditText)findViewById(R.id.bdscash_paymentothers_et_OtherRemarks4);
		// The amount fields get their shared properties before their saved text is restored.
		Common.setAmountFieldProperties(etAmount1,etAmount2,etAmount3,etAmount4);
		etAmount1.setText(Common.Midlet_Cash_Pay_Oth_Amount1);
		etAmount2.setText(Common.Midlet_Cash_Pay_Oth_Amount2);
		etAmount3.setText(Common.Midlet_Cash_Pay_Oth_Amount3);
		etAmount4.setText(Common.Midlet_Cash_Pay_Oth_Amount4);
		etOtherRemarks1.setText(Common.Midlet_Cash_Pay_Oth_OtherRemarks1);
		etOtherRemarks2.setText(Common.Midlet_Cash_Pay_Oth_OtherRemarks2);
		etOtherRemarks3.setText(Common.Midlet_Cash_Pay_Oth_OtherRemarks3);
		etOtherRemarks4.setText(Common.Midlet_Cash_Pay_Oth_OtherRemarks4);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.savemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Same confirmation as onBackPressed: "no" is the positive button and only closes the
			// dialog, while "yes" is the negative button and leaves for CashMenu.
			AlertDialog.Builder backBuilder = new AlertDialog.Builder(this);
			backBuilder.setTitle(getResources().getString(R.string.BDS));
			backBuilder.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));
			backBuilder.setCancelable(false);
			backBuilder.setPositiveButton(getResources().getString(R.string.no),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
				}
			});
			backBuilder.setNegativeButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					startActivity(new Intent(BDSCashPaymentOther.this,CashMenu.class));
					finish();
					overridePendingTransition(
							android.R.anim.fade_in,
							android.R.anim.fade_out);
				}
			});
			backBuilder.show();
			break;

		case R.id.menu_save:
			// Drops any message from an earlier failed save so it is not shown again.
			if (ErrMessage != "") {
				ErrMessage = "";
			}
			// Takes the snapshot that isAValidField checks; without it, validation would see the
			// values from the previous save.
			OtherRemarks1 = etOtherRemarks1.getText().toString();
			Amount1 = etAmount1.getText().toString();
			OtherRemarks2 = etOtherRemarks2.getText().toString();
			Amount2 = etAmount2.getText().toString();
			OtherRemarks3 = etOtherRemarks3.getText().toString();
			Amount3 = etAmount3.getText().toString();
			OtherRemarks4 = etOtherRemarks4.getText().toString();
			Amount4 = etAmount4.getText().toString();
			if(isAValidField())
		     {
				 
					 // These values are read from the fields again, which gives the same text as
					 // the snapshot because nothing runs in between.
					 Common.Midlet_Cash_Pay_Oth_OtherRemarks1 = etOtherRemarks1.getText().toString();
					 Common.Midlet_Cash_Pay_Oth_Amount1 = etAmount1.getText().toString();	
					 Common.Midlet_Cash_Pay_Oth_OtherRemarks2 = etOtherRemarks2.getText().toString();
					Common.Midlet_Cash_Pay_Oth_Amount2 = etAmount2.getText().toString();
					 Common.Midlet_Cash_Pay_Oth_OtherRemarks3 = etOtherRemarks3.getText().toString();
					Common.Midlet_Cash_Pay_Oth_Amount3 = etAmount3.getText().toString();
					 Common.Midlet_Cash_Pay_Oth_OtherRemarks4 = etOtherRemarks4.getText().toString();
					Common.Midlet_Cash_Pay_Oth_Amount4 = etAmount4.getText().toString();
		
					 // Marks entry 7 of the shared menu list as done before returning to CashMenu.
					 Common.menuList.get(7).setStatus("1");
					 // As in the back path, this calls finish(), so this screen leaves the back
					 // stack.
					 startActivity(new Intent(this, CashMenu.class));
					 finish();
					 overridePendingTransition(
								android.R.anim.fade_in,
								android.R.anim.fade_out);
					 // The toast is shown after finish() using this activity as the context.
					 Toast.makeText(this,getResources().getString(R.string.data_saved_successfully), Toast.LENGTH_SHORT).show();
		    	}
		    else
				{
					// Validation stops at its first failing rule, so the dialog shows one message.
					AlertDialog.Builder errorBuilder = new AlertDialog.Builder(
							this);
					errorBuilder.setTitle(getResources().getString(
							R.string.BDS));
					errorBuilder.setMessage(ErrMessage);
					errorBuilder.setCancelable(false);
					errorBuilder.setPositiveButton((getResources().getString(R.string.ok)),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								}
							});
					errorBuilder.show();
				}
				
			
			break;
		}
		// Both handled items still fall through to the superclass handler.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder backBuilder = new AlertDialog.Builder(this);
		backBuilder.setTitle(getResources().getString(R.string.BDS));
		backBuilder.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));
		backBuilder.setCancelable(false);
		backBuilder.setPositiveButton(getResources().getString(R.string.no),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
			}
		});
		backBuilder.setNegativeButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				startActivity(new Intent(BDSCashPaymentOther.this,CashMenu.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		});
		backBuilder.show();

	}

	// Checks each amount/remark pair in order and stops at the first error
	Boolean isAValidField()
	{
		Boolean b;
		// If Common.traverseEditTexts reports true for the container, the save is rejected with
		// the no-data message, and none of the per-row checks run.
		if (Common.traverseEditTexts(linear))
		{
			ErrMessage = getResources().getString(R.string.eng_Nodatatosave);
			b = false;
		}
		else if (Amount1.length() > 0 && (OtherRemarks1.trim().length() == 0 || OtherRemarks1.equals(" ")))
		{
			// An amount without a remark fails here. A remark of only spaces, such as "   ", trims
			// to length 0 and counts as missing.
			ErrMessage = ErrMessage
					+ getResources().getString(
							R.string.eng_PleaseenterOtherRemarks1)
					+ "\n";
			b = false;
		}
		else if (OtherRemarks1.length() > 0 && (Amount1.matches("[^1-9]+") || Amount1.length() == 0))
		{
			// The regex must match the whole text, which then holds no digit from 1 to 9. "0" and
			// "0.00" get the zero message, while "10" passes. Empty text cannot match "+", so it
			// falls to the enter-amount message. Unlike the others, the zero message gets no
			// trailing newline.
			if (Amount1.matches("[^1-9]+")) {
				ErrMessage = ErrMessage
						+ getResources().getString(
								R.string.ErrorMessageForZero);
			}
			else {
				ErrMessage = ErrMessage
						+ getResources().getString(
								R.string.eng_PleaseEnterAmount1)
						+ "\n";
			}
			b = false;
		}
		else if (Amount2.length() > 0 && (OtherRemarks2.trim().length() == 0 || OtherRemarks2.equals(" ")))
		{
			// Row 2 is checked only when row 1 passed both of its rules, using the same remark
			// rule.
			ErrMessage = ErrMessage
					+ getResources().getString(
							R.string.eng_PleaseenterOtherRemarks2)
					+ "\n";
			b = false;
		}
		else if (OtherRemarks2.length() > 0 && (Amount2.matches("[^1-9]+") || Amount2.length() == 0))
		{
			// Row 2 uses the same zero and empty tests as row 1.
			if (Amount2.matches("[^1-9]+")) {
				ErrMessage = ErrMessage
						+ getResources().getString(
								R.string.ErrorMessageForZero);
			}
			else {
				ErrMessage = ErrMessage
						+ getResources().getString(
								R.string.eng_PleaseEnterAmount2)
						+ "\n";
			}
			b = false;
		}
		else if (Amount3.length() > 0 && (OtherRemarks3.trim().length() == 0 || OtherRemarks3.equals(" ")))
		{
			// Row 3 remark check; it is reached only when rows 1 and 2 are consistent.
			ErrMessage = ErrMessage
					+ getResources().getString(
							R.string.eng_PleaseenterOtherRemarks3)
					+ "\n";
			b = false;
		}
		else if (OtherRemarks3.length() > 0 && (Amount3.matches("[^1-9]+") || Amount3.length() == 0))
		{
			// Same zero and empty split as the earlier rows, with the row 3 message for an empty
			// amount.
			if (Amount3.matches("[^1-9]+")) {
				ErrMessage = ErrMessage
						+ getResources().getString(
								R.string.ErrorMessageForZero);
			}
			else {
				ErrMessage = ErrMessage
						+ getResources().getString(
								R.string.eng_PleaseEnterAmount3)
						+ "\n";
			}
			b = false;
		}
		else if (Amount4.length() > 0 && (OtherRemarks4.trim().length() == 0 || OtherRemarks4.equals(" ")))
		{
			// Row 4 remark check, the last remark rule in the chain.
			ErrMessage = ErrMessage
					+ getResources().getString(
							R.string.eng_PleaseenterOtherRemarks4)
					+ "\n";
			b = false;
		}
		else if (OtherRemarks4.length() > 0 && (Amount4.matches("[^1-9]+") || Amount4.length() == 0))
		{
			// Last amount rule; a failure here sets b to false for row 4.
			if (Amount4.matches("[^1-9]+")) {
				ErrMessage = ErrMessage
						+ getResources().getString(
								R.string.ErrorMessageForZero);
			}
			else {
				ErrMessage = ErrMessage
						+ getResources().getString(
								R.string.eng_PleaseEnterAmount4)
						+ "\n";
			}
			b = false;
		}
		else
		{
			// Reached only when every row is consistent. A row with both its amount and remark
			// empty triggers no rule and passes.
			b = true;
		}
		return b;
	}

}
