/*
 * Sends form-encoded POST requests to the one endpoint held in Common.URL and leaves each reply's
 * text in shared static state instead of returning it. Every public method takes the same path: it
 * builds a client through HttpClientDetails.getHttpsClient, turns its arguments into name/value
 * pairs under fixed key names, posts them and passes the reply stream to inputStreamToString. That
 * helper reads the whole reply, hands it to XML_PullParser.Parse_XML_Data and copies it into
 * Common.XML_STRING, and the public method then returns null. Callers must read Common.XML_STRING
 * after a call returns and before the next one, because every request overwrites that one static
 * field.
 */
package com.talmerio.webservices;

import android.util.Log;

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
import org.xmlpull.v1.XmlPullParserException;

/**
 * Has no fields and only static methods; the state the methods share lives in Common, with the
 * endpoint read before each post and the reply text written after it.
 */
public class HttpConnectionCPV {

	/**
	 * Drains the reply line by line into one StringBuilder, then parses and publishes it. For a
	 * reply made of the two lines "<a>" and "</a>" the builder holds "<a>\n</a>\n". The
	 * InputStreamReader uses the platform default charset, since none is given. The returned
	 * builder is ignored by every caller here, so Common.XML_STRING is the real output. If reading
	 * or parsing throws, the assignment at the end is never reached and the field keeps the text
	 * from an earlier call.
	 */
	private static StringBuilder inputStreamToString(InputStream is)
			throws IOException, XmlPullParserException {

		// Overwritten by the first readLine before it is used; a null from readLine marks the end
		// of the stream and stops the loop.
		String line = "";
		StringBuilder total = new StringBuilder();

		// Wrap a BufferedReader around the InputStream
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		// Read response until the end
		while ((line = rd.readLine()) != null) {
			// readLine drops line terminators, so a newline is appended after each line; a CRLF in
			// the reply is kept as a single newline.
			total.append(line).append('\n');
		}

		// Only this logged copy is trimmed; the text that is parsed and stored keeps its trailing
		// newline.
		Log.d("Br.Net",
				"Check.....41...String Builder..." + "Response..got it.."
						+ total.toString().trim());
				// Parsing runs on the complete reply before it is stored, so an exception thrown
				// here propagates to the caller and Common.XML_STRING is only updated after the
				// parse returns normally.
				XML_PullParser.Parse_XML_Data(total.toString());
				if(total.toString().equalsIgnoreCase("") && total.toString().equalsIgnoreCase(null))		{
				Log.d("Br.Net", "Problem In XML String Please Contact Administrator");
				}else{
					Log.d("Br.Net", "XML String Is Correct");
					// The hand-off to callers: public methods return null, so this static
					// assignment is how the reply text reaches them, and the next request replaces
					// it.
					Common.XML_STRING= total.toString();
				}
	
		return total;
	}
		/*GLOS CPV Service Apis*/
		public static String get_GLOS_CPV_FileList(String wsname , String operatorid, String bankid , String ourbranchid ,String sessid , String CPVStatusID) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			// Requests the file list for one CPVStatusID. Each call passes a new DefaultHttpClient
			// to HttpClientDetails.getHttpsClient, so every method here starts from a fresh client
			// object.
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			// Common.URL is read at call time, so it has to be set before any method here runs;
			// all services share this endpoint and the WsName pair tells them apart.
			HttpPost httppost = new HttpPost(Common.URL);
			Log.d("Br.Net","Check.....1..........");			
			// The capacity of 2 only sizes the first backing array; the list grows as needed to
			// hold all six pairs.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// These key spellings are what the server receives, whatever the Java parameter names
			// are; the pairs appear in the body in the order they are added.
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("CPVStatusID", CPVStatusID));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			// UrlEncodedFormEntity percent-encodes each name and value into an
			// application/x-www-form-urlencoded body, so a value such as "A B&C" goes out as
			// "A+B%26C" and cannot split into extra pairs.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// The logged query string mirrors the request for reading in logcat only; its values
			// are not encoded, and the real parameters travel in the POST body, not in the URL.
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&SessionID=" + sessid + "&OperatorID=" + operatorid + "&BankID=" + bankid + "&OurBranchID=" + ourbranchid + "&CPVStatusID=" + CPVStatusID);
			Log.d("Br.Net","Check.....3..........");	
			// Blocking network call, which on Android has to run off the main thread. With no try
			// block here, IOException and its subclass ClientProtocolException propagate straight
			// to the caller.
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
		// The HTTP status is not checked, so the body of an error reply is read, parsed and stored
		// like any other. If the response has no entity, getEntity returns null and this line
		// throws NullPointerException.
		inputStreamToString(response.getEntity().getContent());
		Log.d("Br.Net", "Check.....41......Response....");
		// Always null; the caller reads the reply from Common.XML_STRING.
		return null;
		}
		
		/**
		 * Same flow as the file-list request, but scoped to one application file instead of a
		 * status.
		 */
		public static String get_GLOS_CPV_MemList(String wsname , String operatorid, String bankid , String ourbranchid ,String sessid , String ApplicationFileNO) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(Common.URL);
			Log.d("Br.Net","Check.....1..........");			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			// The ApplicationFileNO argument is sent under the key ApplicationFileNo, the spelling
			// used for this pair throughout the file.
			nameValuePairs.add(new BasicNameValuePair("ApplicationFileNo", ApplicationFileNO));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&SessionID=" + sessid + "&OperatorID=" + operatorid + "&BankID=" + bankid + "&OurBranchID=" + ourbranchid + "&ApplicationFileNo=" + ApplicationFileNO);
			Log.d("Br.Net","Check.....3..........");	
			// Failures here propagate unchanged; nothing in this method catches them.
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
			// On success the member list text replaces whatever Common.XML_STRING held before.
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
			return null;
		}
		
		/**
		 * Narrows the request to one member of one file; seven pairs are sent, the five session
		 * and branch keys plus ApplicationFileNo and MemberID.
		 */
		public static String get_GLOS_CPV_ImageList(String wsname , String operatorid, String bankid , String ourbranchid ,String sessid , String ApplicationfileNo , String MemberID) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(Common.URL);
			Log.d("Br.Net","Check.....1..........");			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			// The ApplicationfileNo argument still goes out under the key ApplicationFileNo.
			nameValuePairs.add(new BasicNameValuePair("ApplicationFileNo", ApplicationfileNo));
			nameValuePairs.add(new BasicNameValuePair("MemberID", MemberID));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&SessionID=" + sessid + "&OperatorID=" + operatorid + "&BankID=" + bankid + "&OurBranchID=" + ourbranchid + "&ApplicationFileNo=" + ApplicationfileNo + "&MemberID=" + MemberID);
			Log.d("Br.Net","Check.....3..........");	
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
			return null;
		}
		
		/**
		 * Fetches one kind of image for a member; eight pairs are sent, the image-list keys plus
		 * one for the image kind.
		 */
		public static String get_GLOS_CPV_MemberImage(String wsname , String operatorid, String bankid , String ourbranchid ,String sessid , String ApplicationfileNo , String MemberID , String ImageType) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(Common.URL);
			Log.d("Br.Net","Check.....1..........");			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("ApplicationFileNo", ApplicationfileNo));
			nameValuePairs.add(new BasicNameValuePair("MemberID", MemberID));
			// The ImageType argument is sent under ImageTypeID, the same key that
			// Post_GLOS_CPV2_MemberImage and DeleteGLOSMember_Image use.
			nameValuePairs.add(new BasicNameValuePair("ImageTypeID", ImageType));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&SessionID=" + sessid + "&OperatorID=" + operatorid + "&BankID=" + bankid + "&OurBranchID=" + ourbranchid + "&ApplicationFileNo=" + ApplicationfileNo + "&MemberID=" + MemberID + "&ImageTypeID=" + ImageType);
			Log.d("Br.Net","Check.....3..........");	
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
			// Whatever form the image takes in the reply, it arrives here as text and is stored in
			// Common.XML_STRING like every other reply.
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
			return null;
		}
		/**
		 * Sends exactly the same seven keys as get_GLOS_CPV_ImageList; only the WsName value the
		 * caller passes tells the server which service to run.
		 */
		public static String get_GLOS_CPV2_Memberdetails(String wsname , String operatorid, String bankid , String ourbranchid ,String sessid , String ApplicationfileNo , String MemberID) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(Common.URL);
			Log.d("Br.Net","Check.....1..........");			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("ApplicationFileNo", ApplicationfileNo));
			nameValuePairs.add(new BasicNameValuePair("MemberID", MemberID));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&SessionID=" + sessid + "&OperatorID=" + operatorid + "&BankID=" + bankid + "&OurBranchID=" + ourbranchid + "&ApplicationFileNo=" + ApplicationfileNo + "&MemberID=" + MemberID);
			Log.d("Br.Net","Check.....3..........");	
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
			return null;
		}
		
		/**
		 * The argument order differs from the earlier getters: bank and branch come first, then
		 * file and member, with session and operator last. All arguments are Strings, so callers
		 * passing them by position must follow this declared order, because a swapped pair still
		 * compiles.
		 */
		public static String get_GLOS_CPV_CreditBureauDetails(String wsname , String BankID, String OurBranchID, String ApplicationFileNo, String MemberID, String SessionID, String OperatorID) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(Common.URL);
			Log.d("Br.Net","Check.....1..........");			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			// Pairs are added in the declared argument order here, so the body order differs from
			// the getters above; only the key names identify each value.
			nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
			nameValuePairs.add(new BasicNameValuePair("ApplicationFileNo", ApplicationFileNo));
			nameValuePairs.add(new BasicNameValuePair("MemberID", MemberID));
			nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&ApplicationFileNo=" + ApplicationFileNo + "&MemberID=" + MemberID + "&SessionID=" + SessionID + "&OperatorID=" + OperatorID);
			Log.d("Br.Net","Check.....3..........");	
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
			return null;
		}
		
		/**
		 * Takes the same arguments in the same order as get_GLOS_CPV_CreditBureauDetails and sends
		 * the same seven keys; the two differ only in the WsName value supplied.
		 */
		public static String get_GLOS_CPV_ClientDetails(String wsname , String BankID, String OurBranchID, String ApplicationFileNo, String MemberID, String SessionID, String OperatorID) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(Common.URL);
			Log.d("Br.Net","Check.....1..........");			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
			nameValuePairs.add(new BasicNameValuePair("ApplicationFileNo", ApplicationFileNo));
			nameValuePairs.add(new BasicNameValuePair("MemberID", MemberID));
			nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&ApplicationFileNo=" + ApplicationFileNo + "&MemberID=" + MemberID + "&SessionID=" + SessionID + "&OperatorID=" + OperatorID);
			Log.d("Br.Net","Check.....3..........");	
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
			// The client details reply lands in the same static field, so a credit bureau reply
			// read earlier is overwritten here.
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
			return null;
		}
		
		/**
		 * Extends the credit bureau key set with AppID and a bureau enquiry reference, nine pairs
		 * in all.
		 */
		public static String get_GLOS_CPV_CreditBureauReport(String wsname , String AppID, String BankID, String OurBranchID, String ApplicationFileNo, String MemberID, String SessionID, String OperatorID , String CBRefNo) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(Common.URL);
			Log.d("Br.Net","Check.....1..........");			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("AppID", AppID));
			nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
			nameValuePairs.add(new BasicNameValuePair("ApplicationFileNo", ApplicationFileNo));
			nameValuePairs.add(new BasicNameValuePair("MemberID", MemberID));
			nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
			// The CBRefNo argument is sent under the key CBEnquiryRefno; renaming the parameter
			// does not change what the server receives, but changing this string does.
			nameValuePairs.add(new BasicNameValuePair("CBEnquiryRefno", CBRefNo));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&AppID=" + AppID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&ApplicationFileNo=" + ApplicationFileNo + "&MemberID=" + MemberID + "&SessionID=" + SessionID + "&OperatorID=" + OperatorID + "&CBEnquiryRefno=" + CBRefNo);
			Log.d("Br.Net","Check.....3..........");	
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
			return null;
		}
		
		/**
		 * Submits a member visit result as seventeen form fields, including the drop flags and the
		 * coordinates. Every value is a String sent as given, so any formatting of dates, times,
		 * flags or coordinates is up to the caller.
		 */
		public static String Post_GLOS_CPV2_MemberDetails(String wsname , String BankID,String OurBranchID,String SessionID,String OperatorID,String ApplicationFileNo,String MemberID,String VisitedBy,String VisitedOn,String VisitedTime,String CPVStatusID,String Remarks,String IsDropMember,String DropReasonID,String DropRemarks,String Latitude,String Longitude) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(Common.URL);
			Log.d("Br.Net","Check.....1..........");			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
			nameValuePairs.add(new BasicNameValuePair("ApplicationFileNo", ApplicationFileNo));
			nameValuePairs.add(new BasicNameValuePair("MemberID", MemberID));
			nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
			nameValuePairs.add(new BasicNameValuePair("VisitedBy", VisitedBy));
			nameValuePairs.add(new BasicNameValuePair("VisitedOn", VisitedOn));
			nameValuePairs.add(new BasicNameValuePair("VisitedTime", VisitedTime));
			nameValuePairs.add(new BasicNameValuePair("CPVStatusID", CPVStatusID));
			// Free-text values are form-encoded like every other value, so remarks of "met at
			// home" go out as "met+at+home".
			nameValuePairs.add(new BasicNameValuePair("Remarks", Remarks));
			nameValuePairs.add(new BasicNameValuePair("IsDropMember", IsDropMember));
			nameValuePairs.add(new BasicNameValuePair("DropReasonID", DropReasonID));
			nameValuePairs.add(new BasicNameValuePair("DropRemarks", DropRemarks));
			// Latitude and Longitude are sent as the caller's strings; no numeric check or
			// rounding happens here.
			nameValuePairs.add(new BasicNameValuePair("Latitude", Latitude));
			nameValuePairs.add(new BasicNameValuePair("Longitude", Longitude));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&ApplicationFileNo=" + ApplicationFileNo + "&MemberID=" + MemberID + "&SessionID=" + SessionID + "&OperatorID=" + OperatorID + "&VisitedBy=" + VisitedBy + "&VisitedOn=" + VisitedOn + "&VisitedTime=" + VisitedTime + "&CPVStatusID=" + CPVStatusID + "&Remarks=" + Remarks + "&IsDropMember=" + IsDropMember + "&DropReasonID=" + DropReasonID + "&DropRemarks=" + DropRemarks + "&Latitude=" + Latitude + "&Longitude=" + Longitude);
			Log.d("Br.Net","Check.....3..........");	
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
			// Any acknowledgement the server sends back is stored in Common.XML_STRING for the
			// caller to inspect.
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
			return null;
		}
		
		/**
		 * Asks the server to release a record lock named by ModuleID, LockModuleID and PKKey. Like
		 * DeleteGLOSMember_Image, and unlike the other methods, it wraps the request in a try
		 * block: I/O failures are logged and rethrown, while a NullPointerException is printed and
		 * the method still returns null, so the caller gets null either way.
		 */
		public static String ReleaseRecordLock_CPV(String wsname , String operatorid, String bankid , String ourbranchid ,String sessid,String ModuleID,String LockModuleID,String PKKey) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(Common.URL);
			try{
			Log.d("Br.Net","Check.....1..........");			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("ModuleID", ModuleID));
			nameValuePairs.add(new BasicNameValuePair("LockModuleID", LockModuleID));
			// PKKey is passed through unchanged; the key names sent for the lock are ModuleID,
			// LockModuleID and PKKey.
			nameValuePairs.add(new BasicNameValuePair("PKKey", PKKey));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&SessionID=" + sessid + "&OperatorID=" + operatorid + "&BankID=" + bankid + "&OurBranchID=" + ourbranchid + "&ModuleID=" + ModuleID + "&LockModuleID=" + LockModuleID + "&PKKey=" + PKKey);
			Log.d("Br.Net","Check.....3..........");	
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
			}catch (ClientProtocolException e) {
				// ClientProtocolException extends IOException, so this clause has to stay ahead of
				// the IOException one, which would otherwise catch it first and make this clause
				// unreachable, a compile error.
				Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);	
				throw e;
				}catch (IOException e) {
				Log.d("Br.Net", "Check.....6......IOException...." + e);	
				// Rethrown unchanged, so the caller still sees the original exception type after
				// the log entry.
				throw e;
				}catch (NullPointerException npe) {
					// A swallowed NullPointerException falls through to the null return;
					// XmlPullParserException from parsing is not caught and still propagates.
					npe.printStackTrace();
				}
			return null;
		}
		
		/**
		 * Sends the file-level status update with the same six keys as get_GLOS_CPV_MemList; only
		 * WsName selects the different server action.
		 */
		public static String Post_UpdateCPV_Status(String wsname , String operatorid, String bankid , String ourbranchid ,String sessid,String ApplicationFileNo) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(Common.URL);
			Log.d("Br.Net","Check.....1..........");			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("ApplicationFileNo", ApplicationFileNo));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&SessionID=" + sessid + "&OperatorID=" + operatorid + "&BankID=" + bankid + "&OurBranchID=" + ourbranchid + "&ApplicationFileNo=" + ApplicationFileNo);
			Log.d("Br.Net","Check.....3..........");	
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
			// As with the other posts, a reply with no entity makes this line throw
			// NullPointerException, which propagates here because there is no try block.
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
			return null;
		}
		
		/**
		 * Uploads one member image as ten form pairs. The Image argument is a String sent as an
		 * ordinary form value, so the caller must turn the image bytes into text first; form
		 * encoding then turns each reserved character, such as '+', '/' or '=', into a
		 * three-character %XX escape, enlarging the body.
		 */
		public static String Post_GLOS_CPV2_MemberImage(String wsname , String BankID,String OurBranchID,String SessionID,String OperatorID,String ApplicationFileNo,String MemberID,String ImageTypeID,String Image,String Refid) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(Common.URL);
			Log.d("Br.Net","Check.....1..........");			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
			nameValuePairs.add(new BasicNameValuePair("ApplicationFileNo", ApplicationFileNo));
			nameValuePairs.add(new BasicNameValuePair("MemberID", MemberID));
			nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
			nameValuePairs.add(new BasicNameValuePair("ImageTypeID", ImageTypeID));
			nameValuePairs.add(new BasicNameValuePair("Image", Image));
			// The Refid argument goes out under the key RefID.
			nameValuePairs.add(new BasicNameValuePair("RefID", Refid));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// The log places Image last even though the body sends RefID last, so the logged order
			// does not show the body order.
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&ApplicationFileNo=" + ApplicationFileNo + "&MemberID=" + MemberID + "&SessionID=" + SessionID + "&OperatorID=" + OperatorID + "&ImageTypeID=" + ImageTypeID + "&RefID=" + Refid + "&Image="+ Image);
			Log.d("Br.Net","Check.....3..........");	
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
			return null;
		}
		/**
		 * Deletes member images through the same guarded pattern as ReleaseRecordLock_CPV: I/O
		 * failures are logged and rethrown, and a NullPointerException is printed and turns into a
		 * null return.
		 */
		public static String DeleteGLOSMember_Image(String wsname , String operatorid, String bankid , String ourbranchid ,String sessid , String ApplicationFileno , String Memberid  ,String ImageTypeID  ,String Imagedetails) throws IllegalStateException, XmlPullParserException, NullPointerException, IOException{
			HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
			HttpPost httppost = new HttpPost(Common.URL);
			try{
			Log.d("Br.Net","Check.....1..........");			
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("WsName", wsname));
			nameValuePairs.add(new BasicNameValuePair("BankID", bankid));
			nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			nameValuePairs.add(new BasicNameValuePair("ApplicationFileNo", ApplicationFileno));
			nameValuePairs.add(new BasicNameValuePair("MemberID", Memberid));
			nameValuePairs.add(new BasicNameValuePair("ImageTypeID", ImageTypeID));
			// The Imagedetails argument goes out under the key ImageDtls, in whatever text form
			// the caller builds.
			nameValuePairs.add(new BasicNameValuePair("ImageDtls", Imagedetails));
			Log.d("Br.Net","nameValuePairs.....2.........." + nameValuePairs.toString());
			Log.d("Br.Net","Check.....2..........");
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + wsname + "&SessionID=" + sessid + "&OperatorID=" + operatorid + "&BankID=" + bankid + "&OurBranchID=" + ourbranchid + "&ApplicationFileNo=" + ApplicationFileno + "&MemberID=" + Memberid + "&ImageTypeID=" + ImageTypeID + "&ImageDtls=" + Imagedetails);
			Log.d("Br.Net","Check.....3..........");	
			HttpResponse response = httpclient.execute(httppost);

			Log.d("Br.Net","Check.....4......Response...." + response.getParams());
			inputStreamToString(response.getEntity().getContent());
			Log.d("Br.Net", "Check.....41......Response....");
		}catch (ClientProtocolException e) {
			// As in ReleaseRecordLock_CPV, this clause has to stay before the IOException clause
			// because ClientProtocolException is its subclass.
			Log.d("Br.Net", "Check.....5......ClientProtocolException...." + e);	
			throw e;
			}catch (IOException e) {
			Log.d("Br.Net", "Check.....6......IOException...." + e);	
			throw e;
			}catch (NullPointerException npe) {
				// Only printed; the method then returns null as on success, and Common.XML_STRING
				// keeps its earlier text if the reply was never read.
				npe.printStackTrace();
			}
		return null;
		}
}
