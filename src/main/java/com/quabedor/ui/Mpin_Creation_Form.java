/*
 * Activity that lets a user choose a four-digit MPIN, confirm it, register it with the server and
 * save it in the local MPIN table. onCreate does not build the screen when
 * RootUtil.isDeviceRooted() returns true. Otherwise it opens the database, binds the widgets and
 * wires the listeners. A button click validates both fields, checks connectivity and starts
 * AsyncTaskCreateMpin_WebService, which encrypts OperatorID~MPIN and posts it, then calls
 * getServerData_Login_Response to parse Common.XML_STRING, decrypt the status and store the MPIN.
 * The shared ErrMessage field carries the text the Failure dialog shows, so it has to be set
 * before showDialog(Failure).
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
import android.support.v4.app.ActivityCompat;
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

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class Mpin_Creation_Form extends Activity
{
	/**
	 * Four indicator boxes per field; each shows a masked star once its digit position is filled.
	 */
	TextView TVentermpin1, TVentermpin2, TVentermpin3, TVentermpin4, TVconfirmmpin1, TVconfirmmpin2, TVconfirmmpin3, TVconfirmmpin4;
	EditText ETentermpin, ETconfirmmpin;
	Button BTcreatempin;
	Mpin_Details_Table mpin_details_table;
	AsyncTaskCreateMpin_WebService Mpin_web;
	private ProgressDialog progressDialog;
	private String Network_Message = "";
	/**
	 * isValid holds the last Validate_Fields result and isNetworkAvailable the last connectivity
	 * check; both are refreshed on each click.
	 */
	private Boolean isValid = false, isNetworkAvailable = false;
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private static final int 	Success = 1, Failure = 2, Network_Info = 6;
	/**
	 * Message for the Failure dialog; written by validation, by the response parser and by the
	 * connection-error path.
	 */
	private String ErrMessage = "";
	private boolean isValid_Response= false;
	/**
	 * Mpin starts as the confirmed plain MPIN on each click. doInBackground then overwrites it
	 * with the encrypted OperatorID~MPIN string, and that value is what Add_To_Mpin_Detail_Table
	 * later receives.
	 */
	private String	ErrMsg = "", Server_Result="", Mpin = "";

	/**
	 * Empty body: the back key is ignored on this screen.
	 */
	@Override
	public void onBackPressed()
	{
	}

	@Override
	protected void onDestroy()
	{
		// On the rooted-device path onCreate never creates the table, so the field can still be
		// null here.
		if (mpin_details_table != null)
		{
			mpin_details_table.closeDataBase();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// apply the selected language
		Common.getlanuguage(Mpin_Creation_Form.this,Common.languageID);
		// to remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, which is why the title and
		// fullscreen settings come ahead of the layout set in the else branch.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//checking if device rooted 
				if(RootUtil.isDeviceRooted())
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 		builder.setTitle(this.getResources().getString(R.string.eng_AlertBuilderAppTitle));
			        builder.setMessage("\nDevice is Unsupported\n");
			        builder.setCancelable(false);
		        	builder.setPositiveButton(this.getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() {
		        		public void onClick(DialogInterface dialog, int id)
		        		{
		        			// finishAffinity closes this activity and those below it in the same
		        			// task, so the app exits instead of returning to an earlier screen.
		        			ActivityCompat.finishAffinity(Mpin_Creation_Form.this);
		        		}
		        	});
		        	builder.show();
				}else
				{
		// The database is opened before the listeners are wired, because the success path writes
		// to it.
		setContentView(R.layout.mpin_create_form);
		mpin_details_table = new Mpin_Details_Table(this);
		mpin_details_table.openDataBase();
		load_Screen_Widgets();
		click_Events();
		
				}
	}

	/**
	 * 'void' is used for functions that do not return anything.<br>
	 * 'load_Screen_Widgets()' is used for initialize and instantiate screen Widgets.
	 * <p>
	 * <b>Paramters used in initialize Screen Widgets and working</b> <br>
	 * <u1><li>TVentermpin1, TVentermpin2, TVentermpin3, TVentermpin4, TVconfirmmpin1, TVconfirmmpin2, TVconfirmmpin3, TVconfirmmpin4 - TextView
	 * <li>ETentermpin, ETconfirmmpin - EditText
	 * <li>BTcreatempin - Button</u1> 
	 * </p>
	 */
	private void load_Screen_Widgets()
	{
		// Assigning widgets from xml to objects with ids
		TVentermpin1 = (TextView)findViewById(R.id.entermpinTV2);
		TVentermpin2 = (TextView)findViewById(R.id.entermpinTV3);
		TVentermpin3 = (TextView)findViewById(R.id.entermpinTV4);
		TVentermpin4 = (TextView)findViewById(R.id.entermpinTV5);
		ETentermpin = (EditText)findViewById(R.id.entermpinET1);
		
		TVconfirmmpin1 = (TextView)findViewById(R.id.confirmmpinTV2);
		TVconfirmmpin2 = (TextView)findViewById(R.id.confirmmpinTV3);
		TVconfirmmpin3 = (TextView)findViewById(R.id.confirmmpinTV4);
		TVconfirmmpin4 = (TextView)findViewById(R.id.confirmmpinTV5);
		ETconfirmmpin = (EditText)findViewById(R.id.confirmmpinET1);
		
		BTcreatempin = (Button)findViewById(R.id.creatempinBT1);
		
		// Focus starts on the first field and the keyboard is forced open, so digits can be typed
		// at once.
		ETentermpin.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		// Each box gets its own masking instance; a space written to a box is displayed as one
		// star.
		TVentermpin1.setTransformationMethod(new MyPasswordTransformationMethod());
		TVentermpin2.setTransformationMethod(new MyPasswordTransformationMethod());
		TVentermpin3.setTransformationMethod(new MyPasswordTransformationMethod());
		TVentermpin4.setTransformationMethod(new MyPasswordTransformationMethod());

		TVconfirmmpin1.setTransformationMethod(new MyPasswordTransformationMethod());
		TVconfirmmpin2.setTransformationMethod(new MyPasswordTransformationMethod());
		TVconfirmmpin3.setTransformationMethod(new MyPasswordTransformationMethod());
		TVconfirmmpin4.setTransformationMethod(new MyPasswordTransformationMethod());
	}

	/**
	 * 'void' is used for functions that do not return anything.
	 * <p>
	 * <b>Paramters used in Click Events functions and workings</b> <br>
	 * <uL>
	 * <li> ETentermpin, ETconfirmmpin - EditText.
	 * <li> BTcreatempin - Button.
	 * <li> isValid, isNetworkAvailable - Boolean.
	 * </uL>
	 * </p>
	 */
	private void click_Events()
	{
		BTcreatempin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Mpin is reset from the confirm field on every click, so a retry encrypts the
				// plain value again and not the output of an earlier attempt. Once validation
				// passes, both fields are equal.
				String CMpin = ETconfirmmpin.getText().toString();
				Mpin = CMpin;
				isValid= Validate_Fields();
				Log.d("Br.Net", "Mpin entered");
				if (isValid)
				{
					// Connectivity is checked only after the fields pass, so an invalid entry
					// never triggers a network test.
					ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
					isNetworkAvailable = cd.isConnectingToInternet();
					if(isNetworkAvailable)
					{
						// WebServiceCall
						Mpin_web= new AsyncTaskCreateMpin_WebService();
						// A new task is created per click, since an AsyncTask instance can run
						// only once. Server_Result is passed in as the value returned if the
						// request throws.
						Mpin_web.execute(Server_Result);
					}else
					{
						Toast.makeText(getBaseContext(),getResources().getString(R.string.eng_checknetworkconnectivity), Toast.LENGTH_LONG).show();
					}
				}else
				{
					// ErrMessage was set by Validate_Fields to the first rule that failed.
					showDialog(Failure);
				}
			}
		});
		
		ETentermpin.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Fills the boxes left to right by text length. For "123" the first three boxes
				// get a space (shown as a star) and the fourth is cleared. Any other length, 0 or
				// above 4, clears all four.
				if(s.length() == 1)
				{
					TVentermpin1.setText(" ");
					TVentermpin2.setText("");
					TVentermpin3.setText("");
					TVentermpin4.setText("");
				}
				else if(s.length() == 2)
				{
					TVentermpin1.setText(" ");
					TVentermpin2.setText(" ");
					TVentermpin3.setText("");
					TVentermpin4.setText("");
				}
				else if(s.length() == 3)
				{
					TVentermpin1.setText(" ");
					TVentermpin2.setText(" ");
					TVentermpin3.setText(" ");
					TVentermpin4.setText("");
				}
				else if(s.length() == 4)
				{
					TVentermpin1.setText(" ");
					TVentermpin2.setText(" ");
					TVentermpin3.setText(" ");
					TVentermpin4.setText(" ");
					// After the fourth digit, focus jumps to the confirm field.
					ETconfirmmpin.requestFocus();
				}
				else
				{
					TVentermpin1.setText("");
					TVentermpin2.setText("");
					TVentermpin3.setText("");
					TVentermpin4.setText("");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		ETconfirmmpin.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Same box-filling rule as the entry field, applied to the confirm boxes.
				if(s.length() == 1)
				{
					TVconfirmmpin1.setText(" ");
					TVconfirmmpin2.setText("");
					TVconfirmmpin3.setText("");
					TVconfirmmpin4.setText("");
				}
				else if(s.length() == 2)
				{
					TVconfirmmpin1.setText(" ");
					TVconfirmmpin2.setText(" ");
					TVconfirmmpin3.setText("");
					TVconfirmmpin4.setText("");
				}
				else if(s.length() == 3)
				{
					TVconfirmmpin1.setText(" ");
					TVconfirmmpin2.setText(" ");
					TVconfirmmpin3.setText(" ");
					TVconfirmmpin4.setText("");
				}
				else if(s.length() == 4)
				{
					TVconfirmmpin1.setText(" ");
					TVconfirmmpin2.setText(" ");
					TVconfirmmpin3.setText(" ");
					TVconfirmmpin4.setText(" ");
					// When the confirm field reaches four digits the keyboard is hidden, leaving
					// the button for the user to press.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ETconfirmmpin.getWindowToken(), 0);
				}
				else
				{
					TVconfirmmpin1.setText("");
					TVconfirmmpin2.setText("");
					TVconfirmmpin3.setText("");
					TVconfirmmpin4.setText("");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateDialog(int)
	 * "ErrMessage" is used for error message.
	 */
	protected Dialog onCreateDialog(int id)
	{
		// Managed dialogs are created once per id and then reused. Each button calls removeDialog
		// so that the next showDialog rebuilds the dialog with the current ErrMessage.
		Dialog dialog = null;
		switch (id)
		{
		case Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(Mpin_Creation_Form.this)
			.setTitle(getResources().getString(R.string.eng_BankersRealmNet)).setMessage(getResources().getString(R.string.eng_MpincreatedSuccessfully) + "\n\n")
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// Moves on to the MPIN screen and closes the database; this activity itself is
					// not finished here.
					Intent Mpin_screen = new Intent(Mpin_Creation_Form.this,Mpin_Form.class);
					startActivity(Mpin_screen);
					mpin_details_table.closeDataBase();
					removeDialog(Success);
				}
			}).create();
			break;
			
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface111");
			dialog = new AlertDialog.Builder(Mpin_Creation_Form.this)
						.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
						.setMessage(ErrMessage)
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.eng_ok),new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,	int which )
							{
								// Session-expired or invalid-session messages send the user back
								// to the login screen; other errors just close the dialog.
								if(ErrMessage.equalsIgnoreCase(Common.Session_Expired)||ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID))
								{
									Intent login_screen = new Intent(getApplicationContext(),Login_Form.class);
									
									startActivity(login_screen);
								}
						 		removeDialog(Failure);
						 	}
						}).create();
			break;

		case Network_Info:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(Mpin_Creation_Form.this)
						.setTitle(getResources().getString(R.string.eng_BankersRealmNet))
						.setMessage(Network_Message)
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.eng_ok),new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,	int which )
							{
						 		removeDialog(Network_Info);
						 	}
						}).create();
			break;

		default:
			break;
		}
		return dialog;
	}

	/**
	 * It's passes XML String to parse, If Valid response from Server will call {@code showDialog(1)}. 
	 * <b>Used function</b><br> 
	{@link #Add_To_Mpin_Detail_Table(String, String, String)}
	<p>
	 * <b>Paramters used in Click Events functions and workings</b> <br>
	 * <uL>
	 * <li>Status, status_val - <b>String</b>
	 * <li>tempStatus - <b>String Array</b>
	 * <li>isValid_Response - <b>boolean</b> 
	 * <li>parser - <b>class</b> 
	 * <li>n - <b>NodeList</b>   
	 * <li>e - <b>Element</b>
	 * 	</uL></p>
	 */
	private void getServerData_Login_Response()
	{
		 try
		 {
			 String Status = "";
			 String status_val = "";
			 // The XML is read from Common.XML_STRING, not from the response string handed to
			 // onPostExecute.
			 XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			 XMLParser parser = new XMLParser();
			 Document doc = parser.getDomElement(Common.XML_STRING); // getting DOM element
			 NodeList n = doc.getElementsByTagName("Response");
			 
			 // With several Response nodes, the last one's Status and ErrMsg win; with none,
			 // status_val stays empty.
			 for (int i = 0; i < n.getLength(); i++)
			 {
				Element e = (Element) n.item(i);
				// looping through all <Response> nodes
				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net", "Status:::::"+ (parser.getValue(e, "Status")));
				Log.d("Br.Net", "ErrMsg:::" + (parser.getValue(e, "ErrMsg")));
			}
			
			try
			{
				// decrypted status has the form OperatorID~status
				String[] tempStatus = Common.decrypt1(Common.debug, status_val).split("~");
				// Example: a decrypted value of "A12~1" splits into ["A12","1"]. It passes only if
				// "A12" equals Common.OperatorID, and then status "1" means success. A value
				// without "~" has no index 1 and throws ArrayIndexOutOfBoundsException, which is
				// caught below.
				status_val = tempStatus[1];
				Log.d("Br.Net", "status_val::" + status_val);
				Log.d("Br.Net", "tempStatus[0]::" + tempStatus[0]);
				Log.d("Br.Net", "tempStatus[1]::" + tempStatus[1]);
				Log.d("Br.Net", "Common.OperatorID::" + Common.OperatorID);
				if(tempStatus[0].equalsIgnoreCase(Common.OperatorID))
				{
					if(status_val.equalsIgnoreCase("1"))
					{
						// The MPIN is saved locally only after the server confirms, and before the
						// success dialog is shown.
						Add_To_Mpin_Detail_Table(Common.OperatorID, Common.AppID, Mpin);
						isValid_Response = true;
						showDialog(Success);
					}else
					{
						isValid_Response = false;
						Log.d("Br.Net", "else part Status and errr msg:::" + Status + ":" + ErrMsg);
						// ErrMessage here is the ErrMsg text taken from the last Response node.
						showDialog(Failure);
					}
				}else
				{
					// An operator id mismatch replaces the server's message with a fixed one.
					ErrMessage="Invalid MPIN";
					showDialog(Failure);
				}
			}catch(NoSuchAlgorithmException e)
			{
				// Each decryption failure only shows a toast; no dialog appears and nothing is
				// saved.
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}catch(UnsupportedEncodingException e)
			{
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}catch(NoSuchPaddingException e)
			{
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}catch(InvalidAlgorithmParameterException e)
			{
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}catch(InvalidKeyException e)
			{
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}catch(BadPaddingException e)
			{
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}catch(IllegalBlockSizeException e)
			{
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				Toast.makeText(getApplicationContext(), "Unable To Decrypt", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				// Shows Failure with whatever ErrMessage the XML supplied.
				showDialog(Failure);
			}
		 }catch(XmlPullParserException e1)
		 {
			 // Parser and IO errors are only logged, so the user sees no dialog after the progress
			 // box closes.
			 e1.printStackTrace();
		 }catch(IOException e1)
		 {
			 e1.printStackTrace();
		 }catch(NullPointerException npe)
		 {
			npe.printStackTrace();
			// This path sets the message and shows the failure dialog.
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			showDialog(Failure);
		 }
	}

	/**
	 * Used to update the <b>MPIN</b> in {@code Mpin_Detail_Table}.
	 * <p>
	 * <br> Using {@code class(Mpin_Detail_Table)}
	 * <ul> 
	 * <li>Mpin_Detail_Table.update_Mpin_Detail_Table_MPIN(OperatorID,MPIN)
	 * </ul>
	 * </p> 
	 * @param _opid used for operatorid at particular row of {@code Mpin_Detail_Table}.
	 * @param _appid application id, only logged.
	 * @param _mpin used for MPIN at particular row of {@code Mpin_Detail_Table}.
	 */
	public void Add_To_Mpin_Detail_Table(String _opid, String _appid, String _mpin)
	{
			try
			{	
				 //passing those operatorid and mpin which have to update in database
				 Log.d("Br.Net", "OperatorID.....:" + _opid);
				 Log.d("Br.Net", "AppID.....:" + _appid);
				 Log.d("Br.Net", "MPIN.....: [hidden]");
				 // Updates the row for the given operator id with the given MPIN value. A
				 // NumberFormatException from the table code is logged and not rethrown.
				 mpin_details_table.update_Mpin_Detail_Table_MPIN(_opid, _mpin);
			}catch (NumberFormatException exc)
			{
				Log.d("Br.Net", "Exception Here........:" + exc);
			}
	}
	
	private boolean Validate_Fields()
	{
		// Checks run in a fixed order, and the first failure sets ErrMessage and returns false:
		// empty entry, empty confirm, entry length, confirm length, then exact match.
		String  MPIN_Value = ETentermpin.getText().toString();
		String  CMPIN_Value = ETconfirmmpin.getText().toString();
		if(MPIN_Value.equalsIgnoreCase(""))
		{
			ErrMessage =getResources().getString(R.string.eng_MpinentermpinValidation);
			return false;
		}else if(CMPIN_Value.equalsIgnoreCase("")){
			ErrMessage = getResources().getString(R.string.eng_MpinconfirmmpinValidation);
			return false;
		}else if(MPIN_Value.length() != 4){
			ErrMessage = getResources().getString(R.string.eng_MpinenterlengthValidation);
			return false;
		}else if(CMPIN_Value.length() != 4){
			ErrMessage = getResources().getString(R.string.eng_MpinconfirmlengthValidation);
			return false;
		}else if(!MPIN_Value.equals(CMPIN_Value)){
			ErrMessage = getResources().getString(R.string.eng_MpinandConfirmMpinValidation);
			return false;
		}
		return true;
	}
	
	/**
	<br>	{@code AsyncTask<Params, Progress, Result>}<br><br>
	The first generic type is a string {@link "doInBackground(Params...)"} generic method
	The second generic type is a string generic method that progress updated during the background computation using {@link "onProgressUpdate(Progress...)"}<br>
	The third generic type is a string result to {@link "onPostExecute(Result result)"} method by returning {@link "doInBackground(Params...)"} method.
	<p><b>The Working Flow of Code</b>
	<br><u1> <li>BEFORE START-- shows a loading AlertBox(progress dialog box)
	 		 <li>START-----------Encrypts OperatorID~MPIN and sends the create MPIN request to the WebService
	 		 <li>PROGRESS---٭.On connection error shows the error dialog
	 		 <li>END--------٭.Parses the server response and stores the MPIN
	 		 </u1></p>
	 */
	public class AsyncTaskCreateMpin_WebService extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()// progress dialog code written
		{
			super.onPreExecute();
			// The indeterminate progress box stays up until onPostExecute or a connection error
			// dismisses it.
			progressDialog = ProgressDialog.show(Mpin_Creation_Form.this, getResources().getString(R.string.eng_BankersRealmNet),
											getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}
		
		@Override
		protected String doInBackground(String... params)
		{
			// Result defaults to the passed value, so when an exception is caught that value is
			// returned unchanged.
			String 	Result = params[0];
			try
			{
				// Runs on the background thread and rewrites the shared Mpin field: first it is
				// prefixed with the operator id and "~", then encrypted.
				Mpin = Common.OperatorID + "~" + Mpin;
				Mpin = Common.encrypt(Common.debug, Mpin);
				Result = HttpConnection.send_create_Mpin_Request("postMpin", Common.OperatorID, Mpin, Common.AppID, Common.Bank_ID);
			}catch (IllegalStateException e)
			{
				// Errors are reported through publishProgress so the UI thread can react;
				// doInBackground still returns normally.
				publishProgress("Connection Error");
				e.printStackTrace();
			}catch (XmlPullParserException e)
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			}catch(NullPointerException npe)
			{
				publishProgress("Connection Error");
				npe.printStackTrace();
			}catch (ClientProtocolException e)
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			}catch (IOException e)
			{
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			return Result;
		}
		
		@Override
		protected void onProgressUpdate(String... values)// Sent something on progress display using 'publishProgress()' method
		{
			super.onProgressUpdate(values);
			if(values[0].equalsIgnoreCase("Connection Error"))
			{
				// Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so no
				// response parsing follows a connection error.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage=getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}
		
		@Override
		protected void onPostExecute(String response)
		{
			progressDialog.dismiss();
			Log.d("Br.Net", "Server_Result..........." + Server_Result);
			// Parsing, local saving and the result dialog all happen on the UI thread here.
			getServerData_Login_Response();
			if(isValid_Response)
			{
			}
		}
	}
	
	/**
	 * Masks any text as a row of stars of the same length.
	 */
	public class MyPasswordTransformationMethod extends PasswordTransformationMethod
	{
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
		      mSource = source; // Store char sequence
		    }
		    public char charAt(int index) 
		    {
		    	// Every position reads as '*', so the mask length follows the source: "" shows
		    	// nothing and " " shows one star.
		    	return 	'*'; // every character is shown masked
		    }
			public int length() 
			{

				return mSource.length(); // Return default
			}
			public CharSequence subSequence(int start, int end) 
			{
				// subSequence delegates to the source text unchanged.
				return mSource.subSequence(start, end); // Return default
			}
		}
  }
	
}
