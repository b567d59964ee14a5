/*
 * Holds application-wide state as public static fields: the current file, member and visit
 * details, plus working lists that the adapters and the XML builder read. It also provides
 * action-bar and date-string helpers. Any write to these fields changes what every later reader
 * sees, so the lists must be filled before they are used. The date helpers reshape strings by
 * cutting at separators rather than by parsing dates.
 */
package com.talmerio.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.quabedor.ui.R;
import com.fennotia.util.Common;

import java.util.ArrayList;

public class CPV_Common {
	
	public static String currentApplicationfileno="";
	public static String currentMemberID="";
	public static String currentMemberName="";
	public static String currentApplicationDate="";
	public static String currentImageTypeID="";
	public static String GLOSCPV2StatusID="GLOSCPV2StatusID";
	public static String GLOSCPV2ReasonID="GLOSDropReasonID";
	public static String CPV2_ISHouseVisited="";
	public static String CPV2_VisitedBy="";
	public static String CPV2_VisitedOn="";
	public static String CPV2_VisitedTime="";
	public static String CPV2_CPVStatusID="";
	public static String CPV2_CPVStatus="";
	public static String CPV2_VisitedRemarks="";
	
	public static String CPV2_isDropMember="";
	public static String CPV2_DropReasonID="";
	public static String CPV2_DropReason="";
	public static String CPV2_DropRemarks="";
	public static String CPV2_MemberImage="";
	public static String CPV2_MemberImage_RefID="";
	
	/**
	 * CPV_FileList_Adapter and CPV_Imagelist_Status_Adapter read these lists, so changing them
	 * changes what those screens display.
	 */
	public static ArrayList<Temp_CPV_FileList> tempcpvfileLists = new ArrayList<Temp_CPV_FileList>();
	public static ArrayList<Temp_CPV_MemberList> tempcpvmemberList = new ArrayList<Temp_CPV_MemberList>();
	public static ArrayList<Temp_CPV_ImageList> tempcpvImageList = new ArrayList<Temp_CPV_ImageList>();
	public static CPV2ImageModel cpv2ImageModel = new CPV2ImageModel();
	public static ArrayList<CPV2ImageModel> cpv2ImageModelList = new ArrayList<CPV2ImageModel>();
	
	//Credit Bureau
	public static String CBurl="";
	/**
	 * The four CP_ lists feed ArrayListToXML.toXML, and each one becomes a section of the
	 * generated document.
	 */
	public static ArrayList<CustomerProfile_LAF_Model> CP_LAFarraylist = new ArrayList<CustomerProfile_LAF_Model>();
	public static ArrayList<CustomerProfile_Address_Model> CP_Addressarraylist = new ArrayList<CustomerProfile_Address_Model>();
	public static ArrayList<CustomerProfile_LoanDetails_Model> CP_LoanDetailsarraylist = new ArrayList<CustomerProfile_LoanDetails_Model>();
	public static ArrayList<CustomerProfile_Relation_Model> CP_Relationarraylist = new ArrayList<CustomerProfile_Relation_Model>();
	
	public static ArrayList<CreditBureau_View_Model> cb_arraylist = new ArrayList<CreditBureau_View_Model>();
	public static Boolean isFromCPV_Camera_Form = false;
	public static Boolean isNewImage = false;

	
		/**
		 * The title serves both as the displayed text and as a switch. A title equal to the
		 * branch-list string resource, ignoring case, hides the up button; any other title shows
		 * it. The plain setTitle is then replaced by a span that colours every character of the
		 * title white over the Title_Color background.
		 */
		public static void getactionbar(ActionBarActivity activity,String actionbartitle){
	        if(actionbartitle.equalsIgnoreCase(activity.getResources().getString(R.string.eng_BranchList))){
	        	activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	        	activity.getSupportActionBar().setHomeButtonEnabled(false);
	        }
	        else{
	        	activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        	activity.getSupportActionBar().setHomeButtonEnabled(true);
	        }
		        	
	        
	        	activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
	        	activity.getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
	        	activity.getSupportActionBar().setTitle(actionbartitle);
		      
	        	activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.Title_Color)));
	        	SpannableString s = new SpannableString(actionbartitle);
	        	s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, actionbartitle.length(), 0);
	        	activity.getSupportActionBar().setTitle(s);
		    	
		}
	
	/**
	 * Turns a timestamp such as "2015-07-23T10:30:00" into "23-07-2015" by cutting text. The part
	 * before T is split at its dashes, and the month is read from the fixed index 5, which assumes
	 * a four-digit year.
	 */
	public static String Convert_DateFormat(String WorkingDate)
	{
		
		Log.d("Br.Net", "Working Date For Convertion:::" + WorkingDate);
		String Year="";
		String Month="";
		String Day="";
		 try{
			 WorkingDate = WorkingDate.substring(0,WorkingDate.indexOf("T"));
			 
			 Year = WorkingDate.substring(0,WorkingDate.indexOf("-"));
			 int firstDash =WorkingDate.indexOf("-");
			 int lastDash = WorkingDate.lastIndexOf('-');
			 
			// Dashes two apart mean a one-digit month: "2015-7-23" has dashes at 4 and 6, so Month
			// is "7" and the result is "23-7-2015".
			if(lastDash-firstDash==2)
			{
				Month = WorkingDate.substring(5,6);
			}
			else
			{
				Month = WorkingDate.substring(5,7);
			}
			 
		 }catch(Exception e)
		 {
			 
		 }
		
		 // The day step runs outside the try, so it still runs when the try failed. With no T, as
		 // in "2015-07-23", indexOf returns -1 and the first substring throws, so Year and Month
		 // stay empty and the result is "23--". A null input throws NullPointerException here.
		 int dayFormat = WorkingDate.lastIndexOf('-');
	     Day = WorkingDate.substring(dayFormat+1, WorkingDate.length());
	 
	     Log.d("Br.Net", "Converted Working Date :::"+Day+"/"+Month+"/"+Year);
		 String Date=Day+"-"+Month+"-"+Year;
		 return Date;
		
	}
	
	
	/**
	 * Cuts the string the same way as Convert_DateFormat but joins with slashes, giving
	 * "23/07/2015". Month starts as null, so if the try fails it prints as "null", as in
	 * "23/null/".
	 */
	public static String Convert_DateFormat_CPV(String WorkingDate)
	{
		
		Log.d("Br.Net", "Working Date For Convertion:::" + WorkingDate);
		String Year="";
		String Month=null;
		String Day="";
		 try{
			 WorkingDate = WorkingDate.substring(0,WorkingDate.indexOf("T"));
			 
			 Year = WorkingDate.substring(0,WorkingDate.indexOf("-"));
			 int firstDash =WorkingDate.indexOf("-");
			 int lastDash = WorkingDate.lastIndexOf('-');
			 
			if(lastDash-firstDash==2)
			{
				Month = WorkingDate.substring(5,6);
			}
			else
			{
				Month = WorkingDate.substring(5,7);
			}
			 
		 }catch(Exception e)
		 {
			 
		 }
		
		 int dayFormat = WorkingDate.lastIndexOf('-');
	     Day = WorkingDate.substring(dayFormat+1, WorkingDate.length());
	 
	     Log.d("Br.Net", "Converted Working Date :::"+Day+"/"+Month+"/"+Year);
		 String Date=Day+"/"+Month+"/"+Year;
		 return Date;
		
	}
	/**
	 * Reverses a day/month/year string into year/month/day using Common.split on "/"; for example,
	 * "23/07/2015" becomes "2015/07/23". With fewer than three parts, the indexing throws inside
	 * the try, and any part not yet set keeps its default, so Month can print as "null".
	 */
	public static String Convert_DateFormat_PostData(String WorkingDate)
	{
		
		Log.d("Br.Net", "Working Date For Convertion:::" + WorkingDate);
		String Year="";
		String Month=null;
		String Day="";
		 try{
			
			 String arr[];
			 arr=Common.split(WorkingDate,"/");
			 Day = arr[0];
			 Month = arr[1];
			 Year = arr[2];
			 
		 }catch(Exception e)
		 {
			 
		 }
	 
	     Log.d("Br.Net", "Converted Date :::"+Year+"/"+Month+"/"+Day);
		 String Date=Year+"/"+Month+"/"+Day;
		 return Date;
		
	}

}
