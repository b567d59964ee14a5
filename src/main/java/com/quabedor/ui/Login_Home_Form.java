package com.quabedor.ui;

import com.fennotia.database.Mpin_Details_Table;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The logged-out home, where every logout and expired session lands: the MPIN screen when the
 * operator must use an MPIN and has one, else the password login.
 */
public class Login_Home_Form extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Splash_Screen_Form.load_Stored_Details(this);
		Mpin_Details_Table mpin = new Mpin_Details_Table(this);
		mpin.openDataBase();
		String storedMpin = mpin.check_Mpin_Detail_Table() ? mpin.check_Mpin_Detail_Table_mpinrecord() : "";
		boolean useMpin = storedMpin != null && storedMpin.length() > 0;
		mpin.closeDataBase();
		startActivity(new Intent(this, useMpin ? Mpin_Form.class : Login_Form.class));
		finish();
	}
}
