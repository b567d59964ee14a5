/*
 * Routes the app at launch. It installs a crash handler first, then loads the stored language and
 * the bank, device and operator rows into Common. It then opens bank registration, device
 * registration or the logged-out home, depending on the first step the device has not completed.
 * The splash finishes itself, so Back never returns to it.
 */
package com.quabedor.ui;

import com.fennotia.database.Bank_Details;
import com.fennotia.database.Device_Details;
import com.fennotia.database.Mpin_Details_Table;
import com.fennotia.database.T_AppCrashLog_Table;
import com.fennotia.util.ApplicationCrashDialog;
import com.fennotia.util.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The launcher: loads what the database holds into Common and opens the screen the device is at. */
public class Splash_Screen_Form extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is installed before any database read, so a crash while loading is logged
		// too; it is given the application context because this activity finishes at once.
		install_Crash_Handler(getApplicationContext());
		Common.languageID = getSharedPreferences("mypref", 0).getString("languageid", "");
		load_Stored_Details(this);
		Class<?> next;
		// The comparison ignores case, so "yes" and "YES" both pass. Any other value, "" included,
		// leads to bank registration, which is checked before device activation.
		if (!Common.Is_Bank_Registered.equalsIgnoreCase("Yes")) {
			next = BankID_Reg_Form_new.class;
		} else if (!Common.Is_Device_Activated.equalsIgnoreCase("Yes")) {
			next = DeviceID_Reg_Form.class;
		} else {
			next = Login_Home_Form.class;
		}
		Log.d("Br.Net", "Splash routes to:::" + next.getSimpleName());
		startActivity(new Intent(this, next));
		finish();
	}

	/** An uncaught crash is written to T_AppCrashLog (NetworkConnectivityReceiver posts it) and ApplicationCrashDialog is shown. */
	static void install_Crash_Handler(final Context context) {
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				Log.d("Br.Net", "Uncaught exception:::" + ex);
				StringWriter trace = new StringWriter();
				ex.printStackTrace(new PrintWriter(trace));
				T_AppCrashLog_Table crashLog = new T_AppCrashLog_Table(context);
				crashLog.openDataBase();
				crashLog.Insert_INTO_T_AppCrashLog_Table(new T_AppCrashLog_Table(trace.toString()));
				crashLog.closeDataBase();
				Intent i = new Intent(context, ApplicationCrashDialog.class);
				// NEW_TASK is needed to start an activity from a context that is not an activity,
				// such as the application context held here.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(i);
				// The default handler has been replaced, so this handler ends the process itself
				// once the trace is stored and the dialog is started.
				Process.killProcess(Process.myPid());
			}
		});
	}

	/** Bank, device and operator rows into Common; also used by Login_Home_Form after a logout. */
	static void load_Stored_Details(Context context) {
		Bank_Details bank = new Bank_Details(context);
		bank.openDataBase();
		bank.get_Bank_Details();
		bank.closeDataBase();
		Device_Details device = new Device_Details(context);
		device.openDataBase();
		device.get_Device_Details();
		device.closeDataBase();
		Mpin_Details_Table mpin = new Mpin_Details_Table(context);
		mpin.openDataBase();
		mpin.get_Mpin_Details();
		mpin.closeDataBase();
	}
}
