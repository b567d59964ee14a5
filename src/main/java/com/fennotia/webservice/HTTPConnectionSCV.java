/*
 * Posts form-encoded requests to the web service at Common.URL and keeps the XML reply in
 * Common.XML_STRING. Each public method builds an ordered list of name/value pairs, always
 * starting with WsName, then BankID, OperatorID, OurBranchID and SessionID, followed by fields
 * specific to that call. It posts the pairs with a client from HttpClientDetails and passes the
 * reply stream to inputStreamToString. That helper reads the whole reply as text, hands it to
 * XML_PullParser.Parse_XML_Data and then stores it in Common.XML_STRING. Callers do not get the
 * reply from the return value, which is null in every public method, and the last call to finish
 * overwrites the shared field.
 */
package com.fennotia.webservice;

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
 * Has only static methods and no fields; its only state is Common.URL, which it reads, and
 * Common.XML_STRING, which it writes.
 */
public class HTTPConnectionSCV
{
	/**
	 * Reads the reply line by line into a builder, parses it, stores it in Common.XML_STRING and
	 * returns the builder, which every caller here ignores.
	 */
	private static StringBuilder inputStreamToString(InputStream is)throws IOException, XmlPullParserException
	{
		String line = "";
		StringBuilder total = new StringBuilder();
				
		// InputStreamReader is given no charset, so bytes are decoded with the platform default
		// charset.
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		// Read response until the end
		try
		{
			// The loop ends only when the stream ends, so an empty body leaves the builder empty.
			// A body of "a\r\nb" becomes "a\nb\n", so non-empty text always ends in a newline.
			while ((line = rd.readLine()) != null)
			{ 
				// readLine drops line terminators, so a newline is appended after each line; a CRLF
				// in the reply is kept as a single newline.
				total.append(line).append('\n'); 
				} 
		}
		finally
		{
			// Closing the reader also closes the entity's stream, and the finally block does this
			// even when readLine throws.
			rd.close();
		}
		
		// trim applies only to this log text; the stored string keeps its trailing newline.
		Log.d("Br.Net","Check.....41...String Builder...Response..got it.."+total.toString().trim());
	     // The untrimmed text is parsed before it is stored, so if the parser throws,
	     // Common.XML_STRING keeps the value from the previous call.
	     XML_PullParser.Parse_XML_Data(total.toString());
	    
		 if( total.toString().equalsIgnoreCase("") && total.toString().equalsIgnoreCase(null))
		 {
				Log.d("Br.Net","Problem In XML String Please Contact Administrator");	
		 }
		 else
		 {
				Log.d("Br.Net","XML String Is Correct");								
				// The reply reaches the rest of the app through this static field, not through any
				// return value.
				Common.XML_STRING=total.toString();
		 }
		 // The returned builder still holds the full text, with its trailing newline.
		 return total;
	} 

	// Request parameters for logging, with the session id masked
	private static String pairsForLog(List<NameValuePair> pairs)
	{
		List<String> shown = new ArrayList<String>();
		for (NameValuePair pair : pairs)
		{
			// The name must match "SessionID" exactly, case included, to be masked. For example,
			// pairs WsName=A and SessionID=xyz give "[WsName=A, SessionID=****]"; other pairs use
			// BasicNameValuePair's name=value form.
			shown.add("SessionID".equals(pair.getName()) ? "SessionID=****" : pair.toString());
		}
		// List.toString wraps the entries in square brackets, separated by comma and space.
		return shown.toString();
	}

	/**
	 * Has no try block, so exceptions from the client, the entity or the parser reach the caller
	 * without being logged here.
	 */
	public static String get_SUR_SCVTracker(String wsname, String operatorid, String bankid, String ourbranchid, String sessid, String MeetingDate,String IsSuggested,String OfficerID,String SCVStatusID)
	throws IllegalStateException, XmlPullParserException, NullPointerException, IOException
	{		
		// A new client is built for each call and is not shared with the other methods.
		HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);

			 Log.d("Br.Net","Check.....1..........");
  		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2); 
			  // The form body lists fields in the order they are added here, with WsName first.
			  nameValuePairs.add(new BasicNameValuePair("WsName", wsname)); 
			  nameValuePairs.add(new BasicNameValuePair("BankID", bankid)); 
			  nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			  nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			  nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			  nameValuePairs.add(new BasicNameValuePair("MeetingDate", MeetingDate)); 		 
			  nameValuePairs.add(new BasicNameValuePair("IsSuggested", IsSuggested)); 
			  nameValuePairs.add(new BasicNameValuePair("OfficerID", OfficerID)); 
			  nameValuePairs.add(new BasicNameValuePair("SCVStatusID", SCVStatusID));		  
			  
			  
			  Log.d("Br.Net","nameValuePairs.....2.........."+pairsForLog(nameValuePairs));

			  Log.d("Br.Net","Check.....2..........");

		    
		    // UrlEncodedFormEntity percent-encodes each name and value and joins them with '&',
		    // using the library's default charset because none is given.
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs)); 
		    
		    // This GET-style string is only for the log; the request itself sends the values in
		    // the POST body. Values are not encoded here, and the field order differs from the
		    // body's.
		    Log.d("Br.Net","WebService String...."+Common.URL+"?"+"WsName="+wsname+"&SessionID=****"+"&OperatorID="+operatorid+"&BankID="+bankid+ "&OurBranchID="+ourbranchid+"&MeetingDate="+MeetingDate+"&IsSuggested="+IsSuggested+"&OfficerID="+OfficerID+"&SCVStatusID="+SCVStatusID);
		 	Log.d("Br.Net","Check.....3..........");
		    // Execute HTTP Post Request
		    HttpResponse response = httpclient.execute(httppost);
		    // getParams logs the response's parameter object, not its status line or body.
		    Log.d("Br.Net","Check.....4......Response...."+response.getParams());
               // getEntity is null for a reply without a body, which makes this line throw a
               // NullPointerException; here it reaches the caller.
               inputStreamToString(response.getEntity().getContent()); 
		   Log.d("Br.Net","Check.....41......Response....");
		// The reply is in Common.XML_STRING by this point; the null return carries no status.
		return null;
	}

	/**
	 * Works the same way as get_SUR_SCVTracker, without IsSuggested and SCVStatusID, and also has
	 * no try block.
	 */
	public static String get_SUR_CenterOfficers(String wsname, String operatorid, String bankid, String ourbranchid, String sessid, String MeetingDate,String OfficerID)
	throws IllegalStateException, XmlPullParserException, NullPointerException, IOException
	{		
		HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);

			 Log.d("Br.Net","Check.....1..........");
  		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2); 
			  nameValuePairs.add(new BasicNameValuePair("WsName", wsname)); 
			  nameValuePairs.add(new BasicNameValuePair("BankID", bankid)); 
			  nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			  nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			  nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			  nameValuePairs.add(new BasicNameValuePair("MeetingDate", MeetingDate)); 		 
			  nameValuePairs.add(new BasicNameValuePair("OfficerID", OfficerID));		  
			  
			  Log.d("Br.Net","nameValuePairs.....2.........."+pairsForLog(nameValuePairs));

			  Log.d("Br.Net","Check.....2..........");

		    
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs)); 
		    
		    Log.d("Br.Net","WebService String...."+Common.URL+"?"+"WsName="+wsname+"&SessionID=****"+"&OperatorID="+operatorid+"&BankID="+bankid+ "&OurBranchID="+ourbranchid+"&MeetingDate="+MeetingDate+"&OfficerID="+OfficerID);
		 	Log.d("Br.Net","Check.....3..........");
		    // Execute HTTP Post Request
		    HttpResponse response = httpclient.execute(httppost);
		    Log.d("Br.Net","Check.....4......Response...."+response.getParams());
               // The returned builder is dropped; only the side effects on Common.XML_STRING and
               // the parser remain.
               inputStreamToString(response.getEntity().getContent()); 
		   Log.d("Br.Net","Check.....41......Response....");
		return null;
	}	

	/**
	 * Network and null-entity failures are logged here and passed on to the caller. An
	 * XmlPullParserException is not
	 * caught and still propagates.
	 */
	public static String get_SUR_SCVObs(String wsname, String operatorid, String bankid, String ourbranchid, String sessid, String MeetingDate,String SCVID)
	throws IllegalStateException, XmlPullParserException, NullPointerException, IOException
	{		
		HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);

		// Only the send and read steps are inside this block. The client and the post are built
		// before it, so failures there are not logged.
		try 
		{
			 Log.d("Br.Net","Check.....1..........");
  		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2); 
			  nameValuePairs.add(new BasicNameValuePair("WsName", wsname)); 
			  nameValuePairs.add(new BasicNameValuePair("BankID", bankid)); 
			  nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			  nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			  nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			  nameValuePairs.add(new BasicNameValuePair("MeetingDate", MeetingDate)); 		 
			  nameValuePairs.add(new BasicNameValuePair("SCVID", SCVID));		  
			  
			  Log.d("Br.Net","nameValuePairs.....2.........."+pairsForLog(nameValuePairs));

			  Log.d("Br.Net","Check.....2..........");

		    
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs)); 
		    
		    Log.d("Br.Net","WebService String...."+Common.URL+"?"+"WsName="+wsname+"&SessionID=****"+"&OperatorID="+operatorid+"&BankID="+bankid+ "&OurBranchID="+ourbranchid+"&MeetingDate="+MeetingDate+"&SCVID="+SCVID);
		 	Log.d("Br.Net","Check.....3..........");
		    // Execute HTTP Post Request
		    HttpResponse response = httpclient.execute(httppost);
		    Log.d("Br.Net","Check.....4......Response...."+response.getParams());
               inputStreamToString(response.getEntity().getContent()); 
		   Log.d("Br.Net","Check.....41......Response....");
		} 
		catch (ClientProtocolException e) 
		{
			// ClientProtocolException is a subclass of IOException, so it must be caught first; in
			// the other order its catch could never be reached and the code would not compile.
			Log.d("Br.Net","Check.....5......ClientProtocolException...."+e);
			// It is rethrown as the same object, so the caller sees the original exception after
			// this log line.
			throw e;
		} 
		catch (IOException e) 
		{
			Log.d("Br.Net","Check.....6......IOException...."+e);
			throw e;
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			throw npe;
		}
		return null;
	}			

	/**
	 * Network failures are logged and passed on to the caller. UpdateCount, SCVRemarks, DetailRecords and TrackID
	 * are sent as given.
	 */
	public static String post_SUR_SCVTracker(String wsname, String operatorid, String bankid, String ourbranchid, String sessid, String SCVID,String SCVRemarks,String DetailRecords,String TrackID,String UpdateCount) 
	throws IllegalStateException, XmlPullParserException,NullPointerException, IOException
	{		
		HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);

		try 
		{
			 Log.d("Br.Net","Check.....1..........");
			 
  		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2); 
			  nameValuePairs.add(new BasicNameValuePair("WsName", wsname)); 
			  nameValuePairs.add(new BasicNameValuePair("BankID", bankid)); 
			  nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			  nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			  nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			  nameValuePairs.add(new BasicNameValuePair("SCVID", SCVID));
			  // In the body, UpdateCount comes before SCVRemarks, DetailRecords and TrackID, while
			  // the log line below lists it after SCVID in a different order.
			  nameValuePairs.add(new BasicNameValuePair("UpdateCount", UpdateCount));
			  nameValuePairs.add(new BasicNameValuePair("SCVRemarks", SCVRemarks));
			  nameValuePairs.add(new BasicNameValuePair("DetailRecords", DetailRecords));
			  nameValuePairs.add(new BasicNameValuePair("TrackID", TrackID));			  
			  
			  Log.d("Br.Net","nameValuePairs.....2.........."+pairsForLog(nameValuePairs));

			  Log.d("Br.Net","Check.....2..........");

		    
		    // SCVRemarks and DetailRecords may hold free text, and the form encoding escapes
		    // characters such as '&' and '=' in them.
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs)); 
		    
		    // The logged values are raw, so any '&' in SCVRemarks or DetailRecords makes this log
		    // text read as extra fields. The body is encoded and is not affected.
		    Log.d("Br.Net","WebService String...."+Common.URL+"?"+"WsName="+wsname+"&SessionID=****"+"&OperatorID="+operatorid+"&BankID="+bankid+ "&OurBranchID="+ourbranchid+"&SCVID="+SCVID+"&UpdateCount="+UpdateCount+"&SCVRemarks="+SCVRemarks+"&DetailRecords="+DetailRecords+"&TrackID="+TrackID);
		 	Log.d("Br.Net","Check.....3..........");
		    // Execute HTTP Post Request
		    HttpResponse response = httpclient.execute(httppost);
		    Log.d("Br.Net","Check.....4......Response...."+response.getParams());
               // A successful call still updates Common.XML_STRING with the server's reply.
               inputStreamToString(response.getEntity().getContent()); 
		   Log.d("Br.Net","Check.....41......Response....");
		} 
		catch (ClientProtocolException e) 
		{
			Log.d("Br.Net","Check.....5......ClientProtocolException...."+e);
			throw e;
		} 
		catch (IOException e) 
		{
			Log.d("Br.Net","Check.....6......IOException...."+e);
			throw e;
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends TrackID with UpdateCount. Network failures are logged and passed on to the caller.
	 */
	public static String Delete_SUR_SCVTracker(String wsname, String operatorid, String bankid, String ourbranchid, String sessid, String TrackID,String UpdateCount) 
	throws IllegalStateException, XmlPullParserException,NullPointerException, IOException
	{		
		HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);

		try 
		{
			 Log.d("Br.Net","Check.....1..........");
			 
  		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2); 
			  nameValuePairs.add(new BasicNameValuePair("WsName", wsname)); 
			  nameValuePairs.add(new BasicNameValuePair("BankID", bankid)); 
			  nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			  nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			  nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			  // In the body, UpdateCount comes before TrackID, while the log line below lists them
			  // the other way around.
			  nameValuePairs.add(new BasicNameValuePair("UpdateCount", UpdateCount));
			  nameValuePairs.add(new BasicNameValuePair("TrackID", TrackID));			  
			  
			  Log.d("Br.Net","nameValuePairs.....2.........."+pairsForLog(nameValuePairs));

			  Log.d("Br.Net","Check.....2..........");

		    
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs)); 
		    
		    Log.d("Br.Net","WebService String...."+Common.URL+"?"+"WsName="+wsname+"&SessionID=****"+"&OperatorID="+operatorid+"&BankID="+bankid+ "&OurBranchID="+ourbranchid+"&TrackID="+TrackID+"&UpdateCount="+UpdateCount);
		 	Log.d("Br.Net","Check.....3..........");
		    // Execute HTTP Post Request
		    HttpResponse response = httpclient.execute(httppost);
		    Log.d("Br.Net","Check.....4......Response...."+response.getParams());
               // After a call has run, the reply it produced is in Common.XML_STRING.
               inputStreamToString(response.getEntity().getContent()); 
		   Log.d("Br.Net","Check.....41......Response....");
		} 
		catch (ClientProtocolException e) 
		{
			Log.d("Br.Net","Check.....5......ClientProtocolException...."+e);
			throw e;
		} 
		catch (IOException e) 
		{
			Log.d("Br.Net","Check.....6......IOException...."+e);
			throw e;
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}	
	////////////////////////////////////// Release Lock ////////////////////////////////
	public static String ReleaseRecordLock(String wsname, String operatorid, String bankid, String ourbranchid, String sessid, String ModuleID,String LockModuleID,String PKKey) 
	throws IllegalStateException, XmlPullParserException,NullPointerException, IOException
	{		
		// Sends ModuleID, LockModuleID and PKKey as given. A network failure is logged and passed
		// on to the caller.
		HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());
		HttpPost httppost = new HttpPost(Common.URL);

		try 
		{
			 Log.d("Br.Net","Check.....1..........");
			 
  		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2); 
			  nameValuePairs.add(new BasicNameValuePair("WsName", wsname)); 
			  nameValuePairs.add(new BasicNameValuePair("BankID", bankid)); 
			  nameValuePairs.add(new BasicNameValuePair("OperatorID", operatorid));
			  nameValuePairs.add(new BasicNameValuePair("OurBranchID", ourbranchid));
			  nameValuePairs.add(new BasicNameValuePair("SessionID", sessid));
			  // ModuleID, LockModuleID and PKKey go after the five common fields, in this order.
			  nameValuePairs.add(new BasicNameValuePair("ModuleID", ModuleID));
			  nameValuePairs.add(new BasicNameValuePair("LockModuleID", LockModuleID));
			  nameValuePairs.add(new BasicNameValuePair("PKKey", PKKey));			  
			  
			  Log.d("Br.Net","nameValuePairs.....2.........."+pairsForLog(nameValuePairs));

			  Log.d("Br.Net","Check.....2..........");

		    
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs)); 
		    
		    Log.d("Br.Net","WebService String...."+Common.URL+"?"+"WsName="+wsname+"&SessionID=****"+"&OperatorID="+operatorid+"&BankID="+bankid+ "&OurBranchID="+ourbranchid+"&ModuleID="+ModuleID+"&LockModuleID="+LockModuleID+"&PKKey="+PKKey);
		 	Log.d("Br.Net","Check.....3..........");
		    // Execute HTTP Post Request
		    HttpResponse response = httpclient.execute(httppost);
		    Log.d("Br.Net","Check.....4......Response...."+response.getParams());
               // The reply to the release request replaces whatever an earlier call left in
               // Common.XML_STRING.
               inputStreamToString(response.getEntity().getContent()); 
		   Log.d("Br.Net","Check.....41......Response....");
		} 
		catch (ClientProtocolException e) 
		{
			Log.d("Br.Net","Check.....5......ClientProtocolException...."+e);
			throw e;
		} 
		catch (IOException e) 
		{
			Log.d("Br.Net","Check.....6......IOException...."+e);
			throw e;
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		return null;
	}	
}
