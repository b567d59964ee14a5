/*
 * Built with a Context, it opens the bank detail table through Trucell_DataSource and reads or
 * writes rows; built with six strings, it is a row value passed into the insert and update
 * methods. openDataBase must run before any query, because data_base stays null until then. Reads
 * copy the stored bank ID, URLs, registration flag and config version into static Common fields,
 * where other code picks them up.
 */
package com.fennotia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fennotia.util.Common;

import java.util.ArrayList;

public class Bank_Details {
	private String BankID;
	private String BankURL;
	private String IsRegistered;
	private String BankURL1;
	private String BankURL2;
	private String ConfigVersion;

	/**
	 * Set only by openDataBase; every query method below uses it directly.
	 */
	SQLiteDatabase data_base;
	private Trucell_DataSource TDS;

	public Bank_Details(Context context) {
		TDS = new Trucell_DataSource(context);
	}

	// Open Database
	public void openDataBase() throws SQLException {
		data_base = TDS.getWritableDatabase();
	}

	// Close Database
	public void closeDataBase() {
		TDS.close();
	}

	public Bank_Details(String _bankid,String BankURL, String _isregistered,
			String _BankURL1, String _BankURL2,String _ConfigVersion) {
		BankID = _bankid;
		this.BankURL = BankURL;
		IsRegistered = _isregistered;
		BankURL1 = _BankURL1;
		BankURL2 = _BankURL2;
		ConfigVersion = _ConfigVersion;

	}

	/**
	 * These getters are private and are read from the row object passed in as BDT, not from the
	 * instance doing the write.
	 */
	private String getBankURL1() {
		return BankURL1;
	}

	private String getBankURL2() {
		return BankURL2;
	}

	private String getConfigVersion() {
		return ConfigVersion;
	}

	private String getBankId() {
		return BankID;
	}

	private String getBankURL() {
		return BankURL;
	}

	private String getIsRegistered() {
		return IsRegistered;
	}

	/*
	 * Inserting into Table
	 */
	public void Insert_INTO_Bank_Detail_Table(Bank_Details BDT) {
		// Column order mirrors the six-argument constructor; a null field is stored as NULL.
		ContentValues values = new ContentValues();
		values.put(Trucell_DataSource.KEY_BANK_ID, BDT.getBankId());
		values.put(Trucell_DataSource.KEY_BANK_URL, BDT.getBankURL());
		values.put(Trucell_DataSource.KEY_BANK_REGISTERED, BDT.getIsRegistered());
		values.put(Trucell_DataSource.KEY_BANK_URL1, BDT.getBankURL1());
		values.put(Trucell_DataSource.KEY_BANK_URL2, BDT.getBankURL2());
		values.put(Trucell_DataSource.KEY_BANK_CONFIGVERSION, BDT.getConfigVersion());

		Log.d("Br.Net", "Inserting Into Bank_Detail_Table");
		data_base.insert(Trucell_DataSource.BANK_DETAIL_TABLE_NAME, null,
				values);
	}

	/*
	 * Update into Table
	 */
	public void Update_INTO_Bank_Detail_Table(Bank_Details BDT) {
		ContentValues values = new ContentValues();
		values.put(Trucell_DataSource.KEY_BANK_ID, BDT.getBankId());
		values.put(Trucell_DataSource.KEY_BANK_URL, BDT.getBankURL());
		values.put(Trucell_DataSource.KEY_BANK_REGISTERED, BDT.getIsRegistered());
		values.put(Trucell_DataSource.KEY_BANK_URL1, BDT.getBankURL1());
		values.put(Trucell_DataSource.KEY_BANK_URL2, BDT.getBankURL2());
		values.put(Trucell_DataSource.KEY_BANK_CONFIGVERSION, BDT.getConfigVersion());

		Log.d("Br.Net", "Inserting Into Bank_Detail_Table");
		// Rows are matched on bank ID, so the ID itself cannot be changed this way. If no row has
		// that ID, nothing is changed and nothing is inserted.
		data_base.update(Trucell_DataSource.BANK_DETAIL_TABLE_NAME, values, Trucell_DataSource.KEY_BANK_ID +"= ? ",new String[]{BDT.getBankId()});
				
	}

	/*
	 * Checking if the bank detail table holds exactly one record
	 */
	public boolean check_Bank_Detail_Table() {
		boolean flag = true;
		Log.d("Br.Net", "Searching ID in Table...");
		int count = 0;

		String selectQuery = "SELECT * FROM "
				+ Trucell_DataSource.BANK_DETAIL_TABLE_NAME;
		Log.d("Br.Net", "Query..." + selectQuery);

		try {
			Cursor cursor = data_base.rawQuery(selectQuery, null);
			Log.d("Br.Net", "No of Records..." + cursor.getCount());
			count = cursor.getCount();
			// True only for exactly one row. An empty table (count 0), a duplicate (count 2) and a
			// query failure all give false.
			if (count == 1) {
				cursor.close();

			} else {
				cursor.close();
				flag = false;
			}

		} catch (SQLException se) {
			se.printStackTrace();
			flag = false;
		}

		return flag;
	}

	/*
	 * Geting BankId ,URL and Register Status
	 */
	public void get_Bank_Details() {
		String selectQuery = "SELECT * FROM "
				+ Trucell_DataSource.BANK_DETAIL_TABLE_NAME;
		Log.d("Br.Net", "Query..." + selectQuery);
		try {
			Cursor cursor = data_base.rawQuery(selectQuery, null);
			Log.d("Br.Net", "No of Records..." + cursor.getCount());
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					// With several rows, each pass overwrites the Common fields, so the last row
					// read wins.
					do {
						Common.Bank_ID = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_BANK_ID));
						Common.URL = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_BANK_URL));
						Common.Is_Bank_Registered = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_BANK_REGISTERED));
						Common.URL1 = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_BANK_URL1));
						Common.URL2 = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_BANK_URL2));
						String configver = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_BANK_CONFIGVERSION));
						
						Log.d("Br.Net", "configver .......:::"+configver);
						
						Common.ConfigVersion = configver;
						
						

					Log.d("Br.Net", "Bank_ID...:::" + Common.Bank_ID);
					Log.d("Br.Net", "Client_URL .......:::" + Common.URL);
					Log.d("Br.Net", "Is_Bank_Registered .......:::"+ Common.Is_Bank_Registered);
					
						
					} while (cursor.moveToNext());
					cursor.close();
				}
			} else {
				// An empty table resets five Common fields to empty strings; ConfigVersion keeps
				// whatever it held before.
				Common.Bank_ID = "";
				Common.URL = "";
				Common.Is_Bank_Registered = "";
				Common.URL1 = "";
				Common.URL2 = "";
				cursor.close();
			}

		} catch (SQLException se) {
			se.printStackTrace();
		}
	}

	
	public void update_bank_details_Table(String Bankid,String URL){
		String updateQuery = "UPDATE "+Trucell_DataSource.BANK_DETAIL_TABLE_NAME+" SET "+Trucell_DataSource.KEY_BANK_URL+" = ?  WHERE "+Trucell_DataSource.KEY_BANK_ID+" = ? ";
		Log.d("Br.Net", "Update Query..." + updateQuery);
		// The cursor runs its statement only when first moved, so moveToFirst is what applies the
		// update. URL fills the first placeholder and Bankid the second.
		Cursor cu = data_base.rawQuery((updateQuery), new String[] {  URL,Bankid });
		cu.moveToFirst();
		cu.close();
	}
	
	public ArrayList<String> get_BankID_From_BankDetails_For_AppcrashLog(){
		
		// Returns a flat list of ID and URL pairs in row order: two rows give [id1, url1, id2,
		// url2]. An empty table gives an empty list.
		ArrayList<String> BID_Burl = new ArrayList<String>();
		String selectQuery = "SELECT * FROM "
				+ Trucell_DataSource.BANK_DETAIL_TABLE_NAME;
		Log.d("Br.Net", "Query..." + selectQuery);
		try {
			Cursor cursor = data_base.rawQuery(selectQuery, null);
			Log.d("Br.Net", "No of Records..." + cursor.getCount());
			
				if (cursor.moveToFirst()) {
					do {
						BID_Burl.add(cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_BANK_ID)));
						BID_Burl.add(cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_BANK_URL)));
						
					} while (cursor.moveToNext());
				}
				cursor.close();
		} catch (SQLException se) {
			se.printStackTrace();
		}
		
		
		return BID_Burl;
	}
	
	
}
