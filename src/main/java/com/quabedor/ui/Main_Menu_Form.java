/*
 * Shows the main menu for the selected branch as a grid of module tiles and sends each tapped tile
 * to its module. Once the permission check is settled, it opens three module tables and loads the
 * module records into two parallel lists, one of labels and one of icon keys, which the grid
 * adapter reads. The Common.isOnline and Common.isOffline flags choose the title, the source of
 * the modules and what the back actions do. A tap looks up the module id by its label and then
 * either opens another screen or runs an AsyncTask. Each task calls a web service, parses the XML
 * reply, fills static state in Common, DynamicCommon or CPV_Common, and then opens the next
 * screen. Errors are written to ErrMessage and shown through managed dialogs built in
 * onCreateDialog.
 */
package com.quabedor.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.elreto.DynamicCommon;
import com.elreto.Dynamic_Forms;
import com.talmerio.ui.CPV_FileList_Form;
import com.talmerio.util.CPV_Common;
import com.talmerio.util.Temp_CPV_FileList;
import com.talmerio.webservices.HttpConnectionCPV;
import com.fennotia.database.Main_Module_Table;
import com.fennotia.database.Mpin_Details_Table;
import com.fennotia.database.SCV_D_scvTracker;
import com.fennotia.database.SCV_Data_Source;
import com.fennotia.database.Sub_Module_Table;
import com.fennotia.database.Trucell_DataSource;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.Convert_Date_Format;
import com.fennotia.util.Grid_View_Adapter;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.fennotia.webservice.HTTPConnectionSCV;
import com.fennotia.webservice.HttpConnection;
import com.raldedex.database.SMFAudit_Data_Source;
import com.raldedex.ui.AuditMenu;
import com.alnevex.ui.BDS_Main_Menu_Form;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 *	The  <code> Main_Menu_Form</code> class   will display the products which is related to the Branch. To select the Main Module in this screen.
 */
@SuppressLint("DefaultLocale")
public class Main_Menu_Form extends MyBaseActivity implements AdapterView.OnItemClickListener {

	GridView GV;
	private TextView Branch_Details, Working_Date;
	/**
	 * These are dialog ids for showDialog.
	 */
	private static final int Failure = 1;
	/**
	 * Dialog id 2; its Yes button clears Common.isOffline and returns to the login screen.
	 */
	private static final int ConfirmDialog = 2;
	/**
	 * Used both as an options menu item id and as a dialog id, so onOptionsItemSelected can pass
	 * the item id straight to showDialog.
	 */
	private static final int Change_password = 3;	
	/**
	 * Dialog id 4: an info box showing ErrMessage whose OK button reopens the password prompt.
	 */
	private static final int Act_Info = 4;	
	/**
	 * View id given to the password EditText built in Change_password1.
	 */
	private static final int TEXT_ID = 0;
	private Button Btn_Back;	
	ArrayList<String> Main_Menu_contents;
	List<String> rowItems;
	private ProgressDialog progressDialog;
	/**
	 * Passed as the only argument to every task's execute; each doInBackground starts from it and
	 * returns it unchanged when the request throws.
	 */
	private String Server_Result = "";
	/**
	 * Set from the password prompt and sent by AsyncTaskChangeMpin_WebService, so it must be
	 * assigned before Send_password runs.
	 */
	private String Password = "";
	String Mpin = "";
	/**
	 * Shared message slot: the response parsers and error handlers write it, and the Failure and
	 * Act_Info dialogs read it when they are built.
	 */
	private String ErrMessage = "";
	private String ErrMsg = "";
	/**
	 * Set by getServerData_ChangeMpin_Response_New, where only a Status of 1 makes it true.
	 */
	private Boolean isValid_Response;
	/**
	 * Refreshed from ConnectionDetector just before each network task is started.
	 */
	private Boolean isNetworkAvailable = false;

	Main_Module_Table main_module_table;
	Sub_Module_Table sub_module_table;
	Mpin_Details_Table mpin_details_table;
	AsyncTaskChangeMpin_WebService login;
	AsyncTask_Moblie_Modules_WebService Mobile_Modules;
	AsyncTaskGetUI Get_UI_Details;
	AsyncTaskGetCPVFilelist Get_CPV_FileList;
	/**
	 * nameStrings and imIntegers are parallel lists: index i holds the label and the lower-cased
	 * icon key of grid tile i, and onItemClick maps a tapped position back through nameStrings.
	 */
	ArrayList<String> nameStrings = new ArrayList<String>();
	ArrayList<String> imIntegers = new ArrayList<String>();
	
	AsyncTaskGetSCVTracker asyncTaskGetSCVTracker;
	
	/**
	 * Requested together under request code 1; onRequestPermissionsResult continues loading
	 * whatever the answer is.
	 */
	String[] PERMISSIONS = new String[]{
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
			android.Manifest.permission.CAMERA,
			android.Manifest.permission.ACCESS_COARSE_LOCATION,
			android.Manifest.permission.ACCESS_FINE_LOCATION,
			android.Manifest.permission.READ_EXTERNAL_STORAGE
	};
	
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so any language change it makes is already in place when the
		// layout and the strings below are loaded.
		Common.getlanuguage(this, Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_menu_grid);	

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		// The title stays empty when neither Common.isOnline nor Common.isOffline is set.
		String myString = "";
		if (Common.isOnline) {
			myString = getResources().getString(R.string.eng_MainMenu);
		} else if (Common.isOffline) {
			myString = getResources().getString(R.string.eng_MainMenuOffline);
		}
		SpannableString spannable = new SpannableString(myString);
		// The span runs from index 0 to the title's length, so the whole title is drawn white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		// Loading waits for the permission answer; when every permission is already held, or the
		// platform is older than Android 6.0, it runs at once.
		if (!hasPermissions(this, PERMISSIONS)) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
			Log.d("Br.Net", "hasPermissions::::   " + PERMISSIONS.toString());
		} else {
			load_all_details();
		}
	 }
	
	/**
	 * Returns false at the first permission that is not granted; below API 23, or with a null
	 * context or array, no check runs and it returns true.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is inspected, and only for logging.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.d("Br.Net", "Permission: " + permissions[0] + "was " + grantResults[0]);
		}
		// Runs whether or not anything was granted, so the menu still loads after a refusal.
		load_all_details();
	}
	
	/**
	 * Order matters: the tables must be open before the MPIN details and module queries, and
	 * click_events needs Btn_Back, which Load_Screen_Widgets looks up.
	 */
	private void load_all_details() {
		Open_Tables();
		mpin_details_table.get_Mpin_Details();
		Load_Screen_Widgets();
		click_events();
	}
	
	/**
	 * All three tables stay open for the life of the screen until Close_Tables closes them.
	 */
	private void Open_Tables(){
		main_module_table = new Main_Module_Table(Main_Menu_Form.this);
		main_module_table.openDataBase();
		sub_module_table = new Sub_Module_Table(Main_Menu_Form.this);
		sub_module_table.openDataBase();
		mpin_details_table = new Mpin_Details_Table(Main_Menu_Form.this);
		mpin_details_table.openDataBase();
	}
	
	/**
	 * Closes the three tables opened by Open_Tables. It is called after Dynamic_Forms has
	 * been started and when this screen is destroyed.
	 */
	private void Close_Tables(){
		main_module_table.closeDataBase();
		sub_module_table.closeDataBase();
		mpin_details_table.closeDataBase();
	}
	/** 
	 *  To inflate the logout menu.
	 *  @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.logout, menu);
		// Change_password (3) serves as this item's id, while the MPIN item uses a resource id;
		// onOptionsItemSelected handles both.
		menu.add(Menu.NONE, Change_password, Menu.NONE, R.string.eng_ChangePassword);
		menu.add(Menu.NONE, R.id.menu_change_mpin, Menu.NONE, R.string.menu_change_mpin);
		return true;
	}

	@Override
	protected void onDestroy() {
		// The tables are only created once the permission step is settled, so they can still be
		// null if the screen is destroyed before then.
		if (main_module_table != null) {
			Close_Tables();
		}
		super.onDestroy();
	}
	
    @Override  
    public void onBackPressed() {  
    	  Log.d("Br.Net","IN On BAck Pressed...........");
    	  // Clears the shared result vector before leaving this screen.
    	  Common.Test_Web_Service_Result.removeAllElements();
			Log.d("Br.Net","Back Button Pressed:::");
			// super.onBackPressed is not called, so the screen is not finished: offline it logs
			// out, online it opens the branch screen that Common.isRegionorbranchidForm picks, and
			// with neither flag set nothing happens.
			if (Common.isOffline) {
				Log.d("Br.Net","Back Button Pressed::off:");
				Common.logoutofflineonly(Main_Menu_Form.this);
				
			} else if(Common.isOnline) {
				Log.d("Br.Net","Back Button Pressed:on::");
				if (Common.isRegionorbranchidForm) {
					Intent i = new Intent(Main_Menu_Form.this, Region_or_Branch_ID_Form.class);
					startActivity(i);
				} else {
					Intent i = new Intent(Main_Menu_Form.this, Branchlist_Form.class);
					startActivity(i);
				}
			}
    } 
 
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Same routing as onBackPressed, except that Common.Test_Web_Service_Result is left as it
		// is.
		case android.R.id.home: {
			Log.d("Br.Net","Back Button Pressed:::");
			if (Common.isOffline) {
				Log.d("Br.Net","Back Button Pressed::off:");
				Common.logoutofflineonly(Main_Menu_Form.this);
				
			} else if(Common.isOnline) {
				Log.d("Br.Net","Back Button Pressed:on::");
				if (Common.isRegionorbranchidForm) {
					Intent i = new Intent(Main_Menu_Form.this, Region_or_Branch_ID_Form.class);
					startActivity(i);
				} else {
					Intent i = new Intent(Main_Menu_Form.this, Branchlist_Form.class);
					startActivity(i);
				}
			}
			
		} break;
		// Shows the password prompt built by Change_password1 through onCreateDialog.
		case Change_password:
			showDialog(Change_password);
			break;
		// Opens the MPIN screen without closing this one.
		case R.id.menu_change_mpin:
			startActivity(new Intent(Main_Menu_Form.this, Mpin_confirm.class));
			break;
		case R.id.menu_logouts:
		
		  // Asks for confirmation first; nothing happens until the positive button is pressed, and
		  // Cancel only closes the dialog.
		  final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setTitle(getResources().getString(R.string.eng_logofftitle));

		  // Setting Dialog Message
		  builder.setMessage(getResources().getString(R.string.eng_logoffmessage));
		  builder.setCancelable(false);
			
				// "Yes" button
				 builder.setPositiveButton(getResources().getString(R.string.eng_confirm), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	// serviceCallFailFlag ends up true when ConnectionDetector reports a
		            	// connection, and that value selects the online logout.
		            	Boolean serviceCallFailFlag = false;
		            	ConnectionDetector cd = new ConnectionDetector(Main_Menu_Form.this
		    					.getBaseContext());
		    			serviceCallFailFlag = cd.isConnectingToInternet();
		    			// With a connection, RootUtil.logout_func does the logout; without one,
		    			// the login screen opens, this screen finishes with a fade and
		    			// Common.logout is called.
		    			if (serviceCallFailFlag) {
		    				RootUtil.logout_func(Main_Menu_Form.this);
		    			} else {
							Intent intent2 = new Intent(
									Main_Menu_Form.this.getBaseContext(),
									Login_Home_Form.class);
							Main_Menu_Form.this.startActivity(intent2);
							Main_Menu_Form.this.finish();
							Main_Menu_Form.this.overridePendingTransition(
									android.R.anim.fade_in, android.R.anim.fade_out);
		    				Common.logout(Main_Menu_Form.this);
		    			}
		               
		            }
		        });
				  
              // "No" button
		        builder.setNegativeButton(getResources().getString(R.string.eng_cancel), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            }
		        });

		        // Showing Alert Message
		        builder.show();
	
				break;
		default:
			// Unhandled items fall through to the base class; every handled case returns true
			// below.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void Load_Screen_Widgets(){
		
		GV = (GridView) findViewById(R.id.grid_menu);
		Working_Date = (TextView) findViewById(R.id.txt_working_dt_mn);
		Branch_Details = (TextView) findViewById(R.id.txt_br_name_mn);
		Btn_Back = (Button) findViewById(R.id.btn_back_main_menu);
		GV.setVerticalSpacing(15);
		Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
		// Offline, the modules come from the offline branch details, and the working-date text is
		// not filled on this path.
		if (Common.isOffline) {
			TDS.get_OFFLINE_Branch_Details();
			setMain_Menu_offline();
		} else if(Common.isOnline) {
			Log.d("Br.Net","Menu_Names.>.>>>"+Common.BranchName);
			// The code reads arr[0] and arr[1], so splitting on " - " must give at least two
			// parts; for "101 - Central" the first part, "101", becomes Common.Branch_ID and both
			// parts go to get_Working_Date.
			String[] arr = XML_PullParser.split(Common.BranchName.trim(), " - ");
			Log.d("Br.Net","Menu_Names...List>.>>>>check 3>>.>>>>:::"+arr[0]);
			Log.d("Br.Net","Menu_Names...List>.>>>>check 4>>.>>>>:::"+arr[1]);
			Log.d("Br.Net","Menu_Names...List>.>>>>check 5>>.>>>>:::"+arr.length);
			Common.Branch_ID=arr[0];
			String working_date = TDS.get_Working_Date(arr[0], arr[1]);
			// Padding placed between the four copies of the working-date text.
			String space1 = "                                                   ";
			Convert_Date_Format cdf = new Convert_Date_Format();
		    String Converted_WorkingDate1=cdf.Convert_WorkingDate(working_date);
		    // Kept in static shared state in Common, not only in the view.
		    Common.Branch_Working_Date = Converted_WorkingDate1;
		    Working_Date.setSelected(true);			
			Branch_Details.setText(Common.BranchName);
			Working_Date.setTextColor(Color.BLACK);
			Branch_Details.setTextColor(Color.BLACK);
			Btn_Back.setTextColor(Color.BLACK);
			Btn_Back.setText(getResources().getString(R.string.eng_Back));
			// The working date is repeated so the selected (scrolling) text view keeps showing it
			Working_Date.setText(getResources().getString(R.string.eng_WorkingDate) + Converted_WorkingDate1 + space1 
					+ getResources().getString(R.string.eng_WorkingDate) + Converted_WorkingDate1 + space1 
					+ getResources().getString(R.string.eng_WorkingDate) + Converted_WorkingDate1 + space1 
					+ getResources().getString(R.string.eng_WorkingDate) + Converted_WorkingDate1 + space1);
			Working_Date  .setSelected(true);
			Btn_Back.setEnabled(true);
			setMain_Menu_online();

		}
}
	
	private void click_events() {
		// Unlike the back key, this button always opens Branchlist_Form when online, without
		// checking Common.isRegionorbranchidForm, and offline it only logs.
		Btn_Back.setOnClickListener(new View.OnClickListener()  {
			@Override
			public void onClick(View v) {
				Log.d("Br.Net","Back Button Pressed:::");
				if (Common.isOffline) {
					Log.d("Br.Net","Back Button Pressed::off:");
				} else if(Common.isOnline) {
					Log.d("Br.Net","Back Button Pressed:on::");
					Intent i = new Intent(Main_Menu_Form.this, Branchlist_Form.class);
					startActivity(i);
					
				} 
			}
		});
	}
	
	private void setMain_Menu_online() {
			// Called for its effect on Common.Main_Modules, which is read right after; each entry
			// is a "~"-separated record.
			main_module_table.get_Main_Module_Table_Details_Online();
			rowItems = new ArrayList<String>();
			Log.d("Br.Net","Main_Modules.>.>>>Vector size>>>.>check 2>>>:::"+Common.Main_Modules.size());
			// The lists are cleared only when modules were found; with none, the two fixed tiles
			// below are appended to whatever the lists already held.
			if (Common.Main_Modules.size() > 0) {
				nameStrings.clear();
				imIntegers.clear();
				for (int i = 0; i < Common.Main_Modules.size(); i++) {

					// Fields 0 to 4 are read for logging, so each record needs at least five
					// parts; only field 1 (label) and field 3 (icon key, lower-cased) are kept, so
					// "7~Loans~1~LN~0" becomes tile "Loans" with icon "ln".
					String[] arr = XML_PullParser.split(Common.Main_Modules.elementAt(i),"~");
					Log.d("Br.Net","Main_Modules.....ModuleID...>.>>>>check 3>>.>>>>:::"+arr[0]);
					Log.d("Br.Net","Main_Modules.....ModuleName.>.>>>>check 4>>.>>>>:::"+arr[1]);
					Log.d("Br.Net","Main_Modules.....AlowView.>...>>>>check 4>>.>>>>:::"+arr[2]);
					Log.d("Br.Net","Main_Modules.....ICON.......>.>>>>check 4>>.>>>>:::"+arr[3]);
					Log.d("Br.Net","Main_Modules.....IsOffline.>..>>>>check 4>>.>>>>:::"+arr[4]);
					nameStrings.add(arr[1].toString());
					imIntegers.add((arr[3].toString().toLowerCase()));
				}
				
			}
			// Two fixed tiles, profile and language setting, follow the modules on the online menu
			// only; onItemClick recognises them by their label strings.
			String arr = "myprof";
			nameStrings.add(getResources().getString(R.string.eng_myprof));
			imIntegers.add((arr.toString().toLowerCase()));
			String arr1 = "ts16";
			nameStrings.add(getResources().getString(R.string.eng_languagesetting));
			imIntegers.add((arr1.toString().toLowerCase()));
			
			Log.d("Br.Net","Main_Modules.....is mpin mandatory...>.>>>>check 5>>.>>>>:::"+Common.Is_Mpin_Required);
		
					// The adapter gets both lists, so position n in the grid is index n in
					// nameStrings.
					GV.setAdapter(new Grid_View_Adapter(Main_Menu_Form.this, nameStrings,
							imIntegers));
					GV.setOnItemClickListener(this);
	}

	
	private void setMain_Menu_offline() {
		rowItems = new ArrayList<String>();
			// Offline, the back button is relabelled as logout, though its click handler only logs
			// in that mode.
			Btn_Back.setText(getResources().getString(R.string.logout));
		// No fixed profile or language tiles are added offline, so this grid holds only table
		// modules.
		main_module_table.get_Main_Module_Table_Details_Offline("true");
		Log.d("Br.Net","Main_Modules.>.>>>Vector size>>>.>check 2>>>:::"+Common.Main_Modules.size());
		if (Common.Main_Modules.size() > 0) {
			nameStrings.clear();
			imIntegers.clear();
			for (int i = 0; i < Common.Main_Modules.size(); i++) {

				String[] arr = XML_PullParser.split(Common.Main_Modules.elementAt(i),"~");
				Log.d("Br.Net","Main_Modules.....ModuleID...>.>>>>check 3>>.>>>>:::"+arr[0]);
				Log.d("Br.Net","Main_Modules.....ModuleName.>.>>>>check 4>>.>>>>:::"+arr[1]);
				Log.d("Br.Net","Main_Modules.....AlowView.>...>>>>check 4>>.>>>>:::"+arr[2]);
				Log.d("Br.Net","Main_Modules.....ICON.......>.>>>>check 4>>.>>>>:::"+arr[3]);
				Log.d("Br.Net","Main_Modules.....IsOffline.>..>>>>check 4>>.>>>>:::"+arr[4]);

				nameStrings.add(arr[1].toString());
				imIntegers.add((arr[3].toString().toLowerCase()));

			}
			
		}

				GV.setAdapter(new Grid_View_Adapter(Main_Menu_Form.this,
						nameStrings, imIntegers));
				GV.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The tapped label is the key: the module id is looked up by name, so two modules with the
		// same label resolve to whatever get_Main_Module_ID returns for that name.
		String Selected_name = String.valueOf(nameStrings.get(position));
		Log.d("Br.Net","Selected_name is:::"+Selected_name);
		String modid = main_module_table.get_Main_Module_ID(Selected_name);
			// Loads the chosen module's sub-modules before either dispatch below checks them.
			sub_module_table.get_Sub_Module_Table_Details(modid);
			// Set before dispatch, because every comparison below reads Common.Main_ModuleID.
			Common.Main_ModuleID = modid;					
			// An allow-view value of "1" gates each module branch below.
			String allowview = main_module_table.get_Main_Module_ID_View(Common.Main_ModuleID);
			Log.d("Br.Net","Main module id is:::"+Common.Main_ModuleID);
			Log.d("Br.Net","Main module allowview is:::"+allowview);
			// The module in Common.ELRETO_ModuleID needs allow-view "1" and a connection; it then
			// requests the first dynamic form.
			if (Common.Main_ModuleID.equalsIgnoreCase(Common.ELRETO_ModuleID)) {
				if(allowview.equalsIgnoreCase("1")){
					Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
					TDS.getBranch_Details(Common.Branch_ID);
					Get_UI_Details = new AsyncTaskGetUI();
					// Set before the request, so it is already true even if the request later
					// fails.
					Common.isLoanMainForm = true;
					ConnectionDetector cd = new ConnectionDetector(
							getApplicationContext());
					isNetworkAvailable = cd
							.isConnectingToInternet();
					if (isNetworkAvailable) {
						Get_UI_Details.execute(Server_Result);
					} else {
						Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity),
								Toast.LENGTH_LONG).show();
					}
				}
			} else if(Common.Main_ModuleID.equalsIgnoreCase(Common.BDS_Main_ModuleID)){
				// Called for the side effect of opening the audit database; the returned handle is
				// not kept.
				SMFAudit_Data_Source obj_Service = new SMFAudit_Data_Source(getApplicationContext());
				obj_Service.getWritableDatabase();
				// The daily-status request runs only when check_Sub_Module_Table_Records returns
				// false; when it returns true, the second dispatch below shows the access-rights
				// error instead.
				if(allowview.equalsIgnoreCase("1") && !sub_module_table.check_Sub_Module_Table_Records(modid)){
					Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
					TDS.getBranch_Details(Common.Branch_ID);
						if (!Common.isOffline && Common.isOnline) {
							Mobile_Modules = new AsyncTask_Moblie_Modules_WebService();
							ConnectionDetector cd = new ConnectionDetector(
									getApplicationContext());
							isNetworkAvailable = cd
									.isConnectingToInternet();
							if (isNetworkAvailable) {
								Mobile_Modules.execute(Server_Result);
							} else {
								Toast.makeText(getBaseContext(),getResources().getString(R.string.eng_checknetworkconnectivity),
										Toast.LENGTH_LONG).show();
							}
							
						}
					
				}
			} else if(Selected_name.equalsIgnoreCase(getResources().getString(R.string.eng_myprof))) {
					Intent intent = new Intent(getApplicationContext(), My_profile.class);
					startActivity(intent);
					
				} else if(Selected_name.equalsIgnoreCase(getResources().getString(R.string.eng_languagesetting))){
					Intent intent = new Intent(getApplicationContext(), LanguageSetting.class);
					startActivity(intent);
				}
			// This second dispatch runs for every module except ELRETO, including BDS and the fixed
			// tiles handled above. When the record check returns true and the allow-view flag is
			// "1", the access-rights error is shown.
			boolean isnorecords = sub_module_table.check_Sub_Module_Table_Records(modid);
			if(!Common.Main_ModuleID.equalsIgnoreCase(Common.ELRETO_ModuleID)){
				if(isnorecords){
					if(allowview.equalsIgnoreCase("1")){
						ErrMessage = getResources()
								.getString( R.string.eng_Userdoesnothaveaccessrighttothismenu);
						showDialog(Failure);
					}									
				} else if(Common.Main_ModuleID.equalsIgnoreCase(Common.RaldeDex_Process_ModuleID)){
					SMFAudit_Data_Source obj_Service = new SMFAudit_Data_Source(
							getApplicationContext());
					obj_Service.getWritableDatabase();
					if(allowview.equalsIgnoreCase("1")){
						Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
						TDS.getBranch_Details(Common.Branch_ID);
							if (!Common.isOffline && Common.isOnline) {
								startActivity(new Intent(getApplicationContext(), AuditMenu.class));
								finish();
			                    overridePendingTransition(android.R.anim.fade_in,
						                    android.R.anim.fade_out);
							}
					}
				} else if(Common.Main_ModuleID.equalsIgnoreCase(Common.SCV_Main_ModuleID)){
					// Online and allowed, this opens the SCV database and starts the tracker
					// request; offline nothing happens.
					if(allowview.equalsIgnoreCase("1")){
						if (Common.isOnline) {
							SCV_Data_Source SCV_DS = new SCV_Data_Source(
									getApplicationContext());
							SCV_DS.getWritableDatabase();
							callSVListWebService();
						}
					}
				} else if(Common.Main_ModuleID.equalsIgnoreCase(Common.CPV_Main_ModuleID)){
                    // The CPV file list form is opened directly, with no request from this screen.
                    if(allowview.equalsIgnoreCase("1"))
                    {
                    	Intent intent = new Intent(getApplicationContext(), CPV_FileList_Form.class);
						startActivity(intent);
                    }
				}
			}
	}
	
	
	/**Displaying the dialog based on the id
	 * @return <code> 1</code> - Failure Message 
	 * @return <code> 2</code> - Confirm Message 
	 * @return <code> 3</code> - change_password  
	 * @return <code> 4</code> -  Act_Info
	 * */

	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed dialogs: Android calls this once per id and reuses the result, so dialogs that
		// read ErrMessage are removed after use and rebuilt with the current message next time.
		switch (id) {
		case Failure:
			Log.d("check.2.Dialog..","IN Dialog Interface");
			return new AlertDialog.Builder(Main_Menu_Form.this)
			
			.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)

					.setPositiveButton(getResources().getString(R.string.eng_ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// A session error sends the user to the login screen; any
									// other message only closes the dialog.
									if (ErrMessage
											.equalsIgnoreCase(Common.Session_Expired)
											|| ErrMessage
													.equalsIgnoreCase(Common.InvalidSession_ID)) {
										Intent intent = new Intent(Main_Menu_Form.this.getApplicationContext(),
												Login_Home_Form.class);
										startActivity(intent);
									}
									// Removing rather than dismissing forces the next
									// showDialog(Failure) to rebuild with the latest ErrMessage.
									Main_Menu_Form.this.removeDialog(Failure);
								}
							}).create();
		case ConfirmDialog:
			Log.d("check.2.Dialog..","IN Dialog Interface");
			return new AlertDialog.Builder(Main_Menu_Form.this)
			.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
			.setMessage(getResources().getString(R.string.eng_Areyousure) +"\n"+getResources().getString(R.string.eng_ToExitOffLine) +"\n\n")
			.setPositiveButton(getResources().getString(R.string.eng_yes),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Clears offline mode before returning to the login screen.
							Common.isOffline = false;
							
							Intent intent = new Intent(Main_Menu_Form.this.getApplicationContext(),
									Login_Home_Form.class);
							startActivity(intent);
						}
					})
					.setNegativeButton(getResources().getString(R.string.eng_no),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
			
		case Change_password:
			return Change_password1();
		case Act_Info:   
			   Log.d("check.2.Dialog..","IN Dialog Interface");
			   return new AlertDialog.Builder(Main_Menu_Form.this) 
			   
			   .setIcon(R.drawable.trucell_msgbox)
				.setTitle(" ")
				.setMessage(ErrMessage)
				.setCancelable(false)
									.setPositiveButton(getResources().getString(R.string.eng_ok),
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
									// Both dialogs are removed before the prompt is reopened, so
									// the prompt is rebuilt with an empty field rather than
									// reused.
									Main_Menu_Form.this.removeDialog(Act_Info);
									Main_Menu_Form.this.removeDialog(Change_password);
									Main_Menu_Form.this.showDialog(Change_password);
								}
							}).create();
					default:
						break;
		}
		return null;
	}
		
	
	/**
	 * Change Password
	 * */
		public Dialog Change_password1() {	
			
			// Shown through showDialog(Change_password); because onCreateDialog results are
			// cached, the callers remove it after each use.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			
			alert.setIcon(R.drawable.trucell_msgbox);
			alert.setTitle("  ");
			
			alert.setMessage(getResources().getString(R.string.eng_errnewpass) +"\n"  );

			// Set an EditText view to get user input 
			final EditText input = new EditText(this);
			 input.setId(TEXT_ID);
		     input.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
	   	     // Runs on a still-empty field, so the cursor is placed at position 0.
	   	     input.setSelection(input.getText().length());
	   	     int maxLength = 20;    

	   	     InputFilter[] fArray = new InputFilter[1];

	   	     // Input is capped at 20 characters; longer typing or pasting is cut off by the
	   	     // filter.
	   	     fArray[0] = new InputFilter.LengthFilter(maxLength); 

	   	    input.setFilters(fArray);
			input.setText("");
			
			alert.setCancelable(false);
			alert.setView(input);

			alert.setPositiveButton(getResources().getString(R.string.eng_NEXT), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				
				String value = input.getText().toString();
				// Stored in the field because the background task reads it later.
				Password = value;
				 
				Log.d("Br.Net","password entered");
				// An empty entry never reaches the server: Act_Info shows the message and its OK
				// reopens this prompt.
				if (Password.equalsIgnoreCase(null) || Password.equalsIgnoreCase("")) {
					
					ErrMessage = "Please Enter Password.\n\n";
					showDialog(Act_Info);
					Main_Menu_Form.this.removeDialog(Change_password);
					
				  }else{
				  // Send_password only starts the task; the result arrives later in onPostExecute.
				  Send_password();
				  Main_Menu_Form.this.removeDialog(Change_password);
				   }
				 }
			});

			alert.setNegativeButton(getResources().getString(R.string.eng_CANCEL_CAPS), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
					input.setText("");
				}
			});
			return alert.create();
		}
	
		/*
		 * Send Password
		 * */
		private void Send_password() {
			
			// Without a connection only a toast is shown, and Password stays set for the next
			// attempt.
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());        		
    		isNetworkAvailable = cd.isConnectingToInternet();
    		if(isNetworkAvailable){
	        	Log.d("Br.Net","check.....0:::::bankid: "+Common.Bank_ID+" operatorid"+Common.OperatorID+" SessionID,"+Common.SessionID+" AppID:"+Common.AppID);
				login = new AsyncTaskChangeMpin_WebService();
				 login.execute(Server_Result);		    			   									  			  		
				
				// Logged as soon as execute returns, before the task has finished, so it shows
				// Server_Result as it was, not the reply.
				Log.d("Br.Net","Server Response..in Isvalid...:"+Server_Result);
				 		
			}else{				
				Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity),
				         Toast.LENGTH_LONG).show();
			}			
		}
	/*
	 * Change password Server request
	 * */
	
	public class AsyncTaskChangeMpin_WebService extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(Main_Menu_Form.this, getResources().getString(R.string.eng_BankersRealmNet),
					getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}

		@Override
		protected String doInBackground(String... params) {

			// If the request throws, this starting value is returned instead of a reply.
			String Result = params[0];
			try {
				// Sends the Password field with the Mpin field and the session values in Common;
				// the reply is then parsed from Common.XML_STRING, not from Result.
				Result = HttpConnection.change_mpin_athuntication(
						"ChangePasswordOrMPIN", Common.Bank_ID,
						Common.OperatorID, Common.SessionID,
						Mpin, Password,Common.AppID);
				
			} catch (IllegalStateException e) {
				 e.printStackTrace();
			} catch (XmlPullParserException e) {
				 e.printStackTrace();
				}
			catch (NullPointerException npe)
			{
				npe.printStackTrace();
				// Leaves a connectivity message in ErrMessage; onPostExecute still runs, and the
				// parser may overwrite the message.
				ErrMessage = getResources().getString(
						R.string.please_check_network_connectivity);
			}

		 	catch (ClientProtocolException e) {				
				 e.printStackTrace();				
			} catch (IOException e) {			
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
				ErrMsg = getResources()
						.getString(R.string.eng_connectionerrorsameactivity);
				Toast.makeText(getApplicationContext(), ErrMsg,
						Toast.LENGTH_LONG).show();

			}
		}

		@Override
		protected void onPostExecute(String response) {
			// Reset first so that a true left from an earlier attempt cannot pass the check below.
			isValid_Response = false;
			getServerData_ChangeMpin_Response_New();
			
			// Status 1 opens the change-password screen; anything else shows Act_Info with the
			// server's ErrMsg, and its OK reopens the prompt.
			if (isValid_Response) {
				progressDialog.dismiss();
				Toast.makeText(getBaseContext(),
							"Password varified Redirecting to Change password ", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(Main_Menu_Form.this.getApplicationContext(),
							Change_Password_Form.class);
					startActivity(intent);

				} else {						
					progressDialog.dismiss();
					showDialog(Act_Info);	
					Main_Menu_Form.this.removeDialog(Change_password);
				}		
		}
	}
	/*
	 * Change Password String parsing
	 * */
	private void getServerData_ChangeMpin_Response_New(){
		String status_val = "";		    
	try {
		// Called for its effect on the same string; nothing it returns is used here.
		XML_PullParser.Parse_XML_Data(Common.XML_STRING);
		XMLParser parser = new XMLParser();
		Document doc = parser.getDomElement(Common.XML_STRING);
		// If there are several Response nodes, the last one sets status_val and ErrMessage; with
		// none, status stays "" and the reply counts as invalid.
		NodeList n = doc.getElementsByTagName("Response");
		for (int i = 0; i < n.getLength(); i++) {
			Element e = (Element) n.item(i);
			status_val = parser.getValue(e, "Status");
			String errmessage = parser.getValue(e, "ErrMsg");
			ErrMessage = errmessage;
			Log.d("Br.Net","Status:::::" + parser.getValue(e, "Status"));
			Log.d("Br.Net","ErrMsg:::" + parser.getValue(e, "ErrMsg"));		
		}
		if (status_val.equalsIgnoreCase("1")) {
			isValid_Response = true;
		}else{
			// onPostExecute dismisses the progress dialog again, and a second dismiss on a closed
			// dialog does nothing.
			progressDialog.dismiss();
			isValid_Response = false;
		}
		
	} catch (XmlPullParserException e1) {
		 e1.printStackTrace();
	} catch (IOException e1) {
		 e1.printStackTrace();
	} catch(NullPointerException npe)
	{
		npe.printStackTrace();
		// Reached when the document or a node is missing; isValid_Response stays false, so
		// Act_Info shows this message.
		ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
	}
	
	}

	/**
	 * Requests the first dynamic form for the ELRETO module and opens Dynamic_Forms when the server
	 * returns one.
	 */
	public class AsyncTaskGetUI extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog
					.show(Main_Menu_Form.this,
							getResources().getString(
									R.string.eng_BankersRealmNet),
							getResources()
									.getString(
											R.string.eng_ProgressDialogProcessingMsg),
							true);
			// With Common.operatorID "op1" and Branch_ID "101" this gives
			// "OperatorID,op1;OurBranchID,101;", which is also copied to DynamicCommon.Parameter
			// for the request.
			DynamicCommon.Response_Parameter = "OperatorID,"
					+ Common.operatorID
					+ ";OurBranchID," + Common.Branch_ID + ";";
			DynamicCommon.Parameter = DynamicCommon.Response_Parameter;
		}

		@Override
		protected String doInBackground(String... params) {

			String Result = params[0];
			try {

				// Asks for the form that follows Common.CurrrentFormID, sending the parameter
				// string built in onPreExecute.
				Result = HttpConnection.send_getUI_Request(
						"getDisplayNextUI", Common.CurrrentFormID,
						Common.Bank_ID, Common.OperatorID,
						Common.SessionID, Common.SelectionID,
						DynamicCommon.Parameter,Common.AppID);

			} catch (IllegalStateException e) {
				// Every failure publishes the same marker, which onProgressUpdate turns into the
				// Failure dialog.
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
				// cancel(true) means onPostExecute will not run, so this handler dismisses the
				// progress dialog and shows the error itself.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);

				showDialog(Failure);

			}

		}

		@Override
		protected void onPostExecute(String response) {
			progressDialog.dismiss();
			
			Log.d("Br.Net","Server_Result..........."+Server_Result);
			String status_val = "";
			
			try {
				XMLParser parser = new XMLParser();
				// Unlike the other handlers in this class, this one parses the task's own result,
				// not Common.XML_STRING.
				Document doc = parser.getDomElement(response);// getting DOM
																// element
				Log.d("Br.Net","Status:::::" + DynamicCommon.XML_STRING);
				NodeList n = doc.getElementsByTagName("Response");
				// looping through all Response nodes
				for (int i = 0; i < n.getLength(); i++) {
					Element e = (Element) n.item(i);
					status_val = parser.getValue(e, "Status");
					String errmessage =parser.getValue(e, "ErrMsg");
					ErrMessage=errmessage;
					Log.d("Br.Net","Status:::::" + parser.getValue(e, "Status"));
					Log.d("Br.Net","ErrMsg:::" + parser.getValue(e, "ErrMsg"));
				}

				// Status 1 with at least one Form node opens Dynamic_Forms; status 1 without
				// forms, and any other status, show Failure.
				if (status_val.equalsIgnoreCase("1")) {

					NodeList n11 = doc.getElementsByTagName("Form");
					int length = n11.getLength();
					if (length > 0) {
						// The dynamic-form state is cleared so the form screen starts with no
						// parameters and no previous form.
						DynamicCommon.IsHomeButtonReq = true;
						DynamicCommon.Parameter = "";
						DynamicCommon.Response_Parameter = "";
						DynamicCommon.PreviousFormID = "";
						Intent i = new Intent(
								Main_Menu_Form.this.getApplicationContext(),
								Dynamic_Forms.class);
						startActivity(i);
						Close_Tables();
					} else {
						ErrMessage = getResources().getString(
								R.string.eng_FormDetailsNotFound);
						showDialog(Failure);
					}
				} else {
					showDialog(Failure);
				}

			} catch(NullPointerException npe)
			{
				// A parse failure sets ErrMessage and shows Failure. The progress
				// dialog was already dismissed above.
				npe.printStackTrace();
				ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
				showDialog(Failure);
			}
		}
	}
	
	/**
	 * Fetches the branch daily status and menu lists, then opens the BDS menu or shows an error.
	 */
	public class AsyncTask_Moblie_Modules_WebService extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(Main_Menu_Form.this, getResources().getString(R.string.BDS),
					getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}

		@Override
		protected String doInBackground(String... params) {

			String Result = params[0];
			try {
				Log.d("Sam","Common.SessionID::in Asyntask:"+Common.SessionID);
				// Requests the daily status for Common.Branch_ID; the reply is read later from
				// Common.XML_STRING by getServerData_Mobile_Modules_Response.
				Result = HttpConnection.Get_Mobile_Module_Request(
						"getBranchDailyStatus",
						Common.Branch_ID, 
						Common.SessionID,
						Common.operatorID,
						Common.Bank_ID,
						Common.Langauge_ID);				
			} catch (IllegalStateException e) {
				publishProgress("Connection Error");
				 e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				 e.printStackTrace();
				}
			catch (NullPointerException npe)
			{
				publishProgress("Connection Error");
				npe.printStackTrace();
				ErrMessage = getResources().getString(
						R.string.please_check_network_connectivity);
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
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if (values[0].equalsIgnoreCase("Connection Error")) {
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources()
						.getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);

			}
		}

		@Override
		protected void onPostExecute(String response) {
			// Dismissed before parsing, since the parser may show Failure itself.
			progressDialog.dismiss();
			
			getServerData_Mobile_Modules_Response();
			
			// An empty ErrMessage or "No Details Found" opens the BDS menu and a session expiry
			// shows Failure; for any other message nothing more happens here, as statuses 0 and 3
			// have already shown Failure in the parser.
			if(ErrMessage.equalsIgnoreCase("") || ErrMessage.equalsIgnoreCase("No Details Found")){
				Intent intent = new Intent(Main_Menu_Form.this, BDS_Main_Menu_Form.class);
				startActivity(intent);
			} else if(ErrMessage.equalsIgnoreCase(Common.Session_Expired)){
				showDialog(Failure);
			} 
		}
	}

		/**
		 * Parses the daily-status reply from Common.XML_STRING and, depending on Status, fills
		 * Common's menu list and its cash and bank fields or shows Failure.
		 */
		private void getServerData_Mobile_Modules_Response() {
		// Runs before parsing, so values it clears are not carried over from an earlier reply.
		Common.Reset_Variables();
		String status_val = "";		    
	try {
		XML_PullParser.Parse_XML_Data(Common.XML_STRING);
		XMLParser parser = new XMLParser();
		Document doc = parser.getDomElement(Common.XML_STRING);
		NodeList n = doc.getElementsByTagName("Response");
		for (int i = 0; i < n.getLength(); i++) {
			Element e = (Element) n.item(i);
			status_val = parser.getValue(e, "Status");
			String errmessage = parser.getValue(e, "ErrMsg");
			ErrMessage = errmessage;
			Log.d("Sam","Status:::::" + parser.getValue(e, "Status"));
			Log.d("Sam","ErrMsg:::" + parser.getValue(e, "ErrMsg"));				
		}
		
		// Status 1 adds the menus and copies BranchDailyStatus into Common; status 2 adds the
		// menus only, with the creator set from the session; statuses 0 and 3 show Failure.
		if (status_val.equalsIgnoreCase("1")) {
			
			// Entries are appended to Common.menuList; this method does not clear the list itself.
			NodeList n2 = doc.getElementsByTagName("CashMenu");
			for (int i = 0; i < n2.getLength(); i++) {
				Element e = (Element) n2.item(i);
				String menuid = parser.getValue(e, "MenuID");
				String menuname =parser.getValue(e, "MenuName");
				String cashstatus =parser.getValue(e, "CashStatus");
				Log.d("Sam","MenuID:::::" + parser.getValue(e, "MenuID"));
				Log.d("Sam","MenuName:::" + parser.getValue(e, "MenuName"));
				Log.d("Sam","Cashstatus:::" + parser.getValue(e, "CashStatus"));
				
				// Menu takes name, id and status in that order.
				Common.menuList.add(new com.fennotia.util.Menu(menuname,menuid,cashstatus));
			}
			
			
			NodeList n3 = doc.getElementsByTagName("BankMenu");
			for (int i = 0; i < n3.getLength(); i++) {
				Element e = (Element) n3.item(i);
				String menuid = parser.getValue(e, "MenuID");
				String menuname =parser.getValue(e, "MenuName");
				// For bank menus the BankStatus value fills the status slot, held in the same
				// local name the cash menus use.
				String cashstatus =parser.getValue(e, "BankStatus");
				Log.d("Sam","MenuID:::::" + parser.getValue(e, "MenuID"));
				Log.d("Sam","MenuName:::" + parser.getValue(e, "MenuName"));
				Log.d("Sam","BankStatus:::" + parser.getValue(e, "BankStatus"));
				
				Common.menuList.add(new com.fennotia.util.Menu(menuname,menuid,cashstatus));
			}
			
			// Writes each menu entry to standard output as "name id status".
			for(int i=0;i<Common.menuList.size();i++){
				System.out.println(Common.menuList.get(i).getMenu() + " " + Common.menuList.get(i).getMenuID() + " " + Common.menuList.get(i).getStatus());
			}
			
			// Each field is copied as text from the node; if there are several nodes, the last one
			// wins.
			NodeList n4 = doc.getElementsByTagName("BranchDailyStatus");
			for (int i = 0; i < n4.getLength(); i++) {
				Element e = (Element) n4.item(i);
				Common.Midlet_Cash_Coll_Repayment_Regular = parser.getValue(e, "RegularRepayment");
				Common.Midlet_Cash_Coll_Repayment_preclosure = parser.getValue(e, "PreclosureRepayment");
				Common.Midlet_Cash_Coll_LPF_ST = parser.getValue(e, "LPF_ST");
				Common.Midlet_Cash_Coll_Insurance_Fee = parser.getValue(e, "InsuranceFee");
				Common.Midlet_Cash_Coll_Others = parser.getValue(e, "Others");
				Common.Midlet_Cash_Disb_No_Of_Disbursement = parser.getValue(e, "NoOfDisbursement");
				Common.Midlet_Cash_Disb_Disbursement_Amount = parser.getValue(e, "DisbursementAmount");
				Common.Midlet_Cash_TRPIN_BranchName1 = parser.getValue(e, "CashTransferInBranch1");
				Common.Midlet_Cash_TRPIN_Amount1 = parser.getValue(e, "CashTransferInAmount1");
				Common.Midlet_Cash_TRPIN_BranchName2 = parser.getValue(e, "CashTransferInBranch2");
				Common.Midlet_Cash_TRPIN_Amount2 = parser.getValue(e, "CashTransferInAmount2");
				Common.Midlet_Cash_TRPIN_BranchName3 = parser.getValue(e, "CashTransferInBranch3");
				Common.Midlet_Cash_TRPIN_Amount3 = parser.getValue(e, "CashTransferInAmount3");
				Common.Midlet_Cash_TRPOUT_BranchName1 = parser.getValue(e, "CashTransferOutBranch1");
				Common.Midlet_Cash_TRPOUT_Amount1 = parser.getValue(e, "CashTransferOutAmount1");
				Common.Midlet_Cash_TRPOUT_BranchName2 = parser.getValue(e, "CashTransferOutBranch2");
				Common.Midlet_Cash_TRPOUT_Amount2 = parser.getValue(e, "CashTransferOutAmount2");
				Common.Midlet_Cash_TRPOUT_BranchName3 = parser.getValue(e, "CashTransferOutBranch3");
				Common.Midlet_Cash_TRPOUT_Amount3 = parser.getValue(e, "CashTransferOutAmount3");
				Common.Midlet_Cash_Pay_Salary_StaffName1 = parser.getValue(e, "SalaryStaffName1");
				Common.Midlet_Cash_Pay_Salary_Amount1 = parser.getValue(e, "SalaryAmount1");
				Common.Midlet_Cash_Pay_Salary_StaffName2 = parser.getValue(e, "SalaryStaffName2");
				Common.Midlet_Cash_Pay_Salary_Amount2 = parser.getValue(e, "SalaryAmount2");
				Common.Midlet_Cash_Pay_Salary_StaffName3 = parser.getValue(e, "SalaryStaffName3");
				Common.Midlet_Cash_Pay_Salary_Amount3 = parser.getValue(e, "SalaryAmount3");
				Common.Midlet_Cash_Pay_Salary_StaffName4 = parser.getValue(e, "SalaryStaffName4");
				Common.Midlet_Cash_Pay_Salary_Amount4 = parser.getValue(e, "SalaryAmount4");
				Common.Midlet_Cash_Pay_Salary_StaffName5 = parser.getValue(e, "SalaryStaffName5");
				Common.Midlet_Cash_Pay_Salary_Amount5 = parser.getValue(e, "SalaryAmount5");
				Common.Midlet_Cash_Pay_TA_StaffName1 = parser.getValue(e, "TAStaffName1");
				Common.Midlet_Cash_Pay_TA_Amount1 = parser.getValue(e, "TAAmount1");
				Common.Midlet_Cash_Pay_TA_StaffName2 = parser.getValue(e, "TAStaffName2");
				Common.Midlet_Cash_Pay_TA_Amount2 = parser.getValue(e, "TAAmount2");
				Common.Midlet_Cash_Pay_TA_StaffName3 = parser.getValue(e, "TAStaffName3");
				Common.Midlet_Cash_Pay_TA_Amount3 = parser.getValue(e, "TAAmount3");
				Common.Midlet_Cash_Pay_TA_StaffName4 = parser.getValue(e, "TAStaffName4");
				Common.Midlet_Cash_Pay_TA_Amount4 = parser.getValue(e, "TAAmount4");
				Common.Midlet_Cash_Pay_TA_StaffName5 = parser.getValue(e, "TAStaffName5");
				Common.Midlet_Cash_Pay_TA_Amount5 = parser.getValue(e, "TAAmount5");
				Common.Midlet_Cash_Pay_Bonus_StaffName1 = parser.getValue(e, "BonusStaffName1");
				Common.Midlet_Cash_Pay_Bonus_Amount1 = parser.getValue(e, "BonusAmount1");
				Common.Midlet_Cash_Pay_Bonus_StaffName2 = parser.getValue(e, "BonusStaffName2");
				Common.Midlet_Cash_Pay_Bonus_Amount2 = parser.getValue(e, "BonusAmount2");
				Common.Midlet_Cash_Pay_Bonus_StaffName3 = parser.getValue(e, "BonusStaffName3");
				Common.Midlet_Cash_Pay_Bonus_Amount3 = parser.getValue(e, "BonusAmount3");
				Common.Midlet_Cash_Pay_Bonus_StaffName4 = parser.getValue(e, "BonusStaffName4");
				Common.Midlet_Cash_Pay_Bonus_Amount4 = parser.getValue(e, "BonusAmount4");
				Common.Midlet_Cash_Pay_Bonus_StaffName5 = parser.getValue(e, "BonusStaffName5");
				Common.Midlet_Cash_Pay_Bonus_Amount5 = parser.getValue(e, "BonusAmount5");
				Common.Midlet_Cash_Pay_Oth_OtherRemarks1 = parser.getValue(e, "OtherRemarks1");
				Common.Midlet_Cash_Pay_Oth_Amount1 = parser.getValue(e, "OtherAmount1");
				Common.Midlet_Cash_Pay_Oth_OtherRemarks2 = parser.getValue(e, "OtherRemarks2");
				Common.Midlet_Cash_Pay_Oth_Amount2 = parser.getValue(e, "OtherAmount2");
				Common.Midlet_Cash_Pay_Oth_OtherRemarks3 = parser.getValue(e, "OtherRemarks3");
				Common.Midlet_Cash_Pay_Oth_Amount3 = parser.getValue(e, "OtherAmount3");
				Common.Midlet_Cash_Pay_Oth_OtherRemarks4 = parser.getValue(e, "OtherRemarks4");
				Common.Midlet_Cash_Pay_Oth_Amount4 = parser.getValue(e, "OtherAmount4");
				Common.Midlet_Bank_Deposit_Cash_Deposit = parser.getValue(e, "CashDeposit");
				Common.Midlet_Bank_Deposit_BranchName1 = parser.getValue(e, "DepositBranchName1");
				Common.Midlet_Bank_Deposit_Amount1 = parser.getValue(e, "DepositAmount1");
				Common.Midlet_Bank_Deposit_BranchName2 = parser.getValue(e, "DepositBranchName2");
				Common.Midlet_Bank_Deposit_Amount2 = parser.getValue(e, "DepositAmount2");
				Common.Midlet_Cash_Withdrawl_Bank_Name = parser.getValue(e, "BankName");
				Common.Midlet_Cash_Withdrawl_WD_Disbursement = parser.getValue(e, "WithDrawDisbAmount");
				Common.Midlet_Cash_Withdrawl_RentPayee_Name = parser.getValue(e, "RentPayeeName");
				Common.Midlet_Cash_Withdrawl_Rent_Amount = parser.getValue(e, "RentAmount");
				Common.Midlet_Cash_Withdrawl_PettyCashPayee_Name = parser.getValue(e, "PettyCashPayeeName");
				Common.Midlet_Cash_Withdrawl_PettyCash_Amount = parser.getValue(e, "PettyCashAmount");
				Common.Midlet_Cash_Withdrawl_Advance_payee_Name = parser.getValue(e, "AdvancePayeeName");
				Common.Midlet_Cash_Withdrawl_Advance_Amount = parser.getValue(e, "AdvanceAmount");
				Common.Midlet_Cash_Withdrawl_Other_Payment_Type = parser.getValue(e, "OtherPaymentType");
				Common.Midlet_Cash_Withdrawl_Other_Amount = parser.getValue(e, "OtherPaymentAmount");
				Common.Midlet_Bank_TRPIN_BranchName1 = parser.getValue(e, "BankTransferInBranch1");
				Common.Midlet_Bank_TRPIN_Amount1 = parser.getValue(e, "BankTransferInAmount1");
				Common.Midlet_Bank_TRPIN_BranchName2 = parser.getValue(e, "BankTransferInBranch2");
				Common.Midlet_Bank_TRPIN_Amount2 = parser.getValue(e, "BankTransferInAmount2");
				Common.Midlet_Bank_TRPIN_BranchName3 = parser.getValue(e, "BankTransferInBranch3");
				Common.Midlet_Bank_TRPIN_Amount3 = parser.getValue(e, "BankTransferInAmount3");
				Common.Midlet_Bank_TRPIN_Payee_Name = parser.getValue(e, "BankTransferInPayee1");
				Common.Midlet_Bank_TRPIN_Amount = parser.getValue(e, "BankTransferInPayeeAmount");
				Common.Midlet_Bank_TRPOUT_BranchName1 = parser.getValue(e, "BankTransferOutBranch1");
				Common.Midlet_Bank_TRPOUT_Amount1 = parser.getValue(e, "BankTransferOutAmount1");
				Common.Midlet_Bank_TRPOUT_BranchName2 = parser.getValue(e, "BankTransferOutBranch2");
				Common.Midlet_Bank_TRPOUT_Amount2 = parser.getValue(e, "BankTransferOutAmount2");
				Common.Midlet_Bank_TRPOUT_BranchName3 = parser.getValue(e, "BankTransferOutBranch3");
				Common.Midlet_Bank_TRPOUT_Amount3 = parser.getValue(e, "BankTransferOutAmount3");
				Common.Midlet_Bank_TRPOUT_Payee_Name = parser.getValue(e, "BankTransferOutPayee1");
				Common.Midlet_Bank_TRPOUT_Amount = parser.getValue(e, "BankTransferOutPayeeAmount");
				Common.Midlet_Cash_Closing_Balance = parser.getValue(e, "CashClosingBalance");
				Common.Midlet_Bank_Closing_Balance = parser.getValue(e, "BankClosingBalance");
				Common.Midlet_Cheque_Leaf_Balance = parser.getValue(e, "ChequeLeafBalance");
				// UpdateCount is stored in Common.New_Record; status 2 below sets it to "1"
				// instead.
				Common.New_Record = parser.getValue(e, "UpdateCount");
				Common.createdBy = parser.getValue(e, "CreatedBy");
				Common.createdOn = parser.getValue(e, "CreatedOn");
				Common.ModifiedBY = parser.getValue(e, "ModifiedBy");
				Common.ModifiedON = parser.getValue(e, "ModifiedOn");				
			}
			
		} else if (status_val.equalsIgnoreCase("2")) {
			// Status 2 marks a new record and stamps the creator and date from the current
			// session, with the shared fields reset.
			Common.New_Record = "1"; 
			Common.Reset_Variables();
			Common.createdBy = Common.operatorID; 
			Common.createdOn = Common.currentDate;						
			NodeList n2 = doc.getElementsByTagName("CashMenu");
			for (int i = 0; i < n2.getLength(); i++) {
				Element e = (Element) n2.item(i);
				String menuid = parser.getValue(e, "MenuID");
				String menuname =parser.getValue(e, "MenuName");
				String cashstatus =parser.getValue(e, "CashStatus");
				Log.d("Sam","MenuID:::::" + parser.getValue(e, "MenuID"));
				Log.d("Sam","MenuName:::" + parser.getValue(e, "MenuName"));
				Log.d("Sam","Cashstatus:::" + parser.getValue(e, "CashStatus"));
				
				Common.menuList.add(new com.fennotia.util.Menu(menuname,menuid,cashstatus));
			}
			
			
			NodeList n3 = doc.getElementsByTagName("BankMenu");
			for (int i = 0; i < n3.getLength(); i++) {
				Element e = (Element) n3.item(i);
				String menuid = parser.getValue(e, "MenuID");
				String menuname =parser.getValue(e, "MenuName");
				String cashstatus =parser.getValue(e, "BankStatus");
				Log.d("Sam","MenuID:::::" + parser.getValue(e, "MenuID"));
				Log.d("Sam","MenuName:::" + parser.getValue(e, "MenuName"));
				Log.d("Sam","BankStatus:::" + parser.getValue(e, "BankStatus"));
				
				Common.menuList.add(new com.fennotia.util.Menu(menuname,menuid,cashstatus));
			}
			
			for(int i=0;i<Common.menuList.size();i++){
				System.out.println(Common.menuList.get(i).getMenu() + " " + Common.menuList.get(i).getMenuID() + " " + Common.menuList.get(i).getStatus());
			}						
			
		} else if(status_val.equalsIgnoreCase("0")){
			showDialog(Failure);
			
		} else if(status_val.equalsIgnoreCase("3")) {
			// Status 3 resets the shared fields before showing Failure with the server's ErrMsg.
			Common.Reset_Variables();			
			showDialog(Failure);
			
		}  
	} catch (XmlPullParserException e) {
		 e.printStackTrace();
	} catch (IOException e) {
		 e.printStackTrace();
	} catch(NullPointerException e)
	{
		e.printStackTrace();
		// Unlike the parse exceptions above, a missing document or node shows Failure here, with a
		// fixed message.
		ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
		showDialog(Failure);
	}
		
	}

	/**
	 * Fetches the CPV file list for the branch and hands the reply to getCPVFileListResponse.
	 */
	public class AsyncTaskGetCPVFilelist extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A progress dialog that cannot be cancelled; it is dismissed by the response handler
			// or by onProgressUpdate.
			progressDialog = new ProgressDialog(Main_Menu_Form.this);
			progressDialog.setTitle(getResources().getString(
					R.string.CPV_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(
					R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			String Result = params[0];
			try {	
			// Requests the CPV list for the current branch, with the last argument left empty.
			Result=HttpConnectionCPV.get_GLOS_CPV_FileList("getGLOSCPVList", Common.OperatorID, 
					Common.Bank_ID,
					Common.Branch_ID, Common.SessionID, ""); 
				} catch (IllegalStateException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
				
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			
			}  catch (NullPointerException npe) {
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
				ErrMessage = getResources()
						.getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// getCPVFileListResponse dismisses the progress dialog and either opens the list
			// screen or shows Failure.
			getCPVFileListResponse(result);
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Parses the CPV list reply and either opens CPV_FileList_Form with the shared list filled or
	 * shows Failure.
	 */
	private void getCPVFileListResponse(String response) {
		String status_val = "";		    
	try {
		XMLParser parser = new XMLParser();
		// The response argument is not used here; the XML is read from Common.XML_STRING.
		Document doc = parser.getDomElement(Common.XML_STRING);
		NodeList n = doc.getElementsByTagName("Response");
		for (int i = 0; i < n.getLength(); i++) {
			Element e = (Element) n.item(i);
			status_val = parser.getValue(e, "Status");
			String errmessage = parser.getValue(e, "ErrMsg");
			ErrMessage = errmessage;
			Log.d("Br.Net","Status:::::" + parser.getValue(e, "Status"));
			Log.d("Br.Net","ErrMsg:::" + parser.getValue(e, "ErrMsg"));				
		}
		
		if (status_val.equalsIgnoreCase("1")) {			
			// The shared list is cleared only on success, so a failed reply leaves the previous
			// entries in place.
			CPV_Common.tempcpvfileLists.clear();
			NodeList auditDetailsNodeList = doc.getElementsByTagName("CPVList");
			for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {
				Element e = (Element) auditDetailsNodeList.item(i);
				String ApplicationFileNo = parser.getValue(e, "ApplicationFileNo");
				String ApplicationDate = parser.getValue(e, "ApplicationDate");
				String CenterID = parser.getValue(e, "CenterID");
				String CenterName = parser.getValue(e, "CenterName");
				String CPVStatusID = parser.getValue(e, "CPVStatusID");
				String CPVStatus =parser.getValue(e, "CPVStatus");				
				Log.d("Br.Net","ApplicationFileNo:::::" + ApplicationFileNo);
				Log.d("Br.Net","ApplicationDate:::::" + ApplicationDate);
				Log.d("Br.Net","CenterID:::::" + CenterID);
				Log.d("Br.Net","CenterName:::::" + CenterName);
				Log.d("Br.Net","CPVStatusID:::::" + CPVStatusID);			
				Log.d("Br.Net","ApplicationFileNo:::::" + CPVStatus);
				// Temp_CPV_FileList takes the status text before the status id, the reverse of the
				// order they are read above.
				CPV_Common.tempcpvfileLists.add(new Temp_CPV_FileList( ApplicationFileNo, ApplicationDate, CenterID,
						CenterName, CPVStatus, CPVStatusID));
				
			}
			progressDialog.dismiss();
			Intent intent = new Intent(Main_Menu_Form.this.getApplicationContext(),CPV_FileList_Form.class);
			startActivity(intent);									
		} else {
			progressDialog.dismiss();
			isValid_Response = false;
			Log.d("Br.Net", "else part Status and errr msg:::   :" + ErrMsg);						
			showDialog(Failure);	
		}		
	} catch(NullPointerException npe)
	{
		npe.printStackTrace();
		// Only ErrMessage is set on this path; no dialog is shown.
		ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
	}
		
	}	
	/**
	 * Starts the SCV tracker request if connected; otherwise a toast is shown and nothing else
	 * happens.
	 */
	void callSVListWebService() {
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable) {
			asyncTaskGetSCVTracker = new AsyncTaskGetSCVTracker();
			asyncTaskGetSCVTracker.execute(Server_Result);
		} else {
			Toast.makeText(this,
					R.string.please_check_network_connectivity,
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Fetches the SCV tracker list for the branch and opens SCVList when the reply succeeds.
	 */
	public class AsyncTaskGetSCVTracker extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Main_Menu_Form.this);
			progressDialog
					.setTitle(getResources().getString(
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
				// The last four arguments are sent as empty strings.
				Result = HTTPConnectionSCV.get_SUR_SCVTracker("get_SUR_SCVTracker",
						Common.OperatorID, Common.Bank_ID, Common.Branch_ID, Common.SessionID, "", "", "", "");

			} catch (IllegalStateException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
				
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				 e.printStackTrace();
				}
			catch (NullPointerException npe)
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
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			if (values[0].equalsIgnoreCase("Connection Error")) {
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources()
						.getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);

			}
		}
		@Override
		protected void onPostExecute(String result) {
			getscvTracker(result);
			// getscvTracker dismisses the progress dialog on both status paths, so it is still
			// showing only when a NullPointerException cut parsing short; that case is shown here
			// through Failure, with the message the catch set.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				showDialog(Failure);
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Parses the tracker reply from Common.XML_STRING, refills Common.scvList and the meeting
	 * date, and opens SCVList or shows Failure.
	 */
	private void getscvTracker(String response) {
		String status_val = "";		    
	try {
		XMLParser parser = new XMLParser();
		// As in the CPV handler, the response argument is ignored and Common.XML_STRING is parsed.
		Document doc = parser.getDomElement(Common.XML_STRING);
		NodeList n = doc.getElementsByTagName("Response");
		for (int i = 0; i < n.getLength(); i++) {
			Element e = (Element) n.item(i);
			status_val = parser.getValue(e, "Status");
			String errmessage = parser.getValue(e, "ErrMsg");
			ErrMessage = errmessage;
			Log.d("Br.Net","Status:::::" + parser.getValue(e, "Status"));
			Log.d("Br.Net","ErrMsg:::" + parser.getValue(e, "ErrMsg"));				
		}
		
		if (status_val.equalsIgnoreCase("1")) {			
			// Cleared on success only, then refilled from every SCVDetails node.
			Common.scvList.clear();
			NodeList auditDetailsNodeList = doc.getElementsByTagName("SCVDetails");
			for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {
				Element e = (Element) auditDetailsNodeList.item(i);				
				Log.d("Br.Net","AuditFunctionID:::::" + parser.getValue(e, "AuditFunctionID"));
				Log.d("Br.Net","AuditFunction" + parser.getValue(e, "AuditFunction"));
				// The eighth constructor argument is always an empty string.
				Common.scvList.add(new SCV_D_scvTracker(parser.getValue(e, "CenterID"), parser.getValue(e, "CenterName"), 
						parser.getValue(e, "MeetingTime"),parser.getValue(e, "Tagging"),parser.getValue(e, "VisitStatus"),
						parser.getValue(e, "IsEditable"),parser.getValue(e, "SCVID"),"",parser.getValue(e, "IsSuggested")));
			}
			
			NodeList n1 = doc.getElementsByTagName("CurrentDate");
			for (int i = 0; i < n1.getLength(); i++) {
				Element e = (Element) n1.item(i);
				Log.d("Br.Net","MeetingDate:::::" + parser.getValue(e, "MeetingDate"));	
				String meetingDate = parser.getValue(e, "MeetingDate");
				// A value equal to Common.NULL_DATE leaves Common.SCV_MeetingDate at its previous
				// value.
				if(!meetingDate.equalsIgnoreCase(Common.NULL_DATE)){
					Common.SCV_MeetingDate = Common.Convert_WorkingDate(meetingDate);
				}				
			}
			
			progressDialog.dismiss();						
			Intent intent = new Intent(Main_Menu_Form.this.getApplicationContext(), SCVList.class);
			startActivity(intent);										
		} else {
			progressDialog.dismiss();
			isValid_Response = false;
			Log.d("Br.Net", "else part Status and errr msg:::   :" + ErrMsg);
						
			showDialog(Failure);	
		}		
	} catch(NullPointerException npe)
	{
		npe.printStackTrace();
		// The progress dialog is not dismissed on this path; onPostExecute sees it still showing
		// and shows Failure.
		ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
	}
		
	}
	
}
