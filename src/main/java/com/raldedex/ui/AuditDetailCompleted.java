/*
 * Shows an audit report as two swipeable pages kept in step with two action bar tabs, and handles
 * leaving the screen. The Up button and Back take the same path. When a connection is available,
 * AsyncTaskAuditProcessList fetches the audit list off the UI thread, and getServerData1_Response
 * parses it into Common.SmfAuditList before navigating. Offline, the screen navigates at once. The
 * target screen depends on the shared values Common.SMFAuditStatus and Common.SMFAuditEdit, and a
 * failed reload shows dialog 2 with the reply's ErrMsg.
 */
package com.raldedex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.SMFAuditReportAdapter;
import com.fennotia.util.SmfAuditModule;
import com.fennotia.util.XMLParser;
import com.raldedex.webservices.HttpConnectionSmfAudit;

import java.io.IOException;
import java.lang.reflect.Field;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class AuditDetailCompleted extends MyBaseActivity
{
	/**
	 * Created anew by each AsyncTaskAuditProcessList in onPreExecute, then dismissed on success,
	 * on a failed Status, on a NullPointerException while parsing, or on a connection error.
	 */
	private ProgressDialog progressDialog;
	private Boolean isNetworkAvailable=false;
	/**
	 * Holds the ErrMsg of the last Response element parsed, and dialog 2 reads it later both as
	 * its message and to decide whether to open the login screen.
	 */
	private String ErrMsg="";
	ActionBar mActionBar;
	ViewPager mPager;
	/**
	 * Stays empty here and is passed to the task, so doInBackground returns an empty string when
	 * the request throws.
	 */
	private String Server_Result="";
	ActionBar.Tab tab;
	/**
	 * Gets a new task on each online Up or Back press, because an AsyncTask instance can be
	 * executed only once.
	 */
	AsyncTaskAuditProcessList ssyncTaskAuditProcessList;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so whatever it sets is in place when the layout and the
		// string resources below are loaded.
		Common.getlanuguage(AuditDetailCompleted.this,Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.viewpagerlayout);

		mPager = (ViewPager)findViewById(R.id.pager);
		DisplayMetrics metrics = new DisplayMetrics();
		mActionBar = getSupportActionBar();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable (Color.TRANSPARENT));

		String myTitle = getResources().getString(R.string.eng_AuditReport);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));

		SpannableString spannable = new SpannableString(myTitle);
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myTitle.length(), 0);
		getSupportActionBar().setTitle(spannable);

		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		FragmentManager fm = getSupportFragmentManager();
		
		// Tab mode is what makes the two tabs added at the end of onCreate appear in the action
		// bar.
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		android.support.v4.view.ViewPager.SimpleOnPageChangeListener ViewPagerListener = new android.support.v4.view.ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				super.onPageSelected(position);
				// Keeps the tab bar in step with swipes: showing page 1 selects the tab at
				// position 1.
				mActionBar.setSelectedNavigationItem(position);
			}
		};
		mPager.setOnPageChangeListener(ViewPagerListener);
		SMFAuditReportAdapter viewpageradapter = new SMFAuditReportAdapter(fm);
		mPager.setAdapter(viewpageradapter);
		
		// The reverse link: tapping a tab moves the pager to the page with the same index, so tab
		// order must match the adapter's page order.
		ActionBar.TabListener tabListener = new ActionBar.TabListener()
		{
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
			{
				mPager.setCurrentItem(tab.getPosition());	
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

		};
		
		// Tabs are added in position order, so Audit Details is position 0 and Key Findings is
		// position 1.
		mActionBar.addTab(mActionBar.newTab().setText(getResources().getString(R.string.eng_AuditDetails)).setTabListener(tabListener));
		mActionBar.addTab(mActionBar.newTab().setText(getResources().getString(R.string.eng_KeyFindings)).setTabListener(tabListener));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.home_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId())
		{
		// Up repeats the logic of onBackPressed, so a change to the navigation rules has to be
		// made in both places for them to stay alike.
		case android.R.id.home:
			
			Common.CurrentTabPosition=0;
			ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
			isNetworkAvailable = cd.isConnectingToInternet();
			// Online, navigation waits for the reloaded list, and getServerData1_Response picks
			// the screen once the reply is parsed.
			if (isNetworkAvailable)
			{
				ssyncTaskAuditProcessList = new AsyncTaskAuditProcessList();
				ssyncTaskAuditProcessList.execute(Server_Result);
			}
			else
			{
				// Offline, the screen is chosen from the shared status: INPR and PEND lead to
				// AuditFunctionList and COMP leads to AuditList. Any other status leaves the
				// activity open.
				if(Common.SMFAuditStatus.equalsIgnoreCase("INPR"))
				{
					// With status INPR the COMP test here is false, so only SMFAuditEdit decides:
					// "false" in any case starts AuditFunctionList and finishes, and any other
					// value goes through back_raldedex.
					if(Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
					{
						startActivity(new Intent(AuditDetailCompleted.this,AuditFunctionList.class));
						AuditDetailCompleted.this.finish();
						overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}
					else
					{
						Common.back_raldedex(AuditDetailCompleted.this, AuditFunctionList.class);
					}
				}
				else if(Common.SMFAuditStatus.equalsIgnoreCase("PEND"))
				{
					if(Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
					{
						startActivity(new Intent(AuditDetailCompleted.this,AuditFunctionList.class));
						AuditDetailCompleted.this.finish();
						overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}
					else
					{
						Common.back_raldedex(AuditDetailCompleted.this, AuditFunctionList.class);
					}
				}
				else if(Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
				{
					if(Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
					{
						startActivity(new Intent(AuditDetailCompleted.this,AuditList.class));
						AuditDetailCompleted.this.finish();
						overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}
					else
					{
						Common.back_raldedex(AuditDetailCompleted.this, AuditList.class);
					}
				}
			}
			
			break;
			
		// The home menu item skips the reload and the status checks and goes straight to
		// AuditList.
		case R.id.menu_home:
			startActivity(new Intent(AuditDetailCompleted.this,AuditList.class));
			finish();
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			break;

		default:
			break;
		}
		// The superclass result is returned even for items handled above.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() 
	{
		// super.onBackPressed is not called, so Back leaves the screen only through the branches
		// below; offline with an unmatched status it does nothing.
		Common.CurrentTabPosition=0;
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable)
		{
			ssyncTaskAuditProcessList = new AsyncTaskAuditProcessList();
			ssyncTaskAuditProcessList.execute(Server_Result);
		}
		else
		{
			if(Common.SMFAuditStatus.equalsIgnoreCase("INPR"))
			{
				if(Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
				{
					startActivity(new Intent(AuditDetailCompleted.this,AuditFunctionList.class));
					AuditDetailCompleted.this.finish();
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
				else
				{
					Common.back_raldedex(AuditDetailCompleted.this, AuditFunctionList.class);
				}
			}
			else if(Common.SMFAuditStatus.equalsIgnoreCase("PEND"))
			{
				if(Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
				{
					startActivity(new Intent(AuditDetailCompleted.this,AuditFunctionList.class));
					AuditDetailCompleted.this.finish();
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
				else
				{
					Common.back_raldedex(AuditDetailCompleted.this, AuditFunctionList.class);
				}
			}
			else if(Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
			{
				if(Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
				{
					startActivity(new Intent(AuditDetailCompleted.this,AuditList.class));
					AuditDetailCompleted.this.finish();
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
				else
				{
					Common.back_raldedex(AuditDetailCompleted.this, AuditList.class);
				}
			}
		}
			
	}
	private void embeddedTabs(Object actionBar, Boolean embed_tabs){
	    try {
	        if (actionBar instanceof ActionBar){
	            try {
	                // Reads the wrapped action bar via reflection
	                Field actionBarField = actionBar.getClass()
	                        .getDeclaredField("mActionBar");
	                actionBarField.setAccessible(true);
	                actionBarField.get(actionBar);
	            } catch (Exception e) {
	                Log.e("", "Error enabling embedded tabs", e);
	            }
	        }
	    } catch (Exception e) {
	        Log.e("", "Error marking actionbar embedded", e);
	    }
	}
	/**
	 * Parses the XML held in Common.XML_STRING. It runs on the UI thread from onPostExecute, so it
	 * can dismiss the progress dialog and start activities directly.
	 */
	private void getServerData1_Response(String response)
	{
		String Status="";
		try 
		{
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			// If there are several Response elements, the last Status and ErrMsg read win. If
			// there are none, Status stays empty and the else branch below shows dialog 2.
			for (int i = 0; i <n.getLength();i++)
			{
				Element e = (Element) n.item(i);
				Status = parser.getValue(e, "Status");
				ErrMsg = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::"+parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::"+parser.getValue(e, "ErrMsg"));
			}
			// Only a Status of "1", compared ignoring case, counts as success, and only then is
			// the list refreshed and the screen left.
			if(Status.equalsIgnoreCase("1"))
			{
				// Cleared only on success, so a failed reload leaves the previous list in place;
				// on success it holds one SmfAuditModule per AuditDetails element, in document
				// order.
				Common.SmfAuditList.clear();
				NodeList AuditDetailsNodeList=doc.getElementsByTagName("AuditDetails");
				for(int i=0;i<AuditDetailsNodeList.getLength();i++)
				{
					Element e = (Element) AuditDetailsNodeList.item(i);
					String OurBranchID=parser.getValue(e, "OurBranchID");
					String BranchName=parser.getValue(e, "BranchName");
					String AuditRefNo=parser.getValue(e, "AuditRefNo");
					String AuditDate=parser.getValue(e, "AuditDate");
					// Dates equal to Common.NULL_DATE are stored unchanged, and every other date
					// is converted by Common.Convert_WorkingDate.
					if (!AuditDate.equalsIgnoreCase(Common.NULL_DATE)) {
						AuditDate = Common.Convert_WorkingDate(AuditDate);
					}
					String AuditDoneID=parser.getValue(e, "AuditDoneID");
					String AuditDoneBy=parser.getValue(e, "AuditDoneBy");
					String AuditStatusID=parser.getValue(e, "AuditStatusID");
					String AuditStatus=parser.getValue(e, "AuditStatus");
					String ActionStatusID=parser.getValue(e, "ActionStatusID");
					String ActionStatus=parser.getValue(e, "ActionStatus");
					String Score=parser.getValue(e, "Score");
					String MaxScore=parser.getValue(e, "MaxScore");
					String Percentage=parser.getValue(e, "Percentage");
					String RatingID=parser.getValue(e, "RatingID");
					String Rating=parser.getValue(e, "Rating");
					String UpdateCount=parser.getValue(e, "UpdateCount");
					String IsEdit=parser.getValue(e, "IsEdit");
					String Remarks=parser.getValue(e, "Remarks");
					String AuditCategory=parser.getValue(e, "AuditCategory");
					String AuditCategoryID=parser.getValue(e, "AuditCategoryID");

					// Argument order differs from read order: ActionStatusID and ActionStatus go
					// after IsEdit, and AuditCategoryID goes before AuditCategory.
					Common.SmfAuditList.add(new SmfAuditModule(OurBranchID,BranchName, AuditRefNo,AuditDate,AuditDoneID, AuditDoneBy,
							AuditStatusID,AuditStatus, Score,MaxScore,Percentage, RatingID,Rating,UpdateCount,IsEdit,
							ActionStatusID,ActionStatus,Remarks,AuditCategoryID,AuditCategory));
				}
				// Dismissed before any activity switch, so the dialog is gone before this activity
				// finishes.
				progressDialog.dismiss();
				// Applies the same status rules as the offline path in onBackPressed, now that the
				// list is fresh.
				if(Common.SMFAuditStatus.equalsIgnoreCase("INPR"))
				{
					if(Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
					{
						startActivity(new Intent(AuditDetailCompleted.this,AuditFunctionList.class));
						AuditDetailCompleted.this.finish();
						overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}
					else
					{
						Common.back_raldedex(AuditDetailCompleted.this, AuditFunctionList.class);
					}
				}
				else if(Common.SMFAuditStatus.equalsIgnoreCase("PEND"))
				{
					if(Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
					{
						startActivity(new Intent(AuditDetailCompleted.this,AuditFunctionList.class));
						AuditDetailCompleted.this.finish();
						overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}
					else
					{
						Common.back_raldedex(AuditDetailCompleted.this, AuditFunctionList.class);
					}
				}
				else if(Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
				{
					// Here the status is COMP, so this condition always holds and back_raldedex
					// is never reached in this branch.
					if(Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP"))
					{
						startActivity(new Intent(AuditDetailCompleted.this,AuditList.class));
						AuditDetailCompleted.this.finish();
						overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}
					else
					{
						Common.back_raldedex(AuditDetailCompleted.this, AuditList.class);
					}
				}
			}
			else
			{
				progressDialog.dismiss();
				Log.d("Br.Net", "else part Status and errr msg:::   :"+ErrMsg);
				// Shows dialog 2 from onCreateDialog, whose message is the ErrMsg set by the loop
				// above.
				showDialog(2);
			}
		}
		catch (NullPointerException npe) 
		{
			npe.printStackTrace();
			String errmessage=getResources().getString(R.string.eng_Invalid_response_server);
			Log.d("Br.Net", errmessage);
			progressDialog.dismiss();
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than 2 returns null.
		Dialog dialog=null;
		// Dialog 2 is the failure of the list reload: ErrMsg from the reply, and a session error
		// leads to the login screen.
		if(id==2)
		{
			dialog=new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet))
					.setMessage(ErrMsg)
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// On a session error the login screen is started, but this activity is
							// not finished.
							if(ErrMsg.equalsIgnoreCase(Common.Session_Expired) || ErrMsg.equalsIgnoreCase(Common.InvalidSession_ID))
							{
								startActivity(new Intent(getApplicationContext(), Login_Home_Form.class));
							}
							// Dropping the cached dialog makes the next showDialog(2) call
							// onCreateDialog again with the current ErrMsg; otherwise the Activity
							// would show the first dialog it built again.
							removeDialog(2);
						}
					})
					.create();
		}
		return dialog;
	}
	/**
	 * Sends the audit list request off the UI thread. onBackPressed and onOptionsItemSelected each
	 * create one instance per online press.
	 */
	public class AsyncTaskAuditProcessList extends AsyncTask<String,String,String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(AuditDetailCompleted.this);
			progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			// Not cancelable, so the user cannot close it; it stays until one of the dismiss calls
			// in this class runs.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected String doInBackground(String... params)
		{
			// Starts as the passed default, the empty Server_Result, and is overwritten only when
			// the request returns normally.
			String Result=params[0];
			try
			{
				// The last four request arguments are empty strings, and the others come from the
				// shared session values in Common.
				Result=HttpConnectionSmfAudit.get_auditlist_request("getAuditList", Common.OperatorID, Common.Bank_ID, Common.Branch_ID,Common.SessionID,Common.RaldeDex_Process_SubModuleID,"","","","");
			}
			catch (IllegalStateException e) 
			{
				// Every failure publishes this same marker, which onProgressUpdate matches
				// ignoring case.
				this.publishProgress("Connection Error");
				
				e.printStackTrace();
			}
			catch (XmlPullParserException e) 
			{
				this.publishProgress("Connection Error");
				
				e.printStackTrace();
			}
			catch (NullPointerException npe) 
			{
				this.publishProgress("Connection Error");
				
				npe.printStackTrace();
			}
			catch (ClientProtocolException e) 
			{
				this.publishProgress("Connection Error");
				
				e.printStackTrace();
			}
			catch (IOException e) 
			{
				this.publishProgress("Connection Error");
				
				e.printStackTrace();
			}
			return Result;
		}
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			if(values[0].equalsIgnoreCase("Connection Error"))
			{
				// The progress update is posted before doInBackground returns, so this cancel runs
				// on the UI thread before the result arrives. AsyncTask then calls onCancelled
				// instead of onPostExecute, which skips parsing and leaves the user here with the
				// toast.
				cancel(true);
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.eng_connectionerrorsameactivity), Toast.LENGTH_SHORT).show();
			}

		}
		@Override
		protected void onPostExecute(String result)
		{
			// Hands control to the parser, which then either navigates or shows dialog 2.
			getServerData1_Response(result);
			super.onPostExecute(result);
		}
	}

}
