/*
 * Holds the app's shared state as public static fields, which keep their values across Activities
 * for the life of the process: session and login data, branch data, form flags, cash and bank
 * entry values, and audit and SCV lists. Static helpers convert date strings, split text, show
 * confirmation dialogs that open another Activity, switch the resource locale, and attach input
 * filters and watchers to EditText fields for dates and amounts. Reset_Variables blanks the cash
 * and bank entry fields and both menu vectors in one call. encrypt and decrypt1 share one key
 * derivation and cipher setup, and they must stay in step for values to round-trip.
 */
package com.fennotia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.Main_Menu_Form;
import com.quabedor.ui.R;
import com.fennotia.database.SCV_D_ObservationDetails;
import com.fennotia.database.SCV_D_scvTracker;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("SimpleDateFormat")
public class Common {

	public static final boolean DEBUG_MODE = true;

	/**
	 * Tag passed to most Log calls here; DecimalDigitsInputFilter logs under "debug" instead.
	 */
	public static final String logtagname = "Br.Net";

	public static String Cash_Menu_String = "";
	public static String Bank_Menu_String = "";
	public static String Details_Record = "";

	/**
	 * Shared by every amount watcher set up in setAmountFieldProperties. It becomes true once a
	 * '.' has been appended at length 12, and it is cleared when the length moves away from 12.
	 */
	private static Boolean flag = false;
	public static String createdBy = "";
	public static String createdOn = "";

	/**
	 * Reset_Variables clears this together with menuListForBank. Because the field is final, the
	 * Vector is emptied in place rather than replaced.
	 */
	public static final Vector<Menu> menuList = new Vector<Menu>();
	static final Vector<Menu> menuListForBank = new Vector<Menu>();

	public static String Bank_ID = "";

	public static String CS_URL = "";

	public static String CS_URL1 = "http://s15.registry.example/MBSREG/frmMBS.aspx";

	public static String CS_URL2 = "http://s20.registry.example/MBSREG/frmMBS.aspx";

	public static String PlatformID = "Android";

	public static String AppID = "BM";

	public static String isAutoReset = "false";

	public static String App_Version = "1.1.05";

	public static boolean isLoginFormMenu = false;

	public static boolean isMpinFormMenu = false;
	public static boolean isMpinFormMenu_Offline = false;

	public static String URL = "";
	public static String URL1 = "";
	public static String URL2 = "";


	public static String ConfigVersion = "0.00";

	/**
	 * Has the yyyy-MM-dd'T'... shape that Convert_WorkingDate splits on 'T' and '-'.
	 */
	public static String NULL_DATE = "1900-01-01T00:00:00+05:30";

	public static Boolean IsNewAppUser = false;

	public static String Branch_Working_Date = "";

	public static boolean Activated = false;

	public static String Mobile_Data = "";
	public static String Min_Data = "";

	public static String UserRole = "";

	public static String OfficerID = "";

	public static String BankId_Data = "";

	public static String Log_User_Name = "";

	public static String Branch_ID= "";

	public static String Region_ID = "";

	public static String Offline_Branch_ID = "";

	public static String Offline_Branch_Name = "";

	public static String SessionID = "";

	public static String operatorID = "";

	public static String XML_STRING = "";

	public static String SelectionID = "";

	public static String CurrrentFormID = "";

	public static String LiveInstance = "LIV";

	public static String UatInstance = "UAT";

	public static String NewBuildInstance = "OTH";

	/**
	 * isOnline and isOffline are read by the dialog handlers below. When neither is true, pressing
	 * Yes in logoutoffline, back_raldedex or exit_bina_audit_offline starts no Activity.
	 */
	public static boolean isOnline = false;

	public static boolean isOffline = false;

	public static String Download_URL = "";

	public static String Application_Download_Filename = "BR.NET-Mobile.apk";

	public static String AppVerNo = "V01";

	public static String Is_Bank_Registered = "";

	public static String Is_Device_Activated = "";

	public static String Device_ID = "";

	public static String Device_Model_Name = "";

	public static boolean Is_Mpin_Required = false;

	public static boolean Is_Mpin_Expired = false;

	public static String MPIN = "";

	public static String OperatorID = "";

	public static String OperatorName = "";

	public static String Password = "";

	public static String Officer_Type_ID = "";

	public static String Officer_ID = "";

	public static String Logged_Officer_Name = "";

	public static String Logged_Officer_Language_ID = "";

	public static String Logged_Officer_Language_Desc = "";

	public static boolean isRegionListForm = false;

	public static boolean isRegionorbranchidForm = false;

	/**
	 * Private form flags; within this class only logout writes them, clearing both when the user
	 * confirms.
	 */
	private static boolean isMapListForm = false;

	private static boolean isMapCenteridForm = false;

	public static String Main_ModuleID = "";

	public static String ExitOffline_ModuleID = "26231";

	public static String RaldeDex_Process_ModuleID = "26232";

	public static String SCV_Main_ModuleID = "26234";

	public static String BDS_Main_ModuleID = "26237";

	public static String CPV_Main_ModuleID = "26239";
	public static String ELRETO_ModuleID = "26230";


	public static String RaldeDex_Process_SubModuleID = "8668";

	public static String RaldeDex_Action_SubModuleID = "8669";

	public static String getOperatorId = "";

	public static String getOperatorName = "";

	public static String getSessionId = "";

	public static String getUserRole = "";

	public static String getBranchId = "";

	public static String getBranchName = "";

	public static String getBranchWorkDate = "";

	public static String getIsTrxAllowed = "";

	public static Vector<String> Web_Service_Result = new Vector<>();
	public static Vector<String> Test_Web_Service_Result = new Vector<>();


	public static Vector<String> Branch_Names = new Vector<>();

	public static Vector<String> Region_Names = new Vector<>();

	public static String BranchName = "";

	public static String isBranchTrxAllowed="";

	public static String Session_Expired = "Session Expired";

	public static String InvalidSession_ID = "Invalid SessionID";


	public static Vector<String> Result = new Vector<>();
	public static Vector<String> Settings_Data = new Vector<>();


	public static String Langauge_ID = "En";
	public static String Working_Date_Details = "";

	public  static Vector<String> Main_Modules = new Vector<>();
	public static Vector<String> Sub_Modules = new Vector<>();

	public static String languageID = "";

	public static boolean isLoanMainForm = false;

	public static ArrayList<SmfAuditModule> SmfAuditList = new ArrayList<>();

	public static ArrayList<SMFAuditDetails> AuditDetailList = new ArrayList<>();

	public static ArrayList<SMFAuditQuestionProcess> sMFAuditQuestionProcessList = new ArrayList<>();

	public static ArrayList<AuditPositiveKeyFindingModel> auditPositiveKeyFindingList = new ArrayList<>();

	public static ArrayList<AuditNegativeKeyFindingModel> auditNegativeKeyFindingList = new ArrayList<>();

	public static ArrayList<SMFActionNoteModel> actionNoteModelList = new ArrayList<>();

	public static ArrayList<StringWithTag> smfofficerList = new ArrayList<>();

	public static String SMFAuditRefNo = "";
	public static String SMFAuditEdit = "";
	public static String SMFAuditStatus = "";
	public static String SMFAuditDate = "";
	public static String SMFAuditRemark = "";
	public static String SMFActionStatusID = "";
	public static String SMFActionStatus = "";
	public static String SMFAuditUpdateCount = "";
	public static String SMFAuditFunctionNo = "";
	public static String SMFAuditActivityNo = "";
	public static String SMFAuditFunctionName = "";
	public static String SMFAuditActivityName = "";
	public static String SMFAuditRatingid = "";
	public static String SMFAuditMaxScore = "";
	public static String SMFAuditCategory = "";
	public static String SMFAuditCategoryID = "";
	public static String SMFAuditGroupID = "";
	public static String SMFAuditOfficerID = "";
	public static String SMFAuditOfficerName = "";
	public static String SMFAuditApplicationNo = "";
	public static String SMFAuditCenterName = "";
	public static String SMFAuditslno = "";
	public static String SMFAuditReportFunctionID = "";
	public static String SMFAuditReportActivityID = "";
	public static String SMFAuditReportFunctionName = "";
	public static String SMFAuditReportActivityName = "";

	public static int ActionNotePosition = 0;

	public static int ActionNoteAListPosition = 0;

	public static int CurrentTabPosition = 0;

	@SuppressLint("SimpleDateFormat")
	public static String allowview = "";

	@SuppressLint("SimpleDateFormat")
	public static String allowadd = "";

	public static String allowedit = "";

	public static String allowdelete = "";

	public static Boolean smfadd = false;

	//SCV ------------------
	public static ArrayList<SCV_D_scvTracker> scvList = new ArrayList<>();
	public static String SCV_MeetingDate = "";
	public static String SCVID = "";
	public static ArrayList<SCV_D_ObservationDetails> scvObsList = new ArrayList<>();

	public static String scvisEdit = "";
	public static String scvRemarks = "";
	public static String scvVisitStatus = "";

	public static String Name = "";
	public static String currentDate = "";

	public static String ModifiedBY="";
	public static String ModifiedON="";
	public static String New_Record="";

	public static String Midlet_Cash_Coll_Repayment_Regular = "";
	public static String Midlet_Cash_Coll_Repayment_preclosure = "";
	public static String Midlet_Cash_Coll_LPF_ST = "";
	public static String Midlet_Cash_Coll_Insurance_Fee = "";
	public static String Midlet_Cash_Coll_Others = "";

	public static String Midlet_Cash_Disb_No_Of_Disbursement = "";
	public static String Midlet_Cash_Disb_Disbursement_Amount = "";

	public static String modifiedby = "";
	public static String modifiedon = "";

	public static String Midlet_Cash_Pay_Bonus_StaffName1 = "";
	public static String Midlet_Cash_Pay_Bonus_Amount1 = "";

	public static String Midlet_Cash_Pay_Bonus_StaffName2 = "";
	public static String Midlet_Cash_Pay_Bonus_Amount2 = "";

	public static String Midlet_Cash_Pay_Bonus_StaffName3 = "";
	public static String Midlet_Cash_Pay_Bonus_Amount3 = "";

	public static String Midlet_Cash_Pay_Bonus_StaffName4 = "";
	public static String Midlet_Cash_Pay_Bonus_Amount4 = "";

	public static String Midlet_Cash_Pay_Bonus_StaffName5 = "";
	public static String Midlet_Cash_Pay_Bonus_Amount5 = "";

	public static String Midlet_Cash_Pay_Oth_OtherRemarks1 = "";
	public static String Midlet_Cash_Pay_Oth_Amount1 = "";

	public static String Midlet_Cash_Pay_Oth_OtherRemarks2 = "";
	public static String Midlet_Cash_Pay_Oth_Amount2 = "";

	public static String Midlet_Cash_Pay_Oth_OtherRemarks3 = "";
	public static String Midlet_Cash_Pay_Oth_Amount3 = ""	;

	public static String Midlet_Cash_Pay_Oth_OtherRemarks4 = "";
	public static String Midlet_Cash_Pay_Oth_Amount4 = "";

	public static String Midlet_Cash_Pay_Salary_StaffName1 = "";
	public static String Midlet_Cash_Pay_Salary_Amount1 = "";

	public static String Midlet_Cash_Pay_Salary_StaffName2 = "";
	public static String Midlet_Cash_Pay_Salary_Amount2 = "";

	public static String Midlet_Cash_Pay_Salary_StaffName3 = "";
	public static String Midlet_Cash_Pay_Salary_Amount3 = "";

	public static String Midlet_Cash_Pay_Salary_StaffName4 = "";
	public static String Midlet_Cash_Pay_Salary_Amount4 = "";

	public static String Midlet_Cash_Pay_Salary_StaffName5 = "";
	public static String Midlet_Cash_Pay_Salary_Amount5 = "";

	public static String Midlet_Cash_Pay_TA_StaffName1 = "";
	public static String Midlet_Cash_Pay_TA_Amount1 = "";

	public static String Midlet_Cash_Pay_TA_StaffName2 = "";
	public static String Midlet_Cash_Pay_TA_Amount2 = "";

	public static String Midlet_Cash_Pay_TA_StaffName3 = "";
	public static String Midlet_Cash_Pay_TA_Amount3 = "";

	public static String Midlet_Cash_Pay_TA_StaffName4 = "";
	public static String Midlet_Cash_Pay_TA_Amount4 = "";

	public static String Midlet_Cash_Pay_TA_StaffName5 = "";
	public static String Midlet_Cash_Pay_TA_Amount5 = "";

	public static String Midlet_Cash_TRPIN_BranchName1 = "";
	public static String Midlet_Cash_TRPIN_Amount1 = "";

	public static String Midlet_Cash_TRPIN_BranchName2 = "";
	public static String Midlet_Cash_TRPIN_Amount2 = "";

	public static String Midlet_Cash_TRPIN_BranchName3 = "";
	public static String Midlet_Cash_TRPIN_Amount3 = "";

	public static String Midlet_Cash_TRPOUT_BranchName1 = ""	;
	public static String Midlet_Cash_TRPOUT_Amount1 = "";

	public static String Midlet_Cash_TRPOUT_BranchName2 = ""	;
	public static String Midlet_Cash_TRPOUT_Amount2 = "";

	public static String Midlet_Cash_TRPOUT_BranchName3 = ""	;
	public static String Midlet_Cash_TRPOUT_Amount3 = "";

	public static String Midlet_Cash_Withdrawl_Bank_Name = "";
	public static String Midlet_Cash_Withdrawl_WD_Disbursement = "";

	public static String Midlet_Cash_Withdrawl_RentPayee_Name = "";
	public static String Midlet_Cash_Withdrawl_Rent_Amount = ""	;

	public static String Midlet_Cash_Withdrawl_PettyCashPayee_Name = "";
	public static String Midlet_Cash_Withdrawl_PettyCash_Amount = "";

	public static String Midlet_Cash_Withdrawl_Advance_payee_Name = "";
	public static String Midlet_Cash_Withdrawl_Advance_Amount = "";

	public static String Midlet_Cash_Withdrawl_Other_Payment_Type = "";
	public static String Midlet_Cash_Withdrawl_Other_Amount = "";

	public static String Midlet_Cash_Closing_Balance = "";

	public static String Midlet_Bank_Closing_Balance = "";
	public static String Midlet_Cheque_Leaf_Balance = "";

	public static String Midlet_Bank_TRPIN_BranchName1 = "";
	public static String Midlet_Bank_TRPIN_Amount1 = "";

	public static String Midlet_Bank_TRPIN_BranchName2 = "";
	public static String Midlet_Bank_TRPIN_Amount2 = "";

	public static String Midlet_Bank_TRPIN_BranchName3 = "";
	public static String Midlet_Bank_TRPIN_Amount3 = ""	;

	public static String Midlet_Bank_TRPIN_Payee_Name = "";
	public static String Midlet_Bank_TRPIN_Amount = "";

	public static String Midlet_Bank_TRPOUT_BranchName1 = "";
	public static String Midlet_Bank_TRPOUT_Amount1 = "";

	public static String Midlet_Bank_TRPOUT_BranchName2 = "";
	public static String Midlet_Bank_TRPOUT_Amount2 = "";

	public static String Midlet_Bank_TRPOUT_BranchName3 = "";
	public static String Midlet_Bank_TRPOUT_Amount3 = "";

	public static String Midlet_Bank_TRPOUT_Payee_Name = "";
	public static String Midlet_Bank_TRPOUT_Amount = ""	;

	public static String Midlet_Bank_Deposit_BranchName1 = "";
	public static String Midlet_Bank_Deposit_Amount1 = "";

	public static String Midlet_Bank_Deposit_BranchName2 = "";
	public static String Midlet_Bank_Deposit_Amount2 = "";

	public static String Midlet_Bank_Deposit_Cash_Deposit = "";

	public static String EnforcePasswordPolicy = "";
	public static String AccountLockoutThreshold = "";
	public static String MobileAccountLockAge = "";
	public static String SourceBankID = "";
	public static String MobileCodeVersion = "";
	public static String MobileSessionAge = "";
	/**
	 * Milliseconds: 3600000 / 1000 / 60 = 60 minutes, that is, one hour.
	 */
	public static long DISCONNECT_TIMEOUT = 3600000;

	public static String MobileIsssesionRequired = "";

	public static String debug = "";

	/**
	 * Turns an ISO-like timestamp into day/Mon/year text by slicing on 'T' and '-' rather than
	 * parsing it. The year must have four digits, because the month is always read from index 5.
	 * If the input has no 'T' or no '-', indexOf returns -1 and substring throws
	 * StringIndexOutOfBoundsException; a non-numeric month makes parseInt throw
	 * NumberFormatException.
	 */
	public static String Convert_WorkingDate(String WorkingDate){

		Log.d(Common.logtagname,"Working Date For Convertion:::" + WorkingDate);

		// Keeps only the date part before 'T', such as yyyy-MM-dd.
		String compareValue = WorkingDate.substring(0, WorkingDate.indexOf("T"));

		String yr = compareValue.substring(0, compareValue.indexOf("-"));

		String month1 = "";

		int firstDash = compareValue.indexOf("-");

		int lastDash = compareValue.lastIndexOf('-');

		// Dashes two apart mean a one-digit month. In YYYY-M-DD the dashes sit at 4 and 6, so only
		// index 5 is read; in YYYY-MM-DD they sit at 4 and 7, so indexes 5 and 6 are read.
		if(lastDash - firstDash == 2){

			month1 = compareValue.substring(5, 6);
		}else{

			month1 = compareValue.substring(5, 7);
		}

		// parseInt accepts a leading zero, so "07" and "7" both give 7.
		int monthint = Integer.parseInt(month1);

		switch (monthint) {

		case 1:
			month1 = "Jan";
			break;

		case 2:
			month1 = "Feb";
			break;

		case 3:
			month1 = "Mar";
			break;

		case 4:
			month1 = "Apr";
			break;

		case 5:
			month1 = "May";
			break;

		case 6:
			month1 = "Jun";
			break;

		case 7:
			month1 = "Jul";
			break;

		case 8:
			month1 = "Aug";
			break;

		case 9:
			month1 = "Sep";
			break;

		case 10:
			month1 = "Oct";
			break;

		case 11:
			month1 = "Nov";
			break;

		case 12:
			month1 = "Dec";
			break;

		// A number outside 1 to 12 leaves month1 as the numeric text, so the result then carries
		// digits in place of a month name.
		default:
			break;
		}

		// The day is everything after the last dash, kept exactly as written: "05" stays "05" and
		// is not shortened to "5".
		int firstDay = compareValue.lastIndexOf('-');

		String Day = compareValue.substring(firstDay + 1, compareValue.length());

		Log.d(Common.logtagname,"Converted Working Date :::" + Day + "/" + month1 + "/" + yr);

		// Example: a YYYY-MM-DD value with month 03 and day 09 returns "09/Mar/YYYY".
		return Day + "/" + month1 + "/" + yr;
	}

	/**
	 * Splits on a literal separator, not a regex, and keeps every empty field, including leading
	 * and trailing ones. Example: split("a,,b,", ",") gives ["a", "", "b", ""]. Input that lacks
	 * the separator, including "", gives a one-element array holding the input.
	 */
	public static String[] split(String original, String separator) {
		Vector<String> nodes = new Vector<String>();

		// Parse nodes into vector
		int index = original.indexOf(separator);
		while (index >= 0) {
			nodes.addElement(original.substring(0, index));
			// Drops the consumed node and the separator itself, so the next search starts after
			// it; a multi-character separator is skipped as a whole.
			original = original.substring(index + separator.length());
			index = original.indexOf(separator);
		}
		// Get the last node
		nodes.addElement(original);

		// Create splitted string array
		String[] result = new String[nodes.size()];
		if (nodes.size() > 0) {
			for (int loop = 0; loop < nodes.size(); loop++)
				result[loop] = nodes.elementAt(loop);
		}
		return result;
	}

	/**
	 * Asks for confirmation. On Yes it starts Login_Home_Form and then clears the four list and
	 * form flags. show() returns at once, so the caller carries on before the user answers.
	 */
	public static void logout(final Activity context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.eng_AlertMessage));
		builder.setMessage(context.getResources().getString(R.string.eng_logoff));
		builder.setPositiveButton(context.getResources().getString(R.string.eng_yes), new DialogInterface.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(context, Login_Home_Form.class));

				isMapCenteridForm = false;

				isMapListForm = false;

				isRegionListForm = false;

				isRegionorbranchidForm = false;
			}
		});
		// The empty listener only lets the button close the dialog, which AlertDialog buttons do
		// by themselves.
		builder.setNegativeButton(context.getResources().getString(R.string.eng_no),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.show();

	}

	/**
	 * Same prompt as logout, but the title uses eng_alertmessge, and confirming only starts
	 * Login_Home_Form without touching any form flag.
	 */
	public static void logoutofflineonly(final Activity context) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.eng_alertmessge));
		builder.setMessage(context.getResources().getString(R.string.eng_logoff));
		builder.setPositiveButton(context.getResources().getString(R.string.eng_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				context.startActivity(new Intent(context, Login_Home_Form.class));

			}
		});
		builder.setNegativeButton(context.getResources().getString(R.string.eng_no),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.show();

	}


	/**
	 * On Yes, starts Login_Home_Form only when isOffline or isOnline is set; both branches open
	 * the same screen.
	 */
	public static void logoutoffline(final Activity context) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.eng_alertmessge));
		builder.setMessage(context.getResources().getString(R.string.eng_logoff));
		builder.setPositiveButton(context.getResources().getString(R.string.eng_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (isOffline) {

					context.startActivity(new Intent(context, Login_Home_Form.class));

				} else if (isOnline) {

					context.startActivity(new Intent(context, Login_Home_Form.class));
				}

			}
		});
		builder.setNegativeButton(context.getResources().getString(R.string.eng_no),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.show();

		// Runs straight after show(), before any button is pressed, so the region flags are
		// cleared even when the user picks No.
		isRegionListForm = false;

		isRegionorbranchidForm = false;

	}

	/**
	 * Warns that unsaved data will be lost, with a newline after each of the two messages. On Yes
	 * it opens the Activity class passed as tocontext, under the same isOffline/isOnline check as
	 * logoutoffline.
	 */
	public static void back_raldedex(final Activity context, final Class tocontext) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.eng_alertmessge));
		builder.setMessage(context.getResources().getString(R.string.eng_DatawillnotbeSaved)
				+ "\n" + context.getResources().getString(R.string.eng_Areyousureyouwanttogoback) + "\n");
		builder.setPositiveButton(context.getResources().getString(R.string.eng_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (isOffline) {
					context.startActivity(new Intent(context, tocontext));

				} else if (isOnline) {

					context.startActivity(new Intent(context, tocontext));
				}

			}
		});
		builder.setNegativeButton(context.getResources().getString(R.string.eng_no),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.show();

	}

	/**
	 * Re-formats a date string by parsing it with the first pattern and printing it with the
	 * second. A ParseException is swallowed and "" is returned, so bad input yields an empty
	 * string instead of an exception.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getdateconversion_Download(String date)
	{
		DateFormat userDateFormat = new SimpleDateFormat("dd/mm/yyyy", Locale.ENGLISH);
		DateFormat dateFormatNeeded = new SimpleDateFormat("mm/dd/yyyy", Locale.ENGLISH);
		Date date2 = null;
		String convertedDate="";
		try {
			date2 = userDateFormat.parse(date);
			convertedDate = dateFormatNeeded.format(date2);
		} catch (ParseException e) {
		}
		return convertedDate;
	}

	/**
	 * Converts day/abbreviated-month/year text, the shape Convert_WorkingDate produces, into
	 * all-numeric form: "09/Mar/..." becomes "09/03/...". Locale.ENGLISH lets "Mar" parse whatever
	 * the device language is. On a parse failure the result is "".
	 */
	public static String getdateconversion_Download1(String date)
	{

		DateFormat userDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
		DateFormat dateFormatNeeded = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
		Date date2 = null;
		String convertedDate="";
		try {
			date2 = userDateFormat.parse(date);
			convertedDate = dateFormatNeeded.format(date2);
		} catch (ParseException e) {
		}

		return convertedDate;
	}

	/**
	 * Makes languageID the JVM default Locale and applies it to the base context's Resources, so
	 * later resource lookups through them use that language's values.
	 */
	public static void getlanuguage(Activity context,String languageID){

		Locale locale = new Locale(languageID);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getBaseContext().getResources().updateConfiguration(config,context.getBaseContext().getResources().getDisplayMetrics());

	}

	/**
	 * Shows the caller's msg and, on Yes, returns to Main_Menu_Form when isOffline or isOnline is
	 * set. Like logoutoffline, it clears the region flags right after show(), whatever the answer.
	 */
	public static void exit_bina_audit_offline(final Activity context, String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.eng_alertmessge));
		builder.setMessage(msg);
		builder.setPositiveButton(context.getResources().getString(R.string.eng_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (isOffline) {
					context.startActivity(new Intent(context, Main_Menu_Form.class));

				} else if (isOnline) {
					context.startActivity(new Intent(context, Main_Menu_Form.class));
				}

			}
		});
		builder.setNegativeButton(context.getResources().getString(R.string.eng_no),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.show();

		isRegionListForm = false;

		isRegionorbranchidForm = false;
	}

	/**
	 * Blanks every Midlet cash and bank entry field, the menu strings, the created and modified
	 * stamps and Name, and empties both menu vectors. Session, login, SMF audit and SCV fields are
	 * not touched.
	 */
	public static void Reset_Variables(){

		System.out.println("Variables Reset Successfully");
		Common.Name = "";
		Common.modifiedby = "";
		Common.modifiedon = "";
		Common.Midlet_Cash_Coll_Repayment_Regular = "";
		Common.Midlet_Cash_Coll_Repayment_preclosure = "";
		Common.Midlet_Cash_Coll_LPF_ST = "";
		Common.Midlet_Cash_Coll_Insurance_Fee = "";
		Common.Midlet_Cash_Coll_Others = "";

		Common.Midlet_Cash_Disb_No_Of_Disbursement = "";
		Common.Midlet_Cash_Disb_Disbursement_Amount = "";

		Common.Midlet_Cash_Pay_Bonus_StaffName1 = "";
		Common.Midlet_Cash_Pay_Bonus_Amount1 = "";

		Common.Midlet_Cash_Pay_Bonus_StaffName2 = "";
		Common.Midlet_Cash_Pay_Bonus_Amount2 = "";

		Common.Midlet_Cash_Pay_Bonus_StaffName3 = "";
		Common.Midlet_Cash_Pay_Bonus_Amount3 = "";

		Common.Midlet_Cash_Pay_Bonus_StaffName4 = "";
		Common.Midlet_Cash_Pay_Bonus_Amount4 = "";

		Common.Midlet_Cash_Pay_Bonus_StaffName5 = "";
		Common.Midlet_Cash_Pay_Bonus_Amount5 = "";

		Common.Midlet_Cash_Pay_Oth_OtherRemarks1 = "";
		Common.Midlet_Cash_Pay_Oth_Amount1 = "";

		Common.Midlet_Cash_Pay_Oth_OtherRemarks2 = "";
		Common.Midlet_Cash_Pay_Oth_Amount2 = "";

		Common.Midlet_Cash_Pay_Oth_OtherRemarks3 = "";
		Common.Midlet_Cash_Pay_Oth_Amount3 = ""	;

		Common.Midlet_Cash_Pay_Oth_OtherRemarks4 = "";
		Common.Midlet_Cash_Pay_Oth_Amount4 = "";

		Common.Midlet_Cash_Pay_Salary_StaffName1 = "";
		Common.Midlet_Cash_Pay_Salary_Amount1 = "";

		Common.Midlet_Cash_Pay_Salary_StaffName2 = "";
		Common.Midlet_Cash_Pay_Salary_Amount2 = "";

		Common.Midlet_Cash_Pay_Salary_StaffName3 = "";
		Common.Midlet_Cash_Pay_Salary_Amount3 = "";

		Common.Midlet_Cash_Pay_Salary_StaffName4 = "";
		Common.Midlet_Cash_Pay_Salary_Amount4 = "";

		Common.Midlet_Cash_Pay_Salary_StaffName5 = "";
		Common.Midlet_Cash_Pay_Salary_Amount5 = "";

		Common.Midlet_Cash_Pay_TA_StaffName1 = "";
		Common.Midlet_Cash_Pay_TA_Amount1 = "";

		Common.Midlet_Cash_Pay_TA_StaffName2 = "";
		Common.Midlet_Cash_Pay_TA_Amount2 = "";

		Common.Midlet_Cash_Pay_TA_StaffName3 = "";
		Common.Midlet_Cash_Pay_TA_Amount3 = "";

		Common.Midlet_Cash_Pay_TA_StaffName4 = "";
		Common.Midlet_Cash_Pay_TA_Amount4 = "";

		Common.Midlet_Cash_Pay_TA_StaffName5 = "";
		Common.Midlet_Cash_Pay_TA_Amount5 = "";

		Common.Midlet_Cash_TRPIN_BranchName1 = "";
		Common.Midlet_Cash_TRPIN_Amount1 = "";

		Common.Midlet_Cash_TRPIN_BranchName2 = "";
		Common.Midlet_Cash_TRPIN_Amount2 = "";

		Common.Midlet_Cash_TRPIN_BranchName3 = "";
		Common.Midlet_Cash_TRPIN_Amount3 = "";

		Common.Midlet_Cash_TRPOUT_BranchName1 = ""	;
		Common.Midlet_Cash_TRPOUT_Amount1 = "";

		Common.Midlet_Cash_TRPOUT_BranchName2 = ""	;
		Common.Midlet_Cash_TRPOUT_Amount2 = "";

		Common.Midlet_Cash_TRPOUT_BranchName3 = ""	;
		Common.Midlet_Cash_TRPOUT_Amount3 = "";

		Common.Midlet_Cash_Withdrawl_Bank_Name = "";
		Common.Midlet_Cash_Withdrawl_WD_Disbursement = "";

		Common.Midlet_Cash_Withdrawl_RentPayee_Name = "";
		Common.Midlet_Cash_Withdrawl_Rent_Amount = ""	;

		Common.Midlet_Cash_Withdrawl_PettyCashPayee_Name = "";
		Common.Midlet_Cash_Withdrawl_PettyCash_Amount = "";

		Common.Midlet_Cash_Withdrawl_Advance_payee_Name = "";
		Common.Midlet_Cash_Withdrawl_Advance_Amount = "";

		Common.Midlet_Cash_Withdrawl_Other_Payment_Type = "";
		Common.Midlet_Cash_Withdrawl_Other_Amount = "";

		Common.Midlet_Cash_Closing_Balance = "";

		Common.Midlet_Bank_Closing_Balance = "";
		Common.Midlet_Cheque_Leaf_Balance = "";

		Common.Midlet_Bank_TRPIN_BranchName1 = "";
		Common.Midlet_Bank_TRPIN_Amount1 = "";

		Common.Midlet_Bank_TRPIN_BranchName2 = "";
		Common.Midlet_Bank_TRPIN_Amount2 = "";

		Common.Midlet_Bank_TRPIN_BranchName3 = "";
		Common.Midlet_Bank_TRPIN_Amount3 = ""	;

		Common.Midlet_Bank_TRPIN_Payee_Name = "";
		Common.Midlet_Bank_TRPIN_Amount = "";

		Common.Midlet_Bank_TRPOUT_BranchName1 = "";
		Common.Midlet_Bank_TRPOUT_Amount1 = "";

		Common.Midlet_Bank_TRPOUT_BranchName2 = "";
		Common.Midlet_Bank_TRPOUT_Amount2 = "";

		Common.Midlet_Bank_TRPOUT_BranchName3 = "";
		Common.Midlet_Bank_TRPOUT_Amount3 = "";

		Common.Midlet_Bank_TRPOUT_Payee_Name = "";
		Common.Midlet_Bank_TRPOUT_Amount = ""	;

		Common.Midlet_Bank_Deposit_BranchName1 = "";
		Common.Midlet_Bank_Deposit_Amount1 = "";

		Common.Midlet_Bank_Deposit_BranchName2 = "";
		Common.Midlet_Bank_Deposit_Amount2 = "";

		Common.Midlet_Bank_Deposit_Cash_Deposit = "";

		Common.Cash_Menu_String = "";
		Common.Bank_Menu_String = "";
		Common.Details_Record = "";
		// menuList is final, so it is emptied in place rather than reassigned.
		menuList.clear();
		Common.ModifiedBY = "";
		Common.ModifiedON = "";
		Common.createdBy = "";
		Common.createdOn = "";
		menuListForBank.clear();


	}
	/**
	 * The Class GenericTextWatcher declares the onTextChanged, afterTextChanged, and beforeTextChanged events
	 */
	public static class GenericTextWatcher implements TextWatcher {
		/**
		 * The text as it was just before the current edit, captured in beforeTextChanged.
		 * onTextChanged compares against it to tell typing from deleting.
		 */
		String stemp = "";
		boolean isDOB = false;
		private final EditText view;

		/**
		 * Keeps the watched field, because onTextChanged rewrites that field's text and cursor
		 * directly.
		 */
		public GenericTextWatcher(EditText view) {

			Log.d(Common.logtagname, "GenericTextWatcher 2 called::");
			// Check for DOB field
			isDOB = false;
			this.view = view; 
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Resets the field's background to the edittextbackground drawable on every change,
			// before any formatting.
			view.setBackgroundResource(R.drawable.edittextbackground); 
			try{ 

				Log.d(Common.logtagname, "onTextChanged::");
				int len = s.length();	

				if (s.length() > 0){
					// Lengths 2 and 5 are where the first and second parts of a dd/MM/yyyy-style
					// entry end, so a slash is due there.
					if (len == 2 || len == 5) {	 
						Log.d(Common.logtagname, "onTextChanged 1 len::");

						// Formats only if the previous text did not end in '/'. Backspacing from
						// "12/" to "12" reaches length 2 with stemp ending in '/', so the slash is
						// not put back and the deletion stands.
						if (stemp.charAt(stemp.length()-1) != '/'){

							Log.d(Common.logtagname, "onTextChanged 2::");									

							String temp = "";

							// A slash typed after a single digit pads the first part: "5/" becomes
							// "05/".
							if(len == 2 && s.charAt(1) == '/'){

								Log.d(Common.logtagname, "onTextChanged 3::");
								temp = "0" + s;

							}else if(len == 5 && s.charAt(4) == '/'){

								// The same padding for the middle part: "12/3/" becomes "12/03/"
								// by inserting '0' at index 3.
								Log.d(Common.logtagname, "onTextChanged 4::");
								temp = s.toString().substring(0, 3) + "0" + s.toString().substring(3);

							}else{

								// Otherwise a slash is appended to two or five plain characters:
								// "12" becomes "12/", and "12/05" becomes "12/05/".
								Log.d(Common.logtagname, "onTextChanged 5::");
								temp = s + ("/");

							}

							// setText fires this watcher again. The new text has length 3 or 6 and
							// ends in '/', which the else branch below leaves alone, so the
							// recursion stops after one pass.
							view.setText(temp); 
							// Moves the cursor to the end of the rewritten text so typing
							// continues after the inserted slash.
							view.setSelection(temp.length());

						}

					}else{ 

						Log.d(Common.logtagname, "else s::"+s);
						// A slash typed anywhere other than at length 3 or 6 is removed, for
						// example "12//" is cut back to "12/". Slashes at lengths 3 and 6 are the
						// expected separators and stay.
						if (s.charAt(s.length() - 1) == '/') {

							if(len == 3 || len == 6){
								Log.d(Common.logtagname, "s has /::" + s);
								Log.d(Common.logtagname, "s  len::" + len);

							}else{
								Log.d(Common.logtagname, "s has /::" + s);
								Log.d(Common.logtagname, "s  len::" + len);
								CharSequence subSequence = s.subSequence(0, s.length() - 1);
								Log.d(Common.logtagname, "s has /::" + subSequence);
								Log.d(Common.logtagname, "s  len::" + len);

								view.setText(subSequence);
								view.setSelection(subSequence.length());

							} 
						}
					}
					
					if(isDOB){ 

						Log.d(logtagname,"is DOB::");	

					}	


				}	 
				
			}catch(Exception e1){

				// Any exception from the formatting above is caught here and only logged; the
				// field keeps whatever text it has at that point.
				Log.d(logtagname, "onTextChanged::");				}
			}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			// TextWatcher calls this before onTextChanged for the same edit, so stemp holds the
			// pre-edit text there.
			stemp = s.toString();
			Log.d(logtagname , "beforeTextChanged::");	

		}

		public void afterTextChanged(Editable s) {

			Log.d(logtagname , "onTextChanged::");

		}
	}
	/**
	 * Lets only digits and '/' into a field. Returning null accepts the input unchanged, and any
	 * other return value replaces it. Example: pasting "12-05" inserts "1205".
	 */
	public static InputFilter filter_Date = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			boolean keepOriginal = true;
			StringBuilder sb = new StringBuilder(end - start);
			// keepOriginal turns false at the first rejected character, while the builder still
			// collects every allowed one.
			for (int i = start; i < end; i++) {

				char c = source.charAt(i);
				if (isCharAllowed(c)){

					sb.append(c);
				}else
					keepOriginal = false;
			}
			if (keepOriginal)
				return null;
			else
			{
				// For styled input, the spans are copied onto the filtered text so its styling is
				// kept; plain input returns the builder as it is.
				if (source instanceof Spanned) {
					SpannableString sp = new SpannableString(sb);
					TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
					return sp;	
				}else
				//return the filtered source
				return sb;
			}
			
		}
		
		private  boolean isCharAllowed(char c){

			// equalsIgnoreCase on a one-character string works here as c == '/'.
			return Character.isDigit(c)|| String.valueOf(c).equalsIgnoreCase("/");
		}
		
	};
		
	/**
	 * Accepts an edit only if the whole resulting text matches moPattern. It rebuilds that text
	 * from dest with [dstart, dend) replaced by source, because an InputFilter sees only the
	 * change, not the result.
	 */
	private static class DecimalDigitsInputFilter implements InputFilter {

		final Pattern moPattern;
		
		private DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
			
			// With (13, 2) the pattern is [0-9]{0,12}+((\.[0-9]{0,2})?)||(\.)?, which allows up to
			// 12 digits with an optional dot and at most 2 decimals, or empty text, or a lone dot.
			// The integer limit is digitsBeforeZero - 1.
			moPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
		}
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			String lsInsert = "";
			Log.d("debug", moPattern.toString());
			Log.d("debug", "source: " + source + ", start: " + start + ", end:" + end + ", dest: " + dest + ", dstart: " + dstart + ", dend: " + dend);

			String lsText = dest.toString();

			// An empty dest means the new text is just source, so no splicing is needed.
			if (lsText.length() > 0) {
			
				// Splices the text before the selection, the inserted text, then the text after
				// it. Example: with dest "123.4", typing "5" at the end gives "123.45", which
				// matches; a further "6" would give "123.456" and is refused.
				String lsStart = lsText.substring(0, dstart);
				Log.d("debug", "lsStart : " + lsStart);

				if(source != ""){
					
					lsInsert = source.toString();
					Log.d("debug", "lsInsert: " + lsInsert);
				}
				
				String lsEnd = lsText.substring(dend);
				Log.d("debug", "lsEnd   : " + lsEnd);

				lsText = lsStart + lsInsert + lsEnd;
				Log.d("debug", "lsText  : " + lsText);
			} else {
				lsText = source.toString();
			}

			Matcher loMatcher = moPattern.matcher(lsText);

			Log.d("debug", "loMatcher.matches(): " + loMatcher.matches() + ", lsText: " + lsText);

			// Returning "" replaces the insertion with nothing, which refuses it. For a deletion,
			// source is already empty, so deletions go through even when the remaining text would
			// not match.
			if (!loMatcher.matches()) {

				return "";
			}

			// null keeps source as typed.
			return null;
		}
	}
	/**
	 * Gives each field the 12-digit, 2-decimal filter and a watcher that appends '.' once the
	 * integer part reaches 12 digits. setFilters replaces the field's existing filter array, so
	 * any filter set earlier, such as a length limit, no longer applies.
	 */
	public static void setAmountFieldProperties(EditText...editTexts){
		for(EditText e : editTexts){
			e.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(13, 2) });
			e.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Any length other than 12 clears flag, so the dot can be added again once the
					// text is back at 12 characters.
					if(s.length() != 12){
						flag = false;
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Example: typing the 12th digit of "123456789012" appends '.', giving
					// "123456789012.", which still passes the filter. The append re-enters this
					// watcher at length 13, where nothing more happens, and flag is set
					// afterwards.
					if(s.length() == 12 && !flag){
						if(!s.toString().contains(".")){
							s.append(".");
							flag = true;
						}
					}	
				}
			});
		}
	}
	// Returns true when none of the direct EditText children contains text
	public static Boolean traverseEditTexts(ViewGroup v) {
		// Nested ViewGroups are not searched, and a group with no EditText children returns true.
		boolean hasText = false;
		for (int i = 0; i < v.getChildCount(); i++) {
			View child = v.getChildAt(i);
			if (child instanceof EditText) {
				EditText e = (EditText)child;
				if (e.getText().length() != 0) {
					hasText = true;
				}
			}
		}
		return hasText ? false : true;
	}
	/**
	 * Triple-DES (DESede) in CBC mode with PKCS7 padding. The plaintext is encoded as UTF-16LE,
	 * and the ciphertext is returned as single-line Base64 (NO_WRAP). Empty text is returned as it
	 * is; if any step throws, the stack trace is printed and the original text is returned
	 * unchanged.
	 */
	public static String encrypt(String key, String text){

		if(!text.equalsIgnoreCase("")){

			try {

				byte[] plaintext = text.getBytes("UTF-16LE");

				Cipher c3des = null;

				MessageDigest md = MessageDigest.getInstance("md5");
				// MD5 of the UTF-16LE key gives 16 bytes, and copyOf pads them to 24 with zeros at
				// positions 16 to 23.
				byte[] digestOfPassword = md.digest(key.getBytes("UTF-16LE"));
				byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);

				// Copies bytes 0..7 into 16..23, so the 24-byte key is K1|K2|K1 built from the two
				// digest halves, the two-key form of DESede.
				for (int j = 0, k = 16; j < 8;) {
					keyBytes[k++] = keyBytes[j++];
				}

				SecretKey key1 = new SecretKeySpec(keyBytes, 0, 24, "DESede");
				// The IV is eight zero bytes; decrypt1 uses the same IV, and the two must keep
				// matching.
				IvParameterSpec iv = new IvParameterSpec(new byte[8]);

				c3des = Cipher.getInstance("DESede/CBC/PKCS7Padding");

				c3des.init(Cipher.ENCRYPT_MODE, key1,iv);

				byte[] plainTextBytes = plaintext;
				byte[] cipherText = c3des.doFinal(plainTextBytes);

				String base64 = Base64.encodeToString(cipherText, Base64.NO_WRAP);

				text = base64;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return text;
	}
	/**
	 * Reverses encrypt: Base64-decodes s, builds the same MD5-derived K1|K2|K1 key and zero IV,
	 * then decodes the plaintext as UTF-16LE. Unlike encrypt, it catches nothing. A malformed
	 * Base64 string throws IllegalArgumentException, and a wrong key or altered data usually ends
	 * in BadPaddingException from doFinal. Empty s is returned unchanged.
	 */
	public static String decrypt1(String key,String s) throws IllegalArgumentException, NoSuchAlgorithmException,
	UnsupportedEncodingException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException,
	BadPaddingException, IllegalBlockSizeException {

		if(!s.equalsIgnoreCase("")){

			byte encrypt[] = Base64.decode(s, Base64.NO_WRAP);


			MessageDigest md = MessageDigest.getInstance("md5");
			byte[] digestOfPassword = md.digest(key.getBytes("UTF-16LE"));
			byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);


			// Must mirror the key expansion in encrypt byte for byte; otherwise values encrypted
			// there will not decrypt here.
			for (int j = 0, k = 16; j < 8;) {
				keyBytes[k++] = keyBytes[j++];

			}

			SecretKey key1 = new SecretKeySpec(keyBytes, 0, 24, "DESede");

			IvParameterSpec iv = new IvParameterSpec(new byte[8]);
			Cipher decipher = Cipher.getInstance("DESede/CBC/PKCS7Padding");
			decipher.init(Cipher.DECRYPT_MODE, key1, iv);

			byte[] plainText = decipher.doFinal(encrypt);
			s = new String(plainText, "UTF-16LE");

		}
		return s;
	}


}
