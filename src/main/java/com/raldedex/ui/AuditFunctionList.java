/*
 * Shows the functions of the audit in Common.SMFAuditRefNo, each with a count of its completed
 * activities read from the local function and activity tables, and moves the user on to the next
 * screen. onCreate styles the action bar and calls loadscreenwidget, which fills the list and
 * wires the list, buttons, back key and menu. Each network action runs one of four AsyncTask inner
 * classes: a server call in the background, then a response method on the UI thread that parses
 * Common.XML_STRING, refills Common lists or local tables, and starts the next activity. The tasks
 * share one progressDialog, and ErrMessage must be set before showDialog(Failure).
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.AuditFunctionAdapter;
import com.fennotia.util.AuditNegativeKeyFindingModel;
import com.fennotia.util.AuditPositiveKeyFindingModel;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.SMFAuditDetails;
import com.fennotia.util.SmfAuditModule;
import com.fennotia.util.XMLParser;
import com.raldedex.database.SMFAuditActivity_Table;
import com.raldedex.database.SMFAuditDetail_Deviation_Table;
import com.raldedex.database.SMFAuditDetails_Process_Table;
import com.raldedex.database.SMFAuditFunction_Table;
import com.raldedex.webservices.HttpConnectionSmfAudit;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class AuditFunctionList extends MyBaseActivity {

	/**
	 * One dialog shared by all four tasks: each onPreExecute creates and shows a new one, and the
	 * matching response method or onProgressUpdate dismisses it.
	 */
	private ProgressDialog progressDialog;
	

	/**
	 * Layout widget
	 * **/
	ListView LVauditlist;
	/**
	 * Both buttons send Common.SMFAuditRefNo to the server, so they are disabled in
	 * loadscreenwidget when that number is empty.
	 */
	Button BTkeyfinding,BTsubmit;
	
	/**
	 * Class Initialization
	 * **/

	AsyncTaskAuditDelete asyncTaskAuditDelete ;
	/**
	 * Started from the back key and from the action bar home item to reload the audit list before
	 * AuditList opens.
	 */
	AsyncTaskAuditProcessList ssyncTaskAuditProcessList;
	AsyncTaskGetKeyFinding getKeyFinding;
	AsyncTaskGetAuditDetails getAuditDetails;
	
	

	
	/**
	 * Table Model Initialization
	 * **/
	ArrayList<SMFAuditFunction_Table> smfFunctionlist = new ArrayList<SMFAuditFunction_Table>();
	/**
	 * Reused for each function in the loop in loadscreenwidget; it holds only the last function's
	 * activities afterwards.
	 */
	ArrayList<SMFAuditActivity_Table> smfactivitylist = new ArrayList<SMFAuditActivity_Table>();
	/**
	 * Parallel to Activitydonelist and to smfFunctionlist: index i in each describes the same
	 * function, which lets the item click listener map a list position back to smfFunctionlist.
	 */
	ArrayList<String> Functionlist = new ArrayList<String>();
	ArrayList<String> Activitydonelist = new ArrayList<String>();
	
	
	/**
	 * Table Initialization
	 * **/
	SMFAuditFunction_Table sMFAuditFunction_Table;
	SMFAuditActivity_Table smfAuditActivity_Table;
	SMFAuditDetails_Process_Table smfAuditDetails_Process_Table;
	SMFAuditDetail_Deviation_Table smfAuditDetail_Deviation_Table;
	

	/**
	 * Common Function
	 * **/
	Boolean checkrecord = false;
	/**
	 * Working values for loadscreenwidget; count is reset to 0 before each function's activities
	 * are tallied.
	 */
	Boolean checkactivityrecord = false;
	int count = 0;

	/**
	 * Server Initialization
	 * **/
	private static final int Success = 1;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog; Success and Network_Info are
	 * never shown by this class.
	 */
	private static final int Failure = 2;
	private static final int Network_Info = 6;
	/**
	 * Message for the Network_Info dialog; nothing in this class assigns it, so that dialog would
	 * show the empty default.
	 */
	private String Network_Message = "";
	/**
	 * Refreshed from ConnectionDetector right before every network action, so it reflects the
	 * moment of the tap.
	 */
	private Boolean isNetworkAvailable = false;
	/**
	 * ErrMessage is the text the Failure dialog shows; it is filled from the server's ErrMsg tag
	 * or from a string resource before each showDialog(Failure).
	 */
	private String ErrMessage = "",ErrMsg="";
	/**
	 * Passed to every task's execute; doInBackground starts its result from it, so a task whose
	 * request throws returns this empty value.
	 */
	private String Server_Result = "";




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * Get Language value
		 * **/
		Common.getlanuguage(AuditFunctionList.this,
				Common.languageID);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.auditfunctionlist);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.Title_Color)));

		// The title is wrapped in a span to force white text on the Title_Color action bar
		// background.
		String myString = getResources().getString(R.string.eng_AuditFunction);

		SpannableString spannable = new SpannableString(myString);
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				myString.length(), 0);
		getSupportActionBar().setTitle(spannable);

		loadscreenwidget();

	}

	private void loadscreenwidget() {
		LVauditlist = (ListView) findViewById(R.id.auditfunctionLV);
		BTkeyfinding = (Button) findViewById(R.id.auditfunctionkeyfindingBT);
		BTsubmit = (Button) findViewById(R.id.auditfunctionsubmitBT);
		
		// With no audit reference number there is nothing to fetch details or key findings for, so
		// both buttons are turned off.
		if (Common.SMFAuditRefNo.equalsIgnoreCase("")) {
			BTkeyfinding.setEnabled(false);
			BTsubmit.setEnabled(false);
		}
		
		
		sMFAuditFunction_Table = new SMFAuditFunction_Table(AuditFunctionList.this);
		smfAuditDetails_Process_Table = new SMFAuditDetails_Process_Table(AuditFunctionList.this);
		smfAuditDetail_Deviation_Table = new SMFAuditDetail_Deviation_Table(AuditFunctionList.this);
		smfAuditActivity_Table = new SMFAuditActivity_Table(AuditFunctionList.this);
		
		
		// The process and deviation tables are emptied each time this screen loads;
		// getserver_Response refills them from the server before AuditDetailCompleted opens.
		smfAuditDetails_Process_Table.openDataBase();
		smfAuditDetails_Process_Table.delete_Process_Table();
		smfAuditDetails_Process_Table.closeDataBase();
		
		smfAuditDetail_Deviation_Table.openDataBase();
		smfAuditDetail_Deviation_Table.delete_question_deviation_detail();
		smfAuditDetail_Deviation_Table.closeDataBase();
		
		// Both tables stay open for the whole loop below and are closed together after the
		// if/else, on either branch.
		sMFAuditFunction_Table.openDataBase();
		smfAuditActivity_Table.openDataBase();
		
		checkrecord = sMFAuditFunction_Table.check_Audit_Function_Table();
		if (checkrecord) {
			smfFunctionlist = sMFAuditFunction_Table.get_Audit_Function_Table();
			Functionlist.clear();
			// For each function, activity rows whose status equals "true" (any case) are counted;
			// e.g. rows true, false, TRUE give a count of 2 out of 3.
			for (int i = 0; i < smfFunctionlist.size(); i++) {
				checkactivityrecord = smfAuditActivity_Table
						.check_Audit_Activity_Table(smfFunctionlist.get(i).getAuditFunctionID());
				if (checkactivityrecord) {
					count = 0;
					smfactivitylist = smfAuditActivity_Table
							.get_Audit_Activity_Table(smfFunctionlist.get(i).getAuditFunctionID());
					for (int j = 0; j < smfactivitylist.size(); j++) {
						if (smfactivitylist.get(j).getAuditActivityStatus().equalsIgnoreCase("true")) {
							count++;
						}
					}
					// Activitydonelist and Functionlist both get one entry for every function; a
					// function without activity rows gets an empty status. With 3 of 5 activities whose
					// status is "true", the entry is "3" + eng_of + "5 Completed".
					Functionlist.add(smfFunctionlist.get(i).getAuditFunctionName());
					Activitydonelist.add(String.valueOf(count)+getResources().getString(R.string.eng_of)+smfactivitylist.size()+" Completed");
				} else {
					Functionlist.add(smfFunctionlist.get(i).getAuditFunctionName());
					Activitydonelist.add("");
				}
			}
			
			LVauditlist.setAdapter(new AuditFunctionAdapter(AuditFunctionList.this, Functionlist,Activitydonelist));
		} else {
			TextView titleTextView = new TextView(AuditFunctionList.this);
			titleTextView.setText(getResources().getString(R.string.eng_NoAuditFunctionareavailable));
			titleTextView.setTextColor(Color.BLACK);
			titleTextView.setTypeface(null, Typeface.BOLD);
			setContentView(titleTextView);
		}
		
		smfAuditActivity_Table.closeDataBase();
		sMFAuditFunction_Table.closeDataBase();
		
		// The tapped position indexes smfFunctionlist directly, which holds because the adapter
		// lists were built one entry per function in the same order.
		LVauditlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The chosen function's id and name go into Common fields for the next screen, and
				// this activity is finished so it is not left on the back stack.
				Common.SMFAuditFunctionNo = smfFunctionlist.get(position).getAuditFunctionID();
				Common.SMFAuditFunctionName = smfFunctionlist.get(position).getAuditFunctionName();
				
				Intent i1 = new Intent(AuditFunctionList.this,AuditActivityList.class);
				startActivity(i1);
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
					
			}
		});
		
		
		// Submit fetches the audit details from the server; on success getserver_Response stores
		// them and opens AuditDetailCompleted.
		BTsubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				(isNetworkAvailable) = cd.isConnectingToInternet();
				if (isNetworkAvailable)
				{
					getAuditDetails = new AsyncTaskGetAuditDetails();					
					getAuditDetails.execute(Server_Result);
				}
				else
				{
					Toast.makeText(AuditFunctionList.this,(getResources().getString(R.string.eng_CheckNetworkConnectivity)), Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Key finding fetches the positive and negative key findings; on success
		// getkeyfinding_Response opens KeyFindingList.
		BTkeyfinding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				(isNetworkAvailable) = cd.isConnectingToInternet();
				if (isNetworkAvailable)
				{
					getKeyFinding = new AsyncTaskGetKeyFinding();				
					getKeyFinding.execute(Server_Result);
				}
				else
				{
					Toast.makeText(AuditFunctionList.this,(getResources().getString(R.string.eng_CheckNetworkConnectivity)), Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		(isNetworkAvailable) = cd.isConnectingToInternet();
		if (isNetworkAvailable) {
			ssyncTaskAuditProcessList = new AsyncTaskAuditProcessList();
			ssyncTaskAuditProcessList.execute(Server_Result);
		} else {
			startActivity(new Intent(AuditFunctionList.this,
					AuditList.class));
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The delete item appears only when Common.SMFAuditEdit is not "false" and the audit
		// status is not "COMP"; e.g. edit "true" with status "COMP" shows no delete item.
		if(!Common.SMFAuditEdit.equalsIgnoreCase("false") && !Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
			getMenuInflater().inflate(R.menu.delete_menu, menu);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		if(!Common.SMFAuditEdit.equalsIgnoreCase("false") && Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {

		}

		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// Same online and offline behaviour as onBackPressed.
		case android.R.id.home:

			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			(isNetworkAvailable) = cd.isConnectingToInternet();
			if (isNetworkAvailable) {
				ssyncTaskAuditProcessList = new AsyncTaskAuditProcessList();
				ssyncTaskAuditProcessList.execute(Server_Result);
			} else {
				startActivity(new Intent(AuditFunctionList.this,
						AuditList.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			

			}

			break;
			
			case R.id.menu_delete:
				// A "false" delete permission shows the no-permission text through the Failure
				// dialog instead of asking for confirmation.
				if (Common.allowdelete.equalsIgnoreCase("false")) {

					ErrMessage = getResources().getString(
							R.string.eng_NoPermission);
					showDialog(Failure);

				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AuditFunctionList.this);

					builder.setTitle(getResources().getString(R.string.eng_AuditProcess));

					builder.setMessage("\n" + getResources().getString(R.string.eng_DoYouWanttoDeleteAudit)
							+ "\n");
					// Yes checks the network again at the moment of confirming and, if connected,
					// sends the delete request for Common.SMFAuditRefNo; No only closes the
					// dialog.
					builder.setPositiveButton(getResources().getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									ConnectionDetector cd = new ConnectionDetector(
											getApplicationContext());
									(isNetworkAvailable) = cd
											.isConnectingToInternet();
									if (isNetworkAvailable) {

										asyncTaskAuditDelete = new AsyncTaskAuditDelete();
										asyncTaskAuditDelete
												.execute(Server_Result);

									} else {
										Toast.makeText(
												AuditFunctionList.this,
												getResources()
														.getString(
																R.string.eng_CheckNetworkConnectivity),
												Toast.LENGTH_LONG).show();
									}
								}
							});
					builder.setNegativeButton(getResources().getString(R.string.no),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});

					builder.show();

				}

				

				break;

		default:
			return super.onOptionsItemSelected(item);
			}
		
		return true;
	}
	
	
	
	/**
	 * Get Response from Server
	 */
	private void getserver_Response(String result) {
		String status_val = "";
		
		String AuditFunctionID,AuditFunction,AuditActivityID,AuditActivity,Score,MaxScore,ApplicationFileNo,CenterName,CenterID,OfficerID,OfficerName;

		try {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");

			for (int i = 0; i < n.getLength(); i++) {

				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				// ErrMessage takes the server's ErrMsg here so that the Failure dialog in the else
				// branch shows the server's own text.
				ErrMessage = parser.getValue(e, "ErrMsg");

				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));

			}

			if (status_val.equalsIgnoreCase("1")) {

				Common.AuditDetailList.clear();
				
				NodeList auditDetailsNodeList = doc.getElementsByTagName("AuditDetails");
				
				for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {
					
					Element e = (Element) auditDetailsNodeList.item(i);
					AuditFunctionID = parser.getValue(e, "AuditFunctionID");
					AuditFunction = parser.getValue(e, "AuditFunction");
					AuditActivityID = parser.getValue(e, "AuditActivityID");
					AuditActivity = parser.getValue(e, "AuditActivity");
					Score = parser.getValue(e, "Score");
					MaxScore = parser.getValue(e, "MaxScore");
					ApplicationFileNo = parser.getValue(e, "ApplicationFileNo");
					CenterName = parser.getValue(e, "CenterName");
					// The model's centre id is taken from the GroupID tag and the officer name
					// from the Officer tag.
					CenterID = parser.getValue(e, "GroupID");
					OfficerID = parser.getValue(e, "OfficerID");
					OfficerName = parser.getValue(e, "Officer");
					
					Log.d("Br.Net", "OfficerName:::::" + parser.getValue(e, "Officer"));
					Log.d("Br.Net", "AuditFunction" + parser.getValue(e, "AuditFunction"));
					
					Common.AuditDetailList.add(new SMFAuditDetails(AuditFunctionID, AuditFunction, AuditActivityID, AuditActivity, Score, MaxScore, ApplicationFileNo, CenterName, CenterID, OfficerID, OfficerName));
				}				
				
				// The process table is cleared again before inserting, so the rows after this loop
				// are exactly the ProcessDetails elements of this reply.
				smfAuditDetails_Process_Table.openDataBase();
				smfAuditDetails_Process_Table.delete_Process_Table();
				
				String AuditProcessID,AuditProcess,AuditDoneValueID,AuditDoneValue;
				
				NodeList processNodeList = doc.getElementsByTagName("ProcessDetails");
				
				for (int i = 0; i < processNodeList.getLength(); i++) {
					
					Element e = (Element) processNodeList.item(i);
					AuditProcessID = parser.getValue(e, "AuditProcessID");
					AuditProcess = parser.getValue(e, "AuditProcess");
					AuditFunctionID = parser.getValue(e, "AuditFunctionID");
					AuditActivityID = parser.getValue(e, "AuditActivityID");
					Score = parser.getValue(e, "Score");
					AuditDoneValueID = parser.getValue(e, "AuditDoneValueID");
					AuditDoneValue = parser.getValue(e, "AuditDoneValue");
					
					smfAuditDetails_Process_Table.Insert_INTO_Process_Table(new SMFAuditDetails_Process_Table(AuditProcessID, AuditProcess, AuditFunctionID, AuditActivityID, Score, AuditDoneValueID, AuditDoneValue));
				}

						
				// Deviation rows are inserted without clearing here; the table was emptied when
				// the screen loaded.
				smfAuditDetail_Deviation_Table.openDataBase();
				
				String Description,AuditDoneDeviationID;

				NodeList deviationNodeList = doc.getElementsByTagName("Deviations");

				for (int i = 0; i < deviationNodeList.getLength(); i++) {
					
					Element e = (Element) deviationNodeList.item(i);
					AuditProcessID = parser.getValue(e, "AuditProcessID");
					Description = parser.getValue(e, "AuditDoneDeviation");
					AuditDoneDeviationID = parser.getValue(e, "AuditDoneDeviationID");
					
					smfAuditDetail_Deviation_Table.Insert_INTO_question_option_TABLE(new SMFAuditDetail_Deviation_Table(AuditDoneDeviationID, Description, AuditProcessID));
					
				}
				// Both tables are closed only after all process and deviation rows are written.
				smfAuditDetails_Process_Table.closeDataBase();
				smfAuditDetail_Deviation_Table.closeDataBase();	
				
				// Both key finding lists are cleared and rebuilt here too, so AuditDetailCompleted
				// sees the findings from the same reply as the details.
				Common.auditPositiveKeyFindingList.clear();
				
				String IsAuditDone,KeyFindingID,KeyFindingDesc,KeyFindingValueID,KeyFindingValueDesc,Remarks,ActionNote;
				
				NodeList positiveKeyFindingsNodeList = doc.getElementsByTagName("PositiveKeyFindings");
				
				for (int i = 0; i < positiveKeyFindingsNodeList.getLength(); i++) {
					
					Element e = (Element) positiveKeyFindingsNodeList.item(i);
					IsAuditDone = parser.getValue(e, "IsAuditDone");
					KeyFindingID = parser.getValue(e, "KeyFindingID");
					KeyFindingDesc = parser.getValue(e, "KeyFindingDesc");
					KeyFindingValueID = parser.getValue(e, "KeyFindingValueID");
					KeyFindingValueDesc = parser.getValue(e, "KeyFindingValueDesc");
					Remarks = parser.getValue(e, "Remarks");
					ActionNote = parser.getValue(e, "ActionNote");
					
					Common.auditPositiveKeyFindingList.add(new AuditPositiveKeyFindingModel(IsAuditDone, KeyFindingID, KeyFindingDesc, KeyFindingValueID, KeyFindingValueDesc, Remarks, ActionNote));
					
				}				
				
				Common.auditNegativeKeyFindingList.clear();
				
				NodeList negativeKeyFindingsNodeList = doc.getElementsByTagName("NegativeKeyFindings");
				
				for (int i = 0; i < negativeKeyFindingsNodeList.getLength(); i++) {
					
					Element e = (Element) negativeKeyFindingsNodeList.item(i);
					IsAuditDone = parser.getValue(e, "IsAuditDone");
					KeyFindingID = parser.getValue(e, "KeyFindingID");
					KeyFindingDesc = parser.getValue(e, "KeyFindingDesc");
					KeyFindingValueID = parser.getValue(e, "KeyFindingValueID");
					KeyFindingValueDesc = parser.getValue(e, "KeyFindingValueDesc");
					Remarks = parser.getValue(e, "Remarks");
					ActionNote = parser.getValue(e, "ActionNote");
					
					Common.auditNegativeKeyFindingList.add(new AuditNegativeKeyFindingModel(IsAuditDone, KeyFindingID, KeyFindingDesc, KeyFindingValueID, KeyFindingValueDesc, Remarks, ActionNote));
					
				}

				progressDialog.dismiss();
				startActivity(new Intent(AuditFunctionList.this,AuditDetailCompleted.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);	

			} else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::" + "   :"
						+ ErrMsg);
				showDialog(Failure);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}

	}
	
	/**
	 * Get Response from Server
	 */
	private void getkeyfinding_Response(String result) {
		String status_val = "";

		try {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");

			for (int i = 0; i < n.getLength(); i++) {

				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");

				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));

			}

			if (status_val.equalsIgnoreCase("1")) {
				
				Common.auditPositiveKeyFindingList.clear();
				
				String IsAuditDone,KeyFindingID,KeyFindingDesc,KeyFindingValueID,KeyFindingValueDesc,Remarks,ActionNote;
				
				NodeList positiveKeyFindingsNodeList = doc.getElementsByTagName("PositiveKeyFindings");
				
				for (int i = 0; i < positiveKeyFindingsNodeList.getLength(); i++) {
					
					Element e = (Element) positiveKeyFindingsNodeList.item(i);
					IsAuditDone = parser.getValue(e, "IsAuditDone");
					KeyFindingID = parser.getValue(e, "KeyFindingID");
					KeyFindingDesc = parser.getValue(e, "KeyFindingDesc");
					KeyFindingValueID = parser.getValue(e, "KeyFindingValueID");
					KeyFindingValueDesc = parser.getValue(e, "KeyFindingValueDesc");
					Remarks = parser.getValue(e, "Remarks");
					ActionNote = parser.getValue(e, "ActionNote");
					
					Common.auditPositiveKeyFindingList.add(new AuditPositiveKeyFindingModel(IsAuditDone, KeyFindingID, KeyFindingDesc, KeyFindingValueID, KeyFindingValueDesc, Remarks, ActionNote));
					
				}				
				
				Common.auditNegativeKeyFindingList.clear();
				
				NodeList negativeKeyFindingsNodeList = doc.getElementsByTagName("NegativeKeyFindings");
				
				for (int i = 0; i < negativeKeyFindingsNodeList.getLength(); i++) {
					
					Element e = (Element) negativeKeyFindingsNodeList.item(i);
					IsAuditDone = parser.getValue(e, "IsAuditDone");
					KeyFindingID = parser.getValue(e, "KeyFindingID");
					KeyFindingDesc = parser.getValue(e, "KeyFindingDesc");
					KeyFindingValueID = parser.getValue(e, "KeyFindingValueID");
					KeyFindingValueDesc = parser.getValue(e, "KeyFindingValueDesc");
					Remarks = parser.getValue(e, "Remarks");
					ActionNote = parser.getValue(e, "ActionNote");
					
					Common.auditNegativeKeyFindingList.add(new AuditNegativeKeyFindingModel(IsAuditDone, KeyFindingID, KeyFindingDesc, KeyFindingValueID, KeyFindingValueDesc, Remarks, ActionNote));
					
				}

				progressDialog.dismiss();
				startActivity(new Intent(AuditFunctionList.this,KeyFindingList.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

			} else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::" + "   :"
						+ ErrMsg);
				showDialog(Failure);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}

	}

	/**
	 * Get Response from Server
	 */
	private void getServerData_Response(String result) {
		String status_val = "";

		try {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");

			for (int i = 0; i < n.getLength(); i++) {

				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");

				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));

			}

			if (status_val.equalsIgnoreCase("1")) {

				Common.SmfAuditList.clear();
				String OurBranchID, BranchName, AuditRefNo, AuditDate = null, AuditDoneID, AuditDoneBy, AuditStatusID, AuditStatus, Score, MaxScore, Percentage, RatingID, Rating, UpdateCount, IsEdit, ActionNoteStatusID, ActionNoteStatus, Remarks, StatusID, Status;
				NodeList auditDetailsNodeList = doc.getElementsByTagName("AuditDetails");
				for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {

					Element e = (Element) auditDetailsNodeList.item(i);
					OurBranchID = parser.getValue(e, "OurBranchID");
					BranchName = parser.getValue(e, "BranchName");
					AuditRefNo = parser.getValue(e, "AuditRefNo");

					AuditDate = parser.getValue(e, "AuditDate");
					// Dates equal to Common.NULL_DATE are stored unconverted; every other date
					// goes through Common.Convert_WorkingDate.
					if (!AuditDate.equalsIgnoreCase(Common.NULL_DATE)) {
						AuditDate = Common.Convert_WorkingDate(AuditDate);
					}
					AuditDoneID = parser.getValue(e, "AuditDoneID");
					AuditDoneBy = parser.getValue(e, "AuditDoneBy");
					AuditStatusID = parser.getValue(e, "AuditStatusID");
					AuditStatus = parser.getValue(e, "AuditStatus");
					// The model's action note status fields come from the ActionStatusID and
					// ActionStatus tags, and its status fields from AuditCategoryID and
					// AuditCategory.
					ActionNoteStatusID = parser
							.getValue(e, "ActionStatusID");
					ActionNoteStatus = parser.getValue(e, "ActionStatus");

					Score = parser.getValue(e, "Score");
					MaxScore = parser.getValue(e, "MaxScore");
					Percentage = parser.getValue(e, "Percentage");
					RatingID = parser.getValue(e, "RatingID");
					Rating = parser.getValue(e, "Rating");
					UpdateCount = parser.getValue(e, "UpdateCount");
					IsEdit = parser.getValue(e, "IsEdit");
					Remarks = parser.getValue(e, "Remarks");
					StatusID = parser.getValue(e, "AuditCategoryID");
					Status = parser.getValue(e, "AuditCategory");

					Common.SmfAuditList.add(new SmfAuditModule(OurBranchID,
							BranchName, AuditRefNo, AuditDate, AuditDoneID,
							AuditDoneBy, AuditStatusID, AuditStatus, Score,
							MaxScore, Percentage, RatingID, Rating,
							UpdateCount, IsEdit, ActionNoteStatusID,
							ActionNoteStatus, Remarks, StatusID, Status));
				}

				progressDialog.dismiss();
				// Unlike the other success paths, this one does not call finish().
				Intent intent = new Intent(getApplicationContext(), AuditList.class);
				startActivity(intent);

			} else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::" + "   :"
						+ ErrMsg);
				showDialog(Failure);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}

	}
	
	/**
	 * Fetches the details of the audit in Common.SMFAuditRefNo from the "getAuditDetails" service
	 * and passes the reply to getserver_Response.
	 */
	public class AsyncTaskGetAuditDetails extends
	AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AuditFunctionList.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Starts from the value passed to execute, so that value is what comes back when the
			// request throws.
			String Result = params[0];

			try {

				Result = HttpConnectionSmfAudit
						.get_AuditFuncActList_request(
								"getAuditDetails",
								Common.OperatorID,
								Common.Bank_ID,
								Common.Branch_ID,
								Common.SessionID,
								Common.SMFAuditRefNo);

				} catch (IllegalStateException e) {
					// Every caught failure publishes the same "Connection Error" marker;
					// onProgressUpdate turns it into the connection error dialog.
					String str[] = { "Connection Error" };
					publishProgress(str);
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					String str[] = { "Connection Error" };
					publishProgress(str);
					e.printStackTrace();
				}catch (NullPointerException npe) {
					String str[] = { "Connection Error" };
					publishProgress(str);
					npe.printStackTrace();
				}
				catch (ClientProtocolException e) {
					String str[] = { "Connection Error" };
					publishProgress(str);
					e.printStackTrace();
				} catch (IOException e) {
					String str[] = { "Connection Error" };
					publishProgress(str);
					e.printStackTrace();
				}
			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Cancelling the task here means AsyncTask calls onCancelled rather than
			// onPostExecute, so a failed request is not parsed as a reply.
			if (values[0].equalsIgnoreCase("Connection Error")) {
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(
						R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);

			}

		}

		@Override
		protected void onPostExecute(String result) {
			
			// The response method runs on the UI thread, so it can dismiss the dialog and start
			// activities.
			getserver_Response(result);

			super.onPostExecute(result);
		}

	}
	
	/**
	 * Same pattern as AsyncTaskGetAuditDetails but calls the "getAuditKeyFindList" service and
	 * hands the reply to getkeyfinding_Response.
	 */
	public class AsyncTaskGetKeyFinding extends
	AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AuditFunctionList.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];

			try {

				Result = HttpConnectionSmfAudit
						.getAuditKeyFindList_request(
								"getAuditKeyFindList",
								Common.OperatorID,
								Common.Bank_ID,
								Common.Branch_ID,
								Common.SessionID,
								Common.SMFAuditRefNo);

				} catch (IllegalStateException e) {
					// Same failure marker for every caught exception, handled in onProgressUpdate
					// below.
					String str[] = { "Connection Error" };
					publishProgress(str);
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					String str[] = { "Connection Error" };
					publishProgress(str);
					e.printStackTrace();
				}catch (NullPointerException npe) {
					String str[] = { "Connection Error" };
					publishProgress(str);
					npe.printStackTrace();
				}
				catch (ClientProtocolException e) {
					String str[] = { "Connection Error" };
					publishProgress(str);
					e.printStackTrace();
				} catch (IOException e) {
					String str[] = { "Connection Error" };
					publishProgress(str);
					e.printStackTrace();
				}
			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Cancelling here keeps onPostExecute from parsing the reply after a failed request.
			if (values[0].equalsIgnoreCase("Connection Error")) {
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(
						R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);

			}

		}

		@Override
		protected void onPostExecute(String result) {
			
			getkeyfinding_Response(result);

			super.onPostExecute(result);
		}

	}
	
	/**
	 * Handles the delete reply: status "1" updates Common.SmfAuditList and returns to AuditList,
	 * finishing this screen; any other status, or a NullPointerException, shows the Failure
	 * dialog.
	 */
	private void getServerData1_Response(String result) {
		String status_val = "";


		try {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");

			for (int i = 0; i < n.getLength(); i++) {

				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");

				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));

			}

			if (status_val.equalsIgnoreCase("1")) {

				// On a successful delete, the entry at Common.ActionNoteAListPosition is dropped
				// from Common.SmfAuditList before going to AuditList. A new audit (smfadd) has no
				// entry there, and the position is left from an earlier tap.
				if (!Common.smfadd) Common.SmfAuditList.remove(Common.ActionNoteAListPosition);
				progressDialog.dismiss();
				Intent intent = new Intent(getApplicationContext(), AuditList.class);
				startActivity(intent);
				finish();

			} else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::" + "   :"
						+ ErrMsg);
				showDialog(Failure);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		AlertDialog dialog1;

		switch (id) {
		case Network_Info:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog1 = new AlertDialog.Builder(AuditFunctionList.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(Network_Message).setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							removeDialog(Network_Info);
						}
					}).create();

			break;

		case Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog1 = new AlertDialog.Builder(AuditFunctionList.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(getResources().getString(R.string.eng_Successful) + "\n\n")
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							removeDialog(Success);

						}
					})

					.create();

			break;

		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			dialog1 = new AlertDialog.Builder(AuditFunctionList.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage).setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// When the server reports an expired or invalid session, OK sends the
							// user to the login screen as well as closing the dialog.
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

		default:
			dialog1 = null;
			break;
		}
		return dialog1;
	}

	/**
	 * AsyncTask To get the audit list from server
	 */
	public class AsyncTaskAuditProcessList extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AuditFunctionList.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];

			try {

				Result = HttpConnectionSmfAudit.get_auditlist_request(
						"getAuditList", Common.OperatorID, Common.Bank_ID,
						Common.Branch_ID, Common.SessionID,
						Common.RaldeDex_Process_SubModuleID, "", "", "", "");

			} catch (IllegalStateException e) {
				// Same failure marker for every caught exception, handled in onProgressUpdate
				// below.
				String str[] = { "Connection Error" };
				publishProgress(str);
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				String str[] = { "Connection Error" };
				publishProgress(str);
				e.printStackTrace();
			}catch (NullPointerException npe) {
				String str[] = { "Connection Error" };
				publishProgress(str);
				npe.printStackTrace();
			}
			catch (ClientProtocolException e) {
				String str[] = { "Connection Error" };
				publishProgress(str);
				e.printStackTrace();
			} catch (IOException e) {
				String str[] = { "Connection Error" };
				publishProgress(str);
				e.printStackTrace();
			}
			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Cancelling here keeps onPostExecute from parsing the reply after a failed request.
			if (values[0].equalsIgnoreCase("Connection Error")) {
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(
						R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);

			}

		}

		@Override
		protected void onPostExecute(String result) {

			getServerData_Response(result);

			super.onPostExecute(result);
		}

	}
	
	/**
	 * AsyncTask To delete the audit from server
	 */
	public class AsyncTaskAuditDelete extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AuditFunctionList.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];

			try {

				Result = HttpConnectionSmfAudit.deleteauditprocess_request(
						"DeleteAuditProcess", Common.OperatorID, Common.Bank_ID,
						Common.Branch_ID, Common.SessionID,
						Common.SMFAuditRefNo);

			} catch (IllegalStateException e) {
				// Same failure marker for every caught exception, handled in onProgressUpdate
				// below.
				String str[] = { "Connection Error" };
				publishProgress(str);
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				String str[] = { "Connection Error" };
				publishProgress(str);
				e.printStackTrace();
			}catch (NullPointerException npe) {
				String str[] = { "Connection Error" };
				publishProgress(str);
				npe.printStackTrace();
			}
			catch (ClientProtocolException e) {
				String str[] = { "Connection Error" };
				publishProgress(str);
				e.printStackTrace();
			} catch (IOException e) {
				String str[] = { "Connection Error" };
				publishProgress(str);
				e.printStackTrace();
			}
			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Cancelling here keeps onPostExecute from parsing the reply after a failed request.
			if (values[0].equalsIgnoreCase("Connection Error")) {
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

}
