/*
 * Stores and reads audit activity rows in a local SQLite table through the SMFAudit_Data_Source
 * helper. Each instance has one of two roles. One built with a Context holds the helper and, after
 * openDataBase, the writable database used by the insert, update, check, read and delete methods.
 * One built with the four strings is a plain row value that is passed to the insert method or
 * returned in lists from reads. openDataBase must run before any query method, and closeDataBase
 * releases the connection.
 */
package com.raldedex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class SMFAuditActivity_Table {

	/**
	 * The four column values start as empty strings, so an instance built with a Context returns
	 * "" rather than null from its getters.
	 */
	String AuditFunctionID = "", AuditActivityID = "", AuditActivityName = "", AuditActivityStatus = "";
	SMFAudit_Data_Source smfAudit_Data_Source;
	Context activity;
	/**
	 * Assigned only in openDataBase and null until then, so every query method depends on
	 * openDataBase having been called first.
	 */
	SQLiteDatabase data_base;

	/**
	 * Creates only the helper; no database connection exists until openDataBase is called.
	 */
	public SMFAuditActivity_Table(Context activity) {

		smfAudit_Data_Source = new SMFAudit_Data_Source(activity);
	}

	/**
	 * Builds a row value with no helper, so this instance serves only as data passed to or
	 * returned from the database methods.
	 */
	public SMFAuditActivity_Table(String auditFunctionID, String auditActivityID, String auditActivityName,
								  String auditActivityStatus) {
		super();
		AuditFunctionID = auditFunctionID;
		AuditActivityID = auditActivityID;
		AuditActivityName = auditActivityName;
		AuditActivityStatus = auditActivityStatus;
	}

	public String getAuditFunctionID() {
		return AuditFunctionID;
	}
	public void setAuditFunctionID(String auditFunctionID) {
		AuditFunctionID = auditFunctionID;
	}
	public String getAuditActivityID() {
		return AuditActivityID;
	}
	public void setAuditActivityID(String auditActivityID) {
		AuditActivityID = auditActivityID;
	}
	public String getAuditActivityName() {
		return AuditActivityName;
	}
	public void setAuditActivityName(String auditActivityName) {
		AuditActivityName = auditActivityName;
	}

	public String getAuditActivityStatus() {
		return AuditActivityStatus;
	}
	public void setAuditActivityStatus(String auditActivityStatus) {
		AuditActivityStatus = auditActivityStatus;
	}

	/**
	 * getWritableDatabase can create or upgrade the database file and throws SQLException if it
	 * cannot be opened; the result is kept for all later calls.
	 */
	public void openDataBase() throws SQLException {
		data_base = smfAudit_Data_Source.getWritableDatabase();
	}

	/**
	 * Closing the helper closes its database, so openDataBase must run again before further
	 * queries.
	 */
	public void closeDataBase() {
		smfAudit_Data_Source.close();
	}


	/**
	 * Copies the row's four getter values into ContentValues keyed by column name; insert's return
	 * value (row ID, or -1 on failure) is discarded, so a failed insert goes unreported.
	 */
	public void Insert_INTO_Audit_Activity_Table (SMFAuditActivity_Table smfAudit_Activity_Table) {
		ContentValues values = new ContentValues();
		values.put(SMFAudit_Data_Source.KEY_Activity_AuditFunctionID, smfAudit_Activity_Table.getAuditFunctionID());
		values.put(SMFAudit_Data_Source.KEY_Activity_AuditActivityID, smfAudit_Activity_Table.getAuditActivityID());
		values.put(SMFAudit_Data_Source.KEY_Activity_AuditActivityName, smfAudit_Activity_Table.getAuditActivityName());
		values.put(SMFAudit_Data_Source.KEY_Activity_AuditActivityStatus, smfAudit_Activity_Table.getAuditActivityStatus());
		Log.d("Br.Net", "Insert_INTO_Audit_Activity_Table");
		data_base.insert(SMFAudit_Data_Source.ACTIVITY_TABLE_NAME, null, values);
	}



	/**
	 * Sets the status column to activitystatusid on every row whose activity ID equals activityid,
	 * and leaves all other rows unchanged. Zero matches is not reported. String.valueOf turns a
	 * null activityid into the text "null", which then matches only rows holding that literal
	 * text.
	 */
	public void Updae_INTO_Audit_Activity_Status_Table (String activitystatusid, String activityid) {
		ContentValues values = new ContentValues();
		values.put(SMFAudit_Data_Source.KEY_Activity_AuditActivityStatus, activitystatusid);
		Log.d("Br.Net", "Insert_INTO_Audit_Activity_Table");
		data_base.update(SMFAudit_Data_Source.ACTIVITY_TABLE_NAME, values,
				SMFAudit_Data_Source.KEY_Activity_AuditActivityID+" = ?" ,new String[]{String.valueOf(activityid)});
	}

	/**
	 * Returns true when one or more rows have the given function ID. A count of 0 gives false, and
	 * an SQLException is printed and also yields false.
	 */
	public boolean check_Audit_Activity_Table(String functionid) {


		boolean exists = false;
		int count = 0;
		Log.d("Br.Net", "Searching ID in Table...");
		// The function ID is bound to the ? placeholder, so SQLite compares it as a value rather
		// than parsing it as SQL text.
		String query = "SELECT * FROM "+SMFAudit_Data_Source.ACTIVITY_TABLE_NAME+" WHERE "+SMFAudit_Data_Source.KEY_Activity_AuditFunctionID+
				" = ?";

		Log.d("Br.Net", "Query..." + query);

		try {
			Cursor cr = data_base.rawQuery(query, new String[]{String.valueOf(functionid)});

			Log.d("Br.Net", "No of Records..." + cr.getCount());

			// Only the row count is needed, so it is read first and the cursor is closed at once.
			count = cr.getCount();
			cr.close();

			if(count < 1) {
				exists=false;
			}
			else {
				exists=true;
			}
		} catch (SQLException se) {
			se.printStackTrace();
		}
		return exists;
	}

	/**
	 * Builds one row object per matching row, in cursor order. An empty result gives an empty
	 * list, and so does an SQLException, which is only printed.
	 */
	public ArrayList<SMFAuditActivity_Table> get_Audit_Activity_Table(String functionid) {
		ArrayList<SMFAuditActivity_Table> activity_TablesList = new ArrayList<SMFAuditActivity_Table>();


		Log.d("Br.Net", "Searching ID in Table...");
		String query = "SELECT * FROM "+SMFAudit_Data_Source.ACTIVITY_TABLE_NAME+" WHERE "+SMFAudit_Data_Source.KEY_Activity_AuditFunctionID+
				" = ?";

		Log.d("Br.Net", "Query..." + query);

		try {
			Cursor cr = data_base.rawQuery(query, new String[]{String.valueOf(functionid)});

			Log.d("Br.Net", "No of Records..." + cr.getCount());

			// moveToFirst returns false on an empty result, so the do-while body runs only when a
			// row exists; for example, three matching rows give three iterations.
			if(cr.moveToFirst())

			{
				do{
					// Columns are found by name with getColumnIndex, so the column order in the
					// table does not affect the result.
					String AuditFunctionID = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_Activity_AuditFunctionID));
					String AuditActivityID = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_Activity_AuditActivityID));
					String AuditActivityName = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_Activity_AuditActivityName));
					String AuditActivityStatus = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_Activity_AuditActivityStatus));


					Log.d("Br.Net", "AuditFunctionID...:::"+AuditFunctionID);

					Log.d("Br.Net", "AuditActivityName...:::"+AuditActivityName);




					activity_TablesList.add(new SMFAuditActivity_Table(AuditFunctionID, AuditActivityID, AuditActivityName, AuditActivityStatus));

				} while (cr.moveToNext());



			}
			cr.close();
		}catch (SQLException se) {
			se.printStackTrace();

		}
		return activity_TablesList;
	}


	/**
	 * A null where clause removes every row; the result is the number of rows deleted, for example
	 * 0 when the table is already empty.
	 */
	public int delete_Audit_Activity_Table(){

		Log.d("Br.Net", "Deleting delete_Audit_Function_Table...:::");
		return	data_base.delete(SMFAudit_Data_Source.ACTIVITY_TABLE_NAME, null, null);
	}


}
