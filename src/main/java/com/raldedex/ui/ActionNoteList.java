/*
 * Shows the action notes of one audit from the shared Common.actionNoteModelList and lets the user
 * change the audit's action status through a radio group. onCreate sets up the action bar and
 * calls loadscreenwidget, which preselects the button matching Common.SMFActionStatusID and only
 * then attaches the list and radio listeners. A status change first passes a permission check.
 * Choosing Completed also needs a note on every negative key finding. The code then builds a JSON
 * body and runs AsyncTaskPostActionNote, which hands over to getserver_Response; on success that
 * updates the shared audit list and status and restarts this screen, and errors reach the Failure
 * dialog through the ErrMessage field.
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
import com.fennotia.util.ActionNoteAdapter;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.SmfAuditModule;
import com.fennotia.util.XMLParser;
import com.raldedex.webservices.HttpConnectionSmfAudit;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class ActionNoteList extends MyBaseActivity{
	ListView LVauditactionlist;
	RadioGroup RGsttaus;
	RadioButton RBinprogress,RBcompleted, RBpending;
	TextView TVheading;
	/**
	 * Gates the Completed choice; set in loadscreenwidget from checkanswerfromlist and read by the
	 * radio listener.
	 */
	Boolean checkactionnote=false;
	String value="";
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private final static int Success = 1;
	private final static int Failure = 2;
	private final static int Network_Info = 6;
	/**
	 * Created in the task's onPreExecute and dismissed by getserver_Response or onProgressUpdate,
	 * so it is only set once a post has started.
	 */
	private ProgressDialog progressDialog;
	private String Network_Message = "";
	private Boolean isNetworkAvailable=false;
	/**
	 * Text for the Failure dialog; the permission, mandatory-note and connection paths set it just
	 * before showDialog(Failure), while getserver_Response fills it from the reply's ErrMsg.
	 */
	private String ErrMessage = "";
	/**
	 * JSON body built by getactionnote just before each post and read by doInBackground.
	 */
	String actionnoteString = "";

	private String ErrMsg = "";
	/**
	 * Passed as the task's parameter and never changed here, so a request that throws leaves the
	 * task result as this empty string.
	 */
	private String Server_Result = "";
	/**
	 * Status code and label chosen by the radio listener; the code is sent with the post and both
	 * are written into the shared audit list on success.
	 */
	String actionstatusid = "";
	String actionstatus = "";

	AsyncTaskPostActionNote asyncTaskPostNote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Common.getlanuguage(ActionNoteList.this, Common.languageID);
		/** for hide full screen **/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.actionnotelist);


		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(0x0)); 
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		String myString =getResources().getString(R.string.eng_ActionNoteDetails);
		// The title is wrapped in a span so it renders white on the Title_Color bar.
		SpannableString spannable = new SpannableString(myString);
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		loadscreenwidget();
	}
	private void loadscreenwidget() {
		LVauditactionlist=(ListView)findViewById(R.id.listforactionnotelist);
		RGsttaus=(RadioGroup)this.findViewById(R.id.actionnotelist_radiogroup);
		RBcompleted =(RadioButton)this.findViewById(R.id.actionnotelist_radiobuttoncompleted);
		RBinprogress=(RadioButton)this.findViewById(R.id.actionnotelist_radiobuttoninprogess);
		RBpending =(RadioButton)this.findViewById(R.id.actionnotelist_radiobuttonpending);
		// The Pending button is hidden, so the user can only pick In progress or Completed, though
		// the code below may still check it.
		RBpending.setVisibility(View.GONE);

		// The initial check is set before the listener is attached further down, so restoring the
		// saved status does not trigger a post. A completed audit locks the other choices; any
		// code other than INPR or COMP checks the hidden Pending button.
		if (Common.SMFActionStatusID.equalsIgnoreCase("INPR")) {
			RBinprogress.setChecked(true);}
		else if(Common.SMFActionStatusID.equalsIgnoreCase("COMP")){
			RBcompleted.setChecked(true);
			RBinprogress.setEnabled(false);
			RBpending.setEnabled(false);
		}
		else
		{
			RBpending.setChecked(true);
		}

		for(int i=0; i<Common.actionNoteModelList.size(); i++){
			if(Common.actionNoteModelList.get(i).getKeyFindingID().equalsIgnoreCase("AuditNegativeKeyID")){
				value=value+Common.actionNoteModelList.get(i).getActionNote();
			}
		}
		if (value.equalsIgnoreCase("")){
			checkactionnote=false;}
		else{
			checkactionnote=true;}
		// Whatever the loop above produced, the flag ends up as checkanswerfromlist's result,
		// which requires a note on each negative finding rather than on at least one.
		checkactionnote= checkanswerfromlist();
		// With no notes the whole layout is swapped for a single message, so the list and status
		// buttons found above are no longer on screen.
		if (Common.actionNoteModelList.isEmpty())
		
		{
			TextView titleTextView = new TextView(this);
			titleTextView.setText(getResources().getString(R.string.eng_NoKeyFindingDetailsareavailable));
			titleTextView.setTextColor(Color.BLACK);
			titleTextView.setTypeface(null, Typeface.BOLD);
			titleTextView.setPadding(5, 5, 5, 5);
			setContentView(titleTextView);	

		} else {

			    LVauditactionlist.setAdapter(new ActionNoteAdapter(ActionNoteList.this, Common.actionNoteModelList));
		}

		LVauditactionlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row is kept in Common.ActionNotePosition before the details screen
				// opens, and this screen finishes rather than staying on the stack.
				Common.ActionNotePosition=position;
				Intent actionnote=new Intent(ActionNoteList.this,ActionNoteDetails.class);
				startActivity(actionnote);
				ActionNoteList.this.finish();
				ActionNoteList.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

			}
		});

		RGsttaus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The id is read back from the group; if nothing is checked it is -1 and falls to
				// default.
				int id =group.getCheckedRadioButtonId();
				switch (id) {				

				case R.id.actionnotelist_radiobuttonpending:
					// allowedit is compared as the text false; in that case the choice is refused
					// with the no-permission message and the button is unchecked.
					if (Common.allowedit.equalsIgnoreCase("false")) {					
						ErrMessage = getResources().getString(R.string.eng_NoPermission);
						showDialog(Failure);						
						RBpending.setChecked(false);
					}
					else
					{
						// Each allowed branch records the code and label first, then checks
						// connectivity; the JSON is built and the task started only when online,
						// otherwise a toast is shown and nothing is sent.
						actionstatusid="PEND";
						actionstatus="Pending";
						ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
						isNetworkAvailable = cd.isConnectingToInternet();


						if (isNetworkAvailable == true) {
							actionnoteString=getactionnote();
							asyncTaskPostNote = new AsyncTaskPostActionNote();
							asyncTaskPostNote.execute(Server_Result);
						
						} else {
							Toast.makeText(ActionNoteList.this,
									getResources().getString(R.string.eng_CheckNetworkConnectivity),
									Toast.LENGTH_LONG).show();
						}					 
					}

					break;
				case R.id.actionnotelist_radiobuttoninprogess:
					if (Common.allowedit.equalsIgnoreCase("false")) {
						ErrMessage = getResources().getString(R.string.eng_NoPermission);

						showDialog(Failure);
						RBinprogress.setChecked(false);
					}
					else
					{
						actionstatusid="INPR";
						actionstatus="In progress";
						ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
						isNetworkAvailable = cd.isConnectingToInternet();


						if (isNetworkAvailable == true) {
							actionnoteString=getactionnote();
							asyncTaskPostNote = new AsyncTaskPostActionNote();
							asyncTaskPostNote.execute(Server_Result);
								
						} else {
							Toast.makeText(ActionNoteList.this,
									getResources().getString(R.string.eng_CheckNetworkConnectivity),
									Toast.LENGTH_LONG).show();
						}					 
					}


					break;
				case R.id.actionnotelist_radiobuttoncompleted:

					if (Common.allowedit.equalsIgnoreCase("false")) {
						ErrMessage = getResources().getString(R.string.eng_NoPermission);

						showDialog(Failure);
						RBcompleted.setChecked(false);
					}
					else
					{
						// Completion is refused unless every negative key finding has a note, as
						// computed by checkanswerfromlist.
						if (checkactionnote==false) {
							RBcompleted.setChecked(false);
							ErrMessage = getResources().getString(R.string.eng_AllNeagtiveKeyFindingActionNoteareMandantory);

							showDialog(Failure);
						}
						else
						{
							actionstatusid="COMP";
							actionstatus="Completed";
							ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
							isNetworkAvailable = cd.isConnectingToInternet();


							if (isNetworkAvailable == true) {
								actionnoteString=getactionnote();
								asyncTaskPostNote = new AsyncTaskPostActionNote();
								asyncTaskPostNote.execute(Server_Result);
							
							} else {
								Toast.makeText(ActionNoteList.this,
										getResources().getString(R.string.eng_CheckNetworkConnectivity),
										Toast.LENGTH_LONG).show();
							}					 
						}				
					}
					break;

				default:
					break;
				}
			}
		});



	}
	@Override
	public void onBackPressed() {
		// Back returns to the audit list screen and finishes this one, the same as the home button
		// below.
		Intent actionnotelist=new Intent(ActionNoteList.this, ActionNoteAuditList.class);
		startActivity(actionnotelist);
		ActionNoteList.this.finish();
		ActionNoteList.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent actionnotelist=new Intent(ActionNoteList.this, ActionNoteAuditList.class);
			startActivity(actionnotelist);
			ActionNoteList.this.finish();
			ActionNoteList.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// Server response
	private void getserver_Response(String result) {
		// Stays empty if the reply has no Response element, which makes the status check below
		// fail.
		String status_val = "";

		try {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			// With several Response elements the last one's Status and ErrMsg win.
			for (int i = 0; i < n.getLength(); i++) {

				Element e = (Element) n.item(i);

				status_val=parser.getValue(e,"Status");
				String errmessage=parser.getValue(e,"ErrMsg");
				ErrMessage= errmessage;

				Log.d("Br.Net", "Status:::::"+parser.getValue(e,"Status"));
				Log.d("Br.Net", "ErrMsg:::"+parser.getValue(e,"ErrMsg"));
			}
			// Only the status text 1 counts as success. Example: Status 0 with an ErrMsg shows
			// that message in the Failure dialog; a reply with no Response element leaves
			// ErrMessage at its previous value.
			if(status_val.equalsIgnoreCase("1")){
				
				Common.SMFActionStatusID=actionstatusid;
				// The entry at ActionNoteAListPosition is replaced by a new SmfAuditModule built
				// from the current one's values, with only the action status code and label
				// swapped for actionstatusid and actionstatus.
				Common.SmfAuditList.set(Common.ActionNoteAListPosition, new SmfAuditModule(Common.SmfAuditList.get(Common.ActionNoteAListPosition).getOurBranchID(), Common.SmfAuditList.get(Common.ActionNoteAListPosition).getBranchName(), Common.SmfAuditList.get(Common.ActionNoteAListPosition).getAuditRefNo(), Common.SmfAuditList.get(Common.ActionNoteAListPosition).getAuditDate(), Common.SmfAuditList.get(Common.ActionNoteAListPosition).getAuditDoneID(),Common.SmfAuditList.get(Common.ActionNoteAListPosition).getAuditDoneBy(),Common.SmfAuditList.get(Common.ActionNoteAListPosition).getAuditStatusID(),Common.SmfAuditList.get(Common.ActionNoteAListPosition).getAuditStatus(),Common.SmfAuditList.get(Common.ActionNoteAListPosition).getScore(),Common.SmfAuditList.get(Common.ActionNoteAListPosition).getMaxScore(),Common.SmfAuditList.get(Common.ActionNoteAListPosition).getPercentage(),Common.SmfAuditList.get(Common.ActionNoteAListPosition).getRatingID(),Common.SmfAuditList.get(Common.ActionNoteAListPosition).getRating(), Common.SmfAuditList.get(Common.ActionNoteAListPosition).getUpdateCount(), Common.SmfAuditList.get(Common.ActionNoteAListPosition).getIsEdit(),actionstatusid,actionstatus, Common.SmfAuditList.get(Common.ActionNoteAListPosition).getRemarks(), Common.SmfAuditList.get(Common.ActionNoteAListPosition).getAuditCategoryID(), Common.SmfAuditList.get(Common.ActionNoteAListPosition).getAuditCategory()));


					// The last Audit element sets the shared update count and reference number,
					// and the next post sends Common.SMFAuditRefNo.
					NodeList nodeList = doc.getElementsByTagName("Audit");
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element e = (Element) nodeList.item(i);
						Common.SMFAuditUpdateCount = parser.getValue(e, "UpdateCount");
						Common.SMFAuditRefNo = parser.getValue(e, "AuditRefNo");
					}
					progressDialog.dismiss();
					// Restarting this activity rebuilds the screen from the updated
					// Common.SMFActionStatusID, so after a COMP post the Completed button is
					// checked and the others are disabled.
					Intent actionnotelist=new Intent(ActionNoteList.this, ActionNoteList.class);
					startActivity(actionnotelist);
					ActionNoteList.this.finish();
					ActionNoteList.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

			}

			else{
				progressDialog.dismiss();
				Log.d("Br.Net","else part Status and errr msg:::   :"+ErrMsg);
				showDialog(Failure);
			}



		}
		catch (NullPointerException npe)
		{
			// A null anywhere in parsing, such as a missing document, ends here and shows the
			// invalid-response message.
			npe.printStackTrace();
			ErrMessage=getResources().getString(R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}
	}
	private String  getactionnote()
	{	
		// Returned empty if building the JSON fails.
		String output = "";
		try
		{
			// The note array is left empty, so the body is always
			// {"JSON":[{"dt_AuditActionNote":[]}]}.
			JSONArray actionnoteJsonArray = new JSONArray();

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("dt_AuditActionNote", actionnoteJsonArray);

			JSONArray finalJsonArray = new JSONArray();
			finalJsonArray.put(jsonObject);

			JSONObject finalJsonObject = new JSONObject();
			finalJsonObject.put("JSON", finalJsonArray);

			output=finalJsonObject.toString();
			Log.d("Br.Net","JSON..........."+finalJsonObject.toString());
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return String.valueOf(output);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns null for an id not handled below.
		AlertDialog dialog = null;
		switch (id) {
		case Success:
			Log.d("check.2.Dialog..","IN Dialog Interface");
			dialog = new AlertDialog.Builder(ActionNoteList.this).setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(getResources().getString(R.string.eng_Successful) + "\n\n")
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							ActionNoteList.this.removeDialog(Success);
						}
					}).create();

			break;
		case Failure:
			Log.d("check.2.Dialog..","IN Dialog Interface111");
			// The Failure dialog takes ErrMessage when it is built; removing it on OK makes the
			// next showDialog(Failure) build a fresh one with the current message instead of
			// reusing the old text.
			dialog = new AlertDialog.Builder(ActionNoteList.this).setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage).setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Session-expired or invalid-session messages send the user to the
							// login form before the dialog is removed.
							if(ErrMessage.equalsIgnoreCase(
									Common.Session_Expired)||ErrMessage
									.equalsIgnoreCase(Common.InvalidSession_ID))
							{
								final Intent intent = new Intent(
										getApplicationContext(),
										Login_Home_Form.class);
								startActivity(intent);
							}
							removeDialog(Failure);
						}
					}).create();
			break;
		case Network_Info:
			Log.d("check.2.Dialog..","IN Dialog Interface");
			dialog = new AlertDialog.Builder(ActionNoteList.this).setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(Network_Message).setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							removeDialog(Network_Info);
						}
					}).create();
			break;

		}
		return dialog;
	}

	protected Boolean checkanswerfromlist()
	{	
		// Starts true and is ANDed with each negative finding's note check, so an empty list or
		// one with no negative findings gives true. Example: notes "a" and "" on two negative
		// findings give true && true && false, so false.
		Boolean checkanswers1 = true;
		Boolean checkanswers2 = false;
		for (int i = 0; i < Common.actionNoteModelList.size(); i++) {

			if (Common.actionNoteModelList.get(i).getKeyFindingID().toString().equalsIgnoreCase("AuditNegativeKeyID")) {				    
				if(Common.actionNoteModelList.get(i).getActionNote().toString().equalsIgnoreCase("")){
					checkanswers2=false;}
				else{
					checkanswers2=true;}
			    checkanswers1=checkanswers1 && checkanswers2;
			}
		}
		return checkanswers1;

	}	

	//Async for POst connection
	public class AsyncTaskPostActionNote extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Shown non-cancelable so the user cannot act again until the reply is handled.
			progressDialog = new ProgressDialog(ActionNoteList.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			// The parameter is the empty Server_Result, returned unchanged if the request throws.
			String Result = params[0];
			try
			{
				
				// Sends the operator, bank, branch, session and audit reference from Common along
				// with the trimmed JSON and the chosen status code.
				Result = HttpConnectionSmfAudit.postFuncActLst_request("postFuncActLst",							
						Common.OperatorID, Common.Bank_ID,Common.Branch_ID,Common.SessionID,Common.SMFAuditRefNo,actionnoteString.trim(),actionstatusid);
				
	} 					
			catch (IllegalStateException e) {
				// Failures are reported through publishProgress so the error dialog is shown on
				// the UI thread.
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			catch (NullPointerException npe){
				publishProgress("Connection Error");
				npe.printStackTrace();
			}
			catch (ClientProtocolException e) {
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
				// Cancelling here, before the result reaches the UI thread, makes AsyncTask skip
				// onPostExecute and so getserver_Response, which would otherwise dismiss the
				// dialog again and parse a reply.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage=getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}
		@Override
		protected void onPostExecute(String result) 
		{
			// Runs on the UI thread, so getserver_Response can dismiss the dialog and start
			// activities.
			getserver_Response(result);

			super.onPostExecute(result);
		}



	}	

}
