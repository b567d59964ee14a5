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
import com.fennotia.util.ActionListAdapter;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.SMFActionNoteModel;
import com.fennotia.util.StringWithTag;
import com.fennotia.util.XMLParser;
import com.raldedex.webservices.HttpConnectionSmfAudit;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Lists the audits held in Common.SmfAuditList and, on a tap, fetches that audit's action notes;
 * the search menu item fetches the audit officer list instead. Both fetches hand off to another
 * screen and finish this one when the status is 1.
 */
public class ActionNoteAuditList extends MyBaseActivity{
	private ProgressDialog progressDialog;
	
	/** Dialog ids **/
	final private static int Success=1, Failure=2,Network_Info=6;
	
	private String Network_Message = "";
	private Boolean isNetworkAvailable = false;
	
	/** Intializing error, error message, and server result  **/
	private String  ErrMessage="", ErrMsg ="", Server_Result="";
	
	/** Intializing widgets to obj **/
	ListView LVauditlist;
	TextView TVheading;
	/**
	 * Both tasks write to the one progressDialog field, so whichever started last owns it.
	 */
	AsyncTaskGetOfficerDetails getAuditOfficerDetails;
	AsyncTaskGetActionDetails getAuditActionDetails;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(ActionNoteAuditList.this,Common.languageID);
		
		/** Show the screen in full screen mode **/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		/** Calling groupoption form xml file from this class **/
		setContentView(R.layout.group_option_form);
		
		/** Enabling up navigation button for Action Bar **/
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

		getSupportActionBar().setBackgroundDrawable
				(new ColorDrawable(getResources().getColor
						(R.color.Title_Color)));
		String title=getResources().getString(R.string.eng_AuditActionList);
		SpannableString s = new SpannableString(title);
		s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), 0);
		getSupportActionBar().setTitle(s);

		loadscreenwidget();
	}

	/** Loading this screen widgets obj, textview obj and listview obj action **/
	private void loadscreenwidget() {
		LVauditlist = (ListView) findViewById(R.id.lst_grp_option);
		TVheading = (TextView) findViewById(R.id.txt_grp_opt_hd);
		TVheading.setVisibility(View.GONE);
		// With no audits the whole layout is replaced by a single bold message.
		if (Common.SmfAuditList.isEmpty()==true){
			TextView titleTextView = new TextView(this);
			titleTextView.setText(getResources().getString(R.string.eng_NoAuditorareavailable));
			titleTextView.setTextColor(Color.BLACK);
			titleTextView.setTypeface(null, Typeface.BOLD);
			setContentView(titleTextView);
		
		}else{
			ActionListAdapter adapter = new ActionListAdapter(this, Common.SmfAuditList);
			LVauditlist.setAdapter(adapter);
			LVauditlist.setDivider(new ColorDrawable(getResources().getColor(R.color.black)));
			LVauditlist.setDividerHeight(2);
		}
		// The selected audit's fields are copied into Common before the fetch starts.
		// AsyncTaskGetActionDetails reads Common.SMFAuditRefNo, so these assignments must come
		// before execute.
		LVauditlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					/**Get the item position add to the common **/
					Common.ActionNoteAListPosition = position;
					
					/**Get the Audit Edit add to the common **/
					Common.SMFAuditEdit=Common.SmfAuditList.get(position).getIsEdit().toString();
					
					/**Get the Audit Ref No add to the common **/
					Common.SMFAuditRefNo=Common.SmfAuditList.get(position).getAuditRefNo().toString();
					
					/**Get the Audit update count add to the common **/
					Common.SMFAuditUpdateCount=Common.SmfAuditList.get(position).getUpdateCount().toString();
									
					/**Get the audit status id add to the common **/
					Common.SMFAuditStatus=Common.SmfAuditList.get(position).getAuditStatusID().toString();
					
					/**Get the action status id add to the common **/
					Common.SMFActionStatusID=Common.SmfAuditList.get(position).getActionStatusID().toString();
					
					/**Get the action status desc add to the common **/
					Common.SMFActionStatus=Common.SmfAuditList.get(position).getActionStatus().toString();
					
					/**Get the category id add to the common **/
					Common.SMFAuditCategoryID=Common.SmfAuditList.get(position).getAuditCategoryID().toString();
			
					/**Get the category desc add to the common **/
					Common.SMFAuditCategory=Common.SmfAuditList.get(position).getAuditCategory().toString();
							
					ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
					isNetworkAvailable = cd.isConnectingToInternet();
					if(isNetworkAvailable){
						getAuditActionDetails = new AsyncTaskGetActionDetails();
						// Server_Result is passed as the default result, so a failed request
						// returns it ("") unchanged.
						getAuditActionDetails.execute(Server_Result);
					}else{
							Toast.makeText(ActionNoteAuditList.this, 
							getResources().getString(R.string.eng_CheckNetworkConnectivity), 
							Toast.LENGTH_LONG).show();
					}
				
				}
			});
	}

	/** On Back pressed move to the menu screen **/
	@Override
	public void onBackPressed() {
		// Back always opens AuditMenu and closes this screen instead of returning to whatever came
		// before it.
		Intent homeIntent =new Intent(ActionNoteAuditList.this, AuditMenu.class);
		startActivity(homeIntent);
		finish();
		overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
	}
	
	/** Inflating the menu xml in this class using menu inflator obj **/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
         MenuInflater inflater = getMenuInflater();
         inflater.inflate(R.menu.audit_menu, menu);
         return super.onCreateOptionsMenu(menu);
    }
    
    /** Preparing screen for the menu, make menu section items visible as false  **/
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
    	// The add item from audit_menu has no use on this screen.
    	menu.findItem(R.id.menu_add).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
    
    /** Menu option selected intents move the screen and cache the menu items **/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				Intent homeIntent =new Intent(ActionNoteAuditList.this, AuditMenu.class);
				startActivity(homeIntent);
				finish();
				overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
			break;
		case R.id.menu_search:
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			isNetworkAvailable = cd.isConnectingToInternet();
			if(isNetworkAvailable){
				getAuditOfficerDetails = new AsyncTaskGetOfficerDetails();
				getAuditOfficerDetails.execute(Server_Result);
			}else{
					Toast.makeText(ActionNoteAuditList.this, 
					getResources().getString(R.string.eng_CheckNetworkConnectivity), 
					Toast.LENGTH_LONG).show();
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Returning true marks home and search as handled; any other item goes to the superclass.
		return true;
	}
	
	/** To Create and show Alert dialog or error dialog in this method if error detected show in this method **/
	@Override
	protected Dialog onCreateDialog(final int Dialog_ID) {
		Dialog Dialog_Interface = null;
		switch (Dialog_ID) {
			/**Network Availability Check Alert dialog **/
			case Network_Info:
				Log.d("check.2.Dialog..", "IN Dialog Interface");
				Dialog_Interface=new AlertDialog.Builder(this).
				setTitle(getResources().getString(R.string.eng_BankersRealmNet)).
				setMessage(Network_Message).
				setCancelable(false).
				setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				
					public void onClick(DialogInterface dialog, int which) {
						
						// removeDialog discards the cached dialog so the next showDialog builds it
						// again. Without it the first message would be reused.
						removeDialog(Network_Info);
					}}
					).create();
			break;
			/**Success Alert dialog **/
			case Success:
				Log.d("check.2.Dialog..", "IN Dialog Interface");
				Dialog_Interface=new AlertDialog.Builder(this).
				setTitle(getResources().getString(R.string.eng_BankersRealmNet)).
				setMessage(getResources().getString(R.string.eng_Successful)+"\n\n").
				setCancelable(false).
				setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						removeDialog(Success);									
						}}
						).create();
			break;
			/**Error Or Exception Alert dialog, back to login on an expired or invalid session **/
			case Failure:
				Log.d("check.2.Dialog..", "IN Dialog Interface111");
				Dialog_Interface=new AlertDialog.Builder(this).
				setTitle(getResources().getString(R.string.eng_BankersRealmNet)).
				setMessage(ErrMessage).
				setCancelable(false).
				setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only the session-expired and invalid-session messages lead back to
						// login. This screen is not finished here.
						if(ErrMessage.equalsIgnoreCase(Common.Session_Expired) ||
								ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)){
							Intent intent = new Intent(getApplicationContext(), Login_Home_Form.class);
					        startActivity(intent);
						}
						removeDialog(Failure);
					}}
					).create();
			break;
			default:
				Dialog_Interface = null;
			}
		 // Unknown ids return null, so showDialog with such an id shows nothing.
		 return Dialog_Interface;
	}
	
	/**XML response parser w.r.t status and error message, fills the action note list and opens it  **/
	private void getserver_Response(String result){
		String status_val= "";
		try {
			/** initailzing xml parser class**/
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val=parser.getValue(e,"Status");
				String errmessage=parser.getValue(e,"ErrMsg");
				ErrMessage=errmessage;
				Log.d("Br.Net", "Status:::::" + parser.getValue(e,"Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e,"ErrMsg"));
			}
			// The action note list is cleared and refilled only on status "1". Any other status
			// leaves the earlier list as it was.
			if(status_val.equalsIgnoreCase("1")){
				/**Clear the action note common list**/
				Common.actionNoteModelList.clear();
				
				/** Reading each action note through Element class obj**/
				NodeList actionNoteNodeList = doc.getElementsByTagName("ActionNoteList");
				for(int i = 0; i < actionNoteNodeList.getLength(); i++) {
					Element e = (Element) actionNoteNodeList.item(i);
					String AuditRefNo = parser.getValue(e, "AuditRefNo");
					String KeyFindingID = parser.getValue(e, "KeyFindingID");
					String KeyFindingDesc = parser.getValue(e, "KeyFindingDesc");
					String KeyFindingValueID = parser.getValue(e, "KeyFindingValueID");
					String KeyFindingValueDesc = parser.getValue(e, "KeyFindingValueDesc");
					String ActionNote = parser.getValue(e, "ActionNote");
					String ActionStatusID = parser.getValue(e, "ActionStatusID");
					String ActionStatus = parser.getValue(e, "ActionStatus");
					String Remarks = parser.getValue(e, "Remarks");
					
					/** Adding the action note to the common model list **/
					Common.actionNoteModelList.add(new SMFActionNoteModel
							(AuditRefNo, KeyFindingID, KeyFindingDesc, 
									KeyFindingValueID, KeyFindingValueDesc, ActionNote, ActionStatusID, 
									ActionStatus, Remarks));
					Log.d("Br.Net", "Action Notes:::" + Common.actionNoteModelList.toString());
				}
				// The progress dialog is dismissed before finish so it does not outlive this
				// activity.
				progressDialog.dismiss();
				startActivity(new Intent(ActionNoteAuditList.this, ActionNoteList.class));
				finish();
				overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
			}else{
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :"
    					+ ErrMsg);
				 showDialog(Failure);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		} 
	}
	
	/**XML response parser w.r.t status and error message, fills the audit officer list and opens the search  **/
		private void getserverofffice_Response(String result){
			String status_val= "";
			String errmessage = "";
			try {
				/** initailzing xml parser class**/
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(Common.XML_STRING);
				NodeList n = doc.getElementsByTagName("Response");
				
				for (int i = 0; i < n.getLength(); i++) {
					Element e = (Element) n.item(i);
					status_val=parser.getValue(e,"Status");
					errmessage=parser.getValue(e,"ErrMsg");
					ErrMessage=errmessage;
					Log.d("Br.Net", "Status:::::" + parser.getValue(e,"Status"));
					Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e,"ErrMsg"));
				}
				if(status_val.equalsIgnoreCase("1")){
					/**Clear the officer common list**/
					Common.smfofficerList.clear();
					// Index 0 is always the "--<Select>--" placeholder with an empty tag, so real
					// officers start at index 1. For example, 3 officers in the response give a
					// list of 4.
					Common.smfofficerList.add(new StringWithTag("--<Select>--", ""));
					/** Reading each audit officer through Element class obj**/
					NodeList auditOfficerListNodeList = doc.getElementsByTagName("AuditOperatorList");
					for(int i = 0; i < auditOfficerListNodeList.getLength(); i++) {
						Element e = (Element) auditOfficerListNodeList.item(i);
						String AuditDone = parser.getValue(e, "AuditDoneByName");
						String AuditDoneID = parser.getValue(e, "AuditDoneID");
						ErrMessage=errmessage;
						Log.d("Br.Net", "AuditDoneID:::::" + parser.getValue(e,"AuditDoneID"));
						Log.d("Br.Net", "AuditDoneByName:::" + parser.getValue(e,"AuditDoneByName"));
						/** Adding the officer to the common list **/
						Common.smfofficerList.add(new StringWithTag
								(AuditDone ,AuditDoneID));
					}
					progressDialog.dismiss();
					startActivity(new Intent(ActionNoteAuditList.this, ActionNoteSearch.class));
					finish();
					overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
				}else{
					progressDialog.dismiss();
					Log.d("Br.Net", "else part Status and errr msg:::   :"
	    					+ ErrMsg);
					 showDialog(Failure);
				}
			} catch (NullPointerException npe) {
				npe.printStackTrace();
				ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
				progressDialog.dismiss();
				showDialog(Failure);
			} 
		}
		
	/**AsyncTask Class to fetch the audit officer list in background **/
		public class AsyncTaskGetOfficerDetails extends AsyncTask<String, String, String>{

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = new ProgressDialog(
						ActionNoteAuditList.this);
				progressDialog.setTitle
				(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
				progressDialog.setMessage
				(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			
			@Override
			protected String doInBackground(String... params) {
				// Starts with the passed-in default so a caught exception returns it unchanged.
				String Result = params[0];
				try {
					
					/** Calling the service method and getting the response string**/
					Result=HttpConnectionSmfAudit.getofficer_request("getAuditOfficerList", Common.OperatorID
							, Common.Bank_ID, Common.Branch_ID, Common.SessionID);

				} catch (IllegalStateException e) {
					/**on error publish a connection error to show the error message**/
					publishProgress("Connection Error");
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					/**on error publish a connection error to show the error message**/
					publishProgress("Connection Error");
					e.printStackTrace();
				} catch (NullPointerException npe) {
					// Every failure is turned into the same "Connection Error" progress value. The
					// exception type is only printed.
					publishProgress("Connection Error");
					npe.printStackTrace();
				} catch (ClientProtocolException e) {
					/**on error publish a connection error to show the error message**/
					publishProgress("Connection Error");
					e.printStackTrace();
				}  catch (IOException e) {
					/**on error publish a connection error to show the error message**/
					publishProgress("Connection Error");
					e.printStackTrace();
				}
				return Result;
			}
			
			@Override
			protected void onProgressUpdate(String... values) {
				/**on connection error cancel the task and show the error dialog**/
				super.onProgressUpdate(values);
				// cancel(true) keeps onPostExecute from running, so a failed request shows only
				// the connection error dialog and is never parsed.
				if (values[0].equalsIgnoreCase("Connection Error")) {
					cancel(true);
					progressDialog.dismiss();
					ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
					showDialog(Failure);
				}
			}
			
			@Override
			protected void onPostExecute(String result) {
				/**parse the response**/
				 
				getserverofffice_Response(result);
				super.onPostExecute(result);
			}
		}	
		
		/**AsyncTask Class to fetch the action notes of the selected audit in background **/
				public class AsyncTaskGetActionDetails extends AsyncTask<String, String, String>{
					
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						progressDialog = new ProgressDialog(
								ActionNoteAuditList.this);
						progressDialog.setTitle
						(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
						progressDialog.setMessage
						(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
						progressDialog.setCancelable(false);
						progressDialog.show();
					}
					
					@Override
					protected String doInBackground(String... params) {
						String Result = params[0];
						try {
							
							/** Calling the service method and getting the response string**/
							Result=HttpConnectionSmfAudit.getAuditActionNote_request("getAuditActionNote", Common.OperatorID
									, Common.Bank_ID, Common.Branch_ID, Common.SessionID,Common.SMFAuditRefNo);

						} catch (IllegalStateException e) {
							/**on error publish a connection error to show the error message**/
							publishProgress("Connection Error");
							e.printStackTrace();
						} catch (XmlPullParserException e) {
							/**on error publish a connection error to show the error message**/
							publishProgress("Connection Error");
							e.printStackTrace();
						} catch (NullPointerException npe) {
							publishProgress("Connection Error");
							npe.printStackTrace();
						} catch (ClientProtocolException e) {
							/**on error publish a connection error to show the error message**/
							publishProgress("Connection Error");
							e.printStackTrace();
						}  catch (IOException e) {
							/**on error publish a connection error to show the error message**/
							publishProgress("Connection Error");
							e.printStackTrace();
						}
						return Result;
					}
					
					@Override
					protected void onProgressUpdate(String... values) {
						/**on connection error cancel the task and show the error dialog**/
						super.onProgressUpdate(values);
						// As in the officer task, cancelling here means getserver_Response is not
						// reached after a connection error.
						if (values[0].equalsIgnoreCase("Connection Error")) {
							cancel(true);
							progressDialog.dismiss();
							ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
							showDialog(Failure);
						}
					}
					
					@Override
					protected void onPostExecute(String result) {
						/**parse the response**/
						 
						getserver_Response(result);
						super.onPostExecute(result);
					}		
		}
}
