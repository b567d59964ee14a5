/*
 * Shows the CPV files returned by the server as a tappable list and, when a row is tapped, fetches
 * that file's members and opens the member screen. Opening the screen or choosing a status from
 * the overflow menu runs AsyncTaskGetCPVFilelist, whose onPostExecute parses Common.XML_STRING
 * into CPV_Common.tempcpvfileLists and redraws the list. Tapping a row stores its file number and
 * date in CPV_Common and runs AsyncTaskGetCPVMemberlist, which fills CPV_Common.tempcpvmemberList
 * before starting CPV_MemberList_Form. Both tasks share the progressDialog, ErrMessage and
 * isValid_Response fields: onPreExecute creates the dialog, the parse method dismisses it and sets
 * the flag, and onPostExecute reads the flag. Failures and leaving the screen go through dialogs
 * built in onCreateDialog.
 */
package com.talmerio.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.quabedor.ui.Main_Menu_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.talmerio.util.CPV_Common;
import com.talmerio.util.CPV_FileList_Adapter;
import com.talmerio.util.Temp_CPV_FileList;
import com.talmerio.util.Temp_CPV_MemberList;
import com.talmerio.webservices.HttpConnectionCPV;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XMLParser;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class CPV_FileList_Form extends MyBaseActivity{

	
	private TextView TVheading;
	private ListView LVcpv;
	private TextView TVFileNotFound;
	/**
	 * A new task object is made for every request, because an AsyncTask instance can be executed
	 * only once.
	 */
	private AsyncTaskGetCPVFilelist Get_CPV_FileList;
	private AsyncTaskGetCPVMemberlist Get_CPV_MemberList;
	/**
	 * Passed as params[0] to both tasks, so doInBackground returns this value unchanged when the
	 * server call throws.
	 */
	private final String Server_Result="";
	/**
	 * Shared by both tasks: each onPreExecute replaces it, and the parse methods or
	 * onProgressUpdate dismiss it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog.
	 */
	private static final int Failure = 1;
	private static final int Failure_Memberlist = 2;
	private static final int Back_Navigation = 3;
	/**
	 * Holds the server's ErrMsg or a local error text, shown by the Failure dialogs and compared
	 * with the session-expiry messages.
	 */
	private String ErrMessage = "";
	private final String ErrMsg = "";
	private Boolean isNetworkAvailable = false;
	/**
	 * Set by the parse methods and read by onPostExecute right after, so it must be set before
	 * onPostExecute reads it.
	 */
	private Boolean isValid_Response = false;
	/**
	 * Status filter sent with the file-list request: empty when the screen opens, "PEND" or "INPR"
	 * when chosen from the menu.
	 */
	private String File_Status_ID ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Common.getlanuguage(this, Common.languageID);
		// The fullscreen flags are set before setContentView.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cpv_filelistform);

		CPV_Common.getactionbar(this, getResources().getString(R.string.eng_filelist));
		// Load_ScreenWidgets must run first because it assigns LVcpv, which OnClick_Events
		// attaches its listener to.
		Load_ScreenWidgets();
		OnClick_Events();
	}
	
	
	/**
	 * Finds the views, hides the not-found text and starts the first fetch. Without a connection
	 * only a toast is shown and no list is loaded.
	 */
	private void Load_ScreenWidgets() {

		TVheading = (TextView) findViewById(R.id.cpvlistformTV);
		LVcpv = (ListView) findViewById(R.id.cpvLV);
		TVFileNotFound = (TextView) findViewById(R.id.cpv_file_notfoundTV);
		
		TVheading.setText(getResources().getString(R.string.eng_selectfile));
		TVFileNotFound.setVisibility(View.GONE);
		
		ConnectionDetector cd;
		cd = new ConnectionDetector(getApplicationContext());

		isNetworkAvailable = cd.isConnectingToInternet();

		if (isNetworkAvailable) {
			// An empty filter asks for the file list with no status code, unlike the menu's "PEND"
			// and "INPR".
			File_Status_ID = "";
			File_Status_ID = "";
			Get_CPV_FileList = new AsyncTaskGetCPVFilelist();
			Get_CPV_FileList.execute(Server_Result);
		} else {
			Toast.makeText(this, R.string.please_check_network_connectivity,
					Toast.LENGTH_LONG).show();
		}
		
	}
	
	
	/**
	 * Picks the view from the size of the shared list: for example 3 records show the list and
	 * hide the message, while 0 records hide the list and show the no-file text. The adapter is
	 * set in both branches.
	 */
	private void setOnlineCPVFilelist(){
		if(CPV_Common.tempcpvfileLists.size() > 0){
			Log.d("Br.Net", "No of Records:::   :"+CPV_Common.tempcpvfileLists.size());
			LVcpv.setAdapter(new CPV_FileList_Adapter(CPV_FileList_Form.this));
			LVcpv.setVisibility(View.VISIBLE);
			TVFileNotFound.setVisibility(View.GONE);
		}else{
			LVcpv.setAdapter(new CPV_FileList_Adapter(CPV_FileList_Form.this));
			LVcpv.setVisibility(View.GONE);
			TVFileNotFound.setVisibility(View.VISIBLE);
			TVFileNotFound.setText(getResources().getString(R.string.eng_nofilecreatedmessage));
		}
	}
	
	
	
	private void OnClick_Events() {
		
		LVcpv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
              @Override
              public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
              {
            	  // Both values are reset before the tapped row is read. If date conversion
            	  // throws, the date stays empty.
            	  CPV_Common.currentApplicationfileno = "";
  				CPV_Common.currentApplicationDate = "";
  				String converted_working_date = "";
            	  // Used only for the log line.
            	  String Selected_name = String.valueOf(CPV_Common.tempcpvfileLists.get(position));
  				Log.d("Br.Net", "Selected Row:::"+Selected_name);

  				// This must be set before the task starts, because
  				// AsyncTaskGetCPVMemberlist.doInBackground sends
  				// CPV_Common.currentApplicationfileno to the server.
  				CPV_Common.currentApplicationfileno = CPV_Common.tempcpvfileLists.get(position).getFileNo();
  				String Applicationfiledate = CPV_Common.tempcpvfileLists.get(position).getFileDate();
  				try{
  					converted_working_date = CPV_Common.Convert_DateFormat(Applicationfiledate);
  				}catch(Exception e){

  				}
  				CPV_Common.currentApplicationDate = converted_working_date;
  				Log.d("Br.Net", "CPV_Common.currentApplicationfileno:::"+CPV_Common.currentApplicationfileno);

  				ConnectionDetector cd;
  				cd = new ConnectionDetector(getApplicationContext());
  				isNetworkAvailable = cd.isConnectingToInternet();

  				if (isNetworkAvailable) {
  					 Get_CPV_MemberList = new AsyncTaskGetCPVMemberlist();
  					 Get_CPV_MemberList.execute(Server_Result);
  				} else {
  					Toast.makeText(CPV_FileList_Form.this, R.string.please_check_network_connectivity,
  							Toast.LENGTH_LONG).show();
  				}
              }
       });
	}
	
	
	
	/**
	 * Inflates the overflow menu whose pending and in-progress items are handled in
	 * onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		  MenuInflater inflater = getMenuInflater();
	      inflater.inflate(R.menu.cpv_filelist_overflow_menu, menu);
	      return true;
	 }


	@Override
	protected void onDestroy() { 
		super.onDestroy();
	}
	
	/**
	 * Replaces the default back action with the confirmation dialog, so back alone does not close
	 * the screen.
	 */
	@Override
	public void onBackPressed() 
	{
		Log.d("Br.Net", "IN On BAck Pressed...........");
		Back_Button_Navigation();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean isHandled = true;
		ConnectionDetector cd;
        switch (item.getItemId()) {
        // The action-bar home button takes the same confirmation path as back.
        case android.R.id.home:
        	Log.d("Br.Net", "Back Button Pressed:::");
    		Back_Button_Navigation();
            break;
        // Each status item re-checks connectivity, then runs a new file-list fetch with its own
        // filter.
        case R.id.menu_pending:
        	 cd = new ConnectionDetector(getApplicationContext());
        	 isNetworkAvailable = cd.isConnectingToInternet();

				if (isNetworkAvailable) {
					File_Status_ID = "";
					File_Status_ID = "PEND";
					Get_CPV_FileList = new AsyncTaskGetCPVFilelist();
					Get_CPV_FileList.execute(Server_Result);
				} else {
					Toast.makeText(this,  R.string.please_check_network_connectivity, Toast.LENGTH_LONG).show();
				}
         	break;
        case R.id.menu_inprogress:
        	 cd = new ConnectionDetector(getApplicationContext());
        	 isNetworkAvailable = cd.isConnectingToInternet();

				if (isNetworkAvailable) {
					File_Status_ID = "";
					File_Status_ID = "INPR";
					Get_CPV_FileList = new AsyncTaskGetCPVFilelist();
					Get_CPV_FileList.execute(Server_Result);
				} else {
					Toast.makeText(this,  R.string.please_check_network_connectivity, Toast.LENGTH_LONG).show();
				}
         	break;
        // Items not handled here go to the base class, which decides the return value.
        default:
            isHandled = super.onOptionsItemSelected(item);
            break;
        }
        return isHandled;
	}

	/**
	 * Back and action-bar home both end here, and the Back_Navigation dialog decides whether to
	 * leave.
	 */
	private void Back_Button_Navigation() {

		// The list is cleared only when the user leaves (Yes), so No keeps the rows usable.
		showDialog(Back_Navigation);
	}
	
	
	
	
	/**
	 * Parses the file-list reply from Common.XML_STRING rather than the task's returned string,
	 * and fills CPV_Common.tempcpvfileLists only when Status is "1".
	 */
	private void getCPVFileListResponse() {

		String status_val = ""; 
		try{
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);

			NodeList n = doc.getElementsByTagName("Response");

			// If several Response elements exist, the last one's Status and ErrMsg win. If none
			// exist, status_val stays empty and the else branch runs.
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net", "Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::"+parser.getValue(e, "ErrMsg")); 
			}

			if (status_val.equalsIgnoreCase("1")) {
				// The list is cleared before it is refilled so rows from an earlier fetch or
				// filter are not duplicated.
				CPV_Common.tempcpvfileLists.clear();
				NodeList cpvfileNodeList = doc.getElementsByTagName("CPVList");
				// Each CPVList element becomes one row: two elements give two Temp_CPV_FileList
				// entries in document order.
				for (int i = 0; i < cpvfileNodeList.getLength(); i++) {
						Element e = (Element) cpvfileNodeList.item(i);

						String ApplicationFileNo = parser.getValue(e, "ApplicationFileNo");
						String ApplicationDate = parser.getValue(e, "ApplicationDate");
						String CenterID = parser.getValue(e, "CenterID");
						String CenterName = parser.getValue(e, "CenterName");
						String CPVStatusID = parser.getValue(e, "CPVStatusID");
						String CPVStatus = parser.getValue(e, "CPVStatus");

						Log.d("Br.Net", "ApplicationFileNo:::::"+ApplicationFileNo);
						Log.d("Br.Net", "ApplicationDate:::::"+ApplicationDate);
						Log.d("Br.Net", "CenterID:::::"+CenterID);
						Log.d("Br.Net", "CenterName:::::"+CenterName);
						Log.d("Br.Net", "CPVStatusID:::::"+CPVStatusID);
						Log.d("Br.Net", "ApplicationFileNo:::::"+CPVStatus);

						CPV_Common.tempcpvfileLists.add(new Temp_CPV_FileList(ApplicationFileNo, ApplicationDate, CenterID, CenterName, CPVStatus, CPVStatusID));
					}
					progressDialog.dismiss();
					isValid_Response = true;
			}else {
				progressDialog.dismiss();
				isValid_Response = false;
				Log.d("Br.Net","else part Status and errr msg:::   :");
			}
		}catch(NullPointerException npe){
			npe.printStackTrace(); 
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			isValid_Response = false;
		}
	}

	

/**
 * Same steps as getCPVFileListResponse, but reads CPVMemberList elements into
 * CPV_Common.tempcpvmemberList.
 */
private void getCPVMemberListResponse() {
		
		try{
			
				String status_val = "";

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(Common.XML_STRING);

				NodeList n = doc.getElementsByTagName("Response");

				for (int i = 0; i < n.getLength(); i++) {
					Element e = (Element) n.item(i);
					status_val = parser.getValue(e, "Status");
					String errmessage = parser.getValue(e, "ErrMsg");
					ErrMessage = errmessage;
					Log.d("Br.Net", "Status:::::"+parser.getValue(e, "Status"));
					Log.d("Br.Net", "ErrMsg:::"+parser.getValue(e, "ErrMsg"));
				}

				if (status_val.equalsIgnoreCase("1")) {
					CPV_Common.tempcpvmemberList.clear();
					NodeList cpvMemberNodeList = doc.getElementsByTagName("CPVMemberList");
					for (int i = 0; i < cpvMemberNodeList.getLength(); i++) {
							Element e = (Element) cpvMemberNodeList.item(i);

							String MemberID = parser.getValue(e, "MemberID");
							String MemberName = parser.getValue(e, "MemberName");
							String RuleDescision = parser.getValue(e, "RuleDescision");
							String IsHouseVisited = parser.getValue(e, "IsHouseVisited");
							String VisitedOn = parser.getValue(e, "VisitedOn");
							String VisitedTime = parser.getValue(e, "VisitedTime");
							String IsMemberRejected = parser.getValue(e, "IsMemberRejected");
							
							// A VisitedOn equal to Common.NULL_DATE is blanked before conversion.
							if(VisitedOn.equalsIgnoreCase(Common.NULL_DATE)){
								VisitedOn = "";
							}
							String converted_VisitedOn_date = "";
		  					// If conversion throws, converted_VisitedOn_date stays empty and the
		  					// member is still added.
		  					try{
		  						converted_VisitedOn_date = CPV_Common.Convert_DateFormat(VisitedOn);
		  					}catch(Exception e1){

		  					}


							Log.d("Br.Net", "MemberID:::::"+MemberID);
							Log.d("Br.Net", "MemberName:::::"+MemberName);
							Log.d("Br.Net", "RuleDescision:::::"+RuleDescision);
							Log.d("Br.Net", "IsHouseVisited:::::"+IsHouseVisited);
							Log.d("Br.Net", "VisitedOn:::::"+converted_VisitedOn_date);
							Log.d("Br.Net", "VisitedTime:::::"+VisitedTime);
							Log.d("Br.Net", "IsMemberRejected:::::"+IsMemberRejected);
							
							CPV_Common.tempcpvmemberList.add(new Temp_CPV_MemberList(MemberID, MemberName, RuleDescision, IsHouseVisited, converted_VisitedOn_date, VisitedTime, IsMemberRejected));
						}
						progressDialog.dismiss();
						isValid_Response = true;
				}else {
					progressDialog.dismiss();
					isValid_Response = false;
					Log.d("Br.Net","else part Status and errr msg:::   :");
				}
		}catch(NullPointerException npe){
			npe.printStackTrace(); 
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			isValid_Response = false;
		}
	}

/**
 * These are managed dialogs built once per id. Each button calls removeDialog, so the next
 * showDialog builds a fresh dialog showing the current ErrMessage.
 */
@Override
protected Dialog onCreateDialog(int id) { 
	AlertDialog dialog = null;

	// This first switch builds only Failure. The second switch handles Failure_Memberlist and
	// Back_Navigation, and an unknown id returns null.
	switch (id) {

	case Failure:

		Log.d("check.2.Dialog..", "IN Dialog Interface");
		dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
				.setMessage(ErrMessage).setCancelable(false)
				.setPositiveButton(R.string.eng_dialog_Ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// Either session-expiry message sends the user to the login screen instead
						// of resetting the list.
						if (ErrMessage.equalsIgnoreCase(Common.Session_Expired) || ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
							Intent intent = new Intent(getApplicationContext(), Login_Home_Form.class);
							startActivity(intent);
						}else{
							 // Otherwise the file list is emptied and redrawn, which shows the
							 // no-file text.
							 CPV_Common.tempcpvfileLists.clear();
							 setOnlineCPVFilelist();
						}
						removeDialog(Failure);

					}
				}).create();

		break;

	} 
	
	switch (id) {

	case Failure_Memberlist:

		Log.d("check.2.Dialog..", "IN Dialog Interface");
		dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
				.setMessage(ErrMessage).setCancelable(false)
				.setPositiveButton(R.string.eng_dialog_Ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// Unlike Failure, OK here leaves the file list as it is so another row can
						// be tapped.
						if (ErrMessage.equalsIgnoreCase(Common.Session_Expired) || ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
							Intent intent = new Intent(getApplicationContext(), Login_Home_Form.class);
							startActivity(intent);
						}
						removeDialog(Failure_Memberlist); 
						
					}
				}).create();

		break; 
	
	case Back_Navigation:
		Log.d("check.2.Dialog..", "IN Dialog Interface");
		dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
				.setMessage(getResources().getString(R.string.do_you_want_to_exit_cpv2))
				.setCancelable(false)
				.setPositiveButton(R.string.eng_dialog_Yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Yes empties the shared file list before the main menu starts.
						CPV_Common.tempcpvfileLists.clear();
						Intent intent = new Intent(getApplicationContext(), Main_Menu_Form.class);
						startActivity(intent); 
						removeDialog(Back_Navigation);
					}
				})
				.setNegativeButton(R.string.eng_dialog_No, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		            	removeDialog(Back_Navigation);
		            } 
		       }).create();

	}
	return dialog;
}

	

/**
 * Fetches the members of CPV_Common.currentApplicationfileno while the blocking progress dialog is
 * shown.
 */
private class AsyncTaskGetCPVMemberlist extends AsyncTask<String, String, String> {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(CPV_FileList_Form.this);
		progressDialog.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg));
		progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {

		// Starts as Server_Result and is replaced by the server reply if the call succeeds.
		String Result = params[0];
		try {
			Result = HttpConnectionCPV.get_GLOS_CPV_MemList("getGLOSCPVMemList",
					Common.OperatorID, Common.Bank_ID, Common.Branch_ID,
					Common.SessionID, CPV_Common.currentApplicationfileno);

		} catch (IllegalStateException | XmlPullParserException
				| NullPointerException | IOException e) {
			// The error is passed to the UI thread through publishProgress, because doInBackground
			// cannot show dialogs.
			publishProgress("Connection Error");
			e.printStackTrace();
		}


		return Result;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);

		// Cancelling the task means onPostExecute is not called, so no parse runs. This path shows
		// the Failure dialog, whose OK clears and redraws the file list.
		if (values[0].equalsIgnoreCase("Connection Error")) {
			this.cancel(true);
			progressDialog.dismiss();
			ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Parsing runs first because it sets isValid_Response, which is checked below.
		getCPVMemberListResponse();
		super.onPostExecute(result);

		// Success opens the member screen. Any other Status shows Failure_Memberlist with the
		// server's ErrMsg.
		if (isValid_Response) {
			Intent intent = new Intent(getApplicationContext(), CPV_MemberList_Form.class);
			startActivity(intent);
		} else {
			showDialog(Failure_Memberlist);
		}  
	}
 }








/**
 * Fetches the file list for the current File_Status_ID while the blocking progress dialog is
 * shown.
 */
private class AsyncTaskGetCPVFilelist extends AsyncTask<String, String, String> {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(CPV_FileList_Form.this);
		progressDialog.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg));
		progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {

		String Result = params[0];
		try {
			// File_Status_ID is read on the background thread, so it is set before execute is
			// called.
			Result = HttpConnectionCPV.get_GLOS_CPV_FileList("getGLOSCPVList",
					Common.OperatorID, Common.Bank_ID, Common.Branch_ID,
					Common.SessionID, File_Status_ID);

		} catch (IllegalStateException | XmlPullParserException
				| NullPointerException | IOException e) {
			publishProgress("Connection Error");
			e.printStackTrace();
		}


		return Result;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);

		// As in the member task, cancelling here skips onPostExecute and the connection-error text
		// is shown.
		if (values[0].equalsIgnoreCase("Connection Error")) {
			this.cancel(true);
			progressDialog.dismiss();
			ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Parsing first sets isValid_Response and refills the shared list that
		// setOnlineCPVFilelist then shows.
		getCPVFileListResponse();
		super.onPostExecute(result);

		// If the reply fails, the list is left unchanged until OK on the Failure dialog clears it.
		if (isValid_Response) {
			setOnlineCPVFilelist();
		} else {
			showDialog(Failure);
		}  
	}
 }

}
