/*
 * Lets a logged-in operator set a new password for a login ID. The Reset button copies the three
 * fields into member fields, and Validate_Fields checks them. If they pass,
 * AsyncTask_Change_Password_WebService base64-encodes the new password and sends it with the
 * session values held in Common. Its onPostExecute calls getServerData_Change_Password_Response,
 * which reads the reply XML from Common.XML_STRING and shows the Success or Failure dialog. The
 * dialog text comes from the shared SuccessMsg and ErrMessage fields, and the OK buttons send the
 * user to the login, main menu or login home screen.
 */
package com.quabedor.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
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

import com.fennotia.database.Trucell_DataSource;
import com.fennotia.util.Base64Coder;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.fennotia.webservice.HttpConnection;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class Change_Password_Form extends MyBaseActivity
{
	private Button Btn_Reset, Btn_Back;
	private EditText LoginId,NewPassword,ConfirmPassword;
	private String login_Id,new_Password;
	private String EncodedPassword ,confirm_password;
	private ProgressDialog progressDialog;
	/**
	 * A new task is created on every valid Reset click, because an AsyncTask instance can be
	 * executed only once.
	 */
	AsyncTask_Change_Password_WebService Change_Password;
	/**
	 * Passed as params[0], so doInBackground returns this empty value when the request throws one
	 * of the exceptions it catches.
	 */
	private String  Server_Result ="";
	private Boolean isValid = false, isNetworkAvailable = false;
	/**
	 * Written by validation, by parsing and by doInBackground, and read when onCreateDialog builds
	 * a dialog, so each must be set before showDialog is called.
	 */
	private String SuccessMsg = "", ErrMessage = "";
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int Success=1;
	private static final int Failure=2;
	private boolean isValid_Response=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.change_password_form);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
	 
		/************** Title Text in Action Bar ***********/
		String myString=getResources().getString(R.string.eng_ChangePassword);
		SpannableString spannable=new SpannableString(myString);
		// The span covers the whole title, from 0 to its length, so all of it is drawn white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE),0, myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		
		// Must run before click_events, because the listeners attach to the Buttons that are
		// looked up here.
		Load_Screen_Widgets();	/***** Cal Load_Screen_Widgets() *****/
		click_events(); /***** Cal click_events() *****/

	}	

	@Override
	 public boolean onCreateOptionsMenu(Menu menu) 
	{
     getMenuInflater().inflate(R.menu.logout, menu);
     return true;
 	}
		   
	 @Override
	 protected void onDestroy() 
	 {
	     super.onDestroy();
	 }

	 @Override
	    public boolean onOptionsItemSelected(MenuItem item)
	    {
		// True for the two items handled here; any other item is passed to the superclass.
		boolean flag;
	        switch (item.getItemId()) 
	        {
	           

	        case android.R.id.home:
	    		/**** Load Home Form Screen *****/
	    		Intent intent2 = new Intent(getApplicationContext(),Main_Menu_Form.class); 
	    		startActivity(intent2);
	    		flag = true;
	    		break;
	    		
	    	case R.id.menu_logouts:
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    		builder.setTitle(getResources().getString(R.string.eng_logofftitle));
	    		builder.setMessage(getResources().getString(R.string.eng_logoffmessage));

	    		// The dialog cannot be dismissed with back, so the user must pick confirm or
	    		// cancel.
	    		builder.setCancelable(false);

	    		builder.setPositiveButton(getResources().getString(R.string.eng_confirm),
	    		    new DialogInterface.OnClickListener()
	    		{
	    			public void onClick(DialogInterface dialog, int which)
	    			{
	    				
	    				Boolean isInternetPresent = false;
	    				
	    				Context context = getBaseContext();
	    				ConnectionDetector cd = new ConnectionDetector(context);
	    				
	    				isInternetPresent = cd.isConnectingToInternet(); // true or false 
	    				
	    				// Online, RootUtil.logout_func does the logout. Offline, the app opens the
	    				// login home, finishes this activity with a fade and clears state through
	    				// Common.logout.
	    				if (isInternetPresent)
	    				{
	    				RootUtil.logout_func(Change_Password_Form.this);
	    				 }
	    				else
	    				{
	    					startActivity(new Intent(getBaseContext(), Login_Home_Form.class));
	    					finish();
	    					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	    					Common.logout(Change_Password_Form.this);
	    				}
	                 }
	         });

	         builder.setNegativeButton(getResources().getString(R.string.eng_cancel), new DialogInterface.OnClickListener() 
	         {
	             public void onClick(DialogInterface dialog, int which)
	             {
	              // Do nothing
	             }
	         });

	         builder.show();
	    		flag = true;
	    		break;

	        default:
	            flag = super.onOptionsItemSelected(item);
	            break;
	        }
			return flag;
	    }							 
			
	 
	 /*************** On BackPressed Event ********************/
		@Override
		public void onBackPressed()
		{
			Log.d("Br.Net", "IN On BAck Pressed...........");
			
			// Clears the shared Test_Web_Service_Result vector before going to the main menu.
			// super.onBackPressed is not called, so back does not finish this activity.
			Common.Test_Web_Service_Result.removeAllElements();
			Intent intent = new Intent(getApplicationContext(),Main_Menu_Form.class);
			startActivity(intent);
		}
		
/*********************** Load_Screen_Widgets() ****************************/
		
		private void Load_Screen_Widgets()
		{
			Btn_Reset = (Button)findViewById(R.id.btn_ch_pass_Reset);
			Btn_Back = (Button)findViewById(R.id.btn_ch_pass_back);
			
			LoginId =(EditText)findViewById(R.id.editText_LoginId);
			NewPassword =(EditText)findViewById(R.id.editText_new_password);
			ConfirmPassword =(EditText)findViewById(R.id.editText_Confirm_Password);
			
			/*****************Fetch From Database Common object*******************/
			
			Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());
			// Loads the details for the branch in Common.Branch_ID; nothing here reads a return
			// value.
			TDS.getBranch_Details(Common.Branch_ID);
			setMain_Menu();
		}
		
/****************setMain_Menu() *******************/
		
		private void setMain_Menu()
		{
			LoginId.setText(Common.operatorID);
			// For role "CO" the field is locked to the operator's own ID. Other roles can type a
			// different login ID and change that user's password.
			if(Common.UserRole.equalsIgnoreCase("CO"))
			{
				LoginId.setEnabled(false);
			}
			else
			{
				LoginId.setEnabled(true);
			}
		}
		
		/****************** Touch events *********************/
		
	private void click_events()
	{
		 /********** Set On Click Listener on the button ; it is used to start next activity ************/
		Btn_Back.setOnClickListener(new OnClickListener()
		{
				
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(getApplicationContext(),Main_Menu_Form.class);
					startActivity(intent);
				}
		});
		
		 /********** Set On Click Listener on the button ; validates the fields and sends the change password request ************/
		Btn_Reset.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
				 // Copied into fields because Validate_Fields, doInBackground and the success
				 // dialog all read these values later.
				 login_Id = LoginId.getText().toString();
				 new_Password= NewPassword.getText().toString();
				 confirm_password= ConfirmPassword.getText().toString();

				 isValid = Validate_Fields();
			
			
			if(isValid)
				{
					Change_Password=new AsyncTask_Change_Password_WebService();
					
					ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
					 
					 isNetworkAvailable = cd.isConnectingToInternet();
					 
					 if (isNetworkAvailable)
					 {
						 Change_Password.execute(Server_Result);
						
						 // This runs before the background task finishes, so it logs the initial
						 // value of Server_Result.
						 Log.d("Br.Net", "Server Response..in Isvalid...:" + Server_Result);
					 }
					 else
					 {
							   Toast.makeText(getBaseContext(), "Check Network Connectivity", Toast.LENGTH_LONG).show();
					 }
					}
					else
					{
						// Shows the ErrMessage that Validate_Fields set for the first check that
						// failed.
						showDialog(Failure);
					}
				}
		});
		}

/***********Validate_Fields() ************/
	
	
	
	private boolean Validate_Fields() 
	{
		// Checks run in order: login ID, new password, confirmation, then a match. The first
		// failure sets ErrMessage and returns false. For example, login "op1", new "abc" and
		// confirm "abd" pass every emptiness check, then fail the match.
		Boolean isValid = false;
		
		Log.d("Br.Net", "check...Validate_Fields");
		if (!(login_Id.equals(null)) && !(login_Id.equalsIgnoreCase(""))) //There is text.
		{
			
			if (!(new_Password.equals(null)) && !(new_Password.equalsIgnoreCase(""))) //There is text.
			{

				if (!(confirm_password.equals(null)) && !(confirm_password.equalsIgnoreCase(""))) 
				{
					 // The match is case-sensitive, so "Abc" and "abc" give the mismatch message.
					 if(!(new_Password.equals(confirm_password)))
					{
						Log.d("Br.Net", "check...Password mismatch");
						
						ErrMessage = "New Password And Confirm Password Not Matching";
						isValid = false;
					}
					else
					{
						isValid = true;
					}
					
				}
			
				else 
				{
					Log.d("Br.Net", "check..confirm_password.Password." + confirm_password);
					ErrMessage = "Please Enter Confirm Password";
					isValid = false;
				}
			}
			else 
			{
				Log.d("Br.Net", "check...Password." + new_Password);
				ErrMessage = "Please Enter Password";
				isValid = false;
			}
			
		} else 
		{
			Log.d("Br.Net", "check...login_id." + login_Id);
			ErrMessage = "Please Enter Login ID";
			isValid = false;
		}
		return isValid;
	}
	
	/************************ onCreateDialog() **************************/
	
	@Override
	protected Dialog onCreateDialog(int id)
		{
			Dialog dialog;
			switch(id)
			{
		
			case Success:
					Log.d("check.2.Dialog..", "IN Dialog Interface");
					dialog = new AlertDialog.Builder(this).setIcon(R.drawable.trucell_msgbox).setTitle(" ")
							.setMessage(SuccessMsg + "\n")
							.setCancelable(false)
							.setPositiveButton(getResources().getString(R.string.ok),
									new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog,int which) 
								{
									// If the changed ID is the logged-in operator's own (case
									// ignored), the user must log in again. Otherwise the app
									// returns to the main menu.
									if(Common.operatorID.equalsIgnoreCase(login_Id))
									{
										/**** Load Login_Form ****/
										Intent intent = new Intent(getApplicationContext(),Login_Form.class);
										startActivity(intent);
									}
									else
									{
									Intent intent = new Intent(getApplicationContext(),Main_Menu_Form.class);
									startActivity(intent);
									}
									// Managed dialogs are cached by id, so removing this one makes
									// the next showDialog rebuild it with the current message.
									removeDialog(Success);
								}
							}).create();
					break;
					
			case Failure:
				Log.d("check.2.Dialog..", "IN Dialog Interface");
				
			dialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.trucell_msgbox)
				.setTitle(" ")
				.setMessage(ErrMessage)
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// Only session-expiry and invalid-session messages send the user to the
						// login home. Other errors just close the dialog.
						if(ErrMessage.equalsIgnoreCase(Common.Session_Expired) ||ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID))
						{
							Intent intent = new Intent(getApplicationContext(), Login_Home_Form.class);
							startActivity(intent);
						}
						removeDialog(Failure);
					}
				}).create();
			
				break;
			

			default:dialog=null;
					break;
			}
		
			return dialog;
		}
	
	/****************** Parse the change password response ***************/
	
private void getServerData_Change_Password_Response() 
	
	{
	  String status_val = "";
	try 
	{
	// The checked exceptions caught below can come from this pull-parser pass over the same XML,
	// before the DOM parse.
	XML_PullParser.Parse_XML_Data(Common.XML_STRING);
	XMLParser parser = new XMLParser();
	String xml = Common.XML_STRING;
	
			Document doc = parser.getDomElement(xml); // getting DOM element
			
			NodeList n = doc.getElementsByTagName("Response");
			
			// Each Response element overwrites status_val and ErrMessage, so the last one wins. If
			// there is no Response, status_val stays "", and the Failure dialog shows whatever
			// ErrMessage already held.
			for (int i = 0; i < n.getLength(); i++) 
			{
				Element e = (Element) n.item(i);
				
				status_val = parser.getValue(e, "Status"); String errmessage =
				parser.getValue(e, "ErrMsg"); ErrMessage = errmessage;
				Log.d("Br.Net", "Status:::::" + parser.getValue(e,"Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
				
			}
				
				// Status "1" means success. The message asks for a re-login only when the operator
				// changed their own password.
				if (status_val.equalsIgnoreCase("1")) 
				{
									
					if(Common.operatorID.equalsIgnoreCase(login_Id))
					{
					SuccessMsg = "Password Changed Successfully. Please Re-Login";
					}
					else
					{
						SuccessMsg = "Password Changed Successfully.";
					}
					
					showDialog(Success);
					
				}
				else 
				{
					isValid_Response = false;
					showDialog(Failure);
				}
			
		}
	 catch (XmlPullParserException e1) 
	{
		e1.printStackTrace();
		ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
		showDialog(Failure);
	} catch (IOException e1) 
		{
		e1.printStackTrace();
		ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
		showDialog(Failure);
		}catch(NullPointerException npe)
		 {
			
			 npe.printStackTrace();
			 ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			 showDialog(Failure);
		 }
		
			
	}
	

/*****************Change_Password Request***********************************/
public class AsyncTask_Change_Password_WebService extends AsyncTask<String, String, String>
		{

		@Override
		protected void onPreExecute() 
		{
					super.onPreExecute();
					
					// The progress dialog is indeterminate and cannot be cancelled, which blocks
					// input until onPostExecute dismisses it.
					progressDialog = ProgressDialog.show(Change_Password_Form.this, "Bankers Realm .Net", "Logging In.............", true);

		}

			@Override
			protected String doInBackground(String... params) {
			// Defaults to the passed value, which is returned unchanged if the request throws a
			// caught exception.
			String Result=params[0];
			
			try 
			{
				
				// Only the password is base64-encoded. The login ID and the Common session values
				// are sent as they are.
				EncodedPassword=Base64Coder.encodeString(new_Password);
				Result = HttpConnection.send_Change_Password_Request(EncodedPassword,login_Id,Common.Branch_ID,Common.SessionID,Common.operatorID,Common.Bank_ID,Common.AppID);
				
				
			} catch (IllegalStateException e)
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
				// Parsing in onPostExecute can later overwrite this message with the server's
				// ErrMsg or the invalid-response text.
				ErrMessage = "Please Check Your NetWork Connectivity....";
			}
			
						return Result;
			}


				@Override
				protected void onPostExecute(String response) {
						
						// Runs on the UI thread, so parsing here can show dialogs directly. The
						// reply is read from Common.XML_STRING, not from the response argument.
						progressDialog.dismiss();
						getServerData_Change_Password_Response();
				
						if (isValid_Response) {
						}
						
				}
		}
}
