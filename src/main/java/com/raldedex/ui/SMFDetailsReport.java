/*
 * Builds a read-only audit report for the function and activity ids stored in Common. Each stored
 * process row becomes one list entry with its question number, process text, recorded answer,
 * score and any deviation text. The scores are also summed and shown against
 * Common.SMFAuditMaxScore as a total and a percentage. Both database tables are opened, queried
 * and closed inside loadscreenwidget, so all of this work runs once in onCreate. Back and the up
 * arrow clear Common.Test_Web_Service_Result and open AuditDetailCompleted.
 */
package com.raldedex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Common;
import com.fennotia.util.CustomListViewAdapterNew;
import com.raldedex.database.SMFAuditDetail_Deviation_Table;
import com.raldedex.database.SMFAuditDetails_Process_Table;

import java.util.ArrayList;

public class SMFDetailsReport  extends MyBaseActivity {
	ListView LVauditlist;
	/* Report List  */
	SMFAuditDetails_Process_Table smfAuditDetails_Process_Table;
	/**
	 * Rows for the selected function and activity, in the order the process table returns them;
	 * the row at position i is labelled as question i+1.
	 */
	ArrayList<SMFAuditDetails_Process_Table> details_ProcesArrayList=new ArrayList<SMFAuditDetails_Process_Table>();
	SMFAuditDetail_Deviation_Table smfAuditDetail_Deviation_Table;
	Boolean checkrecord=false;
	Boolean checkdeviationrecord=false;
	
	
	/**
	 * Text for each list row, one entry per process row.
	 */
	ArrayList<String> reportlist=new ArrayList<String>();
	
	/* TextView Field Name */
	TextView TVheading,TVtotalscore;
	ArrayList<String> deviationlist=new ArrayList<String>();
	String deviationString="",totalscore="",percentageString="",scoreString="";
	/**
	 * Accumulators start at 0.0: scoreDouble sums the scores that parse, and totalscoreDouble
	 * holds the parsed maximum.
	 */
	Double totalscoreDouble=0.0,temptotalscoreDouble=0.0,percentage=0.0,scoreDouble=0.0,tempscoreDouble=0.0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Common.getlanuguage(SMFDetailsReport.this,Common.languageID);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.auditdetailreport);	
			/* Enable Back Navigation */
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayUseLogoEnabled(false);
			getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT)); 
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
			/* Assign Title to the Screen */
			String myString = getResources().getString(R.string.eng_BranchAuditReport);
	        SpannableString spannable = new SpannableString(myString);
	        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
	        getSupportActionBar().setTitle(spannable);
	        
	        loadscreenwidget();
		}
		/* Initialize Report List Widget */
		private void loadscreenwidget(){
			LVauditlist=(ListView) findViewById(R.id.lst_auditdetailreport);
			TVheading=(TextView) findViewById(R.id.txt_grp_auditdetailreports);
			TVtotalscore=(TextView) findViewById(R.id.txt_totalscore_auditdetailreport);
			// The heading shows the chosen function and activity names joined by an arrow.
			TVheading.setText(Common.SMFAuditReportFunctionName+" -> "+Common.SMFAuditReportActivityName);
			
			/* Call Database Queries */
			 smfAuditDetails_Process_Table=new SMFAuditDetails_Process_Table(SMFDetailsReport.this);
			 smfAuditDetail_Deviation_Table=new SMFAuditDetail_Deviation_Table(SMFDetailsReport.this);
			 /* Open Database  */
			 smfAuditDetails_Process_Table.openDataBase();
			 smfAuditDetail_Deviation_Table.openDataBase();
			 /* Check 1st Table */
			 checkrecord= smfAuditDetails_Process_Table.check_Process_Table(Common.SMFAuditReportFunctionID,Common.SMFAuditReportActivityID);
			 /* Check Record Available then get others table related records */
			 if(checkrecord){
				 details_ProcesArrayList= smfAuditDetails_Process_Table.get_Process_Table(Common.SMFAuditReportFunctionID,Common.SMFAuditReportActivityID);
				 /*  Get All Process related Queries and Store in details_ProcesArrayList. This Arraylist will Contain all Questions with answers*/
				 for(int i=0;i<details_ProcesArrayList.size();i++){
					 	// Deviation text is looked up for each row by its audit process id.
					 	checkdeviationrecord=smfAuditDetail_Deviation_Table.check_deviation_description(details_ProcesArrayList.get(i).getAuditProcessID());
					 	if(checkdeviationrecord){
					 		
					 		deviationString=smfAuditDetail_Deviation_Table.get_deviation_description(details_ProcesArrayList.get(i).getAuditProcessID()).toString();
					 		// Brackets are stripped from the string form; if nothing remains, the
					 		// row is shown without a Deviation section, the same as when no
					 		// deviation record exists.
					 		deviationString=deviationString.toString().replace("[", "");
					 		deviationString=deviationString.toString().replace("]", "");
					 		if(deviationString.toString().equalsIgnoreCase("")){
					 			// Row text is the Question label, the number i+1, the "of" label
					 			// and the row count, then the process, the answer and the Score
					 			// label on indented lines; for example, question 2 of 5.
					 			reportlist.add(getResources().getString(R.string.eng_Question)+(String.valueOf(i+1))+getResources().getString(R.string.eng_of)+details_ProcesArrayList.size()+"\n   "+details_ProcesArrayList.get(i).getAuditProcess().toString()+"\n     "+details_ProcesArrayList.get(i).getAuditDoneValue()+"\n    "+getResources().getString(R.string.eng_Score)+" "+details_ProcesArrayList.get(i).getScore());
					 			
					 		}
					 		else{
					 			reportlist.add(getResources().getString(R.string.eng_Question)+(String.valueOf(i+1))+getResources().getString(R.string.eng_of)+details_ProcesArrayList.size()+"\n   "+details_ProcesArrayList.get(i).getAuditProcess().toString()+"\n     "+details_ProcesArrayList.get(i).getAuditDoneValue()+"\n    "+getResources().getString(R.string.eng_Score)+" "+details_ProcesArrayList.get(i).getScore()+"\n"
										+"\nDeviation \n     "+deviationString);
					 		}
					 	}//checkdeviationrecord  RECORD CHECK
					 	else{
					 		reportlist.add(getResources().getString(R.string.eng_Question)+(String.valueOf(i+1))+getResources().getString(R.string.eng_of)+details_ProcesArrayList.size()+"\n   "+details_ProcesArrayList.get(i).getAuditProcess().toString()+"\n     "+details_ProcesArrayList.get(i).getAuditDoneValue()+"\n    "+getResources().getString(R.string.eng_Score)+" "+details_ProcesArrayList.get(i).getScore());
					 	}
					 	// A score that fails to parse, such as an empty string, adds nothing to
					 	// the sum, but its row is still listed.
					 	try {
					 		tempscoreDouble=Double.parseDouble(details_ProcesArrayList.get(i).getScore());
					 		scoreDouble=scoreDouble+tempscoreDouble;
					 		
					 		
						} catch (NumberFormatException e) {
							// non-numeric scores are left out of the sum
						}
					 }//ARRAYLIST SIZE
				 /* Get Total Score */
				 try {
					 // Worked example: scores "2", "3.5" and "NA" sum to 5.5; with a max score of
					 // "10" the percentage is 5.5 / 10 * 100 = 55, shown as "5.50 / 10.00,
					 // 55.00%".
					 totalscoreDouble=Double.parseDouble(Common.SMFAuditMaxScore);
					 percentage=scoreDouble/totalscoreDouble;
					 percentage=percentage*100;
				} catch (NumberFormatException e) {
					// invalid max score leaves the total and percentage unchanged
				}
				 scoreString=String.format("%.2f", scoreDouble);
				 String totalscore=String.format("%.2f", totalscoreDouble);
				 percentageString=String.format("%.2f", percentage);
				 // A max of 0 with a sum of 0 gives 0/0, which formats as NaN, so 0.00 is shown
				 // instead. If the max fails to parse, the total and percentage stay at 0.0 and
				 // show as 0.00.
				 if(percentageString.equalsIgnoreCase("NaN")){
					 percentageString="0.00";
				 }
				 TVtotalscore.setText(scoreString+" / "+totalscore+",  "+percentageString+"%");
			}// Check Record   Checking Close
			 smfAuditDetails_Process_Table.closeDataBase();
			 smfAuditDetail_Deviation_Table.closeDataBase();
				LVauditlist.setDivider(new ColorDrawable(getResources()
						.getColor(R.color.black)));
				LVauditlist.setDividerHeight(1);
				// The adapter is set even when no record was found, so the list shows as empty.
				LVauditlist.setAdapter(new CustomListViewAdapterNew(SMFDetailsReport.this,R.layout.branch_list_row_layout_new, reportlist));
		}// loadscreenwidget Close
		/* Back Button Code  */
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case android.R.id.home:
				// Clears the shared result vector before opening AuditDetailCompleted; because of
				// the break, the superclass also receives the item.
				Common.Test_Web_Service_Result.removeAllElements();
				Log.d("Br.Net", "IN On BAck Button Pressed...........");
				Intent intent=new Intent(SMFDetailsReport.this,AuditDetailCompleted.class);
				startActivity(intent);
				break;
			}
			return super.onOptionsItemSelected(item);
		}
		@Override
		public void onBackPressed() {
			// Replaces the default back behaviour: it clears the shared result vector and opens
			// AuditDetailCompleted without calling finish on this activity.
			Common.Test_Web_Service_Result.removeAllElements();
			Log.d("Br.Net", "IN On BAck Button Pressed...........");
			Intent intent=new Intent(SMFDetailsReport.this,AuditDetailCompleted.class);
			startActivity(intent);
		}
}
