/*
 * Lists three languages and stores the one tapped as the app language. The list position maps to a
 * code: 0 to "En", 1 to "Hi" and 2 to "Kn". Lang_Setting puts that code in Common.languageID and
 * in the "mypref" shared preferences under "languageid", then returns to Main_Menu_Form. Back and
 * the home button also return to Main_Menu_Form and finish this screen with a fade.
 */
package com.quabedor.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotia.util.Common;
import com.fennotia.util.SimpleAdapter;

import java.util.ArrayList;

public class LanguageSetting extends MyBaseActivity {
	ListView LVbranch;
	TextView TVheading;
	ArrayList<String> languaueArrayList = new ArrayList<String>();
	 SharedPreferences prefs;
	 SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called with the current Common.languageID before the layout is set.
		Common.getlanuguage(this, Common.languageID);
		
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,

		LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.branch_list);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon( 
	            new ColorDrawable(Color.TRANSPARENT) );
		getSupportActionBar()
				.setBackgroundDrawable(
						new ColorDrawable(getResources().getColor(
								R.color.Title_Color)));

		String myString = getResources().getString(R.string.eng_languagesetting);
		SpannableString spannable = new SpannableString(myString);
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				myString.length(), 0);

		getSupportActionBar().setTitle(
				spannable);

		 LVbranch = (ListView)findViewById(R.id.lst_Br_Names);

		TVheading = (TextView) LanguageSetting.this
				.findViewById(R.id.txt_welcome_br);
		// Marquee scrolling needs a single line, horizontal scrolling and the view being selected;
		// without setSelected(true) the welcome text would not scroll.
		TVheading.setSingleLine(true);
		TVheading.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		TVheading.setFreezesText(false);
		TVheading.setHorizontallyScrolling(true);
		TVheading.setSelected(true);
		TVheading.setTypeface(null, Typeface.BOLD);
		TVheading.setBackgroundResource(R.drawable.headingcolor);
		TVheading.setText(getResources().getString(R.string.welcome)+" "+Common.OperatorName);

		// The entries are added in the order the position switch below expects, since position
		// alone picks the language code; reordering them here without the switch would save the
		// wrong code.
		languaueArrayList.clear();
		languaueArrayList.add(getResources().getString(R.string.eng_english));
		languaueArrayList.add(getResources().getString(R.string.eng_hindi));
		languaueArrayList.add(getResources().getString(R.string.eng_Kannada));
		LVbranch.setAdapter(new SimpleAdapter(this, languaueArrayList,
				R.layout.simple_list_row_layout));
		LVbranch.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					Lang_Setting("En", getResources().getString(R.string.eng_languagesettingmessageeng));
					
					break;

				case 1:
					Lang_Setting("Hi", getResources().getString(R.string.eng_languagesettingmessagehindi));

					break;
				case 2:
					Lang_Setting("Kn", getResources().getString(R.string.eng_languagesettingmessagekan));
					
					break;
				// Any other position is ignored.
				default:
					break;
				}
			}
		});
		

	}
	/**
	 * Shows the given message as a toast, updates Common.languageID for the running app, and
	 * persists the code with commit, which writes synchronously, so the value is stored before
	 * Main_Menu_Form starts.
	 */
	private void Lang_Setting(String LanguageID,String Message) {
		Toast.makeText(LanguageSetting.this, Message, Toast.LENGTH_SHORT).show();
		Common.languageID=LanguageID;
		prefs = getSharedPreferences("mypref", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("languageid", LanguageID);
	
		editor.commit();
		startActivity(new Intent(LanguageSetting.this, Main_Menu_Form.class));
		// finish removes this screen, so pressing back from the main menu does not return here.
		finish(); overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			startActivity(new Intent(LanguageSetting.this, Main_Menu_Form.class));
			finish(); overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			// After the break the item still goes to super.onOptionsItemSelected, whose result is
			// returned.
			break;
		 
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		startActivity(new Intent(LanguageSetting.this, Main_Menu_Form.class));
		finish(); overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
