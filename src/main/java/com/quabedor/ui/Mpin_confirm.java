/*
 * Collects a four-character MPIN through an EditText whose length is mirrored into four masked
 * boxes, checks that length, and then, if the device reports a connection, runs an AsyncTask that
 * calls HttpConnection.change_mpin_athuntication with the session values held in Common. When the
 * task finishes, the result is read by parsing Common.XML_STRING: a Response Status of "1" opens
 * ResetMpin, and any other value clears the entry and shows ErrMessage. The activity fields Mpin,
 * ErrMessage, isValid_Response and progressDialog are shared between the click handler and the
 * task. Mpin must be set before Send_Mpin starts the task, because doInBackground reads that
 * field. Pressing back clears Common.Test_Web_Service_Result and opens Main_Menu_Form.
 */
package com.quabedor.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class Mpin_confirm extends Activity {

	private String Mpin = "";
	private String Password = "";
	private String ErrMessage = "";
	private boolean isValid_Response = false;
	private String Server_Result = "";
	private Boolean isNetworkAvailable = false;
	private Boolean isValidfields = false;
	private String Error_Message = "";
	AsyncTaskChangeMpin_WebService login;

	Mpin_Details_Table mpin_details_table;
	EditText ETfinal;
	TextView TVforgetmpin;
	TextView TVmpin1;
	TextView TVmpin2;
	TextView TVmpin3;
	TextView TVmpin4;

	private Button Mpin_verify;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Common.getlanuguage(Mpin_confirm.this,Common.languageID);
		
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException, so these calls cannot be reordered.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mpin_confirm);

		// load_Screen_Widgets must run before click_Events, because the listeners are attached to
		// the views it looks up; in the other order ETfinal and Mpin_verify would still be null.
		load_Screen_Widgets();
		click_Events();
	}

	private void load_Screen_Widgets() {
		TVmpin1 = (TextView) findViewById(R.id.secondpinTV1);
		TVmpin2 = (TextView) findViewById(R.id.secondpinTV2);
		TVmpin3 = (TextView) findViewById(R.id.secondpinTV3);
		TVmpin4 = (TextView) findViewById(R.id.secondpinTV4);
		ETfinal = (EditText) findViewById(R.id.mpinET1);
		ETfinal.requestFocus();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// Each box gets its own masking transformation, so the single space the text watcher
		// writes into a box is shown as one '*'.
		TVmpin1.setTransformationMethod(new MyPasswordTransformationMethod());
		TVmpin2.setTransformationMethod(new MyPasswordTransformationMethod());
		TVmpin3.setTransformationMethod(new MyPasswordTransformationMethod());
		TVmpin4.setTransformationMethod(new MyPasswordTransformationMethod());

		Mpin_verify = (Button) findViewById(R.id.bt_mpin_confirm);
	}

	/**
	 * Masks text as soon as it is set: charAt returns '*' for every index, while length follows
	 * the source, so a box holding " " shows exactly one asterisk.
	 */
	public class MyPasswordTransformationMethod extends
			PasswordTransformationMethod {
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
				return '*'; // Every character is masked
			}

			public int length() {
				return mSource.length(); // Return default
			}

			public CharSequence subSequence(int start, int end) {
				return mSource.subSequence(start, end); // Return default
			}
		}
	}

	private void click_Events() {
		ETfinal.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the count of typed characters decides how many boxes are filled, never
				// their values. For example, "12" puts a space in boxes 1 and 2 and empties boxes
				// 3 and 4. A length of 0, or more than 4, empties all four boxes.
				if (s.length() == 1) {
					TVmpin1.setText(" ");
					TVmpin2.setText("");
					TVmpin3.setText("");
					TVmpin4.setText("");
				} else if (s.length() == 2) {
					TVmpin1.setText(" ");
					TVmpin2.setText(" ");
					TVmpin3.setText("");
					TVmpin4.setText("");
				} else if (s.length() == 3) {
					TVmpin1.setText(" ");
					TVmpin2.setText(" ");
					TVmpin3.setText(" ");
					TVmpin4.setText("");
				} else if (s.length() == 4) {
					TVmpin1.setText(" ");
					TVmpin2.setText(" ");
					TVmpin3.setText(" ");
					TVmpin4.setText(" ");
					// The soft keyboard is hidden once the fourth character arrives. Nothing is
					// submitted here; the verify button still has to be pressed.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ETfinal.getWindowToken(), 0);
				} else {
					TVmpin1.setText("");
					TVmpin2.setText("");
					TVmpin3.setText("");
					TVmpin4.setText("");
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
		Mpin_verify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is stored in the field rather than passed to the task, because
				// doInBackground reads Mpin directly.
				Mpin = ETfinal.getText().toString();
				isValidfields = Validate_Fields();
				Log.d("Br.Net", "check...mpin.....");
				if (isValidfields)
					Send_Mpin();
				else
					Toast.makeText(getBaseContext(), Error_Message,
							Toast.LENGTH_LONG).show();

			}
		});

	}

	// Creating Async to Check Mpin
	public class AsyncTaskChangeMpin_WebService extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows an indeterminate dialog stored in the activity field;
			// getServerData_ChangeMpin_Response_New dismisses it when the task completes.
			progressDialog = ProgressDialog.show(Mpin_confirm.this,
					"Bankers Realm .Net", "Logging In.............", true);

		}

		@Override
		protected String doInBackground(String... params) {

			// Result starts as the value passed in, Server_Result, so if any of the caught
			// exceptions occurs, the task returns that value unchanged.
			String Result = params[0];
			try {

				Result = HttpConnection.change_mpin_athuntication(
						"ChangePasswordOrMPIN", Common.Bank_ID,
						Common.OperatorID, Common.SessionID, Mpin, Password,
						Common.AppID);
			} catch (IllegalStateException e1) {

				e1.printStackTrace();
			} catch (XmlPullParserException e1) {

				e1.printStackTrace();
			} catch (NullPointerException npe) {
				npe.printStackTrace();
				// Only a NullPointerException sets ErrMessage; the other caught exceptions are
				// printed and leave ErrMessage as it was.
				ErrMessage = "Please Check Your NetWork Connectivity....";
			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
			return Result;
		}

		@Override
		protected void onProgressUpdate(final String... values) {
			super.onProgressUpdate(values);

			// A "Connection Error" value cancels the task, closes the dialog and replaces
			// ErrMessage with the localized connection-error string.
			if (values[0].equalsIgnoreCase("Connection Error")) {
				cancel(true);
				progressDialog.dismiss();
				
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				Toast.makeText(getApplicationContext(), ErrMessage,
						Toast.LENGTH_LONG).show();
			}

		}

		@Override
		protected void onPostExecute(String response) {
			// The outcome is taken from parsing Common.XML_STRING; that method also dismisses the
			// dialog and sets both isValid_Response and ErrMessage before the branch below reads
			// them.
			getServerData_ChangeMpin_Response_New();
			if (isValid_Response) {
				
				Toast.makeText(getBaseContext(),
						"MPIN varified Redirecting to Reset mpin ",
						Toast.LENGTH_SHORT).show();

				Intent intentForMpinCreation = new Intent(Mpin_confirm.this,
						ResetMpin.class);
				// This activity is not finished before ResetMpin starts, so it stays on the back
				// stack.
				startActivity(intentForMpinCreation);

			} else {
				ETfinal.setText("");
				TVmpin1.setText("");
				TVmpin2.setText("");
				TVmpin3.setText("");
				TVmpin4.setText("");
				
				Toast.makeText(getBaseContext(), ErrMessage, Toast.LENGTH_LONG)
						.show();

			}

		}

	}

	private void Send_Mpin() {

		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable) {
			Log.d("Br.Net", "check.....0:::::bankid: " + Common.Bank_ID
					+ " operatorid" + Common.OperatorID
					+ "AppID:" + Common.AppID);
			login = new AsyncTaskChangeMpin_WebService();
			// The log line below runs straight after execute, before the task completes, so it
			// prints Server_Result as it was before the call.
			login.execute(new String[] { Server_Result });
			Log.d("Br.Net", "Server Response..in Isvalid...:" + Server_Result);
		} else {

			Toast.makeText(getBaseContext(), "Check Network Connectivity",
					Toast.LENGTH_LONG).show();
		}
	}

	private void getServerData_ChangeMpin_Response_New() {
		String status_val = "";
		// Resetting the flag first means that a parse failure caught below leaves the attempt
		// rejected, instead of reusing an earlier success.
		isValid_Response = false;
		progressDialog.dismiss();
		try {

			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);

			NodeList n = doc.getElementsByTagName("Response");
			// If there are several Response elements, the last one's Status and ErrMsg are kept.
			// If there are none, status_val stays "" and the failure branch runs.
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net",
						"Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net",
						"ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}

			// Only "1", compared case-insensitively, counts as success; "0", "" or any other value
			// clears the entry.
			if (status_val.equalsIgnoreCase("1")) {

				isValid_Response = true;

			}

			else {
				ETfinal.setText("");
				TVmpin1.setText("");
				TVmpin2.setText("");
				TVmpin3.setText("");
				TVmpin4.setText("");
				
				// The dialog is also dismissed here on the failure branch.
				progressDialog.dismiss();
				isValid_Response = false;
			}

		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			// On a NullPointerException, isValid_Response stays false.
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
		}
	}

	/**
	 * Checks the Mpin field and sets Error_Message, which the click handler shows when this
	 * returns false. An empty value gives "Please Enter MPIN"; a value such as "123", of length 3,
	 * gives the four-digit message. Only the length is checked, so "ab12" passes.
	 */
	private Boolean Validate_Fields() {
		Boolean isValid = false;

		Log.d("Br.Net", "check...Validate_Fields");

		if ((Mpin.equals(null)) || (Mpin.equalsIgnoreCase(""))) {
			Log.d("Br.Net", "check...mpin." + Mpin);

			Error_Message = "Please Enter MPIN";

		} else {
			
			if (Mpin.length() != 4) {
				
				Error_Message = "MPIN  must contain 4 digits";
			} else {
				isValid = true;
			}
		}

		return isValid;

	}

	@Override
	public void onBackPressed() {

		Log.d("Br.Net", "IN On BAck Pressed...........");
		// super.onBackPressed is not called, so this activity is not finished; Main_Menu_Form is
		// started on top of it.
		Common.Test_Web_Service_Result.removeAllElements();
		Intent intent = new Intent(getApplicationContext(),
				Main_Menu_Form.class);
		startActivity(intent);

	}
}
