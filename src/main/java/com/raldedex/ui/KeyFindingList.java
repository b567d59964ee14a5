/*
 * Shows an audit's positive and negative key findings as two lists of rows, each with a checkbox
 * and a remark box, and posts the checked findings to the server. Both adapters read and write the
 * shared lists Common.auditPositiveKeyFindingList and Common.auditNegativeKeyFindingList. Each
 * tick or keystroke replaces the row's model, so the lists hold what the screen shows. Saving runs
 * a permission check, a confirmation dialog and JSON serialisation of both lists into fields, then
 * AsyncTaskPostProcess; its handler stores the returned audit reference and returns to
 * AuditFunctionList. The home menu item instead reloads the audit list through
 * AsyncTaskAuditProcessList and opens AuditList, and errors from either task appear in the Failure
 * dialog built from ErrMessage.
 */
package com.raldedex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.AuditNegativeKeyFindingModel;
import com.fennotia.util.AuditPositiveKeyFindingModel;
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

/**
 * Activity state is shared between the UI thread, the two AsyncTask inner classes and the
 * adapters, all of which read and write the fields below directly.
 */
public class KeyFindingList extends MyBaseActivity {
	TextView positivekeyTV, negativekeyTV;
	ListView positivekeyLV, negativekeyLV;
	/**
	 * Shared by both tasks: each onPreExecute replaces it with a new dialog, and the response
	 * handlers or onProgressUpdate dismiss whichever one is current.
	 */
	private ProgressDialog progressDialog;
	private String Network_Message = "";
	private Boolean isNetworkAvailable = false;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog; Network_Info is the only id
	 * whose message comes from Network_Message.
	 */
	private static final int Success = 1;
	private static final int Failure = 2;
	private static final int Network_Info = 6;
	/**
	 * Text of the Failure dialog. It must be assigned before showDialog(Failure), because the
	 * dialog reads it while being built.
	 */
	private String ErrMessage = "";
	private String ErrMsg = "";
	/**
	 * Stays "" in this class; it is passed as params[0] to both tasks, so it becomes the task
	 * result whenever the request throws.
	 */
	private String Server_Result = "";
	AsyncTaskAuditProcessList ssyncTaskAuditProcessList;
	AsyncTaskPostProcess asyncTaskPostProcess;
	/**
	 * JSON payloads built on the UI thread in postanswer and read by AsyncTaskPostProcess on its
	 * worker thread.
	 */
	String positivekeys="", negativekeys="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Common.getlanuguage(KeyFindingList.this, Common.languageID);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.keyfinding_list);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.Title_Color)));

		String myString = getResources().getString(
				R.string.eng_AuditKeyFindings);

		// The span covers the whole title, from index 0 to its length, so the action bar title is
		// drawn entirely in white.
		SpannableString spannable = new SpannableString(myString);
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				myString.length(), 0);

		getSupportActionBar().setTitle(spannable);

		loadscreenwidget();

	}

	/**
	 * Binds the two lists to adapters that read the Common lists directly; if a list is empty, its
	 * ListView simply shows no rows.
	 */
	private void loadscreenwidget() {

		positivekeyLV = (ListView) findViewById(R.id.positivekeyLV);
		negativekeyLV = (ListView) findViewById(R.id.negativekeyLV);

		positivekeyTV = (TextView) findViewById(R.id.positivekeyTV);
		negativekeyTV = (TextView) findViewById(R.id.negativekeyTV);

		positivekeyLV.setAdapter(new PositiveKeyAdapter(this));
		negativekeyLV.setAdapter(new NegativeKeyAdapter(this));

		positivekeyLV.setScrollbarFadingEnabled(false);
		negativekeyLV.setScrollbarFadingEnabled(false);

		positivekeyLV.setDivider(new ColorDrawable(getResources().getColor(
				R.color.black)));

		negativekeyLV.setDivider(new ColorDrawable(getResources().getColor(
				R.color.black)));
		// A one-pixel black divider between rows, matching the line drawables each row sets as its
		// background.
		positivekeyLV.setDividerHeight(1);
		negativekeyLV.setDividerHeight(1);

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (!Common.SMFAuditEdit.equalsIgnoreCase("false")) {
			if (!Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
				MenuInflater inflate = getMenuInflater();
				inflate.inflate(R.menu.save_menuhome, menu);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (!Common.SMFAuditEdit.equalsIgnoreCase("false")) {
			if (Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {

			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		// Only an editable, unfinished audit goes back through Common.back_raldedex. A view-only
		// or "COMP" audit returns to AuditFunctionList directly with a fade.
		if (!Common.SMFAuditEdit.equalsIgnoreCase("false")) {
			if (!Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
				Common.back_raldedex(KeyFindingList.this, AuditFunctionList.class);
			}else{
				Intent intent = new Intent(KeyFindingList.this,
						AuditFunctionList.class);
				startActivity(intent);
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		}else{
			Intent intent = new Intent(KeyFindingList.this,
					AuditFunctionList.class);
			startActivity(intent);
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up button follows the same three-way navigation as onBackPressed.
			if (!Common.SMFAuditEdit.equalsIgnoreCase("false")) {
				if (!Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
					Common.back_raldedex(KeyFindingList.this, AuditFunctionList.class);
				}else{
					Intent intent = new Intent(KeyFindingList.this,
							AuditFunctionList.class);
					startActivity(intent);
					finish();
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
				}
			}else{
				Intent intent = new Intent(KeyFindingList.this,
						AuditFunctionList.class);
				startActivity(intent);
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
			break;

		case R.id.menu_home:
			// Home with a connection refreshes Common.SmfAuditList from the server before
			// AuditList opens. Without a connection, AuditList opens at once with whatever list it
			// already holds, and this activity finishes.
			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			isNetworkAvailable = cd.isConnectingToInternet();

			if (isNetworkAvailable) {
				ssyncTaskAuditProcessList = new AsyncTaskAuditProcessList();
				// Server_Result is "", so the task yields an empty result if the request throws.
				ssyncTaskAuditProcessList.execute(Server_Result);
			} else {
				Intent i = new Intent(getApplicationContext(), AuditList.class);
				startActivity(i);
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);

			}
			break;
			
		case R.id.menu_save:
			// Common.smfadd selects which permission flag applies: allowadd when it is true,
			// allowedit otherwise. Either flag set to "false" shows the no-permission message
			// instead of the confirmation.
			if (Common.smfadd) {
				if (Common.allowadd.equalsIgnoreCase("false")) {
					// ErrMessage is set first because the Failure dialog takes its text from it
					// when created.
					ErrMessage = getResources().getString(
							R.string.eng_NoPermission);
					showDialog(Failure);
				} else {
					postanswer();
				}
			} else {

				if (Common.allowedit.equalsIgnoreCase("false")) {
					ErrMessage = getResources().getString(
							R.string.eng_NoPermission);
					showDialog(Failure);
				} else {
					postanswer();
				}
			}
			
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	

	/**
	 * Asks for confirmation before posting; only the Yes button serialises the findings and, if a
	 * connection is available, starts the post task.
	 */
	private void postanswer() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(R.string.eng_AuditProcess));

		builder.setMessage("\n"
				+ getResources()
						.getString(R.string.eng_DoYouWanttoPostKeyFindings)
				+ "\n");

		builder.setPositiveButton(getResources().getString(R.string.yes),

		new OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {

				
				// Serialised on the UI thread before the task starts, so the worker thread reads
				// finished strings and never touches the live lists.
				positivekeys = getpositivekey();
				negativekeys = getnegativekey();
				
				
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
		
					if (isNetworkAvailable) {
						asyncTaskPostProcess = new AsyncTaskPostProcess();
						asyncTaskPostProcess.execute(Server_Result);
					}else {
						Toast.makeText(KeyFindingList.this, getResources().getString(R.string.eng_CheckNetworkConnectivity),
								Toast.LENGTH_LONG).show();
					}
				
			}

		});

		builder.setNegativeButton(getResources().getString(R.string.no),

		new OnClickListener() {

			// No just closes the dialog and leaves the lists and fields unchanged.
			public void onClick(DialogInterface dialog, int which) {


			}

		});
		builder.show();
	}

	/**
	 * Handles the reply to postAdtKeyFindings: on success it stores the new update count and
	 * reference number and returns to AuditFunctionList; on failure it shows the server's message.
	 */
	private void getserver_Response(String result) {

		// PARSE FIRST XML
		String status_val = "";
		try {
			XMLParser parser = new XMLParser();
			// The document parsed is Common.XML_STRING; the result argument passed in is not read
			// here.
			Document doc = parser.getDomElement(Common.XML_STRING); // getting
																	// DOM
																	// element
			// parsing XML for response
			NodeList n = doc.getElementsByTagName("Response");
			// Each Response element overwrites status_val and ErrMessage, so the last one wins.
			// With no Response element, status_val stays "", the else branch runs, and the Failure
			// dialog shows the previous ErrMessage.
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");

					ErrMessage = errmessage;
				Log.d("Br.Net",
						"Status:::::" + parser.getValue(e, "Status"));

				Log.d("Br.Net",
						"ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}

			// Only a Status of "1", compared ignoring case, counts as success.
			if (status_val.equalsIgnoreCase("1")) {
				NodeList nodeList = doc.getElementsByTagName("Audit");

				// With several Audit elements the last one's values remain. SMFAuditRefNo is the
				// reference the next post sends, so it must be updated here for later saves to
				// target the same audit.
				for (int i = 0; i < nodeList.getLength(); i++) {

					Element e = (Element) nodeList.item(i);

					
					Common.SMFAuditUpdateCount = parser.getValue(e, "UpdateCount");
					Common.SMFAuditRefNo = parser.getValue(e, "AuditRefNo");
				
					
				}

				// The progress dialog is dismissed before navigating, so the window it is attached
				// to is not closed while it is still showing.
				progressDialog.dismiss();
				Toast.makeText(KeyFindingList.this,
						getResources().getString(R.string.data_saved_successfully), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(KeyFindingList.this, AuditFunctionList.class);
				startActivity(intent);
				// Finishing here means Back from AuditFunctionList does not return to this screen.
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :" + ErrMsg);
				// ErrMessage now holds the server's ErrMsg, so that text is what the dialog shows.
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
	 * The Activity caches each dialog by id after its first creation. Every OK button below calls
	 * removeDialog, so the next showDialog builds the dialog again with the current ErrMessage
	 * instead of reusing stale text.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog1 = null;
		switch (id) {

		case Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog1 = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(
									R.string.eng_BankersRealmNet))
					.setMessage(
							getResources().getString(R.string.eng_Successful)
									+ "\n\n")
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									removeDialog(Success);

								}
							}).create();
			break;

		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			dialog1 = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(
									R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									// A session-expired or invalid-session message sends the user
									// to the login screen. The dialog is still removed afterwards,
									// and this activity is not finished.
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
			break;

		case Network_Info:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog1 = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(
									R.string.eng_BankersRealmNet))
					.setMessage(Network_Message)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									removeDialog(Network_Info);

								}
							}).create();
			break;

		}
		return dialog1;
	}

	// ***********************************************************

	// ASYNC TASK CLASS FOR HTTPCONNECTION

	public class AsyncTaskAuditProcessList extends
			AsyncTask<String, String, String> {
		/**
		 * Shows a non-cancelable progress dialog on the UI thread before the request starts; it
		 * stays up until a handler or onProgressUpdate dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(KeyFindingList.this);
			progressDialog.setTitle(getResources().getString(
					R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(
					R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Result starts as the fallback passed to execute, which is "" from Server_Result.
			String Result = params[0];
			try {
				// Requests the audit list for the current operator, bank, branch, session and
				// sub-module; the four trailing filter arguments are left empty.
				Result = HttpConnectionSmfAudit.get_auditlist_request(
						"getAuditList", Common.OperatorID, Common.Bank_ID,
						Common.Branch_ID, Common.SessionID,
						Common.RaldeDex_Process_SubModuleID, "", "", "", "");
			} catch (IllegalStateException e) {
				// Each caught exception publishes "Connection Error" and lets the fallback be
				// returned; onProgressUpdate then handles the error on the UI thread.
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
				// Cancelling here means AsyncTask calls onCancelled instead of onPostExecute, so
				// the response parser does not run after the connection-error dialog has been
				// shown.
				this.cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(
						R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		// AFTER COMPLETING BACKGROUND METHOD THIS METHOD WILL CALL
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after a request with no error, passing control to the
			// audit-list parser.
			getServerData1_Response(result);
			super.onPostExecute(result);
		}
	}

	// ASYNC TASK POST PROCESS

	public class AsyncTaskPostProcess extends
			AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			// Same progress-dialog setup as the list task; it replaces the shared progressDialog
			// field with a new dialog.
			super.onPreExecute();
			progressDialog = new ProgressDialog(KeyFindingList.this);
			progressDialog.setTitle(getResources().getString(
					R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(
					R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];
			try {
				// Sends the current audit reference and the two JSON strings built in postanswer.
				Result = HttpConnectionSmfAudit.postAdtKeyFindings_request(
						"postAdtKeyFindings", Common.OperatorID, Common.Bank_ID,
						Common.Branch_ID, Common.SessionID,
						Common.SMFAuditRefNo, positivekeys,negativekeys);

			} catch (IllegalStateException e) {
				// Failures follow the same path as in the list task: publish an error, return the
				// fallback, and let onProgressUpdate show the dialog.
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
				// Cancelling prevents getserver_Response from running, so the screen stays open
				// for another try.
				this.cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(
						R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		// AFTER COMPLETING BACKGROUND METHOD THIS METHOD WILL CALL
		@Override
		protected void onPostExecute(String result) {
			// Success or failure of the post is decided from the parsed response, not from this
			// result string.
			getserver_Response(result);
			super.onPostExecute(result);
		}
	}

	/**
	 * Adapter over Common.auditPositiveKeyFindingList. Every row edit writes straight back into
	 * that list, which getpositivekey later serialises.
	 */
	public class PositiveKeyAdapter extends BaseAdapter {

		Activity activity;

		public PositiveKeyAdapter(Activity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// The row count follows the shared list, so changing the list's size needs
			// notifyDataSetChanged to keep the ListView in step.
			return Common.auditPositiveKeyFindingList.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the index itself rather than the model; callers must look up
			// Common.auditPositiveKeyFindingList themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Builds a new view tree on every call without using convertView. The listeners
			// created below are therefore bound to this position only.
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			final TableLayout mainLinearLayout = new TableLayout(
					getApplicationContext());

			final LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			final LinearLayout.LayoutParams edittextparams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			LinearLayout firstLinearLayout = new LinearLayout(activity);
			LinearLayout secondLinearLayout = new LinearLayout(activity);
			firstLinearLayout.setLayoutParams(layoutparams);
			firstLinearLayout.setOrientation(LinearLayout.VERTICAL);
			secondLinearLayout.setLayoutParams(layoutparams);
			secondLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

			// The last row gets the lastline background and all other rows get line; with 4
			// findings only position 3 uses lastline.
			if (position == Common.auditPositiveKeyFindingList.size() - 1) {
				firstLinearLayout.setBackgroundResource(R.drawable.lastline);
			} else {
				firstLinearLayout.setBackgroundResource(R.drawable.line);
			}

			TextView subheaderTextView = new TextView(activity);
			subheaderTextView.setTypeface(Typeface.SANS_SERIF);
			subheaderTextView.setPadding(10, 10, 10, 10);
			subheaderTextView.setTextColor(getResources().getColor(
					R.color.customtext));
			// The description takes 90% of the screen width and the checkbox below takes 10%; on a
			// 1080-pixel-wide screen that is 972 and 108 pixels.
			subheaderTextView.setWidth((int) Math
					.floor(metrics.widthPixels * 0.9));

			final TextView remarkheadingTextView = new TextView(activity);
			remarkheadingTextView.setTypeface(Typeface.SANS_SERIF);
			remarkheadingTextView.setPadding(5, 5, 5, 5);
			remarkheadingTextView.setTextColor(getResources().getColor(
					R.color.customtext));

			edittextparams.setMargins(5, 5, 5, 5);
			final EditText remarkTextView = new EditText(activity);
			remarkTextView.setTypeface(Typeface.SANS_SERIF);
			remarkTextView.setLayoutParams(edittextparams);

			remarkTextView.setPadding(5, 5, 5, 5);
			remarkTextView.setTextColor(getResources().getColor(
					R.color.customtext));

			remarkTextView.setBackgroundResource(R.drawable.edittextbackground);

			// Remarks are capped at 256 characters as they are typed, so no longer remark reaches
			// the model or the JSON.
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(256);
			remarkTextView.setFilters(FilterArray);

			final CheckBox checkBox = new CheckBox(activity);
			checkBox.setTypeface(Typeface.SANS_SERIF);
			checkBox.setPadding(10, 10, 10, 10);
			checkBox.setWidth((int) Math.floor(metrics.widthPixels * 0.1));

			subheaderTextView.setText(String.valueOf(Common.auditPositiveKeyFindingList
					.get(position).getKeyFindingValueDesc()));

			// A stored IsAuditDone of "true", in any case, starts the box checked and the remark
			// editable; any other value leaves both off.
			if (Common.auditPositiveKeyFindingList.get(position).getIsAuditDone()
					.equalsIgnoreCase("true")) {

				// This call comes before the listener is attached, so restoring the saved state
				// does not write a new model.
				checkBox.setChecked(true);
				remarkTextView.setEnabled(true);

			} else {
				remarkTextView.setEnabled(false);
			}
		
			remarkheadingTextView.setText(getResources().getString(
					R.string.eng_Remarks));
			// The saved remark is restored before the TextWatcher is added, so this setText does
			// not feed back into the list.
			remarkTextView.setText(Common.auditPositiveKeyFindingList.get(position)
					.getRemarks());

			secondLinearLayout.setLayoutParams(layoutparams);
			secondLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

			secondLinearLayout.addView(checkBox);
			secondLinearLayout.addView(subheaderTextView);

			firstLinearLayout.addView(secondLinearLayout);
			firstLinearLayout.addView(remarkheadingTextView);
			firstLinearLayout.addView(remarkTextView);

			mainLinearLayout.addView(firstLinearLayout);

			// These checks run after the done-based enabling above, so they override it: a
			// read-only or "COMP" audit locks both the checkbox and the remark whatever the row's
			// state.
			if (Common.SMFAuditEdit.equalsIgnoreCase("false")) {
				checkBox.setEnabled(false);
			} else if (Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
				checkBox.setEnabled(false);
			}
			if (Common.SMFAuditEdit.equalsIgnoreCase("false")) {
				remarkTextView.setEnabled(false);
			} else if (Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
				remarkTextView.setEnabled(false);
			}
			checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						// The model is replaced with a new instance that copies every field except
						// IsAuditDone, which becomes "true".
						Common.auditPositiveKeyFindingList
								.set(position,
										new AuditPositiveKeyFindingModel(
												"true",Common.auditPositiveKeyFindingList.get(position).getKeyFindingID(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingDesc(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingValueID(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingValueDesc(),Common.auditPositiveKeyFindingList.get(position).getRemarks(),Common.auditPositiveKeyFindingList.get(position).getActionNote()));
						remarkTextView.setEnabled(true);
						// Clearing the text fires the TextWatcher, which rewrites the model with
						// an empty remark. Checking or unchecking therefore always discards the
						// remark: a row with remark "ok" that is unchecked first stores "false"
						// with "ok", and then "false" with "".
						remarkTextView.setText("");

					} else {
						Common.auditPositiveKeyFindingList
								.set(position,
										new AuditPositiveKeyFindingModel(
												"false",Common.auditPositiveKeyFindingList.get(position).getKeyFindingID(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingDesc(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingValueID(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingValueDesc(),Common.auditPositiveKeyFindingList.get(position).getRemarks(),Common.auditPositiveKeyFindingList.get(position).getActionNote()));
						// Unchecking also locks the remark box, so an unchecked row cannot gain a
						// remark until it is checked again.
						remarkTextView.setEnabled(false);
						remarkTextView.setText("");
					}
				}
			});

		
			remarkTextView.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

					// Each text change replaces the model with one carrying the full current text
					// s, keeping IsAuditDone and the other fields from the existing entry.
					Common.auditPositiveKeyFindingList.set(position, new AuditPositiveKeyFindingModel(Common.auditPositiveKeyFindingList.get(position).getIsAuditDone(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingID(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingDesc(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingValueID(),Common.auditPositiveKeyFindingList.get(position).getKeyFindingValueDesc(),s.toString(),Common.auditPositiveKeyFindingList.get(position).getActionNote()));

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			return mainLinearLayout;
		}

	}

	/**
	 * Works the same way as PositiveKeyAdapter but reads and writes
	 * Common.auditNegativeKeyFindingList and builds AuditNegativeKeyFindingModel entries, which
	 * getnegativekey serialises.
	 */
	public class NegativeKeyAdapter extends BaseAdapter {

		Activity activity;

		public NegativeKeyAdapter(Activity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return Common.auditNegativeKeyFindingList.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			DisplayMetrics metrics = new DisplayMetrics();
			// As with the positive list, a new row is built on every call, so its listeners
			// capture this final position.
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			final TableLayout mainLinearLayout = new TableLayout(
					getApplicationContext());

			final LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			final LinearLayout.LayoutParams edittextparams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			LinearLayout firstLinearLayout = new LinearLayout(activity);
			LinearLayout secondLinearLayout = new LinearLayout(activity);
			firstLinearLayout.setLayoutParams(layoutparams);
			firstLinearLayout.setOrientation(LinearLayout.VERTICAL);
			secondLinearLayout.setLayoutParams(layoutparams);
			secondLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

			// Background choice marks the final row of the negative list, independently of the
			// positive list's length.
			if (position == Common.auditNegativeKeyFindingList.size() - 1) {
				firstLinearLayout.setBackgroundResource(R.drawable.lastline);
			} else {
				firstLinearLayout.setBackgroundResource(R.drawable.line);
			}

			TextView subheaderTextView = new TextView(activity);
			subheaderTextView.setTypeface(Typeface.SANS_SERIF);
			subheaderTextView.setPadding(10, 10, 10, 10);
			subheaderTextView.setTextColor(getResources().getColor(
					R.color.customtext));
			subheaderTextView.setWidth((int) Math
					.floor(metrics.widthPixels * 0.9));

			final TextView remarkheadingTextView = new TextView(activity);
			remarkheadingTextView.setTypeface(Typeface.SANS_SERIF);
			remarkheadingTextView.setPadding(5, 5, 5, 5);
			remarkheadingTextView.setTextColor(getResources().getColor(
					R.color.customtext));

			edittextparams.setMargins(5, 5, 5, 5);
			final EditText remarkTextView = new EditText(activity);
			remarkTextView.setTypeface(Typeface.SANS_SERIF);
			remarkTextView.setLayoutParams(edittextparams);

			remarkTextView.setPadding(5, 5, 5, 5);
			remarkTextView.setTextColor(getResources().getColor(
					R.color.customtext));

			remarkTextView.setBackgroundResource(R.drawable.edittextbackground);

			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(256);
			// Same 256-character limit on negative-finding remarks.
			remarkTextView.setFilters(FilterArray);

			final CheckBox checkBox = new CheckBox(activity);
			checkBox.setTypeface(Typeface.SANS_SERIF);
			checkBox.setPadding(10, 10, 10, 10);
			checkBox.setWidth((int) Math.floor(metrics.widthPixels * 0.1));

			subheaderTextView.setText(String.valueOf(Common.auditNegativeKeyFindingList
					.get(position).getKeyFindingValueDesc()));

			if (Common.auditNegativeKeyFindingList.get(position).getIsAuditDone()
					.equalsIgnoreCase("true")) {

				checkBox.setChecked(true);
				remarkTextView.setEnabled(true);

			} else {
				remarkTextView.setEnabled(false);
			}
		
			remarkheadingTextView.setText(getResources().getString(
					R.string.eng_Remarks));
			remarkTextView.setText(Common.auditNegativeKeyFindingList.get(position)
					.getRemarks());

			secondLinearLayout.setLayoutParams(layoutparams);
			secondLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

			secondLinearLayout.addView(checkBox);
			secondLinearLayout.addView(subheaderTextView);

			firstLinearLayout.addView(secondLinearLayout);
			firstLinearLayout.addView(remarkheadingTextView);
			firstLinearLayout.addView(remarkTextView);

			mainLinearLayout.addView(firstLinearLayout);

			// Applied after the done-based setup, so a read-only or completed audit keeps the row
			// locked.
			if (Common.SMFAuditEdit.equalsIgnoreCase("false")) {
				checkBox.setEnabled(false);
			} else if (Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
				checkBox.setEnabled(false);
			}
			if (Common.SMFAuditEdit.equalsIgnoreCase("false")) {
				remarkTextView.setEnabled(false);
			} else if (Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
				remarkTextView.setEnabled(false);
			}
			checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						Common.auditNegativeKeyFindingList
								.set(position,
										new AuditNegativeKeyFindingModel(
												"true",Common.auditNegativeKeyFindingList.get(position).getKeyFindingID(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingDesc(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingValueID(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingValueDesc(),Common.auditNegativeKeyFindingList.get(position).getRemarks(),Common.auditNegativeKeyFindingList.get(position).getActionNote()));
						remarkTextView.setEnabled(true);
						// As in the positive adapter, this clear runs through the TextWatcher and
						// stores an empty remark after every toggle.
						remarkTextView.setText("");

					} else {
						Common.auditNegativeKeyFindingList
								.set(position,
										new AuditNegativeKeyFindingModel(
												"false",Common.auditNegativeKeyFindingList.get(position).getKeyFindingID(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingDesc(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingValueID(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingValueDesc(),Common.auditNegativeKeyFindingList.get(position).getRemarks(),Common.auditNegativeKeyFindingList.get(position).getActionNote()));
						remarkTextView.setEnabled(false);
						remarkTextView.setText("");
					}
				}
			});

		
			remarkTextView.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {

					// Keeps the model's remark equal to the box text on every edit; the negative
					// JSON payload is built from this value.
					Common.auditNegativeKeyFindingList.set(position, new AuditNegativeKeyFindingModel(Common.auditNegativeKeyFindingList.get(position).getIsAuditDone(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingID(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingDesc(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingValueID(),Common.auditNegativeKeyFindingList.get(position).getKeyFindingValueDesc(),s.toString(),Common.auditNegativeKeyFindingList.get(position).getActionNote()));

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			return mainLinearLayout;
		}

	}
	// ******************************* FOR PROCESS INFO ***********************

		private String getpositivekey() {
			String output = "";
			try {

				JSONArray getpositivekeyJsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();

				for (int i = 0; i < Common.auditPositiveKeyFindingList.size(); i++) {
					// A JSONObject is created for each row, but only rows marked done are added to
					// the array; unchecked rows are left out entirely.
					JSONObject getpositivekeyjobj = new JSONObject();
					if (Common.auditPositiveKeyFindingList.get(i).getIsAuditDone().equalsIgnoreCase("true")) {
						getpositivekeyjobj.put("PositiveKeyID", Common.auditPositiveKeyFindingList
								.get(i).getKeyFindingValueID());
						getpositivekeyjobj.put("Remarks",
								Common.auditPositiveKeyFindingList.get(i).getRemarks());
						// ActionNote and ButtonMark are always sent as "", even though the model
						// holds an action note.
						getpositivekeyjobj.put("ActionNote","");
						getpositivekeyjobj.put("ButtonMark","");
						getpositivekeyJsonArray.put(getpositivekeyjobj);
					}
				}

				// With no checked rows the payload still has its structure:
				// {"JSON":[{"dt_AuditPositiveFindings":[]}]}.
				jsonObject.put("dt_AuditPositiveFindings", getpositivekeyJsonArray);

				JSONArray finalJsonArray = new JSONArray();
				finalJsonArray.put(jsonObject);

				JSONObject finalJsonObject = new JSONObject();
				finalJsonObject.put("JSON", finalJsonArray);

				output = finalJsonObject.toString();
				Log.d("Br.Net", "JSON..........." + finalJsonObject.toString());

			} catch (JSONException e) {

				e.printStackTrace();
			}
			
			// If a JSONException occurs, output stays "" and that empty string is what gets
			// posted.
			return String.valueOf(output);
		}
		
		/**
		 * Builds the negative payload in the same shape, under the key dt_AuditNegativeFindings,
		 * with NegativeKeyID holding each checked row's value id.
		 */
		private String getnegativekey() {
			String output = "";
			try {

				JSONArray getnegativekeyJsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();

				for (int i = 0; i < Common.auditNegativeKeyFindingList.size(); i++) {
					JSONObject getnegativekeyjobj = new JSONObject();
					if (Common.auditNegativeKeyFindingList.get(i).getIsAuditDone().equalsIgnoreCase("true")) {
						getnegativekeyjobj.put("NegativeKeyID", Common.auditNegativeKeyFindingList
								.get(i).getKeyFindingValueID());
						getnegativekeyjobj.put("Remarks",
								Common.auditNegativeKeyFindingList.get(i).getRemarks());
						getnegativekeyjobj.put("ActionNote","");
						getnegativekeyjobj.put("ButtonMark","");
						getnegativekeyJsonArray.put(getnegativekeyjobj);
					}
				}

				// An empty negative selection still yields a wrapper holding an empty array, so
				// the request always carries both payloads.
				jsonObject.put("dt_AuditNegativeFindings", getnegativekeyJsonArray);

				JSONArray finalJsonArray = new JSONArray();
				finalJsonArray.put(jsonObject);

				JSONObject finalJsonObject = new JSONObject();
				finalJsonObject.put("JSON", finalJsonArray);

				output = finalJsonObject.toString();
				Log.d("Br.Net", "JSON..........." + finalJsonObject.toString());

			} catch (JSONException e) {

				e.printStackTrace();
			}
			
			// Returns "" if JSON building failed part-way.
			return String.valueOf(output);
		}
	/**
	 * Handles the getAuditList reply: on Status "1" it rebuilds Common.SmfAuditList from the
	 * AuditDetails elements and opens AuditList; otherwise it shows the Failure dialog. Like
	 * getserver_Response, it parses Common.XML_STRING rather than the result argument.
	 */
	private void getServerData1_Response(String result) {

		// PARSE FIRST XML
		String status_val = "";
		try {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING); // getting DOM element
			NodeList n = doc.getElementsByTagName("Response");
			// The last Response element decides status_val and ErrMessage, just as in the post
			// handler.
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");

					ErrMessage = errmessage;
				Log.d("Br.Net",
						"Status:::::" + parser.getValue(e, "Status"));

				Log.d("Br.Net",
						"ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}

			if (status_val.equalsIgnoreCase("1")) {
				// The shared list is cleared only on success, so a failed refresh leaves the
				// previous audit list in place for AuditList.
				Common.SmfAuditList.clear();
				NodeList auditDetailsNodeList = doc
						.getElementsByTagName("AuditDetails");

				for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {

					Element e = (Element) auditDetailsNodeList.item(i);
					String OurBranchID = parser.getValue(e, "OurBranchID");
					String BranchName = parser.getValue(e, "BranchName");
					String AuditRefNo = parser.getValue(e, "AuditRefNo");
					String AuditDate = parser.getValue(e, "AuditDate");

					// Dates equal to Common.NULL_DATE, compared ignoring case, are kept as sent;
					// every other date goes through Common.Convert_WorkingDate.
					if (!AuditDate.equalsIgnoreCase(Common.NULL_DATE))
						AuditDate = Common.Convert_WorkingDate(AuditDate);
					String AuditDoneID = parser.getValue(e, "AuditDoneID");
					String AuditDoneBy = parser.getValue(e, "AuditDoneBy");
					String AuditStatusID = parser.getValue(e, "AuditStatusID");
					String AuditStatus = parser.getValue(e, "AuditStatus");
					String ActionStatusID = parser.getValue(e,"ActionStatusID");
					String ActionStatus = parser.getValue(e, "ActionStatus");
					String Score = parser.getValue(e, "Score");
					String MaxScore = parser.getValue(e, "MaxScore");
					String Percentage = parser.getValue(e, "Percentage");
					String RatingID = parser.getValue(e, "RatingID");
					String Rating = parser.getValue(e, "Rating");
					String UpdateCount = parser.getValue(e, "UpdateCount");
					String IsEdit = parser.getValue(e, "IsEdit");
					String Remarks = parser.getValue(e, "Remarks");
					String AuditCategory = parser.getValue(e,"AuditCategory");
					String AuditCategoryID = parser.getValue(e, "AuditCategoryID");

					// The constructor's argument order differs from the parse order:
					// ActionStatusID and ActionStatus follow IsEdit, and AuditCategoryID comes
					// before AuditCategory. Any change here must keep the SmfAuditModule parameter
					// order.
					Common.SmfAuditList.add(new SmfAuditModule(
							OurBranchID, BranchName, AuditRefNo, AuditDate,
							AuditDoneID, AuditDoneBy, AuditStatusID,
							AuditStatus, Score, MaxScore, Percentage, RatingID,
							Rating, UpdateCount, IsEdit, ActionStatusID, ActionStatus,
							Remarks,AuditCategoryID,AuditCategory));
				}
				progressDialog.dismiss();
				// AuditList opens without finishing this activity, unlike the offline home path,
				// so Back can return to this screen.
				Intent intent = new Intent(getApplicationContext(), AuditList.class);
				startActivity(intent);
			} else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :" + ErrMsg);
				showDialog(Failure);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			// A parse failure reports the invalid-response message and leaves the cleared or
			// partly rebuilt Common.SmfAuditList as it is.
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}
	}
}
