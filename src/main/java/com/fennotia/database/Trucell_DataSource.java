/*
 * Keeps the app's local SQLite store. It names every table and column, builds all tables on first
 * open and adds columns when the stored version is older, and offers insert, query and delete
 * helpers for branch, settings, activation and form rows. Each data helper fetches the writable
 * database from the SQLiteOpenHelper base class, so onCreate or onUpgrade has already run before
 * its first statement. Several query helpers return nothing and instead copy column values into
 * static fields of Common or DynamicCommon, where the last row read wins, so callers read those
 * fields after the call. SQLExceptions from queries are printed and swallowed, which leaves
 * results at their defaults.
 */
package com.fennotia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elreto.DynamicCommon;
import com.elreto.Form_Data_Table;
import com.fennotia.util.Common;

/**
 * Schema holder and data access object in one class; the table and column constants below are the
 * only source for the SQL strings built in the methods, so a renamed constant changes every query
 * that uses it but not tables already on disk.
 */
public class Trucell_DataSource extends SQLiteOpenHelper{

  //  ============================================= DATABASE ==============================================================
	private static final String DATABASE_NAME = "TrueCell.db";
	/**
	 * On open, the helper compares this value with the version stored in the file and calls
	 * onUpgrade when it is higher; the column block in onUpgrade only runs for a target above 6
	 * and below 8, so raising this number needs matching upgrade steps there.
	 */
	private static final int DATABASE_VERSION = 7;
	 //  ============================================= TABLE NAMES ==============================================================
	public static String BANK_DETAIL_TABLE_NAME = "Bank_Detail_Table";
	public static String DEVICE_DETAIL_TABLE_NAME = "Device_Detail_Table";
	public static String MPIN_DETAIL_TABLE_NAME = "Mpin_Detail_Table";
	
	public static String BRANCH_LIST_TABLE_NAME = "Branch_List_Table";
	
	public static String ACTIVATION_TABLE_NAME = "Activation_Table";
	public static String USER_DELEGATION_TABLE_NAME = "User_Delegation";
	public static String SETTINGS_TABLE_NAME = "Settings_Table";
	
	public static String MAIN_MODULE_TABLE_NAME = "Main_Module_Table";
	public static String SUB_MODULE_TABLE_NAME = "Sub_Module_Table";
	public static String PENDING_DATA_SYNC_TABLE = "Temp_Pending_Data_Sync_Table";
	public static String Offline_BRANCH_LIST_TABLE_NAME = "Offline_Branch_List_Table";
	public static String SYSYTEM_CODE_DETAIL ="t_SystemCodeDetail";
	
	public static String Form_Details_TABLE_NAME = "Form_Details_Table";
	public static String T_AppCrashLog_TABLE_NAME="T_AppCrashLog";


	// BANK DETAILS TALBE FIELDS	
	public static String KEY_BANK_ID = "Bank_Id";
	public static String KEY_BANK_URL = "Bank_URL";
	public static String KEY_BANK_REGISTERED="IsRegistered";
	public static String KEY_BANK_URL1 = "URL1";
	public static String KEY_BANK_URL2 = "URL2";
	public static String KEY_BANK_CONFIGVERSION ="Config_Version";

				
	//  DEVICE DETAIL TABLE FIELDS
	public static String KEY_DEVICE_ID = "Device_Id";
	public static String KEY_DEVICE_NAME = "Device_Name";
	public static String KEY_DEVICE_ACTIVATED="IsActivated";
	
	// MPIN DETAIL TABLE FIELDS
	public static String KEY_OPERATOR_ID_MPIN = "Operator_Id";
	public static String KEY_OPERATOR_Name = "Operator_Name";
	public static String KEY_PASSWORD = "Password";
	public static String KEY_APP_ID = "App_ID";
	public static String KEY_MPIN="Mpin";
	public static String KEY_IS_MPIN_MANDATORY = "Mpin_Mandatory";
	public static String KEY_IS_MPIN_EXPIRED = "Mpin_Expired";
	public static String KEY_SESSION_ID_MPIN = "SessionID";
	public static String KEY_OFFICER_ID="OfficerID";
	public static String KEY_OFFICER_TYPE = "OfficerType";
	public static String KEY_ISONLINE = "IsOnline";
	public static String KEY_LOGGED_OFFICER_NAME = "OfficerName";
	public static String KEY_LANGAUGE_ID = "Languageid";
	public static String KEY_LANGUAGE_DESC = "Languagedesc";
	public static String KEY_MOBILE_CODE_VERSION = "MobileCodeVersion";
	public static String KEY_EnforcePasswordPolicy = "EnforcePasswordPolicy";
	public static String KEY_SOURCE_BANKID = "SourceBankID";
	public static String KEY_AccountLockoutThreshold = "AccountLockoutThreshold";
	public static String KEY_MobileAccountLockAge = "MobileAccountLockAge";
	public static String KEY_MobileIssessionRequired = "IssessionRequired";
	public static String KEY_MobileSessionTimeOut = "SessionTimeOut";


	/**
	 * Columns of t_SystemCodeDetail; display order and the default flag are kept as TEXT like
	 * every other column here.
	 */
	public static String KEY_SYSTEM_CODE_ID="Id";
	public static String KEY_SYSTEM_SUB_CODE_ID="SubCodeID";
	public static String KEY_SYSTEM_DESCRIPTION="Description";
	public static String KEY_SYSTEM_DISPLAY_ORDER="DisplayOrder";
	public static String KEY_SYSTEM_DISPLAY_ISDEFAULT="IsDefault";


	// GET LOGIN DETAIL FIELDS   
	public static String KEY_OPERATOR_ID = "Opt_Id";
	public static String KEY_NAME = "Name";
	public static String KEY_SESSION_ID = "Session_ID";
	public static String KEY_USER_ROLE = "User_Role";
	public static String KEY_STATUS = "Status";
	public static String KEY_ERR_MSG = "Err_msg";
	public static String KEY_OUR_BRANCH_ID = "Our_Branch_id";
	public static String KEY_BRANCH_NAME = "Branch_Name";
	public static String KEY_WORKING_DATE = "Working_Date";
	public static String KEY_ISTRXALLOW = "IsTrxAllow";
	
	// SAVE OFFLINE DATA FIELDS
	public static String OFFLINE_KEY_OPERATOR_ID = "Opt_Id";
	public static String OFFLINE_KEY_NAME = "Name";
	public static String OFFLINE_KEY_SESSION_ID = "Session_ID";
	public static String OFFLINE_KEY_USER_ROLE = "User_Role";
	public static String OFFLINE_KEY_STATUS = "Status";
	public static String OFFLINE_KEY_ERR_MSG = "Err_msg";
	public static String OFFLINE_KEY_OUR_BRANCH_ID = "Our_Branch_id";
	public static String OFFLINE_KEY_BRANCH_NAME = "Branch_Name";
	public static String OFFLINE_KEY_WORKING_DATE = "Working_Date";
	public static String OFFLINE_KEY_ISTRXALLOW = "IsTrxAllow";
	
	// ACTIVATION TABLE FIELDS
	public static String KEY_ACT_MOBILENO = "Mobile_No";
	public static String KEY_ACT_BANKID = "Bank_ID";	
	public static String KEY_ACT_MIN = "Min";
	public static String KEY_ACT_SESSION_TIME = "Session_Time";
	
	
	// USER DELEGATION TABLE FIELDS
		private static String KEY_USRDEL_OFFICERID = "Officer_ID";
		private static String KEY_USRDEL_OFFICERNAME = "Officer_Name";
		private static String KEY_USRDEL_DESCRIPTION = "Description";
		private static String KEY_USRDEL_ISCHECKED = "IsChecked";
	
	// SETTINGS TABLE FIELDS:
		private static String KEY_SETTINGS_URL = "URL";
		private static String KEY_SETTINGS_BANKID = "Bank_ID";
		private static String KEY_SETTINGS_ALLOW_PRINTING = "Allow_Printing";
		private static String KEY_SETTINGS_ALLOW_FINGER_PRINT = "Allow_Finger_Print";
		private static String KEY_SETTINGS_ALLOW_OFFLINE = "Allow_Offline";
		private static String KEY_SETTINGS_LANGUAGE_ID = "Language_ID";
		
	

	// MAIN_MODULE DETAILS FIELDS 
	public static String KEY_MAIN_MODULE_MAINMODULEID = "Main_ModuleID";
	public static String KEY_MAIN_MODULE_MAINMODULENAME = "Main_ModuleName";
	public static String KEY_MAIN_MODULE_ALLOW_VIEW = "Allow_View";
	public static String KEY_MAIN_MODULE_ICON = "ICON";
	public static String KEY_MAIN_MODULE_ISOFFLINE = "IsOffline";
	public static String KEY_MAIN_MODULE_MAINMODULE_ORDER="Main_Module_Order";
	
	
	// SUB_MODULE DETAILS FIELDS
	public static String KEY_SUB_MODULE_OURBRANCH_ID = "OurBranch_ID";
	public static String KEY_SUB_MODULE_MAINMODULEID = "Main_ModuleID";
	public static String KEY_SUB_MODULE_MAINMODULENAME = "Main_ModuleName";
	public static String KEY_SUB_MODULE_SUBMAINMODULEID = "Sub_Main_ModuleID";
	public static String KEY_SUB_MODULE_SUBMAINMODULENAME = "Sub_Main_ModuleName";
	public static String KEY_SUB_MODULE_ISSUPERVISION_REQ = "IsSuperVisionReq";
	public static String KEY_SUB_MODULE_ALLOW_VIEW = "Allow_View";
	public static String KEY_SUB_MODULE_ALLOW_ADD = "Allow_Add";
	public static String KEY_SUB_MODULE_ALLOW_EDIT = "Allow_Edit";
	public static String KEY_SUB_MODULE_ALLOW_DELETE = "Allow_Delete";
	public static String KEY_SUB_MODULE_ALLOW_SUPERVISION = "Allow_Supervision";
	public static String KEY_SUB_MODULE_ICON = "ICON";
	public static String KEY_SUB_MODULE_ISOFFLINE = "IsOffline";
	public static String KEY_SUB_MODULE_ISTRXMODULE = "IsTrxModule";
	public static String KEY_SUB_MODULE_MENUITEMORDER = "MenuItemOrder";
	public static String KEY_SUB_MODULE_PARENTMENUMODULEID = "ParentMenuModuleId";
	
	// FORM DETAIL TABLE FIELDS
	
	public static String KEY_Form_ID = "Form_ID";
	public static String KEY_Prev_Form_ID = "Prev_Form_ID";
	public static String KEY_Form_Data = "Form_Data";
	public static String KEY_Form_Title_String = "Title_String";


	/**
	 * Single column of the crash log table, created both in createAll_Tables and at the end of
	 * every onUpgrade.
	 */
	public static String KEY_T_AppCrashLog_Crashlog ="CrashLog";


	/**
	 * Holds the last database handle set by onUpgrade or an insert/update method; other methods
	 * use their own local handle instead.
	 */
	SQLiteDatabase data_base;
	/**
	 * Only records the name and version; the base class opens the file, and runs onCreate or
	 * onUpgrade, on the first getWritableDatabase call.
	 */
	public Trucell_DataSource(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

		Log.d("Br.Net", "Database Context Callled");
	}

	
	/**
	 * Called by the framework only when the database file does not yet exist, so a fresh install
	 * gets the current full schema from createAll_Tables and never passes through onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
	
		Log.d("Br.Net", "Database onCreate  Callled");
		// setLockingEnabled(false) turns off the SQLiteDatabase object's own Java-level locking
		// for this handle before the tables are built.
		db.setLockingEnabled(false);
		
		createAll_Tables(db);
	}

	

	/**
	 * Migrates an existing store to newVersion inside the framework's upgrade transaction. Each
	 * ALTER TABLE ... ADD fails with an SQLException if the column already exists, so a statement
	 * must only run against a table that lacks that column.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		data_base = db;

		// All ten ALTER statements are built up front; only the ones selected by the version
		// checks below are executed.
		String ALTER_MPIN_DETAILS_TABLE = "ALTER TABLE " + MPIN_DETAIL_TABLE_NAME + " ADD "+ KEY_LOGGED_OFFICER_NAME +" TEXT NULL ";
		String ALTER_MPIN_DETAILS_TABLE1 = "ALTER TABLE " + MPIN_DETAIL_TABLE_NAME + " ADD "+ KEY_LANGAUGE_ID +" TEXT NULL ";
		String ALTER_MPIN_DETAILS_TABLE2 = "ALTER TABLE " + MPIN_DETAIL_TABLE_NAME + " ADD "+ KEY_LANGUAGE_DESC +" TEXT NULL ";
		String ALTER_MPIN_DETAILS_TABLE3 = "ALTER TABLE " + MPIN_DETAIL_TABLE_NAME + " ADD "+ KEY_MOBILE_CODE_VERSION +" TEXT NULL ";

		String ALTER_MPIN_DETAILS_TABLE4 = "ALTER TABLE " + MPIN_DETAIL_TABLE_NAME + " ADD "+ KEY_EnforcePasswordPolicy +" TEXT NULL ";
		String ALTER_MPIN_DETAILS_TABLE5 = "ALTER TABLE " + MPIN_DETAIL_TABLE_NAME + " ADD "+ KEY_SOURCE_BANKID +" TEXT NULL ";

		String ALTER_MPIN_DETAILS_TABLE6 = "ALTER TABLE " + MPIN_DETAIL_TABLE_NAME + " ADD "+ KEY_AccountLockoutThreshold +" TEXT NULL ";
		String ALTER_MPIN_DETAILS_TABLE7 = "ALTER TABLE " + MPIN_DETAIL_TABLE_NAME + " ADD "+ KEY_MobileAccountLockAge +" TEXT NULL ";
		String ALTER_MPIN_DETAILS_TABLE8 = "ALTER TABLE " + MPIN_DETAIL_TABLE_NAME + " ADD "+ KEY_MobileIssessionRequired +" TEXT NULL ";
		String ALTER_MPIN_DETAILS_TABLE9 = "ALTER TABLE " + MPIN_DETAIL_TABLE_NAME + " ADD "+ KEY_MobileSessionTimeOut +" TEXT NULL ";


		Log.d("Br.Net", "ALTER TABLE ALTER_MPIN_DETAILS_TABLE>>" +ALTER_MPIN_DETAILS_TABLE);
		Log.d("Br.Net", "ALTER TABLE ALTER_MPIN_DETAILS_TABLE1>>" +ALTER_MPIN_DETAILS_TABLE1);
		Log.d("Br.Net", "ALTER TABLE ALTER_MPIN_DETAILS_TABLE2>>>" +ALTER_MPIN_DETAILS_TABLE2);
		Log.d("Br.Net", "ALTER TABLE ALTER_MPIN_DETAILS_TABLE3>>>" +ALTER_MPIN_DETAILS_TABLE3);

		// Only an upgrade from 2 adds the first three columns, and the else branch is taken for
		// any other target of 4 or 5.
		if(oldVersion == 2 && newVersion >= 3){
			db.execSQL(ALTER_MPIN_DETAILS_TABLE);
			db.execSQL(ALTER_MPIN_DETAILS_TABLE1);
			db.execSQL(ALTER_MPIN_DETAILS_TABLE2);
		}else if(newVersion == 4 || newVersion == 5)
		{
			// Reached for targets 4 or 5 when the old version is not 2.
			create_all_newly_created_tables(db);
		}

		// With the current version 7, every upgrade enters this block. Example: 2 to 7 first adds
		// OfficerName, Languageid and Languagedesc above and then the seven columns here, giving
		// the same columns as a fresh table; 6 to 7 adds only these seven.
		if(newVersion>6 && newVersion<8)
		{
			Log.d("Br.Net", "newVersion>>>" +newVersion);
			db.execSQL(ALTER_MPIN_DETAILS_TABLE3);
			db.execSQL(ALTER_MPIN_DETAILS_TABLE4);
			db.execSQL(ALTER_MPIN_DETAILS_TABLE5);
			db.execSQL(ALTER_MPIN_DETAILS_TABLE6);
			db.execSQL(ALTER_MPIN_DETAILS_TABLE7);
			db.execSQL(ALTER_MPIN_DETAILS_TABLE8);
			db.execSQL(ALTER_MPIN_DETAILS_TABLE9);
		}


	// IF NOT EXISTS lets this run on every upgrade, whether or not the crash log table is already
	// present.
	String t_AppCrashLog_TABLE_NAME = "CREATE TABLE IF NOT EXISTS " + T_AppCrashLog_TABLE_NAME + "(" +KEY_T_AppCrashLog_Crashlog+" TEXT NOT NULL)";
		db.execSQL(t_AppCrashLog_TABLE_NAME);

		db.setLockingEnabled(false);
	}
	
	 public void create_all_newly_created_tables(SQLiteDatabase database) 
	 {
		
		 
		
	}


	/**
	 * Creates every table with CREATE TABLE IF NOT EXISTS, so calling it on a store that already
	 * has some of the tables only adds the missing ones and never changes existing columns.
	 */
	public void createAll_Tables(SQLiteDatabase database) {

	
		Log.d("Br.Net", "Creating Table Activation");
		String CREATE_BANK_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS " +
				BANK_DETAIL_TABLE_NAME + "(" +KEY_BANK_ID +" TEXT NOT NULL," + 
				KEY_BANK_URL + " TEXT NOT NULL," +
				KEY_BANK_REGISTERED+" TEXT NOT NULL,"+
				KEY_BANK_URL1 + " TEXT NOT NULL," +
				KEY_BANK_URL2 + " TEXT NOT NULL,"+
				KEY_BANK_CONFIGVERSION + " TEXT NOT NULL)";	
		Log.d("Br.Net", "Query:::" + CREATE_BANK_DETAIL_TABLE);
		database.execSQL(CREATE_BANK_DETAIL_TABLE);
		
		
		Log.d("Br.Net", "Creating Table Activation");
		String CREATE_DEVICE_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS " +
				DEVICE_DETAIL_TABLE_NAME + "(" +KEY_DEVICE_ID +" TEXT NOT NULL," + 
				KEY_DEVICE_NAME + " TEXT NOT NULL," +
				KEY_DEVICE_ACTIVATED+" TEXT NOT NULL)";	
		Log.d("Br.Net", "Query:::" + CREATE_DEVICE_DETAIL_TABLE);
		database.execSQL(CREATE_DEVICE_DETAIL_TABLE);
		
		Log.d("Br.Net", "Creating Table Activation");
		// Unlike onUpgrade, which adds OfficerName, Languageid and Languagedesc as nullable, this
		// makes them NOT NULL, so inserts on a fresh store must supply all three.
		String CREATE_MPIN_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS " +
				MPIN_DETAIL_TABLE_NAME + "(" +KEY_OPERATOR_ID_MPIN +" TEXT NOT NULL," + 
				 KEY_OPERATOR_Name +" TEXT NOT NULL," +
				 KEY_PASSWORD +" TEXT NOT NULL,"+
				 KEY_APP_ID+" TEXT NOT NULL," +
				 KEY_MPIN +" TEXT NOT NULL, "+
				 KEY_IS_MPIN_MANDATORY+" TEXT NOT NULL," +
				 KEY_OFFICER_ID+" TEXT NOT NULL," +
				 KEY_OFFICER_TYPE+" TEXT NOT NULL,"+
				 KEY_IS_MPIN_EXPIRED+" TEXT NOT NULL," +
				 KEY_SESSION_ID_MPIN +" TEXT NOT NULL,"+
				 KEY_ISONLINE+" TEXT NOT NULL," +
				 KEY_LOGGED_OFFICER_NAME +" TEXT NOT NULL," +
				 KEY_LANGAUGE_ID +" TEXT NOT NULL," +
				 KEY_LANGUAGE_DESC+" TEXT NOT NULL," +
				 KEY_MOBILE_CODE_VERSION+" TEXT NULL ," +
				 KEY_EnforcePasswordPolicy+" TEXT NULL ," +
				 KEY_SOURCE_BANKID+" TEXT NULL ," +
				 KEY_AccountLockoutThreshold+" TEXT NULL ," +
				 KEY_MobileAccountLockAge+" TEXT NULL ," +
				 KEY_MobileIssessionRequired+" TEXT NULL ," +
				 KEY_MobileSessionTimeOut+" TEXT NULL )";
		Log.d("Br.Net", "Query:::" + CREATE_MPIN_DETAIL_TABLE);
		database.execSQL(CREATE_MPIN_DETAIL_TABLE);
		
		
		Log.d("Br.Net", "Creating Table Activation");
		// The four activation columns are all INTEGER NOT NULL; Session_Time is stored but no
		// method in this class reads it.
		String CREATE_ACTIVATION_TABLE = "CREATE TABLE IF NOT EXISTS " +
				ACTIVATION_TABLE_NAME + "(" +KEY_ACT_MOBILENO +" INTEGER NOT NULL," +
				KEY_ACT_BANKID + " INTEGER NOT NULL," +				
				KEY_ACT_MIN + " INTEGER NOT NULL,"+
				KEY_ACT_SESSION_TIME + " INTEGER NOT NULL)";
		Log.d("Br.Net", "Query:::" + CREATE_ACTIVATION_TABLE);
		database.execSQL(CREATE_ACTIVATION_TABLE);


		Log.d("Br.Net", "Creating SYSTEM CODE DETAILS");
		String SYSTEM_CODE_DETAIL = "CREATE TABLE IF NOT EXISTS " +
				SYSYTEM_CODE_DETAIL + "(" +KEY_SYSTEM_CODE_ID +" TEXT NOT NULL," +
				KEY_SYSTEM_SUB_CODE_ID + " TEXT NOT NULL," +
				KEY_SYSTEM_DESCRIPTION + " TEXT NOT NULL,"+
				KEY_SYSTEM_DISPLAY_ORDER + " TEXT NOT NULL,"+
				KEY_SYSTEM_DISPLAY_ISDEFAULT + " TEXT NOT NULL)";
		Log.d("Br.Net", "Query:::" + SYSTEM_CODE_DETAIL);
		database.execSQL(SYSTEM_CODE_DETAIL);
				
		Log.d("Br.Net", "Creating Table Branch_List_Table");
		String CREATE_BRANCH_LIST_TABLE = "CREATE TABLE IF NOT EXISTS " +
				BRANCH_LIST_TABLE_NAME + "(" +KEY_OPERATOR_ID +" TEXT NOT NULL," +
				  KEY_NAME+" TEXT NOT NULL," +
				  KEY_SESSION_ID+" TEXT NOT NULL," +
				  KEY_USER_ROLE +" TEXT NOT NULL," +
				  KEY_OUR_BRANCH_ID+" TEXT NOT NULL," +
			      KEY_BRANCH_NAME+" TEXT NOT NULL,"+
				  KEY_WORKING_DATE+" TEXT NOT NULL," +
				  KEY_ISTRXALLOW +" TEXT NOT NULL)";
		Log.d("Br.Net", "Query:::" + CREATE_BRANCH_LIST_TABLE);
		database.execSQL(CREATE_BRANCH_LIST_TABLE);
		
		Log.d("Br.Net", "Creating Table Branch_List_Table");
		String CREATE_OFFLINE_BRANCH_LIST_TABLE = "CREATE TABLE IF NOT EXISTS " +
				Offline_BRANCH_LIST_TABLE_NAME + "(" +OFFLINE_KEY_OPERATOR_ID +" TEXT NOT NULL," +
				  OFFLINE_KEY_NAME+" TEXT NOT NULL," +
				  OFFLINE_KEY_SESSION_ID+" TEXT NOT NULL," +
				  OFFLINE_KEY_USER_ROLE +" TEXT NOT NULL," +
				  OFFLINE_KEY_OUR_BRANCH_ID+" TEXT NOT NULL," +
			      OFFLINE_KEY_BRANCH_NAME+" TEXT NOT NULL,"+
				  OFFLINE_KEY_WORKING_DATE+" TEXT NOT NULL," +
				  OFFLINE_KEY_ISTRXALLOW +" TEXT NOT NULL)";
		Log.d("Br.Net", "Query:::" + CREATE_OFFLINE_BRANCH_LIST_TABLE);
		database.execSQL(CREATE_OFFLINE_BRANCH_LIST_TABLE);
		
		Log.d("Br.Net", "Creating Table Activation");
		String USER_DELEGATION_Table = "CREATE TABLE IF NOT EXISTS " +
				USER_DELEGATION_TABLE_NAME + "(" +KEY_USRDEL_OFFICERID +" TEXT NOT NULL," +
				KEY_USRDEL_OFFICERNAME + " TEXT NOT NULL," +				
				KEY_USRDEL_DESCRIPTION + " TEXT NOT NULL,"+
				KEY_USRDEL_ISCHECKED + " TEXT NOT NULL)";
		Log.d("Br.Net", "Query:::" + USER_DELEGATION_Table);
		database.execSQL(USER_DELEGATION_Table);
		
		Log.d("Br.Net", "Creating Table SETTINGS_TABLE_NAME");
		// Because Bank_ID is the primary key, a second settings row with the same bank id is
		// rejected; Insert_SETTINGS_TABLE then gets -1 from insert rather than an exception.
		String SETTINGS_TABLE = "CREATE TABLE IF NOT EXISTS " +
				SETTINGS_TABLE_NAME + "(" +KEY_SETTINGS_URL +" TEXT NOT NULL," +
				KEY_SETTINGS_BANKID + " TEXT PRIMARY KEY," +				
				KEY_SETTINGS_ALLOW_PRINTING + " TEXT NOT NULL,"+
				KEY_SETTINGS_ALLOW_FINGER_PRINT + " TEXT NOT NULL,"+
				KEY_SETTINGS_ALLOW_OFFLINE +" TEXT NOT NULL,"+
				KEY_SETTINGS_LANGUAGE_ID +" TEXT )";	
		Log.d("Br.Net", "Query:::" + SETTINGS_TABLE);
		database.execSQL(SETTINGS_TABLE);
		
		
		Log.d("Br.Net", "Creating Table Activation");
		String CREATE_MAIN_MODULES_TABLE = "CREATE TABLE IF NOT EXISTS " +
				MAIN_MODULE_TABLE_NAME + "(" +KEY_MAIN_MODULE_MAINMODULEID +" TEXT NOT NULL," +
				KEY_MAIN_MODULE_MAINMODULENAME + " TEXT NOT NULL," +				
				KEY_MAIN_MODULE_ALLOW_VIEW + " TEXT NOT NULL,"+
				KEY_MAIN_MODULE_ICON + " TEXT NOT NULL,"+
				KEY_MAIN_MODULE_ISOFFLINE + " TEXT NOT NULL,"+
				KEY_MAIN_MODULE_MAINMODULE_ORDER + " TEXT NOT NULL)";
		Log.d("Br.Net", "Query:::" + CREATE_MAIN_MODULES_TABLE);
		database.execSQL(CREATE_MAIN_MODULES_TABLE);
		
		
		
		Log.d("Br.Net", "Creating Table Activation");
		String CREATE_SUB_MAIN_MODULES_TABLE = "CREATE TABLE IF NOT EXISTS " +
				SUB_MODULE_TABLE_NAME + "(" +KEY_SUB_MODULE_OURBRANCH_ID +" TEXT NOT NULL," +
				KEY_SUB_MODULE_MAINMODULEID + " TEXT NOT NULL," +	
				KEY_SUB_MODULE_MAINMODULENAME + " TEXT NOT NULL," +	
				KEY_SUB_MODULE_SUBMAINMODULEID + " TEXT NOT NULL," +	
				KEY_SUB_MODULE_SUBMAINMODULENAME + " TEXT NOT NULL," +	
				KEY_SUB_MODULE_ISSUPERVISION_REQ + " TEXT NOT NULL," +	
				KEY_SUB_MODULE_ALLOW_VIEW + " TEXT NOT NULL,"+
				KEY_SUB_MODULE_ALLOW_ADD + " TEXT NOT NULL,"+
				KEY_SUB_MODULE_ALLOW_EDIT + " TEXT NOT NULL,"+
				KEY_SUB_MODULE_ALLOW_DELETE + " TEXT NOT NULL,"+
				KEY_SUB_MODULE_ALLOW_SUPERVISION+" TEXT NOT NULL,"+
				KEY_SUB_MODULE_ICON+" TEXT NOT NULL,"+
				KEY_SUB_MODULE_ISOFFLINE + " TEXT NOT NULL,"+
				KEY_SUB_MODULE_ISTRXMODULE + " TEXT NOT NULL,"+
				KEY_SUB_MODULE_MENUITEMORDER + " TEXT NOT NULL,"+
				KEY_SUB_MODULE_PARENTMENUMODULEID + " TEXT NOT NULL)";
		Log.d("Br.Net", "Query:::" + CREATE_SUB_MAIN_MODULES_TABLE);
		database.execSQL(CREATE_SUB_MAIN_MODULES_TABLE);
		
		
		Log.d("Br.Net", "Creating Table Activation");
		String CREATE_FORM_DETAILS_TABLE = "CREATE TABLE IF NOT EXISTS " +
				Form_Details_TABLE_NAME + "(" +KEY_Form_ID +" TEXT NOT NULL," +
				KEY_Prev_Form_ID + " TEXT NOT NULL," +				
				KEY_Form_Data + " TEXT NOT NULL,"+
				KEY_Form_Title_String + " TEXT NOT NULL)";
		Log.d("Br.Net", "Query:::" + CREATE_FORM_DETAILS_TABLE);
		database.execSQL(CREATE_FORM_DETAILS_TABLE);


		Log.d("Br.Net", "Creating Table T_AppCrashLog_TABLE_NAME");
		// Same statement that onUpgrade runs, so both fresh and upgraded stores end up with the
		// crash log table.
		String t_AppCrashLog_TABLE_NAME = "CREATE TABLE IF NOT EXISTS " + T_AppCrashLog_TABLE_NAME + "(" +KEY_T_AppCrashLog_Crashlog+" TEXT NOT NULL)";
		Log.d("Br.Net", "Query:::" + t_AppCrashLog_TABLE_NAME);
		database.execSQL(t_AppCrashLog_TABLE_NAME);
	}
	
	
	
	
	/**
	 * Loads activation data into Common.Mobile_Data, Min_Data and BankId_Data. Every row is
	 * visited, so with several rows the fields hold the last row's values; with an empty table
	 * they keep whatever they held before.
	 */
	public void get_Login_Credentials()
	{
		SQLiteDatabase db1 = this.getWritableDatabase();
		String selectQuery = "SELECT * FROM " + ACTIVATION_TABLE_NAME;
		Log.d("Br.Net","Query..."+selectQuery);
		Log.d("Br.Net","Data Base Value..."+db1);
		
		try 
		{
			Cursor cursor = db1.rawQuery(selectQuery, null);
			Log.d("Br.Net","No of Records..."+cursor.getCount());
			if (cursor.moveToFirst()) {
				do {
					
					Common.Mobile_Data=cursor.getString(cursor.getColumnIndex(KEY_ACT_MOBILENO));
					Common.Min_Data=cursor.getString(cursor.getColumnIndex(KEY_ACT_MIN));
					Common.BankId_Data=cursor.getString(cursor.getColumnIndex(KEY_ACT_BANKID));
					
					
					Log.d("Br.Net","Mobile No...:::"+Common.Mobile_Data);
					Log.d("Br.Net","MIN  .......:::"+Common.Min_Data);
					Log.d("Br.Net","Bank_Id...:::"+Common.BankId_Data);
					
				} while (cursor.moveToNext());
			}
			cursor.close();
		
			
		} catch (SQLException se) {
			se.printStackTrace();
		}
	}
	/**
	 * Maps each getter of the Branch_List_Table object onto its column and appends one row;
	 * nothing checks for an existing row with the same branch, so repeated calls add duplicates
	 * that make check_BranchName_Table return false.
	 */
	public void Insert_INTO_Branch_List_Table(Branch_List_Table BLT)
	{
		data_base = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_OPERATOR_ID,BLT.getOperator_Id());
		values.put(KEY_NAME,BLT.getName());
		values.put(KEY_SESSION_ID,BLT.getSession_Id());
		values.put(KEY_USER_ROLE,BLT.getUser_Role());
		values.put(KEY_OUR_BRANCH_ID,BLT.getBranch_Id());
		values.put(KEY_BRANCH_NAME,BLT.getBranch_Name());
		values.put(KEY_WORKING_DATE,BLT.getWorkingDate());
		values.put(KEY_ISTRXALLOW,BLT.getIsTrxAllow());
		Log.d("Br.Net","Inserting Into Branch_List_Table");
		// insert returns the new row id or -1 on a constraint failure such as a null value in a
		// NOT NULL column; the result is dropped here.
		data_base.insert(BRANCH_LIST_TABLE_NAME, null, values);
	}
	
	
	/**
	 * Counts all rows of Branch_List_Table and reports true only when there are more than ten.
	 * Example: 11 rows give true, 10 rows or an empty table give false, and an SQLException also
	 * gives false.
	 */
	public boolean check_BranchList_Count()
	{
		SQLiteDatabase db1 = this.getWritableDatabase();
		
	    boolean rec_present=false;
		String selectQuery = "SELECT * FROM " + BRANCH_LIST_TABLE_NAME;
		Log.d("Br.Net","Query..."+selectQuery);
		Log.d("Br.Net","Data Base Value..."+db1);
		try 
		{
			Cursor cursor = db1.rawQuery(selectQuery, null);
			Log.d("Br.Net","No of Records..."+cursor.getCount());
            if(cursor.getCount()>10)
            {
            	cursor.close();
            	rec_present=true;
            	
            }
            else
            {
            	cursor.close();
            	rec_present=false;
            }
            
		
			
		} 
		catch (SQLException se) 
		{
			se.printStackTrace();
		}
		return rec_present;
		
	}
	
	/**
	 * Returns true only when exactly one row matches both branch id and branch name; no match or
	 * two or more matching rows give false.
	 */
	public boolean check_BranchName_Table(String brid,String brname)
	{
		

		SQLiteDatabase db1 = this.getWritableDatabase();
		String Br_Id=brid;
		String Br_Name=brname;
		Log.d("Br.Net","Searching Branch ID in Table..."+Br_Id);
		Log.d("Br.Net","Searching Branch Name in Table..."+Br_Name);
		// The lookup runs only when both id and name are non-empty; otherwise the method falls
		// through to return false without querying.
		if(!String.valueOf(Br_Id).equals(null)&& !String.valueOf(Br_Id).equalsIgnoreCase("")&& !Br_Name.equalsIgnoreCase(null)&&!Br_Name.equalsIgnoreCase(""))
		{
		String selectQuery = "SELECT * FROM " + BRANCH_LIST_TABLE_NAME + " WHERE " + KEY_OUR_BRANCH_ID + 
				" = ? AND "+ KEY_BRANCH_NAME +" = ? ";
		Log.d("Br.Net","Query..."+selectQuery);
		Log.d("Br.Net","Data Base Value..."+db1);
		
		try 
		{
			Cursor cursor = db1.rawQuery(selectQuery,new String[] { Br_Id ,Br_Name} );
			Log.d("Br.Net","No of Records..."+cursor.getCount());
			int recordCount = cursor.getCount();
            if(recordCount == 1)
			{
            	cursor.close();
            	return true;
			}
            else
            {
            	cursor.close();
                 return false;
            }
		
			
		} 
		catch (SQLException se) 
		{
			se.printStackTrace();
		}
		}
		return false;
		
	}
	
	/**
	 * Returns the Working_Date of the row matching both id and name, or an empty string when the
	 * inputs are empty or nothing matches; with several matches the last row read is returned.
	 */
	public String get_Working_Date(String brid,String brname)
	{
		String workingdate = "";
		SQLiteDatabase db1 = this.getWritableDatabase();
		String Br_Id=brid;
		String Br_Name=brname;
		Log.d("Br.Net","Searching Branch ID in Table..."+Br_Id);
		Log.d("Br.Net","Searching Branch Name in Table..."+Br_Name);
		if(!String.valueOf(Br_Id).equals(null)&& !String.valueOf(Br_Id).equalsIgnoreCase("")&& !Br_Name.equalsIgnoreCase(null)&&!Br_Name.equalsIgnoreCase(""))
		{
		String selectQuery = " SELECT "+KEY_WORKING_DATE +" FROM " + BRANCH_LIST_TABLE_NAME + " WHERE " + KEY_OUR_BRANCH_ID + 
				" = ? AND "+ KEY_BRANCH_NAME +" = ? ";
		Log.d("Br.Net","Query..."+selectQuery);
		Log.d("Br.Net","Data Base Value..."+db1);
		
		try 
		{
			Cursor cursor = db1.rawQuery(selectQuery,new String[] { Br_Id ,Br_Name} );
			Log.d("Br.Net","No of Records..."+cursor.getCount());
			if (cursor.moveToFirst()) {
				do {
				
					
					workingdate=cursor.getString(cursor.getColumnIndex(KEY_WORKING_DATE));
					
					Log.d("Br.Net","Working Date...:::"+workingdate);
                   
					
				} while (cursor.moveToNext());
			}
			cursor.close();
		
			
		} catch (SQLException se) {
			se.printStackTrace();
		}
		}
		return workingdate;
		
	}
	/**
	 * Rebuilds Common.Branch_Names from scratch and sets Common.Log_User_Name from the rows. The
	 * return value is the branch name of the last row read, or an empty string for an empty table.
	 */
	public String getBranch_Names() 
	{
		SQLiteDatabase db1 = this.getWritableDatabase();
		
		// Cleared first so repeated calls do not append the same branches twice.
		Common.Branch_Names.removeAllElements();
		String BranchNames = "";
		String BranchIds = "";
		String selectQuery = "SELECT * FROM " + BRANCH_LIST_TABLE_NAME;
		Log.d("Br.Net","Query..."+selectQuery);
		Log.d("Br.Net","Data Base Value..."+db1);
		try {
			Cursor cursor = db1.rawQuery(selectQuery, null);
			Log.d("Br.Net","No of Records..."+cursor.getCount());
			if (cursor.moveToFirst()) {
				do {
					String User_Name ;
					User_Name=cursor.getString(cursor.getColumnIndex(KEY_NAME));
					// Rows with an empty name do not overwrite the user name, so Log_User_Name
					// ends as the last non-empty Name in the table.
					if(!User_Name.equalsIgnoreCase(""))
					{
						Common.Log_User_Name=User_Name;
					}
					BranchIds=cursor.getString(cursor.getColumnIndex(KEY_OUR_BRANCH_ID));
					BranchNames=cursor.getString(cursor.getColumnIndex(KEY_BRANCH_NAME));
					
					Log.d("Br.Net","USER Name...:::"+Common.Log_User_Name);
					Log.d("Br.Net","USER Name..1.:::"+User_Name);
					Log.d("Br.Net","Branch Name Table Value...:::"+cursor.getString(cursor.getColumnIndex(KEY_BRANCH_NAME)));
					Log.d("Br.Net","Branch Name...:::"+BranchNames);
					
					// Only rows with both id and name become list entries; for id 101 and name
					// Main the entry is "101 - Main".
					if(!BranchIds.equalsIgnoreCase("") && !BranchNames.equalsIgnoreCase(""))
					{
					   String list_content = BranchIds+" - "+ BranchNames;
                       Common.Branch_Names.addElement(list_content);
					}
					
					
				} while (cursor.moveToNext());
			}
			cursor.close();
		
			
		} catch (SQLException se) {
			se.printStackTrace();
		}

		return BranchNames;

	}
	
	/**
	 * Copies the matching branch row into the Common session fields, setting each value into both
	 * of its paired fields. With no match nothing changes, so callers see the previous branch's
	 * values; with several matches the last row wins.
	 */
	public void getBranch_Details(String Brid)
	
	{
		SQLiteDatabase db1 = this.getWritableDatabase();
		String selectQuery = "SELECT * FROM " + BRANCH_LIST_TABLE_NAME + " WHERE " + KEY_OUR_BRANCH_ID + " =  ? ";
		Log.d("Br.Net","Query..."+selectQuery);
		Log.d("Br.Net","Data Base Value..."+db1);
		try 
		{
			Cursor cursor = db1.rawQuery(selectQuery, new String[] { Brid }); 
			Log.d("Br.Net","No of Records..."+cursor.getCount());
			if (cursor.moveToFirst()) 
			{
				do 
				{
					
					Common.operatorID=cursor.getString(cursor.getColumnIndex(KEY_OPERATOR_ID));
					Common.getOperatorId=Common.operatorID;
					Common.getOperatorName=cursor.getString(cursor.getColumnIndex(KEY_NAME));
					Common.SessionID=cursor.getString(cursor.getColumnIndex(KEY_SESSION_ID));
					Common.getSessionId=Common.SessionID;
					Common.UserRole=cursor.getString(cursor.getColumnIndex(KEY_USER_ROLE));
					Common.getUserRole=Common.UserRole;
					Common.getBranchId=cursor.getString(cursor.getColumnIndex(KEY_OUR_BRANCH_ID));
					Common.getBranchName=cursor.getString(cursor.getColumnIndex(KEY_BRANCH_NAME));
					Common.getBranchWorkDate=cursor.getString(cursor.getColumnIndex(KEY_WORKING_DATE));
					Common.isBranchTrxAllowed=cursor.getString(cursor.getColumnIndex(KEY_ISTRXALLOW));
					Common.getIsTrxAllowed=Common.isBranchTrxAllowed;
					
					
					Log.d("Br.Net","operatorID...:::"+Common.operatorID);
					Log.d("Br.Net","UserRole.:::"+Common.UserRole);
					Log.d("Br.Net","isBranchTrxAllowed.:::"+Common.isBranchTrxAllowed);
					
					
				} while (cursor.moveToNext());
			}
			cursor.close();
		      
			
		} catch (SQLException se) {
			se.printStackTrace();
		}
		
		
	}
	/**
	 * Passing a null where clause deletes every row; the return value is the number of rows
	 * removed.
	 */
	public int delete_Branch_List_Table()
	{
		SQLiteDatabase db_del = this.getWritableDatabase();
		int del_count=0;
		
		Log.d("Br.Net","Deleting BranchListTable...:::");
		del_count=db_del.delete(BRANCH_LIST_TABLE_NAME, null, null);
		return del_count;
		
	}
	/**
	 * Adds one settings row from the Settings_Table object; see the primary key note on the
	 * settings table for what happens when the bank id is already stored.
	 */
	public void Insert_SETTINGS_TABLE(Settings_Table ADT)
	{
		data_base = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_SETTINGS_URL,ADT.getURL());
		values.put(KEY_SETTINGS_BANKID,ADT.getBankID());
		values.put(KEY_SETTINGS_ALLOW_PRINTING,ADT.getAllow_Printing());
		values.put(KEY_SETTINGS_ALLOW_FINGER_PRINT,ADT.getAllow_Finger_Print());
		values.put(KEY_SETTINGS_ALLOW_OFFLINE,ADT.getAllow_Offline());
		values.put(KEY_SETTINGS_LANGUAGE_ID,ADT.getLanguage_ID());
	
		Log.d("Br.Net","Inserting Into Settings_TABLE Name");
		data_base.insert(SETTINGS_TABLE_NAME, null, values);
	}
	
		/**
		 * Rebuilds Common.Settings_Data with one comma-joined string per settings row, in the
		 * column order URL, Bank_ID, Allow_Printing, Allow_Finger_Print, Allow_Offline,
		 * Language_ID.
		 */
		public void Settings_Details() 
		{
			SQLiteDatabase db1 = this.getWritableDatabase();
			
			// Emptied before the query so the vector reflects only the rows present now.
			Common.Settings_Data.removeAllElements();
			
			String selectQuery = "SELECT * FROM " + SETTINGS_TABLE_NAME ;
			
			Log.d("Br.Net","Query..."+selectQuery);
			Log.d("Br.Net","Data Base Value..."+db1);
			
			try 
			{
				Cursor cursor = db1.rawQuery(selectQuery, null);
				Log.d("Br.Net","No of Records..."+cursor.getCount());
				if (cursor.moveToFirst()) 
				{
					do
					{
						String Url,Bankid ,Allow_Printing,Allow_Finger_Printing,Allow_Offline,LangaugeId;
						
						Url=cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_URL));
						Bankid=cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_BANKID));
						Allow_Printing=cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_ALLOW_PRINTING));
						Allow_Finger_Printing=cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_ALLOW_FINGER_PRINT));
						Allow_Offline=cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_ALLOW_OFFLINE));
						LangaugeId=cursor.getString(cursor.getColumnIndex(KEY_SETTINGS_LANGUAGE_ID));
						
						Log.d("Br.Net","Url ...:::"+Url);
						Log.d("Br.Net","Bankid...:::"+Bankid);
						Log.d("Br.Net","Client_Name...:::"+Allow_Printing);
						Log.d("Br.Net","LoanAccId...:::"+Allow_Finger_Printing);
						Log.d("Br.Net","Client_DueAmt...:::"+Allow_Offline);
						Log.d("Br.Net","AllotedClient_Amt...:::"+LangaugeId);
						
						// Example: URL u, bank 7, flags Y, N, Y and language 1 give the element
						// "u,7,Y,N,Y,1"; readers must split on commas in this same order.
						Common.Settings_Data.addElement(Url+","+Bankid+","+Allow_Printing+","+Allow_Finger_Printing+","+Allow_Offline+","+LangaugeId);
						
						
					} while (cursor.moveToNext());
			}
			cursor.close();
		
			
		} catch (SQLException se) {
			se.printStackTrace();
		}

		}
		/**
		 * Removes all settings rows and returns how many were deleted.
		 */
		public int delete_Settings_Table()
		{
			SQLiteDatabase db_del = this.getWritableDatabase();
			int del_count=0;
			del_count=db_del.delete(SETTINGS_TABLE_NAME, null, null);
			return del_count;
			
		}
		/**
		 * Loads the offline branch row into Common session fields, including Offline_Branch_ID and
		 * Offline_Branch_Name in place of the getBranch fields; Name and Working_Date are not
		 * read. The last row wins and an empty table leaves the fields unchanged.
		 */
		public void get_OFFLINE_Branch_Details()
		{
			
			SQLiteDatabase db1 = this.getWritableDatabase();
			String selectQuery = "SELECT * FROM " + Offline_BRANCH_LIST_TABLE_NAME ;
			Log.d("Br.Net","Query..."+selectQuery);
			Log.d("Br.Net","Data Base Value..."+db1);
			try 
			{
				Cursor cursor = db1.rawQuery(selectQuery, null);
				Log.d("Br.Net","No of Records..."+cursor.getCount());
				if (cursor.moveToFirst()) 
				{
					do 
					{
						
						Common.operatorID=cursor.getString(cursor.getColumnIndex(OFFLINE_KEY_OPERATOR_ID));
						Common.Offline_Branch_ID=cursor.getString(cursor.getColumnIndex(OFFLINE_KEY_OUR_BRANCH_ID));
						Common.Offline_Branch_Name=cursor.getString(cursor.getColumnIndex(OFFLINE_KEY_BRANCH_NAME));
						Common.SessionID=cursor.getString(cursor.getColumnIndex(OFFLINE_KEY_SESSION_ID));
						Common.UserRole=cursor.getString(cursor.getColumnIndex(OFFLINE_KEY_USER_ROLE));
						Common.isBranchTrxAllowed=cursor.getString(cursor.getColumnIndex(OFFLINE_KEY_ISTRXALLOW));
						
						
						Log.d("Br.Net","operatorID...:::"+Common.operatorID);
						Log.d("Br.Net","UserRole.:::"+Common.UserRole);
						Log.d("Br.Net","isBranchTrxAllowed.:::"+Common.isBranchTrxAllowed);
						
						
					} while (cursor.moveToNext());
				}
				cursor.close();
			      
				
			} catch (SQLException se) {
				se.printStackTrace();
			}
			
			
		}
	
	
	/**
	 * Appends a form row with its id, previous form id, form data and title; no uniqueness is
	 * enforced, so a caller can test first with check_Form_Detail_Table(String).
	 */
	public void Insert_INTO_Form_Detail_Table(Form_Data_Table FDT)
	{
		data_base = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_Form_ID,FDT.getFormID());
		values.put(KEY_Prev_Form_ID,FDT.getPrevFormID());
		values.put(KEY_Form_Data,FDT.getFormData());
		values.put(KEY_Form_Title_String,FDT.getTitle_String());
		
		Log.d("Br.Net","Inserting Into Form_Details Table Name");
		data_base.insert(Form_Details_TABLE_NAME, null, values);
	}
	
	/**
	 * Changes only the title of every row whose Form_ID equals form_id; the affected row count
	 * from update is dropped, so a missing id passes silently.
	 */
	public void Update_INTO_Form_Detail_Table(String form_id,String title_string )
	{
		
		data_base = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_Form_Title_String,title_string);
		
		Log.d("Br.Net","Inserting Into Form_Details Table Name");
		data_base.update(Form_Details_TABLE_NAME, values, KEY_Form_ID + "= ? ", new String[] {form_id});
	}
	/**
	 * Returns true only when exactly one row carries this Form_ID; zero or duplicate rows give
	 * false.
	 */
	public boolean check_Form_Detail_Table(String Form_ID)
	{
		

		SQLiteDatabase db1 = this.getWritableDatabase();
		
		Log.d("Br.Net","Searching ID in Table...");
		String selectQuery = "SELECT * FROM " + Form_Details_TABLE_NAME + " WHERE " + KEY_Form_ID + 
				" = ? ";
		Log.d("Br.Net","Query..."+selectQuery);
		Log.d("Br.Net","Data Base Value..."+db1);
		
		try 
		{
			Cursor cursor = db1.rawQuery(selectQuery,new String[] { Form_ID });
			Log.d("Br.Net","No of Records..."+cursor.getCount());
			int recordCount = cursor.getCount();
            if(recordCount == 1)
			{
            	cursor.close();
            	return true;
			}
            else
            {
            	cursor.close();
                 return false;
            }
		
			
		} 
		catch (SQLException se) 
		{
			se.printStackTrace();
		}
		return false;
		
	}
	
	/**
	 * Returns true only when the whole form table holds exactly one row. Example: one saved form
	 * gives true, none or two give false.
	 */
	public boolean check_Form_Detail_Table()
	{
		

		SQLiteDatabase db1 = this.getWritableDatabase();
		
		Log.d("Br.Net","Searching ID in Table...");
		String selectQuery = "SELECT * FROM " + Form_Details_TABLE_NAME ;
		Log.d("Br.Net","Query..."+selectQuery);
		Log.d("Br.Net","Data Base Value..."+db1);
		
		try 
		{
			Cursor cursor = db1.rawQuery(selectQuery, null);
			Log.d("Br.Net","No of Records..."+cursor.getCount());
			int recordCount = cursor.getCount();
            if(recordCount == 1)
			{
            	cursor.close();
            	return true;
			}
            else
            {
            	cursor.close();
                 return false;
            }
		
			
		} 
		catch (SQLException se) 
		{
			se.printStackTrace();
		}
		return false;
		
	}
	/**
	 * Publishes a stored form through DynamicCommon: Form_ID, Form_XML_String and headermessage
	 * receive the row's id, data and title.
	 */
	public void get_Form_Details(String Form_ID)
	{
		
		SQLiteDatabase db1 = this.getWritableDatabase();
		// Both fields are reset first so that a missing form leaves them empty instead of showing
		// the previous form; DynamicCommon.Form_ID is not reset and keeps its old value in that
		// case.
		DynamicCommon.Form_XML_String="";
		DynamicCommon.headermessage="";
		String selectQuery = "SELECT * FROM " + Form_Details_TABLE_NAME + " WHERE " + KEY_Form_ID + 
				" = ? ";
		Log.d("Br.Net","Query..."+selectQuery);
		Log.d("Br.Net","Data Base Value..."+db1);
		try 
		{
			Cursor cursor = db1.rawQuery(selectQuery,new String[] { Form_ID } );
			Log.d("Br.Net","No of Records..."+cursor.getCount());
			if (cursor.moveToFirst()) {
				do {
					
					DynamicCommon.Form_ID=cursor.getString(cursor.getColumnIndex(KEY_Form_ID));
					DynamicCommon.Form_XML_String=cursor.getString(cursor.getColumnIndex(KEY_Form_Data));
					DynamicCommon.headermessage=cursor.getString(cursor.getColumnIndex(KEY_Form_Title_String));
			
					Log.d("Br.Net","Form_ID...:::"+DynamicCommon.Form_ID);
					Log.d("Br.Net","Form XML  .......:::"+DynamicCommon.Form_XML_String);
				
				} while (cursor.moveToNext());
			}
			cursor.close();
		
			
		} catch (SQLException se) {
			se.printStackTrace();
		}
		
		
		
	}
	
	
	/**
	 * Returns the Prev_Form_ID of the given form, or an empty string when it is not stored. It
	 * also overwrites DynamicCommon.Form_ID and Form_XML_String with that row, so calling it
	 * changes the current form data as a side effect.
	 */
	public String get_Prev_Form_ID(String Form_ID)
	{
		
		SQLiteDatabase db1 = this.getWritableDatabase();
		DynamicCommon.Form_XML_String="";
		String Formid = "";
		String selectQuery = "SELECT * FROM " + Form_Details_TABLE_NAME + " WHERE " + KEY_Form_ID + 
				" = ? ";
		Log.d("Br.Net","Query..."+selectQuery);
		Log.d("Br.Net","Data Base Value..."+db1);
		try 
		{
			Cursor cursor = db1.rawQuery(selectQuery,new String[] { Form_ID } );
			Log.d("Br.Net","No of Records..."+cursor.getCount());
			if (cursor.moveToFirst()) 
			{
				do
				{
					
				DynamicCommon.Form_ID=cursor.getString(cursor.getColumnIndex(KEY_Form_ID));
				DynamicCommon.Form_XML_String=cursor.getString(cursor.getColumnIndex(KEY_Form_Data));
				Formid=cursor.getString(cursor.getColumnIndex(KEY_Prev_Form_ID));
		
				
				Log.d("Br.Net","PrevForm ID  .......:::"+Formid);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		
			
		} catch (SQLException se) {
			se.printStackTrace();
		}
		return Formid;
		
		
	}
	/**
	 * Clears the whole form table and returns the number of rows removed.
	 */
	public int delete_Form_Details_Table()
	{
		SQLiteDatabase db_del = this.getWritableDatabase();
		int del_count=0;
		
		Log.d("Br.Net","Deleting Form_Details_Table...:::");
		del_count=db_del.delete(Form_Details_TABLE_NAME, null, null);
		return del_count;
		
	}
	/**
	 * Removes every row with this Form_ID.
	 */
	public void delete_Form_Details_SingleRecord_Temp_Table(String formid)
	{
		SQLiteDatabase db_del = this.getWritableDatabase();
		
		Log.d("Br.Net","FormID in Delete function"+formid);
		
		String Del_Query= "DELETE FROM " + Form_Details_TABLE_NAME + " WHERE " + KEY_Form_ID + 
				" = ? ";
		Log.d("Br.Net","DELETE Query..."+Del_Query);
		// rawQuery builds the cursor without running the statement; the moveToFirst call is what
		// steps it and performs the DELETE, so dropping that line would leave the rows in place.
		Cursor cu = db_del.rawQuery(Del_Query, new String[] { formid });
		cu.moveToFirst();
		cu.close();
		Log.d("Br.Net","DELETED  Successfully...");
	}
	
	/**
	 * Removes only rows that match both the form id and its previous form id, leaving other rows
	 * with the same Form_ID.
	 */
	public void delete_Form_Details_SingleRecord_Temp_Table1(String formid,String PrevFormID)
	{
		SQLiteDatabase db_del = this.getWritableDatabase();
		Log.d("Br.Net","FormID in Delete function"+formid);
		Log.d("Br.Net","PrevFormID in Delete function"+PrevFormID);
		
		
		String Del_Query= "DELETE FROM " + Form_Details_TABLE_NAME + " WHERE " + KEY_Form_ID + 
				" =  ? "+" AND "+KEY_Prev_Form_ID+" = ? ";
		Log.d("Br.Net","DELETE Query..."+Del_Query);
		Cursor cu = db_del.rawQuery(Del_Query, new String[] {formid ,PrevFormID});
		cu.moveToFirst();
		cu.close();
		Log.d("Br.Net","DELETED  Successfully...");
	}
	/**
	 * Deletes every form row whose Form_ID differs from both arguments. Example: with ids 1 and 5,
	 * rows for forms 1 and 5 stay and all others are removed; passing the same id twice keeps only
	 * that form.
	 */
	public void delete_Form_Details_Temp_Table(String formid,String brFormid)
	{
		SQLiteDatabase db_del = this.getWritableDatabase();
		Log.d("Br.Net","FormID in Delete function"+formid);
		String Del_Query= "DELETE FROM " + Form_Details_TABLE_NAME + " WHERE " + 
				KEY_Form_ID + " <> ?  AND "+KEY_Form_ID+" <> ? ";
		Log.d("Br.Net","DELETE Query..."+Del_Query);
		// As in the single-record delete, moveToFirst on the returned cursor is what performs the
		// DELETE before the cursor is closed.
		Cursor cu = db_del.rawQuery(Del_Query, new String[] { formid,brFormid });
		cu.moveToFirst();
		cu.close();
		Log.d("Br.Net","DELETED  Successfully..Except Home Screen.");
	}
	
	
}
