/*
 * Stores and reads audit process rows, each holding seven string columns, in a local SQLite table
 * through the SMFAudit_Data_Source helper. An instance built with a Context holds the helper and,
 * after openDataBase, the database used by insert, check, read and delete. An instance built with
 * seven strings is a row value passed to insert or returned in result lists. Check and read come
 * in two forms: one filtered by both function ID and activity ID, and one over the whole table.
 */
package com.raldedex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class SMFAuditDetails_Process_Table {

	/**
	 * Column values default to "", so an instance built with a Context never returns null from its
	 * getters.
	 */
	private String AuditProcessID = "";
	private String AuditProcess = "";
	private String AuditFunctionID = "";
	private String AuditActivityID = "";
	private String Score = "";
	private String AuditDoneValueID = "";
	private String AuditDoneValue = "";
	/**
	 * Set only by openDataBase, so the query methods depend on that call having run first.
	 */
	private SQLiteDatabase data_base;
	private SMFAudit_Data_Source smfAudit_Data_Source;

	/**
	 * Creates only the helper; no connection is opened until openDataBase.
	 */
	public SMFAuditDetails_Process_Table(Context activity) {

		smfAudit_Data_Source = new SMFAudit_Data_Source(activity);
	}

	/**
	 * Builds a row value with no helper, used as data for insert or as an item in read results.
	 */
	public SMFAuditDetails_Process_Table(String auditProcessID, String auditProcess, String auditFunctionID, String auditActivityID, String score, String auditDoneValueID, String auditDoneValue) {
		super();
		AuditProcessID = auditProcessID;
		AuditProcess = auditProcess;
		AuditFunctionID = auditFunctionID;
		AuditActivityID = auditActivityID;
		Score = score;
		AuditDoneValueID = auditDoneValueID;
		AuditDoneValue = auditDoneValue;
	}

	public String getAuditProcessID() {
		return AuditProcessID;
	}

	public String getAuditProcess() {
		return AuditProcess;
	}

	/**
	 * These private getters are still readable by Insert_INTO_Process_Table on the passed row,
	 * because Java access control is per class.
	 */
	private String getAuditFunctionID() {
		return AuditFunctionID;
	}

	private String getAuditActivityID() {
		return AuditActivityID;
	}

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}

	private String getAuditDoneValueID() {
		return AuditDoneValueID;
	}

	public String getAuditDoneValue() {
		return AuditDoneValue;
	}

	/**
	 * getWritableDatabase can create or upgrade the database file and throws SQLException on
	 * failure; the handle is kept for all later calls.
	 */
	public void openDataBase() throws SQLException {
		data_base = smfAudit_Data_Source.getWritableDatabase();
	}

	/**
	 * Closing the helper closes its database, so openDataBase must be called again before more
	 * queries.
	 */
	public void closeDataBase() {
		smfAudit_Data_Source.close();
	}


	/**
	 * Writes all seven fields, each under its own column key, so the order of the put calls does
	 * not matter. insert's result (row ID, or -1 on failure) is discarded.
	 */
	public void Insert_INTO_Process_Table(SMFAuditDetails_Process_Table smfAudit_Process_Table) {
		ContentValues values = new ContentValues();
		values.put(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditActivityID, smfAudit_Process_Table.getAuditActivityID());
		values.put(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditDoneValue, smfAudit_Process_Table.getAuditDoneValue());
		values.put(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditDoneValueID, smfAudit_Process_Table.getAuditDoneValueID());
		values.put(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditFunctionID, smfAudit_Process_Table.getAuditFunctionID());
		values.put(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditProcess, smfAudit_Process_Table.getAuditProcess());
		values.put(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditProcessID, smfAudit_Process_Table.getAuditProcessID());
		values.put(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_Score, smfAudit_Process_Table.getScore());

		Log.d("Br.Net", "Insert_INTO_Process_Table");

		data_base.insert(SMFAudit_Data_Source.AUDIT_DETAILS_PROCESS_TABLE_NAME, null, values);
	}


	/**
	 * Both IDs must match on the same row; for example, function "F1" with activity "A2" finds
	 * only rows holding both. Returns true for one or more rows, and prints an SQLException and
	 * returns false.
	 */
	public boolean check_Process_Table(String functionid, String activityid) {


		boolean exists = false;
		int count = 0;
		Log.d("Br.Net", "Searching ID in Table...");
		// The two placeholders are bound in order, functionid then activityid, so swapping the
		// array entries would search each value in the other column.
		String query = "SELECT * FROM "+SMFAudit_Data_Source.AUDIT_DETAILS_PROCESS_TABLE_NAME+" WHERE "+SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditFunctionID+" =  ? " +
				" AND "+SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditActivityID+" = ? ";

		Log.d("Br.Net", "Query..." + query);

		try {
			Cursor cr = data_base.rawQuery(query, new String[]{functionid, activityid});

			Log.d("Br.Net", "No of Records..." + cr.getCount());

			// Only the count is needed, so it is read first and the cursor is closed immediately.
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
	 * Returns one row object per row matching both IDs, in cursor order. No match, or an
	 * SQLException (which is printed), gives an empty list.
	 */
	public ArrayList<SMFAuditDetails_Process_Table> get_Process_Table(String functionid, String activityid) {
		ArrayList<SMFAuditDetails_Process_Table> function_TablesList = new ArrayList<SMFAuditDetails_Process_Table>();

		Log.d("Br.Net", "Searching ID in Table...");


		String query = "SELECT * FROM "+SMFAudit_Data_Source.AUDIT_DETAILS_PROCESS_TABLE_NAME+" WHERE "
				+SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditFunctionID+" = ?  AND "
				+SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditActivityID+" = ? ";


		Log.d("Br.Net", "Query..." + query);

		try {
			Cursor cr = data_base.rawQuery(query, new String[]{functionid, activityid});

			Log.d("Br.Net", "No of Records..." + cr.getCount());

			// moveToFirst is false on an empty result, so the loop body runs only when a row
			// exists and once for each row.
			if(cr.moveToFirst())

			{
				do{
					// Each column is found by name, so the table's column order does not affect
					// which value lands in which variable.
					String AuditFunctionID = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditFunctionID));
					String AuditProcess = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditProcess));
					String AuditProcessID = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditProcessID));
					String AuditActivityID = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditActivityID));
					String Score = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_Score));
					String AuditDoneValueID = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditDoneValueID));
					String AuditDoneValue = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditDoneValue));

					Log.d("Br.Net", "AuditFunctionID...:::"+AuditFunctionID);


					// The constructor takes process ID, process, function ID, activity ID, score,
					// done value ID and done value, in that order, which differs from the order of
					// the reads above.
					function_TablesList.add(new SMFAuditDetails_Process_Table(AuditProcessID,AuditProcess,AuditFunctionID,AuditActivityID,Score,AuditDoneValueID,AuditDoneValue));

				} while (cr.moveToNext());
			}
			cr.close();
		}catch (SQLException se) {
			se.printStackTrace();

		}
		return function_TablesList;
	}

	/**
	 * Returns true if the table holds any row at all. An empty table, or a printed SQLException,
	 * gives false.
	 */
	public boolean check_Process_Table() {


		boolean exists = false;
		int count = 0;
		Log.d("Br.Net", "Searching ID in Table...");
		String query = "SELECT * FROM "+SMFAudit_Data_Source.AUDIT_DETAILS_PROCESS_TABLE_NAME;

		Log.d("Br.Net", "Query..." + query);

		try {
			Cursor cr = data_base.rawQuery(query, null);

			Log.d("Br.Net", "No of Records..." + cr.getCount());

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
	 * Reads every row without a filter, in cursor order. An empty table or a printed SQLException
	 * gives an empty list.
	 */
	public ArrayList<SMFAuditDetails_Process_Table> get_Process_Table() {
		ArrayList<SMFAuditDetails_Process_Table> function_TablesList = new ArrayList<SMFAuditDetails_Process_Table>();

		Log.d("Br.Net", "Searching ID in Table...");


		String query = "SELECT * FROM "+SMFAudit_Data_Source.AUDIT_DETAILS_PROCESS_TABLE_NAME;


		Log.d("Br.Net", "Query..." + query);

		try {
			Cursor cr = data_base.rawQuery(query, null);

			Log.d("Br.Net", "No of Records..." + cr.getCount());

			// The do-while runs once per row only after moveToFirst confirms a first row.
			if(cr.moveToFirst())

			{
				do{
					String AuditFunctionID = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditFunctionID));
					String AuditProcess = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditProcess));
					String AuditProcessID = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditProcessID));
					String AuditActivityID = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditActivityID));
					String Score = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_Score));
					String AuditDoneValueID = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditDoneValueID));
					String AuditDoneValue = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_PROCESS_AuditDoneValue));

					Log.d("Br.Net", "AuditFunctionID...:::"+AuditFunctionID);


					function_TablesList.add(new SMFAuditDetails_Process_Table(AuditProcessID,AuditProcess,AuditFunctionID,AuditActivityID,Score,AuditDoneValueID,AuditDoneValue));

				} while (cr.moveToNext());
			}
			cr.close();
		}catch (SQLException se) {
			se.printStackTrace();

		}
		return function_TablesList;
	}


	/**
	 * A null where clause removes every row; the result is the number of rows deleted, 0 for an
	 * empty table.
	 */
	public int delete_Process_Table(){

		Log.d("Br.Net", "Deleting delete_Process_Table...:::");
		return	data_base.delete(SMFAudit_Data_Source.AUDIT_DETAILS_PROCESS_TABLE_NAME, null, null);
	}



}
