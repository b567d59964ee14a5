/*
 * Shows a settings screen with the stored server URL, a read-only bank ID and two language radio
 * buttons, and writes them back as one settings record. onCreate first loads the stored language
 * into Common.Langauge_ID, then fills the widgets from Common values, then wires the listeners.
 * Saving clears the settings table, inserts a new Settings_Table and shows the Success dialog. The
 * dialog's OK opens Login_Form, while back and home lead to Help_Form.
 */
package com.quabedor.ui;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fennotia.database.Settings_Table;
import com.fennotia.database.Trucell_DataSource;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XML_PullParser;

public class Help_Settings_Form extends MyBaseActivity {
	/**
	 * Working values for the record built on save; Langauge_Id also holds the last radio click, so
	 * it keeps that value if neither button is checked at save time.
	 */
	private String URL = "", BankID = "", Allow_Printing = "", Allow_Finger_Printing = "", Allow_Offline = "",Langauge_Id = "";
	private Button Btn_back, Save;
	private EditText Url, bankid;
	private RadioButton RB_Eng, RB_Ind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(this, Common.languageID);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,

		LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.form_help_settings);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon( 
	            new ColorDrawable(Color.TRANSPARENT) );
		getSupportActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(
								R.color.Title_Color)));
		// The title is built as a SpannableString with a white span from 0 to the string's length,
		// so the whole action bar title is drawn white.
		String myString = getResources().getString(R.string.eng_HelpSetting);
		SpannableString spannable = new SpannableString(myString);
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				myString.length(), 0);

		getSupportActionBar().setTitle(
				spannable);
		// get_Setting_Data must run before load_screen_widgets, which reads Common.Langauge_ID to
		// pick the checked radio button; click_events comes last because it needs the widget
		// references set there.
		get_Setting_Data();
		load_screen_widgets();
		click_events();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.save_menu, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour by starting Help_Form.
		Intent intent = new Intent(getApplicationContext(),
				Help_Form.class);
		startActivity(intent);

	}
	/**
	 * Refreshes Common.Settings_Data through the data source, then splits each row on commas and
	 * copies its sixth field into Common.Langauge_ID; with several rows the last one wins, and
	 * with none the ID is reset to "" so no radio button gets checked.
	 */
	private void get_Setting_Data()
	{
		Trucell_DataSource TDS = new Trucell_DataSource(
				getApplicationContext());
		TDS.Settings_Details();
		Log.d("Br.Net", "Group_Option.>.>>>Vector size>>>.>check 2>>>:::"
				+ Common.Settings_Data.size());
		if (Common.Settings_Data.size() > 0) {

			for (int i = 0; i < Common.Settings_Data.size(); i++) {
				String[] arr = XML_PullParser.split(
						Common.Settings_Data.elementAt(i), ",");
				Log.d("Br.Net",
						"Settings_Data...Langauge_ID...>.>>>>check 3>>.>>>>:::"
								+ arr[5]);
				Common.Langauge_ID = arr[5];
			}
		}

		else {
			Common.Langauge_ID="";
		}
	}
	private void load_screen_widgets() {
		Btn_back = (Button) this.findViewById(R.id.btn_Back_help_Settings);
		Save = (Button) this.findViewById(R.id.btn_Save);
		Url = (EditText) this.findViewById(R.id.editText_Url);
		bankid = (EditText) this.findViewById(R.id.editText_bankid);
		RB_Eng=(RadioButton) this.findViewById(R.id.radio_eng);
		RB_Ind=(RadioButton) this.findViewById(R.id.radio_indo);
		// Both buttons are hidden, so saving is reached through the menu_save action and going
		// back through home or the back key.
		Btn_back.setVisibility(View.GONE);
		Save.setVisibility(View.GONE);
		this.Url.setText(Common.URL);
		this.bankid.setText(Common.Bank_ID);
		// The bank ID is shown but not editable, so on save the field's text is the value loaded
		// from Common.Bank_ID.
		bankid.setEnabled(false);
		// Only "En" and "Id", in any case, check a button; for example "id" checks RB_Ind, while
		// any other non-empty value such as "Hi" leaves both unchecked.
		if(!Common.Langauge_ID.equalsIgnoreCase(""))
		{
			if(Common.Langauge_ID.equalsIgnoreCase("En"))
			{
				RB_Eng.setChecked(true);
			}else if(Common.Langauge_ID.equalsIgnoreCase("Id"))
			{
				RB_Ind.setChecked(true);
			}
		}else{
			RB_Eng.setChecked(false);
			RB_Ind.setChecked(false);
		}

	}

	private void click_events() {
		Btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Help_Form.class);
				startActivity(intent);
			}
		});

		// Save button
		Save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Trucell_DataSource TDS = new Trucell_DataSource(
						getApplicationContext());
				// The table is emptied before the insert below so the new row replaces the stored
				// settings instead of adding to them.
				TDS.delete_Settings_Table();

				String url1 = Url.getText().toString();
				
				String bkid = bankid.getText().toString();
				// The three flags are set to "No" on every save from this screen, whatever was
				// stored before.
				Allow_Printing = "No";
				Allow_Finger_Printing = "No";
				Allow_Offline = "No";
				//maintain last URL
				if (url1.equalsIgnoreCase("")) {
					
					URL = Common.URL;
				} else {
					//current URL
					URL = url1;
				}
				// A blank bank ID falls back to Common.Bank_ID; since the field is disabled, this
				// only matters when it was loaded empty.
				if (bkid.equalsIgnoreCase("")) {
					BankID = Common.Bank_ID;
				} else {
					BankID = bkid;
				}
				
				// If neither radio is checked, Langauge_Id keeps its previous value, which starts
				// as "" and is otherwise set by the radio click listeners.
				if(RB_Eng.isChecked())
				{
					Langauge_Id="En";
				}else if(RB_Ind.isChecked())
				{
					Langauge_Id="Id";
				}
				

				TDS.Insert_SETTINGS_TABLE(new Settings_Table(URL, BankID,
						Allow_Printing, Allow_Finger_Printing, Allow_Offline,Langauge_Id));
				// showDialog builds the dialog through onCreateDialog the first time this id is
				// shown.
				showDialog(Success);
			}
		});
		// These listeners record the choice at once; the save step derives it again from the
		// checked state.
		RB_Eng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Langauge_Id="En";
			}
		});
		RB_Ind.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Langauge_Id="Id";
			}
		});
	}

	/**
	 * The dialog id of the message that the settings are saved.
	 */
	private static final int Success = 1;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only the Success id builds a dialog; any other id returns null.
		switch (id) {

		case Success:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			return new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(
									R.string.eng_BankersRealmNet))
					.setMessage(
							getResources().getString(
									R.string.data_saved_successfully))
					.setPositiveButton(
							getResources().getString(R.string.eng_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									Intent intent = new Intent(
											getApplicationContext(),
											Login_Form.class);
									startActivity(intent);
									// removeDialog drops the cached dialog, so a later
									// showDialog(Success) builds it again through onCreateDialog.
									removeDialog(Success);
								}
							}).create();

		}

		return null;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle item selection
		switch (item.getItemId()) {
		case android.R.id.home: {
			Intent intent = new Intent(getApplicationContext(),
					Help_Form.class);
			startActivity(intent);
			return true;

		}
		// Runs the same steps as the Save button listener: clear the table, apply the URL and bank
		// ID fallbacks, take the language from the radio buttons, insert, and show Success. A
		// change to one must be made in both.
		case R.id.menu_save: {
			
			
			Trucell_DataSource TDS = new Trucell_DataSource(
					getApplicationContext());
			TDS.delete_Settings_Table();

			String url1 = Url.getText().toString();
			
			String bkid = bankid.getText().toString();
			Allow_Printing = "No";
			Allow_Finger_Printing = "No";
			Allow_Offline = "No";
			//maintain last URL
			if (url1.equalsIgnoreCase("")) {
				
				URL = Common.URL;
			} else {
				//current URL
				URL = url1;
			}
			if (bkid.equalsIgnoreCase("")) {
				BankID = Common.Bank_ID;
			} else {
				BankID = bkid;
			}
			
			if(RB_Eng.isChecked())
			{
				Langauge_Id="En";
			}else if(RB_Ind.isChecked())
			{
				Langauge_Id="Id";
			}
			

			TDS.Insert_SETTINGS_TABLE(new Settings_Table(URL, BankID,
					Allow_Printing, Allow_Finger_Printing, Allow_Offline,Langauge_Id));
			showDialog(Success);
			return true;

		}
		case R.id.menu_logouts: {
			Builder dialog=new AlertDialog.Builder(Help_Settings_Form.this);
			dialog.setTitle(getResources().getString(R.string.eng_logofftitle));
			dialog.setMessage(getResources().getString(R.string.eng_logoffmessage));
			// Non-cancelable, so only Confirm or Cancel closes it.
			dialog.setCancelable(false);
			dialog.setPositiveButton(
					getResources().getString(R.string.eng_confirm),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
						Boolean isInternetPresent = false;
							ConnectionDetector cd;
							
							cd= new ConnectionDetector(getBaseContext());
							//Check for Network Connection
							Boolean isinternet= cd.isConnectingToInternet();
							// The condition stores and tests the connectivity result. When online,
							// RootUtil.logout_func handles logout. Otherwise Login_Home_Form
							// opens, this screen finishes with a fade, and Common.logout runs.
							if (isInternetPresent=isinternet) {
								RootUtil.logout_func(Help_Settings_Form.this);
							} else {
								startActivity(new Intent(getBaseContext(),
										Login_Home_Form.class));
								Help_Settings_Form.this.finish();
								overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
								Common.logout(Help_Settings_Form.this);
							}
							
						}
					});
			dialog.setNegativeButton(
					getResources().getString(R.string.eng_cancel),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			dialog.show();
			return true;
		}
		default:
			// Unhandled items go to the base class.
			return super.onOptionsItemSelected(item);
		}
	}
}
