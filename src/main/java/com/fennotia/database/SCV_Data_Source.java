/*
 * Opens the app's SQLite database through SQLiteOpenHelper and defines the names of its two tables
 * and their columns, which the table classes use to build their queries. When the database file is
 * first created, onCreate builds both tables, and onUpgrade runs the same creation code.
 */
package com.fennotia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SCV_Data_Source extends SQLiteOpenHelper {

	/**
	 * Assigned only in onUpgrade and never read in this class.
	 */
	SQLiteDatabase data_base;
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "TrueCell_SCV.db";

	// table names
	public static String SCV_DETAIL_TABLE = "SCVDetails";
	public static String SCV_USERCODEDETAILS_TABLE = "SCV_UserCodeDetails";

	// SCVDetails table column names

	public static String KEY_SCV_DETAIL_CenterID = "CenterID";
	public static String KEY_SCV_DETAIL_CenterName = "CenterName";
	public static String KEY_SCV_DETAIL_MeetingTime = "MeetingTime";
	public static String KEY_SCV_DETAIL_Tagging = "Tagging";
	public static String KEY_SCV_DETAIL_VisitStatus = "VisitStatus";
	public static String KEY_SCV_DETAIL_IsEditable = "IsEditable";
	public static String KEY_SCV_DETAIL_SCVID = "SCVID";
	public static String KEY_SCV_DETAIL_MeetingDate = "MeetingDate";

	// SCV_UserCodeDetails

	public static String KEY_SCV_USERCODEDETAILS_ID = "ID";
	public static String KEY_SCV_USERCODEDETAILS_IDDesc = "IDDesc";
	public static String KEY_SCV_USERCODEDETAILS_SubCodeID = "SubCodeID";
	public static String KEY_SCV_USERCODEDETAILS_SubCodeDesc = "SubCodeDesc";

	/**
	 * Nothing is opened here; the helper creates or opens the database file on the first
	 * getWritableDatabase or getReadableDatabase call.
	 */
	public SCV_Data_Source(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Log.d("Br.Net", "Database Context Callled");

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("Br.Net", "Database onCreate  Callled");
		createAll_Tables(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		this.data_base = db;
		// Both CREATE statements use IF NOT EXISTS, so existing tables keep their rows and their
		// old column layout, and only missing tables are added.
		onCreate(db);

	}

	/**
	 * Creates the two tables with every column TEXT NOT NULL and no primary key, so duplicate rows
	 * are accepted and any null value is rejected.
	 */
	private void createAll_Tables(SQLiteDatabase db) {
		Log.d("Br.Net", "Creating SCVDETAILS_TABLE_NAME");
		String CREATE_SCVDETAILS_TABLE_NAME = "CREATE TABLE IF NOT EXISTS "
				+ SCV_DETAIL_TABLE + "(" + KEY_SCV_DETAIL_CenterID
				+ " TEXT NOT NULL," + KEY_SCV_DETAIL_CenterName
				+ " TEXT NOT NULL," + KEY_SCV_DETAIL_MeetingTime
				+ " TEXT NOT NULL," + KEY_SCV_DETAIL_Tagging
				+ " TEXT NOT NULL," + KEY_SCV_DETAIL_VisitStatus
				+ " TEXT NOT NULL," + KEY_SCV_DETAIL_IsEditable
				+ " TEXT NOT NULL," + KEY_SCV_DETAIL_SCVID + " TEXT NOT NULL,"
				+ KEY_SCV_DETAIL_MeetingDate + " TEXT NOT NULL)";

		Log.d("Br.Net", "Query:::" + CREATE_SCVDETAILS_TABLE_NAME);
		db.execSQL(CREATE_SCVDETAILS_TABLE_NAME);

		Log.d("Br.Net", "Creating SCV_USERCODEDETAILS_TABLE");

		String CREATE_SCV_USERCODEDETAILS_TABLE_NAME = "CREATE TABLE IF NOT EXISTS "
				+ SCV_USERCODEDETAILS_TABLE
				+ "("
				+ KEY_SCV_USERCODEDETAILS_ID
				+ " TEXT NOT NULL,"
				+ KEY_SCV_USERCODEDETAILS_IDDesc
				+ " TEXT NOT NULL,"
				+ KEY_SCV_USERCODEDETAILS_SubCodeID
				+ " TEXT NOT NULL,"
				+ KEY_SCV_USERCODEDETAILS_SubCodeDesc + " TEXT NOT NULL)";

		Log.d("Br.Net", "Query:::" + CREATE_SCV_USERCODEDETAILS_TABLE_NAME);

		db.execSQL(CREATE_SCV_USERCODEDETAILS_TABLE_NAME);

	}

}
