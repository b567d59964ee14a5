/*
 * Stores and reads rows of the main module table in a SQLite database obtained from
 * Trucell_DataSource. The Context constructor builds a data-access instance. The six-argument
 * constructor only holds one row's values, which Insert_INTO_Main_Module_Table reads back through
 * the getters. openDataBase must run before any insert, query or delete, because data_base stays
 * null until then. The two listing methods clear the shared Common.Main_Modules vector and refill
 * it with one "~"-joined string per row, while the lookup methods return a single column value or
 * an empty string.
 */
package com.fennotia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fennotia.util.Common;

public class Main_Module_Table {
	
	/**
	 * Set only by the Context constructor, so instances built with the six-argument constructor
	 * have no helper and no database and can only carry row values.
	 */
	private Trucell_DataSource TDS;
    private SQLiteDatabase data_base;
            
    
    /**
     * Row values, set by the six-argument constructor and, for icon and isoffline, by their
     * setters; all are text, including the order.
     */
    private String mainmoduleid ,mainmodulename,allowview,isoffline,mainmoduleOrder,icon;

    
    /**
     * Must be called before any method that touches data_base; the other methods do not open the
     * database themselves.
     */
    public void openDataBase() throws SQLException 
    {
    	data_base = TDS.getWritableDatabase();
    }
	
	   public void closeDataBase() 
     {
		   // After closing, call openDataBase again before this instance is used for more queries.
		   TDS.close();
	 }
	   
	public Main_Module_Table(Context context) 
	{
		TDS = new Trucell_DataSource(context);

	}

	/**
	 * Arguments come in the order id, name, allowview, icon, offline flag, order; icon comes
	 * before the offline flag, so callers must keep that order.
	 */
	public Main_Module_Table( String mainmoduleid,String mainmodulename,String allowview,String icon,String isofffline,String mainmoduleOrder)
	{
	
		this.mainmoduleid=mainmoduleid;
		this.mainmodulename=mainmodulename;
		this.allowview=allowview;
		this.icon=icon;
		this.isoffline=isofffline;
		this.mainmoduleOrder=mainmoduleOrder;
		
	}
 
	//Getting Main ModuleID
		private String getMainmoduleid() 
		{
			// Private, but still readable from Insert_INTO_Main_Module_Table on another instance
			// of this class, which is how the row object's values reach the insert.
			return mainmoduleid;
		}
	
		//Getting MainmoduleOrder
				private String getMainmoduleOrder() 
				{
					return mainmoduleOrder;
				}
		
		//Getting Mainmodulename
		private String getMainmodulename() 
		{
			return mainmodulename;
		}
		
		//Getting AllowView
		private String getAllowview() 
		{
			return allowview;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}
		//Getting IsOffline
				public String getIsoffline() 
				{
					return isoffline;
				}

				    public void setIsoffline(String isoffline) 
				    {
				    	this.isoffline = isoffline;
				    }

		
		//Insert into Main_Module_Table
		        public void Insert_INTO_Main_Module_Table(Main_Module_Table MMT) 
		        {
			
			   // Every value comes from the passed row object, not from this instance; this
			   // instance only supplies the open database.
			   ContentValues values = new ContentValues();
			values.put(Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULEID, MMT.getMainmoduleid());
			values.put(Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULENAME, MMT.getMainmodulename());
			values.put(Trucell_DataSource.KEY_MAIN_MODULE_ALLOW_VIEW, MMT.getAllowview());
			values.put(Trucell_DataSource.KEY_MAIN_MODULE_ICON, MMT.getIcon());
			values.put(Trucell_DataSource.KEY_MAIN_MODULE_ISOFFLINE, MMT.getIsoffline());
			values.put(Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULE_ORDER, MMT.getMainmoduleOrder());
			Log.d("Br.Net","Insert_INTO_Main_Module_Table");
			// SQLiteDatabase.insert returns -1 instead of throwing when the insert fails, and the
			// returned row id is not used here.
			data_base.insert(Trucell_DataSource.MAIN_MODULE_TABLE_NAME, null, values);
		}
		        
      //get the details from Main_Module_Table
		        public void get_Main_Module_Table_Details_Online() 
		        {
		        	// Clearing first means the vector holds only this call's rows, and it stays
		        	// empty if the query throws before any row is added.
		        	Common.Main_Modules.removeAllElements();
	    	        String  selectQuery = "SELECT * FROM " + Trucell_DataSource.MAIN_MODULE_TABLE_NAME;
	    	        
	    	        Log.d("Br.Net","Query..."+selectQuery);
	    	        try
		        	{
		        		// rawQuery's SQLiteException is a subclass of the
		        		// android.database.SQLException caught below, so query errors are printed
		        		// rather than propagated.
		        		Cursor c = data_base.rawQuery(selectQuery, null);
		        		try {
		        		
		        		Log.d("Br.Net","No of Records..."+c.getCount());
		        		
		        		  // moveToFirst is false for an empty result, so the loop is skipped and
		        		  // the vector stays empty.
		        		  if (c.moveToFirst()) 
		        		  {
		        			      do 
		        			      {
		        			    	  	String mainmoduleid=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULEID));
		        			    	  	String mainmodulename=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULENAME));
		        			    	  	String allowview=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_ALLOW_VIEW));
		        			    	  	String icon=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_ICON));
		        			    	  	String isoffline=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_ISOFFLINE));
		        			    	  	String mainmoduleorder=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULE_ORDER));
		        			    	  	// skip the offline exit module
		        			    	  	if (!mainmoduleid.equalsIgnoreCase(Common.ExitOffline_ModuleID)) 
		        			    	  	{
		        			    	  		// A row is added only when its id differs, ignoring
		        			    	  		// case, from Common.ExitOffline_ModuleID. For example,
		        			    	  		// id "5", name "Sales", view "1", icon "ic", offline
		        			    	  		// "0" and order "2" become "5~Sales~1~ic~0~2", and a
		        			    	  		// null column appears as the text "null".
		        			    	  		Common.Main_Modules.addElement(mainmoduleid+"~"+mainmodulename+"~"+allowview+"~"+icon+"~"+isoffline+"~"+mainmoduleorder);
										}
		        			    	  
		        			      } 
		        			      while (c.moveToNext());
		        		     } 
		        		} finally { c.close(); }
	        		}
	                catch(SQLException se)
	                {
	                		se.printStackTrace();
	                }
		        }
		        
		        //get the details from Main_Module_Table
		        public void get_Main_Module_Table_Details_Offline(String isofflinemodule) 
		        {
		        	// This variant filters on the offline column and has no exit-module check, so
		        	// that module is listed whenever its flag matches the argument.
		        	Common.Main_Modules.removeAllElements();
	    	        String  selectQuery = "SELECT * FROM " + Trucell_DataSource.MAIN_MODULE_TABLE_NAME +" WHERE " + Trucell_DataSource.KEY_MAIN_MODULE_ISOFFLINE + " = ? ";
	    	        
	    	        Log.d("Br.Net","Query..."+selectQuery);
	    	        try
		        	{
		        		// The flag is bound as a query argument, so it is compared as text against
		        		// the offline column.
		        		Cursor c = data_base.rawQuery(selectQuery, new String[]{isofflinemodule});
		        		
		        		Log.d("Br.Net","No of Records..."+c.getCount());
		        		
		        		  if (c.moveToFirst()) 
		        		  {
		        			      do 
		        			      {
		        			    	  	String mainmoduleid=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULEID));
		        			    	  	String mainmodulename=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULENAME));
		        			    	  	String allowview=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_ALLOW_VIEW));
		        			    	  	String icon=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_ICON));
		        			    	  	String isoffline=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_ISOFFLINE));
		        			    	  	String mainmoduleorder=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULE_ORDER));
		        			    	  	 
		        			    	  	Common.Main_Modules.addElement(mainmoduleid+"~"+mainmodulename+"~"+allowview+"~"+icon+"~"+isoffline+"~"+mainmoduleorder);
		        			      } 
		        			      while (c.moveToNext());
		        		     } 
		        		  c.close();
	        		}
	                catch(SQLException se)
	                {
	                		se.printStackTrace();
	                }
		        }
		        
		        //get MainModuleID from Main_Module_Table
		        public String get_Main_Module_ID(String modulename) 
		        {
		        	String  moduleid = "";
	    	        String  selectQuery = "SELECT * FROM " + Trucell_DataSource.MAIN_MODULE_TABLE_NAME + " WHERE " + Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULENAME + " = ? ";
	    	        
	    	        Log.d("Br.Net","Query..."+selectQuery);
	    	        try
		        	{
		        		Cursor c = data_base.rawQuery(selectQuery, new String[]{modulename});
		        		
		        		Log.d("Br.Net","No of Records..."+c.getCount());
		        		
		        		// Every row with the given name is visited and each one overwrites
		        		// moduleid, so with duplicate names the last row returned wins; with no
		        		// match, "" is returned.
		        		if (c.moveToFirst()) 
		        		  {
		        			      do 
		        			      {
		        			    	  moduleid=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULEID));
		        			    	  Log.d("Br.Net","moduleid...in table"+moduleid);
		        			      } 
		        			      while (c.moveToNext());
		        		     } 
		        		  c.close();
	        		}
	                catch(SQLException se)
	                {
	                		se.printStackTrace();
	                }
			return moduleid;
		  }
		        
		        //get AllowView for a MainModuleID from Main_Module_Table
		        public String get_Main_Module_ID_View(String moduleID) 
		        {
		        	String  returnallowview = "";
	    	        String  selectQuery = "SELECT * FROM " + Trucell_DataSource.MAIN_MODULE_TABLE_NAME + " WHERE " + Trucell_DataSource.KEY_MAIN_MODULE_MAINMODULEID + " = ? ";
	    	        
	    	        Log.d("Br.Net","Query..."+selectQuery);
	    	        try
		        	{
		        		Cursor c = data_base.rawQuery(selectQuery, new String[]{moduleID});
		        		
		        		Log.d("Br.Net","No of Records..."+c.getCount());
		        		
		        		// As in get_Main_Module_ID, the last matching row's allowview value is
		        		// kept, and "" is returned when the id matches no row.
		        		if (c.moveToFirst()) 
		        		  {
		        			      do 
		        			      {
		        			    	  returnallowview=c.getString(c.getColumnIndex(Trucell_DataSource.KEY_MAIN_MODULE_ALLOW_VIEW));
		        			    	  Log.d("Br.Net","returnallowview...in table"+returnallowview);
		        			      } 
		        			      while (c.moveToNext());
		        		     } 
		        		  c.close();
	        		}
	                catch(SQLException se)
	                {
	                		se.printStackTrace();
	                }
			return returnallowview;
		  }
		   
		   //delete Main_Module_Table
			public int delete_Main_Module_Table()
			{
				Log.d("Br.Net", "Deleting Main_Module_Table...:::");
				
			  // With no where clause, every row of the main module table is deleted.
			  return  data_base.delete(Trucell_DataSource.MAIN_MODULE_TABLE_NAME,null,null);
			}
		             
}
