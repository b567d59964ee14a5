/*
 * Shows the visit list held in Common.scvList under a meeting-date heading, and moves the user on
 * from it through web calls run as AsyncTasks. Tapping a row stores that row's SCVID, edit flag
 * and visit status in Common, then fetches its observations. The reply fills the local user-code
 * table, Common.scvObsList and Common.scvRemarks, and then SCVObservation opens. Leaving by Back
 * or the home button asks for confirmation first, then either goes straight to Branchlist_Form or
 * releases a record lock on the server. Each task parses the XML in Common.XML_STRING and reports
 * failure through the Failure dialog, whose text is the shared ErrMessage field.
 */
package com.quabedor.ui;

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
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotia.adapter.SVCListAdapter;
import com.fennotia.database.SCV_D_ObservationDetails;
import com.fennotia.database.SCV_D_UserCodeDetails_Table;
import com.fennotia.database.SCV_D_scvTracker;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.fennotia.webservice.HTTPConnectionSCV;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class SCVList extends MyBaseActivity {
	ListView LVauditlist;
	TextView TVheading;

	AsyncTaskGetSCVTracker asyncTaskGetSCVTracker;
	AsyncTaskReleaseRecordLock asyncReleaseRecordLock;

	RelativeLayout relativeLayout;

	/**
	 * Dialog ids passed to showDialog and matched case by case in onCreateDialog.
	 */
	private static final int Success = 1, Failure = 2, Network_Info = 6;
	/**
	 * Shared by all three tasks: each onPreExecute replaces it, and the success and error paths of
	 * that task dismiss it.
	 */
	private ProgressDialog progressDialog;

	private String Network_Message = "";
	private Boolean isNetworkAvailable = false;
	/**
	 * Text of the Failure dialog. The parsers write the server's ErrMsg here and the error paths
	 * write resource strings, so whichever wrote last before showDialog(Failure) decides the
	 * message.
	 */
	private String ErrMessage = "";
	/**
	 * Set by get_SUR_SCVObs_Response and read by the observation task's onPostExecute to decide
	 * whether to show the Failure dialog.
	 */
	private boolean isValid_Response = false;
	private String ErrMsg = "";

	/**
	 * Passed as the single parameter of every task and returned unchanged by doInBackground when
	 * the web call throws.
	 */
	private String Server_Result = "";
	/**
	 * Opened in onCreate, then emptied and refilled each time an observation reply is parsed.
	 */
	SCV_D_UserCodeDetails_Table scvUserCodeDetailTable;

	AsyncTaskget_SUR_SCVObs asyncTaskget_SUR_SCVObs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(SCVList.this, Common.languageID);
		// activity doesn't show notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.group_option_form);

		// Add back button in actionBar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		// A ColorDrawable of 0 is fully transparent ARGB, so the action bar shows no visible icon.
		getSupportActionBar().setIcon(new ColorDrawable(0));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		// End Add back button in actionBar

		String myString = getResources().getString(R.string.scvlist);
		SpannableString spannable = new SpannableString(myString);
		// Colours the whole title, from index 0 to its length, white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				myString.length(), 0);

		getSupportActionBar().setTitle(spannable);
		// The table must be open before any row is tapped, because the observation parser deletes
		// from it and inserts into it.
		openTables();
		loadscreenwidget();
	}

	private void openTables() {

		scvUserCodeDetailTable = new SCV_D_UserCodeDetails_Table(this);
		scvUserCodeDetailTable.openDataBase();

	}

	private void loadscreenwidget() {
		relativeLayout = (RelativeLayout) findViewById(R.id.Group_Option_relativeLayout);
		LVauditlist = (ListView) findViewById(R.id.lst_grp_option);
		TVheading = (TextView) findViewById(R.id.txt_grp_opt_hd);

		TVheading.setText(getResources().getString(R.string.mvph_date) + " : "
				+ Common.SCV_MeetingDate);
		TVheading.setTextSize(15);
		TVheading.setTypeface(null, Typeface.NORMAL);

		// With no rows, a bold "no details" label is added to the RelativeLayout below the heading
		// instead of giving the list an adapter.
		if (Common.scvList.isEmpty()) {
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TextView titleTextView = new TextView(SCVList.this);
			params1.addRule(RelativeLayout.BELOW, TVheading.getId());
			titleTextView
					.setText(getResources().getString(R.string.No_details_found));
			titleTextView.setTextColor(Color.BLACK);
			titleTextView.setTypeface(null, Typeface.BOLD);
			relativeLayout.addView(titleTextView, params1);

		} else {
			LVauditlist.setAdapter(new SVCListAdapter(SCVList.this,
					Common.scvList));
			LVauditlist.setDivider((new ColorDrawable(this.getResources()
					.getColor(R.color.black))));
			LVauditlist.setDividerHeight(2);
		}

		// The listener is attached in both branches. The position indexes Common.scvList, the same
		// list the adapter displays, so a row tap reads the matching record.
		LVauditlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				Common.SCVID = Common.scvList.get(position).getSCVID();
				Common.scvisEdit = Common.scvList.get(position).getIsEditable();
				Common.scvVisitStatus = Common.scvList.get(position)
						.getVisitStatus();
				// callgetSVCObs sends Common.SCVID, so the three assignments above must happen
				// before it.
				callgetSVCObs();

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.audit_menu, menu);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The shared audit menu is reused here with its add item hidden, leaving search and home.
		MenuItem mi = menu.findItem(R.id.menu_add);
		mi.setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		// Back is replaced by a confirmation; super.onBackPressed is never called, so pressing
		// Back alone never closes the screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(SCVList.this);

		builder.setTitle(getResources().getString(R.string.eng_AlertMessage));
		builder.setMessage(getResources().getString(
				R.string.eng_DoyouwanttoexitSCV));
		builder.setPositiveButton(getResources().getString(R.string.yes),
				new OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Common.isOffline is checked first. If neither flag is set, choosing Yes
						// does nothing.
						if (Common.isOffline) {
							Intent intent = new Intent(
									getApplicationContext(),
									Branchlist_Form.class);
							startActivity(intent);
						} else if (Common.isOnline) {
							// Going online, Branchlist_Form opens only after the lock release
							// reply carries status 1 (see getserver1_Response).
							callWebServiceReleaseRecordLock();
						}

					}
				});

		builder.setNegativeButton(getResources().getString(R.string.no),
				new OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});
		builder.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId())

		{
		// The home (up) button repeats the Back confirmation and the same offline/online branches.
		case android.R.id.home: {
			AlertDialog.Builder builder = new AlertDialog.Builder(SCVList.this);

			builder.setTitle(getResources().getString(
					R.string.eng_AlertMessage));
			builder.setMessage(getResources().getString(
					R.string.eng_DoyouwanttoexitSCV));
			builder.setPositiveButton(getResources().getString(R.string.yes),
					new OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							if (Common.isOffline) {
								Intent intent = new Intent(
										getApplicationContext(),
										Branchlist_Form.class);
								startActivity(intent);
							} else if (Common.isOnline) {
								callWebServiceReleaseRecordLock();
							}

						}
					});

			builder.setNegativeButton(getResources().getString(R.string.no),
					new OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});
			builder.show();
			break;
		}

		case R.id.menu_search: {
			// Opens SCVSearch on top of this screen; nothing here waits for a result from it.
			Intent intent = new Intent(getBaseContext(), SCVSearch.class);
			startActivity(intent);
			break;
		}

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Fetches the visit tracker list for the current operator, bank, branch and session, then
	 * rebuilds Common.scvList through getscvTracker.
	 */
	public class AsyncTaskGetSCVTracker extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Not cancelable, so the user cannot dismiss it while the request runs; only the error
			// or result paths close it.
			progressDialog = new ProgressDialog(SCVList.this);
			progressDialog.setTitle(getResources().getString(
					R.string.scv_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(
					R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// Starts as the passed-in value so a failed call still returns something.
			String Result = params[0];
			try {

				// The last four filter arguments are sent empty.
				Result = HTTPConnectionSCV.get_SUR_SCVTracker(
						"get_SUR_SCVTracker", Common.OperatorID,
						Common.Bank_ID, Common.Branch_ID, Common.SessionID, "",
						"", "", "");

			} catch (IllegalStateException e) {
				// publishProgress hands the error to onProgressUpdate on the UI thread, where
				// dialogs may be shown.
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
				{
					// With cancel(true) the AsyncTask framework calls onCancelled instead of
					// onPostExecute, so no parsing runs after a connection error.
					cancel(true);
					progressDialog.dismiss();

					ErrMessage = getResources().getString(
							R.string.eng_connectionerrorsameactivity);
					showDialog(Failure);

				}
			}
		}

		@Override
		protected void onPostExecute(String result) {

			// Parsing runs on the UI thread because it updates the list view and dialogs.
			getscvTracker(result);
			super.onPostExecute(result);

		}

	}

	/**
	 * Reads the Status of the reply; on "1" it replaces Common.scvList with one SCV_D_scvTracker
	 * per SCVDetails element and refreshes the list, otherwise it shows the server's ErrMsg.
	 */
	private void getscvTracker(String result) {

		String status_val = "";
		try {

			XMLParser parser = new XMLParser();
			String xml = Common.XML_STRING;
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList n = doc.getElementsByTagName("Response");
			// If several Response elements exist, the last one's Status and ErrMsg win. With none,
			// status_val stays "" and the failure branch runs.
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}

			if (status_val.equalsIgnoreCase("1")) {
				// Cleared before refilling, so rows from an earlier reply do not remain.
				Common.scvList.clear();

				NodeList auditDetailsNodeList = doc
						.getElementsByTagName("SCVDetails");
				for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {
					Element e = (Element) auditDetailsNodeList.item(i);
					Log.d("Br.Net",
							"AuditFunctionID:::::"
									+ parser.getValue(e, "AuditFunctionID"));
					Log.d("Br.Net",
							"AuditFunction"
									+ parser.getValue(e, "AuditFunction"));
					String meetingDate = parser.getValue(e, "MeetingDate");
					// A MeetingDate equal to Common.NULL_DATE skips Common.Convert_WorkingDate.
					if (!meetingDate.equalsIgnoreCase(Common.NULL_DATE)) {
						Common.Convert_WorkingDate(meetingDate);
					}

					Common.scvList
							.add(new SCV_D_scvTracker(parser.getValue(e,
									"CenterID"), parser.getValue(e,
									"CenterName"), parser.getValue(e,
									"MeetingTime"), parser.getValue(e,
									"Tagging"),
									parser.getValue(e, "VisitStatus"),
									parser.getValue(e, "IsEditable"), parser
											.getValue(e, "SCVID"), "", parser
											.getValue(e, "IsSuggested")));

					if (Common.scvList.isEmpty()) {
						TextView titleTextView = new TextView(SCVList.this);
						titleTextView.setText(getResources().getString(
								R.string.No_details_found));
						titleTextView.setTextColor(Color.BLACK);
						titleTextView.setTypeface(null, Typeface.BOLD);
						setContentView(titleTextView);

					} else {
						// The adapter is rebuilt after each appended row, so once the loop ends it
						// shows the whole refilled list.
						LVauditlist.setAdapter(new SVCListAdapter(
								SCVList.this, Common.scvList));
						LVauditlist
								.setDivider((new ColorDrawable(this
										.getResources().getColor(R.color.black))));
						LVauditlist.setDividerHeight(2);
					}

				}
				// Dismissed only after every SCVDetails element is processed, so the spinner stays
				// up during parsing.
				progressDialog.dismiss();

			} else {
				progressDialog.dismiss();
				isValid_Response = false;
				Log.d("Br.Net", "else part Status and errr msg:::   :"
						+ ErrMsg);

				// ErrMessage still holds the server's ErrMsg read above, so that text is what the
				// dialog shows.
				showDialog(Failure);
			}
		} catch (NullPointerException e) {

			// A NullPointerException while walking the response replaces ErrMessage with the
			// invalid-response text and shows the Failure dialog.
			e.printStackTrace();
			// The server text is replaced with the invalid-response message before the dialog is
			// shown.
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);

		}

	}

	/**
	 * Dialogs are built from current field values at creation time. Each OK handler calls
	 * removeDialog, so the next showDialog with that id rebuilds it and picks up the latest
	 * ErrMessage or Network_Message.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		switch (id) {
		case Success: {
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(
							""
									+ getResources().getString(
											R.string.eng_Successful) + "\n\n")
					.setCancelable(false)

					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									removeDialog(Success);
								}
							}).create();
			break;
		}
		case Failure: {
			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)
					.setCancelable(false)

					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// When the error text matches either session-failure string
									// from Common, the user is sent to Login_Home_Form before the
									// dialog is removed.
									if (ErrMessage
											.equalsIgnoreCase(Common.Session_Expired)
											|| ErrMessage
													.equalsIgnoreCase(Common.InvalidSession_ID)) {
										// Session expired: return to the login form
										Intent intent = new Intent(
												getApplicationContext(),
												Login_Home_Form.class);
										startActivity(intent);

									}
									removeDialog(Failure);
								}
							}).create();
			break;

		}
		case Network_Info: {
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(Network_Message).setCancelable(false)

					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									removeDialog(Network_Info);
								}
							}).create();
			break;

		}

		}
		return dialog;

	}

	/**
	 * Starts the tracker task only when ConnectionDetector reports connectivity; otherwise it
	 * shows a toast and sends no request.
	 */
	void callSVListWebService() {

		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable) {
			asyncTaskGetSCVTracker = new AsyncTaskGetSCVTracker();
			asyncTaskGetSCVTracker.execute(Server_Result);
		} else {
			Toast.makeText(SCVList.this, R.string.please_check_network_connectivity,
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Resets the observation state, then reads Status from Common.XML_STRING. On "1" it stores
	 * user codes in the table, observations in Common.scvObsList and remarks in Common.scvRemarks,
	 * then opens SCVObservation.
	 */
	private void get_SUR_SCVObs_Response() {

		// Clearing before parsing means a failed or rejected reply leaves the table, list and
		// remarks empty, not holding the previous visit's data.
		scvUserCodeDetailTable.delete_SCV_D_UserCodeDetails_Table();
		Common.scvObsList.clear();
		Common.scvRemarks = "";
		// Reset here so any exception below, or a non-"1" status, leaves it false and
		// onPostExecute shows the Failure dialog.
		isValid_Response = false;

		String status_val = "";
		try {
			// The same XML is first fed to XML_PullParser. Its XmlPullParserException or
			// IOException reaches the catches below, which set the invalid-response message.
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();
			String xml = Common.XML_STRING;
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}

			// Example: Status "1" sets isValid_Response to true. Status "0" keeps it false, and
			// the server's ErrMsg read above becomes the dialog text.
			if (status_val.equalsIgnoreCase("1")) {
				isValid_Response = true;
				NodeList nl = doc.getElementsByTagName("UserCodeDetails");

				for (int i = 0; i < nl.getLength(); i++) {

					Element e = (Element) nl.item(i);
					Log.d("Br.Net", "ID:::::" + parser.getValue(e, "ID"));
					Log.d("Br.Net", "IDDesc:::" + parser.getValue(e, "IDDesc"));
					Log.d("Br.Net",
							"SubCodeID:::" + parser.getValue(e, "SubCodeID"));

					Log.d("Br.Net",
							"SubCodeDesc:::"
									+ parser.getValue(e, "SubCodeDesc"));

					String ID = parser.getValue(e, "ID");
					String IDDesc = parser.getValue(e, "IDDesc");
					String SubCodeID = parser.getValue(e, "SubCodeID");

					String SubCodeDesc = parser.getValue(e, "SubCodeDesc");

					// Each UserCodeDetails element becomes one row in the cleared table, in
					// document order.
					scvUserCodeDetailTable
							.Insert_INTO_SCV_D_UserCodeDetails_Table(new SCV_D_UserCodeDetails_Table(
									ID, IDDesc, SubCodeID, SubCodeDesc));

				}

				NodeList n2 = doc.getElementsByTagName("ObservationDetails");
				for (int i = 0; i < n2.getLength(); i++) {
					Element e = (Element) n2.item(i);
					Log.d("Br.Net", "TrackID:::::" + parser.getValue(e, "TrackID"));
					Log.d("Br.Net",
							"CriteriaID:::" + parser.getValue(e, "CriteriaID"));
					Log.d("Br.Net", "Value:::" + parser.getValue(e, "Value"));
					Log.d("Br.Net",
							"SubCodeDesc:::" + parser.getValue(e, "UpdateCount"));

					String TrackID = parser.getValue(e, "TrackID");
					String CriteriaID = parser.getValue(e, "CriteriaID");
					String Value = parser.getValue(e, "Value");
					String UpdateCount = parser.getValue(e, "UpdateCount");

					// Each ObservationDetails element is appended to Common.scvObsList with its
					// TrackID, CriteriaID, Value and UpdateCount.
					Common.scvObsList
							.add(new SCV_D_ObservationDetails(TrackID,
									CriteriaID, Value, UpdateCount));

				}

				NodeList n3 = doc.getElementsByTagName("ObsRemarks");
				for (int i = 0; i < n3.getLength(); i++) {
					Element e = (Element) n3.item(i);
					Log.d("Br.Net", "Remarks:::::" + parser.getValue(e, "Remarks"));
					// Only the last ObsRemarks element's Remarks is kept, since each pass
					// overwrites Common.scvRemarks.
					Common.scvRemarks = parser.getValue(e, "Remarks");

				}

				// SCVObservation opens only after all three lists above are filled, since it reads
				// them from Common.
				Intent intent = new Intent(getApplicationContext(),
						SCVObservation.class);
				startActivity(intent);

			} else {
				isValid_Response = false;
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
		} catch (IOException e) {
			e.printStackTrace();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
		} catch (NullPointerException e) {

			e.printStackTrace();
			// Restated here as well as at the top, so a NullPointerException thrown after the flag
			// became true still yields the Failure dialog.
			isValid_Response = false;
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);

		}
	}

	/**
	 * Runs after a row tap; without connectivity it shows a toast and the chosen row's values stay
	 * in Common unused until the next tap.
	 */
	void callgetSVCObs() {

		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable) {
			asyncTaskget_SUR_SCVObs = new AsyncTaskget_SUR_SCVObs();
			asyncTaskget_SUR_SCVObs.execute(Server_Result);
		} else {
			Toast.makeText(SCVList.this, R.string.please_check_network_connectivity,

					Toast.LENGTH_LONG).show();
		}

	}

	public class AsyncTaskget_SUR_SCVObs extends
			AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A non-cancelable indeterminate dialog created and shown in one call.
			progressDialog = ProgressDialog.show(SCVList.this,
					getResources().getString(R.string.eng_BankersRealmNet),
					getResources().getString(R.string.processing_please_wait),
					true);

		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];
			try {
				// Sends Common.SCV_MeetingDate and the SCVID stored by the row tap, so the reply
				// belongs to the tapped visit.
				Result = HTTPConnectionSCV.get_SUR_SCVObs("get_SUR_SCVObs",
						Common.OperatorID, Common.Bank_ID, Common.Branch_ID,
						Common.SessionID, Common.SCV_MeetingDate,
						Common.SCVID);

			} catch (IllegalStateException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (NullPointerException npe) {
				publishProgress("Connection Error");
				npe.printStackTrace();
				// This message is set alongside publishProgress; the connection-error text in
				// onProgressUpdate also writes ErrMessage.
				ErrMessage = getResources().getString(
						R.string.please_check_network_connectivity);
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
				{
					cancel(true);
					progressDialog.dismiss();

					ErrMessage = getResources().getString(
							R.string.eng_connectionerrorsameactivity);
					showDialog(Failure);

				}
			}
		}

		@Override
		protected void onPostExecute(String response) {

			// Dismissed before parsing because the parser may start SCVObservation.
			progressDialog.dismiss();

			get_SUR_SCVObs_Response();

			// isValid_Response is true only when the parser reached Status "1" without an
			// exception.
			if (!isValid_Response)
				showDialog(Failure);

		}

	}

	/**
	 * Checks the lock release reply. Status "1" opens Branchlist_Form with a fade; any other
	 * status shows the server's ErrMsg, and a NullPointerException shows the invalid-response
	 * text.
	 */
	private void getserver1_Response(String result) {

		String status_val = "";
		try {

			XMLParser parser = new XMLParser();
			String xml = Common.XML_STRING;
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			if (status_val.equalsIgnoreCase("1")) {
				// The dialog is dismissed in both branches before leaving or showing an error, so
				// the spinner never stays up over the next screen.
				progressDialog.dismiss();

				Intent intent = new Intent(getApplicationContext(),
						Branchlist_Form.class);

				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);

			} else {
				progressDialog.dismiss();
				isValid_Response = false;
				Log.d("Br.Net", "else part Status and errr msg:::   :"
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
	 * Called from the exit confirmation when Common.isOnline is set; without connectivity it shows
	 * a toast and the user stays on this screen.
	 */
	void callWebServiceReleaseRecordLock() {

		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable) {
			asyncReleaseRecordLock = new AsyncTaskReleaseRecordLock();

			asyncReleaseRecordLock.execute(Server_Result);
		} else {
			Toast.makeText(SCVList.this, R.string.please_check_network_connectivity,
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Asks the server to release the record lock for the current session, then hands the reply to
	 * getserver1_Response.
	 */
	public class AsyncTaskReleaseRecordLock extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog = new ProgressDialog(SCVList.this);
			progressDialog.setTitle(getResources().getString(
					R.string.scv_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(
					R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];
			try {

				// Uses the same operator, bank, branch and session fields from Common as the other
				// requests.
				Result = HTTPConnectionSCV.ReleaseRecordLock(
						"ReleaseRecordLock", Common.OperatorID, Common.Bank_ID,
						Common.Branch_ID, Common.SessionID, "5101", "5101", "");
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
			if (values[0].equalsIgnoreCase("Connection Error")) {
				{
					// Cancelling means onPostExecute is skipped, so the user stays on this screen
					// with the connection-error dialog.
					cancel(true);
					progressDialog.dismiss();

					ErrMessage = getResources().getString(
							R.string.eng_connectionerrorsameactivity);
					showDialog(Failure);

				}
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Branchlist_Form opens only through getserver1_Response's status "1" branch.
			getserver1_Response(result);
			super.onPostExecute(result);

		}

	}

}
