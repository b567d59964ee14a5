/*
 * Shows one action note from the shared Common.actionNoteModelList at Common.ActionNotePosition,
 * lets the user add an action-taken entry, and posts it to the server. loadscreenwidget fills the
 * views and records the stored note in tempactionvalue. Saving writes the combined note into the
 * list and asks for confirmation. On yes, getactionnote turns the list entry into JSON and
 * AsyncTaskPostActionNote sends it; getserver_Response then reads the reply, marks the note and
 * its audit "INPR", and returns to ActionNoteList. Editing is off whenever Common.SMFAuditEdit is
 * "false" or Common.SMFActionStatusID is "COMP", and the same test decides the menu and how back
 * navigation leaves.
 */
package com.raldedex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.SMFActionNoteModel;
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

/**
 * Depends on Common.actionNoteModelList, Common.ActionNotePosition and
 * Common.ActionNoteAListPosition being set before launch, since every method indexes those lists
 * directly.
 */
public class ActionNoteDetails extends MyBaseActivity {
	TextView TVremarks, TVkeyfinding, TVkeyfindinglabel, TVallactiontaken;
	EditText ETactiontaken;
	private ProgressDialog progressDialog;

	/**
	 * Message text for the Network_Info dialog.
	 */
	private String Network_Message = "";
	private Boolean isNetworkAvailable = false;
	/**
	 * Message shown by the Failure dialog; each failure path sets it before calling
	 * showDialog(Failure).
	 */
	private String ErrMessage = "";
	/**
	 * Ids passed to showDialog and resolved in onCreateDialog.
	 */
	private static final int Success = 1;
	private static final int Failure = 2;
	private String ErrMsg = "";
	/**
	 * Passed as the task's only parameter and returned by doInBackground unchanged when the
	 * request throws.
	 */
	private String Server_Result = "";
	/**
	 * actionnoteString holds the JSON payload built just before the task starts; actionvalueString
	 * holds the typed entry with commas turned into spaces.
	 */
	String actionnoteString = "", actionvalueString = "";
	/**
	 * Note text as it was when the screen loaded; back and home write it back into the list entry.
	 */
	String tempactionvalue = "";
	private static final int Network_Info = 6;
	/**
	 * Key finding id of the shown entry, checked at confirmation time.
	 */
	String actionnoteidkey ="";
	AsyncTaskPostActionNote asyncTaskPostNote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(this, Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.actionnotedetails);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(0));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		String myString=getResources().getText(R.string.eng_ActionNote).toString();
		SpannableString spannable=new SpannableString(myString);
		// Flags 0 with range 0 to length makes the whole title white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE),0, myString.length(),0);
		getSupportActionBar().setTitle(spannable);
		loadscreenwidget();
	}

	private void loadscreenwidget() {
		// Requires Common.ActionNotePosition to be a valid index into Common.actionNoteModelList;
		// otherwise each get below throws.
		TVremarks = (TextView) findViewById(R.id.actionnotedetailsremarksTV);
		TVkeyfinding = (TextView) findViewById(R.id.actionnotedetailskeyfindingTV);
		TVkeyfindinglabel = (TextView) findViewById(R.id.actionnotedetailskeyfindinglabelTV);
		ETactiontaken = (EditText) findViewById(R.id.actionnotedetailsactiontakenET);
		TVallactiontaken = (TextView) findViewById(R.id.actionnotedetailsallactiontakenTV);

		TVremarks.setText(Common.actionNoteModelList
				.get(Common.ActionNotePosition).getRemarks());
		TVkeyfinding.setText(Common.actionNoteModelList
				.get(Common.ActionNotePosition).getKeyFindingValueDesc());
		TVallactiontaken.setText(Common.actionNoteModelList
				.get(Common.ActionNotePosition).getActionNote());
		// Position is zero-based, so position 2 in a list of 5 gives the eng_KeyFinding text, then
		// "3", then the eng_of text, then "5".
		TVkeyfindinglabel.setText(getResources().getString(R.string.eng_KeyFinding) + String.valueOf(Common.ActionNotePosition+1)
				+getResources().getString(R.string.eng_of) + Common.actionNoteModelList.size());
		// Entries whose key finding id is "AuditNegativeKeyID" get a blue label; those are also
		// the entries that must have an action entered before posting.
		if (Common.actionNoteModelList.get(Common.ActionNotePosition)
				.getKeyFindingID().equalsIgnoreCase("AuditNegativeKeyID")) {
			TVkeyfindinglabel.setTextColor(Color.BLUE);
		} else {
			TVkeyfindinglabel.setTextColor(Color.BLACK);
		}
		// Saved so leaving without posting can undo the combined note that the save path writes
		// into the list.
		tempactionvalue = Common.actionNoteModelList
				.get(Common.ActionNotePosition).getActionNote();
		InputFilter[] FilterArray = new InputFilter[1];
		// Caps a single typed entry at 256 characters; the combined note stored in the list can
		// grow longer.
		FilterArray[0] = new InputFilter.LengthFilter(256);
		ETactiontaken.setFilters(FilterArray);
		// Same read-only test used by the menu and back handling.
		if (Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFActionStatusID.equalsIgnoreCase("COMP")) {
			ETactiontaken.setEnabled(false);
		} else {
			ETactiontaken.setEnabled(true);
		}
		actionnoteidkey = Common.actionNoteModelList
				.get(Common.ActionNotePosition).getKeyFindingID();
		ETactiontaken.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Rebuilds the current entry from its own getters with the action note set back to
		// tempactionvalue, undoing any unposted save.
		Common.actionNoteModelList.set(
				Common.ActionNotePosition,
				new SMFActionNoteModel(Common.actionNoteModelList
						.get(Common.ActionNotePosition).getAuditRefNo(),
						Common.actionNoteModelList
								.get(Common.ActionNotePosition)
								.getKeyFindingID(),
						Common.actionNoteModelList
								.get(Common.ActionNotePosition)
								.getKeyFindingValueDesc(), Common.actionNoteModelList
								.get(Common.ActionNotePosition)
								.getKeyFindingValueID(),
						Common.actionNoteModelList
								.get(Common.ActionNotePosition)
								.getKeyFindingValueDesc(), tempactionvalue,
						Common.actionNoteModelList
								.get(Common.ActionNotePosition)
								.getActionStatusID(), Common.actionNoteModelList
								.get(Common.ActionNotePosition).getActionStatus(),
						Common.actionNoteModelList
								.get(Common.ActionNotePosition).getRemarks()));
		// In read-only mode the list is opened directly and this activity is finished. Otherwise
		// navigation goes through Common.back_raldedex.
		if (Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFActionStatusID.equalsIgnoreCase("COMP")) {
			startActivity(new Intent(ActionNoteDetails.this, ActionNoteList.class));
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {
			Common.back_raldedex(ActionNoteDetails.this,com.raldedex.ui.ActionNoteList.class);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The save menu is inflated only when the audit is editable and not "COMP".
		if (!Common.SMFAuditEdit.equalsIgnoreCase("false") && !Common.SMFActionStatusID.equalsIgnoreCase("COMP")) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.save_menu, menu);

		}

		return super.onCreateOptionsMenu(menu);
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		if (!Common.SMFAuditEdit.equalsIgnoreCase("false") && !Common.SMFActionStatusID.equalsIgnoreCase("COMP")) {
			// Hides the menu_logouts item in the editable case, where the save menu is shown.
			menu.findItem(R.id.menu_logouts).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_save:
			// Without add permission the save only shows the eng_NoPermission message.
			if (Common.allowadd.equalsIgnoreCase("false")) {
				ErrMessage = getResources().getString(R.string.eng_NoPermission);
				showDialog(Failure);
			} else {
				actionvalueString = ETactiontaken.getText().toString();
				// Typed commas become spaces, so "Fixed,verified" is stored as "Fixed verified".
				actionvalueString = actionvalueString.replace(",", " ");
				// With no earlier note the typed entry becomes the note; otherwise it is appended
				// after ", ", so "Checked" plus "Done" gives "Checked, Done".
				if (TVallactiontaken.getText().toString().equalsIgnoreCase("")) {
					// The list is updated before the user confirms, because getactionnote later
					// reads the note from this entry rather than from the field.
					Common.actionNoteModelList.set(
							Common.ActionNotePosition,
							new SMFActionNoteModel(Common.actionNoteModelList
									.get(Common.ActionNotePosition)
									.getAuditRefNo(),
									Common.actionNoteModelList
											.get(Common.ActionNotePosition)
											.getKeyFindingID(),
									Common.actionNoteModelList
											.get(Common.ActionNotePosition)
											.getKeyFindingValueDesc(), Common.actionNoteModelList
											.get(Common.ActionNotePosition)
											.getKeyFindingValueID(),
									Common.actionNoteModelList
											.get(Common.ActionNotePosition)
											.getKeyFindingValueDesc(),
									actionvalueString, Common.actionNoteModelList
											.get(Common.ActionNotePosition)
											.getActionStatusID(),
									Common.actionNoteModelList
											.get(Common.ActionNotePosition)
											.getActionStatus(),
									Common.actionNoteModelList
											.get(Common.ActionNotePosition)
											.getRemarks()));
				} else {
					Common.actionNoteModelList.set(Common.ActionNotePosition,
							new SMFActionNoteModel(
									Common.actionNoteModelList.get(Common.ActionNotePosition).getAuditRefNo(),
									Common.actionNoteModelList.get(Common.ActionNotePosition).getKeyFindingID(),
									Common.actionNoteModelList.get(Common.ActionNotePosition).getKeyFindingValueDesc(), 
									Common.actionNoteModelList.get(Common.ActionNotePosition).getKeyFindingValueID(),
									Common.actionNoteModelList.get(Common.ActionNotePosition).getKeyFindingValueDesc(),
									TVallactiontaken.getText().toString()+ ", "+ actionvalueString,
									Common.actionNoteModelList.get(Common.ActionNotePosition).getActionStatusID(),
									Common.actionNoteModelList.get(Common.ActionNotePosition).getActionStatus(),
									Common.actionNoteModelList.get(Common.ActionNotePosition).getRemarks()));
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.eng_AuditProcess));
				builder.setMessage("\n" + getResources().getString(R.string.eng_DoYouWanttoPostActionNote) + "\n");
				builder.setPositiveButton(getResources().getString(R.string.yes),
						new OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								// A negative key finding cannot be posted with an empty entry; the
								// list entry keeps the combined note already written.
								if (actionnoteidkey.equalsIgnoreCase("AuditNegativeKeyID")
										&& actionvalueString.equalsIgnoreCase("")) {
									ErrMessage = getResources()
											.getString(R.string.eng_PleaseEntertheActionTaken);
									showDialog(Failure);
								} else {
									ConnectionDetector cd = new ConnectionDetector(
											getApplicationContext());
									// The task starts only when a connection is detected;
									// otherwise a toast is shown and nothing is sent.
									isNetworkAvailable = cd
											.isConnectingToInternet();

									if (isNetworkAvailable) {
										// Built on the main thread before execute, so
										// doInBackground reads a finished payload.
										actionnoteString = getactionnote();
										
										asyncTaskPostNote = new AsyncTaskPostActionNote();
										asyncTaskPostNote
												.execute(Server_Result);
									} else {
										Toast.makeText(
												ActionNoteDetails.this,
												getResources()
														.getString(R.string.eng_CheckNetworkConnectivity),
												Toast.LENGTH_LONG).show();
									}

								}
							}
						});
				// Choosing No leaves the combined note in the list; back or home restores
				// tempactionvalue.
				builder.setNegativeButton(getResources().getString(R.string.no),
						new OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
							}

						});
				builder.show();
			}
			return true;

		case android.R.id.home:
			// Same restore and navigation as onBackPressed.
			Common.actionNoteModelList.set(
					Common.ActionNotePosition,
					new SMFActionNoteModel(Common.actionNoteModelList
							.get(Common.ActionNotePosition).getAuditRefNo(),
							Common.actionNoteModelList
									.get(Common.ActionNotePosition)
									.getKeyFindingID(),
							Common.actionNoteModelList
									.get(Common.ActionNotePosition)
									.getKeyFindingValueDesc(), Common.actionNoteModelList
									.get(Common.ActionNotePosition)
									.getKeyFindingValueID(), Common.actionNoteModelList
									.get(Common.ActionNotePosition)
									.getKeyFindingValueDesc(), tempactionvalue,
							Common.actionNoteModelList
									.get(Common.ActionNotePosition)
									.getActionStatusID(), Common.actionNoteModelList
									.get(Common.ActionNotePosition).getActionStatus(),
							Common.actionNoteModelList
									.get(Common.ActionNotePosition).getRemarks()));
			if (Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFActionStatusID.equalsIgnoreCase("COMP")) {
				startActivity(new Intent(ActionNoteDetails.this,
						ActionNoteList.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} else {
				Common.back_raldedex(ActionNoteDetails.this,com.raldedex.ui.ActionNoteList.class);
			}
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Produces
	 * {"JSON":[{"dt_AuditActionNote":[{"KeyFindingID":…,"KeyFindingValueID":…,"ActionNoteValue":…}]}]}
	 * for the current entry, with the note taken from the list.
	 */
	private String getactionnote() {
		String output = "";
		try {

			JSONArray actionnoteJsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			JSONObject actionnotejobj = new JSONObject();

			actionnotejobj.put("KeyFindingID", Common.actionNoteModelList
					.get(Common.ActionNotePosition).getKeyFindingID());
			actionnotejobj.put("KeyFindingValueID", Common.actionNoteModelList
					.get(Common.ActionNotePosition).getKeyFindingValueID());
			actionnotejobj.put("ActionNoteValue", Common.actionNoteModelList
					.get(Common.ActionNotePosition).getActionNote());
			actionnoteJsonArray.put(actionnotejobj);

			jsonObject.put("dt_AuditActionNote", actionnoteJsonArray);

			JSONArray finalJsonArray = new JSONArray();
			finalJsonArray.put(jsonObject);

			// Main JSONObject
			JSONObject finalJsonObject = new JSONObject();
			finalJsonObject.put("JSON", finalJsonArray);
			output = finalJsonObject.toString();
			Log.d("Br.Net", "JSON..........." + finalJsonObject.toString());
		} catch (JSONException e) {
			// On a JSONException the method returns the empty string, which is still sent.
			e.printStackTrace();
		}
		return String.valueOf(output);
	}

	/**
	 * Runs the post off the main thread and hands the outcome to getserver_Response on the main
	 * thread.
	 */
	public class AsyncTaskPostActionNote extends
			AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ActionNoteDetails.this);
			progressDialog.setTitle(getResources()
					.getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(
					R.string.eng_ProgressDialogProcessingMsg));
			// Not cancelable, so the user cannot leave the request half-handled; it is dismissed
			// on every result and error path.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Keeps the passed-in value when the request throws before assigning a result.
			String Result = params[0];
			try {
				// Posts the payload with status "INPR" together with the session and audit
				// identifiers from Common.
				Result = HttpConnectionSmfAudit.postFuncActLst_request("postFuncActLst", Common.OperatorID, Common.Bank_ID,
								Common.Branch_ID, Common.SessionID,
								Common.SMFAuditRefNo, actionnoteString.trim(), "INPR");
				

			} catch (IllegalStateException e) {
				// Errors are reported through onProgressUpdate so the dialog work runs on the main
				// thread.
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

			if (values[0].equalsIgnoreCase("Connection Error")) {
				// cancel(true) marks the task cancelled, so AsyncTask skips onPostExecute and the
				// response is not parsed after a connection error.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);

			}

		}

		@Override
		protected void onPostExecute(String result) {
			// Reached only when the task was not cancelled.
			getserver_Response(result);
			super.onPostExecute(result);
		}

	}

	/**
	 * Parses the reply from Common.XML_STRING rather than from its argument.
	 */
	private void getserver_Response(String result) {
		String status_val = "";
		try {
			XMLParser parser = new XMLParser();
			 Document doc = parser.getDomElement(Common.XML_STRING); 
			NodeList n = doc.getElementsByTagName("Response");
			// With several Response elements, the last one's Status and ErrMsg win; ErrMessage is
			// kept for the failure dialog.
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net","Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net","ErrMsg:::"+parser.getValue(e, "ErrMsg"));
			}
			// Status "1" is success; any other value, including none, goes to the failure branch.
			if (status_val.equalsIgnoreCase("1")) {
				NodeList nodeList = doc.getElementsByTagName("Audit");
				for (int i = 0; i < nodeList.getLength(); i++) {
					Element e = (Element) nodeList.item(i);

					// Stores the new update count and reference number from the last Audit element
					// for later requests.
					Common.SMFAuditUpdateCount = parser.getValue(e,
							"UpdateCount");
					Common.SMFAuditRefNo = parser.getValue(e, "AuditRefNo");
				}

				progressDialog.dismiss();
				// Marks the note, its list entry and the parent audit in Common.SmfAuditList as
				// "INPR", "In progress", keeping the other getter values.
				Common.SMFActionStatusID ="INPR";
				Common.actionNoteModelList.set(Common.ActionNotePosition,
						new SMFActionNoteModel(
								Common.actionNoteModelList.get(Common.ActionNotePosition).getAuditRefNo(), 
								Common.actionNoteModelList.get(Common.ActionNotePosition).getKeyFindingID(),
								Common.actionNoteModelList.get(Common.ActionNotePosition).getKeyFindingValueDesc(),
								Common.actionNoteModelList.get(Common.ActionNotePosition).getKeyFindingValueID(),
								Common.actionNoteModelList.get(Common.ActionNotePosition).getKeyFindingValueDesc(),
								Common.actionNoteModelList.get(Common.ActionNotePosition).getActionNote(), 
								"INPR","In progress",
								Common.actionNoteModelList.get(Common.ActionNotePosition).getRemarks()));
				
				// Requires Common.ActionNoteAListPosition to be a valid index into
				// Common.SmfAuditList.
				Common.SmfAuditList.set(
						Common.ActionNoteAListPosition,
						new SmfAuditModule(Common.SmfAuditList
								.get(Common.ActionNoteAListPosition)
								.getOurBranchID(), Common.SmfAuditList
								.get(Common.ActionNoteAListPosition)
								.getBranchName(), Common.SmfAuditList
								.get(Common.ActionNoteAListPosition)
								.getAuditRefNo(), Common.SmfAuditList
								.get(Common.ActionNoteAListPosition)
								.getAuditDate(), Common.SmfAuditList
								.get(Common.ActionNoteAListPosition)
								.getAuditDoneID(), Common.SmfAuditList
								.get(Common.ActionNoteAListPosition)
								.getAuditDoneBy(), Common.SmfAuditList
								.get(Common.ActionNoteAListPosition)
								.getAuditStatusID(), Common.SmfAuditList
								.get(Common.ActionNoteAListPosition)
								.getAuditStatus(), Common.SmfAuditList
								.get(Common.ActionNoteAListPosition).getScore(),
								Common.SmfAuditList.get(Common.ActionNoteAListPosition).getMaxScore(),
								Common.SmfAuditList.get(Common.ActionNoteAListPosition).getPercentage(),
								Common.SmfAuditList.get(Common.ActionNoteAListPosition).getRatingID(),
								Common.SmfAuditList.get(Common.ActionNoteAListPosition).getRating(),
								Common.SmfAuditList.get(Common.ActionNoteAListPosition).getUpdateCount(),
								Common.SmfAuditList.get(Common.ActionNoteAListPosition).getIsEdit(),
								"INPR","In progress",
								Common.SmfAuditList.get(Common.ActionNoteAListPosition).getRemarks(), 
										Common.SmfAuditList.get(Common.ActionNoteAListPosition).getAuditCategoryID(), 
										Common.SmfAuditList.get(Common.ActionNoteAListPosition).getAuditCategory()));
				
				Toast.makeText(ActionNoteDetails.this,"Data Saved Successfully", Toast.LENGTH_SHORT).show();
				// Restarts the list and finishes this screen so the updated entries are shown.
				startActivity(new Intent(ActionNoteDetails.this,ActionNoteList.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				
			} else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :" + ErrMsg);
				// Shows the server's ErrMsg text through ErrMessage.
				showDialog(Failure);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}

	}

	/**
	 * Builds the dialogs for showDialog; messages are read from the fields at creation time.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case Network_Info:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			return new AlertDialog.Builder(ActionNoteDetails.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(Network_Message)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									// removeDialog discards the cached dialog so the next
									// showDialog builds it again with the current message.
									removeDialog(Network_Info);
								}
							})
					.create();
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			return new AlertDialog.Builder(ActionNoteDetails.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									// When the message matches the session-expired or
									// invalid-session text, the login screen is opened before the
									// dialog is removed.
									if (ErrMessage.equalsIgnoreCase(Common.Session_Expired)
											|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
										Intent intent = new Intent(
												getApplicationContext(),
												Login_Home_Form.class);
										startActivity(intent);

									}
									removeDialog(Failure);
								}
							}).create();
		case Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			return new AlertDialog.Builder(ActionNoteDetails.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(getResources().getString(R.string.eng_Successful)
							+ "\n\n")
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Removed on OK so the dialog is created again the next time
									// it is shown.
									removeDialog(Success);
								}
							}).create();

		}
		return null;
	}

}
