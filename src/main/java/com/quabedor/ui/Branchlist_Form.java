/*
 * Shows the branches the user can pick. When one is tapped, it fetches that branch's menu modules
 * from the server, stores them in local tables and opens the main menu. On creation it calls
 * TDS.getBranch_Names() and then builds list rows from Common.Branch_Names; it also opens the
 * main-module and sub-module tables. A tap stores the chosen branch in Common fields and, when
 * online, runs the inner AsyncTask. When that task finishes, its result handler clears both
 * tables, parses the reply from Common.XML_STRING, and refills the tables only if Status is "1".
 * Errors reach the user through ErrMessage and the managed Failure_WebService dialog. Back and the
 * home button go to the region-or-branch-id form or the region list, or log out offline, depending
 * on flags in Common.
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

import com.fennotia.database.Main_Module_Table;
import com.fennotia.database.Sub_Module_Table;
import com.fennotia.database.Trucell_DataSource;
import com.fennotia.util.Branch_Contents;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.CustomListViewAdapter;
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

public class Branchlist_Form extends MyBaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView Branch_Names;
	/**
	 * Passed as the task's only parameter. doInBackground returns it unchanged when the request
	 * throws.
	 */
	private String Server_Result = "";
	Sub_Module_Table sub_module_table;
	Main_Module_Table main_module_table;

	/**
	 * Ids for the managed dialogs built in onCreateDialog. Only Failure_WebService is requested by
	 * showDialog in this class.
	 */
	private static final int Failure = 1, Failure_WebService = 2;

	private TextView Welcome_Txt;
	AsyncTask_Moblie_Modules_WebService Mobile_Modules;
	private ProgressDialog progressDialog;
	/**
	 * Message text for the Failure_WebService dialog. It is set by the task's error path and by
	 * the response parser from the server's ErrMsg, and it is compared against the session-expiry
	 * strings when that dialog is confirmed.
	 */
	private String ErrMessage = "";

	/**
	 * Rows behind the list adapter. onItemClick looks them up by the tapped position, so their
	 * order must match the adapter's order.
	 */
	List<Branch_Contents> rowItems;
	private Boolean isNetworkAvailable = false;
	/**
	 * Set by getServerData_Mobile_Modules_Response: true only when the last Response element's
	 * Status is "1".
	 */
	private Boolean isValidResponse = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(this, Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.branch_list);

			
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		// A fully transparent drawable used as the icon hides the action bar icon while the up
		// arrow stays.
		getSupportActionBar().setIcon(new ColorDrawable(0x00000000)); 
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		
		//to change title color
		String myString = getResources().getString(R.string.eng_BranchList);
		SpannableString spannable = new SpannableString(myString);
		// The span runs from 0 to the length of the title, so the whole title is drawn white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		
		Load_Screen_Widgets();
		Open_Tables();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.logout, menu);
		return true;
	}
	/**
	 * Both tables must be opened here, in onCreate, before any tap. The task's result handler
	 * deletes and inserts through these fields.
	 */
	private void Open_Tables() {
		main_module_table = new Main_Module_Table(this);
		main_module_table.openDataBase();

		sub_module_table = new Sub_Module_Table(this);
		sub_module_table.openDataBase();

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			Log.d("Br.Net", "IN On BAck Pressed...........");
			// The Common flags record which form led here. The region-or-branch-id form is checked
			// first, and when neither flag is set the user is logged out offline.
			if (Common.isRegionorbranchidForm) {

				Intent intentregionorid = new Intent(this,
				Region_or_Branch_ID_Form.class);
				startActivity(intentregionorid);
				// super is called only in these two branches. The offline-logout branch leaves
				// result as true.
				result = super.onOptionsItemSelected(item);

			} else if (Common.isRegionListForm) {
				Intent intentregionlist = new Intent(this,
				Region_List_Form.class);
				startActivity(intentregionlist);
				result = super.onOptionsItemSelected(item);
			} else {
				Common.logoutoffline(this);
			}
			break;
		case R.id.menu_logouts:

			AlertDialog.Builder builder = new AlertDialog.Builder(
					Branchlist_Form.this);

			builder.setTitle(getResources().getString(R.string.eng_logofftitle));
			// Setting Message
			builder.setMessage(getResources().getString(R.string.eng_logoffmessage));
			// On pressing confirm button
			builder.setCancelable(false);
			// Checks connectivity when the button is clicked. When online, it logs out through
			// RootUtil. When offline, it opens the login form, finishes this activity with a fade
			// and calls Common.logout.
			builder.setPositiveButton(getResources().getString(R.string.eng_confirm),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Boolean isNetworkAvailable = false;
							ConnectionDetector cd;

							cd = new ConnectionDetector(Branchlist_Form.this
									.getBaseContext());
							isNetworkAvailable = cd.isConnectingToInternet();

							if (isNetworkAvailable.booleanValue()) {
								RootUtil.logout_func(Branchlist_Form.this);
							} else {
								startActivity(new Intent(Branchlist_Form.this.getBaseContext(),
										Login_Home_Form.class));
								Branchlist_Form.this.finish();
								Branchlist_Form.this.overridePendingTransition(
										android.R.anim.fade_in,
										android.R.anim.fade_out);
								Common.logout(Branchlist_Form.this);
							}
						}

					});
			// on pressing cancel button
			builder.setNegativeButton(getResources().getString(R.string.eng_cancel),
					new DialogInterface.OnClickListener() {
						// Empty on purpose: cancel only closes the dialog.
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			// Showing Alert Message
			builder.show();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	private void Load_Screen_Widgets() {
		Branch_Names = (ListView) findViewById(R.id.lst_Br_Names);
		Welcome_Txt = (TextView) findViewById(R.id.txt_welcome_br);
		Trucell_DataSource TDS = new Trucell_DataSource(
				Branchlist_Form.this.getApplicationContext());
		// setBranchNames, called a few lines below, reads Common.Branch_Names right after this
		// call.
		TDS.getBranch_Names();
		Welcome_Txt.setText(getResources().getString(R.string.eng_Welcome)
				+ "  " + Common.Log_User_Name + "               ");
		Welcome_Txt.setSelected(true);
		Welcome_Txt.setTextColor(Color.BLACK);
		setBranchNames();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Unlike the home button path, this does not call super. The activity is not finished here; it
	 * only starts the chosen form or logs out.
	 */
	@Override
	public void onBackPressed() {
		Log.d("Br.Net", "IN On BAck Pressed...........");
		if (Common.isRegionorbranchidForm) {

			Intent intentregionorid = new Intent(Branchlist_Form.this,
					Region_or_Branch_ID_Form.class);
			startActivity(intentregionorid);

		} else if (Common.isRegionListForm) {
			Intent intentregionlist = new Intent(Branchlist_Form.this,
					Region_List_Form.class);
			startActivity(intentregionlist);
		} else {
			Common.logoutoffline(this);
		}
	}

	/**
	 * Splits each Common.Branch_Names entry on ":" and turns every piece into its own row; for
	 * example, the entry "a:b" adds two rows. When there are no entries, the adapter and the click
	 * listener are never set.
	 */
	private void setBranchNames() {
		rowItems = new ArrayList<Branch_Contents>();
		Log.d("Br.Net", "Branch_Names.>.>>>Vector size>>>.>check 2>>>:::"
				+ Common.Branch_Names.size());
		if (Common.Branch_Names.size() > 0) {
			for (int i = 0; i < Common.Branch_Names.size(); i++) {
				String[] arr = XML_PullParser.split(
						Common.Branch_Names.elementAt(i), ":");
				Log.d("Br.Net", "Branch_List.>.>>>>check 3>>.>>>>:::" + arr[0]);
				for (int j = 0; j < arr.length; j++) {
					Branch_Contents item = new Branch_Contents(arr[j]);
					rowItems.add(item);
				}
			}

			Branch_Names = (ListView) findViewById(R.id.lst_Br_Names);
			CustomListViewAdapter adapter = new CustomListViewAdapter(this,
					R.layout.branch_list, rowItems);
			Branch_Names.setAdapter(adapter);
			Branch_Names.setOnItemClickListener(this);
		}
	}

	/**
	 * Runs the module request off the UI thread. On failure it calls publishProgress, so the error
	 * dialog is shown from the UI thread.
	 */
	public class AsyncTask_Moblie_Modules_WebService extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// An indeterminate dialog that stays up until onProgressUpdate or onPostExecute
			// dismisses it.
			progressDialog = ProgressDialog.show(Branchlist_Form.this,
					getResources().getString(R.string.eng_BankersRealmNet),
					getResources().getString(R.string.eng_ProgressDialogProcessingMsg),
					true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Result starts as the passed parameter so that a value is still returned when the
			// request throws.
			String Result = params[0];
			try {
				Log.d("Br.Net", "common.SessionID::in Asyntask");
				// Sends the branch, session, operator, bank, language and app ids held in Common.
				// onPostExecute does not use the returned string; the parser reads
				// Common.XML_STRING.
				Result = HttpConnection.Get_Mobile_Module_Request(
						"getMobileModules", Common.Branch_ID, Common.SessionID,
						Common.operatorID, Common.Bank_ID, Common.Langauge_ID,
						Common.AppID);

			} catch (IllegalStateException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			catch (NullPointerException npe) {
				npe.printStackTrace();
				ErrMessage = getResources().getString(R.string.please_check_network_connectivity);
				publishProgress("Connection Error");
			}catch (ClientProtocolException e) {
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
			// cancel(true) marks the task as cancelled, so AsyncTask calls onCancelled instead of
			// onPostExecute. That means this path is the only one that shows the error dialog for
			// a failed request.
			if (values[0].equalsIgnoreCase("Connection Error")) {
				this.cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure_WebService);
			}
		}

		@Override
		protected void onPostExecute(String response) {
			// Parses and stores the modules on the UI thread, then opens the main menu only when
			// the reply was valid. Otherwise it shows ErrMessage.
			progressDialog.dismiss();
			getServerData_Mobile_Modules_Response();
			if (isValidResponse) {
				Intent intent = new Intent(Branchlist_Form.this,
						Main_Menu_Form.class);
				startActivity(intent);
			} else {
				showDialog(Failure_WebService);
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row text is split on " - ". Index 0 is taken as the branch id and index 1 as the
		// name; for "101 - Main", Branch_ID and Offline_Branch_ID become "101" and
		// Offline_Branch_Name becomes "Main".
		Common.BranchName = String.valueOf(rowItems.get(position));
		String[] arr = Common.split(
				String.valueOf(rowItems.get(position)), " - ");
		Log.d("Br.Net", "Branch ID.....>>>>>:" + arr[0]);
		Log.d("Br.Net", "Branch Name.....>>>>>:" + arr[1]);
		Common.Branch_ID = arr[0];
		Log.d("Br.Net", "Selected Branch is:::" + Common.BranchName);
		// working Date Based on Branch Assigning in working_date_details
		Common.Offline_Branch_ID = arr[0];
		Common.Offline_Branch_Name = arr[1];
		Common.Working_Date_Details = Common.BranchName;

		Trucell_DataSource TDS = new Trucell_DataSource(
				Branchlist_Form.this.getApplicationContext());
		// Loads the details for the chosen branch id before any network request is made.
		TDS.getBranch_Details(Common.Branch_ID);

		// A new task is made for each tap because an AsyncTask instance can be executed only once.
		Mobile_Modules = new AsyncTask_Moblie_Modules_WebService();
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		// When offline, only a toast is shown; the selection already written to Common stays.
		if (isNetworkAvailable) {
			Mobile_Modules.execute(Server_Result);
		} else {

			Toast.makeText(
					getBaseContext(),
					getResources().getString(R.string.eng_checknetworkconnectivity),
					Toast.LENGTH_LONG).show();
		}

	}
	
	/**
	 * Clears both module tables first, so a rejected or unparsable reply leaves them empty. It
	 * then reads Status and ErrMsg from each Response element, and the last one wins. When Status
	 * is "1", it inserts one main-module row per MainModules element and one sub-module row per
	 * SubModules element.
	 */
	private void getServerData_Mobile_Modules_Response() {
		
		isValidResponse = false;
		main_module_table.delete_Main_Module_Table();
		sub_module_table.delete_Sub_Module_Table();
		String status_val = "";
		String errmessage;
		XMLParser parser;
		

		try {
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING); // getting
																	// DOM
																	// element
			NodeList n = doc.getElementsByTagName("Response");

			// ErrMessage takes the server's ErrMsg here even when the call succeeds. The dialog
			// shows that text when Status is not "1".
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				
				errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;

				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}

			// Status stays "" when the reply has no Response element, and that counts as a
			// failure.
			if (status_val.equalsIgnoreCase("1")) {

				isValidResponse=true;
				
				NodeList nl = doc.getElementsByTagName("MainModules");
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					Log.d("Br.Net",
							"MainModuleID:::::" + parser.getValue(e, "MainModuleID"));
					Log.d("Br.Net",
							"MainModuleName:::" + parser.getValue(e, "MainModuleName"));
					Log.d("Br.Net", "AllowView:::" + parser.getValue(e, "IsActive"));
					Log.d("Br.Net", "Icon :::" + parser.getValue(e, "Icon"));
					Log.d("Br.Net",
							"IsOffline:::" + parser.getValue(e, "IsOffLine"));

					String mainmoduleid = parser.getValue(e, "MainModuleID");
					String mainmodulename = parser.getValue(e, "MainModuleName");
					String allowview = parser.getValue(e, "IsActive");
					String icon = parser.getValue(e, "Icon");
					String isoffline = parser.getValue(e, "IsOffLine");
					String mainmoduleorder = parser.getValue(e, "MainModuleOrder");

					// A Main_Module_Table built with the six-argument constructor carries one
					// row's values. Its arguments follow the order id, name, IsActive, Icon,
					// IsOffLine, MainModuleOrder.
					main_module_table.Insert_INTO_Main_Module_Table(new Main_Module_Table(mainmoduleid, mainmodulename , allowview, 
							icon, isoffline , mainmoduleorder));
					
				}
				
				NodeList n2 = doc.getElementsByTagName("SubModules");
				for (int i = 0; i < n2.getLength(); i++) {
					Element e1 = (Element) n2.item(i);
					Log.d("Br.Net",
							"OurBranchID:::::" + parser.getValue(e1, "OurBranchID"));
					Log.d("Br.Net",
							"MainModuleID:::::" + parser.getValue(e1, "MainModuleID"));
					Log.d("Br.Net",
							"MainModuleName:::" + parser.getValue(e1, "MainModuleName"));
					
					Log.d("Br.Net",
							"SUB_ModuleID:::::" + parser.getValue(e1, "ModuleID"));
					Log.d("Br.Net", 
							"SUB_ModuleName:::" + parser.getValue(e1, "ModuleName"));
					Log.d("Br.Net",
							"SUB_IsSupervisionRequired:::" + parser.getValue(e1, "IsSupervisionRequired"));
					Log.d("Br.Net",
							"SUB_AllowView:::" + parser.getValue(e1, "AllowView"));
					Log.d("Br.Net", 
							"SUB_AllowAdd:::" + parser.getValue(e1, "AllowAdd"));
					Log.d("Br.Net",
							"SUB_AllowView:::" + parser.getValue(e1, "AllowView"));
					Log.d("Br.Net",
							"SUB_AllowEdit:::" + parser.getValue(e1, "AllowEdit"));
					Log.d("Br.Net",
							"SUB_AllowDelete:::" + parser.getValue(e1, "AllowDelete"));
					Log.d("Br.Net", 
							"SUB_AllowAllowSupervision:::" + parser.getValue(e1, "AllowSupervision"));
					
					Log.d("Br.Net", "Icon :::" + parser.getValue(e1, "Icon"));
					Log.d("Br.Net", "IsOffline:::" + parser.getValue(e1, "IsOffline"));

					// getElementsByTagName matches names case-sensitively, so tags must match the
					// reply exactly. This element reads IsOffline, where MainModules reads
					// IsOffLine.
					String subourbranchid = parser.getValue(e1, "OurBranchID");
					String submainmoduleid = parser.getValue(e1, "MainModuleID");
					String submainmodulename = parser.getValue(e1, "MainModuleName");
					String submoduleid = parser.getValue(e1, "ModuleID");
					String submodulename = parser.getValue(e1, "ModuleName");
					String subissupervisionreq = parser.getValue(e1, "IsSupervisionRequired");
					String suballowview = parser.getValue(e1, "AllowView");
					String suballowadd = parser.getValue(e1, "AllowAdd");
					String suballowedit = parser.getValue(e1, "AllowEdit");
					String suballowdelete = parser.getValue(e1, "AllowDelete");
					String suballowsupervision = parser.getValue(e1, "AllowSupervision");
					String subicon = parser.getValue(e1, "Icon");
					String subisoffline = parser.getValue(e1, "IsOffline");
					String subistrxmodule = parser.getValue(e1, "IsTrxModule");
					String submenuitemorder = parser.getValue(e1, "MenuItemOrder");
					String subparentmenuid = parser.getValue(e1, "ParentMenuModuleID");


					
				    sub_module_table.Insert_INTO_Sub_Module_Table(new Sub_Module_Table(subourbranchid, submainmoduleid, submainmodulename, 
				    		submoduleid, submodulename, subissupervisionreq,  suballowview,  suballowadd,  suballowedit,  suballowdelete,
				    		suballowsupervision,  subicon, subisoffline, subistrxmodule,  submenuitemorder, subparentmenuid));
					
					
				}

			} else {
				isValidResponse=false;
			}
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
			// After any handled parse failure, isValidResponse stays false, so onPostExecute shows
			// this message in the Failure_WebService dialog.
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server) ;
		} catch (IOException e1) {

			e1.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server) ;
		}catch (NullPointerException npe) {
			npe.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server) ;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null, and is returned as null, for an id the switch does not handle.
		Dialog dialog = null;

		switch (id) {

		case Failure: // show when condition is not satisfied
			Log.d("check.2.Dialog..", "IN Dialog Interface");

			dialog = new AlertDialog.Builder(Branchlist_Form.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(getResources().getString(R.string.eng_TransactionNotAllowed) + "\n"
							+ getResources().getString(R.string.eng_ForSelectedBranch) + "\n")

					.setPositiveButton(getResources().getString(R.string.eng_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create();
			break;

		case Failure_WebService: // shown when the web service call fails
									// or returns an error

			Log.d("check.2.Dialog..", "IN Dialog Interface");

			// The managed-dialog mechanism builds this dialog once and caches it. removeDialog in
			// both the cancel handler and the OK handler throws it away, so the next showDialog
			// rebuilds it with the current ErrMessage.
			dialog = new AlertDialog.Builder(Branchlist_Form.this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage + "\n")
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							removeDialog(Failure_WebService);
						}
					})
					.setPositiveButton(getResources().getString(R.string.eng_ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								
									// An expired or invalid session sends the user back to the
									// login form. Any other error only closes the dialog and
									// leaves the branch list showing.
									if (ErrMessage.equalsIgnoreCase(Common.Session_Expired)
									|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
									
										Intent intent = new Intent(getApplicationContext(),
												Login_Home_Form.class);
										startActivity(intent);
									} 
									removeDialog(Failure_WebService);
								}
							}).create();
			break;
		}

		return dialog;
	}

}
