/*
 * Stores pairs of an audit process ID and an audit-done deviation ID in the deviation-answer table
 * of the database that SMFAudit_Data_Source provides, and reads them back. One constructor builds
 * a plain value holder. The other builds an accessor whose openDataBase must be called before any
 * delete, insert or query, because those all use the data_base field it sets. Lookups match
 * process IDs without regard to case by wrapping both sides in UPPER.
 */
package com.raldedex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SMFQuestionDeviationAnswer_Table {

	private String AuditProcessID;public String getAuditProcessID() {return AuditProcessID;}
	private String AuditDoneDeviationID;private String getAuditDoneDeviationID() {return AuditDoneDeviationID;}
	
	/**
	 * The first argument is stored as AuditProcessID and the second as AuditDoneDeviationID.
	 * Objects built this way have no database and only carry a row into the insert method.
	 */
	public SMFQuestionDeviationAnswer_Table(String questionOptionID, String questionOptionDescription){
		this.AuditProcessID = questionOptionID;
		this.AuditDoneDeviationID = questionOptionDescription;
	}
	
	private SMFAudit_Data_Source smfAudit_Data_Source;
	private SQLiteDatabase data_base;
	public SMFQuestionDeviationAnswer_Table(Context context){
		smfAudit_Data_Source = new SMFAudit_Data_Source(context);
	}
	public void openDataBase() throws SQLException {
		data_base= smfAudit_Data_Source.getWritableDatabase();
	}
	public void closeDataBase() {
		smfAudit_Data_Source.close();
	}
	/**
	 * A null where clause deletes every row of the table.
	 */
	public void delete_question_deviation_answer_detail(){
		data_base.delete(SMFAudit_Data_Source.AUDIT_QUESTIONS_DeviationAnswer_TABLE_NAME, null, null);
	}
	
	/**
	 * Each call adds a new row and does not check for a row with the same process ID, so
	 * check_Audit_deviationanswer_id can be called first when one row per ID is wanted.
	 */
	public void  Insert_INTO_question_deviation_answer_TABLE(SMFQuestionDeviationAnswer_Table smfQuestionDeviationTableDatabase_Tables ){	
		ContentValues cv = new ContentValues();
		cv.put(SMFAudit_Data_Source.KEY_AUDIT_QUESTIONS_DeviationAnswer_AuditDoneDeviationID, smfQuestionDeviationTableDatabase_Tables.getAuditDoneDeviationID());
		cv.put(SMFAudit_Data_Source.KEY_AUDIT_QUESTIONS_DeviationAnswer_AuditProcessID, smfQuestionDeviationTableDatabase_Tables.getAuditProcessID());
		data_base.insert(SMFAudit_Data_Source.AUDIT_QUESTIONS_DeviationAnswer_TABLE_NAME, null, cv);
		Log.d("Br.Net", "Inserting Into question_deviation_answer_TABLE Table Name");
	}
	
	/**
	 * Returns true when at least one row's process ID matches without regard to case, so "ab1"
	 * matches a stored "AB1". A thrown SQLException is printed and the result stays false.
	 */
	public boolean check_Audit_deviationanswer_id(String deviationid){
		Log.d("Br.Net", "Searching ID in Table...");
		boolean flag = false;
		String query = "Select * From "	+ SMFAudit_Data_Source.AUDIT_QUESTIONS_DeviationAnswer_TABLE_NAME +
				" WHERE UPPER(" 
				+ SMFAudit_Data_Source.KEY_AUDIT_QUESTIONS_DeviationAnswer_AuditProcessID + ") = UPPER( ? )";
		Log.d("Br.Net", "Query..." + query);
		Cursor cr;
		try {
			cr = data_base.rawQuery(query, new String[] { deviationid });
			Log.d("Br.Net", "No of Records..." +cr.getCount());		
			if (cr.getCount() >= 1) flag = true;
			cr.close();
		} catch (SQLException se) {
			se.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Returns the deviation ID from the first matching row, or an empty string when no row
	 * matches. The query has no ORDER BY, so when several rows match it does not fix which one
	 * comes first.
	 */
	public String get_question_deviationanswer_id(String deviationid){
		String deviationanswerid = "";
		String query = "Select * From "	+ SMFAudit_Data_Source.AUDIT_QUESTIONS_DeviationAnswer_TABLE_NAME +
				" WHERE UPPER(" 
				+ SMFAudit_Data_Source.KEY_AUDIT_QUESTIONS_DeviationAnswer_AuditProcessID + ") = UPPER( ? )";
		Cursor cr = data_base.rawQuery(query, new String[] { deviationid });
		Log.d("Br.Net", "No of Records..." +cr.getCount());
		if (cr.moveToFirst()) deviationanswerid = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_AUDIT_QUESTIONS_DeviationAnswer_AuditDoneDeviationID));
		cr.close();
		return deviationanswerid;
	}
}
