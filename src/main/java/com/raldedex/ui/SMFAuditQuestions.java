package com.raldedex.ui;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.SmfAuditModule;
import com.fennotia.util.StringWithTag;
import com.fennotia.util.XMLParser;
import com.raldedex.database.SMFAuditActivity_Table;
import com.raldedex.database.SMFAuditQuestionOption_Table;
import com.raldedex.database.SMFQuestionDeviationAnswer_Table;
import com.raldedex.database.SMFQuestionDeviation_Table;
import com.raldedex.webservices.HttpConnectionSmfAudit;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity holding the form for one audit activity. Its widgets come from Common fields when it is
 * created, and answers not yet posted live only in its own lists. When Common.SMFAuditEdit is
 * "false" or Common.SMFAuditStatus is "COMP", the spinners are disabled and the save menu is not
 * inflated, so the form is view-only.
 */
@SuppressLint("SimpleDateFormat")
public class SMFAuditQuestions extends MyBaseActivity{
	 ScrollView scrollView;
	 LinearLayout linearLayout, sublinearlayout,sublinearlayoutquestion,sublinearlayoutsearch;
	 TextView textViewscore,textViewscorelabel;
	 /**
	  * One deviation spinner per question, appended by getspinnerdeviation in question order, so
	  * entry i is question i's spinner and the answer listener can show or hide it by index.
	  */
	 ArrayList<Spinner> deviationspinnerlist =new ArrayList<Spinner>();
	 /**
	  * "Deviation" labels appended by gettextviewdeviation, once per question and in the same
	  * order as deviationspinnerlist, so both lists share an index and are hidden or shown as a
	  * pair.
	  */
	 ArrayList<TextView> deviationtextlist =new ArrayList<TextView>();
	 /**
	  * Tag of the chosen answer option per question. Each entry starts as "" and only the answer
	  * spinner's listener fills it, so "" means unanswered to checkanswerfromlist and is sent
	  * as-is by getauditprocess.
	  */
	 ArrayList<String> auditDoneValueIDList =new ArrayList<String>();
	 /**
	  * Maximum score string per question, copied from the question list and sent back as MaxScore
	  * in the audit process JSON.
	  */
	 ArrayList<String> maxScoreList =new ArrayList<String>();
	 /**
	  * Score of the chosen option per question. Each entry starts as "0.00" and is summed in full
	  * after every answer change to produce the score line.
	  */
	 ArrayList<String> ScoreList =new ArrayList<String>();
	 /**
	  * Chosen deviation sub code per question, or "" when none. getdeviation leaves "" entries out
	  * of the payload, and the answer listener resets an entry to "" whenever its deviation row is
	  * hidden.
	  */
	 ArrayList<String> deviationList =new ArrayList<String>();
	 /**
	  * Option table helper shared by the answer spinners, their listeners and
	  * checkdeviationfromlist. Each use opens it and closes it again.
	  */
	 SMFAuditQuestionOption_Table sMFAuditQuestionOption;
	 SMFQuestionDeviationAnswer_Table smfQuestionDeviationAnswer_Table;
	 SMFQuestionDeviation_Table smfQuestionDeviation_Table;
	 SMFAuditActivity_Table smfAuditActivity_Table;
	 ImageButton imagebuttonapplication,imagebuttonofficer,imagebuttoncenter;
	TextView textviewcentersearch,textviewcentersearchlabel,textviewofficersearch,textviewofficersearchlabel,textviewfilesearch,textviewfilesearchlabel;
	 LinearLayout.LayoutParams scrollviewparams,linearlayoutparams,sublinearlayoutparams ,viewParams,textviewparams,textviewscoreparams;
	 /**
	  * One dialog field shared by all three tasks; each onPreExecute replaces it, and the response
	  * and error paths dismiss whichever one it holds.
	  */
	 private ProgressDialog progressDialog;
		/**
		 * Ids passed to showDialog and matched in onCreateDialog.
		 */
		private static final int Success = 1;
		private static final int Failure = 2;
		private static final int Network_Info = 6;
		Spinner answerspinner, deviationspinner;
		AsyncTaskPostProcess asyncTaskPostProcess;
		AsyncTaskDeleteProcess asyncTaskDeleteProcess;
		private String Network_Message = "";
		private Boolean isNetworkAvailable = false;
		/**
		 * Message shown by the Failure dialog. It is set before each showDialog(Failure), and
		 * every reply parser also overwrites it with the server's ErrMsg.
		 */
		private String ErrMessage = "";
		private String ErrMsg = "";
		/**
		 * Passed as each task's only parameter. doInBackground starts its result from it, so a
		 * request that throws returns this empty string.
		 */
		private String Server_Result = "";
		 AsyncTaskAuditProcessList ssyncTaskAuditProcessList;
		/**
		 * JSON payloads built by postanswer on the UI thread just before AsyncTaskPostProcess
		 * starts; doInBackground reads them from these fields.
		 */
		String auditprocess="",deviation = "";
		/**
		 * Running accumulators for the two check methods; each method resets its own first flag to
		 * true before looping.
		 */
		Boolean checkanswers1 = false,checkanswers2 = false,checkanswer = false,
				checkdeviation1 = false,checkdeviation2 = false,checkdeviation = false;
		View view;
		/**
		 * totalscore is the sum of all maximum scores formatted to two decimals in
		 * loadscreenwidget; the other strings are rebuilt by the answer listener for the score
		 * line.
		 */
		String totalscore = "", percentageString = "", scoreString = "",activitydetails="";
		/**
		 * totalscoreDouble is the denominator for the percentage and is fixed once the question
		 * loop ends; scoreDouble is recomputed from ScoreList on every answer change.
		 */
		Double totalscoreDouble = 0.00, temptotalscoreDouble = 0.00, percentage = 0.00, scoreDouble = 0.00,
				tempscoreDouble = 0.00;
		 /**
		  * Today's date in month/day/four-digit-year form, sent as the audit date when posting.
		  */
		 String currentdate = "";
		 
	    /**
	     * Sets up the action bar, builds the whole form and records today's date. Nothing here
	     * talks to the server; the tasks start only from menu actions.
	     */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			Common.getlanuguage(SMFAuditQuestions.this, Common.languageID);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayUseLogoEnabled(false);
			getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
			// The span covers the whole title string, from 0 to its length, so the full activity
			// name is drawn in white.
			String myString = Common.SMFAuditActivityName;
			SpannableString spannable = new SpannableString(myString);
			spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
			getSupportActionBar().setTitle(spannable);
			
			// Builds every widget and calls setContentView, so the question list in Common must be
			// filled before this activity starts.
			loadscreenwidget();
			// Locale.ENGLISH keeps the month/day/year digits and separators the same whatever the
			// device language is.
			SimpleDateFormat timeStampFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
			Date myDate = new Date();
			currentdate = timeStampFormat.format(myDate);
	    }
	    /**
	     * Builds the view tree in code: a ScrollView holding one vertical layout with the score
	     * row, a panel of three read-only search fields, then one block per question. It fills the
	     * parallel lists and the total maximum score while doing so. Each search field, when
	     * tapped, replaces this screen with its search activity.
	     */
	    @SuppressLint("RtlHardcoded") private void loadscreenwidget() {
	    	scrollView = new ScrollView(getApplicationContext());
			linearLayout = new LinearLayout(getApplicationContext());  
			sublinearlayout = new LinearLayout(getApplicationContext());
			view = new View(getApplicationContext());
			// The table helpers are created once here and opened and closed around each lookup.
			sMFAuditQuestionOption = new SMFAuditQuestionOption_Table(getApplicationContext());
			smfQuestionDeviation_Table = new SMFQuestionDeviation_Table(getApplicationContext());
			smfQuestionDeviationAnswer_Table = new SMFQuestionDeviationAnswer_Table(getApplicationContext());
			smfAuditActivity_Table = new SMFAuditActivity_Table(getApplicationContext());
			
			scrollviewparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			linearlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			sublinearlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2);
			textviewparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			textviewscoreparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			
			scrollviewparams.setMargins(2,2,2,2);
			scrollView.setLayoutParams(scrollviewparams);
			
			linearlayoutparams.setMargins(2,2,2,2);
			sublinearlayoutparams.setMargins(2,2,2,2);
			textviewparams.setMargins(5,5,5,5);
			
			linearLayout.setLayoutParams(linearlayoutparams);
			view.setLayoutParams(viewParams);
			
			scrollView.setVerticalScrollBarEnabled(true);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setPadding(10, 10, 10, 10);
			// A ScrollView accepts a single direct child, so every other view goes inside
			// linearLayout.
			scrollView.addView(linearLayout);
			
			sublinearlayoutquestion  = new LinearLayout(getApplicationContext());  //Total Score and percentage
			sublinearlayoutquestion.setLayoutParams(sublinearlayoutparams);
			sublinearlayoutquestion.setOrientation(LinearLayout.HORIZONTAL);
			sublinearlayoutquestion.setPadding(5, 5, 5, 5);
			sublinearlayoutquestion.setGravity(Gravity.CENTER);
			
			sublinearlayoutsearch  = new LinearLayout(getApplicationContext());
			sublinearlayoutsearch.setLayoutParams(sublinearlayoutparams);
			sublinearlayoutsearch.setOrientation(LinearLayout.VERTICAL);
			sublinearlayoutsearch.setBackgroundResource(R.drawable.listbackground);
			
			sublinearlayoutsearch.setPadding(5, 5, 5, 5);
			sublinearlayoutsearch.setGravity(Gravity.CENTER);
			
			textViewscore = new TextView(getApplicationContext());  //Total Score
			textViewscore.setLayoutParams(textviewscoreparams);
			textViewscore.setTextColor(Color.BLACK);
			textViewscore.setPadding(5, 5, 5, 5);
			
			textViewscorelabel = new TextView(getApplicationContext()); //Total score label
			textViewscorelabel.setLayoutParams(textviewscoreparams);
			textViewscorelabel.setTextColor(Color.BLACK);
			textViewscorelabel.setText(getResources().getString(R.string.eng_scoreMaxpercent));
			
			textviewcentersearchlabel = new TextView(getApplicationContext());
			textviewcentersearchlabel.setLayoutParams(scrollviewparams);
			textviewcentersearchlabel.setTextColor(Color.BLACK);
			textviewcentersearchlabel.setPadding(5, 5, 5, 5);
			textviewcentersearchlabel.setText(getResources().getString(R.string.centername_nm));
			
			textviewcentersearch = new TextView(getApplicationContext());
			textviewcentersearch.setLayoutParams(scrollviewparams);
			textviewcentersearch.setBackgroundResource(R.drawable.edittextbackground);
			textviewcentersearch.setTextColor(Color.BLACK);
			textviewcentersearch.setPadding(5, 5, 5, 5);
			// With no key listener the field cannot be typed into; tapping it only starts the
			// center search screen set up below.
			textviewcentersearch.setKeyListener(null);
			textviewcentersearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search, 0);
			
			// The field shows "group - center" only when a group ID is set; otherwise it stays
			// empty.
			if (Common.SMFAuditGroupID.length() > 0) {
				textviewcentersearch.setText(Common.SMFAuditGroupID + " - " + Common.SMFAuditCenterName);
			}
			
			textviewofficersearchlabel = new TextView(getApplicationContext());
			textviewofficersearchlabel.setLayoutParams(scrollviewparams);
			textviewofficersearchlabel.setTextColor(Color.BLACK);
			textviewofficersearchlabel.setPadding(5, 5, 5, 5);
			textviewofficersearchlabel.setText(getResources().getString(R.string.eng_OfficerName));
			
			textviewofficersearch = new TextView(getApplicationContext());
			textviewofficersearch.setLayoutParams(scrollviewparams);
			textviewofficersearch.setBackgroundResource(R.drawable.edittextbackground);
			textviewofficersearch.setTextColor(Color.BLACK);
			textviewofficersearch.setPadding(5, 5, 5, 5);
			textviewofficersearch.setKeyListener(null);
			textviewofficersearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search, 0);
			
			// When no officer ID is set, only the officer name is shown, without the " - "
			// separator.
			if (Common.SMFAuditOfficerID.length() > 0) {
				textviewofficersearch.setText(Common.SMFAuditOfficerID + " - " + Common.SMFAuditOfficerName);
			}else{
				textviewofficersearch.setText(Common.SMFAuditOfficerName);
			}
			
			textviewfilesearchlabel = new TextView(getApplicationContext());
			textviewfilesearchlabel.setLayoutParams(scrollviewparams);
			textviewfilesearchlabel.setTextColor(Color.BLACK);
			textviewfilesearchlabel.setPadding(5, 5, 5, 5);
			textviewfilesearchlabel.setText(getResources().getString(R.string.eng_fileno));
			
			// An EditText stored in a TextView field; removing its key listener below makes it
			// read-only like the other two fields.
			textviewfilesearch = new EditText(getApplicationContext());
			textviewfilesearch.setLayoutParams(scrollviewparams);
			textviewfilesearch.setBackgroundResource(R.drawable.edittextbackground);
			textviewfilesearch.setTextColor(Color.BLACK);
			textviewfilesearch.setPadding(5, 5, 5, 5);
			textviewfilesearch.setKeyListener(null);
			textviewfilesearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search, 0);
			
			// The file field pairs the application number with the center name, not with any
			// file-specific name.
			if (Common.SMFAuditApplicationNo.length() > 0) {
				textviewfilesearch.setText(Common.SMFAuditApplicationNo + " - " + Common.SMFAuditCenterName);
			}
			
			sublinearlayoutquestion.addView(textViewscorelabel);// Total Score label
			sublinearlayoutquestion.addView(textViewscore); //Total Score Value
			// This call replaces the CENTER gravity set earlier, so the score label and value sit
			// at the right.
			sublinearlayoutquestion.setGravity(Gravity.RIGHT);
			linearLayout.addView(sublinearlayoutquestion);
			
			sublinearlayoutsearch.addView(textviewfilesearchlabel);//File No search
			sublinearlayoutsearch.addView(textviewfilesearch);
		
			sublinearlayoutsearch.addView(textviewofficersearchlabel);//officer search
			sublinearlayoutsearch.addView(textviewofficersearch);
			
			sublinearlayoutsearch.addView(textviewcentersearchlabel); //center search
			sublinearlayoutsearch.addView(textviewcentersearch);
			
			linearLayout.addView(sublinearlayoutsearch);
			// Each pass builds one question block, creates exactly one answer spinner and one
			// deviation spinner with id i, and appends one entry to each parallel list. This keeps
			// index i the same question everywhere.
			for (int i = 0; i < Common.sMFAuditQuestionProcessList.size(); i++) {
				// The field is reassigned on every pass, so after the loop it refers to the last
				// question's block.
				sublinearlayout = new LinearLayout(getApplicationContext());
				sublinearlayout.setLayoutParams(sublinearlayoutparams);
				sublinearlayout.setOrientation(LinearLayout.VERTICAL);
				sublinearlayout.setPadding(5, 5, 5, 5);
				
				// For example, the third of five questions gets the header "Question 3 of 5".
				sublinearlayout.addView(gettextview("Question " + String.valueOf(i+1) + " of " + Common.sMFAuditQuestionProcessList.size()));
				
				String eng_question = "";
				String hindi_question = "";
				// A name containing "~|" is split on "~|" by Common.split, and parts 0 and 1 are
				// shown as two boxes. Both views are added only after both parts are read.
				if(Common.sMFAuditQuestionProcessList.get(i).getAuditProcessName().contains("~|")){
					// Any exception here is swallowed, for example when there is no second part,
					// and the block then shows no question text at all.
					try{
						String[] arr = Common.split(Common.sMFAuditQuestionProcessList.get(i).getAuditProcessName(),"~|");
						Log.d("Br.Net","QNO1......" + arr[0]);
						Log.d("Br.Net","QNO2...." + arr[1]);
						eng_question = arr[0];
						hindi_question = arr[1];
						sublinearlayout.addView(gettextviewbackground(eng_question));
						sublinearlayout.addView(gettextviewbackground(hindi_question));
					} catch (Exception e) { }
				} else {
					sublinearlayout.addView(gettextviewbackground(Common.sMFAuditQuestionProcessList.get(i).getAuditProcessName()));
				}
				
				sublinearlayout.addView(gettextview("Value"));
				// The saved value id is passed so a previously answered question can start on its
				// saved option; "" means the spinner only gets its options.
				sublinearlayout.addView(getspinner(i, Common.sMFAuditQuestionProcessList.get(i).getAuditOptionID(), 
						Common.sMFAuditQuestionProcessList.get(i).getAuditDoneValueID()));
				
				sublinearlayout.addView(gettextviewdeviation("Deviation"));
				// Deviation options are looked up by the question's process ID, not by its option
				// set.
				sublinearlayout.addView(getspinnerdeviation(i, Common.sMFAuditQuestionProcessList.get(i).getAuditProcessID()));
				sublinearlayout.setBackgroundResource(R.drawable.listbackground);
				
				// These entries are appended after the spinners are created. The spinners'
				// selection callbacks run only after the views are laid out, and by then all
				// entries exist.
				auditDoneValueIDList.add("");
				maxScoreList.add(Common.sMFAuditQuestionProcessList.get(i).getMaxScore());
				ScoreList.add("0.00");
				deviationList.add("");
				
				// Every max score must parse as a double; for example maxima of 10, 5 and 5 give
				// totalscoreDouble 20.0 and totalscore "20.00".
				temptotalscoreDouble = Double.parseDouble(Common.sMFAuditQuestionProcessList.get(i).getMaxScore());
				totalscoreDouble = totalscoreDouble + temptotalscoreDouble;
				
				if(i != Common.sMFAuditQuestionProcessList.size()-1){
				}
				linearLayout.addView(sublinearlayout);
				
			}
			
			totalscore = String.format("%.2f", totalscoreDouble);
			scrollView.setScrollbarFadingEnabled(false);
			// The content view is set only after all blocks and list entries exist.
			setContentView(scrollView);
			
			textviewcentersearch.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The screen is finished, so answers picked but not yet posted are dropped
					// with this activity's lists.
					startActivity(new Intent(SMFAuditQuestions.this, SMFSearchCenter.class));
					finish();
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
			});
			
			textviewofficersearch.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(SMFAuditQuestions.this, SMFSearchOfficer.class));
					finish();
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
			});
			
			textviewfilesearch.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(SMFAuditQuestions.this, SMFApplicationFileNoSearch.class));
					finish();
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
			});
		
	 }
	 
	 /**
	  * In view-only mode there is nothing to save, so the activity list opens directly. Otherwise
	  * Common.back_raldedex handles leaving.
	  */
	 @Override
		public void onBackPressed() {
		 //Audit can only be viewed: leave directly
			if (Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
				startActivity(new Intent(this, AuditActivityList.class));
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			} else {
				Common.back_raldedex(SMFAuditQuestions.this, AuditActivityList.class);
			}
		}
	 
	 /**
	  * Only an editable audit gets the save_menuquestion items. The empty branch leaves the menu
	  * without them.
	  */
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
		 //If smf audit is already saved we can view only not edit.
	 if (Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
	 }else{
		 getMenuInflater().inflate(R.menu.save_menuquestion, menu);
	 }
			return super.onCreateOptionsMenu(menu);
		}
	 /**
	  * In edit mode, hides the delete item when no question has a saved value id. For example,
	  * three questions whose getAuditDoneValueID are all "" leave scorelist empty and delete
	  * hidden.
	  */
	 @Override
		public boolean onPrepareOptionsMenu(Menu menu) {
		 if (Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
		 }else{
			 ArrayList<String> scorelist =new ArrayList<String>();
				for (int i = 0; i < Common.sMFAuditQuestionProcessList.size(); i++) {
						String value = Common.sMFAuditQuestionProcessList.get(i).getAuditDoneValueID();
						// This reads the values the questions carried when the screen opened, not
						// the current spinner choices, so picking answers does not reveal delete.
						if (!value.equalsIgnoreCase("")) {
							scorelist.add(value);
						}
					}
						// findItem is only reached in edit mode, where onCreateOptionsMenu
						// inflated the menu that holds menu_delete.
						if (scorelist.isEmpty()) {
							menu.findItem(R.id.menu_delete).setVisible(false);
						}
					
				
		 }
			return super.onPrepareOptionsMenu(menu);
		}
	 
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean ret = true;
			switch (item.getItemId()) {
			// The up button follows the same two routes as onBackPressed.
			case android.R.id.home:
				if (Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
					startActivity(new Intent(this, AuditActivityList.class));
					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else {
					Common.back_raldedex(SMFAuditQuestions.this, AuditActivityList.class);
				}
				break;
			case R.id.menu_delete:
				// Only the exact string "false", in any case, blocks deletion; any other value of
				// Common.allowdelete allows it after confirmation.
				if (Common.allowdelete.equalsIgnoreCase("false")) {
					ErrMessage = getResources().getString(R.string.eng_NoPermission);
					showDialog(Failure);
				} else {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(SMFAuditQuestions.this);
					builder1.setTitle(getResources().getString(R.string.eng_AuditProcess));
					builder1.setMessage("\n" + getResources().getString(R.string.eng_DoYouWanttoDeleteQuestions) + "\n");
					builder1.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
							isNetworkAvailable = cd.isConnectingToInternet();
							if (isNetworkAvailable) {
								asyncTaskDeleteProcess = new AsyncTaskDeleteProcess();
								// The network check runs when the user confirms, not when the menu
								// item is tapped.
								asyncTaskDeleteProcess.execute(Server_Result);

							} else {
								Toast.makeText(SMFAuditQuestions.this,
										getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG)
										.show();
							}
						}

					});
					builder1.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
					builder1.show();
				}
				break;
			case R.id.menu_save:
				// Common.smfadd chooses which permission applies: allowadd for a new audit,
				// allowedit for an existing one. Both paths then reach the same postanswer.
				if (Common.smfadd) {
					if (Common.allowadd.equalsIgnoreCase("false")) {
						ErrMessage = getResources().getString(R.string.eng_NoPermission);
						showDialog(Failure);
					} else {
						postanswer();
					}
				} else {
					if (Common.allowedit.equalsIgnoreCase("false")) {
						ErrMessage = getResources().getString(R.string.eng_NoPermission);
						showDialog(Failure);
					} else {
						postanswer();
					}
				}
				break;
				
			// With a connection the audit list is fetched again before AuditList opens. Without
			// one, AuditList opens directly and this screen finishes.
			case R.id.menu_home:
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				isNetworkAvailable = cd.isConnectingToInternet();
				if (isNetworkAvailable) {
					ssyncTaskAuditProcessList = new AsyncTaskAuditProcessList();
					ssyncTaskAuditProcessList.execute(Server_Result);
				} else {
					startActivity(new Intent(getApplicationContext(), AuditList.class));
					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			    break;
			default:
				ret = super.onOptionsItemSelected(item);
				break;
			}
			return ret;
		}
	 /**
	  * Shows a yes/no dialog. On yes it builds the payloads, validates, checks the network and
	  * starts AsyncTaskPostProcess, in that order. Answering no does nothing.
	  */
	 private void postanswer() {
			AlertDialog.Builder builder = new AlertDialog.Builder(SMFAuditQuestions.this);
			builder.setTitle(getResources().getString(R.string.eng_AuditProcess));
			builder.setMessage("\n" + getResources().getString(R.string.eng_DoYouWanttoPostAnswers) + "\n");
			builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// The payload strings are stored in fields before validation because the
					// background task reads them from there; when validation fails they are just
					// left unused.
					auditprocess = getauditprocess();
					deviation = getdeviation();
					checkanswer = checkanswerfromlist();
					activitydetails = getactivitydetails();
					checkdeviation = checkdeviationfromlist();
					// Unanswered questions are reported before missing deviations, so only one
					// message appears even when both checks fail.
					if(!checkanswer){
						ErrMessage = getResources().getString(R.string.eng_AllQuestionsareMandatory);
						showDialog(Failure);
					}else if(!checkdeviation){
						ErrMessage = getResources().getString(R.string.eng_AllDeviationsareMandatory);
						showDialog(Failure);
					} 
					else {
						ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
						isNetworkAvailable = cd.isConnectingToInternet();
						 if (isNetworkAvailable) {
						 asyncTaskPostProcess = new AsyncTaskPostProcess(); 
						 asyncTaskPostProcess.execute(Server_Result);
						 }else {
							 Toast.makeText(SMFAuditQuestions.this,getResources().getString(R.string.eng_CheckNetworkConnectivity),Toast.LENGTH_LONG).show();
						 }
					}
				}

			});
			builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {

				}
			});
			builder.show();
		}
	 
	 /**
	  * Returns true only when every entry of auditDoneValueIDList is non-empty. For example, ["3",
	  * "", "7"] gives false. An empty list gives true.
	  */
	 protected Boolean checkanswerfromlist() {
		  checkanswers1 = true;
		// The loop keeps going after the first gap; the AND keeps the result false once any entry
		// is "".
		for (int i = 0; i < auditDoneValueIDList.size(); i++) {
			if (auditDoneValueIDList.get(i).toString().equalsIgnoreCase("")) {
				  checkanswers2 = false;
			} else {
				  checkanswers2 = true;
			}
			checkanswers1 =  checkanswers1 && checkanswers2;
		}
		return  checkanswers1;
	}
	 
	 /**
	  * Returns false if any question whose chosen option requires a deviation has none selected.
	  * An empty list gives true.
	  */
	 protected Boolean checkdeviationfromlist() {
		 checkdeviation1 = true;
		// Index i is used for both auditDoneValueIDList and the question list, which have the same
		// length. A deviation is required only where the chosen option reports "true". Any other
		// reply needs no deviation, matching the hidden deviation row for that question.
		for (int i = 0; i < auditDoneValueIDList.size(); i++) {

			// The table is opened and closed once per question, so a form with n questions does n
			// separate lookups.
			sMFAuditQuestionOption.openDataBase();
			String deviationallowed = sMFAuditQuestionOption.get_question_option_deviation(
					Common.sMFAuditQuestionProcessList.get(i).getAuditOptionID(), auditDoneValueIDList.get(i).toString());
			sMFAuditQuestionOption.closeDataBase();
			
			if (deviationallowed.equalsIgnoreCase("true")) {
				if (deviationList.get(i).toString().equalsIgnoreCase("")) {
					checkdeviation2 = false;
				} else {
					checkdeviation2 = true;
				}
			} else {
				checkdeviation2 = true;
			} 
			checkdeviation1 = checkdeviation1 && checkdeviation2;
		}
		return checkdeviation1;
	}
	 /**
	  * Builds {"JSON":[{"dt_AuditProcess":[...]}]} with one object per question in list order. If
	  * a JSONException is thrown, the caught exception leaves an empty string as the result.
	  */
	 private String getauditprocess() {
			String output = "";
			try {
				JSONArray auditprocessJsonArray = new JSONArray();

				JSONObject jsonObject = new JSONObject();

				for (int i = 0; i < Common.sMFAuditQuestionProcessList.size(); i++) {
					JSONObject auditprocessjobj = new JSONObject();
					auditprocessjobj.put("AuditActivityID", Common.SMFAuditActivityNo);
					auditprocessjobj.put("AuditProcessID", Common.sMFAuditQuestionProcessList.get(i).getAuditProcessID());
					auditprocessjobj.put("AuditOptionID", Common.sMFAuditQuestionProcessList.get(i).getAuditOptionID());
					// The answer comes from the current spinner selection, and MaxScore is the
					// question's maximum from maxScoreList, not the chosen option's score.
					auditprocessjobj.put("AuditDoneValueID", auditDoneValueIDList.get(i).toString());
					auditprocessjobj.put("MaxScore", maxScoreList.get(i).toString());
					auditprocessjobj.put("ActivitySlNo", Common.SMFAuditslno);

					auditprocessJsonArray.put(auditprocessjobj);

				}
				jsonObject.put("dt_AuditProcess", auditprocessJsonArray);

				JSONArray finalJsonArray = new JSONArray();
				finalJsonArray.put(jsonObject);
				JSONObject finalJsonObject = new JSONObject();
				finalJsonObject.put("JSON", finalJsonArray);
				output = finalJsonObject.toString();
				Log.d("Br.Net", "JSON..........." + finalJsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return String.valueOf(output);
		}
	 
	 /**
	  * Builds {"JSON":[{"dt_AuditDeviation":[...]}]} with entries only for questions that have a
	  * deviation. For example, two deviations across five questions give a two-element array, and
	  * none gives an empty array.
	  */
	 private String getdeviation() {
			String output = "";
			try {
				JSONArray auditprocessJsonArray = new JSONArray();

				JSONObject jsonObject = new JSONObject();

				for (int i = 0; i < Common.sMFAuditQuestionProcessList.size(); i++) {
					JSONObject auditprocessjobj = new JSONObject();
					// An empty JSONObject is created for every question but is added to the array
					// only inside this branch.
					if (!deviationList.get(i).toString().equalsIgnoreCase("")) {
						auditprocessjobj.put("AuditProcessID",
								Common.sMFAuditQuestionProcessList.get(i).getAuditProcessID());
						auditprocessjobj.put("SubCodeID", deviationList.get(i).toString());

						auditprocessJsonArray.put(auditprocessjobj);
					}
				}
				jsonObject.put("dt_AuditDeviation", auditprocessJsonArray);

				JSONArray finalJsonArray = new JSONArray();
				
				finalJsonArray.put(jsonObject);
				JSONObject finalJsonObject = new JSONObject();
				finalJsonObject.put("JSON", finalJsonArray);
				output = finalJsonObject.toString();
				Log.d("Br.Net", "JSON..........." + finalJsonObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return String.valueOf(output);
		}
	/**
	 * Plain black label used for the question header and the "Value" caption; every label shares
	 * the same layout params instance.
	 */
	public TextView gettextview(String title) {
		TextView textView = new TextView(getApplicationContext());
		textView.setText(title);
		textView.setTextColor(Color.BLACK);
		textView.setSingleLine(false);
		textView.setLayoutParams(textviewparams);
		return textView;
	}
	/**
	 * Same as gettextview but boxed with the edit text background and wider padding, used for the
	 * question text.
	 */
	public TextView gettextviewbackground(String title) {
		TextView textView = new TextView(getApplicationContext());
		textView.setText(title);
		textView.setTextColor(Color.BLACK);
		textView.setBackgroundResource(R.drawable.edittextbackground);
		textView.setPadding(10, 10, 10, 10);
		textView.setSingleLine(false);
		textView.setLayoutParams(textviewparams);
		return textView;
	}
	/**
	 * Besides building the label, records it in deviationtextlist. It must be called exactly once
	 * per question and in order, so the answer listener can hide the matching label by index.
	 */
	public TextView gettextviewdeviation(String title) {
		TextView textView = new TextView(getApplicationContext());

		textView.setText(title);
		textView.setTextColor(Color.BLACK);
		textView.setSingleLine(false);
		textView.setLayoutParams(textviewparams);
		deviationtextlist.add(textView);
		return textView;
	}
	/**
	 * Creates the deviation spinner for question id, fills it from the deviation table by process
	 * ID and, when a deviation answer is already stored, passes its id to the three-argument
	 * loader. The selection listener writes the chosen tag into deviationList at id.
	 */
	@SuppressLint("NewApi")
	private Spinner getspinnerdeviation(final int id, String processid) {

		deviationspinner = new Spinner(getApplicationContext());
		deviationspinner.setBackgroundResource(R.drawable.dropdownbackground);
		deviationspinner.setPopupBackgroundResource(R.drawable.spinner);
		
		// In view-only mode the spinner is still built and filled but cannot be changed.
		if (Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
			deviationspinner.setEnabled(false);
		}
		
		deviationspinner.setId(id);
		deviationspinner.setLayoutParams(textviewparams);
		// Appended before filling, so the index still matches the question even if filling the
		// spinner fails later.
		deviationspinnerlist.add(deviationspinner);
		
		smfQuestionDeviation_Table.openDataBase();
		// Both tables stay open across the lookups and are closed afterwards, answer table first.
		smfQuestionDeviation_Table.get_question_deviation_detail(processid, deviationspinner);
		
		smfQuestionDeviationAnswer_Table.openDataBase();
		Boolean deviationallowed = false;
		// The saved deviation id is looked up only when the answer table reports a stored answer
		// for this process.
		if (smfQuestionDeviationAnswer_Table.check_Audit_deviationanswer_id(processid)) {
			String deviationid = smfQuestionDeviationAnswer_Table.get_question_deviationanswer_id(processid);
			smfQuestionDeviation_Table.get_question_deviation_detail(processid, deviationspinner, deviationid);
		}
		smfQuestionDeviationAnswer_Table.closeDataBase();
		smfQuestionDeviation_Table.closeDataBase();
		
		// The selected item's tag holds the deviation sub code
		deviationspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long ids) {
				// Every adapter item must be a StringWithTag; the tag, not the display text, is
				// what gets stored and sent.
				Object tag = ((StringWithTag) parent.getItemAtPosition(position)).tag;
				String fieldvalue = tag.toString();
				deviationList.set(id, fieldvalue);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		return deviationspinner;
	}
	/**
	 * Creates the answer spinner for question id, fills it from the option set auditoptionid and
	 * passes the saved valueid when there is one. Its listener keeps the answer and score lists,
	 * the score line and the deviation row in step with the selection.
	 */
	@SuppressLint("NewApi")
	private Spinner getspinner(final int id,final String auditoptionid, String valueid) {

		answerspinner = new Spinner(getApplicationContext());
		answerspinner.setBackgroundResource(R.drawable.dropdownbackground);
		answerspinner.setPopupBackgroundResource(R.drawable.spinner);
		
		answerspinner.setId(id);
		// View-only mode disables the spinner after its id is set but before it is filled.
		if (Common.SMFAuditEdit.equalsIgnoreCase("false") || Common.SMFAuditStatus.equalsIgnoreCase("COMP")) {
			answerspinner.setEnabled(false);
		}
		
		answerspinner.setLayoutParams(textviewparams);
		sMFAuditQuestionOption.openDataBase();
		sMFAuditQuestionOption.get_question_option_detail(auditoptionid, answerspinner);
		
		// An empty valueid, meaning the question was never answered, skips the second loader call.
		if (valueid.length() > 0) {
			sMFAuditQuestionOption.get_question_option_detail(auditoptionid, answerspinner, valueid);
		}
		sMFAuditQuestionOption.closeDataBase();
		
		// The selected item's tag holds the answer value id
		answerspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long ids) {
				// The stored answer is the tag of the chosen StringWithTag item.
				Object tag = ((StringWithTag) parent.getItemAtPosition(position)).tag;
				String fieldvalue = tag.toString();
				// Written at index id, which is the question position given to this spinner.
				auditDoneValueIDList.set(id, fieldvalue);
				// The same option set and tag give both the deviation flag and this option's score
				// in one open/close of the table.
				sMFAuditQuestionOption.openDataBase();
				String deviationallowed = sMFAuditQuestionOption.get_question_option_deviation(auditoptionid,
						fieldvalue);
				String score = sMFAuditQuestionOption.get_question_option_maxscore(auditoptionid, fieldvalue);
				sMFAuditQuestionOption.closeDataBase();
				
				// The chosen option's score replaces the question's entry; the starting "0.00"
				// entries still count as zero.
				ScoreList.set(id, score);
				
				// The totals are reset and summed over every question again, not adjusted by the
				// change.
				tempscoreDouble = 0.00;
				scoreDouble = 0.00;
				percentage = 0.00;
				for (int i = 0; i < ScoreList.size(); i++) {
					try{
						// An entry that is not a number is skipped by the catch, so it adds
						// nothing to the total.
						tempscoreDouble = Double.parseDouble(ScoreList.get(i));
						scoreDouble = scoreDouble + tempscoreDouble;
					}catch(NumberFormatException e){}
				}
				// Double division does not throw. With totalscoreDouble 0 and score 0 the result
				// is NaN, which is replaced below. For example, 15 out of 20 gives 0.75, then
				// 75.0.
				try{
				percentage = (double) scoreDouble / (double) totalscoreDouble;
				percentage = percentage * 100;
				}catch(NumberFormatException e){}
				
				percentageString = String.valueOf(percentage);
				// Overwrites the value from the line above; for example 75.0 becomes "75.00".
				percentageString = String.format("%.2f", percentage);

				// Not formatted, so a score of 15 shows as "15.0" next to the formatted total.
				scoreString = String.valueOf(scoreDouble);
				
				// String.format prints NaN as "NaN", which happens for 0/0, and it is shown as
				// 0.00 instead.
				if (percentageString.equalsIgnoreCase("NaN")) {
					percentageString = "0.00";
				}
				
				// For example, "15.0 / 20.00,   75.00 %".
				textViewscore.setText(scoreString + " / " + totalscore + ",   " + percentageString + " %");
				
				// Only the reply "true" shows the deviation label and spinner. "false" and any
				// other reply take the same path: hide both, move the spinner to its first item
				// and clear the stored deviation so it is not sent.
				if (deviationallowed.equalsIgnoreCase("true")) {
					
					deviationspinnerlist.get(id).setVisibility(View.VISIBLE);
					deviationtextlist.get(id).setVisibility(View.VISIBLE);
				} else if (deviationallowed.equalsIgnoreCase("false")) {
					
					deviationspinnerlist.get(id).setVisibility(View.GONE);
					deviationtextlist.get(id).setVisibility(View.GONE);
					deviationspinnerlist.get(id).setSelection(0);
					deviationList.set(id, "");
				} else {
					deviationspinnerlist.get(id).setVisibility(View.GONE);
					deviationtextlist.get(id).setVisibility(View.GONE);
					deviationspinnerlist.get(id).setSelection(0);
					deviationList.set(id, "");
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		return answerspinner;
	}

			/**
			 * Posts the audit: onPreExecute shows a non-cancelable progress dialog, doInBackground
			 * sends the fields prepared by postanswer, and onPostExecute hands over to
			 * getserver_Response.
			 */
			public class AsyncTaskPostProcess extends AsyncTask<String, String, String> {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// This will show the User the progress of the current connection
					progressDialog = new ProgressDialog(SMFAuditQuestions.this);
					progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
					progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
					progressDialog.setCancelable(false);
					progressDialog.show();
				}

				@Override
				protected String doInBackground(String... params) {
					// The result starts as the passed Server_Result and is returned unchanged when
					// the request throws.
					String Result = params[0];
					try {
						
						// Sends the stored update count and reference number; a successful reply
						// replaces both in Common.
						Result = HttpConnectionSmfAudit.postAuditProcess_request("postAuditProcess",
								Common.OperatorID, Common.Bank_ID, Common.Branch_ID, Common.SessionID,
								Common.SMFAuditRefNo, currentdate, auditprocess, deviation, Common.SMFAuditUpdateCount,
								Common.SMFAuditStatus,
								"",
								"",
								activitydetails);
					} catch (IllegalStateException e) {
						// Each caught failure is reported the same way, through onProgressUpdate
						// on the UI thread, because dialogs cannot be shown from the background
						// thread.
						publishProgress("Connection Error");
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						publishProgress("Connection Error");
						e.printStackTrace();
					} catch (NullPointerException npe) {
						publishProgress("Connection Error");
						npe.printStackTrace();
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
				protected void onProgressUpdate(String... values) {
					super.onProgressUpdate(values);
					if (values[0].equalsIgnoreCase("Connection Error")) {
						// After cancel(true), AsyncTask skips onPostExecute, so the reply parser
						// does not run after a connection error.
						cancel(true);
						progressDialog.dismiss();
						ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
						showDialog(Failure);
					}
				}

	    @Override
	    protected void onPostExecute(String result) {

	    	
	     // The result string is passed but not read; getserver_Response parses Common.XML_STRING
	     // instead.
	     getserver_Response(result);
	     super.onPostExecute(result);

	    }
	}
		/**
		 * Parses the reply in Common.XML_STRING. The status and message come from the last
		 * Response element. On "1" it marks the activity locally as "true", stores the new update
		 * count and reference number, shows a toast and opens AuditActivityList. Otherwise it
		 * shows the server message in the Failure dialog.
		 */
		private void getserver_Response(String result) {
			String status_val = "";
			try {

				XMLParser parser = new XMLParser();
				// A null document or missing node raises NullPointerException, which the catch
				// below turns into the invalid-response message.
				Document doc = parser.getDomElement(Common.XML_STRING); // getting
				// DOM
				// element
				NodeList n = doc.getElementsByTagName("Response");
				// With several Response elements, the values of the last one win.
				for (int i = 0; i < n.getLength(); i++) {
					Element e = (Element) n.item(i);
					status_val = parser.getValue(e, "Status");
					String 	errmessage =  parser.getValue(e, "ErrMsg");
					ErrMessage = errmessage;
					Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
					Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
				}

				// With no Response element, status_val stays "" and the Failure dialog shows
				// whatever ErrMessage already held.
				if (status_val.equalsIgnoreCase("1")) {

					// The local activity row is updated only after the server has accepted the
					// post.
					smfAuditActivity_Table.openDataBase();
					smfAuditActivity_Table.Updae_INTO_Audit_Activity_Status_Table("true", Common.SMFAuditActivityNo);
					smfAuditActivity_Table.closeDataBase();
					
					NodeList nodeList = doc.getElementsByTagName("Audit");
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element e = (Element) nodeList.item(i);

						// Stored in Common so that a later post or delete from this activity sends
						// the values the server just returned.
						Common.SMFAuditUpdateCount = parser.getValue(e, "UpdateCount");
						Common.SMFAuditRefNo = parser.getValue(e, "AuditRefNo");
					}
					 
					// The dialog is dismissed before finishing, since the progress dialog belongs
					// to this activity.
					progressDialog.dismiss();
					Toast.makeText(SMFAuditQuestions.this, getResources().getString(R.string.data_saved_successfully),
							Toast.LENGTH_SHORT).show();
					startActivity(new Intent(SMFAuditQuestions.this, AuditActivityList.class));
					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else {
					progressDialog.dismiss();
					Log.d("Br.Net", "else part Status and errr msg:::   :" + ErrMsg);
					showDialog(Failure);
				}

			} catch (NullPointerException npe) {
				// Sets the message after the dialog content for the reply has failed to parse,
				// then closes the progress dialog.
				npe.printStackTrace();
				ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
				progressDialog.dismiss();
				showDialog(Failure);
			}

		}
			/**
			 * Deletes the answers for this activity on the server, with the same dialog and error
			 * handling as AsyncTaskPostProcess; onPostExecute hands over to getserver1_Response.
			 */
			public class AsyncTaskDeleteProcess extends AsyncTask<String, String, String> {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// This will show the User the progress of the current connection
					progressDialog = new ProgressDialog(SMFAuditQuestions.this);
					progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
					progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
					progressDialog.setCancelable(false);
					progressDialog.show();
				}

				@Override
				protected String doInBackground(String... params) {
					String Result = params[0];
					try {
						
						// The delete request is identified by the reference number and the
						// activity number.
						Result = HttpConnectionSmfAudit.deleteAuditActivity_request("DeleteAuditActivity",
								Common.OperatorID, Common.Bank_ID, Common.Branch_ID, Common.SessionID, Common.SMFAuditRefNo,
								"", Common.SMFAuditActivityNo);
					} catch (IllegalStateException e) {
						publishProgress("Connection Error");
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						publishProgress("Connection Error");
						e.printStackTrace();
					} catch (NullPointerException npe) {
						publishProgress("Connection Error");
						npe.printStackTrace();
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
				protected void onProgressUpdate(String... values) {
					super.onProgressUpdate(values);
					if (values[0].equalsIgnoreCase("Connection Error")) {
						cancel(true);
						progressDialog.dismiss();
						ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
						showDialog(Failure);
					}
				}

	    @Override
	    protected void onPostExecute(String result) {

	    	
	     // As with posting, the parser reads Common.XML_STRING rather than this result.
	     getserver1_Response(result);
	     super.onPostExecute(result);

	    }
	}
		/**
		 * Same parsing as getserver_Response, but on status "1" the local activity is marked
		 * "false" and AuditActivityList opens without a toast.
		 */
		private void getserver1_Response(String result) {
			String status_val = "";
			try {

				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(Common.XML_STRING); // getting
				// DOM
				// element
				NodeList n = doc.getElementsByTagName("Response");
				for (int i = 0; i < n.getLength(); i++) {
					Element e = (Element) n.item(i);
					status_val = parser.getValue(e, "Status");
					String 	errmessage =  parser.getValue(e, "ErrMsg");
					ErrMessage = errmessage;
					Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
					Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
				}

				if (status_val.equalsIgnoreCase("1")) {

					// The "false" status written here is the reverse of the "true" written after a
					// successful post.
					smfAuditActivity_Table.openDataBase();
					smfAuditActivity_Table.Updae_INTO_Audit_Activity_Status_Table("false", Common.SMFAuditActivityNo);
					smfAuditActivity_Table.closeDataBase();
					
					NodeList nodeList = doc.getElementsByTagName("Audit");
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element e = (Element) nodeList.item(i);

						Common.SMFAuditUpdateCount = parser.getValue(e, "UpdateCount");
						Common.SMFAuditRefNo = parser.getValue(e, "AuditRefNo");
					}

					progressDialog.dismiss();
					startActivity(new Intent(SMFAuditQuestions.this, AuditActivityList.class));
					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else {
					progressDialog.dismiss();
					Log.d("Br.Net", "else part Status and errr msg:::   :" + ErrMsg);
					showDialog(Failure);
				}

			} catch (NullPointerException npe) {
				npe.printStackTrace();
				ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
				progressDialog.dismiss();
				showDialog(Failure);
			}

		}
		
		/**
		 * Builds the dialog for a showDialog id. Each OK button calls removeDialog so the next
		 * showDialog builds a new dialog; without it the cached Failure dialog would keep showing
		 * its first ErrMessage.
		 */
		@Override 
		protected Dialog onCreateDialog(int id) {
			Dialog dialog = null;
			switch (id) {
			case Success:

				Log.d("check.2.Dialog..", "IN Dialog Interface");
				dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet))
						.setMessage(getResources().getString(R.string.eng_Successful) + "\n\n").setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Removing rather than dismissing drops the cached dialog instance
								// for this id.
								removeDialog(Success);
							}
						}).create();

				break;

			case Failure:

				Log.d("check.2.Dialog..", "IN Dialog Interface111");
				dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet))
						.setMessage(ErrMessage).setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// A session-expired or invalid-session message sends the user to
								// the login screen; this activity is not finished here.
								if (ErrMessage.equalsIgnoreCase(Common.Session_Expired)
										|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
									Intent intent = new Intent(getApplicationContext(), Login_Home_Form.class);
									startActivity(intent);

								}
								removeDialog(Failure);

							}
						}).create();
				break;

			case Network_Info:
				Log.d("check.2.Dialog..", "IN Dialog Interface");
				dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_BankersRealmNet))
						.setMessage(Network_Message).setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								removeDialog(Network_Info);
							}
						}).create();

				break;

			default:
				break;
			}
			return dialog;
		}
		
				/**
				 * Fetches the audit list for Common.RaldeDex_Process_SubModuleID, with the same
				 * dialog and error handling as the other tasks; onPostExecute hands over to
				 * getServerData1_Response.
				 */
				public class AsyncTaskAuditProcessList extends AsyncTask<String, String, String> {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						progressDialog = new ProgressDialog(SMFAuditQuestions.this);
						progressDialog.setTitle(getResources().getString(R.string.eng_ProgressDialogTitleMsg));
						progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
						progressDialog.setCancelable(false);
						progressDialog.show();
					}

					@Override
					protected String doInBackground(String... params) {
						String Result = params[0];
						try {
							
							Result = HttpConnectionSmfAudit
									.get_auditlist_request(
											"getAuditList", Common.OperatorID,
											Common.Bank_ID, Common.Branch_ID, Common.SessionID,
											Common.RaldeDex_Process_SubModuleID, 
											"", 
											"",
											"",
											"");
						} catch (IllegalStateException e) {
							publishProgress("Connection Error");
							e.printStackTrace();
						} catch (XmlPullParserException e) {
							publishProgress("Connection Error");
							e.printStackTrace();
						} catch (NullPointerException npe) {
							publishProgress("Connection Error");
							npe.printStackTrace();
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
					protected void onProgressUpdate(String... values) {
						super.onProgressUpdate(values);
						if (values[0].equalsIgnoreCase("Connection Error")) {
							cancel(true);
							progressDialog.dismiss();
							ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
							showDialog(Failure);
						}
					}

					@Override
					protected void onPostExecute(String result) {
						// The result is not read; getServerData1_Response parses
						// Common.XML_STRING.
						getServerData1_Response(result);
						super.onPostExecute(result);
					}
				}
				
				/***************************************** Audit list response *****************************************************************/

				private void getServerData1_Response(String result) {

					String status_val = "";
					try {

						XMLParser parser = new XMLParser();
						Document doc = parser.getDomElement(Common.XML_STRING); // getting
																				// DOM
																				// element
						NodeList n = doc.getElementsByTagName("Response");
						// The last Response element decides the status, as in the other parsers.
						for (int i = 0; i < n.getLength(); i++) {
							Element e = (Element) n.item(i);
							status_val = parser.getValue(e, "Status");
							String 	errmessage =  parser.getValue(e, "ErrMsg");
							ErrMessage = errmessage;
							Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
							Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
						}

						// Any status other than "1" leaves Common.SmfAuditList as it was.
						if (status_val.equalsIgnoreCase("1")) {
					    
							// The list is cleared only after a successful status, so a failed
							// reply never empties it.
							Common.SmfAuditList.clear();

							NodeList auditDetailsNodeList = doc.getElementsByTagName("AuditDetails");
							for (int i = 0; i < auditDetailsNodeList.getLength(); i++) {
								Element e = (Element) auditDetailsNodeList.item(i);

								String OurBranchID = parser.getValue(e, "OurBranchID");
								String BranchName = parser.getValue(e, "BranchName");
								String AuditRefNo = parser.getValue(e, "AuditRefNo");
								String AuditDate = parser.getValue(e, "AuditDate");

								// A date equal to Common.NULL_DATE is stored unchanged; any other
								// date goes through Common.Convert_WorkingDate.
								if (!AuditDate.equalsIgnoreCase(Common.NULL_DATE)) {
									AuditDate = Common.Convert_WorkingDate(AuditDate);
								}

								String AuditDoneID = parser.getValue(e, "AuditDoneID");
							
								String AuditDoneBy = parser.getValue(e, "AuditDoneBy");

								String AuditStatusID = parser.getValue(e, "AuditStatusID");

								String AuditStatus = parser.getValue(e, "AuditStatus");

								String ActionStatusID = parser.getValue(e, "ActionStatusID");
								String ActionStatus = parser.getValue(e, "ActionStatus");
								String Score = parser.getValue(e, "Score");
								String MaxScore = parser.getValue(e, "MaxScore");
								String Percentage = parser.getValue(e, "Percentage");
								String RatingID = parser.getValue(e, "RatingID");
								String Rating = parser.getValue(e, "Rating");
								String UpdateCount = parser.getValue(e, "UpdateCount");
								String IsEdit = parser.getValue(e, "IsEdit");
								String Remarks = parser.getValue(e, "Remarks");
								String AuditCategory = parser.getValue(e, "AuditCategory");
								String AuditCategoryID = parser.getValue(e, "AuditCategoryID");
								
								// The constructor order is not the order the values were read:
								// ActionStatusID and ActionStatus come after IsEdit, and the
								// category ID comes before the category. Keep it matching the
								// SmfAuditModule constructor.
								Common.SmfAuditList.add(new SmfAuditModule(
										OurBranchID, 
										BranchName,
										AuditRefNo,
										AuditDate,
										AuditDoneID,
										AuditDoneBy,
										AuditStatusID,
										AuditStatus,
										Score,
										MaxScore,
										Percentage,
										RatingID,
										Rating,
										UpdateCount,
										IsEdit,
										ActionStatusID,
										ActionStatus,
										Remarks,AuditCategoryID,AuditCategory));

							}
							
							// The progress dialog is dismissed before AuditList starts.
							progressDialog.dismiss();
							Intent intent = new Intent(getApplicationContext(), AuditList.class);
							startActivity(intent);
						} else {
							progressDialog.dismiss();
							Log.d("Br.Net", "else part Status and errr msg:::   :" + ErrMsg);
							showDialog(Failure);
						}

					} catch (NullPointerException e) {
						e.printStackTrace();
						ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
						progressDialog.dismiss();
						showDialog(Failure);
					}

				}
				/**
				 * Builds {"JSON":[{"dt_ActivityDetails":[{...}]}]} holding one object for the
				 * whole activity. If a JSONException is thrown, the result is an empty string.
				 */
				public String getactivitydetails() {
					String output = "";
					try {
						JSONArray auditprocessJsonArray = new JSONArray();

						JSONObject jsonObject = new JSONObject();

						JSONObject auditprocessjobj = new JSONObject();
						
						auditprocessjobj.put("AuditActivityID", Common.SMFAuditActivityNo);
						// Optional fields are added only when the Common value is non-empty, so a
						// key is left out rather than sent as "".
						if (!Common.SMFAuditApplicationNo.equalsIgnoreCase("")) {
							auditprocessjobj.put("ApplicationFileNo", Common.SMFAuditApplicationNo);
						}
						if (!Common.SMFAuditCenterName.equalsIgnoreCase("")) {
							auditprocessjobj.put("CenterName", Common.SMFAuditCenterName);
						}
						if (!Common.SMFAuditGroupID.equalsIgnoreCase("")) {
							auditprocessjobj.put("GroupID", Common.SMFAuditGroupID);
						}
						if (!Common.SMFAuditOfficerID.equalsIgnoreCase("")) {
							auditprocessjobj.put("OfficerID", Common.SMFAuditOfficerID);
						}
						// The total maximum from loadscreenwidget, for example "20.00" for maxima
						// of 10, 5 and 5.
						auditprocessjobj.put("MaxScore", totalscore);
						auditprocessJsonArray.put(auditprocessjobj);

						jsonObject.put("dt_ActivityDetails", auditprocessJsonArray);

						JSONArray finalJsonArray = new JSONArray();
						finalJsonArray.put(jsonObject);
						JSONObject finalJsonObject = new JSONObject();
						finalJsonObject.put("JSON", finalJsonArray);
						output = finalJsonObject.toString();
						Log.d("Br.Net", "JSON..........." + finalJsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					return String.valueOf(output);
				}
		
}
