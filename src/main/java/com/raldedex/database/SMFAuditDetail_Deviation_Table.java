/*
 * Saves and reads deviation description rows in a local SQLite table through the
 * SMFAudit_Data_Source helper. An instance built with a Context holds the helper and, after
 * openDataBase, the database used by the query methods. An instance built with three strings is a
 * row value for insert or for results. Lookups by process ID compare case-insensitively, and the
 * unfiltered check and read variants cover the whole table.
 */
package com.raldedex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class SMFAuditDetail_Deviation_Table {
	/**
	 * Row values set only by the three-string constructor; an instance built with a Context leaves
	 * them null.
	 */
	private String AuditDoneDeviationID;
	private String Description;
	private String AuditProcessID;
	private SMFAudit_Data_Source smfAudit_Data_Source;

	private SQLiteDatabase data_base;

	/**
	 * This getter is private, yet the insert method can call it on another instance because Java
	 * access control is per class.
	 */
	private String getAuditDoneDeviationID() {
		return AuditDoneDeviationID;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}
	public String getAuditProcessID() {
		return AuditProcessID;
	}

	/**
	 * Builds a row value with no helper, so it is used only as data for insert or as a result
	 * item.
	 */
	public SMFAuditDetail_Deviation_Table(String auditDoneDeviationID, String description, String auditProcessID) {
		super();
		AuditDoneDeviationID = auditDoneDeviationID;
		Description = description;
		AuditProcessID = auditProcessID;
	}

	/**
	 * Creates only the helper; openDataBase must be called before any query.
	 */
	public SMFAuditDetail_Deviation_Table(Context activity) {
		smfAudit_Data_Source = new SMFAudit_Data_Source(activity);
	}
	public void openDataBase() throws SQLException
	{
		data_base = smfAudit_Data_Source.getWritableDatabase();
	}

	public void closeDataBase()
	{
		smfAudit_Data_Source.close();
	}

	/**
	 * Removes all rows from the deviation answer table; the deleted count returned by delete is
	 * not passed on.
	 */
	public void delete_question_deviation_detail(){
		data_base.delete(SMFAudit_Data_Source.AUDIT_DETAILS_DeviationAnswer_TABLE_NAME,
				null, null);
	}

	/**
	 * Copies the ID, description and process ID from the given row; the insert result is
	 * discarded, so a failed insert is silent.
	 */
	public void Insert_INTO_question_option_TABLE(SMFAuditDetail_Deviation_Table smfAudit_Details_DeviationList_Table) {
		ContentValues cv = new ContentValues();
		cv.put(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_DeviationList_AuditDoneDeviationID, smfAudit_Details_DeviationList_Table.getAuditDoneDeviationID());
		cv.put(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_DeviationList_Description, smfAudit_Details_DeviationList_Table.getDescription());
		cv.put(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_DeviationList_AuditProcessID, smfAudit_Details_DeviationList_Table.getAuditProcessID());

		data_base.insert(SMFAudit_Data_Source.AUDIT_DETAILS_DeviationAnswer_TABLE_NAME, null, cv);

		Log.d("Br.Net", "Inserting Into AUDIT_DETAILS_DeviationAnswer_TABLE_NAME Table Name");

	}

	/**
	 * UPPER is applied to both the column and the bound id, so "ab12" matches a stored "AB12". The
	 * method returns true for one or more matches, and prints an SQLException and returns false.
	 */
	public boolean check_deviation_description(String id) {

		boolean exists = false;
		int count = 0;

		String query = "Select * From " + SMFAudit_Data_Source.AUDIT_DETAILS_DeviationAnswer_TABLE_NAME + " WHERE UPPER("+SMFAudit_Data_Source.KEY_AUDIT_QUESTIONS_DeviationAnswer_AuditProcessID+") = UPPER( ? )";

		Log.d("Jameel1", "Query..." + query);

		try {
			Cursor cr = data_base.rawQuery(query, new String[]{id});

			Log.d("Jameel1", "No of Records..." + cr.getCount());

			count = cr.getCount();

			// Both branches close the cursor before setting the flag, so it is released whatever
			// the count.
			if(count < 1)
			{
				cr.close();
				exists=false;

			}
			else
			{
				cr.close();
				exists=true;
			}






		} catch (SQLException se) {
			se.printStackTrace();
		}
		return exists;
	}

	/**
	 * Only the first matching row is read, so the list holds zero or one description. With no try
	 * block, an SQLException reaches the caller.
	 */
	public ArrayList<String> get_deviation_description (String id) {
		ArrayList<String> descriptionList = new ArrayList<String>();

		String query = "Select * From " + SMFAudit_Data_Source.AUDIT_DETAILS_DeviationAnswer_TABLE_NAME + " WHERE UPPER("+SMFAudit_Data_Source.KEY_AUDIT_QUESTIONS_DeviationAnswer_AuditProcessID+") = UPPER( ? )";


		Cursor cr = data_base.rawQuery(query, new String[]{id});
		if (cr.moveToFirst()) {
			descriptionList
					.add(cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_Description))

					);

		}
		cr.close();
		return descriptionList;
	}
// checking the deviation list in complete array
	public boolean check_deviation_description() {

		boolean exists = false;
		int count = 0;

		// With no WHERE clause, any row in the table makes the result true.
		String query = "Select * From " + SMFAudit_Data_Source.AUDIT_DETAILS_DeviationAnswer_TABLE_NAME;

		Log.d("Jameel1", "Query..." + query);

		try {
			Cursor cr = data_base.rawQuery(query, null);

			Log.d("Jameel1", "No of Records..." + cr.getCount());

			count = cr.getCount();

			if(count < 1)
			{
				cr.close();
				exists=false;

			}
			else
			{
				cr.close();
				exists=true;
			}






		} catch (SQLException se) {
			se.printStackTrace();
		}
		return exists;
	}

	/**
	 * Returns every row in cursor order, and an empty table gives an empty list. With no try
	 * block, an SQLException reaches the caller.
	 */
	public ArrayList<SMFAuditDetail_Deviation_Table> get_deviation_description () {
		ArrayList<SMFAuditDetail_Deviation_Table> descriptionList = new ArrayList<SMFAuditDetail_Deviation_Table>();

		String query = "Select * From " + SMFAudit_Data_Source.AUDIT_DETAILS_DeviationAnswer_TABLE_NAME;


		Cursor cr = data_base.rawQuery(query, null);
		if (cr.moveToFirst()) {
			do {
				// The three column reads follow the constructor's parameter order: deviation ID,
				// description, process ID.
				descriptionList
						.add(new SMFAuditDetail_Deviation_Table(cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_DeviationList_AuditDoneDeviationID)), cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_DeviationList_Description)), cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_DETAILS_DeviationList_AuditProcessID))

						));

			} while (cr.moveToNext());
		}
		cr.close();


		return descriptionList;
	}





}
