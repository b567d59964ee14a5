/*
 * Sends form-encoded HTTPS POST requests to the app's web service and passes each XML reply to a
 * shared parser and to static fields instead of returning it. Each public method builds a new
 * client through HttpClientDetails.getHttpsClient and fills a list of name/value pairs, where
 * WsName selects the service. It posts the list to Common.URL, Common.CS_URL or, in
 * getDeviceLogDetails, a caller-supplied URL, then hands the response stream to
 * inputStreamToString. That helper reads the whole body, runs XML_PullParser.Parse_XML_Data on it
 * and stores it in Common.XML_STRING, so callers read results from there after the call. Only
 * send_Offline_SystemCode_UserCode and send_getUI_Request return the body.
 */
package com.fennotia.webservice;

import android.util.Log;

import com.elreto.DynamicCommon;
import com.quabedor.ui.HttpClientDetails;
import com.fennotia.util.Common;
import com.fennotia.util.XML_PullParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static methods and no fields of its own. State carried from one call to the next
 * lives in Common.XML_STRING, DynamicCommon.XML_STRING and whatever the parser records. Each call
 * blocks on execute and on reading the body, and a fresh client is built per call, so no
 * connection settings carry over between methods.
 */
public class HttpConnection {
	/** Client Call Service For Bank Webservice Request */
	public static String send_Bank_Reg_Request(String Wsname, String bankID)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		// Both timeouts are 30000 ms: up to 30 s to open the connection, and up to 30 s of silence
		// between reads on the socket. Methods that build a bare DefaultHttpClient() set neither
		// value and keep the library defaults.
		int timeoutConnection = 30000;
		int timeoutSocket = 30000;
		// Set the http parameters
		HttpParams params = new BasicHttpParams();
		// HttpConnectionParams stores these values under the keys http.connection.timeout and
		// http.socket.timeout, the same keys read back and logged below.
		HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
		HttpConnectionParams.setSoTimeout(params, timeoutSocket);
		// The configured DefaultHttpClient goes into getHttpsClient, and the client that call
		// returns is the one used for the request and for the getParams reads below.
		final HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient(params));
		// This request targets Common.CS_URL rather than Common.URL; among the methods here, only
		// send_Bank_Reg_Request_New shares this endpoint.
		HttpPost httppost = new HttpPost(Common.CS_URL);
		// Only ClientProtocolException, IOException and NullPointerException are caught. Each is
		// logged and then thrown on to the caller. An XmlPullParserException from parsing is not
		// caught and reaches the caller.
		try {
			// Reading the parameters back from the client actually used shows in the log whether
			// the 30 s values are set on it. getParameter yields null for a key that is not
			// present.
			HttpParams myParams = httpclient.getParams();
			Log.d("Br.Net",
					"Connection TimeOut"
							+ myParams.getParameter("http.connection.timeout"));
			Log.d("Br.Net",
					"Socket TimeOut"
							+ myParams.getParameter("http.socket.timeout"));
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// Pairs are encoded into the form body in the order they are added. A key spelled
			// differently here becomes a different form field in the request.
			nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankID));
			// The logged query string is only a readable copy of the form values. The request
			// carries them in the POST entity, not in the URL.
			Log.d("Br.Net", "WebService String:::::" + Common.CS_URL
					+ "?WsName=" + Wsname + "&BankID=" + bankID);
			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			// response.getParams() is the response's parameter set, not its status or body. The
			// status code is not checked anywhere in this class, so a non-200 reply with a body is
			// read and parsed like any other.
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			// The StringBuilder returned by the helper is ignored, and the body reaches callers
			// only through Common.XML_STRING and the parser. A reply without an entity makes
			// getEntity() return null, which raises the NullPointerException that the first catch
			// prints and rethrows.
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			throw npe;
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
			throw e;
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
			throw e;
		}
		// Also returns null after a successful request, so callers must read Common.XML_STRING
		// rather than the return value.
		return null;
	}

	/**
	 * Posts six fields for a device and user reset to Common.URL, using 30 s timeouts. There is no
	 * try block, so ClientProtocolException, IOException, XmlPullParserException and a
	 * NullPointerException from an empty reply all reach the caller. When that happens before the
	 * helper stores the body, Common.XML_STRING keeps the previous reply.
	 */
	public static String send_Device_Reset_User_Request(String Wsname,
			String bankID, String deviceno, String operatorid, String AppId,
			String isautoreset) throws IllegalStateException,
			XmlPullParserException, NullPointerException,
			ClientProtocolException, IOException {
		int timeoutConnection = 30000;
		int timeoutSocket = 30000;
		// Set the http parameters
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
		HttpConnectionParams.setSoTimeout(params, timeoutSocket);
		final HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient(params));
		// Goes to Common.URL, unlike the two bank registration methods, which use Common.CS_URL.
		HttpPost httppost = new HttpPost(Common.URL);
		// Reads the timeouts back from the returned client so the log shows whether the 30 s
		// settings reached it.
		HttpParams myParams = httpclient.getParams();
		Log.d("Br.Net",
				"Connection TimeOut"
						+ myParams.getParameter("http.connection.timeout"));
		Log.d("Br.Net",
				"Socket TimeOut" + myParams.getParameter("http.socket.timeout"));
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankID));
		nameValuePairs.add(new BasicNameValuePair("DeviceNO", deviceno));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("AppID", AppId));
		// AutoReset is sent exactly as the caller's string; this method does not check or convert
		// it.
		nameValuePairs.add(new BasicNameValuePair("AutoReset", isautoreset));
		Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
				+ Wsname + "&BankID=" + bankID + "&DeviceNO=" + deviceno
				+ "&OperatorID=" + operatorid + "&AppID=" + AppId
				+ "&AutoReset=" + isautoreset);

		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/**
	 * Registers with Common.CS_URL, sending device, platform, challenge code and app version, with
	 * 30 s timeouts. ClientProtocolException, IOException and NullPointerException are only
	 * logged. The method therefore returns null whether or not the request worked, and leaves
	 * Common.XML_STRING as it was on failure. An XmlPullParserException from parsing is not caught
	 * and still reaches the caller.
	 */
	public static String send_Bank_Reg_Request_New(String Wsname,
			String bankID, String deviceno, String devicemodelname,
			String platformid, String chalengecode, String Appinstance,
			String Appid, String AppVersionNo) throws IllegalStateException,
			XmlPullParserException, NullPointerException,
			ClientProtocolException, IOException {
		int timeoutConnection = 30000;
		int timeoutSocket = 30000;
		// Set the http parameters
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
		HttpConnectionParams.setSoTimeout(params, timeoutSocket);
		final HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient(params));
		HttpPost httppost = new HttpPost(Common.CS_URL);
		// The timeout log lines come before the try block, so they run even when building or
		// sending the request fails later.
		HttpParams myParams = httpclient.getParams();
		Log.d("Br.Net",
				"Connection TimeOut"
						+ myParams.getParameter("http.connection.timeout"));
		Log.d("Br.Net",
				"Socket TimeOut" + myParams.getParameter("http.socket.timeout"));
		try {
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankID));
			nameValuePairs.add(new BasicNameValuePair("DeviceNO", deviceno));
			nameValuePairs.add(new BasicNameValuePair("DeviceModelName",
					devicemodelname));
			nameValuePairs.add(new BasicNameValuePair("PlatFormID", platformid));
			nameValuePairs.add(new BasicNameValuePair("ChallengeCode",
					chalengecode));
			nameValuePairs
					.add(new BasicNameValuePair("AppInstance", Appinstance));
			nameValuePairs.add(new BasicNameValuePair("AppID", Appid));
			nameValuePairs.add(new BasicNameValuePair("AppVersionNo",
					AppVersionNo));
			// ChallengeCode is written as **** in the log while its real value goes into the body,
			// so the log cannot be used to reproduce the request exactly.
			Log.d("Br.Net", "WebService String:::::" + Common.CS_URL
					+ "?WsName=" + Wsname + "&BankID=" + bankID + "&DeviceNO="
					+ deviceno + "&DeviceModelName=" + devicemodelname
					+ "&PlatFormID=" + platformid + "&ChallengeCode=****"
					+ "&AppInstance=" + Appinstance + "&AppID="
					+ Appid + "&AppVersionNo=" + AppVersionNo);
			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			// A caught failure falls through to return null with nothing reset. A caller that
			// reads Common.XML_STRING afterwards sees whatever an earlier call left there.
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}

	/**
	 * Asks Common.URL for the user details of a device, sending four fields. The client is built
	 * without explicit timeouts. No exception is caught, so network, parse and null-entity errors
	 * all propagate. Common.XML_STRING changes only after the whole body has been read and parsed.
	 */
	public static String get_Device_User_Details(String Wsname,
			String deviceid, String appid, String bankID)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		// Every request built in this method goes to Common.URL.
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankID));
		nameValuePairs.add(new BasicNameValuePair("DeviceNO", deviceid));
		nameValuePairs.add(new BasicNameValuePair("AppID", appid));
		Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
				+ Wsname + "&BankID=" + bankID + "&DeviceNO=" + deviceid
				+ "&AppID=" + appid);
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		// The reply is stored in Common.XML_STRING by the helper, and this method then returns
		// null.
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For Device Webservice Request */
	public static String send_Device_Reg_Request(String Wsname,
			String DeviceModelName, String PlatformID, String operatorid,
			String deviceid, String appid, String bankID, String osversion,
			String AppVersionNo) throws IllegalStateException,
			XmlPullParserException, NullPointerException,
			ClientProtocolException, IOException {
		// Builds the nine-field device registration form. send_Device_Reg_Request_Existing and
		// send_Device_Reg_Request_Existing_User add one reset flag each before AppVersionNo.
		// Library default timeouts apply, and every checked and runtime exception reaches the
		// caller unchanged.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankID));
		nameValuePairs.add(new BasicNameValuePair("DeviceModelName",
				DeviceModelName));
		// The key is PlatFormID with a capital F, matching the spelling used by the other methods
		// here.
		nameValuePairs.add(new BasicNameValuePair("PlatFormID", PlatformID));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("DeviceNO", deviceid));
		nameValuePairs.add(new BasicNameValuePair("AppID", appid));
		nameValuePairs.add(new BasicNameValuePair("OSVersion", osversion));
		// AppVersionNo is added last; the two variants below insert their reset flag just before
		// it.
		nameValuePairs.add(new BasicNameValuePair("AppVersionNo", AppVersionNo));

		Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
				+ Wsname + "&BankID=" + bankID + "&DeviceModelName="
				+ DeviceModelName + "&PlatFormID=" + PlatformID
				+ "&OperatorID=" + operatorid + "&DeviceNO=" + deviceid
				+ "&AppID=" + appid + "&OSVersion=" + osversion
				+ "&AppVersionNo=" + AppVersionNo);
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}
	
	/** Client Call Service For Device Webservice Request */
	public static String send_Device_Reg_Request_Existing(String Wsname,
			String DeviceModelName, String PlatformID, String operatorid,
			String deviceid, String appid, String bankID, String osversion,
			String isDeviceReset, String AppVersionNo)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		// Same form as send_Device_Reg_Request plus IsResetDevice, placed before AppVersionNo. The
		// flag is passed through as a plain string without validation, and errors propagate
		// exactly as in the nine-field version.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");

		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankID));
		nameValuePairs.add(new BasicNameValuePair("DeviceModelName",
				DeviceModelName));
		nameValuePairs.add(new BasicNameValuePair("PlatFormID", PlatformID));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("DeviceNO", deviceid));
		nameValuePairs.add(new BasicNameValuePair("AppID", appid));
		nameValuePairs.add(new BasicNameValuePair("OSVersion", osversion));
		// The key is IsResetDevice; the user variant below sends IsResetUser in the same position
		// instead.
		nameValuePairs
				.add(new BasicNameValuePair("IsResetDevice", isDeviceReset));
		nameValuePairs.add(new BasicNameValuePair("AppVersionNo", AppVersionNo));

		Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
				+ Wsname + "&BankID=" + bankID + "&DeviceModelName="
				+ DeviceModelName + "&PlatFormID=" + PlatformID
				+ "&OperatorID=" + operatorid + "&DeviceNO=" + deviceid
				+ "&AppID=" + appid + "&OSVersion=" + osversion
				+ "&IsResetDevice=" + isDeviceReset + "&AppVersionNo="
				+ AppVersionNo);
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For Device Webservice Request */
	public static String send_Device_Reg_Request_Existing_User(String Wsname,
			String DeviceModelName, String PlatformID, String operatorid,
			String deviceid, String appid, String bankID, String osversion,
			String isUserReset, String AppVersionNo)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		// Same form as send_Device_Reg_Request plus IsResetUser, placed before AppVersionNo. There
		// is no try block, so a failed post or an unreadable reply reaches the caller, and
		// Common.XML_STRING is left unchanged.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankID));
		nameValuePairs.add(new BasicNameValuePair("DeviceModelName",
				DeviceModelName));
		nameValuePairs.add(new BasicNameValuePair("PlatFormID", PlatformID));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("DeviceNO", deviceid));
		nameValuePairs.add(new BasicNameValuePair("AppID", appid));
		nameValuePairs.add(new BasicNameValuePair("OSVersion", osversion));
		nameValuePairs.add(new BasicNameValuePair("IsResetUser", isUserReset));
		nameValuePairs.add(new BasicNameValuePair("AppVersionNo", AppVersionNo));

		Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
				+ Wsname + "&BankID=" + bankID + "&DeviceModelName="
				+ DeviceModelName + "&PlatFormID=" + PlatformID
				+ "&OperatorID=" + operatorid + "&DeviceNO=" + deviceid
				+ "&AppID=" + appid + "&OSVersion=" + osversion
				+ "&IsResetUser=" + isUserReset + "&AppVersionNo="
				+ AppVersionNo);
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For Activation Code Webservice Request */
	public static String Activation_Code(String Wsname, String Bankid,
			String Deviceid, String operatorid, String appid, String Act_code,
			String platformid) throws IllegalStateException,
			XmlPullParserException, NullPointerException,
			ClientProtocolException, IOException {

		// Sends the activation code under the key ActCode with device, operator, platform and app
		// identifiers, using default timeouts. Nothing is caught. The code is masked in the log
		// but posted as given.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
		nameValuePairs.add(new BasicNameValuePair("BankID", Bankid));
		nameValuePairs.add(new BasicNameValuePair("DeviceNO", Deviceid));
		nameValuePairs.add(new BasicNameValuePair("ActCode", Act_code));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("PlatFormID", platformid));
		nameValuePairs.add(new BasicNameValuePair("AppID", appid));
		// The logged order of fields differs from the body's order; only the values matter for
		// reading the log.
		Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
				+ Wsname + "&BankID=" + Bankid + "&ActCode=****"
				+ "&PlatFormID=" + platformid + "&OperatorID=" + operatorid
				+ "&DeviceNO=" + Deviceid + "&AppID=" + appid);
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For Create MPIN Code Webservice Request */
	public static String send_create_Mpin_Request(String Wsname, String opid,
			String mpin, String appid, String bankID)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		// Sends a new MPIN with operator, app and bank identifiers, using default timeouts. All
		// failures propagate, and the MPIN appears only as **** in the log.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

		nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", opid));
		nameValuePairs.add(new BasicNameValuePair("MPin", mpin));
		nameValuePairs.add(new BasicNameValuePair("AppID", appid));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankID));

		Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
				+ Wsname + "&OperatorID=" + opid + "&MPin=****" + "&AppID="
				+ appid + "&BankID=" + bankID);
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For Login Webservice Request */
	public static String send_Login_Request(String Wsname, String opid,
			String password, String appid, String bankID, String mpin,
			String deviceid, String AppVersionNo, String PlatformID,
			String WorkingDate, String GCMAuthorizationKey, String GCMDeviceRegID)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		// Twelve-field login overload with default timeouts. Password and MPin are masked in the
		// log, and the two GCM values are posted but left out of the log entirely. WorkingDate is
		// sent as the caller formats it. The five-argument send_Login_Request further down is a
		// separate overload with fixed WsName AuthenticateMUser.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

		nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", opid));
		nameValuePairs.add(new BasicNameValuePair("Password", password));
		nameValuePairs.add(new BasicNameValuePair("AppID", appid));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankID));
		nameValuePairs.add(new BasicNameValuePair("MPin", mpin));
		// The key here is DeviceNo, whereas the registration methods use DeviceNO; the two
		// spellings are different form field names.
		nameValuePairs.add(new BasicNameValuePair("DeviceNo", deviceid));
		nameValuePairs.add(new BasicNameValuePair("AppVersionNo", AppVersionNo));
		nameValuePairs.add(new BasicNameValuePair("PlatFormID", PlatformID));
		nameValuePairs.add(new BasicNameValuePair("WorkingDate", WorkingDate));
		nameValuePairs.add(new BasicNameValuePair("GCMAuthorizationKey",
				GCMAuthorizationKey));
		nameValuePairs
				.add(new BasicNameValuePair("GCMDeviceRegID", GCMDeviceRegID));

		Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
				+ Wsname + "&OperatorID=" + opid + "&Password=****"
				+ "&AppID=" + appid + "&BankID=" + bankID + "&MPin=****"
				+ "&DeviceNo=" + deviceid + "&AppVersionNo=" + AppVersionNo
				+ "&PlatFormID=" + PlatformID + "&WorkingDate=" + WorkingDate);

		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For Change Password Webservice Request */
	public static String send_Change_Password_Request(String newpass,
			String chopid, String brid, String sessid, String operatorid,
			String bankid, String AppID) throws IllegalStateException,
			XmlPullParserException {
		// WsName is fixed to ChangePassword, so callers pass no service name. On
		// ClientProtocolException or IOException, Common.XML_STRING is cleared to "" and the error
		// is rethrown wrapped in the unchecked IllegalStateException. A NullPointerException is
		// only printed; the method then returns null with XML_STRING unchanged. The eight-argument
		// overload at the end of the class encrypts the IDs, adds OldPassword and catches nothing.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);

		try {
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("WsName",
					"ChangePassword"));
			nameValuePairs.add(new BasicNameValuePair("NewPassword", newpass));
			nameValuePairs
					.add(new BasicNameValuePair("ChangeOperatorID", chopid));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", brid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));

			nameValuePairs.add(new BasicNameValuePair("AppID", AppID));
			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			// This log line runs after execute, so it is written only once the server has
			// answered. A request that fails in execute leaves no record of the fields sent.
			Log.d("Br.Net", "WebService String:::::" + Common.URL
					+ "?WsName=ChangePassword&OperatorID=" + operatorid
					+ "&NewPassword=****" + "&ChangeOperatorID=" + chopid
					+ "&BankID=" + bankid + "&OurBranchID=" + brid
					+ "&SessionID=****" + "&AppID=" + AppID);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
			// Clearing XML_STRING before rethrowing keeps a caller that catches the
			// IllegalStateException from reading a stale earlier reply.
			Common.XML_STRING = "";
			throw new IllegalStateException(e);
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
			Common.XML_STRING = "";
			throw new IllegalStateException(e);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}

	/** Client Call Service For Profile Details Webservice Request */
	public static String My_profile_details(String wsname, String bankid,
			String operatorid, String sessid, String AppID)
			throws IllegalStateException, XmlPullParserException {
		// Fetches profile details with session and app identifiers. ClientProtocolException and
		// IOException are logged and set Common.XML_STRING to "", but are not rethrown. A caller
		// therefore sees null and an empty string rather than an exception, and should treat an
		// empty XML_STRING as a failed call.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		try {
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("AppID", AppID));

			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
					+ wsname + "&BankID=" + bankid + "&OperatorID=" + operatorid
					+ "&SessionID=****" + "&AppID=" + AppID);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
			// Only the two network exceptions reset XML_STRING. The NullPointerException branch
			// below leaves it holding the previous reply.
			Common.XML_STRING = "";
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
			Common.XML_STRING = "";
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}

	/** Client Call Service For Profile Update Webservice Request */
	public static String post_My_profile_details(String wsname, String bankid,
			String operatorid, String sessid, String emailid,
			String EmailButtonMark, String mob_no, String MobileButtonMark,
			String UpdateCount, String AppID) throws IllegalStateException,
			XmlPullParserException {
		// Posts updated email and mobile values together with their button marks and an update
		// count, all passed through as strings. Error handling matches My_profile_details: network
		// failures clear Common.XML_STRING to "" and return null without throwing.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		try {
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("Email", emailid));
			nameValuePairs.add(new BasicNameValuePair("EmailButtonMark",
					EmailButtonMark));
			nameValuePairs.add(new BasicNameValuePair("Mobile", mob_no));
			nameValuePairs.add(new BasicNameValuePair("MobileButtonMark",
					MobileButtonMark));
			nameValuePairs
					.add(new BasicNameValuePair("UpdateCount", UpdateCount));
			nameValuePairs.add(new BasicNameValuePair("AppID", AppID));

			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			// The email address and mobile number are logged in full; only SessionID is masked
			// here.
			Log.d("Br.Net",
					"WebService String:::::" + Common.URL + "?WsName=" + wsname
							+ "&BankID=" + bankid + "&OperatorID=" + operatorid
							+ "&SessionID=****" + "&Email=" + emailid
							+ "&EmailButtonMark=" + EmailButtonMark
							+ "&Mobile=" + mob_no + "&MobileButtonMark="
							+ MobileButtonMark + "&UpdateCount=" + UpdateCount
							+ "&AppID=" + AppID);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
			Common.XML_STRING = "";
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
			Common.XML_STRING = "";
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}

	/** Client Call Service For Profile Verification Webservice Request */
	public static String post_My_profile_details_verify(String wsname,
			String bankid, String operatorid, String sessid,
			String NotificationType, String AppID)
			throws IllegalStateException, XmlPullParserException {
		// Requests profile verification for the given NotificationType. Network failures are
		// logged, clear Common.XML_STRING and return null, and a NullPointerException is printed
		// with XML_STRING kept. Only XmlPullParserException from parsing escapes to the caller.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		try {
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("NotificationType",
					NotificationType));
			nameValuePairs.add(new BasicNameValuePair("AppID", AppID));

			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net",
					"WebService String:::::" + Common.URL + "?WsName=" + wsname
							+ "&BankID=" + bankid + "&OperatorID=" + operatorid
							+ "&SessionID=****" + "&NotificationType="
							+ NotificationType + "&AppID=" + AppID);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
			Common.XML_STRING = "";
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
			Common.XML_STRING = "";
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}

	/** Client Call Service For Login Webservice Request */
	public static String verify_user_login(String wsname, String bankid,
			String operatorid, String AppID) throws IllegalStateException,
			XmlPullParserException {
		// Sends four fields to check a user login, with no session ID. It follows the same catch
		// pattern as the profile calls: network faults clear XML_STRING and are swallowed, and
		// parse errors propagate.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		try {
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("AppID", AppID));

			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
					+ wsname + "&BankID=" + bankid + "&OperatorID=" + operatorid
					+ "&AppID=" + AppID);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
			Common.XML_STRING = "";
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
			Common.XML_STRING = "";
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}

	/** Client Call Service For Verification Code Webservice Request */
	public static String Activation_Code_verify(String wsname, String bankid,
			String operatorid, String sessid, String VerificationCode,
			String VerificationCodeType, String AppID)
			throws IllegalStateException, XmlPullParserException {

		// Submits a verification code and its type for a session. The code and the session ID are
		// masked in the log. Network failures set XML_STRING to "" and return null, so the caller
		// distinguishes failure only through that empty string.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		try {
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("VerificationCode",
					VerificationCode));
			nameValuePairs.add(new BasicNameValuePair("VerificationCodeType",
					VerificationCodeType));
			nameValuePairs.add(new BasicNameValuePair("AppID", AppID));

			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
					+ wsname + "&BankID=" + bankid + "&OperatorID=" + operatorid
					+ "&SessionID=****" + "&VerificationCode=****"
					+ "&VerificationCodeType="
					+ VerificationCodeType + "&AppID=" + AppID);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
			Common.XML_STRING = "";
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
			Common.XML_STRING = "";
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}

	/** Client Call Service For Forgot Password Webservice Request */
	public static String ForgetPassword_change(String wsname, String bankid,
			String operatorid, String new_Password, String mpin, String AppID)
			throws IllegalStateException, XmlPullParserException {
		// Posts a new password together with the MPin for the forgotten-password flow. Both
		// secrets are masked in the log. Network faults clear XML_STRING and return null, and no
		// IOException reaches the caller despite the method's other paths.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		try {
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("Password", new_Password));
			nameValuePairs.add(new BasicNameValuePair("MPin", mpin));
			nameValuePairs.add(new BasicNameValuePair("AppID", AppID));
			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
					+ wsname + "&BankID=" + bankid + "&OperatorID=" + operatorid
					+ "&Password=****" + "&MPin=****" + "&AppID="
					+ AppID);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
			Common.XML_STRING = "";
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
			Common.XML_STRING = "";
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}

	/** Client Call Service For MPIN Authentication Webservice Request */
	public static String change_mpin_athuntication(String wsname,
			String bankid, String operatorid, String sessid, String mpin,
			String password, String AppID) throws IllegalStateException,
			XmlPullParserException, IOException, ClientProtocolException,
			NullPointerException {

		// Sends MPin and password with the session for MPIN authentication, using default
		// timeouts. There is no try block, so any ClientProtocolException, IOException,
		// NullPointerException or XmlPullParserException goes straight to the caller, and
		// XML_STRING is not cleared.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);

		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
		nameValuePairs.add(new BasicNameValuePair("MPin", mpin));
		nameValuePairs.add(new BasicNameValuePair("Password", password));

		nameValuePairs.add(new BasicNameValuePair("AppID", AppID));

		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);

		// The request log comes after execute, so it appears only when the server has answered.
		Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
				+ wsname + "&BankID=" + bankid + "&OperatorID=" + operatorid
				+ "&SessionID=****" + "&MPin=****" + "&Password=****"
				+ "&AppID=" + AppID);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}
	
	/** Client Call Service For User Device Webservice Request */
		public static String send_Device_app_Reset_User_Request(String Wsname,
				String bankID, String AppId, String deviceno)
				throws IllegalStateException, XmlPullParserException, IOException, NullPointerException, ClientProtocolException {
			// Sends a four-field app reset request for a device to Common.URL, with 30 s timeouts
			// read back into the log. No catch is present, so timeouts surface as IOException
			// subclasses to the caller.
			int timeoutConnection = 30000;
			int timeoutSocket = 30000;
			// Set the http parameters
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
			HttpConnectionParams.setSoTimeout(params, timeoutSocket);
			final HttpClient httpclient = HttpClientDetails
					.getHttpsClient(new DefaultHttpClient(params));
			HttpPost httppost = new HttpPost(Common.URL);
			HttpParams myParams = httpclient.getParams();
			Log.d("Br.Net",
					"Connection TimeOut"
							+ myParams.getParameter("http.connection.timeout"));
			Log.d("Br.Net",
					"Socket TimeOut" + myParams.getParameter("http.socket.timeout"));
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankID));
			nameValuePairs.add(new BasicNameValuePair("AppID", AppId));
			nameValuePairs.add(new BasicNameValuePair("DeviceNO", deviceno));
			Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
					+ Wsname + "&BankID=" + bankID + "&AppID=" + AppId + "&DeviceNO="
					+ deviceno);
			Log.d("Br.Net", "Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
			return null;
		}
	
	/**
	 * Posts app version and platform details with 30 s timeouts and stores the XML reply like the
	 * other calls; nothing in this method writes a file. Network and null errors are only logged,
	 * so it returns null and leaves Common.XML_STRING untouched on failure.
	 */
	public static String Download_APK(String Wsname, String Bankid,
			String Appid, String operatorid, String appversion, String platformid)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		int timeoutConnection = 30000;
		int timeoutSocket = 30000;
		// Set the http parameters
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
		HttpConnectionParams.setSoTimeout(params, timeoutSocket);
		final HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient(params));
		HttpPost httppost = new HttpPost(Common.URL);
		HttpParams myParams = httpclient.getParams();
		Log.d("Br.Net",
				"Connection TimeOut"
						+ myParams.getParameter("http.connection.timeout"));
		Log.d("Br.Net",
				"Socket TimeOut" + myParams.getParameter("http.socket.timeout"));
		// The try starts after client setup and the timeout logs, so only the form building, the
		// post and the read are covered by the catches.
		try {
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", Bankid));
			nameValuePairs.add(new BasicNameValuePair("AppVersionNo",
					appversion));
			nameValuePairs.add(new BasicNameValuePair("AppID", Appid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs
					.add(new BasicNameValuePair("PlatFormID", platformid));
			Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
					+ Wsname + "&BankID=" + Bankid + "&AppVersionNo="
					+ appversion + "&PlatFormID=" + platformid + "&OperatorID="
					+ operatorid + "&AppID=" + Appid);
			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}

	/** Client Call Service For Login Webservice Request */
	public static String send_Login_Request(String lgid, String pwd,
			String mbno, String min, String bankid)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		// Five-argument login overload with WsName fixed to AuthenticateMUser, sending MIN and
		// MobileNo instead of app and device fields. Unlike the other calls, it logs no copy of
		// the request. All exceptions propagate.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName",
				"AuthenticateMUser"));
		nameValuePairs.add(new BasicNameValuePair("MIN", min));
		nameValuePairs.add(new BasicNameValuePair("MobileNo", mbno));
		nameValuePairs.add(new BasicNameValuePair("Password", pwd));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", lgid));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For Login Webservice Request */
	public static String check_Login_Request(String Wsname, String bankid,
			String operatorid, String password, String mbno, String min,
			String Appid, String Appno) throws IllegalStateException,
			XmlPullParserException, NullPointerException,
			ClientProtocolException, IOException {
		// Checks a login with MIN and mobile number. The Appid argument is sent under the key
		// AppVersionID and Appno under AppVersionNo, so callers must pass them in that sense. All
		// errors propagate.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

		nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("Password", password));
		nameValuePairs.add(new BasicNameValuePair("MobileNo", mbno));
		nameValuePairs.add(new BasicNameValuePair("MIN", min));
		nameValuePairs.add(new BasicNameValuePair("AppVersionID", Appid));
		nameValuePairs.add(new BasicNameValuePair("AppVersionNo", Appno));
		// This copy of the fields starts with "&WsName=" and does not include the URL.
		Log.d("Br.Net", "Check.....Server String....::" + "&WsName="
				+ Wsname + "&BankID=" + bankid + "&OperatorID=" + operatorid
				+ "&Password=****" + "&MobileNo=" + mbno + "&MIN=" + min
				+ "&AppVersionID=" + Appid + "&AppVersionNo=" + Appno);
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For Download Webservice Request */
	public static String send_Download_Request(String lgid, String pwd,
			String mbno, String min, String bankid, String Ver_No)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		// WsName is fixed to AuthenticateMVersion, and the version number goes under the key VNo.
		// Network and null errors are only logged, so the method returns null either way and keeps
		// the previous XML_STRING after a failure.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		try {
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("WsName",
					"AuthenticateMVersion"));
			nameValuePairs.add(new BasicNameValuePair("MIN", min));
			nameValuePairs.add(new BasicNameValuePair("MobileNo", mbno));
			nameValuePairs.add(new BasicNameValuePair("Password", pwd));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", lgid));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("VNo", Ver_No));

			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the whole response body as text, runs it through XML_PullParser.Parse_XML_Data, then
	 * stores it in Common.XML_STRING, and returns the builder for callers that want the text. An
	 * IOException while reading or an XmlPullParserException while parsing leaves this method
	 * before XML_STRING is assigned.
	 */
	private static StringBuilder inputStreamToString(InputStream is)
			throws IOException, XmlPullParserException {
		String line = "";
		// The complete body is held in memory; its size is limited only by what the server sends.
		StringBuilder total = new StringBuilder();
		// Wrap a BufferedReader around the InputStream
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		// Read response until the end
		try {
			// readLine strips line terminators and the loop appends lines with nothing between
			// them, so a body "<a>\n<b/>\n</a>" becomes "<a><b/></a>" and text spread over several
			// lines loses its breaks. The reader has no explicit charset, so bytes are decoded
			// with the platform default.
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} finally {
			// Closing the BufferedReader in finally also closes the wrapped entity stream, both on
			// normal end of input and when readLine throws.
			rd.close();
		}
		Log.d("Br.Net", "Check.....41...String Builder...Response..got it.."
				+ total.length() + " chars");
		// Parsing runs before XML_STRING is assigned. If it throws XmlPullParserException,
		// XML_STRING keeps the previous reply while the parser may already have processed part of
		// this one.
		XML_PullParser.Parse_XML_Data(total.toString());
		// equalsIgnoreCase(null) returns false for any string, so the whole condition is false and
		// the else branch runs on each call. An empty body therefore sets XML_STRING to "".
		if (total.toString().equalsIgnoreCase("")
				&& total.toString().equalsIgnoreCase(null)) {
			Log.d("Br.Net", "Problem In XML String Please Contact Administrator");
		} else {
			Log.d("Br.Net", "XML String Is Correct");
			Common.XML_STRING = total.toString();
		}
		// Most callers discard this; send_Offline_SystemCode_UserCode converts it to a String and
		// returns it.
		return total;
	}
	
	/**
	 * Reads, joins and parses the body exactly as inputStreamToString does, but stores the text in
	 * DynamicCommon.XML_STRING and leaves Common.XML_STRING untouched. In this class, only
	 * send_getUI_Request uses it.
	 */
	private static StringBuilder inputStreamToStringDYNAMIC(InputStream is)
			throws IOException, XmlPullParserException {
		String line = "";
		StringBuilder total = new StringBuilder();

		// Wrap a BufferedReader around the InputStream
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		// Read response until the end
		try {
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} finally {
			rd.close();
		}
		Log.d("Br.Net", "Check.....41...String Builder...Response..got it.."
				+ total.length() + " chars");
		// The same parser is called as in the other helper, so parsed results land wherever
		// Parse_XML_Data puts them, independent of which XML_STRING field receives the raw text.
		XML_PullParser.Parse_XML_Data(total.toString());
		if (total.toString().equalsIgnoreCase("")
				&& total.toString().equalsIgnoreCase(null)) {
			Log.d("Br.Net", "Problem In XML String Please Contact Administrator");
		} else {
			Log.d("Br.Net", "XML String Is Correct");
			DynamicCommon.XML_STRING = total.toString();
		}
		return total;
	}
	
	
	/**
	 * WsName is fixed to getGroupList, and MTrxTypeID selects the transaction type sent. Network
	 * and null errors are only logged, so the method returns null and XML_STRING keeps its prior
	 * value after a failure. Parse errors still propagate.
	 */
	public static String send_GrpOpt_Request(String brid, String sessid,
			String operatorid, String Mtrxtypeid, String bankid)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		try {
			Log.d("Br.Net", "Check.....1..........");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", "getGroupList"));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", brid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("MTrxTypeID", Mtrxtypeid));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			// This log concatenates Common.URL and "WsName=" with no "?" between them, and lists
			// the fields in a different order from the body.
			Log.d("Br.Net", "Webservice String...:" + Common.URL
					+ "WsName=getGroupList&OurBranchID=" + brid + "&SessionID=****"
					+ "&OperatorID=" + operatorid + "&BankID=" + bankid
					+ "&MTrxTypeID=" + Mtrxtypeid);
			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}

	/** Client Call Service For Region List Webservice Request */
	public static String get_RegionList_Request(String operatorid,
			String bankid, String sessid) throws IllegalStateException,
			XmlPullParserException, NullPointerException,
			ClientProtocolException, IOException {
		// Requests the user's region list with WsName getUserRegionList. AppID comes from the
		// static Common.AppID rather than a parameter, so it must be set before this call. All
		// errors propagate.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName",
				"getUserRegionList"));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
		nameValuePairs.add(new BasicNameValuePair("AppID", Common.AppID));

		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		// Here the log is written before execute, so it records the request even when sending
		// fails.
		Log.d("Br.Net", "WebService String...." + Common.URL
				+ "?WsName=getUserRegionList&SessionID=****"
				+ "&OperatorID=" + operatorid + "&BankID=" + bankid + "&AppID="
				+ Common.AppID);
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For Validate Branch Webservice Request */
	public static String get_Validate_Branch_Request(String operatorid,
			String bankid, String ourbranchid, String sessid)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		// Validates a branch for the operator with WsName ValidateUserBranch. Like the region list
		// call, it takes AppID from Common.AppID instead of an argument, and it catches nothing.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName",
				"ValidateUserBranch"));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
		nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
		nameValuePairs.add(new BasicNameValuePair("AppID", Common.AppID));

		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "WebService String...." + Common.URL
				+ "?WsName=ValidateUserBranch&SessionID=****"
				+ "&OperatorID=" + operatorid + "&BankID=" + bankid
				+ "&OurBranchID=" + ourbranchid + "&AppID=" + Common.AppID);
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For RegionBranch Webservice Request */
	public static String get_RegionBranchList_Request(String operatorid,
			String bankid, String regionid, String sessid, String Appid)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		// Asks for the branches of a region with WsName getUserRegionBranchList, passing AppID as
		// an argument. There is no catch, so the caller handles every failure.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName",
				"getUserRegionBranchList"));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("RegionID", regionid));
		nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
		nameValuePairs.add(new BasicNameValuePair("AppID", Appid));
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "WebService String...." + Common.URL
				+ "?WsName=getGroupDetail&SessionID=****" + "&OperatorID="
				+ operatorid + "&BankID=" + bankid);
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For after Login Webservice Request */
	public static String send_Offline_SystemCode_UserCode(String Wsname,
			String brid, String sessid, String operatorid, String bankid)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		// Posts branch, session, operator and bank for the given service and returns the body text
		// as a String. This is one of only two methods whose return value carries the reply.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		// Starts as "" so that a caught ClientProtocolException, IOException or
		// NullPointerException returns an empty string instead of null.
		String xml_string = "";
		try {
			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", brid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));

			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			Log.d("Br.Net", "HTTP URL" + Common.URL + "?WsName=" + Wsname
					+ "&OperatorID=" + operatorid + "&BankID=" + bankid
					+ "&OurBranchID=" + brid + "&SessionID=****");
			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			// The same text is also stored in Common.XML_STRING by the helper, so callers may read
			// either.
			xml_string = inputStreamToString(response.getEntity().getContent())
					.toString();
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return xml_string;
	}

	/**
	 * Seven-argument overload that adds LanguageID and AppID to the five shared fields. The
	 * six-argument overload further down omits both and logs under a separate tag. All exceptions
	 * propagate.
	 */
	public static String Get_Mobile_Module_Request(String WsName, String brid,
			String sessid, String operatorid, String bankid, String lang_id,String AppId)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
		nameValuePairs.add(new BasicNameValuePair("OurBranchID", brid));
		nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
		nameValuePairs.add(new BasicNameValuePair("LanguageID", lang_id));
		nameValuePairs.add(new BasicNameValuePair("AppID", AppId));
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		// This log runs after the body has been read and stored, so it appears only for a
		// completed request.
		Log.d("Br.Net", "Parameter:" + Common.URL + "?WsName=" + WsName
				+ "&OurBranchID=" + brid + "&SessionID=****" + "&BankID="
				+ bankid + "&OperatorID=" + operatorid + "&LanguageID="
				+ lang_id + "&AppID=" + AppId);

		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/**
	 * Requests UI data for a form, sending CurrentFormID, SelectionID and a free-form Parameter.
	 * It reads the reply through inputStreamToStringDYNAMIC, so the text goes to
	 * DynamicCommon.XML_STRING, and also returns it. Nothing is caught, so the return value is
	 * always the full body when the method returns normally.
	 */
	public static String send_getUI_Request(String Wsname, String formid,
			String bankid, String operatorid, String sessionid,
			String selectionid, String parameter, String Appid)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
		nameValuePairs.add(new BasicNameValuePair("CurrentFormID", formid));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("SessionID", sessionid));
		nameValuePairs.add(new BasicNameValuePair("SelectionID", selectionid));
		nameValuePairs.add(new BasicNameValuePair("Parameter", parameter));
		nameValuePairs.add(new BasicNameValuePair("AppID", Appid));
		Log.d("Br.Net", "Check.....Server String....::" + Common.URL
				+ "?WsName=" + Wsname + "&CurrentFormID=" + formid + "&BankID="
				+ bankid + "&OperatorID=" + operatorid + "&SessionID=****"
				+ "&SelectionID=" + selectionid + "&Parameter="
				+ parameter + "&AppID=" + Appid);
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		// Using the DYNAMIC helper means Common.XML_STRING is not changed by this call.
		String xml_string = inputStreamToStringDYNAMIC(
				response.getEntity().getContent()).toString();
		Log.d("Br.Net", "Check.....41......Response....");
		Log.d("Br.Net", "Check.....41......Response....");
		return xml_string;
	}

	/**
	 * Changes the MPIN by sending both the old and the new value with device and app identifiers.
	 * Both PINs are masked in the log. Default timeouts apply and every exception propagates.
	 */
	public static String send_reset_Mpin_Request(String Wsname, String opid,
			String oldmpin, String appid, String bankID, String newmpin,
			String DeviceID) throws IllegalStateException,
			XmlPullParserException, NullPointerException,
			ClientProtocolException, IOException {
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", Wsname));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", opid));
		nameValuePairs.add(new BasicNameValuePair("OldMPin", oldmpin));
		nameValuePairs.add(new BasicNameValuePair("NewMPin", newmpin));
		nameValuePairs.add(new BasicNameValuePair("AppID", appid));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankID));
		nameValuePairs.add(new BasicNameValuePair("DeviceNo", DeviceID));
		Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
				+ Wsname + "&OperatorID=" + opid + "&OldMPin=****"
				+ "&NewMPin=****" + "&AppID=" + appid + "&BankID="
				+ bankID + "&DeviceNo=" + DeviceID);
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For after Login Webservice Request */
	public static String Get_Mobile_Module_Request(String WsName, String brid,
			String sessid, String operatorid, String bankid, String lang_id)
			throws IllegalStateException, XmlPullParserException,
			NullPointerException, ClientProtocolException, IOException {
		// Six-argument overload sending only WsName, branch, session, operator and bank, with no
		// LanguageID or AppID. Logs use a separate tag, and the parameter log follows the read of
		// the reply.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Marlo", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
		nameValuePairs.add(new BasicNameValuePair("OurBranchID", brid));
		nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
		Log.d("Marlo", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Marlo", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Marlo", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Marlo", "Parameter:WsName=" + WsName + "&OurBranchID=" + brid
				+ "&SessionID=****" + "&BankID=" + bankid + "&OperatorID="
				+ operatorid);
		Log.d("Marlo", "Check.....41......Response....");
		return null;
	}

	/**
	 * Posts four payload strings taken from static Common fields (Details_Record, New_Record,
	 * Cash_Menu_String, Bank_Menu_String), not from arguments. Those fields must be filled before
	 * calling. Their values are sent verbatim under DetailRecords, NewRecord, CashDetails and
	 * Bankdetails.
	 */
	public static String post_data(String WsName, String brid, String sessid,
			String operatorid, String bankid) throws IllegalStateException,
			XmlPullParserException, NullPointerException,
			ClientProtocolException, IOException {
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		Log.d("Marlo", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
		nameValuePairs.add(new BasicNameValuePair("OurBranchID", brid));
		nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
		// A null in any of these Common fields is passed straight into the pair; no default is
		// substituted here.
		nameValuePairs.add(new BasicNameValuePair("DetailRecords",
				Common.Details_Record));
		nameValuePairs.add(new BasicNameValuePair("NewRecord",
				Common.New_Record));
		nameValuePairs.add(new BasicNameValuePair("CashDetails",
				Common.Cash_Menu_String));
		nameValuePairs.add(new BasicNameValuePair("Bankdetails",
				Common.Bank_Menu_String));
		Log.d("Marlo", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Marlo", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Marlo", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Marlo", "Parameter:WsName=" + WsName + "&OurBranchID=" + brid
				+ "&SessionID=****" + "&BankID=" + bankid + "&NewRecord="
				+ Common.New_Record + "&OperatorID=" + Common.operatorID
				+ "&DetailRecords=" + Common.Details_Record + "&CashDetails="
				+ Common.Cash_Menu_String + "&Bankdetails=" + Common.Bank_Menu_String);
		Log.d("Marlo", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For Device Log Webservice Request */
	public static String getDeviceLogDetails(String Url, String wsname,
			String operatorid, String bankid, String sessid, String DeviceNo,
			String DeviceModelName, String ErrorMessage, String OSVersion, String AppID )
			throws IllegalStateException, XmlPullParserException,
			ClientProtocolException, NullPointerException, IOException {
		// Sends a device error log to the Url argument instead of Common.URL, so callers choose
		// the endpoint. ErrorMessage, model name and OS version are posted as given. All
		// exceptions propagate.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Url);
		Log.d("Br.Net", "Check.....1..........");
		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
		nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
		nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
		nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
		nameValuePairs.add(new BasicNameValuePair("DeviceNo", DeviceNo));
		nameValuePairs.add(new BasicNameValuePair("DeviceModelName",
				DeviceModelName));
		nameValuePairs.add(new BasicNameValuePair("ErrorMessage", ErrorMessage));
		nameValuePairs.add(new BasicNameValuePair("OSVersion", OSVersion));
		nameValuePairs.add(new BasicNameValuePair("AppID", AppID));
		// With the nine pairs added above, this logs a size of 9.
		Log.d("Br.Net", "nameValuePairs....." + "2.........." + nameValuePairs.size());
		Log.d("Br.Net", "Check.....2..........");
		// Create the HTTP Post to send the xml details
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName="
				+ wsname + "&SessionID=****" + "&OperatorID=" + operatorid
				+ "&BankID=" + bankid + "&DeviceNo=" + DeviceNo
				+ "&DeviceModelName=" + DeviceModelName + "&OSVersion="
				+ OSVersion + "&AppID=" + AppID + "&ErrorMessage=" + ErrorMessage);
		Log.d("Br.Net", "Check.....3..........");
		// Execute HTTP Post Request
		HttpResponse response = httpclient.execute(httppost);
		Log.d("Br.Net", "Check.....4......Response...."
				+ String.valueOf(response.getParams()));
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		return null;
	}

	/** Client Call Service For App Session Out End Webservice Request */
	public static String appUserSessionLogout(String wsname,String BankID,String OperatorID,String SessionID, String AppID)
			throws IllegalStateException,XmlPullParserException {
		// Ends the app session. ClientProtocolException and IOException are wrapped in
		// IllegalStateException without clearing Common.XML_STRING, and a NullPointerException is
		// printed and swallowed. A caller that gets null back cannot tell success from a swallowed
		// null error.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);
		try {
			Log.d("Br.Net", "Check.....1..........");
			// The operator ID is sent encrypted together with the session ID ("operatorid~sessionid")
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
			nameValuePairs.add(new BasicNameValuePair("OperatorID",Common.encrypt(Common.debug,OperatorID + "~" + SessionID )));

			// SessionID is also sent on its own, so the server receives it both inside the
			// encrypted OperatorID value and as a separate field.
			nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
			nameValuePairs.add(new BasicNameValuePair("AppID", AppID));

			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			// OperatorID is logged as **** because the body holds the encrypted value, not the
			// plain ID.
			Log.d("Br.Net", "WebService String:::::" + Common.URL + "?WsName="
					+ wsname + "&BankID=" + BankID + "&OperatorID="
					+ "****" + "&SessionID=****"
					+ "&AppID=" + AppID);
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		} catch (ClientProtocolException e) {
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);
			throw new IllegalStateException(e);
		} catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);
			throw new IllegalStateException(e);
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}
	
	/** Client Call Service For Change Password Webservice Request */
	public static String send_Change_Password_Request(String newpass,String chopid, String brid, String sessid, String operatorid,String bankid, String AppID,String Oldpassword)
			throws IllegalStateException, XmlPullParserException,
			IOException, ClientProtocolException, NullPointerException {
		// Eight-argument change-password overload with no try block, so every exception reaches
		// the caller. Unlike the seven-argument version, it encrypts the operator IDs, sends
		// OldPassword, and neither clears nor wraps anything.
		HttpClient httpclient = HttpClientDetails
				.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);

			Log.d("Br.Net", "Check.....1..........");
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("WsName","ChangePassword"));
			nameValuePairs.add(new BasicNameValuePair("NewPassword", newpass));
			// Each ID is joined with AppID before encryption, e.g. chopid "OP1" and AppID "7" give
			// the input "OP1~7" to Common.encrypt.
			nameValuePairs.add(new BasicNameValuePair("ChangeOperatorID", Common.encrypt(Common.debug,chopid + "~" + AppID )));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", brid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", Common.encrypt(Common.debug,operatorid + "~" + AppID)));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("AppID", AppID));
			nameValuePairs.add(new BasicNameValuePair("OldPassword", Oldpassword));
			Log.d("Br.Net", "Check.....2..........");
			// Create the HTTP Post to send the xml details
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "Check.....3..........");
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			// Common.encrypt is called again for this log, so the logged IDs are freshly computed
			// values rather than the objects placed in the form body.
			Log.d("Br.Net", "WebService String:::::" + Common.URL
					+ "?WsName=ChangePassword&OperatorID=" +Common.encrypt(Common.debug,operatorid + "~" + AppID)+ "&NewPassword=****" + "&ChangeOperatorID="
					+ Common.encrypt(Common.debug,chopid + "~" + AppID) + "&BankID=" + bankid + "&OurBranchID="
					+ brid + "&SessionID=****" + "&AppID=" + AppID+"&OldPassword=****");
			Log.d("Br.Net", "Check.....4......Response...."
					+ String.valueOf(response.getParams()));
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
	
		return null;
	}
	
}
