/*
 * Shows a list of regions built from Common.Region_Names and, when one is tapped, asks a web
 * service in the background for that region's branches. It then parses the XML held in
 * Common.XML_STRING, refills the branch list table and opens Branchlist_Form. State is shared
 * through static fields on Common (Region_ID, session and operator data, XML_STRING) and through
 * the instance fields ErrMessage and isValidResponse. The order matters: onItemClick sets
 * Common.Region_ID before starting the task. onPostExecute runs the parser, and the
 * isValidResponse value the parser sets decides whether to navigate or show a failure dialog.
 */
package com.quabedor.ui;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotia.database.Branch_List_Table;
import com.fennotia.database.Main_Module_Table;
import com.fennotia.database.Mpin_Details_Table;
import com.fennotia.database.Sub_Module_Table;
import com.fennotia.database.Trucell_DataSource;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.Custom_ListView_Adapter;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.fennotia.webservice.HttpConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity itself is the item-click listener for the region list; setRegionNames registers it
 * only when there is at least one region.
 */
public class Region_List_Form extends MyBaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * A new task is created on every tap, because an AsyncTask instance can be executed only once.
	 */
	AsyncTask_BranchList_WebService Branch_List;
	/**
	 * Passed as the task's only parameter, and returned unchanged by doInBackground when the
	 * request throws.
	 */
	private String Server_Result = "";
	private ProgressDialog progressDialog;
	/**
	 * Message shown by the Failure_WebService dialog; the task and the parser both write it, and
	 * its OK handler compares it against the session-error strings.
	 */
	private String ErrMessage = "";
	private TextView Welcome_Txt;
	// List view of region names
	private ListView Region_Names;
	/**
	 * isValidResponse is set by getServerData_BranchList_Response and read right after it in
	 * onPostExecute.
	 */
	private Boolean isNetworkAvailable = false, isValidResponse = false;
	/**
	 * Display strings in list order; onItemClick indexes this list by the clicked position, so it
	 * must stay in step with the adapter.
	 */
	List<String> rowItems;
	Main_Module_Table main_module_table;
	Sub_Module_Table sub_module_table;
	Mpin_Details_Table mpin_details_table;

	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private static final int Failure = 1;
	private static final int Failure_WebService = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView and the string lookups below.
		Common.getlanuguage(Region_List_Form.this, Common.languageID);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.region_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		// A transparent drawable keeps the action bar from showing an icon.
		getSupportActionBar().setIcon(new ColorDrawable(0x00000000));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		String myString = getResources().getString(R.string.eng_RegionList);
		SpannableString spannable = new SpannableString(myString);
		// The span covers the whole title, from 0 to its length, so all of it renders white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		Load_Screen_Widgets();
		// Open_Tables must run before the next line, which uses mpin_details_table.
		Open_Tables();
		mpin_details_table.get_Mpin_Details();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.

		getMenuInflater().inflate(R.menu.logout, menu);
		return true;
	}

	private void Open_Tables() { 
		main_module_table = new Main_Module_Table(Region_List_Form.this);
		main_module_table.openDataBase();
		sub_module_table = new Sub_Module_Table(Region_List_Form.this);
		sub_module_table.openDataBase();
		mpin_details_table = new Mpin_Details_Table(Region_List_Form.this);
		mpin_details_table.openDataBase();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu_item) {
		switch (menu_item.getItemId()) {
		// The up arrow acts like back: it starts Region_or_Branch_ID_Form without finishing this
		// activity.
		case android.R.id.home:
			Log.d("Br.Net", "IN On BAck Pressed...........");
			startActivity(new Intent(this, Region_or_Branch_ID_Form.class));
			break;
		case R.id.menu_logouts:

			AlertDialog.Builder builder = new AlertDialog.Builder(
					Region_List_Form.this);
			builder.setTitle(getResources().getString(R.string.eng_logofftitle));
			builder.setMessage(
					getResources().getString(R.string.eng_logoffmessage))
					.setCancelable(false);

			builder.setPositiveButton(
					getResources().getString(R.string.eng_confirm),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							Boolean isNetworkAvailable = false;
							ConnectionDetector cd = new ConnectionDetector(
									getBaseContext());
							isNetworkAvailable = cd.isConnectingToInternet();
							// Online, the logout goes through RootUtil; offline, the app returns
							// to the login screen with a fade and logs out locally.
							if (isNetworkAvailable) {
								
								RootUtil.logout_func(Region_List_Form.this);
								
							} else {

								startActivity(new Intent(getBaseContext(),
										Login_Home_Form.class));
								finish();
								overridePendingTransition(
										android.R.anim.fade_in,
										android.R.anim.fade_out);
								Common.logout(Region_List_Form.this);
							}

						}
					});
			builder.setNegativeButton(
					getResources().getString(R.string.eng_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});
			builder.show();
			break;

		default:
			// Unhandled items go to the superclass; handled ones fall through to return true.
			return super.onOptionsItemSelected(menu_item);
		}
		return true;
	}

	private void Load_Screen_Widgets() {
		Region_Names = (ListView) findViewById(R.id.lst_Rg_Names);
		Welcome_Txt = (TextView) findViewById(R.id.txt_welcome_Rg);
		Trucell_DataSource TDS = new Trucell_DataSource(
				getApplicationContext());
		TDS.getBranch_Names();
		Welcome_Txt.setText(getResources().getString(R.string.eng_Welcome)
				+ Common.Log_User_Name + "               ");
		// Selecting the view is what lets a marquee-ellipsized TextView scroll its text.
		Welcome_Txt.setSelected(true);
		Welcome_Txt.setTextColor(Color.BLACK);
		setRegionNames();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Log.d("Br.Net", "IN On BAck Pressed...........");
		// super is not called, so this activity stays on the back stack under the new one.
		startActivity(new Intent(this, Region_or_Branch_ID_Form.class));

	}

	/**
	 * Builds rowItems from the second "!"-separated field of each Common.Region_Names entry; for
	 * example "x!12 - North" yields "12 - North". With an empty vector, no adapter or click
	 * listener is set.
	 */
	private void setRegionNames() {
		rowItems = new ArrayList<String>();
		Log.d("Br.Net", "Region_Names.>.>>>Vector size>>>.>check 2>>>:::"
				+ Common.Region_Names.size());
		String[] arr;
		if (Common.Region_Names.size() > 0) {
			for (int i = 0; i < Common.Region_Names.size(); ++i) {
				// Entries are "!"-separated; the second field is the display text
				arr = XML_PullParser.split(Common.Region_Names.elementAt(i), "!");
				Log.d("Br.Net",
						"Branch_List.>.>>>>check 3>>.>>>>:::" + arr[1]);
				rowItems.add(arr[1]);
			}

			Region_Names = (ListView) findViewById(R.id.lst_Rg_Names);
			// R.layout.region_list is passed as the row layout.
			Custom_ListView_Adapter adapter = new Custom_ListView_Adapter(this,
					R.layout.region_list, rowItems);
			Region_Names.setAdapter(adapter);
			Region_Names.setOnItemClickListener(this);

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position,
			long id) {
		// The clicked text is split on " - ", and the first part becomes the region id. For
		// example "12 - North" gives Region_ID "12". Index 1 is logged, so each row needs both
		// parts.
		String[] branchDetails = Common
				.split(String.valueOf(rowItems.get(position)), " - ");

		Log.d("Br.Net", "Branch ID.....>>>>>:" + branchDetails[0]);
		Log.d("Br.Net", "Branch Name.....>>>>>:" + branchDetails[1]);
		Common.Region_ID = branchDetails[0];
		Log.d("Br.Net", "Selected Region_ID is:::" + Common.Region_ID);
		Branch_List = new AsyncTask_BranchList_WebService();
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		// Offline, only a toast appears and the task never runs.
		if (isNetworkAvailable) {
			Branch_List.execute(Server_Result);
		} else {
			Toast.makeText(
					getBaseContext(),
					getResources().getString(
							R.string.eng_checknetworkconnectivity),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The request runs off the main thread; errors reach the UI thread through publishProgress.
	 */
	public class AsyncTask_BranchList_WebService extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate progress dialog; it is dismissed either in onProgressUpdate on error
			// or in onPostExecute.
			progressDialog = ProgressDialog
					.show(Region_List_Form.this,
							getResources().getString(
									R.string.eng_BankersRealmNet),
							getResources().getString(
									R.string.eng_ProgressDialogProcessingMsg),
							true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Starts as the passed-in value, so any caught exception returns that value.
			String Result = params[0];
			try {
				Log.d("Br.Net", "Requesting region branch list in Asyntask");
				Result = HttpConnection.get_RegionBranchList_Request(
						Common.OperatorID, Common.Bank_ID,
						Common.Region_ID, Common.SessionID,
						Common.AppID);

			} catch (IllegalStateException e) {
				// Every caught exception publishes "Connection Error", which onProgressUpdate
				// turns into a cancel and a dialog.
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (NullPointerException npe) {
				publishProgress("Connection Error");
				npe.printStackTrace();
				// The null-pointer branch also sets ErrMessage, but onProgressUpdate assigns it
				// again when it handles the published error.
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
		protected void onProgressUpdate(String... valuetoupdate) {
			super.onProgressUpdate(valuetoupdate);

			if (valuetoupdate[0].equalsIgnoreCase("Connection Error")) {
				// Cancelling means AsyncTask will not call onPostExecute, so the parser and
				// navigation are skipped after a connection error.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(
						R.string.eng_connectionerrorsameactivity);
				showDialog(Failure_WebService);
			}
		}

		@Override
		protected void onPostExecute(String Result) {
			progressDialog.dismiss();

			// Must run before the check below, since it is what sets isValidResponse.
			getServerData_BranchList_Response();
			if (isValidResponse) {
				// The flag is set before Branchlist_Form starts.
				Common.isRegionListForm=true;
				Intent intent = new Intent(Region_List_Form.this,
						Branchlist_Form.class);
				startActivity(intent);
			} else {
				// When the status was not "1", the parser has already shown the Failure dialog, so
				// this adds the Failure_WebService dialog with the server's ErrMsg as well.
				showDialog(Failure_WebService);
			}
		}
	}

	
	/**
	 * The service-result vector and the branch list table are both cleared first, so only branches
	 * from this reply remain. Status and ErrMsg come from the last Response element. Status "1"
	 * marks success, and then every BranchList element is inserted.
	 */
	private void getServerData_BranchList_Response() {
		Common.Test_Web_Service_Result.removeAllElements();
		String status_val = "", errmessage = "";
		// Reset so that a parse exception before the status check leaves the response invalid.
		isValidResponse = false;
		Trucell_DataSource CSD = new Trucell_DataSource(
				getApplicationContext());
		CSD.delete_Branch_List_Table();

		try {

			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				// ErrMessage takes the server's text, so the session-expired checks in the dialog
				// compare against what the server sent.
				ErrMessage = errmessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::"
						+ parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::"
						+ parser.getValue(e, "ErrMsg"));
			}
			if (status_val.equalsIgnoreCase("1")) {
				isValidResponse = true;
				NodeList n2 = doc.getElementsByTagName("BranchList");
				for (int i = 0; i < n2.getLength(); i++) {
					Element e = (Element) n2.item(i);
					Log.d("Br.Net", "OurBranchID::2:::"
							+ parser.getValue(e, "OurBranchID"));
					Log.d("Br.Net", "BranchName::2:"
							+ parser.getValue(e, "BranchName"));
					Log.d("Br.Net", "WorkingDate:2::"
							+ parser.getValue(e, "WorkingDate"));
					Log.d("Br.Net", "IsTrxAllow::2:"
							+ parser.getValue(e, "IsTrxAllow"));
					String OurBranchID = parser.getValue(e, "OurBranchID");
					String BranchName = parser.getValue(e, "BranchName");
					String WorkingDate = parser.getValue(e, "WorkingDate");
					String IsTrxAllow = parser.getValue(e, "IsTrxAllow");
					Add_To_Branch_List_Table(Common.OperatorID,
							Common.OperatorName, Common.SessionID,
							Common.UserRole, OurBranchID, BranchName,
							WorkingDate, IsTrxAllow);
				}
			} else {
				isValidResponse = false;
				showDialog(Failure);
			}

		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
			// Each parse failure replaces ErrMessage with the invalid-response text shown by the
			// dialog in onPostExecute.
			ErrMessage=getResources().getString(R.string.eng_Invalid_response_server);
		} catch (IOException e1) {
			e1.printStackTrace();
			ErrMessage=getResources().getString(R.string.eng_Invalid_response_server);
		} catch(NullPointerException npe){
			npe.printStackTrace();
			ErrMessage=getResources().getString(R.string.eng_Invalid_response_server);
		}

	}

	/**
	 * Managed dialogs are built once per id and then reused. Failure_WebService is removed on OK
	 * or cancel, so the next showDialog rebuilds it with the current ErrMessage. Failure is never
	 * removed and keeps its fixed text.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		final AlertDialog alert;
		switch (id) {

		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			alert = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(
							getResources().getString(R.string.eng_TransactionNotAllowed)
									+ "\n" +
									getResources().getString(R.string.eng_ForSelectedBranch) + "\n")
					.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

						}
					}).create();
			return alert;

		case Failure_WebService:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			alert = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage + "\n")
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							removeDialog(Failure_WebService);
						}
					})
					.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

							// An expired or invalid session sends the user back to login
							if (ErrMessage.equalsIgnoreCase(Common.Session_Expired)
									|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
								// The login screen is started without finishing this activity.
								Intent intent = new Intent(
										getApplicationContext(),
										Login_Home_Form.class);
								startActivity(intent);
							}

							removeDialog(Failure_WebService);

						}
					}).create();

			return alert;

		}
		// Unknown ids produce no dialog.
		return null;
	}

	/**
	 * Inserts a branch row only when check_BranchName_Table reports no row for the same id and
	 * name, so duplicates within one reply are skipped. Only NumberFormatException is caught here;
	 * anything else propagates to the caller's try block.
	 */
	public void Add_To_Branch_List_Table(String _operatorid,
			String _name, String _sessionid, String _userrole,
			String _ObrId, String _brname, String _wrkdate,
			String _istrxallow) {
		try {
			Trucell_DataSource CSD = new Trucell_DataSource(
					getApplicationContext());
			Log.d("Br.Net", "Inserting .into Branchlist Table.");
			if (!CSD.check_BranchName_Table(_ObrId, _brname)) {
				CSD.Insert_INTO_Branch_List_Table(new Branch_List_Table(
						_operatorid, _name, _sessionid, _userrole, _ObrId,
						_brname, _wrkdate, _istrxallow));
					Log.d("Inserted: ", "Inserted Successfully ..");
			}
		} catch (NumberFormatException exc) { 
			Log.d("Br.Net",
					"Exception Here........:" + exc);
		}

	}

}
