/*
 * Runs an inactivity timeout for the activities that extend this class. When
 * Common.MobileIsssesionRequired is "true" or "1", every resume and every user interaction records
 * the time and reposts disconnectCallback to run DISCONNECT_TIMEOUT ms later. When the callback
 * finds the full timeout has passed, it logs out on the server through an AsyncTask if a
 * connection is reported. Both paths then start Login_Home_Form with CLEAR_TOP and CLEAR_TASK,
 * finish the affinity and stop the timer. The timeout and lastResetTime are static, so all
 * instances share them. onResume also stops rooted devices with a dialog that cannot be dismissed.
 */
package com.quabedor.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.widget.Toast;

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

public class MyBaseActivity extends ActionBarActivity
{
	/**
	 * 3 600 000 ms equals 60 minutes. The field is static, so the value that onResume copies from
	 * Common.DISCONNECT_TIMEOUT applies to every subclass instance.
	 */
	public static long DISCONNECT_TIMEOUT = 3600000; // 60 minutes
	Boolean isValid_Response = false;
	private ProgressDialog progressDialog;
	private String ErrMessage = "";
	String LOGTAG = "sessiont";
	private String Server_Result = "";
	/**
	 * Uptime of the last reset, shared by all instances, so a reset in one screen also postpones a
	 * callback posted by another.
	 */
	private static long lastResetTime = 0;
	
	private Handler disconnectHandler = new Handler()
	{
	    public void handleMessage(Message msg) {
	    }
	};

	private Handler disconnectHandler_background = new Handler()
	{
	    public void handleMessage(Message msg) {
	    }
	};

	private Runnable disconnectCallback = new Runnable() 
	{
	    @Override
	    public void run() 
	    {
	        // Perform any required operation on disconnect
	    	Log.d( LOGTAG, "on run() called");
	    	// The elapsed time is recomputed instead of trusting the post delay. For example, with
	    	// a reset at 1 000 ms and a timeout of 3 600 000, a run at 2 000 000 finds 1 601 000
	    	// ms remaining, reposts itself for that long and returns.
	    	long remaining = lastResetTime + DISCONNECT_TIMEOUT - SystemClock.uptimeMillis();
	    	if (remaining > 0)
	    	{
	    		disconnectHandler.postDelayed(this, remaining);
	    		return;
	    	}
	    	Boolean isNetworkAvailable = false;
	        
	    	ConnectionDetector cd = new ConnectionDetector(MyBaseActivity.this);
			isNetworkAvailable = cd.isConnectingToInternet();
			// Without a connection, the server logout is skipped and the user goes straight to the
			// login screen.
			if (isNetworkAvailable) 
			{
				AsyncTask_appUserSessionLogout_WebService logout = new AsyncTask_appUserSessionLogout_WebService();
				logout.execute(new String[] { Server_Result });
			}
			else
			{
				Log.d( LOGTAG, "on run() called");
				Intent i = new Intent(MyBaseActivity.this,Login_Home_Form.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				
				Toast.makeText(MyBaseActivity .this, "Session Time OUT", Toast.LENGTH_LONG).show();
				// finishAffinity closes this activity and the ones below it in the same task, so
				// back cannot return to a screen that was logged in.
				MyBaseActivity .this.finishAffinity();
				stopDisconnectTimer();
			}
	    }
	};

	public void resetDisconnectTimer()
	{
		Log.d( LOGTAG, "on resetDisconnectTimer disconnectHandler called");
	    
	    // The time is recorded before reposting, so the callback measures the remaining time from
	    // this moment.
	    lastResetTime = SystemClock.uptimeMillis();
	    // Removing the pending callback first keeps at most one queued per instance; otherwise
	    // every interaction would queue another.
	    disconnectHandler.removeCallbacks(disconnectCallback);
	    disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT);
	    
	}
	
	public void stopDisconnectTimer() {
		Log.d( LOGTAG, "on disconnectHandler called");
	    disconnectHandler.removeCallbacks(disconnectCallback);
	}
	
	
	@Override
	public void onUserInteraction() {

		// The null check comes first because calling equalsIgnoreCase on a null value would throw.
		if(Common.MobileIsssesionRequired!=null)
		{
			if(Common.MobileIsssesionRequired.equalsIgnoreCase("true") || Common.MobileIsssesionRequired.equalsIgnoreCase("1"))
			{
	   			resetDisconnectTimer();
	   			Log.d( LOGTAG, "user interacted");
			}
		}
	};

	@Override
	public void onResume() 
	{
		super.onResume();
		
		// The root check runs on every resume, before any timer work. A rooted device only gets a
		// dialog whose one button closes the affinity, and the timer is not started.
		if(RootUtil.isDeviceRooted())
		{
			Log.d( LOGTAG, "Device is Unsupported");
		        
			AlertDialog.Builder builder = new AlertDialog.Builder(MyBaseActivity.this); 
			
			builder.setTitle(getResources().getString(R.string.eng_AlertBuilderAppTitle)); 
			builder.setMessage("\nDevice is Unsupported\n"); 
			builder.setCancelable(false);
			builder.setPositiveButton(getResources().getString(R.string.eng_ok), new DialogInterface.OnClickListener() 
			{
               public void onClick(DialogInterface dialog, int id) 
               {
            	   ActivityCompat.finishAffinity(MyBaseActivity.this);
               } 
			});
			
			builder.show();
		}
		else
		{
			if(Common.MobileIsssesionRequired!=null)
			{
				if(Common.MobileIsssesionRequired.equalsIgnoreCase("true") || Common.MobileIsssesionRequired.equalsIgnoreCase("1"))
				{
					// The timeout is replaced only when MobileSessionAge is non-empty; the number
					// itself is read from Common.DISCONNECT_TIMEOUT, not parsed here.
					if(Common.MobileSessionAge != null && !Common.MobileSessionAge.equalsIgnoreCase(""))
					{
						DISCONNECT_TIMEOUT = Common.DISCONNECT_TIMEOUT;
						Log.d( LOGTAG, "MobileSessionAge After: "+DISCONNECT_TIMEOUT);
	       			}
					resetDisconnectTimer();
		       		Log.d( LOGTAG, "on resume called");
				}
				else
					Log.d( LOGTAG, "on resume called : " + Common.MobileIsssesionRequired );
	       	}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		
		
		Log.d( LOGTAG, "on stop called");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d( LOGTAG, "on pause called");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(Common.MobileIsssesionRequired!=null)
		{
			if(Common.MobileIsssesionRequired.equalsIgnoreCase("true") || Common.MobileIsssesionRequired.equalsIgnoreCase("1"))
			{
				// Removes the pending callback so it does not run for an activity that has been
				// destroyed. This is done only in session mode, matching the condition under which
				// the timer starts.
				stopDisconnectTimer();
				Log.d( LOGTAG, "on Destroy called");
	   		}
		}
	}
  
	private void getServerData_VAct_Code() 
  	{
      	// Parses Common.XML_STRING in the same way as the MPIN screen: the last Response element
      	// decides, and only Status "1" sets isValid_Response to true. A caught exception leaves
      	// the flag at its previous value, because it is not reset at the start.
      	String status_val = "";
      	try 
      	{

      		XML_PullParser.Parse_XML_Data(Common.XML_STRING);
      		XMLParser parser = new XMLParser();
      		Document doc = parser.getDomElement(Common.XML_STRING);

  			NodeList n = doc.getElementsByTagName("Response");
  			for (int i = 0; i < n.getLength(); i++) 
  			{
  				Element e = (Element) n.item(i);
  				status_val = parser.getValue(e, "Status");
  				ErrMessage = parser.getValue(e, "ErrMsg");

  				Log.d(LOGTAG,"Status:::::"+ parser.getValue(e, "Status"));
  				Log.d(LOGTAG,"ErrMsg:::"+ parser.getValue(e, "ErrMsg"));
  			}
  			Log.d(LOGTAG, "status_val = "+status_val);
  			
          	if (status_val.equalsIgnoreCase("1")) 
          	{
      			isValid_Response = true;
      		} 
          	else 
          	{
          		isValid_Response = false;
          		Log.d(LOGTAG,"else part Status and errr msg:::" + status_val +":" + ErrMessage);
          	}
      	}
  		catch (XmlPullParserException e1) {
      		e1.printStackTrace();
      	} catch (IOException e1) {
  			e1.printStackTrace();
      	} catch (NullPointerException npe) {
      		npe.printStackTrace();
  		}
  	}
  
   // Logs the user session out on the server
  	private class AsyncTask_appUserSessionLogout_WebService extends AsyncTask<String, String, String> 
  	{
  		@Override
  		protected void onPreExecute() 
  		{
  			super.onPreExecute();
  			
  			progressDialog = new ProgressDialog(MyBaseActivity.this);
  			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
  			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
  			progressDialog.setCancelable(false);
  			progressDialog.show();
  		}

  		@Override
  		protected String doInBackground(String... params) 
  		{
  			// The fallback is Server_Result. Only IllegalStateException, XmlPullParserException
  			// and NullPointerException are caught.
  			String Result = params[0];
  			try 
  			{
  				Result = HttpConnection.appUserSessionLogout(
  						"AppUserSessionLogout", Common.Bank_ID, 
  						Common.OperatorID, Common.SessionID, Common.AppID);
  			}
  			catch (IllegalStateException e1) {
  				e1.printStackTrace();
  			}
  			catch (XmlPullParserException e1) {
  				e1.printStackTrace();
  			}
  			catch (NullPointerException npe) {
  				npe.printStackTrace();
  			}
  			return Result;
  		}

  		@Override
  		protected void onPostExecute(String response) 
  		{
  			progressDialog.dismiss();
  			
  			// Both branches do the same thing, so the parsed status is only logged; the user is
  			// sent to the login screen whatever the server returns.
  			getServerData_VAct_Code();
  			if (isValid_Response)
  			{
  				Intent i = new Intent(MyBaseActivity.this,Login_Home_Form.class);
  				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				
				Toast.makeText(MyBaseActivity .this, "Session Time OUT", Toast.LENGTH_LONG).show();
				MyBaseActivity .this.finishAffinity();
				stopDisconnectTimer();
       		}
  			else
  			{
  				Intent i = new Intent(MyBaseActivity.this,Login_Home_Form.class);
  				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				
				Toast.makeText(MyBaseActivity .this, "Session Time OUT", Toast.LENGTH_LONG).show();
				MyBaseActivity .this.finishAffinity();
				stopDisconnectTimer();
  			}
  		}
  	}	
}
