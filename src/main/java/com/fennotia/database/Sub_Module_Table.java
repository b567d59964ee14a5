/*
 * Stores and reads the sub-module menu rows of a local SQLite table. One class plays two roles: an
 * instance built from a Context owns the database helper and runs the queries, while an instance
 * built from the sixteen strings only carries one row's values into Insert_INTO_Sub_Module_Table.
 * openDataBase must run before any insert, check, lookup or delete, because those all use the
 * data_base handle it sets. Results come back either as a return value or, in
 * get_Sub_Module_Table_Details, by refilling the shared Common.Sub_Modules collection with
 * '~'-joined rows.
 */
package com.fennotia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fennotia.util.Common;

public class Sub_Module_Table {
	/**
	 * Set only by the Context constructor, so a row-value instance built with the sixteen-string
	 * constructor has no helper and cannot open the database.
	 */
	private Trucell_DataSource TDS;
	/**
	 * Null until openDataBase runs; every query and write method dereferences it without a check.
	 */
	private SQLiteDatabase data_base;
	public void openDataBase() throws SQLException {
		data_base = TDS.getWritableDatabase();
	}
	public void closeDataBase(){
		// Closing through the helper closes the handle, but data_base still refers to it, so
		// openDataBase must run again before any further query.
		TDS.close();
	}
	public Sub_Module_Table(Context context){
		TDS = new Trucell_DataSource(context);
	}
	
	/**
	 * The fields below hold one row's values as strings; they are filled only by the
	 * sixteen-string constructor or the setters and are unused on the Context-built instance.
	 */
	private String ourbranchid;  
	private String mainmoduleid;  
    private String mainmodulename ;
    private String submoduleid  ;  
    private String submodulename ;
    private String issupervisionreq ;
    
    private String allowview ;
    private String allowadd ;                
    private String allowedit  ;
    private String allowdelete ;
    private String allowsupervision ;    
    private String icon  ;                     
    private String isoffline ;            
    private String istrxmodule ;
    private String menuitemorder ;
    private String parentmenumoduleid ;
    
    /**
     * The private getters are still callable on the SMT argument of Insert_INTO_Sub_Module_Table,
     * because Java private access is per class rather than per instance.
     */
    private String getMenuitemorder() {
		return menuitemorder;
	}
	
	private String getParentmenumoduleid() {
		return parentmenumoduleid;
	}
	
	private String getIstrxmodule() {
		return istrxmodule;
	}
		
	public String getOurbranchid() {
		return ourbranchid;
	}
	
	public void setOurbranchid(String ourbranchid) {
		this.ourbranchid = ourbranchid;
	}

	private String getMainmoduleid() {
		return mainmoduleid;
	}

	private String getMainmodulename() {
		return mainmodulename;
	}

	private String getSubmoduleid() {
		return submoduleid;
	}

	private String getSubmodulename() {
		return submodulename;
	}

	private String getIssupervisionreq() {
		return issupervisionreq;
	}

	private String getAllowview() {
		return allowview;
	}

	public String getAllowadd() {
		return allowadd;
	}
	public void setAllowadd(String allowadd) {
		this.allowadd = allowadd;
	}

	public String getAllowedit() {
		return allowedit;
	}
	public void setAllowedit(String allowedit) {
		this.allowedit = allowedit;
	}

	private String getAllowdelete() {
		return allowdelete;
	}

	private String getAllowsupervision() {
		return allowsupervision;
	}

	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIsoffline() {		
		return isoffline;
	}
	public void setIsoffline(String isoffline) {
		this.isoffline = isoffline;
	}
		
	/**
	 * Argument order matches both the column order written by the insert and the field order of
	 * the '~'-joined strings built in get_Sub_Module_Table_Details.
	 */
	public Sub_Module_Table(String ourbranchid, String mainmoduleid,
		String mainmodulename, String submoduleid, String submodulename,
		String issupervisionreq, String allowview, String allowadd,
		String allowedit, String allowdelete, String allowsupervison,
		String icon, String isOffline, String isTrxModule,
		String menuItemOrder, String parentMenuModuleID) {
	super();
	this.ourbranchid = ourbranchid;
	this.mainmoduleid = mainmoduleid;
	this.mainmodulename = mainmodulename;
	this.submoduleid = submoduleid;
	this.submodulename = submodulename;
	this.issupervisionreq = issupervisionreq;
	this.allowview = allowview;
	this.allowadd = allowadd;
	this.allowedit = allowedit;
	this.allowdelete = allowdelete;
	this.allowsupervision = allowsupervison;
	this.icon = icon;
	this.isoffline = isOffline;
	this.istrxmodule = isTrxModule;
	this.menuitemorder = menuItemOrder;
	this.parentmenumoduleid = parentMenuModuleID;
}
	/**
	 * Copies the sixteen fields of SMT, not of this instance, into one new row; this instance only
	 * supplies the open handle. A null field is stored as SQL NULL.
	 */
	public void Insert_INTO_Sub_Module_Table(Sub_Module_Table SMT){

	ContentValues cv = new ContentValues();
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_OURBRANCH_ID,SMT.getOurbranchid());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_MAINMODULEID,SMT.getMainmoduleid());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_MAINMODULENAME,SMT.getMainmodulename());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_SUBMAINMODULEID,SMT.getSubmoduleid());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_SUBMAINMODULENAME,SMT.getSubmodulename());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_ISSUPERVISION_REQ,SMT.getIssupervisionreq());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_ALLOW_VIEW,SMT.getAllowview());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_ALLOW_ADD,SMT.getAllowadd());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_ALLOW_EDIT,SMT.getAllowedit());                   
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_ALLOW_DELETE,SMT.getAllowdelete());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_ALLOW_SUPERVISION,SMT.getAllowsupervision());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_ICON,SMT.getIcon());
 	cv.put(Trucell_DataSource.KEY_SUB_MODULE_ISOFFLINE,SMT.getIsoffline());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_ISTRXMODULE,SMT.getIstrxmodule());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_MENUITEMORDER, SMT.getMenuitemorder());
	cv.put(Trucell_DataSource.KEY_SUB_MODULE_PARENTMENUMODULEID, SMT.getParentmenumoduleid());
	
 	Log.d("Br.Net", "Insert_INTO_Sub_Module_Table");
	// Nothing checks for an existing row with the same IDs, so inserting the same row twice stores
	// it twice unless the table's schema rejects it.
	data_base.insert(Trucell_DataSource.SUB_MODULE_TABLE_NAME, null, cv);
}
	/**
	 * Returns true when no row matches MainModuleID and false when at least one does. A
	 * SQLException also yields false, so a failed query reads the same as "records exist".
	 */
	public boolean  check_Sub_Module_Table_Records(String MainModuleID){
		boolean noRecord = true;

		Log.d("Br.Net", "Searching ID in Table...");
		String Query = "SELECT * FROM " + Trucell_DataSource.SUB_MODULE_TABLE_NAME
		+ " WHERE " + Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULEID
		+ "=  ? ";
		
		Log.d("Br.Net", "Query..."+ Query);
		try {
			Cursor cursor = data_base.rawQuery(Query, new String[] { MainModuleID });
			Log.d("Br.Net", "No of Records..." + cursor.getCount());
			
			
			final int no_of_rows = cursor.getCount();

			if (no_of_rows == 0) {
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
	public void get_Sub_Module_Table_Details(String ModuleID){
		
		// Cleared before querying, so an empty result, or a SQLException thrown before the loop,
		// leaves the collection empty instead of holding a previous module's entries.
		Common.Sub_Modules.removeAllElements();
		String query = "SELECT * FROM " + Trucell_DataSource.SUB_MODULE_TABLE_NAME+
		" WHERE " +Trucell_DataSource.KEY_SUB_MODULE_ALLOW_VIEW + " = ?  AND " +Trucell_DataSource.KEY_SUB_MODULE_MAINMODULEID + " = ?  AND "+ Trucell_DataSource.KEY_SUB_MODULE_PARENTMENUMODULEID + "= ? ";
		Log.d("Br.Net", "Query..." + query);
		try{
			
			// Bind values follow the placeholders in order: "1" for allow-view, then ModuleID,
			// then "0" for parent menu module ID, so only viewable top-level sub-modules are
			// returned. There is no ORDER BY, so rows arrive in whatever order SQLite returns
			// them, not by menu item order.
			Cursor cursor = data_base.rawQuery(query, new String[] {"1",ModuleID, "0"});
			Log.d("Br.Net", "No of Records..." + cursor.getCount());
			
			if (cursor.moveToFirst()) {

				do {
					
					String ourbranchid =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_OURBRANCH_ID));
					String mainmoduleid =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_MAINMODULEID));
					String mainmodulename =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_MAINMODULENAME)); 
					String submoduleid =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_SUBMAINMODULEID)); 
					String submodulename =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_SUBMAINMODULENAME)); 
					String issupervisionreq =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_ISSUPERVISION_REQ)); 

					String allowview =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_ALLOW_VIEW));
					String allowadd =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_ALLOW_ADD));
					String allowedit =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_ALLOW_EDIT));                  
					String allowdelete =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_ALLOW_DELETE));
					String allowsupervision =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_ALLOW_SUPERVISION));
					String icon =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_ICON));
					
					String isoffline =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_ISOFFLINE));
					String istrxmodule =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_ISTRXMODULE));
					String menuitemorder =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_MENUITEMORDER));
					String parentmenumoduleid =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_PARENTMENUMODULEID));


				// Each entry joins the sixteen values with '~' in constructor order, so after
				// splitting, index 3 (0-based) is the submodule ID; for example
				// "B1~M1~Sales~S7~..." gives S7. A NULL column becomes the text "null", and a
				// value that itself contains '~' shifts every later field.
				Common.Sub_Modules.addElement(ourbranchid+"~"+mainmoduleid+"~"+mainmodulename+"~"+submoduleid+"~"+submodulename+"~"+issupervisionreq+"~"+allowview+"~"+allowadd+"~"+allowedit+"~"+allowdelete+"~"+allowsupervision+"~"+icon+"~" + isoffline+"~" + istrxmodule+"~"+menuitemorder+"~"+parentmenumoduleid);	
				}
				while (cursor.moveToNext());


			} 
			cursor.close();
		}catch (SQLException se) {
			se.printStackTrace();
		}
	}
	/**
	 * Returns "" when no row matches the name under that main module. When several rows match,
	 * each pass of the loop overwrites the value, so the last row read wins; a NULL column makes
	 * the result null.
	 */
	public String get_Sub_Module_Table_Submoduleid(String submodule_name,String main_Moduleid){
		String mainModuleId = "";
		String query = "SELECT * FROM " + Trucell_DataSource.SUB_MODULE_TABLE_NAME+
		" WHERE " +Trucell_DataSource.KEY_SUB_MODULE_SUBMAINMODULENAME + " = ?  AND " +Trucell_DataSource.KEY_SUB_MODULE_MAINMODULEID + " = ? ";
		Log.d("Br.Net", "Query..." + query);
		try{
			
			Cursor cursor = data_base.rawQuery(query, new String[] {submodule_name,main_Moduleid});
			Log.d("Br.Net", "No of Records..." + cursor.getCount());
			
			if (cursor.moveToFirst()) {

				do {
					
				 // Despite the variable's name, it receives the submodule ID column.
				 mainModuleId =cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_SUB_MODULE_SUBMAINMODULEID));
				
				}
				while (cursor.moveToNext());


			} 
			cursor.close();
		}catch (SQLException se) {
			se.printStackTrace();
		}
		return mainModuleId;
	}
	/**
	 * A null where clause deletes every row; the return value is the number of rows removed.
	 */
	public int delete_Sub_Module_Table(){
		Log.d("Br.Net", "Deleting SUB_MODULE_TABLE_NAME...:::");
		return data_base.delete(Trucell_DataSource.SUB_MODULE_TABLE_NAME, null,
				null);
	}
}
