/*
 * Edits the three closing-position values kept in Common statics. onCreate loads them into the
 * fields, and the save item checks them with ValidateFieds before writing them back and returning
 * to BDS_Main_Menu_Form. The up arrow and the hardware back key both ask for confirmation before
 * leaving without writing anything. ErrMessage carries the reason for a failed check from
 * ValidateFieds to the error dialog.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Common;

/**
 * Closing position of the branch day: cash closing balance, bank closing balance and the
 * cheque leaf balance. The values live in Common statics until BDS_Main_Menu_Form posts them
 * (CashClosingBalance, BankClosingBalance, ChequeLeafBalance); the post needs all three, so
 * they are checked here the same way before they are saved.
 */
public class BDSClosingPosition extends MyBaseActivity {

	/**
	 * Bound in initializeComponents; ValidateFieds reads them in this order: cash, bank, cheque
	 * leaves.
	 */
	EditText etCashClosingBalance, etBankClosingBalance, etChequeLeafBalance;
	/**
	 * Set only by a failed ValidateFieds, and shown by the error dialog straight after it, so its
	 * old value never reaches the screen.
	 */
	String ErrMessage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window is made full screen before the content view is inflated.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// The stored language is applied before setContentView, so it is in place before any
		// layout text is inflated.
		Common.getlanuguage(this, Common.languageID);
		setContentView(R.layout.bds_closing_position);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

		String myString = getResources().getString(R.string.eng_BDSClosingPosition);
		SpannableString spannable = new SpannableString(myString);
		// The span covers the whole title, from 0 to its length, so all of it is drawn white on
		// the action bar colour set below.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.actionbarcolor)));

		// This runs after setContentView because findViewById needs the inflated layout.
		initializeComponents();
	}

	private void initializeComponents() {
		etCashClosingBalance = (EditText) findViewById(R.id.bds_closing_position_et_CashClosingBalance);
		etBankClosingBalance = (EditText) findViewById(R.id.bds_closing_position_et_BankClosingBalance);
		etChequeLeafBalance = (EditText) findViewById(R.id.bds_closing_position_et_ChequeLeafBalance);

		// The cheque leaf balance is a count, so only the two balances get the amount filter.
		Common.setAmountFieldProperties(etCashClosingBalance, etBankClosingBalance);

		// Prefilling from Common means that reopening the screen shows the last values saved, not
		// empty fields.
		etCashClosingBalance.setText(Common.Midlet_Cash_Closing_Balance);
		etBankClosingBalance.setText(Common.Midlet_Bank_Closing_Balance);
		etChequeLeafBalance.setText(Common.Midlet_Cheque_Leaf_Balance);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The savemenu resource supplies the menu_save item handled below.
		getMenuInflater().inflate(R.menu.savemenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				Back();
				break;
			case R.id.menu_save:
				// Common is written only when all three values pass; on failure the statics keep
				// their earlier values and the screen stays open.
				if (ValidateFieds()) {
					Common.Midlet_Cash_Closing_Balance = etCashClosingBalance.getText().toString();
					Common.Midlet_Bank_Closing_Balance = etBankClosingBalance.getText().toString();
					Common.Midlet_Cheque_Leaf_Balance = etChequeLeafBalance.getText().toString();
					Log.d("Br.Net", "Closing position saved");
					// A fresh BDS_Main_Menu_Form is started and this screen is finished, so back
					// from the menu does not return here.
					startActivity(new Intent(this, BDS_Main_Menu_Form.class));
					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					Toast.makeText(this, getResources().getString(R.string.data_saved_successfully), Toast.LENGTH_SHORT).show();
				} else {
					// The OK listener is empty; pressing the button only closes the dialog, and
					// the fields keep what was typed.
					AlertDialog.Builder errorBuilder = new AlertDialog.Builder(BDSClosingPosition.this);
					errorBuilder.setTitle(getResources().getString(R.string.BDS));
					errorBuilder.setMessage(ErrMessage);
					// Not cancelable, so a tap outside or the back key cannot close it; only OK
					// can.
					errorBuilder.setCancelable(false);
					errorBuilder.setPositiveButton(getResources().getString(R.string.ok), new OnClickListener() {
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
		// super is also called for items already handled above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The hardware back key goes through the same confirmation as the up arrow.
		Back();
	}

	/** "no" is the positive button and only closes the dialog; "yes" leaves without saving. */
	private void Back() {
		AlertDialog.Builder backBuilder = new AlertDialog.Builder(BDSClosingPosition.this);
		backBuilder.setTitle(getResources().getString(R.string.BDS));
		backBuilder.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));
		// Not cancelable, so the user has to pick one of the two buttons.
		backBuilder.setCancelable(false);
		backBuilder.setPositiveButton(getResources().getString(R.string.no), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		backBuilder.setNegativeButton(getResources().getString(R.string.yes), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Leaving opens a new main menu form, as a successful save does, but Common is
				// left untouched.
				startActivity(new Intent(BDSClosingPosition.this, BDS_Main_Menu_Form.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		backBuilder.show();
	}

	/**
	 * The same rule as the post (BDS_Main_Menu_Form.ValidateFieds): all three are required, and a
	 * value without any digit 1-9 ("0", "0.00") counts as not filled in.
	 */
	Boolean ValidateFieds() {
		// The empty check runs over all three values before any zero check. Suppose cash is "0"
		// and bank is "": the mandatory-field message is the one shown, not the zero message.
		String[] values = {etCashClosingBalance.getText().toString(),
				etBankClosingBalance.getText().toString(), etChequeLeafBalance.getText().toString()};
		for (String value : values) {
			if (value.length() == 0) {
				ErrMessage = getResources().getString(R.string.eng_ClosingPositionFieldsAreMandatoryToPost);
				return false;
			}
		}
		for (String value : values) {
			// matches tests the whole string. "0.00" and "000" have no digit 1-9 and fail, while
			// "10" and "0.5" pass. An empty value cannot reach this loop.
			if (value.matches("[^1-9]+")) {
				ErrMessage = getResources().getString(R.string.ErrorMessageForZero);
				return false;
			}
		}
		return true;
	}
}
