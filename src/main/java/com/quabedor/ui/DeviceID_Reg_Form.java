/*
 * Registers this device with a remote service and then activates it with a code the user types.
 * The operator ID from the text field is combined with the Android secure ID, a model name built
 * from Build fields and the OS release, checked by Validate_Fields, and sent by one of four
 * AsyncTask subclasses while a shared ProgressDialog is showing. When a task finishes, one of the
 * getServerData methods parses the XML held in Common.XML_STRING and routes its Status value to a
 * managed dialog from onCreateDialog. Those dialogs either loop back to the activation-code dialog
 * or resend a reset request, or they store a row through Device_Details and open the next screen.
 * The static ErrMsg, ErrMsg1 and EditText_Act_Code fields, plus several Common statics, carry
 * state between the tasks, the parsers and the dialogs.
 */
package com.quabedor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fennotia.database.Device_Details;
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

public class DeviceID_Reg_Form extends Activity
{
	/**
	 * One field per request type. Each click handler builds a fresh instance before calling
	 * execute, because an AsyncTask instance can run only once.
	 */
	AsyncTask_Device_Reg_WebService Device_Registration;
	AsyncTask_Device_Reg_WebService_Existing Device_Registration_Existing;
	AsyncTask_Device_Reg_WebService_Existing_User Device_Registration_Existing_User;
	AsyncTask_ActivationCode_WebService Activation_Code_App;
	/**
	 * All four tasks share this field. Each onPreExecute replaces it, and the error path or
	 * onPostExecute of the same task dismisses it.
	 */
	private ProgressDialog progressDialog;
	private String Operator_ID = "";
	/**
	 * Static message slots. The parse methods write them, and onCreateDialog reads them when it
	 * builds a dialog. ErrMsg feeds Success, Failure, Act_Failure, Act_Already and
	 * Failure_Reg_Act. ErrMsg1 feeds Device_Reg_Fail, Device_User_Reg_Fail and Failure_Reg.
	 */
	private static String Status="",ErrMsg="",ErrMsg1="";
	private Boolean isValid=false;
	private Button btn_OK;
	private EditText OperatorID;
	private boolean isNetworkAvailable = false;
	/**
	 * Set by Validate_Fields to the first failed check's message and shown in a toast by the click
	 * handlers.
	 */
	private String Error_Message = "";
	/**
	 * Passed as the single parameter of every task. doInBackground returns it unchanged when the
	 * request throws.
	 */
	private String Server_Result = "";
	private String Bank_Id="BankID"; 
	/**
	 * Filled once in load_Screen_Widgets and sent with every registration request.
	 */
	private String Device_ID = "", Device_Model_Name = "",Device_softwareVersion = "";
	/**
	 * Opened in onCreate. Closed in onDestroy, and also by the confirm-exit and forward-navigation
	 * dialog handlers.
	 */
	Device_Details device_details;
	/**
	 * IDs for showDialog and onCreateDialog. TEXT_ID and Activation_Code are both 0, so
	 * showDialog(Activation_Code) builds the activation-code dialog through the TEXT_ID case.
	 */
	private static final int TEXT_ID = 0,Activation_Code=0,Success = 1,Failure = 2,Act_Success = 3,Act_Failure=4,Act_Info=5,Act_Already=6,Device_Reg_Fail=7,Device_User_Reg_Fail=8,Failure_Reg=9,Failure_Reg_Act=10;
	/**
	 * Static so the activation dialog's button can hand the typed code to
	 * AsyncTask_ActivationCode_WebService, which reads it on its worker thread.
	 */
	private static String EditText_Act_Code="";
	
	/**
	 * Order matters here. requestWindowFeature must come before setContentView or Android throws,
	 * and the database is opened before the handlers that use it are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Common.getlanuguage(DeviceID_Reg_Form.this, Common.languageID);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.device_id_registration_form);
		device_details = new Device_Details(DeviceID_Reg_Form.this);
		device_details.openDataBase();
		load_Screen_Widgets();
		click_Events();
	}
	
	/**
	 * Binds the two widgets and gathers the device identity values. It must run before
	 * click_Events, which attaches listeners to btn_OK and OperatorID.
	 */
	private void load_Screen_Widgets()
	{
		OperatorID = (EditText)findViewById(R.id.editText_dev_id_operator_id);
 		btn_OK = (Button)findViewById(R.id.btn_reg_dev_id_op_id);
 		Device_ID = Secure.getString(getApplicationContext().getContentResolver(),Secure.ANDROID_ID); 
 		OperatorID.setInputType(InputType.TYPE_CLASS_TEXT);
 		// The alphanumeric filter declared below replaces any filters the layout set on this
 		// field.
 		OperatorID.setFilters(new InputFilter[]{ filter } );
 		OperatorID.setImeOptions(EditorInfo.IME_ACTION_GO);
 		Device_softwareVersion = Build.VERSION.RELEASE;
 		Device_Model_Name = getDeviceName();
 		Log.d("Br.Net", "Device_ID::::"+Device_ID);
 		Log.d("Br.Net", "Device_Model_Name::::"+Device_Model_Name);
		
	}
	
	/**
	 * Builds a display name from the build constants. The startsWith test is case-sensitive. For
	 * manufacturer "motorola" and model "motorola one" the result is "Motorola one". For
	 * manufacturer "samsung" and model "SM-G900" it is "Samsung SM-G900".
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
			 * Uppercases only the first character and leaves the rest as given, so "pixel 4a"
			 * becomes "Pixel 4a". Null or empty input yields an empty string.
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
			
			
			// Accepts only letters and digits
			InputFilter filter = new InputFilter() {
			  @Override
			  public CharSequence filter(CharSequence source, int start, int end,
			      Spanned dest, int dstart, int dend) {
			    // One bad character rejects the whole inserted chunk by returning an empty string.
			    // Pasting "AB-12" inserts nothing, not "AB12". Returning null keeps the input
			    // unchanged.
			    for (int i = start; i < end; i++) {
			      if (!Character.isLetterOrDigit(source.charAt(i))) {
			        return "";
			      }
			    }
			    return null;
			  }
			};

	/**
	 * The database may already have been closed by a dialog handler before this runs, so
	 * closeDataBase can be reached twice.
	 */
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	    device_details.closeDataBase();
	}
	
	/**
	 * Back does not finish the activity directly. It only opens the exit confirmation.
	 */
	public void onBackPressed()
	{
		log_out();
	}
	
	/**
	 * The dialog is not cancelable, so only its two buttons close it. Confirm empties
	 * Common.Test_Web_Service_Result, closes the database and calls finishAffinity, which needs
	 * API 16 and so carries the NewApi suppression. Cancel only dismisses.
	 */
	public void log_out()
	{
		AlertDialog.Builder Logout_Dialog_Builder = new AlertDialog.Builder( DeviceID_Reg_Form.this);
		Logout_Dialog_Builder.setTitle(getResources().getString(R.string.eng_BankersRealmNet));
		Logout_Dialog_Builder.setMessage(getResources().getString(R.string.eng_SureToExit));
		Logout_Dialog_Builder.setCancelable(false)	;
		Logout_Dialog_Builder.setPositiveButton(getResources().getString(R.string.eng_confirm), new DialogInterface.OnClickListener()
		{
					        
		    @SuppressLint("NewApi")
			public void onClick(DialogInterface dialog,int which) 
		    {
		    	Common.Test_Web_Service_Result.removeAllElements();
		    	device_details.closeDataBase();
		    	finishAffinity();
		    }
		});
        Logout_Dialog_Builder.setNegativeButton(getResources().getString(R.string.eng_cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) 
            {
               
            }
        });
        Logout_Dialog_Builder.show();
	}
	
	private void click_Events()
	{
		btn_OK.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				// The field is read at click time, so Validate_Fields always checks the current
				// text.
				Operator_ID = OperatorID.getText().toString();
				isValid = Validate_Fields();
				Log.d("Br.Net", "BankID="+Bank_Id+";  Validation Value"+String.valueOf(isValid));
				Device_Registration = new AsyncTask_Device_Reg_WebService();
				if(isValid)
				{
					// Connectivity is checked only after validation passes. When offline, nothing
					// is sent and a toast is shown.
					ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
					isNetworkAvailable = cd.isConnectingToInternet();
					if(isNetworkAvailable)
					{
						Device_Registration.execute(Server_Result);
						// execute is asynchronous, so this logs the parameter that was passed in,
						// not the server reply.
						Log.d("Br.Net","Server Response..in Isvalid...:"+Server_Result);
					}
					else
					{
						Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					// Validate_Fields sets this exact literal when Common.URL is empty. The user
					// is then sent to BankID_Reg_Form_new, and the toast still shows.
					if(Error_Message.equalsIgnoreCase("Bank Not Registered"))
					{
						Intent Obj_Bank_Reg = new Intent(DeviceID_Reg_Form.this,BankID_Reg_Form_new.class);
						startActivity(Obj_Bank_Reg);
					}
					Toast.makeText(getBaseContext(), Error_Message,Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Returning true consumes the long press, so the field's default long-press handling such
		// as text selection does not start.
		OperatorID.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v) 
			{
				return true;
			}
		});
	}

	/**
	 * Checks run in a fixed order: operator ID, device ID, model name, Common.URL. The first empty
	 * value sets Error_Message and the method returns false. All four non-empty gives true.
	 */
	private boolean Validate_Fields() 
	{
		boolean blnValid = false;
		Log.d("Br.Net", "check...Validate_Fields");
		if(!Operator_ID.equals(null) && !Operator_ID.equalsIgnoreCase(""))
		{
			if(!Device_ID.equalsIgnoreCase("") && !Device_ID.equals(null))
			{
				if(!Device_Model_Name.equalsIgnoreCase("") && !Device_Model_Name.equals(null))
				{
					// An empty Common.URL is reported as the literal "Bank Not Registered" rather
					// than a resource string, because the click handler matches that literal.
					if(!Common.URL.equalsIgnoreCase("") && !Common.URL.equals(null))
					{
						blnValid=true;
					}
					else
					{
						Log.d("Br.Net", "check...Operator_ID."+Operator_ID);
						Error_Message = "Bank Not Registered";
					}
				}
				else
				{
					Log.d("Br.Net", "check...Operator_ID."+Operator_ID);
					Error_Message = getResources().getString(R.string.eng_DeviceIDDeviceModelValidation);
				}
			}
			else
			{
				Log.d("Br.Net", "check...Operator_ID."+Operator_ID);
				Error_Message = getResources().getString(R.string.eng_DeviceIDDeviceIDValidation);
			}
		}
		else
		{
			Log.d("Br.Net", "check...Operator_ID."+Operator_ID);
			Error_Message = getResources().getString(R.string.eng_DeviceIDoperatorIDValidation);
		}
		
		return blnValid;
	}

	/**
	 * Android caches a managed dialog per ID after it is first built. That is why every handler
	 * calls removeDialog before showDialog: it forces a rebuild that picks up the current ErrMsg
	 * or ErrMsg1.
	 */
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		switch (id) 
		{
		// Also reached as Activation_Code, since both constants are 0.
		case TEXT_ID:
			dialog = Activation_Code_Dialog();
			break;
			
		case Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet)).setCancelable(false).setMessage(ErrMsg+"\n\n")
					.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() 
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Removing the cached activation dialog first means the one shown next
							// is built fresh, with an empty input field.
							removeDialog(Success);
							removeDialog(Activation_Code);
							showDialog(Activation_Code);;
						}
					}).create();
			break;
			
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			// Generic error sink. The parse methods use it for unknown statuses, and the tasks use
			// it for connection errors, with ErrMsg set just before.
			dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet)).setCancelable(false).setMessage(ErrMsg).setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() 
					{
								public void onClick(DialogInterface dialog, int whichButton)
								{
									removeDialog(Failure);
								}
					}).create();
			
			break;
			
		case Act_Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			// Uses a fixed resource message and ignores ErrMsg.
			dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet)).setCancelable(false).setMessage(getResources().getString(R.string.eng_DeviceIDFormActSuccessMsg)+"\n\n")
					.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() 
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{	
							// Sets the Common flag before Login_Form starts. The database is
							// closed but this activity is not finished.
							Common.Activated = true;
							Intent Obj_Login = new Intent(DeviceID_Reg_Form.this,Login_Form.class);
							startActivity(Obj_Login);
							device_details.closeDataBase();
							removeDialog(Act_Success);
						}
					}).create();
			break;
			
			case Act_Failure:
				Log.d("check.2.Dialog..", "IN Dialog Interface");
				// The server message is followed by a retry hint. OK reopens a fresh activation
				// dialog so the user can type another code.
				dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet)).setCancelable(false).setMessage(ErrMsg+"\n\n"+getResources().getString(R.string.eng_DeviceIDFormActValidInfoMsg)+"\n")
						.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() 
						{
							
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								removeDialog(Act_Failure);
								removeDialog(Activation_Code);
								showDialog(Activation_Code);;
							}
						}).create();
				break;
				
				case Act_Info:
					Log.d("check.2.Dialog..", "IN Dialog Interface");
					// Shown when the activation code field was left empty. Its title is a literal
					// string rather than a resource.
					dialog = new AlertDialog.Builder(this).setTitle("Bankers Realm .Net").setMessage(getResources().getString(R.string.eng_DeviceIDFormActInfoMsg)+"\n\n").setCancelable(false)
							.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() 
							{
								
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									removeDialog(Act_Info);
									removeDialog(Activation_Code);
									showDialog(Activation_Code);;
								}
							}).create();
					break;
					
					case Act_Already:
						Log.d("check.2.Dialog..", "IN Dialog Interface");
						dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet)).setCancelable(false).setMessage(ErrMsg+"\n\n")
								.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() 
								{
									
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// Marks the app as activated for a new app user in Common
										// before opening Login_Home_Form.
										Common.IsNewAppUser = true;
										Common.Activated = true;
										Intent Obj_Home = new Intent(DeviceID_Reg_Form.this,Login_Home_Form.class);
										startActivity(Obj_Home);
										device_details.closeDataBase();
										removeDialog(Act_Already);
									}
							}).create();
						break;
						
						case Device_Reg_Fail:
							Log.d("check.2.Dialog..", "IN Dialog Interface");
							dialog = new AlertDialog.Builder(this)
									.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
									.setCancelable(false)
									.setMessage(ErrMsg1+"\n\n")
									.setPositiveButton(getResources().getString(R.string.eng_no), new DialogInterface.OnClickListener()
										{

											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												removeDialog(Device_Reg_Fail);
											}
										
										}).setNegativeButton(getResources().getString(R.string.eng_yes), new DialogInterface.OnClickListener() 
									{
										
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											// Revalidates the current field text, then sends the
											// registration again through the Existing task, which
											// adds a device-reset flag.
											Operator_ID = OperatorID.getText().toString();
											isValid = Validate_Fields();
											Log.d("Br.Net", "BankID="+Bank_Id+";  Validation Value"+String.valueOf(isValid));
											Device_Registration_Existing = new AsyncTask_Device_Reg_WebService_Existing();
											if(isValid)
											{
												ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
												isNetworkAvailable = cd.isConnectingToInternet();
												if(isNetworkAvailable)
												{
													Device_Registration_Existing.execute(Server_Result);
													Log.d("Br.Net","Server Response..in Isvalid...:"+Server_Result);
												}
												else
												{
													Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity),Toast.LENGTH_LONG).show();
												}
											}
											else
											{
												if(Error_Message.equalsIgnoreCase("Device Not Registered"))
												{
													Intent Obj_Bank_Reg = new Intent(DeviceID_Reg_Form.this,BankID_Reg_Form_new.class);
													startActivity(Obj_Bank_Reg);
												}
												Toast.makeText(getBaseContext(), Error_Message,Toast.LENGTH_LONG).show();
											}
											// Removed after handling, so the next Device_Reg_Fail
											// is rebuilt with the current ErrMsg1.
											removeDialog(Device_Reg_Fail);
										}
									}).create();
							break;
						
						case Device_User_Reg_Fail:
							Log.d("check.2.Dialog..", "IN Dialog Interface");
							// Same yes/no layout as Device_Reg_Fail, but "yes" resends through the
							// Existing_User task with a user-reset flag.
							dialog = new AlertDialog.Builder(this)
									.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
									.setCancelable(false)
									.setMessage(ErrMsg1+"\n\n")
									.setPositiveButton(getResources().getString(R.string.eng_no), new DialogInterface.OnClickListener()
										{

											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												removeDialog(Device_User_Reg_Fail);
											}
										
										}).setNegativeButton(getResources().getString(R.string.eng_yes), new DialogInterface.OnClickListener() 
									{
										
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											Operator_ID = OperatorID.getText().toString();
											isValid = Validate_Fields();
											Log.d("Br.Net", "BankID="+Bank_Id+";  Validation Value"+String.valueOf(isValid));
											Device_Registration_Existing_User = new AsyncTask_Device_Reg_WebService_Existing_User();
											if(isValid)
											{
												ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
												isNetworkAvailable = cd.isConnectingToInternet();
												if(isNetworkAvailable)
												{
													Device_Registration_Existing_User.execute(Server_Result);
													Log.d("Br.Net","Server Response..in Isvalid...:"+Server_Result);
												}
												else
												{
													Toast.makeText(getBaseContext(), "Check Network Connectivity",Toast.LENGTH_LONG).show();
												}
											}
											else
											{
												if(Error_Message.equalsIgnoreCase("Device Not Registered"))
												{
													Intent Obj_Bank_Reg = new Intent(DeviceID_Reg_Form.this,BankID_Reg_Form_new.class);
													startActivity(Obj_Bank_Reg);
												}
												Toast.makeText(getBaseContext(), Error_Message,Toast.LENGTH_LONG).show();
											}
											// Removed so a later failure shows a fresh dialog with
											// the current text.
											removeDialog(Device_User_Reg_Fail);
										}
									}).create();
							break;
							
							case Failure_Reg:
								Log.d("check.2.Dialog..", "IN Dialog Interface");
								// Shows ErrMsg1 only. OK dismisses and the user stays on the form.
								dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet)).setCancelable(false).setMessage(ErrMsg1).setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() 
										{
													public void onClick(DialogInterface dialog, int whichButton)
													{
														removeDialog(Failure_Reg);
													}
										}).create();
								
								break;
								
								case Failure_Reg_Act:
									Log.d("check.2.Dialog..", "IN Dialog Interface");
									// Shown for activation status 5. OK leads back to a fresh
									// activation dialog, like Act_Failure.
									dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet)).setCancelable(false).setMessage(ErrMsg+"\n\n")
											.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() 
											{
												
												@Override
												public void onClick(DialogInterface dialog, int which)
												{
													removeDialog(Failure_Reg_Act);
													removeDialog(Activation_Code);
													showDialog(Activation_Code);;
												}
											}).create();
									
									break;
		}
		return dialog;
	}

	/**
	 * Builds the code-entry dialog around a bare EditText. It is not cancelable, so only Activate
	 * or Cancel closes it.
	 */
	private Dialog Activation_Code_Dialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.eng_BankersRealmNet));
		builder.setMessage(getResources().getString(R.string.eng_DeviceIDFormActInfoMsg)+"\n");
		   final EditText input = new EditText(this);
		   input.setId(TEXT_ID);
		   int maxLength = 7;
		   // The digits key listener limits typed characters to 0-9. The LengthFilter caps the
		   // length at 7, so pasting "12345678" keeps "1234567".
		   input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		   InputFilter[] fArray = new InputFilter[1];
	       fArray[0] = new InputFilter.LengthFilter(maxLength);
	       input.setFilters(fArray);
	       input.setText("");
		   builder.setCancelable(false);
		   builder.setView(input);
		   builder.setPositiveButton(getResources().getString(R.string.eng_activate), new DialogInterface.OnClickListener() 
		   {
		     @Override
		     public void onClick(DialogInterface dialog, int whichButton)
		     {
		      // Copied into the static field so the background task can read it after this dialog
		      // is gone.
		      String value = input.getText().toString();
		      EditText_Act_Code = value;
		      Log.d("Br.Net", "Activation code entered");
		      // Empty input goes to Act_Info, whose OK reopens a fresh activation dialog.
		      if(!EditText_Act_Code.equalsIgnoreCase(null) && !EditText_Act_Code.equalsIgnoreCase(""))
		      {
		    	  // A new task per submission, since a finished AsyncTask cannot be executed
		    	  // again.
		    	  Activation_Code_App = new AsyncTask_ActivationCode_WebService();
		    	  Activation_Code_App.execute(Server_Result);
		    	  // The cached dialog is dropped so the next showDialog(Activation_Code) builds a
		    	  // new one, not the one holding the old code.
		    	  removeDialog(Activation_Code);
		      }
		      else
		      {
		    	  showDialog(Act_Info);
		    	  removeDialog(Activation_Code);
		      }
		     }
		});

		   builder.setNegativeButton(getResources().getString(R.string.eng_cancel),  new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Clears the field only. The dialog still closes, and callers remove it before
					// showing it again.
					input.setText("");
				}
			});

		return builder.create();
	}

	/**
	 * Sends the first registration request. onPreExecute shows the progress dialog on the UI
	 * thread, and doInBackground calls HttpConnection on a worker thread. Any of the five caught
	 * exceptions publishes "Connection Error", which onProgressUpdate turns into the Failure
	 * dialog. Otherwise onPostExecute hands control to getServerData.
	 */
	public class AsyncTask_Device_Reg_WebService extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(DeviceID_Reg_Form.this,getResources().getString(R.string.eng_BankersRealmNet),getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Starting from the parameter means a request that throws returns the passed-in value
			// instead of null.
			String Result = params[0];
			try
			{
				 Result = HttpConnection.send_Device_Reg_Request("postDeviceRegistration",Device_Model_Name , Common.PlatformID, Operator_ID, Device_ID, Common.AppID, Common.Bank_ID,Device_softwareVersion,Common.App_Version);
			}
			catch (IllegalStateException e)
			{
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
			}
			catch (IOException e)
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			return Result;
		}
		
		@Override
		protected void onProgressUpdate(String... values)
		{
			super.onProgressUpdate(values);
			// Only the "Connection Error" string that doInBackground publishes is acted on here.
			if(values[0].equalsIgnoreCase("Connection Error"))
			{
				// cancel marks the task cancelled. If the flag is set when the result arrives,
				// AsyncTask calls onCancelled instead of onPostExecute, which skips the parse.
				cancel(true);
				progressDialog.dismiss();
				ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);	
				showDialog(Failure);
			}
		}
		
		@Override
		protected void onPostExecute(String response)
		{
			// The response argument is not read. getServerData parses Common.XML_STRING instead.
			progressDialog.dismiss();
			getServerData();
		}
	}
	
	/**
	 * Same lifecycle as AsyncTask_Device_Reg_WebService, but calls the Existing request with a
	 * device-reset flag. getServerData_Existing parses the reply.
	 */
	public class AsyncTask_Device_Reg_WebService_Existing extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(DeviceID_Reg_Form.this,getResources().getString(R.string.eng_BankersRealmNet),getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}

		@Override
		protected String doInBackground(String... params)
		{
			String Result = params[0];
			try
			{
				// Sent as the string "true", not a boolean.
				String isDeviceReset="true";
				 Result = HttpConnection.send_Device_Reg_Request_Existing("postDeviceRegistration",Device_Model_Name , Common.PlatformID, Operator_ID, Device_ID, Common.AppID, Common.Bank_ID,Device_softwareVersion,isDeviceReset,Common.App_Version);
			}
			catch (IllegalStateException e)
			{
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
			}
			catch (IOException e)
			{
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
				ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);	
				showDialog(Failure);
			}
		}
		
		@Override
		protected void onPostExecute(String response)
		{
			progressDialog.dismiss();
			getServerData_Existing();
		}
	}
	
	/**
	 * Same lifecycle again, with a user-reset flag. getServerData_Existing_User parses the reply.
	 */
	public class AsyncTask_Device_Reg_WebService_Existing_User extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(DeviceID_Reg_Form.this,getResources().getString(R.string.eng_BankersRealmNet),getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}

		@Override
		protected String doInBackground(String... params)
		{
			String Result = params[0];
			try
			{
				String isUserReset="true";
				 Result = HttpConnection.send_Device_Reg_Request_Existing_User("postDeviceRegistration",Device_Model_Name , Common.PlatformID, Operator_ID, Device_ID, Common.AppID, Common.Bank_ID,Device_softwareVersion,isUserReset,Common.App_Version);
			}
			catch (IllegalStateException e)
			{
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
			}
			catch (IOException e)
			{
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
				ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);	
				showDialog(Failure);
			}
		}
		
		@Override
		protected void onPostExecute(String response)
		{
			progressDialog.dismiss();
			getServerData_Existing_User();
		}
	}
	
	/**
	 * Sends the typed activation code. It needs Common.OperatorID, which the registration parsers
	 * set on status 1, and EditText_Act_Code, which the activation dialog sets.
	 */
	public class AsyncTask_ActivationCode_WebService extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(DeviceID_Reg_Form.this,getResources().getString(R.string.eng_BankersRealmNet),getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}

		@Override
		protected String doInBackground(String... params)
		{
			String Result = params[0];
			try
			{
				 Result = HttpConnection.Activation_Code("getActivationVerification",Common.Bank_ID, Device_ID, Common.OperatorID, Common.AppID,EditText_Act_Code,Common.PlatformID);
			}
			catch (IllegalStateException e)
			{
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
			}
			catch (IOException e)
			{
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
				ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);	
				showDialog(Failure);
			}
		}
		
		@Override
		protected void onPostExecute(String response)
		{
			progressDialog.dismiss();
			// Parses Common.XML_STRING rather than the response argument, as the registration
			// tasks do.
			getServerData_Act_Code();
		}
	}

	/**
	 * Parses the registration reply and picks the next dialog. Each Response element overwrites
	 * status_val, ErrMsg and ErrMsg1, so the last one wins. With no Response element, status_val
	 * stays empty and control falls to Failure with whatever ErrMsg held before.
	 */
	private void getServerData() 
	{
		String status_val="";
		try
		{
			// Runs the pull parser over the same string first, so a malformed reply can raise
			// XmlPullParserException here and reach the Failure path.
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
		for (int i = 0; i < n.getLength(); i++)
		{
			Element e = (Element) n.item(i);
			status_val=parser.getValue(e, "Status");
			ErrMsg=parser.getValue(e, "ErrMsg");
			ErrMsg1 =parser.getValue(e, "ErrMsg1");
			Log.d("Br.Net","Status:::::"+parser.getValue(e, "Status"));
			Log.d("Br.Net","ErrMsg:::"+parser.getValue(e, "ErrMsg"));
			Log.d("Br.Net","ErrMsg1:::"+parser.getValue(e, "ErrMsg1"));
		}
			
		
		// Status routing: "1" opens Success and then the activation dialog; "2" with ErrMsg
		// "Activated" opens Act_Already; "5", "6" and "7" open Device_Reg_Fail, Failure_Reg and
		// Device_User_Reg_Fail; any other value opens Failure. Matching is case-insensitive.
		if (status_val.equalsIgnoreCase("1"))
		{
			// Stored in Common because the activation-code task sends Common.OperatorID, not the
			// field.
			Common.OperatorID = Operator_ID;
			Log.d("Br.Net","Operator_ID:::"+Common.OperatorID);
			showDialog(Success);
		}
		else if (status_val.equalsIgnoreCase("2")&& ErrMsg.equalsIgnoreCase("Activated"))
		{
			// The server's ErrMsg has already been compared against "Activated" in the condition,
			// so replacing it with localized text here is safe for the routing.
			ErrMsg = getResources().getString(R.string.eng_DeviceIDFormAlreadyReg);
			Log.d("Br.Net", "else part Status and errr msg:::"+Status + ":"+ ErrMsg);
			// A device row is added only when check_Device_Detail_Table returns false, so a second
			// "already activated" reply does not insert again.
			if(device_details.check_Device_Detail_Table())
			{
				Log.d("Br.Net", "Table contains already records");
			}
			else
			{
				Common.Device_ID = Device_ID;
				Common.Device_Model_Name = Device_Model_Name;
				Common.OperatorID = Operator_ID;
				Add_To_Device_Detail_Table(Common.Device_ID,Common.Device_Model_Name,"Yes");
			}
			showDialog(Act_Already);
		}
		else if (status_val.equalsIgnoreCase("5"))
		{
			Common.OperatorID = Operator_ID;
			Log.d("Br.Net","Device Reg Failed:::"+Common.OperatorID);
			showDialog(Device_Reg_Fail);
		}
		else if (status_val.equalsIgnoreCase("6"))
		{
			Common.OperatorID = Operator_ID;
			Log.d("Br.Net","Device Reg Failed:::"+Common.OperatorID);
			showDialog(Failure_Reg);
		}
		else if (status_val.equalsIgnoreCase("7"))
		{
			Common.OperatorID = Operator_ID;
			Log.d("Br.Net","Device Reg Failed:::"+Common.OperatorID);
			showDialog(Device_User_Reg_Fail);
		}
		else
		{
			Log.d("Br.Net", "else part Status and errr msg:::"+Status + ":"+ ErrMsg);
			showDialog(Failure);
		}

		
		}
		catch (XmlPullParserException e1)
		{
			e1.printStackTrace();
			ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure);
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
			ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure);
		}
	}
	
	/**
	 * Inserts one Device_Details row built from the three strings, then calls
	 * check_Device_Detail_Table again and discards its result. Only NumberFormatException is
	 * caught here. Any other exception goes back to the caller.
	 */
	public void Add_To_Device_Detail_Table(String _deviceid,String _devicename,String _isactivated)
	{
		try
		{
			Log.d("Br.Net", "DeviceID.....:"+_deviceid);
			Log.d("Br.Net", "Device Name.....:"+_devicename);
			Log.d("Br.Net", "ISActivated.....:"+_isactivated);
			device_details.Insert_INTO_Device_Detail_Table(new Device_Details(_deviceid, _devicename,_isactivated));
			device_details.check_Device_Detail_Table();
		}
		
		catch(NumberFormatException exc)
		{
			Log.d("Br.Net", "Exception Here........:"+exc);
		}
		
	}
	/**
	 * Parses the activation reply. In this parser both ErrMsg and ErrMsg1 take the "ErrMsg"
	 * element.
	 */
	private void getServerData_Act_Code() 
	{
		String status_val="";
		try
		{
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
		for (int i = 0; i < n.getLength(); i++)
		{
			Element e = (Element) n.item(i);
			status_val=parser.getValue(e, "Status");
			ErrMsg=parser.getValue(e, "ErrMsg");
			ErrMsg1 =parser.getValue(e, "ErrMsg");
			Log.d("Br.Net","Status:::::"+parser.getValue(e, "Status"));
			Log.d("Br.Net","ErrMsg:::"+parser.getValue(e, "ErrMsg"));
		}
		
		// "1" saves the device ID and model in Common, stores the row as activated "Yes" and shows
		// Act_Success. "5" shows Failure_Reg_Act. Any other value shows Act_Failure, which leads
		// back to code entry.
		if (status_val.equalsIgnoreCase("1"))
		{
			Common.Device_ID = Device_ID;
			Common.Device_Model_Name = Device_Model_Name;
			Add_To_Device_Detail_Table(Common.Device_ID,Common.Device_Model_Name,"Yes");
			showDialog(Act_Success);
		}
		
		else if (status_val.equalsIgnoreCase("5"))
		{
			showDialog(Failure_Reg_Act);
		}
		else
		{
			Log.d("Br.Net", "else part Status and errr msg:::"+Status + ":"+ ErrMsg);
			showDialog(Act_Failure);
		}

		
		}
		catch (XmlPullParserException e1)
		{
			e1.printStackTrace();
			ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Act_Failure);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Act_Failure);
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
			ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Act_Failure);
		}
	}
	
	/**
	 * Handles the reply to the device-reset request with the same Status routing and storage rules
	 * as getServerData. A status 5 here can offer the reset again.
	 */
	private void getServerData_Existing() 
	{
		String status_val="";
		try
		{
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
		for (int i = 0; i < n.getLength(); i++)
		{
			Element e = (Element) n.item(i);
			status_val=parser.getValue(e, "Status");
			ErrMsg=parser.getValue(e, "ErrMsg");
			ErrMsg1 =parser.getValue(e, "ErrMsg1");
			Log.d("Br.Net","Status:::::"+parser.getValue(e, "Status"));
			Log.d("Br.Net","ErrMsg:::"+parser.getValue(e, "ErrMsg"));
			Log.d("Br.Net","ErrMsg1:::"+parser.getValue(e, "ErrMsg1"));
		}
			
		
		if (status_val.equalsIgnoreCase("1"))
		{
			Common.OperatorID = Operator_ID;
			Log.d("Br.Net","Operator_ID:::"+Common.OperatorID);
			showDialog(Success);
		}
		else if (status_val.equalsIgnoreCase("2")&& ErrMsg.equalsIgnoreCase("Activated"))
		{
			ErrMsg = getResources().getString(R.string.eng_DeviceIDFormAlreadyReg);
			Log.d("Br.Net", "else part Status and errr msg:::"+Status + ":"+ ErrMsg);
			if(device_details.check_Device_Detail_Table())
			{
				Log.d("Br.Net", "Table contains already records");
			}
			else
			{
				Common.Device_ID = Device_ID;
				Common.Device_Model_Name = Device_Model_Name;
				Common.OperatorID = Operator_ID;
				Add_To_Device_Detail_Table(Common.Device_ID,Common.Device_Model_Name,"Yes");
			}
			showDialog(Act_Already);
		}
		else if (status_val.equalsIgnoreCase("5"))
		{
			Common.OperatorID = Operator_ID;
			Log.d("Br.Net","Device Reg Failed:::"+Common.OperatorID);
			showDialog(Device_Reg_Fail);
		}
		else if (status_val.equalsIgnoreCase("6"))
		{
			Common.OperatorID = Operator_ID;
			Log.d("Br.Net","Device Reg Failed:::"+Common.OperatorID);
			showDialog(Failure_Reg);
		}
		else if (status_val.equalsIgnoreCase("7"))
		{
			Common.OperatorID = Operator_ID;
			Log.d("Br.Net","Device Reg Failed:::"+Common.OperatorID);
			showDialog(Device_User_Reg_Fail);
		}
		else
		{
			Log.d("Br.Net", "else part Status and errr msg:::"+Status + ":"+ ErrMsg);
			showDialog(Failure);
		}

		
		}
		catch (XmlPullParserException e1)
		{
			e1.printStackTrace();
			ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure);
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
			ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure);
		}
	}
	
	/**
	 * Handles the reply to the user-reset request with the same routing as getServerData. Status 7
	 * can offer the user reset again.
	 */
	private void getServerData_Existing_User() 
	{
		String status_val="";
		try
		{
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
		for (int i = 0; i < n.getLength(); i++)
		{
			Element e = (Element) n.item(i);
			status_val=parser.getValue(e, "Status");
			ErrMsg=parser.getValue(e, "ErrMsg");
			ErrMsg1 =parser.getValue(e, "ErrMsg1");
			Log.d("Br.Net","Status:::::"+parser.getValue(e, "Status"));
			Log.d("Br.Net","ErrMsg:::"+parser.getValue(e, "ErrMsg"));
			Log.d("Br.Net","ErrMsg1:::"+parser.getValue(e, "ErrMsg1"));
		}
			
		
		if (status_val.equalsIgnoreCase("1"))
		{
			Common.OperatorID = Operator_ID;
			Log.d("Br.Net","Operator_ID:::"+Common.OperatorID);
			showDialog(Success);
		}
		else if (status_val.equalsIgnoreCase("2")&& ErrMsg.equalsIgnoreCase("Activated"))
		{
			ErrMsg = getResources().getString(R.string.eng_DeviceIDFormAlreadyReg);
			Log.d("Br.Net", "else part Status and errr msg:::"+Status + ":"+ ErrMsg);
			// Same guard as in getServerData: the row is inserted only when the table check
			// returns false.
			if(device_details.check_Device_Detail_Table())
			{
				Log.d("Br.Net", "Table contains already records");
			}
			else
			{
				Common.Device_ID = Device_ID;
				Common.Device_Model_Name = Device_Model_Name;
				Common.OperatorID = Operator_ID;
				Add_To_Device_Detail_Table(Common.Device_ID,Common.Device_Model_Name,"Yes");
			}
			showDialog(Act_Already);
		}
		else if (status_val.equalsIgnoreCase("5"))
		{
			Common.OperatorID = Operator_ID;
			Log.d("Br.Net","Device Reg Failed:::"+Common.OperatorID);
			showDialog(Device_Reg_Fail);
		}
		else if (status_val.equalsIgnoreCase("6"))
		{
			Common.OperatorID = Operator_ID;
			Log.d("Br.Net","Device Reg Failed:::"+Common.OperatorID);
			showDialog(Failure_Reg);
		}
		else if (status_val.equalsIgnoreCase("7"))
		{
			Common.OperatorID = Operator_ID;
			Log.d("Br.Net","Device Reg Failed:::"+Common.OperatorID);
			showDialog(Device_User_Reg_Fail);
		}
		else
		{
			Log.d("Br.Net", "else part Status and errr msg:::"+Status + ":"+ ErrMsg);
			showDialog(Failure);
		}

		
		}
		catch (XmlPullParserException e1)
		{
			e1.printStackTrace();
			ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure);
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
			ErrMsg = getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure);
		}
	}

}
