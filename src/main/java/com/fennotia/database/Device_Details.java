/*
 * Like Bank_Details, serves both as a table accessor built from a Context and as a row value built
 * from three strings. openDataBase must be called first, because data_base is null until then. The
 * insert writes a passed row's ID, name and activation flag. The check reports whether exactly one
 * row exists. The read copies the stored values into static Common fields for other code.
 */
package com.fennotia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fennotia.util.Common;

public class Device_Details {
	private String DeviceID;
	private String DeviceName;
	private String IsActivated;

	private SQLiteDatabase data_base;
	private Trucell_DataSource TDS;

	public Device_Details(Context context) {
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

	public Device_Details() {

	}

	public Device_Details(String _deviceid, String _devicename,
			String _isactivated) {

		this.DeviceID = _deviceid;
		this.DeviceName = _devicename;
		this.IsActivated = _isactivated;
	}

	/**
	 * Private getters, read from the DDT argument inside the insert method.
	 */
	private String getDeviceID() {
		return DeviceID;
	}

	private String getDeviceName() {
		return DeviceName;
	}

	private String getIsActivated() {
		return IsActivated;
	}

	/*
	 * Inserting into Table
	 */
	public void Insert_INTO_Device_Detail_Table(Device_Details DDT) {
		ContentValues values = new ContentValues();
		// Each call adds a row, so two inserts leave two rows and check_Device_Detail_Table then
		// returns false.
		values.put(Trucell_DataSource.KEY_DEVICE_ID, DDT.getDeviceID());
		values.put(Trucell_DataSource.KEY_DEVICE_NAME, DDT.getDeviceName());
		values.put(Trucell_DataSource.KEY_DEVICE_ACTIVATED,
				DDT.getIsActivated());

		Log.d("Br.Net", "Inserting Into Device_Detail_Table");
		data_base.insert(Trucell_DataSource.DEVICE_DETAIL_TABLE_NAME, null,
				values);
	}

	/*
	 * Checking if the device detail table holds exactly one record
	 */
	public boolean check_Device_Detail_Table() {
		boolean flag = true;
		Log.d("Br.Net", "Searching ID in Table...");
		int count = 0;

		String selectQuery = "SELECT * FROM "
				+ Trucell_DataSource.DEVICE_DETAIL_TABLE_NAME;
		Log.d("Br.Net", "Query..." + selectQuery);

		try {
			Cursor cursor = data_base.rawQuery(selectQuery, null);
			Log.d("Br.Net", "No of Records..." + cursor.getCount());
			count = cursor.getCount();
			// True only when the table holds exactly one row; zero rows, duplicates or a query
			// failure give false.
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
	 * Geting DeviceId ,Device Name and Activation Status
	 */
	public void get_Device_Details() {
		String selectQuery = "SELECT * FROM "
				+ Trucell_DataSource.DEVICE_DETAIL_TABLE_NAME;
		Log.d("Br.Net", "Query..." + selectQuery);
		try {
			Cursor cursor = data_base.rawQuery(selectQuery, null);
			Log.d("Br.Net", "No of Records..." + cursor.getCount());
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						// When several rows exist, each pass overwrites the Common fields, so the
						// final row's values remain.
						Common.Device_ID = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_DEVICE_ID));
						Common.Device_Model_Name = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_DEVICE_NAME));
						Common.Is_Device_Activated = cursor.getString(cursor.getColumnIndex(Trucell_DataSource.KEY_DEVICE_ACTIVATED));
						
						Log.d("Br.Net", "Device_ID...:::" + Common.Device_ID);
						Log.d("Br.Net", "Device_Model_Name .......:::"+ Common.Device_Model_Name);
						Log.d("Br.Net", "Is_Device_Activated .......:::"+ Common.Is_Device_Activated);
						
					} while (cursor.moveToNext());
					cursor.close();
				}
			} else {
				cursor.close();
				// Only the activation flag is cleared on an empty table; Device_ID and
				// Device_Model_Name keep their earlier values.
				Common.Is_Device_Activated = "";
			}

		} catch (SQLException se) {
			se.printStackTrace();
		}
	}
}
