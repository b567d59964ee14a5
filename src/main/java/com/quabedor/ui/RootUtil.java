/*
 * Two static helpers. The root check reads the build tags and then looks for an su binary or a
 * superuser app at fixed paths. The logout calls the server in the background and then clears the
 * task down to the logged-out home.
 */
package com.quabedor.ui;

import java.io.File;

import com.fennotia.util.Common;
import com.fennotia.webservice.HttpConnection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

public class RootUtil {

	/** True when the device is rooted: test-keys build, or an su binary on one of the usual paths. */
	public static boolean isDeviceRooted() {
		String tags = Build.TAGS;
		// The "test-keys" tag is checked first, and the file checks run only when it is absent;
		// the first path that exists returns true.
		if (tags != null && tags.contains("test-keys")) {
			return true;
		}
		String[] paths = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
				"/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
				"/data/local/su", "/su/bin/su" };
		for (String path : paths) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/** Ends the session on the server, then returns to the logged-out home. */
	public static void logout_func(final Activity context) {
		new AsyncTask<String, String, String>() {
			ProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {
				progressDialog = new ProgressDialog(context);
				progressDialog.setTitle(context.getResources().getString(R.string.eng_ProgressDialogTitleMsg));
				progressDialog.setMessage(context.getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
				// The dialog can't be cancelled, so the user can't act while the logout call runs;
				// onPostExecute dismisses it.
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			protected String doInBackground(String... params) {
				// Any failure is only logged, so onPostExecute still runs and the user reaches the
				// logged-out home even when the server can't be reached.
				try {
					HttpConnection.appUserSessionLogout("AppUserSessionLogout", Common.Bank_ID, Common.OperatorID,
							Common.SessionID, Common.AppID);
				} catch (Exception e) {
					Log.d("Br.Net", "Logout:::" + e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				progressDialog.dismiss();
				Intent i = new Intent(context, Login_Home_Form.class);
				// CLEAR_TASK together with NEW_TASK empties the task, so Back can't return to the
				// screens of the ended session.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
				context.finish();
				context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}.execute();
	}
}
