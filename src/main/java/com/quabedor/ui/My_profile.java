/*
 * Shows the signed-in operator's profile, lets the user edit the email and mobile fields, and runs
 * a code-based check of each. On start the screen locks its fields and fetches the profile in a
 * background task. Each task's onPostExecute parses the shared Common.XML_STRING into fields of
 * this activity, sets isValid_Response and ErrMessage, and then updates widgets or shows one of
 * the numbered dialogs. Saving compares the edited values with the last loaded ones to flag
 * changes, validates them and posts them encrypted. Verifying first asks the server to generate a
 * code, then submits the code typed into a masked dialog. State passes between steps only through
 * these shared fields, so each parse must run before the branch that reads isValid_Response.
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
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Screen state lives in instance fields that the four inner AsyncTask classes read and write from
 * both their background and UI callbacks, so each value reflects the last step that touched it.
 */
public class My_profile extends MyBaseActivity  
{
	
	
	private Button btn_save, btn_edit,btn_vmail,btn_vmobile;
	
	private EditText Etuserid,Etempid,Etname,Etmailid,Etmobno;
	private ProgressDialog progressDialog;
	/**
	 * Passed as the single AsyncTask argument on every execute; it seeds Result in each
	 * doInBackground, so a request that throws one of the caught exceptions returns this empty
	 * string.
	 */
	private String Server_Result = "";
	private Boolean isNetworkAvailable = false;
	private String ErrMessage = "";
	private String GenMessage = "";
	/**
	 * Set by each parse method and read right after it in onPostExecute; every parse resets it to
	 * false first, so a thrown or failed parse reads as a failure.
	 */
	private boolean isValid_Response = false;
	
	/**
	 * Results of the last Validate_Fields and Validate_MFields calls; not to be confused with the
	 * isValidEmail(String) method.
	 */
	private Boolean isValidEmail =false;
	private Boolean isValidMob =false;
	XML_PullParser xmlsplit;
	/**
	 * TEXT_ID and Activation_Code share the value 0, so showDialog(Activation_Code) lands in the
	 * TEXT_ID case of onCreateDialog and builds the code entry dialog; Failure, Act_Info and
	 * Act_gen map to the three message dialogs.
	 */
	private static final int TEXT_ID = 0;
	private static final int Activation_Code = 0;
	private static final int Failure = 2;
	private static final int Act_Info = 5;
	private static final int Act_gen = 6;
	/**
	 * Holds the last code typed in the code dialog; read by
	 * AsyncTask_ActivationCode_verify_WebService on its background thread.
	 */
	private static String VerificationCode="";   
	private static String Status="",ErrMsg="";
	AsyncTask_post_userdetails_WebService postUserDetails;
	AsyncTask_get_userdetails_WebService get_userdetails;
	AsyncTask_ActivationCode_verify_WebService Activation_Code_verify;
	AsyncTask_post_userdetails_verify_WebService PostUserDetailsVerify;
	/**
	 * Profile values from the last successful fetch; emailid and mob_no are also overwritten with
	 * edited text before a save, and UpdateCount is sent back with each save.
	 */
	String userid = "",Empid  = "",name  = "",emailid  = "",mob_no  = "",IsEmailVerified = "",IsmobileVerified = "",UpdateCount = "";
	/**
	 * EmailButtonMark and MobileButtonMark are "A" when a field differs from its loaded value and
	 * empty otherwise; NotificationType and VerificationCodeType are "E" for email or "M" for
	 * mobile, set by the two verify buttons.
	 */
	String EmailButtonMark = "",MobileButtonMark = "",NotificationType = "",VerificationCodeType = "";
	/**
	 * Snapshot of email and mobile as last loaded, kept apart because emailid and mob_no get
	 * overwritten; postuser_detailss compares the edit fields against these.
	 */
	private String loadedEmailid = "", loadedMob_no = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Runs before setContentView, ahead of any view inflation.
		Common.getlanuguage(this,Common.languageID);
		 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		setContentView(R.layout.my_profile);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));

		String myString=getResources().getString(R.string.eng_myprof);
		SpannableString spannable = new SpannableString(myString);
		// The span covers the whole title, from 0 to its length, so all of the text draws white
		// over the Title_Color bar.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		
		// Widgets must be bound before click_Events attaches listeners to them;
		// load_Screen_Widgets also starts the first profile fetch.
		load_Screen_Widgets();

		click_Events();

	}

	private void load_Screen_Widgets() 
	{

		Etuserid=(EditText)findViewById(R.id.ETuserid);
		Etempid=(EditText)findViewById(R.id.ETempid);
		Etname=(EditText)findViewById(R.id.ETname);
		Etmailid=(EditText)findViewById(R.id.ETemailid);
		Etmobno=(EditText)findViewById(R.id.ETmobno);
		
		// Number-only keyboard for the mobile field; Validate_MFields then checks only that a
		// non-empty value has exactly 10 characters.
		Etmobno.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		btn_save=(Button)findViewById(R.id.btn_save);
		btn_edit=(Button)findViewById(R.id.btn_edit);
		
		btn_vmail=(Button)findViewById(R.id.bt_mailverify);
		btn_vmobile=(Button)findViewById(R.id.bt_mobverify);
		
		// Everything starts read-only with Save disabled; only the Edit button unlocks email,
		// mobile and Save.
		Etuserid.setEnabled(false);
		Etempid.setEnabled(false);
		Etname.setEnabled(false);
		Etmailid.setEnabled(false);
		Etmobno.setEnabled(false);
		btn_save.setEnabled(false);
		btn_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.btndisable));
		
		// The fetch runs asynchronously, so the fields stay empty until its onPostExecute fills
		// them.
		getuser_detailss();
		}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Also reached by showDialog(Activation_Code), since both constants are 0.
		case TEXT_ID:
						dialog = Activation_Code_Dialog();
			break;
		
		case Failure:

			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(My_profile.this)
			.setIcon(R.drawable.trucell_msgbox)
			.setTitle(" ")
			.setMessage(ErrMessage)
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.eng_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							
							// Session errors send the user to the login screen; any other message
							// only closes the dialog.
							if(ErrMessage.equalsIgnoreCase(Common.Session_Expired) || ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)){
								
								Intent intent = new Intent(getApplicationContext(), Login_Home_Form.class);
								
								startActivity(intent);
								
							}
							
							// setMessage captured ErrMessage when the dialog was built, so
							// discarding it makes the next showDialog(Failure) read the current
							// text.
							removeDialog(Failure);
						}
					}).create();

			break;
			
			case Act_Info:
				
				Log.d("check.2.Dialog..", "IN Dialog Interface");
				dialog = new AlertDialog.Builder(My_profile.this)
				.setIcon(R.drawable.trucell_msgbox)
				.setTitle(" ")
				.setMessage(ErrMessage)
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.eng_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								
								// After an error about the code, the cached code dialog is
								// discarded and reopened fresh, so the user retries with a new
								// empty field.
								removeDialog(Act_Info);
								removeDialog(Activation_Code);
								showDialog(Activation_Code);
								
							}
						}).create();

				break;
				
       case Act_gen:
				
				Log.d("check.2.Dialog..", "IN Dialog Interface");
				dialog = new AlertDialog.Builder(My_profile.this)
				.setIcon(R.drawable.trucell_msgbox)
				.setTitle(" ")
				.setMessage(GenMessage)
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.eng_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								
								// After the server confirms a code was generated, the same
								// discard-and-reopen brings the user back to code entry.
								removeDialog(Act_gen);
								removeDialog(Activation_Code);
								showDialog(Activation_Code);
								
							}
						}).create();

				break;
		}
		return dialog;
	}
	
	/**
	 * Builds the code entry dialog around a masked numeric EditText of at most 6 characters.
	 * Verify stores the text in VerificationCode and either asks again through Act_Info when it is
	 * empty or starts the verification task; Generate requests a new code through
	 * PostUserDetailsVerify; Cancel only clears the text. Email or mobile is chosen by
	 * VerificationCodeType, set by the button that opened it.
	 */
	private Dialog Activation_Code_Dialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.eng_BankersRealmNet));
        builder.setMessage(getResources().getString(R.string.eng_activattion) +"\n");

        final EditText input = new EditText(this);
        input.setId(TEXT_ID);
        
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Masks typed digits like a password while keeping the number keyboard.
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        input.setSelection(input.getText().length());
        int maxLength = 6;    // declare the maxlength variable
        InputFilter[] fArray = new InputFilter[1];        // array of InputFilter that will hold one InputFilter
        // With a limit of 6, a seventh typed digit is dropped, so at most 6 characters reach
        // VerificationCode.
        fArray[0] = new InputFilter.LengthFilter(maxLength);       // set the max length
        input.setFilters(fArray);                    // Set the EditText filter to the array that holds the LengthFilter
        
        input.setText("");
        
         
        // Back and outside touches do not close it; one of the three buttons must be used.
        builder.setCancelable(false);
        builder.setView(input);
        builder.setNeutralButton(getResources().getString(R.string.eng_verify), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog,
                        int whichButton) {

                  String value = input.getText().toString();
                  
                  VerificationCode = value;
                  
                  Log.d("Br.Net", "act_code entered");
                  
                  // An empty entry never reaches the server: ErrMessage is set to the prompt text
                  // and Act_Info shows it, and that dialog's OK reopens code entry.
                  if((VerificationCode.equalsIgnoreCase(null) || VerificationCode.equalsIgnoreCase("")))
      			{
                	  ErrMessage = getResources().getString(R.string.eng_activattion)+"\n\n";
		 			 showDialog(Act_Info);
		 			removeDialog(Activation_Code);
      			
      			}else{
      				
      				Log.d("Br.Net", "check.....0:::::bankid: "+Common.Bank_ID+" operatorid"+Common.operatorID
							+"VerificationCodeType:"+VerificationCodeType+" appid"+Common.AppID);

                  // A new task object is made per attempt because an AsyncTask instance can
                  // execute only once.
                  Activation_Code_verify = new AsyncTask_ActivationCode_verify_WebService();
              		Activation_Code_verify.execute(Server_Result);
      			removeDialog(Activation_Code);
      			}           

                }
          });
       // Wired as the positive button but only clears the field; the dialog still closes as on any
       // AlertDialog button, and stays cached for the next showDialog(Activation_Code).
       builder.setPositiveButton(getResources().getString(R.string.eng_Cancel), new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog,
                       int whichButton) {
                   // Canceled.

                    input.setText("");      
             }
       });
       
       builder.setNegativeButton(getResources().getString(R.string.eng_generate), new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog,
                     int whichButton) {
        	   input.setText(""); 
        	   // The request runs in PostUserDetailsVerify; on success Act_gen reopens code entry.
        	   PostUserDetailsVerify();
        	   
           }
     });
       
      return builder.create();
       

 }	
	/**
	 * Starts the profile fetch only when ConnectionDetector reports a connection, otherwise shows
	 * a toast and leaves the fields as they are. A new task is built on each call; it is also
	 * called after a successful save or code check to refresh the screen.
	 */
	private void getuser_detailss() 
	{
		
		Log.d("Br.Net", "check.....0:::::bankid: "+Common.Bank_ID+" operatorid"+Common.operatorID
						+" appid"+Common.AppID);
		get_userdetails = new AsyncTask_get_userdetails_WebService();
				// Check for Internet Connection
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();

				if (isNetworkAvailable) {
					get_userdetails.execute(Server_Result);
					// execute returns at once, so Server_Result logged here is still the empty
					// seed, not the reply.
					Log.d("Br.Net", "Server Response..in Isvalid...:" + Server_Result);
				} else {
					Toast.makeText(getBaseContext(),	getResources().getString(R.string.eng_checknetworkconnectivity), Toast.LENGTH_LONG).show();

				}
		
	}
	
	/**
	 * Asks the server to send a code for NotificationType, with the same network check as the
	 * fetch; its task shows Act_gen on success and Failure otherwise.
	 */
	private void PostUserDetailsVerify() 
	{
		Log.d("Br.Net", "check.....0:::::bankid: "+Common.Bank_ID+" operatorid"+Common.operatorID
						+" NotificationType"+NotificationType+" appid"+Common.AppID);
		
		PostUserDetailsVerify = new AsyncTask_post_userdetails_verify_WebService();
		
				// Check for Internet Connection
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();

				if (isNetworkAvailable) {
					PostUserDetailsVerify.execute(Server_Result);
					Log.d("Br.Net", "Server Response..in Isvalid...:" + Server_Result);
				} else {
					Toast.makeText(getBaseContext(),	getResources().getString(R.string.eng_checknetworkconnectivity), Toast.LENGTH_LONG).show();

				}
		
	}
	
	private void postuser_detailss() 
	{
		// Starting from the loaded values clears anything left by an earlier save attempt before
		// comparing.
		emailid = loadedEmailid;
		mob_no = loadedMob_no;
		if(emailid.equalsIgnoreCase(Etmailid.getText().toString())){
			
			EmailButtonMark = "";
			
		}else{
			
			emailid = Etmailid.getText().toString();
			
			EmailButtonMark = "A";
		}
		
		if(mob_no.equalsIgnoreCase(Etmobno.getText().toString())){
			
			MobileButtonMark = "";
			
		}else{
			
			mob_no = Etmobno.getText().toString();
			
			MobileButtonMark = "A";
		}
		
		
		Log.d("Br.Net", "check.....0:::::bankid: "+Common.Bank_ID+" operatorid"+Common.operatorID+" Emailid"+emailid+" Mob_no"+mob_no
						+" EmailButtonMark: "+EmailButtonMark+" MobileButtonMark: "+MobileButtonMark+" UpdateCount: "+UpdateCount+" appid"+Common.AppID);
		
		// Both validators run before the check; each sets ErrMessage on failure and the mobile one
		// runs second, so if both fail the Failure dialog shows the mobile message.
		isValidEmail = Validate_Fields();
		
		isValidMob = Validate_MFields();
		
		if(isValidEmail & isValidMob)
		{
		
		postUserDetails = new AsyncTask_post_userdetails_WebService();
		
		// Check for Internet Connection
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();

		if (isNetworkAvailable) {
			postUserDetails.execute(Server_Result);
			Log.d("Br.Net", "Server Response..in Isvalid...:" + Server_Result);
		} else {
			Toast.makeText(getBaseContext(),	getResources().getString(R.string.eng_checknetworkconnectivity), Toast.LENGTH_LONG).show();

		}
		}else{
			// ErrMessage here was set by whichever validator failed last.
			showDialog(Failure);
		}

	}
    
	/**
	 * An empty email passes, so clearing the field is allowed; otherwise isValidEmail must match.
	 * For example "abc" sets the invalid-email message and returns false.
	 */
	private boolean Validate_Fields() {

		Log.d("Br.Net", "check...Validate_Fields");
		boolean status = true;

		Log.d("Br.Net", "check....emailid"+ emailid);
		
		 if (!(emailid.equalsIgnoreCase("")) && !isValidEmail(emailid)) {
			ErrMessage = getResources().getString(R.string.eng_invalideemail);

			status = false;

		}

	return status;
	
	}
	
	/**
	 * An empty mobile passes; any other value must be exactly 10 characters long, so "98765" (5)
	 * fails and "9876543210" (10) passes. Only the length is checked here.
	 */
	private boolean Validate_MFields() {

		Log.d("Br.Net", "check...Validate_Fields");
		boolean status = true;

		Log.d("Br.Net", "check...mobileno.lenghth"+ mob_no +" lenghth"+ mob_no.length());
		
		 if (!(mob_no.equalsIgnoreCase("")) && (mob_no.length() !=10)) {
			 
			 Log.d("Br.Net", "check...mobileno."+ mob_no);
			
			ErrMessage = getResources().getString(R.string.eng_mob10dig);

			status = false;

		}

	return status;
	
	}
	
	
	/**
	 * Parses the profile reply held in Common.XML_STRING, not the string the task returned. Status
	 * is compared in plain text with "1"; when several Response or t_UserDetail elements exist,
	 * the last one's values remain. On success it fills the profile fields and retakes the
	 * loadedEmailid and loadedMob_no snapshot; a caught exception leaves isValid_Response false.
	 */
	private void getServerData_myprofile_Response() {
		isValid_Response = false;

		String status_val = "";

		try {

			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
		
			XMLParser parser = new XMLParser();
			
			Document doc = parser.getDomElement(Common.XML_STRING);
         
			NodeList n = doc.getElementsByTagName("Response");
			
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");

			    // ErrMessage is taken from the reply on every pass, so the Failure dialog shows
			    // the server's text when Status is not 1.
			    ErrMessage = parser.getValue(e, "ErrMsg");
			    
				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
		

			if (status_val.equalsIgnoreCase("1")) {
				
				NodeList n1 = doc.getElementsByTagName("t_UserDetail");
				
				for (int i = 0; i < n1.getLength(); i++) {
					
					Element e1 = (Element) n1.item(i);

					userid  = parser.getValue(e1, "OperatorID");
					Empid  = parser.getValue(e1, "EmployeeID");
					name  = parser.getValue(e1, "Name");
					emailid  = parser.getValue(e1, "Email");
					mob_no  = parser.getValue(e1, "Mobile");
					IsEmailVerified  = parser.getValue(e1, "IsEmailVerified");
					IsmobileVerified  = parser.getValue(e1, "IsMobileVerified");
					UpdateCount  = parser.getValue(e1, "UpdateCount");
					// The snapshot is updated only here, so postuser_detailss always compares
					// against what the server last returned.
					loadedEmailid = emailid;
					loadedMob_no = mob_no;
					
					
					Log.d("Br.Net", "Email..:::::" + parser.getValue(e1, "Email"));
					Log.d("Br.Net", "Mobile..:::" + parser.getValue(e1, "Mobile"));
					
				}
					
				isValid_Response = true;

			} else {

				isValid_Response = false;

				Log.d("Br.Net",
						"else part Status and errr msg:::" + Status + ":"
								+ ErrMsg);

				if (!(status_val.equalsIgnoreCase("")) && status_val.equalsIgnoreCase(null)) {

				}
			}

		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();

		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}

	}
	
	/**
	 * Checks the reply to a code request. Unlike the profile fetch, Status is encrypted: it is
	 * decrypted with Common.decrypt1 and split on "~", the first part must equal Common.OperatorID
	 * and the second is the status. A decrypted "X~1" with X equal to Common.OperatorID is
	 * success; a different X gives an Invalid LoginID toast and leaves isValid_Response false.
	 */
	private void saveServerData_myprofile_Response_verify() {
		isValid_Response = false;

		String status_val = "";

		try {

			XML_PullParser.Parse_XML_Data(Common.XML_STRING);

			XMLParser parser = new XMLParser();

			Document doc = parser.getDomElement(Common.XML_STRING);

			NodeList n = doc.getElementsByTagName("Response");

			for (int i = 0; i < n.getLength(); i++) {

				Element e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");

				ErrMessage = parser.getValue(e, "ErrMsg");

				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
																					
			}

			try {
				// With no "~" in the decrypted text the split yields one element, tempStatus[1]
				// throws, and the catch below leaves isValid_Response false.
				String[] tempStatus = Common.decrypt1(Common.debug, status_val).split("~");

				status_val = tempStatus[1];

				if (tempStatus[0].equalsIgnoreCase(Common.OperatorID)) {

					if (status_val.equalsIgnoreCase("1")) {

						isValid_Response = true;

					} else {

						isValid_Response = false;

						Log.d("Br.Net","else part Status and errr msg:::" + Status + ":"+ ErrMsg);

						if (!(status_val.equalsIgnoreCase(""))
								&& status_val.equalsIgnoreCase(null)) {

						}
					}

				} else {

					ErrMessage = "Invalid LoginID";

					Toast.makeText(getApplicationContext(),ErrMessage,Toast.LENGTH_LONG).show();
				}

			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				// Each decryption failure gives the same toast and leaves isValid_Response false,
				// so the caller shows Failure.
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (InvalidAlgorithmParameterException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (BadPaddingException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch(IllegalArgumentException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}

		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();

		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}

	}
	
	/**
	 * Checks the reply to a profile save with the same decrypt, split and operator check as the
	 * code request reply. On an operator mismatch it sets ErrMessage to Invalid UserID without a
	 * toast, so the caller's Failure dialog shows that text instead.
	 */
	private void saveServerData_myprofile_Response() {
		isValid_Response = false;

		String status_val = "";

		try {

			XML_PullParser.Parse_XML_Data(Common.XML_STRING);

			XMLParser parser = new XMLParser();

			Document doc = parser.getDomElement(Common.XML_STRING);

			NodeList n = doc.getElementsByTagName("Response");

			for (int i = 0; i < n.getLength(); i++) {

				Element e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");

				ErrMessage = parser.getValue(e, "ErrMsg");

				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
																					
			}
			
			try {
				String[] tempStatus = Common.decrypt1(Common.debug, status_val).split("~");

				status_val = tempStatus[1];

				if (tempStatus[0].equalsIgnoreCase(Common.OperatorID)) {

					if (status_val.equalsIgnoreCase("1")) {

						isValid_Response = true;

					} else {

						isValid_Response = false;

						Log.d("Br.Net","else part Status and errr msg:::" + Status + ":"+ ErrMsg);

						if (!(status_val.equalsIgnoreCase(""))
								&& status_val.equalsIgnoreCase(null)) {

						}
					}

				} else {

					ErrMessage = "Invalid UserID";
					isValid_Response = false;

				}

			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (InvalidAlgorithmParameterException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (BadPaddingException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch(IllegalArgumentException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}

		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();

		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}

	}
	/**
	 * Checks the reply to a code submission with the same encrypted Status rule; a mismatched
	 * operator gives an Invalid LoginID toast. On any failure the caller shows Act_Info with
	 * ErrMessage, whose OK reopens code entry.
	 */
	private void getServerData_VAct_Code() {
		isValid_Response = false;

		String status_val = "";

		try {

			XML_PullParser.Parse_XML_Data(Common.XML_STRING);

			XMLParser parser = new XMLParser();

			Document doc = parser.getDomElement(Common.XML_STRING);

			NodeList n = doc.getElementsByTagName("Response");

			for (int i = 0; i < n.getLength(); i++) {

				Element e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");

				ErrMessage = parser.getValue(e, "ErrMsg");

				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
																					
			}

			try {
				String[] tempStatus = Common.decrypt1(Common.debug, status_val).split("~");

				status_val = tempStatus[1];

				if (tempStatus[0].equalsIgnoreCase(Common.OperatorID)) {

					if (status_val.equalsIgnoreCase("1")) {

						isValid_Response = true;

					} else {

						isValid_Response = false;

						Log.d("Br.Net","else part Status and errr msg:::" + Status + ":"+ ErrMsg);

						
					}

				} else {

					ErrMessage = "Invalid LoginID";

					Toast.makeText(getApplicationContext(),ErrMessage,Toast.LENGTH_LONG).show();
				}

			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (InvalidAlgorithmParameterException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (BadPaddingException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch(IllegalArgumentException e) {
				Toast.makeText(getApplicationContext(),"Unable To Decrypt",Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}

		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();

		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}

	}

	
	/**
	 * Wires the four buttons: Save posts edits, Edit unlocks email and mobile, and the two verify
	 * buttons open code entry for email or mobile.
	 */
	private void click_Events() {
		
		btn_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				postuser_detailss();
				
			}
		});
		
		btn_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				btn_save.setEnabled(true);
				btn_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
				Etmailid.setEnabled(true);
				Etmobno.setEnabled(true);
				
				// Both verify buttons are turned off while values are being edited; only a later
				// successful fetch sets them again.
				btn_vmail.setEnabled(false);
				btn_vmobile.setEnabled(false);
				
				btn_vmail.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_v_disable));
				btn_vmobile.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_v_disable));
				
				// The help icon replaces the verified or unverified tick while editing.
				Etmobno.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.help, 0);
				Etmailid.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.help, 0);
			}
		});
		
		btn_vmail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Both type fields take the same value: NotificationType goes with the code
				// request, VerificationCodeType with the code check.
				NotificationType  = "E";
				VerificationCodeType  = "E";
				
				// Shown by Act_gen once the server confirms a code was generated.
				GenMessage = getResources().getString(R.string.eng_vemailid)+"\n\n";
				
				// Activation_Code is 0, the TEXT_ID case, so this opens the code entry dialog.
				showDialog(Activation_Code);
				
			}
			
		});
		
		btn_vmobile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				NotificationType  = "M";
				VerificationCodeType  = "M";
				
				GenMessage = getResources().getString(R.string.eng_vmobno)+"\n\n";
				showDialog(Activation_Code);
				
			}
			
		});
}
	
	/**
	 * Fetches the profile: a background call to My_profile_details, then on the UI thread the
	 * parse, filling the fields and setting the verify buttons from the verified flags.
	 */
	public class AsyncTask_get_userdetails_WebService extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// progressDialog is one shared field; each task stores its dialog there and its
			// onPostExecute dismisses whatever the field holds.
			progressDialog = ProgressDialog.show(My_profile.this, getResources().getString(R.string.eng_BankersRealmNet),getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);

		}

		@Override
		protected String doInBackground(String... params) {

			String Result = params[0];

			try {				

				Result = HttpConnection.My_profile_details("getUserDetails",Common.Bank_ID,Common.operatorID,Common.SessionID,Common.AppID);

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (NullPointerException npe) {
				npe.printStackTrace();
				// This message stays only if the following parse sets no ErrMessage from a
				// Response element.
				ErrMessage = getResources().getString(R.string.please_check_network_connectivity);
			}

			return Result;
			
		}

		@Override
		protected void onPostExecute(String response) {

			progressDialog.dismiss();

			// Must run before isValid_Response is read below; it reads Common.XML_STRING rather
			// than response.
			getServerData_myprofile_Response();

			if (isValid_Response) {

				Etuserid.setText(userid);
				Etempid.setText(Empid);
				Etname.setText(name);
				Etmailid.setText(emailid);
				Etmobno.setText(mob_no);
                
				// A reload puts the screen back in read-only mode, undoing Edit.
				Etuserid.setEnabled(false);
				Etempid.setEnabled(false);
				Etname.setEnabled(false);
				Etmailid.setEnabled(false);
				Etmobno.setEnabled(false);
				btn_save.setEnabled(false);
				btn_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.btndisable));
				
				// Only "true", ignoring case, counts as verified, giving a green tick and no
				// verify button; any other value gives a red tick and enables verify only when an
				// address is on file.
				if(IsEmailVerified.equalsIgnoreCase("true")){
					
					btn_vmail.setEnabled(false);
					btn_vmail.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_v_disable));
					Etmailid.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.green_tick_small, 0);
					 
				}else{
					Etmailid.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.red_tick_small, 0);
					
					if(emailid.equals(null) || emailid.equalsIgnoreCase("")){
						
						btn_vmail.setEnabled(false);
						btn_vmail.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_v_disable));
						
					}else
					{
					btn_vmail.setEnabled(true);
					btn_vmail.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_verify));
					}
					
				}
				
                // Same rule for mobile: verified gets a green tick and a disabled button,
                // otherwise a red tick and verify only when a number is present.
                if(IsmobileVerified.equalsIgnoreCase("true")){
					
                	Etmobno.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.green_tick_small, 0);
					btn_vmobile.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_v_disable));
					
					btn_vmobile.setEnabled(false);
					 
				}else{
					
					Etmobno.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.red_tick_small, 0);
					
					if(mob_no.equals(null) || mob_no.equalsIgnoreCase("")){
						
						btn_vmobile.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_v_disable));
						
						btn_vmobile.setEnabled(false);
					}else{
						
						btn_vmobile.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_verify));
						btn_vmobile.setEnabled(true);
					}
					
				}
				
                Log.d("Br.Net", "check...mobileno.lenghth"+ mob_no +" lenghth"+ mob_no.length());
				
				// Runs whatever the verified flags were, so an empty email or mobile always ends
				// with its verify button disabled.
				if(emailid.equals(null) || emailid.equalsIgnoreCase("")){
					
					Log.d("Br.Net", "check...emailid."+ emailid);
					btn_vmail.setEnabled(false);
				}
				
				if(mob_no.equals(null) || mob_no.equalsIgnoreCase("")){
					
					Log.d("Br.Net", "check...mobileno."+ mob_no);
					
					btn_vmobile.setEnabled(false);
				}

							
			} else {

				// ErrMessage holds the server's ErrMsg or the network message from doInBackground.
				showDialog(Failure);

			}
		}

	}
	
	/**
	 * Saves edited email and mobile: encrypts both with Common.encrypt, posts them with the change
	 * marks and UpdateCount, then refetches the profile on success.
	 */
	public class AsyncTask_post_userdetails_WebService extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog = ProgressDialog.show(My_profile.this, getResources().getString(R.string.eng_BankersRealmNet),getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);

		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];

			try {				
				// emailid and mob_no are read on the background thread; postuser_detailss set them
				// before execute.
				String emailid1 = Common.encrypt(Common.debug, emailid);
				String mob_no1 = Common.encrypt(Common.debug, mob_no);
				Result = HttpConnection.post_My_profile_details("postUserDetails", Common.Bank_ID,
						Common.operatorID, Common.SessionID, emailid1,
						EmailButtonMark, mob_no1, MobileButtonMark, UpdateCount,
						Common.AppID);

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (NullPointerException npe) {
				npe.printStackTrace();

				ErrMessage = getResources().getString(R.string.please_check_network_connectivity);
			}

			return Result;

		}

		@Override
		protected void onPostExecute(String response) {

			progressDialog.dismiss();

			saveServerData_myprofile_Response();

			if (isValid_Response) {

				Toast.makeText(getApplicationContext(), getResources().getString(R.string.data_saved_successfully), Toast.LENGTH_LONG).show();
									
				// When the fetch succeeds it refreshes loadedEmailid and loadedMob_no and the
				// ticks, and relocks the fields.
				getuser_detailss();

			} else {

				showDialog(Failure);

			}
		}

	}
	
	/**
	 * Submits the typed code. VerificationCode goes as typed, while the type is sent encrypted as
	 * Common.OperatorID + "~" + "E" or "M".
	 */
	public class AsyncTask_ActivationCode_verify_WebService extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog = ProgressDialog.show(My_profile.this, getResources().getString(R.string.eng_BankersRealmNet),getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);

		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];

			try {				
				String VerificationCodeType1 = Common.encrypt(Common.debug, Common.OperatorID + "~" + VerificationCodeType);
				Result = HttpConnection.Activation_Code_verify("VerifyActivation",Common.Bank_ID, Common.operatorID, Common.SessionID, VerificationCode, VerificationCodeType1, Common.AppID);

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (NullPointerException npe) {
				// Unlike the other tasks, no network message is set here, so Act_Info shows
				// whatever ErrMessage last held unless the parse replaces it.
				npe.printStackTrace();

			}

			return Result;

		}

		@Override
		protected void onPostExecute(String response) {

			progressDialog.dismiss();

			getServerData_VAct_Code();

			if (isValid_Response) {
				
				
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.eng_forgotverified), Toast.LENGTH_LONG).show();
									
			// The refetch lets a newly verified field show its green tick and disabled button.
			getuser_detailss();

			} else 
			{
				// Act_Info's OK reopens code entry, and removing the cached code dialog first
				// makes that a fresh one.
				showDialog(Act_Info);
				removeDialog(Activation_Code);
			}
		}

	}
	/**
	 * Asks the server to generate and send a code for email or mobile; NotificationType is sent
	 * encrypted as Common.OperatorID + "~" + type.
	 */
	public class AsyncTask_post_userdetails_verify_WebService extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog = ProgressDialog.show(My_profile.this, getResources().getString(R.string.eng_BankersRealmNet),getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);

		}

		@Override
		protected String doInBackground(String... params) {
			String Result = params[0];

			try {				
				String  NotificationType1 = Common.encrypt(Common.debug, Common.OperatorID + "~" + NotificationType);
				Result = HttpConnection.post_My_profile_details_verify("postUserDetailsVerify", Common.Bank_ID,
						Common.operatorID, Common.SessionID,NotificationType1,
						Common.AppID);

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (NullPointerException npe) {
				npe.printStackTrace();

				ErrMessage = getResources().getString(R.string.please_check_network_connectivity);
			}

			return Result;

		}

		@Override
		protected void onPostExecute(String response) {

			progressDialog.dismiss();

			saveServerData_myprofile_Response_verify();

			if (isValid_Response) {
				
             // Act_gen shows the GenMessage set by the verify button, and its OK opens a fresh
             // code dialog.
             showDialog(Act_gen);
             removeDialog(Activation_Code);
				
			} else {

				showDialog(Failure);

			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu comes from the logout resource; its item is handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.logout, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		


		super.onDestroy();
	
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			
			// Up navigation starts Main_Menu_Form as a new activity without finishing this one.
			Intent intent2 = new Intent(getApplicationContext(),Main_Menu_Form.class);
			startActivity(intent2);

			break;
		case R.id.menu_logouts:

		AlertDialog.Builder builder = new AlertDialog.Builder(My_profile.this);
			builder.setTitle(getResources().getString(R.string.eng_logofftitle));
			builder.setMessage(getResources().getString(R.string.eng_logoffmessage));
			builder.setCancelable(false);
			builder.setPositiveButton(getResources().getString(R.string.eng_confirm),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
					int which) {
				// The connection is checked again at confirm time: with one, logout goes through
				// RootUtil.logout_func; without one, the login screen starts, this activity
				// finishes and Common.logout runs.
				Boolean isNetworkAvailable = false;
				ConnectionDetector cd = new ConnectionDetector(getBaseContext());
				isNetworkAvailable = cd.isConnectingToInternet();

				if (isNetworkAvailable) {
				RootUtil.logout_func(My_profile.this);
				} else {
				Intent intent = new Intent(getBaseContext(),Login_Home_Form.class);
				startActivity(intent);
				finish();
				overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
				Common.logout(My_profile.this);
				}
			}
			});
			builder.setNegativeButton(getResources().getString(R.string.eng_cancel),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
					int which) {
				}
			});
			builder.show();	
			
			     break;
		default:
			// Other items go to the base class; the two handled cases fall through to return true.
			return super.onOptionsItemSelected(item);
		}

		return true;

	}

	@Override
	public void onBackPressed() {

		Log.d("Br.Net", "IN On BAck Pressed...........");
		
		// Clears the shared results vector before leaving. super.onBackPressed is not called, so
		// Back does not finish this activity; the main menu is started over it.
		Common.Test_Web_Service_Result.removeAllElements();

		Intent intent = new Intent(getApplicationContext(),	Main_Menu_Form.class);

		startActivity(intent);

	}

	private boolean isValidEmail(String email) {
		 
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	
}
