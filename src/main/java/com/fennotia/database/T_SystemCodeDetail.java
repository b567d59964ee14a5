/*
 * Stores system code detail rows (code ID, sub-code ID, description, display order, default flag)
 * in SQLite and uses them to fill and position Android Spinners. As in the other table classes, a
 * Context-built instance runs the queries after openDataBase and keeps the Context for the spinner
 * adapter, while the five-string constructor only carries one row into
 * Insert_INTO_SYSTEM_CODE_TABLE. get_systemcode_detail fills a spinner with a placeholder followed
 * by one entry per row in display order. get_system_code_detail then picks the entry for a stored
 * sub-code, relying on that same ordering and placeholder offset.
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

public class T_SystemCodeDetail {
	private Trucell_DataSource GDS;
	private SQLiteDatabase data_base;

	public void openDataBase() throws SQLException {
		data_base = GDS.getWritableDatabase();
	}
	public void closeDataBase(){
		GDS.close();
	}
	/**
	 * Needed only to build the ArrayAdapter in get_systemcode_detail; it is null on row-value
	 * instances.
	 */
	private Context activity;
	
	public T_SystemCodeDetail(Context context) {
		this.activity=context;
		this.GDS = new Trucell_DataSource(context);
	}
	private String id;
	private String subcodeid;
	private String description;
	
	
	public T_SystemCodeDetail(String id, String subcodeid,
			String description,String orderby,String is_default) {
		super();
		this.id = id;
		this.subcodeid = subcodeid;
		this.description = description;
		this.orderby = orderby;
		this.isdefault = is_default;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSubcodeid() {
		return subcodeid;
	}
	public void setSubcodeid(String subcodeid) {
		this.subcodeid = subcodeid;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	private String orderby;
	private String isdefault;
	
	private String getOrderby() {
		return orderby;
	}
	
	
	private String getIsdefault() {
		return isdefault;
	}
	public void delete_systemcode_detail(){

		data_base.delete(
				Trucell_DataSource.SYSYTEM_CODE_DETAIL,
				null,
				null);
		
	}
	
	/**
	 * Writes the model's five fields as one new row; the private getters for order and default are
	 * reachable because access is per class.
	 */
	public void Insert_INTO_SYSTEM_CODE_TABLE(T_SystemCodeDetail model){

		ContentValues cv=new ContentValues();

		cv.put(Trucell_DataSource.KEY_SYSTEM_CODE_ID,
				model.getId());
		cv.put(Trucell_DataSource.KEY_SYSTEM_SUB_CODE_ID,
				model.getSubcodeid());
		cv.put(Trucell_DataSource.KEY_SYSTEM_DESCRIPTION,
				model.getDescription());
		cv.put(Trucell_DataSource.KEY_SYSTEM_DISPLAY_ORDER,
				model.getOrderby());
		cv.put(Trucell_DataSource.KEY_SYSTEM_DISPLAY_ISDEFAULT,
				model.getIsdefault());

		data_base.insert(
				Trucell_DataSource.SYSYTEM_CODE_DETAIL,
				null,
				cv);

		Log.d("Br.Net",
				"Inserting Into SYSTEM_CODE_DETAIL Table Name");
	}
	/**
	 * Code IDs are compared case-insensitively through UPPER on both sides. With no matching rows
	 * the method returns before setting an adapter, leaving the spinner as it was.
	 */
	public void get_systemcode_detail(String id,Spinner spinner){
		List<String> isdefaultlist=new ArrayList<String>();
		List<StringWithTag> StringWithTag = new ArrayList<StringWithTag>();
		String Query = "Select * From " + Trucell_DataSource.SYSYTEM_CODE_DETAIL
				+ " WHERE UPPER("+Trucell_DataSource.KEY_SYSTEM_CODE_ID+ ") = UPPER( ? ) ORDER BY "+Trucell_DataSource.KEY_SYSTEM_DISPLAY_ORDER;
		Cursor cr = data_base.rawQuery(Query,
				new String[] {
				id });
		if (!cr.moveToFirst()) {
			cr.close();
			return;
		}
		
		if (cr.moveToFirst()) {
			    StringWithTag.add(new StringWithTag("--<Select>--", ""));
			do {

				Log.d("Br.Net", "Getting client Details");
				
				// Columns are read by position: 2 is the label, 1 the tag and 4 the default flag,
				// so this depends on the column order in the table's schema.
				StringWithTag.add(new StringWithTag(cr.getString(2), cr.getString(1)));
				
				
				isdefaultlist.add(cr.getString(4));
				

			} while (cr.moveToNext());
			
			cr.close();
			
			
			ArrayAdapter<StringWithTag> adapter=new ArrayAdapter<StringWithTag>(activity,R.layout.spinner_item,StringWithTag);
			spinner.setAdapter(adapter);
			if(isdefaultlist.contains("true")){
			int pos=isdefaultlist.indexOf("true");
			
			// isdefaultlist has no placeholder entry, so its indices trail the adapter's by one:
			// flags ["false","true"] give pos 1 and selection 2. Only the exact text "true"
			// counts, and the first such row wins.
			spinner.setSelection(pos+1);
			
			}
			

			
			
		}
		
	}
	/**
	 * Expects the spinner to have been filled already by get_systemcode_detail with the same id,
	 * because positions are computed from the same display-order query. The code ID match is
	 * case-insensitive, but the sub-code match is exact.
	 */
	public void get_system_code_detail(String id, Spinner spinner,String subcodeid) {
		
		ArrayList<String> description=new ArrayList<String>();
		String Query = "Select * From " + Trucell_DataSource.SYSYTEM_CODE_DETAIL
		+ " WHERE UPPER("+Trucell_DataSource.KEY_SYSTEM_CODE_ID+ ") = UPPER( ? ) AND "+Trucell_DataSource.KEY_SYSTEM_SUB_CODE_ID+" = ? ";
String Query1 = "Select * From " + Trucell_DataSource.SYSYTEM_CODE_DETAIL
+ " WHERE UPPER("+Trucell_DataSource.KEY_SYSTEM_CODE_ID+ ") = UPPER( ? ) ORDER BY "+Trucell_DataSource.KEY_SYSTEM_DISPLAY_ORDER;
Cursor cr1 = data_base.rawQuery(Query1,
		new String[] {
			id});
		Cursor cr = data_base.rawQuery(Query,
				new String[] {
				id,subcodeid });
		if (!cr1.moveToFirst()) {
			cr1.close();
		} else {

			do{
				
				description.add(cr1.getString(2));
				
			}while(cr1.moveToNext());
			
			cr1.close();
			
			
		}
		
		if (cr.moveToFirst()) {
			
			String str1=cr.getString(2);
			Log.d("Br.Net", "spinner posiition "+str1);
			Log.d("Br.Net", "spinner index "+description.indexOf(str1));
			// Adding 1 skips the placeholder. A description missing from the list gives indexOf -1
			// and so selects the placeholder at 0. With duplicate descriptions the first is
			// chosen, and if no row has the sub-code the selection is left unchanged.
			spinner.setSelection(description.indexOf(str1)+1);
			cr.close();
		} else {
			cr.close();
		}
		
	}
	
}
