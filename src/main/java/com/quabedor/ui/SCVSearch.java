/*
 * Lets the user choose a date, center, officer and visit status, then fetches the matching
 * visit-tracker records and opens SCVList. The drop-down contents come from a server request for
 * the stored meeting date at start-up, and again each time the date field reaches ten characters;
 * the parsed centers, officers and statuses become spinner rows. Submitting runs two requests in a
 * fixed chain: first a record-lock release, then, only if its response status is "1", the tracker
 * query with the chosen filters, whose rows go into Common.scvList. All three background tasks
 * share one progress dialog field and parse their response from Common.XML_STRING. They report
 * errors through the id-based dialogs, which show the text held in ErrMessage.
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
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fennotia.database.SCV_D_Center;
import com.fennotia.database.SCV_D_CenterOfficerList;
import com.fennotia.database.SCV_D_VisitStatus;
import com.fennotia.database.SCV_D_scvTracker;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.DateDialog1;
import com.fennotia.util.DateValidator;
import com.fennotia.util.StringWithTag;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.fennotia.webservice.HTTPConnectionSCV;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Screen state lives in plain fields that the UI listeners write and the background tasks read, so
 * the filters and dates must be set before a task starts.
 */
@SuppressLint("SimpleDateFormat")
public class SCVSearch extends MyBaseActivity
{
	/**
	 * Handles to the most recently started task of each kind; each call creates a fresh task
	 * because an AsyncTask instance can execute only once.
	 */
	AsyncTaskGetSCVTracker asyncTaskGetSCVTracker;
	AsyncTaskget_SUR_CenterOfficers asyncTaskget_SUR_CenterOfficers;
	AsyncTaskReleaseRecordLock asyncReleaseRecordLock;
	
	/**
	 * Shared by all three tasks: each onPreExecute assigns a new dialog here, so a later dismiss
	 * acts on whichever task created its dialog last.
	 */
	private ProgressDialog progressDialog;
	Button btCancel,btDate,btSubmit;
	EditText etDate;
	/**
	 * Filter values for the tracker query, taken from the tag of the selected spinner row; date
	 * holds the typed dd/MM/yyyy text until submit, when its converted form replaces it.
	 */
	String center="",officer="",status="",date="",CurrentDate="";
	Spinner spCenter,spOfficer,spStatus;
	private String Network_Message = "";
	private Boolean isNetworkAvailable = false;
	private String ErrMessage = "";
	/**
	 * Set by get_SUR_CenterOfficers_Response and read right after it in onPostExecute to choose
	 * between filling the spinners and showing Failure.
	 */
	private boolean isValid_Response=false;
	/**
	 * Server_Result stays empty; every task receives it as its argument, and doInBackground
	 * returns it unchanged when the HTTP call throws.
	 */
	private String ErrMsg = "",Server_Result="";
	/**
	 * Date used for the drop-down request; set from Common.SCV_MeetingDate at start-up and from
	 * the converted field text once that text has ten characters.
	 */
	String date1 = "";
	/**
	 * Ids for the dialogs built in onCreateDialog.
	 */
	private static final int Success = 1;
	private static final int Failure = 2;
	private static final int Network_Info = 6;
	/**
	 * Filled by get_SUR_CenterOfficers_Response and turned into spinner rows by setDropDownValues;
	 * cleared at the start of each parse.
	 */
	ArrayList<SCV_D_Center> scvCenterList = new ArrayList<SCV_D_Center>();
	ArrayList<SCV_D_CenterOfficerList> scvOfficerList = new ArrayList<SCV_D_CenterOfficerList>();
	ArrayList<SCV_D_VisitStatus> scvvisitStatusList = new ArrayList<SCV_D_VisitStatus>();
	
	/**
	 * Order matters: loadScreenWidgets sets the date field's text before onClickEvents attaches
	 * the text watcher, so the prefilled text does not trigger a second drop-down request on top
	 * of the one loadScreenWidgets already starts.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(this,Common.languageID);
		Common.getlanuguage(this, Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scv_search);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		// A fully transparent drawable, so no icon shows beside the title.
		getSupportActionBar().setIcon(new ColorDrawable(0x00000000));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
	
		String myString = getResources().getString(R.string.eng_auditsearch);
		SpannableString spannable = new SpannableString(myString);
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		loadScreenWidgets();
		onClickEvents();	
	}
	
	private void onClickEvents()
	{
		// This first set skips position 0, the placeholder row, and so keeps the previous value.
		spCenter.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String tag_id = swt.tag.toString();
                if(position!=0)
                	center = tag_id;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		spOfficer.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String tag_id = swt.tag.toString();
                if(position!=0)
                	officer = tag_id;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			
			}
		});
	
		spStatus.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String tag_id = swt.tag.toString();
                if(position!=0)
                	status = tag_id;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		btCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the list screen without finishing this one, unlike onBackPressed.
				Intent intent = new Intent(getApplicationContext(),SCVList.class);
				startActivity(intent);
			}
		});
		
		btDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fragment receives etDate, the field that the search date is read from on
				// submit.
				DialogFragment startFragment = new DateDialog1(SCVSearch.this,etDate);
	            startFragment.show(getSupportFragmentManager(),"DatePicker");
			}
		});
		
		
		btSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The date field must be read from the text before isAValidField runs, because
				// validation checks this field.
				date = etDate.getText().toString();
				if(isAValidField())
				{
					// The typed dd/MM/yyyy text is stored in Common.SCV_MeetingDate before date is
					// overwritten by its converted form, which the tracker query sends. The lock
					// release runs first and starts the query only when it succeeds.
					Common.SCV_MeetingDate = date;
					date = getdateconversion_Download(date);
					callWebServiceReleaseRecordLock();
				}
				else
				{
					// isAValidField has already put the reason into ErrMessage, which the Failure
					// dialog shows.
					showDialog(Failure);
				}
			}
		});
		

		// These listeners replace the spinner listeners set above.
		spCenter.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String tag_id = swt.tag.toString();
                        // Tags "0" and "1" are sent as "false" and "true"; every other tag,
                        // including the placeholder's empty tag, is kept as it is. Example: a row
                        // tagged "1" gives center "true", and a row tagged "27" gives "27".
                        center = tag_id;
                        if(center.equalsIgnoreCase("0"))
                        {
                        	center = "false";
                        }
                        else if(center.equalsIgnoreCase("1"))
                        {
                        	center = "true";
                        }
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		spOfficer.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String tag_id = swt.tag.toString();
                        // Every position is stored, so choosing the placeholder row sets officer
                        // back to the empty tag.
                        officer = tag_id;
                       
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	
		spStatus.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				StringWithTag swt = (StringWithTag) parent.getItemAtPosition(position);
                String tag_id = swt.tag.toString();
                        // As with officer, the placeholder row sets status back to the empty tag.
                        status = tag_id;
            
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		// onTextChanged has two jobs: once the text reaches ten characters it reloads the
		// drop-downs for that date, and on every change it inserts or strips '/' so the field
		// follows dd/MM/yyyy. The etDate.setText calls inside it re-enter this watcher with the
		// new text.
		etDate.addTextChangedListener(new TextWatcher() {

			// Text before the current edit, captured in beforeTextChanged; comparing against it
			// tells typing forward apart from deleting.
			String stemp="";
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Ten is the full dd/MM/yyyy length and also the LengthFilter cap, so this fires
				// when the date is complete. date1 gets the converted text before the request
				// starts because the task reads it.
				if(s.length()==10)
				{
				Log.d("ontextchanged","ontextchanged");
				date1 = etDate.getText().toString();
				date1 = getdateconversion_Download(date1);
				
				call_SUR_CenterOfficers_WebService();
					
				}
				// Inserts the '/' separators of dd/MM/yyyy while typing
				try
				{
					 Log.d("Br.Net","onTextChanged::");
			           int len = s.length();
			           if (s.length() > 0)
			           {
			              // A separator is due at length 2 or 5. If the previous text ended with
			              // '/', the user just deleted that slash, so nothing is re-added and
			              // backspace can move past it; for example, "12/" becoming "12" stays
			              // "12".
			              if (len == 2 || len == 5)
			              {
			            	Log.d("Br.Net","onTextChanged 1 len::");
			            	if(!(stemp.charAt(stemp.length()-1) == '/'))
			            	{
			            		Log.d("Br.Net","onTextChanged 2::");
				                 String temp = "";
				                 // A single-digit part closed with '/' gets a leading zero: "5/"
				                 // becomes "05/" and "12/3/" becomes "12/03/". Any other text gets
				                 // the slash appended, so "12" becomes "12/".
				                 if(len==2 && s.charAt(1) == '/')
				                 {
				                	Log.d("Br.Net","onTextChanged 3::");
				                    temp = "0"+s;
				                 }
				                 else if(len==5 && s.charAt(4) == '/')
				                 {
				                	Log.d("Br.Net","onTextChanged 4::");
				                    temp = s.toString().substring(0,3) + "0" + s.toString().substring(3);
				                 }
				                 else
				                 {
				                	Log.d("Br.Net","onTextChanged 5::");
				                    temp = s+"/";
				                 }
				                 // setText re-enters the watcher; the new text ends with '/' at
				                 // length 3 or 6 and so only logs. The selection call puts the
				                 // cursor back at the end of the replaced text.
				                 etDate.setText(temp);
				                 etDate.setSelection(temp.length());
				                 
			              }
			              }
			              else if (s.charAt(s.length()-1) == '/')
			              {
			                  if(len==3 || len==6)
			                  {
			                	  Log.d("Br.Net","s has /::"+s);
				                  Log.d("Br.Net","s  len::"+len);
			                  }
			                  else
			                  {
			                	  Log.d("Br.Net","s has /::"+s);
			                	  Log.d("Br.Net","s  len::"+len);
				                  CharSequence temp = s.subSequence(0,s.length()-1);
				                  Log.d("Br.Net","s has /::"+temp);
				                  Log.d("Br.Net","s  len::"+len);
				                  etDate.setText(temp);
				                  etDate.setSelection(temp.length());
			                  }
			              }
			           }
			         
				}
				catch(Exception e)
				{
					Log.d("Br.Net","onTextChanged::");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				stemp = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	
	}
	
	
	/**
	 * Binds the views, starts the first drop-down request for the stored meeting date, and
	 * prefills the date field from that same stored date.
	 */
	private void loadScreenWidgets()
	{
		btCancel = (Button) findViewById(R.id.scvsearch_bt_cancel);
		btDate = (Button) findViewById(R.id.scvsearch_bt_date);
		btSubmit = (Button) findViewById(R.id.scvsearch_bt_submit);
		etDate = (EditText) findViewById(R.id.scvsearch_et_date);
		spCenter = (Spinner) findViewById(R.id.scvsearch_sp_center);
		spOfficer = (Spinner) findViewById(R.id.scvsearch_sp_officer);
		spStatus = (Spinner) findViewById(R.id.scvsearch_sp_status);
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH); 
		Date myDate = new Date();
		CurrentDate = timeStampFormat.format(myDate);
		date1 = Common.SCV_MeetingDate;
		// date1 must be assigned before this call because the background task reads it when it
		// runs.
		call_SUR_CenterOfficers_WebService();
		etDate.setFilters(new InputFilter[]{Common.filter_Date,new InputFilter.LengthFilter(10)});
		etDate.setText(Common.getdateconversion_Download1(Common.SCV_MeetingDate));
	}
	
	/**
	 * Rebuilds all three spinner adapters from the parsed lists. Row 0 of each is a placeholder
	 * with an empty tag. The other rows show a description or officer name and carry its id as the
	 * tag; for example, a center with SubCodeID "12" is tagged "12". Replacing an adapter returns
	 * the spinner to row 0.
	 */
	private void setDropDownValues()
	{
		ArrayList<StringWithTag> s = new ArrayList<StringWithTag>();
        s.add(new StringWithTag("--<Select>--",""));
		for(SCV_D_Center sur_D_SBM_AuthorizedPersonList :scvCenterList)
		{
			s.add(new StringWithTag(sur_D_SBM_AuthorizedPersonList.getDescription(),sur_D_SBM_AuthorizedPersonList.getSubCodeID()));
		}
		spCenter.setAdapter(new ArrayAdapter<StringWithTag>(this,R.layout.spinner_item,s));
		
		ArrayList<StringWithTag> s1 = new ArrayList<StringWithTag>();
		s1.add(new StringWithTag("--<Select>--",""));
		for(SCV_D_CenterOfficerList sur_D_SBM_AuthorizedPersonList :scvOfficerList)
		{
			s1.add(new StringWithTag(sur_D_SBM_AuthorizedPersonList.getOfficerName(),sur_D_SBM_AuthorizedPersonList.getOfficerID()));
		}
		spOfficer.setAdapter(new ArrayAdapter<StringWithTag>(this,R.layout.spinner_item,s1));
		
		ArrayList<StringWithTag> s2 = new ArrayList<StringWithTag>();
		s2.add(new StringWithTag("--<Select>--",""));
		for(SCV_D_VisitStatus sur_D_SBM_AuthorizedPersonList :scvvisitStatusList)
		{
			s2.add(new StringWithTag(sur_D_SBM_AuthorizedPersonList.getDescription(),sur_D_SBM_AuthorizedPersonList.getSubCodeID()));
		}
		spStatus.setAdapter(new ArrayAdapter<StringWithTag>(this,R.layout.spinner_item,s2));
	    
	}
	
	/**
	 * Goes to the list screen and finishes this one; the fade transition is set right after
	 * startActivity and finish so that it applies to this switch.
	 */
	public void onBackPressed() 
	{
		Intent back = new Intent(getBaseContext(),SCVList.class);
        startActivity(back);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
	
	/**
	 * Up goes to the list screen without finishing this activity and reports the item as handled;
	 * other items fall through to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean retVal = true;
	    switch (item.getItemId()) {
	        case android.R.id.home:
				Intent intent = new Intent(getApplicationContext(),SCVList.class);
				startActivity(intent);
	            break;
	        default:
	            retVal = super.onOptionsItemSelected(item);
	            break;
	    }
	    return retVal;
	}
	
	
	/**
	 * Handles the tracker response held in Common.XML_STRING. Status "1" replaces Common.scvList
	 * with one record per SCVDetails element, refreshes the stored meeting date and opens the list
	 * screen. Any other status, including a missing one, shows Failure with the server's ErrMsg.
	 * Only NullPointerException is caught, and it becomes the invalid-response message.
	 */
	private void getscvTracker(String result)
	{
		String status_val = "";
		try
		{
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			
			NodeList n = doc.getElementsByTagName("Response");
			// With several Response elements, the last one's Status and ErrMsg win; with none,
			// status_val stays empty and the failure branch runs.
			for (int i = 0; i < n.getLength(); i++)
			{
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net","Status:::::"  + parser.getValue(e, "Status"));
				Log.d("Br.Net","ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			
			if(status_val.equalsIgnoreCase("1"))
			{
				// Cleared first so the list holds only this search's rows.
				Common.scvList.clear();
				NodeList auditDetailsNodeList = doc.getElementsByTagName("SCVDetails");
				for (int i = 0; i < auditDetailsNodeList.getLength(); i++)
				{
					Element e = (Element) auditDetailsNodeList.item(i);
					Log.d("Br.Net","AuditFunctionID:::::"  + parser.getValue(e, "AuditFunctionID"));
					Log.d("Br.Net","AuditFunction"  + parser.getValue(e, "AuditFunction"));
					
					Common.scvList.add(new SCV_D_scvTracker(
							parser.getValue(e, "CenterID"),
							parser.getValue(e, "CenterName"),
							parser.getValue(e, "MeetingTime"),
							parser.getValue(e, "Tagging"),
							parser.getValue(e, "VisitStatus"),
							parser.getValue(e, "IsEditable"),
							parser.getValue(e, "SCVID"),
							"",parser.getValue(e, "IsSuggested")
							
							));
				}
				NodeList n1 = doc.getElementsByTagName("CurrentDate");
				for (int i = 0; i < n1.getLength(); i++)
				{
					Element e1 = (Element) n1.item(i);
					Log.d("Br.Net","MeetingDate:::::"  + parser.getValue(e1, "MeetingDate"));
					String meetingDate = parser.getValue(e1, "MeetingDate");
					// A MeetingDate equal to Common.NULL_DATE leaves the stored meeting date
					// unchanged.
					if(!meetingDate.equalsIgnoreCase(Common.NULL_DATE))
					Common.SCV_MeetingDate = Common.Convert_WorkingDate(meetingDate);
				}
				progressDialog.dismiss();
				Intent intent = new Intent(getApplicationContext(),SCVList.class);
				startActivity(intent);
				
			}
			else
			{
				progressDialog.dismiss();
				isValid_Response=false;
				Log.d("Br.Net","else part Status and errr msg:::   :" + ErrMsg);
				showDialog(Failure);
			}
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);	
			progressDialog.dismiss();
			showDialog(Failure);
		}		
	}
	
	
	/**
	 * Runs the tracker query with the current date and filters; without a connection it only shows
	 * a toast and opens no progress dialog.
	 */
	void callSVListWebService()
	{
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();

		if (isNetworkAvailable)
		{
			asyncTaskGetSCVTracker = new AsyncTaskGetSCVTracker();
			asyncTaskGetSCVTracker.execute(Server_Result);
			
		}
		else
		{
			Toast.makeText(getBaseContext(),R.string.please_check_network_connectivity, Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Builds the managed dialogs for Success, Failure and Network_Info; any other id yields null.
	 * Each OK handler calls removeDialog, so the next showDialog builds a fresh dialog with the
	 * current ErrMessage or Network_Message instead of reusing a cached one.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog =null;
		switch (id) 
		{
				case Success:
					Log.d("check.2.Dialog..","IN Dialog Interface");
					dialog = new AlertDialog.Builder(this)
							.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
							.setMessage(getResources().getString(R.string.eng_Successful)+"\n\n")
							.setCancelable(false)
							.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() 
					{

						public void onClick(DialogInterface dialog, int which) 
						{
							removeDialog(Success);
						}
					})
					.create();
					break;
	
					case Failure:
					Log.d("check.2.Dialog..","IN Dialog Interface111");
					dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							// A session-expired or invalid-session message sends the user to the
							// login screen; any other message only closes the dialog.
							if (ErrMessage.equalsIgnoreCase(Common.Session_Expired) || ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID))
							{
								Intent intent = new Intent(getApplicationContext(),Login_Home_Form.class);
								startActivity(intent);
							}
							removeDialog(Failure);
						}
					}).create();
					break;
					
					// Where default sits among the cases does not matter; Network_Info is still
					// matched.
					default:
						break;
					
					case Network_Info:
					Log.d("check.2.Dialog..","IN Dialog Interface");
					dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(Network_Message)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() 
					{
						
						public void onClick(DialogInterface dialog, int which)
						{
						removeDialog(Network_Info);
						}
					}).create();
					break;
				}
					return dialog;
	}
	
	
	/**
	 * Starts the drop-down request for date1 when a connection is reported; otherwise it shows a
	 * toast and leaves the spinners as they are.
	 */
	void call_SUR_CenterOfficers_WebService()
	{
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		
		isNetworkAvailable = cd.isConnectingToInternet();

		if (isNetworkAvailable) {
			asyncTaskget_SUR_CenterOfficers = new AsyncTaskget_SUR_CenterOfficers();
			asyncTaskget_SUR_CenterOfficers.execute(Server_Result);
			
		} else {
			Toast.makeText(SCVSearch.this,R.string.please_check_network_connectivity, Toast.LENGTH_LONG).show();
		}
	}
		
	/**
	 * Fetches centers, officers and visit statuses for date1 behind an indeterminate progress
	 * dialog, then fills the spinners through get_SUR_CenterOfficers_Response and
	 * setDropDownValues.
	 */
	public class AsyncTaskget_SUR_CenterOfficers extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(SCVSearch.this, getResources().getString(R.string.eng_BankersRealmNet),getResources().getString(R.string.processing_please_wait), true);
			
		}

		@Override
		protected String doInBackground(String... params) {
			// Starts as the passed Server_Result, which is returned if the call throws.
			String Result = params[0];
			try {
				Log.d("Br.Net","common.SessionID::in Asyntask:");
				Result = HTTPConnectionSCV.get_SUR_CenterOfficers("get_SUR_CenterOfficers",  Common.operatorID, Common.Bank_ID, Common.Branch_ID,Common.SessionID,date1,"");
				
			} catch (IllegalStateException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			catch (NullPointerException e) {
				e.printStackTrace();
				ErrMessage = getResources().getString(R.string.please_check_network_connectivity);
				publishProgress("Connection Error");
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
		protected void onProgressUpdate(final String... values) {
			super.onProgressUpdate(values);
			if (values[0].equalsIgnoreCase("Connection Error"))
			{
				cancel(true);
				progressDialog.dismiss();

				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		
		@Override
		protected void onPostExecute(String response) {
			// Dismissed before parsing, because the parse may be followed by the Failure dialog.
			progressDialog.dismiss();
			get_SUR_CenterOfficers_Response();
			if (isValid_Response)
			{
				setDropDownValues();
			}
			else
				showDialog(Failure);
		}
	
	}
	
	/**
	 * Parses the drop-down response in Common.XML_STRING. The three lists are cleared first, so
	 * any failure leaves them empty while the spinners keep their previous adapters, because only
	 * success leads to setDropDownValues. XML_PullParser.Parse_XML_Data runs on the same text
	 * before the DOM parse; its XmlPullParserException or IOException lands in the catch blocks
	 * below, and each catch sets isValid_Response false and the invalid-response message.
	 */
	private void get_SUR_CenterOfficers_Response() 
	{
		scvCenterList.clear();
		scvOfficerList.clear();
		scvvisitStatusList.clear();
		
		String status_val = "";
		try
		{
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
		
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++)
			{
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net","Status:::::"  + parser.getValue(e, "Status"));
				Log.d("Br.Net","ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			
			// "1" is the only success status; each Centers, CenterOfficerList and VisitStatus
			// element adds one entry to its list, in document order.
			if(status_val.equalsIgnoreCase("1"))
			{
				isValid_Response = true;
				NodeList nl = doc.getElementsByTagName("Centers");
				for (int i = 0; i < nl.getLength(); i++)
				{
					Element e = (Element) nl.item(i);
					Log.d("Br.Net","ID:::::"  + parser.getValue(e, "SubCodeID"));
					Log.d("Br.Net","Description:::" + parser.getValue(e, "Description"));
					String SubCodeID = parser.getValue(e, "SubCodeID");
					String Description = parser.getValue(e, "Description");
					scvCenterList.add(new SCV_D_Center(SubCodeID,Description));
				}
				
				NodeList n2 = doc.getElementsByTagName("CenterOfficerList");
				for (int i = 0; i < n2.getLength(); i++)
				{
					Element e1 = (Element) n2.item(i);
					Log.d("Br.Net","ID:::::"  + parser.getValue(e1, "OfficerID"));
					Log.d("Br.Net","Description:::" + parser.getValue(e1, "OfficerName"));
					String OfficerID = parser.getValue(e1, "OfficerID");
					String OfficerName = parser.getValue(e1, "OfficerName");
					scvOfficerList.add(new SCV_D_CenterOfficerList(OfficerID,OfficerName));
					
				}
				
				NodeList n3 = doc.getElementsByTagName("VisitStatus");
				for (int i = 0; i < n3.getLength(); i++)
				{
					Element e2= (Element) n3.item(i);
					Log.d("Br.Net","ID:::::"  + parser.getValue(e2, "SubCodeID"));
					Log.d("Br.Net","Description:::" + parser.getValue(e2, "Description"));
					Log.d("Br.Net","DisplayOrder:::" + parser.getValue(e2, "DisplayOrder"));
					String SubCodeID = parser.getValue(e2, "SubCodeID");
					String Description = parser.getValue(e2, "Description");
					parser.getValue(e2, "DisplayOrder");
					scvvisitStatusList.add(new SCV_D_VisitStatus(SubCodeID,Description));
					
				}
				
			}
			else
			{
				isValid_Response = false;
			}
		}
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
			isValid_Response = false;
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			isValid_Response = false;
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			isValid_Response = false;
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);	
		}
	}

	/**
	 * In SimpleDateFormat, mm means minutes, so the middle field is parsed as minutes on a January
	 * date and the first two fields swap on output: "25/03/2024" parses as day 25, minute 3, year
	 * 2024 and formats as "03/25/2024". Text that does not parse yields an empty string.
	 */
	public static String getdateconversion_Download(String date)
	{
		  DateFormat userDateFormat = new SimpleDateFormat("dd/mm/yyyy",Locale.ENGLISH);
	      DateFormat dateFormatNeeded = new SimpleDateFormat("mm/dd/yyyy",Locale.ENGLISH);
	      Date date2 = null;
	      String convertedDate ="";
	      try {
	    	  date2 = userDateFormat.parse(date);
	          convertedDate = dateFormatNeeded.format(date2);
	      } catch (ParseException e) {

	      }
		  
		  return convertedDate;
	}
	
	/**
	 * Checks the date read on submit. Empty text sets the please-enter message and text that
	 * DateValidator rejects sets the format message; both return false, so the caller shows
	 * Failure.
	 */
	Boolean isAValidField() {
		Boolean Config;
		Config = false;
		DateValidator dateValidator = new DateValidator();

		if (date.length() > 0)

		{
			if (dateValidator.validate(date)) {
				Config = true;

			} else {
				Config = false;
				ErrMessage = getResources().getString(R.string.Date_Format_is_not_Correct);
			}

		}

		else {
			Config = false;
			ErrMessage = getResources().getString(R.string.Please_enter_date);
		}
		return Config;
	}
	
	/**
	 * Handles the lock-release response in Common.XML_STRING. Status "1" dismisses the progress
	 * dialog and starts the tracker query; any other status shows Failure with the server's
	 * ErrMsg. Only NullPointerException is caught.
	 */
	private void getserver1_Response(String result)
	{
		String status_val = "";
		try
		{
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++)
			{
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net","Status:::::"  + parser.getValue(e, "Status"));
				Log.d("Br.Net","ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			
			if(status_val.equalsIgnoreCase("1"))
			{
				progressDialog.dismiss();
				callSVListWebService();
			}
			else
			{
				progressDialog.dismiss();
				isValid_Response=false;
				Log.d("Br.Net","else part Status and errr msg:::   :" + ErrMsg);
				showDialog(Failure);
			}
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);	
			progressDialog.dismiss();
			showDialog(Failure);
		}		
	}
	
	/**
	 * First step of a submit; without a connection only a toast appears and the tracker query
	 * never starts.
	 */
	void callWebServiceReleaseRecordLock()
	{
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();

		if (isNetworkAvailable) {
			asyncReleaseRecordLock = new AsyncTaskReleaseRecordLock();
			asyncReleaseRecordLock.execute(Server_Result);
			
		} else {
			Toast.makeText(SCVSearch.this,R.string.please_check_network_connectivity, Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Releases the record lock before the search; its onPostExecute passes the response to
	 * getserver1_Response, which chains to the tracker query.
	 */
	public class AsyncTaskReleaseRecordLock extends AsyncTask<String, String, String> 
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Made non-cancelable, so the back key cannot dismiss it while the request is pending.
			progressDialog = new ProgressDialog(SCVSearch.this);
			progressDialog.setTitle(getResources().getString(R.string.scv_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			String Result = params[0];
			try
			{
				Result = HTTPConnectionSCV.ReleaseRecordLock("ReleaseRecordLock", Common.OperatorID, Common.Bank_ID, Common.Branch_ID, Common.SessionID,"5101","5101","");
			}
			catch (IllegalStateException e)
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			catch (XmlPullParserException e)
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			catch(NullPointerException npe)
			{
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
		protected void onProgressUpdate(final String... values)
		{
			super.onProgressUpdate(values);
			if (values[0].equalsIgnoreCase("Connection Error"))
			{
				cancel(true);
				progressDialog.dismiss();

				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}


		@Override
		protected void onPostExecute(String result)
		{
			getserver1_Response(result);
			super.onPostExecute(result);
		}
	}
	

	/**
	 * Runs the tracker query and passes the response to getscvTracker in onPostExecute.
	 */
	public class AsyncTaskGetSCVTracker extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(SCVSearch.this);
			progressDialog.setTitle(getResources().getString(R.string.scv_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];
			try
			{
				// date, center, officer and status are read here on the background thread, so they
				// hold whatever the submit handler and the spinner listeners last wrote.
				Result = HTTPConnectionSCV.get_SUR_SCVTracker("get_SUR_SCVTracker",  Common.OperatorID, Common.Bank_ID, Common.Branch_ID,Common.SessionID,date,center,officer,status);
			} catch (IllegalStateException e)
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e)
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			catch(NullPointerException npe)
			{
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
		protected void onProgressUpdate(final String... values) {
			super.onProgressUpdate(values);
			if (values[0].equalsIgnoreCase("Connection Error"))
			{
				cancel(true);
				progressDialog.dismiss();

				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		
		@Override
		protected void onPostExecute(String result) {
			getscvTracker(result);
			super.onPostExecute(result);
		}
	}
}
