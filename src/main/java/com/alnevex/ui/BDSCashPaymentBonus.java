/*
 * Screen for up to five staff bonus rows, each made of a staff name and an amount, with the values
 * kept between visits in static fields of Common. On creation it styles the action bar, binds the
 * ten fields, applies Common's amount settings to the five amount fields and fills all ten from
 * the statics. Save copies every field into the String members and runs isAValidField. Only when
 * that passes does it write all ten back to Common, mark an entry of Common.menuList and return to
 * CashMenu; otherwise ErrMessage is shown in a dialog. The up button and the back key ask for
 * confirmation before leaving without saving.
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
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Common;

public class BDSCashPaymentBonus extends MyBaseActivity {
	/**
	 * Views for rows 1 to 5; each etStaffNameN pairs with the etAmountN of the same number and
	 * with the matching Common statics.
	 */
	EditText etStaffName1, etStaffName2, etStaffName3, etStaffName4,
			etStaffName5, etAmount1, etAmount2, etAmount3, etAmount4, etAmount5;
	/**
	 * Copies of the field text taken when save is pressed; isAValidField reads only these copies,
	 * never the views.
	 */
	String StaffName1 = "", StaffName2 = "", StaffName3 = "", StaffName4 = "",
			StaffName5 = "";
	String Amount1 = "", Amount2 = "", Amount3 = "", Amount4 = "", Amount5 = "";
	LinearLayout linear;
	Boolean flag = false;
	/**
	 * Built up by isAValidField. Because its nested checks stop at the first bad row, and the save
	 * branch empties it beforehand, it holds at most one row's message after a save.
	 */
	String ErrMessage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		Common.getlanuguage(BDSCashPaymentBonus.this, Common.languageID);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(0x00000000));

		String myString = getResources().getString(
				R.string.eng_BDSCashPaymentBonus);
		SpannableString spannable = new SpannableString(myString);
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				myString.length(), 0);
		getSupportActionBar().setTitle(spannable);

		getSupportActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(
								R.color.actionbarcolor)));

		// initializeComponents has to follow this call, because findViewById finds none of the
		// fields before the layout is set.
		setContentView(R.layout.bdscash_payment_bonus);
		initializeComponents();

	}

	/*
	 * Function to initialize the view components
	 */
	void initializeComponents() {
		// Outer layout, passed to Common.traverseEditTexts when the rows are validated.
		linear = (LinearLayout)findViewById(R.id.linearlayout_cashpaymentbonus);		
		etAmount1 = (EditText) findViewById(R.id.bdscash_paymentbonus_et_Amount1);
		etAmount2 = (EditText) findViewById(R.id.bdscash_paymentbonus_et_Amount2);
		etAmount3 = (EditText) findViewById(R.id.bdscash_paymentbonus_et_Amount3);
		etAmount4 = (EditText) findViewById(R.id.bdscash_paymentbonus_et_Amount4);
		etAmount5 = (EditText) findViewById(R.id.bdscash_paymentbonus_et_Amount5);
		etStaffName1 = (EditText) findViewById(R.id.bdscash_paymentbonus_et_Staffname1);
		etStaffName2 = (EditText) findViewById(R.id.bdscash_paymentbonus_et_Staffname2);
		etStaffName3 = (EditText) findViewById(R.id.bdscash_paymentbonus_et_Staffname3);
		etStaffName4 = (EditText) findViewById(R.id.bdscash_paymentbonus_et_Staffname4);
		etStaffName5 = (EditText) findViewById(R.id.bdscash_paymentbonus_et_Staffname5);

		// Only the amount fields get Common's amount settings; the staff names stay free text.
		Common.setAmountFieldProperties(etAmount1, etAmount2, etAmount3,
				etAmount4, etAmount5);

		// Restores the last saved rows; these statics are written only by a successful save below.
		etAmount1.setText(Common.Midlet_Cash_Pay_Bonus_Amount1);
		etAmount2.setText(Common.Midlet_Cash_Pay_Bonus_Amount2);
		etAmount3.setText(Common.Midlet_Cash_Pay_Bonus_Amount3);
		etAmount4.setText(Common.Midlet_Cash_Pay_Bonus_Amount4);
		etAmount5.setText(Common.Midlet_Cash_Pay_Bonus_Amount5);
		etStaffName1.setText(Common.Midlet_Cash_Pay_Bonus_StaffName1);
		etStaffName2.setText(Common.Midlet_Cash_Pay_Bonus_StaffName2);
		etStaffName3.setText(Common.Midlet_Cash_Pay_Bonus_StaffName3);
		etStaffName4.setText(Common.Midlet_Cash_Pay_Bonus_StaffName4);
		etStaffName5.setText(Common.Midlet_Cash_Pay_Bonus_StaffName5);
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

		// Same confirmation dialog as onBackPressed.
		case android.R.id.home:
			AlertDialog.Builder backBuilder = new AlertDialog.Builder(
					BDSCashPaymentBonus.this);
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
								// 'no' is on the positive button and only dismisses the dialog, so
								// the rows keep their text.
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
			backBuilder.setNegativeButton(
					getResources().getString(R.string.yes),
					new OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 'yes' is on the negative button: it returns to CashMenu without
							// touching Common, so any edits made since the last save are lost.
							startActivity(new Intent(BDSCashPaymentBonus.this,
									CashMenu.class));
							finish();
							overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out);

						}
					});
			backBuilder.show();

			break;
		case R.id.menu_save:
			// Empties the message from an earlier failed save, so the dialog lists only this
			// attempt's problem.
			if (ErrMessage != "")
				ErrMessage = "";
			// All ten snapshots are taken before isAValidField runs, because it checks these
			// members and not the views.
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
			if (isAValidField()) {
				// Written from the views again rather than from the copies; both hold the same
				// text, since nothing changes the fields between the snapshot and here.
				Common.Midlet_Cash_Pay_Bonus_StaffName1 = etStaffName1
						.getText().toString();
				Common.Midlet_Cash_Pay_Bonus_Amount1 = etAmount1.getText()
						.toString();
				Common.Midlet_Cash_Pay_Bonus_StaffName2 = etStaffName2
						.getText().toString();
				Common.Midlet_Cash_Pay_Bonus_Amount2 = etAmount2.getText()
						.toString();
				Common.Midlet_Cash_Pay_Bonus_StaffName3 = etStaffName3
						.getText().toString();
				Common.Midlet_Cash_Pay_Bonus_Amount3 = etAmount3.getText()
						.toString();
				Common.Midlet_Cash_Pay_Bonus_StaffName4 = etStaffName4
						.getText().toString();
				Common.Midlet_Cash_Pay_Bonus_Amount4 = etAmount4.getText()
						.toString();
				Common.Midlet_Cash_Pay_Bonus_StaffName5 = etStaffName5
						.getText().toString();
				Common.Midlet_Cash_Pay_Bonus_Amount5 = etAmount5.getText()
						.toString();
				// Sets status "1" on the Common.menuList entry at index 6, while the disbursement
				// screen uses index 1.
				Common.menuList.get(6).setStatus("1");
				startActivity(new Intent(BDSCashPaymentBonus.this,
						CashMenu.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				Toast.makeText(
						BDSCashPaymentBonus.this,
						getResources().getString(
								R.string.data_saved_successfully),
						Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder errorBuilder = new AlertDialog.Builder(
						BDSCashPaymentBonus.this);
				errorBuilder.setTitle(getResources().getString(R.string.BDS));

				// Shows the one message the validation produced; 'ok' only closes the dialog, and
				// the rows keep their text for correction.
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
				BDSCashPaymentBonus.this);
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
						startActivity(new Intent(BDSCashPaymentBonus.this,
								CashMenu.class));
						finish();
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);

					}
				});
		backBuilder.show();

	}

	/*
	 * Function to check the validation for fields
	 */
	Boolean isAValidField() {
		// Checks rows 1 to 5 in order and stops at the first row that fails, adding only that
		// row's message to ErrMessage. The no-data case from Common.traverseEditTexts is tested
		// before any row. In each row it first requires a name when an amount is present, then an
		// amount with a digit 1-9 when a name is present. For example, row 1 "Ann"/"250" passes,
		// row 2 ""/"40" fails with the staff name 2 message, and rows 3 to 5 are never looked at.
		Boolean validStatus = true;
		if (Common.traverseEditTexts(linear)) {
			ErrMessage = getResources()
					.getString(R.string.eng_Nodatatosave);
			validStatus = false;
		} else {
			// An amount needs a name. A name that is empty or made only of spaces counts as
			// missing.
			if ((Amount1.length() > 0)
					&& ((StaffName1.trim().length() == 0) || StaffName1.equals(" "))) {
				ErrMessage = ErrMessage
						+ getResources().getString(
								R.string.eng_PleaseenterStaffName1) + "\n";
				validStatus = false;
			} else {
				// This name test uses the untrimmed length, so a name made only of spaces with an
				// empty amount reaches this branch and is asked for amount 1.
				if (StaffName1.length() > 0
						&& (Amount1.matches("[^1-9]+") || Amount1.length() == 0)) {
					// A non-empty amount with no digit 1-9, such as "0" or "0.0", gets the zero
					// message, which unlike the other messages has no newline after it; an empty
					// amount gets the enter-amount message.
					if (Amount1.matches("[^1-9]+")) {
						ErrMessage = ErrMessage + getResources().getString(
								R.string.ErrorMessageForZero);
					} else {
						ErrMessage = ErrMessage + getResources().getString(
								R.string.eng_PleaseEnterAmount1) + "\n";
					}
					validStatus = false;
				} else {
					// Reached only when row 1 passed; row 2 repeats the same two checks with its
					// own messages, and rows 3 to 5 below follow the same pattern.
					if ((Amount2.length() > 0)
							&& ((StaffName2.trim().length() == 0) || StaffName2.equals(" "))) {
						ErrMessage = ErrMessage
								+ getResources().getString(
										R.string.eng_PleaseenterStaffName2)
								+ "\n";
						validStatus = false;
					} else {
						if (StaffName2.length() > 0
								&& (Amount2.matches("[^1-9]+") || Amount2
										.length() == 0)) {
							if (Amount2.matches("[^1-9]+")) {
								ErrMessage = ErrMessage + getResources().getString(
										R.string.ErrorMessageForZero);
							} else {
								ErrMessage = ErrMessage + getResources().getString(
										R.string.eng_PleaseEnterAmount2) + "\n";
							}
							validStatus = false;
						} else {
							// Row 3, reached only when rows 1 and 2 both passed.
							if ((Amount3.length() > 0)
									&& ((StaffName3.trim().length() == 0) || StaffName3.equals(" "))) {
								ErrMessage = ErrMessage
										+ getResources()
												.getString(
														R.string.eng_PleaseenterStaffName3)
										+ "\n";
								validStatus = false;
							} else {
								if (StaffName3.length() > 0
										&& (Amount3.matches("[^1-9]+") || Amount3
												.length() == 0)) {
									if (Amount3.matches("[^1-9]+")) {
										ErrMessage = ErrMessage + getResources().getString(
												R.string.ErrorMessageForZero);
									} else {
										ErrMessage = ErrMessage + getResources().getString(
												R.string.eng_PleaseEnterAmount3) + "\n";
									}
									validStatus = false;
								} else {
									// Row 4, reached only when rows 1 to 3 passed.
									if ((Amount4.length() > 0)
											&& ((StaffName4.trim().length() == 0) || StaffName4.equals(" "))) {
										ErrMessage = ErrMessage
												+ getResources()
														.getString(
																R.string.eng_PleaseenterStaffName4)
												+ "\n";
										validStatus = false;
									} else {
										if (StaffName4.length() > 0
												&& (Amount4.matches("[^1-9]+") || Amount4
														.length() == 0)) {
											if (Amount4.matches("[^1-9]+")) {
												ErrMessage = ErrMessage + getResources().getString(
														R.string.ErrorMessageForZero);
											} else {
												ErrMessage = ErrMessage + getResources().getString(
														R.string.eng_PleaseEnterAmount4) + "\n";
											}
											validStatus = false;
										} else {
											// Row 5 is the last; when it also passes, validStatus
											// keeps the true it started with.
											if ((Amount5.length() > 0)
													&& ((StaffName5.trim().length() == 0) || StaffName5.equals(" "))) {
												ErrMessage = ErrMessage
														+ getResources()
																.getString(
																		R.string.eng_PleaseenterStaffName5)
														+ "\n";
												validStatus = false;
											} else {
												if (StaffName5.length() > 0
														&& (Amount5.matches("[^1-9]+") || Amount5
																.length() == 0)) {
													if (Amount5.matches("[^1-9]+")) {
														ErrMessage = ErrMessage + getResources().getString(
																R.string.ErrorMessageForZero);
													} else {
														ErrMessage = ErrMessage + getResources().getString(
																R.string.eng_PleaseEnterAmount5) + "\n";
													}
													validStatus = false;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Apart from the traverseEditTexts case, true only when every row is fully blank, or has a
		// name that is not made only of spaces and an amount containing a digit 1-9.
		return validStatus;

	}
}
