/*
 * Sends audit-related requests to one web service address and keeps each XML reply in shared
 * static state. Each public method builds a form-encoded POST to Common.URL. The form starts with
 * WsName, then the bank, operator, branch and session fields, then the call's own fields. The
 * method logs the request with the session id masked, executes it and passes the response stream
 * to inputStreamToString. That helper reads the whole body, hands it to
 * XML_PullParser.Parse_XML_Data and then stores it in Common.XML_STRING. The public methods return
 * null, so callers read Common.XML_STRING after the call returns and before another request
 * overwrites it.
 */
package com.raldedex.webservices;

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
 * The request methods are static, so they are called on the class. They share state only through
 * Common.URL, which they read, and Common.XML_STRING, which they write.
 */
public class HttpConnectionSmfAudit {

    XML_PullParser parsexml = new XML_PullParser();
    Common common;


    /**
     * Reads the stream line by line to its end, then parses the text and publishes it through
     * Common.XML_STRING. The returned builder holds the same text, but every caller in this class
     * discards it. If readLine throws IOException partway through, nothing is parsed or stored.
     */
    private static StringBuilder inputStreamToString(InputStream is) throws IOException, XmlPullParserException {

        String line = "";
        StringBuilder total = new StringBuilder();


        // Wrap a BufferedReader around the InputStream
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));

        // Read response until the end
        while ((line = rd.readLine()) != null) {
            // readLine drops line terminators, so a newline is appended after each line; a CRLF in
            // the body is kept as a single newline. The reader uses the platform default
            // charset, UTF-8 on Android, whatever charset the response declares.
            total.append(line).append('\n');
        }

        // trim() applies only to the logged copy; total keeps the newline added after the last
        // line. The whole body goes to the debug log, so a large reply makes a long log entry.
        Log.d("Br.Net", "Check.....41...String Builder...Response..got it.." + total.toString().trim());

        // Parsing runs before the text is stored. If Parse_XML_Data throws, the assignment below
        // is skipped and Common.XML_STRING keeps the previous reply.
        XML_PullParser.Parse_XML_Data(total.toString());

        // equalsIgnoreCase(null) returns false, so this conjunction is false for every body, an
        // empty one included, and the else branch runs each time.
        if (total.toString().equalsIgnoreCase("") && total.toString().equalsIgnoreCase(null)) {
            Log.d("Br.Net", "Problem In XML String Please Contact Administrator");
        } else {
            Log.d("Br.Net", "XML String Is Correct");
            // Overwrites whatever the last request stored. Example: a body of the two lines <r>
            // and </r> is stored as <r>, a newline, </r>, a newline. An empty body is stored as an
            // empty string.
            Common.XML_STRING = total.toString();
        }
        // Return full string
        return total;

    }

    // Same text as nameValuePairs.toString(), with the session id masked
    private static String pairsForLog(List<NameValuePair> nameValuePairs) {
        // Builds one entry per pair in list order, so the log shows the fields in the same order
        // as the request body.
        List<String> parts = new ArrayList<String>();
        for (NameValuePair pair : nameValuePairs) {
            // The name test is case-sensitive and exact. Example: WsName=A, SessionID=S1,
            // AuditRefNo=7 gives [WsName=A, SessionID=****, AuditRefNo=7], while a pair named
            // sessionid would print with its value.
            parts.add("SessionID".equals(pair.getName()) ? pair.getName() + "=****" : pair.toString());
        }
        // List.toString wraps the entries in brackets and joins them with a comma and a space.
        return parts.toString();
    }


    /**
     * Posts the identification fields plus ModuleID, FromAuditDate, ToAuditDate, AuditDoneID and
     * ActionStatusID. It is the one request method here that rejects a status outside 2xx. On
     * success it returns null and the reply is in Common.XML_STRING.
     */
    public static String get_auditlist_request(String WsName, String OperatorID, String BankID,
                                               String OurBranchID, String SessionID,
                                               String ModuleID, String FromAuditDate, String ToAuditDate,
                                               String AuditDoneID, String ActionStatusID) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        // A new DefaultHttpClient is made on every call and passed to
        // HttpClientDetails.getHttpsClient; the client that method returns executes the request.
        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        // Common.URL is read at call time, so a change to it applies from the next request on.
        // Every method here posts to this same address, and WsName travels in the body rather than
        // the URL.
        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // The list starts with capacity 2 and grows as the ten pairs are added. The body order
        // follows these add calls with WsName first, which differs from the order in the logged
        // URL below.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("ModuleID", ModuleID));
        nameValuePairs.add(new BasicNameValuePair("FromAuditDate", FromAuditDate));
        nameValuePairs.add(new BasicNameValuePair("ToAuditDate", ToAuditDate));
        nameValuePairs.add(new BasicNameValuePair("AuditDoneID", AuditDoneID));
        nameValuePairs.add(new BasicNameValuePair("ActionStatusID", ActionStatusID));

        // Next, UrlEncodedFormEntity percent-encodes names and values, so a value a b&c is sent as
        // a+b%26c. The WebService String log line joins the raw values, so it shows the values but
        // not the literal body.
        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&ModuleID=" + ModuleID + "&FromAuditDate=" + FromAuditDate + "&ToAuditDate=" + ToAuditDate +"&AuditDoneID="+AuditDoneID+"&ActionStatusID="+ActionStatusID);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // Blocks until the server answers. Connection and protocol failures come out as
        // ClientProtocolException or IOException and reach the caller with Common.XML_STRING
        // unchanged.
        HttpResponse response = httpclient.execute(httppost);
        // getParams() logs the client parameter object, not the status line or the body. A
        // status outside 2xx is raised as an IOException before the body is read or stored.
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());
        // Example: 200 and 204 pass; 199, 302 and 500 throw IOException("HTTP status 500") and the
        // like, and Common.XML_STRING still holds the previous reply.
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode < 200 || statusCode >= 300) {
            throw new IOException("HTTP status " + statusCode);
        }

        // If getEntity() returns null, this line throws NullPointerException, which the signature
        // lists. Otherwise the body reaches the caller only through Common.XML_STRING.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Returns null on every path that gets this far; the reply is read from Common.XML_STRING
        // instead.
        return null;
    }


    /**
     * Posts the identification fields plus AuditRefNo. There is no status check, so the body of
     * any status code is read, parsed and stored in Common.XML_STRING.
     */
    public static String get_AuditFuncActList_request(String WsName, String OperatorID, String BankID,
                                               String OurBranchID, String SessionID,
                                               String AuditRefNo) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // Six pairs. SessionID goes into the body unmasked; only the log line replaces it with
        // ****.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("AuditRefNo", AuditRefNo));

        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&AuditRefNo=" + AuditRefNo);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // Exceptions from the network call propagate unchanged, and Common.XML_STRING is then not
        // touched.
        HttpResponse response = httpclient.execute(httppost);
        // The client parameter object is logged here, not the status line or the body.
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // Whatever the status, the body is parsed and then stored for the caller in
        // Common.XML_STRING.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Always null when the call completes; callers use Common.XML_STRING.
        return null;
    }

    /**
     * Posts AuditRefNo, AuditFunctionID and AuditActivityID after the identification fields. It
     * shares the read-parse-store path and has no status check.
     */
    public static String getAuditPrcDevList_request(String WsName, String OperatorID, String BankID,
                                               String OurBranchID, String SessionID,
                                               String AuditRefNo, String AuditFunctionID,String AuditActivityID) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // The body puts AuditFunctionID before AuditActivityID, but the logged URL prints them the
        // other way round, so match the log to the body by name, not by position.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("AuditRefNo", AuditRefNo));
        nameValuePairs.add(new BasicNameValuePair("AuditFunctionID", AuditFunctionID));
        nameValuePairs.add(new BasicNameValuePair("AuditActivityID", AuditActivityID));



        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&AuditRefNo=" + AuditRefNo+ "&AuditActivityID=" + AuditActivityID+ "&AuditFunctionID=" + AuditFunctionID);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // Blocks on the network; any failure here leaves the previous reply in Common.XML_STRING.
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // Replaces Common.XML_STRING with this reply once parsing has finished without an
        // exception.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // The reply is available only through Common.XML_STRING.
        return null;
    }


    /**
     * Sends the widest form in this class: the five identification fields and then nine more in
     * parameter order, from AuditRefNo to ActivityDetails. UpdateCount and the IDs are passed as
     * strings and sent as given; this code does not check their format.
     */
    public static String postAuditProcess_request(String WsName, String OperatorID, String BankID,
                                                    String OurBranchID, String SessionID,
                                                    String AuditRefNo, String AuditDate, String AuditProcess, String AuditDeviation,
                                                       String UpdateCount, String AuditStatusID, String Remarks, String AuditCategoryID,
                                                    String ActivityDetails) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // Values may hold any characters; the entity encodes them, but the log joins them raw.
        // Example: Remarks a&b=c goes in the body as Remarks=a%26b%3Dc, but the logged URL shows
        // &Remarks=a&b=c&AuditCategoryID=..., which reads like an extra field.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("AuditRefNo", AuditRefNo));
        nameValuePairs.add(new BasicNameValuePair("AuditDate", AuditDate));
        nameValuePairs.add(new BasicNameValuePair("AuditProcess", AuditProcess));
        nameValuePairs.add(new BasicNameValuePair("AuditDeviation", AuditDeviation));
        nameValuePairs.add(new BasicNameValuePair("UpdateCount", UpdateCount));
        nameValuePairs.add(new BasicNameValuePair("AuditStatusID", AuditStatusID));
        nameValuePairs.add(new BasicNameValuePair("Remarks", Remarks));
        nameValuePairs.add(new BasicNameValuePair("AuditCategoryID", AuditCategoryID));
        nameValuePairs.add(new BasicNameValuePair("ActivityDetails", ActivityDetails));



        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&AuditRefNo="+ AuditRefNo+"&AuditDate=" + AuditDate + "&AuditProcess="+ AuditProcess+"&AuditDeviation="+ AuditDeviation+"&UpdateCount="+ UpdateCount +"&AuditStatusID="+ AuditStatusID+"&Remarks="+ Remarks  +"&AuditCategoryID="+ AuditCategoryID  +"&ActivityDetails="+ ActivityDetails);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // Same blocking call as the other methods; exceptions propagate before any state changes.
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // The reply body is stored whatever the status code, so an error page from the server also
        // lands in Common.XML_STRING.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Returns null; read the outcome from Common.XML_STRING.
        return null;
    }



    /**
     * Posts the identification fields plus AuditRefNo, the same six fields as
     * get_AuditFuncActList_request, so the two requests differ only in the WsName value the caller
     * supplies.
     */
    public static String getAuditKeyFindList_request(String WsName, String OperatorID, String BankID,
                                                  String OurBranchID, String SessionID,
                                                  String AuditRefNo) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // Field order in the body: WsName, BankID, OperatorID, OurBranchID, SessionID, AuditRefNo.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("AuditRefNo", AuditRefNo));


        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&AuditRefNo="+ AuditRefNo);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // Blocks until the server answers; connection errors reach the caller.
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // Parses and then stores the body; a parse exception leaves the old Common.XML_STRING in
        // place.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Null on completion; the reply is in Common.XML_STRING.
        return null;
    }


    /**
     * Posts AuditRefNo with PositiveKeys and NegativeKeys. Each key set travels as one string
     * value, in whatever form the caller has already built.
     */
    public static String postAdtKeyFindings_request(String WsName, String OperatorID, String BankID,
                                                    String OurBranchID, String SessionID,
                                                    String AuditRefNo, String PositiveKeys, String NegativeKeys) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // Eight pairs; the two key strings are percent-encoded in the body, so separators inside
        // them reach the server intact.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("AuditRefNo", AuditRefNo));
        nameValuePairs.add(new BasicNameValuePair("PositiveKeys", PositiveKeys));
        nameValuePairs.add(new BasicNameValuePair("NegativeKeys", NegativeKeys));




        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&AuditRefNo="+ AuditRefNo+"&PositiveKeys=" + PositiveKeys + "&NegativeKeys="+ NegativeKeys);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // No status check follows this call.
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // The reply replaces Common.XML_STRING after a successful parse.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Always null here.
        return null;
    }

    /**
     * Posts the identification fields plus AuditRefNo, like getAuditKeyFindList_request, with
     * WsName chosen by the caller.
     */
    public static String getAuditActionNote_request(String WsName, String OperatorID, String BankID,
                                                     String OurBranchID, String SessionID,
                                                     String AuditRefNo) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // Six pairs in the usual order, WsName first and AuditRefNo last.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("AuditRefNo", AuditRefNo));



        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&AuditRefNo="+ AuditRefNo);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // Blocking request to Common.URL as read when the HttpPost was built above.
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // Stores the body for the caller in Common.XML_STRING once parsing has finished.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Null is returned; the caller reads Common.XML_STRING.
        return null;
    }

    /**
     * Posts AuditRefNo, ActionNote and ActionStatusID after the identification fields. Unlike the
     * methods above it, it also logs the pair list itself through pairsForLog.
     */
    public static String postFuncActLst_request(String WsName, String OperatorID, String BankID,
                                                    String OurBranchID, String SessionID,
                                                    String AuditRefNo, String ActionNote, String ActionStatusID) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("AuditRefNo", AuditRefNo));
        nameValuePairs.add(new BasicNameValuePair("ActionNote", ActionNote));
        nameValuePairs.add(new BasicNameValuePair("ActionStatusID", ActionStatusID));

        // pairsForLog shows the real body order with SessionID masked, so this line is the one to
        // compare against the server side, not the WebService String line.
        Log.d("Br.Net", "nameValuePairs.....2.........." + pairsForLog(nameValuePairs));

        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&AuditRefNo="+ AuditRefNo+"&ActionNote=" + ActionNote + "&ActionStatusID="+ ActionStatusID);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // The body of any status is read, parsed and stored.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Null on completion.
        return null;
    }

    /**
     * Posts the identification fields plus AuditRefNo and logs the masked pair list.
     */
    public static String deleteauditprocess_request(String WsName, String OperatorID, String BankID,
                                                    String OurBranchID, String SessionID,
                                                    String AuditRefNo) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // Six pairs, the same field set as getAuditActionNote_request; only the caller's WsName
        // tells the two apart.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("AuditRefNo", AuditRefNo));


        // Masked view of the same pairs that are encoded into the body just below.
        Log.d("Br.Net", "nameValuePairs.....2.........." + pairsForLog(nameValuePairs));

        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&AuditRefNo="+ AuditRefNo);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // Blocks on the network; failures propagate and Common.XML_STRING is not updated.
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // The reply, whatever its status code, becomes the new Common.XML_STRING after parsing.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Returns null.
        return null;
    }


    /**
     * Posts AuditRefNo, AuditProcessID and AuditActivityID after the identification fields.
     */
    public static String deleteAuditActivity_request(String WsName, String OperatorID, String BankID,
                                                    String OurBranchID, String SessionID,
                                                    String AuditRefNo, String AuditProcessID,String AuditActivityID) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // Eight pairs; in both the body and the log, AuditProcessID comes before AuditActivityID.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("AuditRefNo", AuditRefNo));
        nameValuePairs.add(new BasicNameValuePair("AuditProcessID", AuditProcessID));
        nameValuePairs.add(new BasicNameValuePair("AuditActivityID", AuditActivityID));


        // Logged before encoding, so it shows exactly what the entity will carry, except that the
        // session value is masked.
        Log.d("Br.Net", "nameValuePairs.....2.........." + pairsForLog(nameValuePairs));

        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&AuditRefNo="+ AuditRefNo +"&AuditProcessID="+ AuditProcessID+"&AuditActivityID=" + AuditActivityID);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // No status check follows; the outcome is judged only by the stored body.
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // Parses and then stores the body in Common.XML_STRING.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Null on completion.
        return null;
    }

    /**
     * The smallest form in this class: only WsName and the four identification fields, with
     * nothing call-specific.
     */
    public static String getofficer_request(String WsName, String OperatorID, String BankID,
                                                    String OurBranchID, String SessionID) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // Five pairs; the masked log below therefore lists five entries.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));


        // Masked view: the session value shows as ****.
        Log.d("Br.Net", "nameValuePairs.....2.........." + pairsForLog(nameValuePairs));

        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // Blocking call; exceptions go to the caller.
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // The stored reply replaces the previous one.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Returns null.
        return null;
    }


    /**
     * Posts GroupID and GroupName after the identification fields.
     */
    public static String getcentersearch_request(String WsName, String OperatorID, String BankID,
                                                 String OurBranchID, String SessionID,
                                                 String GroupID, String GroupName) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // An empty GroupID or GroupName is still sent, as a pair with an empty value such as
        // GroupID=, rather than being left out of the body.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("GroupID", GroupID));
        nameValuePairs.add(new BasicNameValuePair("GroupName", GroupName));


        // Masked pair list in body order.
        Log.d("Br.Net", "nameValuePairs.....2.........." + pairsForLog(nameValuePairs));

        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&GroupID="+ GroupID+ "&GroupName="+ GroupName );

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // No status check; the outcome is judged by the stored body.
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // Stored for the caller once parsing has finished without an exception.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Null on completion.
        return null;
    }



    /**
     * Posts OfficerID and OfficerName after the identification fields, in the same shape as
     * getcentersearch_request.
     */
    public static String getofficersearch_request(String WsName, String OperatorID, String BankID,
                                                 String OurBranchID, String SessionID,
                                                 String OfficerID, String OfficerName) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // Seven pairs; OfficerID comes before OfficerName in both the body and the log.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("OfficerID", OfficerID));
        nameValuePairs.add(new BasicNameValuePair("OfficerName", OfficerName));


        // Session value masked as ****; the other values appear raw.
        Log.d("Br.Net", "nameValuePairs.....2.........." + pairsForLog(nameValuePairs));

        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&OfficerID="+ OfficerID+ "&OfficerName="+ OfficerName );

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // Blocks until the server answers; any failure leaves Common.XML_STRING unchanged.
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // The body becomes Common.XML_STRING after parsing.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Null returned.
        return null;
    }

    /**
     * Posts FileNo and CenterName after the identification fields.
     */
    public static String getfilesearch_request(String WsName, String OperatorID, String BankID,
                                                  String OurBranchID, String SessionID,
                                                  String FileNo, String CenterName) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        // Seven pairs; empty strings are sent as fields with empty values.
        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("FileNo", FileNo));
        nameValuePairs.add(new BasicNameValuePair("CenterName", CenterName));


        // Masked pair list in body order.
        Log.d("Br.Net", "nameValuePairs.....2.........." + pairsForLog(nameValuePairs));

        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&FileNo="+ FileNo  + "&CenterName="+ CenterName);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // No status check follows.
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // Parses and then stores the reply.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Null on completion.
        return null;
    }


    /**
     * Same fields as get_AuditFuncActList_request plus AppID, which comes from Common.AppID rather
     * than from a parameter.
     */
    public static String get_AuditFuncActList_request_withappid(String WsName, String OperatorID, String BankID,
                                               String OurBranchID, String SessionID,
                                               String AuditRefNo) throws ClientProtocolException, IOException, IllegalStateException, XmlPullParserException, NullPointerException {


        HttpClient httpclient = HttpClientDetails.getHttpsClient(new DefaultHttpClient());

        HttpPost httppost = new HttpPost(Common.URL);

        Log.d("Br.Net", "Check.....1..........");

        // Add your data
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

        nameValuePairs.add(new BasicNameValuePair("WsName", WsName));
        nameValuePairs.add(new BasicNameValuePair("BankID", BankID));
        nameValuePairs.add(new BasicNameValuePair("OperatorID", OperatorID));
        nameValuePairs.add(new BasicNameValuePair("OurBranchID", OurBranchID));
        nameValuePairs.add(new BasicNameValuePair("SessionID", SessionID));
        nameValuePairs.add(new BasicNameValuePair("AuditRefNo", AuditRefNo));
        // Common.AppID is read at call time and appended as the last pair, after AuditRefNo.
        nameValuePairs.add(new BasicNameValuePair("AppID", Common.AppID));

        Log.d("Br.Net", "Check.....2..........");

        //encoding given data
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));


        //webservice url with parameters
        Log.d("Br.Net", "WebService String...." + Common.URL + "?WsName=" + WsName + "&SessionID=****&OperatorID=" + OperatorID + "&BankID=" + BankID + "&OurBranchID=" + OurBranchID + "&AuditRefNo=" + AuditRefNo + "&AppID="+ Common.AppID);

        // Execute HTTP Post Request
        Log.d("Br.Net", "Check.....3..........");
        // Blocking call; exceptions propagate before any state changes.
        HttpResponse response = httpclient.execute(httppost);
        Log.d("Br.Net", "Check.....4......Response...." + response.getParams());

        // The reply replaces Common.XML_STRING after a successful parse.
        inputStreamToString(response.getEntity().getContent());

        Log.d("Br.Net", "Check.....41......Response....");
        // Returns null; the caller reads Common.XML_STRING.
        return null;
    }


}
