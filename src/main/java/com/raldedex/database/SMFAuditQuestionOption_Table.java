/*
 * Stores and reads answer options for audit questions, matched by a case-insensitive AuditOptionID
 * and an exact SubCodeID. As with the function table, a Context-built instance opens the helper
 * and runs the queries, while the six-argument constructor only carries a row into
 * Insert_INTO_question_option_TABLE. The first get_question_option_detail overload fills a spinner
 * with a placeholder followed by one entry per option. The second overload then selects the entry
 * whose SubCodeID was saved, which assumes the spinner was filled from the same AuditOptionID. The
 * deviation and score lookups each return one column value for a single option.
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

public class SMFAuditQuestionOption_Table {

   private String AuditOptionID;
   private String SubCodeID;
   private String Description;
   private String Score;
   private String IsDefault;
   private String IsDeviationAllowed;
   private 	SQLiteDatabase data_base;
   private Context activity;
   private SMFAudit_Data_Source smfAudit_Data_Source;
	
/**
 * These getters are private because only Insert_INTO_question_option_TABLE reads them, on the row
 * object passed in.
 */
private String getAuditOptionID() {
		return AuditOptionID;
	}

	private String getSubCodeID() {
		return SubCodeID;
	}

	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getScore() {
		return Score;
	}
	
	public void setScore(String score) {
		Score = score;
	}
	private String getIsDefault() {
		return IsDefault;
	}

	private String getIsDeviationAllowed() {
		return IsDeviationAllowed;
	}
	
	
	public SMFAuditQuestionOption_Table(String auditOptionID,
			String subCodeID, String description, String score,
			String isDefault, String isDeviationAllowed) {
		AuditOptionID = auditOptionID;
		SubCodeID = subCodeID;
		Description = description;
		Score = score;
		IsDefault = isDefault;
		IsDeviationAllowed = isDeviationAllowed;
	}
	
	 /**
	  * The activity is kept as well as the helper because get_question_option_detail uses it as
	  * the Context for the spinner's ArrayAdapter.
	  */
	 public SMFAuditQuestionOption_Table(Context activity)
	   {
		    this.activity = activity;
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
   * Removes every option row for all AuditOptionIDs. openDataBase must have run first.
   */
  public void delete_question_option_detail()
   {
	  data_base.delete(SMFAudit_Data_Source.AUDIT_QUESTIONS_OptionList_TABLE_NAME, null, null);
 }
  /**
   * All six columns are NOT NULL, so every field of the passed row must be non-null, or insert
   * returns -1 and nothing is stored. The log line runs either way.
   */
  public void Insert_INTO_question_option_TABLE(
			SMFAuditQuestionOption_Table smfAuditQuestionOption_Table) 
	   {
	     	ContentValues cv=new ContentValues();
	     	cv.put(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_AuditOptionID, smfAuditQuestionOption_Table.getAuditOptionID() );
			cv.put(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_Description, smfAuditQuestionOption_Table.getDescription() );
			cv.put(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_IsDefault, smfAuditQuestionOption_Table.getIsDefault() );
			cv.put(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_IsDeviationAllowed, smfAuditQuestionOption_Table.getIsDeviationAllowed() );
			cv.put(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_Score, smfAuditQuestionOption_Table.getScore() );
			cv.put(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_SubCodeID, smfAuditQuestionOption_Table.getSubCodeID() );
			
			
			data_base.insert(SMFAudit_Data_Source.AUDIT_QUESTIONS_OptionList_TABLE_NAME, null,cv);
			Log.d("Br.Net", "Inserting Into question_option_TABLE Table Name");
	   }
	  
   
  
  public void get_question_option_detail(String id,
			Spinner spinner) {
	  List<StringWithTag> field_values = new ArrayList<StringWithTag>();
		Cursor cr;

		// UPPER on both sides makes the ID match case-insensitive, so "ab1" matches a stored
		// "AB1". The ID is passed as a bound argument, not joined into the SQL.
		String query = "Select * From " + SMFAudit_Data_Source.AUDIT_QUESTIONS_OptionList_TABLE_NAME
				+ " WHERE " + "UPPER("+SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_AuditOptionID+")"
								+ " = UPPER( ? )";
		
		cr = data_base.rawQuery(query, new String[] { id });

		
		// The placeholder and the adapter are added only when at least one row matches. With no
		// rows, the spinner keeps whatever adapter it already had.
		if (cr.moveToFirst()) {
				field_values.add(new StringWithTag(
						"--<Select>--",""));
				
			do {
				Log.d("Br.Net", "Getting client Details");
				Log.d("Br.Net",
						"User Desc:::::"
								+ cr.getString(cr
										.getColumnIndex(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_Description)));
				
				Log.d("Br.Net",
						"SUB Code ID:::::"
								+ cr.getString(cr
										.getColumnIndex(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_SubCodeID)));
				
				
				// Each entry pairs the option's Description with its SubCodeID.
				field_values.add(new StringWithTag( cr.getString(cr
										.getColumnIndex(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_Description)),
										cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_SubCodeID))
										));
			} while (cr.moveToNext());
			
			
			ArrayAdapter<StringWithTag> adapter = new ArrayAdapter<StringWithTag>(
					activity, R.layout.auditspinner_item, field_values);

			spinner.setAdapter(adapter);

		}
		cr.close();
	}
  
 public void get_question_option_detail(String id,
			Spinner spinner, String subcodeid) 
 {
	  // field_values holds only the descriptions, without the placeholder, so each of its indexes
	  // is one behind the matching spinner position built by the first overload.
	  ArrayList<String> field_values = new ArrayList<String>();
		Cursor cr,cr1;
			
		String query = "Select * From " + SMFAudit_Data_Source.AUDIT_QUESTIONS_OptionList_TABLE_NAME
				+ " WHERE " + "UPPER("+SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_AuditOptionID+")"
								+ " = UPPER( ? )" + " AND " + SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_SubCodeID + " = ? ";
		String query1 = "Select * From " + SMFAudit_Data_Source.AUDIT_QUESTIONS_OptionList_TABLE_NAME
				+ " WHERE " + "UPPER("+SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_AuditOptionID+")"
								+ " = UPPER( ? )";
		
		
		// Neither query has an ORDER BY, so the index mapping depends on SQLite returning rows in
		// the same order as when the spinner was filled.
		cr1 = data_base.rawQuery(query1, new String[] { id });
		
		cr = data_base.rawQuery(query, new String[] { id, subcodeid });
		
		Log.d("Br.Net", "query "+query);
		Log.d("Br.Net", "query1 "+query1);
		if (cr1.moveToFirst()) 
		{
			do {
				field_values.add(cr1.getString(cr1.getColumnIndex(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_Description)));
			} while (cr1.moveToNext());

			
		}

		// Only the first row matching both the ID and the SubCodeID is used. For example, with
		// descriptions Good, Fair, Poor and a saved Fair, indexOf gives 1 and position 2 is
		// selected. A description not in the list gives -1, so position 0, the placeholder, is
		// selected. With duplicate descriptions the first one wins, and if no row matches, the
		// selection is left unchanged.
		if (cr.moveToFirst()) 
		{
			String position = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_Description));
			Log.d("Br.Net", "spinner posiition "+position);
			
			Log.d("Br.Net", "spinner index "+field_values.indexOf(position));
			
			// +1 skips the "--<Select>--" entry at the top of the spinner
			spinner.setSelection(field_values.indexOf(position)+1);

		}
		cr.close();
		cr1.close();
	}
 
 /**
  * Returns the stored IsDeviationAllowed text of the first option whose ID matches
  * case-insensitively and whose SubCodeID matches exactly. Returns an empty string when no option
  * matches.
  */
 public String get_question_option_deviation(String id, String subcodeid) 
	{
		 String field_values = "" ;
			Cursor cr;
				
			String query = "Select * From " + SMFAudit_Data_Source.AUDIT_QUESTIONS_OptionList_TABLE_NAME
					+ " WHERE " + "UPPER("+SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_AuditOptionID+")"
									+ " = UPPER( ? )" + " AND " + SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_SubCodeID + " = ? ";
			
			
			cr = data_base.rawQuery(query, new String[] { id, subcodeid });
			
			if (cr.moveToFirst()) 
			{
				field_values = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_IsDeviationAllowed));

				
			}

			
			cr.close();
			
			return field_values;

		}
 /**
  * Returns the matching option's Score text as stored, without parsing it as a number. An empty
  * string means no option matched.
  */
 public String get_question_option_maxscore(String id, String subcodeid) 
	{
		 String field_values = "" ;
			Cursor cr;
				
			String query = "Select * From " + SMFAudit_Data_Source.AUDIT_QUESTIONS_OptionList_TABLE_NAME
					+ " WHERE " + "UPPER("+SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_AuditOptionID+")"
									+ " = UPPER( ? )" + " AND " + SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_SubCodeID + " = ? ";
			
			
			cr = data_base.rawQuery(query, new String[] { id, subcodeid });
			
			if (cr.moveToFirst()) 
			{
				field_values = cr.getString(cr.getColumnIndex(SMFAudit_Data_Source.KEY_Audit_Questions_OptionList_Score));

				
			}

			
			cr.close();
			
			return field_values;

		}
}
