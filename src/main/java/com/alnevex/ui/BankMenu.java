/*
 * Shows a fixed four-row list of bank actions and opens a separate screen for the tapped row; Up
 * and Back both return to the main menu and finish this activity. An inner AsyncTask asks the
 * server for branch daily status using session values held in Common, with a progress dialog shown
 * while it runs. Its onPostExecute parses Common.XML_STRING, and the status code in the reply
 * decides whether many static Common fields are filled, reset, or a dialog is shown. ErrMessage is
 * shared state written by the task and parser and read by onCreateDialog.
 */
package com.alnevex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quabedor.ui.Login_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Branch_Contents;
import com.fennotia.util.Common;
import com.fennotia.util.CustomListViewAdapterForBankMenu;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.fennotia.webservice.HttpConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity that is also its own list click listener, so setBranchNames can register this and
 * onItemClick maps row positions to screens.
 */
public class BankMenu extends MyBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Created in onPreExecute and dismissed in onProgressUpdate or onPostExecute, whichever runs;
	 * it is null until the task has started.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Dialog id for a status of "0" in the reply; passed to showDialog and matched in
	 * onCreateDialog.
	 */
	private static final int Failure = 1;
	
	/**
	 * Dialog id for network and parse failures; its message comes from ErrMessage at the time the
	 * dialog is built.
	 */
	private static final int Failure_Webservice = 2;

	/**
	 * Found again in setBranchNames, so the lookup here and there give the same view.
	 */
	private ListView Branch_Names;

	/**
	 * Row order fixes the positions that onItemClick switches on: 0 Deposits, 1 Withdrawals, 2
	 * Transfer-In, 3 Transfer-Out.
	 */
	List<Branch_Contents> rowItems;

	/**
	 * Starts empty; holds the last ErrMsg from the reply or a resource error text, and is shown by
	 * the Failure_Webservice dialog.
	 */
	private String ErrMessage = "";

	AsyncTask_Moblie_Modules_WebService Mobile_Modules;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Check Language and get it.
		Common.getlanuguage(this, Common.languageID);
		// Full-screen flags are set before setContentView so the first layout pass already uses
		// the full window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.branch_list);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The Up arrow is enabled here; onOptionsItemSelected handles its android.R.id.home click.
		getSupportActionBar().setDisplayUseLogoEnabled(false);// false for Hide
																// the logo ||
																// Image
		getSupportActionBar().setIcon(new ColorDrawable(0));
		// ColorDrawable(0) above is a fully transparent colour, so no icon is drawn beside the
		// title.
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.actionbarcolor)));

		String myString = getResources().getString(R.string.eng_BDSBank);
		SpannableString spannable = new SpannableString(myString);
		// The span covers index 0 to the string length, so the whole title is drawn white.
		spannable.setSpan((new ForegroundColorSpan(Color.WHITE)), 0,
				myString.length(), 0);

		getSupportActionBar().setTitle(spannable);
		
		Load_Screen_Widgets();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu1, menu);
		return true;

	};

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hides the first item of the inflated menu each time the menu is prepared, leaving the
		// rest visible.
		menu.getItem(0).setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bIsProcessed = true;
		switch (item.getItemId()) {
		// Up starts the main menu as a new activity and finishes this one.
		case android.R.id.home:
			Intent i = new Intent(BankMenu.this,BDS_Main_Menu_Form.class);
			startActivity(i);
			finish();
			break;
		// Logout opens the login screen but does not call finish, so this activity stays on the
		// back stack.
		case R.id.menu_logout:
			Intent intent = new Intent(this, Login_Form.class);
			startActivity(intent);
			break;

		default:
			// Items this switch does not handle go to the superclass, whose result is returned.
			bIsProcessed = super.onOptionsItemSelected(item);
			break;
		}
		return bIsProcessed;
	};


	private void Load_Screen_Widgets() {

		Branch_Names = (ListView) findViewById(R.id.lst_Br_Names);

		TextView txtWelcome_message = (TextView) findViewById(R.id.txt_welcome_br);
		// The welcome text shares this layout but is hidden here, so only the list shows.
		txtWelcome_message.setVisibility(View.GONE);
		setBranchNames();
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	

	/**
	 * super is not called. Back starts the main menu and finishes this activity.
	 */
	@Override
	public void onBackPressed() {

		Intent i = new Intent(BankMenu.this,BDS_Main_Menu_Form.class);
				startActivity(i);
				finish();
			
				Log.d("Alex: ", "IN On BAck Pressed...........");
		
	}

	/**
	 * Builds the four rows, gives them to the custom adapter and sets this activity as the click
	 * listener.
	 */
	private void setBranchNames() {

		rowItems = new ArrayList<Branch_Contents>();
		Branch_Contents item = new Branch_Contents("Deposits");
		rowItems.add(item);
		item = new Branch_Contents("Withdrawals");
		rowItems.add(item);
		item = new Branch_Contents("Transfer-In");
		rowItems.add(item);
		item = new Branch_Contents("Transfer-Out");
		rowItems.add(item);

		// Same lookup as in Load_Screen_Widgets; it returns the same ListView.
		Branch_Names = (ListView) findViewById(R.id.lst_Br_Names);
		CustomListViewAdapterForBankMenu adapter = new CustomListViewAdapterForBankMenu(this,
				R.layout.branch_list, rowItems);
		Branch_Names.setAdapter(adapter);

		Branch_Names.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Positions follow the order rows were added in setBranchNames; changing that order
		// without changing these cases opens the wrong screen. Any other position does nothing.
		switch (position) {

		case 0:
			// deposit screen
			Intent intentForDeposits = new Intent(BankMenu.this,
					BDSBankdeposit.class);
			startActivity(intentForDeposits);

			break;
		case 1:
			// withdrawal screen
			Intent intentForWithdrawals = new Intent(BankMenu.this,
					BDSCashWithdrawals.class);
			startActivity(intentForWithdrawals);

			break;
		case 2:
			// transfer in screen
			Intent intentForTransferIn = new Intent(BankMenu.this,
					BDSBankTransferIn.class);
			startActivity(intentForTransferIn);

			break;
		case 3:
			// transfer Out screen
			Intent intentForTransferOut = new Intent(BankMenu.this,
					BDSBankTransferOut.class);
			startActivity(intentForTransferOut);

			break;
		default:
			break;
		}

	}

	/* Parsing Data for Mobile_Modules request in Server Data Response layout */

	private void getServerData_Mobile_Modules_Response() {
			// Common values are reset before any parsing; they are reset again below for statuses
			// "2" and "3".
			Common.Reset_Variables();
		
		String status_val = "";
		try {
			// The pull parser runs over the same string first; its XmlPullParserException or
			// IOException is caught below and shown as an invalid-response dialog, so the DOM
			// parse is skipped.
			XML_PullParser
					.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);

			NodeList n = doc.getElementsByTagName("Response");
			// With several Response elements each one overwrites status_val and ErrMessage, so the
			// last one wins; with none, status_val stays "" and no branch below matches.
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Alex", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Alex", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			// Status "1" copies data into Common; "2" resets; "0" shows the Failure dialog; "3"
			// resets and shows dialog 3. Any other value does nothing.
			if (status_val.equalsIgnoreCase("1")) {
				// The BankMenu elements are only logged; this loop and the next one do not store
				// any value.
				NodeList n2 = doc.getElementsByTagName("BankMenu");
				for (int i = 0; i < n2.getLength(); i++) {
					Element e2 = (Element) n2.item(i);
					Log.d("Alex", "MenuID:::::"
							+ parser.getValue(e2, "MenuID"));
					Log.d("Alex", "MenuName:::"
							+ parser.getValue(e2, "MenuName"));
					Log.d("Alex",
							"Cashstatus:::" + parser.getValue(e2, "CashStatus"));
				}
				NodeList n3 = doc.getElementsByTagName("BankMenu");
				for (int i = 0; i < n3.getLength(); i++) {
					Element e3 = (Element) n3.item(i);
					Log.d("Alex", "MenuID:::::"
							+ parser.getValue(e3, "MenuID"));
					Log.d("Alex", "MenuName:::"
							+ parser.getValue(e3, "MenuName"));
					Log.d("Alex",
							"BankStatus:::" + parser.getValue(e3, "BankStatus"));
				}
				NodeList n4 = doc.getElementsByTagName("BranchDailyStatus");
				// Every BranchDailyStatus element writes the same static fields, so with two
				// elements the second element's values replace the first's.
				for (int i = 0; i < n4.getLength(); i++) {
					Element e4 = (Element) n4.item(i);
					// cash
					Log.d("Alex", "MenuID:::::"
							+ parser.getValue(e4, "MenuID"));
					Log.d("Alex", "MenuName:::"
							+ parser.getValue(e4, "MenuName"));
					Log.d("Alex",
							"Cashstatus:::" + parser.getValue(e4, "CashStatus"));
					// cash collection
					Common.Midlet_Cash_Coll_Repayment_Regular = parser
							.getValue(e4, "RegularRepayment");
					Common.Midlet_Cash_Coll_Repayment_preclosure = parser
							.getValue(e4, "PreclosureRepayment");
					Common.Midlet_Cash_Coll_LPF_ST = parser.getValue(e4,
							"LPF_ST");
					Common.Midlet_Cash_Coll_Insurance_Fee = parser.getValue(e4,
							"InsuranceFee");
					Common.Midlet_Cash_Coll_Others = parser.getValue(e4,
							"Others");

					// cash Disbursement
					Common.Midlet_Cash_Disb_No_Of_Disbursement = parser
							.getValue(e4, "NoOfDisbursement");
					Common.Midlet_Cash_Disb_Disbursement_Amount = parser
							.getValue(e4, "DisbursementAmount");

					// cash transfer in
					Common.Midlet_Cash_TRPIN_BranchName1 = parser.getValue(e4,
							"CashTransferInBranch1");
					Common.Midlet_Cash_TRPIN_Amount1 = parser.getValue(e4,
							"CashTransferInAmount1");
					Common.Midlet_Cash_TRPIN_BranchName2 = parser.getValue(e4,
							"CashTransferInBranch2");
					Common.Midlet_Cash_TRPIN_Amount2 = parser.getValue(e4,
							"CashTransferInAmount2");
					Common.Midlet_Cash_TRPIN_BranchName3 = parser.getValue(e4,
							"CashTransferInBranch3");
					Common.Midlet_Cash_TRPIN_Amount3 = parser.getValue(e4,
							"CashTransferInAmount3");

					// cash transfer out
					Common.Midlet_Cash_TRPOUT_BranchName1 = parser.getValue(e4,
							"CashTransferOutBranch1");
					Common.Midlet_Cash_TRPOUT_Amount1 = parser.getValue(e4,
							"CashTransferOutAmount1");
					Common.Midlet_Cash_TRPOUT_BranchName2 = parser.getValue(e4,
							"CashTransferOutBranch2");
					Common.Midlet_Cash_TRPOUT_Amount2 = parser.getValue(e4,
							"CashTransferOutAmount2");
					Common.Midlet_Cash_TRPOUT_BranchName3 = parser.getValue(e4,
							"CashTransferOutBranch3");
					Common.Midlet_Cash_TRPOUT_Amount3 = parser.getValue(e4,
							"CashTransferOutAmount3");

					// -------------------------- PAYMENT --------------------

					// cash payment salary

					Common.Midlet_Cash_Pay_Salary_StaffName1 = parser.getValue(
							e4, "SalaryStaffName1");
					Common.Midlet_Cash_Pay_Salary_Amount1 = parser.getValue(e4,
							"SalaryAmount1");
					Common.Midlet_Cash_Pay_Salary_StaffName2 = parser.getValue(
							e4, "SalaryStaffName2");
					Common.Midlet_Cash_Pay_Salary_Amount2 = parser.getValue(e4,
							"SalaryAmount2");
					Common.Midlet_Cash_Pay_Salary_StaffName3 = parser.getValue(
							e4, "SalaryStaffName3");
					Common.Midlet_Cash_Pay_Salary_Amount3 = parser.getValue(e4,
							"SalaryAmount3");
					Common.Midlet_Cash_Pay_Salary_StaffName4 = parser.getValue(
							e4, "SalaryStaffName4");
					Common.Midlet_Cash_Pay_Salary_Amount4 = parser.getValue(e4,
							"SalaryAmount4");
					Common.Midlet_Cash_Pay_Salary_StaffName5 = parser.getValue(
							e4, "SalaryStaffName5");
					Common.Midlet_Cash_Pay_Salary_Amount5 = parser.getValue(e4,
							"SalaryAmount5");

					// cash payment TA

					Common.Midlet_Cash_Pay_TA_StaffName1 = parser.getValue(e4,
							"TAStaffName1");
					Common.Midlet_Cash_Pay_TA_Amount1 = parser.getValue(e4,
							"TAAmount1");
					Common.Midlet_Cash_Pay_TA_StaffName2 = parser.getValue(e4,
							"TAStaffName2");
					Common.Midlet_Cash_Pay_TA_Amount2 = parser.getValue(e4,
							"TAAmount2");
					Common.Midlet_Cash_Pay_TA_StaffName3 = parser.getValue(e4,
							"TAStaffName3");
					Common.Midlet_Cash_Pay_TA_Amount3 = parser.getValue(e4,
							"TAAmount3");
					Common.Midlet_Cash_Pay_TA_StaffName4 = parser.getValue(e4,
							"TAStaffName4");
					Common.Midlet_Cash_Pay_TA_Amount4 = parser.getValue(e4,
							"TAAmount4");
					Common.Midlet_Cash_Pay_TA_StaffName5 = parser.getValue(e4,
							"TAStaffName5");
					Common.Midlet_Cash_Pay_TA_Amount5 = parser.getValue(e4,
							"TAAmount5");

					// cash payment Bonus

					Common.Midlet_Cash_Pay_Bonus_StaffName1 = parser.getValue(
							e4, "BonusStaffName1");
					Common.Midlet_Cash_Pay_Bonus_Amount1 = parser.getValue(e4,
							"BonusAmount1");
					Common.Midlet_Cash_Pay_Bonus_StaffName2 = parser.getValue(
							e4, "BonusStaffName2");
					Common.Midlet_Cash_Pay_Bonus_Amount2 = parser.getValue(e4,
							"BonusAmount2");
					Common.Midlet_Cash_Pay_Bonus_StaffName3 = parser.getValue(
							e4, "BonusStaffName3");
					Common.Midlet_Cash_Pay_Bonus_Amount3 = parser.getValue(e4,
							"BonusAmount3");
					Common.Midlet_Cash_Pay_Bonus_StaffName4 = parser.getValue(
							e4, "BonusStaffName4");
					Common.Midlet_Cash_Pay_Bonus_Amount4 = parser.getValue(e4,
							"BonusAmount4");
					Common.Midlet_Cash_Pay_Bonus_StaffName5 = parser.getValue(
							e4, "BonusStaffName5");
					Common.Midlet_Cash_Pay_Bonus_Amount5 = parser.getValue(e4,
							"BonusAmount5");

					// payment other

					Common.Midlet_Cash_Pay_Oth_OtherRemarks1 = parser
							.getValue(e4, "OtherRemarks1");
					Common.Midlet_Cash_Pay_Oth_Amount1 = parser.getValue(e4,
							"OtherAmount1");
					Common.Midlet_Cash_Pay_Oth_OtherRemarks2 = parser
							.getValue(e4, "OtherRemarks2");
					Common.Midlet_Cash_Pay_Oth_Amount2 = parser.getValue(e4,
							"OtherAmount2");
					Common.Midlet_Cash_Pay_Oth_OtherRemarks3 = parser
							.getValue(e4, "OtherRemarks3");
					Common.Midlet_Cash_Pay_Oth_Amount3 = parser.getValue(e4,
							"OtherAmount3");
					Common.Midlet_Cash_Pay_Oth_OtherRemarks4 = parser
							.getValue(e4, "OtherRemarks4");
					Common.Midlet_Cash_Pay_Oth_Amount4 = parser.getValue(e4,
							"OtherAmount4");

					// -------------------------- BANK
					// --------------------

					// bank deposit

					Common.Midlet_Bank_Deposit_Cash_Deposit = parser.getValue(
							e4, "CashDeposit");

					// deposit checques

					Common.Midlet_Bank_Deposit_BranchName1 = parser.getValue(
							e4, "DepositBranchName1");
					Common.Midlet_Bank_Deposit_Amount1 = parser.getValue(e4,
							"DepositAmount1");
					Common.Midlet_Bank_Deposit_BranchName2 = parser.getValue(
							e4, "DepositBranchName2");
					Common.Midlet_Bank_Deposit_Amount2 = parser.getValue(e4,
							"DepositAmount2");

					// bank cash withdrawals

					// withdrawal from bank

					Common.Midlet_Cash_Withdrawl_Bank_Name = parser.getValue(
							e4, "BankName");
					Common.Midlet_Cash_Withdrawl_WD_Disbursement = parser
							.getValue(e4, "WithDrawDisbAmount");

					// withdrawal for rent
					Common.Midlet_Cash_Withdrawl_RentPayee_Name = parser
							.getValue(e4, "RentPayeeName");
					Common.Midlet_Cash_Withdrawl_Rent_Amount = parser.getValue(
							e4, "RentAmount");

					// withdrawal for PettyCash
					Common.Midlet_Cash_Withdrawl_PettyCashPayee_Name = parser
							.getValue(e4, "PettyCashPayeeName");
					Common.Midlet_Cash_Withdrawl_PettyCash_Amount = parser
							.getValue(e4, "PettyCashAmount");

					// withdrawl for Advance
					Common.Midlet_Cash_Withdrawl_Advance_payee_Name = parser
							.getValue(e4, "AdvancePayeeName");
					Common.Midlet_Cash_Withdrawl_Advance_Amount = parser
							.getValue(e4, "AdvanceAmount");

					// withdrawal for other

					Common.Midlet_Cash_Withdrawl_Other_Payment_Type = parser
							.getValue(e4, "OtherPaymentType");

					Common.Midlet_Cash_Withdrawl_Other_Amount = parser
							.getValue(e4, "OtherPaymentAmount");

					// bank transfer in

					Common.Midlet_Bank_TRPIN_BranchName1 = parser.getValue(e4,
							"BankTransferInBranch1");
					Common.Midlet_Bank_TRPIN_Amount1 = parser.getValue(e4,
							"BankTransferInAmount1");
					Common.Midlet_Bank_TRPIN_BranchName2 = parser.getValue(e4,
							"BankTransferInBranch2");
					Common.Midlet_Bank_TRPIN_Amount2 = parser.getValue(e4,
							"BankTransferInAmount2");
					Common.Midlet_Bank_TRPIN_BranchName3 = parser.getValue(e4,
							"BankTransferInBranch3");
					Common.Midlet_Bank_TRPIN_Amount3 = parser.getValue(e4,
							"BankTransferInAmount3");
					// from other bank

					Common.Midlet_Bank_TRPIN_Payee_Name = parser.getValue(e4,
							"BankTransferInPayee1");
					Common.Midlet_Bank_TRPIN_Amount = parser.getValue(e4,
							"BankTransferInPayeeAmount");

					// bank transfer out

					Common.Midlet_Bank_TRPOUT_BranchName1 = parser.getValue(e4,
							"BankTransferOutBranch1");
					Common.Midlet_Bank_TRPOUT_Amount1 = parser.getValue(e4,
							"BankTransferOutAmount1");
					Common.Midlet_Bank_TRPOUT_BranchName2 = parser.getValue(e4,
							"BankTransferOutBranch2");
					Common.Midlet_Bank_TRPOUT_Amount2 = parser.getValue(e4,
							"BankTransferOutAmount2");
					Common.Midlet_Bank_TRPOUT_BranchName3 = parser.getValue(e4,
							"BankTransferOutBranch3");
					Common.Midlet_Bank_TRPOUT_Amount3 = parser.getValue(e4,
							"BankTransferOutAmount3");
					// to other bank

					Common.Midlet_Bank_TRPOUT_Payee_Name = parser.getValue(e4,
							"BankTransferOutPayee1");
					Common.Midlet_Bank_TRPOUT_Amount = parser.getValue(e4,
							"BankTransferOutPayeeAmount");

					// METRIX

					Common.Midlet_Cash_Closing_Balance = parser.getValue(e4,
							"CashClosingBalance");
					Common.Midlet_Bank_Closing_Balance = parser.getValue(e4,
							"BankClosingBalance");
					Common.Midlet_Cheque_Leaf_Balance = parser.getValue(e4,
							"ChequeLeafBalance");
					
			
					
					// for audit trail
					Common.New_Record = parser.getValue(e4, "UpdateCount");
					// Common.operatorID is also sent with the getBranchDailyStatus request. CreatedBy
					// is kept in Common.createdBy, so the logged-in operator stays the same.
					Common.createdBy = parser.getValue(e4, "CreatedBy");
				    // Common.currentDate is taken from the CreatedOn value in the reply.
				    Common.currentDate=parser.getValue(e4, "CreatedOn");

				}
			} else if (status_val.equalsIgnoreCase("2")) {
				Common.Reset_Variables();
			} else if (status_val.equalsIgnoreCase("0")) {

				showDialog(Failure);
			} else if (status_val.equalsIgnoreCase("3")) {
				Common.Reset_Variables();
				showDialog(3);
			}

		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
			this.ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			showDialog(Failure_Webservice);
		} catch (IOException e1) {
			e1.printStackTrace();
			this.ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			showDialog(Failure_Webservice);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			this.ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			showDialog(Failure_Webservice);
		}
	}
	
	/**
	 * Called by showDialog the first time an id is shown; the Activity then keeps the dialog and
	 * reuses it until removeDialog is called for that id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for any id other than Failure, Failure_Webservice and 3.
		Dialog dialog1 = null;

		switch (id) {

		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			AlertDialog.Builder Failuredialog = new AlertDialog.Builder(this);

			// The message is built from two resource strings joined by a newline; the empty OK
			// listener just lets the button close the dialog.
			dialog1 = Failuredialog
					.setTitle(getResources().getString(R.string.BDS))
					
					.setMessage(
							getResources().getString(R.string.transaction_not_allowed)+"\n "+getResources().getString(R.string.for_selected_branch)+"\n")
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create();
			break;
		case Failure_Webservice:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			AlertDialog.Builder Failure_webservice = new AlertDialog.Builder(
					this);

			// Not cancelable, so only OK closes it.
			dialog1 = Failure_webservice

			.setCancelable(false).setTitle(getResources().getString(R.string.BDS))

					.setMessage(ErrMessage + "\n")
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// removeDialog throws the cached dialog away, so the next
									// showDialog(Failure_Webservice) builds a new one with the
									// current ErrMessage instead of the old text.
									removeDialog(Failure_Webservice);
								}
							}).create();
			break;
		// Literal 3 matches the showDialog(3) call for status "3" in the parser.
		case 3:
			
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			AlertDialog.Builder Invalidsessiondialog = new AlertDialog.Builder(
					this);

			dialog1 = Invalidsessiondialog
					.setTitle(getResources().getString(R.string.BDS))
					
					.setMessage(
							getResources().getString(R.string.eng_InvalidSessionID))
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create();
			break;
		}
		
		
		
		return dialog1;
	}

	

	/**
	 * Must be executed with at least one argument, since doInBackground reads params[0]. Callbacks
	 * other than doInBackground run on the UI thread and use the activity's dialogs and
	 * ErrMessage.
	 */
	public class AsyncTask_Moblie_Modules_WebService extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate progress dialog; stored in the outer field so later callbacks can
			// dismiss it.
			progressDialog = ProgressDialog.show(BankMenu.this, getResources()
					.getString(R.string.BDS),getResources().getString(R.string.processing_please_wait), true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Starts as the argument, so if the request throws, that argument is what the task
			// returns.
			String Result = params[0];

			try {
				Log.d("Alex", "common.SessionID::in Asyntask: set="
						+ (Common.SessionID != null));

				// Sends the getBranchDailyStatus request with branch, session, operator, bank and
				// language values from Common.
				Result = HttpConnection.Get_Mobile_Module_Request(
						"getBranchDailyStatus", Common.Branch_ID,
						Common.SessionID, Common.operatorID,
						Common.Bank_ID, Common.Langauge_ID);

			} catch (IllegalStateException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (NullPointerException npe) {
				npe.printStackTrace();
				// This text is replaced in onProgressUpdate by the connection-error text before
				// the dialog is built, so the user sees that message instead.
				ErrMessage = getResources()
						.getString(R.string.please_check_network_connectivity);
				// Every caught error publishes the same marker string, which onProgressUpdate
				// checks for.
				publishProgress("Connection Error");
			} catch (ClientProtocolException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (IOException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			}

			return Result;

		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if (values[0].equalsIgnoreCase("Connection Error")) {
				// Cancelling means onPostExecute will not run for this task, so the reply is never
				// parsed after a connection error.
				AsyncTask_Moblie_Modules_WebService.this.cancel(true);
				progressDialog.dismiss();
				// ErrMessage is set before showDialog because the Failure_Webservice dialog reads
				// it when it is built.
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure_Webservice);
			}
		}

		@Override
		protected void onPostExecute(String response) {

			// Dismissed before parsing, because parsing can itself open a dialog.
			progressDialog.dismiss();
				// The parse reads Common.XML_STRING, not the response argument, so the result it
				// uses is whatever that static field holds.
				getServerData_Mobile_Modules_Response();
			if (ErrMessage.equalsIgnoreCase("")) {

				
			}
		}

	}

	
	
}
