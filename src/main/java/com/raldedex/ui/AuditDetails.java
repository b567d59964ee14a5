/*
 * Shows the score table for the audit held in the shared Common state and lets the user submit
 * that audit as completed, with an audited date and a remark. onCreate builds the action bar and
 * calls loadscreenwidget, which reads the local process and deviation tables, derives the branch
 * and its working date, totals the scores and binds AuditDetailsAdapter. The save item validates
 * the date, builds the JSON payloads and runs AsyncTaskPostProcess, whose result
 * getserver_Response handles. The home item runs AsyncTaskAuditProcessList, whose result
 * getServerData1_Response turns into Common.SmfAuditList. Both tasks share the progressDialog
 * field, and errors reach the user through ErrMessage and the Failure dialog.
 */
package com.raldedex.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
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
import com.fennotia.util.Helper;
import com.fennotia.util.SmfAuditModule;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.raldedex.database.SMFAuditDetail_Deviation_Table;
import com.raldedex.database.SMFAuditDetails_Process_Table;
import com.raldedex.webservices.HttpConnectionSmfAudit;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class AuditDetails extends MyBaseActivity {

	TextView TVauditedate,TVremarks;
	EditText ETauditeddate,ETremark;
	ListView LVauditlist;
	LinearLayout LLauditeddate;
	Button BTauditeddate;
	/**
	 * loadscreenwidget fills these: score and maxscore are sums over the scored rows, and
	 * percantage is score divided by maxscore, times 100.
	 */
	double score=0,percantage=0,maxscore=0;
	/**
	 * scoreString and percentageString hold the two-decimal totals shown in the adapter's last
	 * row. dateString and remarkString are set on the UI thread before AsyncTaskPostProcess
	 * starts, and its background thread reads them.
	 */
	String scoreString="",percentageString="",remarkString="",dateString="";
	//database tables
	SMFAuditDetails_Process_Table smfAuditDetails_Process_Table;
	SMFAuditDetail_Deviation_Table smfAuditDetail_Deviation_Table;

	/**
	 * Filled from the local process table only when check_Process_Table reports records; otherwise
	 * it stays an empty list.
	 */
	ArrayList<SMFAuditDetails_Process_Table> smfAuditDetailsList=new ArrayList<SMFAuditDetails_Process_Table>();
	/**
	 * Filled from the local deviation table only when check_deviation_description reports records.
	 */
	ArrayList<SMFAuditDetail_Deviation_Table> smfAuditDeviationList=new ArrayList<SMFAuditDetail_Deviation_Table>();



	/**
	 * Reused for both table checks, so it holds only the result of the last check.
	 */
	Boolean checkrecord=false;

	/**
	 * Each task creates a new dialog in onPreExecute. It is dismissed in onProgressUpdate on a
	 * connection error, or in the response handler after the request.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * The text the Failure dialog shows. Assign it before each showDialog(Failure), because
	 * onPrepareDialog copies it into the dialog every time it is shown.
	 */
	private String ErrMessage = "";

	private String ErrMsg = "";
	
	/**
	 * Passed to both tasks as params[0]. doInBackground returns it unchanged when the request
	 * throws.
	 */
	private String Server_Result = "";
	/**
	 * Dialog ids that showDialog passes to onCreateDialog and onPrepareDialog.
	 */
	private static final int Success = 1;
	private static final int Failure = 2;
	private static final int Network_Info = 6;
	private String Network_Message = "";

	private Boolean isNetworkAvailable = false;

	AsyncTaskPostProcess asyncTaskPostProcess;
	AsyncTaskAuditProcessList ssyncTaskAuditProcessList;



	String auditprocess="";
	String deviation="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(this,Common.languageID);
		// The fullscreen flag is set before setContentView, so the layout is laid out fullscreen
		// from the start.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.auditfinalizesubmit);


		//actionbar code 
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);

		// A fully transparent drawable replaces the action bar icon, so no icon is visible.
		getSupportActionBar().setIcon(new ColorDrawable(0x00000000));

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));	        				

		String myString =getResources().getString(R.string.eng_AuditDetails);       
		SpannableString spannable = new SpannableString(myString);
		// The span covers the whole title string, from 0 to its length, so the entire title is
		// drawn white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);

		getSupportActionBar().setTitle(spannable);

		loadscreenwidget();
	}

	/**
	 * Wires the screen in a fixed order. It finds the views and applies the status and edit flags,
	 * loads the local tables, and sets Common.Branch_ID and the working date. Then it binds the
	 * adapter, computes the totals the adapter's last row shows, and registers the listeners.
	 */
	private void loadscreenwidget() {

		LVauditlist=(ListView)findViewById(R.id.auditfinalizesubmitLV);

		ETauditeddate =(EditText)findViewById(R.id.auditeddateET);
		TVauditedate=(TextView)findViewById(R.id.auditeddateTV);
		ETremark=(EditText)findViewById(R.id.auditfinalizeremarkET);
		TVremarks=(TextView)findViewById(R.id.auditfinalizeremarkTV);
		LLauditeddate=(LinearLayout)findViewById(R.id.auditeddateLL);
		BTauditeddate=(Button)findViewById(R.id.auditeddateBT);

		// The length filter allows at most 10 characters, the length of a dd/MM/yyyy date such as
		// 05/11/2023.
		ETauditeddate.setFilters(new InputFilter[]{Common.filter_Date,new InputFilter.LengthFilter(10)});

		// A completed ("COMP") audit hides the audited date and remark inputs, since there is
		// nothing left to submit.
		if(Common.SMFAuditStatus.equalsIgnoreCase("COMP")){

			TVauditedate.setVisibility(android.view.View.GONE);
			LLauditeddate.setVisibility(android.view.View.GONE);
			TVremarks.setVisibility(android.view.View.GONE);
			ETremark.setVisibility(android.view.View.GONE);
		}


		// Only the exact string "false" (ignoring case) disables the inputs; any other value
		// enables them.
		if(Common.SMFAuditEdit.equalsIgnoreCase("false")){

			BTauditeddate.setEnabled(false);
			ETauditeddate .setEnabled(false);
			ETremark .setEnabled(false);
		}else{
			BTauditeddate.setEnabled(true);
			ETauditeddate .setEnabled(true);
			ETremark .setEnabled(true);

		}

		smfAuditDetails_Process_Table=new SMFAuditDetails_Process_Table(this);
		smfAuditDetail_Deviation_Table=new SMFAuditDetail_Deviation_Table(this);


		// Each table is opened, checked, read and closed before the next one is opened.
		smfAuditDetails_Process_Table.openDataBase();
		checkrecord=smfAuditDetails_Process_Table.check_Process_Table();
		if (checkrecord) {
			smfAuditDetailsList = smfAuditDetails_Process_Table.get_Process_Table();

		}
		smfAuditDetails_Process_Table.closeDataBase();
		
		smfAuditDetail_Deviation_Table.openDataBase();
		checkrecord=smfAuditDetail_Deviation_Table.check_deviation_description();
		if (checkrecord) {
			smfAuditDeviationList =smfAuditDetail_Deviation_Table.get_deviation_description();
		}
		smfAuditDetail_Deviation_Table.closeDataBase();

		Log.d("Br.Net", "Menu_Names.>.>>>"+Common.BranchName);
		// The split on " - " must give at least two parts, because index 1 is read below. For
		// example, "12 - North" gives id "12" and name "North". A BranchName without the separator
		// throws ArrayIndexOutOfBoundsException.
		String branchnamecode[]=XML_PullParser.split(Common.BranchName.trim()," - ");
		Log.d("Br.Net", "Menu_Names...List>.>>>>check 3>>.>>>>:::"+branchnamecode[0]);
		Log.d("Br.Net", "Menu_Names...List>.>>>>check 4>>.>>>>:::"+branchnamecode[1]);
		Log.d("Br.Net", "Menu_Names...List>.>>>>check 5>>.>>>>:::"+branchnamecode.length);



		// Both server requests send this as the branch.
		Common.Branch_ID=branchnamecode[0];

		Trucell_DataSource TDS=new Trucell_DataSource(this);

		//get working date for Select Branch and set it in edit text----------
		String working_date=TDS.get_Working_Date(branchnamecode[0], branchnamecode[1]);
		Convert_Date_Format cdf=new Convert_Date_Format();

		String converted_working_date=cdf.Convert_WorkingDate1(working_date);
		Common.Branch_Working_Date = converted_working_date;
		ETauditeddate.setText(Common.Branch_Working_Date);


		// The adapter reads Common.AuditDetailList and the total strings each time it builds a
		// row.
		LVauditlist.setAdapter(new AuditDetailsAdapter(this));			
		Helper.getListViewSize(LVauditlist);


		try {

			// Only rows whose score text is not exactly "0" count, and such rows add to maxscore
			// too. For example, rows 4/5, 0/5 and 3/5 give score 7 and maxscore 10, so the total
			// row shows 7.00 and 70.00 %. The text "0.0" is not equal to "0", so it would still be
			// counted.
			for(int i=0;i<Common.AuditDetailList.size();i++){

				if(!Common.AuditDetailList.get(i).getScore().equalsIgnoreCase("0")){

					Double tempscore=0.0;
					Double tempmaxscore=0.0;

					tempscore=Double.parseDouble(Common.AuditDetailList.get(i).getScore());

					maxscore=(Double.parseDouble(Common.AuditDetailList.get(i).getMaxScore()))+maxscore;


					score=tempscore+score;


				}
			}

			// With no counted rows both sums are 0.0, and 0.0/0.0 is NaN in double arithmetic, so
			// the percentage text becomes "NaN".
			percantage=(score/maxscore);

			percantage=(percantage*100);

			percentageString=String.format("%.2f",percantage);
			scoreString=String.format("%.2f",score);

		} catch (NumberFormatException nfe) { 

			nfe.printStackTrace();
		}



		LVauditlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
				
				// Position 0 is the header and position size+1 is the total row; neither maps to a
				// list entry. Positions 1 to size map to index position-1.
				if(position!=0&position!=Common.AuditDetailList.size()+1){

					// SMFDetailsReport gets the clicked row's function and activity through these
					// Common fields. This activity then finishes, so it is not left on the back
					// stack.
					Common.SMFAuditReportActivityID=Common.AuditDetailList.get(position-1).getAuditActivityID();
					Common.SMFAuditReportActivityName=Common.AuditDetailList.get(position-1).getAuditActivity();
					Common.SMFAuditReportFunctionID=Common.AuditDetailList.get(position-1).getAuditFunctionID();
					Common.SMFAuditReportFunctionName=Common.AuditDetailList.get(position-1).getAuditFunction();

					Intent i1 = new Intent(AuditDetails.this,SMFDetailsReport.class);
					startActivity(i1);
					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

				}	
			}
		});

		BTauditeddate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The picker gets ETauditeddate so that it can fill in the chosen date.
				DialogFragment startFragment = new DateDialog1(AuditDetails.this,ETauditeddate);
				startFragment.show(getSupportFragmentManager(), "DatePicker");

			}
		});
		ETauditeddate.addTextChangedListener(new Common.GenericTextWatcher(ETauditeddate));
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Up navigation picks its target from the audit status: in-progress audits go back to the
		// function list, completed ones to the audit list. Any other status starts nothing.
		case android.R.id.home:
			
			Common.Test_Web_Service_Result.removeAllElements();
			
			Log.d("Br.Net", "IN On BAck Button Pressed...........");

			if(Common.SMFAuditStatus.equalsIgnoreCase("INPR"))
			{
			Intent intent = new Intent(this,AuditFunctionList.class);
			startActivity(intent);
		
			}else if(Common.SMFAuditStatus.equalsIgnoreCase("COMP")){
			
				Intent intent = new Intent(this,AuditList.class);
				startActivity(intent);
			
			}
			
			break;



		// When online, the audit list is fetched again before AuditList opens, from
		// getServerData1_Response. When offline, AuditList opens directly and this activity
		// finishes.
		case R.id.menu_home:

			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			isNetworkAvailable = cd.isConnectingToInternet();
			if (isNetworkAvailable) {
				
				ssyncTaskAuditProcessList = new AsyncTaskAuditProcessList();
				ssyncTaskAuditProcessList.execute(Server_Result);
			
				
				
			} else {

				startActivity(new Intent(getApplicationContext(),AuditList	.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			break;	


		case R.id.menu_save:

			// The permission check comes before the confirmation dialog, so a user without edit
			// rights sees only the no-permission message.
			if(Common.allowedit.equalsIgnoreCase("false")){


				ErrMessage = getResources().getString(R.string.eng_NoPermission);
				showDialog(Failure);

			}else{
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setTitle(getResources().getString(R.string.eng_AuditProcess));
				b.setMessage("\n"+getResources().getString(R.string.eng_DoYouWanttoCompleteAuditProcess)+"\n");
				b.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// The checks run in order: empty text first, then the DateValidator format
						// check. The comparison with the branch working date is reached only after
						// both pass.
						dateString=ETauditeddate.getText().toString();						

						DateValidator dateValidator =new DateValidator ();
						Boolean checkdate=false;
						checkdate= dateValidator.validate(dateString);

						SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
						Date date1=null;
						Date date2=null;
						// A ParseException is ignored here and leaves the Date null. The
						// comparison below runs only after the validator has accepted the text.
						try {
							date1 = formatter.parse(dateString);
							date2 = formatter.parse(Common.Branch_Working_Date);
						} catch (ParseException e1) {

						}

						if(dateString.equalsIgnoreCase("")){

							ErrMessage=getResources().getString(R.string.eng_PleaseEnterAuditedDate);
							showDialog(Failure);

						}else if(checkdate==false){

							ErrMessage=getResources().getString(R.string.eng_EnteredDateFormatforAuditedDateisnotCorrect);
							showDialog(Failure);

						}else if(date1.compareTo(date2)>0){

							ErrMessage=getResources().getString(R.string.eng_AuditedDateshouldbenotGreaterthanBranchWorkingDate);
							showDialog(Failure);
						}

						else{


							// The validated date is converted with getdateconversion_Download
							// before it is sent. From here on, dateString holds the converted form
							// that AsyncTaskPostProcess posts.
							dateString= Common.getdateconversion_Download(dateString);

							remarkString=ETremark.getText().toString();


							// Both payloads are built on the UI thread and stored in fields for
							// the background request to read.
							auditprocess=	getauditprocess();
							deviation=	getdeviation();

							ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
							isNetworkAvailable = cd.isConnectingToInternet();

							if (isNetworkAvailable) {

								asyncTaskPostProcess=new AsyncTaskPostProcess();
								asyncTaskPostProcess.execute(Server_Result);
							} else {
								// When offline, only a toast appears; the confirmation must be
								// repeated to retry.
								Toast.makeText(AuditDetails.this,getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG).show();
							}
						}

					}
				});

				b.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				});
				b.show();
			}
			break;
		}

		// The superclass is called for every item, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * super.onBackPressed is not called, so this activity is not finished. It stays under the
	 * activity it starts, and with a status other than INPR or COMP, back does nothing.
	 */
	@Override
	public void onBackPressed() {
	
		Common.Test_Web_Service_Result.removeAllElements();
		Log.d("Br.Net", "IN On BAck Button Pressed...........");
		if(Common.SMFAuditStatus.equalsIgnoreCase("INPR"))
		{
			Intent intent = new Intent(this,AuditFunctionList.class);
			startActivity(intent);
		
		}else if(Common.SMFAuditStatus.equalsIgnoreCase("COMP")){
		
			Intent intent = new Intent(this,AuditList.class);
			startActivity(intent);
		
		}
	}

	/**
	 * The save menu is inflated only when the audit is editable and not completed. In the other
	 * case the menu stays empty.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {

		if( Common.SMFAuditEdit.equalsIgnoreCase("false") ||  Common.SMFAuditStatus.equalsIgnoreCase("COMP")){

		}else{

			getMenuInflater().inflate(R.menu.save_menuhome, menu);
		}



		return super.onCreateOptionsMenu(menu);

	}


	/**
	 * This uses the same condition as onCreateOptionsMenu, so findItem(R.id.menu_save) runs only
	 * when that item was inflated. If the two conditions differ, findItem returns null and the
	 * setTitle call throws.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {

		if( Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP")){


		}else{

			menu.findItem(R.id.menu_save).setTitle(getResources().getString(R.string.eng_Submit));
		}


		return super.onPrepareOptionsMenu(menu);
	}



	/**
	 * Parses Common.XML_STRING rather than the response argument. Status and ErrMsg come from the
	 * last Response element, and ErrMessage is set even on success. Status "1" stores the new
	 * UpdateCount and AuditRefNo in Common, the last Audit element winning, then opens AuditMenu
	 * and finishes. Any other status shows the server's ErrMsg in the Failure dialog.
	 */
	@SuppressWarnings({ "resource", "unused" })
	private void getserver_Response(String response)
	{


		try	 {

			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			String status_val = "";

			for (int i = 0; i < n.getLength(); i++)
			{
				Element e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net", "Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::"+parser.getValue(e, "ErrMsg"));
			}

			// A missing Status element leaves status_val as "", which takes the failure branch.
			if (status_val.equalsIgnoreCase("1")){

				NodeList nodeList = doc.getElementsByTagName("Audit");

				for (int i = 0; i < nodeList.getLength(); i++) {

					Element e = (Element) nodeList.item(i);

					Common.SMFAuditUpdateCount = parser.getValue(e, "UpdateCount");
					Common.SMFAuditRefNo= parser.getValue(e, "AuditRefNo");
				
				}


				progressDialog.dismiss();
				Intent intent = new Intent(this,AuditMenu.class);
				startActivity(intent);
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);



			} else{

				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::"+" "+":"+ErrMsg);
				showDialog(Failure);

			}


		}catch(NullPointerException npe)
		{
			npe.printStackTrace();

			// The message is shown in the error dialog after the progress dialog is closed.
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}
	}



	/**
	 * The managed dialog mechanism calls this only the first time each id is shown. Later shows
	 * reuse the dialog, which is why onPrepareDialog refreshes the Failure message.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		final AlertDialog dialog1;

		switch (id) {


		case Success:
			Log.d("check.2.Dialog..","IN Dialog Interface");

			dialog1 = new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
			.setMessage(getResources().getString(R.string.eng_Successful) + "\n\n")
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() 
			{
				public void onClick(final DialogInterface dialog, final int which)

				{

				}
			}).create();

			return dialog1;


		case Failure:

			Log.d("check.2.Dialog..","IN Dialog Interface111");    

			dialog1 = new AlertDialog.Builder(this)

			.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
			.setMessage(ErrMessage)
			.setCancelable(false)


			.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() 
			{
				public void onClick(final DialogInterface dialog, final int which)
				{  

					// When the server's message equals the session-expired or invalid-session
					// text, OK opens the login form. Any other message only closes the dialog.
					if(ErrMessage.equalsIgnoreCase(Common.Session_Expired ) || ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)){


						Intent intent = new Intent(getApplicationContext(),Login_Home_Form.class);
						startActivity(intent);						

					}

				}

			}).create();

			return dialog1;


		case Network_Info:

			Log.d("check.2.Dialog..","IN Dialog Interface");

			dialog1 = new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
			.setMessage(Network_Message)
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() 
			{
				public void onClick(final DialogInterface dialog, final int which)

				{
				}
			}).create();

			return dialog1;
		}

		// Ids other than the three constants get no dialog.
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Without this, every later failure would repeat the message of the first Failure dialog
		// created.
		if (id == Failure) {
			((AlertDialog) dialog).setMessage(ErrMessage);
		}
	}


	/**
	 * Always produces {"JSON":[{"dt_AuditProcess":[]}]}, with an empty array. If building it
	 * throws JSONException, output stays "" and "" is returned.
	 */
	private String getauditprocess() {

		String output = "";
		try {


			JSONArray finalJsonArray = new JSONArray(); 


			JSONArray auditprocessJsonArray = new JSONArray(); 
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("dt_AuditProcess",(Object)auditprocessJsonArray);

			finalJsonArray.put(jsonObject);

			JSONObject finalJsonObject = new JSONObject();



			finalJsonObject.put("JSON",(Object)finalJsonArray );
			output = finalJsonObject.toString();	

			Log.d("Br.Net", "JSON..........."+finalJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();


		}

		return String.valueOf(output);
	}

	/**
	 * The same structure as getauditprocess, under the key dt_AuditDeviation:
	 * {"JSON":[{"dt_AuditDeviation":[]}]}.
	 */
	private String getdeviation() {

		String output = "";
		try {


			JSONArray finalJsonArray = new JSONArray(); 


			JSONArray auditprocessJsonArray = new JSONArray(); 
			JSONObject jsonObject = new JSONObject();

			jsonObject.put("dt_AuditDeviation",(Object)auditprocessJsonArray);

			finalJsonArray.put(jsonObject);

			JSONObject finalJsonObject = new JSONObject();



			finalJsonObject.put("JSON",(Object)finalJsonArray );
			output = finalJsonObject.toString();	

			Log.d("Br.Net", "JSON..........."+finalJsonObject.toString());

		} catch (JSONException e) {
			e.printStackTrace();


		}

		return String.valueOf(output);
	}


	/**
	 * Also parses Common.XML_STRING and ignores its argument. On status "1" it clears
	 * Common.SmfAuditList and adds one SmfAuditModule per AuditDetails element, then opens
	 * AuditList without finishing this activity. Otherwise the server's ErrMsg appears in the
	 * Failure dialog.
	 */
	@SuppressWarnings("unused")
	private void getServerData1_Response(String response) {
		String status_val = "";
		try {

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
				Common.SmfAuditList.clear();
				NodeList auditDetailsNodeList = doc.getElementsByTagName("AuditDetails");

				for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {

					Element e = (Element) auditDetailsNodeList.item(i);

					String OurBranchID = parser.getValue(e, "OurBranchID");
					String BranchName = parser.getValue(e, "BranchName");
					String AuditRefNo = parser.getValue(e, "AuditRefNo");
					String AuditDate = parser.getValue(e, "AuditDate");
					// Dates equal to Common.NULL_DATE are kept as received; all others go through
					// Convert_WorkingDate.
					if(!AuditDate.equalsIgnoreCase(Common.NULL_DATE))							
						AuditDate = Common.Convert_WorkingDate(AuditDate);
					String AuditDoneID = parser.getValue(e, "AuditDoneID");
					String AuditDoneBy = parser.getValue(e, "AuditDoneBy");
					String AuditStatusID = parser.getValue(e, "AuditStatusID");
					String AuditStatus = parser.getValue(e, "AuditStatus");
					String ActionStatusID = parser.getValue(e, "ActionStatusID");
					String ActionStatus = parser.getValue(e, "ActionStatus");
					String Score = parser.getValue(e, "Score");
					String MaxScore = parser.getValue(e, "MaxScore");
					String Percentage = parser.getValue(e, "Percentage");
					String RatingID = parser.getValue(e, "RatingID");
					String Rating = parser.getValue(e, "Rating");
					String UpdateCount = parser.getValue(e, "UpdateCount");
					String IsEdit = parser.getValue(e, "IsEdit");
					String Remarks = parser.getValue(e, "Remarks");
					String AuditCategory = parser.getValue(e, "AuditCategory");
					String AuditCategoryID = parser.getValue(e, "AuditCategoryID");

					// The arguments follow the constructor's order, not the order they were read
					// in. ActionStatusID and ActionStatus come after IsEdit, and AuditCategoryID
					// comes before AuditCategory.
					Common.SmfAuditList.add(new SmfAuditModule(OurBranchID,
							BranchName, AuditRefNo, AuditDate, AuditDoneID,
							AuditDoneBy, AuditStatusID, AuditStatus, Score,
							MaxScore, Percentage, RatingID, Rating,
							UpdateCount, IsEdit, ActionStatusID, ActionStatus,
							Remarks, AuditCategoryID, AuditCategory));

				}


				progressDialog.dismiss();

				Intent intent = new Intent(getApplicationContext(),AuditList.class);
				startActivity(intent);

			} else {
				progressDialog.dismiss();
				Log.d("Br.Net",	"else part Status and errr msg:::" + " " + ":" + ErrMsg);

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
	 * Fetches the audit list for Common.Branch_ID with empty filter arguments. The result reaches
	 * getServerData1_Response only when the request did not fail.
	 */
	public class AsyncTaskAuditProcessList extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog = new ProgressDialog(AuditDetails.this);
			progressDialog.setTitle(getResources().getString(	R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(	R.string.eng_ProgressDialogProcessingMsg));
			// Not cancelable, so the user cannot dismiss it while the request runs; only the
			// task's own callbacks close it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			String Result = params[0];

			try {

				// Each listed exception publishes "Connection Error" and leaves Result as
				// params[0].
				Result = HttpConnectionSmfAudit.get_auditlist_request("getAuditList", Common.OperatorID,Common.Bank_ID, Common.Branch_ID,
						Common.SessionID, Common.RaldeDex_Process_SubModuleID, "", "","","");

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
				// cancel(true) stops the normal completion: AsyncTask does not call onPostExecute
				// for a cancelled task. Without it, the response handler would also run and show a
				// second dialog over this one.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			getServerData1_Response(result);

			super.onPostExecute(result);
		}

	}
	
	
	/**
	 * Posts the audit with status "COMP" and the date, remark, payloads, reference number and
	 * update count prepared on the UI thread. The save handler must set these fields before
	 * execute.
	 */
	public class AsyncTaskPostProcess extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AuditDetails.this);
			progressDialog.setTitle(getResources().getString(	R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(	R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];
			try {

				Result = HttpConnectionSmfAudit.postAuditProcess_request("postAuditProcess", Common.OperatorID,
						Common.Bank_ID, Common.Branch_ID,Common.SessionID,
						Common.SMFAuditRefNo,dateString,auditprocess, deviation, Common.SMFAuditUpdateCount, "COMP", 
						remarkString, "","");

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

			// As in the list task, cancelling stops onPostExecute, so only the connection-error
			// dialog appears.
			if (values[0].equalsIgnoreCase("Connection Error")) {
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// On success, getserver_Response stores the new reference number and update count in
			// Common before opening AuditMenu.
			getserver_Response(result);

			super.onPostExecute(result);
		}

	}

	/**
	 * Renders one header row, one row per Common.AuditDetailList entry, and a total row. Row
	 * backgrounds and texts are chosen by position.
	 */
	public class AuditDetailsAdapter extends BaseAdapter{

		Activity activity;

		public AuditDetailsAdapter(Activity activity) {

			this.activity=activity;	
		}

		public int getCount() {

			// header row, one row per activity and a total row
			return (Common.AuditDetailList.size() + 2);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}
		@SuppressLint("RtlHardcoded")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			TableLayout mainLinearLayout = new TableLayout(getApplicationContext());
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);


			LinearLayout subheadervalueLinearLayout = new LinearLayout(activity);
			subheadervalueLinearLayout.setLayoutParams(layoutparams);
			subheadervalueLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

			if (position == (Common.AuditDetailList.size()+1)) {

				subheadervalueLinearLayout.setBackgroundResource(R.drawable.whiteline);


			}else{

				if(position==0){
					subheadervalueLinearLayout.setBackgroundResource(R.drawable.imagetextbackground);

				}else{

					subheadervalueLinearLayout.setBackgroundResource(R.drawable.line);
				}
			}

			// Four columns, with widths taken from the screen width. On a 1080-pixel screen,
			// column 0 is floor(356.4)=356, column 1 is 432, column 2 is 216 and column 3 is 324.
			for (int i = 0; i< 4; i++) {



				TextView subheaderTextView = new TextView(activity);
				subheaderTextView.setTypeface(Typeface.SANS_SERIF);
				subheaderTextView.setPadding(10, 10, 10, 10);
				subheaderTextView.setTextColor(getResources().getColor(R.color.customtext));


				if(i==0){
					subheaderTextView.setWidth((int) Math.floor(metrics.widthPixels * 0.33));
				subheaderTextView.setGravity(Gravity.LEFT);
					
				}
				
				if(i==1)
				{
					
					subheaderTextView.setWidth((int) Math.floor(metrics.widthPixels * 0.4));
					subheaderTextView.setGravity(Gravity.LEFT);
			

				}


				if(i==2)
				{
					
					subheaderTextView.setWidth((int) Math.floor(metrics.widthPixels * 0.2));
					subheaderTextView.setGravity(Gravity.RIGHT);

				}

				if(i==3)
				{
					
					subheaderTextView.setWidth((int) Math.floor(metrics.widthPixels * 0.3));
					subheaderTextView.setGravity(Gravity.RIGHT);


				}

				if(i==0){

					if(position==0){

						subheaderTextView.setText(getResources().getString(R.string.eng_Function));

					}else if(position==Common.AuditDetailList.size()+1){

						// The total row leaves the function column blank and puts the "Total"
						// label in the activity column.
						subheaderTextView.setText("");

					}else{

						subheaderTextView.setText(Common.AuditDetailList.get(position-1).getAuditFunction().trim());

					}

				}

				if(i==1){

					if(position==0){

						subheaderTextView.setText(getResources().getString(R.string.eng_Activity));

					}else if(position==Common.AuditDetailList.size()+1){

						subheaderTextView.setText(getResources().getString(R.string.eng_Total));
						subheaderTextView.setTypeface(null, Typeface.BOLD);
					}else
					{

						subheaderTextView.setText(String.valueOf(Common.AuditDetailList.get(position-1).getAuditActivity()));

					}

					View v2=new View(activity);
					// The separator is 0.6% of the screen width, 6 pixels on a 1080-pixel screen
					// after flooring 6.48. It is added before the column's text view, so it sits
					// to the left of columns 1 to 3.
					v2.setLayoutParams(new TableRow.LayoutParams((int) Math.floor(metrics.widthPixels * 0.006), android.widget.TableRow.LayoutParams.MATCH_PARENT));
					v2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C0C0C0")));
					subheadervalueLinearLayout.addView(v2);
				}


				if(i==2){		
					if(position==0){

						subheaderTextView.setText(getResources().getString(R.string.eng_Score));

					}else if(position==Common.AuditDetailList.size()+1){

						// The total row shows the summed score computed in loadscreenwidget.
						subheaderTextView.setText(scoreString);
						subheaderTextView.setTypeface(null, Typeface.BOLD);

					}else
					{

						subheaderTextView.setText((Common.AuditDetailList.get(position-1).getScore()));

					}

					View v2=new View(activity);
					v2.setLayoutParams(new TableRow.LayoutParams((int) Math.floor(metrics.widthPixels * 0.006), android.widget.TableRow.LayoutParams.MATCH_PARENT));
					v2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C0C0C0")));
					subheadervalueLinearLayout.addView(v2);
				}	


				if(i==3){		
					if(position==0){

						subheaderTextView.setText(getResources().getString(R.string.eng_MaxScore));

					}else if(position==Common.AuditDetailList.size()+1){

						// Under the max-score header, the total row shows the percentage, not a
						// summed max score.
						subheaderTextView.setText(percentageString+" "+"%");

						subheaderTextView.setTypeface(null, Typeface.BOLD);

					}else
					{

						subheaderTextView.setText((Common.AuditDetailList.get(position-1).getMaxScore()));
					}

					View v2=new View(activity);
					v2.setLayoutParams(new TableRow.LayoutParams((int) Math.floor(metrics.widthPixels * 0.006), android.widget.TableRow.LayoutParams.MATCH_PARENT));
					v2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C0C0C0")));
					subheadervalueLinearLayout.addView(v2);
				}	


				// Each text view is added after its separator, which keeps each gray line on the
				// left of its column.
				subheadervalueLinearLayout.addView(subheaderTextView);
			}

			mainLinearLayout.addView(subheadervalueLinearLayout);

			return mainLinearLayout;
		}

	}


}
