/*
 * Stores operator login and MPIN settings in a SQLite table reached through Trucell_DataSource,
 * and copies a stored row into static fields of Common. An instance built with a Context owns the
 * database handle: openDataBase must be called before any query method, and closeDataBase after
 * them. An instance built with the long field constructor acts only as a value carrier passed to
 * Insert_INTO_Mpin_Detail_Table or Update_INTO_Mpin_Detail_Table, which read its private getters
 * directly. Reads that loop over the table keep the last row's values, so their results fit a
 * table holding one row, which check_Mpin_Detail_Tables tests for.
 */
package com.fennotia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fennotia.util.Base64Coder;
import com.fennotia.util.Common;

public class Mpin_Details_Table {
	/**
	 * Handle set by openDataBase and null until then, so every query and update method depends on
	 * that call coming first.
	 */
	private SQLiteDatabase data_base;
/**
 * Set only by the Context constructor; the no-argument and field constructors leave it null.
 */
private Trucell_DataSource TDS;	
private String OperatorID;
public String getOperatorID() {
	return OperatorID;
}

public void setOperatorID(String operatorID) {
	OperatorID = operatorID;
}	private String Operator_Name;
	private String Password;
	private String AppID;
	private String Mpin;
	private String IsMpinMandatory;
	private String IsMpinExpired;
	private String SessionID;
	private String OfficerID;
	private String OFficerType;
	private String isOnline;
	private String loggedofficername;
	private String languageid;
	private String languagedesc;
	private String mobilecodeversion;
	private String SourceBankId;
	private String EnforcePasswordPolicy;
	private String AccountLockoutThreshold;
	private String MobileAccountLockAge;
	/**
	 * Session flag; get_Mpin_Details treats "true" or "1", ignoring case, as enabled.
	 */
	private String Mobileissessionrequired;
	/**
	 * Session timeout in minutes, since get_Mpin_Details multiplies the stored value by 60000 to
	 * get milliseconds.
	 */
	private String Mobilesessiontimeout;
	
	
private String getMobileissessionrequired() {
		return Mobileissessionrequired;
	}

	private String getMobilesessiontimeout() {
		return Mobilesessiontimeout;
	}

/**
 * Creates an instance with neither data source nor database handle, so only its getters and
 * setters are usable.
 */
public Mpin_Details_Table()
{
	
}
public Mpin_Details_Table(Context context) {

	super();
	// Building the helper does not open the database; openDataBase does that.
	TDS = new Trucell_DataSource(context);
}
public void openDataBase() throws SQLException {
	
	// An SQLException from opening the database is passed on to the caller, as the throws clause
	// allows.
	data_base = TDS.getWritableDatabase();
}
public void closeDataBase() {
	// Closes the helper and the database it opened, but data_base still refers to the closed
	// handle, so call openDataBase again before further queries.
	TDS.close();
}
/**
 * Fills every column value at once; issessionrequired and sessionAge are stored in
 * Mobileissessionrequired and Mobilesessiontimeout.
 */
public Mpin_Details_Table(String operatorID, String operator_Name,String password, String appID, String mpin, String isMpinMandatory,
		String isMpinExpired, String sessionID, String officerID, String oFficerType, String isOnline,String loggedofficername,String languageid,String languagedesc,String mobilecodeversion, String SourceBankId, String EnforcePasswordPolicy, String AccountLockoutThreshold, String MobileAccountLockAge,String issessionrequired, String sessionAge) {
	super();
	OperatorID = operatorID;
	Operator_Name = operator_Name;
	Password = password;
	AppID = appID;
	Mpin = mpin;
	IsMpinMandatory = isMpinMandatory;
	IsMpinExpired = isMpinExpired;
	SessionID = sessionID;
	OfficerID = officerID;
	OFficerType = oFficerType;
	this.isOnline=isOnline;
	this.loggedofficername=loggedofficername;
	this.languageid=languageid;
	this.languagedesc=languagedesc;
	this.mobilecodeversion=mobilecodeversion;
	this.SourceBankId=SourceBankId;
	this.EnforcePasswordPolicy=EnforcePasswordPolicy;
	this.AccountLockoutThreshold=AccountLockoutThreshold;
	this.MobileAccountLockAge=MobileAccountLockAge;
	this.Mobileissessionrequired = issessionrequired;
	this.Mobilesessiontimeout = sessionAge;
}


private String getOperator_Name() {
	return Operator_Name;
}
public String getPassword() {
	return Password;
}
public void setPassword(String password) {
	Password = password;
}
private String getAppID() {
	return AppID;
}
public String getMpin() {
	return Mpin;
}
public void setMpin(String mpin) {
	Mpin = mpin;
}
private String getIsMpinMandatory() {
	return IsMpinMandatory;
}
private String getIsMpinExpired() {
	return IsMpinExpired;
}
private String getSessionID() {
	return SessionID;
}
private String getOfficerID() {
	return OfficerID;
}
private String getOFficerType() {
	return OFficerType;
}
public String getIsOnline() {
	return isOnline;
}
private String getLoggedofficername() {
	return loggedofficername;
}
public String getLanguageid() {
	return languageid;
}
public void setLanguageid(String languageid) {
	this.languageid = languageid;
}
private String getLanguagedesc() {
	return languagedesc;
}
private String getMobilecodeversion() {
	return mobilecodeversion;
}
private String getSourceBankId() {
	return SourceBankId;
}
private String getEnforcePasswordPolicy() {
	return EnforcePasswordPolicy;
}
private String getAccountLockoutThreshold() {
	return AccountLockoutThreshold;
}
private String getMobileAccountLockAge() {
	return MobileAccountLockAge;
}

/*Insert into Mpin_Details_Table*/
public void Insert_INTO_Mpin_Detail_Table(Mpin_Details_Table MDT)
{
	// Maps each field of MDT to its column; MDT's private getters are readable here because both
	// objects are of this class, and null fields are stored as SQL NULL.
	ContentValues values = new ContentValues();
	values.put(Trucell_DataSource.KEY_OPERATOR_ID_MPIN,MDT.getOperatorID());
	values.put(Trucell_DataSource.KEY_OPERATOR_Name,MDT.getOperator_Name());
	// Stored as given; get_Mpin_Details passes this column through Base64Coder.decodeString when
	// reading it back.
	values.put(Trucell_DataSource.KEY_PASSWORD,MDT.getPassword());
	values.put(Trucell_DataSource.KEY_APP_ID,MDT.getAppID());
	values.put(Trucell_DataSource.KEY_MPIN,MDT.getMpin());
	values.put(Trucell_DataSource.KEY_IS_MPIN_MANDATORY,MDT.getIsMpinMandatory());
	values.put(Trucell_DataSource.KEY_IS_MPIN_EXPIRED,MDT.getIsMpinExpired());
	values.put(Trucell_DataSource.KEY_SESSION_ID_MPIN,MDT.getSessionID());
	values.put(Trucell_DataSource.KEY_OFFICER_ID,MDT.getOfficerID());
	values.put(Trucell_DataSource.KEY_OFFICER_TYPE,MDT.getOFficerType());
	values.put(Trucell_DataSource.KEY_ISONLINE,MDT.getIsOnline());
	values.put(Trucell_DataSource.KEY_LOGGED_OFFICER_NAME,MDT.getLoggedofficername());
	values.put(Trucell_DataSource.KEY_LANGAUGE_ID,MDT.getLanguageid());
	values.put(Trucell_DataSource.KEY_LANGUAGE_DESC,MDT.getLanguagedesc());
	values.put(Trucell_DataSource.KEY_MOBILE_CODE_VERSION,MDT.getMobilecodeversion());	
	values.put(Trucell_DataSource.KEY_EnforcePasswordPolicy,MDT.getEnforcePasswordPolicy());
	values.put(Trucell_DataSource.KEY_SOURCE_BANKID,MDT.getSourceBankId());
	values.put(Trucell_DataSource.KEY_AccountLockoutThreshold,MDT.getAccountLockoutThreshold());
	values.put(Trucell_DataSource.KEY_MobileAccountLockAge,MDT.getMobileAccountLockAge());
	values.put(Trucell_DataSource.KEY_MobileSessionTimeOut,MDT.getMobilesessiontimeout());
	values.put(Trucell_DataSource.KEY_MobileIssessionRequired,MDT.getMobileissessionrequired());
	Log.d("Br.Net","Inserting Into Mpin_Detail_Table");
	// insert reports failure by returning -1 instead of throwing, and this method does not pass
	// that result on.
	data_base.insert(Trucell_DataSource.MPIN_DETAIL_TABLE_NAME, null, values);
}

/*Check whether Mpin_Details_Table holds a record with MPIN mandatory set to true*/
public boolean check_Mpin_Detail_Table()
{
	String Query;
	Log.d("Br.Net", "Searching ID in Table...");
	// The bound argument makes this match only rows whose mandatory column holds the string
	// "true".
	Query="SELECT * FROM "+Trucell_DataSource.MPIN_DETAIL_TABLE_NAME+" WHERE "+Trucell_DataSource.KEY_IS_MPIN_MANDATORY+" = ? ";
	Log.d("Br.Net", "Query..."+Query);
	// Starts true and is cleared when no row matches or the query throws, so 2 matching rows give
	// true and 0 give false.
	boolean flag=true;
	try {
		Cursor cursor = this.data_base.rawQuery(Query, new String[]{"true"});
		Log.d("Br.Net", "No of Records..."+cursor.getCount());
		int n=cursor.getCount();
		if(n>=1){
		cursor.close();
		}
		else
		{
			cursor.close();
			flag=false;
		}
		} catch (SQLException se) {
		se.printStackTrace();
		flag= false;
	}
	return flag;
}

/**
 * Sets the MPIN on every row with the given operator ID; both values are bound as arguments rather
 * than joined into the SQL text.
 */
public void update_Mpin_Detail_Table_MPIN(String Operatorid , String mpin)
{
	
	String Query;
	Query = "UPDATE "+Trucell_DataSource.MPIN_DETAIL_TABLE_NAME+" SET "+Trucell_DataSource.KEY_MPIN+" = ?  WHERE "+Trucell_DataSource.KEY_OPERATOR_ID_MPIN+" = ? ";
	Log.d("Br.Net", "Update Query..."+Query);
	// rawQuery only prepares the UPDATE; the statement runs when the cursor is first moved, so
	// moveToFirst is what applies the change.
	Cursor cu = this.data_base.rawQuery(Query, new String[]{mpin,Operatorid});
	cu.moveToFirst();
	cu.close();
}

/**
 * Sets the mandatory flag for the operator; the two check methods find the row afterwards only if
 * the value written is "true".
 */
public void update_Mpin_Detail_Table_MPIN_Mandatory(String Operatorid , String ismpinmandatory)
{
	
	String Query;
	Query = "UPDATE "+Trucell_DataSource.MPIN_DETAIL_TABLE_NAME+" SET "+Trucell_DataSource.KEY_IS_MPIN_MANDATORY+" = ?  WHERE "+Trucell_DataSource.KEY_OPERATOR_ID_MPIN+" = ? ";
	Log.d("Br.Net", "Update Query..."+Query);
	// Here too, moveToFirst is what runs the UPDATE before the cursor is closed.
	Cursor cu = this.data_base.rawQuery(Query, new String[]{ismpinmandatory,Operatorid});
	cu.moveToFirst();
	cu.close();
}
/*Get the mpin detail record*/
public String check_Mpin_Detail_Table_mpinrecord()
{   String mpin="";
	String Query;
	Log.d("Br.Net", "Searching ID in Table...");
	Query="SELECT * FROM "+Trucell_DataSource.MPIN_DETAIL_TABLE_NAME+" WHERE "+Trucell_DataSource.KEY_IS_MPIN_MANDATORY+" = ? ";
	Log.d("Br.Net", "Query..."+Query);
	try {
		Cursor cursor = this.data_base.rawQuery(Query, new String[]{"true"});
		Log.d("Br.Net", "No of Records..."+cursor.getCount());
		// Each matching row overwrites mpin, so the last row's MPIN is returned; with no match, or
		// an SQLException, the initial empty string is returned.
		if (cursor.moveToFirst()) {
			do {
				mpin = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_MPIN));
			} while (cursor.moveToNext());

		}
		cursor.close();
		} catch (SQLException se) {
		se.printStackTrace();
	}
return mpin;
}

/*Get the Operator Details and store them into Common*/
public void get_Mpin_Details()
{
	String Query;
	Query="SELECT * FROM "+Trucell_DataSource.MPIN_DETAIL_TABLE_NAME;
	Log.d("Br.Net", "Query..."+Query);
	try {
		Cursor cursor = this.data_base.rawQuery(Query, null);
		Log.d("Br.Net", "No of Records..."+cursor.getCount());
		// An empty table sets Common.OperatorID to "" and leaves every other Common field as it
		// was.
		if(cursor.getCount() > 0 )
		{
			if (cursor.moveToFirst()) {
				do {
					// Each pass overwrites the Common fields, so when several rows exist the last
					// one wins.
					Common.OperatorID = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_OPERATOR_ID_MPIN));
					Common.AppID = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_APP_ID));
					Common.MPIN = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_MPIN));
					Common.OperatorName = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_OPERATOR_Name));
					Common.Officer_ID = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_OFFICER_ID));
					Common.Officer_Type_ID = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_OFFICER_TYPE));
					// Reverses the encoding of the stored password before it is exposed through
					// Common.Password.
					Common.Password = Base64Coder.decodeString(cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_PASSWORD)));
					Common.Logged_Officer_Name = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_LOGGED_OFFICER_NAME));
					Common.Logged_Officer_Language_Desc = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_LANGUAGE_DESC));
					// Kept local so it can be turned into the two Common booleans below.
					String isonlineuser = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_ISONLINE));
					Common.SourceBankID = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SOURCE_BANKID));
					Common.EnforcePasswordPolicy = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_EnforcePasswordPolicy));
					Common.AccountLockoutThreshold = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_AccountLockoutThreshold));
					Common.MobileAccountLockAge = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_MobileAccountLockAge));
					Common.MobileIsssesionRequired = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_MobileIssessionRequired));
					Common.MobileSessionAge = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_MobileSessionTimeOut));
					Log.d("Br.Net", "OperatorID...:::"+ Common.OperatorID);
					Log.d("Br.Net", "AppID .......:::"+ Common.AppID);
					Log.d("Br.Net", "MobileCodeVersion .......:::"+ Common.MobileCodeVersion);
					Log.d("Br.Net", "SourceBankID .......:::"+ Common.SourceBankID);
					// Only "true" or "false", ignoring case, change the flags; any other value
					// leaves Common.isOnline and Common.isOffline as they were.
					if(isonlineuser.equalsIgnoreCase("true"))
					{
						Common.isOnline = true;
						Common.isOffline = false;
					}
					else if(isonlineuser.equalsIgnoreCase("false"))
					{
						Common.isOnline = false;
						Common.isOffline = true;
					}
										
					/*-----------------------------Session Time out------------------------------*/

					if(Common.MobileIsssesionRequired ==null)
					{
					}
					else 	
						if(Common.MobileIsssesionRequired.equalsIgnoreCase("true") || Common.MobileIsssesionRequired.equalsIgnoreCase("1"))
					{
						// Reached only when the session flag is "true" or "1", ignoring case; a
						// null flag skips the whole timeout block, and a null or empty age leaves
						// DISCONNECT_TIMEOUT unchanged.
						if(Common.MobileSessionAge != null && !Common.MobileSessionAge.equalsIgnoreCase(""))
						{
							try
							{
								Log.d("Br.Net","MobileSessionAge before: "+Common.MobileSessionAge);
								// Example: a stored age of " 15 " trims to 15, giving 60000 * 15 =
								// 900000 ms.
								long l = Long.parseLong(Common.MobileSessionAge.trim());
								Common.DISCONNECT_TIMEOUT = 60000 * l;
								Log.d("Br.Net","MobileSessionAge After: "+Common.DISCONNECT_TIMEOUT);
							}
							catch(Exception e)
							{
								// An age that does not parse as a whole number falls back to 60
								// minutes, 3600000 ms.
								Common.DISCONNECT_TIMEOUT = (long) (60 * 60000);
							}
							
						}
						
						Log.d("Br.Net","on resume called");
					}

					
					Log.d("Br.Net", "OperatorID...:::"+ Common.OperatorID);
					Log.d("Br.Net", "AppID .......:::"+ Common.AppID);
					Log.d("Br.Net", "isonlineuser .......:::"+ isonlineuser);

				} while (cursor.moveToNext());

				cursor.close();
			}
		}
		else
		{
			Common.OperatorID = "";
			cursor.close();
		}
		} catch (SQLException se) {
		se.printStackTrace();
	}
}

/*Update into Mpin_Details_Table*/
public void Update_INTO_Mpin_Detail_Table(Mpin_Details_Table MDT)
{
	// Writes the same columns as the insert path.
	ContentValues values = new ContentValues();
	values.put(Trucell_DataSource.KEY_OPERATOR_ID_MPIN,MDT.getOperatorID());
	values.put(Trucell_DataSource.KEY_OPERATOR_Name,MDT.getOperator_Name());
	values.put(Trucell_DataSource.KEY_PASSWORD,MDT.getPassword());
	values.put(Trucell_DataSource.KEY_APP_ID,MDT.getAppID());
	values.put(Trucell_DataSource.KEY_MPIN,MDT.getMpin());
	values.put(Trucell_DataSource.KEY_IS_MPIN_MANDATORY,MDT.getIsMpinMandatory());
	values.put(Trucell_DataSource.KEY_IS_MPIN_EXPIRED,MDT.getIsMpinExpired());
	values.put(Trucell_DataSource.KEY_SESSION_ID_MPIN,MDT.getSessionID());
	values.put(Trucell_DataSource.KEY_OFFICER_ID,MDT.getOfficerID());
	values.put(Trucell_DataSource.KEY_OFFICER_TYPE,MDT.getOFficerType());
	values.put(Trucell_DataSource.KEY_ISONLINE,MDT.getIsOnline());
	values.put(Trucell_DataSource.KEY_LOGGED_OFFICER_NAME,MDT.getLoggedofficername());
	values.put(Trucell_DataSource.KEY_LANGAUGE_ID,MDT.getLanguageid());
	values.put(Trucell_DataSource.KEY_LANGUAGE_DESC,MDT.getLanguagedesc());
	values.put(Trucell_DataSource.KEY_MOBILE_CODE_VERSION,MDT.getMobilecodeversion());
	values.put(Trucell_DataSource.KEY_EnforcePasswordPolicy,MDT.getEnforcePasswordPolicy());
	values.put(Trucell_DataSource.KEY_SOURCE_BANKID,MDT.getSourceBankId());
	values.put(Trucell_DataSource.KEY_AccountLockoutThreshold,MDT.getAccountLockoutThreshold());
	values.put(Trucell_DataSource.KEY_MobileAccountLockAge,MDT.getMobileAccountLockAge());
	values.put(Trucell_DataSource.KEY_MobileSessionTimeOut,MDT.getMobilesessiontimeout());
	values.put(Trucell_DataSource.KEY_MobileIssessionRequired,MDT.getMobileissessionrequired());
	Log.d("Br.Net","Updateing Into Mpin_Detail_Table");
	// The null where clause applies these values to every row in the table, not just the operator
	// in MDT.
	data_base.update(Trucell_DataSource.MPIN_DETAIL_TABLE_NAME,values,null,null);
}

/*delete from Mpin_Details_Table*/
public void delete_mpin_detail() {
	// Null where clause and arguments remove every row.
	data_base.delete(Trucell_DataSource.MPIN_DETAIL_TABLE_NAME, null, null);
	
}
/*Get the Operator ID from MpinDetails for AppCrashLog*/
public String get_OperatorID_From_MpinDetails_For_AppCrashLog()
{
	// Returns the operator ID of the last row, or "" when the table is empty or the query throws.
	String OperatorID="";
	String Query;

	Query="SELECT * FROM "+Trucell_DataSource.MPIN_DETAIL_TABLE_NAME;
	Log.d("Br.Net", "Query..."+Query);
	try {
		Cursor cursor = this.data_base.rawQuery(Query, null);
		Log.d("Br.Net", "No of Records..."+cursor.getCount());
		if (cursor.moveToFirst()) {
			do {
				OperatorID = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_OPERATOR_ID_MPIN));
				
			} while (cursor.moveToNext());

		}
		cursor.close();
		} catch (SQLException se) {
		se.printStackTrace();
	}
	return OperatorID;
}

/*Get the SessionID from MpinDetails for AppcrashLog*/
public String getSessionID_From_MpinDetails_For_AppcrashLog()
{
	// Returns the session ID of the last row, or "" when the table is empty or the query throws.
	String sessionID="";
	String Query;

	Query="SELECT * FROM "+Trucell_DataSource.MPIN_DETAIL_TABLE_NAME;
	Log.d("Br.Net", "Query..."+Query);
	Log.d("Br.Net", "Data Base Value..."+data_base);
	try {
		Cursor cursor = this.data_base.rawQuery(Query, null);
		Log.d("Br.Net", "No of Records..."+cursor.getCount());
		if (cursor.moveToFirst()) {
			do {
				sessionID = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SESSION_ID_MPIN));
				Log.d("Br.Net", "SessionID.:::"+ sessionID);
			} while (cursor.moveToNext());

		}
		cursor.close();
		} catch (SQLException se) {
		se.printStackTrace();
	}
	return sessionID;
}

public boolean check_Mpin_Detail_Tables()
{
	String Query;
	Log.d("Br.Net", "Searching ID in Table...");
	Query="SELECT * FROM "+Trucell_DataSource.MPIN_DETAIL_TABLE_NAME;
	Log.d("Br.Net", "Query..."+Query);
	// Result is true only for exactly one row: 0 rows, 2 or more rows, or an SQLException give
	// false.
	boolean flag=true;
	try {
		Cursor cursor = this.data_base.rawQuery(Query, null);
		Log.d("Br.Net", "No of Records..."+cursor.getCount());
		int n=cursor.getCount();
		if(n==1){
		cursor.close();
		}
		else
		{
			cursor.close();
			flag=false;
		}
		} catch (SQLException se) {
		se.printStackTrace();
		flag= false;
	}
	
	return flag;

}


/**
 * Replaces the stored password for the operator; get_Mpin_Details decodes this column with
 * Base64Coder when reading it back.
 */
public void update_Mpin_Detail_Table_Password(String Operatorid , String password)
{
	
	String Query;
	Query = "UPDATE "+Trucell_DataSource.MPIN_DETAIL_TABLE_NAME+" SET "+Trucell_DataSource.KEY_PASSWORD+" = ?  WHERE "+Trucell_DataSource.KEY_OPERATOR_ID_MPIN+" = ? ";
	Log.d("Br.Net", "Update Query..."+Query);
	// moveToFirst is what runs the UPDATE, as in the other update methods.
	Cursor cu = this.data_base.rawQuery(Query, new String[]{password,Operatorid});
	cu.moveToFirst();
	cu.close();
}
}
