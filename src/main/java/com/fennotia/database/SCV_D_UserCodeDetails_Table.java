/*
 * Reads and writes rows of the user code details table, where each row holds an ID with its
 * description and a sub-code with its description, and fills Android spinners from those rows. The
 * class has two roles. Built with a Context, it owns a SCV_Data_Source and runs the queries. Built
 * with the four strings, it is a plain row object that is handed to the insert method.
 * openDataBase must run before any query or insert, because data_base stays null until then, and
 * closeDataBase closes the helper afterwards. The three-argument spinner method selects a position
 * in a list laid out the way the two-argument method builds it.
 */
package com.fennotia.database;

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

public class SCV_D_UserCodeDetails_Table {

	/**
	 * Set only by the Context constructor and null on row objects.
	 */
	private SCV_Data_Source sCV_Data_Source;
	/**
	 * Null until openDataBase runs, and every query and insert method uses it.
	 */
	private SQLiteDatabase data_base;
	/**
	 * Context used to build the spinner adapter in the two-argument spinner method.
	 */
	private Context activity;
	private String ID;
	private String IDDesc;
	private String SubCodeID;
	private String SubCodeDesc;

	public SCV_D_UserCodeDetails_Table(Context context) {
		activity = context;
		sCV_Data_Source = new SCV_Data_Source(context);
	}

	public void openDataBase() throws SQLException {
		data_base = sCV_Data_Source.getWritableDatabase();
	}

	public void closeDataBase() {
		sCV_Data_Source.close();
	}


	/**
	 * Row-value constructor: it leaves the data source, database and context null, so the object
	 * can be passed to Insert_INTO_SCV_D_UserCodeDetails_Table but cannot run queries itself.
	 */
	public SCV_D_UserCodeDetails_Table(String ID, String iDDesc,
			String subCodeID, String subCodeDesc) {
		this.ID = ID;
		IDDesc = iDDesc;
		SubCodeID = subCodeID;
		SubCodeDesc = subCodeDesc;
	}

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	private String getIDDesc() {
		return IDDesc;
	}

	private String getSubCodeID() {
		return SubCodeID;
	}

	private String getSubCodeDesc() {
		return SubCodeDesc;
	}

	public void delete_SCV_D_UserCodeDetails_Table() {
		// A null where clause removes every row in the table.
		data_base.delete(SCV_Data_Source.SCV_USERCODEDETAILS_TABLE, null, null);
		Log.d("Br.Net", "Deleting SCV_USERCODEDETAILS_TABLE Name");
	}

	/**
	 * Copies the four fields of obj into one new row; the private getters are reachable because
	 * obj is the same class. Every column is NOT NULL, so a null field makes SQLiteDatabase.insert
	 * return -1 and add no row.
	 */
	public void Insert_INTO_SCV_D_UserCodeDetails_Table(
			SCV_D_UserCodeDetails_Table obj) {
		ContentValues cv = new ContentValues();
		cv.put(SCV_Data_Source.KEY_SCV_USERCODEDETAILS_ID, obj.getID());
		cv.put(SCV_Data_Source.KEY_SCV_USERCODEDETAILS_IDDesc, obj.getIDDesc());
		cv.put(SCV_Data_Source.KEY_SCV_USERCODEDETAILS_SubCodeID,
				obj.getSubCodeID());
		cv.put(SCV_Data_Source.KEY_SCV_USERCODEDETAILS_SubCodeDesc,
				obj.getSubCodeDesc());

		data_base.insert(SCV_Data_Source.SCV_USERCODEDETAILS_TABLE, null, cv);

		Log.d("Br.Net", "Inserting Into SCV_USERCODEDETAILS_TABLE Name");

	}

	/**
	 * Fills the spinner with the sub-code descriptions whose ID matches iD, compared
	 * case-insensitively through UPPER on both sides, and tags each description with its sub-code
	 * ID. When no row matches, the spinner's adapter is left unchanged.
	 */
	public void get_question_option_detail(String iD, Spinner spinner) {

		List<StringWithTag> list = new ArrayList<StringWithTag>();

		String query = "Select * From " + SCV_Data_Source.SCV_USERCODEDETAILS_TABLE
				+ " WHERE UPPER(" + SCV_Data_Source.KEY_SCV_USERCODEDETAILS_ID
				+ ") = UPPER( ? )";
		Log.d("Br.Net", "query::::::" + query);
		Cursor cr = data_base.rawQuery(query, new String[] { iD });

		if (cr.moveToFirst()) {
			// Placeholder at position 0 with an empty tag; the three-argument overload depends on
			// it when it adds 1 to an index.
			list.add(new StringWithTag("--<Select>--", ""));
			do {
				Log.d("Br.Net", "Getting client Details");
				Log.d("Br.Net",
						"User Desc:::::"
								+ cr.getString(cr
										.getColumnIndex(SCV_Data_Source.KEY_SCV_USERCODEDETAILS_SubCodeDesc)));
				Log.d("Br.Net",
						"SUB Code ID:::::"
								+ cr.getString(cr
										.getColumnIndex(SCV_Data_Source.KEY_SCV_USERCODEDETAILS_SubCodeID)));
				list.add(new StringWithTag(
						cr.getString(cr
								.getColumnIndex(SCV_Data_Source.KEY_SCV_USERCODEDETAILS_SubCodeDesc)),
						cr.getString(cr
								.getColumnIndex(SCV_Data_Source.KEY_SCV_USERCODEDETAILS_SubCodeID))));

			} while (cr.moveToNext());
			ArrayAdapter gender_Adapter = new ArrayAdapter(
					activity, R.layout.auditspinner_item, list);
			spinner.setAdapter(gender_Adapter);
			
		}
		cr.close();

	}
	
	/**
	 * Selects the row whose ID matches iD case-insensitively and whose sub-code ID equals
	 * subcodeid exactly. It rebuilds the description list with the same ID filter as the
	 * two-argument overload and looks up the matched row's description in it. With descriptions
	 * [A, B, C] and a match on B, indexOf gives 1 and the selection becomes 2. If two rows share a
	 * description, indexOf picks the first one. A description missing from the list gives -1,
	 * which selects position 0, the placeholder. When no row matches, the selection is not
	 * touched.
	 */
	public void get_question_option_detail(String iD, Spinner spinner, String subcodeid) {
		ArrayList<String> description = new ArrayList<String>();
		String query = "Select * From " + SCV_Data_Source.SCV_USERCODEDETAILS_TABLE
				+ " WHERE UPPER(" + SCV_Data_Source.KEY_SCV_USERCODEDETAILS_ID
				+ ") = UPPER( ? ) AND "+SCV_Data_Source.KEY_SCV_USERCODEDETAILS_SubCodeID+" = ? ";
		
		String query1 = "Select * From " + SCV_Data_Source.SCV_USERCODEDETAILS_TABLE
				+ " WHERE UPPER(" + SCV_Data_Source.KEY_SCV_USERCODEDETAILS_ID
				+ ") = UPPER( ? )";
		Cursor cr1 = data_base.rawQuery(query1, new String[] { iD });
		Cursor cr = data_base.rawQuery(query, new String[] { iD,subcodeid });
		Log.d("Br.Net", "query " + query);
		Log.d("Br.Net", "query1 " + query1);
		
		if (cr1.moveToFirst()) {
			do {
				description
				.add(cr1.getString(cr1.getColumnIndex(SCV_Data_Source.KEY_SCV_USERCODEDETAILS_SubCodeDesc)));
				
			} while (cr1.moveToNext());
		}
		
		// The spinner list starts with a "--<Select>--" entry, hence the +1 offset
		if (cr.moveToFirst()) {
			String position = cr.getString(cr
					.getColumnIndex(SCV_Data_Source.KEY_SCV_USERCODEDETAILS_SubCodeDesc));
			Log.d("Br.Net", "spinner posiition "+position);
			Log.d("Br.Net", "spinner index "+description.indexOf(position));
			spinner.setSelection(description.indexOf(position)+1);
		}
		cr.close();
		cr1.close();
	}

	/**
	 * Returns the IDDesc for an exact, case-sensitive ID match; when several rows match, the loop
	 * keeps the last row's value. It returns null when no row matches, and the empty string when
	 * the query throws SQLException.
	 */
	public String get_SCV_IDDESC_BASED_ON_ID(String iD) {
		String Id = "";
		String selectQuery = "SELECT * FROM " + SCV_Data_Source.SCV_USERCODEDETAILS_TABLE
				+ " WHERE " + SCV_Data_Source.KEY_SCV_USERCODEDETAILS_ID
				+ " = ? ";

		try {
			Cursor cursor = data_base.rawQuery(selectQuery, new String[] { iD });

			Log.d("Br.Net", "No of Records..." + cursor.getCount());
			
			if (cursor.moveToFirst()) {
				do {
					Id = cursor
							.getString(cursor
									.getColumnIndex(SCV_Data_Source.KEY_SCV_USERCODEDETAILS_IDDesc));
				} while (cursor.moveToNext());
			
				cursor.close();
			} else {
				cursor.close();

				Id = null;
			}
		} catch (SQLException se) {
			se.printStackTrace();
		}
		return Id;
	}
}
