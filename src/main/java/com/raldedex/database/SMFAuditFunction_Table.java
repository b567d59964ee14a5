/*
 * Wraps the audit function table in two roles. An instance built from a Context opens the shared
 * SQLite helper and runs the insert, count, read and delete calls. An instance built from an ID
 * and a name is only a row value that is passed to or returned from those calls. openDataBase must
 * run before any query method, because each of them uses the data_base field it sets.
 */
package com.raldedex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class SMFAuditFunction_Table {
	private String AuditFunctionID = "";
	private String AuditFunctionName = "";
	
	private SMFAudit_Data_Source smfAudit_Data_Source;
	private SQLiteDatabase data_base;

	/**
	 * Leaves the ID and name at their empty-string defaults and sets only the helper. data_base
	 * stays null until openDataBase is called.
	 */
	public SMFAuditFunction_Table(Context context) {
		smfAudit_Data_Source = new SMFAudit_Data_Source(context);
	}
	
	/**
	 * Row-value constructor: the helper stays null, so calling openDataBase on this instance
	 * throws a NullPointerException.
	 */
	public SMFAuditFunction_Table(String AuditFunctionID,String AuditFunctionName) {
		this.AuditFunctionID=AuditFunctionID;
		this.AuditFunctionName=AuditFunctionName;
	}
	
	public String getAuditFunctionID() {
		return AuditFunctionID;
	}

	public String getAuditFunctionName() {
		return AuditFunctionName;
	}

	public void openDataBase() throws SQLException 
	   {
		   data_base = smfAudit_Data_Source.getWritableDatabase();
	   }
	public void closeDataBase() {
		smfAudit_Data_Source.close();
	}
	
	/**
	 * Reads both columns from the argument, not from this instance. Both columns are NOT NULL, so
	 * a null ID or name makes insert fail, and the -1 that SQLiteDatabase.insert returns is
	 * discarded here.
	 */
	public void Insert_INTO_Audit_Function_Table(
			SMFAuditFunction_Table smfAuditFunction_Table) {
		ContentValues cv = new ContentValues();
		cv.put(SMFAudit_Data_Source.KEY_Function_AuditFunctionID,
				smfAuditFunction_Table.getAuditFunctionID());
		cv.put(SMFAudit_Data_Source.KEY_Function_AuditFunctionName,
				smfAuditFunction_Table.getAuditFunctionName() );
		Log.d("Br.Net", "Insert_INTO_Audit_Function_Table");
		data_base.insert(SMFAudit_Data_Source.Function_TABLE_NAME, null, cv);
	}
	
	/**
	 * Returns true only when the table holds at least one row. An empty table or an SQLException
	 * gives false.
	 */
	public boolean check_Audit_Function_Table() {
		boolean check = true;
		Log.d("Br.Net", "Searching ID in Table...");
		String query = "SELECT * FROM " + SMFAudit_Data_Source.Function_TABLE_NAME;
		try {
			Cursor cr = data_base.rawQuery(query, null);

			Log.d("Br.Net", "No of Records..." + cr.getCount());
			if (cr.getCount() < 1)
				check = false;
			cr.close();
		} catch (SQLException se) {
			se.printStackTrace();
			check = false;
		}
		return check;
	}
	
	public ArrayList<SMFAuditFunction_Table> get_Audit_Function_Table() {
		ArrayList<SMFAuditFunction_Table> function_TablesList = new ArrayList<SMFAuditFunction_Table>();
		Log.d("Br.Net", "Searching ID in Table...");
		String query = "SELECT * FROM " + SMFAudit_Data_Source.Function_TABLE_NAME;
		Log.d("Br.Net", "Query..." + query);
		try {
			Cursor cr = data_base.rawQuery(query, null);
			Log.d("Br.Net", "No of Records..." + cr.getCount());
			// The do-while runs only after moveToFirst succeeds, so an empty table returns an
			// empty list. An SQLException returns whatever rows were added before it.
			if (cr.moveToFirst()) {
				do {
					String AuditFunctionID = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_Function_AuditFunctionID));
					String AuditFunctionName = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_Function_AuditFunctionName));
					Log.d("Br.Net", "AuditFunctionID...:::" + AuditFunctionID);
					Log.d("Br.Net", "AuditFunctionName...:::" + AuditFunctionName);
					function_TablesList.add(new SMFAuditFunction_Table(AuditFunctionID,AuditFunctionName));
				} while (cr.moveToNext());
			}
			cr.close();
		} catch (SQLException se) {
			se.printStackTrace();
		}
		return function_TablesList;
	}
	
	/**
	 * A null where clause deletes every row, and the result is the number deleted, for example 0
	 * on an empty table.
	 */
	public int delete_Audit_Function_Table() {
		int delete_Audit_Function = 0;
		Log.d("Br.Net", "Deleting delete_Audit_Function_Table...:::");
		delete_Audit_Function = data_base
				.delete(SMFAudit_Data_Source.Function_TABLE_NAME, null, null);
		return delete_Audit_Function;
	}
	
}
