/*
 * Registers an institution ID and challenge code with a server, then fetches device and operator
 * details for the device. The OK button validates the typed fields, picks an instance from the
 * radio buttons and starts AsyncTask_Bank_Reg_WebService. That task's onPostExecute parses the XML
 * in Common.XML_STRING; status "1" stores bank rows and chains
 * AsyncTask_Get_User_Details_WebService, which stores device and MPIN rows and shows the Success
 * dialog. Activity fields such as Bank_Id, Chalenge_Code, App_Instance, Error_Message and
 * Status_Value carry state between these steps, so each step relies on earlier ones having set
 * them. A connection failure shows a dialog that retries once against Common.CS_URL2, and a second
 * failure closes the app.
 */
package com.quabedor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotia.database.Bank_Details;
import com.fennotia.database.Device_Details;
import com.fennotia.database.Mpin_Details_Table;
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

public class BankID_Reg_Form_new extends Activity {
	
	/**
	 * View id given to the EditText built in Activation_Code_Dialog.
	 */
	private static final int TEXT_ID = 0;
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private final static int Activation_Code=0;
	private final static int Success=1;
	private final static int Failure=2;
	private final static int Act_Info=5;
	private final static int Failure_Network=6;
	
	/**
	 * Static, so shared by every instance of this screen. ErrMsg is written by
	 * getServerData_Device_Details, and both values appear only in log lines here.
	 */
	private static String Status= "";
	private static String ErrMsg= "";
	/**
	 * Holds the text sent from the activation-code dialog's SEND button.
	 */
	private static String EditText_Act_Code="";
	private ProgressDialog progressDialog;
	/**
	 * Set from the checked radio button in the OK handler, then sent as its own request parameter
	 * and appended to the typed ID to form Bank_Id.
	 */
	private String App_Instance="";
	private EditText BankID;
	private String Chalenge_Code="";
	/**
	 * Result of the last Validate_Fields call. The retry path and the registration task's
	 * onPostExecute check it again before starting the next request.
	 */
	private Boolean isValid=false;
	private String Device_ID="";
	private String Device_Model_Name="";
	/**
	 * Set by getServerData and read right after it in onPostExecute to decide whether to chain the
	 * device-details request.
	 */
	private Boolean isValid_Response=false;
	/**
	 * Chooses the next screen when the Success dialog is confirmed: Login_Home_Form if true,
	 * DeviceID_Reg_Form if false.
	 */
	private Boolean isDevice_Details_Present= false;
	private boolean isNetworkAvailable=false;
	/**
	 * Message shown by the validation toast and by the Failure and Failure_Network dialogs.
	 * Validation, both parsers and the failure paths all overwrite it.
	 */
	private String Error_Message="";
	/**
	 * Last status parsed by getServerData. An empty value means no status was found or parsing
	 * threw, and onPostExecute treats that as a connection failure.
	 */
	private String Status_Value="";
	/**
	 * Never reassigned here, so each task receives "" as params[0]. That value becomes the task
	 * result if the request throws.
	 */
	private String Server_Result="";
	/**
	 * The initial placeholder is replaced by the typed ID plus App_Instance before each request,
	 * so the first log line in the OK handler still shows the placeholder.
	 */
	private String Bank_Id="BankID";
	private String Bank_Id_EditText="";
	Bank_Details bank_details;
	Device_Details device_details;
	AsyncTask_Bank_Reg_WebService Bank_Registration;
	AsyncTask_Get_User_Details_WebService Device_Details;
	Mpin_Details_Table mpin_details_table;
	private RadioButton Live,Uat,New_build;
	private Button btn_OK;
	private TextView institution_id1;
	private TextView institution_id2;
	private TextView institution_id3;
	private TextView challenge_code1;
	private TextView challenge_code2;
	private TextView challenge_code3;
	private TextView challenge_code4;
	private TextView challenge_code5;
	private TextView challenge_code6;
	/**
	 * Counts registration runs that ended with the unable-to-connect message. The Failure_Network
	 * dialog closes the app once it exceeds 1.
	 */
	private int connectionattempt=0;
	private EditText chalengecode;
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(BankID_Reg_Form_new.this, Common.languageID);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.bank_id_registration_form_new);
		
		// The three databases are opened for the activity's lifetime and closed in onDestroy;
		// log_out and the Success dialog also close bank_details early.
		bank_details= new Bank_Details(BankID_Reg_Form_new.this);
		bank_details.openDataBase();
		device_details= new Device_Details(BankID_Reg_Form_new.this);
		device_details.openDataBase();
		mpin_details_table= new Mpin_Details_Table(BankID_Reg_Form_new.this);
		mpin_details_table.openDataBase();
		
		
		// ANDROID_ID is sent as the device identifier in both web requests.
		Device_ID = Secure.getString(getApplicationContext().getContentResolver(), Secure.ANDROID_ID ); 
		Device_Model_Name=getDeviceName();
		// Resets to the primary URL on each creation, so a switch to CS_URL2 from an earlier retry
		// does not carry over to a new visit.
		Common.CS_URL=Common.CS_URL1;
		Log.d("Br.Net", "Connection URL Reset to URLl"+Common.CS_URL);
		load_Screen_Widgets();
		click_Events();
	}
	

	private void load_Screen_Widgets() {

		// Three display boxes, one per digit of the institution ID, filled by the TextWatcher on
		// BankID.
		institution_id1=(TextView)findViewById(R.id.instid1);
		institution_id2=(TextView)findViewById(R.id.instid2);
		institution_id3=(TextView)findViewById(R.id.instid3);

		BankID=(EditText)findViewById(R.id.editText_bank_id);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		Live=(RadioButton)findViewById(R.id.radioButton1);
		Uat=(RadioButton)findViewById(R.id.radioButton2);
		New_build=(RadioButton)findViewById(R.id.radioButton3);
		// New build is preselected, so App_Instance resolves to Common.NewBuildInstance unless the
		// user picks another option.
		New_build.setChecked(true);
		// The prefilled "0" is set before click_Events attaches the TextWatcher, so the watcher
		// does not fire; that is why institution_id1 is filled by hand below.
		BankID.setText("0");
		BankID.setSelection(BankID.length());
		institution_id1.setText("0");

		challenge_code1=(TextView)findViewById(R.id.challenge1);
		challenge_code2=(TextView)findViewById(R.id.challenge2);
		challenge_code3=(TextView)findViewById(R.id.challenge3);
		challenge_code4=(TextView)findViewById(R.id.challenge4);
		challenge_code5=(TextView)findViewById(R.id.challenge5);
		challenge_code6=(TextView)findViewById(R.id.challenge6);

		chalengecode = (EditText) findViewById(R.id.bank_id_edittext_challengecode);
		BankID.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Numeric password input keeps the typed challenge code hidden in the real field too.
		chalengecode.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		InputFilter[] fArray = new InputFilter[1];
		// Caps the challenge code at six characters, which matches the six display boxes and the
		// six-digit rule in Validate_Fields.
		fArray[0] = new InputFilter.LengthFilter(6);
		chalengecode.setFilters(fArray);
		// setFilters replaces the filter list, so BankID gets only the letter/digit filter and no
		// length cap; Validate_Fields enforces the three-character length instead.
		BankID.setFilters(new InputFilter[] { filter });


		btn_OK=(Button)findViewById(R.id.btn_bank_id_reg);
		// Each challenge box shows a single space per typed digit, and this transformation renders
		// it as '*'.
		challenge_code1.setTransformationMethod(new MyPasswordTransformationMethod());
		challenge_code2.setTransformationMethod(new MyPasswordTransformationMethod());
		challenge_code3.setTransformationMethod(new MyPasswordTransformationMethod());
		challenge_code4.setTransformationMethod(new MyPasswordTransformationMethod());
		challenge_code5.setTransformationMethod(new MyPasswordTransformationMethod());
		challenge_code6.setTransformationMethod(new MyPasswordTransformationMethod());
	}
	
	/**
	 * Masks the displayed text as '*' characters while keeping the source length. The text stored
	 * in the view is not changed.
	 */
	public class MyPasswordTransformationMethod extends PasswordTransformationMethod 
	{
	  @Override
	  public CharSequence getTransformation(CharSequence source, View view) 
	  {
	    // A new wrapper is built on every call, so the view always reads the current source text
	    // through the mask.
	    return new PasswordCharSequence(source);
	  }

	  private class PasswordCharSequence implements CharSequence 
	  {
	    private CharSequence mSource;
	    public PasswordCharSequence(CharSequence source) 
	    {
	      mSource = source;
	    }
	    public char charAt(int index) 
	    {
			// Every character is shown masked
			return '*';
	    }

	    public int length() 
	    {
	      // Length comes from the source, so one '*' is drawn per underlying character.
	      return mSource.length();
	    }

	    public CharSequence subSequence(int start, int end) 
	    {
	      return mSource.subSequence(start, end);
	    }
	  }
	}

	/**
	 * Closes each database opened in onCreate before the activity is torn down.
	 */
	protected void onDestroy() {

		bank_details.closeDataBase();
		device_details.closeDataBase();
		mpin_details_table.closeDataBase();
		super.onDestroy();

	}


	/**
	 * Back does not leave the screen directly; it asks for exit confirmation first.
	 */
	@Override
	public void onBackPressed() {
		log_out();
	}

	/**
	 * Shows a non-cancelable confirm dialog, so only its buttons dismiss it. Confirm clears
	 * Common.Test_Web_Service_Result, closes the bank database and calls finishAffinity, which
	 * finishes this activity and every activity below it in the task. Cancel only closes the
	 * dialog.
	 */
	public void log_out()
	{

		Builder logoutBuilder= new AlertDialog.Builder(BankID_Reg_Form_new.this);
		logoutBuilder.setTitle(getResources().getString(R.string.eng_BankersRealmNet));
		logoutBuilder.setMessage(getResources().getString(R.string.eng_SureToExit));
		logoutBuilder.setCancelable(false);
		logoutBuilder.setPositiveButton(getResources().getString(R.string.eng_confirm),new DialogInterface.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Common.Test_Web_Service_Result.removeAllElements();
				bank_details.closeDataBase();
				finishAffinity();
			}
		});
		logoutBuilder.setNegativeButton(getResources().getString(R.string.eng_Cancel),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		logoutBuilder.show();
	}


	private void click_Events() {
		btn_OK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both texts are copied into fields before validation, because Validate_Fields and
				// the background task read the fields, not the views.
				Bank_Id_EditText=BankID.getText().toString();
				Chalenge_Code=chalengecode.getText().toString();

				isValid= Validate_Fields();
				Log.d("Br.Net", "BankID="+Bank_Id + ";  Validation Value"+String.valueOf(isValid));
				// A fresh task is created on every click because an AsyncTask can be executed only
				// once.
				Bank_Registration=new AsyncTask_Bank_Reg_WebService();
				if(isValid)
				{

					boolean islive_radio= Live.isChecked();
					boolean isuat_radio= Uat.isChecked();
					boolean isNewBuild_radio=New_build.isChecked();
					if(islive_radio)
					{
						App_Instance=Common.LiveInstance;
						Log.d("Br.Net", "live is checked");
					}
					else if(isuat_radio)
					{
						App_Instance=Common.UatInstance;
						Log.d("Br.Net", "uat is checked");
					}
					else if(isNewBuild_radio)
					{
						App_Instance=Common.NewBuildInstance;
						Log.d("Br.Net", "newbuild is checked");
					}
					else
					{
						App_Instance="--Select--";
						Log.d("Br.Net", "--select-- is checked");
					}

					// For example, a typed "123" becomes "123" followed by the selected instance
					// string. This combined value is also the key later stored in the bank table.
					Bank_Id = Bank_Id_EditText+App_Instance;
					ConnectionDetector cd= new ConnectionDetector(getApplicationContext());
					isNetworkAvailable=cd.isConnectingToInternet();
					if(isNetworkAvailable)
					{
						// Network availability is checked with ConnectionDetector before starting;
						// otherwise only a toast is shown and no request is made.
						Bank_Registration.execute(Server_Result);
						Log.d("Br.Net", "Server Response..in Isvalid...:"+Server_Result);
					}
					else
					{
						Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity), Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(getBaseContext(), Error_Message, Toast.LENGTH_LONG).show();
				}	
			}
		});


		BankID.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(s.length() == 1)
				{
					institution_id1.setText(s.subSequence(0, 1));
					institution_id2.setText("");
					institution_id3.setText("");
					institution_id2.requestFocus();
				}

				else if(s.length() == 2)
				{
					institution_id1.setText(s.subSequence(0, 1));
					institution_id2.setText(s.subSequence(1, 2));
					institution_id3.setText("");
					institution_id3.requestFocus();

				}
				else if(s.length() == 3)
				{
					institution_id1.setText(s.subSequence(0, 1));
					institution_id2.setText(s.subSequence(1, 2));
					institution_id3.setText(s.subSequence(2, 3));
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(BankID.getWindowToken(), 0);
					New_build.requestFocus();
				}
				else
				{
					institution_id1.setText("");
					institution_id2.setText("");
					institution_id3.setText("");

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


		chalengecode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(s.length() == 1)
				{
					challenge_code1.setText(" ");
					challenge_code2.setText("");
					challenge_code3.setText("");
					challenge_code4.setText("");
					challenge_code5.setText("");
					challenge_code6.setText("");
				}

				else if(s.length() == 2)
				{
					challenge_code1.setText(" ");
					challenge_code2.setText(" ");
					challenge_code3.setText("");
					challenge_code4.setText("");
					challenge_code5.setText("");
					challenge_code6.setText("");

				}
				else if(s.length() == 3)
				{
					challenge_code1.setText(" ");
					challenge_code2.setText(" ");
					challenge_code3.setText(" ");
					challenge_code4.setText("");
					challenge_code5.setText("");
					challenge_code6.setText("");
				}
				else if(s.length() == 4)
				{
					challenge_code1.setText(" ");
					challenge_code2.setText(" ");
					challenge_code3.setText(" ");
					challenge_code4.setText(" ");
					challenge_code5.setText("");
					challenge_code6.setText("");
				}
				else if(s.length() == 5)
				{
					challenge_code1.setText(" ");
					challenge_code2.setText(" ");
					challenge_code3.setText(" ");
					challenge_code4.setText(" ");
					challenge_code5.setText(" ");
					challenge_code6.setText("");
				}
				else if(s.length() == 6)
				{
					challenge_code1.setText(" ");
					challenge_code2.setText(" ");
					challenge_code3.setText(" ");
					challenge_code4.setText(" ");
					challenge_code5.setText(" ");
					challenge_code6.setText(" ");
					// After the sixth digit the keyboard is hidden, since the field can take no
					// more input.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(chalengecode.getWindowToken(), 0);
				}
				else
				{
					challenge_code1.setText("");
					challenge_code2.setText("");
					challenge_code3.setText("");
					challenge_code4.setText("");
					challenge_code5.setText("");
					challenge_code6.setText("");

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


	}


	// Rejects any input that contains characters other than letters or digits
	InputFilter filter = new InputFilter() {

		// Returning "" replaces the whole inserted chunk with nothing, while null keeps the input
		// unchanged. For example, pasting "12-3" inserts nothing, and typing "7" is accepted.
		public CharSequence filter(CharSequence source, int start, int end, 
				Spanned dest, int dstart, int dend) { 
			for (int i = start; i < end; i++) {
				if (!Character.isLetterOrDigit(source.charAt(i))) {
					return "";
				}
			}
			return null;
		}
	};
	/**
	 * Checks the rules in a fixed order and stops at the first failure, storing its message in
	 * Error_Message for the toast. For example, an ID of "12" fails the three-digit check even
	 * when the challenge code is also empty. App_Instance equals "--Select--" only when no radio
	 * button was checked.
	 */
	private boolean Validate_Fields() {
		Log.d("Br.Net", "check...Validate_Fields");
		boolean isValid=false;
		if (Bank_Id_EditText.equals(null) || Bank_Id_EditText.equalsIgnoreCase("")) {
			Log.d("Br.Net", "check...BankID."+BankID);
			isValid=false;
			Error_Message=getResources().getString(R.string.eng_institutionidcannotbeblank);	
		}
		else if(Bank_Id_EditText.length()!=3)
		{
			isValid=false;
			Error_Message=getResources().getString(R.string.eng_institutionidmust3digits);	
		}
		else if (App_Instance.equals(null) || App_Instance.equalsIgnoreCase("--Select--")) {
			Log.d("Br.Net", "check...BankID."+BankID);
			isValid=false;
			Error_Message=getResources().getString(R.string.eng_pleaseselectappinstance);	
		}
		else if (Chalenge_Code.equals(null) || Chalenge_Code.equalsIgnoreCase("")) {
			Log.d("Br.Net", "check...BankID."+BankID);
			isValid=false;
			Error_Message=getResources().getString(R.string.eng_challengecodecannotbeblank);	
		}
		else if(Chalenge_Code.length()!=6)
		{
			isValid=false;
			Error_Message=getResources().getString(R.string.eng_challengecodemust6digits);	
		}
		else
		{
			isValid=true;
		}
		return isValid;
	}
	/**
	 * Managed dialogs are built once per id and reused by later showDialog calls. Failure is
	 * removed on OK so the next showDialog rebuilds it with the current Error_Message.
	 */
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {

		Dialog dialog=null;
		switch(id)
		{
		case Activation_Code:

			dialog= Activation_Code_Dialog();
			break;
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(BankID_Reg_Form_new.this)
			.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
			.setMessage(Error_Message)
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.eng_ok),new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					removeDialog(Failure);
				}
			})
			.create();
			break;
		case Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(BankID_Reg_Form_new.this)
			.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
			.setMessage(getResources().getString(R.string.eng_institutionregisteredsuccessfully)+"\n\n")
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.eng_ok),new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					// The device-details parse sets this flag, which decides whether the user goes
					// to login or to device registration.
					if(isDevice_Details_Present)
					{
						Intent intent = new Intent(BankID_Reg_Form_new.this, Login_Home_Form.class);
						startActivity(intent);
						bank_details.closeDataBase();
					} else {
						Intent intent = new Intent(BankID_Reg_Form_new.this, DeviceID_Reg_Form.class);
						startActivity(intent);
						bank_details.closeDataBase();
					}
				}
			})
			.create();
			break;
		case Failure_Network:

			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			dialog = new AlertDialog.Builder(BankID_Reg_Form_new.this)
			.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
			.setMessage(Error_Message)
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.eng_ok),new DialogInterface.OnClickListener() 
			{     @SuppressLint("NewApi")
				  public void onClick(DialogInterface dialog, int which) 
				{
					// Trace: the first network failure sets the counter to 1, so this retries; the
					// failure of that retry sets it to 2, so the app closes.
					if(connectionattempt>1)
					{
						finishAffinity();

					}
					else
					{
						// Retry the registration against the fallback server URL
						Common.CS_URL=Common.CS_URL2;
						Bank_Registration=new AsyncTask_Bank_Reg_WebService();
						if(isValid)
						{

							ConnectionDetector cd= new ConnectionDetector(getApplicationContext());
							isNetworkAvailable=cd.isConnectingToInternet();
							if(isNetworkAvailable)
							{
								Bank_Registration.execute(Server_Result);
								Log.d("Br.Net", "Server Response..in Isvalid...:"+Server_Result);
							}
							else
							{
								Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity), Toast.LENGTH_LONG).show();
							}
						}
						else
						{
							Toast.makeText(getBaseContext(), Error_Message, Toast.LENGTH_LONG).show();
						}

						// Removing the dialog forces it to be rebuilt with a fresh Error_Message
						// if the retry fails again.
						removeDialog(Failure_Network);
					}
					
				}
			})
			.create();


			break;
		}

		return dialog;
	}

	/**
	 * Builds a non-cancelable dialog with a text field. SEND stores the typed text in
	 * EditText_Act_Code and shows the Act_Info dialog when it is empty. Cancel clears the field.
	 */
	private Dialog Activation_Code_Dialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(BankID_Reg_Form_new.this);
		builder.setTitle(getResources().getString(R.string.eng_BankersRealmNet));
		builder.setMessage(getResources().getString(R.string.eng_DeviceIDFormActInfoMsg)+"\n"+getResources().getString(R.string.eng_DeviceIDreceivedthroughsms)+"\n");

		final EditText input = new EditText(BankID_Reg_Form_new.this);
		input.setId(TEXT_ID); 
		input.setText("");
		builder.setCancelable(false);
		builder.setView(input); 

		builder.setPositiveButton(getResources().getString(R.string.eng_SEND), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();
				EditText_Act_Code=value;
				Log.d("Br.Net", "User name: [hidden]"); 
				if(EditText_Act_Code.equalsIgnoreCase(null) || EditText_Act_Code.equalsIgnoreCase(""))
				{
					showDialog(Act_Info);
				}
			}
		});

		builder.setNegativeButton(getResources().getString(R.string.eng_cancel), new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {

				input.setText("");

			}
		});

		return builder.create();
	}

	
/**
 * Reads the Response elements from Common.XML_STRING; when there is more than one, the last Status
 * and ErrMsg win. On status "1" it stores one bank row per BankDetails element and sets
 * isValid_Response. On any other status it clears isValid_Response, and an empty status is turned
 * into the unable-to-connect message. The caught exceptions clear Status_Value, which sends
 * onPostExecute down the network-failure path.
 */
private void getServerData()
	{
		String status_val="";
		
		try {
			
			// The pull parser runs over the same string before the DOM parse; its
			// XmlPullParserException is handled by the first catch below.
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			
			
			XMLParser parser=new XMLParser();
			Document doc=parser.getDomElement(Common.XML_STRING);
			NodeList nl=doc.getElementsByTagName("Response");
			for (int i = 0; i < nl.getLength(); i++)  
			{
				Element e = (Element) nl.item(i);
				String status=parser.getValue(e, "Status");
				String errmessage=parser.getValue(e, "ErrMsg");
				status_val=status;
				Error_Message=errmessage;
				Status_Value=status_val;
				Log.d("Br.Net", "Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::"+parser.getValue(e, "ErrMsg"));

			}
			if(status_val.equalsIgnoreCase("1"))
			{
				NodeList nodeList= doc.getElementsByTagName("BankDetails");
				for(int j =0;j<nodeList.getLength();j++)	
				{
					Element elm=(Element)nodeList.item(j);
					String BankUrl = parser.getValue(elm, "BankURL");
					// BankUrl and BankUrl_1 both come from BankURL, while BankUrl_2 comes from
					// BankURL1.
					String BankUrl_1 = parser.getValue(elm, "BankURL");
					String BankUrl_2 = parser.getValue(elm, "BankURL1");
					String ConfigVersion   = parser.getValue(elm, "ConfigVersion");
					Log.d("Br.Net", "BankID:::::"+parser.getValue(elm, "BankID"));
					Log.d("Br.Net", "BankURL:::"+parser.getValue(elm, "BankURL"));
					// Rows are keyed by Bank_Id, the typed ID plus the instance, and not by the
					// element's BankID, which is only logged.
					Add_To_Bank_Detail_Table(Bank_Id, BankUrl, "Yes",BankUrl_1,BankUrl_2,ConfigVersion);
					bank_details.get_Bank_Details();	
				}
				isValid_Response=true;

			}
			else
			{
				isValid_Response=false;
				Log.d("Br.Net", "else part Status and errr msg:::"+Status+":"+ErrMsg);
				if(status_val.equalsIgnoreCase("") || status_val.equalsIgnoreCase(null))
				{
					Error_Message=getResources().getString(R.string.eng_unableToConnectToServer);
				}
			}
		} catch (XmlPullParserException ex) {
			ex.printStackTrace();
			isValid_Response=false;
			Status_Value="";
		} catch (IOException ex) {
			ex.printStackTrace();
			isValid_Response=false;
			Status_Value="";
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			isValid_Response=false;
			Status_Value="";
		}
	}
	
	/**
	 * Wraps the values in a Bank_Details row object, inserts it through the open database helper,
	 * then calls check_Bank_Detail_Table. Only NumberFormatException is caught, and it is logged.
	 */
	public void Add_To_Bank_Detail_Table(String _bankid,String _bankurl,String _isreg,String _bankurl1,String _bankurl2, String _configversion)
	{
		try 
		{
			Log.d("Br.Net", "BANKID.....:" + _bankid);
			Log.d("Br.Net", "BANK_URL.....:" + _bankurl);
			Log.d("Br.Net", "BANK_REG.....:" + _isreg);
			
			bank_details.Insert_INTO_Bank_Detail_Table(new Bank_Details(_bankid, _bankurl, _isreg, _bankurl1, _bankurl2,_configversion));
			bank_details.check_Bank_Detail_Table();

		} catch (NumberFormatException exc) {
			Log.d("Br.Net", "Exception Here........:" + exc);
		}
	}
	
	
	
	/**
	 * Parses the device-details response from Common.XML_STRING. Status "1" stores each
	 * DeviceDetails element in Common and the device table, and each OperatorDetails element in
	 * the MPIN table. Both status outcomes end in the Success dialog, with
	 * isDevice_Details_Present choosing the next screen; only the caught exceptions show Failure
	 * with the unable-to-connect message.
	 */
	private void getServerData_Device_Details()
	{
		String status_val="";
		
		try {
			
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			
			
			XMLParser parser=new XMLParser();
			Document doc=parser.getDomElement(Common.XML_STRING);
			
			NodeList nl=doc.getElementsByTagName("Response");
			for (int i = 0; i < nl.getLength(); i++)  
			{
				Element e = (Element) nl.item(i);
				String status=parser.getValue(e, "Status");
				status_val=status;
				ErrMsg=parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::"+parser.getValue(e, "ErrMsg"));

			}
			
			
			if(status_val.equalsIgnoreCase("1"))
			{
				
				isDevice_Details_Present=true;
				NodeList nodeList_deviceDetail= doc.getElementsByTagName("DeviceDetails");
				for(int j =0;j<nodeList_deviceDetail.getLength();j++)	
				{
					Element elm_deviceDetails=(Element)nodeList_deviceDetail.item(j);
					String deviceid = parser.getValue(elm_deviceDetails, "DeviceNo");
					String devicename = parser.getValue(elm_deviceDetails, "DeviceModelName");
					Log.d("Br.Net", "DeviceNo:::::"+parser.getValue(elm_deviceDetails, "DeviceNo"));
					Log.d("Br.Net", "DeviceModelName:::"+parser.getValue(elm_deviceDetails, "DeviceModelName"));
					
					// The device values go into the static fields in Common before being written,
					// so the latest DeviceDetails element is what later screens see there.
					Common.Device_ID=deviceid;
					Common.Device_Model_Name=devicename;
					
					Add_To_Device_Detail_Table(Common.Device_ID, Common.Device_Model_Name, "Yes");

				}
				
				NodeList nodeList_operatorDetails= doc.getElementsByTagName("OperatorDetails");
				for(int j =0;j<nodeList_operatorDetails.getLength();j++)	
				{

					Element elm_operatorDetails=(Element)nodeList_operatorDetails.item(j);

					String operatorid    = parser.getValue(elm_operatorDetails, "OperatorID");
					String operatorname  = parser.getValue(elm_operatorDetails, "Name");
					String password      = parser.getValue(elm_operatorDetails, "Password");
					String mpin          = parser.getValue(elm_operatorDetails, "MPin");
					String mpinmandatory= parser.getValue(elm_operatorDetails, "MPinMandatory");
					String Sessionid = parser.getValue(elm_operatorDetails, "SessionID");
					Common.Logged_Officer_Name = parser.getValue(elm_operatorDetails, "OfficerName");
					Common.Logged_Officer_Language_ID=parser.getValue(elm_operatorDetails, "LanguageID");
					Common.Logged_Officer_Language_Desc=parser.getValue(elm_operatorDetails, "LanguageDesc");
					String sourceBankID=parser.getValue(elm_operatorDetails, "BankID");
					String EnforcePasswordPolicy=parser.getValue(elm_operatorDetails, "EnforcePasswordPolicy");
					String AccountLockoutThreshold=parser.getValue(elm_operatorDetails, "AccountLockoutThreshold");
					String MobileAccountLockAge=parser.getValue(elm_operatorDetails, "MobileAccountLockAge");
					String MobileIssessionrequired = parser.getValue(elm_operatorDetails, "IsSessionAgeReq");
					String MobileSessionAge=parser.getValue(elm_operatorDetails, "MobSessionAge");

					// Besides the parsed values, this passes Common.AppID, Common.Officer_ID and
					// Common.Officer_Type_ID, plus "" for the MPIN-expired argument.
					Add_To_Mpin_Detail_Table(operatorid, operatorname, password, Common.AppID, mpin, mpinmandatory,"" , Sessionid, Common.Officer_ID, Common.Officer_Type_ID, Common.Logged_Officer_Name, Common.Logged_Officer_Language_ID, Common.Logged_Officer_Language_Desc, sourceBankID,EnforcePasswordPolicy,AccountLockoutThreshold,MobileAccountLockAge,MobileIssessionrequired,MobileSessionAge);

				}
				showDialog(Success);

			}
			else
			{
				
				isDevice_Details_Present=false;
				showDialog(Success);
				Log.d("Br.Net", "else part Status and errr msg:::"+Status+":"+ErrMsg);
			}
		} catch (XmlPullParserException ex) {
			ex.printStackTrace();
			Error_Message=getResources().getString(R.string.eng_unableToConnectToServer);
			showDialog(Failure);
		} catch (IOException ex) {
			ex.printStackTrace();
			Error_Message=getResources().getString(R.string.eng_unableToConnectToServer);
			showDialog(Failure);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			Error_Message=getResources().getString(R.string.eng_unableToConnectToServer);
			showDialog(Failure);
		}
	}
	
	
	public void Add_To_Device_Detail_Table(String _deviceid,String _devicename,String _isactivated)
	{
		try 
		{
			Log.d("Br.Net", "DeviceID.....:" + _deviceid);
			Log.d("Br.Net", "Device Name.....:" + _devicename);
			Log.d("Br.Net", "ISActivated.....:" + _isactivated);
			
			device_details.Insert_INTO_Device_Detail_Table(new Device_Details(_deviceid, _devicename, _isactivated));
			device_details.check_Device_Detail_Table();

		} catch (NumberFormatException exc) {
			Log.d("Br.Net", "Exception Here........:" + exc);
		}
	}

	/**
	 * Calls delete_mpin_detail before each insert, then stores one row built from the arguments.
	 * The constructor also receives a fixed "true" and a fixed "" in two of its positions. Only
	 * NumberFormatException is caught, and it is logged.
	 */
	public void Add_To_Mpin_Detail_Table(String _opid, String _op_name, String _pwd, String _appid, String _mpin,String _ismpinmandatory, String _ismpinexpired, String _sessionId,String operatorid, String operatortype, String officername, String langid, String langdesc, String SourceBankID,String enforcePasswordPolicy,String accountLockoutThreshold,String mobileAccountLockAge,String mobissessionReq,String sessionage) 
	{ 
		try 
		{           mpin_details_table.delete_mpin_detail();
			Log.d("Br.Net", "OperatorID.....:" + _opid);
			Log.d("Br.Net", "AppID.....:" + _appid);
			Log.d("Br.Net", "MPIN.....: [hidden]");
			mpin_details_table.Insert_INTO_Mpin_Detail_Table(new Mpin_Details_Table(_opid, _op_name, _pwd, _appid, _mpin,_ismpinmandatory, _ismpinexpired, _sessionId,operatorid, operatortype, "true", officername, langid, langdesc,"", SourceBankID,enforcePasswordPolicy,accountLockoutThreshold,mobileAccountLockAge,mobissessionReq,sessionage));

		} catch (NumberFormatException exc) {
			Log.d("Br.Net", "Exception Here........:" + exc);
		}
	}

	/**
	 * Sends the registration request off the UI thread and, on the UI thread, decides between
	 * chaining the device-details request, showing a server error, or counting a connection
	 * failure.
	 */
	public class AsyncTask_Bank_Reg_WebService extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The four-argument show makes a non-cancelable, indeterminate dialog. It stays up
			// while the device-details task runs and is dismissed on each path that ends the flow.
			progressDialog = ProgressDialog.show(BankID_Reg_Form_new.this, 
					getResources().getString(R.string.eng_BankersRealmNet), 
					getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}
		protected String doInBackground(String...params)
		{
			// Starting from params[0] means any caught exception returns that value ("" from the
			// callers here).
			String Result = params[0];
			try
			{
				Result = HttpConnection.send_Bank_Reg_Request_New("getBank",Bank_Id, Device_ID, Device_Model_Name, Common.PlatformID,Chalenge_Code,App_Instance,Common.AppID,Common.App_Version);	
			}
			catch (IllegalStateException e) 
			{
				e.printStackTrace();
			}
			catch (XmlPullParserException e) 
			{
				e.printStackTrace();
			}
			catch (NullPointerException npe)
			{
				npe.printStackTrace();
			}
			catch (ClientProtocolException e) 
			{
				e.printStackTrace();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
			return Result;
		}
		/**
		 * The response argument is not read; getServerData parses Common.XML_STRING instead.
		 */
		protected void onPostExecute(String response)
		{
			getServerData();
			if(isValid_Response)
			{
				Device_Details=new AsyncTask_Get_User_Details_WebService();
				if(isValid)
				{

					ConnectionDetector cd= new ConnectionDetector(getApplicationContext());
					isNetworkAvailable=cd.isConnectingToInternet();
					if(isNetworkAvailable)
					{
						Device_Details.execute(Server_Result);
						Log.d("Br.Net", "Server Response..in Isvalid...:"+Server_Result);
					}
					else
					{
						progressDialog.dismiss();
						Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity), Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				progressDialog.dismiss();
				Log.d("Br.Net", "Error_Message......."+":"+Error_Message);
				// An empty status means nothing usable was parsed, so the message becomes
				// unable-to-connect and the request counts as a connection attempt below.
				if(Status_Value.equalsIgnoreCase("") || Status_Value.equalsIgnoreCase(null))
				{
					Error_Message=getResources().getString(R.string.eng_unableToConnectToServer);
				}
				// A server-supplied error message shows the plain Failure dialog. The
				// unable-to-connect message increments connectionattempt and shows the retrying
				// Failure_Network dialog.
				if(!Error_Message.equalsIgnoreCase(getResources().getString(R.string.eng_unableToConnectToServer)))
				{
					showDialog(Failure);
				}
				else
				{
					connectionattempt=connectionattempt+1;
					showDialog(Failure_Network);
				}
			}
		}

	}
	/**
	 * Fetches device and operator details for Device_ID and Common.Bank_ID, then hands off to
	 * getServerData_Device_Details.
	 */
	public class AsyncTask_Get_User_Details_WebService extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		protected String doInBackground(String...params)
		{
			String Result = params[0];
			try
			{
				Result = HttpConnection.get_Device_User_Details("getDeviceUserDetails", Device_ID, Common.AppID,Common.Bank_ID);	
			}
			catch (IllegalStateException e)
			{
				// publishProgress delivers the marker to onProgressUpdate on the UI thread, where
				// the error dialog is shown.
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			catch (XmlPullParserException e) 
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			catch (NullPointerException npe)
			{
				publishProgress("Connection Error");
				npe.printStackTrace();
			}
			catch (ClientProtocolException e) 
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (IOException e) 
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			return Result;
		}
		protected void onProgressUpdate(String...values)
		{

			super.onProgressUpdate(values);
			if(values[0].equalsIgnoreCase("Connection Error"))
			{
				// Cancelling here means the finished result goes to onCancelled rather than
				// onPostExecute, so no parse or Success dialog follows the error dialog.
				cancel(true);
				progressDialog.dismiss();
				Error_Message=getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);			    	
			}
		}
		protected void onPostExecute(String response)
		{
			// Dismisses the progress dialog opened by the registration task's onPreExecute.
			progressDialog.dismiss();
			getServerData_Device_Details();
		}
	}
	
	/**
	 * Builds a display name for the device. For example, manufacturer "acme" with model "X1" gives
	 * "Acme X1", while a model already starting with the manufacturer text, such as "acme X1",
	 * gives "Acme X1" alone. The startsWith check is case-sensitive.
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}
	/**
	 * Returns "" for null or empty input and uppercases only the first character, so "pixel"
	 * becomes "Pixel" and "Pixel" is returned unchanged.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}   
	}
}
