/*
 * Shows the audit sub-menu as a grid and, on a tap, fetches an audit list from the server before
 * opening the matching list screen. Load_Screen_Widgets fills two parallel lists, names and icon
 * keys, from Common.Sub_Modules, and those lists back the grid. onItemClick maps the tapped name
 * to a sub-module ID and starts one of two background tasks. Each task shows the shared
 * progressDialog, sends a getAuditList request, and hands control to a response method. That
 * method rebuilds Common.SmfAuditList from the XML in Common.XML_STRING and starts AuditList or
 * ActionNoteAuditList, or shows the Failure dialog with ErrMessage.
 */
package com.raldedex.ui;

import android.annotation.SuppressLint;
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.database.Sub_Module_Table;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.Grid_View_Adapter;
import com.fennotia.util.SmfAuditModule;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.raldedex.webservices.HttpConnectionSmfAudit;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("DefaultLocale")
public class AuditMenu extends MyBaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Tag for most of the log calls in this class; a few calls pass their own literal tag instead.
	 */
	private static final String LOG_TAG = "Br.Net";
	/**
	 * IDs passed to showDialog and matched in onCreateDialog. Only Failure is shown by the code
	 * here.
	 */
	private static final int Success = 1;
	private static final int Failure = 2;
	private static final int Network_Info = 6;
	
	GridView GV;
	/**
	 * Parallel to imIntegers: index i of each list comes from the same Sub_Modules entry, so a
	 * grid position indexes both.
	 */
	ArrayList<String> nameStrings = new ArrayList<String>();
	ArrayList<String> imIntegers = new ArrayList<String>();
	TextView Working_Date;
	/**
	 * Each tap that starts a fetch replaces the task reference, so it only points at the most
	 * recent task of that kind.
	 */
	AsyncTaskAuditActionList asyncTaskAuditActionList;
	/**
	 * Shared by both task types. Each onPreExecute replaces it, and the response and error paths
	 * dismiss whichever instance was stored last.
	 */
	private ProgressDialog progressDialog;
	Sub_Module_Table sub_module_table;
	private String Network_Message = "";
	private Boolean isNetworkAvailable = false;
	AsyncTaskAuditProcessList ssyncTaskAuditProcessList;
	/**
	 * The message the Failure dialog displays. It is filled from the server's ErrMsg or from a
	 * string resource before showDialog(Failure) runs.
	 */
	private String ErrMessage = "";
	private String ErrMsg = "";
	/**
	 * Never assigned after this point, so each task starts with "" as its default result.
	 */
	private String Server_Result = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hides the status bar for this screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Called before setContentView, so whatever it changes is already in place when the layout
		// is inflated.
		Common.getlanuguage(this, Common.languageID);
		setContentView(R.layout.main_menu_grid);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);

		// A ColorDrawable with colour 0 is fully transparent, which hides the action bar icon.
		getSupportActionBar().setIcon(new ColorDrawable(0));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
	
		String myString = getResources().getString(R.string.Audit_menu);
		SpannableString spannable = new SpannableString(myString);
		// Colours the whole title white, from index 0 to the string's length.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		
		Load_Screen_Widgets();
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home (up) button is handled. Every item still reaches super afterwards.
		switch (item.getItemId()) {
      
		case android.R.id.home:
		{
			// Clears the shared result vector before the exit prompt, the same way onBackPressed
			// does.
			Common.Test_Web_Service_Result.removeAllElements();
	Log.d("Br.Net","IN On BAck Button Pressed...........");
	Common.exit_bina_audit_offline(this,getResources().getString(R.string.eng_DoyouwanttoexitAuditProcess));
		}
		break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		
		// Back does not finish the activity directly. It clears the shared results and leaves the
		// decision to Common's exit prompt.
		Common.Test_Web_Service_Result.removeAllElements();
	Log.d("Br.Net","IN On BAck Button Pressed...........");
	Common.exit_bina_audit_offline(this, getResources().getString(R.string.eng_DoyouwanttoexitAuditProcess));

	}

	/**
	 * Opens the sub-module database that onItemClick reads later, sets up the scrolling welcome
	 * banner, and binds the grid to the module names and icons.
	 */
	private void Load_Screen_Widgets() {
		     			
		sub_module_table = new Sub_Module_Table(this);
		// The table is kept open in a field because onItemClick queries it on every tap.
		sub_module_table.openDataBase();
		// Padding placed between repeats of the banner text.
		String space1 = "                                                   ";
		 GV = (GridView) findViewById(R.id.grid_menu);
		 Working_Date = (TextView) findViewById(R.id.txt_working_dt_mn);
		 TextView branch_name = (TextView) findViewById(R.id.txt_br_name_mn);
		 
		 branch_name.setVisibility(View.GONE);
		 GV.setVerticalSpacing(15);
		 Working_Date.setTextColor(Color.BLACK);
		 // Five copies of welcome, user and branch text, joined by runs of spaces, give the
		 // marquee a long line to scroll.
		 Working_Date.setText(getResources().getString(R.string.eng_Welcome)+"-" + Common.Log_User_Name + " , "	+ Common.getBranchId+ "-"+ Common.getBranchName + space1 +
				 getResources().getString(R.string.eng_Welcome)+"-" + Common.Log_User_Name + " , "	+ Common.getBranchId+ "-"+ Common.getBranchName + space1 +
				 getResources().getString(R.string.eng_Welcome)+"-" + Common.Log_User_Name + Common.getBranchId+ "-"+ Common.getBranchName + space1  + space1 +
				 getResources().getString(R.string.eng_Welcome)+"-" + Common.Log_User_Name + Common.getBranchId+ "-"+ Common.getBranchName + space1  + space1 +
				 getResources().getString(R.string.eng_Welcome)+"-" + Common.Log_User_Name + Common.getBranchId+ "-"+ Common.getBranchName + space1  + space1);
		 
		 
		    // selected to be used for scrolling
		 Working_Date.setSelected(true);
		 
		

		   Log.d(LOG_TAG, "Main_Modules.>.>>>Vector size>>>.>check 2>>>:::" + Common.Sub_Modules.size());
			
			  // With no sub-modules the lists are left as they are. The adapter below is still
			  // set, on an empty grid the first time.
			  if(Common.Sub_Modules.size()>0){ 
				  
				  // Cleared first so that calling this method again cannot add each entry twice.
				  nameStrings.clear();
				  imIntegers.clear();
							  
			  for(int i=0;i<Common.Sub_Modules.size();i++)
			   {
			
				// Each entry is a "~"-separated record. It must have at least 13 fields, because
				// the logging reads up to arr[12] and would throw on a shorter one.
				String[] arr =     XML_PullParser.split(Common.Sub_Modules.elementAt(i), "~");
			
				Log.d(LOG_TAG,"Main_Modules.....OurbranchID...>.>>>>check 3>>.>>>>:::"+arr[0]);
				Log.d(LOG_TAG,"Main_Modules.....ModuleID...>.>>>>check 3>>.>>>>:::"+arr[1]);
				Log.d(LOG_TAG,"Main_Modules.....ModuleName.>.>>>>check 4>>.>>>>:::"+arr[2]);
				Log.d(LOG_TAG,"Main_Modules.....SUBModuleID...>.>>>>check 3>>.>>>>:::"+arr[3]);
				Log.d(LOG_TAG,"Main_Modules.....SUBModuleName.>.>>>>check 4>>.>>>>:::"+arr[4]);
				Log.d(LOG_TAG,"Main_Modules.....IsSUPREQ.>.>>>>check 4>>.>>>>:::"+arr[5]);
				Log.d(LOG_TAG,"Main_Modules.....AlowView.>...>>>>check 4>>.>>>>:::"+arr[6]);
				Log.d(LOG_TAG,"Main_Modules.....AlowADD.>...>>>>check 4>>.>>>>:::"+arr[7]);
				Log.d(LOG_TAG,"Main_Modules.....AlowEdit.>...>>>>check 4>>.>>>>:::"+arr[8]);
				Log.d(LOG_TAG,"Main_Modules.....AlowDelete.>...>>>>check 4>>.>>>>:::"+arr[9]);
				Log.d(LOG_TAG,"Main_Modules.....AlowSupervision.>...>>>>check 4>>.>>>>:::"+arr[10]);			
				Log.d(LOG_TAG,"Main_Modules.....ICON.......>.>>>>check 4>>.>>>>:::"+arr[11]);
				Log.d(LOG_TAG,"Main_Modules.....IsOffline.>..>>>>check 4>>.>>>>:::"+arr[12]);

				// Field 4 becomes the grid label. onItemClick later uses this same text to look up
				// the sub-module ID.
				nameStrings.add(arr[4].toString());
				// Field 11, lower-cased, is the icon key handed to the adapter.
				imIntegers.add(arr[11].toString().toLowerCase()); 
							
			
			  }
			  }
			  // The adapter gets both lists, so grid position i shows nameStrings[i] with icon
			  // imIntegers[i].
			  GV.setAdapter(new Grid_View_Adapter(this, nameStrings, imIntegers));
			  GV.setOnItemClickListener(this);
			  
	              
	   
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		// The tapped item's label is the only key available here. The sub-module ID is found by
		// name within Common.Main_ModuleID.
		String rowItemName=String.valueOf(nameStrings.get(position));
		String submodid = sub_module_table.get_Sub_Module_Table_Submoduleid(rowItemName, Common.Main_ModuleID);
		// Only two sub-module IDs do anything: the process ID fetches audits for AuditList, and
		// the action ID fetches them for ActionNoteAuditList. Any other tap is ignored.
		if(submodid.equalsIgnoreCase(Common.RaldeDex_Process_SubModuleID))
		{
			// Connectivity is checked on every tap. Without a connection only a toast is shown and
			// no task starts.
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

			//check for Internet status
			isNetworkAvailable = cd.isConnectingToInternet();
			Log.d(LOG_TAG, "AllowEdit:::::" + Common.allowedit);
			Log.d(LOG_TAG, "AllowAdd:::::" + Common.allowadd);
			Log.d(LOG_TAG, "AllowDelete:::::" + Common.allowdelete);
			Log.d(LOG_TAG, "AllowView:::::" + Common.allowview);
			// check for network connection
			if (isNetworkAvailable) {
				// Server_Result is passed in as the default result that doInBackground returns if
				// the request throws.
				ssyncTaskAuditProcessList = new AsyncTaskAuditProcessList();
				ssyncTaskAuditProcessList.execute(Server_Result);

			}
			else {

				Toast.makeText(this, getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG).show();
			}
		}
		else if(submodid.equalsIgnoreCase(Common.RaldeDex_Action_SubModuleID))
		{
			// Same flow as the branch above, but the request asks for the action sub-module and
			// the result opens the action-note list.
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());

			//check for Internet status
			isNetworkAvailable = cd.isConnectingToInternet();
			// check for network connection
			if (isNetworkAvailable) {
				asyncTaskAuditActionList = new AsyncTaskAuditActionList();
				asyncTaskAuditActionList.execute(Server_Result);

			}
			else {

				Toast.makeText(this, getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG).show();
			}
		}
	
		
		
	}
	/**
	 * Fetches the audit list for the process sub-module. The UI-thread callbacks manage the
	 * progress dialog, and the response goes to getServerData_Response.
	 */
	public class AsyncTaskAuditProcessList extends AsyncTask<String,String,String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(AuditMenu.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg)); //ProgressDialog Title
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));// ProgressDialog Message
			// Not cancelable, so the user cannot dismiss the dialog while a request is running.
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override 
		protected String doInBackground(String... params) {
			// Starts as the default passed to execute, and is only replaced if the request returns
			// normally.
			String Result = params[0];

			try {
				// Asks for "getAuditList" with the session values held in Common and the process
				// sub-module ID. The last four arguments are empty strings.
				Result = HttpConnectionSmfAudit.get_auditlist_request("getAuditList",Common.OperatorID,Common.Bank_ID,Common.Branch_ID, Common.SessionID, Common.RaldeDex_Process_SubModuleID, "", "", "","");

			} catch (IllegalStateException e) {

				// Each failure type is reported the same way: a "Connection Error" progress value,
				// which onProgressUpdate turns into the Failure dialog.
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {

				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (NullPointerException npe) {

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

			// Only the "Connection Error" value is acted on, and it is the only value
			// doInBackground publishes.
			if(values[0].equalsIgnoreCase("Connection Error"))
			{
				// Cancelling marks the task, and a cancelled AsyncTask calls onCancelled instead
				// of onPostExecute. The progress update is queued before the result, so no
				// response parsing runs after the error dialog.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);

			}
		}


		@Override
		protected void onPostExecute(String result) {

			// Runs on the UI thread, so the response method can dismiss the dialog and start an
			// activity directly.
			getServerData_Response(result);
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Parses the XML held in Common.XML_STRING. If Status is "1" it rebuilds Common.SmfAuditList
	 * and opens AuditList; otherwise it shows the Failure dialog.
	 */
	private void getServerData_Response(String response) {

		// Stays "" if there is no Response element, which makes the status check fail and leads to
		// the Failure dialog.
		String status_val="";
		try{

			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");

			// When there are several Response elements, the last one's Status and ErrMsg win,
			// because each pass overwrites both.
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				// Stored before the status is checked, so the Failure dialog below shows the
				// server's own message.
				ErrMessage = errmessage;

				Log.d(LOG_TAG,"Status:::::"+parser.getValue(e, "Status"));
				Log.d(LOG_TAG, "ErrMsg:::"+parser.getValue(e, "ErrMsg"));

			}

			// Only the exact value "1" (case ignored) counts as success. For example, "0" or ""
			// shows the Failure dialog with the server's ErrMsg.
			if (status_val.equalsIgnoreCase("1")) {

				// Cleared only on success, so a failed fetch leaves the previous list in place for
				// other screens.
				Common.SmfAuditList.clear();

				NodeList auditDetailsNodeList = doc.getElementsByTagName("AuditDetails");

				for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {
					
					Element e = (Element) auditDetailsNodeList.item(i);

					String OurBranchID = parser.getValue(e, "OurBranchID");
					String BranchName = parser.getValue(e, "BranchName");
					String AuditRefNo = parser.getValue(e, "AuditRefNo");
					String AuditDate = parser.getValue(e, "AuditDate");
					// A date equal to Common.NULL_DATE is stored unchanged. Any other date is
					// passed through Common.Convert_WorkingDate.
					if (AuditDate.equalsIgnoreCase(Common.NULL_DATE)) {
					} else {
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
					// The constructor's argument order differs from the order the fields are read:
					// the action status pair comes after IsEdit, and category ID comes before
					// category name.
					Common.SmfAuditList.add(new SmfAuditModule(OurBranchID, BranchName, AuditRefNo, AuditDate, AuditDoneID, AuditDoneBy, AuditStatusID, AuditStatus, Score, MaxScore, Percentage, RatingID, Rating, UpdateCount, IsEdit, ActionStatusID, ActionStatus, Remarks, AuditCategoryID, AuditCategory));
				}
				// Dismissed before the next screen opens. AuditList reads the freshly filled
				// Common.SmfAuditList.
				progressDialog.dismiss();
					Intent intent = new Intent(getApplicationContext(), AuditList.class);
					startActivity(intent);
				

			} else {
				progressDialog.dismiss();
				Log.d(LOG_TAG, "else part Status and errr msg:::   :" + ErrMsg);
				showDialog(Failure);
			}
		}catch (NullPointerException e) {
			e.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);

			progressDialog.dismiss();
			showDialog(Failure);
		}
	}
	
	/**
	 * Same flow as AsyncTaskAuditProcessList, but it requests the action sub-module's audits and
	 * passes the result to getServerActionData_Response.
	 */
	public class AsyncTaskAuditActionList extends AsyncTask<String,String,String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(AuditMenu.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg)); //ProgressDialog Title
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));// ProgressDialog Message
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];

			try {
				// Differs from the process task only in the sub-module ID argument.
				Result = HttpConnectionSmfAudit.get_auditlist_request("getAuditList",Common.OperatorID,Common.Bank_ID,Common.Branch_ID, Common.SessionID, Common.RaldeDex_Action_SubModuleID, "", "", "","");

			} catch (IllegalStateException e) {

				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {

				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (NullPointerException npe) {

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

			if(values[0].equalsIgnoreCase("Connection Error"))
			{
				// Cancelling stops onPostExecute from running, so the response handler does not
				// parse after the error dialog is shown.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);

			}
		}


		@Override
		protected void onPostExecute(String result) {

			getServerActionData_Response(result);
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Same parsing as getServerData_Response: Status "1" rebuilds Common.SmfAuditList from
	 * AuditDetails. Success opens ActionNoteAuditList instead of AuditList.
	 */
	private void getServerActionData_Response(String response) {

		String status_val="";
		try{

			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");

			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;

				Log.d(LOG_TAG,"Status:::::"+parser.getValue(e, "Status"));
				Log.d(LOG_TAG, "ErrMsg:::"+parser.getValue(e, "ErrMsg"));

			}

			// Any status other than "1" keeps the current list and shows the server's ErrMsg.
			if (status_val.equalsIgnoreCase("1")) {

				Common.SmfAuditList.clear();

				NodeList auditDetailsNodeList = doc.getElementsByTagName("AuditDetails");

				for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {
					
					Element e = (Element) auditDetailsNodeList.item(i);

					String OurBranchID = parser.getValue(e, "OurBranchID");
					String BranchName = parser.getValue(e, "BranchName");
					String AuditRefNo = parser.getValue(e, "AuditRefNo");
					String AuditDate = parser.getValue(e, "AuditDate");
					if (AuditDate.equalsIgnoreCase(Common.NULL_DATE)) {
					} else {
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
					Common.SmfAuditList.add(new SmfAuditModule(OurBranchID, BranchName, AuditRefNo, AuditDate, AuditDoneID, AuditDoneBy, AuditStatusID, AuditStatus, Score, MaxScore, Percentage, RatingID, Rating, UpdateCount, IsEdit, ActionStatusID, ActionStatus, Remarks, AuditCategoryID, AuditCategory));
				}
				progressDialog.dismiss();
				// The next screen reads the audits from Common.SmfAuditList, not from intent
				// extras.
				Intent intent = new Intent(getApplicationContext(), ActionNoteAuditList.class);
				startActivity(intent);
				

			} else {
				progressDialog.dismiss();
				Log.d(LOG_TAG, "else part Status and errr msg:::   :" + ErrMsg);
				showDialog(Failure);
			}
		}catch (NullPointerException e) {
			e.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);

			progressDialog.dismiss();
			showDialog(Failure);
		}
	}
	
	/**
	 * Builds each managed dialog by ID. Every OK button calls removeDialog, so the next showDialog
	 * builds it again and picks up the current ErrMessage or Network_Message instead of a cached
	 * instance.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case Success: {
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			AlertDialog   successDialog = new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
			.setMessage(getResources().getString(R.string.eng_Successful) + "\n\n")
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					removeDialog(Success);
				}
			}).create();

			return successDialog;

		}

		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			// The message is read when the dialog is built, which is why callers set ErrMessage
			// before calling showDialog(Failure).
			AlertDialog   failureDialog = new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
			.setMessage(ErrMessage)
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// A session-expired or invalid-session message sends the user to the login
					// screen. Any other message only closes the dialog.
					if (ErrMessage.equalsIgnoreCase(Common.Session_Expired) || ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
						Intent intent = new Intent(getApplicationContext(), Login_Home_Form.class);
						startActivity(intent);

					}
					removeDialog(Failure);
				}
			}).create();
			return failureDialog;

		case Network_Info:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			AlertDialog   networkDialog = new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
			.setMessage(Network_Message)
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					removeDialog(Network_Info);
				}
			}).create();

			return networkDialog;
		} 
		
		// Unknown IDs return null, which the managed-dialog framework does not show.
		return null;

	}
}
