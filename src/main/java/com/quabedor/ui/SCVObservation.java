/*
 * Builds a scrolled form at runtime with one caption and answer spinner for each entry in
 * Common.scvObsList, plus a remarks box, then either posts the answers or deletes the tracker
 * record over the network. Each spinner's listener writes its selected tag into
 * auditDoneValueIDList at the spinner's index. When Save is confirmed, prepareJsonToPost and
 * checkanswerfromlist read that list. Post and delete each run in an AsyncTask whose handler
 * parses the XML in Common.XML_STRING; on status "1" a third task reloads Common.scvList and opens
 * SCVList. All three tasks share the progressDialog field, and errors reach the user through
 * ErrMessage and the Failure dialog.
 */
package com.quabedor.ui;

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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotia.database.SCV_D_UserCodeDetails_Table;
import com.fennotia.database.SCV_D_scvTracker;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.StringWithTag;
import com.fennotia.util.XMLParser;
import com.fennotia.webservice.HTTPConnectionSCV;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class SCVObservation extends MyBaseActivity {
	LinearLayout sublinearlayout;
	LinearLayout linearLayout;
	LinearLayout sublinearlayoutquestion;
	ScrollView scrollView;
	
	LinearLayout.LayoutParams scrollviewparams;
	LinearLayout.LayoutParams linearlayoutparams;
	LinearLayout.LayoutParams sublinearlayoutparams;
	LinearLayout.LayoutParams textviewparams;
	LinearLayout.LayoutParams textviewscoreparams;
	LinearLayout.LayoutParams viewParams;
	
	AsyncTaskGetSCVTracker asyncTaskGetSCVTracker;
	Spinner answerspinner;
	TextView textViewscore;
	TextView textViewscorelabel;
	EditText etRemarks;
	View view;

	/**
	 * Dialog ids for showDialog, matched in onCreateDialog; the tasks' onProgressUpdate passes the
	 * literal 2, which is Failure.
	 */
	private static final int Success = 1;
	private static final int Failure = 2;
	AsyncTaskPostSCVTracker asyncTaskPostProcess;
	AsyncTaskDeleteSCVTracker asyncTaskDeleteProcess;
	/**
	 * Database helper opened in openTables; loadscreenwidget and getspinner read question captions
	 * and spinner options from it, so it must be open before they run.
	 */
	SCV_D_UserCodeDetails_Table scvUserCodeDetailTable;
	/**
	 * Holds the remarks text, first from Common.scvRemarks and then re-read from etRemarks when
	 * Save is tapped; the post task sends this value.
	 */
	String remarks="";
	/**
	 * trackID and updateCount are copied from the first observation entry and sent with both post
	 * and delete; they stay "" when the list is empty.
	 */
	String trackID="";
	String updateCount="";
	
	ArrayList<Spinner> deviationspinnerlist = new ArrayList<Spinner>();
	ArrayList<TextView> deviationtextlist = new ArrayList<TextView>();
	/**
	 * The tag of the option chosen for question i, starting as "" for each row; an empty entry
	 * counts as unanswered in checkanswerfromlist.
	 */
	ArrayList<String> auditDoneValueIDList= new ArrayList<String>();
	ArrayList<String> maxScoreList = new ArrayList<String>();
	ArrayList<String> ScoreList = new ArrayList<String>();
	ArrayList<String> deviationList = new ArrayList<String>();

	private String Network_Message = "";
	private Boolean isNetworkAvailable = false;
	private String ErrMessage = "";
	private String ErrMsg = "";
	/**
	 * Passed as params[0] to every task, so it is what a task returns when its web call throws
	 * before Result is reassigned.
	 */
	private String Server_Result = "";
	/**
	 * JSON built by prepareJsonToPost on the UI thread and read by the post task's background
	 * call, so it must be set before that task starts.
	 */
	String DetailRecord="";
	String deviation="";

	Boolean checkanswers1 = false;
	Boolean checkanswers2 = false;
	Boolean checkanswer = false;
	Boolean checkdeviation1 = false;
	Boolean checkdeviation2 = false;
	Boolean checkdeviation = false;
	
	/**
	 * Shared by all three tasks: each onPreExecute replaces it, and the response handlers and
	 * onProgressUpdate dismiss whichever instance is current.
	 */
	private ProgressDialog progressDialog;
	private static final int Network_Info = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(SCVObservation.this, Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This layout is only temporary, because loadscreenwidget later calls setContentView with
		// the generated scroll view.
		setContentView(R.layout.scv_search);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(0));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		String myString = getResources().getString(R.string.eng_Observations);
		SpannableString spannable = new SpannableString(myString);
		// The span covers the whole title, from 0 to its length, so all of it shows in white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0,myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		// openTables must come first, because loadscreenwidget queries scvUserCodeDetailTable for
		// every question row.
		openTables();
		loadscreenwidget();

	}

	private void openTables() {
		scvUserCodeDetailTable = new SCV_D_UserCodeDetails_Table(
				SCVObservation.this);
		scvUserCodeDetailTable.openDataBase();
	}

	/**
	 * Creates the whole view tree in code: a vertical layout inside a ScrollView, an empty header
	 * row, one bordered block per observation, and a remarks block at the end.
	 */
	@SuppressLint("RtlHardcoded")
	private void loadscreenwidget() {
		// The guard keeps get(0) from throwing when there are no observations.
		if (Common.scvObsList.size()!=0) {
			updateCount=Common.scvObsList.get(0).getUpdateCount();
			trackID=Common.scvObsList.get(0).getTrackID();
		}
		scrollView = new ScrollView(getApplicationContext());
		linearLayout = new LinearLayout(getApplicationContext());
		sublinearlayout = new LinearLayout(getApplicationContext());
		view = new View(getApplicationContext());
		
		scrollviewparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linearlayoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sublinearlayoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		viewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 2);
		textviewparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textviewscoreparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		scrollviewparams.setMargins(2, 2, 2, 2);
		scrollView.setLayoutParams(scrollviewparams);
		linearlayoutparams.setMargins(2, 2, 2, 2);
		sublinearlayoutparams.setMargins(2, 2, 2, 2);
		textviewparams.setMargins(5, 5, 5, 5);
		linearLayout.setLayoutParams(linearlayoutparams);
		view.setLayoutParams(viewParams);
		scrollView.setVerticalScrollBarEnabled(true);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(10, 10, 10, 10);
		scrollView.addView(linearLayout);
		sublinearlayoutquestion = new LinearLayout(getApplicationContext());
		sublinearlayoutquestion.setLayoutParams(sublinearlayoutparams);
		sublinearlayoutquestion.setOrientation(LinearLayout.HORIZONTAL);
		sublinearlayoutquestion.setPadding(5, 5, 5, 5);
		sublinearlayoutquestion.setGravity(Gravity.CENTER);
		textViewscore = new TextView(getApplicationContext());
		textViewscore.setLayoutParams(textviewscoreparams);
		textViewscore.setTextColor(Color.BLACK);
		textViewscore.setPadding(5, 5, 5, 5);
		// This RIGHT gravity replaces the CENTER set a few lines above.
		sublinearlayoutquestion.setGravity(Gravity.RIGHT);
		linearLayout.addView(sublinearlayoutquestion);

		if (Common.scvObsList.size()!=0) {
			for (int i = 0; i < Common.scvObsList.size(); i++) {
				sublinearlayout = new LinearLayout(getApplicationContext());
				sublinearlayout.setLayoutParams(sublinearlayoutparams);
				sublinearlayout.setOrientation(LinearLayout.VERTICAL);
				sublinearlayout.setPadding(5, 5, 5, 5);
				// The caption is the description looked up in the local database by the row's
				// CriteriaID, not text carried in the list entry.
				sublinearlayout.addView(gettextviewbackground(scvUserCodeDetailTable.get_SCV_IDDESC_BASED_ON_ID(Common.scvObsList.get(i).getCriteriaID())));
				sublinearlayout.addView(getspinner(i,Common.scvObsList.get(i).getCriteriaID(),Common.scvObsList.get(i).getValue()));
				sublinearlayout.setBackgroundResource(R.drawable.listbackground);
				// One entry is appended to each per-question list for every row, so index i lines
				// up with spinner id i. The spinner listener calls set(id, ...), which throws if
				// the entry is missing. The first selection callback comes after layout, by which
				// point this add has run.
				auditDoneValueIDList.add("");
				ScoreList.add("0.00");
				deviationList.add("");
				linearLayout.addView(sublinearlayout);
			}
		}
		
		sublinearlayout = new LinearLayout(getApplicationContext());
		sublinearlayout.setLayoutParams(sublinearlayoutparams);
		sublinearlayout.setOrientation(LinearLayout.VERTICAL);
		sublinearlayout.setPadding(5, 5, 5, 5);
		sublinearlayout.addView(gettextview("Remarks"));
		
		// The id is the question count plus one; for example, three questions give spinner ids 0
		// to 2 and the remarks box id 4, so the ids never collide.
		etRemarks=getEditText(Common.scvObsList.size()+1);
		remarks=Common.scvRemarks;
		etRemarks.setText(remarks);
		sublinearlayout.addView(etRemarks);
		linearLayout.addView(sublinearlayout);
		// Uses the same condition as getspinner, so answers and remarks are locked together when
		// editing is not allowed or the record is not editable.
		if (Common.allowedit.equalsIgnoreCase("false") || Common.scvisEdit.equalsIgnoreCase("0")) {
			etRemarks.setEnabled(false);
		}
		
		scrollView.setScrollbarFadingEnabled(false);
		// Replaces the whole content view with the generated ScrollView.
		setContentView(scrollView);
	}
	
	/**
	 * Creates a five-line multi-line remarks field with the given view id and the list background.
	 */
	public EditText getEditText(int id) {
		EditText editText = new EditText(SCVObservation.this);
		editText.setId(id);
		editText.setLayoutParams(sublinearlayoutparams);
		editText.setLines(5);
		editText.setBackgroundResource(R.drawable.listbackground);
		return editText;
	}

	public TextView gettextview(String title) {
		TextView textView = new TextView(getApplicationContext());
		textView.setText(title);
		textView.setTextColor(Color.BLACK);
		textView.setSingleLine(false);
		textView.setLayoutParams(textviewparams);
		return textView;
	}

	/**
	 * Same as gettextview except for the extra 10-pixel padding, which is used for question
	 * captions.
	 */
	public TextView gettextviewbackground(String title) {
		TextView textView = new TextView(getApplicationContext());
		textView.setText(title);
		textView.setTextColor(Color.BLACK);
		textView.setPadding(10, 10, 10, 10);
		textView.setSingleLine(false);
		textView.setLayoutParams(textviewparams);
		return textView;
	}

	@SuppressLint("NewApi")
	private Spinner getspinner(final int id,final String auditoptionid,String valueid) {
		answerspinner = new Spinner(getApplicationContext());
		answerspinner.setBackgroundResource(R.drawable.dropdownbackground);
		answerspinner.setPopupBackgroundResource(R.drawable.spinner);
		answerspinner.setId(id);
		if (Common.allowedit.equalsIgnoreCase("false") || Common.scvisEdit.equalsIgnoreCase("0")) {
			answerspinner.setEnabled(false);
		}
		answerspinner.setLayoutParams(textviewparams);
		// Loads the option list for this criteria into the spinner's adapter.
		scvUserCodeDetailTable.get_question_option_detail(
				auditoptionid, answerspinner);
		// Only when a saved value id exists is the table helper called a second time with that
		// value.
		if(valueid.length()>0){
			scvUserCodeDetailTable.get_question_option_detail(auditoptionid, answerspinner,valueid);
		}

		answerspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int position, long ids) {
						// Each adapter item is a StringWithTag, and the tag is stored rather than
						// the displayed text. For example, picking an item tagged "5" in spinner 2
						// sets auditDoneValueIDList[2] to "5".
						Object tag = ((StringWithTag) parent.getItemAtPosition(position)).tag;
						String fieldvalue = tag.toString();
						auditDoneValueIDList.set(id, fieldvalue);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

		return answerspinner;
	}

	@Override
	public void onBackPressed() {
		// Back navigation goes through the Common helper with SCVList as the target, just like the
		// action bar's home button.
		Common.back_raldedex(SCVObservation.this, SCVList.class);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The save menu is inflated unless scvisEdit equals "false", ignoring case.
		if (!Common.scvisEdit.equalsIgnoreCase("false")) {
			MenuInflater menuInflater = getMenuInflater();
			menuInflater.inflate(R.menu.save_menuquestion, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Hides Delete for records whose status is "not visited" or when the user lacks delete
		// permission; this runs each time the menu is prepared.
		if (Common.scvVisitStatus.equalsIgnoreCase("not visited")||Common.allowdelete.equalsIgnoreCase("false")) {
			menu.findItem(R.id.menu_delete).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = true;
		switch (item.getItemId()) {	
		case android.R.id.home:
			Common.back_raldedex(SCVObservation.this, SCVList.class);
			break;
		case R.id.menu_home:
			Intent homeIntent = new Intent(getApplicationContext(),	SCVList.class);
			startActivity(homeIntent);
			finish();
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			break;

		case R.id.menu_save:
			// Remarks are captured before any checks so that the post task sends the text as it is
			// at this moment.
			remarks = etRemarks.getText().toString();
			if (Common.allowedit.equalsIgnoreCase("false")) {
				ErrMessage = getResources().getString(R.string.eng_NoPermission);
				showDialog(Failure);
			} else if (Common.scvisEdit.equalsIgnoreCase("1")) {  
				postanswer();
			} else {
				ErrMessage = getResources().getString(R.string.eng_DataCannotbeedited);
				showDialog(Failure);
			}
			break;
		case R.id.menu_delete:
			if (Common.allowdelete.equalsIgnoreCase("false")) {
				ErrMessage = getResources().getString(R.string.eng_NoPermission);
				showDialog(Failure);
			} else {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(SCVObservation.this);
				builder1.setTitle(getResources().getString(R.string.eng_SCV));
				builder1.setMessage("\n" + getResources().getString(R.string.eng_DoYouWanttoDelete) + "\n");
				// Connectivity is checked only after the user confirms, and the delete task starts
				// only when a connection is reported.
				builder1.setPositiveButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ConnectionDetector cd1 = new ConnectionDetector(	getApplicationContext());
						isNetworkAvailable = cd1.isConnectingToInternet();

						if (isNetworkAvailable) {
							asyncTaskDeleteProcess = new AsyncTaskDeleteSCVTracker();
							asyncTaskDeleteProcess.execute(Server_Result);
						} else {
							Toast.makeText(
									SCVObservation.this,
									getResources()
											.getString(
													R.string.eng_CheckNetworkConnectivity),
									Toast.LENGTH_LONG).show();
						}
					}
				});
				builder1.setNegativeButton(getResources().getString(R.string.no),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder1.show();
			}
			break;

		default:
			returnVal = super.onOptionsItemSelected(item);
		}

		return returnVal;
	}

	private void postanswer() {
		// Asks for confirmation. On Yes it builds the JSON, then checks that every question has an
		// answer, and starts the post task only if all are answered.
		AlertDialog.Builder builder = new AlertDialog.Builder(SCVObservation.this);
		builder.setTitle(getResources().getString(R.string.eng_SCV));
		builder.setMessage("\n"+ getResources().getString(R.string.eng_DoYouWanttoPostObservationDetails) + "\n");
		builder.setPositiveButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				DetailRecord = "";
				// The JSON is built before validation, so DetailRecord is replaced even when
				// posting is then refused.
				DetailRecord = prepareJsonToPost();

				checkanswer = checkanswerfromlist();
				if (!checkanswer) {
					ErrMessage = getResources().getString(R.string.eng_AllFieldsareMandatory);
					showDialog(Failure);
					
				}else {
					callPostSCVTrackerWebService();	
				}
				
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.no),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
	
	protected Boolean checkanswerfromlist() {
		// ANDs a flag for each entry being non-empty. For example, ["3", "", "7"] gives false; an
		// empty list gives true.
		checkanswers1 = true;
		for (int i = 0; i < auditDoneValueIDList.size(); i++) {
			if (auditDoneValueIDList.get(i).toString().equalsIgnoreCase("")) {
				checkanswers2 = false;
			} else {
				checkanswers2 = true;
			}
			checkanswers1 = checkanswers1 && checkanswers2;

		}
		return checkanswers1;
	}
	
	/**
	 * Produces {"JSON":[{"dt_SCVDetailRecordsM":[{"CriteriaID":...,"Value":...},...]}]}, with one
	 * element per observation taken in list order. If a JSONException occurs before toString, it
	 * returns "".
	 */
	private String prepareJsonToPost() {
		String output = "";
		try {
			JSONArray auditprocessJsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
		
			for (int i = 0; i < Common.scvObsList.size(); i++) {
				JSONObject auditprocessjobj = new JSONObject();
				auditprocessjobj.put("CriteriaID", Common.scvObsList.get(i).getCriteriaID());
				// This relies on auditDoneValueIDList having at least as many entries as
				// scvObsList, which loadscreenwidget ensures by adding one entry per row.
				auditprocessjobj.put("Value", auditDoneValueIDList.get(i).toString());
				auditprocessJsonArray.put(auditprocessjobj);
			}
			jsonObject.put("dt_SCVDetailRecordsM", auditprocessJsonArray);
			
			JSONArray finalJsonArray = new JSONArray();
			finalJsonArray.put(jsonObject);
			
			JSONObject finalJsonObject = new JSONObject();
			finalJsonObject.put("JSON", finalJsonArray);
			output = finalJsonObject.toString();
		
			Log.d("Br.Net", "JSON..........." + finalJsonObject.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return String.valueOf(output);
	}
	
	/**
	 * Deletes the current tracker record by trackID and updateCount, then hands the outcome to
	 * getserver1_Response.
	 */
	public class AsyncTaskDeleteSCVTracker extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SCVObservation.this);
			progressDialog.setTitle(getResources().getString(R.string.scv_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Result starts as the passed-in value, so any caught exception leaves it unchanged
			// while publishProgress reports the failure.
			String Result = params[0];
			try {
				Result = HTTPConnectionSCV.Delete_SUR_SCVTracker("Delete_SUR_SCVTracker", Common.OperatorID,Common.Bank_ID, Common.Branch_ID,Common.SessionID,trackID,updateCount);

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
				// Cancelling here means AsyncTask skips onPostExecute. The response handler
				// therefore never runs after a connection error, and only the error dialog is
				// shown.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(2);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// The handler parses Common.XML_STRING rather than this result string.
			getserver1_Response(result);
			super.onPostExecute(result);
		}
	}

	/**
	 * Posts the remarks and the JSON answers for Common.SCVID, together with trackID and
	 * updateCount, then passes control to getPostSCVTrackerResponse.
	 */
	public class AsyncTaskPostSCVTracker extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SCVObservation.this);
			progressDialog.setTitle(getResources().getString(R.string.scv_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];
			try {
				// Runs on a background thread but reads the remarks and DetailRecord fields, which
				// were set on the UI thread before execute.
				Result = HTTPConnectionSCV.post_SUR_SCVTracker("post_SUR_SCVTracker",	Common.OperatorID,Common.Bank_ID, Common.Branch_ID,Common.SessionID,Common.SCVID, remarks,DetailRecord,trackID,updateCount);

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
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(2);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			getPostSCVTrackerResponse(result);
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Reads Status and ErrMsg from every Response element, so the last element's values win.
	 * Status "1" starts the list reload; any other status shows the server's ErrMsg through the
	 * Failure dialog.
	 */
	private void getPostSCVTrackerResponse(String response) {
		String	status_val = "";
		try {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage =parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			if (status_val.equalsIgnoreCase("1")) {
				progressDialog.dismiss();
				callSVListWebService();
			} else {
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
	
	/**
	 * Handles the delete result in the same way as the post result, but on status "1" it also
	 * shows a deleted-successfully toast before reloading the list.
	 */
	private void getserver1_Response(String response) {
		String	status_val = "";
		try {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage =parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			if (status_val.equalsIgnoreCase("1")) {
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.eng_DataDeletedSuccessfully),Toast.LENGTH_LONG).show();
				callSVListWebService();
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			} else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :"+ ErrMsg);
				showDialog(Failure);
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			return new AlertDialog.Builder(SCVObservation.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(getResources().getString(R.string.eng_Successful)+ "\n\n")

					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									removeDialog(Success);

								}
							}).create();
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			return new AlertDialog.Builder(SCVObservation.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									// When the error text matches a session-expired or
									// invalid-session message from Common, OK also opens the login
									// screen.
									if (ErrMessage.equalsIgnoreCase(Common.Session_Expired) || ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
										Intent intent = new Intent(getApplicationContext(),Login_Home_Form.class);
										startActivity(intent);
									}
									removeDialog(Failure);
									
								}
							}).create();
		
		case Network_Info:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			return new AlertDialog.Builder(SCVObservation.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(Network_Message)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									removeDialog(Network_Info);
								}
							}).create();
		}
		return null;
	}
	
	/**
	 * Starts the post task only when ConnectionDetector reports a connection; otherwise it shows a
	 * connectivity toast and nothing is sent.
	 */
	private void callPostSCVTrackerWebService() {

		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable) {
			asyncTaskPostProcess = new AsyncTaskPostSCVTracker();
			asyncTaskPostProcess.execute(Server_Result);
		} else {
			Toast.makeText(SCVObservation.this, getResources().getString(R.string.eng_CheckNetworkConnectivity),Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * After a successful post or delete, parses the tracker list from Common.XML_STRING. On status
	 * "1" it replaces Common.scvList with one entry per SCVDetails element and opens SCVList.
	 */
	private void getscvTracker(String response) {

		String status_val = "";
		try {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage =parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			if (status_val.equalsIgnoreCase("1")) {
				// The list is cleared only on success, so a failed reload leaves the previous
				// entries in place.
				Common.scvList.clear();
				NodeList auditDetailsNodeList = doc.getElementsByTagName("SCVDetails");
				for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {
					Element e = (Element) auditDetailsNodeList.item(i);
					Log.d("Br.Net", "AuditFunctionID:::::" + parser.getValue(e, "AuditFunctionID"));
					Log.d("Br.Net", "AuditFunction" + parser.getValue(e, "AuditFunction"));
					// The eighth constructor argument is always passed as "" here.
					Common.scvList.add(new SCV_D_scvTracker( parser.getValue(e, "CenterID"),parser.getValue(e,"CenterName"), parser.getValue(e, "MeetingTime"),parser.getValue(e, "Tagging"), parser.getValue(e,"VisitStatus"),parser.getValue(e,"IsEditable"),parser.getValue(e,"SCVID"),"",parser.getValue(e,"IsSuggested")));
				}

				NodeList n1 = doc.getElementsByTagName("CurrentDate");
				for (int i = 0; i < n1.getLength(); i++) {
					Element e1 = (Element) n1.item(i);
					Log.d("Br.Net", "MeetingDate:::::"+ parser.getValue(e1, "MeetingDate"));
					String meetingDate = parser.getValue(e1, "MeetingDate");
					if (meetingDate.equalsIgnoreCase(Common.NULL_DATE)) {
					}
				}
				progressDialog.dismiss();
				// SCVList is started without finishing this activity.
				Intent intent = new Intent(getApplicationContext(), SCVList.class);
				startActivity(intent);
			} else {
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :" + ErrMsg);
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
	 * Fetches the tracker list for Common.SCV_MeetingDate, passing "" for the three trailing
	 * filter arguments, and hands the result to getscvTracker.
	 */
	public class AsyncTaskGetSCVTracker extends
			AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SCVObservation.this);
			progressDialog.setTitle(getResources().getString(R.string.scv_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];
			try {
				Result = HTTPConnectionSCV.get_SUR_SCVTracker(
						"get_SUR_SCVTracker", Common.OperatorID,
						Common.Bank_ID, Common.Branch_ID, Common.SessionID,
						Common.SCV_MeetingDate, "", "", "");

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
			// Like the other tasks, this cancels itself on a connection error, so getscvTracker
			// does not run and the Failure dialog shows instead.
			if (values[0].equalsIgnoreCase("Connection Error")) {
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(2);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			getscvTracker(result);
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Called by both response handlers after a successful post or delete. It reuses the
	 * connectivity check but shows a different string resource when offline.
	 */
	void callSVListWebService() {
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable) {
			asyncTaskGetSCVTracker = new AsyncTaskGetSCVTracker();
			asyncTaskGetSCVTracker.execute(Server_Result);
		} else {
			Toast.makeText(SCVObservation.this,
					R.string.please_check_network_connectivity,
					Toast.LENGTH_LONG).show();
		}
	}

}
