/*
 * Shows a three-tile grid (Cash, Bank, Closing Position) that opens the matching sub-screens, and
 * posts the branch's daily figures, which those screens leave in Common, to a web service.
 * onCreate reads the branch id and working date into Common before the grid is wired. The post
 * menu item validates the three closing balances and checks connectivity. It then writes
 * Common.Details_Record and the cash and bank menu strings, and runs AsyncTask_Post so
 * HttpConnection.post_data is called off the UI thread. The outcome reaches the user through the
 * managed Success or Failure dialog; Success returns to the main menu and resets Common, and
 * leaving by back or home needs confirmation.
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Branchlist_Form;
import com.quabedor.ui.Login_Form;
import com.quabedor.ui.Main_Menu_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.database.Trucell_DataSource;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.Convert_Date_Format;
import com.fennotia.util.Grid_View_Adapter_BDS;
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

/**
 * The post path and the dialogs share state through static fields on Common and through
 * ErrMessage, which supplies the Failure dialog's text; whatever sets ErrMessage last before
 * showDialog(Failure) decides what the user reads.
 */
public class BDS_Main_Menu_Form extends MyBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Created in onPreExecute and dismissed either in onProgressUpdate on a connection error or in
     * onPostExecute; both run on the UI thread.
     */
    private ProgressDialog progressDialog;

    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog; they only need to differ from
     * each other.
     */
    private static final int Success = 1;
    private static final int Failure = 2;


    GridView GV;
    private TextView Working_Date, Branch_Details;
    /**
     * Stays empty in this class; it is the task's only argument, so doInBackground returns it
     * unchanged when the post throws.
     */
    private String Server_Result = "";
    /**
     * Filled from the last ErrMsg in the reply, or from a string resource on connection or parse
     * errors; the Failure dialog also compares it with Common's session strings to decide whether
     * to open the login screen.
     */
    private String ErrMessage = "";
    private Boolean isNetworkAvailable = false;

    /**
     * A new instance is made for every post, because an AsyncTask can be executed only once.
     */
    AsyncTask_Post Post;


    // Main Menu Arraylists
    ArrayList<String> Main_Menu_contents;
    List<String> rowItems;
    /**
     * Parallel arrays filled in setMain_Menu_online, label and icon at the same index; onItemClick
     * reads the label by grid position, so this order is the grid's order.
     */
    String[] nameStrings = {};
    Integer[] imIntegers = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so any locale change it makes applies to the layout and
        // strings loaded below.
        Common.getlanuguage(BDS_Main_Menu_Form.this, Common.languageID);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_menu_grid);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
        String myString=getResources().getString(R.string.BDS);
        // The title is wrapped in a span so it draws white whatever title colour the theme gives,
        // against the action bar colour set just after.
        SpannableString spannable = new SpannableString(myString);
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE),0,myString.length(),0);
        getSupportActionBar().setTitle(spannable);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbarcolor)));

        // Load_Screen_Widgets fills Common.Branch_ID and Common.Branch_Working_Date, and post_data
        // is passed Branch_ID, so this must run before any post can be started.
        Load_Screen_Widgets();
        click_events();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.postmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity directly; leaving
        // happens only through the confirmation dialog in Back().
        Back();

        Log.d("Arjun: ", "IN On BAck Pressed...........");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow shows the same confirmation as the back key.
                Back();
                break;

            case R.id.menu_post:

                // Validation comes first, so no task is created and no network check is made while
                // a closing balance is blank or has no digit from 1 to 9.
                if (ValidateFieds()) {
                    Post = new AsyncTask_Post();

                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                    isNetworkAvailable = cd.isConnectingToInternet();

                    if (isNetworkAvailable) {
                        // Get_WebService_String and the two loops below only write into Common;
                        // the task itself receives just Server_Result, so everything else the post
                        // needs has to be in Common before execute.
                        Get_WebService_String();

                        // Entries 0 to 7 of Common.menuList go to the cash string and 8 to 11 to
                        // the bank string, so the list needs at least 12 entries. Each entry adds
                        // "id,status,", for example "3,1,". Both strings are cleared first, so a
                        // retry after a failed post sends each menu once.
                        Common.Cash_Menu_String = "";
                        Common.Bank_Menu_String = "";
                        for (int i = 0; i <= 7; i++) {
                            Common.Cash_Menu_String = Common.Cash_Menu_String + Common.menuList.get(i).getMenuID() + "," + Common.menuList.get(i).getStatus() + ",";
                        }

                        for (int i = 8; i <= 11; i++) {
                            Common.Bank_Menu_String = Common.Bank_Menu_String + Common.menuList.get(i).getMenuID() + "," + Common.menuList.get(i).getStatus() + ",";
                        }

                        // execute returns at once and the outcome arrives later through
                        // onProgressUpdate or onPostExecute, so the log line below prints
                        // Server_Result as it was before the post.
                        Post.execute(Server_Result);
                        Log.d("Arjun", "Server Response..in Isvalid...:" + Server_Result);
                    } else {
                        // Without a connection only a toast is shown; Details_Record and the menu
                        // strings are left as they were.
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Shown when ValidateFieds returns false; its OK button only closes the dialog
                    // so the user can fill in the balances.
                    AlertDialog.Builder errorBuilder = new AlertDialog.Builder(BDS_Main_Menu_Form.this);
                    errorBuilder.setTitle(getResources().getString(R.string.BDS));
                    errorBuilder.setMessage(getResources().getString(R.string.eng_ClosingPositionFieldsAreMandatoryToPost));
                    errorBuilder.setCancelable(false);

                    errorBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    errorBuilder.show();
                }

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    private void Load_Screen_Widgets() {

        // Initiating the GridView widget
        GV = (GridView) findViewById(R.id.grid_menu);
        Working_Date = (TextView) findViewById(R.id.txt_working_dt_mn);
        Branch_Details = (TextView) findViewById(R.id.txt_br_name_mn);


        Trucell_DataSource TDS = new Trucell_DataSource(getApplicationContext());

        Log.d("Arjun", "Menu_Names.>.>>>" + Common.BranchName);

        // Common.BranchName is expected as an id and a name joined by " - "; arr[0] and arr[1] are
        // both read, so BranchName must contain that separator.
        String[] arr = XML_PullParser.split(Common.BranchName.trim(), " - ");

        Log.d("Arjun", "Menu_Names...List>.>>>>check 3>>.>>>>:::" + arr[0]);
        Log.d("Arjun", "Menu_Names...List>.>>>>check 4>>.>>>>:::" + arr[1]);
        Log.d("Arjun", "Menu_Names...List>.>>>>check 5>>.>>>>:::" + arr.length);

        // The first part becomes the branch id sent with every post from this screen.
        Common.Branch_ID = arr[0];

        // The working date is looked up in the local database by branch id and name, then
        // reformatted; the formatted value is what both the screen and Common.Branch_Working_Date
        // hold.
        String working_date = TDS.get_Working_Date(arr[0], arr[1]);
        // Gap placed between the repeats of the label in the scrolling working-date text.
        String space1 = "                                                   ";

        Convert_Date_Format cdf = new Convert_Date_Format();
        String converted_working_date = cdf.Convert_WorkingDate(working_date);
        Common.Branch_Working_Date = converted_working_date;


        Working_Date.setSelected(true);
        Branch_Details.setText(Common.BranchName);
        Working_Date.setTextColor(Color.RED);
        Branch_Details.setTextColor(Color.BLACK);

        // The label and date are repeated four times, each followed by the long gap; a TextView
        // ellipsized as a marquee scrolls only while selected, which is why setSelected(true) is
        // called again after the text changes.
        Working_Date.setText(getResources().getString(R.string.eng_WorkingDate) + converted_working_date + space1 + getResources().getString(R.string.eng_WorkingDate) + converted_working_date + space1 + getResources().getString(R.string.eng_WorkingDate) + converted_working_date + space1 + getResources().getString(R.string.eng_WorkingDate) + converted_working_date + space1);

        Working_Date.setSelected(true);

        // Only for a new record (New_Record "1"): the creator is the logged-in operator and the
        // creation date is the branch working date rather than the device clock.
        if (Common.New_Record.equalsIgnoreCase("1")) {
            Common.createdBy = Common.operatorID;
            Common.createdOn = converted_working_date;
        }

        setMain_Menu_online();
    }

    private void click_events() {

    }

    private void setMain_Menu_online() {

        // These labels must match the strings tested in onItemClick, which compares them ignoring
        // case; renaming a tile here without changing that method leaves the tile doing nothing.
        nameStrings = new String[]{"Cash", "Bank", "Closing Position"};
        imIntegers = new Integer[]{R.drawable.i6, R.drawable.i2, R.drawable.i5};

        GV.setAdapter(new Grid_View_Adapter_BDS(BDS_Main_Menu_Form.this, nameStrings, imIntegers));
        // Taps are delivered to this activity's onItemClick.
        GV.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes nameStrings directly, which holds as long as the adapter shows items in
        // array order.
        String Selected_name = String.valueOf(nameStrings[position]);

        // The three checks are separate ifs, but the labels are distinct, so one tap starts at
        // most one screen; each sub-screen opens on top of this one, which stays in the back
        // stack.
        if (Selected_name.equalsIgnoreCase("Cash") || Selected_name.equalsIgnoreCase("cash")) {
            Intent intent_cashmenu = new Intent(getApplicationContext(), CashMenu.class);
            startActivity(intent_cashmenu);
        }
        if (Selected_name.equalsIgnoreCase("Bank") || Selected_name.equalsIgnoreCase("bank")) {
            Intent intent_bankmenu = new Intent(getApplicationContext(), BankMenu.class);
            startActivity(intent_bankmenu);
        }
        if (Selected_name.equalsIgnoreCase("Closing position") || Selected_name.equalsIgnoreCase("closing position")) {
            Intent intent_branch = new Intent(getApplicationContext(), BDSClosingPosition.class);
            startActivity(intent_branch);
        }

    }


    /**
     * The type parameters are the fallback result, progress messages and the result. Every
     * exception caught from the post is turned into a "Connection Error" progress message, which
     * onProgressUpdate handles on the UI thread.
     */
    public class AsyncTask_Post extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // An indeterminate progress dialog with the screen's title stays up for the whole
            // post.
            progressDialog = ProgressDialog.show(BDS_Main_Menu_Form.this, getResources().getString(R.string.BDS), getResources().getString(R.string.processing_please_wait), true);
        }

        @Override
        protected String doInBackground(String... params) {
            // Starts as the passed-in value, so when post_data throws the task returns that value
            // rather than null.
            String Result = params[0];

            try {
                Log.d("Arjun", "Common.SessionID::in Asyntask");
                // Branch_ID comes from onCreate; Bank_ID, SessionID and operatorID are whatever
                // earlier screens left in Common.
                Result = HttpConnection.post_data("PostBranchDailyStatus", Common.Branch_ID, Common.SessionID, Common.operatorID, Common.Bank_ID);
            } catch (IllegalStateException e) {
                // publishProgress hands the error to onProgressUpdate, because dialogs can only be
                // shown from the UI thread, not from this background thread.
                publishProgress("Connection Error");
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                publishProgress("Connection Error");
                e.printStackTrace();
            } catch (NullPointerException npe) {
                publishProgress("Connection Error");
                npe.printStackTrace();
                ErrMessage = getResources().getString(R.string.please_check_network_connectivity);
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
            // Only the exact text published by doInBackground, compared ignoring case, triggers
            // the error path.
            if (values[0].equalsIgnoreCase("Connection Error")) {
                // After cancel(true), onPostExecute is not called when doInBackground returns, so
                // the reply is not parsed and only the Failure dialog below is shown.
                cancel(true);
                progressDialog.dismiss();

                ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
                showDialog(Failure);
            }

        }

        @Override
        protected void onPostExecute(String response) {

            // Dismissed before the result dialog appears, so the spinner and the dialog never
            // overlap.
            progressDialog.dismiss();

                getServerData_Mobile_Modules_Response();


            if (ErrMessage.equalsIgnoreCase("")) {

            }

        }
    }

    /**
     * This parses Common.XML_STRING, not the string returned by doInBackground. If there are
     * several Response nodes, the last one's Status and ErrMsg win. Status "1" shows Success. Any
     * other status, including no Response node at all, shows Failure with whatever ErrMessage
     * holds. A parse exception shows Failure with the connection error message.
     */
    private void getServerData_Mobile_Modules_Response() {

        try {
            Document doc;
            String status_val = "";
            // Runs the pull parser over the same string before the DOM parse; if either throws,
            // the catch below shows Failure.
            XML_PullParser.Parse_XML_Data(Common.XML_STRING);

            XMLParser parser = new XMLParser();
            doc = parser.getDomElement(Common.XML_STRING); // getting DOM element
            NodeList nl = doc.getElementsByTagName("Response");

            // looping through all Response nodes
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                status_val = parser.getValue(e, "Status");

                String errmessage = parser.getValue(e, "ErrMsg");
                // ErrMessage is replaced even when Status is "1"; the Success dialog does not show
                // it.
                ErrMessage = errmessage;
                Log.d("Arjun", "Status:::::" + parser.getValue(e, "Status"));
                Log.d("Arjun", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));

            }

            if (status_val.equalsIgnoreCase("1")) {

                showDialog(Success);

            } else {
                showDialog(Failure);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
            showDialog(Failure);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        AlertDialog alertDialog;

        switch (id) {

            case Success:
                Log.d("check.2.Dialog..", "IN Dialog Interface");

                // The Success dialog cannot be cancelled, so its OK button is the only way out of
                // it.
                alertDialog = new AlertDialog.Builder(BDS_Main_Menu_Form.this).setTitle(getResources().getString(R.string.BDS)).setMessage(getResources().getString(R.string.data_posted_successfully) + "\n\n").setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Main_Menu_Form is started and this screen finished before
                        // Common.Reset_Variables clears the shared fields, so figures posted here
                        // are not carried into the next post.
                        startActivity(new Intent(BDS_Main_Menu_Form.this, Main_Menu_Form.class));
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        Common.Reset_Variables();
                        // removeDialog drops the cached dialog, so the next showDialog(Success)
                        // builds a fresh one.
                        removeDialog(Success);
                    }
                }).create();

                return alertDialog;

            case Failure:

                Log.d("check.2.Dialog..", "IN Dialog Interface111");

                // The message is read from ErrMessage only when the dialog is built, and
                // showDialog reuses a built dialog until removeDialog; the removeDialog call on OK
                // is what lets the next failure show its own message.
                alertDialog = new AlertDialog.Builder(BDS_Main_Menu_Form.this).setTitle(getResources().getString(R.string.BDS)).setMessage(ErrMessage).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Session errors are recognised by comparing the server's ErrMsg with
                        // Common's session strings, ignoring case; the login screen is started on
                        // top and this screen is not finished.
                        if (ErrMessage.equalsIgnoreCase(Common.Session_Expired) || ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID)) {
                            Intent intent = new Intent(getApplicationContext(), Login_Form.class);
                            startActivity(intent);
                        }
                        removeDialog(Failure);
                    }
                }).create();

                return alertDialog;
        }

        // Any other id gets no dialog.
        return null;

    }


    public void Back() {
        AlertDialog.Builder backBuilder = new AlertDialog.Builder(BDS_Main_Menu_Form.this);
        backBuilder.setTitle(getResources().getString(R.string.BDS));
        backBuilder.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));
        backBuilder.setCancelable(false);

        // The positive button carries the "no" label and only closes the dialog; the negative
        // button carries "yes" and leaves.
        backBuilder.setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                return;

            }
        });

        backBuilder.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Leaves for the branch list without posting and without resetting Common.
                startActivity(new Intent(BDS_Main_Menu_Form.this, Branchlist_Form.class));
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        backBuilder.show();
    }


    /**
     * Builds Common.Details_Record as one flat comma-separated list of alternating field name and
     * value: bank transfers in and out, bank deposit, cash collections, disbursement, bonus, other
     * payments, salary, TA, cash transfers in and out, withdrawals and the three closing balances.
     * Each segment either ends with a comma or the next starts with one, so exactly one comma
     * separates entries, e.g. "DepositAmount2,<value>,RegularRepayment,<value>", and the record
     * ends on the cheque leaf balance with no trailing comma.
     */
    private void Get_WebService_String() {
        // Bank Menu Deatils

        Common.Details_Record = "BankTransferInBranch1," + Common.Midlet_Bank_TRPIN_BranchName1 + ",BankTransferInAmount1," + Common.Midlet_Bank_TRPIN_Amount1 + ",BankTransferInBranch2," + Common.Midlet_Bank_TRPIN_BranchName2 + ",BankTransferInAmount2," + Common.Midlet_Bank_TRPIN_Amount2 + ",BankTransferInBranch3," + Common.Midlet_Bank_TRPIN_BranchName3 + ",BankTransferInAmount3," + Common.Midlet_Bank_TRPIN_Amount3 + ",BankTransferInPayee1," + Common.Midlet_Bank_TRPIN_Payee_Name + ",BankTransferInPayeeAmount," + Common.Midlet_Bank_TRPIN_Amount + ",";

        Common.Details_Record = Common.Details_Record + "BankTransferOutBranch1," + Common.Midlet_Bank_TRPOUT_BranchName1 + ",BankTransferOutAmount1," + Common.Midlet_Bank_TRPOUT_Amount1 + ",BankTransferOutBranch2," + Common.Midlet_Bank_TRPOUT_BranchName2 + ",BankTransferOutAmount2," + Common.Midlet_Bank_TRPOUT_Amount2 + ",BankTransferOutBranch3," + Common.Midlet_Bank_TRPOUT_BranchName3 + ",BankTransferOutAmount3," + Common.Midlet_Bank_TRPOUT_Amount3 + ",BankTransferOutPayee1," + Common.Midlet_Bank_TRPOUT_Payee_Name + ",BankTransferOutPayeeAmount," + Common.Midlet_Bank_TRPOUT_Amount + ",";

        // No trailing comma here; the next segment supplies it with its leading comma.
        Common.Details_Record = Common.Details_Record + "CashDeposit," + Common.Midlet_Bank_Deposit_Cash_Deposit + ",DepositBranchName1," + Common.Midlet_Bank_Deposit_BranchName1 + ",DepositAmount1," + Common.Midlet_Bank_Deposit_Amount1 + ",DepositBranchName2," + Common.Midlet_Bank_Deposit_BranchName2 + ",DepositAmount2," + Common.Midlet_Bank_Deposit_Amount2;


        // Cash Menu Deatils

        Common.Details_Record = Common.Details_Record + ",RegularRepayment," + Common.Midlet_Cash_Coll_Repayment_Regular + ",PreclosureRepayment," + Common.Midlet_Cash_Coll_Repayment_preclosure + ",LPF_ST," + Common.Midlet_Cash_Coll_LPF_ST + ",InsuranceFee," + Common.Midlet_Cash_Coll_Insurance_Fee + ",Others," + Common.Midlet_Cash_Coll_Others;

        // Values are appended as stored: a null field becomes the text "null" under string
        // concatenation, and a value holding a comma would shift every later name/value pair.
        Common.Details_Record = Common.Details_Record + ",NoOfDisbursement," + Common.Midlet_Cash_Disb_No_Of_Disbursement + ",DisbursementAmount," + Common.Midlet_Cash_Disb_Disbursement_Amount;

        Common.Details_Record = Common.Details_Record + ",BonusStaffName1," + Common.Midlet_Cash_Pay_Bonus_StaffName1 + ",BonusAmount1," + Common.Midlet_Cash_Pay_Bonus_Amount1 + ",BonusStaffName2," + Common.Midlet_Cash_Pay_Bonus_StaffName2 + ",BonusAmount2," + Common.Midlet_Cash_Pay_Bonus_Amount2 + ",BonusStaffName3," + Common.Midlet_Cash_Pay_Bonus_StaffName3 + ",BonusAmount3," + Common.Midlet_Cash_Pay_Bonus_Amount3 + ",BonusStaffName4," + Common.Midlet_Cash_Pay_Bonus_StaffName4 + ",BonusAmount4," + Common.Midlet_Cash_Pay_Bonus_Amount4 + ",BonusStaffName5," + Common.Midlet_Cash_Pay_Bonus_StaffName5 + ",BonusAmount5," + Common.Midlet_Cash_Pay_Bonus_Amount5;


        Common.Details_Record = Common.Details_Record + ",OtherRemarks1," + Common.Midlet_Cash_Pay_Oth_OtherRemarks1 + ",OtherAmount1," + Common.Midlet_Cash_Pay_Oth_Amount1 + ",OtherRemarks2," + Common.Midlet_Cash_Pay_Oth_OtherRemarks2 + ",OtherAmount2," + Common.Midlet_Cash_Pay_Oth_Amount2 + ",OtherRemarks3," + Common.Midlet_Cash_Pay_Oth_OtherRemarks3 + ",OtherAmount3," + Common.Midlet_Cash_Pay_Oth_Amount3 + ",OtherRemarks4," + Common.Midlet_Cash_Pay_Oth_OtherRemarks4 + ",OtherAmount4," + Common.Midlet_Cash_Pay_Oth_Amount4;


        Common.Details_Record = Common.Details_Record + ",SalaryStaffName1," + Common.Midlet_Cash_Pay_Salary_StaffName1 + ",SalaryAmount1," + Common.Midlet_Cash_Pay_Salary_Amount1 + ",SalaryStaffName2," + Common.Midlet_Cash_Pay_Salary_StaffName2 + ",SalaryAmount2," + Common.Midlet_Cash_Pay_Salary_Amount2 + ",SalaryStaffName3," + Common.Midlet_Cash_Pay_Salary_StaffName3 + ",SalaryAmount3," + Common.Midlet_Cash_Pay_Salary_Amount3 + ",SalaryStaffName4," + Common.Midlet_Cash_Pay_Salary_StaffName4 + ",SalaryAmount4," + Common.Midlet_Cash_Pay_Salary_Amount4 + ",SalaryStaffName5," + Common.Midlet_Cash_Pay_Salary_StaffName5 + ",SalaryAmount5," + Common.Midlet_Cash_Pay_Salary_Amount5;

        Common.Details_Record = Common.Details_Record + ",TAStaffName1," + Common.Midlet_Cash_Pay_TA_StaffName1 + ",TAAmount1," + Common.Midlet_Cash_Pay_TA_Amount1 + ",TAStaffName2," + Common.Midlet_Cash_Pay_TA_StaffName2 + ",TAAmount2," + Common.Midlet_Cash_Pay_TA_Amount2 + ",TAStaffName3," + Common.Midlet_Cash_Pay_TA_StaffName3 + ",TAAmount3," + Common.Midlet_Cash_Pay_TA_Amount3 + ",TAStaffName4," + Common.Midlet_Cash_Pay_TA_StaffName4 + ",TAAmount4," + Common.Midlet_Cash_Pay_TA_Amount4 + ",TAStaffName5," + Common.Midlet_Cash_Pay_TA_StaffName5 + ",TAAmount5," + Common.Midlet_Cash_Pay_TA_Amount5;


        Common.Details_Record = Common.Details_Record + ",CashTransferInBranch1," + Common.Midlet_Cash_TRPIN_BranchName1 + ",CashTransferInAmount1," + Common.Midlet_Cash_TRPIN_Amount1 + ",CashTransferInBranch2," + Common.Midlet_Cash_TRPIN_BranchName2 + ",CashTransferInAmount2," + Common.Midlet_Cash_TRPIN_Amount2 + ",CashTransferInBranch3," + Common.Midlet_Cash_TRPIN_BranchName3 + ",CashTransferInAmount3," + Common.Midlet_Cash_TRPIN_Amount3;


        // This segment ends with a comma, so the withdrawal segment that follows starts without
        // one.
        Common.Details_Record = Common.Details_Record + ",CashTransferOutBranch1," + Common.Midlet_Cash_TRPOUT_BranchName1 + ",CashTransferOutAmount1," + Common.Midlet_Cash_TRPOUT_Amount1 + ",CashTransferOutBranch2," + Common.Midlet_Cash_TRPOUT_BranchName2 + ",CashTransferOutAmount2," + Common.Midlet_Cash_TRPOUT_Amount2 + ",CashTransferOutBranch3," + Common.Midlet_Cash_TRPOUT_BranchName3 + ",CashTransferOutAmount3," + Common.Midlet_Cash_TRPOUT_Amount3 + ",";

        Common.Details_Record = Common.Details_Record + "BankName," + Common.Midlet_Cash_Withdrawl_Bank_Name + ",WithDrawDisbAmount," + Common.Midlet_Cash_Withdrawl_WD_Disbursement + ",RentPayeeName," + Common.Midlet_Cash_Withdrawl_RentPayee_Name + ",RentAmount," + Common.Midlet_Cash_Withdrawl_Rent_Amount + ",PettyCashPayeeName," + Common.Midlet_Cash_Withdrawl_PettyCashPayee_Name + ",PettyCashAmount," + Common.Midlet_Cash_Withdrawl_PettyCash_Amount + ",AdvancePayeeName," + Common.Midlet_Cash_Withdrawl_Advance_payee_Name + ",AdvanceAmount," + Common.Midlet_Cash_Withdrawl_Advance_Amount + ",OtherPaymentType," + Common.Midlet_Cash_Withdrawl_Other_Payment_Type + ",OtherPaymentAmount," + Common.Midlet_Cash_Withdrawl_Other_Amount;


        // Common Deatils

        Common.Details_Record = Common.Details_Record + ",CashClosingBalance," + Common.Midlet_Cash_Closing_Balance + ",BankClosingBalance," + Common.Midlet_Bank_Closing_Balance + ",ChequeLeafBalance," + Common.Midlet_Cheque_Leaf_Balance;

    }


    /**
     * Returns false when any of the three closing balances is empty or contains no digit from 1 to
     * 9, since matches tests the whole string. "0", "0.00" and "-" fail; "10" and "0.5" pass
     * because they contain a 1 or a 5.
     */
    Boolean ValidateFieds() {
        // flag turns true when any balance fails the digit test; isValid starts true and only the
        // blank check or flag makes it false.
        Boolean flag = false, isValid = true;

        // equalsIgnoreCase is called on each balance, so Common must hold non-null strings here.
        if (Common.Midlet_Cash_Closing_Balance.equalsIgnoreCase("") || Common.Midlet_Bank_Closing_Balance.equalsIgnoreCase("") || Common.Midlet_Cheque_Leaf_Balance.equalsIgnoreCase("")) {
            isValid = false;
        } else {
            // a balance made only of zeros and non-digit characters is treated as not filled in
            if (((Common.Midlet_Cash_Closing_Balance.matches("[^1-9]+")) && !Common.Midlet_Cash_Closing_Balance.equalsIgnoreCase(""))) {
                flag = true;
            }
            if ((Common.Midlet_Bank_Closing_Balance.matches("[^1-9]+")) && !Common.Midlet_Bank_Closing_Balance.equalsIgnoreCase("")) {
                flag = true;
            }
            if ((Common.Midlet_Cheque_Leaf_Balance.matches("[^1-9]+")) && !Common.Midlet_Cheque_Leaf_Balance.equalsIgnoreCase("")) {
                flag = true;
            }

            // Any single all-zero balance blocks the post, even when the other two are valid.
            isValid = flag ? false : true;
        }

        return isValid;
    }
}
