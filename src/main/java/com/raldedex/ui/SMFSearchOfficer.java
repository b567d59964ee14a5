/*
 * Lets a signed-in user look up officers by ID and name and pick one for the SMF audit screen. The
 * search button starts AsyncTaskSearch, which sends both fields along with the session values held
 * in Common. When the task finishes, getserver_Response reads the XML reply, fills three parallel
 * lists and shows one "id - name" row per officer. Tapping a row stores that officer's ID and name
 * in Common and opens SMFAuditQuestions. Errors appear in the Failure dialog, whose text comes
 * from the shared ErrMessage field, and a session error there opens the login form.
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

public class SMFSearchOfficer extends MyBaseActivity{
	ListView LVsearch;
	TextView TVid,TVname;
	EditText ETid,ETname;
	Button BTsearch;
	/**
	 * Copied from the two input boxes on each search click and read later by doInBackground on the
	 * worker thread.
	 */
	String centerid="",centername="";
	AsyncTaskSearch asyncTaskSearch;
	/**
	 * Kept index-aligned: position i of idlist, nameList and detailList describes the same
	 * officer, and the row click relies on that to map a tapped row back to its ID and name.
	 */
	ArrayList<String> idlist=new ArrayList<String>();
	ArrayList<String> nameList=new ArrayList<String>();
	ArrayList<String> detailList=new ArrayList<String>();
	/**
	 * Created in onPreExecute and dismissed by getserver_Response or onProgressUpdate, so those
	 * methods assume a search task has already started.
	 */
	private ProgressDialog progressDialog;
	/** Dialog Constants */
	private static final int Success = 1;	
	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int Failure = 2;
	private static final int Network_Info=6;
	private String Network_Message="";

	private Boolean isNetworkAvailable = false;
	/**
	 * Text shown by the Failure dialog, set from the server's ErrMsg element or from a local error
	 * string just before showDialog(Failure).
	 */
	private String ErrMessage = "";
	private String ErrMsg = "";
	/**
	 * Passed as the task argument, which doInBackground returns unchanged when the request throws.
	 */
	private String Server_Result="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(SMFSearchOfficer.this,Common.languageID);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.smfsearch);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		 String myString=getResources().getString(R.string.eng_SearchOfficer);
		    SpannableString mySpannable = new SpannableString(myString);
		    ForegroundColorSpan myColorSpan = new ForegroundColorSpan(Color.WHITE);
 		    // Spans the whole title in white, so the action bar title is drawn white over the
 		    // Title_Color background.
 		    mySpannable.setSpan(myColorSpan, 0, myString.length(),0);
	     	getSupportActionBar().setTitle(mySpannable);	
		Load_Screen_Widgets();
	}
	private void Load_Screen_Widgets() {
		TVid = (TextView) findViewById(R.id.smfsearch_idTV);
		TVname = (TextView) findViewById(R.id.smfsearch_nameTV);
		ETid = (EditText) findViewById(R.id.smfsearch_idET);
		ETname = (EditText) findViewById(R.id.smfsearch_nameET);
		BTsearch = (Button) findViewById(R.id.smfsearch_searchBT);
		LVsearch = (ListView) findViewById(R.id.smfsearch_searchLV);
		TVid.setText(getResources().getString(R.string.eng_OfficerID));
		TVname.setText(getResources().getString(R.string.eng_OfficerName));
		//Button
		BTsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty boxes are sent as empty strings, since nothing here requires either field
				// to be filled.
				centerid = ETid.getText().toString();
				centername = ETname.getText().toString();

				ConnectionDetector cd1 = new ConnectionDetector(getApplicationContext());
				isNetworkAvailable = cd1.isConnectingToInternet();
				if (isNetworkAvailable) {
						// Clears old results and attaches an empty adapter so stale rows cannot be
						// tapped while the new search runs.
						idlist.clear();
						nameList.clear();
						detailList.clear();
						LVsearch.setAdapter(new SimpleAdapter(SMFSearchOfficer.this,detailList, R.layout.simple_list_row_layout));
					asyncTaskSearch = new AsyncTaskSearch();
					asyncTaskSearch.execute(Server_Result);
				} else {
					    Toast.makeText(SMFSearchOfficer.this,getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG).show();
				}
			}
		});
		//ListView on item click
		LVsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,final int position, long id) {
					// position indexes idlist and nameList directly, which holds because
					// detailList, the adapter's data, was built in the same loop.
					Common.SMFAuditOfficerID=idlist.get(position).toString();
					Common.SMFAuditOfficerName=nameList.get(position).toString();
					startActivity(new Intent(SMFSearchOfficer.this,SMFAuditQuestions.class));
					finish();
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}



		});
	}
	// Back Press
	public void onBackPressed() {
		// Back always starts SMFAuditQuestions as a new activity and finishes this one, rather
		// than only popping the stack.
		startActivity(new Intent(SMFSearchOfficer.this, SMFAuditQuestions.class));
		finish();
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}
	// Action Bar Back Button
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		// Action-bar Up takes the same path as back, and other items fall through to the
		// superclass.
		case android.R.id.home:
			startActivity(new Intent(SMFSearchOfficer.this, SMFAuditQuestions.class));
			finish();
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			handled = true;
			break;
			}
		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	/**
	 * Reads the reply from Common.XML_STRING, not from its argument.
	 */
	private void getserver_Response(String Server_Result2) {
		String status_val="";
		try {
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList nl = doc.getElementsByTagName("Response");
			// If several Response elements exist, the last one's Status and ErrMsg win. With none,
			// status_val stays "" and the failure branch runs with ErrMessage unchanged.
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				status_val=parser.getValue(e, "Status");
				ErrMessage=parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::"+parser.getValue(e, "ErrMsg"));

			}
			// Only a Status of "1", compared case-insensitively, fills the list, and any other
			// value shows the Failure dialog.
			if(status_val.equalsIgnoreCase("1")){
					// Status "1": fill the list from the OfficerList entries
					idlist.clear();
					nameList.clear();
					detailList.clear();
					LVsearch.setAdapter(new SimpleAdapter(SMFSearchOfficer.this,detailList, R.layout.simple_list_row_layout));
				// Example: two OfficerList elements with OfficerID 101 and 102 give idlist [101,
				// 102], matching nameList entries, and rows "101 - name" and "102 - name" in that
				// order.
				NodeList groupListNodeList = doc.getElementsByTagName("OfficerList");
				for (int i = 0; i < groupListNodeList.getLength(); i++) {
					Element e = (Element) groupListNodeList.item(i);
					String id = parser.getValue(e, "OfficerID");
					String name = parser.getValue(e, "OfficerName");
					idlist.add(id);
					nameList.add(name);
					detailList.add(id+" - "+name);

				}
				LVsearch.setAdapter(new SimpleAdapter(SMFSearchOfficer.this,detailList, R.layout.simple_list_row_layout));
				 progressDialog.dismiss();
			}
			else{
				progressDialog.dismiss();
				Log.d("Br.Net","else part Status and errr msg:::   :"+ErrMsg);
				 showDialog(Failure);
			}
		}catch (NullPointerException npe) {
            npe.printStackTrace();
            ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
            progressDialog.dismiss();
            showDialog(Failure);
        }
	}
	/**
	 * Android calls onCreateDialog only the first time an id is shown and then caches the dialog.
	 * Each OK button calls removeDialog so the next showDialog builds a fresh dialog with the
	 * current ErrMessage or Network_Message.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog myalert = null;
		switch (id) {
		case Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			myalert = new AlertDialog.Builder(SMFSearchOfficer.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(getResources().getString(R.string.eng_Successful) + "\n\n")
					.setCancelable(false)
				     .setPositiveButton(getResources().getString(R.string.ok), 
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(Success);
						}
					}).create();
			break;
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			myalert = new AlertDialog.Builder(SMFSearchOfficer.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// Session-expired or invalid-session messages, compared
									// case-insensitively with the Common constants, open the login
									// form, and this screen is not finished.
									if (ErrMessage.equalsIgnoreCase(Common.Session_Expired) || ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
										Intent intent = new Intent(getApplicationContext(), Login_Home_Form.class);
										startActivity(intent);
									}
									removeDialog(Failure);
								}
							}).create();
			break;
		case Network_Info:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			myalert = new AlertDialog.Builder(SMFSearchOfficer.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(Network_Message).setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							removeDialog(Network_Info);
						}
					}).create();
			break;

		}
		return myalert;
	}

	
	public class AsyncTaskSearch extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user cannot dismiss it while the request runs, and only this
			// task's callbacks close it.
			progressDialog = new ProgressDialog(SMFSearchOfficer.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false); 
			progressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			// The argument is the default result, returned as-is if the request throws before
			// assigning Result.
			String Result = params[0];
			try { 
				 {
						Result =HttpConnectionSmfAudit.getofficersearch_request("getOfficerSearchList",Common.OperatorID,Common.Bank_ID,Common.Branch_ID,Common.SessionID,centerid,centername);
				} 
			} catch (IllegalStateException e) {
				// Each failure is routed through publishProgress so the error dialog is shown on
				// the UI thread, and the method still returns Result.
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
					// After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so
					// getserver_Response does not run for this failed request.
					cancel(true);
					progressDialog.dismiss();
					ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
					showDialog(Failure);
				} 
				}	
		
		protected void onPostExecute(String result) {
			// Runs on the UI thread, where getserver_Response updates the ListView and shows
			// dialogs.
			getserver_Response(result);
			super.onPostExecute(result);
		}	
}
	
}
