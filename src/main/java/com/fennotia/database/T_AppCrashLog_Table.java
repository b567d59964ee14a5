/*
 * Keeps crash log texts in a local SQLite table and returns them as one combined string. An
 * instance built from a Context owns the helper and runs the queries once openDataBase has been
 * called. An instance built from a String only carries one log text into
 * Insert_INTO_T_AppCrashLog_Table. The check, read and delete methods let a caller test for stored
 * logs, gather them and then clear the table.
 */
package com.fennotia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class T_AppCrashLog_Table {
	private Trucell_DataSource TDS;
	private SQLiteDatabase data_base;
	
	public void openDataBase() throws SQLException {
		data_base = TDS.getWritableDatabase();
	}
	
	public void closeDataBase(){
		TDS.close();
}
	public T_AppCrashLog_Table(Context context) {
		this.TDS = new Trucell_DataSource(context);
		
	}
	
	private String CrashLog;
	
	/**
	 * Row-value constructor: leaves TDS null, so this instance can only be passed to the insert,
	 * not used to open the database.
	 */
	public T_AppCrashLog_Table(String crashLog) {
		super();
		CrashLog = crashLog;
	}

	private String getCrashLog() {
		return CrashLog;
	}

	public void Insert_INTO_T_AppCrashLog_Table(T_AppCrashLog_Table BDT){

		ContentValues cv = new ContentValues();

		cv.put(Trucell_DataSource.KEY_T_AppCrashLog_Crashlog, BDT.getCrashLog());
		
		
		Log.d("Br.Net", "Inserting Into T_AppCrashLog_Table");
		data_base.insert(Trucell_DataSource.T_AppCrashLog_TABLE_NAME, null, cv);
	}

	/**
	 * Returns true when at least one log row exists, which is the opposite sense from the
	 * sub-module check despite the shared variable name. An empty table or a SQLException gives
	 * false.
	 */
	public boolean check_T_AppCrashLog_Table() {

		boolean noRecord = true;

		Log.d("Br.Net", "Searching ID in Table...");
		String Query = "SELECT * FROM " + Trucell_DataSource.T_AppCrashLog_TABLE_NAME;

		Log.d("Br.Net", "Query..." + Query);


		try {
			Cursor cursor = data_base.rawQuery(Query, null);
			Log.d("Br.Net", "No of Records..." + cursor.getCount());

			final int no_of_rows = cursor.getCount();

			if (no_of_rows >=1) {
				cursor.close();

			} else {
				noRecord = false;
				cursor.close();
			}

		} catch (SQLException se) {
			se.printStackTrace();
			noRecord = false;
		}

		return noRecord;
	}	
	
	/**
	 * Returns null for an empty table, and "" (or whatever was gathered so far) if the query
	 * throws.
	 */
	public String get_T_AppCrashLog_Table(){
		String crashLog = null,crashlogid = "";
		
		String Query = "SELECT * FROM " +Trucell_DataSource.T_AppCrashLog_TABLE_NAME;
		Log.d("Br.Net", "query  "+Query);
		try{
			Cursor cursor = data_base.rawQuery(Query, null);
			Log.d("Br.Net", "No of Records...." + cursor.getCount());
			if (cursor.moveToFirst()) {
				
			
			do {	
				// Each log is framed by three newlines before and after, so logs "A" and "B" give
				// three newlines, A, six newlines, B, three newlines. A NULL column appends the
				// text "null".
				crashlogid +="\n";
				crashlogid +="\n";
				crashlogid +="\n";
			crashLog = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_T_AppCrashLog_Crashlog));
			crashlogid += crashLog;
			crashlogid +="\n";
			crashlogid +="\n";
			crashlogid +="\n";
			}
			while (cursor.moveToNext());
			cursor.close();
			} else {
				cursor.close();
				return null;
			}
			}
			catch(SQLException se){
			se.printStackTrace();
			}
		
		return crashlogid;
		
		}
		
	
/**
 * Removes every row of the crash log table.
 */
public void delete_bank_details_table(){
		
		data_base.delete(Trucell_DataSource.T_AppCrashLog_TABLE_NAME, null, null);
		
		
	}
}
