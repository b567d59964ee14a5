/*
 * Shows the members of the current application file, loading them from the server into the shared
 * CPV_Common.tempcpvmemberList when the screen opens and listing them through
 * CPV_MemberList_Adapter. Checking the status radio child at index 1 posts a status update, but
 * only when no listed member is flagged rejected; a menu item releases the record lock on the
 * file. Each server call runs in an AsyncTask that shows the shared progressDialog and calls
 * HttpConnectionCPV off the UI thread. A get...Response method then parses Common.XML_STRING and
 * sets ErrMessage and isValid_Response, which onPostExecute uses to pick a dialog. Tapping a
 * member stores its id and name in CPV_Common and opens CPV_MainMenu_List_Form.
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.talmerio.util.CPV_Common;
import com.talmerio.util.CPV_MemberList_Adapter;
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

/**
 * Implements OnItemClickListener itself so setOnlineCPVMemberlist can register the activity as the
 * list's click handler.
 */
public class CPV_MemberList_Form extends MyBaseActivity implements AdapterView.OnItemClickListener{

	private ListView LVcpv;
	private ProgressDialog progressDialog;
	private RadioGroup RGP_Staus;
	/**
	 * Index of the checked child within RGP_Staus; only index 1 leads to any work.
	 */
	private int pos;
	private RadioButton RB_Inprogress, RB_Completed;

	/**
	 * Refreshed before every server call; when false no task starts and only a toast is shown.
	 */
	private Boolean isNetworkAvailable = false;
	/**
	 * Message shown by every dialog, set just before showDialog from the server's ErrMsg, a
	 * localized success text, or a connection or invalid-response message.
	 */
	private String ErrMessage = "";
	/**
	 * Set by the get...Response parser methods and read right afterwards in onPostExecute to
	 * choose between the success and failure dialogs.
	 */
	private boolean isValid_Response = false;
	private String ErrMsg ="";
	/**
	 * Dialog ids for showDialog and onCreateDialog; each id maps to one AlertDialog whose OK
	 * button decides where to navigate.
	 */
	private static final int Failure = 1;
	private static final int Success = 2;
	private static final int Failure_UpdateStatus = 3;
	private static final int Failure_MemberList = 4;
	/**
	 * Passed as params[0] to each task and returned as the task's result when the HTTP call
	 * throws; it is not reassigned in this class.
	 */
	private String Server_Result = "";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(CPV_MemberList_Form.this, Common.languageID);

		//Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.cpv_memberlist_form);
		CPV_Common.getactionbar(CPV_MemberList_Form.this,getResources().getString(R.string.eng_memberlist));
		
		// Widgets are bound and the first load starts before OnClick_Events registers the radio
		// listener, so the initial setChecked in Load_ScreenWidgets does not start a status
		// update.
		Load_ScreenWidgets();
		OnClick_Events();
	}
	/**
	 * Binds views, builds the scrolling heading, checks RB_Inprogress and starts the member-list
	 * download when a connection is reported.
	 */
	private void Load_ScreenWidgets() {

		TextView TVheading = (TextView)findViewById(R.id.cpvmemberlistformTV);
		LVcpv = (ListView)findViewById(R.id.cpv_memlist_listview);
		RGP_Staus =  (RadioGroup)findViewById(R.id.cpv_memlist_radiogroup);
		RB_Inprogress = (RadioButton)findViewById(R.id.cpv_memlist_radiobuttoninprogess);
		RB_Completed = (RadioButton)findViewById(R.id.cpv_memlist_radiobuttoncompleted);


		// Heading text is repeated so the selected (marquee) TextView scrolls continuously
		String space1 = "                                                   ";
		// With branch B, file F1 and date D the text reads "B, F1, D" three times, separated by
		// the run of spaces in space1.
		TVheading.setText(Common.BranchName+", "+CPV_Common.currentApplicationfileno+", "+CPV_Common.currentApplicationDate+space1+
				Common.BranchName+", "+CPV_Common.currentApplicationfileno+", "+CPV_Common.currentApplicationDate+space1+
				Common.BranchName+", "+CPV_Common.currentApplicationfileno+", "+CPV_Common.currentApplicationDate);
		// A marquee TextView only scrolls while selected, so without this the heading stays still.
		TVheading.setSelected(true);
				
		RB_Inprogress.setChecked(true);

		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		if(isNetworkAvailable){
			AsyncTaskGetCPVMemberlist Get_CPV_MemberList = new AsyncTaskGetCPVMemberlist();
			Get_CPV_MemberList.execute(Server_Result);
		}else{
			// Offline, no request is made, so the shared list stays as it is and no adapter is
			// attached.
			Toast.makeText(CPV_MemberList_Form.this, R.string.please_check_network_connectivity,
					Toast.LENGTH_LONG).show();
		}
	}

	@SuppressWarnings("deprecation")
	private void setOnlineCPVMemberlist() {
		
		if (CPV_Common.tempcpvmemberList.size() > 0) {
			Log.d("Br.Net","No of Records:::   :"+CPV_Common.tempcpvmemberList.size());
			LVcpv.setAdapter(new CPV_MemberList_Adapter(CPV_MemberList_Form.this));
			LVcpv.setOnItemClickListener(CPV_MemberList_Form.this);
		}
	}
	/**
	 * Registers the status radio listener; checking the child at index 1 runs the update path, any
	 * other index does nothing.
	 */
	private void OnClick_Events() {
	RGP_Staus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@SuppressWarnings({ "deprecation", "unused" })
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// pos comes from the child order in the layout, not from the button ids, so
				// reordering the radio buttons changes which one triggers the update.
				pos = RGP_Staus.indexOfChild(findViewById(checkedId));
				switch (pos) {
				case 1:
					// Counts members whose IsMemberRejected parses as true; Boolean.parseBoolean
					// accepts "true" in any case and treats every other value, including null, as
					// false.
					int houseVisitedCount=0;
					// With an empty list neither branch runs, so no request is sent and no dialog
					// appears.
					if (CPV_Common.tempcpvmemberList.size() > 0) {
						Log.d("Br.Net","No of Records:::   :"+CPV_Common.tempcpvmemberList.size());
							
						for (int i = 0; i < CPV_Common.tempcpvmemberList.size(); i++) {
							Boolean isMemberRejected = Boolean.parseBoolean(CPV_Common.tempcpvmemberList.get(i).getIsMemberRejected());
							
							if(isMemberRejected){
								houseVisitedCount += 1;
							}
						}
						// With three members flagged "false", "TRUE" and "no" the count is 1, so
						// the update is refused and Failure_UpdateStatus shows the
						// rejected-members message.
						if(houseVisitedCount>0){
							ErrMessage = getResources().getString(R.string.eng_members_rejected_msg);
							showDialog(Failure_UpdateStatus);
						}else{
							
						// Connectivity is checked again at the time of the change rather than
						// reusing the value from onCreate.
						ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
						isNetworkAvailable = cd.isConnectingToInternet();
						if(isNetworkAvailable){
							AsyncTaskUpdateCPVStatus UpdateCPVStatus = new AsyncTaskUpdateCPVStatus();
							UpdateCPVStatus.execute(Server_Result);
						}else{
							Toast.makeText(CPV_MemberList_Form.this, R.string.please_check_network_connectivity, Toast.LENGTH_LONG).show();
						}
					}
					}
					break;
				}
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.release_record_menu, menu);
	    return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		Log.d("Br.Net", "IN On BAck Pressed...........");
		// Hardware back and the action-bar home item both go through Back_Button_Navigation, so
		// the shared list is cleared on either path.
		Back_Button_Navigation();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Log.d("Br.Net", "Back Button Pressed:::");
			Back_Button_Navigation();
			break;
			// Releases the server-side lock on the current file; on success the Success dialog
			// leads back to the file list.
			case R.id.menu_release_recordlock:
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
				if(isNetworkAvailable){
					AsyncTaskReleaseRecordLock asyncReleaseRecordLock = new AsyncTaskReleaseRecordLock();
					asyncReleaseRecordLock.execute(Server_Result);
				}else{
					Toast.makeText(CPV_MemberList_Form.this, R.string.please_check_network_connectivity, Toast.LENGTH_LONG).show();
				}
				break;
			default:
				// Items not handled here go to the superclass; handled items fall out of the
				// switch and return true.
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Clears the shared member list so no members of this file remain in it, then opens
	 * CPV_FileList_Form and finishes this activity so it is not left on the back stack.
	 */
	private void Back_Button_Navigation() {

		CPV_Common.tempcpvmemberList.clear();
		Intent intent = new Intent(getApplicationContext(), CPV_FileList_Form.class);
		startActivity(intent);
		finish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The member fields are blanked first, then set from the tapped row; the clicked position
		// is used directly as an index into CPV_Common.tempcpvmemberList.
		CPV_Common.currentMemberID = "";
		CPV_Common.currentMemberName = "";
		String Selected_name = String.valueOf(CPV_Common.tempcpvmemberList.get(position));
		Log.d("Br.Net","Selected Row:::"+Selected_name);
		CPV_Common.currentMemberID = CPV_Common.tempcpvmemberList.get(position).getMemberId();
		CPV_Common.currentMemberName = CPV_Common.tempcpvmemberList.get(position).getMemberName();
		Intent intent = new Intent(getApplicationContext(), CPV_MainMenu_List_Form.class);
		// This activity is not finished, so going back from CPV_MainMenu_List_Form returns here.
		startActivity(intent);
	}
	
	/**
	 * Reads Status and ErrMsg from every Response element; when several exist the last one wins,
	 * and with none status_val stays empty and the release counts as failed.
	 */
	private void getReleaseRecordLock_Response() {
		String status_val = "";
		try {
		XMLParser parser = new XMLParser();
		// If the parser returns null, getElementsByTagName throws NullPointerException, which the
		// catch turns into the invalid-response message.
		Document doc = parser.getDomElement(Common.XML_STRING);
		NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net","Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net","ErrMsg:::"+parser.getValue(e, "ErrMsg"));
			}
			// Only "1", compared ignoring case, counts as success; success replaces ErrMessage
			// with the localized released text, failure keeps the server's ErrMsg for the dialog.
			if (status_val.equalsIgnoreCase("1")) {
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_record_released_msg);
				isValid_Response = true;

			} else {
				// The progress dialog is dismissed on every outcome here, including the catch,
				// because onPostExecute does not dismiss it.
				progressDialog.dismiss();
				isValid_Response = false;
				Log.d("Br.Net","else part Status and errr msg:::   :"+ErrMsg);
				isValid_Response = false;
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			isValid_Response = false;
		}
	}
	
	/**
	 * Parses the status-update reply the same way; success sets the localized status-updated text
	 * shown by the Success dialog.
	 */
	private void getUpdateCPVStatusResponse() {

		String status_val = "";
		try {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net","Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net","ErrMsg:::"+parser.getValue(e, "ErrMsg"));
				}
				if (status_val.equalsIgnoreCase("1")) {
					progressDialog.dismiss();
					ErrMessage = getResources().getString(
							R.string.eng_cpv_updatestaus_msg);
					isValid_Response = true;

				} else {
					progressDialog.dismiss();
					isValid_Response = false;
					Log.d("Br.Net","else part Status and errr msg:::   :"+ErrMsg);
					 
				}
			}catch (NullPointerException npe) {
				npe.printStackTrace();
				ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
				progressDialog.dismiss();
				isValid_Response = false;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Used for connection errors while loading or releasing and for a failed release; OK keeps
		// this screen open and opens login only on a session error.
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(CPV_MemberList_Form.this)
		.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
		.setMessage(ErrMessage)
		.setCancelable(false)
		.setPositiveButton(R.string.eng_dialog_Ok,new DialogInterface.OnClickListener() {
			public void onClick(	final DialogInterface dialog,	final int which) {
				
		// Session errors are recognised only by comparing the message text, ignoring case, with
		// Common.Session_Expired and Common.InvalidSession_ID.
		if (ErrMessage.equalsIgnoreCase(Common.Session_Expired)	|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
		Intent intent = new Intent(getApplicationContext(),Login_Home_Form.class);
		startActivity(intent);
		}
		removeDialog(Failure);
		}
		})
			.create();
			break;
		
		// Shown after a successful status update or lock release; OK finishes this activity and
		// opens login on a session error, otherwise the file list.
		case Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(CPV_MemberList_Form.this)
		.setTitle(	getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
		.setMessage(	ErrMessage)
		.setCancelable(	false)
		.setPositiveButton(R.string.eng_dialog_Ok,	new DialogInterface.OnClickListener() {
		public void onClick(final DialogInterface dialog,	final int which) {
		if (ErrMessage.equalsIgnoreCase(Common.Session_Expired)	|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
		Intent intent = new Intent(getApplicationContext(),Login_Home_Form.class);
		startActivity(intent);
		finish();
		} else {
		Intent intent = new Intent(getApplicationContext(),CPV_FileList_Form.class);
		startActivity(intent);
		finish();
		}
		removeDialog(Success);
		}
		})	.create();
			break;
			
		// Shown for rejected members and for a failed or unreachable status update.
		case Failure_UpdateStatus:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(CPV_MemberList_Form.this)
		.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
		.setMessage(ErrMessage)
		.setCancelable(false)
		.setPositiveButton(R.string.eng_dialog_Ok,new DialogInterface.OnClickListener() {
			public void onClick(	final DialogInterface dialog,	final int which) {
				
		if (ErrMessage.equalsIgnoreCase(Common.Session_Expired)	|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
		Intent intent = new Intent(getApplicationContext(),Login_Home_Form.class);
		startActivity(intent);
		}				
		// Puts the radio back on RB_Inprogress so the choice that started the update is undone.
		RB_Inprogress.setChecked(true);
		RB_Completed.setChecked(false);
		
		removeDialog(Failure_UpdateStatus);
		}
		})
			.create();
			break;
			
		// Shown when loading the members fails; both branches finish this activity, since there is
		// no list to show.
		case Failure_MemberList:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(CPV_MemberList_Form.this)
		.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
		.setMessage(ErrMessage)
		.setCancelable(false)
		.setPositiveButton(R.string.eng_dialog_Ok,new DialogInterface.OnClickListener() {
			public void onClick(	final DialogInterface dialog,	final int which) {
				
		if (ErrMessage.equalsIgnoreCase(Common.Session_Expired)	|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
		Intent intent = new Intent(getApplicationContext(),Login_Home_Form.class);
		startActivity(intent);
		finish();
		} else {
		Intent intent = new Intent(getApplicationContext(),CPV_FileList_Form.class);
		startActivity(intent);
		finish();
		}
		removeDialog(Failure_MemberList);
		}
		})
			.create();
		break;
		
		default:
		dialog = null;
		}
		return dialog;
	}
	
	// Parses the member list response into CPV_Common.tempcpvmemberList
	private void getCPVMemberListResponse() {

		// Same Response parsing as the other two methods, but a success also rebuilds the shared
		// member list from the document.
		try {
			String status_val = "";
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net","Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net","ErrMsg:::"+parser.getValue(e, "ErrMsg"));
			}
			// The shared list is cleared on status "1" or when parsing fails, so a failed status
			// leaves the previous members in place.
			if (status_val.equalsIgnoreCase("1")) {
				CPV_Common.tempcpvmemberList.clear();
					// Each CPVMemberList element becomes one Temp_CPV_MemberList entry in document
					// order, so list positions follow the order the server sent.
					NodeList cpvMemberNodeList = doc.getElementsByTagName("CPVMemberList");
					for (int i = 0; i < cpvMemberNodeList.getLength(); i++) {
						Element e = (Element) cpvMemberNodeList.item(i);
						String converted_VisitedOn_date = "";
						String MemberID = parser.getValue(e, "MemberID");
						String MemberName = parser.getValue(e, "MemberName");
						String RuleDescision = parser.getValue(e, "RuleDescision");
						String IsHouseVisited = parser.getValue(e, "IsHouseVisited");
						String VisitedOn = parser.getValue(e, "VisitedOn");
						String VisitedTime = parser.getValue(e, "VisitedTime");
						String IsMemberRejected = parser.getValue(e, "IsMemberRejected");
						
						// Dates equal to Common.NULL_DATE, ignoring case, stay empty; a conversion
						// that throws is ignored and also leaves the date empty.
						if(!VisitedOn.equalsIgnoreCase(Common.NULL_DATE)){
							try{
								converted_VisitedOn_date = CPV_Common.Convert_DateFormat(VisitedOn);
							}catch (Exception e2) {
							}
						}
						// The visit time is blanked when IsHouseVisited is "No" in any case, so
						// "no" or "NO" also yield an empty time.
						if (IsHouseVisited.equalsIgnoreCase("No")) {
							VisitedTime = "";
						}
						Log.d("Br.Net","MemberID:::::"+MemberID);
						Log.d("Br.Net","MemberName:::::"+MemberName);
						Log.d("Br.Net","RuleDescision:::::"+RuleDescision);
						Log.d("Br.Net","IsHouseVisited:::::"+IsHouseVisited);
						Log.d("Br.Net","VisitedOn:::::"+converted_VisitedOn_date);
						Log.d("Br.Net","VisitedTime:::::"+VisitedTime);
						Log.d("Br.Net","IsMemberRejected:::::"+IsMemberRejected);
						
						CPV_Common.tempcpvmemberList.add(new Temp_CPV_MemberList(MemberID, MemberName, RuleDescision, IsHouseVisited, converted_VisitedOn_date, VisitedTime, IsMemberRejected));
					}
					progressDialog.dismiss();
					isValid_Response = true;
			} else {
				progressDialog.dismiss();
				isValid_Response = false;
				Log.d("Br.Net","else part Status and errr msg:::   :"+ErrMsg);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			// On a parse failure the list is emptied so members from an earlier load are not
			// shown.
			CPV_Common.tempcpvmemberList.clear();
			progressDialog.dismiss();
			isValid_Response = false;
		}

	}
	
	/**
	 * Loads the member list for CPV_Common.currentApplicationfileno; onPostExecute parses it and
	 * either attaches the adapter or shows Failure_MemberList.
	 */
	private class AsyncTaskGetCPVMemberlist extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Each task stores a new ProgressDialog in the shared field, so the parse method
			// dismisses whichever dialog the latest task opened.
			progressDialog = new ProgressDialog(CPV_MemberList_Form.this);
			progressDialog.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// Result starts as the passed Server_Result and is returned unchanged when the call
			// throws; onPostExecute only hands it to super and parses Common.XML_STRING instead.
			String Result = params[0];
			try {
			Result = HttpConnectionCPV.get_GLOS_CPV_MemList("getGLOSCPVMemList"
					, Common.OperatorID, Common.Bank_ID, Common.Branch_ID, Common.SessionID,
					CPV_Common.currentApplicationfileno);

			} catch (IllegalStateException | XmlPullParserException
					| NullPointerException | IOException e) {
				// publishProgress hands the error to onProgressUpdate on the UI thread, where
				// dialogs can be shown.
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if(values[0].equalsIgnoreCase("Connection Error")){
				// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
				// response is not parsed and no second dialog is shown.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}
		@Override
		protected void onPostExecute(String result) {
			
			// Parsing must come before isValid_Response is read, since it sets the flag and
			// dismisses the progress dialog.
			getCPVMemberListResponse();
			super.onPostExecute(result);
			if (isValid_Response) {
				setOnlineCPVMemberlist();
			} else{
				showDialog(Failure_MemberList);
			}
		}
	}

	/**
	 * Posts the status update for the current file; the reply is parsed by
	 * getUpdateCPVStatusResponse.
	 */
	private class AsyncTaskUpdateCPVStatus extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(CPV_MemberList_Form.this);
			progressDialog.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];
			try {
			Result = HttpConnectionCPV.Post_UpdateCPV_Status("UpdateCPVStatus"
					, Common.OperatorID, Common.Bank_ID, Common.Branch_ID, Common.SessionID,
					CPV_Common.currentApplicationfileno);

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
			if(values[0].equalsIgnoreCase("Connection Error")){
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				// A connection error reuses Failure_UpdateStatus, so its OK button also resets the
				// radio.
				showDialog(Failure_UpdateStatus);
			}
		}

		@Override
		protected void onPostExecute(String result) {

			getUpdateCPVStatusResponse();
			super.onPostExecute(result);
			if (isValid_Response) {
				showDialog(Success);
			} else {
				showDialog(Failure_UpdateStatus);
			}
		}
	}

	/**
	 * Sends the lock release for the current file; the reply is parsed by
	 * getReleaseRecordLock_Response.
	 */
	private class AsyncTaskReleaseRecordLock extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(CPV_MemberList_Form.this);
			progressDialog.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];
			try {
			// Key of the locked record: branch and application file number
			String PKKEY = "[OurBranchID:"+Common.Branch_ID+"][ApplicationFileNo:"+CPV_Common.currentApplicationfileno+"]";
			Result = HttpConnectionCPV.ReleaseRecordLock_CPV("ReleaseRecordLock"
					, Common.OperatorID, Common.Bank_ID, Common.Branch_ID, Common.SessionID, "7736", 
					"7706",PKKEY);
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
			if(values[0].equalsIgnoreCase("Connection Error")){
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				// Failure keeps the user on this screen after a connection error, unlike
				// Failure_MemberList.
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String result) {

			getReleaseRecordLock_Response();
			super.onPostExecute(result);
			if (isValid_Response) {
				// Success leaves for the file list, so the lock is released only once per visit to
				// this screen.
				showDialog(Success);
			} else {
				showDialog(Failure);
			}
		}
	}
}
