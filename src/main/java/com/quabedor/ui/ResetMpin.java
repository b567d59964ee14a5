/*
 * Lets the user change a four-digit MPIN. Old, new and confirm values are typed into three
 * EditTexts, and each one is echoed into four masked TextViews that act as digit boxes. Tapping
 * the reset button copies the three strings into fields, validates them locally and checks
 * connectivity, then runs an AsyncTask that sends the request off the UI thread. When the task
 * finishes, the XML in Common.XML_STRING is parsed. Status "1" stores the encrypted new MPIN
 * locally and shows success, status "5" leads to requesting a new MPIN, and anything else shows an
 * error. The dialogs are built through showDialog/onCreateDialog and read ErrMessage, so
 * ErrMessage must be set before showDialog(Failure) is called.
 */
package com.quabedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotia.database.Mpin_Details_Table;
import com.fennotia.util.Base64Coder;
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

public class ResetMpin extends Activity
{
    /**
     * Dialog ids passed to showDialog and switched on in onCreateDialog; they only need to be
     * distinct from each other.
     */
    private static final int Success = 1;
	private static final int Failure = 2;
	private static final int Network_Info = 6;
	private static final int Failure_Reset = 7;
	/**
	 * A new task object is created on each valid click, because an AsyncTask instance can be
	 * executed only once.
	 */
	AsyncTaskResetMpin_WebService resetMpin;
	/**
	 * Text for the Failure and Failure_Reset dialogs. It is set by Validate_Fields, by the
	 * server's ErrMsg element, or by the exception handlers. It is also compared with Common's
	 * session constants to decide whether OK leads to the login screen.
	 */
	private String ErrMessage = "";
	private String Network_Message ="";
	private Boolean isNetworkAvailable = false;
	/**
	 * Set while the response is parsed; it becomes true only for status "1".
	 */
	private boolean isValid_Response = false;
	private String ErrMsg = "";
	/**
	 * Passed as the task's single parameter, so it is the value doInBackground returns when the
	 * request call throws.
	 */
	private String Server_Result = "";
	/**
	 * The device's Settings.Secure.ANDROID_ID, read in onCreate and sent with the reset request.
	 */
	private String Device_ID = "";
	Button BTresetmpin;
	Mpin_Details_Table mpin_details_table;
	private ProgressDialog progressDialog ;
	/**
	 * These three fields hold the real digits; the twelve TextViews below only display masked
	 * boxes for them.
	 */
	EditText EToldmpin,ETenternewmpin,ETconfirmnewmpin;
    TextView TVenteroldmpin1,TVenteroldmpin2,TVenteroldmpin3,TVenteroldmpin4;
    TextView TVenternewmpin1,TVenternewmpin2,TVenternewmpin3,TVenternewmpin4;
    TextView TVconfirmnewmpin1,TVconfirmnewmpin2,TVconfirmnewmpin3,TVconfirmnewmpin4;
    /**
     * Copied from the EditTexts on each button tap. Validate_Fields and the background task read
     * them, and the success path stores newmpinString.
     */
    String oldmpinString="";
    String newmpinString="";
    String confirmmpinString="";
    Boolean validatefield = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Common.getlanuguage(this,Common.languageID);
        Common.getlanuguage(this,Common.languageID);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FullScreen 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mpinreset);
        Device_ID=Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID); 
        // Runs after setContentView because findViewById needs the inflated layout.
        loadscreenwidget();
    }
    /**
     * Binds the views, gives each digit box its masking, and wires the reset button and the three
     * text watchers that drive the boxes.
     */
    private void loadscreenwidget() 
    {
    	// The table helper is created once here; Add_To_Mpin_Detail_Table opens and closes it
    	// around each write.
    	mpin_details_table = new Mpin_Details_Table(this);
        TVenternewmpin1     	=   (TextView)findViewById(R.id.mpinreset_enternewmpinTV2);
 		TVenternewmpin2     	=   (TextView)findViewById(R.id.mpinreset_enternewmpinTV3);
 		TVenternewmpin3     	=   (TextView)findViewById(R.id.mpinreset_enternewmpinTV4);
 		TVenternewmpin4     	=   (TextView)findViewById(R.id.mpinreset_enternewmpinTV5);
 		TVenteroldmpin1     	=   (TextView)findViewById(R.id.mpinreset_enteroldmpinTV2);
 		TVenteroldmpin2     	=   (TextView)findViewById(R.id.mpinreset_enteroldmpinTV3);
 		TVenteroldmpin3     	=   (TextView)findViewById(R.id.mpinreset_enteroldmpinTV4);
 		TVenteroldmpin4    		=   (TextView)findViewById(R.id.mpinreset_enteroldmpinTV5);
 		TVconfirmnewmpin1     	=   (TextView)findViewById(R.id.mpinreset_confirmnewmpinTV2);
 		TVconfirmnewmpin2    	=   (TextView)findViewById(R.id.mpinreset_confirmnewmpinTV3);
 		TVconfirmnewmpin3     	=   (TextView)findViewById(R.id.mpinreset_confirmnewmpinTV4);
 		TVconfirmnewmpin4    	=   (TextView)findViewById(R.id.mpinreset_confirmnewmpinTV5);
 		ETconfirmnewmpin     =   (EditText)findViewById(R.id.mpinreset_confirmnewmpinET1);
 		ETenternewmpin     =   (EditText)findViewById(R.id.mpinreset_enternewmpinET1);
 		EToldmpin     =   (EditText)findViewById(R.id.mpinreset_enteroldmpinET1);
 		BTresetmpin= (Button)findViewById (R.id.resetmpinBT1);
 		// Each box gets its own transformation, so the single space a watcher writes into it is
 		// drawn as '*' and an empty string draws nothing.
 		TVenternewmpin1.setTransformationMethod(new MyPasswordTransformationMethod());
		TVenternewmpin2.setTransformationMethod(new MyPasswordTransformationMethod());
		TVenternewmpin3.setTransformationMethod(new MyPasswordTransformationMethod());
		TVenternewmpin4.setTransformationMethod(new MyPasswordTransformationMethod());
		
		TVenteroldmpin1.setTransformationMethod(new MyPasswordTransformationMethod());
		TVenteroldmpin2.setTransformationMethod(new MyPasswordTransformationMethod());
		TVenteroldmpin3.setTransformationMethod(new MyPasswordTransformationMethod());
		TVenteroldmpin4.setTransformationMethod(new MyPasswordTransformationMethod());
		
		TVconfirmnewmpin1.setTransformationMethod(new MyPasswordTransformationMethod());
		TVconfirmnewmpin2.setTransformationMethod(new MyPasswordTransformationMethod());
		TVconfirmnewmpin3.setTransformationMethod(new MyPasswordTransformationMethod());
		TVconfirmnewmpin4.setTransformationMethod(new MyPasswordTransformationMethod());
		// Typing starts in the old-MPIN field, and the soft keyboard is forced visible so digits
		// can go straight into it.
		EToldmpin.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		 BTresetmpin.setOnClickListener(new View.OnClickListener()
		    {
				
				@Override
				public void onClick(View v) 
				{
					// The values are read at tap time, not from the watchers, so the validation
					// below sees exactly what is in the fields now.
					oldmpinString = EToldmpin.getText().toString();
					newmpinString = ETenternewmpin.getText().toString();
					confirmmpinString = ETconfirmnewmpin.getText().toString();
					//---------------------------3 Validate fields---------------------------//
					validatefield = Validate_Fields();
					//--------------------------4 End of Validation------------------------//
					//---------------5. Validate whether the validation is done-------------//
					if (validatefield == true)
					{
						// Connectivity is checked only after local validation passes, so input
						// errors are reported even when offline.
						ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
						isNetworkAvailable = cd.isConnectingToInternet();

						if (isNetworkAvailable) 
						{
						resetMpin = new AsyncTaskResetMpin_WebService();
						// Server_Result becomes params[0] in doInBackground.
						resetMpin.execute(Server_Result);
						}
						else
						{
							Toast.makeText(getBaseContext(), "Check Network Connectivity", Toast.LENGTH_LONG).show();
						}
					}
					else
					{
						// Validate_Fields has just written the reason into ErrMessage, which the
						// Failure dialog displays.
						showDialog(Failure);	
						
					}
					//-------------------------else end of 5--------------------------//
				}
			});
		 // For lengths 1 to 4, that many boxes are filled from the left. Any other length,
		 // including 0 or more than 4, clears all four. Reaching 4 moves focus to the new-MPIN
		 // field.
		 EToldmpin.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
					// For example, length 3 sets boxes one to three to " " and box four to "",
					// which shows as "***" followed by a blank box.
					if(s.length() == 1)
					{
						TVenteroldmpin1.setText(" ");
						TVenteroldmpin2.setText("");
						 TVenteroldmpin3.setText("");
						 TVenteroldmpin4.setText("");
					}
					else if(s.length() == 2)
					{
						TVenteroldmpin1.setText(" ");
						TVenteroldmpin2.setText(" ");
						 TVenteroldmpin3.setText("");
						 TVenteroldmpin4.setText("");
					}
					else if(s.length() == 3)
					{
						TVenteroldmpin1.setText(" ");
						TVenteroldmpin2.setText(" ");
						 TVenteroldmpin3.setText(" ");
						 TVenteroldmpin4.setText("");
					}
					else if(s.length() == 4)
					{
						TVenteroldmpin1.setText(" ");
						TVenteroldmpin2.setText(" ");
						 TVenteroldmpin3.setText(" ");
						 TVenteroldmpin4.setText(" ");
						 //Next Edit text getting focus
						 ETenternewmpin.requestFocus();
					}
					else
					{
						TVenteroldmpin1.setText("");
						 TVenteroldmpin2.setText("");
						 TVenteroldmpin3.setText("");
						 TVenteroldmpin4.setText("");
						 
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
		});
		 // Same box scheme for the new MPIN; a fourth digit moves focus on to the confirm field.
		 ETenternewmpin.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
					if(s.length() == 1)
					{
						TVenternewmpin1.setText(" ");
						TVenternewmpin2.setText("");
						TVenternewmpin3.setText("");
						TVenternewmpin4.setText("");
					}
					else if(s.length() == 2)
					{
						TVenternewmpin1.setText(" ");
						TVenternewmpin2.setText(" ");
						TVenternewmpin3.setText("");
						TVenternewmpin4.setText("");
					}
					else if(s.length() == 3)
					{
						TVenternewmpin1.setText(" ");
						TVenternewmpin2.setText(" ");
						TVenternewmpin3.setText(" ");
					   TVenternewmpin4.setText("");
					}
					else if(s.length() == 4)
					{
						TVenternewmpin1.setText(" ");
						TVenternewmpin2.setText(" ");
						TVenternewmpin3.setText(" ");
						TVenternewmpin4.setText(" ");
						 //Next Edit text getting focus
						 ETconfirmnewmpin.requestFocus();
					}
					else
					{
						TVenternewmpin1.setText("");
						 TVenternewmpin2.setText("");
						 TVenternewmpin3.setText("");
						 TVenternewmpin4.setText("");
					 
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
		});
		 // Same box scheme for the confirmation; a fourth digit closes the keyboard instead of
		 // moving focus.
		 ETconfirmnewmpin.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
					if(s.length() == 1)
					{
						TVconfirmnewmpin1.setText(" ");
						TVconfirmnewmpin2.setText("");
						TVconfirmnewmpin3.setText("");
						TVconfirmnewmpin4.setText("");
					}
					else if(s.length() == 2)
					{
						TVconfirmnewmpin1.setText(" ");
						TVconfirmnewmpin2.setText(" ");
						TVconfirmnewmpin3.setText("");
						TVconfirmnewmpin4.setText("");
					}
					else if(s.length() == 3)
					{
						TVconfirmnewmpin1.setText(" ");
						TVconfirmnewmpin2.setText(" ");
						TVconfirmnewmpin3.setText(" ");
						TVconfirmnewmpin4.setText("");
					}
					else if(s.length() == 4)
					{
						TVconfirmnewmpin1.setText(" ");
						TVconfirmnewmpin2.setText(" ");
						TVconfirmnewmpin3.setText(" ");
						TVconfirmnewmpin4.setText(" ");
						 //-------Close the soft keyboard once all four digits are entered------
						 InputMethodManager imm = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE);
						 // hideSoftInputFromWindow needs a window token. The old-MPIN field is in
						 // the same window, so its token closes the keyboard that is open for the
						 // confirm field.
						 imm.hideSoftInputFromWindow(EToldmpin.getWindowToken(), 0);
					}
					else
					{
						TVconfirmnewmpin1.setText("");
						 TVconfirmnewmpin2.setText("");
						 TVconfirmnewmpin3.setText("");
						 TVconfirmnewmpin4.setText("");
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
		});
    }
	//------------**Logic to hide the Password using * Start--------------
	//--------------------------------------------------------------------
	public class MyPasswordTransformationMethod extends PasswordTransformationMethod 
	{
		
		/**
		 * Wraps the text in a view of it that reports '*' for every character but keeps the source
		 * length.
		 */
		@Override
		public CharSequence getTransformation(CharSequence source, View view) 
		{
			return new PasswordCharSequence(source);
		}

		private class PasswordCharSequence implements CharSequence 
		{
			
			private CharSequence mSource;

			public PasswordCharSequence(CharSequence source) 
			{
				mSource = source; 
			}
			/**
			 * Returns '*' for any index, so the boxes never show what was typed. length() still
			 * comes from the source, so the number of stars matches the number of characters.
			 */
			public char charAt(int index) 
			{
				return '*'; 
			}
			public int length() 
			{
				return mSource.length(); 
			}
			public CharSequence subSequence(int start, int end) 
			{
				return mSource.subSequence(start, end); 
			}
		}
	}
	
	//------------**Logic to hide the Password using * End-----------------
	//--------------------------------------------------------------------
    @Override
    public void onBackPressed() 
	{
    	// Back opens Main_Menu_Form explicitly and finishes this screen, so it leaves the back
    	// stack. The fade transition is applied right after finish.
    	startActivity(new Intent(this,Main_Menu_Form.class));
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
    /**
     * Runs the checks in a fixed order and stops at the first failure, writing its text into
     * ErrMessage. Emptiness is tested before length, so old "12" with an empty new field reports
     * "Please Enter New MPIN" rather than the length error.
     */
    private boolean Validate_Fields() 
	{
    	boolean result = false;
    	
    	//--------------------------------1.Checking the three EditText field Must Not be Empty-------------
    	if(oldmpinString.equalsIgnoreCase(""))
    	{
    		ErrMessage = "Please Enter Old MPIN";
    	}
    	else if (newmpinString.equalsIgnoreCase(""))
    	{
    		ErrMessage = "Please Enter New MPIN";
    	}
    	else if (confirmmpinString.equalsIgnoreCase(""))
    	{
    		ErrMessage = "Please Confirm MPIN";
    	}
    	//----------------------------------------------------------------------------------------------------
    	
    	//------------------------------2. Checking mpin fields must consists of 4 Digits---------
    	else if (oldmpinString.length() != 4)
    	{
    		ErrMessage = "Old MPIN Must Consists of 4 Digits";
    	}
    	else if (newmpinString.length() != 4)
    	{
    		ErrMessage = "New MPIN Must Consists of 4 Digits";
    	}
    	else if (confirmmpinString.length() != 4)
    	{
    		ErrMessage = "Confirm MPIN Must Consists of 4 Digits";
    	}
    	//-----------------------------------------------------------------------------------------
    	
    	//-----------------------------3.Checking for Original mpin and confirm mpin matching----------------------
    	else if (!newmpinString.equals(confirmmpinString))
    	{
    		ErrMessage = "MPIN and Confirm MPIN are not matching";
    	}
    	//----------------------------------------------------------------------------------------------------------
    	
    	//--------4.If all validation fine, result is true and allows further action
    	else
    	{
    		result = true;
    	}
 
    	return result;
	}
    /**
     * showDialog calls this only the first time an id is shown, then reuses the cached dialog.
     * Each OK handler calls removeDialog so the next showDialog rebuilds the dialog with the
     * current ErrMessage instead of an old one. Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch(id)
        {
        case Failure:
        	Log.d("check.2.Dialog..", "IN Dialog Interface111");
                AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
                // Not cancelable, so OK is the only way out and its removeDialog call always runs.
                dialog=builder4.setTitle("Bankers Realm .Net").setMessage(ErrMessage)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.eng_Ok), new DialogInterface.OnClickListener()
                {
                         public void onClick(DialogInterface dialog, int which)
                         {
                        	 // A session-expired or invalid-session message also opens Login_Form;
                        	 // this activity is not finished.
                        	 if((ErrMessage.equalsIgnoreCase(Common.Session_Expired))||(ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)))
                                 {
                                         Intent i = new Intent(getApplicationContext(),Login_Form.class);
                                         startActivity(i);
                                 }
                                 removeDialog(Failure);
                         }
                }).create();
               
           break;
        // Failure that requires requesting a new MPIN
        case Failure_Reset:
        	Log.d("check.2.Dialog..", "IN Dialog Interface111");
                AlertDialog.Builder builder8 = new AlertDialog.Builder(this);
                dialog=builder8.setTitle("Bankers Realm .Net").setMessage(ErrMessage)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.eng_Ok), new DialogInterface.OnClickListener()
                {
                         public void onClick(DialogInterface dialog, int which)
                         {
                                                         // Status "5" ends here: OK opens MpinRequest so a
                                                         // new MPIN can be requested.
                                                         Intent i = new Intent(getApplicationContext(),MpinRequest.class);
                                                         startActivity(i);
                         removeDialog(Failure_Reset);
                         }
                }).create();
               
           break;
           case Success:
               Log.d("check.2.Dialog..", "IN Dialog Interface");
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                    // The success text comes from resources, not from ErrMessage, so the server's
                    // message is not shown on success.
                    dialog=builder2.setTitle("Bankers Realm .Net").setMessage(getResources().getString(R.string.eng_MpinResetsucessfully)+"\n\n")
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.eng_Ok), new DialogInterface.OnClickListener()
                    {
                             public void onClick(DialogInterface dialog, int which)
                             {
                                 // After a successful reset, OK opens Mpin_Form.
                                 Intent i = new Intent(ResetMpin.this,Mpin_Form.class);
                                 startActivity(i);
                                 removeDialog(Success);
                             }
                    }).create();
                   
               break;
           case Network_Info:
               Log.d("check.2.Dialog..", "IN Dialog Interface");
                    AlertDialog.Builder builder5 = new AlertDialog.Builder(this);
                    dialog=builder5.setTitle("Bankers Realm .Net").setMessage(Network_Message)
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.eng_Ok), new DialogInterface.OnClickListener()
                    {
                             public void onClick(DialogInterface dialog, int which)
                             {
                                
                                 removeDialog(Network_Info);
                             }
                    }).create();
                   
               break;
           }
           return dialog;
       }
    //**********************MPIN Reset response server data********************//
    private void getServerData_Login_Response()
	{
		String status_val = "";
		try
		{
			// An XmlPullParserException or IOException thrown here skips the DOM read and goes to
			// the matching catch block below.
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			// Extract data form returned XML
			XMLParser parser = new XMLParser();

			String xml = Common.XML_STRING;

			Document doc = parser.getDomElement(xml);

			NodeList n = doc.getElementsByTagName("Response");

			// Each Response element overwrites status_val and ErrMessage, so the last one wins.
			// With no Response element, status_val stays "" and the final else shows Failure.
			for (int i = 0; i < n.getLength(); i++)
			{
				Element e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
            //------------------------------------------------------------------------------------
			//------------------------------------------------------------------------------------
			// ---Valid server response(MPIN reset success)---------------------//
			if (status_val.equalsIgnoreCase("1")) 
			{
				// 1. addition to update the OperatorID and MPIN to DataBase
				Add_To_Mpin_Detail_Table(Common.OperatorID, Common.AppID,
						newmpinString);
				// The local MPIN is updated before the success dialog is queued, so the stored
				// value already matches the server's when the user moves on to Mpin_Form.
				isValid_Response = true;
				showDialog(Success);
			}
			//-------**********************Status 5: a new MPIN has to be requested*******************/
			else if (status_val.equalsIgnoreCase("5")) 
			{
				// ---Invalid server response----------------------------//
				isValid_Response = false;
				showDialog(Failure_Reset);
			} 
			else 
			{
				// ---Invalid server response----------------------------//
				isValid_Response = false;
				Log.d("Br.Net", "else part Status and errr msg:::"
						+ status_val + ":" + ErrMsg);
				// ErrMessage already holds the server's ErrMsg from the loop above, so this dialog
				// shows the server's own reason.
				showDialog(Failure);
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			showDialog(Failure);
		} catch (IOException e) {
			e.printStackTrace();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			showDialog(Failure);
		} catch (NullPointerException npe) 
		{
			// A NullPointerException raised anywhere in parsing is reported the same way as
			// malformed XML.
			npe.printStackTrace();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			showDialog(Failure);
		}
	}
	
	/**
	 * Function   : Adding the data To Mpin_Detail_Table
	 * Return     : Void................ 
	 * */
	public void Add_To_Mpin_Detail_Table(String _opid, String _appid,String _mpin) 
	{
		try
		{
			Log.d("Br.Net", "OperatorID.....:" + _opid);
			Log.d("Br.Net", "AppID.....:" + _appid);
			// 1.0 encrypt the MPIN as "OperatorID~PIN", the form Mpin_Form reads
			String mpin_encodedstring = Common.encrypt(Common.debug, _opid + "~" + _mpin);
			// --------------Adding to Mpin_Detail_Table..................--//
			// 2.0 Open the database and pass the data to get store there
			mpin_details_table.openDataBase();
			// 3.0 Adding the MPIN to the Mpin_Details_Table..................//
			mpin_details_table.update_Mpin_Detail_Table_MPIN( _opid,
					mpin_encodedstring);
			mpin_details_table.closeDataBase();
		} catch (NumberFormatException exc) 
		{
			Log.d("Br.Net", "Exception Here........:" + exc);
		}
	}
	//**********************AsyncTask Class to call webservice*************//
	public class AsyncTaskResetMpin_WebService extends AsyncTask<String, String, String> 
	{
		@Override
		protected void onPreExecute() 
		{
			// -----------Set Progress Dialog Text-----------
			super.onPreExecute();
			// Indeterminate progress dialog, shown on the UI thread and kept in a field so that
			// onProgressUpdate or onPostExecute can dismiss it.
			progressDialog = ProgressDialog.show(ResetMpin.this,
					getResources().getString(R.string.eng_ProgressDialogTitleMsg),
					getResources().getString(R.string.eng_ProgressDialogProcessingMsg),true);
		}
		//do background task
        @Override
		protected String doInBackground(String... params) 
		{
        	
			// Defaults to the passed-in value, which is returned unchanged when the request
			// throws.
			String Result = params[0];
			try
			{
				// Sends the operation name, operator id, old MPIN, app id, bank id, new MPIN and
				// device id, in that order.
				Result = HttpConnection.send_reset_Mpin_Request
				("ResetMpin", Common.OperatorID,oldmpinString,
						Common.AppID, Common.Bank_ID,
						newmpinString,Device_ID);
				
			} catch (IllegalStateException e)
			{
				// doInBackground cannot touch views, so each failure is handed to the UI thread
				// through publishProgress as the marker string "Connection Error".
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			}

			catch (NullPointerException npe) {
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
			// The progress message reaches the UI thread before the result, so cancelling here
			// means the result later goes to onCancelled instead of onPostExecute. The response is
			// therefore not parsed, and only the connection-error dialog appears.
			if (values[0].equalsIgnoreCase("Connection Error")) {
				cancel(true);
				progressDialog.dismiss();
				ErrMessage =getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}
        @Override
		protected void onPostExecute(String response) {
			// The progress dialog is dismissed before parsing so that the result dialog is not
			// hidden behind it.
			progressDialog.dismiss();
			Log.d("Br.Net", "Server_Result..........." + Server_Result);
			getServerData_Login_Response();
			if (isValid_Response)
			{
				// ---Valid server response---------------------------//
			}

		}

	}//END OF AsyncTask

}
