/*
 * Runs the sign-in screen: it checks the device, collects a login id and password, and sends them
 * to the web service through a chain of AsyncTasks. Each task runs its request in the background,
 * then reads the reply from Common.XML_STRING in a getServerData_* or save* method; that method
 * sets the shared isValid_Response flag and the message fields. The task's onPostExecute then
 * reads the flag and starts the next screen or shows a dialog. Managed dialogs, keyed by the int
 * ids below, carry every outcome: errors, password expiry and change, device reset, forgotten
 * password and the optional app download. A Google Cloud Messaging registration id is cached in
 * SharedPreferences and sent with each login.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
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

/**
 * Activity behind the login form. Most state lives in instance fields that the dialogs and
 * AsyncTasks read and write from the UI thread, so each message field must be set before the
 * showDialog call that displays it. Dialogs are created by onCreateDialog the first time their id
 * is shown and are reused after that, until removeDialog discards them.
 */
@SuppressLint({ "NewApi", "SimpleDateFormat", "SdCardPath" })
public class Login_Form extends Activity implements OnClickListener{
	// Dialog id for the horizontal download progress dialog. It has the same value as TEXT_ID, but
	// dialog ids and view ids are separate, so the two never clash.
	public static final int progress_bar_type = 0; 
    // View id given to the EditTexts built in code. Their values are read through final local
    // references, not looked up by this id.
    private static final int TEXT_ID = 0; 
	Context context;
	GoogleCloudMessaging gcm;
	// Registration id sent as the last argument of every AuthenticateLogin request. It can still
	// be empty during a login if the background registration has not finished, because registerGCM
	// returns before that task completes.
	String regId;
	static final String TAG = "Register Activity";
	// Preference keys. The registration id is stored together with the app versionCode it was
	// obtained under, and getRegistrationId compares the two.
	public static final String REG_ID = "regId";
    private static final String APP_VERSION = "appVersion";
    // Each AsyncTask instance can be executed only once, so every call site assigns a new instance
    // to these fields just before calling execute.
    AsyncTaskLogin_WebService login;
    // Stays null until the first version check starts. Login's onPostExecute tests for null, so
    // the version check runs at most once per activity instance, and the login that follows it
    // goes straight to navigation.
    AsyncTaskDownload_APK_WebService Download_APK;
    AsyncTaskDeviceUserReset_WebService DeviceUserReset;
    AsyncTaskDeviceUserReset_WebService_existing DeviceUserReset_existing;
    AsyncTask_Change_Password_WebService asyncTask_Change_Password_WebService;
    Branch_List_Table branch_list_table;
    // Shared by every network task except DownloadApk: each onPreExecute stores its spinner here
    // and onPostExecute or onProgressUpdate dismisses it. Starting a second task while one runs
    // would replace the reference.
    private ProgressDialog progressDialog;
    Device_Details device_Details_table;
    Mpin_Details_Table mpin_details_table;
    T_SystemCodeDetail t_systemCodeDetail;
    AsyncTaskLogin_WebService_VerifyUser_login VerifyUser_login;
    AsyncTaskLogin_WebService_reset reset_login;
    private ImageButton ibMenu;
    // Version string from the UserInfo element of a successful login reply. An empty value skips
    // the version check; otherwise it is compared with Common.App_Version, ignoring case.
    private String MobileCodeVersion = "";
    // Only ever assigned here, so it stays empty. It is passed as params[0] to the tasks and
    // becomes their return value whenever the request throws before Result is reassigned.
    private String Server_Result="";
    // login_id and _password come from the main form fields; login_reset and login_password come
    // from the Reset dialog, so the two flows keep separate credentials.
    private String login_id ="",_password="",login_reset="",login_password="";
    // Error_Message feeds the validation toasts and the Act_Info and Act_Info1 dialogs.
    // Network_Message feeds Network_Info and must be set before showDialog(Network_Info).
    private String Error_Message="",Network_Message ="";
    private EditText login_name,password ;
    private TextView	txt_password;
    private Button Btn_Login;
    private ProgressDialog pDialog; 
    // isValid holds the last Validate_Fields result. isNetworkAvailable is refreshed from
    // ConnectionDetector right before each request is started.
    private Boolean isValid =false,isNetworkAvailable = false;
    // Dialog ids passed to showDialog, each handled by one case in onCreateDialog. All of them,
    // together with progress_bar_type, must stay distinct, or one case would shadow another.
    private static final int Successfull = 3, forgot_password = 9, Download = 7,Reset = 11,Act_Info=10,Act_Info1=12 , Success = 1 ,Failure = 2 , Network_Info = 6 ,Device_Reg_Fail = 8,
    Int_Password_Expired = 14,Int_Password_Change = 15,Int_Password_Error = 16,Int_Password_Success = 17;
    
    // ErrMsg receives the ErrMsg element from device-reset replies and is added to the Success
    // dialog. ErrMessage is the text shown by the Failure, Successfull, Download and
    // Device_Reg_Fail dialogs.
    private String ErrMsg = "",ErrMessage = "";
    // Outcome flag written by the reply parsers and read by the calling onPostExecute right after
    // parsing. Each parser resets it or sets it on every path it reaches, so a stale value from an
    // earlier request does not carry over.
    private boolean isValid_Response = false;
    // Download link taken from the URL element of the version-check reply and copied to
    // Common.Download_URL before the Download dialog is shown.
    private String url = "";
    // Device_ID is filled in onCreate; the tasks read the Android id again into their own locals.
    // password_errormsg is the text for Int_Password_Error and Int_Password_Success. new_password
    // and old_password are replaced by their encrypted forms inside the change-password task.
    private String Device_ID = "",password_errormsg = "",new_password = "",old_password = "";
    // Trimmed login name sent as the user id argument of the change-password request, set when the
    // Reset button is pressed.
    String loginid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState); 
        Common.getlanuguage(this, Common.languageID);
        // Must come before setContentView, because window features cannot be requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	      		  WindowManager.LayoutParams.FLAG_FULLSCREEN);
	       // On a device that RootUtil reports as rooted, no layout is loaded and no database is
	       // opened. Only an uncancellable dialog appears, and its OK closes every activity in the
	       // task's affinity.
	       if(RootUtil.isDeviceRooted()) {
		  		
				final AlertDialog.Builder b = new AlertDialog.Builder(this);
				 b.setTitle(getResources().getString(R.string.eng_AlertBuilderAppTitle));
				 b.setMessage("\nDevice is Unsupported\n");
				 // Not cancelable, so back or an outside tap cannot dismiss it and leave an empty
				 // screen behind.
				 b.setCancelable(false);
				 b.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() {
		  				
		  				@SuppressLint("NewApi")
						public void onClick(DialogInterface dialog, int id)
		  				{
		  				ActivityCompat.finishAffinity(Login_Form.this);
		  					
		  				}
				 });
				 b.show();
	 		      	

			}
		else{
            setContentView(R.layout.login_form);
            // Opens the tables first, because get_Device_Details below reads from the device
            // table.
            opendatabase();
            Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
    	    // Clears the branch list cached by an earlier session, so the lists shown after the
    	    // next login contain only the branches from that reply.
    	    TDS.delete_Branch_List_Table();
            // Loads the settings rows and sets Common.Langauge_ID from them, before any widget is
            // created.
            get_Setting_Data();
            Device_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            device_Details_table.get_Device_Details();
            // Must be assigned before registerGCM below: getRegistrationId and
            // registerInBackground both use this context.
            context = getApplicationContext();
           
            ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
    		// Registration is attempted only when a connection is reported. Without one, regId
    		// stays empty and the login request carries an empty id.
    		isNetworkAvailable = cd.isConnectingToInternet();
            if(isNetworkAvailable){
            	// On a new instance regId is still null; TextUtils.isEmpty treats null and ""
            	// alike, so registration is tried on every fresh start.
            	if (TextUtils.isEmpty(regId)) {
					regId = registerGCM();
					Log.d("RegisterActivity", "GCM RegId: "
							+ regId);
				}
    		}
    		else
    		{
    			Toast.makeText(getBaseContext(),getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
    		}
        
            // Widgets must be looked up before click_Events, which attaches the listener to
            // Btn_Login.
            load_Screen_Widgets();
            click_Events();
		}
            }
        // Creates and opens the device and MPIN tables for the life of the activity; onDestroy
        // closes only the MPIN table. The system-code table is only created here; the login parser
        // opens and closes it around each use.
        private void opendatabase() {
        		device_Details_table = new Device_Details(Login_Form.this);
       		 	device_Details_table.openDataBase();
       		 mpin_details_table = new Mpin_Details_Table(Login_Form.this);
      		 	mpin_details_table.openDataBase();
      		 	t_systemCodeDetail = new T_SystemCodeDetail(Login_Form.this);
        	
       		
        }
    /* ---------Implementing the Menu Section  .---------*/
    // Inflate the menu;
    public boolean onCreateOptionsMenu(Menu menu) {
    	 // Inflates the options menu from R.layout.menu; returning true lets the menu be shown.
    	 MenuInflater inflater = getMenuInflater();
         inflater.inflate(R.layout.menu, menu);
        return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled item returns true so the event is consumed; unknown ids fall through to
        // the superclass.
        switch (item.getItemId()) {

            case R.id.menu_about:
                
                Intent intent = new Intent(getApplicationContext(), About_Form.class);
                startActivity(intent);
                return true;
            case R.id.menu_chk_net:
            	
            	 // The connectivity check is done again when the item is chosen, and
            	 // Network_Message is set before showDialog because the dialog reads it when it is
            	 // built. The dialog's OK calls removeDialog, so the next check shows fresh text.
            	 ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
            		isNetworkAvailable = cd.isConnectingToInternet();
            		if(isNetworkAvailable){
            			this.Network_Message = getResources().getString(R.string.eng_networkServiceAvailable);
            			showDialog(Network_Info); 
            		}
            		else{
            			this.Network_Message = getResources().getString(R.string.eng_networkServiceNotAvailable); 
            			showDialog(Network_Info); 
            		}
            	return true;
          
            case R.id.menu_reset_user:
            	 
            	 // Opens the credentials dialog built by resetuser. It is the first step of the
            	 // manual reset; Reset_User is reached only after the server accepts those
            	 // credentials.
            	 showDialog(Reset);  
                     
                return true;
            case R.id.menu_exit:
            	// Closes this activity and every activity below it in the same affinity, not just
            	// this screen.
            	finishAffinity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    
    // Second step of the manual reset. Once AsyncTaskLogin_WebService_reset has accepted the
    // credentials, this asks for confirmation, and Yes starts the device-user reset for
    // login_reset with the auto-reset marker "false".
    public void Reset_User(){
    	
    	 AlertDialog.Builder resetuserBuilder = new AlertDialog.Builder(this);
         resetuserBuilder.setTitle(getResources().getString(R.string.eng_BankersRealmNet));
         resetuserBuilder.setMessage(getResources().getString(R.string.eng_areyousuretoresetuser));
         resetuserBuilder.setPositiveButton(getResources().getString(R.string.eng_yes), new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int which) {
                 
            	 // A new task instance is needed for each confirmation, because an AsyncTask can
            	 // run only once.
            	 DeviceUserReset = new AsyncTaskDeviceUserReset_WebService();
            	 
            	 ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
         		isNetworkAvailable = cd.isConnectingToInternet();
     		            
         		 if(isNetworkAvailable)
         		  {
         			 // Must be set before execute: doInBackground joins it with the login id and
         			 // encrypts it. The Device_Reg_Fail path sets "true" instead.
         			 Common.isAutoReset = "false";
         			 DeviceUserReset.execute(new String[]{Server_Result});
         			 Log.d("Br.Net", "Server Response..in Isvalid...:"+Server_Result);
         			 
         		  }else{
         			  Toast.makeText(getBaseContext(),getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
         		  }
                
             }
         });
         resetuserBuilder.setNegativeButton(getResources().getString(R.string.eng_no), new DialogInterface.OnClickListener() {
             // No deletes nothing and sends nothing; the dialog simply closes.
             public void onClick(DialogInterface dialog, int which) {
                 // Do nothing
            	 
             }
         });
         resetuserBuilder.show();
       
    	
    }
    @Override
    protected void onDestroy(){
        // The MPIN table is the only one closed here. The null check covers the rooted-device
        // path, where opendatabase never runs.
        if (mpin_details_table != null) {
        	mpin_details_table.closeDataBase();
        }
        super.onDestroy();    
    }
    
    /////////////////////Reset User Dialog/////////////////////////////
   	public Dialog resetuser()
   	{
    // Builds the Reset credentials dialog: a login id field and a password field stacked in a
    // vertical layout with two spacer TextViews. Next validates both, then discards this cached
    // dialog with removeDialog so that reopening it starts with empty fields.
    final AlertDialog.Builder builder = new AlertDialog.Builder(this); 

       builder.setIcon(R.drawable.trucell_msgbox); 
       builder.setTitle("  ");
       builder.setMessage(getResources().getString(R.string.eng_loginandpass)+"\n");
     
      final EditText login1 = new EditText(this);
      final EditText password1 = new EditText(this);
      final TextView t1 = new TextView(this);
      final TextView t2 = new TextView(this);
      
      // Both fields share TEXT_ID; the click handler reads them through the final references, so
      // the duplicate id has no effect here.
      login1.setId(TEXT_ID);
      password1.setId(TEXT_ID);
      Error_Message= "";
      // Caps each field at 20 characters. The same one-element filter array is given to both
      // fields.
      int maxLength = 20;
      InputFilter[] fArray = new InputFilter[1];
      fArray[0] = new InputFilter.LengthFilter(maxLength);
      login1.setFilters(fArray);
      login1.setText("");
      login1.setHint(getResources().getString(R.string.eng_LoginFormUserID));
      password1.setFilters(fArray);
      password1.setText("");
      password1.setHint(getResources().getString(R.string.eng_LoginFormPassword));
      login1.setInputType(InputType.TYPE_CLASS_TEXT);
      password1.setInputType(129);
      // The text was just cleared, so this puts the cursor at position 0.
      password1.setSelection(password1.getText().length());
      
      LinearLayout lay = new LinearLayout(this);
      lay.setOrientation(LinearLayout.VERTICAL);
      lay.addView(login1);
      lay.addView(t1);
      lay.addView(password1);
      lay.addView(t2);
      builder.setView(lay);
      
      // Not cancelable, so the dialog closes only through Next or Cancel, and both call
      // removeDialog(Reset).
      builder.setCancelable(false);
    
       builder.setPositiveButton(getResources().getString(R.string.eng_next),
                       new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog,  int whichButton) {
                  String value = login1.getText().toString();
                  String value1 = password1.getText().toString();
                  // Copied into fields because the reset task and its reply parser read
                  // login_reset and login_password later, on other threads and callbacks.
                  login_reset = value;
                  login_password = value1;
                  Log.d("Br.Net", "login_id: "+login_reset);
                  	// An empty id is checked before the password. If both are empty, only the
                  	// login id message appears. Act_Info1's OK reopens this dialog, and the
                  	// removeDialog next to it makes sure the reopened copy is rebuilt with empty
                  	// fields.
                  	if(login_reset.equalsIgnoreCase(null) || 
                  			login_reset.equalsIgnoreCase("")){
                  		
                  			Log.d("Br.Net", "check...login."+login_reset);
                  			Error_Message = getResources().getString(R.string.eng_errloginid);
                  			showDialog(Act_Info1);
                 			removeDialog(Reset);
                  			
                  	}
                  	else if(login_password.equals(null) || 
            				login_password.equalsIgnoreCase("")){
            		
                  				Log.d("Br.Net", "check...Password."+login_password);
                  				// An empty password gets its own message through the same
                  				// Act_Info1 loop back to this dialog.
                  				Error_Message = getResources().getString(R.string.eng_errnewpass);
                  				showDialog(Act_Info1);   
                  				removeDialog(Reset);
            	}
                  	else{
                  		
                  		// Both fields are filled, so the credentials are sent for checking;
                  		// removeDialog discards this copy so any later reopen starts clean.
                  		reset_athuntication();
                  		removeDialog(Reset); 
                  	
                  	}
                
               }
       });
       builder.setNegativeButton(getResources().getString(R.string.eng_cancel),
                       new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                  // Discarding the cached dialog on Cancel keeps the typed values from showing up
                  // the next time Reset is chosen.
                  removeDialog(Reset); 
               }
       });
        return builder.create();
     }
   	// Starts the credential check for the manual reset, but only when a connection is reported;
   	// otherwise a toast is shown and no request is sent. A new task is created on each call
   	// because a task instance can run only once.
   	private void reset_athuntication() {
		reset_login = new AsyncTaskLogin_WebService_reset();
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
		isNetworkAvailable = cd.isConnectingToInternet();
		if(isNetworkAvailable)
		  {
			  reset_login.execute(new String[]{Server_Result});
			  Log.d("Br.Net", "Server Response..in Isvalid...:"+Server_Result);
			  
		  }else{
			  Toast.makeText(getBaseContext(),getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
		  }
	}

	    //////////////////////Forgot Pasword Dialog User ID/////////////////////////////////
	   	
	   	public Dialog Forgot_user1()
	   	{
	    // Builds the forgotten-password dialog, which asks only for a login id limited to 20
	    // characters. Next sends the id to VerifyUser through VerifyUser_exec, or shows Act_Info
	    // when the field is empty.
	    final AlertDialog.Builder builder = new AlertDialog.Builder(this); 
	        builder.setIcon(R.drawable.trucell_msgbox);
	        builder.setTitle("  ");
	        builder.setMessage(getResources().getString(R.string.eng_errloginid)+"\n");
	     
	        // Cleared so that an earlier validation message cannot appear in this flow's Act_Info
	        // dialog.
	        Error_Message= "";
	       final EditText input = new EditText(this);
	        input.setId(TEXT_ID);
	        int maxLength = 20;
	        InputFilter[] fArray = new InputFilter[1];
	        fArray[0] = new InputFilter.LengthFilter(maxLength);
	        input.setFilters(fArray);
	        input.setText("");
	        
	       
	        builder.setCancelable(false);
	        
	        builder.setView(input);
	     
	        builder.setPositiveButton(getResources().getString(R.string.eng_next),
	                        new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog,  int whichButton) {
	                   String value = input.getText().toString();
	                   login_id = value;
	                   Log.d("Br.Net", "login_id: "+login_id);
	                   	// An empty id leads to Act_Info, whose OK removes and shows
	                   	// forgot_password again, so the user is asked once more with an empty
	                   	// field.
	                   	if(login_id.equalsIgnoreCase(null) || 
	                   			login_id.equalsIgnoreCase("")){
	                   		
	                   			Error_Message = getResources().getString(R.string.eng_errloginid);
	                   			showDialog(Act_Info);
	                  			removeDialog(forgot_password);
	                   			
	                   	}
	                   	else{
	                   		
	                   		// The id is already stored in login_id, which the verify task and the
	                   		// Forgot_user intent both read.
	                   		VerifyUser_exec();
	                   		removeDialog(forgot_password); 
	                   	
	                   	}
	                 
	                }
	        });
	        builder.setNegativeButton(getResources().getString(R.string.eng_cancel),
	                        new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	// Cancel only clears the text and does not call removeDialog, so the next
	                	// showDialog(forgot_password) reuses this same dialog with an empty field.
	                	input.setText("");
	                }
	        });
	         return builder.create();
	      }
		// Starts the VerifyUser request for login_id when a connection is reported, and shows the
		// connectivity toast otherwise.
		private void VerifyUser_exec() {
			VerifyUser_login = new AsyncTaskLogin_WebService_VerifyUser_login();
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
			isNetworkAvailable = cd.isConnectingToInternet();
			if(isNetworkAvailable)
			  {
				  VerifyUser_login.execute(new String[]{Server_Result});
				  Log.d("Br.Net", "Server Response..in Isvalid...:"+Server_Result);
				  
			  }else{
				  Toast.makeText(getBaseContext(),getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
			  }
		}
		
		// First step of the forgotten-password flow. It sends the login id to VerifyUser and, if
		// the reply Status is "1", opens Forgot_user with the id as the "uname" extra; any other
		// reply shows the Failure dialog.
		public class AsyncTaskLogin_WebService_VerifyUser_login extends AsyncTask<String, String, String> {
			protected void onPreExecute()
			    {
				 // The spinner goes into the shared progressDialog field so that onPostExecute can
				 // dismiss it.
				 super.onPreExecute();
				 // Showing progress dialog before sending http request
				 progressDialog = ProgressDialog.show(Login_Form.this, getResources().getString(R.string.eng_BankersRealmNet), 
						 getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
			    }

			@Override
			protected String doInBackground(String... params) {
				
				String Result = params[0];
				try {
					// On IllegalStateException or XmlPullParserException, Result keeps params[0].
					// Either way, onPostExecute parses Common.XML_STRING rather than this return
					// value.
					Result = HttpConnection.verify_user_login("VerifyUser",Common.Bank_ID,login_id,Common.AppID);
					
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				catch(NullPointerException npe){
					npe.printStackTrace();
					ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
				}
				return Result;
				
			}
			protected void onPostExecute(String response)
		    {
				// Dismisses the spinner first, so the Failure dialog or the next activity is not
				// shown under it.
				progressDialog.dismiss();
				// Sets isValid_Response and ErrMessage from the reply; the branch below depends on
				// both.
				saveServerData_myprofile_Response_verify();
					if(isValid_Response){
						// Forgot_user reads the id under the key "uname".
						Intent reset = new Intent(getApplicationContext(), Forgot_user.class);
		                reset.putExtra("uname",login_id);
		                startActivity(reset);
					}
					else{
						showDialog(Failure);
					}
		    		    
			}
	
		}
		

/////////////////////////////Read XML response from server///////////
private void saveServerData_myprofile_Response_verify()
	    {
	    	// Parses the VerifyUser reply. Unlike the login and reset replies, Status here is
	    	// compared as plain text, not decrypted. The flag is reset first, so a parse failure
	    	// leaves it false and the caller shows Failure with whatever ErrMessage holds.
	    	isValid_Response = false;
	    	String Status = "";
	        try
	        {
	        	// The pull parser runs over the same string before the DOM parse below, so both
	        	// work from the one reply.
	        	XML_PullParser.Parse_XML_Data(Common.XML_STRING);
	        	
	        	XMLParser parser = new XMLParser();
	        
	        	String xml1 = Common.XML_STRING; 
							Document doc = parser.getDomElement(xml1);
	        
							NodeList MyProfilelist= doc.getElementsByTagName("Response");
	        	// With more than one Response element, the values of the last one win.
	        	for (int i = 0; i < MyProfilelist.getLength(); i++)
				 {
	        		 
	        		Element e = (Element) MyProfilelist.item(i);
	        		String status_val = parser.getValue(e, "Status");
	        		Status = status_val;
	        		String errmessage = parser.getValue(e, "ErrMsg");
	        		ErrMessage = errmessage;
	        		Log.d("Br.Net", "Status:::::"+parser.getValue(e, "Status"));
	        		Log.d("Br.Net", "ErrMessage:::"+parser.getValue(e, "ErrMessage"));
				 }
	        	// Only a Status of exactly "1", ignoring case, counts as success; "0", "" or any
	        	// other code leaves the flag false.
	        	if(Status.equalsIgnoreCase("1"))
	        	{
	        		isValid_Response =true;   	        		
	        	}
	        	else{
	        		isValid_Response = false;
	        		Log.d("Br.Net", "else part Status and errr msg:::"+Status+":"+ErrMessage);
	        		if(!Status.equalsIgnoreCase("") && Status.equalsIgnoreCase(null)){
	        			
	        		}
	        	}
	        	
	        	
	        	
	        }
	        catch (XmlPullParserException e) {
				e.printStackTrace();
			} 
	        catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}
	    }

/////////////////////////////////////////////////////////////////////////

	  @Override
	    public void onBackPressed() {
		  // super.onBackPressed is never called, so Back does not close the screen directly. The
		  // shared result vector is cleared first, then the exit confirmation is shown.
		  Log.d("Br.Net", "IN On BAck Pressed...........");
		  Common.Test_Web_Service_Result.removeAllElements();
	      log_out();
	        
	    }	
	    public void log_out()
	    {
	    	// Exit confirmation. It is not cancelable, so Back while it is open does nothing; only
	    	// Confirm and Cancel close it.
	    	final AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(this);
	        logoutBuilder.setTitle(getResources().getString(R.string.eng_BankersRealmNet));
	        logoutBuilder.setMessage(getResources().getString(R.string.eng_SureToExit));
	        logoutBuilder.setCancelable(false);
	        logoutBuilder.setPositiveButton(getResources().getString(R.string.eng_confirm), new DialogInterface.OnClickListener() {
	            @SuppressLint("NewApi")
				public void onClick(DialogInterface dialog, int which) {
	            	// Confirm closes the whole task affinity, the same as the Exit menu items.
	            	finishAffinity();
	            }
	        });
	        logoutBuilder.setNegativeButton(getResources().getString(R.string.eng_cancel), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                // Do nothing
	            }
	        });
	        logoutBuilder.show();
	        
	    }
    /*---------------- End Menu Section ------------------*/   
	    
    /*----Load Screen Widgets---*/
    private void load_Screen_Widgets(){
    	// Looks up the form widgets. It must run after setContentView, or findViewById returns
    	// null.
    	login_name = (EditText) findViewById(R.id.lg_editText_user);
      password = (EditText) findViewById(R.id.lg_editText_password);
      txt_password = (TextView) findViewById(R.id.lg_txt_password);
        Btn_Login = (Button) findViewById(R.id.btn_login);
        ibMenu = (ImageButton)findViewById(R.id.login_form_ib_menubutton); 
        // Registration is required for openContextMenu in the click handler to show the menu built
        // in onCreateContextMenu.
        registerForContextMenu(ibMenu);
        ibMenu.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// The three Common flags are set together, so only the login-form flag is true
            	// when the shared popup menu opens.
            	Common.isLoginFormMenu = true;
            	Common.isMpinFormMenu = false;
            	Common.isMpinFormMenu_Offline = false;
            	openContextMenu(v);
            }
        });
        // Puts the cursor in the login id field when the screen opens.
        login_name.requestFocus();
    }
    /* Menu Items */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        // Builds the popup from R.menu.popup_menu with a localized header each time the context
        // menu opens.
        super.onCreateContextMenu(menu, v, menuInfo);
       MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.popup_menu, menu);
        menu.setHeaderTitle(getResources().getString(R.string.eng_chooseanoption));
    }
    public boolean onContextItemSelected(MenuItem item)
    {
        // action0 checks the network, action1 opens help, action2 opens About, action3 starts the
        // manual reset, action4 the forgotten-password flow, and action5 exits.
        switch(item.getItemId()) 
        {
            case R.id.action0:
            	// Same network check as the options menu: Network_Message must be set before
            	// showDialog.
            	ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
        		isNetworkAvailable = cd.isConnectingToInternet();
        		if(isNetworkAvailable){
        			this.Network_Message = getResources().getString(R.string.eng_networkServiceAvailable);
        			showDialog(Network_Info); 
        		}
        		else{
        			this.Network_Message = getResources().getString(R.string.eng_networkServiceNotAvailable); 
        			showDialog(Network_Info); 
        		}
             return true;
            case R.id.action1:
             startActivity(new Intent(getApplicationContext(), Help_Form.class));
             return true;
            case R.id.action2:
            	
             Intent intent = new Intent(getApplicationContext(), About_Form.class);
             startActivity(intent);
             return true;
            case R.id.action3:
           	
           	 // Same as the Reset options item: shows the credentials dialog built by resetuser.
           	 showDialog(Reset);
           	
                    
                return true;
            case R.id.action4:
            	// Opens the dialog built by Forgot_user1.
            	showDialog(forgot_password);
                return true;
            case R.id.action5:
	            finishAffinity();
                return true;
          
            default:
                return super.onContextItemSelected(item);
        }
    }
    // Wires the Login button. On each press the button reads both fields, validates them, and
    // starts a new login task if a connection is reported; otherwise it shows a toast with the
    // validation message or the connectivity message.
    private void click_Events(){
           Btn_Login.setOnClickListener(new OnClickListener() {
                
                public void onClick(View v) {

                
                		// Fields are copied into login_id and _password because the login task and
                		// every later reply parser read those fields, not the widgets.
                		login_id = login_name.getText().toString();   
                		_password = password.getText().toString();
                		
                		/*--- Get Login from Database ----*/
                	    Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
                	    TDS.get_Login_Credentials();
                	     
                	    // Validate_Fields fills Error_Message when it fails, and the toast in the
                	    // else branch shows it.
                	    isValid = Validate_Fields();
                	    Log.d("Br.Net", "Login Id="+login_id+";  Validation Value"+String.valueOf(isValid));
                	    if(isValid){
                	    	
                	    	// A new task is created on each press, because a finished AsyncTask
                	    	// cannot be executed again.
                	    	login = new AsyncTaskLogin_WebService();
                	    	
                	    	ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
                    		isNetworkAvailable = cd.isConnectingToInternet();
                		            
                    		 if(isNetworkAvailable)
                    		  {
                    			  login.execute(new String[]{Server_Result});
                    			  Log.d("Br.Net", "Server Response..in Isvalid...:"+Server_Result);
                    			  
                    		  }else{
                    			  Toast.makeText(getBaseContext(),getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
                    		  }
                	    	
                	    }
                	 	else{
						
                			Toast.makeText(getBaseContext(),Error_Message,Toast.LENGTH_LONG).show();
					
                	 	}
                	 	
                	 	
            		 
                    
                }});
           
            
    }
    /*---Validate the Login Fields----*/
    private boolean Validate_Fields(){
    	
            // Checks the login id first and the password second, and stops at the first empty one.
            // For example, id "" with password "x" gives the login id message, and id "user01"
            // with password "" gives the new-password message. Only when both are non-empty does
            // it return true.
            boolean result = false;
		Log.d("Br.Net", "check...Validate_Fields");
		
		if(login_id.equals(null) || 
				login_id.equalsIgnoreCase("")){
			
				Log.d("Br.Net", "check...login_id."+login_id);
			Error_Message = getResources().getString(R.string.eng_errloginid);
		}
		else if(_password.equals(null) || 
				_password.equalsIgnoreCase("")){
    		
    			Log.d("Br.Net", "check...Password."+_password);
    			Error_Message = getResources().getString(R.string.eng_errnewpass);
        	
		}
    	else{
    		result = true;
    		
    	}
    	
        return result;
    }
    
    // Builds the managed dialog for an id the first time showDialog gets it. Android then reuses
    // it until removeDialog(id), so the OK handlers call removeDialog to make the next show pick
    // up the current message fields.
    protected Dialog onCreateDialog(int id) {
    	// Cases that build their dialog through a helper store it here and break to the shared
    	// return at the end; the other cases return directly.
    	Dialog dialogtableset = null;
 		 switch (id) {
 		
 		 // Shows ErrMessage, which the manual device-reset task sets to the success text just
 		 // before showing this dialog.
 		 case Successfull:
	        	Log.d("check.2.Dialog..", "IN Dialog Interface");
	            AlertDialog infoAlert3 = new AlertDialog.Builder(this)
	                                      .setTitle(getResources().getString(R.string.eng_BankersRealmNet))
	                                      .setMessage(ErrMessage+"\n\n")
	                                      .setCancelable(false)
	                                      
	                    .setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() {

	                        public void onClick(DialogInterface dialog, int which) {

	                        	removeDialog(Successfull);
	                         }

	                     })
	                     .create();
	        	return infoAlert3;

	        	
		 // Shows the fixed registration-success text followed by ErrMsg, the message from the last
		 // device-reset reply.
		 case Success:
	        	Log.d("check.2.Dialog..", "IN Dialog Interface");
	            AlertDialog infoAlert4 = new AlertDialog.Builder(this)
	                                      .setTitle(getResources().getString(R.string.eng_BankersRealmNet))
	                                      .setMessage(getResources().getString(R.string.eng_MobileNumberRegisteredSuccessfully)+"\n\n"+ErrMsg)
	                                      .setCancelable(false)
	                                      
	                    .setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() {

	                        public void onClick(DialogInterface dialog, int which) {

	                        	removeDialog(Success);
	                         }

	                     })
	                     .create();
	        	return infoAlert4;

		// General error dialog for ErrMessage. When the message equals one of the two session
		// texts in Common, OK also starts a new Login_Form before removing the dialog.
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			AlertDialog infoAlert5 = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.eng_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									if(ErrMessage.equalsIgnoreCase(Common.Session_Expired) ||
						   					  ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID) ){
						   		        		
							   			Intent intent = new Intent(getApplicationContext(), Login_Form.class);
							   			startActivity(intent);
							   			
							   			}
									removeDialog(Failure);
								}

							}).create();
			return infoAlert5;

 		 // Shows Network_Message, which each menu handler sets before calling showDialog.
 		 case Network_Info:
 	        	Log.d("check.2.Dialog..", "IN Dialog Interface");
 	            AlertDialog infoAlert1 = new AlertDialog.Builder(this)
 	                                 .setTitle(getResources().getString(R.string.eng_BankersRealmNet))
 	                                 .setMessage(Network_Message)
 	                                      .setCancelable(false)
 	                                      
 	                    .setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() {

 	                        public void onClick(DialogInterface dialog, int which) {

 	                        	removeDialog(Network_Info);
 	                         }

 	                     })
 	                     .create();
 	            return infoAlert1;
 	        	
 	        
 	     // The Reset credentials dialog; removing it elsewhere forces this method to rebuild it
 	     // with empty fields.
 	     case Reset:
 	    	
	        	dialogtableset = resetuser();
	        	break;
	        	
          // Shown when the version check does not return "1". ErrMessage carries the server's
          // message, and Common.Download_URL has already been set from the reply.
          case Download:
	        	Log.d("check.2.Dialog..", "IN Dialog Interface");
	            AlertDialog infoAlert2 = new AlertDialog.Builder(this)
	                                      .setTitle(getResources().getString(R.string.eng_BankersRealmNet))
	                                      .setMessage(ErrMessage)
	                                      .setCancelable(false)
	                                      
	                    .setPositiveButton(getResources().getString(R.string.eng_yes), new DialogInterface.OnClickListener() {

	                        public void onClick(DialogInterface dialog, int which) {

	                        	 if(ErrMessage.equalsIgnoreCase(Common.Session_Expired) ||
				   					  ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID) ){
				   		        		
					   			Intent intent = new Intent(getApplicationContext(), Login_Form.class);
					   			startActivity(intent);
					   			
					            }
	                        	// Yes downloads the package from the URL stored by the version
	                        	// check; the DownloadApk task handles progress and the installer.
	                        	get_Updated_Apk(Common.Download_URL);
	                        		
	                        	removeDialog(Download);
	                         }

	                     }).setNegativeButton(getResources().getString(R.string.eng_no), new DialogInterface.OnClickListener() {

	                         public void onClick(DialogInterface dialog, int which) {

	                         	if(ErrMessage.equalsIgnoreCase(Common.Session_Expired) ||
					   					  ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID) ){
					   		        		
						   			Intent intent = new Intent(getApplicationContext(), Login_Form.class);
						   			startActivity(intent);
						   			
						            }
	                        
	                         	// No logs in again with the current version. Download_APK is no
	                         	// longer null, so the new login skips the version check and moves
	                         	// on to navigation.
	                         	get_login_Request();
	                        	 removeDialog(Download);
	                          }

	                      })
	                     .create();
	            return infoAlert2;
	            
        // Shown when the login reply status is "5". The positive button is labeled with the "no"
        // string and only closes the dialog; the negative button, labeled "yes", runs the reset
        // for the existing user.
        case Device_Reg_Fail:
        	Log.d("check.2.Dialog..", "IN Dialog Interface");
            AlertDialog infoAlert11 = new AlertDialog.Builder(this)
                                      .setTitle(getResources().getString(R.string.eng_BankersRealmNet))
                                      .setMessage(ErrMessage)
                                      .setCancelable(false)
                                      
                    .setPositiveButton(getResources().getString(R.string.eng_no),
                                       new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                        	removeDialog(Device_Reg_Fail);
                         }

                     })
                     .setNegativeButton(getResources().getString(R.string.eng_yes), new DialogInterface.OnClickListener() {

                         public void onClick(DialogInterface dialog, int which) {
                        	 
                        	 // New task instance, since each AsyncTask can execute only once.
                        	 DeviceUserReset_existing = new AsyncTaskDeviceUserReset_WebService_existing();
                        	 ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
                     		isNetworkAvailable = cd.isConnectingToInternet();
                 		            
                     		 if(isNetworkAvailable)
                     		  {
                     			// Set before execute: the reset task encrypts "loginid~true" from
                     			// this value.
                     			Common.isAutoReset = "true";
                     			 // Fields are read from the form again because the reset task and
                     			 // the login that follows it both use login_id and _password.
                     			 login_id = login_name.getText().toString();
                               _password = password.getText().toString();
                     			 DeviceUserReset_existing.execute(new String[]{Server_Result});
                     			 Log.d("Br.Net", "Server Response..in Isvalid...:"+Server_Result);
                     			 
                     		  }else{
                     			  Toast.makeText(getBaseContext(),getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
                     		  }
                        	// The dialog is removed whether or not the request could be started.
                        	removeDialog(Device_Reg_Fail);
                         }

                      })
                     .create();
            return infoAlert11;
            
   // The maximum of 100 matches the whole-number percentages that DownloadApk publishes. The
   // dialog is shown here and stored in pDialog for the progress callbacks.
   case progress_bar_type:
	        	
	            // pDialog must exist before the first progress update. DownloadApk's onPreExecute
	            // shows this dialog on the UI thread before doInBackground can publish anything.
	            pDialog = new ProgressDialog(this);
	            pDialog.setMessage(getResources().getString(R.string.eng_DownloadingMessage));
	            pDialog.setIndeterminate(false);
	            pDialog.setMax(100);
	            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	            pDialog.setCancelable(true);
	            pDialog.show();
	         
	            return pDialog;
	            
        // The forgotten-password dialog built by Forgot_user1.
        case  forgot_password:
        
        	dialogtableset =Forgot_user1();
        	
        	break;  
	   
	   // Validation error for the forgotten-password flow. OK removes this dialog and the old
	   // forgot_password dialog, then shows forgot_password again as a fresh empty prompt.
	   case  Act_Info:
		   Log.d("check.2.Dialog..", "IN Dialog Interface");
			
		   AlertDialog infoAlert14 = new AlertDialog.Builder(this)
				  .setIcon(R.drawable.trucell_msgbox)
		          .setTitle(" ")
		          .setMessage(Error_Message+"\n\n")
		          .setCancelable(false)
		          
		   .setPositiveButton(getResources().getString(R.string.eng_ok),
		                          new DialogInterface.OnClickListener() {
		
		      public void onClick(DialogInterface dialog, int which) {

		
		      	removeDialog(Act_Info);
		      	removeDialog(forgot_password);
		      	showDialog(forgot_password);
		      	
		
		       }
		
		   })
		   .create();
		   return infoAlert14;
		   // Validation or reply error for the manual reset flow. OK rebuilds and reopens the
		   // Reset credentials dialog the same way.
		   case  Act_Info1:
			   Log.d("check.2.Dialog..", "IN Dialog Interface");
				
			   AlertDialog infoAlert15 = new AlertDialog.Builder(this)
					  .setIcon(R.drawable.trucell_msgbox)
			          .setTitle(" ")
			          .setMessage(Error_Message+"\n\n")
			          .setCancelable(false)
			          
			   .setPositiveButton(getResources().getString(R.string.eng_ok),
			                          new DialogInterface.OnClickListener() {
			
			      public void onClick(DialogInterface dialog, int which) {

			
			      	removeDialog(Act_Info1);
			      	removeDialog(Reset);
			      	showDialog(Reset);
			      	
			
			       }
			
			   })
			   .create();
			   return infoAlert15;  
			   // Shows password_errormsg, which comes from validate_passwords, the change-password
			   // reply or the connection-error handler.
			   case  Int_Password_Error:
				   Log.d("Br.Net", "Int_Password_Error called");
					
				   AlertDialog infoIntPasswordError = new AlertDialog.Builder(this)
						  .setMessage(password_errormsg)
				      .setCancelable(false)
			          
				   .setPositiveButton(getResources().getString(R.string.ok),
				                          new DialogInterface.OnClickListener() {
				
				      public void onClick(DialogInterface dialog, int which) {
				      	removeDialog(Int_Password_Error);
				       }
				
				   })
				   .create();
				   return infoIntPasswordError; 
				   // Reached when the login reply status is "6". OK replaces this notice with the
				   // change-password form.
				   case  Int_Password_Expired:
					   Log.d("check.Dialog..", "IN Int_Password_Expired Dialog Interface");
						
					   AlertDialog infoIntPasswordExpired = new AlertDialog.Builder(this)
							  .setMessage(getResources().getText(R.string.passwordexpiredmsg))
					      .setCancelable(false)
				          
					   .setPositiveButton(getResources().getString(R.string.ok),
					                          new DialogInterface.OnClickListener() {
					
					      public void onClick(DialogInterface dialog, int which) {
					      	removeDialog(Int_Password_Expired);
					      	showDialog(Int_Password_Change);
					       }
					
					   })
					   .create();
					   return infoIntPasswordExpired;
					   // OK opens Login_Home_Form; password_errormsg already holds the success
					   // text set by the change-password parser.
					   case  Int_Password_Success:
						   Log.d("Br.Net", "Int_Password_Success called");
							
						   AlertDialog infoIntPasswordSuccess = new AlertDialog.Builder(this)
								  .setMessage(password_errormsg)
						      .setCancelable(false)
					          
						   .setPositiveButton(getResources().getString(R.string.ok),
						                          new DialogInterface.OnClickListener() {
						
						      public void onClick(DialogInterface dialog, int which) {
						      	removeDialog(Int_Password_Success);
						      	Intent intent = new Intent(getApplicationContext(), Login_Home_Form.class);
						      	startActivity(intent);
						       }
						
						   })
						   .create();
						   return infoIntPasswordSuccess;
					   case Int_Password_Change:
						   
						   Log.d("check.Dialog..", "IN Int_Password_Change Dialog Interface");
							// Change-password form inflated from a layout. It has no dialog
							// buttons; its own Reset button handles submission, so a failed
							// validation leaves the form open, with the error dialog shown on top
							// of it.
							final AlertDialog.Builder builder_ChangePassword = new AlertDialog.Builder(this);
							builder_ChangePassword.setTitle("Reset Password");
							builder_ChangePassword.setCancelable(false);
							View dialogView = getLayoutInflater().inflate(R.layout.change_expired_password_form, null);
							builder_ChangePassword.setView(dialogView);
							final EditText et_old = (EditText) dialogView.findViewById(R.id.et_old_password);
							final EditText et_new = (EditText) dialogView.findViewById(R.id.et_new_password);
							final EditText et_confirm = (EditText) dialogView.findViewById(R.id.et_confirm_password);
							Button bt_reset = (Button) dialogView.findViewById(R.id.bt_reset_password);
							
							bt_reset.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Log.d("Br.Net", "bt_reset called");
									// validate_passwords also stores the typed old password in
									// old_password, so it must run before the task is created.
									if(validate_passwords(et_old,et_new,et_confirm)){
										
										// Trimmed before it is stored; the task then joins it with
										// login_id and encrypts it.
										new_password = et_new.getText().toString().trim();
										loginid = login_name.getText().toString().trim();
										// When no login has filled Common.OperatorID yet, the
										// typed login name is used as the operator id for the
										// request.
										if(Common.OperatorID.equalsIgnoreCase("")){
											
											Common.OperatorID = login_name.getText().toString().trim();
										}
										
										asyncTask_Change_Password_WebService = new AsyncTask_Change_Password_WebService();
										// An empty string as params[0] makes "" the task result if
										// the request throws.
										asyncTask_Change_Password_WebService.execute(new String[] { "" });
									}
									else{
										
										showDialog(Int_Password_Error);
									}
								}
							});
							
							et_old.addTextChangedListener(new TextWatcher() {
								
								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {
									
								}
								
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count,int after) {
									
								}
								
								@Override
								public void afterTextChanged(Editable s) {
									
								}	
							});
							
							et_new.addTextChangedListener(new TextWatcher() {
								
								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {
									
								}
								
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count,int after) {
									
								}
								
								@Override
								public void afterTextChanged(Editable s) {
									
								}
							});
							
							et_confirm.addTextChangedListener(new TextWatcher() {
								
								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {
									
								}
								
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count,int after) {
									
								}
								
								@Override
								public void afterTextChanged(Editable s) {
									
								}
							});
							
							// Stored for the shared return below, like the Reset and
							// forgot_password cases.
							dialogtableset = builder_ChangePassword.create();
	     }  
 		return dialogtableset;
    }
   
    // Credential check for the manual reset. It sends AuthenticateLogin with the Reset dialog's id
    // and password, and calls Reset_User when the decrypted reply echoes the same id with code
    // "1".
    public class AsyncTaskLogin_WebService_reset extends AsyncTask<String, String, String>
    {

		     @Override
		    protected void onPreExecute()
		    {
		    	 // Spinner goes into the shared progressDialog field and is dismissed in
		    	 // onProgressUpdate or onPostExecute.
		    	 super.onPreExecute();
		         // Showing progress dialog before sending http request
		         progressDialog = ProgressDialog.show(Login_Form.this, getResources().getString(R.string.eng_BankersRealmNet), 
		        		 getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		       
		    }
		     @Override
	        protected String doInBackground(String... params) {
	            String Result = params[0];
	            
	                                                                     
	        try {      
				 
	        	// The MPIN argument is a literal two-character string of single quotes, not an
	        	// empty string.
	        	String mpin = "''";
	        	
	        	
	        	// The field is replaced by its encrypted form. For example, id "user01" and
	        	// password "pw" become the encryption of "user01~pw". Because the Reset dialog
	        	// sets login_password again on each Next, each run starts from plain text.
	        	login_password =login_reset+"~"+login_password;
	        	login_password = Common.encrypt(Common.debug,login_password);
	        	
	        	// This local hides the Device_ID field; it holds the encrypted Android id for this
	        	// request only.
	        	String Device_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	        	Device_ID = Common.encrypt(Common.debug,Device_ID);
	        	// Locale.ENGLISH keeps the digits and separators of the yyyy/MM/dd HH:mm:ss
	        	// timestamp the same whatever the device language.
	        	SimpleDateFormat timeStampFormat = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
            	Date myDate = new Date();
            	String currentdate = timeStampFormat.format(myDate);
            	String PIN = "YOUR_API_KEY";
        			Result = HttpConnection.send_Login_Request("AuthenticateLogin",login_reset, login_password,Common.AppID,
        			Common.Bank_ID,mpin,Device_ID,Common.App_Version,Common.PlatformID,currentdate,PIN,regId);
        			
	        }
	        catch (IllegalStateException e) {
	        	// Every request failure publishes this marker. onProgressUpdate turns it into a
	        	// cancel plus the Failure dialog on the UI thread.
	        	publishProgress("Connection Error"); 
			e.printStackTrace();
	        } catch (XmlPullParserException e) {
	        	publishProgress("Connection Error"); 
				e.printStackTrace();
		} 
			catch(NullPointerException npe){
				publishProgress("Connection Error"); 
				npe.printStackTrace();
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
	        protected void onProgressUpdate(String... values)
	        {
	            super.onProgressUpdate(values);
	            // Runs on the UI thread. cancel(true) stops onPostExecute from running, so a
	            // failed request never reaches the reply parser.
	            if(values[0].equalsIgnoreCase("Connection Error"))
	            { 
	            	cancel(true);
	            	progressDialog.dismiss();
	            	ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
					showDialog(Failure);
	            }
	        }

		 protected void onPostExecute(String response)
		    {
			 	// Reply parsing below reads Common.XML_STRING; the response argument is not used
			 	// for it.
			 	Log.d("Br.Net", "Server_Result..........."+Server_Result);
			 	progressDialog.dismiss();
			 	//Read Server Response
		    	getServerData_Login_Response_reset();
		    	
		        	// When the check fails, getServerData_Login_Response_reset has already shown
		        	// the matching dialog, so only a log line is written here.
		        	if(isValid_Response){
		        		
		        		Reset_User();
		        		
		        	}
		        	else{
		        		Log.d("Br.Net", "else part Status and errr msg::::"+ErrMsg);
		        	}
		         
		       
		    }
		     
		

	        
	  }
      // Main login task. It sends AuthenticateLogin with the encrypted "id~password", the
      // encrypted device id, a timestamp and regId. onPostExecute then either starts the version
      // check or moves to MPIN creation, branch selection or the branch list.
      public class AsyncTaskLogin_WebService extends AsyncTask<String, String, String>
      {

  		     @Override
  		    protected void onPreExecute()
  		    {
  		    	 // The progress text is a fixed English string, unlike the resource strings used
  		    	 // by the other tasks.
  		    	 super.onPreExecute();
  		         // Showing progress dialog before sending http request
  		        progressDialog = ProgressDialog.show(Login_Form.this, getResources().getString(R.string.eng_BankersRealmNet), 
  		        		"Logging In.............", true);
  		       
  		    }
  	       
              
  	        

  	     @Override
        protected String doInBackground(String... params) {
              String Result = params[0];
              
                                                                       
          try {      
				 
          	   String mpin = "''";
          	   SimpleDateFormat timeStampFormat = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
            	Date myDate = new Date();
            	String currentdate = timeStampFormat.format(myDate);
            	// Example: login_id "user01" and _password "pw" are encrypted as "user01~pw", so
            	// the server gets the id both in plain text and inside the cipher text.
            	String enc_password =login_id+"~"+_password;
                          	
              	enc_password = Common.encrypt(Common.debug,enc_password);
              	
              	String Device_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
              	
                 Device_ID = Common.encrypt(Common.debug,Device_ID);
              
                 String PIN = "YOUR_API_KEY";
		       // Result is only a fallback value; the next step works from Common.XML_STRING.
		       Result = HttpConnection.send_Login_Request("AuthenticateLogin",login_id, enc_password, Common.AppID,
		    		   Common.Bank_ID,mpin,Device_ID,Common.App_Version,Common.PlatformID,currentdate,PIN,regId);
		       
            }catch(IllegalStateException e) {
		    	publishProgress("Connection Error"); 
				e.printStackTrace();
		        } catch (XmlPullParserException e) {
		        	publishProgress("Connection Error"); 
					e.printStackTrace();
			} 
				catch(NullPointerException npe){
					publishProgress("Connection Error"); 
					npe.printStackTrace();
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
	        protected void onProgressUpdate(String... values)
	        {
	            super.onProgressUpdate(values);
	            // The connection-error marker cancels the task, which skips onPostExecute, then
	            // shows Failure with the same-activity connection message.
	            if(values[0].equalsIgnoreCase("Connection Error"))
	            { 
	            	cancel(true);
	            	progressDialog.dismiss();
	            	ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
					showDialog(Failure);
	            }
	        }

	        /**
	         * Order matters: the parse refills the branch and system-code tables and sets the
	         * Common session fields, which getBranch_Names and the navigation checks then read.
	         */
	        protected void onPostExecute(String response)
	        {
	        	Log.d("Br.Net", "Server_Result..........."+Server_Result);
	        	progressDialog.dismiss();
	        	
	        	//Read Server Response
	        	getServerData_Login_Response_New();
	        	Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
            	// Loads branch names after the parse has refilled the branch table; the
            	// Common.Branch_Names size check below depends on it.
            	TDS.getBranch_Names();
	        	if(isValid_Response){
	        		// Version check, run at most once. Example: the server sends "2.1" while
	        		// Common.App_Version is "2.0", so the AuthenticateDVersion task starts and
	        		// returns here without navigating. Its status "1" then runs this login again,
	        		// and the non-null Download_APK skips this block.
	        		if(Download_APK == null && !MobileCodeVersion.equalsIgnoreCase("") && !MobileCodeVersion.equalsIgnoreCase(Common.App_Version)){
	        			Download_APK = new AsyncTaskDownload_APK_WebService();
	        			Download_APK.execute(new String[]{Server_Result});
	        			return;
	        		}
	        		// Set from IsMPinMandatory in the reply. When it is true, MPIN creation comes
	        		// before any branch screen.
	        		if (Common.Is_Mpin_Required)
	        		{
	        			Intent intent = new Intent(Login_Form.this, Mpin_Creation_Form.class);
						startActivity(intent);
	        			
	        		}
	        		else{
	        			// check_BranchList_Count decides between the region-or-branch search
	        			// screen and the plain branch list.
	        			boolean isMoreBranch = TDS.check_BranchList_Count();
	        			Log.d("Br.Net", "BranchLIst Count..::is greater than 10:"+isMoreBranch);
	        			if(isMoreBranch){
	        			Intent intent = new Intent(Login_Form.this, Region_or_Branch_ID_Form.class);
						startActivity(intent);
	        			}
	        			else{
	        				// Zero branches for the operator shows Failure instead of an empty
	        				// list.
	        				if(Common.Branch_Names.size()>0){
	        				Intent intent = new Intent(Login_Form.this, Branchlist_Form.class);
		        			startActivity(intent);
	        				}
	        				else{
	        					ErrMessage = getResources().getString(R.string.eng_NoBranchesassignedforloggedinOperator);
								showDialog(Failure);
	        				}
	        			}
	        		}
	        		// Reloads the MPIN details that Add_To_Mpin_Detail_Table just wrote. It runs
	        		// on every valid path that does not return for the version check.
	        		mpin_details_table.get_Mpin_Details();
	   			 Log.d("Br.Net", "isonlineuser .....Login Form..:::"+Common.isOnline);
	        	}
	        	else{
	        		Log.d("Br.Net", "else part Status and errr msg::::"+ErrMsg);
	        	}
	         
	       
	    }
            
  	        

  	  }
      
      // Sends the change-password request and parses the reply. Success shows Int_Password_Success
      // and stores the new password; failure shows Int_Password_Error with password_errormsg.
      public class AsyncTask_Change_Password_WebService extends AsyncTask<String, String, String> {
  		@Override
  		protected void onPreExecute() {
  			super.onPreExecute();
  			progressDialog = ProgressDialog.show(Login_Form.this,
  					getResources().getString(R.string.app_name), "Logging in",
  					true);
  		}
  
  		@Override
  		protected String doInBackground(String... params) {
  			String Result = params[0];
  			try {
  				// Both fields are replaced by encrypted "login_id~password" strings. The click
  				// handler sets new_password again and validate_passwords resets old_password
  				// before each run, so neither is encrypted twice.
  				new_password =login_id+"~"+new_password;
  				new_password = Common.encrypt(Common.debug,new_password);
	        	
	        	old_password =login_id+"~"+old_password;
	        	old_password = Common.encrypt(Common.debug,old_password);
	        	Log.d("Br.Net", "operatorid::"+Common.OperatorID);
	        	Log.d("Br.Net", "SessionID::"+Common.SessionID);
  				// loginid is the trimmed form name; the two empty strings fill positions this
  				// request does not use.
  				Result = HttpConnection.send_Change_Password_Request(new_password, loginid,
  						"", "", Common.OperatorID, Common.Bank_ID,
  						Common.AppID,old_password);
  
  			} catch (IllegalStateException e) {
  				publishProgress("Connection Error");
  				e.printStackTrace();
  			} catch (XmlPullParserException e) {
  				publishProgress("Connection Error");
  				e.printStackTrace();
  			} catch (NullPointerException npe) {
  				// The network message set here is overwritten by onProgressUpdate, which sets the
  				// connection-error string before showing Int_Password_Error.
  				npe.printStackTrace();
  				password_errormsg = "Please Check Your NetWork Connectivity....";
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
  
  		@Override
  		protected void onProgressUpdate(String... values) {
  			super.onProgressUpdate(values);
  			// Cancels the task so onPostExecute and the reply parser are skipped, then reports
  			// through Int_Password_Error rather than Failure.
  			if (values[0].equalsIgnoreCase("Connection Error")) {
  				cancel(true);
  				progressDialog.dismiss();
  				password_errormsg = getResources().getString(
  						R.string.eng_connectionerrorsameactivity);
  				showDialog(Int_Password_Error);
  			}
  		}
  
  		protected void onPostExecute(String response) {
  			progressDialog.dismiss();
  			// The parser itself shows the success or error dialog and sets isValid_Response; this
  			// method then removes the form or shows the error.
  			getServerData_Change_Password_Response();
  			if (isValid_Response) {
  				 removeDialog(Int_Password_Change);  
  
  			} else {
  				showDialog(Int_Password_Error);
  			}
  
  		}
  
  	}
    
    // Reads the stored settings rows into Common.Settings_Data and takes the sixth comma-separated
    // field (index 5) of each row as the language id. With several rows, the last row's value is
    // kept; with none, Common.Langauge_ID is left as it was.
    private void get_Setting_Data() {
    	Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
    	TDS.Settings_Details();
    	String[] arr;
    	Log.d("Br.Net", "Group_Option.>.>>>Vector size>>>.>check 2>>>:::"+Common.Settings_Data.size());
    	if(Common.Settings_Data.size()>0){
			
			for(int i=0;i<Common.Settings_Data.size();i++){
				// Example: a row "a,b,c,d,e,2" gives arr[5] = "2".
				arr = XML_PullParser.split(Common.Settings_Data.elementAt(i), ",");
				
				Log.d("Br.Net", "Settings_Data...Langauge_ID...>.>>>>check 3>>.>>>>:::"+arr[5]);
				Common.Langauge_ID = arr[5];
			}
		}
	}
    
    // Same steps as the Login button handler, used when the user refuses the update in the
    // Download dialog. The only difference is that the task is created before validation; it is
    // executed only when validation passes and a connection is reported.
    private void get_login_Request() {
    	
    	login_id = login_name.getText().toString();   
		_password = password.getText().toString();
		/*--- Get Login from Database ----*/
	    Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
	    TDS.get_Login_Credentials();
	     
	    isValid = Validate_Fields();
	    Log.d("Br.Net", "Login Id="+login_id+";  Validation Value"+String.valueOf(isValid));
	    login = new AsyncTaskLogin_WebService();
	    	if(isValid){
	    	ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
    		isNetworkAvailable = cd.isConnectingToInternet();
		            
    		 if(isNetworkAvailable)
    		  {
    			  login.execute(new String[]{Server_Result});
    			  Log.d("Br.Net", "Server Response..in Isvalid...:"+Server_Result);
    			  
    		  }else{
    			  Toast.makeText(getBaseContext(),getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
    		  }
	    	
	    }
	 	else{
		
			Toast.makeText(getBaseContext(),Error_Message,Toast.LENGTH_LONG).show();
		
	 	}
		
		
	}
    
   
  
// Starts the download of the update package from the given URL.
private void get_Updated_Apk(String download_url){
      
	  new 	DownloadApk().execute(download_url);
      
	        

  	  }
// Downloads the update package into the app's private files directory, updates the horizontal
// progress dialog, and opens the system installer through a FileProvider URI when the download
// succeeds.
@SuppressLint("SdCardPath")
public class DownloadApk extends AsyncTask<String, String, String> {

	 
     /**
      * Before starting background thread
      * Show Progress Bar Dialog
     * */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Showing the dialog here, on the UI thread before doInBackground starts, guarantees
        // pDialog exists when progress arrives.
        showDialog(progress_bar_type);
    }
 
    /**
     * Downloading file in background thread
     * */
    @SuppressLint("SdCardPath")
	@Override
    protected String doInBackground(String... f_url) {
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(f_url[0]);
            // The first connection is used only to read the content length; url.openStream below
            // opens a second connection for the data.
            URLConnection conection = url.openConnection();
            conection.connect();
            // getting file length
            int lenghtOfFile = conection.getContentLength();
 
            // input stream to read file - with 8k buffer
            input = new BufferedInputStream(url.openStream(), 8192);
 
            // Output stream to write file, in the app's own folder where no other app can replace it
            output = new FileOutputStream(new File(getFilesDir(), "ElreToOnMobileApp.apk"));
 
            // Reads in 1024-byte chunks through an 8192-byte buffered stream.
            byte data[] = new byte[1024];
 
            long total = 0;
 
            // Progress is whole percent, computed with a long total so the multiplication cannot
            // overflow int. Example: 512000 bytes read of 1024000 gives 51200000 / 1024000 = 50. A
            // content length of 0 throws ArithmeticException, which the catch below turns into
            // "Error".
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                publishProgress(""+(int)((total*100)/lenghtOfFile));
 
                // writing data to file
                output.write(data, 0, count);
            }
 
            // flushing output
            output.flush();
 
            // closing streams
            output.close();
            input.close();
            
 
        } catch (Exception e) {
            Log.d("Error: ", e.getMessage());
            return "Error";
        } finally {
            // Closes the streams on the failure path; after a normal run they are already closed
            // and these calls change nothing.
            try {
                if (output != null) output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (input != null) input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
 
        // null is the success signal that onPostExecute checks.
        return null;
    }
 
    /**
     * Updating progress bar
     * */
    protected void onProgressUpdate(String... progress) {
       // setting progress percentage
       pDialog.setProgress(Integer.parseInt(progress[0]));
   }
 
    /**
     * After completing background task
     * Dismiss the progress dialog and start the installer
     * **/
    @Override
    protected void onPostExecute(String result) {
        // dismiss the dialog after the file was downloaded
        dismissDialog(progress_bar_type);
        // Only a clean download (a null result) opens the installer; on "Error" the dialog simply
        // closes.
        if (result == null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority string must match a FileProvider declared for this app; otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(Login_Form.this, "com.quabedor.ui.fileprovider", new File(getFilesDir(), "ElreToOnMobileApp.apk"));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Grants the installer read access to the private file behind the content URI; without
            // it the installer cannot open the package.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
        super.onPostExecute(result);
    }
 
      }

  // Version-check task started by the login task when the server's MobileCodeVersion differs from
  // the app's version. If the reply Status is "1", it logs in again; otherwise it stores the
  // download URL and shows the Download dialog.
  public class AsyncTaskDownload_APK_WebService extends AsyncTask<String, String, String>
  {

		     @Override
		    protected void onPreExecute()
		    {
		    	 super.onPreExecute();
		         // Showing progress dialog before sending http request
		         progressDialog = ProgressDialog.show(Login_Form.this, getResources().getString(R.string.eng_BankersRealmNet), 
		        		 getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		       
		    }
		     
	     @Override
        protected String doInBackground(String... params) {
              String Result = params[0];
              
                                                                       
          try {      
				 
		       // Sends the encrypted "login_id~_password" together with Common.Mobile_Data,
		       // Common.Min_Data and Common.AppVerNo to AuthenticateDVersion.
		       Result = HttpConnection.check_Login_Request("AuthenticateDVersion", Common.Bank_ID, login_id, Common.encrypt(Common.debug,login_id+"~"+_password), Common.Mobile_Data, Common.Min_Data, Common.AppID, Common.AppVerNo);
		       
            }catch(IllegalStateException e) {
		    	publishProgress("Connection Error"); 
				e.printStackTrace();
		        } catch (XmlPullParserException e) {
		        	publishProgress("Connection Error"); 
					e.printStackTrace();
			} 
				catch(NullPointerException npe){
					publishProgress("Connection Error"); 
					npe.printStackTrace();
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
	        protected void onProgressUpdate(String... values)
	        {
	            super.onProgressUpdate(values);
	            // The connection-error marker cancels the task and shows Failure; the login is not
	            // retried.
	            if(values[0].equalsIgnoreCase("Connection Error"))
	            { 
	            	cancel(true);
	            	progressDialog.dismiss();
	            	ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
					showDialog(Failure);
	            }
	        }

	        /**
	         * Parses Common.XML_STRING here instead of in a helper. Status is compared in plain
	         * text, and ErrMessage and url are taken from the last Response element.
	         */
	        protected void onPostExecute(String response)
	        {
	        	Log.d("Br.Net", "Server_Result..........."+Server_Result);
	        	progressDialog.dismiss();
	        	String status_val = "";
	        	try
		        {
		        	
		        	
		        	XMLParser parser = new XMLParser();
		        
		        	
		        	String xml1 = Common.XML_STRING; 
								Document doc = parser.getDomElement(xml1);
		        
								NodeList MyProfilelist= doc.getElementsByTagName("Response");
		        	for (int i = 0; i < MyProfilelist.getLength(); i++)
					 {
		        		 
		        		Element e = (Element) MyProfilelist.item(i);
		        		String status_val1 = parser.getValue(e, "Status");
		        		status_val = status_val1;
		        		String errmessage = parser.getValue(e, "ErrMsg");
				   		String Url = parser.getValue(e, "URL");
				   		url = Url;
		        		ErrMessage = errmessage;
		        		Log.d("Br.Net", "Status:::::"+parser.getValue(e, "Status"));
		        		Log.d("Br.Net", "ErrMsg:::"+parser.getValue(e, "ErrMsg"));
					 }
		        	// "1" means the version is accepted. A new login task runs, and because
		        	// Download_APK is already set, that login skips this check and moves on to
		        	// navigation.
		        	if(status_val.equalsIgnoreCase("1"))
		        	{
		        		
		        		login = new AsyncTaskLogin_WebService();
		        		ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
		        		isNetworkAvailable = cd.isConnectingToInternet();
		    		            
		        		 if(isNetworkAvailable)
		        		  {
		        			  login.execute(new String[]{Server_Result});
		        			  Log.d("Br.Net", "Server Response..in Isvalid...:"+Server_Result);
		        			  
		        		  }else{
		        			  Toast.makeText(getBaseContext(),getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
		        		  }
		        	}
		        	else{
		        		
		        		// The URL is published to Common before showing the dialog, because the
		        		// Download dialog's Yes handler reads Common.Download_URL.
		        		Common.Download_URL = url;
		        		showDialog(Download);
		        		
		        	}
		        	
		        	
		        	
		        }
		        
		        catch (NullPointerException npe) {
					npe.printStackTrace();
					ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
				}
	         
	       
	    }
		     
			 

		        
		  }
 // Device Reset User class.....
 
  public class AsyncTaskDeviceUserReset_WebService_existing extends AsyncTask<String, String, String>
  {

		     /**
		      * Spinner for the existing-user reset started from the Device_Reg_Fail dialog; it is
		      * dismissed in onProgressUpdate or onPostExecute.
		      */
		     @Override
		    protected void onPreExecute()
		    {
		    	 super.onPreExecute();
		         // Showing progress dialog before sending http request
		         progressDialog = ProgressDialog.show(Login_Form.this, getResources().getString(R.string.eng_BankersRealmNet), 
		        		 getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		       
		    }
		     
	     @Override
        protected String doInBackground(String... params) {
              String Result = params[0];
              
                                                                       
          try {      
				String Device_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	            // The encrypted device id carries the login id as a prefix, for example the
	            // encryption of "user01~<android id>".
	            Device_ID = Common.encrypt(Common.debug, login_id+"~"+Device_ID);
	            // Example: login_id "user01" with isAutoReset "true" becomes "user01~true" before
	            // encryption.
	            String auto_Reset = login_id+"~"+Common.isAutoReset;
          	  	String isAutoReset = Common.encrypt(Common.debug, auto_Reset);
	            
		       Result = HttpConnection.send_Device_Reset_User_Request("DeviceUserReset",Common.Bank_ID,Device_ID,login_id, Common.AppID,isAutoReset);
		       
            }catch(IllegalStateException e) {
		    	publishProgress("Connection Error"); 
				e.printStackTrace();
		        } catch (XmlPullParserException e) {
		        	publishProgress("Connection Error"); 
					e.printStackTrace();
			} 
				catch(NullPointerException npe){
					publishProgress("Connection Error"); 
					npe.printStackTrace();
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
	        protected void onProgressUpdate(String... values)
	        {
	            super.onProgressUpdate(values);
	            // A connection failure cancels the task and shows Failure; no automatic login
	            // follows.
	            if(values[0].equalsIgnoreCase("Connection Error"))
	            { 
	            	cancel(true);
	            	progressDialog.dismiss();
	            	ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
					showDialog(Failure);
	            }
	        }

	        /**
	         * If the server confirms the reset for login_id, this runs the full login again with
	         * the current form values; otherwise it shows Failure.
	         */
	        protected void onPostExecute(String response)
	        {
	        	progressDialog.dismiss();
	        	// Also dismisses the spinner on the decrypt path, and shows Failure itself when
	        	// the echoed id does not match.
	        	getServerData_Device_Details_Existing();
	        	if(isValid_Response){
	        		
	        		// Values are read from the form again, so the retry uses exactly what is on
	        		// screen now.
	        		login_id = login_name.getText().toString();   
	        		_password = password.getText().toString();
	        		/*--- Get Login from Database ----*/
	        	    Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
	        	    TDS.get_Login_Credentials();
	        	     
	        	    isValid = Validate_Fields();
	        	    Log.d("Br.Net", "Login Id="+login_id+";  Validation Value"+String.valueOf(isValid));
	        	    	// Validation can still fail here if the fields were emptied while the
	        	    	// reset ran; the toast then shows Error_Message.
	        	    	if(isValid){
	        	    	login = new AsyncTaskLogin_WebService();
	        	    	ConnectionDetector cd = new ConnectionDetector(getApplicationContext()); 
	            		isNetworkAvailable = cd.isConnectingToInternet();
	        		            
	            		 if(isNetworkAvailable)
	            		  {
	            			  login.execute(new String[]{Server_Result});
	            			  Log.d("Br.Net", "Server Response..in Isvalid...:"+Server_Result);
	            			  
	            		  }else{
	            			  Toast.makeText(getBaseContext(),getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
	            		  }
	        	    	
	        	    }
	        	 	else{
	        		
	        			Toast.makeText(getBaseContext(),Error_Message,Toast.LENGTH_LONG).show();
	        		
	        	 	}
	        		
	        		
	        		
	        		
	        	}
	        	else{
	        		showDialog(Failure);
	        	}
		    
	    }
	  }
  
  // Manual reset task started from Reset_User. It sends DeviceUserReset for login_reset with
  // isAutoReset "false" and shows Successfull or Failure depending on the decrypted reply.
  public class AsyncTaskDeviceUserReset_WebService extends AsyncTask<String, String, String>
  {

		     @Override
		    protected void onPreExecute()
		    {
		    	 super.onPreExecute();
		         // Showing progress dialog before sending http request
		         progressDialog = ProgressDialog.show(Login_Form.this, getResources().getString(R.string.eng_BankersRealmNet), 
		        		 getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		       
		    }
		     
	     @Override
        protected String doInBackground(String... params) {
              String Result = params[0];
              
                                                                       
          try {      
				String Device_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	            // Uses login_reset, the id typed in the Reset dialog, not the id in the main form.
	            Device_ID = Common.encrypt(Common.debug, login_reset+"~"+Device_ID);
	            String auto_Reset = login_reset+"~"+Common.isAutoReset;
          	  	String isAutoReset = Common.encrypt(Common.debug, auto_Reset);
		       Result = HttpConnection.send_Device_Reset_User_Request("DeviceUserReset",Common.Bank_ID,Device_ID,login_reset, Common.AppID,isAutoReset);
		       
            }catch(IllegalStateException e) {
		    	publishProgress("Connection Error"); 
				e.printStackTrace();
		        } catch (XmlPullParserException e) {
		        	publishProgress("Connection Error"); 
					e.printStackTrace();
			} 
				catch(NullPointerException npe){
					publishProgress("Connection Error"); 
					npe.printStackTrace();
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
	        protected void onProgressUpdate(String... values)
	        {
	            super.onProgressUpdate(values);
	            if(values[0].equalsIgnoreCase("Connection Error"))
	            { 
	            	cancel(true);
	            	progressDialog.dismiss();
	            	ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
					showDialog(Failure);
	            }
	        }

	        protected void onPostExecute(String response)
	        {
	        	progressDialog.dismiss();
	        	getServerData_Device_Details();
	        	// On success ErrMessage is replaced by the fixed success text, because the
	        	// Successfull dialog displays ErrMessage.
	        	if(isValid_Response){
	        		
	        		ErrMessage = getResources().getString(R.string.eng_userResetSuccessfully);
	        		
	        		showDialog(Successfull);
	        		
	        	}
	        	else{
	        		showDialog(Failure);
	        	}
		    
	    }
	  }
  
  	// Parses the AuthenticateLogin reply. The Status element is decrypted and split on "~" into
  	// the echoed login id and a code. Code "1" stores the user, branch and system-code data; "5"
  	// shows Device_Reg_Fail, "6" Int_Password_Expired, and any other code Failure. The branch and
  	// system-code tables are emptied first, so a failed login leaves them empty.
  	private void getServerData_Login_Response_New() {
  		String Status ="",OperatorId="",Name="",SessionId="",UserRole="";
  		Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
  	    TDS.delete_Branch_List_Table();
  	    // The system-code table is opened only long enough to delete its rows, then closed; the
  	    // insert loop opens it again.
  	    t_systemCodeDetail.openDataBase();
  	    t_systemCodeDetail.delete_systemcode_detail();
  	    isValid_Response = false;
  	  t_systemCodeDetail.closeDataBase();
  		try {
  			String status_val = "";
  			// The pull parser runs first over the same string, then the DOM parse below reads
  			// Response, UserInfo, BranchList and SystemUserCode from it.
  			XML_PullParser.Parse_XML_Data(Common.XML_STRING);

  			XMLParser parser = new XMLParser();

  			String xml1 = Common.XML_STRING;
  			Document doc = parser.getDomElement(xml1);

  			NodeList Response = doc.getElementsByTagName("Response");

  			for (int i = 0; i < Response.getLength(); i++) {

  				Element e = (Element) Response.item(i);
  				status_val = parser.getValue(e, "Status");
  				String errmessage = parser.getValue(e, "ErrMsg");
  				ErrMessage = errmessage;
  				Log.d("Br.Net",
  						"Status:::::"
  								+ parser.getValue(e, "Status"));
  				Log.d("Br.Net",
  						"ErrMsg:::"
  								+ parser.getValue(e, "ErrMsg"));
  			}

  			try {
  				
  				// Example: a decrypted Status of "user01~1" splits into ["user01", "1"]. A
  				// decrypted value without "~" makes tempStatus[1] throw
  				// ArrayIndexOutOfBoundsException, which is reported below as an invalid server
  				// response.
  				status_val = Common.decrypt1(Common.debug, status_val);
  				String tempStatus[] = status_val.split("~");
  				Log.d("Br.Net", "status_val::" + status_val);
  				Log.d("Br.Net", "tempStatus[0]::" + tempStatus[0]);
  				Log.d("Br.Net", "tempStatus[1]::" + tempStatus[1]);
  				Log.d("Br.Net", "Common.OperatorID::" + Common.OperatorID);
  				status_val = tempStatus[1];
  				
  				// The reply counts only if the echoed id equals the id sent, ignoring case;
  				// otherwise "Invalid LoginID" is shown whatever the code is.
  				if(tempStatus[0].equalsIgnoreCase(login_id)){
  					
  				if (status_val.equalsIgnoreCase("1")) {
  					isValid_Response = true;

  	  				// Each UserInfo element sets the Common session fields and writes one MPIN
  	  				// record; if several are sent, the last one's values stay in Common.
  	  				NodeList Userinfo = doc
  					.getElementsByTagName("UserInfo");

  					for (int i = 0; i < Userinfo.getLength(); i++) {

						Element e = (Element) Userinfo.item(i);
						String operatorid = parser.getValue(e, "OperatorID");
						String name = parser.getValue(e, "Name");
						String status1 = parser.getValue(e, "SessionID");
						String userrole = parser.getValue(e, "UserRole");
						Log.d("Br.Net","OperatorID::1:::"+ parser.getValue(e, "OperatorID"));
						Log.d("Br.Net","SessionID:1::"+ parser.getValue(e, "SessionID"));
						Log.d("Br.Net","User Role:1::"+ parser.getValue(e, "UserRole"));
						Log.d("Br.Net","IsMPinMandatory::"+ parser.getValue(e, "IsMPinMandatory"));
						Log.d("Br.Net","IsMPinExpired:1::"+ parser.getValue(e, "IsMPinExpired"));
						Log.d("Br.Net","OfficerTypeID::"+ parser.getValue(e, "OfficerTypeID"));
						Log.d("Br.Net","OfficerID:1::"+ parser.getValue(e, "OfficerID"));
						OperatorId = operatorid;
						Name = name;
						String MPin = parser.getValue(e, "MPin");
						SessionId = status1;
						String Password = parser.getValue(e, "Password");
						UserRole = userrole;
						String MpinMandatory = parser.getValue(e, "IsMPinMandatory");
  						String MpinExpired = parser.getValue(e, "IsMPinExpired");
  						Common.Officer_Type_ID = parser.getValue(e, "OfficerTypeID");
  						Common.Officer_ID = parser.getValue(e, "OfficerID");
  						Common.OperatorName = parser.getValue(e, "Name");
  						Common.OperatorID = parser.getValue(e, "OperatorID");
  						Common.SessionID = parser.getValue(e, "SessionID");
  						// parseBoolean gives true only for "true", ignoring case; a missing
  						// element or any other text gives false, which sends the user to branch
  						// selection instead of MPIN creation.
  						Common.Is_Mpin_Required = Boolean.parseBoolean(parser.getValue(e, "IsMPinMandatory"));
  						Common.Is_Mpin_Expired = Boolean.parseBoolean(parser.getValue(e, "IsMPinExpired"));
  						Common.CurrrentFormID = parser.getValue(e, "CurrentFormID");
  						Common.SelectionID = parser.getValue(e, "SelectionID");
  						Common.Logged_Officer_Name = parser.getValue(e, "OfficerName");
  						Common.Logged_Officer_Language_ID = parser.getValue(e, "LanguageID");
  						Common.Logged_Officer_Language_Desc = parser.getValue(e, "LanguageDesc");
  						String mobilecodeversion = parser.getValue(e, "MobileCodeVersion");
  						// Read by the login task's version check right after this parse; an empty
  						// value disables the check.
  						MobileCodeVersion = mobilecodeversion;
  						String sourcebankid = parser.getValue(e, "BankID");
  						String EnforcePasswordPolicy = parser.getValue(e, "EnforcePasswordPolicy");
  						String AccountLockoutThreshold = parser.getValue(e, "AccountLockoutThreshold");
  						String MobileAccountLockAge = parser.getValue(e, "MobileAccountLockAge");
  						Common.UserRole = parser.getValue(e, "UserRole");
  						
  						String MobileIssessionrequired = parser.getValue(e, "IsSessionAgeReq");
  						String MobileSessionAge = parser.getValue(e, "MobSessionAge");
                   	  	String Decode = Base64Coder.decodeString("MTIzNA==");
                   	  	
                   	  	Log.d("Br.Net", "Decode Data::::::::"+Decode);
                   	  	Log.d("Br.Net", "Common.OperatorID::::::::"+Common.OperatorID);
  						
                   	  // Argument order must match the Add_To_Mpin_Detail_Table parameters, since
                   	  // all of them are Strings and a swap would not be caught at compile time.
                   	  Add_To_Mpin_Detail_Table(OperatorId,Name,Password,Common.AppID,MPin,MpinMandatory,MpinExpired,SessionId,Common.Officer_ID,Common.Officer_Type_ID,Common.Logged_Officer_Name,Common.Logged_Officer_Language_ID,Common.Logged_Officer_Language_Desc,sourcebankid,EnforcePasswordPolicy,AccountLockoutThreshold,MobileAccountLockAge,MobileIssessionrequired,MobileSessionAge);
						
							
					}
				 // Each branch is stored with the operator, name, session and role captured from
				 // UserInfo above, so UserInfo must be parsed first.
				 NodeList branchlist = doc.getElementsByTagName("BranchList");

					for (int i = 0; i < branchlist.getLength(); i++) {

						Element e = (Element) branchlist.item(i);
						Log.d("Br.Net","OurBranchID::2:::"+ parser.getValue(e, "OurBranchID"));
						Log.d("Br.Net","BranchName::2:"+ parser.getValue(e, "BranchName"));
						Log.d("Br.Net","WorkingDate:2::"+ parser.getValue(e, "WorkingDate"));
						Log.d("Br.Net","IsTrxAllow::2:"+ parser.getValue(e, "IsTrxAllow"));
						String OurBranchID = parser.getValue(e, "OurBranchID");
						String BranchName = parser.getValue(e, "BranchName");
						String WorkingDate = parser.getValue(e, "WorkingDate");
						String IsTrxAllow = parser.getValue(e, "IsTrxAllow");
						Add_To_Branch_List_Table(OperatorId,Name,SessionId,UserRole,OurBranchID,BranchName,WorkingDate,IsTrxAllow);
					}
					NodeList system_code = doc.getElementsByTagName("SystemUserCode");

					for (int i = 0; i < system_code.getLength(); i++) {

						Element e1 = (Element) system_code.item(i);

						Log.d("Br.Net","NodeList Length:::GroupColDue::"+ branchlist.getLength());
						Log.d("Br.Net","ID:::::"+ parser.getValue(e1, "ID"));
						Log.d("Br.Net","SubCodeID:::"+ parser.getValue(e1, "SubCodeID"));
						Log.d("Br.Net","Description:::"+ parser.getValue(e1, "Description"));
						Log.d("Br.Net","DisplayOrder:::"+ parser.getValue(e1, "DisplayOrder"));
						Log.d("Br.Net","IsDefault:::"+ parser.getValue(e1, "IsDefault"));

						String id = parser.getValue(e1, "ID");
						String subcodeid = parser.getValue(e1, "SubCodeID");
						String description = parser.getValue(e1, "Description");
						String displayorder = parser.getValue(e1, "DisplayOrder");
						String isdefault =parser.getValue(e1, "IsDefault");

						// The table is opened for every row and closed once after the loop ends.
						t_systemCodeDetail.openDataBase();
  					
						t_systemCodeDetail.Insert_INTO_SYSTEM_CODE_TABLE(new T_SystemCodeDetail(id,subcodeid,description,displayorder,isdefault));

					}
	  				t_systemCodeDetail.closeDataBase();
  				}
  				else if(status_val.equalsIgnoreCase("5")){
  					progressDialog.dismiss();
  					isValid_Response = false;
  					Log.d("Br.Net",
  							"else status 2:::"+Status+":"+ ErrMsg);
  					showDialog(Device_Reg_Fail); 
  				   
  					
  				}
  				else if(status_val.equalsIgnoreCase("6")){
  					progressDialog.dismiss();
  					isValid_Response = false;
  					Log.d("Br.Net",
  							"else status 6:::"+status_val+":"+ Error_Message);
  					showDialog(Int_Password_Expired);
  				   
  					
  				}
  				else {
  					progressDialog.dismiss();
  					isValid_Response = false;
  					Log.d("Br.Net",
  							"else part Status and errr msg:::"+Status+":"+ ErrMsg);
  					showDialog(Failure);

  				}
  				}
  				else{
  					
  					
  					// The echoed id did not match, so none of the reply's data is stored.
  					this.ErrMessage = "Invalid LoginID";
					showDialog(Failure);
  				}
  				
  				progressDialog.dismiss();
  				
  				
  			}catch (NoSuchAlgorithmException e1) {
  					Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
					e1.printStackTrace();
						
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
				} catch (IllegalArgumentException el) {
					Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
					el.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
					ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
					showDialog(Failure);
				}
  					

  		} catch (XmlPullParserException e) {
  			e.printStackTrace();
  		} catch (IOException e) {
  			e.printStackTrace();
  		} catch (NullPointerException e) {
  			e.printStackTrace();
  			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
  		}

  	}
  	
  	// Parses the credential check for the manual reset. It decrypts Status and compares the echoed
  	// id with login_reset. Code "1" sets isValid_Response; "5" and "6" both show the fixed
  	// "another user" message in Act_Info1, and other codes show the server's message there.
  	private void getServerData_Login_Response_reset() {
		try {
			String Status = "";
			String status_val = "";
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);

			XMLParser parser = new XMLParser();

			String xml1 = Common.XML_STRING;
			Document doc = parser.getDomElement(xml1);

			NodeList Response = doc.getElementsByTagName("Response");

			for (int i = 0; i < Response.getLength(); i++) {

				Element e = (Element) Response.item(i);
				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net",
						"Status:::::"
								+ parser.getValue(e, "Status"));
				Log.d("Br.Net",
						"ErrMsg:::"
								+ parser.getValue(e, "ErrMsg"));
			}

			try {
				
				// Same "id~code" format as the login reply; for example, "user01~5" gives the
				// registered-elsewhere branch.
				String tempStatus[] = Common.decrypt1(Common.debug, status_val)
						.split("~");
				status_val = tempStatus[1];
				if(tempStatus[0].equalsIgnoreCase(login_reset)){
				
				if (status_val.equalsIgnoreCase("1")) {
					isValid_Response = true;
					
				} else if(status_val.equalsIgnoreCase("5") || status_val.equalsIgnoreCase("6")){
					progressDialog.dismiss();
					isValid_Response = false;
					Error_Message = "App is registered with another user in this device";
					Log.d("Br.Net","else status 2:::"+Status+":"+ Error_Message);
					showDialog(Act_Info1);
					
				}
				else {
					progressDialog.dismiss();
					isValid_Response = false;
					// Copies the server message into Error_Message, because Act_Info1 displays
					// Error_Message, not ErrMessage.
					Error_Message = ErrMessage;
					Log.d("Br.Net", "else part Status and errr msg:::"+Status+":"+ ErrMessage);
					showDialog(Act_Info1);

				}
				}
				else{
					// The echoed id did not match login_reset; the Failure dialog shows this fixed
					// text.
					this.ErrMessage = "Invalid Login Credentials";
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
			} catch (IllegalArgumentException l) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				l.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				isValid_Response = false;
				ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
				showDialog(Failure);
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			this.ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
		}

	}
  	// Inserts a branch row unless one with the same branch id and name is already stored, so
  	// repeated BranchList entries in a reply add only one row. A new insert sets isValid_Response
  	// to true; a skipped duplicate leaves it unchanged.
  	public void Add_To_Branch_List_Table(String _operatorid ,String _name,String _sessionid,String _userrole,String _ObrId,String _brname,String _wrkdate,String _istrxallow){
  		try {   
  			Trucell_DataSource CSD = new Trucell_DataSource(getApplicationContext());
			Log.d("Br.Net", "Inserting .into Branchlist Table.");
  		
       	  		if(!CSD.check_BranchName_Table(_ObrId,_brname))
       	  	    {
       	  			CSD.Insert_INTO_Branch_List_Table(new Branch_List_Table(_operatorid ,_name,_sessionid,_userrole,_ObrId,_brname,_wrkdate,_istrxallow));
        				Log.d("Inserted: ", "Inserted Successfully ..");
       	  			isValid_Response = true;
       	  		}
       	  		
     			       	
      	} catch (NumberFormatException exc) {
      		Log.d("Br.Net", "Exception Here........:"+exc);
      		
      	}
  }

// Stores the signed-in user's MPIN record: it updates the existing row when
// check_Mpin_Detail_Tables reports one, otherwise it inserts a new row. Both calls pass the fixed
// value "true" after the officer type and an empty string after the language description. The
// table is then reloaded with get_Mpin_Details.
public void Add_To_Mpin_Detail_Table(String _opid ,String _op_name,String _pwd,String _appid,String _mpin,String _ismpinmandatory,String _ismpinexpired,String _sessionId,String operatorid, String operatortype,String officername,String langid , String langdesc
		,String SourceBankID,String enforcePasswordPolicy,String accountLockoutThreshold,String mobileAccountLockAge,String mobissessionReq,String sessionage){
	try {   
		
		
		// The check only asks whether any record exists, so there is one row to update or create.
		boolean checkrecord = mpin_details_table.check_Mpin_Detail_Tables();
			Log.d("Br.Net", "OperatorID.....:"+_opid);
			Log.d("Br.Net", "AppID.....:"+_appid);
	  		if(checkrecord){
	  				mpin_details_table.Update_INTO_Mpin_Detail_Table(new Mpin_Details_Table(_opid,_op_name,_pwd,_appid,_mpin,_ismpinmandatory,_ismpinexpired,_sessionId,operatorid,operatortype,"true",officername,langid,langdesc,"",SourceBankID,enforcePasswordPolicy,accountLockoutThreshold,mobileAccountLockAge,mobissessionReq,sessionage));
	  	}
   	  		else{
   	  		
	  				mpin_details_table.Insert_INTO_Mpin_Detail_Table(new Mpin_Details_Table(_opid,_op_name,_pwd,_appid,_mpin,_ismpinmandatory,_ismpinexpired,_sessionId,operatorid,operatortype,"true",officername,langid,langdesc,"",SourceBankID,enforcePasswordPolicy,accountLockoutThreshold,mobileAccountLockAge,mobissessionReq,sessionage));
	  				
   	  		}
	  		mpin_details_table.get_Mpin_Details();
  	} catch (NumberFormatException exc) {
  		Log.d("Br.Net", "Exception Here........:"+exc);
  		
  	}
}

// Parses the manual reset reply. The decrypted Status must echo login_reset, and only code "1"
// counts as success. The server text goes to ErrMsg, while a mismatched id shows Failure with
// "Invalid LoginID".
private void getServerData_Device_Details() {
	try {
		String status_val = "";
		
		//Parse XML 
		XML_PullParser.Parse_XML_Data(Common.XML_STRING);
		XMLParser parser = new XMLParser();
		
		//Split XML String 
		String xml1 = Common.XML_STRING;
		Document doc = parser.getDomElement(xml1); 
		NodeList GroupInfo = doc.getElementsByTagName("Response");
		for (int i = 0; i < GroupInfo.getLength(); i++) {
		
			Element e = (Element) GroupInfo.item(i);
			status_val = parser.getValue(e, "Status");
			String errmessage = parser.getValue(e, "ErrMsg");
			ErrMsg = errmessage;
			Log.d("Br.Net","Status:::::"+ parser.getValue(e, "Status"));
			Log.d("Br.Net","ErrMsg:::"+ parser.getValue(e, "ErrMsg"));
		}
		try {
			
			// Example: "user01~1" gives success for login_reset "user01"; "user01~0" gives false.
			String tempStatus[]  = Common.decrypt1(Common.debug,status_val).split("~");
			status_val = tempStatus[1];
			if(tempStatus[0].equalsIgnoreCase(login_reset)){
				
				if(status_val.equals("1")){
					
					isValid_Response =true;
					
				}
				else{
					isValid_Response =false;
					
				}
				}
			else{
				
				ErrMessage = "Invalid LoginID";
				showDialog(Failure);
			}
		} catch (NoSuchAlgorithmException e1) {
			Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
			e1.printStackTrace();
				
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
		}
		catch (IllegalArgumentException i) {
			Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
			i.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			isValid_Response = false;
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
		}

	} catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (NullPointerException npe) {
		npe.printStackTrace();
	}
}

// Same parsing as getServerData_Device_Details, but the echoed id is compared with login_id from
// the main form, because this reset started from the login attempt. It also dismisses the spinner
// once decryption succeeds.
private void getServerData_Device_Details_Existing() {
	try {
		String status_val = "";
		
		//Parse XML 
		XML_PullParser.Parse_XML_Data(Common.XML_STRING);
		XMLParser parser = new XMLParser();
		
		//Split XML String 
		String xml1 = Common.XML_STRING;
		Document doc = parser.getDomElement(xml1); 
		NodeList GroupInfo = doc.getElementsByTagName("Response");
		for (int i = 0; i < GroupInfo.getLength(); i++) {
		
			Element e = (Element) GroupInfo.item(i);
			status_val = parser.getValue(e, "Status");
			String errmessage = parser.getValue(e, "ErrMsg");
			ErrMsg = errmessage;
			Log.d("Br.Net","Status:::::"+ parser.getValue(e, "Status"));
			Log.d("Br.Net","ErrMsg:::"+ parser.getValue(e, "ErrMsg"));
		}
		try {
				
			String tempStatus[]  = Common.decrypt1(Common.debug,status_val).split("~");
			status_val = tempStatus[1];
			if(tempStatus[0].equalsIgnoreCase(login_id)){
				
				if(status_val.equals("1")){
					
					isValid_Response =true;
					
				}
				else{
					isValid_Response =false;
					
				}
				}
			else{
				
				ErrMessage = "Invalid LoginID";
				showDialog(Failure);
			}
			// Runs only when decryption and splitting succeed; the caller has already dismissed
			// the same dialog before parsing.
			progressDialog.dismiss();
		} catch (NoSuchAlgorithmException e1) {
			Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
			e1.printStackTrace();
				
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
		}
		catch (IllegalArgumentException i) {
			Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
			i.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			isValid_Response = false;
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
		}

	} catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (NullPointerException npe) {
		npe.printStackTrace();
	}
}

@Override
public void onClick(View v) {
	
}
@SuppressLint("SdCardPath")
public class UpdateApp extends AsyncTask<String,Void,Void>{
private Context context;
/**
 * Must be called before execute: doInBackground starts the installer through this context.
 */
public void setContext(Context contextf){
	context = contextf;
}
@SuppressLint("SdCardPath")
@Override
protected Void doInBackground(String... arg0) {
try {
    URL url = new URL(arg0[0]);
    HttpURLConnection c = (HttpURLConnection) url.openConnection();
    c.setRequestMethod("GET");
    c.setDoOutput(true);
    c.connect();

    String PATH = "/mnt/sdcard/Download/";
    File file = new File(PATH);
    file.mkdirs();
    File outputFile = new File(file, "TruCell.apk");
    // An existing file is deleted first, so the installer never opens a partly overwritten older
    // package.
    if(outputFile.exists()){
        outputFile.delete();
    }
    FileOutputStream fos = new FileOutputStream(outputFile);

    InputStream is = c.getInputStream();

    byte[] buffer = new byte[1024];
    int len1 = 0;
    while ((len1 = is.read(buffer)) != -1) {
        fos.write(buffer, 0, len1);
    }
    fos.close();
    is.close();                     

    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(new File("/mnt/sdcard/Download/TruCell.apk")), "application/vnd.android.package-archive");
    // NEW_TASK is needed because the stored context may not be an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);                          

} catch (Exception e) {  
    Log.e("UpdateAPP", "Update error! " + e.getMessage());
}
return null;
}
}

	// Returns the cached registration id when one is stored for the current app version. Otherwise
	// it starts a background registration and returns right away, still empty; the background task
	// fills the regId field and the preferences later.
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

	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getSharedPreferences(
				Login_Form.class.getSimpleName(), Context.MODE_PRIVATE);
		String registrationId = prefs.getString(REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// A stored registration id is only valid for the app version it was saved with
		int registeredVersion = prefs.getInt(APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		// After an app update the versionCode differs, so "" is returned and registerGCM registers
		// again.
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	// Reads the installed versionCode of this package. Looking up the app's own package is not
	// expected to fail, so failure is rethrown unchecked.
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("RegisterActivity", "I never expected this! Going down, going down!" + e);
			throw new RuntimeException(e);
		}
	}

	// Registers in the background and stores the id. The regId field is written from the worker
	// thread, so a login that starts before this finishes sends the earlier value.
	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						// Covers the case where gcm was not assigned before this task ran.
						gcm = GoogleCloudMessaging.getInstance(context);
					}

					regId = gcm.register("YOUR_GCM_SENDER_ID");
					Log.d("RegisterActivity",
							"registerInBackground - regId: " + regId);

					msg = "Device registered, registration ID=" + regId;
					
					// Save the regid - no need to register again.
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

	// Saves the id together with the current versionCode, the pair getRegistrationId checks.
	// commit writes synchronously, which is acceptable here because this runs on the background
	// thread.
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
	// Checks the change-password form in a fixed order and stops at the first failure: old empty,
	// new empty, confirm empty, old equal to new, new different from confirm. It also stores the
	// trimmed old password in old_password. Example: old "a", new "b", confirm "c" gives the
	// mismatch message and false.
	private boolean validate_passwords(EditText etOld, EditText etNew,EditText etConfirm) {
		boolean result =false;
		String current_password = "";
		// Reset on every attempt, so the task always encrypts the freshly typed old password.
		old_password = "";
		String old_pass = etOld.getText().toString().trim();
		String new_pass = etNew.getText().toString().trim();
		String confirm_pass = etConfirm.getText().toString().trim();
		mpin_details_table.openDataBase();
		old_password = old_pass;
		mpin_details_table.closeDataBase();
		Log.d("Br.Net", "current_password::"+current_password);
		
		if(old_pass.equalsIgnoreCase("") || old_pass.equalsIgnoreCase(null)){
			
			password_errormsg = getResources().getString(R.string.PleaseEnterOldPassword);
			
		}
		else if(new_pass.equalsIgnoreCase("") || new_pass.equalsIgnoreCase(null)){
			
			password_errormsg = getResources().getString(R.string.PleaseEnterNewPassword);
		}
		else if(confirm_pass.equalsIgnoreCase("") || confirm_pass.equalsIgnoreCase(null)){
			
			password_errormsg = getResources().getString(R.string.PleaseEnterConfirmPassword);
		}
		else if(old_pass.equals(new_pass)){
			
			password_errormsg = getResources().getString(R.string.Enteredoldpasswordandnewpasswordcannotbesame);
		}
		else if(!new_pass.equals(confirm_pass)){
			
			password_errormsg = getResources().getString(R.string.NewandConfirmpassworddoesnotmatch);
		}
		else{
			
			result = true;
		}
		return result;
	}
	// Parses the change-password reply. It decrypts Status and, when the echoed id matches
	// login_id and the code is "1", swaps the form for the success dialog and saves the new
	// password to the MPIN table. A wrong code shows Int_Password_Error with the server message,
	// and a mismatched id shows Failure.
	private void getServerData_Change_Password_Response() {
		try {
			String status_val = "";

			// Parse XML
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();

			// Split XML String
			String xml = Common.XML_STRING;
			Document doc = parser.getDomElement(xml);
			NodeList errormsg = doc.getElementsByTagName("Response");
			for (int i = 0; i < errormsg.getLength(); i++) {

				Element e = (Element) errormsg.item(i);
				status_val = parser.getValue(e, "Status");
				String ErrMsg = parser.getValue(e, "ErrMsg");
				// The server's message becomes the error dialog text; the success branch below
				// replaces it.
				password_errormsg = ErrMsg;
				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			try {

				String tempStatus[] = Common.decrypt1(Common.debug, status_val)
						.split("~");
				status_val = tempStatus[1];
				if (tempStatus[0].equalsIgnoreCase(login_id)) {

					// Success is an exact "1"; any other code leaves the form open beneath the
					// error dialog.
					if (status_val.equals("1")) {

						password_errormsg = "Password Changed Successfully. Please Re-Login";
						removeDialog(Int_Password_Change);
						showDialog(Int_Password_Success);
						isValid_Response = true;
						mpin_details_table.openDataBase();
						// new_password already holds the encrypted "login_id~password" produced in
						// doInBackground, and that value is what gets stored.
						mpin_details_table.update_Mpin_Detail_Table_Password(Common.OperatorID,
								new_password);
						mpin_details_table.closeDataBase();

					} else {
						
						isValid_Response = false;
						showDialog(Int_Password_Error);
					}

				} else {
					this.ErrMessage = "Invalid Login Credentials";
					showDialog(Failure);
				}
			} catch (NoSuchAlgorithmException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (InvalidAlgorithmParameterException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (BadPaddingException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (IllegalArgumentException i) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt",
						Toast.LENGTH_LONG).show();
				i.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				isValid_Response = false;
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			password_errormsg = "Please Check Your NetWork Connectivity....";
		}
	}
	
}
