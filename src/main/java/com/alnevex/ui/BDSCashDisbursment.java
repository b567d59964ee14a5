/*
 * Screen for entering a cash disbursement amount and a count of disbursements, with the values
 * kept between visits in static fields of Common. On creation it applies the language from Common,
 * styles the action bar, binds the two fields and fills them from those statics. Save copies both
 * fields into the String members and runs ValidateFieds. Only when that passes does it write the
 * text back to Common, mark an entry of Common.menuList and return to CashMenu; otherwise it shows
 * the error text that ValidateFieds left in ErrMessage. The up button and the back key both ask
 * for confirmation before leaving without saving.
 */
package com.alnevex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Common;

public class BDSCashDisbursment extends MyBaseActivity {
	private EditText etDisbursmentAmount, etNoOfDisburment;

	/**
	 * Copies of the two fields taken when save is pressed; ValidateFieds checks these copies
	 * rather than reading the views again.
	 */
	String DisbursmentAmount = "", NoOfDisburment = "";
	LinearLayout linear;
	Boolean flag = false;
	/**
	 * Set by ValidateFieds to the text shown in the error dialog; it stays empty after a save
	 * whose check passed, because the save branch empties it first.
	 */
	String ErrMessage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		Common.getlanuguage(BDSCashDisbursment.this, Common.languageID);

		setContentView(R.layout.bds_cash_disbursment);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		// Colour 0x00000000 has zero alpha, so the icon slot draws nothing beside the title.
		getSupportActionBar().setIcon(new ColorDrawable(0x00000000));

		String myString = getResources().getString(
				R.string.eng_BDSCashDisbursment);
		// The span covers the whole title, from index 0 to its length, so all of it shows in white
		// on the coloured bar set below.
		SpannableString spannable = new SpannableString(myString);
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				myString.length(), 0);
		getSupportActionBar().setTitle(spannable);

		getSupportActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(
								R.color.actionbarcolor)));

		initializeComponents();

	}

	private void initializeComponents() {
		linear = (LinearLayout) findViewById(R.id.linearlayout_cashdisbursement);
		etDisbursmentAmount = (EditText) findViewById(R.id.bds_cash_disbursment_et_Disbursment_Amount);
		etNoOfDisburment = (EditText) findViewById(R.id.bds_cash_disbursment_et_No_of_Disbursment);
		InputFilter[] fArray = new InputFilter[1];
		// Limits the count field to at most three characters, so the largest count that can be
		// typed is 999.
		fArray[0] = new InputFilter.LengthFilter(3);
		etNoOfDisburment.setFilters(fArray);
		Common.setAmountFieldProperties(etDisbursmentAmount);
		// Prefills from Common so that a saved entry reappears when the screen is reopened; these
		// statics are written only by a successful save below.
		etDisbursmentAmount.setText(Common.Midlet_Cash_Disb_Disbursement_Amount);
		etNoOfDisburment.setText(Common.Midlet_Cash_Disb_No_Of_Disbursement);
	}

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
		switch (item.getItemId()) {

		// The up button in the action bar leads to the same confirmation dialog as onBackPressed.
		case android.R.id.home:
			AlertDialog.Builder backBuilder = new AlertDialog.Builder(
					BDSCashDisbursment.this);
			backBuilder.setTitle(getResources().getString(R.string.BDS));
			backBuilder
					.setMessage(
							getResources()
									.getString(
											R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm))
					.setCancelable(false)

					.setPositiveButton(
							getResources().getString(R.string.no),
							new DialogInterface.OnClickListener() {
								// The positive button carries the 'no' label, and its empty
								// handler only lets the dialog close, so the user stays here with
								// the entered text intact.
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
			backBuilder.setNegativeButton(
					getResources().getString(R.string.yes),
					new OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 'yes' sits on the negative button: it opens CashMenu and finishes
							// this screen without writing to Common, so edits made since the last
							// save are lost.
							startActivity(new Intent(
									BDSCashDisbursment.this,
									CashMenu.class));
							finish();
							overridePendingTransition(
									android.R.anim.fade_in,
									android.R.anim.fade_out);

						}
					});
			backBuilder.show();

			break;
		case R.id.menu_save:
			// Empties any message from an earlier failed save, so the dialog shows only this
			// attempt's error.
			if (ErrMessage != "")
				ErrMessage = "";
			// The snapshot must be taken before ValidateFieds runs, because it tests these members
			// rather than the views.
			DisbursmentAmount = etDisbursmentAmount.getText().toString();
			NoOfDisburment = etNoOfDisburment.getText().toString();
			if (ValidateFieds()) {
				Common.Midlet_Cash_Disb_No_Of_Disbursement = etNoOfDisburment
						.getText().toString();
				Common.Midlet_Cash_Disb_Disbursement_Amount = etDisbursmentAmount
						.getText().toString();
				// Sets status "1" on the Common.menuList entry at index 1; the bonus screen uses
				// index 6 for the same step.
				Common.menuList.get(1).setStatus("1");
				startActivity(new Intent(BDSCashDisbursment.this,
						CashMenu.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				Toast.makeText(
						BDSCashDisbursment.this,
						getResources().getString(
								R.string.data_saved_successfully),
						Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder errorBuilder = new AlertDialog.Builder(
						BDSCashDisbursment.this);
				errorBuilder.setTitle(getResources().getString(R.string.BDS));
				// Shows the single message that ValidateFieds set; 'ok' only closes the dialog,
				// and the fields keep their text for correction.
				errorBuilder
						.setMessage(ErrMessage)
						.setCancelable(false)
						.setPositiveButton(
								getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
				errorBuilder.show();
			}

			break;
		}

		// Every item, whether handled above or not, is also passed on to the base class.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder backBuilder = new AlertDialog.Builder(
				BDSCashDisbursment.this);
		backBuilder.setTitle(getResources().getString(R.string.BDS));
		backBuilder
				.setMessage(
						getResources()
								.getString(
										R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm))
				.setCancelable(false)

				.setPositiveButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
		backBuilder.setNegativeButton(getResources().getString(R.string.yes),
				new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(BDSCashDisbursment.this,
								CashMenu.class));
						finish();
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
					}
				});
		backBuilder.show();

	}

	/**
	 * Returns true when the form may be saved and otherwise leaves a message in ErrMessage. When
	 * Common.traverseEditTexts reports true for the layout, the check fails at once with the
	 * no-data message. Otherwise any non-empty field with no digit 1-9 fails with the zero
	 * message: "0.00" or "000" is rejected, while "10" passes because it contains a 1.
	 */
	Boolean ValidateFieds() {
		Boolean rtnVal = true;
		// This local flag is separate from the field of the same name; it is set when either field
		// holds only characters outside 1-9.
		Boolean flag=false;
		if (Common.traverseEditTexts(linear)) {
			ErrMessage = getResources()
					.getString(R.string.eng_Nodatatosave);
			rtnVal = false;
		} else {
			
			// The pattern must match the whole string and needs at least one character, so it
			// matches "0" or "00" but not "" or "105".
			if (NoOfDisburment.matches("[^1-9]+")&&!etNoOfDisburment.getText().toString().equalsIgnoreCase("")) {
				flag=true;
			}
			if (DisbursmentAmount.matches("[^1-9]+")&&!etDisbursmentAmount.getText().toString().equalsIgnoreCase("")) {
				flag=true;
			}
			
			if (flag) {
				ErrMessage = getResources()
					.getString(R.string.ErrorMessageForZero);
				rtnVal = false;
			}
		}
		return rtnVal;
	}
}
