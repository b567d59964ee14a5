/*
 * Shows a fixed list of eight cash-transaction entries and starts a separate screen for whichever
 * row is tapped, with the action bar and back key both leading to the main menu. The class also
 * holds a background task that requests the branch's daily status from a web service and a parser
 * that copies that status into static fields of Common for other screens to read. The task's
 * completion hands control to the parser, which reads Common.XML_STRING rather than the string the
 * task returns. Errors travel through the shared ErrMessage field into dialogs built by
 * onCreateDialog under the ids passed to showDialog.
 */
package com.alnevex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quabedor.ui.Login_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Branch_Contents;
import com.fennotia.util.Common;
import com.fennotia.util.CustomListViewAdapterForBranchList;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.fennotia.webservice.HttpConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class CashMenu extends MyBaseActivity implements AdapterView.OnItemClickListener
{
	private ListView Branch_Names;
	/**
	 * Dialog ids for showDialog and onCreateDialog; the session-error dialog uses the literal id
	 * 3, so any new id must not be 1, 2 or 3.
	 */
	private static final int Failure = 1;
	private static final int Failure_Webservice = 2;
	/**
	 * Written by the parser, by the background task and by onProgressUpdate, and read when the
	 * Failure_Webservice dialog is built, so it must be set before showDialog is called.
	 */
	private String ErrMessage = "";
	/**
	 * Task type for the branch-status request; the field holds an instance for this activity and
	 * is null until one is assigned.
	 */
	AsyncTask_Moblie_Modules_WebService Mobile_Modules;
	/**
	 * Created in the task's onPreExecute and dismissed both on a connection error and on
	 * completion, so it is null before the first task runs.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Row models for the list; their order sets the positions that onItemClick switches on.
	 */
	List<Branch_Contents> rowItems;
	
	/**
	 * Sets the language before the layout is inflated, removes the status bar, then styles the
	 * action bar and fills the list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	 super.onCreate(savedInstanceState);
	 Common.getlanuguage(this, Common.languageID);
	 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	 setContentView(R.layout.branch_list);
	 
	 getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
	    getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
	    
	    String myString = getResources().getString(R.string.eng_BDSCash);
		SpannableString spannable = new SpannableString(myString);
		// The white colour span covers the whole title, from index 0 to its length, so any title
		// string from resources is shown fully in white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length() , 0);
   
		
		getSupportActionBar().setTitle(spannable);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbarcolor)));
	  Load_Screen_Widgets();
	
	}
@Override
public boolean onCreateOptionsMenu(Menu menu) 
{
			// Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater =getMenuInflater();
        // Picks the Indonesian menu for "Id" and the English one for "En", ignoring case; for any
        // other value nothing is inflated, yet the menu is still shown because true is returned.
        if(Common.Langauge_ID.equalsIgnoreCase("Id")){
         menuInflater.inflate(R.menu.menu1_indonesia, menu);
        }
        else if(Common.Langauge_ID.equalsIgnoreCase("En")){menuInflater.inflate(R.menu.menu1, menu);}

        return true;
	
	
    
}



/* Prepares the menu options */
@Override
public boolean onPrepareOptionsMenu(Menu menu) {
    // Hides the first item of whichever menu was inflated; this expects one of the two menus above
    // to have been inflated so that index 0 exists.
    menu.getItem(0).setVisible(false);

    return super.onPrepareOptionsMenu(menu);
}

/* Handles item selections */
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
	case R.id.menu_logout:
		// Opens the login screen without finishing this activity, so this screen stays on the back
		// stack beneath it.
		Intent intent = new Intent(this,Login_Form.class);
		startActivity(intent);
		return true;
		// The action bar's up button goes to the same main-menu screen as the back key and
		// finishes this one.
		case android.R.id.home:
			Intent i = new Intent(this,BDS_Main_Menu_Form.class);
			startActivity(i);
			finish();
			return true;
        
        default:
               return super.onOptionsItemSelected(item);
    }
}
	private void Load_Screen_Widgets()
	
	{
		// The list must be found before setBranchNames attaches the adapter and click listener to
		// it.
		Branch_Names=(ListView)findViewById(R.id.lst_Br_Names);
		findViewById(R.id.txt_welcome_br).setVisibility(View.GONE);
		setBranchNames();
		
		
	
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

	
	/**
	 * super is not called. Back starts the main menu and finishes this activity.
	 */
	public void onBackPressed()
	{
		Intent i = new Intent(this,BDS_Main_Menu_Form.class);
		startActivity(i);
		finish();
		Log.d("Alex: ","IN On BAck Pressed..........."	);
	}

	
	private void setBranchNames()
	{
		
		// Entries are added in the order that onItemClick expects: Collection is position 0 and
		// Payment-Others is position 7, so inserting or reordering an entry means changing the
		// switch cases to match.
		rowItems = new ArrayList<Branch_Contents>();
	   	Branch_Contents item=new Branch_Contents("Collection");
	    rowItems.add(item);
		item=new Branch_Contents("Disbursment");
		rowItems.add(item);
		item=new Branch_Contents("Transfer-In");
		rowItems.add(item);
		item=new Branch_Contents("Transfer-Out");
		rowItems.add(item);
		item=new Branch_Contents("Payment-Salary");
		rowItems.add(item);
		item=new Branch_Contents("Payment-TA");
		rowItems.add(item);
		item=new Branch_Contents("Payment-Bonus");
		rowItems.add(item);
		item=new Branch_Contents("Payment-Others");
		rowItems.add(item);
		// get the ListView reference
				Branch_Names=(ListView)findViewById(R.id.lst_Br_Names);
				// The adapter is built over rowItems, and this activity registers itself as the
				// listener, so taps arrive in onItemClick with the tapped row's position.
				CustomListViewAdapterForBranchList adapter = new CustomListViewAdapterForBranchList(this, R.layout.branch_list, rowItems);
				Branch_Names.setAdapter(adapter);
				Branch_Names.setOnItemClickListener(this);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		
					// Each position maps to the entry added at the same index in setBranchNames;
					// for example, tapping the third row gives position 2 and opens the
					// transfer-in screen. This activity is not finished, so back from the opened
					// screen returns here.
					switch (position)
			{
			case 0:
				
				Intent intentForCollection = new Intent(CashMenu.this,BDSCashCollection.class);
				startActivity(intentForCollection);
								
				break;
			case 1:
				
				Intent intentForDisbursment = new Intent(CashMenu.this,BDSCashDisbursment.class);
				startActivity(intentForDisbursment);
				break;
			case 2:
				
				Intent intentForTransferIn = new Intent(CashMenu.this,BDSCashTransferIn.class);
				startActivity(intentForTransferIn);
				break;
			case 3:
				
				Intent intentForTransferOut = new Intent(CashMenu.this,BDSCashTransferOut.class);
				startActivity(intentForTransferOut);
				break;
			case 4:
				
				Intent intentForPaymentSalary = new Intent(CashMenu.this,BDSCashPaymentSalary.class);
				startActivity(intentForPaymentSalary);
				break;
			case 5:
				
				Intent intentForPaymentTA = new Intent(CashMenu.this,BDSCashPaymentTA.class);
				startActivity(intentForPaymentTA);
				break;
			case 6:
				
				Intent intentForPaymentBonus = new Intent(CashMenu.this,BDSCashPaymentBonus.class);
				startActivity(intentForPaymentBonus);
				break;
						
			case 7:
				
				Intent intentForPaymentOther = new Intent(CashMenu.this,BDSCashPaymentOther.class);
				startActivity(intentForPaymentOther);
				break;
			// Positions beyond 7 cannot come from the eight rows but are ignored here anyway.
			default:
				break;
				
			}
				

		}
	private void getServerData_Mobile_Modules_Response()
	{
		// Clearing the shared fields first means values from an earlier response never survive a
		// new one, whatever status comes back.
		Common.Reset_Variables();
		String status_val="";
		try
		{
			int i ;
			NodeList n;
			Element e;
			// Both parsers work on the static Common.XML_STRING, so it must hold the server reply
			// before this method runs; the returned string from the task is not read here.
			XML_PullParser.Parse_XML_Data(Common.XML_STRING);
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			n = doc.getElementsByTagName("Response");
			// Status and ErrMsg are taken from each Response element in turn, so with several
			// elements the last one wins; with none, status_val stays empty, no status branch
			// below matches, and only the reset above takes effect.
			for( i =0;i<n.getLength();i++)
			{
			e = (Element)n.item(i);
			status_val=parser.getValue(e, "Status");
			String errmessage=parser.getValue(e, "ErrMsg");
			ErrMessage=errmessage;
			Log.d("Alex", "Status:::::" + parser.getValue(e, "Status"));
			Log.d("Alex", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			// Status 1 copies the daily figures, 2 leaves every field in its reset state, 0 shows
			// the Failure dialog, and 3 resets and shows the session dialog; any other value does
			// nothing more.
			if (status_val.equalsIgnoreCase("1"))
			{
			// The CashMenu and BankMenu elements are only logged; nothing from them is stored.
			n = doc.getElementsByTagName("CashMenu");
			for( i =0;i<n.getLength();i++)
			{
				e = (Element)n.item(i);
				Log.d("Alex", "MenuID:::::" + parser.getValue(e, "MenuID"));
				Log.d("Alex", "MenuName:::" + parser.getValue(e, "MenuName"));
				Log.d("Alex", "Cashstatus:::" + parser.getValue(e, "CashStatus"));
			}
			n = doc.getElementsByTagName("BankMenu");
			for( i =0;i<n.getLength();i++)
			{
				e = (Element)n.item(i);
				Log.d("Alex", "MenuID:::::" + parser.getValue(e, "MenuID"));
				Log.d("Alex", "MenuName:::" + parser.getValue(e, "MenuName"));
				Log.d("Alex", "BankStatus:::" + parser.getValue(e, "BankStatus"));
			}
			// Every BranchDailyStatus element overwrites the same Common fields, so if the reply
			// holds two, the second element's values are the ones other screens see.
			n = doc.getElementsByTagName("BranchDailyStatus");
			for( i =0;i<n.getLength();i++)
			{
				e = (Element)n.item(i);
				Log.d("Alex", "MenuID:::::" + parser.getValue(e, "MenuID"));
				Log.d("Alex", "MenuName:::" + parser.getValue(e, "MenuName"));
				Log.d("Alex", "Cashstatus:::" + parser.getValue(e, "CashStatus"));
				Common.Midlet_Cash_Coll_Repayment_Regular=parser.getValue(e, "RegularRepayment");
				Common.Midlet_Cash_Coll_Repayment_preclosure=parser.getValue(e, "PreclosureRepayment");
				Common.Midlet_Cash_Coll_LPF_ST=parser.getValue(e, "LPF_ST");
				Common.Midlet_Cash_Coll_Insurance_Fee=parser.getValue(e, "InsuranceFee");
				Common.Midlet_Cash_Coll_Others=parser.getValue(e, "Others");
				Common.Midlet_Cash_Disb_No_Of_Disbursement=parser.getValue(e, "NoOfDisbursement");
				Common.Midlet_Cash_Disb_Disbursement_Amount=parser.getValue(e, "DisbursementAmount");
				Common.Midlet_Cash_TRPIN_BranchName1=parser.getValue(e, "CashTransferInBranch1");
				Common.Midlet_Cash_TRPIN_Amount1=parser.getValue(e, "CashTransferInAmount1");
				Common.Midlet_Cash_TRPIN_BranchName2=parser.getValue(e, "CashTransferInBranch2");
				Common.Midlet_Cash_TRPIN_Amount2=parser.getValue(e, "CashTransferInAmount2");
				Common.Midlet_Cash_TRPIN_BranchName3=parser.getValue(e, "CashTransferInBranch3");
				Common.Midlet_Cash_TRPIN_Amount3=parser.getValue(e, "CashTransferInAmount3");
				Common.Midlet_Cash_TRPOUT_BranchName1=parser.getValue(e, "CashTransferOutBranch1");
				Common.Midlet_Cash_TRPOUT_Amount1=parser.getValue(e, "CashTransferOutAmount1");
				Common.Midlet_Cash_TRPOUT_BranchName2=parser.getValue(e, "CashTransferOutBranch2");
				Common.Midlet_Cash_TRPOUT_Amount2=parser.getValue(e, "CashTransferOutAmount2");
				Common.Midlet_Cash_TRPOUT_BranchName3=parser.getValue(e, "CashTransferOutBranch3");
				Common.Midlet_Cash_TRPOUT_Amount3=parser.getValue(e, "CashTransferOutAmount3");
				Common.Midlet_Cash_Pay_Salary_StaffName1=parser.getValue(e, "SalaryStaffName1");
				Common.Midlet_Cash_Pay_Salary_Amount1=parser.getValue(e, "SalaryAmount1");
				Common.Midlet_Cash_Pay_Salary_StaffName2=parser.getValue(e, "SalaryStaffName2");
				Common.Midlet_Cash_Pay_Salary_Amount2=parser.getValue(e, "SalaryAmount2");
				Common.Midlet_Cash_Pay_Salary_StaffName3=parser.getValue(e, "SalaryStaffName3");
				Common.Midlet_Cash_Pay_Salary_Amount3=parser.getValue(e, "SalaryAmount3");
				Common.Midlet_Cash_Pay_Salary_StaffName4=parser.getValue(e, "SalaryStaffName4");
				Common.Midlet_Cash_Pay_Salary_Amount4=parser.getValue(e, "SalaryAmount4");
				Common.Midlet_Cash_Pay_Salary_StaffName5=parser.getValue(e, "SalaryStaffName5");
				Common.Midlet_Cash_Pay_Salary_Amount5=parser.getValue(e, "SalaryAmount5");
				Common.Midlet_Cash_Pay_TA_StaffName1=parser.getValue(e, "TAStaffName1");
				Common.Midlet_Cash_Pay_TA_Amount1=parser.getValue(e, "TAAmount1");
				Common.Midlet_Cash_Pay_TA_StaffName2=parser.getValue(e, "TAStaffName2");
				Common.Midlet_Cash_Pay_TA_Amount2=parser.getValue(e, "TAAmount2");
				Common.Midlet_Cash_Pay_TA_StaffName3=parser.getValue(e, "TAStaffName3");
				Common.Midlet_Cash_Pay_TA_Amount3=parser.getValue(e, "TAAmount3");
				Common.Midlet_Cash_Pay_TA_StaffName4=parser.getValue(e, "TAStaffName4");
				Common.Midlet_Cash_Pay_TA_Amount4=parser.getValue(e, "TAAmount4");
				Common.Midlet_Cash_Pay_TA_StaffName5=parser.getValue(e, "TAStaffName5");
				Common.Midlet_Cash_Pay_TA_Amount5=parser.getValue(e, "TAAmount5");
				Common.Midlet_Cash_Pay_Bonus_StaffName1=parser.getValue(e, "BonusStaffName1");
				Common.Midlet_Cash_Pay_Bonus_Amount1=parser.getValue(e, "BonusAmount1");
				Common.Midlet_Cash_Pay_Bonus_StaffName2=parser.getValue(e, "BonusStaffName2");
				Common.Midlet_Cash_Pay_Bonus_Amount2=parser.getValue(e, "BonusAmount2");
				Common.Midlet_Cash_Pay_Bonus_StaffName3=parser.getValue(e, "BonusStaffName3");
				Common.Midlet_Cash_Pay_Bonus_Amount3=parser.getValue(e, "BonusAmount3");
				Common.Midlet_Cash_Pay_Bonus_StaffName4=parser.getValue(e, "BonusStaffName4");
				Common.Midlet_Cash_Pay_Bonus_Amount4=parser.getValue(e, "BonusAmount4");
				Common.Midlet_Cash_Pay_Bonus_StaffName5=parser.getValue(e, "BonusStaffName5");
				Common.Midlet_Cash_Pay_Bonus_Amount5=parser.getValue(e, "BonusAmount5");
				Common.Midlet_Cash_Pay_Oth_OtherRemarks1=parser.getValue(e, "OtherRemarks1");
				Common.Midlet_Cash_Pay_Oth_Amount1=parser.getValue(e, "OtherAmount1");
				Common.Midlet_Cash_Pay_Oth_OtherRemarks2=parser.getValue(e, "OtherRemarks2");
				Common.Midlet_Cash_Pay_Oth_Amount2=parser.getValue(e, "OtherAmount2");
				Common.Midlet_Cash_Pay_Oth_OtherRemarks3=parser.getValue(e, "OtherRemarks3");
				Common.Midlet_Cash_Pay_Oth_Amount3=parser.getValue(e, "OtherAmount3");
				Common.Midlet_Cash_Pay_Oth_OtherRemarks4=parser.getValue(e, "OtherRemarks4");
				Common.Midlet_Cash_Pay_Oth_Amount4=parser.getValue(e, "OtherAmount4");
				Common.Midlet_Bank_Deposit_Cash_Deposit=parser.getValue(e, "CashDeposit");
				Common.Midlet_Bank_Deposit_BranchName1=parser.getValue(e, "DepositBranchName1");
				Common.Midlet_Bank_Deposit_Amount1=parser.getValue(e, "DepositAmount1");
				Common.Midlet_Bank_Deposit_BranchName2=parser.getValue(e, "DepositBranchName2");
				Common.Midlet_Bank_Deposit_Amount2=parser.getValue(e, "DepositAmount2");
				Common.Midlet_Cash_Withdrawl_Bank_Name=parser.getValue(e, "BankName");
				Common.Midlet_Cash_Withdrawl_WD_Disbursement=parser.getValue(e, "WithDrawDisbAmount");
				Common.Midlet_Cash_Withdrawl_RentPayee_Name=parser.getValue(e, "RentPayeeName");
				Common.Midlet_Cash_Withdrawl_Rent_Amount=parser.getValue(e, "RentAmount");
				Common.Midlet_Cash_Withdrawl_PettyCashPayee_Name=parser.getValue(e, "PettyCashPayeeName");
				Common.Midlet_Cash_Withdrawl_PettyCash_Amount=parser.getValue(e, "PettyCashAmount");
				Common.Midlet_Cash_Withdrawl_Advance_payee_Name=parser.getValue(e, "AdvancePayeeName");
				Common.Midlet_Cash_Withdrawl_Advance_Amount=parser.getValue(e, "AdvanceAmount");
				Common.Midlet_Cash_Withdrawl_Other_Payment_Type=parser.getValue(e, "OtherPaymentType");
				Common.Midlet_Cash_Withdrawl_Other_Amount=parser.getValue(e, "OtherPaymentAmount");
				Common.Midlet_Bank_TRPIN_BranchName1=parser.getValue(e, "BankTransferInBranch1");
				Common.Midlet_Bank_TRPIN_Amount1=parser.getValue(e, "BankTransferInAmount1");
				Common.Midlet_Bank_TRPIN_BranchName2=parser.getValue(e, "BankTransferInBranch2");
				Common.Midlet_Bank_TRPIN_Amount2=parser.getValue(e, "BankTransferInAmount2");
				Common.Midlet_Bank_TRPIN_BranchName3=parser.getValue(e, "BankTransferInBranch3");
				Common.Midlet_Bank_TRPIN_Amount3=parser.getValue(e, "BankTransferInAmount3");
				Common.Midlet_Bank_TRPIN_Payee_Name=parser.getValue(e, "BankTransferInPayee1");
				Common.Midlet_Bank_TRPIN_Amount=parser.getValue(e, "BankTransferInPayeeAmount");
				Common.Midlet_Bank_TRPOUT_BranchName1=parser.getValue(e, "BankTransferOutBranch1");
				Common.Midlet_Bank_TRPOUT_Amount1=parser.getValue(e, "BankTransferOutAmount1");
				Common.Midlet_Bank_TRPOUT_BranchName2=parser.getValue(e, "BankTransferOutBranch2");
				Common.Midlet_Bank_TRPOUT_Amount2=parser.getValue(e, "BankTransferOutAmount2");
				Common.Midlet_Bank_TRPOUT_BranchName3=parser.getValue(e, "BankTransferOutBranch3");
				Common.Midlet_Bank_TRPOUT_Amount3=parser.getValue(e, "BankTransferOutAmount3");
				Common.Midlet_Bank_TRPOUT_Payee_Name=parser.getValue(e, "BankTransferOutPayee1");
				Common.Midlet_Bank_TRPOUT_Amount=parser.getValue(e, "BankTransferOutPayeeAmount");
				Common.Midlet_Cash_Closing_Balance=parser.getValue(e, "CashClosingBalance");
				Common.Midlet_Bank_Closing_Balance=parser.getValue(e, "BankClosingBalance");
				Common.Midlet_Cheque_Leaf_Balance=parser.getValue(e, "ChequeLeafBalance");
				// The last three assignments copy the update count, creator and creation time from
				// the same element as the figures above.
				Common.New_Record=parser.getValue(e, "UpdateCount");
				Common.createdBy=parser.getValue(e, "CreatedBy");
				Common.currentDate=parser.getValue(e, "CreatedOn");
			}
			}
			else if(status_val.equalsIgnoreCase("2"))
				{
					Common.Reset_Variables();
				
				}
				else if(status_val.equalsIgnoreCase("0"))
				{
					// The Failure dialog is built once with a fixed text and is not removed, so
					// later calls show the same instance without reading ErrMessage.
					showDialog(Failure);
					
				}
				else if(status_val.equalsIgnoreCase("3"))
				{
					Common.Reset_Variables();
					// Fields are cleared a second time here before the session dialog is shown,
					// matching the handling of status 2.
					showDialog(3);
				
					
				}
				
		} 
		catch (XmlPullParserException e)
		{
			// A parse failure, I/O failure or null hit anywhere in the try block ends the copying
			// where it stopped and shows the generic invalid-response message; fields assigned
			// before the failure keep their new values.
			e.printStackTrace();
			ErrMessage=getResources().getString(R.string.eng_Invalid_response_server);
			showDialog(Failure_Webservice);
		} 
		catch (IOException e)
		{
			e.printStackTrace();
			ErrMessage=getResources().getString(R.string.eng_Invalid_response_server);
			showDialog(Failure_Webservice);
		}catch(NullPointerException npe){
			npe.printStackTrace();
			ErrMessage=getResources().getString(R.string.eng_Invalid_response_server);
			showDialog(Failure_Webservice);
		}
	}
		
	/**
	 * Called by the framework the first time each id is passed to showDialog; the built dialog is
	 * cached and reused until removeDialog is called for that id. An unknown id yields null.
	 */
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog=null;
		switch(id)
		{
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
				dialog=new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.BDS))
				.setMessage(getResources().getString(R.string.transaction_not_allowed)+"\n "+getResources().getString(R.string.for_selected_branch)+"\n")
				.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
				{
							
						public void onClick(DialogInterface dialog, int which)
						{
						}	
				}).create();
				break;
				
				case Failure_Webservice:
					Log.d("check.2.Dialog..", "IN Dialog Interface");
						// Not cancelable, so the OK button is the only way to close it; removing
						// the dialog on OK forces the next showDialog to rebuild it with the
						// current ErrMessage instead of the cached text.
						dialog=new AlertDialog.Builder(this)
						.setCancelable(false)
						.setTitle(getResources().getString(R.string.BDS))
						.setMessage(ErrMessage+"\n")
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
						{
									
								public void onClick(DialogInterface dialog, int which)
								{
									removeDialog(Failure_Webservice);
								}	
						}).create();
						break;
						
			// Like the Failure case, this dialog is cached after first use and its OK button only
			// closes it.
			case 3:
				Log.d("check.2.Dialog..", "IN Dialog Interface");
					dialog=new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.BDS))
					.setMessage(getResources().getString(R.string.eng_InvalidSessionID))
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
					{
								
							public void onClick(DialogInterface dialog, int which)
							{
							}	
					}).create();
					break;
					
		}
		
		return dialog;
	}
	/**
	 * Runs the daily-status request off the UI thread. execute must be given at least one string,
	 * since doInBackground reads params[0].
	 */
	public class AsyncTask_Moblie_Modules_WebService extends AsyncTask<String, String, String> 
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The progress dialog is indeterminate and blocks the screen until it is dismissed by
			// onProgressUpdate or onPostExecute.
			progressDialog = ProgressDialog.show(CashMenu.this, getResources().getString(R.string.BDS),
			        getResources().getString(R.string.processing_please_wait), true);
		}

		@Override
		protected String doInBackground(String... params)
		{
			
			// The first argument is the fallback result: if the request throws, that argument is
			// returned unchanged.
			String Result = params[0];
					try{
					Log.d("Alex", "Common.SessionID::in Asyntask");
					// The request uses the branch, session, operator, bank and language values
					// already stored in Common, so these must be set before the task starts.
					Result = HttpConnection.Get_Mobile_Module_Request("getBranchDailyStatus", Common.Branch_ID, Common.SessionID, Common.operatorID,Common.Bank_ID, Common.Langauge_ID );
					}catch (IllegalStateException e) {
						// Each failure publishes the same marker string, which onProgressUpdate
						// matches on the UI thread to report the error.
						publishProgress("Connection Error");
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						publishProgress("Connection Error");
						e.printStackTrace();
					}catch(NullPointerException npe){
						publishProgress("Connection Error");
						npe.printStackTrace();
						ErrMessage=getResources().getString(R.string.please_check_network_connectivity);
					} catch (ClientProtocolException e) {
						publishProgress("Connection Error");
						e.printStackTrace();
					} catch (IOException e) {
						publishProgress("Connection Error");
						e.printStackTrace();
					}				
					return Result;
		}

		@Override
		protected void onProgressUpdate(String... values)
		{
			super.onProgressUpdate(values);
			// Cancelling here means AsyncTask will not call onPostExecute when doInBackground
			// returns, so the parser is skipped after a connection error and only the error dialog
			// appears.
			if(values[0].equalsIgnoreCase("Connection Error"))
			{
			cancel(true);
			progressDialog.dismiss();
			// This message replaces whatever ErrMessage held, including the network message set in
			// the background null branch, before the dialog reads it.
			ErrMessage=getResources().getString(R.string.eng_connectionerrorsameactivity);
			showDialog(Failure_Webservice);
			}
		}

		@Override
		protected void onPostExecute(String response)
		{
			// Runs only for an uncancelled task: the progress dialog is closed first so any dialog
			// shown by the parser appears above it.
			progressDialog.dismiss();
			getServerData_Mobile_Modules_Response();
			
			if(ErrMessage.equalsIgnoreCase("")){}
		}
		}
}
