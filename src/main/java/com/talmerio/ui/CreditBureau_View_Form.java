/*
 * Shows the credit bureau summary of the current member and, on request, fetches a report link
 * from the server and opens it in another screen. onCreate fills six text views from the shared
 * CPV_Common.cb_arraylist and keeps that entry's reference number in CBRefNo, which the report
 * request later sends. The report menu item runs AsyncCreditBureau_Report off the UI thread. When
 * it finishes, getServerData_Response parses the XML held in Common.XML_STRING and either starts
 * CreditBureauReport or shows the Failure dialog. Each error path writes its text into ErrMessage
 * before calling showDialog, and onPrepareDialog copies that text into the reused dialog.
 */
package com.talmerio.ui;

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
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.talmerio.util.CPV_Common;
import com.talmerio.webservices.HttpConnectionCPV;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XMLParser;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

@SuppressWarnings("deprecation")
public class CreditBureau_View_Form extends MyBaseActivity {

	private TextView mTextView_Header, mTextView_CBEnquiryStatus, mTextView_CBDecision,
	mTextView_CBOverriden, mTextView_CBOverridenBy, mTextView_CBOverridenOn;
	private ProgressDialog progressDialog;
	/**
	 * Id of the single managed dialog; onCreateDialog, onPrepareDialog and removeDialog all key on
	 * it.
	 */
	private static final int Failure = 1;

	/**
	 * Text shown by the Failure dialog and compared against the session-error strings when OK is
	 * pressed, so it must be set before each showDialog call.
	 */
	private String ErrMessage 	=	"";
	/**
	 * Reference number sent with the report request; it stays empty when cb_arraylist is empty.
	 */
	private String CBRefNo 		= 	"";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(this, Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.creditbureau_view_form);
		SetActionBar();
		loadScreenWidgets();

		if(CPV_Common.cb_arraylist.size() > 0) {
			// Each pass overwrites the same views and CBRefNo, so with three entries the screen
			// and the later report request use the third; an empty list leaves the layout's
			// default texts and an empty CBRefNo.
			for(int index = 0; index < CPV_Common.cb_arraylist.size(); index++) {
				
				mTextView_Header.setText(CPV_Common.currentMemberName);
				mTextView_CBEnquiryStatus.setText(CPV_Common.cb_arraylist.get(index).getCBEnquiryStatus());
				mTextView_CBDecision.setText(CPV_Common.cb_arraylist.get(index).getCBDecision());
				mTextView_CBOverriden.setText(CPV_Common.cb_arraylist.get(index).getCBOverriden());
				mTextView_CBOverridenBy.setText(CPV_Common.cb_arraylist.get(index).getCBOverridenBy());
				mTextView_CBOverridenOn.setText(CPV_Common.cb_arraylist.get(index).getCBOverridenOn());
				CBRefNo = CPV_Common.cb_arraylist.get(index).getCBRefNo();

				Log.d("Br.Net", "currentMemberName :::: " + CPV_Common.currentMemberName);
				Log.d("Br.Net", "CBEnquiryStatus :::::: " + CPV_Common.cb_arraylist.get(index).getCBEnquiryStatus());
				Log.d("Br.Net", "CBDecision  :::::::::: " + CPV_Common.cb_arraylist.get(index).getCBDecision());
				Log.d("Br.Net", "CBOverriden :::::::::: " + CPV_Common.cb_arraylist.get(index).getCBOverriden());
				Log.d("Br.Net", "CBOverridenBy() :::::: " + CPV_Common.cb_arraylist.get(index).getCBOverridenBy());
				Log.d("Br.Net", "CBOverridenOn() :::::: " + CPV_Common.cb_arraylist.get(index).getCBOverridenOn());
				Log.d("Br.Net", "CBRefNo() :::::::::::: " + CPV_Common.cb_arraylist.get(index).getCBRefNo());

			}
		}

	}



	/**
	 * Must run after setContentView, since findViewById searches the inflated layout and
	 * onCreate's loop dereferences these fields right after.
	 */
	private void loadScreenWidgets() {

		mTextView_Header 	 		= 	(TextView)findViewById(R.id.TVCBView_Header);
		mTextView_CBEnquiryStatus	=	(TextView)findViewById(R.id.TVCBEnquiryStatus);
		mTextView_CBDecision		=	(TextView)findViewById(R.id.TVCBDecicion);
		mTextView_CBOverriden		=	(TextView)findViewById(R.id.TVCBRuleOverriden);
		mTextView_CBOverridenBy		=	(TextView)findViewById(R.id.TVCBRuleOverridenby);
		mTextView_CBOverridenOn		=	(TextView)findViewById(R.id.TVCBRuleOverridenon);

	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.credit_bureau_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			Intent intentDedupeSearch = new Intent(getApplicationContext(), CPV_MainMenu_List_Form.class);
			startActivity(intentDedupeSearch);
			break;

		case R.id.menu_cbReportView:
			Log.d("Br.Net", "Credit Bureau Report:::");
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			Boolean isNetworkAvailable = cd.isConnectingToInternet();
			// Without a connection no task is started and only a toast is shown.
			if(isNetworkAvailable){
				AsyncCreditBureau_Report mAsyncCreditBureau_Report = new AsyncCreditBureau_Report ();
				// This empty string becomes params[0], which doInBackground returns unchanged if
				// the request throws.
				String server_Result = "";
				mAsyncCreditBureau_Report.execute(server_Result);
			} else {
				Toast.makeText(this, R.string.please_check_network_connectivity , Toast.LENGTH_LONG).show();
			}

			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}






	/**
	 * Runs the report request on a worker thread while a non-cancelable progress dialog blocks the
	 * screen; the dialog sits in an outer field so getServerData_Response can dismiss it too.
	 */
	private class AsyncCreditBureau_Report extends AsyncTask<String, String,String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(CreditBureau_View_Form.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			String Result = params[0];
			try {
				// Sends the method name together with the application, bank, branch, file, member,
				// session, operator and CBRefNo values read from Common and CPV_Common.
				Result 		 				=  HttpConnectionCPV.get_GLOS_CPV_CreditBureauReport("getGLOSCBRespRep", Common.AppID, Common.Bank_ID, Common.Branch_ID, CPV_Common.currentApplicationfileno, CPV_Common.currentMemberID, Common.SessionID, Common.OperatorID,CBRefNo);
			} catch (IllegalStateException | XmlPullParserException | NullPointerException
					| IOException e) {
				e.printStackTrace();
				// publishProgress hands the marker to onProgressUpdate on the UI thread, where
				// dialogs can be shown.
				publishProgress("Connection Error");
			}
			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if (values[0].equalsIgnoreCase("Connection Error")) {
				// Cancelling makes AsyncTask skip onPostExecute, so the response parser doesn't
				// run after a connection failure and only this dialog appears.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Reached only when the task was not cancelled.
			progressDialog.dismiss();
			getServerData_Response();
			super.onPostExecute(result);
		}
	}




	/**
	 * Reads Common.XML_STRING rather than the task's return value. Status comes from the last
	 * Response element: 1 expects a report URL, 3 carries a list of bureau errors, and any other
	 * value shows the server's ErrMsg.
	 */
	public void getServerData_Response() {

		try {
			String status_val = "";
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList responses = doc.getElementsByTagName("Response");

			// With several Response elements, status_val and ErrMessage end up holding the last
			// one's values; with none, status_val stays empty and the final else branch runs.
			for (int index = 0; index < responses.getLength(); index++) {
				Element mElement = (Element) responses.item(index);
				status_val = parser.getValue(mElement, "Status");
				String errmessage = parser.getValue(mElement, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net", "Status:::::"  		   + parser.getValue(mElement, "Status"));
				Log.d("Br.Net", "ErrMsg:::"  		  + parser.getValue(mElement, "ErrMsg"));
			}


			if(status_val.equalsIgnoreCase("1")) {
				// Cleared first so a URL left from an earlier call can't open the report when this
				// response carries none.
				CPV_Common.CBurl			=	"";
				NodeList details = doc.getElementsByTagName("CBResponseDetails");

				// When several detail elements exist, the last one's WebViewURL is the one kept.
				for (int index = 0; index < details.getLength(); index++) {
					Element mElement = (Element) details.item(index);
					CPV_Common.CBurl = parser.getValue(mElement, "WebViewURL");
				}

				progressDialog.dismiss();
				// An empty URL, including when no CBResponseDetails element exists, is reported as
				// no details found instead of opening the report screen.
				if(CPV_Common.CBurl.equalsIgnoreCase("")) {
					ErrMessage = getResources().getString(R.string.No_details_found);
					showDialog(Failure);
				} else {
					Intent intentCBReport = new Intent(getApplicationContext(),CreditBureauReport.class);
					startActivity(intentCBReport);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}


			} else if(status_val.equalsIgnoreCase("3")) {

				NodeList details = doc.getElementsByTagName("CBResponseDetails");
				for (int index = 0; index < details.getLength(); index++) {
					Element mElement = (Element) details.item(index);

					String SlNo 				= 	 parser.getValue(mElement, "SlNo");
					String ErrorCode 			=	 parser.getValue(mElement, "ErrorCode");
					String ErrorDescription 	=	 parser.getValue(mElement, "ErrorDescription");
					// For SlNo 2, ErrorCode E12 and ErrorDescription Bad input the message reads
					// "2. E12 - Bad input"; onPrepareDialog puts each new text into the dialog on
					// every showDialog call.
					ErrMessage = SlNo + ". " + ErrorCode + " - " + ErrorDescription;
					showDialog(Failure);
				}
				progressDialog.dismiss();

			} else {
				// ErrMessage here still holds the ErrMsg text taken in the Response loop.
				showDialog(Failure);
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :" +ErrMessage);
			}
		} catch (Exception e) {
			// Any exception while parsing or reading nodes ends in the generic no-details dialog.
			e.printStackTrace();
			ErrMessage = getResources().getString(R.string.No_details_found);
			showDialog(Failure);
		}
	}


	/**
	 * The Activity caches the dialog built here per id until removeDialog, so the message set here
	 * only covers the first showing; onPrepareDialog covers later ones.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			AlertDialog Dialog = new AlertDialog.Builder(CreditBureau_View_Form.this)
			.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
			.setMessage(ErrMessage)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Session-expiry messages send the user back to the login screen; any other
					// message just closes the dialog.
					if(ErrMessage.equalsIgnoreCase(Common.Session_Expired)|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)){
						Intent intent1 = new Intent(getApplicationContext(),Login_Home_Form.class);
						startActivity(intent1);
					}
					// Dropping the cached dialog makes the next showDialog(Failure) build a fresh
					// one.
					removeDialog(Failure);
				}
			}).create();
			dialog = Dialog;
			break;

		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Needed because a cached dialog still carries the message it was created with.
		if (id == Failure) {
			((AlertDialog) dialog).setMessage(ErrMessage);
		}
	}

	private void SetActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		String myString =getResources().getString(R.string.eng_CBView);
		SpannableString SStext 	= 	new SpannableString(myString);
		// The span runs from index 0 to the string's length, so the whole title renders white.
		SStext.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(SStext);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Opens the main menu list after the default back handling.
		Intent intentDedupeSearch = new Intent(getApplicationContext(), CPV_MainMenu_List_Form.class);
		startActivity(intentDedupeSearch);
	}

}
