/*
 * Lists the audit activities stored locally for the audit function in Common.SMFAuditFunctionNo,
 * and when one is tapped it fetches that activity's questions from the server before opening
 * SMFAuditQuestions. Screen setup empties the local option, deviation and deviation-answer tables,
 * so each response is written into empty tables. A tap stores the chosen activity in Common, then
 * AsyncTaskGetAuditQuestions calls the web service and getserver_Response parses the XML, fills
 * Common lists and the three tables, and moves on. The home menu runs AsyncTaskAuditProcessList
 * the same way, and its handler rebuilds Common.SmfAuditList and opens AuditList. Both tasks share
 * progressDialog and ErrMessage with onCreateDialog, which shows failures.
 */
package com.raldedex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.AuditActivityAdapter;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.SMFAuditQuestionProcess;
import com.fennotia.util.SmfAuditModule;
import com.fennotia.util.XMLParser;
import com.raldedex.database.SMFAuditActivity_Table;
import com.raldedex.database.SMFAuditQuestionOption_Table;
import com.raldedex.database.SMFQuestionDeviationAnswer_Table;
import com.raldedex.database.SMFQuestionDeviation_Table;
import com.raldedex.webservices.HttpConnectionSmfAudit;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class AuditActivityList extends MyBaseActivity {

	ListView LVauditlist;
	TextView TVheading;
	/**
	 * Backs the adapter set in loadscreenwidget, so a clicked list position indexes the same row
	 * here.
	 */
	ArrayList<SMFAuditActivity_Table> smfActivitylist=new ArrayList<SMFAuditActivity_Table>();
	ArrayList<String> Activitylist=new ArrayList<String>();
	SMFAuditActivity_Table sMFAuditActivity_Table;
	SMFAuditQuestionOption_Table sMFAuditQuestionOption;
	SMFQuestionDeviation_Table smfQuestionDeviation_Table;
	SMFQuestionDeviationAnswer_Table smfQuestionDeviationAnswer_Table;
	AsyncTaskGetAuditQuestions getAuditQuestions;
	AsyncTaskAuditProcessList ssyncTaskAuditProcessList;
	/**
	 * True when the activity table holds rows for the current audit function; it decides between
	 * showing the list and showing the no-activities text.
	 */
	Boolean checkrecord=false;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private final static int Success = 1;
	private final static int Failure = 2;
	private final static int Network_Info = 6;
	/**
	 * Created anew in each task's onPreExecute and dismissed by the response handler, or by
	 * onProgressUpdate on a connection error; both tasks write to this one field.
	 */
	private ProgressDialog progressDialog;
	private String Network_Message="";
	private Boolean isNetworkAvailable = false;
	/**
	 * Message text for the Failure dialog, set from the server's ErrMsg or from a string resource
	 * just before showDialog(Failure).
	 */
	private String ErrMessage = "";
	private String ErrMsg = "";
	/**
	 * Passed as the task parameter and kept as the result when the request throws, so a failed
	 * call yields an empty string.
	 */
	private String Server_Result = "";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Applies Common.languageID before setContentView so the inflated layout and resource
		// strings use that language.
		Common.getlanuguage(this, Common.languageID);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.group_option_form);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		// The title is the audit label followed by the selected function's name, colored white
		// across its full length.
		String myString=getResources().getString(R.string.eng_Audit)+Common.SMFAuditFunctionName;
		SpannableString spannable = new SpannableString(myString);
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(spannable);

		loadscreenwidget();
	}

	private void  loadscreenwidget(){
		LVauditlist = (ListView) findViewById(R.id.lst_grp_option);
		TVheading = (TextView) findViewById(R.id.txt_grp_opt_hd);
		TVheading.setVisibility(View.GONE);
		sMFAuditActivity_Table=new SMFAuditActivity_Table(AuditActivityList.this);
		sMFAuditQuestionOption=new SMFAuditQuestionOption_Table(AuditActivityList.this);
		smfQuestionDeviation_Table=new SMFQuestionDeviation_Table(AuditActivityList.this);
		smfQuestionDeviationAnswer_Table=new SMFQuestionDeviationAnswer_Table(AuditActivityList.this);
		// Empties the three cached question tables on every screen load, so rows inserted by
		// getserver_Response for one activity never mix with those of an earlier one; each table
		// is opened and closed around its own delete.
		smfQuestionDeviationAnswer_Table.openDataBase();
		smfQuestionDeviationAnswer_Table.delete_question_deviation_answer_detail();
		smfQuestionDeviationAnswer_Table.closeDataBase();
		smfQuestionDeviation_Table.openDataBase();
		smfQuestionDeviation_Table.delete_question_deviation_detail();
		smfQuestionDeviation_Table.closeDataBase();
		sMFAuditQuestionOption.openDataBase();
		sMFAuditQuestionOption.delete_question_option_detail();
		sMFAuditQuestionOption.closeDataBase();
		sMFAuditActivity_Table.openDataBase();
		// The activity table stays open through the check and the fetch and is closed after the
		// branch.
		checkrecord=sMFAuditActivity_Table.check_Audit_Activity_Table(Common.SMFAuditFunctionNo);

		if (checkrecord){
			smfActivitylist=sMFAuditActivity_Table.get_Audit_Activity_Table(Common.SMFAuditFunctionNo);
			Activitylist.clear();
			for(int i=0;i<smfActivitylist.size();i++){
				Activitylist.add(smfActivitylist.get(i).getAuditActivityName());
			}
			LVauditlist.setAdapter(new AuditActivityAdapter(this, smfActivitylist));

		}else{
			// With no rows, the whole content view is replaced by a bold black message, so the
			// list view found above is no longer on screen.
			TextView titleTextView = new TextView(this);
			titleTextView.setText(getResources().getString(R.string.eng_NoAuditActivityareavailable));
			titleTextView.setTextColor(Color.BLACK);
			titleTextView.setTypeface(null, Typeface.BOLD);
			setContentView(titleTextView);
		}
		sMFAuditActivity_Table.closeDataBase();

		LVauditlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									final int position, long id) {

				// Stores the tapped activity in shared Common fields read by the request and by
				// later screens. It blanks the group, center, officer, application and serial
				// fields so values from a previous activity do not carry over when the response
				// lacks an AuditActivityList element.
				Common.SMFAuditActivityNo=smfActivitylist.get(position).getAuditActivityID();
				Common.SMFAuditActivityName=smfActivitylist.get(position).getAuditActivityName();

				Common.SMFAuditGroupID="";
				Common.SMFAuditCenterName="";
				Common.SMFAuditOfficerID="";
				Common.SMFAuditOfficerName="";
				Common.SMFAuditApplicationNo="";
				Common.SMFAuditslno="";
				// Connectivity is checked at tap time; without it a toast is shown and nothing is
				// fetched.
				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
				if (isNetworkAvailable) {
					// A new task is created for each tap because an AsyncTask instance can be
					// executed only once.
					getAuditQuestions = new AsyncTaskGetAuditQuestions();
					getAuditQuestions.execute(Server_Result);
				} else {
					Toast.makeText(
							AuditActivityList.this,
							getResources().getString(
									R.string.eng_CheckNetworkConnectivity), 1)
							.show();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi=getMenuInflater();
		mi.inflate(R.menu.home_menu,menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Fetches processes, options and deviations for Common.SMFAuditActivityNo in the background
	 * and hands the reply to getserver_Response on the UI thread.
	 */
	public class AsyncTaskGetAuditQuestions extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AuditActivityList.this);
			progressDialog
					.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog
					.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			// Not cancelable, so only code closes it, either in the response handler or on a
			// connection error.
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// Starts as the passed value, Server_Result, so any caught exception leaves the result
			// unchanged.
			String Result = params[0];

			try {
				Result = HttpConnectionSmfAudit.getAuditPrcDevList_request(
						"getAuditPrcDevList", Common.OperatorID, Common.Bank_ID,
						Common.Branch_ID, Common.SessionID,
						Common.SMFAuditRefNo,Common.SMFAuditFunctionNo,Common.SMFAuditActivityNo);
			} catch (IllegalStateException e) {
				// Every caught failure type is reported the same way; publishProgress makes
				// onProgressUpdate run on the UI thread.
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			}catch (NullPointerException npe) {
				publishProgress("Connection Error");
				npe.printStackTrace();
			}catch (ClientProtocolException e) {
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
				// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so
				// getserver_Response never runs for a failed request and the dialog is closed here
				// instead.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(
						R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);

			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Parses the reply and navigates; every path through it dismisses progressDialog.
			getserver_Response(result);
			super.onPostExecute(result);

		}

	}

	@Override
	public void onBackPressed() {
		// Back opens AuditFunctionList and finishes this screen so it is not left on the back
		// stack.
		startActivity(new Intent(AuditActivityList.this, AuditFunctionList.class));
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}


	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				// The Up button behaves the same as back.
				startActivity(new Intent(AuditActivityList.this, AuditFunctionList.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				return true;
			case R.id.menu_home:
				// With a connection the audit list is fetched again before AuditList opens;
				// without one, AuditList opens without a refresh.
				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
				if (isNetworkAvailable) {
					// A fresh task per selection, since an AsyncTask runs at most once.
					ssyncTaskAuditProcessList = new AsyncTaskAuditProcessList();
					ssyncTaskAuditProcessList.execute(Server_Result);
				} else {
					Intent go_back=new Intent(getApplicationContext(),AuditList.class);
					startActivity(go_back);
					finish();
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
				}


		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Reads the XML held in Common.XML_STRING, checks the Response status and on success fills
	 * Common and the three local tables before opening the questions screen.
	 */
	private void getserver_Response(String response) {
		String status_val = "";
		try {
			XMLParser parser = new XMLParser();
			// the response body is read from Common.XML_STRING
			Document doc = parser.getDomElement(Common.XML_STRING); // getting DOM
			// element
			NodeList n = doc.getElementsByTagName("Response");
			String errmessage = "";
			// When several Response elements exist, the last one's Status and ErrMsg win; with
			// none, status_val stays empty and the failure branch runs with ErrMessage unchanged.
			for (int i = 0; i < n.getLength(); i++) {

				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net", "Status:::::"
						+ parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}

			// Only status "1" counts as success; a status of "0" or an empty one shows the Failure
			// dialog with the server's ErrMsg.
			if (status_val.equalsIgnoreCase("1")) {
				// Cleared first so process rows from an earlier activity are replaced rather than
				// appended to.
				Common.sMFAuditQuestionProcessList.clear();
				NodeList auditProcessNodeList = doc.getElementsByTagName("AuditProcess");

				for (int i = 0; i < auditProcessNodeList.getLength(); i++) {

					Element e = (Element) auditProcessNodeList.item(i);
					String AuditProcessID = parser.getValue(e, "AuditProcessID");
					String AuditProcessName = parser.getValue(e, "AuditProcessName");
					String AuditOptionID = parser.getValue(e, "AuditOptionID");
					String AuditDoneValueID = parser.getValue(e, "AuditDoneValueID");
					String AuditDoneValue = parser.getValue(e, "AuditDoneValue");
					String UpdateCount = parser.getValue(e, "UpdateCount");
					String MaxScore = parser.getValue(e, "MaxScore");
					String ActivitySlNo = parser.getValue(e, "ActivitySlNo");
					// One SMFAuditQuestionProcess is added per AuditProcess element, in document
					// order.
					Common.sMFAuditQuestionProcessList
							.add(new SMFAuditQuestionProcess(AuditProcessID,
									AuditProcessName, AuditOptionID,
									AuditDoneValueID, AuditDoneValue,
									UpdateCount, MaxScore, ActivitySlNo));
				}
				NodeList auditActivityListNodeList = doc.getElementsByTagName("AuditActivityList");

				// These are single shared values, so if several AuditActivityList elements occur,
				// the last one's values are kept.
				for (int i = 0; i < auditActivityListNodeList.getLength(); i++) {
					Element e = (Element) auditActivityListNodeList.item(i);
					Common.SMFAuditCenterName = parser.getValue(e,
							"CenterName");
					Common.SMFAuditGroupID = parser.getValue(e, "GroupID");
					Common.SMFAuditApplicationNo = parser.getValue(e,
							"ApplicationFileNo");
					Common.SMFAuditOfficerID = parser.getValue(e,
							"OfficerID");
					Common.SMFAuditslno = parser.getValue(e,
							"ActivitySlNo");
					Common.SMFAuditOfficerName = parser.getValue(e,
							"OfficerName");
				}
				// Option rows go into the table emptied in loadscreenwidget; the table is open
				// only for this loop.
				sMFAuditQuestionOption.openDataBase();
				NodeList optionListNodeList = doc.getElementsByTagName("OptionList");

				for (int i = 0; i < optionListNodeList.getLength(); i++) {

					Element e = (Element) optionListNodeList.item(i);
					String AuditOptionID = parser.getValue(e, "AuditOptionID");
					String SubCodeID = parser.getValue(e, "SubCodeID");
					String Description = parser.getValue(e, "Description");
					String Score = parser.getValue(e, "Score");
					String IsDefault   = parser.getValue(e, "IsDefault");
					String IsDeviationAllowed = parser.getValue(e, "IsDeviationAllowed");

					sMFAuditQuestionOption.Insert_INTO_question_option_TABLE(new SMFAuditQuestionOption_Table(AuditOptionID,
							SubCodeID, Description, Score, IsDefault ,IsDeviationAllowed));
				}
				sMFAuditQuestionOption.closeDataBase();

				smfQuestionDeviation_Table.openDataBase();
				NodeList deviationListNodeList = doc.getElementsByTagName("DeviationList");

				for (int i = 0; i < deviationListNodeList.getLength(); i++) {

					// Each DeviationList element becomes one deviation row tied to its
					// AuditProcessID.
					Element e = (Element) deviationListNodeList.item(i);
					String AuditProcessID1 = parser.getValue(e, "AuditProcessID");
					String SubCodeID = parser.getValue(e, "SubCodeID");
					String Description = parser.getValue(e, "Description");

					smfQuestionDeviation_Table.Insert_INTO_question_option_TABLE(new SMFQuestionDeviation_Table(SubCodeID,
							Description, AuditProcessID1));
				}
				smfQuestionDeviation_Table.closeDataBase();
				smfQuestionDeviationAnswer_Table.openDataBase();
				NodeList auditDeviationNodeList = doc.getElementsByTagName("AuditDeviation");

				for (int i = 0; i < auditDeviationNodeList.getLength(); i++) {

					// Each AuditDeviation element stores one AuditProcessID and
					// AuditDoneDeviationID pair.
					Element e = (Element) auditDeviationNodeList.item(i);
					String AuditProcessID1 = parser.getValue(e, "AuditProcessID");
					String AuditDoneDeviationID1 = parser.getValue(e, "AuditDoneDeviationID");
					smfQuestionDeviationAnswer_Table
							.Insert_INTO_question_deviation_answer_TABLE(new SMFQuestionDeviationAnswer_Table(
									AuditProcessID1, AuditDoneDeviationID1));
				}
				smfQuestionDeviationAnswer_Table.closeDataBase();
				// Dismissed before SMFAuditQuestions starts; finish() removes this list from the
				// back stack.
				progressDialog.dismiss();
				Intent intent = new Intent(AuditActivityList.this, SMFAuditQuestions.class);
				startActivity(intent);
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :"
						+ ErrMsg);
				// ErrMessage already holds the server's ErrMsg from the status loop.
				showDialog(Failure);
			}
		} catch (NullPointerException npe) {
			// A null document or a missing node ends up here; the progress dialog is closed and
			// the failure dialog is shown.
			npe.printStackTrace();
			// Replaces any server message with the generic invalid-response text.
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);

		}
	}
	/**
	 * Builds a dialog the first time showDialog is called with an id. Every positive button calls
	 * removeDialog, so the next showDialog builds a new dialog that picks up the current
	 * ErrMessage or Network_Message instead of reusing a cached one.
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {

		Dialog dialog = null;
		switch (id) {
			case Success:
				Log.d("check.2.Dialog..", "IN Dialog Interface");
				dialog =	new AlertDialog.Builder(AuditActivityList.this)
						.setTitle(
								getResources().getString(R.string.eng_BankersRealmNet))
						.setMessage(getResources().getString(R.string.eng_Successful)+ "\n\n")
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
														int whichButton) {
										removeDialog(Success);
									}
								}).create();
				break;
			case Failure:
				Log.d("check.2.Dialog..", "IN Dialog Interface111");
				dialog =	new AlertDialog.Builder(AuditActivityList.this)
						.setTitle(
								getResources().getString(R.string.eng_BankersRealmNet))
						.setMessage(ErrMessage).setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
														int whichButton) {

										// Session errors are detected by comparing the message
										// with Common's session strings; in that case the login
										// form is started, and this activity is not finished here.
										if (ErrMessage
												.equalsIgnoreCase(Common.Session_Expired)
												|| ErrMessage
												.equalsIgnoreCase(Common.InvalidSession_ID)) {
											Intent intent = new Intent(
													getApplicationContext(),
													Login_Home_Form.class);
											startActivity(intent);
										}
										removeDialog(Failure);
									}
								}).create();
				break;
			case Network_Info:
				Log.d("check.2.Dialog..", "IN Dialog Interface");
				dialog =	new AlertDialog.Builder(AuditActivityList.this)
						.setTitle(
								getResources().getString(R.string.eng_BankersRealmNet))
						.setMessage(Network_Message).setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
														int whichButton) {
										removeDialog(Network_Info);
									}
								}).create();
				break;
			default:
				// Any other id gives null.
				dialog = null;
		}
		return dialog;
	}
	/**
	 * Fetches the full audit list for Common.RaldeDex_Process_SubModuleID; its flow matches
	 * AsyncTaskGetAuditQuestions but ends in getServerData1_Response.
	 */
	public class AsyncTaskAuditProcessList extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AuditActivityList.this);
			progressDialog
					.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog
					.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// Keeps the passed empty string as the result if the request throws.
			String Result = params[0];

			try {
				Result = HttpConnectionSmfAudit.get_auditlist_request(
						"getAuditList", Common.OperatorID, Common.Bank_ID,
						Common.Branch_ID, Common.SessionID,
						Common.RaldeDex_Process_SubModuleID,"","","","");
			} catch (IllegalStateException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			}catch (NullPointerException npe) {
				publishProgress("Connection Error");
				npe.printStackTrace();
			}catch (ClientProtocolException e) {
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
				// As in the other task, cancelling skips onPostExecute, so getServerData1_Response
				// does not run after a connection error.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(
						R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);

			}
		}

		@Override
		protected void onPostExecute(String result) {
			getServerData1_Response(result);
			super.onPostExecute(result);

		}

	}
	/**
	 * Uses the same status check as getserver_Response; on success it rebuilds Common.SmfAuditList
	 * from the AuditDetails elements and opens AuditList.
	 */
	private void getServerData1_Response(String response) {
		String status_val = "";
		try {
			XMLParser parser = new XMLParser();
			// the response body is read from Common.XML_STRING
			Document doc = parser.getDomElement(Common.XML_STRING); // getting DOM
			// element
			NodeList n = doc.getElementsByTagName("Response");
			String errmessage = "";
			for (int i = 0; i < n.getLength(); i++) {

				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net", "Status:::::"
						+ parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}

			if (status_val.equalsIgnoreCase("1")) {
				// Cleared so the rebuilt list holds only this response's audits.
				Common.SmfAuditList.clear();
				NodeList auditDetailsNodeList = doc.getElementsByTagName("AuditDetails");

				for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {

					Element e = (Element) auditDetailsNodeList.item(i);
					String OurBranchID = parser.getValue(e, "OurBranchID");
					String BranchName = parser.getValue(e, "BranchName");
					String AuditRefNo = parser.getValue(e, "AuditRefNo");
					String AuditDate = parser.getValue(e, "AuditDate");
					// Dates equal to Common.NULL_DATE are stored unchanged; all other dates pass
					// through Common.Convert_WorkingDate.
					if (!AuditDate.equalsIgnoreCase(Common.NULL_DATE)) {
						AuditDate = Common.Convert_WorkingDate(AuditDate);
					}
					String AuditDoneID = parser.getValue(e, "AuditDoneID");
					String AuditDoneBy = parser.getValue(e, "AuditDoneBy");
					String AuditStatusID = parser.getValue(e, "AuditStatusID");
					String AuditStatus = parser.getValue(e, "AuditStatus");
					String ActionStatusID = parser.getValue(e, "ActionStatusID");
					String ActionStatus = parser.getValue(e, "ActionStatus");
					String Score = parser.getValue(e, "Score");
					String MaxScore = parser.getValue(e, "MaxScore");
					String Percentage = parser.getValue(e, "Percentage");
					String RatingID = parser.getValue(e, "RatingID");
					String Rating = parser.getValue(e, "Rating");
					String UpdateCount = parser.getValue(e, "UpdateCount");
					String IsEdit = parser.getValue(e, "IsEdit");
					String Remarks = parser.getValue(e, "Remarks");
					String AuditCategory = parser.getValue(e, "AuditCategory");
					String AuditCategoryID = parser.getValue(e, "AuditCategoryID");
					// Argument order differs from parse order: ActionStatusID and ActionStatus
					// come after IsEdit, and AuditCategoryID comes before AuditCategory.
					Common.SmfAuditList.add(new SmfAuditModule(OurBranchID,
							BranchName, AuditRefNo, AuditDate, AuditDoneID,
							AuditDoneBy, AuditStatusID, AuditStatus, Score,
							MaxScore, Percentage, RatingID, Rating,
							UpdateCount, IsEdit, ActionStatusID, ActionStatus, Remarks, AuditCategoryID,
							AuditCategory));
				}
				progressDialog.dismiss();

				// AuditList is started without finish(), so this activity stays on the back stack
				// beneath it.
				Intent go_back = new Intent(getApplicationContext(),AuditList.class);
				startActivity(go_back);
			} else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :"
						+ ErrMsg);
				showDialog(Failure);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			// The generic invalid-response text replaces any server message before the Failure
			// dialog is shown.
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);

		}
	}

}
