/*
 * Shows a fixed four-entry menu for the current member. Three of the entries fetch that member's
 * data from a web service on an AsyncTask and then open a detail screen; the Images entry opens
 * its screen directly. Each task shows the shared progressDialog and calls an HttpConnectionCPV
 * method with the bank, branch, session, operator, application file and member identifiers held in
 * Common and CPV_Common. It then hands off to a parse method on the UI thread. The parse methods
 * read XML from Common.XML_STRING, not from the string the task returns, check the Response
 * Status, and copy the values into static lists or fields of CPV_Common before starting the next
 * activity. Errors set ErrMessage and show the single managed dialog whose id is Failure.
 */
package com.talmerio.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.talmerio.util.CPV_Common;
import com.talmerio.util.CPV_Menu_List_Adapter;
import com.talmerio.util.CreditBureau_View_Model;
import com.talmerio.util.CustomerProfile_Address_Model;
import com.talmerio.util.CustomerProfile_LAF_Model;
import com.talmerio.util.CustomerProfile_LoanDetails_Model;
import com.talmerio.util.CustomerProfile_Relation_Model;
import com.talmerio.webservices.HttpConnectionCPV;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XMLParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own row click listener, so every menu action is dispatched from onItemClick.
 */
public class CPV_MainMenu_List_Form extends MyBaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Row labels in display order. onItemClick reads the clicked label back from this list by
	 * position, so it must hold the same entries, in the same order, as the adapter was built
	 * from.
	 */
	List<String> menuString;
	private TextView headingTV;
	private ProgressDialog progressDialog;
	private ListView menuLV;
	
	/**
	 * Each label is both the text shown in the list and the key that onItemClick compares with
	 * equalsIgnoreCase, so renaming one changes both together.
	 */
	private String Customer_Profile_Preview_Str="Customer Profile Preview";
	private String Credit_Bureau_view_Str="Credit Bureau View";
	private String Images_Str="Images";
	private String CPV_2_Status_Str="CPV-2 Status";
	/**
	 * Stays empty. It is passed as params[0] to every task, so a task whose service call throws
	 * returns this empty string instead of null.
	 */
	private String Server_Result="";
	/**
	 * Message for the Failure dialog. It is filled from the response's ErrMsg element, or from a
	 * string resource on connection or parse errors, and is read both when the dialog is built and
	 * when OK is pressed.
	 */
	private String ErrMessage="";
	private Boolean isNetworkAvailable = false;
	
	/**
	 * Becomes true only after a CPV2 member-details response with Status "1" is parsed; the other
	 * two flows only ever set it false.
	 */
	private Boolean isValid_Response=false;
	private AsyncTaskGetCPVClientDetails mAsyncTaskGetCPVClientDetails;
	private AsyncTaskGetCPVCreditBureauDetail mAsyncTaskGetCPVCBDetail;
	AsyncTaskGetCPV2Memberdetails Get_CPV_2_Memberdetails;
	/**
	 * Dialog id passed to showDialog, onCreateDialog and removeDialog; it is the only id
	 * onCreateDialog handles.
	 */
	private static final int Failure = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     // The language call runs before the layout is inflated and before the action bar title
	     // string is read from resources.
	     Common.getlanuguage(CPV_MainMenu_List_Form.this, Common.languageID);
	     
	     getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
					LayoutParams.FLAG_FULLSCREEN);
	     setContentView(R.layout.cpv_mainmenu_listform);
	     
		 
		  CPV_Common.getactionbar(CPV_MainMenu_List_Form.this, getResources()
					.getString(R.string.eng_menulist));
	     // Must follow setContentView, because it looks views up by id.
	     Load_ScreenWidgets();
	     OnClick_Events();
	}

	private void Load_ScreenWidgets() {
		headingTV=(TextView)findViewById(R.id.cpv_mainmenu_TV);
		menuLV=(ListView)findViewById(R.id.cpv_mainmenu_LV);
		// Shows whatever member name CPV_Common holds when this activity is created.
		headingTV.setText(CPV_Common.currentMemberName);
		headingTV.setGravity(Gravity.CENTER);
		
		setOnlineCPVMenulist();
		
	}

	/**
	 * Builds the list once, at creation; there is no later refresh of the entries.
	 */
	private void setOnlineCPVMenulist() {
		menuString=new ArrayList<String>();
		menuString.add(Customer_Profile_Preview_Str);
		menuString.add(Credit_Bureau_view_Str);
		menuString.add(Images_Str);
		menuString.add(CPV_2_Status_Str);
		
		
		// Four entries were added just above, so this branch always runs and the click listener is
		// always attached.
		if(menuString.size()>0){
			CPV_Menu_List_Adapter adapter=new CPV_Menu_List_Adapter(CPV_MainMenu_List_Form.this,R.layout.cpv_mainmenu_listform,menuString);
			
			menuLV.setAdapter(adapter);
			menuLV.setOnItemClickListener(CPV_MainMenu_List_Form.this);
		}
		
	}
	private void OnClick_Events() {
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Returns true without inflating any items, so this screen adds no options of its own.
	    return true;
	  }
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		Log.d("Br.Net", "IN On BAck Pressed...........");
		// super is not called, so the system back key does not finish this activity; it starts the
		// member list screen instead.
		Back_Button_Navigation();

	}

	
	/**
	 * Starts CPV_MemberList_Form without calling finish(), so this menu stays beneath it on the
	 * back stack.
	 */
	private void Back_Button_Navigation() {
		Intent intent = new Intent(getApplicationContext(),
				CPV_MemberList_Form.class);
		startActivity(intent);

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The action bar home item takes the same route as the system back key.
		case android.R.id.home:
			Log.d("Br.Net", "Back Button Pressed:::");

			Back_Button_Navigation();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes menuString directly, which works because the adapter was built from
		// this same list.
		String Selected_name=String.valueOf(menuString.get(position));
		 
		   Log.d("Br.Net", "Selected Row:::" + Selected_name);
		   if(Selected_name.equalsIgnoreCase(Customer_Profile_Preview_Str)){
			   Log.d("Br.Net", "Customer_Profile_Preview_Str:::" + Customer_Profile_Preview_Str);
				/*Webservice Async Call*/
			   
			   ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				// Each network entry checks connectivity first. With no connection only a toast
				// appears and no task starts, so the progress dialog is never shown.
				isNetworkAvailable = cd.isConnectingToInternet();
				if (isNetworkAvailable) {
					mAsyncTaskGetCPVClientDetails = new AsyncTaskGetCPVClientDetails();
					// Server_Result is the fallback value the task returns if the service call
					// throws.
					mAsyncTaskGetCPVClientDetails.execute(Server_Result);
				} else {
					Toast.makeText(CPV_MainMenu_List_Form.this,
							R.string.please_check_network_connectivity,
							Toast.LENGTH_LONG).show();
				}
			 
		   }
		   else if(Selected_name.equalsIgnoreCase(Credit_Bureau_view_Str)){
			   Log.d("Br.Net", "Credit_Bureau_view_Str Row:::" + Credit_Bureau_view_Str);
			   // Same connectivity guard as the profile entry, leading to the credit bureau task.
			   ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
				if (isNetworkAvailable) {
					mAsyncTaskGetCPVCBDetail = new AsyncTaskGetCPVCreditBureauDetail();
					mAsyncTaskGetCPVCBDetail.execute(Server_Result);
				} else {
					Toast.makeText(CPV_MainMenu_List_Form.this,
							R.string.please_check_network_connectivity,
							Toast.LENGTH_LONG).show();
				}
		   }
		   else if(Selected_name.equalsIgnoreCase(Images_Str)){
			   Log.d("Br.Net", "Images_Str Row:::" + Images_Str);
			   // Images needs no service call here. This screen is finished right after, so it is
			   // removed from the back stack.
			   Intent intent = new Intent(getApplicationContext(), CPV_Image_Main_Menu_List.class);
				startActivity(intent);
				finish();
		   }
		   else if(Selected_name.equalsIgnoreCase(CPV_2_Status_Str)){
			   Log.d("Br.Net", "CPV_2_Status_Str Row:::" + CPV_2_Status_Str);
			   ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
				if (isNetworkAvailable) {
					// Unlike the other two flows, this task opens the next screen itself and
					// finishes this activity in onPostExecute.
					Get_CPV_2_Memberdetails = new AsyncTaskGetCPV2Memberdetails();
					Get_CPV_2_Memberdetails.execute(Server_Result);
				} else {
					Toast.makeText(CPV_MainMenu_List_Form.this,
							R.string.please_check_network_connectivity,
							Toast.LENGTH_LONG).show();
				}
			   
		   }
	}
	/**
	 * Fetches the member's customer profile with the getGlosClientDtls operation and passes
	 * control to getCPV_ClientDetails. Callbacks run in the usual AsyncTask order: onPreExecute,
	 * doInBackground, any onProgressUpdate, then onPostExecute unless the task was cancelled.
	 */
	public class AsyncTaskGetCPVClientDetails extends
	AsyncTask<String, String, String> {

@Override
protected void onPreExecute() {
	super.onPreExecute();
	// Stored in the activity-wide field because getCPV_ClientDetails, not this task, dismisses it
	// on success and on failure.
	progressDialog = new ProgressDialog(CPV_MainMenu_List_Form.this);
	progressDialog.setTitle(getResources().getString(
			R.string.CPV_ProgressDialogTitleMsg));
	progressDialog.setMessage(getResources().getString(
			R.string.eng_ProgressDialogProcessingMsg));
	// Not cancelable, so the user cannot close it; it stays up until the parse step or the error
	// path dismisses it.
	progressDialog.setCancelable(false);
	progressDialog.show();
}

/**
 * Runs off the UI thread and reads the static identifiers from Common and CPV_Common at the moment
 * of the call.
 */
@Override
protected String doInBackground(String... params) {
	// Starts as the passed-in empty string, so a caught exception still returns a non-null result.
	String Result = params[0];
	try {
		Result = HttpConnectionCPV.get_GLOS_CPV_ClientDetails(
				"getGlosClientDtls", Common.Bank_ID,
				Common.Branch_ID, CPV_Common.currentApplicationfileno,
				CPV_Common.currentMemberID, Common.SessionID,
				Common.OperatorID);
	}
	catch (IllegalStateException e) {
		// Every caught exception type publishes the same marker, so onProgressUpdate treats them
		// all alike; runtime exceptions of other types are not caught here.
		publishProgress("Connection Error");
		e.printStackTrace();
	} catch (XmlPullParserException e) {
		publishProgress("Connection Error");
		e.printStackTrace();
	} catch(NullPointerException npe) {
		publishProgress("Connection Error");
		npe.printStackTrace();
	}
	catch (ClientProtocolException e) {
		publishProgress("Connection Error");
		e.printStackTrace();
	} catch (IOException e) {
		publishProgress("Connection Error");
		e.printStackTrace();
	}
	// This value reaches onPostExecute, but the parse method does not read its argument; it reads
	// Common.XML_STRING instead.
	return Result;
}

@Override
protected void onProgressUpdate(String... values) {
	super.onProgressUpdate(values);
	// Runs on the UI thread. cancel(true) marks the task cancelled, so AsyncTask calls onCancelled
	// instead of onPostExecute, and no parsing or navigation follows the error dialog.
	if (values[0].equalsIgnoreCase("Connection Error")) {
		cancel(true);
		progressDialog.dismiss();
		ErrMessage = getResources().getString(
				R.string.eng_connectionerrorsameactivity);
		// showDialog builds the managed dialog once through onCreateDialog, using the ErrMessage
		// current at that moment. The OK handler's removeDialog lets the next failure rebuild it
		// with a fresh message.
		showDialog(Failure);
	}
}

@Override
protected void onPostExecute(String result) {

	// Parsing runs here on the UI thread, and the parse method dismisses progressDialog itself.
	getCPV_ClientDetails(result);
	super.onPostExecute(result);
}

}
	/*Client details Webservice Response*/
	private void getCPV_ClientDetails(String string) {

		// Parses the client-details XML into the four customer-profile lists of CPV_Common and
		// opens Customer_Profile_Form when Status is "1"; otherwise it shows ErrMessage in the
		// Failure dialog. The string argument is not read.
		try {

			String status_val = "";
			XMLParser parser = new XMLParser();
			// Reads the shared response XML held in Common, not the method argument.
			Document doc = parser.getDomElement(Common.XML_STRING); // getting
																	// DOM
																	// element

			NodeList n = doc.getElementsByTagName("Response");
			// If several Response elements exist, the last one's Status and ErrMsg win. With none,
			// status_val stays empty and the failure branch runs with ErrMessage left as it was
			// before.
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				/* Assign Xml Values To String */
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net",
						"Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}


			// Only the text "1", ignoring case, counts as success. All four lists are cleared
			// first, so they hold only this response's rows even when a section is missing.
			if (status_val.equalsIgnoreCase("1")) {
				
				/*Clear All customer Profile Array List*/
				CPV_Common.CP_LAFarraylist.clear();
				CPV_Common.CP_Addressarraylist.clear();
				CPV_Common.CP_LoanDetailsarraylist.clear();
				CPV_Common.CP_Relationarraylist.clear();
				
				/*LAF Nodelist*/
				NodeList cpvLAFNodeList = doc.getElementsByTagName("LAF");
				// Adds one CustomerProfile_LAF_Model per LAF element, in document order.
				for (int j = 0; j < cpvLAFNodeList.getLength(); j++) {

					Element e = (Element) cpvLAFNodeList.item(j);

					String ClientId = parser.getValue(e, "ClientID");
					String Title = parser.getValue(e, "Title");
					String Name = parser.getValue(e, "Name");
					// No element is read for these two, so every LAF entry gets empty middle and
					// last names.
					String MiddleName="";
					String LastName="";
					String SpouseName = parser.getValue(e, "SpouseName");
					String FatherName = parser.getValue(e, "FatherName");
					String MotherName = parser.getValue(e, "MotherName");
					String DOB = parser.getValue(e, "DOB");
					// Date rule used for each date field in this parse: Common.NULL_DATE or an
					// empty value becomes "", and anything else goes through Convert_DateFormat.
					// If the conversion throws, the raw server text is kept, because the
					// assignment never happens.
					if(!DOB.equalsIgnoreCase(Common.NULL_DATE) && !DOB.equalsIgnoreCase("")){
						try{
							DOB=CPV_Common.Convert_DateFormat(DOB);
						}
						catch(Exception e1){
							Log.d("Br.Net", "Exception:::::" + e1);
						}
						
					}
					else{
						DOB="";
					}
					String Age = parser.getValue(e, "Age");
					String AgeAsOn = parser.getValue(e, "AgeAsOn");
					if(!AgeAsOn.equalsIgnoreCase(Common.NULL_DATE) && !AgeAsOn.equalsIgnoreCase("")){
						try{
							AgeAsOn=CPV_Common.Convert_DateFormat(AgeAsOn);
						}
						catch(Exception e1){
							Log.d("Br.Net", "Exception:::::" + e1);
						}
						
					}
					else{
						AgeAsOn="";
					}
					String Gender = parser.getValue(e, "Gender");
					String MaritialStatus = parser.getValue(e,
							"MaritalStatus");
					String LiteracyLevel = parser.getValue(e,
							"LiteracyLevel");
					String Religion = parser.getValue(e, "Religion");
					String Caste = parser.getValue(e, "Caste");
					String GrossIncome = parser.getValue(e, "GrossIncome");
					String FamilyIncome = parser.getValue(e, "FamilyIncome");
					String OtherIncome = parser.getValue(e, "OtherIncome");
					String ID1Type = parser.getValue(e, "ID1Type");
					String ID1Number = parser.getValue(e, "ID1Number");
					String ID1IssueDate=parser.getValue(e,"ID1IssueDate");
					if(!ID1IssueDate.equalsIgnoreCase(Common.NULL_DATE) && !ID1IssueDate.equalsIgnoreCase("")){
						try{
							ID1IssueDate=CPV_Common.Convert_DateFormat(ID1IssueDate);
						}
						catch(Exception e1){
							Log.d("Br.Net", "Exception:::::" + e1);
						}
						
					}
					else{
						ID1IssueDate="";
					}
					String ID2Type = parser.getValue(e, "ID2Type");
					String ID2Number = parser.getValue(e, "ID2Number");
					String ID2IssueDate=parser.getValue(e,"ID2IssueDate");
					if(!ID2IssueDate.equalsIgnoreCase(Common.NULL_DATE) && !ID2IssueDate.equalsIgnoreCase("")){
						try{
							ID2IssueDate=CPV_Common.Convert_DateFormat(ID2IssueDate);
						}
						catch(Exception e1){
							Log.d("Br.Net", "Exception:::::" + e1);
						}
						
					}
					else{
						ID2IssueDate="";
					}
					
					Log.d("Br.Net", "ClientId:::::" + ClientId);
					Log.d("Br.Net", "Title:::::" + Title);
					Log.d("Br.Net", "Name:::::" + Name);
					Log.d("Br.Net", "SpouseName:::::" + SpouseName);
					Log.d("Br.Net", "FatherName:::::" + FatherName);
					Log.d("Br.Net", "MotherName:::::" + MotherName);
					Log.d("Br.Net", "DOB:::::" + DOB);
					Log.d("Br.Net", "Age:::::" + Age);
					Log.d("Br.Net", "AgeAsOn:::::" + AgeAsOn);
					Log.d("Br.Net", "Gender:::::" + Gender);
					Log.d("Br.Net", "MaritialStatus:::::" + MaritialStatus);
					Log.d("Br.Net", "LiteracyLevel:::::" + LiteracyLevel);
					Log.d("Br.Net", "Religion:::::" + Religion);
					Log.d("Br.Net", "Caste:::::" + Caste);
					Log.d("Br.Net", "GrossIncome:::::" + GrossIncome);
					Log.d("Br.Net", "FamilyIncome:::::" + FamilyIncome);
					Log.d("Br.Net", "OtherIncome:::::" + OtherIncome);
					Log.d("Br.Net", "ID1Type:::::" + ID1Type);
					Log.d("Br.Net", "ID1Number:::::" + ID1Number);
					Log.d("Br.Net", "ID1IssueDate:::::" + ID1IssueDate);
					Log.d("Br.Net", "ID2Type:::::" + ID2Type);
					Log.d("Br.Net", "ID2Number:::::" + ID2Number);
					Log.d("Br.Net", "ID2IssueDate:::::" + ID2IssueDate);

					// Arguments are positional. MiddleName and LastName sit between Name and
					// SpouseName, and each issue date follows its ID number.
					CPV_Common.CP_LAFarraylist
							.add(new CustomerProfile_LAF_Model(ClientId, Title,
									Name, MiddleName, LastName, SpouseName, FatherName,
									MotherName, DOB, Age,
									AgeAsOn, Gender, MaritialStatus,
									LiteracyLevel, Religion,
									Caste, GrossIncome, FamilyIncome,
									OtherIncome, ID1Type, ID1Number,ID1IssueDate, ID2Type,
									ID2Number,ID2IssueDate));
				} 
				
				/*Collection Address Details From Response */
				NodeList cpvAddressNodeList = doc
						.getElementsByTagName("AddressDetails");
				// Adds one address model per AddressDetails element, in document order.
				for (int k = 0; k < cpvAddressNodeList.getLength(); k++) {

					Element e = (Element) cpvAddressNodeList.item(k);

					String AddressType = parser.getValue(e, "AddressType");
					String AddressLine1 = parser.getValue(e, "AddressLine1");
					String AddressLine2 = parser.getValue(e, "AddressLine2");
					String Landmark = parser.getValue(e, "Landmark");
					String City = parser.getValue(e, "City");
					String Pincode = parser.getValue(e, "Pincode");
					String MobileNo = parser.getValue(e, "MobileNo");
					String Phone = parser.getValue(e, "Phone");
					String IsMailingAddress = parser
							.getValue(e, "AddressForCommunication");
					String CityId=parser
							.getValue(e, "CityID");
					// Only "1", ignoring case, becomes "Yes"; any other value, including empty,
					// becomes "No".
					if (IsMailingAddress.equalsIgnoreCase("1")) {
						IsMailingAddress = "Yes";
					} else {
						IsMailingAddress = "No";
					}
					
					Log.d("Br.Net", "AddressType:::::" + AddressType);
					Log.d("Br.Net", "AddressLine1:::::" + AddressLine1);
					Log.d("Br.Net", "AddressLine2:::::" + AddressLine2);
					Log.d("Br.Net", "lANDMARK:::::" + Landmark);
					Log.d("Br.Net", "City:::::" + City);
					Log.d("Br.Net", "Pincode:::::" + Pincode);
					Log.d("Br.Net", "MobileNo:::::" + MobileNo);
					Log.d("Br.Net", "IsMailingAddress:::::"
							+ IsMailingAddress);
					Log.d("Br.Net", "Phone:::::" + Phone);
					Log.d("Br.Net", "CityID:::::" + CityId);

					// Phone is passed before MobileNo, the reverse of the order in which they were
					// read.
					CPV_Common.CP_Addressarraylist
							.add(new CustomerProfile_Address_Model(
									AddressType, AddressLine1, AddressLine2,
									Landmark, City, Pincode, Phone, MobileNo,
									IsMailingAddress,CityId));

				}
				
				/*Collection of Relation Details From Response*/
				NodeList cpvRelationNodeList = doc
						.getElementsByTagName("RelationDetails");
				// Relation rows put DOB and AgeAsOn through the same null-date and conversion rule
				// as the LAF rows.
				for (int l = 0; l < cpvRelationNodeList.getLength(); l++) {

					Element e = (Element) cpvRelationNodeList.item(l);

					String RelationType = parser.getValue(e, "RelationType");
					String ClientID = parser.getValue(e, "ClientID");
					String Title = parser.getValue(e, "Title");
					String Name = parser.getValue(e, "Name");
					String Gender = parser.getValue(e, "Gender");
					String DOB = parser.getValue(e, "DOB");
					if(!DOB.equalsIgnoreCase(Common.NULL_DATE) && !DOB.equalsIgnoreCase("")){
						try{
							DOB=CPV_Common.Convert_DateFormat(DOB);
						}
						catch(Exception e1){
							Log.d("Br.Net", "Exception:::::" + e1);
						}
						
					}
					else{
						DOB="";
					}
					String Age = parser.getValue(e, "Age");
					String AgeAsOn = parser.getValue(e, "AgeAsOn");
					if(!AgeAsOn.equalsIgnoreCase(Common.NULL_DATE) && !AgeAsOn.equalsIgnoreCase("")){
						try{
							AgeAsOn=CPV_Common.Convert_DateFormat(AgeAsOn);
						}
						catch(Exception e1){
							Log.d("Br.Net", "Exception:::::" + e1);
						}
						
					}
					else{
						AgeAsOn="";
					}
					String Mobile = parser.getValue(e, "Mobile");
					String IsNominee = parser.getValue(e, "IsNominee");					
					// Same mapping as the mailing flag: "1" becomes "Yes" and anything else
					// becomes "No".
					if (IsNominee.equalsIgnoreCase("1")) {
						IsNominee = "Yes";
					} else {
						IsNominee = "No";
					}
					Log.d("Br.Net", "RelationType:::::" + RelationType);
					Log.d("Br.Net", "ClientID:::::" + ClientID);
					Log.d("Br.Net", "Title:::::" + Title);
					Log.d("Br.Net", "Name_rel:::::" + Name);
					Log.d("Br.Net", "Gender:::::" + Gender);
					Log.d("Br.Net", "DOB:::::" + DOB);
					Log.d("Br.Net", "Age:::::" + Age);
					Log.d("Br.Net", "AgeAsOn:::::" + AgeAsOn);
					Log.d("Br.Net", "Mobile:::::" + Mobile);
					Log.d("Br.Net", "IsNominee:::::" + IsNominee);

					// ClientID is passed ahead of RelationType, the reverse of the order in which
					// they were read.
					CPV_Common.CP_Relationarraylist
							.add(new CustomerProfile_Relation_Model(
									ClientID, RelationType, Title, Name,
									Gender, DOB, Age, AgeAsOn, Mobile,
									IsNominee));
				}
				
				/*Collecting LOan Details From Response*/
				NodeList cpvLoanDetailsNodeList = doc
						.getElementsByTagName("LoanDetails");
				for (int m = 0; m < cpvLoanDetailsNodeList.getLength(); m++) {

					Element e = (Element) cpvLoanDetailsNodeList.item(m);

					String LoanSchemeID = parser.getValue(e, "LoanSchemeID");
					String ExpectedLoanAmount = parser.getValue(e,
							"ExpectedLoanAmount");
					String ExpectedTerm = parser.getValue(e, "ExpectedTerm");
					String RepaymentTerm = parser
							.getValue(e, "RepaymentTerm");
					String LoanPurposeCategory = parser.getValue(e,
							"LoanPurposeCategory");
					String Purpose = parser.getValue(e, "Purpose");
					String RepaymentFrequency = parser.getValue(e,
							"RepaymentFrequency");
					Log.d("Br.Net", "LoanSchemeID:::::" + LoanSchemeID);
					Log.d("Br.Net", "ExpectedLoanAmount:::::"
							+ ExpectedLoanAmount);
					Log.d("Br.Net", "ExpectedTerm:::::" + ExpectedTerm);
					Log.d("Br.Net", "RepaymentTerm:::::" + RepaymentTerm);
					Log.d("Br.Net", "LoanPurposeCategory:::::"
							+ LoanPurposeCategory);
					Log.d("Br.Net", "Purpose:::::" + Purpose);
					Log.d("Br.Net", "RepaymentFrequency:::::"
							+ RepaymentFrequency);

					// RepaymentTerm is passed last, after RepaymentFrequency, although it was read
					// fourth.
					CPV_Common.CP_LoanDetailsarraylist
							.add(new CustomerProfile_LoanDetails_Model(
									LoanSchemeID, ExpectedLoanAmount,
									ExpectedTerm, LoanPurposeCategory, Purpose,
									RepaymentFrequency, RepaymentTerm));
				}
				// The dialog is dismissed only after all four lists are filled. The profile screen
				// is then started without finishing this menu.
				progressDialog.dismiss();
				Intent intent = new Intent(getApplicationContext(), Customer_Profile_Form.class);
				startActivity(intent);

			}
			else {
				
				// With a non-success status the dialog shows the server's ErrMsg, or the previous
				// message if the response had no Response element.
				progressDialog.dismiss();
				isValid_Response=false;
				Log.d("Br.Net", "else part Status and errr msg:::   :"
						+ ErrMessage);
				showDialog(Failure);

			}
		} catch (NullPointerException npe) {
			// Any NullPointerException raised while parsing replaces ErrMessage with the
			// invalid-response text. Lists already cleared and partly filled stay in that state.
			npe.printStackTrace();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}
		
		
		
	}
	/**
	 * Builds the Failure dialog. Because showDialog caches it by id, its message stays fixed until
	 * removeDialog runs; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(CPV_MainMenu_List_Form.this)
					.setTitle(
							getResources().getString(
									R.string.CPV_ProgressDialogTitleMsg))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(R.string.eng_dialog_Ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// A message equal, ignoring case, to either session constant
									// in Common sends the user to Login_Home_Form; any other
									// message only closes the dialog.
									if (ErrMessage
											.equalsIgnoreCase(Common.Session_Expired)
											|| ErrMessage
													.equalsIgnoreCase(Common.InvalidSession_ID)) {
										Intent intent = new Intent(
												getApplicationContext(),
												Login_Home_Form.class);
										startActivity(intent);
									}

									// Discards the cached dialog so the next showDialog(Failure)
									// calls onCreateDialog again and picks up the current
									// ErrMessage.
									removeDialog(Failure);

								}
							}).create();
			break;
		
		}
		return dialog;
	}
	/**
	 * Same task shape as the client-details task, but it calls the credit bureau service with
	 * getGLOSClientCBDtls and hands off to getCPVCreditBureauDetails.
	 */
	public class AsyncTaskGetCPVCreditBureauDetail extends
	AsyncTask<String, String, String> {

@Override
protected void onPreExecute() {
	super.onPreExecute();
	// Reuses the shared field; getCPVCreditBureauDetails or the error path dismisses this dialog.
	progressDialog = new ProgressDialog(CPV_MainMenu_List_Form.this);
	progressDialog.setTitle(getResources().getString(
			R.string.CPV_ProgressDialogTitleMsg));
	progressDialog.setMessage(getResources().getString(
			R.string.eng_ProgressDialogProcessingMsg));
	progressDialog.setCancelable(false);
	progressDialog.show();
}

@Override
protected String doInBackground(String... params) {
	String Result = params[0];
	try {
		// Arguments in order: operation name, bank, branch, application file number, member,
		// session, operator. This matches the client-details call.
		Result = HttpConnectionCPV.get_GLOS_CPV_CreditBureauDetails(
				"getGLOSClientCBDtls", Common.Bank_ID,
				Common.Branch_ID, CPV_Common.currentApplicationfileno,
				CPV_Common.currentMemberID, Common.SessionID,
				Common.OperatorID);
	}
	catch (IllegalStateException e) {
		publishProgress("Connection Error");
		e.printStackTrace();
	} catch (XmlPullParserException e) {
		publishProgress("Connection Error");
		e.printStackTrace();
	} catch(NullPointerException npe) {
		publishProgress("Connection Error");
		npe.printStackTrace();
	}
	catch (ClientProtocolException e) {
		publishProgress("Connection Error");
		e.printStackTrace();
	} catch (IOException e) {
		publishProgress("Connection Error");
		e.printStackTrace();
	}
	return Result;
}

@Override
protected void onProgressUpdate(String... values) {
	super.onProgressUpdate(values);
	// Same connection-error path as the profile task: cancel so onPostExecute is skipped, dismiss
	// the dialog, then show Failure.
	if (values[0].equalsIgnoreCase("Connection Error")) {
		cancel(true);
		progressDialog.dismiss();
		ErrMessage = getResources().getString(
				R.string.eng_connectionerrorsameactivity);
		showDialog(Failure);
	}
}

@Override
protected void onPostExecute(String result) {

	getCPVCreditBureauDetails(result);
	super.onPostExecute(result);
}

}
	/*getGLOSClientCBDtls Webservice Response*/
	private void getCPVCreditBureauDetails(String string) {
		// Parses credit bureau enquiry rows into CPV_Common.cb_arraylist and opens
		// CreditBureau_View_Form on Status "1"; otherwise it shows the Failure dialog. The string
		// argument is not read.
		try {

			String status_val = "";
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING); // getting
																	// DOM
																	// element

			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				/* Assign Xml Values To String */
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net",
						"Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}


			// Same single-Response rule as the profile parse. The list is cleared before filling,
			// so it never mixes in rows from an earlier member.
			if (status_val.equalsIgnoreCase("1")) {
				
				/*Clear credit bureau list*/
				CPV_Common. cb_arraylist.clear();
				NodeList cpvCBDetailsList = doc
						.getElementsByTagName("CBClientDetails");
				for (int j = 0; j < cpvCBDetailsList.getLength(); j++) {

					Element e = (Element) cpvCBDetailsList.item(j);

					String EnquiryStatusID = parser.getValue(e, "EnquiryStatusID");
					String EnquiryStatus = parser.getValue(e, "EnquiryStatus");
					String CBDecisionID = parser.getValue(e, "CBDecisionID");
					String CBDecision = parser.getValue(e, "CBDecision");
					String IsRuleOverridden = parser.getValue(e, "IsRuleOverridden");
					// Only the text "true", ignoring case, becomes "Yes"; "1", empty or anything
					// else becomes "No", unlike the "1" flags in the profile parse.
					if(IsRuleOverridden.equalsIgnoreCase("true")){
						IsRuleOverridden="Yes";
					}
					else{
						IsRuleOverridden="No";
					}
					String OverriddenBy = parser.getValue(e,
							"OverriddenBy");
					String OverriddenOn = parser.getValue(e,
							"OverriddenOn");
					// Same null-date rule as the profile dates: a sentinel or empty value becomes
					// "", and a conversion failure keeps the raw text.
					if(!OverriddenOn.equalsIgnoreCase(Common.NULL_DATE) && !OverriddenOn.equalsIgnoreCase("")){
						try{
							OverriddenOn=CPV_Common.Convert_DateFormat(OverriddenOn);
						}
						catch(Exception e1){
							Log.d("Br.Net", "Exception:::::" + e1);
						}
						
					}
					else{
						OverriddenOn="";
					}
					String RefNo = parser.getValue(e,
							"CBEnquiryRefNo");
					Log.d("Br.Net", "EnquiryStatusID:::::" + EnquiryStatusID);
					Log.d("Br.Net", "EnquiryStatus:::::" + EnquiryStatus);
					Log.d("Br.Net", "CBDecisionID:::::" + CBDecisionID);
					Log.d("Br.Net", "CBDecision:::::" + CBDecision);
					Log.d("Br.Net", "IsRuleOverridden:::::"
							+ IsRuleOverridden);
					Log.d("Br.Net", "OverriddenBy:::::" + OverriddenBy);
					Log.d("Br.Net", "OverriddenOn:::::" + OverriddenOn);
					Log.d("Br.Net", "RefNo:::::" + RefNo);

					
					// The model receives, in order: status, decision, override flag,
					// overridden-by, overridden-on and the enquiry reference number.
					CPV_Common.cb_arraylist
							.add(new CreditBureau_View_Model(
									 EnquiryStatus, CBDecision,IsRuleOverridden,OverriddenBy,OverriddenOn,RefNo));
				}
				// Dismissed after the list is filled; the view screen then starts on top of this
				// menu.
				progressDialog.dismiss();
				Intent intent = new Intent(getApplicationContext(), CreditBureau_View_Form.class);
				startActivity(intent);

			}
			else {
				
				progressDialog.dismiss();
				isValid_Response=false;
				Log.d("Br.Net", "else part Status and errr msg:::   :"
						+ ErrMessage);
				showDialog(Failure);

			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			showDialog(Failure);
		}
		
	}
	
	
	
	/*get CPV2 MemberDetails*/
	public class AsyncTaskGetCPV2Memberdetails extends
	AsyncTask<String, String, String> {

/**
 * Fetches the member's CPV2 visit details with getGLOSCPVMemberDtls. Unlike the other tasks,
 * onPostExecute decides navigation after getCPV2MemberDetailsResponse fills the static fields.
 */
@Override
protected void onPreExecute() {
	super.onPreExecute();
	progressDialog = new ProgressDialog(CPV_MainMenu_List_Form.this);
	progressDialog.setTitle(getResources().getString(
			R.string.CPV_ProgressDialogTitleMsg));
	progressDialog.setMessage(getResources().getString(
			R.string.eng_ProgressDialogProcessingMsg));
	progressDialog.setCancelable(false);
	progressDialog.show();
}

@Override
protected String doInBackground(String... params) {
	String Result = params[0];
	try {
		// The argument order differs from the other two calls: operation, operator, bank, branch,
		// session, application file number, then member.
		Result = HttpConnectionCPV.get_GLOS_CPV2_Memberdetails(
				"getGLOSCPVMemberDtls", Common.OperatorID,
				Common.Bank_ID, Common.Branch_ID, Common.SessionID,CPV_Common.currentApplicationfileno,CPV_Common.currentMemberID);
	}
	catch (IllegalStateException e) {
		publishProgress("Connection Error");
		e.printStackTrace();
	} catch (XmlPullParserException e) {
		publishProgress("Connection Error");
		e.printStackTrace();
	} catch(NullPointerException npe) {
		publishProgress("Connection Error");
		npe.printStackTrace();
	}
	catch (ClientProtocolException e) {
		publishProgress("Connection Error");
		e.printStackTrace();
	} catch (IOException e) {
		publishProgress("Connection Error");
		e.printStackTrace();
	}
	return Result;
}

@Override
protected void onProgressUpdate(String... values) {
	super.onProgressUpdate(values);
	// Because cancel(true) skips onPostExecute, a connection error leaves this activity open and
	// does not open the CPV2 screen.
	if (values[0].equalsIgnoreCase("Connection Error")) {
		cancel(true);
		progressDialog.dismiss();
		ErrMessage = getResources().getString(
				R.string.eng_connectionerrorsameactivity);
		showDialog(Failure);
	}
}

@Override
protected void onPostExecute(String result) {

	getCPV2MemberDetailsResponse(result);
	super.onPostExecute(result);
	// Both branches start CPV2_Details_Form and finish this activity, so the detail screen opens
	// whether or not the parse succeeded. After a failure it finds the CPV2 fields blanked.
	if (isValid_Response ) {
		Intent intent = new Intent(getApplicationContext(),
				CPV2_Details_Form.class);
		startActivity(intent);
		finish();
	}
	else{
		Intent intent = new Intent(getApplicationContext(),
				CPV2_Details_Form.class);
		startActivity(intent);
		finish();
	}
}

}
	/*getGLOSCPVMemberDtls WEbservice Response*/
	private void getCPV2MemberDetailsResponse(String string) {
		// Parses the CPV2 response into the static CPV2_* fields of CPV_Common and records the
		// outcome in isValid_Response. It never shows the Failure dialog, so navigation is left to
		// the task's onPostExecute. These locals carry each element's values into the static
		// fields.
		String isHouseVisited="";
		String VisitedBy="";
		String VisitedOn="";
		String VisitedTime="";
		String CPVStatusID="";
		String CPVStatus="";
		String VisitedRemarks="";
		String isDropMember="";
		String DropReasonID="";
		String DropReason="";
		String DropRemarks="";
		
		
		try {

			String status_val = "";
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING); // getting
																	// DOM
																	// element

			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++) {
				Element e = (Element) n.item(i);
				/* Assign Xml Values To String */
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net",
						"Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}


			// Same single-Response rule and "1" success test as the other parse methods.
			if (status_val.equalsIgnoreCase("1")) {
				
				NodeList cpvmemberdetailsNodeList = doc
						.getElementsByTagName("CPVMemberList");
				// The fields are blanked before the loop, so a success response with no
				// CPVMemberList element leaves them empty instead of holding another member's
				// values.
				CPV_Common.CPV2_ISHouseVisited="";
				CPV_Common.CPV2_VisitedBy="";
				CPV_Common.CPV2_VisitedOn="";
				CPV_Common.CPV2_VisitedTime="";
				CPV_Common.CPV2_CPVStatusID="";
				CPV_Common.CPV2_CPVStatus="";
				CPV_Common.CPV2_VisitedRemarks="";
				CPV_Common.CPV2_isDropMember="";
				CPV_Common.CPV2_DropReasonID="";
				CPV_Common.CPV2_DropReason="";
				CPV_Common.CPV2_DropRemarks="";
				// Each element overwrites the same static fields, so with several CPVMemberList
				// elements only the last one's values remain.
				for (int j = 0; j < cpvmemberdetailsNodeList.getLength(); j++) {

					Element e = (Element) cpvmemberdetailsNodeList.item(j);

					 isHouseVisited = parser.getValue(e, "IsHouseVisited");
					 VisitedBy = parser.getValue(e, "VisitedBy");
					 VisitedOn = parser.getValue(e, "VisitedOn");
					 VisitedTime = parser.getValue(e, "VisitedTime");
					 CPVStatusID = parser.getValue(e,
							 "CPVStatusID");
					 CPVStatus = parser.getValue(e,
							 "CPVStatus");
					 VisitedRemarks = parser.getValue(e,
							 "Remarks");
					 isDropMember = parser.getValue(e,
							 "IsDropMember");
					 DropReasonID = parser.getValue(e, "DropReasonID");
					 DropReason = parser.getValue(e,
							 "DropReason");
					 DropRemarks = parser.getValue(e,
							 "DropRemarks");
					 Log.d("Br.Net", "isHouseVisited:::::" + isHouseVisited);
						Log.d("Br.Net", "VisitedBy:::::" + VisitedBy);
						Log.d("Br.Net", "VisitedOn:::::" + VisitedOn);
						Log.d("Br.Net", "VisitedTime:::::" + VisitedTime);
						Log.d("Br.Net", "CPVStatusID:::::" + CPVStatusID);
						Log.d("Br.Net", "CPVStatus:::::" + CPVStatus);
						Log.d("Br.Net", "VisitedRemarks:::::" +
						 VisitedRemarks);
						Log.d("Br.Net", "isDropMember:::::" + isDropMember);
					Log.d("Br.Net", "DropReasonID:::::" +
					 DropReasonID);
					Log.d("Br.Net", "DropReason:::::" + DropReason);
					Log.d("Br.Net", "DropRemarks:::::" + DropRemarks);
						
					

					// VisitedOn is not copied here; it is stored below only after date conversion.
					CPV_Common.CPV2_ISHouseVisited=isHouseVisited;
					CPV_Common.CPV2_VisitedBy=VisitedBy;
					 CPV_Common.CPV2_VisitedTime=VisitedTime;
					 CPV_Common.CPV2_CPVStatusID=CPVStatusID;
					 CPV_Common.CPV2_CPVStatus=CPVStatus;
					 CPV_Common.CPV2_VisitedRemarks=VisitedRemarks;
					 CPV_Common.CPV2_isDropMember=isDropMember;
					 CPV_Common.CPV2_DropReasonID=DropReasonID;
					 CPV_Common.CPV2_DropReason=DropReason;
					 CPV_Common.CPV2_DropRemarks=DropRemarks;
					String converted_file_date="";
					try{
						// VisitedOn goes through Convert_DateFormat_CPV without the null-date
						// check used elsewhere. If the conversion throws, CPV2_VisitedOn becomes
						// "" rather than the raw text.
						converted_file_date=CPV_Common.Convert_DateFormat_CPV(VisitedOn);
						}
						catch(Exception e1){
						}
					CPV_Common.CPV2_VisitedOn=converted_file_date;
					
				}
				progressDialog.dismiss();
				// The only place where isValid_Response becomes true.
				isValid_Response=true;
				

			}
			else {
				// A non-success status blanks every CPV2 field, so the detail screen opened next
				// shows empty values. The response's ErrMsg is stored in ErrMessage but not shown
				// here.
				CPV_Common.CPV2_ISHouseVisited="";
				CPV_Common.CPV2_VisitedBy="";
				CPV_Common.CPV2_VisitedOn="";
				CPV_Common.CPV2_VisitedTime="";
				CPV_Common.CPV2_CPVStatusID="";
				CPV_Common.CPV2_CPVStatus="";
				CPV_Common.CPV2_VisitedRemarks="";
				CPV_Common.CPV2_isDropMember="";
				CPV_Common.CPV2_DropReasonID="";
				CPV_Common.CPV2_DropReason="";
				CPV_Common.CPV2_DropRemarks="";
				progressDialog.dismiss();
				isValid_Response=false;
			}
		} catch (NullPointerException npe) {
			// Parse errors blank the fields the same way as a non-success status, and the detail
			// screen still opens afterwards from onPostExecute.
			npe.printStackTrace();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
			CPV_Common.CPV2_ISHouseVisited="";
			CPV_Common.CPV2_VisitedBy="";
			CPV_Common.CPV2_VisitedOn="";
			CPV_Common.CPV2_VisitedTime="";
			CPV_Common.CPV2_CPVStatusID="";
			CPV_Common.CPV2_CPVStatus="";
			CPV_Common.CPV2_VisitedRemarks="";
			CPV_Common.CPV2_isDropMember="";
			CPV_Common.CPV2_DropReasonID="";
			CPV_Common.CPV2_DropReason="";
			CPV_Common.CPV2_DropRemarks="";
			progressDialog.dismiss();
			isValid_Response=false;
		}
	}

}
