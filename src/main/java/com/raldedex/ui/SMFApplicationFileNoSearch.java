/*
 * Lets the user look up application file numbers by file number and center name, then opens the
 * audit questions screen for the one picked. The Search button checks connectivity, empties the
 * three result lists and starts AsyncTaskSearch. That task shows a progress dialog, sends the
 * request off the UI thread and then hands control to getserver_Response. getserver_Response
 * parses the XML reply and either refills the lists and the ListView or shows the Failure dialog
 * with ErrMessage. The lists, the search inputs, ErrMessage and progressDialog are shared state
 * between the click handlers, the task and the dialogs.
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

/**
 * Searches SMF application file numbers by file no. and center name.
 */
public class SMFApplicationFileNoSearch extends MyBaseActivity{
	// Existing views
		TextView TVid,TVname;
		EditText ETid,ETname;
		Button BTsearch;
		ListView LVsearch;

		/**
		 * Search inputs are copied from the edit boxes on each click and read later by
		 * doInBackground, so the request uses the text as it was when Search was pressed.
		 */
		String centerid="",centername="";
		
		// Message Dialog Box Content
		private ProgressDialog progressDialog;
		/**
		 * Dialog ids passed to showDialog and switched on in onCreateDialog.
		 */
		private static final int Success = 1;
		private static final int Failure = 2;
		private static final int Network_Info = 6;
		private String Network_Message = "";
		private Boolean isNetworkAvailable = false;
		/**
		 * Holds the latest search task; a new instance is created on each click because an
		 * AsyncTask instance can be executed only once.
		 */
		AsyncTaskSearch asyncTaskSearch; 
		
		/**
		 * Text shown by the Failure dialog; it is set from the response's ErrMsg, or from a
		 * resource string on a connection or parse error, before showDialog(Failure) is called.
		 */
		private String ErrMessage = "";
		private String ErrMsg = "";
		/**
		 * Passed as the task's input, and returned unchanged by doInBackground when the request
		 * throws.
		 */
		private String Server_Result = "";
		

		/**
		 * These lists are kept index-aligned: entry i of detailList is the row text "id - name"
		 * built from entry i of idlist and nameList, so a clicked row's position indexes the other
		 * two.
		 */
		ArrayList<String> idlist = new ArrayList<String>();
		ArrayList<String> nameList = new ArrayList<String>();
		ArrayList<String> detailList = new ArrayList<String>();
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Common.getlanuguage(SMFApplicationFileNoSearch.this,Common.languageID);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
     		setContentView(R.layout.smfsearch);
     		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
     		getSupportActionBar().setHomeButtonEnabled(true);
     		getSupportActionBar().setDisplayUseLogoEnabled(false);
     		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT)); 
     		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));		
     		// Assign Title to the Screen
     		String myString = getResources().getString(R.string.eng_SearchFileNo);
            SpannableString spannable = new SpannableString(myString);
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
            getSupportActionBar().setTitle(spannable);
            
            Load_Screen_Widgets();
		}
		/****   Initialize Screen Widgets  *****/
		private void Load_Screen_Widgets(){
			TVid=(TextView) findViewById(R.id.smfsearch_idTV);
			TVname=(TextView) findViewById(R.id.smfsearch_nameTV);
			ETid=(EditText) findViewById(R.id.smfsearch_idET);
			ETname=(EditText) findViewById(R.id.smfsearch_nameET);
			BTsearch=(Button) findViewById(R.id.smfsearch_searchBT);
			LVsearch=(ListView) findViewById(R.id.smfsearch_searchLV);
			
			
			TVid.setText(getResources().getString(R.string.eng_fileno));
			TVname.setText(getResources().getString(R.string.centername_nm));
			
			
			/***   If user touches the Search button   ***/
			BTsearch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
						
						centerid=ETid.getText().toString();
						centername=ETname.getText().toString();
						// Connectivity is checked on every click; with no connection only a toast
						// is shown and the rows from the previous search stay listed.
						ConnectionDetector cd1 = new ConnectionDetector(getApplicationContext());
						isNetworkAvailable = cd1.isConnectingToInternet();
						if (isNetworkAvailable) {
							// Clearing the lists and setting an empty adapter first removes the
							// old rows while the new search is running.
							idlist.clear();
							nameList.clear();
							detailList.clear();
							LVsearch.setAdapter(new SimpleAdapter(SMFApplicationFileNoSearch.this, detailList,R.layout.simple_list_row_layout));
							asyncTaskSearch=new AsyncTaskSearch();
							// Server_Result is the fallback value that doInBackground returns if
							// the request fails.
							asyncTaskSearch.execute(Server_Result);
						} else {
							Toast.makeText(SMFApplicationFileNoSearch.this,getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG).show();
						}
					
					
					
				}// method close
			});// click listener close

			
			
			
			LVsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					// Passes the chosen file number and center name to the questions screen
					// through static fields in Common, and resets the group id.
					Common.SMFAuditGroupID="";
					// Position indexes idlist and nameList directly, which relies on the three
					// lists staying aligned with the adapter's rows.
					Common.SMFAuditApplicationNo=idlist.get(position).toString();
					Common.SMFAuditCenterName=nameList.get(position).toString();
					Intent grouplistIntent=new Intent(SMFApplicationFileNoSearch.this,SMFAuditQuestions.class);
					startActivity(grouplistIntent);
					// finish closes this screen after the next one starts, and the fade override
					// replaces the default transition.
					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					
							
					
					
				}
			});
		
			
			
		}// Load_Screen_Widgets close
		@Override
		public void onBackPressed() {
			// Replaces the default back behaviour: it opens the questions screen and finishes this
			// one.
			Intent groupintent = new Intent(SMFApplicationFileNoSearch.this,
					SMFAuditQuestions.class);
			startActivity(groupintent);
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			// The up arrow behaves like back; any other item is passed to the superclass.
			case android.R.id.home:
				Intent groupintent1 = new Intent(SMFApplicationFileNoSearch.this,
						SMFAuditQuestions.class);
				startActivity(groupintent1);
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			default:
				return super.onOptionsItemSelected(item);
			}
			return true;
		}
		
		/**
		 * Parses the XML held in Common.XML_STRING, not the passed string. Status and ErrMsg are
		 * read from each Response element, so when there are several, the last one's values win.
		 * If no Response element exists, status_val stays empty and the Failure branch runs.
		 */
		private void getserver_Response(String string) {
			String status_val = "";
		
			try {
				/**** Parse the xml Response and Access the values from the Parser *****/
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(Common.XML_STRING);
				NodeList n = doc.getElementsByTagName("Response");
				for (int i = 0; i < n.getLength(); i++) {
					Element e = (Element) n.item(i);
					status_val=parser.getValue(e, "Status");
					String errmessage=parser.getValue(e, "ErrMsg");
					ErrMessage=errmessage;
					Log.d("Br.Net","Status:::::"+parser.getValue(e, "Status"));
					Log.d("Br.Net","ErrMsg:::"+parser.getValue(e, "ErrMsg"));
				}
				// For example, a reply with Status 1 and two FileNo elements, A1/North and
				// A2/South, fills idlist with A1 and A2 and shows the rows "A1 - North" and "A2 -
				// South".
				if (status_val.equalsIgnoreCase("1")){
					String id="",name="";
					idlist.clear();		
					nameList.clear();			
					detailList.clear();
					// The lists are cleared again here so a reply never appends to rows left from
					// before.
					LVsearch.setAdapter(new SimpleAdapter(SMFApplicationFileNoSearch.this, detailList,R.layout.simple_list_row_layout));
			     	NodeList groupListNodeList = doc.getElementsByTagName("FileNo");
			     	
					for (int i = 0; i < groupListNodeList.getLength(); i++) {
						Element e = (Element) groupListNodeList.item(i);
						id=parser.getValue(e, "ApplicationFileNo");
						name=parser.getValue(e, "CenterName");
						idlist.add(id);
			     		nameList.add(name);
			     		detailList.add(id+" - "+name);
			     		
					}// close for loop
			     	// A fresh adapter is set after the lists are filled, so the ListView shows the
			     	// new rows.
			     	LVsearch.setAdapter(new SimpleAdapter(SMFApplicationFileNoSearch.this, detailList,R.layout.simple_list_row_layout));
			     	progressDialog.dismiss();	
				}
				
					else
				{
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :"+ErrMsg);
				showDialog(Failure);
			}

			} catch (NullPointerException npe) {
				npe.printStackTrace();
				ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
				progressDialog.dismiss();
				showDialog(Failure);
			}
		}
		/****Alert Dialogs for - Success / Failure / Network Info ******/
		protected Dialog onCreateDialog(int id) {
			Dialog dialog = null;
			switch (id) {
			case Success:
				Log.d("check.2.Dialog..","IN Dialog Interface");
				dialog=new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(getResources().getString(R.string.eng_Successful)+"\n\n")
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok), 
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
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
					.setPositiveButton(getResources().getString(R.string.ok), 
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							// When the message is a session-expiry one, OK sends the user to the
							// login screen; any other message just closes the dialog.
							if (ErrMessage.equalsIgnoreCase(Common.Session_Expired) || ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
								Intent intent = new Intent(getApplicationContext(),Login_Home_Form.class);
								startActivity(intent);
							}
						removeDialog(Failure);
					}
				}).create();
			break;
			
			
			case Network_Info: 
				Log.d("check.2.Dialog..","IN Dialog Interface");
				dialog=new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(Network_Message)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok), 
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(Network_Info);
							}
						})
					.create();
			break;
			}
			return dialog;
		}
		/**
		 * The progress dialog is built and shown in onPreExecute on the UI thread, and the request
		 * runs in doInBackground. onPostExecute passes the result to getserver_Response, which
		 * dismisses the dialog.
		 */
		public class AsyncTaskSearch extends AsyncTask<String, String, String> {
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = new ProgressDialog(SMFApplicationFileNoSearch.this);
				progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
				progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			/**
			 * Each caught exception is reported through publishProgress with the text "Connection
			 * Error", and the input value is returned unchanged.
			 */
			protected String doInBackground(String... params) {
				String Result = params[0];
				try {
					
					// Sends the operation name together with the session values from Common and
					// the two search inputs.
					Result = HttpConnectionSmfAudit.getfilesearch_request("getGLOWFileNoSearch", Common.OperatorID,Common.Bank_ID,Common.Branch_ID,Common.SessionID,
							centerid,centername);
					
					
				} catch (IllegalStateException e) {
					publishProgress("Connection Error");
					e.printStackTrace();
				}catch (XmlPullParserException e) {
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
			}// doInBackground close
			protected void onProgressUpdate(String... values) {
				super.onProgressUpdate(values);
				// On a connection error the task is cancelled, so AsyncTask skips onPostExecute if
				// the cancel lands before the result is delivered. The progress dialog is closed
				// and the Failure dialog shows the connection error message.
				if (values[0].equalsIgnoreCase("Connection Error")) {
					cancel(true);
					progressDialog.dismiss();
					ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
					showDialog(Failure);
				}
			}// OnProgress dialog close
			/**
			 * Runs on the UI thread, so getserver_Response can update the views and dismiss the
			 * progress dialog directly.
			 */
			protected void onPostExecute(String result) {
				getserver_Response(result);
				super.onPostExecute(result);
			}// OnPostExecute dialog close
		}// Async Taks close
		
		
}
