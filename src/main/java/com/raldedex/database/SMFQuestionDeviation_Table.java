/*
 * Keeps deviation choices, each a sub code ID, a description and an audit process ID, in a
 * deviation-list table and shows them in Android Spinners. As in the answer table, one constructor
 * builds a row value and the other builds an accessor that needs openDataBase before use. The
 * accessor also keeps the Context for building spinner adapters. One overload of
 * get_question_deviation_detail fills a spinner with a process's descriptions behind a
 * placeholder. The other picks the entry for a given sub code and counts on both reading the rows
 * in the same order.
 */
package com.raldedex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quabedor.ui.R;
import com.fennotia.util.StringWithTag;

import java.util.ArrayList;
import java.util.List;

public class SMFQuestionDeviation_Table {
	
	private String SubCodeID;
	private String Description;
	private String AuditProcessID;

	public String getAuditProcessID() {
		return AuditProcessID;
	}

	private String getSubCodeID() {
		return SubCodeID;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String questionOptionDescription) {
		Description = questionOptionDescription;
	}

	/**
	 * Builds a row value only: the database fields and the Context stay null, so this object is
	 * just passed to the insert method.
	 */
	public SMFQuestionDeviation_Table(String subCodeID, String description, String auditProcessID) {
		this.SubCodeID = subCodeID;
		Description = description;
		this.AuditProcessID = auditProcessID;
	}

	private SMFAudit_Data_Source smfAudit_Data_Source;
	private SQLiteDatabase data_base;

	private Context activity;

	public SMFQuestionDeviation_Table(Context context) {
		activity = context;
		smfAudit_Data_Source = new SMFAudit_Data_Source(context);
	}

	public void openDataBase() throws SQLException {
		data_base = smfAudit_Data_Source.getWritableDatabase();
	}

	public void closeDataBase() {
		smfAudit_Data_Source.close();
	}

	/**
	 * A null where clause clears every row from the table.
	 */
	public void delete_question_deviation_detail() {
		data_base.delete(SMFAudit_Data_Source.AUDIT_QUESTIONS_DeviationList_TABLE_NAME, null, null);
	}

	/**
	 * Inserts one row per call and does not check whether the sub code already exists.
	 */
	public void Insert_INTO_question_option_TABLE(SMFQuestionDeviation_Table smfQuestionDeviationTableDatabase_Tables) {
		ContentValues cv = new ContentValues();
		cv.put(SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_SubCodeID, smfQuestionDeviationTableDatabase_Tables.getSubCodeID());
		cv.put(SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_Description, smfQuestionDeviationTableDatabase_Tables.getDescription());
		cv.put(SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_AuditProcessID, smfQuestionDeviationTableDatabase_Tables.getAuditProcessID());
		data_base.insert(SMFAudit_Data_Source.AUDIT_QUESTIONS_DeviationList_TABLE_NAME, null, cv);
		Log.d("Br.Net", "Inserting Into AUDIT_QUESTIONS_DeviationList_TABLE_NAME Table Name");
	}

	/**
	 * Each spinner item shows a description and is tagged with its sub code ID. The empty-tagged
	 * placeholder is added only when at least one row matches. With no match the spinner keeps its
	 * current adapter. Three matching rows give four items, with the placeholder at position 0.
	 */
	public void get_question_deviation_detail(String deviationid, Spinner QuestionOptionData) {
		List<StringWithTag> list = new ArrayList<StringWithTag>();
		String query = "Select * From "
				+ SMFAudit_Data_Source.AUDIT_QUESTIONS_DeviationList_TABLE_NAME
				+ " WHERE UPPER(" + SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_AuditProcessID	+ ") = UPPER( ? )";
		Log.d("Br.Net", "query::::::" + query);
		Cursor cr = data_base.rawQuery(query, new String[] { deviationid });
		if (cr.moveToFirst()) {
			list.add(new StringWithTag("--<Select>--", ""));
			do {
				Log.d("Br.Net", "Getting client Details");
				Log.d("Br.Net", "User Desc:::::" + cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_Description)));
				Log.d("Br.Net", "SUB Code ID:::::" + cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_SubCodeID)));
				list.add(new StringWithTag(cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_Description)), cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_SubCodeID))));
			} while (cr.moveToNext());
			ArrayAdapter<StringWithTag> array_adapter = new ArrayAdapter<StringWithTag>(activity, R.layout.auditspinner_item, list);
			QuestionOptionData.setAdapter(array_adapter);
		}
		cr.close();
	}
	
	/**
	 * Selects an entry in a spinner that the other overload has filled. It rebuilds the
	 * description list in query order, takes the description of the row whose sub code matches,
	 * and selects by that description's index. For descriptions [A, B, C] with the sub code on B,
	 * index 1 gives position 2. The sub code is compared exactly, while the process ID is compared
	 * without regard to case.
	 */
	public void get_question_deviation_detail(String deviationid, Spinner QuestionOptionData, String subcodeid) {
		ArrayList<String> deviationlistorder = new ArrayList<String>();
		String query = "Select * From "	+ SMFAudit_Data_Source.AUDIT_QUESTIONS_DeviationList_TABLE_NAME	+ " WHERE UPPER(" + SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_AuditProcessID	+ ") = UPPER( ? ) AND " + SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_SubCodeID +" = ? ";
		String query1 = "Select * From "+ SMFAudit_Data_Source.AUDIT_QUESTIONS_DeviationList_TABLE_NAME+ " WHERE UPPER(" + SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_AuditProcessID + ") = UPPER( ? )";
		Cursor cr1 = data_base.rawQuery(query1, new String[] { deviationid });
		Cursor cr = data_base.rawQuery(query, new String[] { deviationid, subcodeid });
		Log.d("Br.Net", "query " + query);
		Log.d("Br.Net", "query1 " + query1);
		
		if (cr1.moveToFirst()) {
			do {
				deviationlistorder.add(cr1.getString(cr1.getColumnIndex(SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_Description)));
			} while (cr1.moveToNext());
		}
		
		// When no row has the sub code, the current selection stays. When descriptions repeat,
		// indexOf returns the first one. Neither query has an ORDER BY, so the positions match
		// only if both queries return rows in the same order.
		if (cr.moveToFirst()) {
			String spinnerlistorder = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_QUESTIONS_DeviationList_Description));
			Log.d("Br.Net", "spinner posiition " + spinnerlistorder);
			Log.d("Br.Net", "spinner index " + deviationlistorder.indexOf(spinnerlistorder));
			// +1 skips the "--<Select>--" placeholder entry at position 0
			QuestionOptionData.setSelection(deviationlistorder.indexOf(spinnerlistorder) + 1);
		}
		cr.close();
		cr1.close();
	}

}
