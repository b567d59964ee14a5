/*
 * Runs the forgot-MPIN screen. The user enters a verification code, which a web service checks; on
 * success the screen switches to entering and confirming a new four-digit MPIN. That MPIN is sent
 * to the server and, once accepted, written to the local MPIN table. Each network step is an
 * AsyncTask: doInBackground calls an HttpConnection method, and onPostExecute calls a parser that
 * reads Common.XML_STRING, decrypts the Status and sets the shared isValid_Response flag. The
 * new-MPIN fields and button stay hidden until the verify step succeeds, and a separate button
 * requests a fresh code.
 */
package com.quabedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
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
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class Forgot_mpin extends Activity{

	
	/**
	 * These are static, so every instance of this screen shares the last entered code and the last
	 * ErrMsg. The verify task reads VerificationCode in doInBackground rather than taking it as a
	 * parameter.
	 */
	private static String VerificationCode = "",Status="",ErrMsg="";
	/**
	 * Each type is sent as OperatorID + "~" + the value, passed through Common.encrypt, so the
	 * server can match it to the operator.
	 */
	private String NotificationType ="F";      
	private String  VerificationCodeType = "F";  
	private String SuccessMsg = "",ErrMessage = "";
	private  Button Btverify,Btcreate_newmpin,BtGenerate;
	/**
	 * Each parser method sets this flag. It is reset to false first and becomes true only when the
	 * decrypted Status names the current OperatorID and its code equals "1".
	 */
	private boolean isValid_Response = false;
	/**
	 * Stays empty in the code shown. It is passed as each task's parameter and returned from
	 * doInBackground when the web call throws one of the caught exceptions.
	 */
	private String Server_Result="";
	private Boolean isValid=false;
	private EditText Etverify_code,Et_confirmmpin,Et_newmpin;	
	private Boolean isNetworkAvailable = false;
	/**
	 * All three tasks share this field. Each assigns it in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	private ProgressDialog progressDialog;
	private TextView Tvverify_code,Tv_newmpin,Tv_confirmmpin;
	private TableRow TableRow_newmpin,TableRow_confirmmpin;
	AsyncTask_ActivationCode_verify_WebService Activation_Code_verify;
	AsyncTask_Forgot_Password_WebService 	Change_Password;
	Mpin_Details_Table mpin_details_table;
	private String vcode;
	AsyncTask_post_userdetails_verify_WebService PostUserDetailsVerify;
	
	/**
	 * Both values are reread from the fields on every create click. The change task then
	 * overwrites newmpinString with its encrypted form, and that form is what gets saved locally.
	 */
	String   newmpinString = "", confirmmpinString = "";
	
	
	/**
	 * Each MPIN field has four boxes. A box holds a single space once its digit is typed, and
	 * MyPasswordTransformationMethod draws that space as a star.
	 */
	TextView                                TVenternewmpin1,TVenternewmpin2,TVenternewmpin3,TVenternewmpin4,
	                                        TVconfirmnewmpin1,TVconfirmnewmpin2,TVconfirmnewmpin3,TVconfirmnewmpin4,
	                                        TVenteroldmpin1,TVenteroldmpin2,TVenteroldmpin3,TVenteroldmpin4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Common.getlanuguage(Forgot_mpin.this,Common.languageID);
		// Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 
		// Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// On a rooted device no layout is set and only a non-cancelable dialog appears. Its OK
		// button closes this activity and those below it in the task through finishAffinity.
		if (RootUtil.isDeviceRooted()){
			AlertDialog.Builder builder = new AlertDialog.Builder(Forgot_mpin.this);
			builder.setTitle(getResources().getString(R.string.eng_AlertBuilderAppTitle));
			builder.setMessage("\nDevice is Unsupported" +"\n");
			builder.setCancelable(false);
			
			builder.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ActivityCompat.finishAffinity(Forgot_mpin.this);
					
					}
			});
			builder.show();
		}
		else {
			// Widgets are looked up before click_Events runs, because that method attaches
			// listeners to the buttons found here.
			setContentView(R.layout.forgot_mpin);

			load_Screen_Widgets();
			click_Events();
		}
	}
	
	private void load_Screen_Widgets()
	{
		// The table helper is created here but used only after a successful MPIN change, in
		// Add_To_Mpin_Detail_Table.
		mpin_details_table = new Mpin_Details_Table(this);

		Tvverify_code = (TextView)findViewById(R.id.TV_verifycode);
		Tv_newmpin = (TextView)findViewById(R.id.mpinreset_enternewmpinTV1);
		Tv_confirmmpin = (TextView)findViewById(R.id.mpinreset_confirmnewmpinTV1);
		TableRow_newmpin = (TableRow)findViewById(R.id.mpinreset_enternewmpinRow1);
		TableRow_confirmmpin = (TableRow)findViewById(R.id.mpinreset_confirmnewmpinRow1);
		
		//Defining  letter by letter textviews for MPIN enter.
          TVenternewmpin1 = (TextView)findViewById(R.id.mpinreset_enternewmpinTV2);
          TVenternewmpin2 = (TextView)findViewById(R.id.mpinreset_enternewmpinTV3);
          TVenternewmpin3 = (TextView)findViewById(R.id.mpinreset_enternewmpinTV4);
          TVenternewmpin4 = (TextView)findViewById(R.id.mpinreset_enternewmpinTV5);

          TVconfirmnewmpin1 = (TextView)findViewById(R.id.mpinreset_confirmnewmpinTV2);
          TVconfirmnewmpin2 = (TextView)findViewById(R.id.mpinreset_confirmnewmpinTV3);
          TVconfirmnewmpin3 = (TextView)findViewById(R.id.mpinreset_confirmnewmpinTV4);
          TVconfirmnewmpin4 = (TextView)findViewById(R.id.mpinreset_confirmnewmpinTV5);


          Etverify_code = (EditText)findViewById(R.id.etverify_code);
		// The code field accepts numbers only and is masked with the platform's password dots.
		Etverify_code.setInputType(InputType.TYPE_CLASS_NUMBER);
		Etverify_code.setTransformationMethod(PasswordTransformationMethod.getInstance());

		Et_newmpin = (EditText)findViewById(R.id.mpinreset_enternewmpinET1);
		Et_confirmmpin = (EditText)findViewById(R.id.mpinreset_confirmnewmpinET1);
		Btverify = (Button)findViewById(R.id.btverify);
		Btcreate_newmpin = (Button)findViewById(R.id.create_new_mpinBT1);
		BtGenerate = (Button)findViewById(R.id.btn_generate);

		// Each box gets its own mask instance, so a filled box, which holds one space, shows as
		// one star.
		TVenternewmpin1.setTransformationMethod(new MyPasswordTransformationMethod());
		TVenternewmpin2.setTransformationMethod(new MyPasswordTransformationMethod());
		TVenternewmpin3.setTransformationMethod(new MyPasswordTransformationMethod());
		TVenternewmpin4.setTransformationMethod(new MyPasswordTransformationMethod());

		TVconfirmnewmpin1.setTransformationMethod(new MyPasswordTransformationMethod());
		TVconfirmnewmpin2.setTransformationMethod(new MyPasswordTransformationMethod());
		TVconfirmnewmpin3.setTransformationMethod(new MyPasswordTransformationMethod());
		TVconfirmnewmpin4.setTransformationMethod(new MyPasswordTransformationMethod());

		// In the initial state only the code field and the Verify button are visible. The new and
		// confirm MPIN rows stay hidden until the verify task succeeds.
		Tvverify_code.setVisibility(View.VISIBLE);
		Tv_newmpin.setVisibility(View.GONE);
		Tv_confirmmpin.setVisibility(View.GONE);
		
		Etverify_code.setVisibility(View.VISIBLE);
		Et_newmpin.setVisibility(View.GONE);
		Et_confirmmpin.setVisibility(View.GONE);

		TableRow_newmpin.setVisibility(View.GONE);
		TableRow_confirmmpin.setVisibility(View.GONE);

		Btverify.setVisibility(View.VISIBLE);
		Btcreate_newmpin.setVisibility(View.GONE);

		// Mirrors the new MPIN's length into the four boxes. For "73" the length is 2, so boxes 1
		// and 2 get a space and boxes 3 and 4 are cleared. A length of 0 or above 4 clears all
		// four boxes, and a length of 4 moves focus to the confirm field.
		Et_newmpin.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(s.length()==1)
				{
					TVenternewmpin1.setText(" ");
					TVenternewmpin2.setText("");
					TVenternewmpin3.setText("");
					TVenternewmpin4.setText("");
				}
				else if(s.length()==2)
				{
					TVenternewmpin1.setText(" ");
					TVenternewmpin2.setText(" ");
					TVenternewmpin3.setText("");
					TVenternewmpin4.setText("");

				}
				else if(s.length()==3)
				{
					TVenternewmpin1.setText(" ");
					TVenternewmpin2.setText(" ");
					TVenternewmpin3.setText(" ");
					TVenternewmpin4.setText("");

				}
				else if(s.length()==4)
				{
					TVenternewmpin1.setText(" ");
					TVenternewmpin2.setText(" ");
					TVenternewmpin3.setText(" ");
					TVenternewmpin4.setText(" ");
					Et_confirmmpin.requestFocus();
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
		
		// Uses the same length-to-box mapping for the confirm field. At length 4 it hides the soft
		// keyboard instead of moving focus.
		Et_confirmmpin.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(s.length()==1)
				{
					TVconfirmnewmpin1.setText(" ");
					TVconfirmnewmpin2.setText("");
					TVconfirmnewmpin3.setText("");
					TVconfirmnewmpin4.setText("");
				}
				else if(s.length()==2)
				{
					TVconfirmnewmpin1.setText(" ");
					TVconfirmnewmpin2.setText(" ");
					TVconfirmnewmpin3.setText("");
					TVconfirmnewmpin4.setText("");

				}
				else if(s.length()==3)
				{
					TVconfirmnewmpin1.setText(" ");
					TVconfirmnewmpin2.setText(" ");
					TVconfirmnewmpin3.setText(" ");
					TVconfirmnewmpin4.setText("");

				}
				else if(s.length()==4)
				{
					TVconfirmnewmpin1.setText(" ");
					TVconfirmnewmpin2.setText(" ");
					TVconfirmnewmpin3.setText(" ");
					TVconfirmnewmpin4.setText(" ");

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(Et_confirmmpin.getWindowToken(), 0);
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

//  ************************************************Back Button returns to MPIN request*************************************************
    @Override
    public void onBackPressed() {
     // Back always returns to MpinRequest and finishes this screen, so any verification done here
     // is dropped.
     startActivity(new Intent(Forgot_mpin.this,MpinRequest.class));
	     finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);  
    }

	

//  ****************************************Function to Validate User Input Fields*****************************************
		
	private boolean Validate_Fields() {

		// Checks run in order, and the first failure sets ErrMessage and stops. With new "12" and
		// confirm "1234", both empty checks pass and the length check on the new MPIN gives the
		// four-digit message. True is returned only when both values are four characters long and
		// equal.
		boolean isAllValid = false;

		
		/*If-Else construct to check all the validations before submitting the data to web-service.*/
if (newmpinString.equalsIgnoreCase(""))
{

	ErrMessage = getResources().getString(R.string.eng_errnewmpin);
}
else if (confirmmpinString.equalsIgnoreCase(""))
{
	ErrMessage = getResources().getString(R.string.eng_errconfirmmpin);
}


else if ((newmpinString).length() != 4)
{
	ErrMessage = getResources().getString(R.string.eng_mpin4dig);
}
else if ((confirmmpinString).length() != 4)
{
	ErrMessage = getResources().getString(R.string.eng_confirm4digit);
}

else if (!newmpinString.equals(confirmmpinString))
{
	ErrMessage = getResources().getString(R.string.eng_mpinnotmatching);
}

else {
	isAllValid = true;
}



		return isAllValid;
	}

	
//Button Click Events	 
	private void click_Events() {

		
		Btverify.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The entered code is copied into the static VerificationCode, which the verify
				// task reads in doInBackground.
				vcode = Etverify_code.getText().toString();
				VerificationCode = vcode;
				Log.d("Br.Net", "act_code entered");
				
		// An empty code shows a toast and sends no request.
		if (!VerificationCode.equalsIgnoreCase(null) && !VerificationCode.equalsIgnoreCase(""))
		{

			    Log.d("Br.Net","check.....0:::::bankid: " +Common.Bank_ID+" operatorid"+Common.OperatorID+" VerificationCodeType:"+VerificationCodeType+" appid"+Common.AppID);
				//Newtwork call to verify activation code
				Activation_Code_verify = new AsyncTask_ActivationCode_verify_WebService();
				// Connectivity is checked before execute. Without a connection only a toast
				// appears and the task just created is not run.
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
				if (isNetworkAvailable) {
					Activation_Code_verify.execute(Server_Result);
					Log.d("Br.Net", "Server Response..in Isvalid...:" + Server_Result);
				} else {
					Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
				}
		}
		else{
			Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_activattion),Toast.LENGTH_LONG).show();
		}
			
				
			}
		});
		
//Click Event for Create New Mpin button		
		Btcreate_newmpin.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Rereading the fields here replaces any encrypted value left in newmpinString by
				// an earlier change attempt before validation runs.
				newmpinString = Et_newmpin.getText().toString();
				confirmmpinString = Et_confirmmpin.getText().toString();
				Log.d("Br.Net", "newmpin and confirmmpin read" + Server_Result);
				
				// Validate_Fields fills ErrMessage on failure, and the else branch below shows
				// that message.
				isValid = Validate_Fields();
				Log.d("Br.Net", "isvalid:" + isValid+ Server_Result);

				if(isValid) 
				{
       
					Log.d("Br.Net", "check.....0:::::bankid: " +Common.Bank_ID+" operatorid"+Common.OperatorID+" AppID:"+Common.AppID);
					
					Change_Password =  new AsyncTask_Forgot_Password_WebService();
					
					ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
					isNetworkAvailable = cd.isConnectingToInternet();
					if (isNetworkAvailable) {
						Change_Password.execute(Server_Result);
						Log.d("Br.Net", "Server Response..in Isvalid...:" + Server_Result);
					} else {
						Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
					}

				
				}
				else
				{
					Toast.makeText(getBaseContext(), ErrMessage,Toast.LENGTH_LONG).show();
				}
				
			}
		});

//Button Click For Resend Activation code
		BtGenerate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Requests a fresh code, going through the same connectivity check as the other
				// buttons.
				PostUserDetailsVerify();

			}

		});
	}


	//******************************************REQUEST ACTIVATION CODE*****************************************************
	private void PostUserDetailsVerify() {
		
		Log.d("Br.Net","check.....0:::::bankid: " +Common.Bank_ID+" operatorid"+Common.OperatorID+" sessionid NotificationType"+NotificationType+"appid"+Common.AppID);
	
		//Newtwork call to post user details verification
		PostUserDetailsVerify = new AsyncTask_post_userdetails_verify_WebService();
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable) {
			PostUserDetailsVerify.execute(Server_Result);
			Log.d("Br.Net", "Server Response..in Isvalid...:" + Server_Result);
		} else {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
		}

	}
	
	
	//******************************************AsyncTask posting user details verification to the web service*****************************************************
		public class AsyncTask_post_userdetails_verify_WebService extends AsyncTask<String, String, String> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Shows an indeterminate progress dialog while the request runs; onPostExecute
				// dismisses it.
				progressDialog = ProgressDialog.show(Forgot_mpin.this, getResources().getString(R.string.eng_BankersRealmNet), getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
			}

			@Override
			protected String doInBackground(String... params) {
				// Result starts as the passed-in empty string and is returned unchanged if the web
				// call throws one of the caught exceptions.
				String Result = params[0];
				try {
					// The notification type is sent as OperatorID + "~" + NotificationType, passed
					// through Common.encrypt.
					String NotificationType1 = Common.encrypt(Common.debug, Common.OperatorID + "~" + NotificationType);

					Result = HttpConnection.post_My_profile_details_verify("postUserDetailsVerify", Common.Bank_ID, Common.OperatorID, "", NotificationType1, Common.AppID);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
				catch (NullPointerException npe)
				{
					npe.printStackTrace();
					// Puts the network message in ErrMsg. The parser run in onPostExecute may
					// overwrite it if it finds an ErrMsg element.
					ErrMsg = getResources().getString(R.string.please_check_network_connectivity);
				}

				return Result;
			}

			@Override
			protected void onPostExecute(String response) {
				progressDialog.dismiss();

				// The outcome is read from Common.XML_STRING through the parser, not from the
				// response argument. Success shows the code-sent message; any other outcome shows
				// ErrMsg.
				saveServerData_myprofile_Response_verify();

				if (isValid_Response) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.eng_vmailmobile), Toast.LENGTH_LONG).show();
					
				} else {
					
					Toast.makeText(getApplicationContext(), ErrMsg, Toast.LENGTH_LONG).show();
				}

			}
		}

		//*********************************parse the user details verification response from the web service************************************************
		private void saveServerData_myprofile_Response_verify() {
			// Resetting the flag first means any exception or mismatch below leaves the request
			// marked as failed.
			isValid_Response = false;
			try {

				String 	status_val="";

				// Common.XML_STRING is parsed twice: once by XML_PullParser and once into a DOM,
				// which supplies Status and ErrMsg.
				XML_PullParser.Parse_XML_Data(Common.XML_STRING);

				XMLParser parser =new XMLParser();
				String xml = Common.XML_STRING; // getting XML
				Document doc = parser.getDomElement(xml); // getting DOM element
				NodeList n = doc.getElementsByTagName("Response");


				// If several Response elements exist, the values from the last one win. With none,
				// status_val stays empty.
				for (int i = 0; i < n.getLength(); i++) {
					Element e = (Element) n.item(i);

					status_val = parser.getValue(e, "Status");
					ErrMsg = parser.getValue(e, "ErrMsg");
					
					Log.d("Br.Net", "Status:::::"+parser.getValue(e, "Status"));
					Log.d("Br.Net", "ErrMsg:::"+parser.getValue(e, "ErrMsg"));
					
				}

				try {
					// The decrypted Status must have the form OperatorID~code. For example, a
					// decrypted "OP1~1" splits into ["OP1","1"], which passes both checks when
					// Common.OperatorID is "OP1". Text without "~" yields one element, so
					// tempStatus[1] throws ArrayIndexOutOfBoundsException, which is caught at the
					// end of this block without a toast.
					String[] tempStatus= Common.decrypt1(Common.debug,status_val).split("~");

					status_val = tempStatus[1];
					
					if(tempStatus[0].equalsIgnoreCase(Common.OperatorID))
					{
						if ((status_val).equalsIgnoreCase("1")) {

							isValid_Response = true;
						}
						else
						{
							isValid_Response = false;
							Log.d("Br.Net", "else part Status and errr msg:::" + status_val + ":"
									+ ErrMsg);
							
								if(!status_val.equalsIgnoreCase("") && status_val.equalsIgnoreCase(null))
                                {
                              	  
                                }
							
								
						}
						
					}
					else
					{
						// isValid_Response stays false here, so onPostExecute shows ErrMsg as well
						// after this toast.
						ErrMessage = "Invalid LoginID";
                        Toast.makeText(getApplicationContext(), ErrMessage, Toast.LENGTH_LONG).show();
					}
					
				} catch (NoSuchAlgorithmException e) {
					// Each decryption failure shows the same toast and leaves isValid_Response
					// false.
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
				} catch (IllegalArgumentException e) {
					Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}

			}
			
			catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			catch (NullPointerException npe)
			{
				npe.printStackTrace();
			}
			
		}

	
	//******************************************AsyncTask verifying the activation code with the web service*****************************************************
	public class AsyncTask_ActivationCode_verify_WebService extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Uses the same shared progress dialog as the other tasks, dismissed in onPostExecute.
			progressDialog = ProgressDialog.show(Forgot_mpin.this, getResources().getString(R.string.eng_BankersRealmNet), getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];

			try {
				// Only the code type carries the operator prefix and encryption. VerificationCode
				// is passed exactly as entered.
				String VerificationCodeType1		=			Common.encrypt(Common.debug, Common.OperatorID+"~"+VerificationCodeType);			
				Result = HttpConnection.Activation_Code_verify("VerifyActivation", Common.Bank_ID, Common.OperatorID, "", VerificationCode, VerificationCodeType1, Common.AppID);

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			catch (NullPointerException npe)
			{
				npe.printStackTrace();
			}

			return Result;
		}

		@Override
		protected void onPostExecute(String response) {
			progressDialog.dismiss();

			try {
				// getServerData_VAct_Code does not catch ArrayIndexOutOfBoundsException itself. A
				// decrypted Status without "~" is therefore caught here, and the code counts as
				// not verified.
				getServerData_VAct_Code();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}

			// On success the screen moves to its second stage. The code field and the Verify and
			// Generate buttons are hidden, and the new and confirm MPIN fields, their box rows and
			// the Create button are shown. The keyboard is kept open on the new MPIN field.
			if (isValid_Response) {
				
				 Toast.makeText(getApplicationContext(), getResources().getString(R.string.eng_forgotverified), Toast.LENGTH_SHORT).show(); 						         	
				Tvverify_code.setVisibility(View.GONE);

				Tv_newmpin.setVisibility(View.VISIBLE);
				Tv_confirmmpin.setVisibility(View.VISIBLE);
				
				Etverify_code.setVisibility(View.GONE);
				
				Et_newmpin.setVisibility(View.VISIBLE);
				Et_newmpin.requestFocus();
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

				Et_confirmmpin.setVisibility(View.VISIBLE);

				TableRow_newmpin.setVisibility(View.VISIBLE);
				TableRow_confirmmpin.setVisibility(View.VISIBLE);
					
				
			    Btverify.setVisibility(View.GONE);
			    Btcreate_newmpin.setVisibility(View.VISIBLE);
			    BtGenerate.setVisibility(View.GONE);

				
			} 
			else {
				// ErrMessage holds either the server's ErrMsg or "Invalid LoginID" when the
				// operator check failed.
				Toast.makeText(getApplicationContext(), ErrMessage, Toast.LENGTH_LONG).show(); 						         
			}

		}
	}

	//******************************************XML PULL PARSER*****************************************************
	private void getServerData_VAct_Code() {
		// Follows the same parse-and-decrypt steps as the user-details parser, but puts the server
		// message in ErrMessage, which the verify task shows on failure.
		isValid_Response = false;
		try {

			String 	status_val="";

			XML_PullParser.Parse_XML_Data(Common.XML_STRING);

			XMLParser parser =new XMLParser();
			String xml = Common.XML_STRING; // getting XML
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList n = doc.getElementsByTagName("Response");


			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				
				Log.d("Br.Net", "Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::"+parser.getValue(e, "ErrMsg"));
				
			}

			try {
				String[] tempStatus= Common.decrypt1(Common.debug,status_val).split("~");

				status_val = tempStatus[1];
				
				if(tempStatus[0].equalsIgnoreCase(Common.OperatorID))
				{
					if ((status_val).equalsIgnoreCase("1")) {

						isValid_Response = true;
					}
					else
					{
						isValid_Response = false;
						Log.d("Br.Net", "else part Status and errr msg:::" + Status + ":"
								+ ErrMsg);
					}
					
				}
				else
				{
					// Shown as a toast here and again by onPostExecute, since ErrMessage now holds
					// this text.
					ErrMessage = "Invalid LoginID";
                    Toast.makeText(getApplicationContext(), ErrMessage, Toast.LENGTH_LONG).show();
				}
			}
			catch (NoSuchAlgorithmException e) {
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
			} catch (IllegalArgumentException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}

		}
		
			
		catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
		}
		
		
	}
	
//************************************************************************CHNAGE PASSWORD*************************************************************
	public class AsyncTask_Forgot_Password_WebService extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog = ProgressDialog.show(Forgot_mpin.this, getResources().getString(R.string.eng_BankersRealmNet), getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Result is returned unchanged as the empty parameter if the web call throws one of
			// the caught exceptions.
			String Result = params[0];

			try {
				// The new MPIN is prefixed with OperatorID and "~", encrypted, and the result
				// replaces newmpinString. For OperatorID "OP1" and PIN "4821", the text encrypted
				// is "OP1~4821".
				newmpinString =  Common.OperatorID + "~" + newmpinString;

				newmpinString  =Common.encrypt(Common.debug,newmpinString);

				Result = HttpConnection.ForgetPassword_change("ForgetPassword", Common.Bank_ID, Common.OperatorID,
						"",newmpinString,Common.AppID);

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			catch (NullPointerException npe)
			{
				npe.printStackTrace();
				// The network message is placed in ErrMessage, but the parser run in onPostExecute
				// may overwrite it with the server's ErrMsg.
				ErrMessage = getResources().getString(R.string.please_check_network_connectivity);
			}

			return Result;
		}

		@Override
		protected void onPostExecute(String response) {
			progressDialog.dismiss();

			// Parsing sets isValid_Response, SuccessMsg and ErrMessage. These decide which toast
			// appears and whether Mpin_Form is opened.
			getServerData_Change_Password_Response();

			if (isValid_Response) {

				Toast.makeText(getApplicationContext(), SuccessMsg, Toast.LENGTH_LONG).show();

				//mpin sections
				Intent intent=new Intent(getApplicationContext(), Mpin_Form.class);
				startActivity(intent);
				
			} else {
				
				
				Toast.makeText(getApplicationContext(), ErrMessage, Toast.LENGTH_LONG).show();
				
			}

		}
	}

//******************************************XML PULL PARSER*****************************************************
	private void getServerData_Change_Password_Response() {
		// Resetting the flag first means a parse or decrypt failure leaves the change marked as
		// failed and skips the local save.
		isValid_Response = false;
		try {

			String 	status_val="";

			XML_PullParser.Parse_XML_Data(Common.XML_STRING);

			XMLParser parser =new XMLParser();
			String xml = Common.XML_STRING; // getting XML
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList n = doc.getElementsByTagName("Response");


			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");
				// The server message is kept in ErrMessage, which onPostExecute shows when the
				// change fails.
				ErrMessage = parser.getValue(e, "ErrMsg");
				
				Log.d("Br.Net", "Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::"+parser.getValue(e, "ErrMsg"));
				
			}


			try {
				String[] tempStatus= Common.decrypt1(Common.debug,status_val).split("~");
				

				status_val = tempStatus[1];
				
				if(tempStatus[0].equalsIgnoreCase(Common.OperatorID))
				{
					if ((status_val).equalsIgnoreCase("1")) {

						isValid_Response = true;
						// The local table is updated only after the server confirms the change. It
						// receives the encrypted newmpinString set by the change task.
						Add_To_Mpin_Detail_Table(Common.OperatorID,Common.AppID,newmpinString);
						SuccessMsg = getResources().getString(R.string.eng_mpinchangedsuccessfully);
					}
					else
					{
						isValid_Response = false;
						Log.d("Br.Net", "else part Status and errr msg:::" + Status + ":"+ ErrMsg);
					}
					
				}
				else
				{
					
					// An operator mismatch sets the message without a toast here; onPostExecute
					// shows it.
					isValid_Response = false;
					ErrMessage = "Invalid LoginID";
				}
			}
			catch (NoSuchAlgorithmException e) {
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
			} catch (IllegalArgumentException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				// A decrypted Status without "~" ends up here. No toast is shown here, and
				// ErrMessage keeps the server's ErrMsg.
				e.printStackTrace();
			}

			
		}
		
		catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
			// A null anywhere on the parse path replaces the message with the invalid-response
			// text shown by onPostExecute.
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
		}
		
		
	}
	
	
	//This method will update the Mpin_Detail_Table with Coloumn values
		public void Add_To_Mpin_Detail_Table(String _opid,String _appid,String _mpin)
		{
			try
			{
				Log.d("Br.Net", "OperatorID.....:"+_opid);
				Log.d("Br.Net", "AppID.....:"+_appid);
				
				// The value is stored as received. The change flow passes the encrypted value, not
				// the plain digits.
				String encodedMpin = _mpin;
				
				Log.d("Br.Net", "MPIN stored as sent (encrypted)");
			   
				// Open, update by OperatorID and close run in that order. Only
				// NumberFormatException is caught, so other errors reach the caller.
				mpin_details_table.openDataBase();
				mpin_details_table.update_Mpin_Detail_Table_MPIN(_opid, encodedMpin);
			    mpin_details_table.closeDataBase();
			    
			}
			catch(NumberFormatException exc)
			{
				Log.d("Br.Net", "Exception Here........:"+exc);
			}
			
		}

	/**
	 * Draws every character as '*' while keeping the source's length. A box holding one space
	 * therefore shows one star, and an empty box shows nothing.
	 */
	public class MyPasswordTransformationMethod extends PasswordTransformationMethod {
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
				return '*'; // Every character is shown as a star
			}
			public int length() {
				// The length follows the source, so the number of stars always matches the number
				// of characters held.
				return mSource.length(); // Return default
			}
			public CharSequence subSequence(int start, int end) {
				return mSource.subSequence(start, end); // Return default
			}
		}
	}
}
