/*
 * Shows the final review screen of an audit and submits it to the server as completed. The screen
 * has a table of the scored activities in Common.AuditDetailList with a totals row, an
 * audited-date field, a remark and a category spinner. loadscreenwidget wires the views, computes
 * score, max score and percentage, and uses Common flags to decide whether the screen is editable.
 * Submitting goes through postanswer or keyfindingmesage, which validate the inputs, build the
 * JSON payloads and start AsyncTaskPostProcess; getserver_Response parses its reply. The home
 * action instead runs AsyncTaskAuditProcessList, whose reply rebuilds Common.SmfAuditList before
 * AuditList opens; much of the state is shared through static fields of Common and through
 * instance fields such as ErrMessage and progressDialog.
 */
package com.raldedex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.R;
import com.fennotia.database.Trucell_DataSource;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.Convert_Date_Format;
import com.fennotia.util.DateDialog1;
import com.fennotia.util.DateValidator;
import com.fennotia.util.Helper;
import com.fennotia.util.SmfAuditModule;
import com.fennotia.util.StringWithTag;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.raldedex.database.SMFAuditDetail_Deviation_Table;
import com.raldedex.database.SMFAuditDetails_Process_Table;
import com.raldedex.ui.AuditList;
import com.raldedex.ui.AuditMenu;
import com.raldedex.ui.SMFDetailsReport;
import com.raldedex.webservices.HttpConnectionSmfAudit;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Instance fields carry data between steps: loadscreenwidget fills the score strings and
 * checkkeyfinding, the spinner listener fills categoryID, and the validation dialogs fill
 * dateString, remarkString, auditprocess and deviation just before AsyncTaskPostProcess reads them
 * on its worker thread.
 */
@SuppressLint("SimpleDateFormat")
public class AuditDetailFragment extends Fragment{
	/**
	 * Filled from the local process table in loadscreenwidget only when check_Process_Table
	 * reports records; otherwise it stays empty.
	 */
	ArrayList<SMFAuditDetails_Process_Table> smfAuditDetailsList = new ArrayList<SMFAuditDetails_Process_Table>();
	/**
	 * Filled from the local deviation table in loadscreenwidget only when
	 * check_deviation_description reports records; otherwise it stays empty.
	 */
	ArrayList<SMFAuditDetail_Deviation_Table> smfAuditDeviationList = new ArrayList<SMFAuditDetail_Deviation_Table>();
	TextView TVauditedate,TVremarks;
	ListView LVauditlist;
	Button BTauditeddate,BTsubmit;
	EditText ETauditeddate,ETremark;
	LinearLayout LLauditeddate;
	Spinner SPCategory;
	View view;
	/**
	 * Each list holds the getIsAuditDone text of one key finding; contains("true") matches only
	 * the exact lowercase string, so "TRUE" would not count.
	 */
	ArrayList<String> positivelist = new ArrayList<String>();
	ArrayList<String> negativelist = new ArrayList<String>();
	
	/**
	 * checkrecord is reused for both table checks; checkkeyfinding is set once in loadscreenwidget
	 * and later gates submission in postanswer and the save menu.
	 */
	Boolean checkrecord = false,checkkeyfinding=false;
	
	AsyncTaskPostProcess asyncTaskPostProcess;
	
	/**
	 * Totals over rows whose score is not "0"; percantage is score / maxscore * 100 and becomes
	 * NaN when no row contributes.
	 */
	double score = 0,  percantage = 0, maxscore = 0;
	/**
	 * The *String values are what the totals row shows and what the post request sends; categoryID
	 * stays "" until the spinner reports a tagged choice.
	 */
	String scoreString = "", percentageString = "", remarkString = "", dateString = "",maxscoreString = "", categoryID="" , ActivityDetails ="";
	/**
	 * CurrentDate is today's date in dd/MM/yyyy and is the upper bound for the audited date.
	 */
	String auditprocess = "", deviation = "" ,CurrentDate = "";
	/**
	 * Shared by both AsyncTasks; each onPreExecute replaces it, and every result or error path
	 * dismisses it.
	 */
	private ProgressDialog progressDialog;
	private Boolean isNetworkAvailable = false;
	/**
	 * The text shown by failuremessage and keyfindingmesage, so it must be set before either is
	 * called; server replies overwrite it with their ErrMsg.
	 */
	private String ErrMessage = "";
	private String ErrMsg = "";
	
	/**
	 * Passed as each task's first parameter and returned unchanged when the request throws.
	 */
	private String Server_Result = "";
	ArrayList<StringWithTag> categorylist = new ArrayList<StringWithTag>();
	AsyncTaskAuditProcessList ssyncTaskAuditProcessList;
	SMFAuditDetails_Process_Table smfAuditDetails_Process_Table;
	SMFAuditDetail_Deviation_Table smfAuditDetail_Deviation_Table;
	/**
	 * Inflates the layout, keeps this instance across configuration changes and leaves all view
	 * setup to loadscreenwidget, which needs view to be assigned first.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.auditfinalizesubmit, container, false);
		setHasOptionsMenu(false);
		setRetainInstance(true);
		loadscreenwidget();
		return view; 
	}
	
	/**
	 * Adds the home/save menu only for editable audits, using the same test that makes the screen
	 * read-only in loadscreenwidget.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
		super.onCreateOptionsMenu(menu,inflater);
		if(Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP")){
		}
		else {
		inflater.inflate(R.menu.home_menu,menu);	
		}
	}
	/**
	 * Home refreshes the audit list when online and then opens AuditList. Save checks permission:
	 * Common.smfadd selects the add flag, otherwise the edit flag is used, and a "false" flag only
	 * shows the no-permission message.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) { 
	    switch (item.getItemId()) { 
	case R.id.menu_home:
		ConnectionDetector cd = new ConnectionDetector(getActivity());
		isNetworkAvailable = cd.isConnectingToInternet();
		if(isNetworkAvailable){
			ssyncTaskAuditProcessList=new AsyncTaskAuditProcessList();
			ssyncTaskAuditProcessList.execute(Server_Result);
		}
		else{
			// Offline, AuditList opens without Common.SmfAuditList being refreshed.
			Intent Startauditlistintent = new Intent(getActivity(),AuditList.class);
			startActivity(Startauditlistintent);
			getActivity().finish();
			getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	break;	
	case R.id.menu_save: 
		if(Common.smfadd){
		if(Common.allowadd.equalsIgnoreCase("false")){
			ErrMessage = getResources().getString(R.string.eng_NoPermission);
			failuremessage();
		}else{
			// For a new audit with no key finding marked, keyfindingmesage offers a submit path
			// that skips the key-finding check.
			if (!checkkeyfinding) {
				ErrMessage = getResources().getString(R.string.eng_PleaseEnterAtleastOneKeyFinding);
				keyfindingmesage();
			}
			postanswer();
		}
		}else{
			if(Common.allowedit.equalsIgnoreCase("false")){
				ErrMessage = getResources().getString(R.string.eng_NoPermission);
				failuremessage();
			}else{
				postanswer();
			}
		}
	break;
	default:
	break;
	 }
	 return super.onOptionsItemSelected(item);
	}
	/**
	 * Asks for confirmation, then on Yes validates in this order: at least one key finding, a
	 * non-empty date, a valid date format, a date not after today, and a chosen category. Only the
	 * first failing rule is reported. When all pass it prepares the request fields and starts
	 * AsyncTaskPostProcess if the device is online.
	 */
	private void postanswer() {
	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	builder.setTitle(getResources().getString(R.string.eng_AuditProcess));
	builder.setMessage("\n"+getResources().getString(R.string.eng_DoYouWanttoCompleteAuditProcess)+"\n")
	.setPositiveButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {

	dateString=ETauditeddate.getText().toString();
	
	DateValidator dateValidator = new DateValidator();
	Boolean checkdate=false;
	checkdate=dateValidator.validate(dateString);
	
	// Both dates are parsed with the pattern used for CurrentDate, so each lands on midnight: an
	// audit dated today compares equal and passes, while tomorrow compares greater and is
	// rejected.
	SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);

    Date date1 = null;
	Date date2 = null;
	// A ParseException is ignored here; date1 is compared only after DateValidator has accepted
	// the text.
	try {
		date1 = formatter.parse(dateString);
		date2 = formatter.parse(CurrentDate);
	} catch (ParseException e1) {
	}
	if(!checkkeyfinding){
	ErrMessage = getResources().getString(R.string.eng_PleaseEnterAtleastOneKeyFinding);
	failuremessage();
	}else
		if(dateString.equalsIgnoreCase("")){
	ErrMessage = getResources().getString(R.string.eng_PleaseEnterAuditedDate);
	failuremessage();
	}else
	if(checkdate==false){
	ErrMessage = getResources().getString(R.string.eng_EnteredDateFormatforAuditedDateisnotCorrect);
	failuremessage();
	}
	else if (date1.compareTo(date2) > 0) {
		ErrMessage = getResources().getString(R.string.eng_AuditedDateshouldbenotGreaterCalenderDate);
		failuremessage();
	}
	else if(categoryID.equalsIgnoreCase("")){
	ErrMessage = getResources().getString(R.string.eng_PleaseSelectAuditCategory);
	failuremessage();
	}
	else{
		
	// The date is converted only after validation, so all checks above work on the dd/MM/yyyy text
	// the user sees.
	dateString = Common.getdateconversion_Download(dateString);
	
	remarkString=ETremark.getText().toString();
	
	// Both payloads are rebuilt on every submit by the helpers below.
	auditprocess=getauditprocess();
	deviation=getdeviation();
	
	
	ConnectionDetector cd = new ConnectionDetector(getActivity());
	isNetworkAvailable = cd.isConnectingToInternet();
	// Offline, only a toast is shown and nothing is sent; the user can confirm again later.
	if(isNetworkAvailable){
	asyncTaskPostProcess = new AsyncTaskPostProcess();
	asyncTaskPostProcess.execute(Server_Result);
	}
	else
	{
	Toast.makeText(getActivity(), getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG).show();
	}
	}
	}
	});

	// No closes the dialog without touching any field.
	builder.setNegativeButton(getResources().getString(R.string.no),new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
	}
	});
	builder.show();
	}
	/**
	 * Binds the widgets, fills the category spinner, applies the read-only state, loads the local
	 * tables and resolves the branch and its working date. It then fills the table, computes
	 * totals and key-finding state, and attaches the listeners.
	 */
	private void loadscreenwidget() {	
		LVauditlist=(ListView)view.findViewById(R.id.auditfinalizesubmitLV);
		ETauditeddate=(EditText)view.findViewById(R.id.auditeddateET);
		TVauditedate=(TextView)view.findViewById(R.id.auditeddateTV);
		ETremark=(EditText)view.findViewById(R.id.auditfinalizeremarkET);
		TVremarks=(TextView)view.findViewById(R.id.auditfinalizeremarkTV);
		
		LLauditeddate=(LinearLayout)view.findViewById(R.id.auditeddateLL);
		
		BTauditeddate=(Button)view.findViewById(R.id.auditeddateBT);
		BTsubmit=(Button)view.findViewById(R.id.auditfinalizesubmitBT);
		SPCategory=(Spinner)view.findViewById(R.id.auditfinalizecategorySP);
		categorylist.clear();
		// The placeholder carries an empty tag, which postanswer treats as no category chosen;
		// indexes 1 and 2 match the B and P selections below.
		categorylist.add(new StringWithTag("-<select>-", ""));
		categorylist.add(new StringWithTag("Business", "B"));
		categorylist.add(new StringWithTag("Process", "P"));
		SPCategory.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_item, categorylist));
		if (Common.SMFAuditCategoryID.equalsIgnoreCase("B")) {
			SPCategory.setSelection(1);
		}else if(Common.SMFAuditCategoryID.equalsIgnoreCase("P")){
			SPCategory.setSelection(2);
		}else{
			SPCategory.setSelection(0);
		}
		
		// Limits the remark to 256 characters as it is typed.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(256);
		ETremark.setFilters(FilterArray);
		
		// Uses the same pattern and locale as the parsers in postanswer and keyfindingmesage, so
		// comparisons against CurrentDate are consistent.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
		Date myDate = new Date();
		CurrentDate = timeStampFormat.format(myDate);
		
		// A non-editable or completed audit shows the stored date and remark with every input
		// disabled and the submit button gone; an editable one defaults the date to today.
		if(Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP")){
			BTauditeddate.setEnabled(false);
	        ETauditeddate.setEnabled(false);
	        ETremark.setEnabled(false);
	        SPCategory.setEnabled(false);
	        ETauditeddate.setText(Common.SMFAuditDate);
	        ETremark.setText(Common.SMFAuditRemark);
			BTsubmit.setVisibility(Button.GONE);
		}
		else {
			BTauditeddate.setEnabled(true);
	        ETauditeddate.setEnabled(true);
	        ETremark.setEnabled(true);
	        SPCategory.setEnabled(true);
			BTsubmit.setVisibility(Button.VISIBLE);
			ETauditeddate.setText(CurrentDate);
		}
    	

		smfAuditDetails_Process_Table = new SMFAuditDetails_Process_Table(getActivity());
		smfAuditDetail_Deviation_Table = new SMFAuditDetail_Deviation_Table(getActivity());

		// Each table is opened, read only when its check reports rows, and closed again before the
		// next one is opened.
		smfAuditDetails_Process_Table.openDataBase();
		checkrecord = smfAuditDetails_Process_Table.check_Process_Table();
		if (checkrecord) {
			smfAuditDetailsList = smfAuditDetails_Process_Table.get_Process_Table();
		}
		smfAuditDetails_Process_Table.closeDataBase();
		
		
		smfAuditDetail_Deviation_Table.openDataBase();
		checkrecord = smfAuditDetail_Deviation_Table.check_deviation_description();
		if (checkrecord) {
			smfAuditDeviationList = smfAuditDetail_Deviation_Table.get_deviation_description();
		}
		smfAuditDetail_Deviation_Table.closeDataBase();
		
		Log.d("Br.Net","Menu_Names.>.>>>"+Common.BranchName);

		// Both arr[0] and arr[1] are read, so Common.BranchName must split into at least two parts
		// on " - "; arr[0] becomes the branch ID sent by the web requests.
		String[] arr=XML_PullParser.split(Common.BranchName.trim(), " - ");
		
		Log.d("Br.Net","Menu_Names...List>.>>>>check 3>>.>>>>:::"+arr[0]);
		Log.d("Br.Net","Menu_Names...List>.>>>>check 4>>.>>>>:::"+arr[1]);
		Log.d("Br.Net","Menu_Names...List>.>>>>check 5>>.>>>>:::"+arr.length);

		Common.Branch_ID = arr[0];
		
		// The branch's working date is looked up locally and stored in Common after
		// Convert_WorkingDate1 reformats it.
		Trucell_DataSource TDS = new Trucell_DataSource(getActivity());
		String working_date = TDS.get_Working_Date(arr[0], arr[1]);
		
		Convert_Date_Format cdf = new Convert_Date_Format();
		String converted_working_date =cdf.Convert_WorkingDate1(working_date);
		
		Common.Branch_Working_Date = converted_working_date;
		
		// Helper.getListViewSize is called after setAdapter, so the list already has its rows.
		LVauditlist.setAdapter(new AuditDetailsAdapter(getActivity()));
		Helper.getListViewSize(LVauditlist);
		
		// Example: rows scoring 3/5, 0/5 and 4/5 skip the middle row entirely, which gives score
		// 7, maxscore 10 and 70.00 percent. A score that is not a number throws
		// NumberFormatException, which leaves the three strings as they were before this block.
		try{
		score = 0;
		maxscore = 0;
		for (int i = 0; i < Common.AuditDetailList.size(); i++) {
			if (!(Common.AuditDetailList.get(i).getScore().equalsIgnoreCase("0"))) {
				double tempscore, tempmaxscore;
				tempscore = 0;
				tempmaxscore = 0;
				tempscore = Double.parseDouble(Common.AuditDetailList.get(i).getScore());
				tempmaxscore = Double.valueOf(Common.AuditDetailList.get(i).getMaxScore());
				maxscore = maxscore + tempmaxscore;
				score = score + tempscore;	    
			}
		}
		// If no row contributed, this is 0/0, which is NaN; String.format renders it as "NaN", and
		// the adapter replaces that with 0.00.
		percantage = score / maxscore;
		percantage = percantage * 100;
		
		percentageString = String.format("%.2f", percantage);
		scoreString = String.format("%.2f", score);
		maxscoreString = String.format("%.2f", maxscore);
		}
		catch (NumberFormatException nfe){
			nfe.printStackTrace();
		}
		
		negativelist.clear();
		// Both lists are cleared first, so a repeated load does not add duplicate entries.
		for(int i=0; i<Common.auditNegativeKeyFindingList.size(); i++) {
			negativelist.add(Common.auditNegativeKeyFindingList.get(i).getIsAuditDone());
		}
		
		positivelist.clear();
		for(int i=0; i<Common.auditPositiveKeyFindingList.size(); i++) {
			positivelist.add(Common.auditPositiveKeyFindingList.get(i).getIsAuditDone());
		}
		
		// Submission is allowed once any negative or positive key finding has been marked done.
		if(negativelist.contains("true")) {
			checkkeyfinding = true;
		}
		else if(positivelist.contains("true")) {
			checkkeyfinding = true;
		}
		else
		{
			checkkeyfinding = false;
		}
		
		// The tapped row maps to Common.AuditDetailList at position-1. Its activity and function
		// IDs and names and its max score are copied into Common before SMFDetailsReport opens and
		// this activity finishes.
		LVauditlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Row 0 is the header and the last row holds the totals
				if(position != 0 && position != Common.AuditDetailList.size()+1) {
					Common.SMFAuditReportActivityID=Common.AuditDetailList.get(position-1).getAuditActivityID();
					Common.SMFAuditReportActivityName=Common.AuditDetailList.get(position-1).getAuditActivity();
					Common.SMFAuditReportFunctionID=Common.AuditDetailList.get(position-1).getAuditFunctionID();
					Common.SMFAuditReportFunctionName=Common.AuditDetailList.get(position-1).getAuditFunction();
					Common.SMFAuditMaxScore=Common.AuditDetailList.get(position-1).getMaxScore();
					
					Intent i = new Intent(getActivity(), SMFDetailsReport.class);
				    startActivity(i);	
					getActivity().finish();
					getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
		});
		// categoryID is set only here, from the tag of the chosen entry: the placeholder yields
		// "", Business yields "B" and Process yields "P".
		SPCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View v,int index, long id) {
				StringWithTag s = (StringWithTag) parent.getItemAtPosition(index);
				Object tag=s.tag;
				categoryID=tag.toString();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Opens DateDialog1 with the date field through the activity's support fragment manager.
		BTauditeddate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogFragment startFragment = new DateDialog1(getActivity(),ETauditeddate);
				startFragment.show(getActivity().getSupportFragmentManager(),"DatePicker");
			}
		});
		// Builds ActivityDetails first, then applies the same add/edit permission test as the save
		// menu before confirming through postanswer; this button never goes through
		// keyfindingmesage.
		BTsubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				ActivityDetails = getactivitydetails();
				
				if(Common.smfadd){
					if(Common.allowadd.equalsIgnoreCase("false")){
						ErrMessage = getResources().getString(R.string.eng_NoPermission);
						failuremessage();
					}else{
						
						postanswer();
					}
				}else{
					if(Common.allowedit.equalsIgnoreCase("false")){
						ErrMessage = getResources().getString(R.string.eng_NoPermission);
						failuremessage();
					}else{
						postanswer();
					}
				}
			}
		});
	}
	/**
	 * Builds {"JSON":[{"dt_ActivityDetails":[...]}]} with one object per AuditDetailList row whose
	 * score is not "0". AuditActivityID and MaxScore are always set; file number, center name,
	 * center ID (sent as GroupID) and officer ID are added only when non-empty. Example: a row
	 * with activity A1, max score 5 and only officer O1 gives an object holding AuditActivityID
	 * A1, OfficerID O1 and MaxScore 5.
	 */
	public String getactivitydetails() {
		String output = "";
		try {
			JSONObject jsonObject;
			JSONArray auditprocessJsonArray;
			final String DT_LOGIN = "dt_ActivityDetails";
			auditprocessJsonArray = new JSONArray();
			jsonObject = new JSONObject();
			
			for(int i=0; i<Common.AuditDetailList.size(); i++) {
				if (!(Common.AuditDetailList.get(i).getScore().equalsIgnoreCase("0"))) {
				JSONObject auditprocessjobj = new JSONObject();
				
					
					auditprocessjobj.put("AuditActivityID", Common.AuditDetailList.get(i).getAuditActivityID());
					if(Common.AuditDetailList.get(i).getApplicationFileNo().length()>0){
						auditprocessjobj.put("ApplicationFileNo", Common.AuditDetailList.get(i).getApplicationFileNo());
					}
					if(Common.AuditDetailList.get(i).getCenterName().length()>0){
						auditprocessjobj.put("CenterName", Common.AuditDetailList.get(i).getCenterName());
					}
					if(Common.AuditDetailList.get(i).getCenterID().length()>0){
						auditprocessjobj.put("GroupID", Common.AuditDetailList.get(i).getCenterID());
					}
					if(Common.AuditDetailList.get(i).getOfficerID().length()>0){
						auditprocessjobj.put("OfficerID", Common.AuditDetailList.get(i).getOfficerID());
					}
					auditprocessjobj.put("MaxScore", Common.AuditDetailList.get(i).getMaxScore() );
					auditprocessJsonArray.put(auditprocessjobj);
				}
			}
			
			jsonObject.put(DT_LOGIN, auditprocessJsonArray);
			JSONArray finalJsonArray = new JSONArray();
			finalJsonArray.put(jsonObject);
			final String JSON = "JSON";
			JSONObject finalJsonObject = new JSONObject();
			finalJsonObject.put(JSON, finalJsonArray);
			output = finalJsonObject.toString();
			Log.d("Br.Net","JSON..........."+finalJsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return String.valueOf(output);
	}
	/**
	 * Fetches the audit list for the current operator, bank, branch, session and submodule behind
	 * a blocking progress dialog, then hands the reply to getServerData1_Response.
	 */
	public class AsyncTaskAuditProcessList extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user waits until a result or error path
			// dismisses it.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Starts from params[0], so a failed request returns that value.
			String Result = params[0];
			try {
				Result = HttpConnectionSmfAudit.get_auditlist_request("getAuditList",Common.OperatorID, Common.Bank_ID, Common.Branch_ID, 
						Common.SessionID,Common.RaldeDex_Process_SubModuleID, "", "", "", "");
			}
			catch (IllegalStateException e) {
				// Every failure is reported as the same Connection Error progress message, which
				// onProgressUpdate handles on the UI thread.
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			catch(NullPointerException npe){
				publishProgress("Connection Error");
				npe.printStackTrace();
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
			// The progress message reaches the UI thread before the result, so this cancel makes
			// AsyncTask call onCancelled instead of onPostExecute, and the user stays on this
			// screen after the toast.
			if (values[0].equalsIgnoreCase("Connection Error")) {
				this.cancel(true);
				progressDialog.dismiss();
				Toast.makeText(getActivity(),getResources().getString(R.string.eng_connectionerrorsameactivity), Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		protected void onPostExecute(String result) {
			// Runs only when the task was not cancelled by a connection error.
			getServerData1_Response(result);
			super.onPostExecute(result);
		}
	}
	/**
	 * Sends the completed audit: reference number, converted date, the three JSON payloads, update
	 * count, remark, category and the fixed status "COMP". Every input except the Common values is
	 * a field set just before execute.
	 */
	public class AsyncTaskPostProcess extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];
			try {
				// ActivityDetails is rebuilt only by the submit button; the save-menu path sends
				// whatever it last held, which starts as "".
				Result = HttpConnectionSmfAudit.postAuditProcess_request("postAuditProcess",Common.OperatorID, Common.Bank_ID, Common.Branch_ID, 
						Common.SessionID,Common.SMFAuditRefNo,dateString,auditprocess,deviation,Common.SMFAuditUpdateCount,
						"COMP",remarkString,categoryID,ActivityDetails);
			}
			catch (IllegalStateException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			catch(NullPointerException npe){
				publishProgress("Connection Error");
				npe.printStackTrace();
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
			// Same handling as the list task: the cancel keeps getserver_Response from running
			// after a failed request.
			if (values[0].equalsIgnoreCase("Connection Error")) {
				this.cancel(true);
				progressDialog.dismiss();
				Toast.makeText(getActivity(),getResources().getString(R.string.eng_connectionerrorsameactivity), Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		protected void onPostExecute(String result) {
			getserver_Response(result);
			super.onPostExecute(result);
		}
	}
	/**
	 * Parses the reply from Common.XML_STRING; the response argument is not read. The last
	 * Response element decides the status and sets ErrMessage. On status "1" the returned update
	 * count and reference number go into Common and AuditMenu opens; any other status shows
	 * ErrMessage, and a NullPointerException while parsing is reported as a connectivity problem.
	 */
	private void getserver_Response(String response) {
	
		String status_val = "";
		try {
			Document doc;
			XMLParser parser;
			NodeList n;
			Element e;
	
			parser = new XMLParser();
			doc = parser.getDomElement(Common.XML_STRING);
	
			n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net","Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net","ErrMsg:::"+parser.getValue(e, "ErrMsg"));
			}
			// Status is compared as text; with no Response element it stays "", which takes the
			// failure branch.
			if (status_val.equalsIgnoreCase("1")) {

				NodeList nodeList = doc.getElementsByTagName("Audit");
				for (int i = 0; i < nodeList.getLength(); i++) {
					e = (Element) nodeList.item(i);

					// Overwrites Common.SMFAuditUpdateCount and Common.SMFAuditRefNo with the
					// server's values; if there are several Audit elements, the last one wins.
					Common.SMFAuditUpdateCount = parser.getValue(e, "UpdateCount");
					Common.SMFAuditRefNo = parser.getValue(e, "AuditRefNo");

				}
				// The dialog is dismissed and the toast shown before finish(), while the activity
				// is still available.
				progressDialog.dismiss();
				Toast.makeText(getActivity(),getResources().getString(R.string.eng_AuditDetailsSubmittedSuccessfully), Toast.LENGTH_SHORT).show();
				
				Intent i = new Intent(getActivity(), AuditMenu.class);
				startActivity(i);
				getActivity().finish();
				getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
			}else{
				progressDialog.dismiss();
				Log.d("Br.Net","else part Status and errr msg:::   :"+ErrMsg);
				failuremessage();
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			ErrMessage = getResources().getString(R.string.please_check_network_connectivity);
			progressDialog.dismiss();
			failuremessage();
		}
	}
	/**
	 * Shows ErrMessage in a dialog; on OK, a message equal, ignoring case, to
	 * Common.Session_Expired or Common.InvalidSession_ID opens Login_Home_Form, and any other
	 * message just closes.
	 */
	public void failuremessage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.eng_BankersRealmNet));
		builder.setMessage(ErrMessage);
		builder.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which){
		if (ErrMessage.equalsIgnoreCase(Common.Session_Expired)|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
		getActivity().startActivity(new Intent(getActivity(),Login_Home_Form.class));
		}
		}
		});
		builder.show();
}
/**
 * Asks whether to go on without key findings. Yes runs the same date checks and submission as
 * postanswer but without the key-finding and category checks, so categoryID can be sent empty.
 */
public void keyfindingmesage() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(getResources().getString(R.string.eng_BankersRealmNet));
    builder.setMessage(ErrMessage);
    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        	
        	dateString = ETauditeddate.getText().toString();
			DateValidator dateValidator = new DateValidator();
			Boolean checkdate = false;
			checkdate = dateValidator.validate(dateString);

			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy" , Locale.ENGLISH);

	        Date date1 = null;
			Date date2 = null;
			try {
				date1 = formatter.parse(dateString);
				date2 = formatter.parse(CurrentDate);
			} catch (ParseException e1) {
			}

			// Same date rules as postanswer, checked in the same order.
			if (dateString.equalsIgnoreCase("")) {
				ErrMessage = getResources().getString(R.string.eng_PleaseEnterAuditedDate);
				failuremessage();
			} else if (checkdate == false) {
				ErrMessage = getResources().getString(R.string.eng_EnteredDateFormatforAuditedDateisnotCorrect);
				failuremessage();
			} else if (date1.compareTo(date2) > 0) {
				ErrMessage = getResources().getString(R.string.eng_AuditedDateshouldbenotGreaterCalenderDate);
				failuremessage();
			} else {
				 
			dateString = Common.getdateconversion_Download(dateString);
			
			remarkString=ETremark.getText().toString();
			
			auditprocess=getauditprocess();
			deviation=getdeviation();
			
			ConnectionDetector cd = new ConnectionDetector(getActivity());
			isNetworkAvailable = cd.isConnectingToInternet();
			if(isNetworkAvailable){
			asyncTaskPostProcess = new AsyncTaskPostProcess();
			asyncTaskPostProcess.execute(Server_Result);
			}
			else
			{
			Toast.makeText(getActivity(), getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG).show();
			}
		}
        }
    });

    builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {

        }
    });
    builder.show();
}
/**
 * Returns the envelope with an empty array: {"JSON":[{"dt_AuditProcess":[]}]}.
 */
private String getauditprocess(){
	String output="";
	try {
	JSONObject jsonObject;
	JSONArray auditprocessJsonArray;
	final String DT_LOGIN = "dt_AuditProcess";
	auditprocessJsonArray = new JSONArray();
	jsonObject = new JSONObject();

	jsonObject.put(DT_LOGIN, auditprocessJsonArray);
	JSONArray finalJsonArray = new JSONArray();
	finalJsonArray.put(jsonObject);
	final String JSON = "JSON";
	JSONObject finalJsonObject = new JSONObject();
	finalJsonObject.put(JSON, finalJsonArray);
	output = finalJsonObject.toString();
	Log.d("Br.Net","JSON..........."+finalJsonObject.toString());
	} catch (JSONException e) {
	e.printStackTrace();
	}
	return String.valueOf(output);
}
/**
 * Returns the envelope with an empty array: {"JSON":[{"dt_AuditDeviation":[]}]}.
 */
private String getdeviation(){
	String output="";
	try {
	JSONObject jsonObject;
	JSONArray auditprocessJsonArray;
	final String DT_LOGIN = "dt_AuditDeviation";
	auditprocessJsonArray = new JSONArray();
	jsonObject = new JSONObject();

	jsonObject.put(DT_LOGIN, auditprocessJsonArray);
	JSONArray finalJsonArray = new JSONArray();
	finalJsonArray.put(jsonObject);
	final String JSON = "JSON";
	JSONObject finalJsonObject = new JSONObject();
	finalJsonObject.put(JSON, finalJsonArray);
	output = finalJsonObject.toString();
	Log.d("Br.Net","JSON..........."+finalJsonObject.toString());
	} catch (JSONException e) {
	e.printStackTrace();
	}
	return String.valueOf(output);
}
 /**
  * Like getserver_Response, reads Common.XML_STRING and takes the status and ErrMessage from the
  * last Response element. On status "1" it rebuilds Common.SmfAuditList with one SmfAuditModule
  * per AuditDetails element, then opens AuditList; otherwise it shows ErrMessage.
  */
 private void getServerData1_Response(String response) {

		String status_val = "";

		try {
			Document doc;
			XMLParser parser;
			NodeList n;
			Element e;

			parser = new XMLParser();
			doc = parser.getDomElement(Common.XML_STRING);

			n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net","Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net","ErrMsg:::"+parser.getValue(e, "ErrMsg"));

			}
			if (status_val.equalsIgnoreCase("1")) {

				// Cleared only on success, so a failed refresh keeps the previous list.
				Common.SmfAuditList.clear();
				NodeList nl = doc.getElementsByTagName("AuditDetails");
				for (int i = 0; i < nl.getLength(); i++) {
					e = (Element) nl.item(i);
					String OurBranchID = parser.getValue(e, "OurBranchID");
					String BranchName = parser.getValue(e, "BranchName");
					String AuditRefNo = parser.getValue(e, "AuditRefNo");
					String AuditDate = parser.getValue(e,"AuditDate");
					// A date equal to Common.NULL_DATE is kept as received rather than passed to
					// Convert_WorkingDate.
					if(!AuditDate.equalsIgnoreCase(Common.NULL_DATE)){
					AuditDate = Common.Convert_WorkingDate(AuditDate);
					}
					String AuditDoneID = parser.getValue(e,"AuditDoneID");
					String AuditDoneBy = parser.getValue(e,"AuditDoneBy");
					String AuditStatusID = parser.getValue(e,"AuditStatusID");
					String AuditStatus = parser.getValue(e,"AuditStatus");
					String ActionStatusID = parser.getValue(e, "ActionStatusID");
					String ActionStatus = parser.getValue(e, "ActionStatus");
					String Score = parser.getValue(e,"Score");
					String MaxScore = parser.getValue(e,"MaxScore");
					String Percentage = parser.getValue(e, "Percentage");
					String RatingID = parser.getValue(e, "RatingID");
					String Rating = parser.getValue(e, "Rating");
					String UpdateCount = parser.getValue(e, "UpdateCount");
					String IsEdit = parser.getValue(e, "IsEdit");
					String Remarks = parser.getValue(e,"Remarks");
					String AuditCategory = parser.getValue(e,"AuditCategory");
					String AuditCategoryID = parser.getValue(e,"AuditCategoryID");
					
					// The constructor takes ActionStatusID and ActionStatus after IsEdit, and
					// AuditCategoryID before AuditCategory, which differs from the read order
					// above; keep the arguments in this order.
					Common.SmfAuditList.add(new SmfAuditModule(OurBranchID,
							BranchName, AuditRefNo, AuditDate, AuditDoneID,
							AuditDoneBy, AuditStatusID, AuditStatus, Score,
							MaxScore, Percentage, RatingID, Rating,
							UpdateCount, IsEdit,ActionStatusID,ActionStatus,Remarks,AuditCategoryID,AuditCategory));
				}
				progressDialog.dismiss();
				
				Intent i = new Intent(getActivity(),AuditList.class);
				startActivity(i);
				getActivity().finish();
				getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
				
			}else {
				progressDialog.dismiss();
				Log.d("Br.Net","else part Status and errr msg:::   :"+ErrMsg);
				failuremessage();
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			ErrMessage = getResources().getString(R.string.please_check_network_connectivity);
			progressDialog.dismiss();
			failuremessage();
		}
	}
	/**
	 * Renders Common.AuditDetailList as a table with a header at position 0 and a totals row at
	 * the end, hence size plus two rows. Every row has six columns: function, activity, score/max,
	 * file number, center name and officer name.
	 */
	public class AuditDetailsAdapter extends BaseAdapter
	{
		Activity activity;
		public AuditDetailsAdapter(Activity activity) {
			this.activity = activity;
		}
		@Override 
		public int getCount() {
			return Common.AuditDetailList.size()+2;
		}
	
		@Override 
		public Object getItem(int arg0) {
			// Items are just their positions; the click listener reads Common.AuditDetailList
			// directly.
			return arg0;
		}
	
		@Override 
		public long getItemId(int position) {
			return position;
		}
		
		@Override 
		public View getView(int position, View convertView, ViewGroup parent) {
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			TableLayout mainLinearLayout = new TableLayout(getActivity());
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout subheadervalueLinearLayout = new LinearLayout(activity);
			subheadervalueLinearLayout.setLayoutParams(layoutparams);
			subheadervalueLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			// The backgrounds mark the totals row, the header row and the data rows.
			if (position == Common.AuditDetailList.size()+1) {
				subheadervalueLinearLayout.setBackgroundResource(R.drawable.whiteline);
			} else if (position == 0) {
				subheadervalueLinearLayout.setBackgroundResource(R.drawable.imagetextbackground);
			} else {
				subheadervalueLinearLayout.setBackgroundResource(R.drawable.line);
			}
			// Each pass builds one cell; columns 1 to 5 first add a grey separator, so separators
			// fall between columns and none comes before the first.
			for (int i = 0; i < 6; i++) {
				TextView subheaderTextView = new TextView(activity);
				subheaderTextView.setTypeface(Typeface.SANS_SERIF);
				subheaderTextView.setPadding(10, 10, 10, 10);
				subheaderTextView.setTextColor(getResources().getColor(R.color.customtext));
				
				if (i == 0) {
					subheaderTextView.setWidth((int) Math.floor(metrics.widthPixels * 0.33));
					subheaderTextView.setGravity(Gravity.LEFT);
					if (position == 0) {
						subheaderTextView.setText(getResources().getString(
								R.string.eng_Function));
					} else 	if (position == Common.AuditDetailList.size()+1) {
						subheaderTextView.setText(getResources().getString(
								R.string.eng_Total));
						subheaderTextView.setTypeface(null, Typeface.BOLD);
						subheaderTextView.setGravity(Gravity.CENTER_VERTICAL);
					} else {
						subheaderTextView.setText(Common.AuditDetailList.get(
								(position-1)).getAuditFunction().trim());
					}
				}

				if (i == 1) {
					subheaderTextView.setWidth((int) Math.floor(metrics.widthPixels * 0.3));
					subheaderTextView.setGravity(Gravity.LEFT);
					if (position == 0) {
						subheaderTextView.setText(getResources().getString(
								R.string.eng_Activity));
					} else  if (position == Common.AuditDetailList.size()+1) {

	                	// For a completed audit, the totals row's activity column holds a rating
	                	// swatch: a run of spaces with a red, gold-yellow or green background for
	                	// ratings R, Y and G. Pending or in-progress audits and other ratings
	                	// leave the cell empty.
	                	if(Common.SMFAuditRatingid.equalsIgnoreCase("R")){
	                	
	                		if (Common.SMFAuditStatus.equalsIgnoreCase("PEND") || Common.SMFAuditStatus.equalsIgnoreCase("INPR")) {
	                			
	                		}else if(Common.SMFAuditStatus.equalsIgnoreCase("COMP")){
		                		subheaderTextView.setPadding(10, 10, 10, 10);
					   			subheaderTextView.setText("[]");
					   			String textString = "                       ";

					   			Spannable spanText = Spannable.Factory.getInstance().newSpannable(textString);

					   			spanText.setSpan(new BackgroundColorSpan(Color.RED), 0, textString.length(),
					   					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					   			subheaderTextView.setText(spanText);
					   			subheaderTextView.setGravity(Gravity.CENTER_VERTICAL);
	                		}
	                	}else if(Common.SMFAuditRatingid.equalsIgnoreCase("Y")){
	                		
	                		if (Common.SMFAuditStatus.equalsIgnoreCase("PEND") || Common.SMFAuditStatus.equalsIgnoreCase("INPR")) {
	                			
	                		}else if(Common.SMFAuditStatus.equalsIgnoreCase("COMP")){
		                		subheaderTextView.setPadding(10, 10, 10, 10);
					   			subheaderTextView.setText("[]");
					   			String textString = "                       ";

					   			Spannable spanText = Spannable.Factory.getInstance().newSpannable(textString);

					   			spanText.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.goldyellow)), 0, textString.length(),
					   					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					   			subheaderTextView.setText(spanText);
					   			subheaderTextView.setGravity(Gravity.CENTER);
	                		}
	                	}else if(Common.SMFAuditRatingid.equalsIgnoreCase("G")){
	                		
	                		if (Common.SMFAuditStatus.equalsIgnoreCase("PEND") || Common.SMFAuditStatus.equalsIgnoreCase("INPR")) {
	                			
	                		}else if(Common.SMFAuditStatus.equalsIgnoreCase("COMP")){
		                		subheaderTextView.setPadding(10, 10, 10, 10);
					   			subheaderTextView.setText("[]");
					   			String textString = "                       ";

					   			Spannable spanText = Spannable.Factory.getInstance().newSpannable(textString);

					   			spanText.setSpan(new BackgroundColorSpan(Color.GREEN), 0, textString.length(),
					   					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					   			subheaderTextView.setText(spanText);
					   			subheaderTextView.setGravity(Gravity.CENTER);
	                		}
	                	}
					} else {
						subheaderTextView.setText(String.valueOf(Common.AuditDetailList.get(
								(position-1)).getAuditActivity()));
						
					}
					View v2 = new View(activity);
					v2.setLayoutParams(new TableRow.LayoutParams((int) Math.floor(metrics.widthPixels * .006),ViewGroup.LayoutParams.MATCH_PARENT));
					v2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C0C0C0")));
					subheadervalueLinearLayout.addView(v2);
				}
				
				if (i == 2) {
					subheaderTextView.setWidth((int) Math.floor(metrics.widthPixels * 0.34));
					subheaderTextView.setGravity(Gravity.RIGHT);
					if (position == 0) {
						subheaderTextView.setText(getResources().getString(
								R.string.eng_ScoreMaxScore)); 
					} else if (position == Common.AuditDetailList.size()+1) {
						// NaN comes from a zero max score in loadscreenwidget; the field itself is
						// rewritten, so later renders also show 0.00.
						if(percentageString.equalsIgnoreCase("NaN")){
							percentageString = "0.00";
						}
						// Example: score 7 and max 10 show as "7.00 / 10.00 ," with "70.00 %" on a
						// second line.
						subheaderTextView.setText(scoreString+" / "+maxscoreString +" , \n" +percentageString +" %");
						subheaderTextView.setTypeface(null, Typeface.BOLD);
					} else {
						// Data rows show the raw score and max-score strings, unformatted.
						subheaderTextView.setText(Common.AuditDetailList.get(
								(position-1)).getScore()+" / "+
								Common.AuditDetailList.get((position-1)).getMaxScore());
					}
					View v2 = new View(activity);
					v2.setLayoutParams(new TableRow.LayoutParams((int) Math.floor(metrics.widthPixels * .006),ViewGroup.LayoutParams.MATCH_PARENT));
					v2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C0C0C0")));
					subheadervalueLinearLayout.addView(v2);
				}
				if (i == 3) {
					subheaderTextView.setWidth((int) Math.floor(metrics.widthPixels * 0.3));
					subheaderTextView.setGravity(Gravity.RIGHT);
					if (position == 0) {
						subheaderTextView.setText(getResources().getString(
								R.string.eng_ApplicationFileNo));
					} else  if (position == Common.AuditDetailList.size()+1) {
						// The totals row leaves file number, center and officer blank.
						subheaderTextView.setText("");
					} 
					else {
						subheaderTextView.setText(Common.AuditDetailList.get(
								(position-1)).getApplicationFileNo());
					}
					View v2 = new View(activity);
					v2.setLayoutParams(new TableRow.LayoutParams((int) Math.floor(metrics.widthPixels * .006),ViewGroup.LayoutParams.MATCH_PARENT));
					v2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C0C0C0")));
					subheadervalueLinearLayout.addView(v2);
				}
				if (i == 4) {
					subheaderTextView.setWidth((int) Math.floor(metrics.widthPixels * 0.3));
					subheaderTextView.setGravity(Gravity.LEFT);
					if (position == 0) {
						subheaderTextView.setText(getResources().getString(
								R.string.centername_nm));
					} else  if (position == Common.AuditDetailList.size()+1) {
						subheaderTextView.setText("");
					} 
					else {
						subheaderTextView.setText(Common.AuditDetailList.get(
								(position-1)).getCenterName());
					}
					View v2 = new View(activity);
					v2.setLayoutParams(new TableRow.LayoutParams((int) Math.floor(metrics.widthPixels * .006),ViewGroup.LayoutParams.MATCH_PARENT));
					v2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C0C0C0")));
					subheadervalueLinearLayout.addView(v2);
				}
				if (i == 5) {
					subheaderTextView.setWidth((int) Math.floor(metrics.widthPixels * 0.3));
					subheaderTextView.setGravity(Gravity.LEFT);
					if (position == 0) {
						subheaderTextView.setText(getResources().getString(
								R.string.eng_OfficerName));
					} else  if (position == Common.AuditDetailList.size()+1) {
						subheaderTextView.setText("");
					} 
					else {
						subheaderTextView.setText(Common.AuditDetailList.get(
								(position-1)).getOfficerName());
					}
					View v2 = new View(activity);
					v2.setLayoutParams(new TableRow.LayoutParams((int) Math.floor(metrics.widthPixels * .006),ViewGroup.LayoutParams.MATCH_PARENT));
					v2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C0C0C0")));
					subheadervalueLinearLayout.addView(v2);
				}
				// The cell goes in after its separator, keeping the column order.
				subheadervalueLinearLayout.addView(subheaderTextView);
	
			}
			// The horizontal row is wrapped in a TableLayout, which is the view the list receives.
			mainLinearLayout.addView(subheadervalueLinearLayout);
			return mainLinearLayout;
		}
	}
}
