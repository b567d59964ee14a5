/*
 * Drives a three-step password reset for the login ID passed in the "uname" intent extra: call
 * postUserDetailsVerify, submit the entered verification code, then set and confirm a new
 * password. Each button click builds a fresh AsyncTask that calls an HttpConnection web method off
 * the UI thread. That task's onPostExecute then runs a matching parser over Common.XML_STRING.
 * Every parser takes Status and ErrMsg from the Response elements, decrypts Status with
 * Common.decrypt1 and accepts only "<login id>~1", leaving the verdict in isValid_Response and any
 * message in ErrMessage. The widgets switch from the code stage to the password stage only after a
 * code is accepted, and a successful change opens Login_Form.
 */
package com.quabedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity for the Forgot password screen: verifies the activation code
 * and sets a new password.
 */

public class Forgot_user extends Activity {
	// Global fields

		private EditText  Etverify_code, Etuserid, Etnewpass,
				Etconfirmpass;
		private Button  Btverify, Btcreate_password,BtGenerate;
		private TextView Tvverify_code, Tvuserid, Tvnewpass, Tvconfirmpass;
		/**
		 * Shared by all three tasks: each onPreExecute assigns a new dialog here and the same
		 * task's onPostExecute dismisses it, so the field only ever refers to the latest task's
		 * dialog.
		 */
		private ProgressDialog progressDialog = null;
		/**
		 * Passed to execute by every click, but no parser reads it; the results are taken from
		 * Common.XML_STRING instead.
		 */
		private String Server_Result = "";
		private Boolean isValid = false;
		/**
		 * isValid_Response is reset to false at the start of each parser and read right after it
		 * in onPostExecute. Only a decrypted Status of "<login id>~1" sets it true.
		 */
		private Boolean isNetworkAvailable = false,isValid_Response=false;
		/**
		 * login_id is sent to every service and compared, ignoring case, with the first part of
		 * every decrypted Status. VerificationCodeType is appended to it with a '~' before
		 * encryption.
		 */
		private String login_id = "",vcode="",
				confirm_password, VerificationCodeType="F",SuccessMsg="",ErrMessage="";
		/**
		 * new_Password holds the typed text until the change task runs, then is overwritten with
		 * the encrypted "<login id>~<password>" string that gets sent. NotificationType is wrapped
		 * the same way for postUserDetailsVerify.
		 */
		private String new_Password,NotificationType="F";
		/**
		 * Static, so the last entered code outlives this activity instance and is what the verify
		 * task reads on its background thread; Status and ErrMsg are never assigned in this class
		 * and are only logged.
		 */
		private static String VerificationCode="",Status="",ErrMsg="";
		/**
		 * Each of these is reassigned with a new task on every click, because an AsyncTask
		 * instance can be executed only once.
		 */
		AsyncTask_ActivationCode_verify_WebService Activation_Code_verify;
		AsyncTask_Forgot_Password_WebService Change_Password;
		AsyncTask_post_userdetails_verify_WebService PostUserDetailsVerify;
		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(Forgot_user.this, Common.languageID);
		// requestWindowFeature has to run before setContentView, or the platform throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		// When RootUtil.isDeviceRooted returns true, no layout or listeners are set up. The dialog
		// cannot be dismissed by back, and its OK button closes every activity in this task
		// through finishAffinity.
		if (RootUtil.isDeviceRooted()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(
					getResources().getString(R.string.eng_AlertBuilderAppTitle));
			builder.setMessage("\n" + "Device is Unsupported" + "\n");
			builder.setCancelable(false);

			builder.setPositiveButton(
					getResources().getString(R.string.eng_ok),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							ActivityCompat.finishAffinity(Forgot_user.this);



						}
					});
			builder.show();

		} else {





		setContentView(R.layout.forgot_user);
		Intent iv = getIntent();
		// Can be null when the extra is missing; every later request, Status comparison and
		// Validate_Fields check uses this value.
		login_id = iv.getStringExtra("uname");
		// Widgets must be bound before click_Events attaches listeners to them.
		load_Screen_Widgets();
		click_Events();
		}

	}

	@Override
	public void onBackPressed() {
		// Starts Login_Form without calling super or finish, so this activity is not finished and
		// stays below the new one on the back stack.
		Log.d("Br.Net", "IN On BAck Pressed...........");
		Intent intent = new Intent(getApplicationContext(), Login_Form.class);
		startActivity(intent);
	}

	/**
	 * Sets the initial code-entry stage: only the code label, code field and Verify button are
	 * shown. BtGenerate keeps whatever visibility the layout gives it until a code is accepted.
	 */
	private void load_Screen_Widgets() {
		Tvverify_code = (TextView) findViewById(R.id.tvverify_code);
		Tvuserid = (TextView) findViewById(R.id.tvuserid);
		Tvnewpass = (TextView) findViewById(R.id.tvnewpass);
		Tvconfirmpass = (TextView) findViewById(R.id.tvconfirmpass);

		Etverify_code = (EditText) findViewById(R.id.etverify_code);
		// Numeric keypad with masked characters, so the code is typed like a PIN.
		Etverify_code.setInputType(InputType.TYPE_CLASS_NUMBER);
		Etverify_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
		Etuserid = (EditText) findViewById(R.id.etUserid);
		Etnewpass = (EditText) findViewById(R.id.etnewpass);
		Etconfirmpass = (EditText) findViewById(R.id.etconfirmpass);

		Btverify = (Button) findViewById(R.id.btverify);
		Btcreate_password = (Button) findViewById(R.id.btcreatepass);
		BtGenerate = (Button) findViewById(R.id.btn_generate);
		
		// The create button is labelled with the generic OK string whatever text the layout holds.
		Btcreate_password.setText(getResources().getString(R.string.eng_ok));

		Tvverify_code.setVisibility(View.VISIBLE);
		Tvuserid.setVisibility(View.GONE);
		Tvnewpass.setVisibility(View.GONE);
		Tvconfirmpass.setVisibility(View.GONE);

		Etverify_code.setVisibility(View.VISIBLE);
		Etuserid.setVisibility(View.GONE);
		Etnewpass.setVisibility(View.GONE);
		Etconfirmpass.setVisibility(View.GONE);
		
		Btverify.setVisibility(View.VISIBLE);
		Btcreate_password.setVisibility(View.GONE);

	}

	private void click_Events() {
		// Event Click on Verify Button
		Btverify.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Copied into the static VerificationCode, which the verify task reads from its
				// background thread rather than the EditText.
				vcode = Etverify_code.getText().toString();
				VerificationCode = vcode;
				Log.d("Br.Net", "act_code entered");
				
				// An empty code shows the eng_activattion message and sends nothing.
				if (!VerificationCode.equalsIgnoreCase(null)
						&& !VerificationCode.equalsIgnoreCase("")) {
					Log.d("Br.Net", "check.....0:::::bankid: "
							+ Common.Bank_ID + " operatorid" + login_id
							+ " VerificationCodeType:"
							+ VerificationCodeType + "appid"
							+ Common.AppID);
					// The task is built first but executed only when ConnectionDetector reports
					// connectivity; otherwise only the network toast appears.
					Activation_Code_verify = new AsyncTask_ActivationCode_verify_WebService();
					ConnectionDetector cd = new ConnectionDetector(
							getApplicationContext());
					isNetworkAvailable = cd.isConnectingToInternet();

					if (isNetworkAvailable) {
						Activation_Code_verify.execute(Server_Result);
						Log.d("Br.Net",
								"Server Response..in Isvalid...:" + Server_Result);
					} else {
						Toast.makeText(
								getBaseContext(),
								getResources().getString(
										R.string.eng_checknetworkconnectivity),
								Toast.LENGTH_LONG).show();

					}

				} else {
					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.eng_activattion),
							Toast.LENGTH_LONG).show();

				}

			}
		});

		// Event Click on Create Password Button
		Btcreate_password.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Both fields are read again on each click, which matters because a previous
				// change task replaced new_Password with its encrypted form.
				new_Password = Etnewpass.getText().toString();
				confirm_password = Etconfirmpass.getText().toString();
				// On failure Validate_Fields leaves its message in ErrMessage, which the else
				// branch below shows.
				isValid = Validate_Fields();
				if (isValid) {
					Log.d("Br.Net", "check.....0:::::bankid: "
							+ Common.Bank_ID + " operatorid" + login_id
							+ " Password,new_PasswordMPin:"
							+ "AppID:"
							+ Common.AppID);
					Change_Password = new AsyncTask_Forgot_Password_WebService();
					ConnectionDetector cd = new ConnectionDetector(
							getApplicationContext());
					isNetworkAvailable = cd.isConnectingToInternet();

					if (isNetworkAvailable) {
						Change_Password.execute(Server_Result);
						Log.d("Br.Net",
								"Server Response..in Isvalid...:" + Server_Result);
					} else {
						Toast.makeText(
								getBaseContext(),
								getResources().getString(
										R.string.eng_checknetworkconnectivity),
								Toast.LENGTH_LONG).show();

					}

				} else {

					Toast.makeText(getBaseContext(), ErrMessage,
							Toast.LENGTH_LONG).show();
				}
				
				

			}
		});
		
		BtGenerate.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
		// Runs the postUserDetailsVerify call; this button is hidden once a verification code has
		// been accepted.
		PostUserDetailsVerify();
				

			}
		});

	}
	
	private void PostUserDetailsVerify() {

		Log.d("Br.Net", "check.....0:::::bankid: " + Common.Bank_ID
				+ " operatorid" + login_id + " sessionid " + "NotificationType"
				+ NotificationType + " appid" + Common.AppID);
		// Same gate as the button handlers: a new task each call, executed only when the device
		// reports a connection.
		PostUserDetailsVerify = new AsyncTask_post_userdetails_verify_WebService();
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();

		if (isNetworkAvailable) {
			PostUserDetailsVerify.execute(Server_Result);
			Log.d("Br.Net", "Server Response..in Isvalid...:" + Server_Result);
		} else {
			Toast.makeText(getBaseContext(),
					getResources().getString(R.string.eng_checknetworkconnectivity), Toast.LENGTH_LONG)
					.show();

		}

	}
	
	/**
	 * Parses the postUserDetailsVerify reply from Common.XML_STRING. Unlike the other two parsers,
	 * its catch blocks only log, and a non-"1" code that is empty replaces ErrMessage with
	 * No_details_found.
	 */
	private void saveServerData_myprofile_Response_verify() {
		isValid_Response = false;
		try {
			String status_val="";
			// XML_PullParser.Parse_XML_Data runs over the same string before the DOM parse; any
			// exception it throws skips the rest, leaving isValid_Response false.
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();
			org.w3c.dom.Document doc = parser
					.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			// With several Response elements the last one wins for both Status and ErrMsg; with
			// none, status_val stays empty.
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net",
						"Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net",
						"ErrMsg:::" + parser.getValue(e, "ErrMsg"));


			}

			String[] temp ;
			String del = "~";
			String tempStatus = Common.decrypt1(Common.debug,
					status_val);
			// For login_id "op1", a decrypted "op1~1" splits to ["op1", "1"] and succeeds, and
			// "op1~0" fails with the server's ErrMsg. Text without a '~' gives one element, so
			// temp[1] throws and is caught below.
			temp = tempStatus.split(del);
			status_val = temp[1];
			// The ID match ignores case. On a mismatch this method shows its own toast, and the
			// caller then shows the same ErrMessage again.
			if(temp[0].equalsIgnoreCase(login_id)){
			if (status_val.equalsIgnoreCase("1")) {
				isValid_Response = true;
			} else {
				isValid_Response = false;
				Log.d("Br.Net", "else part Status and errr msg:::"
						+ status_val + ":" + ErrMsg);
				if(status_val.equalsIgnoreCase("")||status_val.equalsIgnoreCase(null)){
					ErrMessage = getResources().getString(R.string.No_details_found);
				}
			}
			}else{
				ErrMessage="Invalid LoginID";
				Toast.makeText(getApplicationContext(), ErrMessage, Toast.LENGTH_LONG).show();
			}

		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (NullPointerException npe){
			npe.printStackTrace();
		}catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	 /**
	  * Sends the entered code to VerifyActivation and, on success, switches the screen to the
	  * password stage.
	  */
	 public class AsyncTask_ActivationCode_verify_WebService extends
		 AsyncTask<String, String, String> {

		// Before starting background thread
		// Show Progress Dialog

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog
					.show(Forgot_user.this,
							getResources().getString(R.string.eng_BankersRealmNet),
							getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}

		
		/**
		 * VerificationCodeType is sent encrypted as "<login id>~F", for example "op1~F";
		 * the code itself is sent as entered.
		 */
		protected String doInBackground(String... params) {

			// params[0] is Server_Result; it is returned unchanged when one of the caught
			// exceptions interrupts the web call.
			String Result = params[0];

			try {
					// encryption
					String VerificationCodeType1 = Common.encrypt(Common.debug,
							login_id + "~" + VerificationCodeType);
					// Call WS Service : VerifyActivation.

					Result = HttpConnection.Activation_Code_verify(
							"VerifyActivation", Common.Bank_ID, login_id, "",
							VerificationCode, VerificationCodeType1,
							Common.AppID);

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}

			return Result;
		}

		// After completing background task
		// Dismiss the progress dialog
		
		protected void onPostExecute(String response) {
			progressDialog.dismiss();
			// The parser reads Common.XML_STRING, not the response argument, and sets the
			// isValid_Response and ErrMessage used by the branch below.
			getServerData_VAct_Code();
			if (isValid_Response) {

				Toast.makeText(getApplicationContext(), getResources().getString(R.string.eng_forgotverified), Toast.LENGTH_LONG).show();
				Tvverify_code.setVisibility(View.GONE);
				Tvuserid.setVisibility(View.VISIBLE);
				Tvnewpass.setVisibility(View.VISIBLE);
				Tvconfirmpass.setVisibility(View.VISIBLE);

				Etverify_code.setVisibility(View.GONE);
				Etuserid.setVisibility(View.VISIBLE);
				Etnewpass.setVisibility(View.VISIBLE);
				Etconfirmpass.setVisibility(View.VISIBLE);

				Btverify.setVisibility(View.GONE);
				Btcreate_password.setVisibility(View.VISIBLE);
				BtGenerate.setVisibility(View.GONE);

				// Shows login_id read-only; the change request sends login_id itself, not this
				// field's text.
				Etuserid.setText(login_id);
				Etuserid.setEnabled(false);
			} else {
				Toast.makeText(getApplicationContext(), ErrMessage, Toast.LENGTH_LONG)
						.show();
			}

		}

	}
	 
	 /**
	  * Same reply format as the other parsers: decrypted Status "<login id>~<code>", with "1"
	  * meaning success. Decryption failures show "Unable To Decrypt" and leave isValid_Response
	  * false.
	  */
	 private void getServerData_VAct_Code() {
			// Reset first, so an exception anywhere below leaves the verdict false.
			isValid_Response = false;

			try {
				String status_val="";
				
				XML_PullParser.Parse_XML_Data(Common.XML_STRING);
				XMLParser parser = new XMLParser();
				org.w3c.dom.Document doc = parser
						.getDomElement(Common.XML_STRING);
				
				NodeList n = doc.getElementsByTagName("Response");
				
				for (int i = 0; i < n.getLength(); i++) {
					Element e = (Element) n.item(i);
					status_val = parser.getValue(e, "Status");
					ErrMessage = parser.getValue(e, "ErrMsg");
					Log.d("Br.Net",
							"Status:::::" + parser.getValue(e, "Status"));
					Log.d("Br.Net",
							"ErrMsg:::" + parser.getValue(e, "ErrMsg"));

				}
				// The inner try keeps decryption and argument errors, which show "Unable To
				// Decrypt", apart from XML, IO and null errors, which the outer catches only log.
				// A missing '~' part is logged without a toast.
				try {

					String[] temp ;
					String del = "~";
					
					String tempStatus = Common.decrypt1(Common.debug,
							status_val);
					temp = tempStatus.split(del);
					status_val = temp[1];
					if(temp[0].equalsIgnoreCase(login_id)){
					if (status_val.equalsIgnoreCase("1")) {
						
						isValid_Response = true;
					} else {

						isValid_Response = false;
						Log.d("Br.Net", "else part Status and errr msg:::"
								+ Status + ":" + ErrMsg);
						}
					
				}else{
					// Set after the loop, so it replaces the server's ErrMsg and is shown twice:
					// here and by onPostExecute.
					ErrMessage="Invalid LoginID";
					Toast.makeText(getApplicationContext(), ErrMessage, Toast.LENGTH_LONG).show();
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
				}catch (IllegalArgumentException e) {
					Toast.makeText(getApplicationContext(), "Unable To Decrypt",
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}

			} catch (XmlPullParserException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}catch(NullPointerException npe){
				npe.printStackTrace();
			}

		}

	/**
	 * Sends the new password to ForgetPassword and opens Login_Form when the reply is accepted.
	 */
	public class AsyncTask_Forgot_Password_WebService extends
			AsyncTask<String, String, String> {

		// Before starting background thread
		// Show Progress Dialog

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog
					.show(Forgot_user.this,
							getResources().getString(R.string.eng_BankersRealmNet),
							getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}

		// Background thread
		
		protected String doInBackground(String... params) {

			String Result = params[0];

			try {
				// encryption
				new_Password = login_id + "~" + new_Password;
				new_Password = Common.encrypt(Common.debug, new_Password);

				// Call WS Service : ForgetPassword.
				
				Result = HttpConnection.ForgetPassword_change(
						"ForgetPassword", Common.Bank_ID, login_id, new_Password,
						"", Common.AppID);
				
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (NullPointerException npe){
				npe.printStackTrace();
				// A NullPointerException during the call is reported as a connectivity problem.
				// The parser in onPostExecute can replace this text with the reply's ErrMsg or its
				// own message.
				ErrMessage = getResources().getString(R.string.please_check_network_connectivity);
			}
			return Result;
		}

		// After completing background task
		// Dismiss the progress dialog
		
		protected void onPostExecute(String response) {
			progressDialog.dismiss();
			// Fills SuccessMsg only when the reply is accepted; otherwise the else branch shows
			// whatever ErrMessage the parser or doInBackground left.
			getServerData_Change_Password_Response();

			if (isValid_Response) {
				Toast.makeText(getApplicationContext(), SuccessMsg, Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(getApplicationContext(),
						Login_Form.class);
				// Login_Form is started without finishing this activity.
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), ErrMessage, Toast.LENGTH_LONG)
						.show();
			}

		}

	}

	/**
	 * Same decrypt-and-split check as the other parsers. Success also loads SuccessMsg, a login ID
	 * mismatch sets ErrMessage without showing a toast here, and a NullPointerException while
	 * parsing becomes the eng_Invalid_response_server message.
	 */
	private void getServerData_Change_Password_Response() {
		isValid_Response = false;

		try {
			String status_val="";
			
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();
			org.w3c.dom.Document doc = parser
					.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net",
						"Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net",
						"ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			try {
				String[] temp ;
				String del = "~";
				String tempStatus = Common.decrypt1(Common.debug,
						status_val);
				temp = tempStatus.split(del);
				// For login_id "op1", "op1~1" succeeds and "op1~0" keeps the server's ErrMsg for
				// the failure toast.
				status_val = temp[1];
				if(temp[0].equalsIgnoreCase(login_id)){
				if (status_val.equalsIgnoreCase("1")) {
					
					isValid_Response = true;
					SuccessMsg=getResources().getString(R.string.eng_forgetpass);
				} else {

					isValid_Response = false;
					Log.d("Br.Net", "else part Status and errr msg:::"
							+ Status + ":" + ErrMsg);
					}
				
			}else{
				isValid_Response=false;
				ErrMessage="Invalid LoginID";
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
			}catch (IllegalArgumentException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}

		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}catch(NullPointerException npe){
			npe.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
		}
	}

	/**
	 * method to validate the form fields
	 */
	private boolean Validate_Fields() {
		// Checks run in order and stop at the first failure, leaving its message in ErrMessage:
		// login ID, new password, confirmation, then match. The match ignores case, so "Pass1" and
		// "pass1" count as equal.
		boolean valid = false;
		Log.d("Br.Net", "check...Validate_Fields");
		if (login_id.equals(null) || login_id.equalsIgnoreCase("")) {
			Log.d("Br.Net", "check...login_id." + login_id);
			ErrMessage = getResources().getString(R.string.eng_errloginid);

		} else if (new_Password.equals(null)
				|| new_Password.equalsIgnoreCase("")) {
			Log.d("Br.Net", "check...Password.");
			ErrMessage = getResources().getString(R.string.eng_errnewpass);
		} else if (confirm_password.equals(null)
				|| confirm_password.equalsIgnoreCase("")) {
			Log.d("Br.Net", "check..confirm_password.Password.");
			ErrMessage = getResources().getString(R.string.eng_errconfirmpass);
		} else if (!new_Password.equalsIgnoreCase(confirm_password)) {
			Log.d("Br.Net", "check...Password.");
			Log.d("Br.Net", "check..confirm_password.Password.");
			ErrMessage = getResources().getString(R.string.eng_passnotmatching);
		} else {

			valid = true;

		}

		return valid;
	}
	
	/**
	 * Sends NotificationType, wrapped with login_id and encrypted, to postUserDetailsVerify. The
	 * screen stays on the code stage whatever the outcome.
	 */
	public class AsyncTask_post_userdetails_verify_WebService extends
	AsyncTask<String, String, String> {

// Before starting background thread
// Show Progress Dialog

protected void onPreExecute() {
	super.onPreExecute();
	progressDialog = ProgressDialog
			.show(Forgot_user.this,
					getResources().getString(R.string.eng_BankersRealmNet),
					getResources().getString(
							R.string.eng_ProgressDialogProcessingMsg), true);
}


protected String doInBackground(String... params) {

	String Result = params[0];

	try {
		
		String strNotificationType = NotificationType;

		// encryption
		strNotificationType = login_id + "~" + strNotificationType;
		strNotificationType = Common.encrypt(Common.debug,
				strNotificationType);

		// Call WS Service : postUserDetailsVerify.
		Result = HttpConnection.post_My_profile_details_verify(
				"postUserDetailsVerify", Common.Bank_ID, login_id, "", strNotificationType,
				Common.AppID);

	} catch (IllegalStateException e) {
		e.printStackTrace();
	} catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (NullPointerException npe){
		npe.printStackTrace();
		// Connectivity message for a NullPointerException during the call; the parser in
		// onPostExecute can overwrite it from the reply.
		ErrMessage = getResources().getString(R.string.please_check_network_connectivity);
	}
	return Result;
}

// After completing background task
// Dismiss the progress dialog


protected void onPostExecute(String response) {
	progressDialog.dismiss();
	// Reads Common.XML_STRING rather than the response argument; a login ID mismatch shows its own
	// toast and leaves isValid_Response false.
	saveServerData_myprofile_Response_verify();
	
	if (isValid_Response) {
		// Success shows only the eng_vmailmobile message; the code still has to be entered and
		// sent with Verify.
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.eng_vmailmobile), Toast.LENGTH_LONG)
				.show();
		
	} else {
		Toast.makeText(getApplicationContext(), ErrMessage, Toast.LENGTH_LONG)
				.show();
	}

}

}

}
