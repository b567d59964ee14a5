/*
 * Lets the user search audit centers by ID and name, then pick one to audit. The search button
 * checks connectivity, clears the three parallel result lists and starts AsyncTaskSearch, which
 * sends the request off the main thread while a progress dialog blocks the screen.
 * getserver_Response then parses the XML reply and refills the lists and the ListView, or shows
 * the Failure dialog for a bad status or a malformed reply. Tapping a row copies that row's group
 * ID and name into Common before opening SMFAuditQuestions. The progress dialog and ErrMessage are
 * shared by the task, the parser and onCreateDialog.
 */
package com.raldedex.ui;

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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.SimpleAdapter;
import com.fennotia.util.XMLParser;
import com.raldedex.webservices.HttpConnectionSmfAudit;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class SMFSearchCenter extends MyBaseActivity{
	
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private static final int Success = 1;
	private static final int Failure = 2; 
	private static final int Network_Info = 6;
	
	/**
	 * Search inputs captured on each button press; the background task reads them, so they must be
	 * set before execute is called.
	 */
	String centerid="",centername="";
	private String Network_Message="";
	private Boolean isNetworkAvailable = false;
	/**
	 * ErrMessage is the text the Failure dialog shows: a connection-error string from the task,
	 * the server's ErrMsg from the parser, or a fixed message when the reply is malformed.
	 */
	private String ErrMessage = "",ErrMsg = "";
	/**
	 * Passed as the task's only parameter, so doInBackground keeps this value as its result when
	 * the request throws.
	 */
	private String Server_Result="";
	
	TextView TVid,TVname;
	EditText ETid,ETname;
	Button BTsearch;
	ListView LVsearch;
	AsyncTaskSearch asyncTaskSearch;
	
	
	/**
	 * Parallel lists: index i in idlist, nameList and detailList describes the same row, which
	 * lets the item click map a list position back to a group ID and name. All three are cleared
	 * together to keep them aligned.
	 */
	ArrayList<String> idlist= new ArrayList<String>();
	ArrayList<String> nameList= new ArrayList<String>();
	ArrayList<String> detailList= new ArrayList<String>();

	/**
	 * Created in onPreExecute and dismissed on each finishing path: the connection-error update,
	 * the success branch, the failure branch and the NullPointerException handler.
	 */
	private ProgressDialog progressDialog;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/** Code for Language **/
		Common.getlanuguage(SMFSearchCenter.this,
				Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.smfsearch);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(0));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		String myString=getResources().getString(
				R.string.eng_SearchCenter);
        // The span runs from 0 to the title's length, so the whole title is drawn in white on the
        // Title_Color bar.
        SpannableString spannablewlcmtxt = new SpannableString(myString);
        spannablewlcmtxt.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
        getSupportActionBar().setTitle(spannablewlcmtxt);

		Load_Screen_Widgets();
		
	}

	
	private void Load_Screen_Widgets() {
		TVid=(TextView)findViewById(R.id.smfsearch_idTV);
		TVname=(TextView)findViewById(R.id.smfsearch_nameTV);
		ETid=(EditText)findViewById(R.id.smfsearch_idET);
		ETname=(EditText)findViewById(R.id.smfsearch_nameET);
		BTsearch=(Button)findViewById(R.id.smfsearch_searchBT);
		LVsearch=(ListView)findViewById(R.id.smfsearch_searchLV);
		
		TVid.setText(getResources().getString(R.string.centerid_nm));
		TVname.setText(getResources().getString(R.string.centername_nm));
		
		
		BTsearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				centerid=ETid.getText().toString();
				centername=ETname.getText().toString();
				/******* For Checking the Network Connectivity of the Android. ********/
				ConnectionDetector cd1 = new ConnectionDetector(getApplicationContext());
				isNetworkAvailable = cd1.isConnectingToInternet();
				if (isNetworkAvailable) 
				{
					idlist.clear();
					nameList.clear();
					detailList.clear();
					// An empty adapter removes rows of any earlier search from the screen while
					// the new request runs.
					LVsearch.setAdapter(new SimpleAdapter(SMFSearchCenter.this, detailList, R.layout.simple_list_row_layout));
					/**
					 * Calling the BackGround Thread Class for Sending and
					 * Fetching the Data from the server using HTTP interface .
					 * Start the Asynchronous Thread.
					 **/
					asyncTaskSearch = new AsyncTaskSearch();
					// Server_Result is still empty here, so an empty string becomes the task's
					// fallback result.
					asyncTaskSearch.execute(Server_Result);
				} else {
					Toast.makeText(
							SMFSearchCenter.this,
							getResources().getString(R.string.eng_CheckNetworkConnectivity),
							Toast.LENGTH_LONG).show();
				}
			}
		});
		
		LVsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Common.SMFAuditApplicationNo="";
				// position indexes the parallel lists filled in getserver_Response; e.g. row "12 -
				// North" at position 0 gives group ID "12" and center name "North". The
				// application number in Common is emptied at the same time.
				Common.SMFAuditGroupID=idlist.get(position).toString();
				Common.SMFAuditCenterName=nameList.get(position).toString();
				
				Intent intent = new Intent(SMFSearchCenter.this, SMFAuditQuestions.class);
				startActivity(intent);
				// finish removes this screen from the back stack, so going back from the questions
				// screen does not return to the search.
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
			}
		});
		
		
	}
	
	public class AsyncTaskSearch extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// Not cancelable, so the user cannot close it; only the code paths noted on
			// progressDialog dismiss it.
			progressDialog = new ProgressDialog(SMFSearchCenter.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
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
				// Sends the typed centerid and centername together with the operator, bank, branch
				// and session values held in Common.
				Result = HttpConnectionSmfAudit.
						getcentersearch_request("getGroupSearchList", Common.OperatorID, Common.Bank_ID, Common.Branch_ID, Common.SessionID, centerid, centername);

			}catch (IllegalStateException e) {
                // Every caught exception takes the same path: publishProgress hands "Connection
                // Error" to onProgressUpdate on the UI thread, and Result keeps the passed-in
                // value.
                publishProgress("Connection Error");
                e.printStackTrace();
            } catch (XmlPullParserException e) {
            	publishProgress("Connection Error");
                e.printStackTrace();
            }catch (NullPointerException npe) {
            	publishProgress("Connection Error");
                 npe.printStackTrace();
            } catch (ClientProtocolException e) {
            	publishProgress("Connection Error");
                e.printStackTrace();
            } catch (IOException e) 
            {
            	publishProgress("Connection Error");
				e.printStackTrace();
			}
			return Result;
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            if (values[0].equalsIgnoreCase("Connection Error")) 
            {
                // Cancelling here makes AsyncTask call onCancelled instead of onPostExecute once
                // doInBackground returns. The reply is then not parsed, and the Failure dialog
                // below is the only outcome.
                cancel(true);
                progressDialog.dismiss();
                ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
                showDialog(Failure);

            } 
        }	
		
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread, so getserver_Response may touch the ListView and dialogs
			// directly.
			getserver_Response(result);
			super.onPostExecute(result);
		}
	}

	@Override
	public void onBackPressed() {
		// Back and the action bar home button both return to SMFAuditQuestions without choosing a
		// center, and both finish this screen.
		Intent intent = new Intent(SMFSearchCenter.this, SMFAuditQuestions.class);
		startActivity(intent);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(SMFSearchCenter.this, SMFAuditQuestions.class);
			startActivity(intent);
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			return true;
     }
     
		return super.onOptionsItemSelected(item);
     }
	
	private void getserver_Response(String result) 
	{
		try 
		{
			String status_val = "";
			XMLParser parser = new XMLParser();
			// The XML is read from Common.XML_STRING, not from result. A null doc makes the next
			// call throw NullPointerException, which the handler below reports as an invalid
			// server response.
			Document doc = parser.getDomElement(Common.XML_STRING); // getting DOM element

			NodeList n = doc.getElementsByTagName("Response");

			/*****
			 * Traversing through the list of Nodes int he XML tree and fetching
			 * the Status of the connections to the server and also fetching the
			 * data from that Node location of the XML file on validation
			 *****
			 */

			for (int i = 0; i < n.getLength(); i++) 
			{
				// With several Response elements, the last one's Status and ErrMsg win. With none,
				// status_val stays empty and the Failure branch runs with ErrMessage unchanged.
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;

				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}

			// Only Status "1", compared ignoring case, counts as success.
			if (status_val.equalsIgnoreCase("1")) 
			{
				// The lists are cleared again before refilling, so a reply never appends to rows
				// left from earlier.
				idlist.clear();
				nameList.clear();
				detailList.clear();
				LVsearch.setAdapter(new SimpleAdapter(SMFSearchCenter.this, detailList, R.layout.simple_list_row_layout));
				
				NodeList groupListNodeList = doc.getElementsByTagName("GroupList");
				
				for (int j = 0; j < groupListNodeList.getLength(); j++) 
				{
					Element e1 = (Element) groupListNodeList.item(j);
					String id = parser.getValue(e1, "GroupID");
					String name = parser.getValue(e1, "GroupName");
					
					idlist.add(id);
					nameList.add(name);
					// Display text joins ID and name; e.g. GroupID "12" and GroupName "North" give
					// "12 - North".
					detailList.add(id+" - "+name);
				}
				LVsearch.setAdapter(new SimpleAdapter(SMFSearchCenter.this, detailList, R.layout.simple_list_row_layout));
				progressDialog.dismiss();
				 
			} 
			else
			{
				progressDialog.dismiss();
				Log.d("Br.Net","else part Status and errr msg:::   :"+ErrMsg);

				// ErrMessage now holds the server's ErrMsg taken in the loop above.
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
		AlertDialog alertDialog;
		// showDialog builds each id once and then reuses it. The removeDialog call in each OK
		// handler drops the cached dialog, so the next showDialog rebuilds it with the current
		// ErrMessage.
		switch (id) {

		case Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			alertDialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(
							getResources().getString(R.string.eng_Successful)
									+ "\n\n").setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									removeDialog(Success);

								}
							}).create();
			return alertDialog;

		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			alertDialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Session errors are recognised by comparing the message text,
									// ignoring case, with Common's constants. On a match the user
									// is sent to the login screen; otherwise the dialog just
									// closes.
									if (ErrMessage.equalsIgnoreCase(Common.Session_Expired) 
											|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {

										Intent intent = new Intent(getApplicationContext(),
														Login_Home_Form.class);
										startActivity(intent);
									}
									removeDialog(Failure);
								}
							}).create();
			return alertDialog;

		case Network_Info:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			alertDialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(Network_Message).setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									removeDialog(Network_Info);
								}
							}).create();
			return alertDialog;
		default:
			// Unknown ids produce no dialog.
			return null;
		}
	}


}
