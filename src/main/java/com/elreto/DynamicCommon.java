/*
 * Holds process-wide mutable state as public static fields that other code reads and writes
 * directly: login and session values, current, previous and home form IDs, request and response
 * parameters, location, and vectors of web service results. It also offers a string splitter.
 * Because the fields are static, every caller shares one copy for the life of the process, so a
 * value one screen writes is the value the next screen reads.
 */
package com.elreto;

import java.util.Vector;

public class DynamicCommon {

	//Static variables
		public static final boolean DEBUG_MODE = true ;
		public static final boolean OFF_LINE_MODE = false ;
		public static final boolean Static_IP = false;
		public static final String URL ="http://192.168.1.1/MBSClientDynamic/Default.aspx";
		public static boolean IsHomeButtonReq=false ;
		public static boolean IsMainButtonReq=false ;
		public static final String Bank_ID ="22";
		public static String Form_ID = "";
		public static String Mobile_Data ="";
		public static String Min_Data ="";
		public static String UserRole ="";
		public static String OfficerID ="";
		public static String BankId_Data = "";
		public static String Mobile_No="";
		public static String Form_XML_String = "";
		public static String Download_URL = "";
		public static String XML_STRING ="";
		public static String OperatorID ="";
		public static String Password ="";
		public static String SessionID ="";
		public static String SelectionID ="";
		public static String CurrrentFormID = "";
		public static String PreviousFormID = "";
		public static String HomeFormID = "";
		public static String Branch_HomeFormID = "";
		public static String Parameter = "";
		public static String Response_Parameter = "";
		public static String headermessage = "";
		public static String defaultheadermessage = "";
		public static String AppID ="01";
		public static String AppVerNo ="V01";
		public static int LinearLayoutID =101010;
		
		//GetLocation
		public static Double mapLAtitude = (double) 0;
		public static Double mapLongitude = (double) 0;
		public static String Address="";
		
		//for web service common
		public static Vector<String> Web_Service_Result = new Vector<String>();
		public static Vector<String> Settings_Data = new Vector<String>();
		public static Vector<String> List_Values = new Vector<String>();
		public static String Session_Expired = "Session Expired";
		public static String InvalidSession_ID = "Invalid SessionID";
		public static Vector<String> Report_Values = new Vector<String>();

		
		public static Vector<String> Test_Web_Service_Result = new Vector<String>();
		
		
		/**
		 * Cuts off the text before the first match of separator, repeats on the rest, then adds
		 * the remainder as the last element. Empty pieces are kept: split("a,,b", ",") gives ["a",
		 * "", "b"], a trailing separator gives a final "", and an empty original gives [""]. A
		 * null original throws NullPointerException.
		 */
		public static String[] split(String original, String separator)
		{
			Vector<String> nodes = new Vector<String>();

			// Parse nodes into vector
			int index = original.indexOf(separator);
			while (index >= 0)
			{
				nodes.addElement(original.substring(0, index));
				original = original.substring(index + separator.length());
				index = original.indexOf(separator);
			}
			// Get the last node
			nodes.addElement(original);

			// Create split string array
			String[] result = new String[nodes.size()];
			if (nodes.size() > 0)
			{
				for (int loop = 0; loop < nodes.size(); loop++)
					result[loop] = nodes.elementAt(loop);
			}
			return result;
		}
		
		/**
		 * Unlike the other fields this is an instance field, so each DynamicCommon object has its
		 * own flag.
		 */
		public boolean Activated = false;
		
		
		
  
}
