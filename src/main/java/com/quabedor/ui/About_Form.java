/*
 * Builds its one screen in code, with no layout: a text view padded 32 pixels on each side,
 * showing the app name above a version line filled from Common.App_Version.
 */
package com.quabedor.ui;

import com.fennotia.util.Common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the app's name and version. */
public class About_Form extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setPadding(32, 32, 32, 32);
		about.setText(getString(R.string.app_name) + "\n" + getString(R.string.about_version, Common.App_Version));
		setContentView(about);
	}
}
