/*
 * Search screen for audit action notes: the user picks an action status, an optional officer and
 * an optional from/to date range, and the screen asks the server for matching audits. On submit,
 * the fields are checked in a fixed order against the branch working date, which is read from the
 * local database when the screen loads. If the network is available, an AsyncTask sends the
 * request. A status of "1" in the reply fills the shared Common.SmfAuditList and opens
 * ActionNoteAuditList. Errors of any kind go into ErrMessage and are shown through the Failure
 * dialog, which also sends expired sessions back to login.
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
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.database.Trucell_DataSource;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.Convert_Date_Format;
import com.fennotia.util.DateDialog1;
import com.fennotia.util.DateValidator;
import com.fennotia.util.SmfAuditModule;
import com.fennotia.util.StringWithTag;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.raldedex.webservices.HttpConnectionSmfAudit;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("SimpleDateFormat")
public class ActionNoteSearch extends MyBaseActivity{
	private Button BTfromdate,BTtodate;
	private EditText ETfromdate,ETtodate;
	private Spinner SPofficer, SPstaus;
	private Button BTsubmit,BTcancel;
	private ProgressDialog progressDialog;
	/**
	 * Dialog IDs passed to showDialog and handled by onCreateDialog; only Failure is raised in
	 * this class.
	 */
	private static final int Success = 1,Failure = 2,Network_Info=6;
	private String Network_Message="";
	private Boolean isNetworkAvailable=false;
	/**
	 * Text shown by the Failure dialog; it must be set before showDialog(Failure) because the
	 * dialog is rebuilt from it each time.
	 */
	private String ErrMessage = "";
	private String ErrMsg = "";
	private String Server_Result="";
	/**
	 * Search parameters written on the UI thread by the spinners and the submit handler, then read
	 * by doInBackground; the dates are replaced by their converted form just before the task
	 * starts.
	 */
	String fromdateString="";
	String todateString="";
	String officeridString="";
	String actionstatusid="";

	/**
	 * Label/tag pairs for the status spinner; the tag is the code sent as actionstatusid.
	 */
	List<StringWithTag> statuslist = new ArrayList<StringWithTag>();
	AsyncTaskAuditActionList asyncTaskAuditActionList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(this, Common.languageID);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.smfauditsearch);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(android.graphics.Color.TRANSPARENT));		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		String myString = getResources().getString(R.string.eng_AuditActionSearch);
		SpannableString spannableString = new SpannableString(myString);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
		spannableString.setSpan(foregroundColorSpan, 0, myString.length(), 0);
		getSupportActionBar().setTitle(spannableString);
		loadscreenwidget();	
	}
	
	/*
	 * Load Screen Widget
	 */
	private void loadscreenwidget()
	{
		BTsubmit=(Button)findViewById(R.id.auditsearchsubmit);
		BTcancel=(Button)findViewById(R.id.auditsearchcancel);
		BTfromdate=(Button)findViewById(R.id.auditedfromdateBT);
		BTtodate=(Button)findViewById(R.id.auditedtodateBT);
		ETfromdate=(EditText)findViewById(R.id.auditedfromdateET);
		ETtodate=(EditText)findViewById(R.id.auditedtodateET);
		
		SPstaus=(Spinner)findViewById(R.id.spinner_audited_status);
		SPofficer=(Spinner)findViewById(R.id.spinner_audited_officer);
		
		// The to-date stays disabled until a from-date is entered; the from-date watcher turns it
		// on and off.
		ETtodate.setEnabled(false);
		BTtodate.setEnabled(false);
		
		
		// The placeholder has an empty tag, so leaving it selected makes actionstatusid empty and
		// submit shows the "select a status" error.
		statuslist.add(new StringWithTag("--<Select>--","")); 
		statuslist.add(new StringWithTag("Pending","PEND")); 
		statuslist.add(new StringWithTag("In progess","INPR")); 
		statuslist.add(new StringWithTag("Completed","COMP")); 	
		
		
		// 10 is the length of a dd/MM/yyyy date, e.g. "05/03/2024".
		ETfromdate.setFilters(new InputFilter[] { Common.filter_Date,new InputFilter.LengthFilter(10)});
		ETtodate.setFilters(new InputFilter[] { Common.filter_Date,new InputFilter.LengthFilter(10)});
		
		SPstaus.setAdapter(new ArrayAdapter<StringWithTag>(this,
				R.layout.auditspinner_item,statuslist));
		SPofficer.setAdapter(new ArrayAdapter<StringWithTag>(this,
				R.layout.auditspinner_item,Common.smfofficerList));
		
		
		Log.d("Br.Net","Menu_Names.>.>>>"+Common.BranchName);
		
		// Common.BranchName must have at least two parts joined by " - "; part 0 is used as the
		// branch ID and both parts are needed to look up the working date.
		String Menu_Names_List[]=XML_PullParser.split(Common.BranchName.trim()," - ");
		Log.d("Br.Net","Menu_Names...List>.>>>>check 3>>.>>>>:::"+Menu_Names_List[0]);
		Log.d("Br.Net","Menu_Names...List>.>>>>check 4>>.>>>>:::"+Menu_Names_List[1]);
			
		Log.d("Br.Net","Menu_Names...List>.>>>>check 5>>.>>>>:::"+Menu_Names_List.length);
		
	
		// Sets the shared branch ID that the audit list request later sends.
		Common.Branch_ID=Menu_Names_List[0];
		
		Trucell_DataSource TDS=new Trucell_DataSource(ActionNoteSearch.this);
		String working_date=TDS.get_Working_Date(Menu_Names_List[0], Menu_Names_List[1]);
		
		Convert_Date_Format cdf=new Convert_Date_Format();
		String converted_working_date=cdf.Convert_WorkingDate1(working_date);
		 
		 // Stored in the form that the submit handler parses with dd/MM/yyyy; both entered dates
		 // are compared against it.
		 Common.Branch_Working_Date=converted_working_date;
		//Store the selected Audited Action Status ID
		SPstaus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The tag, not the label, is kept, so the server receives codes such as "PEND".
				Object tag = ((StringWithTag) parent.getItemAtPosition(position)).tag;
				actionstatusid=tag.toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		//Store the selected Audited Officer ID
		SPofficer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Object tag = ((StringWithTag) parent.getItemAtPosition(position)).tag;
				officeridString=tag.toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		/*
		 * Open the date picker for the from date
		 */
    	BTfromdate.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				DialogFragment startFragment = new DateDialog1(ActionNoteSearch.this, ETfromdate);
				startFragment.show(getSupportFragmentManager(), "DatePicker");
			}
			
		});
		// Auto-formats the from-date while typing; each setText below runs this watcher again,
		// which is how an inserted or removed slash gets rechecked.
		ETfromdate.addTextChangedListener(new TextWatcher(){
			String stemp="";		
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Keeps the text from before the edit so that deleting a slash can be told apart
				// from typing a digit.
				stemp = s.toString();
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any change to the from-date clears the to-date, and an empty from-date also
				// disables it, so a to-date is never left over from an older from-date.
				if(s.toString().equalsIgnoreCase("")){					
					ETtodate.setEnabled(false);
					BTtodate.setEnabled(false);	
					ETtodate.setText("");
				}
				else{
					ETtodate.setEnabled(true);
					BTtodate.setEnabled(true);
					ETtodate.setText("");
				}
				try
					{
						Log.d("Br.Net","onTextChanged::");		
										
						int len = s.length();
						
						if(s.length() > 0)
						{
							// Lengths 2 and 5 are where the day and month parts end in dd/MM/yyyy.
							if(len == 2 || len == 5)
							{
								Log.d("Br.Net","onTextChanged 1 len::");
								// If the old text ended in '/', the user just deleted that slash
								// (e.g. "12/" to "12"), so nothing is added back.
								if(stemp.charAt(stemp.length() - 1) != '/') 
								{
									Log.d("Br.Net","onTextChanged 2::");
										String temp = "";
									// A single-digit day typed with its slash gets a leading zero:
									// "5/" becomes "05/".
									if(len == 2 && s.charAt(1) == '/')
									{
										Log.d("Br.Net","onTextChanged 3::");
										temp="0"+s;
									}
									else if(len == 5 && s.charAt(4) == '/')
									{
										Log.d("Br.Net","onTextChanged 4::");
										
										// A single-digit month typed with its slash gets a leading
										// zero: "12/3/" becomes "12/03/".
										temp=s.toString().substring(0, 3) + "0" + s.toString().substring(3);
										
									}
									else
									{
									 Log.d("Br.Net","onTextChanged 5::");
									 	// Two digits of day or month get a slash added: "12"
									 	// becomes "12/".
									 	temp=s+ "/";
									}
										ETfromdate.setText(temp);
										ETfromdate.setSelection(temp.length());
								}
							}
							else
							{
								Log.d("Br.Net","else s::"+s);
								// A slash is allowed only as the 3rd or 6th character; anywhere
								// else, e.g. "123/", the slash is removed again.
								if(s.charAt(s.length() - 1) == '/')
								{
									if(len == 3 || len == 6)
									{
										Log.d("Br.Net","s has /::"+s);
										Log.d("Br.Net","s  len::"+len);
									}
									else
									{
										Log.d("Br.Net","s has /::"+s);
										Log.d("Br.Net","s  len::"+len);
										s=s.subSequence(0, s.length()-1);
										Log.d("Br.Net","s has /::"+s);
										Log.d("Br.Net","s  len::"+len);
										ETfromdate.setText(s);
										ETfromdate.setSelection(s.length());
									}
								}	
							}
						}
					} 
				catch(Exception e)
					{
						Log.d("Br.Net","onTextChanged::");
					}
				
			}
		
			public void afterTextChanged(Editable s) {
			}
		});

    	/*
		 * Open the date picker for the to date
		 */    	
    	BTtodate.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				DialogFragment startFragment = new DateDialog1(ActionNoteSearch.this, ETtodate);
				startFragment.show(getSupportFragmentManager(), "DatePicker");
								
			}
			
		});
    	    	
    	// Checks run in this order, and only the first failure is reported: status is required,
    	// then each date must have a valid format and must not be after the branch working date if
    	// it was entered; empty dates are allowed.
    	BTsubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				fromdateString=ETfromdate.getText().toString();
				todateString=ETtodate.getText().toString();
				
				DateValidator dateValidator=new DateValidator();
				Boolean checkfromdate=false;
				checkfromdate=dateValidator.validate(fromdateString);
				
				
				
				// Strict English-locale dd/MM/yyyy parser, used for both the entered dates and the
				// branch working date.
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
			    
				Date fromdate1 = null;
			    Date fromdatedate2=null;
			    // A parse failure leaves the date null; the later compareTo is reached only after
			    // the validator has accepted the text.
			    try {
			    	fromdate1=formatter.parse(fromdateString);
			    	fromdatedate2=formatter.parse(Common.Branch_Working_Date);
			    } catch (ParseException e) {
			    }	
				
				Boolean checktodate=false;
				checktodate=dateValidator.validate(todateString);
				Date todate1 = null;
				Date todatedate2=null;
			    try {
			    	todate1=formatter.parse(todateString);			    	
			    	todatedate2=formatter.parse(Common.Branch_Working_Date);	
			    } catch (ParseException e) {
			    }
				 if(actionstatusid.equalsIgnoreCase(""))		
				{
					
					ErrMessage=getResources().getString(R.string.eng_PleaseSelectValueFromAuditedActionStatus);
					showDialog(Failure);
					
				}
			else if(fromdateString.length()>0 && checkfromdate==false){
					// Reached when a from-date was typed but the validator rejected its format.
					ErrMessage=getResources().getString(R.string.eng_DateFormatforAuditedFromDateisnotCorrect);
					showDialog(Failure);
								
				}
				else if(fromdateString.length()>0&&(fromdate1.compareTo(fromdatedate2)>0)){
					
					// Example: a from-date of 10/06/2024 with a working date of 09/06/2024
					// compares as greater than zero and is rejected.
					ErrMessage=getResources().getString(R.string.eng_AuditedFromDateshouldbenotGreaterthanBranchWorkingDate);
					showDialog(Failure);
					
				}
				
				else if(todateString.length()>0&&checktodate==false){
					// Same format check as the from-date, applied to the to-date only when it is
					// not empty.
					ErrMessage=getResources().getString(R.string.eng_DateFormatforAuditedtoDateisnotCorrect);
					showDialog(Failure);
								
				}
				else if(todateString.length()>0&&(todate1.compareTo(todatedate2)>0)){
					
					// The to-date is bounded by the working date only; no check compares it with
					// the from-date.
					ErrMessage=getResources().getString(R.string.eng_AuditedToDateshouldbenotGreaterthanBranchWorkingDate);
					showDialog(Failure);
					
				}
				
			else
				{
					// Converts both dates into the form the request sends; this happens after
					// validation, because the checks above need dd/MM/yyyy.
					fromdateString=Common.getdateconversion_Download(fromdateString);
					todateString=Common.getdateconversion_Download(todateString);

					ConnectionDetector cd=new ConnectionDetector(getApplicationContext());
					// Without a connection no task starts, and only a toast is shown.
					isNetworkAvailable=cd.isConnectingToInternet();
					if(isNetworkAvailable)
					{
					asyncTaskAuditActionList = new AsyncTaskAuditActionList();
					// Server_Result is empty, so it becomes the task's result if the request
					// throws.
					asyncTaskAuditActionList.execute(Server_Result);
					}
				else
					{
						Toast.makeText(ActionNoteSearch.this,getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG).show();
					}
				
				}
				
			}		
		});
    	
    	
    	
    	BTcancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel, back and the action bar home button all do the same thing: open the
				// audit list, close this screen and use a fade.
				Intent intent=new Intent(ActionNoteSearch.this,ActionNoteAuditList.class);
				startActivity(intent);
				finish();
				overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
			}
		});
	
		ETtodate.addTextChangedListener(new Common.GenericTextWatcher(ETtodate));
    	
	}
	
	
	@Override
	public void onBackPressed() {
		Intent intent=new Intent(ActionNoteSearch.this,ActionNoteAuditList.class);
		startActivity(intent);
		finish();
		overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Home is handled here; any other item goes to the superclass.
		boolean flag_return = false;
		switch (item.getItemId()) {
		case android.R.id.home:
		Intent myIntent = new Intent(ActionNoteSearch.this,ActionNoteAuditList.class);
		startActivity(myIntent);
		finish();
		overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
		flag_return = true;
			break;

		default:
			flag_return = super.onOptionsItemSelected(item);
			break;
		}
		return flag_return;
	}
	
	
	
	
	/*
	 * 
	 * ASYNC SUBMIT TASK
	 * 
	 */
	
	public class AsyncTaskAuditActionList extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so it stays until a response or error path dismisses
			// it.
			progressDialog = new ProgressDialog(ActionNoteSearch.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Starts with the passed-in value so that a failed request still returns a string to
			// onPostExecute.
			String Result = params[0];
			try
			{
				Result = HttpConnectionSmfAudit.get_auditlist_request("getAuditList",Common.OperatorID,Common.Bank_ID,Common.Branch_ID,Common.SessionID,Common.RaldeDex_Action_SubModuleID,fromdateString,todateString,officeridString,actionstatusid);
				}
			catch (IllegalStateException e)
				{
					// Any failure is reported to the UI thread as this marker string instead of as
					// the exception.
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
			catch (ClientProtocolException e)
				{
					publishProgress("Connection Error");
					e.printStackTrace();
				} 
			catch (IOException e)
				{
					publishProgress("Connection Error");
					e.printStackTrace();
				}
			return Result;
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Only the marker string is acted on; other progress values are ignored.
			if(values[0].equalsIgnoreCase("Connection Error"))
			{
				// The progress message reaches the UI thread before the finish message, so the
				// cancel makes AsyncTask call onCancelled instead of onPostExecute, and the server
				// response is not parsed after a connection error.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);	
			}
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread, so the response handler can dismiss the dialog and start
			// activities directly.
			getServerActionData_Response(result);
			super.onPostExecute(result);
		}
	}

	/*
	 * 
	 * XML response of submit call
	 */
	private void getServerActionData_Response(String XML_STRING) {

		// If no Response element is found, this stays empty and the failure branch shows the
		// dialog.
		String status_val = "";
		try {
			XMLParser parser = new XMLParser();
		    Document doc = parser.getDomElement(Common.XML_STRING);
		    NodeList n = doc.getElementsByTagName("Response");
		    
				// Each Response element overwrites the status and ErrMessage, so when there are
				// several, the last one decides.
				for (int i = 0; i < n.getLength(); i++) {
					Element e = (Element) n.item(i);
					status_val = parser.getValue(e, "Status");
					String errmessage=parser.getValue(e, "ErrMsg");	
					ErrMessage=errmessage;			
					Log.d("Br.Net", "Status:::::"+ parser.getValue(e, "Status") );
					Log.d("Br.Net", "ErrMsg:::"+ parser.getValue(e, "ErrMsg") );
					}
				// "1" means success; any other status shows the server's ErrMsg text through the
				// Failure dialog.
				if(status_val.equalsIgnoreCase("1"))
					{
					
					// The shared list is cleared first, so the list screen shows only this
					// search's results, even when there are zero AuditDetails.
					Common.SmfAuditList.clear();
					
					NodeList auditDetailsNodeList = doc.getElementsByTagName("AuditDetails");
					
					for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {
					Element e = (Element) auditDetailsNodeList.item(i);

					String OurBranchID=parser.getValue(e, "OurBranchID");
					String BranchName=parser.getValue(e, "BranchName");
					String AuditRefNo=parser.getValue(e, "AuditRefNo");
					String AuditDate=parser.getValue(e, "AuditDate");
					// Audit dates equal to Common.NULL_DATE are passed through unchanged; all
					// other dates are converted for display.
					if(!AuditDate.equalsIgnoreCase(Common.NULL_DATE))
					{
						AuditDate=Common.Convert_WorkingDate(AuditDate);
					}
					String AuditDoneID=parser.getValue(e, "AuditDoneID");
					String AuditDoneBy=parser.getValue(e, "AuditDoneBy");
					String AuditStatusID=parser.getValue(e, "AuditStatusID");
					String AuditStatus=parser.getValue(e, "AuditStatus");
					String ActionStatusID=parser.getValue(e, "ActionStatusID");
					String ActionStatus=parser.getValue(e, "ActionStatus");
					String Score=parser.getValue(e, "Score");
					String MaxScore=parser.getValue(e, "MaxScore");
					String Percentage=parser.getValue(e, "Percentage");
					String RatingID=parser.getValue(e, "RatingID");
					String Rating=parser.getValue(e, "Rating");
					String UpdateCount=parser.getValue(e, "UpdateCount");
					String IsEdit=parser.getValue(e, "IsEdit");
					String Remarks=parser.getValue(e, "Remarks");
					String AuditCategory=parser.getValue(e, "AuditCategory");
					String AuditCategoryID=parser.getValue(e, "AuditCategoryID");
					
					
	  			    // The arguments must follow the order of SmfAuditModule's constructor, which
	  			    // differs from the order the tags are read here (ActionStatusID comes after
	  			    // IsEdit).
	  			    Common.SmfAuditList.add(new SmfAuditModule(OurBranchID,BranchName,AuditRefNo,AuditDate,AuditDoneID,AuditDoneBy,AuditStatusID,AuditStatus,Score,MaxScore,Percentage,RatingID,Rating,UpdateCount,IsEdit,ActionStatusID,ActionStatus,Remarks,AuditCategoryID,AuditCategory));
					
					}
					
					progressDialog.dismiss();
					

					// ActionNoteAuditList reads the refreshed Common.SmfAuditList when it opens.
					Intent intent = new Intent(getApplicationContext(), ActionNoteAuditList.class);
					startActivity(intent);
					
				}
				else {
					// ErrMessage already holds the server's ErrMsg from the loop above.
					progressDialog.dismiss();
					Log.d("Br.Net","else part Status and errr msg:::   :"+ErrMsg);
					showDialog(Failure);
				}
					
		
		} catch (NullPointerException e) {
			e.printStackTrace();
			// A missing document or element surfaces as a NullPointerException and is replaced by
			// a generic invalid-response message.
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}
	
	}
	
	/*
	 * 
	 * Dialog Code (ALert Message)
	 */
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Each dialog's button calls removeDialog, so the next showDialog with the same ID builds
		// a new dialog with the current message instead of reusing the old one.
		switch (id) {
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			return new AlertDialog.Builder(ActionNoteSearch.this).setTitle( getResources().getString(R.string.eng_BankersRealmNet)) .setMessage(ErrMessage).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) 
			{
				// A message equal to either session-error text from Common sends the user to the
				// login screen; all other messages just close the dialog.
				if (ErrMessage.equalsIgnoreCase(Common.Session_Expired)|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID))
				{
					Intent intent = new Intent(getApplicationContext(),Login_Home_Form.class);
					startActivity(intent);		

				}

				removeDialog(Failure);
			}
				}).create();
		case Network_Info:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			return new AlertDialog.Builder(ActionNoteSearch.this).setTitle( getResources().getString(R.string.eng_BankersRealmNet)) .setMessage(Network_Message).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) 
				{
					removeDialog(Network_Info);
				}
				}).create();
				
		case Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			return new AlertDialog.Builder(ActionNoteSearch.this).setTitle( getResources().getString(R.string.eng_BankersRealmNet)) .setMessage(getResources().getString(R.string.eng_Successful)+"\n\n").setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) 
					 {
						removeDialog(Success);
							}
					}).create();
				
		}
		// Unknown IDs create no dialog.
		return null;
	}
}
