/*
 * Lets an operator pick a working branch, either by typing a branch ID or by fetching a region
 * list, by calling web services on background tasks and turning their XML replies into shared
 * static state and local tables. The branch path is a chain: the validation task's onPostExecute
 * parses the reply and, on status "1", starts the mobile-modules task, whose reply refills the
 * main and sub module tables before the main menu opens. The region path fills Common.Region_Names
 * and opens the region list screen. Each parse method reads Common.XML_STRING rather than the
 * value its task returns, and signals failure through a boolean flag and ErrMessage, which the
 * Failure dialog shows.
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fennotia.database.Branch_List_Table;
import com.fennotia.database.Main_Module_Table;
import com.fennotia.database.Mpin_Details_Table;
import com.fennotia.database.Sub_Module_Table;
import com.fennotia.database.Trucell_DataSource;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.fennotia.webservice.HttpConnection;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class Region_or_Branch_ID_Form extends MyBaseActivity {
	
	private EditText branchid ;
	private Button Btn_Ok,Btn_Select_region; 
	/**
	 * Passed to every task as params[0], so a task whose request throws returns this starting
	 * value; no code here reassigns it.
	 */
	private String Server_Result = "";
	/**
	 * Result flag for the region and branch-validation parsers; each parser resets it to false
	 * before reading, and the matching onPostExecute reads it right after.
	 */
	private boolean isValid_Response = false ;
	/**
	 * Shared text for the Failure dialog, written by the parsers from the reply's ErrMsg, by their
	 * catch blocks, and by every onProgressUpdate; whichever write comes last is what the dialog
	 * shows.
	 */
	private String ErrMessage = "";
	/**
	 * Dialog IDs for showDialog/onCreateDialog: Failure shows ErrMessage, Valid asks the user to
	 * enter a branch ID.
	 */
	private static final int Failure = 1;
	private static final int Valid = 2;
	/**
	 * Refreshed from ConnectionDetector just before each task is started.
	 */
	private Boolean isNetworkAvailable = false;
	/**
	 * A new task object is built for each run, because an AsyncTask instance can be executed only
	 * once.
	 */
	AsyncTask_RegionList_WebService Region_List;
	AsyncTask_Moblie_Modules_WebService Mobile_Modules;
	AsyncTask_Validate_BranchID_WebService ValidBranch;
	private String Branch_id;
	/**
	 * Shared by all tasks: the validation task's dialog stays open while the modules task runs,
	 * and the modules task dismisses it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Separate flag for the mobile-modules reply, set only by
	 * getServerData_Mobile_Modules_Response.
	 */
	private Boolean isValidResponse=false;

	/**
	 * Opened in Open_Tables; the two module tables are emptied and refilled on each modules reply.
	 */
	Mpin_Details_Table mpin_details_table;
	Main_Module_Table main_module_table;
	Sub_Module_Table sub_module_table; 

	// Replaces input holding anything other than letters, digits or spaces with a blank
	InputFilter filter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
					return " ";
				}
			}
			return null;
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so the layout is inflated after the language call runs.
        Common.getlanuguage(this, Common.languageID);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
        setContentView( R.layout.region_and_branchid_form);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setIcon(new ColorDrawable(0x00000000)); 
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable((getResources().getColor(R.color.Title_Color))));
        String myString=getResources().getString(R.string.eng_SearchBranch);
        SpannableString spannable = new SpannableString(myString);
        // The span covers the whole title, from 0 to its length, so all of it is drawn in white.
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE),0,myString.length(), 0);
        getSupportActionBar().setTitle(spannable);
        // Order matters: the tables must be open before Load_Screen_Widgets reads MPIN details,
        // and the widgets must be found before click_events attaches listeners to them.
        Open_Tables();
        Load_Screen_Widgets();
        click_events();
	}
	
	/**
	 * Opens the three tables this screen uses; each is used later without re-checking that it is
	 * open.
	 */
	private void Open_Tables() {
		 mpin_details_table = new Mpin_Details_Table(this);
	     mpin_details_table.openDataBase();
		 
	     main_module_table = new Main_Module_Table(this);
	     main_module_table.openDataBase();
	     
	     sub_module_table = new Sub_Module_Table(this);
	     sub_module_table.openDataBase();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.logout, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	switch (item.getItemId()) 
		{
		// Logout asks for confirmation first; only the positive button acts.
		case R.id.menu_logouts:
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(Region_or_Branch_ID_Form.this);
			builder.setTitle(getResources().getString(
				R.string.eng_logofftitle));
		    builder.setMessage(getResources().getString(
				R.string.eng_logoffmessage));
			builder.setCancelable(false);
			builder.setPositiveButton(getResources().getString(
				R.string.eng_confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) 
					{ 
						Boolean isInternetPresent = false;
						ConnectionDetector cd = new ConnectionDetector(Region_or_Branch_ID_Form.this.getBaseContext());
						isInternetPresent = cd.isConnectingToInternet(); 
						// Online, logout goes through RootUtil; offline, the screen returns to the
						// login form, finishes itself with a fade, and logs out locally through
						// Common.logout.
						if(isInternetPresent)
						{
						RootUtil.logout_func(Region_or_Branch_ID_Form.this);
						}
						else{
						startActivity(new Intent(getBaseContext(), Login_Home_Form.class));
				        finish();
				        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					    Common.logout(Region_or_Branch_ID_Form.this);
						}
					}
				});
			builder.setNegativeButton(getResources().getString(
					R.string.eng_cancel),
					new DialogInterface.OnClickListener() {
				// Cancel does nothing beyond the dialog closing itself.
				public void onClick(DialogInterface dialog,	int which) {
						}
					});

			builder.show();
			break;
		}
		case android.R.id.home:
    		// The up/home button logs out offline rather than navigating back.
    		Common.logoutoffline(this);	
			break;
		
		default:
			return super.onOptionsItemSelected(item);
		}
		// Handled items return true; other items fall through to the superclass.
		return true;
	}  
	
	@Override
	public void onBackPressed() {
	    Log.d("Br.Net", "IN On BAck Pressed...........");
	    Common.Test_Web_Service_Result.removeAllElements();
	    Common.logoutoffline(this);	
	}

	private void Load_Screen_Widgets() {
	    branchid =(EditText) findViewById(R.id.editText_rgbr_branchid);
	    Btn_Ok = (Button) findViewById(R.id.btn_rgbr_ok);
	    Btn_Select_region = (Button) findViewById(R.id.btn_Select_Region);
	    // Restricts the keyboard to numeric input for the branch ID.
	    branchid.setInputType(InputType.TYPE_CLASS_NUMBER );
	    mpin_details_table.get_Mpin_Details();
	    // Reset on each screen start; only a validated branch sets it back to true in the
	    // validation task's onPostExecute.
	    Common.isRegionorbranchidForm=false;
	}

	private void click_events() {
		Btn_Ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Branch_id = branchid.getText().toString();
				// An empty field shows the Valid prompt and sends no request.
				if(Branch_id.equalsIgnoreCase(""))
				{
					showDialog(Valid);
				}else
					{
						// The task is created before the network check, so a fresh one exists for
						// each tap whether or not it runs.
						ValidBranch = new AsyncTask_Validate_BranchID_WebService();
						ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
						isNetworkAvailable = cd.isConnectingToInternet();
						if(isNetworkAvailable){
							ValidBranch.execute(Server_Result);
						}else{
							Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
						}
					}
			}
		});
		
		// The region button follows the same check-then-execute pattern as OK, without any input
		// to check.
		Btn_Select_region.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Region_List = new AsyncTask_RegionList_WebService();
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
				if(isNetworkAvailable){
					Region_List.execute(Server_Result);
				}else{
					Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * Fetches the region list; a successful parse opens Region_List_Form.
	 */
	public class AsyncTask_RegionList_WebService extends AsyncTask<String, String, String>{

		protected void onPreExecute() 
		{
			super.onPreExecute();
			// The indeterminate dialog stays up until onProgressUpdate or onPostExecute dismisses
			// it.
			progressDialog = ProgressDialog.show(Region_or_Branch_ID_Form.this,
					getResources().getString(R.string.eng_BankersRealmNet),
					getResources().getString(
							R.string.eng_ProgressDialogProcessingMsg), true);
		};

		protected String doInBackground(String... params) {
			// Result begins as the passed-in value, so any caught exception returns it unchanged
			// after publishing a connection error.
			String Result = params[0];
			try {
				Log.d("Br.Net","Common.SessionID::in Asyntask");
					Result = HttpConnection.get_RegionList_Request(Common.OperatorID,Common.Bank_ID, Common.SessionID);

			}  catch (IllegalStateException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (NullPointerException npe) {
				npe.printStackTrace();
				// onProgressUpdate replaces this message with the connection-error text before it
				// is shown.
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

		protected void onProgressUpdate(String... values) {

			super.onProgressUpdate(values);
			
			// Runs on the UI thread; cancel(true) keeps onPostExecute from running, so the Failure
			// dialog shown here is the only one for this run.
			if (values[0].equalsIgnoreCase("Connection Error")) 
			{
				cancel(true);
				progressDialog.dismiss();
				
				ErrMessage = getResources().getString(
						R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String response) {

			progressDialog.dismiss();
			getServerData_GrpOpt_Response();

			if (isValid_Response)
			{
				Intent intent = new Intent(getApplicationContext(),	Region_List_Form.class);
				startActivity(intent);
			} else {
				showDialog(Failure);
			}
		}
	}
	
	/**
	 * Validates the typed branch ID against the server and, when it is accepted, starts the
	 * modules download.
	 */
	public class AsyncTask_Validate_BranchID_WebService extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(Region_or_Branch_ID_Form.this,
					getResources().getString(R.string.eng_BankersRealmNet),
					getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}
		
		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];
			try {
				Log.d("Br.Net","Common.SessionID::in Asyntask");
					// Branch_id was read from the field on the UI thread just before execute.
					Result = HttpConnection.get_Validate_Branch_Request(Common.OperatorID,Common.Bank_ID,Branch_id, Common.SessionID);

			}  catch (IllegalStateException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (NullPointerException npe) {
				npe.printStackTrace();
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
		
		protected void onProgressUpdate(String... values) {

			super.onProgressUpdate(values);
			
			if (values[0].equalsIgnoreCase("Connection Error")) 
			{
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(
						R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String response) {
			getServerData_valid_Branch();
			if(isValid_Response){
			    Common.isRegionorbranchidForm = true;
			    Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
			    // Common.Branch_ID was just set by getServerData_valid_Branch from the first " - "
			    // part of the last BranchList entry.
			    TDS.getBranch_Details(Common.Branch_ID);
				Mobile_Modules = new AsyncTask_Moblie_Modules_WebService();
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
				if(isNetworkAvailable){
					Mobile_Modules.execute(Server_Result);
				}else{
					progressDialog.dismiss();
					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.eng_checknetworkconnectivity),
							Toast.LENGTH_LONG).show();
				}
			}
			else{
				progressDialog.dismiss();
				showDialog(Failure);
			}
		}
	}
	
	private void getServerData_GrpOpt_Response() 
	{
	    Common.Region_Names.removeAllElements(); 
		String status_val = "";
		isValid_Response = false;
		
	    try {
		    // Its return, if any, is not used; an XmlPullParserException or IOException it throws
		    // skips the DOM parse and goes to the catch blocks.
		    XML_PullParser.Parse_XML_Data(Common.XML_STRING);
		    /** Creating XMLParser Instance to get DomElement **/
			XMLParser parser = new XMLParser();
			/** Parsing String Document and Getting DOM **/
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			// With several Response elements, the last one's Status and ErrMsg are the ones kept.
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				
				status_val=parser.getValue(e, "Status");
				ErrMessage=parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::"+ parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::"+ parser.getValue(e, "ErrMsg"));
			}
			
			// Only the string "1" (case-insensitive) counts as success; any other status,
			// including a missing one, leaves the flag false and ErrMessage as the server sent it.
			if (status_val.equalsIgnoreCase("1")) 
			{
				isValid_Response = true;

				NodeList nl = doc.getElementsByTagName("RegionUserList");
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					
					Log.d("Br.Net","ID:::::"	+ parser.getValue(e, "ID"));
					Log.d("Br.Net","Value:::"+ parser.getValue(e, "Value"));		
					// Each entry is stored as ID and Value joined by "!", e.g. ID 7 and Value
					// North give "7!North".
					Common.Region_Names.addElement(parser.getValue(e, "ID")+"!"+parser.getValue(e, "Value"));
				}
				
			} else 
			{
				isValid_Response = false;
			}
	    } catch (XmlPullParserException e) {
		e.printStackTrace();
		// Parse failures replace the server's ErrMsg with a generic invalid-response message.
		ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
	    } catch (IOException e) {
		e.printStackTrace();
		ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
	    }catch (NullPointerException npe) {
		npe.printStackTrace();		
		ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);	
		}
    }
	
	private void getServerData_valid_Branch() {
		// Clears the old test results and deletes every branch list row before parsing, so stale
		// branches are gone even when the reply fails.
		Common.Test_Web_Service_Result.removeAllElements();
		String status_val = "";
		isValid_Response = false;
		Trucell_DataSource CSD = new Trucell_DataSource(getApplicationContext());
		CSD.delete_Branch_List_Table();
		try {
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			/** Creating XMLParser Instance to get DomElement **/
			XMLParser parser = new XMLParser();
			/** Parsing String Document and Getting DOM **/
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				
				status_val=parser.getValue(e, "Status");
				ErrMessage=parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::"+ parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::"+ parser.getValue(e, "ErrMsg"));
			}
			
			// Success needs status "1", as for the region reply; branch rows are read only in that
			// case.
			if (status_val.equalsIgnoreCase("1")) 
			{
				isValid_Response = true;

				NodeList n2 = doc.getElementsByTagName("BranchList");
				for (int i = 0; i < n2.getLength(); i++) {
					Element e = (Element) n2.item(i);
					
					Log.d("Br.Net","OurBranchID::2:::"+ parser.getValue(e, "OurBranchID"));
					Log.d("Br.Net","BranchName::2:"	+ parser.getValue(e, "BranchName"));
					Log.d("Br.Net","WorkingDate:2::"+ parser.getValue(e, "WorkingDate"));
					Log.d("Br.Net","IsTrxAllow::2:"	+ parser.getValue(e, "IsTrxAllow"));
					
					String OurBranchID=parser.getValue(e, "OurBranchID");
					String BranchName=parser.getValue(e, "BranchName");
					String WorkingDate=parser.getValue(e, "WorkingDate");
					String IsTrxAllow=parser.getValue(e, "IsTrxAllow");
					
					// Builds "ID - Name" and splits it back on " - ", e.g. ID 101 and name Main
					// give "101 - Main", then arr[0]="101" and arr[1]="Main".
					Common.BranchName=OurBranchID+" - "+BranchName;
					String[] arr = Common.split(Common.BranchName, " - "); 
					Log.d("Br.Net", "Branch ID.....>>>>>:" + arr[0] );
					Log.d("Br.Net", "Branch Name.....>>>>>:" + arr[1] );
					// These shared fields are overwritten for each BranchList element, so with
					// several entries they hold the last one, while every entry is offered to the
					// table.
					Common.Branch_ID = arr[0] ;
					Log.d("Br.Net","Selected Branch is:::"+Common.BranchName);
					Common.Offline_Branch_ID = arr[0];
					Common.Offline_Branch_Name = arr[1];
					Common.Working_Date_Details = Common.BranchName ;
					Add_To_Branch_List_Table(Common.OperatorID,Common.OperatorName,Common.SessionID,Common.UserRole,OurBranchID,BranchName,WorkingDate,IsTrxAllow);
					
				} 
				
				} else 
				{
				isValid_Response = false;
				}
			} catch (XmlPullParserException e) {
			e.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			} catch (IOException e) {
			e.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			}catch (NullPointerException npe) {
			npe.printStackTrace();		
			// A NullPointerException here yields the network-connectivity message rather than the
			// invalid-response one.
			ErrMessage = getResources().getString(R.string.please_check_network_connectivity);
			}
		}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(
									R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)
		         	.setPositiveButton(getResources().getString(R.string.eng_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// A session-expired or invalid-session message also opens the
									// login form; the comparison ignores case.
									if (ErrMessage.equalsIgnoreCase(Common.Session_Expired) ||
											ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
										Intent intent = new Intent(getApplicationContext(),Login_Home_Form.class);
										startActivity(intent);
									}				
						     		removeDialog(Failure);
						     	}
							}).create();
			break;
			
			case Valid:
				Log.d("check.2.Dialog..", "IN Dialog Interface");
				dialog = new AlertDialog.Builder(this)
						.setTitle(getResources().getString(
										R.string.eng_BankersRealmNet))
						.setMessage(getResources().getString(
										R.string.eng_PleaseEnterBranchID)+"\n")
			         	.setPositiveButton(getResources().getString(R.string.eng_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										removeDialog(Valid);
									}
								}).create();
				break;
		}
		return dialog;
	}
	
	// Populates the BranchList table //
		public void Add_To_Branch_List_Table(String _operatorid, String _name , String _sessionid,String _userrole,String _ObrId,String _brname,String _wrkdate,String _istrxallow)
		{
			// A row is inserted only when check_BranchName_Table returns false for this ID and
			// name, so repeats are skipped; a NumberFormatException is logged and the row is
			// dropped.
			try {
				Trucell_DataSource CSD = new Trucell_DataSource( getApplicationContext());
				Log.d("Br.Net","Inserting .into Branchlist Table.");
				if(!CSD.check_BranchName_Table(_ObrId,_brname)){
					CSD.Insert_INTO_Branch_List_Table(new Branch_List_Table(_operatorid,_name,_sessionid,_userrole,_ObrId,_brname,_wrkdate,_istrxallow));
					Log.d("Inserted: ", "Inserted Successfully ..");
				}
			} catch (NumberFormatException exc) 
			{
				Log.d("Br.Net","Exception Here........:" +exc);
			}
		}
		
		
		
		/**
		 * Downloads the menu modules for Common.Branch_ID once a branch is validated; it shows no
		 * progress dialog of its own and relies on the validation task's.
		 */
		public class AsyncTask_Moblie_Modules_WebService extends AsyncTask<String, String, String>{

			protected void onPreExecute() {
				super.onPreExecute();
			};
			
			@Override
			protected String doInBackground(String... params) {
				// As in the other tasks, a caught exception returns this initial value after
				// publishing a connection error.
				String Result = params[0];
				try {
						Log.d("Br.Net","Common.SessionID::in Asyntask");
						Result = HttpConnection.Get_Mobile_Module_Request("getMobileModules", Common.Branch_ID, Common.SessionID, Common.operatorID,Common.Bank_ID,Common.Langauge_ID,Common.AppID);
						
					}  catch (IllegalStateException e) {
						publishProgress("Connection Error");
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						publishProgress("Connection Error");
						e.printStackTrace();
					} catch (NullPointerException npe) {
						npe.printStackTrace();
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
			
			protected void onProgressUpdate(String... values) {

				super.onProgressUpdate(values);
				
				// Dismisses the dialog opened by the validation task, since no other code closes
				// it on this failure path.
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
				
				progressDialog.dismiss();
				
				getServerData_Mobile_Modules_Response();
				
				if (isValidResponse) 
				    {
					Intent intent = new Intent(getApplicationContext(),	Main_Menu_Form.class);
					startActivity(intent);
				    }
				else{
					showDialog(Failure);
				    }		
				}
		}
		
		private void getServerData_Mobile_Modules_Response() {
			// Both module tables are emptied before parsing, so a failed reply leaves them empty
			// rather than holding the previous branch's modules.
			main_module_table.delete_Main_Module_Table();
			sub_module_table.delete_Sub_Module_Table();
			// Reset so a parse that throws leaves the flag false and onPostExecute shows Failure.
			isValidResponse = false;
			
			String status_val = "";
			try {
			    XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			    /** Creating XMLParser Instance to get DomElement **/
				XMLParser parser = new XMLParser();
				/** Parsing String Document and Getting DOM **/
				Document doc = parser.getDomElement(Common.XML_STRING);
				NodeList n = doc.getElementsByTagName("Response");
				for (int i = 0; i < n.getLength(); i++) {
					Element e = (Element) n.item(i);
					
					status_val=parser.getValue(e, "Status");
					ErrMessage=parser.getValue(e, "ErrMsg");
					Log.d("Br.Net", "Status:::::"+ parser.getValue(e, "Status"));
					Log.d("Br.Net", "ErrMsg:::"+ parser.getValue(e, "ErrMsg"));
				}
				
				// On status "1", all MainModules rows are inserted first, then all SubModules
				// rows.
				if (status_val.equalsIgnoreCase("1")) 
				{
					isValidResponse = true;

					NodeList nl = doc.getElementsByTagName("MainModules");
					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						
						Log.d("Br.Net","MainModuleID:::::"	+ parser.getValue(e, "MainModuleID"));
						Log.d("Br.Net","MainModuleName:::"+ parser.getValue(e, "MainModuleName"));		
						Log.d("Br.Net","AllowView:::"+ parser.getValue(e, "IsActive"));
						Log.d("Br.Net","Icon :::"+ parser.getValue(e, "Icon"));
						Log.d("Br.Net","IsOffline:::"+ parser.getValue(e, "IsOffLine"));
						
						String mainmoduleid = parser.getValue(e, "MainModuleID");
						String mainmodulename = parser.getValue(e, "MainModuleName");		
						// The IsActive tag is stored in the allow-view column of the main module
						// row.
						String allowview = parser.getValue(e, "IsActive");
						String icon = parser.getValue(e, "Icon");
						// DOM tag lookups are case-sensitive: main modules read "IsOffLine", while
						// sub modules read "IsOffline".
						String isoffline =	parser.getValue(e, "IsOffLine");
						String mainmoduleorder =	parser.getValue(e, "MainModuleOrder");
						
						main_module_table.Insert_INTO_Main_Module_Table(new Main_Module_Table(mainmoduleid, mainmodulename, allowview, icon, isoffline, mainmoduleorder));
					}
			
					NodeList n2 = doc.getElementsByTagName("SubModules");
					for (int i = 0; i < n2.getLength(); i++) {
						Element e = (Element) n2.item(i);
						
						Log.d("Br.Net","OurBranchID:::::"	+ parser.getValue(e, "OurBranchID"));
						Log.d("Br.Net","MainModuleID:::::"	+ parser.getValue(e, "MainModuleID"));
						Log.d("Br.Net","MainModuleName:::"+ parser.getValue(e, "MainModuleName"));		
						Log.d("Br.Net","SUB_ModuleID:::::"	+ parser.getValue(e, "ModuleID"));
						Log.d("Br.Net","SUB_ModuleName:::"+ parser.getValue(e, "ModuleName"));
						Log.d("Br.Net","SUB_IsSupervisionRequired:::"	+ parser.getValue(e, "IsSupervisionRequired"));
						Log.d("Br.Net","SUB_AllowView:::"	+ parser.getValue(e, "AllowView"));
						Log.d("Br.Net","SUB_AllowAdd:::"		+ parser.getValue(e, "AllowAdd"));		
						Log.d("Br.Net","SUB_AllowView:::"	+ parser.getValue(e, "AllowView"));
						Log.d("Br.Net","SUB_AllowEdit:::"	+ parser.getValue(e, "AllowEdit"));
						Log.d("Br.Net","SUB_AllowDelete:::"		+ parser.getValue(e, "AllowDelete"));		
						Log.d("Br.Net","SUB_AllowAllowSupervision:::"	+ parser.getValue(e, "AllowSupervision"));
						Log.d("Br.Net","Icon :::"	+ parser.getValue(e, "Icon"));
						Log.d("Br.Net","IsOffline:::"	+ parser.getValue(e, "IsOffline"));		
						
						String subourbranchid = parser.getValue(e, "OurBranchID");
						String submainmoduleid = parser.getValue(e, "MainModuleID");		
						String submainmodulename =	parser.getValue(e, "MainModuleName");
						String submoduleid =	parser.getValue(e, "ModuleID");
						String submodulename =	parser.getValue(e, "ModuleName");
						String subissupervisionreq = parser.getValue(e, "IsSupervisionRequired");		
						String suballowview =	parser.getValue(e, "AllowView");
						String suballowadd = parser.getValue(e, "AllowAdd");
						String suballowedit =	parser.getValue(e, "AllowEdit");
						String suballowdelete =	parser.getValue(e, "AllowDelete");
						String suballowsupervision = parser.getValue(e, "AllowSupervision");
						String subicon =	parser.getValue(e, "Icon");
						String subisoffline =	parser.getValue(e, "IsOffline");
						String subistrxmodule = parser.getValue(e, "IsTrxModule");
						String submenuitemorder = parser.getValue(e, "MenuItemOrder");
						// Each sub module keeps the order and parent-menu values that the menu
						// screen can use for layout.
						String subparentmenuid = parser.getValue(e, "ParentMenuModuleID");
						
						sub_module_table.Insert_INTO_Sub_Module_Table(new Sub_Module_Table(subourbranchid, submainmoduleid, submainmodulename, submoduleid, submodulename, subissupervisionreq, suballowview, suballowadd,  suballowedit, suballowdelete, suballowsupervision, subicon, subisoffline, subistrxmodule, submenuitemorder, subparentmenuid));
					}
	
						}
				else 
				{
					isValidResponse = false;
				}
			} catch (XmlPullParserException e) {
				// These two catches leave ErrMessage as it was, so the Failure dialog shows the
				// earlier message or the server's ErrMsg.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}catch (NullPointerException npe) {
				npe.printStackTrace();		
				ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);	
			}
		}
}
