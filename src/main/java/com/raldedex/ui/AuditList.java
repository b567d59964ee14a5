/*
 * Shows the audits held in Common.SmfAuditList and, when a row is tapped or a new audit is added,
 * fetches that audit's data from the server before moving to the next screen. Each time the screen
 * loads it empties the four local audit tables. A tapped row's fields are copied into Common
 * statics. An "INPR" status, or a new audit, runs AsyncTaskFuncActList, whose reply fills the
 * function and activity tables and opens AuditFunctionList; a "COMP" status runs
 * AsyncTaskGetAuditDetails, whose reply fills Common lists and the process and deviation tables
 * and opens AuditDetailCompleted. Both tasks share the progressDialog field and report errors
 * through ErrMessage and the Failure dialog.
 */
package com.raldedex.ui;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.AuditListAdapter;
import com.fennotia.util.AuditNegativeKeyFindingModel;
import com.fennotia.util.AuditPositiveKeyFindingModel;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.SMFAuditDetails;
import com.fennotia.util.XMLParser;
import com.raldedex.database.SMFAuditActivity_Table;
import com.raldedex.database.SMFAuditDetail_Deviation_Table;
import com.raldedex.database.SMFAuditDetails_Process_Table;
import com.raldedex.database.SMFAuditFunction_Table;
import com.raldedex.webservices.HttpConnectionSmfAudit;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Uses the support action bar, managed dialogs through showDialog and onCreateDialog, and two
 * inner AsyncTasks that call back into its private parsers on the UI thread.
 */
public class AuditList extends MyBaseActivity{

	/**
	 * Bound in loadscreenwidget to R.id.lst_grp_option; it keeps its item listener even when the
	 * empty-list message replaces the content view.
	 */
	ListView LVauditlist;
	TextView TVheading;
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog; they must stay distinct,
	 * since Android keeps one managed dialog per id.
	 */
	private final static int Success = 1;
	private final static int Failure = 2;
	private final static int Network_Info = 6;
	/**
	 * Message for the Network_Info dialog; it is read only when that dialog is built, so it must
	 * be set before showDialog(Network_Info).
	 */
	private String Network_Message="";
	/**
	 * Set from ConnectionDetector before either fetch starts; a false value skips the task and
	 * shows a toast instead.
	 */
	private Boolean isNetworkAvailable=false;
	/**
	 * Text of the Failure dialog; set from the server's ErrMsg node, a permission string or a
	 * connection string before showDialog(Failure), and compared with the session strings when OK
	 * is pressed.
	 */
	private String ErrMessage="";
	private String ErrMsg="";
	/**
	 * Stays empty; it is passed as params[0] to both tasks and becomes their result only when the
	 * request throws before assigning one.
	 */
	private String Server_Result="";
	/**
	 * Shared by both tasks: each onPreExecute creates and shows a new one, and the parsers or
	 * onProgressUpdate dismiss it, so a parser must not run before a task has started.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Helpers for the local tables this screen empties on load and refills from server replies;
	 * each use is bracketed by openDataBase and closeDataBase.
	 */
	SMFAuditFunction_Table sMFAuditFunction_Table;
	SMFAuditActivity_Table sMFAuditActivity_Table ;
	SMFAuditDetails_Process_Table smfAuditDetails_Process_Table ;
	SMFAuditDetail_Deviation_Table smfAuditDetail_Deviation_Table;
	/**
	 * Latest task instances; a new one is built per request because an AsyncTask can be executed
	 * only once.
	 */
	AsyncTaskFuncActList FuncActList;
	AsyncTaskGetAuditDetails getAuditDetails;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the saved language before setContentView so the layout and strings loaded below
		// use it.
		Common.getlanuguage(this, Common.languageID);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.group_option_form);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		String myString = getResources().getString(R.string.audit_list);
		SpannableString spannable = new SpannableString(myString);
		// The span runs from 0 to the string's length, so every character of the title is drawn
		// white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0); 
		getSupportActionBar().setTitle(spannable);
		// Builds the list and clears the local tables; it runs on every creation of the activity,
		// including a recreation after a configuration change.
		loadscreenwidget();
	}

	@SuppressLint("InlinedApi")
	private void loadscreenwidget() {
		LVauditlist=(ListView)findViewById(R.id.lst_grp_option);
		TVheading=(TextView)findViewById(R.id.txt_grp_opt_hd);
		// The heading view belongs to the shared group_option_form layout and is hidden on this
		// screen.
		TVheading.setVisibility(View.GONE);
		
		sMFAuditFunction_Table=new SMFAuditFunction_Table(this);
		sMFAuditActivity_Table=new SMFAuditActivity_Table(this);
		smfAuditDetails_Process_Table=new SMFAuditDetails_Process_Table(this);
		smfAuditDetail_Deviation_Table=new SMFAuditDetail_Deviation_Table(this);

		// Each table is opened, emptied and closed in turn, so any audit opened from here starts
		// from empty local tables; the deviation table is emptied only here, since
		// getserver_Response only inserts into it.
		smfAuditDetails_Process_Table.openDataBase();
		smfAuditDetails_Process_Table.delete_Process_Table();
		smfAuditDetails_Process_Table.closeDataBase();

		sMFAuditFunction_Table.openDataBase();
		sMFAuditFunction_Table.delete_Audit_Function_Table();
		sMFAuditFunction_Table.closeDataBase();
		sMFAuditActivity_Table.openDataBase();
		sMFAuditActivity_Table.delete_Audit_Activity_Table();
		sMFAuditActivity_Table.closeDataBase();
		smfAuditDetail_Deviation_Table.openDataBase();
		smfAuditDetail_Deviation_Table.delete_question_deviation_detail();
		smfAuditDetail_Deviation_Table.closeDataBase();

		// An empty list replaces the whole content view with a bold message, so the ListView below
		// is detached and its click listener is never reached.
		if(Common.SmfAuditList.isEmpty())
		{
			TextView titleTextView = new TextView(this);
            titleTextView.setText(getResources().getString(R.string.eng_NoDataAvailableClicktoaddAuditdetails)); 
            titleTextView.setTextColor(Color.BLACK);
            titleTextView.setTypeface(null, Typeface.BOLD);
    		// pass your TextView as the View to display
    		setContentView(titleTextView);
		}
		else
		{
			// The adapter is given Common.SmfAuditList itself, so a row position is an index into
			// that list, which onItemClick relies on.
			LVauditlist.setAdapter(new AuditListAdapter(this, Common.SmfAuditList));
			LVauditlist.setDivider(new ColorDrawable(getResources().getColor(R.color.black)));
			// Divider height is in pixels.
			LVauditlist.setDividerHeight(2);
		}

		LVauditlist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the flow as an existing audit (menu_add sets it true), then copies the
				// row's fields into Common; every getter must return non-null, because toString is
				// called on each.
				Common.smfadd=false;
				Common.SMFAuditEdit=Common.SmfAuditList.get(position).getIsEdit().toString();
				Common.SMFAuditStatus=Common.SmfAuditList.get(position).getAuditStatusID().toString();
				Common.SMFAuditRefNo=Common.SmfAuditList.get(position).getAuditRefNo().toString();
				Common.SMFAuditRatingid=Common.SmfAuditList.get(position).getRatingID().toString();
				Common.SMFAuditUpdateCount=Common.SmfAuditList.get(position).getUpdateCount().toString();
				// Keeps the tapped index; for example a tap on the third row stores 2.
				Common.ActionNoteAListPosition=position;
				Common.SMFAuditDate=Common.SmfAuditList.get(position).getAuditDate().toString();
				Common.SMFAuditRemark=Common.SmfAuditList.get(position).getRemarks().toString();
				Common.SMFAuditCategoryID=Common.SmfAuditList.get(position).getAuditCategoryID().toString();
				Common.SMFAuditCategory=Common.SmfAuditList.get(position).getAuditCategory().toString();
				
			
				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				// Checked on every tap, so a connection lost after the screen loaded is caught
				// before a request starts.
				isNetworkAvailable = cd.isConnectingToInternet();
				if(isNetworkAvailable)
				{
					// Status picks the request: "INPR" (any case) fetches the function and
					// activity lists, "COMP" fetches the completed audit's details, and any other
					// status does nothing, not even a toast.
					if(Common.SMFAuditStatus.equalsIgnoreCase("INPR"))
						{
						FuncActList=new AsyncTaskFuncActList();
						// Server_Result is empty here; the task replaces it with the server reply.
						FuncActList.execute(Server_Result);
						}					
					else if(Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
						{
						getAuditDetails=new AsyncTaskGetAuditDetails();
						getAuditDetails.execute(Server_Result);
						}						
				}
				else{
					Toast.makeText(AuditList.this,getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG).show();
					}
			}
		});
	}

	
	
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// audit_menu supplies menu_add and menu_search, which the two methods below handle.
		getMenuInflater().inflate(R.menu.audit_menu, menu);
		if (Common.SMFAuditEdit.equalsIgnoreCase("false")) {
		} 			
		else {
			if(Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
			{
			}					
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Runs each time the menu is prepared, so menu_search stays hidden even after the menu is
		// rebuilt; audit_menu must contain menu_search or findItem returns null and this throws.
		menu.findItem(R.id.menu_search).setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onBackPressed() {
		// Back starts AuditMenu explicitly and finishes this activity, so this screen is not left
		// on the back stack.
		startActivity(new Intent(this, AuditMenu.class));
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate behaves like back.
		case android.R.id.home:
			startActivity(new Intent(this, AuditMenu.class));
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case R.id.menu_add:
			Common.smfadd=true;
			// allowadd is a string flag; only "false" (any case) blocks adding, so any other
			// value, even an empty one, lets the add proceed.
			if (Common.allowadd.equalsIgnoreCase("false")) {
				ErrMessage = getResources().getString(R.string.eng_NoPermission);
				showDialog(Failure);
			}
			else
			{
				// Resets the shared audit state for a new audit: no reference number, editable, in
				// progress, update count 1; AsyncTaskFuncActList then sends the empty
				// SMFAuditRefNo.
				Common.SMFAuditRefNo="";
				Common.SMFAuditEdit="true";
				Common.SMFAuditStatus="INPR";
				Common.SMFAuditUpdateCount="1";
				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
				if(isNetworkAvailable)
				{
					FuncActList=new AsyncTaskFuncActList();
					FuncActList.execute(Server_Result);
				}
				else{
					Toast.makeText(this,getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG).show();
					}
			}
			break;
		default:
			// Any other item falls to the base class, whose return value is passed on.
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}
	
	/**
	 * Parses the getAuditFuncActList reply from Common.XML_STRING: on Status 1 it refills the
	 * function and activity tables and opens AuditFunctionList, otherwise it shows ErrMessage in
	 * the Failure dialog.
	 */
	private void getfuncactivitylist_Response(String result)
	{
		String status_val = "";
		NodeList node;
		try {
		XMLParser parser = new XMLParser();
		Document doc = parser.getDomElement(Common.XML_STRING);
		node = doc.getElementsByTagName("Response");
		// With several Response nodes the last one wins; with none, status_val stays empty and the
		// failure branch shows whatever ErrMessage already held.
		for (int i = 0; i < node.getLength(); i++) {
			Element e = (Element) node.item(i);
			status_val = parser.getValue(e, "Status");
			ErrMessage= parser.getValue(e, "ErrMsg");
			Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
			Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));					
		}
			// Only a Status equal to "1" counts as success; "01" or " 1" would take the failure
			// branch.
			if (status_val.equalsIgnoreCase("1")) {
				sMFAuditFunction_Table.openDataBase(); sMFAuditActivity_Table.openDataBase();
				NodeList auditFunctionNodeList = doc.getElementsByTagName("AuditFunction"); NodeList auditActivityNodeList = doc.getElementsByTagName("AuditActivity");
				// A table is emptied and refilled only if the reply holds at least one node of its
				// kind; for example three AuditFunction nodes and no AuditActivity nodes replace
				// the functions and leave the activity rows as they were.
				if(auditFunctionNodeList.getLength()>0) {
					sMFAuditFunction_Table.delete_Audit_Function_Table();
					for (int i = 0; i < auditFunctionNodeList.getLength(); i++) {
						Element e = (Element) auditFunctionNodeList.item(i);
						String AuditFunctionID = parser.getValue(e, "AuditFunctionID"); String AuditFunctionName=parser.getValue(e, "AuditFunctionName");
						// Each node becomes one row; values are inserted as the parser returns
						// them, with no check for blanks or repeated ids.
						sMFAuditFunction_Table.Insert_INTO_Audit_Function_Table(new SMFAuditFunction_Table(AuditFunctionID, AuditFunctionName));
					}
				}
				if(auditActivityNodeList.getLength()>0) {
					sMFAuditActivity_Table.delete_Audit_Activity_Table();
					for (int i = 0; i < auditActivityNodeList.getLength(); i++) {
						Element e = (Element) auditActivityNodeList.item(i);
						String AuditFunctionID = parser.getValue(e, "AuditFunctionID"); String AuditActivityID=parser.getValue(e, "AuditActivityID");
						String AuditActivityName=parser.getValue(e, "AuditActivityName");String AuditActivityStatus=parser.getValue(e, "AuditActivityStatus");
						sMFAuditActivity_Table.Insert_INTO_Audit_Activity_Table(new SMFAuditActivity_Table(AuditFunctionID, AuditActivityID, AuditActivityName, AuditActivityStatus));
					}
				}
				// Both tables are closed before the next screen starts, and finish removes this
				// activity from the back stack.
				sMFAuditFunction_Table.closeDataBase(); sMFAuditActivity_Table.closeDataBase();
				progressDialog.dismiss();
				startActivity(new Intent(this, AuditFunctionList.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} 
		else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :"+ErrMsg);
				showDialog(Failure); 
				}
		} catch (NullPointerException e) {
			e.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}
	}
	
	
	/**
	 * Parses the getAuditDetails reply from Common.XML_STRING: on Status 1 it rebuilds
	 * Common.AuditDetailList, the process and deviation tables and the positive and negative
	 * key-finding lists, then opens AuditDetailCompleted.
	 */
	private void getserver_Response(String result)
	{
		String status_val = "";
		NodeList node;
		try {
		XMLParser parser = new XMLParser();
		Document doc = parser.getDomElement(Common.XML_STRING);
		node = doc.getElementsByTagName("Response");
		for (int i = 0; i < node.getLength(); i++) {
			Element e = (Element) node.item(i);
			status_val = parser.getValue(e, "Status");
			ErrMessage= parser.getValue(e, "ErrMsg");
			Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
			Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));					
		}
			if (status_val.equalsIgnoreCase("1")) {
				// Cleared first so entries from an earlier audit do not mix with this one; each
				// AuditDetails node adds one SMFAuditDetails.
				Common.AuditDetailList.clear();
				NodeList auditDetailsNodeList = doc.getElementsByTagName("AuditDetails");
				for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {
					Element e = (Element) auditDetailsNodeList.item(i);

					String AuditFunctionID = parser.getValue(e, "AuditFunctionID"); 
					String AuditFunction=parser.getValue(e, "AuditFunction");
					String AuditActivityID=parser.getValue(e, "AuditActivityID");
					String AuditActivity = parser.getValue(e, "AuditActivity"); 
					String Score=parser.getValue(e, "Score");
					String MaxScore = parser.getValue(e, "MaxScore"); 
					String ApplicationFileNo=parser.getValue(e, "ApplicationFileNo");
					String CenterName = parser.getValue(e, "CenterName"); 
					String CenterID=parser.getValue(e, "CenterID");
					String OfficerID = parser.getValue(e, "OfficerID"); 
					// The officer's name comes from the Officer node, not from an OfficerName
					// node.
					String OfficerName=parser.getValue(e, "Officer");
					
					Log.d("Br.Net", "AuditFunctionID:::::" + parser.getValue(e, "AuditFunctionID"));
					Log.d("Br.Net", "AuditFunction" + parser.getValue(e, "AuditFunction"));
					
					Common.AuditDetailList.add(new SMFAuditDetails(AuditFunctionID, AuditFunction, AuditActivityID, AuditActivity, Score, MaxScore, ApplicationFileNo, CenterName, CenterID, OfficerID, OfficerName));
				}
				
				/////////////////////// Process Details
				smfAuditDetails_Process_Table.openDataBase();
				// Process rows are replaced; the table stays open through the deviation loop and
				// is closed together with it below.
				smfAuditDetails_Process_Table.delete_Process_Table();
				NodeList processNodeList = doc.getElementsByTagName("ProcessDetails");
				for (int i = 0; i < processNodeList.getLength(); i++) {
					Element e = (Element) processNodeList.item(i);

					String AuditProcessID = parser.getValue(e, "AuditProcessID"); 
					String AuditProcess=parser.getValue(e, "AuditProcess");
					String AuditFunctionID=parser.getValue(e, "AuditFunctionID");
					String AuditActivityID = parser.getValue(e, "AuditActivityID"); 
					String Score=parser.getValue(e, "Score");
					String AuditDoneValueID = parser.getValue(e, "AuditDoneValueID");
					String AuditDoneValue = parser.getValue(e, "AuditDoneValue");
						
					smfAuditDetails_Process_Table.Insert_INTO_Process_Table(new SMFAuditDetails_Process_Table(AuditProcessID, AuditProcess, AuditFunctionID, AuditActivityID, Score, AuditDoneValueID, AuditDoneValue));
				}

				/////////////////////// Process Deviation Details
				smfAuditDetail_Deviation_Table.openDataBase();
				// Deviations are only appended here, to the table emptied when the screen loaded;
				// each row carries the AuditProcessID that links it to its process.
				NodeList deviationNodeList = doc.getElementsByTagName("Deviations");
				for (int i = 0; i < deviationNodeList.getLength(); i++) {
					Element e = (Element) deviationNodeList.item(i);

					String AuditProcessID = parser.getValue(e, "AuditProcessID");
					String Description = parser.getValue(e, "AuditDoneDeviation"); 
					String AuditDoneDeviationID = parser.getValue(e, "AuditDoneDeviationID");
					smfAuditDetail_Deviation_Table.Insert_INTO_question_option_TABLE(new SMFAuditDetail_Deviation_Table(AuditDoneDeviationID, Description, AuditProcessID));
				}				
					smfAuditDetails_Process_Table.closeDataBase();
					smfAuditDetail_Deviation_Table.closeDataBase();

				/////////////////////// Positive key finding Details
				Common.auditPositiveKeyFindingList.clear();
				// Positive and negative findings read the same seven fields and differ only in
				// node name, target list and model class.
				NodeList positiveKeyFindingsNodeList = doc.getElementsByTagName("PositiveKeyFindings");
				for (int i = 0; i < positiveKeyFindingsNodeList.getLength(); i++) {
					Element e = (Element) positiveKeyFindingsNodeList.item(i);

					String IsAuditDone = parser.getValue(e, "IsAuditDone"); 
					String KeyFindingID=parser.getValue(e, "KeyFindingID");
					String KeyFindingDesc = parser.getValue(e, "KeyFindingDesc");
					String KeyFindingValueID=parser.getValue(e, "KeyFindingValueID");
					String KeyFindingValueDesc = parser.getValue(e, "KeyFindingValueDesc"); 
					String Remarks=parser.getValue(e, "Remarks");
					String ActionNote = parser.getValue(e, "ActionNote");

					Common.auditPositiveKeyFindingList.add(new AuditPositiveKeyFindingModel(IsAuditDone, KeyFindingID, KeyFindingDesc, KeyFindingValueID, KeyFindingValueDesc, Remarks, ActionNote));
				}				

				/////////////////////// Negative key finding Details
				Common.auditNegativeKeyFindingList.clear();
				NodeList negativeKeyFindingsNodeList = doc.getElementsByTagName("NegativeKeyFindings");
				for (int i = 0; i < negativeKeyFindingsNodeList.getLength(); i++) {
					Element e = (Element) negativeKeyFindingsNodeList.item(i);

					String IsAuditDone = parser.getValue(e, "IsAuditDone"); 
					String KeyFindingID=parser.getValue(e, "KeyFindingID");
					String KeyFindingDesc = parser.getValue(e, "KeyFindingDesc");
					String KeyFindingValueID=parser.getValue(e, "KeyFindingValueID");
					String KeyFindingValueDesc = parser.getValue(e, "KeyFindingValueDesc"); 
					String Remarks=parser.getValue(e, "Remarks");
					String ActionNote = parser.getValue(e, "ActionNote"); 

					Common.auditNegativeKeyFindingList.add(new AuditNegativeKeyFindingModel(IsAuditDone, KeyFindingID, KeyFindingDesc, KeyFindingValueID, KeyFindingValueDesc, Remarks, ActionNote));
				}				

				// Dismissed before AuditDetailCompleted starts, so the dialog does not outlive
				// this finishing activity.
				progressDialog.dismiss();
				startActivity(new Intent(this, AuditDetailCompleted.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} 
		else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :"+ErrMsg);
				showDialog(Failure); 
				}
		} catch (NullPointerException e) {
			e.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}
	}
	
	
	/**
	 * Builds a managed dialog the first time showDialog is called for an id; Android then reuses
	 * it, so each OK button calls removeDialog to force a rebuild with the current message next
	 * time.
	 */
	@Override
	 protected Dialog onCreateDialog(int id) {
		 Dialog dialog=null;
		 switch(id){
		 case Success:
			 Log.d("check.2.Dialog..","IN Dialog Interface");
			 dialog=new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					 .setMessage(getResources().getString(R.string.eng_Successful) + "\n\n")
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							removeDialog(Success);
							}
						})
					.create();
			 break;
			 
		case Failure:
			Log.d("check.2.Dialog..","IN Dialog Interface111");
			dialog=new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Session expiry is detected by comparing the message text with
							// Common's strings; a match opens Login_Home_Form, while this activity
							// stays open.
							if(ErrMessage.equalsIgnoreCase(Common.Session_Expired) || ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID))
							{
								Intent intent = new Intent(getApplicationContext(), Login_Home_Form.class);
								startActivity(intent);
							}
							removeDialog(Failure);
							}
						})
					.create();
			 break;
			 
		case Network_Info:
			Log.d("check.2.Dialog..","IN Dialog Interface");
			dialog=new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(Network_Message)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							removeDialog(Network_Info);
							}
						})
					.create();
			break;
			 
		}
	return dialog;	
	 }
	
	
	/**
	 * Fetches the function and activity lists for Common.SMFAuditRefNo in the background; the
	 * input, progress and result types are all String.
	 */
	public class AsyncTaskFuncActList extends AsyncTask<String, String, String> 
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(AuditList.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();		
		}

		@Override
		protected String doInBackground(String... params) 
		{
			// Defaults to the passed value (Server_Result, empty) so that this value is returned
			// when the request throws.
			String Result = params[0];
			try 
			{
				// Reads session and audit ids from Common on the worker thread, so they must not
				// change while the request runs.
				Result = HttpConnectionSmfAudit.get_AuditFuncActList_request_withappid("getAuditFuncActList",Common.OperatorID,Common.Bank_ID,Common.Branch_ID,Common.SessionID,Common.SMFAuditRefNo);
				
			} 
			catch (IllegalStateException e) 
			{
				// Each failure posts the same marker to the UI thread, where onProgressUpdate
				// reacts to it.
				publishProgress("Connection Error");
				e.printStackTrace();
			} 
			catch (XmlPullParserException e) 
			{
				publishProgress("Connection Error");
				e.printStackTrace();	
			}
			catch (NullPointerException npe) 
			{
				publishProgress("Connection Error");
				npe.printStackTrace();	
			}
			catch (ClientProtocolException e) 
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				publishProgress("Connection Error");
				e.printStackTrace();			
			}
			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values) 
		{
			super.onProgressUpdate(values);
			if(values[0].equalsIgnoreCase("Connection Error"))
			{
				// Cancelling here takes effect before the result is delivered, so AsyncTask calls
				// onCancelled instead of onPostExecute and the parser does not run; the dialog is
				// dismissed and the connection error shown.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage=getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String result) 
		{
			// Runs on the UI thread, which the parser needs because it dismisses the dialog, shows
			// dialogs and starts activities.
			getfuncactivitylist_Response(result);
			super.onPostExecute(result);
		}		
	}
	
	
	/**
	 * Same flow as AsyncTaskFuncActList, but it requests getAuditDetails and hands the reply to
	 * getserver_Response.
	 */
	public class AsyncTaskGetAuditDetails extends AsyncTask<String, String, String> 
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(AuditList.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();		
		}

		@Override
		protected String doInBackground(String... params) 
		{
			String Result = params[0];
			try 
			{
				// Uses get_AuditFuncActList_request rather than the withappid variant the other
				// task calls, passing the getAuditDetails method name.
				Result = HttpConnectionSmfAudit.get_AuditFuncActList_request("getAuditDetails",Common.OperatorID,Common.Bank_ID,Common.Branch_ID,Common.SessionID,Common.SMFAuditRefNo);
				
			} 
			catch (IllegalStateException e) 
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			} 
			catch (XmlPullParserException e) 
			{
				publishProgress("Connection Error");
				e.printStackTrace();	
			}
			catch (NullPointerException npe) 
			{
				publishProgress("Connection Error");
				npe.printStackTrace();	
			}
			catch (ClientProtocolException e) 
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				publishProgress("Connection Error");
				e.printStackTrace();			
			}
			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values) 
		{
			super.onProgressUpdate(values);
			if(values[0].equalsIgnoreCase("Connection Error"))
			{
				// As in the other task, cancelling here keeps getserver_Response from running on a
				// failed request.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage=getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String result) 
		{
			// The details parser opens AuditDetailCompleted on success or shows the Failure dialog
			// otherwise.
			getserver_Response(result);
			super.onPostExecute(result);
		}		
	}	
}
