/*
 * Shows a four-box PIN entry screen that logs the operator in through a web service once the
 * fourth digit is typed, then opens a branch selection screen. onCreate stops at a blocking dialog
 * on a rooted device. Otherwise it opens the device and PIN tables, reads a sync interval from
 * preferences and wires the widgets; with a network it also fetches or requests a push
 * registration ID, which is sent with the login. A text watcher on the hidden edit field fills the
 * masked boxes and calls Send_Mpin, whose AsyncTask sends the request off the UI thread, then on
 * the UI thread parses the XML in Common.XML_STRING. Parsing clears and refills the branch list
 * and system code tables, and copies user info into Common static fields and the PIN detail table,
 * before onPostExecute picks the next screen. Dialogs are keyed by integer IDs, and their text
 * comes from ErrMessage or Network_Message, which are set just before showDialog.
 */
package com.quabedor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.fennotia.database.Branch_List_Table;
import com.fennotia.database.Device_Details;
import com.fennotia.database.Mpin_Details_Table;
import com.fennotia.database.T_SystemCodeDetail;
import com.fennotia.database.Trucell_DataSource;
import com.fennotia.util.Base64Coder;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.fennotia.webservice.HttpConnection;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class Mpin_Form extends Activity {
	// Replaced by ProgressDialog.show in onPreExecute; every dismiss call acts on whichever
	// instance was assigned last.
	private ProgressDialog progressDialog;
	// Holds the typed PIN; the four TextViews only mirror how many digits it has.
	EditText ETfinal;
	TextView TVmpin1, TVmpin2, TVmpin3, TVmpin4, TVforgetmpin, version_no; 
	ImageButton BTforgetmpin, BTmenumpin;
	Branch_List_Table branch_list_table;
	T_SystemCodeDetail t_systemCodeDetail;
	SharedPreferences prefs;
	GoogleCloudMessaging gcm;
	// Push registration ID, null or empty until registerGCM or the background registration assigns
	// it; it is the last argument of the login request.
	String regId;
	Context context;
	// REG_ID and APP_VERSION are keys in the preferences file named after Login_Form's simple
	// class name.
	public static final String REG_ID = "regId";
	private static final String APP_VERSION = "appVersion";
	static final String TAG = "Register Activity";
	
	private String Network_Message = "";
	private Boolean isNetworkAvailable = false;
	// Read by the Failure and Device_Reg_Fail dialogs when they are built, so it must be set
	// before showDialog is called.
	private String ErrMessage = "";
	// Set by getServerData_Login_Response_New and Add_To_Branch_List_Table; onPostExecute reads it
	// to decide whether to move on.
	private boolean isValid_Response = false;
	private String ErrMsg = "";
	// Passed as the task argument; doInBackground returns it unchanged only when the request
	// throws.
	private String Server_Result = "";
	// Plain typed PIN until doInBackground rewrites it as the encrypted "OperatorID~PIN" string.
	private String Mpin = "";
	// Dialog IDs for showDialog and onCreateDialog; the values must stay distinct.
	private static final int Success = 1;
	private static final int Failure = 2;
	private static final int Network_Info = 6;
	private static final int Device_Reg_Fail = 7;
	AsyncTaskLogin_WebService login;
	Device_Details device_Details_table;
	Mpin_Details_Table mpin_details_table;
	private String MobileCodeVersion_FromServer = "";
	String New_FileNo = ""; 
	// Raw "time" value from the "mypref" preferences; timesync is its parsed form.
	String restoredText = "";
	long timesync = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView and before any string resource is read below.
		Common.getlanuguage(Mpin_Form.this,Common.languageID);
		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// On a rooted device only an uncancelable dialog is shown: no layout is set and the widget
		// fields stay null, so nothing else in this class can run.
		if (RootUtil.isDeviceRooted()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(getResources().getString(R.string.eng_AlertBuilderAppTitle));
			builder.setMessage("\n" + "Device is Unsupported" + "\n");
			builder.setCancelable(false);
			builder.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Closes this activity and the activities below it in the task that share its
					// affinity.
					ActivityCompat.finishAffinity(Mpin_Form.this);
				}
			});
			builder.show();
		} else {
			setContentView(R.layout.mpin_form);
			context = this.getApplicationContext();
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			isNetworkAvailable = cd.isConnectingToInternet();
			if (isNetworkAvailable) {
				// regId is still the field default here, and TextUtils.isEmpty treats null as
				// empty, so registration is always checked on a fresh instance.
				if (TextUtils.isEmpty(regId)) {
					regId = registerGCM();
					Log.d("RegisterActivity", "GCM RegId: " + regId);
			           
				}
			} else {
				Toast.makeText(getBaseContext(), 
		    			 getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
			}
			// Both tables are opened before their get_ methods load their rows.
			device_Details_table = new Device_Details(Mpin_Form.this);
			device_Details_table.openDataBase();

			mpin_details_table = new Mpin_Details_Table(Mpin_Form.this);
			mpin_details_table.openDataBase();
			
			// Not opened here; getServerData_Login_Response_New opens and closes it around each
			// use.
			t_systemCodeDetail = new T_SystemCodeDetail(Mpin_Form.this);
			device_Details_table.get_Device_Details();
			mpin_details_table.get_Mpin_Details();
			progressDialog = new ProgressDialog(Mpin_Form.this);
			prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
			restoredText = prefs.getString("time", "");
			
			// On first run "60000" is saved, but restoredText stays empty, so parseLong throws and
			// the catch assigns the same 60000. A stored "120000" gives timesync 120000.
			if(restoredText.equalsIgnoreCase("")){
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("time", "60000" );
				editor.commit();
			}
			try{
				 timesync = Long.parseLong(restoredText);
			}catch(NumberFormatException e){
				timesync = 60000;
			}
			
			
			// Widgets must be bound before click_Events attaches listeners to them.
			load_Screen_Widgets();
			click_Events();
		}
	}
 	// Binds the PIN boxes, help controls, menu button and hidden edit field, and shows the app
 	// version.
 	private void load_Screen_Widgets(){
		 
		TVmpin1 = (TextView)findViewById(R.id.secondpinTV1);
		TVmpin2 = (TextView)findViewById(R.id.secondpinTV2);
		TVmpin3 = (TextView)findViewById(R.id.secondpinTV3);
		TVmpin4 = (TextView)findViewById(R.id.secondpinTV4);
		
		TVforgetmpin = (TextView)findViewById(R.id.secondhelpTV);
		BTforgetmpin = (ImageButton)findViewById(R.id.secondhelpBT);
		version_no = (TextView)findViewById(R.id.txt_version_no);
		BTmenumpin = (ImageButton)findViewById(R.id.mpin_form_ib_menubutton);
		ETfinal = (EditText)findViewById(R.id.mpinET);
		// Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE brings up the keyboard for the hidden field.
		ETfinal.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		// A box holding a single space is drawn as one '*' by this transformation, and that is how
		// the watcher marks a filled box.
		TVmpin1.setTransformationMethod(new MyPasswordTransformationMethod());
		TVmpin2.setTransformationMethod(new MyPasswordTransformationMethod());
		TVmpin3.setTransformationMethod(new MyPasswordTransformationMethod());
		TVmpin4.setTransformationMethod(new MyPasswordTransformationMethod());
		
		version_no.setText("Version :"+Common.App_Version);
	 }
	private void click_Events(){
		
		// Maps text length to filled boxes: length n puts " " in the first n boxes and clears the
		// rest. Typing "12" gives length 2, so boxes 1 and 2 show '*' and boxes 3 and 4 are empty.
		ETfinal.addTextChangedListener(
				
				new TextWatcher(){

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
						if(s.length() == 1){
							
							TVmpin1.setText(" ");
							TVmpin2.setText("");
							TVmpin3.setText("");
							TVmpin4.setText("");
						}
						
						else if(s.length() == 2){
							
							TVmpin1.setText(" ");
							TVmpin2.setText(" ");
							TVmpin3.setText("");
							TVmpin4.setText("");
						}
						
						else if(s.length() == 3){
						
							TVmpin1.setText(" ");
							TVmpin2.setText(" ");
							TVmpin3.setText(" ");
							TVmpin4.setText("");
						}
						
						else if(s.length() == 4){
						
							TVmpin1.setText(" ");
							TVmpin2.setText(" ");
							TVmpin3.setText(" ");
							TVmpin4.setText(" ");
							// At the fourth digit the keyboard is hidden before the login starts.
							InputMethodManager imm = (InputMethodManager)getSystemService(
						      INPUT_METHOD_SERVICE);
						    imm.hideSoftInputFromWindow(ETfinal.getWindowToken(), 0);
							String mpin = ETfinal.getText().toString();
							// Send_Mpin runs only if decrypt1 returns normally; each listed
							// exception instead opens changeMpin's dialog, which leads to PIN
							// creation.
							try {
								// Stored MPIN must still decrypt with the current configuration
								Common.decrypt1(Common.debug, Common.MPIN);
								 Mpin = mpin;
								 Send_Mpin();
							} catch (NoSuchAlgorithmException e) {
								changeMpin();
								e.printStackTrace();
							} catch (UnsupportedEncodingException e) {
								changeMpin();
								e.printStackTrace();
							} catch (NoSuchPaddingException e) {
								changeMpin();
								e.printStackTrace();
							} catch (InvalidAlgorithmParameterException e) {
								changeMpin();
								e.printStackTrace();
							} catch (InvalidKeyException e) {
								changeMpin();
								e.printStackTrace();
							} catch (BadPaddingException e) {
								changeMpin();
								e.printStackTrace();
							} catch (IllegalBlockSizeException e) {
								changeMpin();
								e.printStackTrace();
							}catch(IllegalArgumentException e){
								changeMpin();
								e.printStackTrace();
							}
							
						}else{
							// Covers length 0 and lengths above 4: all boxes are cleared.
							TVmpin1.setText("");
							TVmpin2.setText("");
							TVmpin3.setText("");
							TVmpin4.setText("");
						}
					}
			
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						
					}

					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});
		
		// Both help controls open MpinRequest, but only when connectivity is present at the moment
		// of the tap.
		BTforgetmpin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
				if(isNetworkAvailable){
				Intent i = new Intent(Mpin_Form.this,MpinRequest.class);	
				startActivity(i);
				}else{
					Toast.makeText(Mpin_Form.this, getResources().getString(R.string.eng_NoInternetConnectivity),Toast.LENGTH_LONG).show();
				}
			}
		});
		TVforgetmpin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
				if(isNetworkAvailable){
				Intent i = new Intent(Mpin_Form.this,MpinRequest.class);
				startActivity(i);
				}else{
					Toast.makeText(Mpin_Form.this, getResources().getString(R.string.eng_NoInternetConnectivity),Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Needed so openContextMenu on this button shows the menu built in onCreateContextMenu.
		registerForContextMenu(BTmenumpin);
		BTmenumpin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Marks the PIN screen as the origin of the menu in Common before opening it.
				Common.isLoginFormMenu = false;
				Common.isMpinFormMenu = true;
				Common.isMpinFormMenu_Offline = false;
				openContextMenu(v);
				
			}
		});
	}
	
		
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.popupmenu_mpin, menu);
		menu.setHeaderTitle(getResources().getString(R.string.eng_chooseanoption));
	}

	@Override
	
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) 
	    {
	        case R.id.action0:
	        	          
					ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
					isNetworkAvailable = cd.isConnectingToInternet();
					if (isNetworkAvailable) {

						Network_Message = getResources().getString(R.string.eng_networkServiceAvailable);
						showDialog(Network_Info);

					} else {

						Network_Message = getResources().getString(R.string.eng_networkServiceNotAvailable);
						showDialog(Network_Info);
					}
				break;
			case R.id.action1:
				startActivity(new Intent(getApplicationContext(),Help_Form.class));
				break;
			case R.id.action2:
				Intent intent2 = new Intent(getApplicationContext(),About_Form.class);
			   startActivity(intent2);
				break;
			case R.id.action4:
				finishAffinity();
				break;
	default:
	        return super.onContextItemSelected(item);
	    }
		return true;
	}
	// Rechecks connectivity, since it may have changed after onCreate; without it only a toast
	// appears and the filled boxes stay. A new task is built on each call because an AsyncTask
	// instance can run only once.
	private void Send_Mpin() {
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable) {
			login = new AsyncTaskLogin_WebService();
					login.execute(Server_Result);
		}
		else{
			Toast.makeText(getBaseContext(), 
	    			 getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
		}
	}
	// Sends the login request in the background and applies the parsed reply on the UI thread.
	public class AsyncTaskLogin_WebService extends
			AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(Mpin_Form.this,
					getResources().getString(R.string.eng_BankersRealmNet),
					getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}

		@Override
		protected String doInBackground(String... params) {

			// Starts as the passed value, so a thrown exception leaves that value as the return.
			String Result = params[0];
			try {

				String methodName = "AuthenticateLogin";
				String password = "''";
				String clientsoftwareID = "YOUR_API_KEY";

				// Locale.ENGLISH keeps the timestamp digits and format independent of the device
				// locale.
				SimpleDateFormat timeStampFormat = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
				Date myDate = new Date();
				String currentdate = timeStampFormat.format(myDate);
				// The PIN travels as "OperatorID~PIN"; operator "OP1" with PIN "4321" becomes
				// "OP1~4321" before encryption. The reply's status is checked against the same
				// operator ID.
				Mpin = Common.OperatorID +"~"+Mpin;
				Mpin = Common.encrypt(Common.debug, Mpin);
				// The device's ANDROID_ID is encrypted with the same call before it is sent.
				String Device_ID = Settings.Secure.getString(
						getApplicationContext().getContentResolver(),
						Settings.Secure.ANDROID_ID);
				Device_ID = Common.encrypt(Common.debug, Device_ID);
				Result = HttpConnection.send_Login_Request(methodName,
						Common.OperatorID, password, Common.AppID,
						Common.Bank_ID, Mpin, Device_ID, Common.App_Version,
						Common.PlatformID, currentdate, clientsoftwareID,regId);

			} catch (IllegalStateException e) {
				// Each failure publishes "Connection Error", which onProgressUpdate handles on the
				// UI thread; the method still returns Result afterwards.
				this.publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				this.publishProgress("Connection Error");
				e.printStackTrace();
			}catch(NullPointerException npe){
				this.publishProgress("Connection Error");
				npe.printStackTrace();
			}
			catch (ClientProtocolException e) {
				this.publishProgress("Connection Error");
				e.printStackTrace();
			} catch (IOException e) {
				this.publishProgress("Connection Error");
				e.printStackTrace();
			}
			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if (values[0].equalsIgnoreCase("Connection Error")) {
				// Cancelling makes AsyncTask skip onPostExecute, so no reply is parsed after a
				// connection error.
				this.cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String response) {
			
			// The response argument is not used; the parser reads Common.XML_STRING instead.
			Log.d("Br.Net", "Server_Result..........." + Server_Result);
			progressDialog.dismiss();
			// Must run first: it sets isValid_Response and rebuilds the branch table that the
			// checks below read.
			getServerData_Login_Response_New();
			Trucell_DataSource TDS = new Trucell_DataSource(
					getApplicationContext());
			// Called before Common.Branch_Names is checked below.
			TDS.getBranch_Names();
			if (isValid_Response) {
				boolean isMoreBranch = TDS.check_BranchList_Count();
				Log.d("Br.Net", "BranchLIst Count..::is greater than 10:" + isMoreBranch);

				// When check_BranchList_Count returns true, the region or branch ID screen is
				// opened instead of the plain branch list.
				if (isMoreBranch) {
					Intent intent = new Intent(Mpin_Form.this,
							Region_or_Branch_ID_Form.class);
					startActivity(intent);
				} else {
					// At least one branch is needed; the entry is cleared after Branchlist_Form
					// starts so that returning here shows empty boxes.
					if (Common.Branch_Names.size() > 0) {
						mpin_details_table.get_Mpin_Details();
						Log.d("Br.Net", "isonlineuser .....MpinForm..:::" + Common.isOnline);

						Intent intent = new Intent(Mpin_Form.this,
								Branchlist_Form.class);
						startActivity(intent);
						ETfinal.setText("");
						TVmpin1.setText("");
						TVmpin2.setText("");
						TVmpin3.setText("");
						TVmpin4.setText("");
					} else {
						ErrMessage = getResources().getString(R.string.eng_NoBranchesassignedforloggedinOperator);
						showDialog(Failure);
					}
				}

			} else {
				// Only logs here; the parser shows its own dialog or toast on the failure paths it
				// detects.
				Log.d("Br.Net", "else part Status and errr msg::::" + ErrMsg);
			}
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog;
		switch (id) {
		case Success:

			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(getResources().getString(R.string.eng_LoginSuccessfully) + "\n" + "\n")
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.eng_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									// Success reopens this same screen.
									Intent intent = new Intent(Mpin_Form.this,
											Mpin_Form.class);
									startActivity(intent);
									removeDialog(Mpin_Form.Success);

								}
							}).create();

			break;

		case Failure:

			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.eng_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									// A session-expired or invalid-session message also reopens
									// this screen; any other message only closes the dialog.
									if (ErrMessage.equalsIgnoreCase(Common.Session_Expired)
											|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
										Intent intent = new Intent(
												getApplicationContext(),
												Mpin_Form.class);
										startActivity(intent);
									}
									removeDialog(Mpin_Form.Failure);
								}
							}).create();
			break;
		case Network_Info:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(Network_Message)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.eng_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									removeDialog(Mpin_Form.Network_Info);
								}
							}).create();
			break;
		case Device_Reg_Fail:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.eng_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									removeDialog(Mpin_Form.Device_Reg_Fail);
								}
							}).create();
			break;
			
		default:
			// Any other ID yields no dialog.
			dialog = null;
		}
		return dialog;
	}

	// Reads the login reply into status checks, Common fields and local tables. It reports
	// outcomes through isValid_Response, ErrMessage and dialogs.
	private void getServerData_Login_Response_New() {
		String Status = "";
		String OperatorId = "";
		String Name = "";
		String SessionId = "";
		String UserRole = "";
		// Reset and clear both tables before parsing, so a failed login does not leave the
		// previous rows in place.
		isValid_Response = false;
		new Trucell_DataSource(getApplicationContext()).delete_Branch_List_Table();
		t_systemCodeDetail.openDataBase();
		t_systemCodeDetail.delete_systemcode_detail();
		t_systemCodeDetail.closeDataBase();
		try {
			String status_val = "";
			// The pull parser runs first; its XmlPullParserException or IOException reaches the
			// outer catches before DOM parsing starts.
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parse = new XMLParser();
			Document doc = parse.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			// With several Response elements, the last Status and ErrMsg win.
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parse.getValue(e, "Status");
				String errmessage = parse.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net", "Status:::::" + parse.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parse.getValue(e, "ErrMsg"));
			}
			
			
			try {
			// The decrypted status must read "operatorId~code". "OP1~1" splits into ["OP1","1"],
			// so the operator matches and code 1 takes the success path. Without a '~' part, index
			// 1 throws and the invalid-response dialog is shown.
			status_val = Common.decrypt1(Common.debug, status_val);
			String[] tempStatus = status_val.split("~");
			 status_val = tempStatus[1];
			// The operator in the reply must equal Common.OperatorID, ignoring case; otherwise the
			// user sees "Invalid Mpin".
			if(tempStatus[0].equalsIgnoreCase(Common.OperatorID)){
			
			// Codes 1 and 6 are accepted, code 5 shows the device registration dialog, and any
			// other code clears the entry and shows the server's ErrMsg.
			if (status_val.equalsIgnoreCase("1") || status_val.equalsIgnoreCase("6")) {
				isValid_Response = true;
				NodeList nl = doc.getElementsByTagName("UserInfo");
				// Each UserInfo element overwrites the Common session fields and updates or
				// inserts the PIN detail row, so with several elements the last one wins.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					Log.d("Br.Net", "OperatorID::1:::" + parse.getValue(e, "OperatorID"));
					Log.d("Br.Net", "SessionID:1::" + parse.getValue(e, "SessionID"));
					Log.d("Br.Net", "User Role:1::" + parse.getValue(e, "UserRole"));
					Log.d("Br.Net", "IsMPinMandatory::" + parse.getValue(e, "IsMPinMandatory"));
					Log.d("Br.Net", "IsMPinExpired:1::" + parse.getValue(e, "IsMPinExpired"));
					Log.d("Br.Net", "OfficerTypeID::" + parse.getValue(e, "OfficerTypeID"));
					Log.d("Br.Net", "OfficerID:1::" + parse.getValue(e, "OfficerID"));
					OperatorId = parse.getValue(e, "OperatorID");
					Name = parse.getValue(e, "Name");
					String mpin = parse.getValue(e, "MPin");
					SessionId = parse.getValue(e, "SessionID");
					String password = parse.getValue(e, "Password");
					UserRole = parse.getValue(e, "UserRole");
					String MpinMandatory = parse.getValue(e,"IsMPinMandatory");
					String MpinExpired = parse.getValue(e, "IsMPinExpired");
					Common.Officer_Type_ID = parse.getValue(e, "OfficerTypeID");
					Common.Officer_ID = parse.getValue(e, "OfficerID");
					Common.OperatorName = parse.getValue(e, "Name");
					Common.OperatorID = parse.getValue(e, "OperatorID");
					Common.SessionID = parse.getValue(e, "SessionID");
					// parseBoolean gives true only for "true" in any case; a missing or different
					// value gives false.
					Common.Is_Mpin_Required = Boolean.parseBoolean(parse.getValue(e, "IsMPinMandatory"));
					Common.Is_Mpin_Expired = Boolean.parseBoolean(parse.getValue(e, "IsMPinExpired"));
					Common.CurrrentFormID = parse.getValue(e, "CurrentFormID");
					Common.SelectionID = parse.getValue(e, "SelectionID");
					Common.Logged_Officer_Name = parse.getValue(e,"OfficerName");
					Common.Logged_Officer_Language_ID = parse.getValue(e,"LanguageID");
					Common.Logged_Officer_Language_Desc = parse.getValue(e,"LanguageDesc");
					Common.UserRole = parse.getValue(e, "UserRole");
					String decode = Base64Coder.decodeString("MTIzNA==");
					String mobilecodeversion = parse.getValue(e, "MobileCodeVersion");
					MobileCodeVersion_FromServer = mobilecodeversion;
					String sourcebankid = parse.getValue(e, "BankID");
					String EnforcePasswordPolicy = parse.getValue(e, "EnforcePasswordPolicy");
					String AccountLockoutThreshold = parse.getValue(e,"AccountLockoutThreshold");
					String MobileAccountLockAge = parse.getValue(e,"MobileAccountLockAge");
					Log.d("Br.Net", "Decode Data::::::::" + decode);
					String MobileIssessionrequired = parse.getValue(e,"IsSessionAgeReq");
					String MobileSessionAge = parse.getValue(e,"MobSessionAge");
					
					Log.d("Br.Net", "Common.OperatorID ::2:::"	+ parse.getValue(e, "OperatorID"));
					// Passes local values and Common fields in a fixed positional order that must
					// match the Mpin_Details_Table constructor.
					Add_To_Mpin_Detail_Table(OperatorId, Name, password,
							Common.AppID, mpin, MpinMandatory,
							MpinExpired, SessionId, Common.Officer_ID,
							Common.Officer_Type_ID,
							Common.Logged_Officer_Name,
							Common.Logged_Officer_Language_ID,
							Common.Logged_Officer_Language_Desc,
							sourcebankid,EnforcePasswordPolicy,
							AccountLockoutThreshold,MobileAccountLockAge,MobileIssessionrequired,MobileSessionAge);
				}
				// Each branch row goes through Add_To_Branch_List_Table, which skips ID and name
				// pairs already present.
				NodeList n2 = doc.getElementsByTagName("BranchList");
				for (int i = 0; i < n2.getLength(); i++) {
					Element e = (Element) n2.item(i);
					Log.d("Br.Net", "OurBranchID::2:::" + parse.getValue(e, "OurBranchID"));
					Log.d("Br.Net", "BranchName::2:" + parse.getValue(e,"BranchName"));
					Log.d("Br.Net", "WorkingDate:2::" + parse.getValue(e, "WorkingDate"));
					Log.d("Br.Net", "IsTrxAllow::2:" + parse.getValue(e, "IsTrxAllow"));
					String OurBranchID = parse.getValue(e, "OurBranchID");
					String BranchName = parse.getValue(e, "BranchName");
					String WorkingDate = parse.getValue(e, "WorkingDate");
					String IsTrxAllow = parse.getValue(e, "IsTrxAllow");
					Add_To_Branch_List_Table(OperatorId, Name, SessionId, UserRole, OurBranchID, BranchName, WorkingDate, IsTrxAllow);
				}
				
				// Each system code row is inserted after the table was emptied at the start of
				// this method.
				NodeList systemcode = doc.getElementsByTagName("SystemUserCode");
				for (int j = 0; j < systemcode.getLength(); j++) {
					
					Element e3 = (Element) systemcode.item(j);
					Log.d("Br.Net", "NodeList Length:::GroupColDue::" + n2.getLength());
					Log.d("Br.Net", "ID:::::" + parse.getValue(e3, "ID"));
					Log.d("Br.Net", "SubCodeID:::" + parse.getValue(e3, "SubCodeID"));
					Log.d("Br.Net", "Description:::" + parse.getValue(e3, "Description"));
					Log.d("Br.Net", "DisplayOrder:::" + parse.getValue(e3, "DisplayOrder"));
					Log.d("Br.Net", "IsDefault:::" + parse.getValue(e3, "IsDefault"));
					String id = parse.getValue(e3, "ID");
					String subcodeid = parse.getValue(e3, "SubCodeID");
					String description = parse.getValue(e3, "Description");
					String displayorder = parse.getValue(e3, "DisplayOrder");
					String isdefault = parse.getValue(e3, "IsDefault");
					t_systemCodeDetail.openDataBase();
					t_systemCodeDetail.Insert_INTO_SYSTEM_CODE_TABLE(new T_SystemCodeDetail(id, subcodeid, description, displayorder, isdefault));

				}
				t_systemCodeDetail.closeDataBase();
			}
				else if (status_val
						.equalsIgnoreCase("5")) {
					// Device not yet registered.
					progressDialog.dismiss();
					// The dialog text is the ErrMsg taken from the Response element.
					isValid_Response = false;
					Log.d("Br.Net", "else status 2:::" + Status + ":" + ErrMsg);
					showDialog(Device_Reg_Fail);
				} else{
				// Clears the entry so the user can type the PIN again.
				ETfinal.setText("");
				TVmpin1.setText("");
				TVmpin2.setText("");
				TVmpin3.setText("");
				TVmpin4.setText("");
				progressDialog.dismiss();
				isValid_Response = false;
				Log.d("Br.Net", "else part Status and errr msg:::" + Status + ":" + ErrMsg);
				showDialog(Failure);
				}
			}
			else{
				ErrMessage ="Invalid Mpin";
				showDialog(Failure);
			}
			} catch (NoSuchAlgorithmException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (InvalidAlgorithmParameterException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (BadPaddingException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}catch(IllegalArgumentException e){
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
				showDialog(Failure);
			}
		} catch (XmlPullParserException e1) {

			e1.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			showDialog(Failure);
		} catch (IOException e1) {

			e1.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			showDialog(Failure);
		}catch(NullPointerException e){
			e.printStackTrace();
			isValid_Response = false;
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			showDialog(Failure);
		}
	}
	// Keeps one PIN detail record: it updates when check_Mpin_Detail_Tables reports a row and
	// inserts otherwise, then reloads the details. "true" and "" fill two fixed constructor
	// positions.
	public void Add_To_Mpin_Detail_Table(String _opid, String _op_name,String _pwd, String _appid, String _mpin,String _ismpinmandatory, String _ismpinexpired, String _sessionId, String operatorid, String operatortype, String officername, String langid, String langdesc,String SourceBankID,String enforcePasswordPolicy,String accountLockoutThreshold, String mobileAccountLockAge,String mobissessionReq,String sessionage) {
		try {
			
			boolean checkrecord = mpin_details_table.check_Mpin_Detail_Tables();
			Log.d("Br.Net", "OperatorID.....:" + _opid);
			Log.d("Br.Net", "AppID.....:" + _appid);
			// Logs "****" in place of a non-empty PIN.
			Log.d("Br.Net", "MPIN.....:" + (TextUtils.isEmpty(_mpin) ? "" : "****"));
			if (checkrecord) {
				mpin_details_table.Update_INTO_Mpin_Detail_Table(new Mpin_Details_Table(_opid, _op_name, _pwd, _appid,_mpin, _ismpinmandatory, _ismpinexpired,_sessionId, operatorid, operatortype, "true",officername, langid, langdesc, "",SourceBankID,enforcePasswordPolicy,accountLockoutThreshold, mobileAccountLockAge,mobissessionReq ,sessionage));

			} else {
				mpin_details_table.Insert_INTO_Mpin_Detail_Table(new Mpin_Details_Table(_opid,_op_name, _pwd, _appid, _mpin, _ismpinmandatory,_ismpinexpired, _sessionId, operatorid, operatortype, "true",officername, langid, langdesc, "",SourceBankID,enforcePasswordPolicy,accountLockoutThreshold, mobileAccountLockAge,mobissessionReq,sessionage));
			}
			mpin_details_table.get_Mpin_Details();
			

		} catch (NumberFormatException exc) {
			Log.d("Br.Net", "Exception Here........:" + exc);

		}
	}

	// Inserts a branch only when check_BranchName_Table finds no row with that ID and name, and
	// marks the response valid on each insert.
	public void Add_To_Branch_List_Table(String _operatorid, String _name, String _sessionid, String _userrole, String _ObrId, String _brname, String _wrkdate, String _istrxallow) {
		try {
			Trucell_DataSource CSD = new Trucell_DataSource(
					getApplicationContext());
			Log.d("Br.Net", "Inserting .into Branchlist Table.");
			if (!CSD.check_BranchName_Table(_ObrId, _brname)) {

				CSD.Insert_INTO_Branch_List_Table(new Branch_List_Table(_operatorid, _name, _sessionid, _userrole, _ObrId, _brname,_wrkdate,_istrxallow));
				Log.d("Inserted: ", "Inserted Successfully ..");
				isValid_Response = true;
			}

		} catch (NumberFormatException exc) {
			Log.d("Br.Net", "Exception Here........:" + exc);

		}
	}

	@Override
	public void onBackPressed() {
		log_out();
	}

	public void log_out() {
		AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(this);
		logoutBuilder.setTitle(getResources().getString(R.string.eng_BankersRealmNet));
		logoutBuilder.setMessage(getResources().getString(R.string.eng_SureToExit));
		logoutBuilder.setCancelable(false);
		logoutBuilder.setPositiveButton(getResources().getString(R.string.eng_confirm),new DialogInterface.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which) {
				// Confirm closes every activity of this affinity in the task; Cancel only
				// dismisses the dialog.
				finishAffinity();
			}
		});
		logoutBuilder.setNegativeButton(getResources().getString(R.string.eng_cancel),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		logoutBuilder.show();
	}
	
	// Returns the stored ID when it is still valid; otherwise it starts background registration
	// and returns whatever regId holds at that point, since the task assigns the field later.
	public String registerGCM() {

		gcm = GoogleCloudMessaging.getInstance(this);
		regId = getRegistrationId(context);

		if (TextUtils.isEmpty(regId)) {

			registerInBackground();

			Log.d("RegisterActivity",
					"registerGCM - successfully registered with GCM server - regId: "
							+ regId);
		}
		return regId;
	}

	// Returns "" when no ID is stored or the stored app version differs from the current one. A
	// stored version 7 with a current version 8 gives "".
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getSharedPreferences(
				Login_Form.class.getSimpleName(), Context.MODE_PRIVATE);
		String registrationId = prefs.getString(REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// A stored registration ID is dropped when the app version changed.
		int registeredVersion = prefs
				.getInt(APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}
	// Reads this package's versionCode; NameNotFoundException is rethrown unchecked.
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("RegisterActivity",
					"I never expected this! Going down, going down!" + e);
			throw new RuntimeException(e);
		}
	}

	// gcm.register blocks, so it runs on a background thread. On success the ID is stored with the
	// current app version; on IOException only an error is logged and regId keeps its earlier
	// value.
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					regId = gcm.register("YOUR_GCM_SENDER_ID");
					Log.d("RegisterActivity", "registerInBackground - regId: "
							+ regId);
					msg = "Device registered, registration ID=" + regId;

					storeRegistrationId(context, regId);
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();

					Log.d("RegisterActivity", "Error: " + msg);
				}
				Log.d("RegisterActivity", "AsyncTask completed: " + msg);
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				
			}
		}.execute(null, null, null);

	}
	// Saves the ID and the version it was obtained on, which getRegistrationId compares later.
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getSharedPreferences(
				Login_Form.class.getSimpleName(), Context.MODE_PRIVATE);
		int appVersion = getAppVersion(context);
		Log.i(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(REG_ID, regId);
		editor.putInt(APP_VERSION, appVersion);
		editor.commit();
	}
	
	// Offers PIN reset; OK opens Mpin_Creation_Form and finishes this screen so Back does not
	// return to it.
	void changeMpin(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(R.string.eng_AlertBuilderAppTitle));
		builder.setMessage("Configurations changed,Reset Mpin and continue");
		builder.setCancelable(false);
		builder.setIcon(R.drawable.elreto_logo);
		builder.setNeutralButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				startActivity(new Intent(Mpin_Form.this, Mpin_Creation_Form.class));
				Mpin_Form.this.finish();
			}
		});
		builder.show();
		
	}
	// Masks every character as '*' for the PIN boxes.
	public class  MyPasswordTransformationMethod extends PasswordTransformationMethod {
		@Override
	    public CharSequence getTransformation(CharSequence source, View view) {
	        return new PasswordCharSequence(source);
	    }

	    private class PasswordCharSequence implements CharSequence {
	        private CharSequence mSource;
	        public PasswordCharSequence(CharSequence source) {
	            mSource = source; // Store char sequence
	        }
	        public char charAt(int index) {
	        	return '*'; // Every character is shown masked
	        }
	        /**
	         * Length follows the source, so one '*' is drawn for each source character.
	         */
	        public int length() {
	            return mSource.length();
	        }
	        public CharSequence subSequence(int start, int end) {
	            return mSource.subSequence(start, end);
	        }
	    }
	}
}
