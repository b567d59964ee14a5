/*
 * Lists the image types needed for the current member, fetched from a web service, and sends the
 * user to a gallery or camera screen for the type they pick. Loading starts in Load_ScreenWidgets,
 * which runs AsyncTaskGetCPVImagelist only when a network is present. Its onPostExecute calls
 * getCPVImageListResponse to rebuild the static CPV_Common.tempcpvImageList from the XML in
 * Common.XML_STRING, then setOnlineCPVImagelist fills the list view. ErrMessage is shared by
 * parsing, validation and the three dialogs, which read it when they are built. Back and home both
 * run a check that stops the user leaving while mandatory images are missing, unless they confirm.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.talmerio.util.CPV_Common;
import com.talmerio.util.CPV_Imagelist_Status_Adapter;
import com.talmerio.util.Temp_CPV_ImageList;
import com.talmerio.webservices.HttpConnectionCPV;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XMLParser;

import java.io.IOException;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class CPV_Image_Main_Menu_List extends MyBaseActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Row labels are built in the same order as CPV_Common.tempcpvImageList, so a clicked position
	 * indexes both lists.
	 */
	private ArrayList<String> menuString = new ArrayList<String>();
	private ListView menuLV;
	private ProgressDialog progressDialog;				
	/**
	 * Dialog ids are passed to showDialog and matched in onCreateDialog.
	 */
	private final static int Failure=1;
	private final static int Failure_ImageList=2;	
	/**
	 * Holds the latest error text, set by the parser, the connection handler or the mandatory
	 * check, and shown by whichever dialog is built next.
	 */
	private String ErrMessage="";
	/**
	 * Set only by getCPVImageListResponse; it stays false if parsing throws, which sends
	 * onPostExecute to the Failure_ImageList dialog.
	 */
	private Boolean isValid_Response=false;
	private Boolean isImageExists=false;
	private final static int Failure_MandatoryImage=3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		Common.getlanuguage(CPV_Image_Main_Menu_List.this, Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cpv_image_main_menu_list);
		CPV_Common.getactionbar(CPV_Image_Main_Menu_List.this, getResources().getString(R.string.eng_imagelist));
		// Must run after setContentView, because it looks up views from that layout.
		Load_ScreenWidgets();
		OnClick_Events();	}
	
	private void Load_ScreenWidgets() 
	{
		TextView headingTV=(TextView)findViewById(R.id.cpv_image_listformTV);
		menuLV=(ListView)findViewById(R.id.cpv_image_menuLV);
		headingTV.setText(CPV_Common.currentMemberName);
		headingTV.setGravity(Gravity.CENTER);
		
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());  
		
		Boolean isNetworkAvailable = cd.isConnectingToInternet();    
		// Without a network no task starts, so the list stays empty and only a toast is shown.
		if (isNetworkAvailable)
		{
					AsyncTaskGetCPVImagelist get_CPV_ImageList=new AsyncTaskGetCPVImagelist();
					// The empty string arrives as params[0] and becomes doInBackground's fallback
					// result if the service call throws.
					String server_Result="";
					get_CPV_ImageList.execute(server_Result);			
		}
		else
		{
			//  No Network Connectivity alert message
			Toast.makeText(CPV_Image_Main_Menu_List.this, R.string.please_check_network_connectivity, Toast.LENGTH_LONG).show();
		}
	}
	
	private void setOnlineCPVImagelist()
	{
		// With an empty list no adapter is set, so the view stays blank and no click handler is
		// attached.
		if(CPV_Common.tempcpvImageList.size()>0)
		{
			for(int i=0;i<CPV_Common.tempcpvImageList.size();i++)
			{
				// parseBoolean gives true only for "true" in any letter case; anything else,
				// including null, counts as optional. For example, type "A" with IsMandatory
				// "TRUE" shows as "A*", but with "1" it shows as "A".
				Boolean isImageMandatory=Boolean.parseBoolean(CPV_Common.tempcpvImageList.get(i).getIsImageMandatory());
				if(isImageMandatory==true)
				{
					menuString.add(CPV_Common.tempcpvImageList.get(i).getImageType()+"*");	
				}
				else
				{
					menuString.add(CPV_Common.tempcpvImageList.get(i).getImageType());	
				}				
			}
			CPV_Imagelist_Status_Adapter adapter=new CPV_Imagelist_Status_Adapter(CPV_Image_Main_Menu_List.this, 
					menuString, R.layout.cpv_imagelist_row_layout);
			menuLV.setAdapter(adapter);
			// Clicks are wired only once data exists, so onItemClick can rely on tempcpvImageList
			// having the clicked position.
			menuLV.setOnItemClickListener(this);
		}
		
	}

	private void OnClick_Events() 
	{
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return true;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{	
		// super.onBackPressed is not called, so back never finishes this screen directly; it
		// always goes through the mandatory-image check.
		Log.d("Br.Net","IN On BAck Pressed...........");
		BacK_Button_Navigation();
	}
	/** Method : isImageMandatory
	Description: Method to check whether the mandatory images are not yet captured or not.*/
	private Boolean isImageMandatory()
	{
		// Counts entries that are mandatory but whose IsExists does not parse as true. For
		// example, entries mandatory/exists, mandatory/missing and optional/missing give a count
		// of 1, so ErrMessage is set and the method returns false.
		int count=0;
		for(int i=0;i<CPV_Common.tempcpvImageList.size();i++)
		{
			Boolean isimagemandatory=Boolean.parseBoolean(CPV_Common.tempcpvImageList.get(i).getIsImageMandatory());
			Boolean isimagecaptured=Boolean.parseBoolean(CPV_Common.tempcpvImageList.get(i).getIsImageExists());
			if(isimagemandatory==true && isimagecaptured==false)
			{
				count=count+1;
			}		
		}
		Boolean b=true;
		if(count>0)
		{
			ErrMessage=getResources().getString(R.string.eng_mandatory_image);
			b=false;
		}
		return b;
	}
	/** Method : BacK_Button_Navigation
	Description: Method to navigate from this activity to the previous activity . */
	private void BacK_Button_Navigation()
	{
		Log.d("Br.Net","IN On BAck Pressed...........");
		// When the check fails, ErrMessage now holds the mandatory-image text that the
		// Failure_MandatoryImage dialog displays.
		boolean isvalid=isImageMandatory();
		if(isvalid==true)
		{	
			Intent intent=new Intent(getApplicationContext(),CPV_MainMenu_List_Form.class);
			startActivity(intent);
		}
		else
		{
			showDialog(Failure_MandatoryImage);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			Log.d("Br.Net", "Back Button Pressed:::");
			BacK_Button_Navigation();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		// The position maps directly to tempcpvImageList because menuString was filled in the same
		// order.
		String Selected_name=String.valueOf(menuString.get(position));
		
		CPV_Common.currentImageTypeID="";
		Log.d("Br.Net", "Selected Row:::"+Selected_name);
		// Clears the member image fields so the next screen starts without values left from an
		// earlier selection.
		CPV_Common.CPV2_MemberImage="";
		CPV_Common.CPV2_MemberImage_RefID="";
		CPV_Common.currentImageTypeID=CPV_Common.tempcpvImageList.get(position).getImageTypeID();
		try
		{	
			// Any IsExists value other than "true" (any letter case) leaves this false and leads
			// to the camera branch.
			isImageExists=Boolean.parseBoolean(CPV_Common.tempcpvImageList.get(position).getIsImageExists());
		}
		catch (Exception e)
		{
		}

		Log.d("Br.Net", "isImageExists Row:::"+isImageExists);
		if(isImageExists==true)
		{	
			Intent intent=new Intent(getApplicationContext(), CPV_Gallery_Form.class);
			startActivity(intent);
		}
		else
		{
			// Marks the capture as a new image before the camera screen opens.
			CPV_Common.isNewImage=true;
			Intent intent=new Intent(getApplicationContext(), CPV_Camera_Form.class);
			startActivity(intent);
		}

		
	}
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// An unknown id returns null.
		Dialog dialog = null;
		switch(id)
		{
		
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(CPV_Image_Main_Menu_List.this)
			.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
			.setMessage(ErrMessage)
			.setCancelable(false)
			.setPositiveButton(R.string.eng_dialog_Ok,
					new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{	
					
					// Session errors send the user to login; other errors only close the dialog
					// and stay on this screen.
					if(ErrMessage.equalsIgnoreCase(Common.Session_Expired)||ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID))
					{
						 Intent intent = new Intent(getApplicationContext(),Login_Home_Form.class);
						 startActivity(intent);
					}
					
					// removeDialog drops the cached dialog, so the next showDialog for this id
					// rebuilds it and reads the current ErrMessage.
					removeDialog(Failure);
				}
			})
			.create();
			break;
			
		case Failure_ImageList:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(CPV_Image_Main_Menu_List.this)
			.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
			.setMessage(ErrMessage)
			.setCancelable(false)
			.setPositiveButton(R.string.eng_dialog_Ok,
					new DialogInterface.OnClickListener()
			{
				
				public void onClick(DialogInterface dialog, int whichButton)
				{
					if(ErrMessage.equalsIgnoreCase(Common.Session_Expired)||ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID))
					{
						Intent intent = new Intent(getApplicationContext(),Login_Home_Form.class);
					    startActivity(intent);
					}
					
					else
					{
						 // Any other list-load error leaves for the main menu list, since there is
						 // nothing to show here.
						 Intent intent = new Intent(getApplicationContext(),CPV_MainMenu_List_Form.class);
						 startActivity(intent);
					}
					removeDialog(Failure_ImageList);
				}
			})
			.create();
			break; 
			
		case Failure_MandatoryImage:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(CPV_Image_Main_Menu_List.this)
			.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
			.setMessage(ErrMessage)
			.setCancelable(false)
			.setPositiveButton(R.string.eng_dialog_Yes,
					new DialogInterface.OnClickListener()
			{
				
				public void onClick(DialogInterface dialog, int whichButton)
				{
					// Yes leaves even though mandatory images are missing; No only closes the
					// dialog and stays.
					Intent intent = new Intent(getApplicationContext(),CPV_MainMenu_List_Form.class);
					 startActivity(intent); 
					
					removeDialog(Failure_MandatoryImage);
				}
			})
			.setNegativeButton(R.string.eng_dialog_No,
					new DialogInterface.OnClickListener()
			{
				
				public void onClick(DialogInterface dialog, int whichButton)
				{
					
					removeDialog(Failure_MandatoryImage);
				}
			})
			.create();
			break; 
		}
		return dialog;
	}
	
	private class AsyncTaskGetCPVImagelist extends AsyncTask<String,String,String>
	{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created here and dismissed by onProgressUpdate or by getCPVImageListResponse.
			progressDialog=new ProgressDialog(CPV_Image_Main_Menu_List.this);
			progressDialog.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
			
		}

		@Override
		protected String doInBackground(String... params) 
		{
			String Result=params[0];
			try {

				// onPostExecute does not parse the returned string; getCPVImageListResponse reads
				// Common.XML_STRING instead.
				Result = HttpConnectionCPV.get_GLOS_CPV_ImageList("getGLOSImageList",
						Common.OperatorID, Common.Bank_ID, Common.Branch_ID,
						Common.SessionID, CPV_Common.currentApplicationfileno, CPV_Common.currentMemberID);
			} catch (IllegalStateException | XmlPullParserException
					| NullPointerException | IOException e) {
			// Errors are reported through publishProgress so the dialog work runs on the main
			// thread in onProgressUpdate.
			publishProgress(new String[]{"Connection Error"});
			e.printStackTrace();
			

		}
		return Result;
	}
	
	@Override
	protected void onProgressUpdate(String... values) 
	{
		super.onProgressUpdate(values);
		if(values[0].equalsIgnoreCase("Connection Error"))
		{	
			// After cancelling, AsyncTask calls onCancelled instead of onPostExecute, so the parse
			// and the Failure_ImageList dialog are skipped after a connection error.
			cancel(true);
			progressDialog.dismiss();
			ErrMessage=getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure);
		}
		
	}
	
	@Override
	protected void onPostExecute(String result) 
	{
		// Parsing runs on the main thread here and sets isValid_Response before the check below.
		getCPVImageListResponse();
		super.onPostExecute(result);
		if(isValid_Response==true)
		{	
			setOnlineCPVImagelist();			
		}
		else
		{
			showDialog(Failure_ImageList);
		}
	}
}

private void getCPVImageListResponse()
{
	String status_val="";
	try
	{
		Element e;
		XMLParser parser =new XMLParser();
		Document doc=parser.getDomElement(Common.XML_STRING);
		NodeList n=doc.getElementsByTagName("Response");

		// If there are several Response elements, the last one's Status and ErrMsg win. If there
		// are none, status_val stays "" and the load is treated as a failure.
		for(int i=0;i<n.getLength();i++)
		{
			e=(Element)n.item(i);
			status_val=parser.getValue(e, "Status");
			String errmessage=parser.getValue(e, "ErrMsg");
			ErrMessage=errmessage;
			Log.d("Br.Net","Status:::::"+parser.getValue(e, "Status"));
			Log.d("Br.Net","ErrMsg:::"+parser.getValue(e, "ErrMsg"));
	
		}
		
		// Only a status of "1" rebuilds the list. The old contents are cleared first so rows are
		// not duplicated across loads.
		if(status_val.equalsIgnoreCase("1"))
		{
			CPV_Common.tempcpvImageList.clear();

			Element e1;
			String ImageTypeID="";
			String ImageType="";
			String IsExists="";
			String IsMandatory="";
			NodeList cpvimageNodeList=doc.getElementsByTagName("ImageList");

			for(int i=0;i<cpvimageNodeList.getLength();i++)
			{
				e1=(Element)cpvimageNodeList.item(i);
				ImageTypeID=parser.getValue(e1, "ImageTypeID");
				ImageType=parser.getValue(e1, "ImageType");
				IsExists=parser.getValue(e1, "IsExists");
				IsMandatory=parser.getValue(e1, "IsMandatory");
				
				Log.d("Br.Net","ImageTypeID:::::"+ImageTypeID);
				Log.d("Br.Net","ImageType:::::"+ImageType);
				Log.d("Br.Net","IsExists:::::"+IsExists);
				Log.d("Br.Net","IsMandatory:::::"+IsMandatory);
				// Adds one entry per ImageList element, in document order, which sets the row
				// order on screen.
				CPV_Common.tempcpvImageList.add(new Temp_CPV_ImageList
						(ImageTypeID, ImageType, IsExists, IsMandatory));
			}

			progressDialog.dismiss();
			isValid_Response=true;
		}
		else
		{

			progressDialog.dismiss();
			isValid_Response=false;
		}
	}
	catch (NullPointerException npe) 
	{
		npe.printStackTrace();
		progressDialog.dismiss();
		ErrMessage=getResources().getString(R.string.eng_Invalid_response_server);
	}

}
}
