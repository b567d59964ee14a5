/*
 * Uploads stored crash-log text once a Wi-Fi or mobile network becomes available. onReceive reads
 * the log from T_AppCrashLog_Table and starts a background task. The task gathers device model, OS
 * release and Android ID, the bank id and URL from Bank_Details, and the operator and session ids
 * from Mpin_Details_Table, then sends everything through HttpConnection.getDeviceLogDetails. On
 * completion getAppcrashError parses Common.XML_STRING and clears the crash-log table when the
 * reported status is "1". The context and crashLog fields are written by onReceive and read later
 * by the task.
 */
package com.fennotia.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.fennotia.database.Bank_Details;
import com.fennotia.database.Mpin_Details_Table;
import com.fennotia.database.T_AppCrashLog_Table;
import com.fennotia.webservice.HttpConnection;

import java.io.IOException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class NetworkConnectivityReceiver extends BroadcastReceiver {

	/**
	 * Replaced on every broadcast, and used afterwards by the background task and the response
	 * handling.
	 */
	Context context;
	AsyncTaskAppCrashLog asyncTaskAppCrashLog;
	String crashLog = "", OSVersion = "", DeviceNo = "";

	@Override
	public void onReceive(Context context_, Intent intent) {
		context = context_;

		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// getNetworkInfo returns null for a network type the device does not support, so each
		// result is checked before use.
		if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
			T_AppCrashLog_Table appCrashLog_Table = new T_AppCrashLog_Table(
					context);
			appCrashLog_Table.openDataBase();
			// An upload starts only when the table check passes. The table is closed straight
			// after reading because the task uses only the copied crashLog text.
			if (appCrashLog_Table.check_T_AppCrashLog_Table()) {
				crashLog = appCrashLog_Table.get_T_AppCrashLog_Table();
				asyncTaskAppCrashLog = new AsyncTaskAppCrashLog();
				asyncTaskAppCrashLog.execute("");
			}
			appCrashLog_Table.closeDataBase();
		}

	}

	@SuppressLint("StaticFieldLeak")
	private class AsyncTaskAppCrashLog extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@SuppressLint("HardwareIds")
		@Override
		protected String doInBackground(String... params) {
			// Result starts as the argument given to execute and is returned unchanged when an
			// exception stops the upload.
			String Result = params[0];

			try {

				String model = Build.MODEL;
				// The maker is added in front unless the model already begins with it; for example
				// maker "M" and model "X1" become "M X1".
				if (!model.startsWith(Build.MANUFACTURER))
					model = Build.MANUFACTURER + " " + model;

				OSVersion = Build.VERSION.RELEASE;

				DeviceNo = Settings.Secure.getString(
						context.getContentResolver(), Settings.Secure.ANDROID_ID);

				Bank_Details bank_details = new Bank_Details(context);
				bank_details.openDataBase();

				ArrayList<String> bankIDAndUrl = bank_details
						.get_BankID_From_BankDetails_For_AppcrashLog();
				bank_details.closeDataBase();

				// The bank id is expected at index 0 and the URL at index 1; a shorter list throws
				// IndexOutOfBoundsException, which the catch below handles.
				String BankID = bankIDAndUrl.get(0);
				String Url = bankIDAndUrl.get(1);

				Mpin_Details_Table mpin_Details_Table = new Mpin_Details_Table(
						context);
				mpin_Details_Table.openDataBase();

				String operatorID = mpin_Details_Table
						.get_OperatorID_From_MpinDetails_For_AppCrashLog();

				String sessionID = mpin_Details_Table
						.getSessionID_From_MpinDetails_For_AppcrashLog();

				mpin_Details_Table.closeDataBase();

				Result = HttpConnection.getDeviceLogDetails(Url,
						"DeviceLogDetails", operatorID, BankID, sessionID,
						DeviceNo, model, crashLog, OSVersion,Common.AppID);

			} catch (IllegalStateException | XmlPullParserException | NullPointerException | IOException | IndexOutOfBoundsException e) {
				e.printStackTrace();
				// Sends "crash" to onProgressUpdate on the UI thread, where the toast is shown and
				// the task is cancelled.
				publishProgress("crash");
			}

			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if (values[0].equalsIgnoreCase("crash")) {
				Toast.makeText(context, "Network Error...", Toast.LENGTH_LONG)
						.show();
				// A task cancelled before it finishes runs onCancelled instead of onPostExecute,
				// so the response is not parsed and the crash log stays for a later broadcast.
				cancel(true);
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The returned result is not used; the response is read from Common.XML_STRING
			// instead.
			getAppcrashError();
		}
	}

	/***********************   GET AppCrashError  ***********************/
	private void getAppcrashError() {

		Document doc = null;
		XMLParser parser;
		String status_val = "";

		try {

			parser = new XMLParser();
			doc = parser.getDomElement(Common.XML_STRING);
			// Cleared straight after parsing so a later call does not handle the same response
			// again.
			Common.XML_STRING="";

			NodeList n = doc.getElementsByTagName("Response");

			// Only the Status of the last Response element is kept; with no Response elements,
			// status_val stays empty.
			for (int i = 0; i < n.getLength(); i++) {

				Element e = (Element) n.item(i);

				status_val = parser.getValue(e, "Status");

				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));

			}

			// Status "1" clears the crash-log table, and any other value leaves it in place to be
			// sent again on a later connectivity change.
			if (status_val.equalsIgnoreCase("1")) {
				T_AppCrashLog_Table appCrashLog_Table = new T_AppCrashLog_Table(
						context);
				appCrashLog_Table.openDataBase();
				appCrashLog_Table.delete_bank_details_table();
				appCrashLog_Table.closeDataBase();
			}

		} catch (NullPointerException npe) {
			// A null document makes getElementsByTagName throw, and that exception ends here
			// without touching the table.
			npe.printStackTrace();
		}
	}

}
