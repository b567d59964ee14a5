/*
 * Defines the SQLite schema for the audit data: the database file name and version, the table and
 * column names, and the statements that create every table. The table classes read the public
 * static name constants, so their queries and ContentValues keys match the schema built here. The
 * file is opened, and onCreate or onUpgrade run, only when a caller such as openDataBase asks for
 * getWritableDatabase.
 */
package com.raldedex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SMFAudit_Data_Source extends SQLiteOpenHelper {
	/**
	 * Raising this number makes the helper call onUpgrade on any device that holds a database file
	 * with a lower stored version.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "TrueCell_SMFAudit.db";

	/**
	 * These names are public static but not final, so any class can reassign them, and every later
	 * query and create statement would then use the new value.
	 */
	public static String Function_TABLE_NAME = "Audit_Function";
	public static String ACTIVITY_TABLE_NAME = "Audit_Activity";
	public static String AUDIT_DETAILS_PROCESS_TABLE_NAME = "AuditDetails_ProcessDetails";
	public static String AUDIT_DETAILS_DeviationAnswer_TABLE_NAME = "AuditDetails_DeviationAnswer";
	public static String AUDIT_QUESTIONS_OptionList_TABLE_NAME = "Audit_Questions_OptionList";
	public static String AUDIT_QUESTIONS_DeviationList_TABLE_NAME = "Audit_Questions_DeviationList";
	public static String AUDIT_QUESTIONS_DeviationAnswer_TABLE_NAME = "Audit_Questions_DeviationAnswer";

	
	
	/**
	 * Several constants name the same column. AuditFunctionID is used in the function, activity
	 * and process tables, and Description in three tables. The constant's prefix picks the table,
	 * not a distinct column.
	 */
	public static String KEY_Function_AuditFunctionID = "AuditFunctionID";
	public static String KEY_Function_AuditFunctionName = "AuditFunctionName";
	
	public static String KEY_AUDIT_QUESTIONS_DeviationAnswer_AuditProcessID = "AuditProcessID";
	public static String KEY_AUDIT_QUESTIONS_DeviationAnswer_AuditDoneDeviationID = "AuditDoneDeviationID";
	
	public static String KEY_Activity_AuditFunctionID = "AuditFunctionID";	
	public static String KEY_Activity_AuditActivityID = "AuditActivityID";
	public static String KEY_Activity_AuditActivityName = "AuditActivityName";
	public static String KEY_Activity_AuditActivityStatus = "AuditActivityStatus";
	
	
	public static String KEY_AUDIT_DETAILS_DeviationList_AuditDoneDeviationID = "AuditDoneDeviationID";
	public static String KEY_AUDIT_DETAILS_DeviationList_Description = "Description";
	public static String KEY_AUDIT_DETAILS_DeviationList_AuditProcessID = "AuditProcessID";
	
	public static String KEY_QUESTIONS_DeviationList_SubCodeID = "SubCodeID";
	public static String KEY_QUESTIONS_DeviationList_Description = "Description";
	public static String KEY_QUESTIONS_DeviationList_AuditProcessID = "AuditProcessID";
	  
	public static String KEY_AUDIT_DETAILS_PROCESS_AuditProcessID = "AuditProcessID";
	public static String KEY_AUDIT_DETAILS_PROCESS_AuditProcess = "AuditProcess";
	public static String KEY_AUDIT_DETAILS_PROCESS_AuditFunctionID = "AuditFunctionID";
	public static String KEY_AUDIT_DETAILS_PROCESS_AuditActivityID = "AuditActivityID";
	public static String KEY_AUDIT_DETAILS_PROCESS_Score = "Score";
	public static String KEY_AUDIT_DETAILS_PROCESS_AuditDoneValueID = "AuditDoneValueID";
	public static String KEY_AUDIT_DETAILS_PROCESS_AuditDoneValue = "AuditDoneValue";
	
	public static String KEY_Audit_Questions_OptionList_AuditOptionID = "AuditOptionID";
	public static String KEY_Audit_Questions_OptionList_SubCodeID = "SubCodeID";
	public static String KEY_Audit_Questions_OptionList_Description = "Description";
	public static String KEY_Audit_Questions_OptionList_Score = "Score";
	public static String KEY_Audit_Questions_OptionList_IsDefault = "IsDefault";
	public static String KEY_Audit_Questions_OptionList_IsDeviationAllowed = "IsDeviationAllowed";
	
	SQLiteDatabase data_base;

	/**
	 * The superclass constructor does not open the file; that happens on the first
	 * getWritableDatabase call.
	 */
	public SMFAudit_Data_Source(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

		Log.d("Br.Net", "Database Context Callled");
	}

	/**
	 * The helper calls this when the database file has no schema yet, and onUpgrade calls it
	 * directly after its drop.
	 */
	@Override
	public void onCreate(SQLiteDatabase mydb) {
		Log.d("Br.Net", "Database onCreate  Callled");

		mydb.setLockingEnabled(false);

		createAll_Tables(mydb);
	}

	/**
	 * Only the activity table is dropped. onCreate then recreates it empty, while the other tables
	 * keep their rows because their CREATE statements use IF NOT EXISTS. For example, moving a
	 * file from version 2 to 3 empties Audit_Activity and leaves every other table as it was.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		data_base = db;
		db.setLockingEnabled(false);
		db.execSQL("DROP TABLE IF EXISTS " + ACTIVITY_TABLE_NAME);
		onCreate(db);
	}

	/**
	 * Every column is TEXT NOT NULL, with no primary key or unique constraint, so duplicate rows
	 * are accepted and any null value makes an insert fail. IF NOT EXISTS lets this method run
	 * again from onUpgrade on a file whose other tables already exist, without an error.
	 */
	private void createAll_Tables(SQLiteDatabase mydb) {
		Log.d("Br.Net", "Creating Function_TABLE_NAME");
		String CREATE_Function_TABLE_NAME = "CREATE TABLE IF NOT EXISTS "
				+ Function_TABLE_NAME + "(" + 
				
			KEY_Function_AuditFunctionID+" TEXT NOT NULL," +
			KEY_Function_AuditFunctionName+" TEXT NOT NULL)";
		
		Log.d("Br.Net", "Query:::"+CREATE_Function_TABLE_NAME);

		mydb.execSQL(CREATE_Function_TABLE_NAME);
		
		Log.d("Br.Net", "Creating Function_TABLE_NAME");
		
		String CREATE_AUDIT_QUESTIONS_DeviationAnswer= "CREATE TABLE IF NOT EXISTS "
				+ AUDIT_QUESTIONS_DeviationAnswer_TABLE_NAME + "(" + 
				
		KEY_AUDIT_QUESTIONS_DeviationAnswer_AuditProcessID+" TEXT NOT NULL," +
		KEY_AUDIT_QUESTIONS_DeviationAnswer_AuditDoneDeviationID+" TEXT NOT NULL)";
	
		Log.d("Br.Net", "Query:::"+CREATE_AUDIT_QUESTIONS_DeviationAnswer);

	mydb.execSQL(CREATE_AUDIT_QUESTIONS_DeviationAnswer);
		
		Log.d("Br.Net", "Creating Table ACTIVITY_TABLE_NAME");
		String CREATE_ACTIVITY_TABLE_NAME = "CREATE TABLE IF NOT EXISTS "
				+ ACTIVITY_TABLE_NAME + "(" 
				+ KEY_Activity_AuditActivityID +" TEXT NOT NULL," 
				+ KEY_Activity_AuditFunctionID+" TEXT NOT NULL," 
				+ KEY_Activity_AuditActivityName+" TEXT NOT NULL," 
				+ KEY_Activity_AuditActivityStatus+" TEXT NOT NULL)";
		
		Log.d("Br.Net", "Query:::"+CREATE_ACTIVITY_TABLE_NAME);
		mydb.execSQL(CREATE_ACTIVITY_TABLE_NAME);
		
		Log.d("Br.Net", "Creating Table AUDIT_QUESTIONS_DeviationList_TABLE_NAME");
		String CREATE_AUDIT_QUESTIONS_DeviationList_TABLE_NAME = "CREATE TABLE IF NOT EXISTS "
				+ AUDIT_QUESTIONS_DeviationList_TABLE_NAME + "(" 
				+ KEY_QUESTIONS_DeviationList_SubCodeID +" TEXT NOT NULL," 
				+ KEY_QUESTIONS_DeviationList_Description+" TEXT NOT NULL," 
				+ KEY_QUESTIONS_DeviationList_AuditProcessID +" TEXT NOT NULL)";
		
		Log.d("Br.Net", "Query:::"+CREATE_AUDIT_QUESTIONS_DeviationList_TABLE_NAME);
		mydb.execSQL(CREATE_AUDIT_QUESTIONS_DeviationList_TABLE_NAME);
		
		
		Log.d("Br.Net", "Creating Table AUDIT_QUESTIONS_DeviationList_TABLE_NAME");
		// This table takes its column names from the KEY_AUDIT_DETAILS_DeviationList_ constants,
		// so code reading or writing it must use that set of constants.
		String CREATE_AUDIT_DETAILS_DeviationAnswer_TABLE_NAME = "CREATE TABLE IF NOT EXISTS "
				+ AUDIT_DETAILS_DeviationAnswer_TABLE_NAME + "(" 
				+ KEY_AUDIT_DETAILS_DeviationList_AuditDoneDeviationID +" TEXT NOT NULL," 
				+ KEY_AUDIT_DETAILS_DeviationList_Description+" TEXT NOT NULL," 
				+ KEY_AUDIT_DETAILS_DeviationList_AuditProcessID +" TEXT NOT NULL)";
		
		Log.d("Br.Net", "Query:::"+CREATE_AUDIT_DETAILS_DeviationAnswer_TABLE_NAME);
		mydb.execSQL(CREATE_AUDIT_DETAILS_DeviationAnswer_TABLE_NAME);
		
		
		Log.d("Br.Net", "Creating Table CREATE_AUDIT_DETAILS_PROCESS_TABLE_NAME");
		// Columns are created in the order listed here, not in the order of the constants above.
		// Any code that reads this table by position rather than through getColumnIndex must
		// follow this order.
		String CREATE_AUDIT_DETAILS_PROCESS_TABLE_NAME = "CREATE TABLE IF NOT EXISTS "
				+ AUDIT_DETAILS_PROCESS_TABLE_NAME + "(" 
				+ KEY_AUDIT_DETAILS_PROCESS_AuditActivityID +" TEXT NOT NULL," 
				+ KEY_AUDIT_DETAILS_PROCESS_AuditDoneValue+" TEXT NOT NULL," 
				+ KEY_AUDIT_DETAILS_PROCESS_AuditDoneValueID +" TEXT NOT NULL," 
				+ KEY_AUDIT_DETAILS_PROCESS_AuditFunctionID +" TEXT NOT NULL," 
				+ KEY_AUDIT_DETAILS_PROCESS_AuditProcess +" TEXT NOT NULL," 
				+ KEY_AUDIT_DETAILS_PROCESS_AuditProcessID +" TEXT NOT NULL," 
				+ KEY_AUDIT_DETAILS_PROCESS_Score +" TEXT NOT NULL)";


		Log.d("Br.Net", "Query:::"+CREATE_AUDIT_DETAILS_PROCESS_TABLE_NAME);
		mydb.execSQL(CREATE_AUDIT_DETAILS_PROCESS_TABLE_NAME);	


		Log.d("Br.Net", "Creating Table CREATE_AUDIT_DETAILS_PROCESS_TABLE_NAME");
		// The column order here is AuditOptionID, Description, IsDefault, IsDeviationAllowed,
		// Score, SubCodeID. SMFAuditQuestionOption_Table reads every column by name, so this order
		// does not affect it.
		String CREATE_AUDIT_QUESTIONS_OptionList_TABLE_NAME = "CREATE TABLE IF NOT EXISTS "
				+ AUDIT_QUESTIONS_OptionList_TABLE_NAME + "(" 
				+ KEY_Audit_Questions_OptionList_AuditOptionID +" TEXT NOT NULL," 
				+ KEY_Audit_Questions_OptionList_Description+" TEXT NOT NULL," 
				+ KEY_Audit_Questions_OptionList_IsDefault +" TEXT NOT NULL," 
				+ KEY_Audit_Questions_OptionList_IsDeviationAllowed +" TEXT NOT NULL," 
				+ KEY_Audit_Questions_OptionList_Score +" TEXT NOT NULL," 
				+ KEY_Audit_Questions_OptionList_SubCodeID +" TEXT NOT NULL)";


		Log.d("Br.Net", "Query:::"+CREATE_AUDIT_QUESTIONS_OptionList_TABLE_NAME);
		mydb.execSQL(CREATE_AUDIT_QUESTIONS_OptionList_TABLE_NAME);
		
		}
	
}
