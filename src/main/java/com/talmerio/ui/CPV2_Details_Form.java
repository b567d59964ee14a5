/*
 * An Android screen for recording a house visit for the current member: a visited checkbox,
 * visitor, date, time, remarks, a status spinner, and a drop-member checkbox with its own reason
 * and remarks. onCreate fills the spinners from the system code table and then restores values
 * held in CPV_Common, and only after that attaches the listeners. The listeners keep the drop
 * controls locked unless the chosen status tag is "F" and the drop box is checked. Saving copies
 * the widgets into string fields, validates them, checks network and GPS, and posts them on an
 * AsyncTask. The XML reply then picks which numbered dialog to show, and those dialogs drive all
 * navigation away from the screen.
 */
package com.talmerio.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.talmerio.util.CPV_Common;
import com.talmerio.webservices.HttpConnectionCPV;
import com.fennotia.database.T_SystemCodeDetail;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.GPSTracker;
import com.fennotia.util.StringWithTag;
import com.fennotia.util.XMLParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Numbered dialogs are created lazily in onCreateDialog, and every button removes its dialog so
 * the next showDialog rebuilds it with the current message.
 */
public class CPV2_Details_Form extends MyBaseActivity{

//******************************************** DATABASE Variables ********************************************//

	private T_SystemCodeDetail t_SystemCodeDetail_table;

//******************************************** Form Components Resources ********************************************//	

	private CheckBox housevisited_CB,dropmember_CB;
	/**
	 * Widgets are looked up in Load_ScreenWidgets and must exist before OnClick_Events attaches
	 * listeners to them.
	 */
	private EditText visitedby_ET,visitedon_ET,visitedtime_ET,visitedremarks_ET,dropmemberremarks_ET;
	private Spinner cpv_status_SP,dropmember_reasonid_SP;
	/**
	 * Snapshot of the form sent to the server; the checkbox strings hold "1" or "0", and the two
	 * spinner strings hold the selected item's tag as set by the spinner listeners.
	 */
	private String housevisited_CB_Str = "",dropmember_CB_Str  = "",visitedby_ET_Str  = "",visitedon_ET_Str  = "",visitedtime_ET_Str  = "",
    				 visitedremarks_ET_Str = "",dropmemberremarks_ET_Str = "",cpv_status_SP_Str = "",dropmember_reasonid_SP_Str = "";

    /**
     * Date and time halves of the device clock, split from a "dd/MM/yyyy HH:mm:ss" stamp at the
     * single space.
     */
    private String Todays_Date_Str = "",Todays_Time_Str = "";
	
//******************************************** Webservice  Variables ********************************************//
	
	private static final int Success_webservice = 4;
	/**
	 * Ids passed to showDialog and matched in onCreateDialog, so each value must stay distinct.
	 */
	private static final int Success_webservice_memberdroped = 6;
	private static final int GPS_SETTINGS_POPUP = 3;
	private static final int GPS_Not_Available = 2;
	private static final int Failure = 1;
	private final static int House_Visited_Check = 5;
	private final static int Back_Navigation = 7;
	private final String Server_Result = "";
	/**
	 * Shared message text, written by validation, the response parser, the connection error path
	 * and the GPS decline button; the Failure and success dialogs display whatever it holds when
	 * they are built.
	 */
	private String ErrMessage ="";
	private Boolean isNetworkAvailable = false;
	private AsyncTaskPostCPV2MemberDetails PostCPV2MemberDetails;
	private ProgressDialog progressDialog;
	/**
	 * Written by getCPVmemberdetailpostResponse and read right afterwards in onPostExecute to
	 * choose the result dialog.
	 */
	private Boolean isValid_Response = false;
	/**
	 * Coordinates sent with the post; they stay empty when no fix was taken or the user chose to
	 * save without GPS.
	 */
	private String latitudeString = "",longitudeString = "";
	private String Device_Date_Time = "";
	private Boolean isValid = false;
	
//******************************************** OnCreate Method ********************************************//
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// SetLanguage
		Common.getlanuguage(this, Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cpv2_status);
		CPV_Common.getactionbar(this,getResources().getString(R.string.eng_cpv2details));
		
	     // The table must exist before Load_ScreenWidgets, which queries it to fill the spinners.
	     t_SystemCodeDetail_table = new T_SystemCodeDetail(this);
	        
		Load_ScreenWidgets();
		// Listeners are attached after the saved data has been set, so restoring the checkboxes
		// here does not raise the visit confirmation dialog.
		OnClick_Events();
	}

//******************************************** onCreateOptionsMenu  ********************************************//
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		 // The inflated save item is routed to save_Data_With_GPS in onOptionsItemSelected.
		 MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.savemenu, menu);
		return true;
	}


//******************************************** Menu Item Selected  ********************************************//
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;

		switch (item.getItemId()) {

		// The action bar home button and the hardware back key both go through the same
		// confirmation dialog instead of closing the screen directly.
		case android.R.id.home:
			BacK_Button_Navigation();
			break;
		
		case R.id.menu_save:
			save_Data_With_GPS();
			break;
		
		default:
			retValue = super.onOptionsItemSelected(item);
			break;

		}
		return retValue;
	}
	
//******************************************** Back Button Pressed ********************************************//


		@Override
		public void onBackPressed() {
			BacK_Button_Navigation();
		}

//******************************************** Loading Screen Widgets ********************************************//

	private void Load_ScreenWidgets() {

		
		housevisited_CB = (CheckBox)findViewById(R.id.cpv2detail_housevisited_CB);
		dropmember_CB = (CheckBox)findViewById(R.id.cpv2detail_dropmember_CB);
		
		visitedby_ET = (EditText)findViewById(R.id.cpv2detail_visitedBY_ET);
		visitedon_ET = (EditText)findViewById(R.id.cpv2detail_visitedOn_ET);
		visitedtime_ET = (EditText)findViewById(R.id.cpv2detail_visitedTime_ET);
		visitedremarks_ET = (EditText)findViewById(R.id.cpv2detail_Remarks_ET);
		dropmemberremarks_ET = (EditText)findViewById(R.id.cpv2detail_reason_remarkET);
		
		cpv_status_SP = (Spinner)findViewById(R.id.cpv2detail_status_SP);
		dropmember_reasonid_SP = (Spinner)findViewById(R.id.cpv2detail_reasonid_SP);
		
		TextView heading_TV = (TextView)findViewById(R.id.cpv2detail_membernameTV);
		heading_TV.setText(CPV_Common.currentMemberName);
		
		// Drop controls start disabled and are only switched on by the status spinner (tag "F")
		// and then by the drop checkbox.
		dropmember_CB.setEnabled(false);
		dropmember_reasonid_SP.setEnabled(false);
		dropmemberremarks_ET.setEnabled(false);
		
		// The database is opened only around the two spinner fills and closed again straight away.
		t_SystemCodeDetail_table.openDataBase();
		
		t_SystemCodeDetail_table.get_systemcode_detail(CPV_Common.GLOSCPV2StatusID,cpv_status_SP);
		t_SystemCodeDetail_table.get_systemcode_detail(CPV_Common.GLOSCPV2ReasonID,dropmember_reasonid_SP);
		
		t_SystemCodeDetail_table.closeDataBase();
		
		// Runs after the spinners are filled because it selects the saved status and reason among
		// their entries.
		set_form_data();
	}

//******************************************** Set Saved Data On Form ********************************************//

	private void set_form_data()
	{
		boolean ishousevisited = false;
		
		try
		{
			// Boolean.parseBoolean never throws; it gives true only for "true" in any case, so
			// null, "1" or any other text leaves the form unvisited.
			ishousevisited = Boolean.parseBoolean(CPV_Common.CPV2_ISHouseVisited);
		}catch(Exception e){}
		

		if(ishousevisited)
		{
			housevisited_CB.setChecked(true);
			
			// Saved fields are restored only when the saved visit flag is true; otherwise
			// everything stays blank.
			visitedby_ET.setText(CPV_Common.CPV2_VisitedBy);
			visitedon_ET.setText(CPV_Common.CPV2_VisitedOn);
			
			visitedtime_ET.setText(CPV_Common.CPV2_VisitedTime);
			visitedremarks_ET.setText(CPV_Common.CPV2_VisitedRemarks);
			dropmemberremarks_ET.setText(CPV_Common.CPV2_DropRemarks);
			
			try
			{
				boolean isdropmember = Boolean.parseBoolean(CPV_Common.CPV2_isDropMember);
				
				if(isdropmember)
				{
					dropmember_CB.setChecked(true);
				}
				else
				{
					dropmember_CB.setChecked(false);
				}
				
			}catch(Exception e){}
			
			
			t_SystemCodeDetail_table.openDataBase();
									
			// Each spinner is filled again, this time also given the saved id from CPV_Common.
			t_SystemCodeDetail_table.get_system_code_detail(CPV_Common.GLOSCPV2StatusID, cpv_status_SP,CPV_Common.CPV2_CPVStatusID);
			t_SystemCodeDetail_table.get_system_code_detail(CPV_Common.GLOSCPV2ReasonID, dropmember_reasonid_SP,CPV_Common.CPV2_DropReasonID);
			
            t_SystemCodeDetail_table.closeDataBase();
			
		}
		else
		{
			housevisited_CB.setChecked(false);	
		}
	}
		
//******************************************** Retrieve Data From Form ********************************************//
	
	private void get_Form_Data()
	{
		
		//CheckBox 
		if(housevisited_CB.isChecked())
		{
			// isValid_Data rejects "0", so a visit must be ticked before anything is posted.
			housevisited_CB_Str = "1";
		}
		else
		{
			housevisited_CB_Str = "0";
		}

		//CheckBox 
		if(dropmember_CB.isChecked())
		{
			dropmember_CB_Str = "1";
		}
		else
		{
			dropmember_CB_Str = "0";
		}
		
		//EditText
		visitedby_ET_Str = visitedby_ET.getText().toString();
		// The visited-on value sent to the server is the converted date plus the time, for example
		// a converted date followed by " 14:05:09"; the time is also sent on its own in
		// visitedtime_ET_Str.
		String date  = CPV_Common.Convert_DateFormat_PostData(visitedon_ET.getText().toString());
		visitedon_ET_Str = date+" "+visitedtime_ET.getText().toString();
		
		visitedtime_ET_Str = visitedtime_ET.getText().toString();
		visitedremarks_ET_Str =visitedremarks_ET.getText().toString();
		dropmemberremarks_ET_Str =dropmemberremarks_ET.getText().toString();
	}
	
//******************************************** OnClick Listener Events ********************************************//
	
	
	private void OnClick_Events() {
		
		
	housevisited_CB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			@SuppressLint("SimpleDateFormat")
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) 
			{
				// Checking the box when saved data already marks the house as visited asks before
				// overwriting; otherwise it fills the officer id and the current device date and
				// time straight away.
				if(isChecked)
				{

					boolean ishousevisited = false;
					
					try
					{
						ishousevisited = Boolean.parseBoolean(CPV_Common.CPV2_ISHouseVisited);
					}catch(Exception e){}
					
					
					if(ishousevisited)
					{
						showDialog(House_Visited_Check);
					}
					else
					{
						
						visitedby_ET.setText(Common.Officer_ID);
						
						// Locale.ENGLISH keeps the digits in ASCII, so the split below always sees
						// "dd/MM/yyyy" and "HH:mm:ss".
						SimpleDateFormat timeStampFormat = new SimpleDateFormat(
								"dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
						Date myDate = new Date();
						Device_Date_Time = timeStampFormat.format(myDate);

						// If the split throws, the previous Todays_Date_Str and Todays_Time_Str
						// values stay and are shown again.
						try
						{
						String array[] = Common.split(Device_Date_Time," ");
						Log.d("Br.Net", "SubCode ID.......Device_Date...."+array[0]);
						Log.d("Br.Net", "SubCode ID.......Device_Time...."+array[1]);
						
						Todays_Date_Str  = array[0].trim();
						Todays_Time_Str  = array[1].trim();
						
						}catch(Exception e){}
						
						visitedon_ET.setText(Todays_Date_Str);
						visitedtime_ET.setText(Todays_Time_Str);
						
						
					}
	
				}
				else
				{
					// Unchecking resets both spinners by reloading them and clears every visit
					// field; unchecking the drop box here also fires its own listener, which
					// disables and reloads the reason spinner again.
					t_SystemCodeDetail_table.openDataBase();
					t_SystemCodeDetail_table.get_systemcode_detail(CPV_Common.GLOSCPV2StatusID, cpv_status_SP);
					t_SystemCodeDetail_table.get_systemcode_detail(CPV_Common.GLOSCPV2ReasonID, dropmember_reasonid_SP);
					t_SystemCodeDetail_table.closeDataBase();
					
					visitedby_ET.setText("");
					visitedon_ET.setText("");
					visitedtime_ET.setText("");
					visitedremarks_ET.setText("");
					dropmember_CB.setChecked(false);
					dropmember_CB.setEnabled(false);
					dropmember_reasonid_SP.setEnabled(false);
					dropmemberremarks_ET.setEnabled(false);
					dropmemberremarks_ET.setText("");
				}
			}
		});

	cpv_status_SP.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			StringWithTag s = (StringWithTag)parent.getItemAtPosition(position);

			// The tag carries the status code: "F" unlocks the drop checkbox, "P" or an empty tag
			// locks and resets all drop controls, and any other tag leaves them as they are.
			Object myVal = s.tag;
			cpv_status_SP_Str = myVal.toString();
			Log.d("Br.Net", "SubCode ID.......CPVStatusID...."+cpv_status_SP_Str);
             
			if(cpv_status_SP_Str.equalsIgnoreCase("F"))
			{
				dropmember_CB.setEnabled(true);
			}
			else if(cpv_status_SP_Str.equalsIgnoreCase("P") || cpv_status_SP_Str.equalsIgnoreCase(""))
			{
				dropmember_CB.setEnabled(false);
				dropmember_reasonid_SP.setEnabled(false);
				dropmemberremarks_ET.setEnabled(false);
				dropmemberremarks_ET.setText("");
				// Happens after the text is cleared; if the box was checked, its listener also
				// reloads the reason spinner before the reload below.
				dropmember_CB.setChecked(false);
				
				t_SystemCodeDetail_table.openDataBase();
		     	// Reloading resets the selection, so the reason listener sets
		     	// dropmember_reasonid_SP_Str again from the first entry's tag.
		     	t_SystemCodeDetail_table.get_systemcode_detail(CPV_Common.GLOSCPV2ReasonID, dropmember_reasonid_SP);
				t_SystemCodeDetail_table.closeDataBase();
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
			
		}
});
	
	dropmember_reasonid_SP.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			StringWithTag s = (StringWithTag)parent.getItemAtPosition(position);

			Object myVal = s.tag;
			// Besides validation, an empty value here makes a successful save show the plain
			// success dialog rather than the member-dropped one.
			dropmember_reasonid_SP_Str = myVal.toString();
			Log.d("Br.Net", "SubCode ID.......dropmember_reasonid_SP_Str...."+dropmember_reasonid_SP_Str);
			
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
			
		}
});

	dropmember_CB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) 
		{
			if(isChecked)
			{
				dropmember_reasonid_SP.setEnabled(true);
				dropmemberremarks_ET.setEnabled(true);
			}
			else
			{
				dropmember_reasonid_SP.setEnabled(false);
				dropmemberremarks_ET.setEnabled(false);
				
				// Reloading the reason spinner discards the chosen reason, so a later re-check
				// starts from the spinner's first entry.
				t_SystemCodeDetail_table.openDataBase();
		     	t_SystemCodeDetail_table.get_systemcode_detail(CPV_Common.GLOSCPV2ReasonID, dropmember_reasonid_SP);
				t_SystemCodeDetail_table.closeDataBase();
				dropmemberremarks_ET.setText("");
				
			}				
		}
	});
	
}
	
//******************************************** Back Button Pressed Event ********************************************//  

		
		private void BacK_Button_Navigation() {
			
			Log.d("Br.Net", "IN On BAck Pressed...........");	
			// Nothing is closed here; only the dialog's Yes button leaves the screen.
			showDialog(Back_Navigation);
			
		}
		
//******************************************** Server Response ********************************************//
	
		private void getCPVmemberdetailpostResponse() {
		
		try {
			
	        String status_val = "";
			XMLParser parser = new XMLParser();
			// The reply is read from Common.XML_STRING, not from the string the task returned.
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList nl = doc.getElementsByTagName("Response");
			// With several Response elements, the last one sets both the status and ErrMessage.
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				status_val = parser.getValue(e, "Status");
				String errmessage =  parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));

			}

			
			// Status "1" replaces the server text with the local success message; any other status
			// keeps the server's ErrMsg for the Failure dialog, and a reply with no Response
			// element leaves status empty and ErrMessage unchanged.
			if (status_val.equalsIgnoreCase("1")) 
			{
				ErrMessage = getResources().getString(R.string.eng_cpv_datasavestaus_msg);
				progressDialog.dismiss();
				isValid_Response = true;
				
			} 
			else 
			{
				
				progressDialog.dismiss();
				isValid_Response = false;
			
			}
			
			
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
			// Any null along the parse path lands here. The message is set, the progress
			// dialog is closed and the post counts as a failure.
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			progressDialog.dismiss();
			isValid_Response = false;
		}

	}
		
//******************************************** AsyncTask PostCPV2MemberDetails  ********************************************//

		
		private class AsyncTaskPostCPV2MemberDetails extends
				AsyncTask<String, String, String> 
		{

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// The dialog cannot be cancelled, which blocks the form until the parser or the
				// connection error path dismisses it.
				progressDialog = new ProgressDialog(CPV2_Details_Form.this);
				progressDialog.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg));
				progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
				progressDialog.setCancelable(false);
				progressDialog.show();
				

			}

			@Override
			protected String doInBackground(String... params) 
			{
				// Callers pass "", so that stays the result when the call throws.
				String Result = params[0];
				try 
				{
					// Posts the session and operator ids, application file number, member id,
					// every form string and the coordinates in one call.
					Result = HttpConnectionCPV.Post_GLOS_CPV2_MemberDetails("postGlosMemberCPVDtls", Common.Bank_ID,Common.Branch_ID,Common.SessionID,
																							Common.OperatorID,
																							CPV_Common.currentApplicationfileno,
																							CPV_Common.currentMemberID,
																							visitedby_ET_Str,
																							visitedon_ET_Str,
																							visitedtime_ET_Str,
																							cpv_status_SP_Str,
																							visitedremarks_ET_Str,
																							dropmember_CB_Str,
																							dropmember_reasonid_SP_Str,
																							dropmemberremarks_ET_Str,
																							latitudeString,
																							longitudeString);

				} 
				catch (IllegalStateException | XmlPullParserException
						| NullPointerException | IOException e) 
				{

					// publishProgress hands the error to onProgressUpdate on the UI thread, where
					// the dialog can be shown.
					publishProgress("Connection Error");
					e.printStackTrace();
				}

				return Result;
			}

			@Override
			protected void onProgressUpdate(String... values) {
				super.onProgressUpdate(values);

				if (values[0].equalsIgnoreCase("Connection Error")) 
				{
					// Once cancelled, AsyncTask calls onCancelled instead of onPostExecute, so the
					// reply is not parsed after a connection error.
					cancel(true);
					progressDialog.dismiss();
					ErrMessage = getResources().getString(
							R.string.eng_connectionerrorsameactivity);
					showDialog(Failure);
				
				}
				
			}

			@Override
			protected void onPostExecute(String result) {
								
				// Must run first, because it sets isValid_Response and ErrMessage, which are read
				// below.
				getCPVmemberdetailpostResponse();
				
				super.onPostExecute(result);

				if (isValid_Response) 
				{
					// A save with no drop reason returns to the main menu; a save with a reason
					// goes to the member list through the member-dropped dialog.
					if(dropmember_reasonid_SP_Str.equalsIgnoreCase(""))
					{
						showDialog(Success_webservice);
					}
					else
					{
						showDialog(Success_webservice_memberdroped);
					}
				}
				else
				{
					showDialog(Failure);
				}

			}

		}
		
		
//******************************************** Save Data With GPS ********************************************//

		private void save_Data_With_GPS() 
		{
			
			// Validation checks the string snapshot, not the widgets, so the snapshot has to be
			// refreshed first.
			get_Form_Data();
			
			isValid  = isValid_Data();	
			if(isValid)
			{
					
			     ConnectionDetector connectionDetector = new ConnectionDetector(
					getApplicationContext());

			     isNetworkAvailable = connectionDetector
							.isConnectingToInternet();
			     
			      if (isNetworkAvailable) 
			      {
			    	 // True whenever the tracker can give a location, even when the coordinates
			    	 // came back as zero; false leads to the GPS settings prompt.
			    	 Boolean isGPSEnabled =  getCurrentLocation();
			    	 
			    	 if(isGPSEnabled)
			    	 {
							PostCPV2MemberDetails = new AsyncTaskPostCPV2MemberDetails();

							PostCPV2MemberDetails.execute("");
							
			    	 }
			    	 else
			    	 {
			    		 // Choosing No in this prompt shows GPS_Not_Available, whose Yes button
			    		 // saves without coordinates through save_Data_Without_GPS.
			    		 showDialog(GPS_SETTINGS_POPUP);
			    	 }
			    
					}
					else 
					{
						Toast.makeText(this,R.string.please_check_network_connectivity,
									Toast.LENGTH_LONG).show();
					}
		      }
			 else
			  {
				
				 showDialog(Failure);
			  
			  }
		}
		
//******************************************** Save Data Without GPS ********************************************//

		private void save_Data_Without_GPS() 
		{
			
			// Same checks as save_Data_With_GPS but without a location step; it is reached only
			// from the GPS_Not_Available Yes button, which first blanks the coordinates.
			get_Form_Data();
			
			isValid  = isValid_Data();	
			if(isValid)
			{
					
			     ConnectionDetector connectionDetector = new ConnectionDetector(
					getApplicationContext());

			     isNetworkAvailable = connectionDetector
							.isConnectingToInternet();
			     
			      if (isNetworkAvailable) 
			      {
			    	  PostCPV2MemberDetails = new AsyncTaskPostCPV2MemberDetails();
					  PostCPV2MemberDetails.execute("");
		  
					}
					else 
					{
						Toast.makeText(this,R.string.please_check_network_connectivity,
									Toast.LENGTH_LONG).show();
					}
		      }
			 else
			  {
				
				 showDialog(Failure);
			  
			  }
		}
		
//******************************************** Get Current Location ********************************************//
		
		private Boolean getCurrentLocation()
		{
			Boolean locationAvailable  = false;
			
			GPSTracker gps = new GPSTracker(this);

			// check if GPS enabled
			if (gps.canGetLocation())
			{
				Double Latitude = gps.getLatitude();
				Double Longitude = gps.getLongitude();
				
				// A latitude of exactly 0.0 counts as no fix, so both strings are blanked but the
				// location is still reported as available.
				if(Latitude != 0.0)
				{
				   latitudeString = String.valueOf(Latitude);
				   longitudeString = String.valueOf(Longitude);
				}
				else
				{
					latitudeString = "";
					longitudeString = "";
				}
				
				locationAvailable = true;
				
			}
			  
			return locationAvailable;
		}
		
//******************************************** Dialog Interface Settings ********************************************//		
		
		@SuppressWarnings("null")
		@Override
		protected Dialog onCreateDialog(int id) {

			// Returned as null for any id not matched below.
			AlertDialog alertDialog = null;

			switch (id) {
					
			case Failure:
			{
				Log.d("check.2.Dialog..", "IN Dialog Interface");

				// Shows the current ErrMessage, whether it came from validation, the server or a
				// connection error.
				alertDialog = new AlertDialog.Builder(this)
						.setTitle(getResources().getString(
								R.string.CPV_ProgressDialogTitleMsg))
						.setMessage(ErrMessage)
						.setCancelable(false)
						.setPositiveButton(R.string.eng_dialog_Ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										
										// When the message equals the session-expired or
										// invalid-session text, OK opens the login screen;
										// otherwise the dialog just closes.
										if (ErrMessage
												.equalsIgnoreCase(Common.Session_Expired)
												|| ErrMessage
														.equalsIgnoreCase(Common.InvalidSession_ID)) {

											Intent intent = new Intent(getApplicationContext(),
													Login_Home_Form.class);
											startActivity(intent);

										} 
										
										removeDialog(Failure);

									}
								})
								
						.create();

			}
			break;
			
			case GPS_Not_Available:
			{
				Log.d("check.2.Dialog..", "IN Dialog Interface");

				// Text is taken from ErrMessage, which the GPS prompt's No button sets just before
				// showing this dialog.
				alertDialog = new AlertDialog.Builder(this)
						.setTitle(Html.fromHtml("<font color='#FF0000'>Alert !!!!!</font>"))
						.setMessage(ErrMessage+"\n")
						.setCancelable(false)
						.setPositiveButton(R.string.eng_dialog_Yes,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										
										latitudeString ="";
										longitudeString = "";
										
										save_Data_Without_GPS();
											
										removeDialog(GPS_Not_Available);
									}
								})
				.setNegativeButton(R.string.eng_dialog_No,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog, int which) {
								
								removeDialog(GPS_Not_Available);
							}
						})		
				
						
						
				.create();

			}
			break;
			
			case GPS_SETTINGS_POPUP:
			{
				Log.d("check.2.Dialog..", "IN Dialog Interface");

				alertDialog = new AlertDialog.Builder(this)
						.setTitle(getResources().getString(
								R.string.CPV_ProgressDialogTitleMsg))
						.setMessage(getResources().getString(R.string.eng_cpv_gpssettings_msg)+"\n")
						.setCancelable(false)
						.setPositiveButton(R.string.eng_cpv_gpssettings,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										
										// Opens the system location settings; the save is not
										// retried, so the user must press save again after coming
										// back.
										Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									    startActivity(intent);
										
										removeDialog(GPS_SETTINGS_POPUP);
									}
								})
						.setNegativeButton(R.string.eng_dialog_No,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										
										removeDialog(GPS_SETTINGS_POPUP);
										
										ErrMessage = getResources().getString(R.string.eng_cpv_gpsnotcapture_msg);
										showDialog(GPS_Not_Available);
									}
								})		
				
						
						
				.create();

			}
			break;
			
			case Success_webservice:
			{
				Log.d("check.2.Dialog..", "IN Dialog Interface");

				alertDialog = new AlertDialog.Builder(this)
						.setTitle(getResources().getString(
								R.string.CPV_ProgressDialogTitleMsg))
						.setMessage(ErrMessage+"\n")
						.setCancelable(false)
						.setPositiveButton(R.string.eng_dialog_Ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										
										
										// A plain successful save goes back to the main menu list.
										Intent intent = new Intent(getApplicationContext(),CPV_MainMenu_List_Form.class);
										startActivity(intent);
											
										removeDialog(Success_webservice);
									}
								})
						.create();

			}
			break;
			
			case Success_webservice_memberdroped:
			{
				Log.d("check.2.Dialog..", "IN Dialog Interface");

				alertDialog = new AlertDialog.Builder(this)
						.setTitle(getResources().getString(
								R.string.CPV_ProgressDialogTitleMsg))
						.setMessage(ErrMessage+"\n")
						.setCancelable(false)
						.setPositiveButton(R.string.eng_dialog_Ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										
										
										// A successful save with a drop reason goes to the member
										// list.
										Intent intent = new Intent(getApplicationContext(),CPV_MemberList_Form.class);
										startActivity(intent);
											
										removeDialog(Success_webservice_memberdroped);
									}
								})
						.create();

			}
			break;
			
			case House_Visited_Check:
			{
				Log.d("check.2.Dialog..", "IN Dialog Interface");

				alertDialog = new AlertDialog.Builder(this)
						.setTitle(getResources().getString(
								R.string.CPV_ProgressDialogTitleMsg))
						.setMessage(getResources().getString(R.string.eng_cpv_newdetails)+"\n")
						.setCancelable(false)
						.setPositiveButton(R.string.eng_dialog_Yes,
								new DialogInterface.OnClickListener() {

									@Override
									@SuppressLint("SimpleDateFormat")
									public void onClick(
											DialogInterface dialog, int which) {

										// Same fill as the first-time check: officer id plus the
										// current device date and time.
										visitedby_ET.setText(Common.Officer_ID);
										
										SimpleDateFormat timeStampFormat = new SimpleDateFormat(
												"dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
										Date myDate = new Date();
										Device_Date_Time = timeStampFormat.format(myDate);
										
										try
										{
										String array[] = Common.split(Device_Date_Time," ");
										Log.d("Br.Net", "SubCode ID.......Device_Date...."+array[0]);
										Log.d("Br.Net", "SubCode ID.......Device_Time...."+array[1]);
										
										Todays_Date_Str  = array[0].trim();
										Todays_Time_Str  = array[1].trim();
										
										}catch(Exception e){}
										
										visitedon_ET.setText(Todays_Date_Str);
										visitedtime_ET.setText(Todays_Time_Str);										

										removeDialog(House_Visited_Check);
									}
								})
						.setNegativeButton(R.string.eng_dialog_No,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										
										removeDialog(House_Visited_Check);
										// Declining restores the saved values; the visited box
										// stays checked because it already is, so its listener
										// does not fire again.
										set_form_data();
										
									}
								})
								
						.create();

			}
			break;
			
			
			case Back_Navigation:
			{
				Log.d("check.2.Dialog..", "IN Dialog Interface");

				alertDialog = new AlertDialog.Builder(this)
						.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
						.setMessage(getResources().getString(R.string.eng_cpv_back_msg))
						.setCancelable(false)
						.setPositiveButton(R.string.eng_dialog_Yes,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) 
									{
											// Confirming back navigation opens the main menu list.
											Intent intent = new Intent(getApplicationContext(),CPV_MainMenu_List_Form.class);
											startActivity(intent);
											removeDialog(Back_Navigation);
									}
								})
						.setNegativeButton(R.string.eng_dialog_No,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) 
									{
										removeDialog(Back_Navigation);
									}
								})
								
						.create();

			}
			break;
			
			
			}
			
			return alertDialog;
		}		
		
//******************************************** isValid_Data Method ********************************************//
		
		private boolean isValid_Data() 
		{
			boolean isVaild = false;
			
			// Checks run in order and stop at the first failure, so ErrMessage always names a
			// single problem.
			if(housevisited_CB_Str.equalsIgnoreCase("")|| housevisited_CB_Str.equalsIgnoreCase("0"))
			{
				ErrMessage = getResources().getString(R.string.eng_cpv_selecthousevisited);
			}
			else if(visitedby_ET_Str.equalsIgnoreCase(""))
			{
				ErrMessage = getResources().getString(R.string.eng_cpv_entervisitedby);
			}
			else if(visitedon_ET_Str.equalsIgnoreCase(""))
			{
				ErrMessage = getResources().getString(R.string.eng_cpv_entervisitedon);
			}
			else if(visitedtime_ET_Str.equalsIgnoreCase(""))
			{
				ErrMessage = getResources().getString(R.string.eng_cpv_entervisitedtime);
			}
			else if(cpv_status_SP_Str.equalsIgnoreCase(""))
			{
				ErrMessage = getResources().getString(R.string.eng_cpv_selectStatus);
			}
			else if(dropmember_CB_Str.equalsIgnoreCase("1") && dropmember_reasonid_SP_Str.equalsIgnoreCase(""))
			{
				ErrMessage = getResources().getString(R.string.eng_cpv_selectReasonid);
			}
			else
			{
				isVaild = true;
			}
			
			return isVaild;
			
		}
	
}
