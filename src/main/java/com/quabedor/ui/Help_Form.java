/*
 * Shows the help screen; its Settings button opens Help_Settings_Form. Device back, the action bar
 * home button and the hidden on-screen back button pick the earlier screen from flags in Common.
 * isLoginFormMenu opens Login_Form, and otherwise isMpinFormMenu opens Mpin_Form. When only
 * isMpinFormMenu_Offline is set, or no flag is set, nothing is started and the screen stays.
 */
package com.quabedor.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

import com.fennotia.util.Common;

public class Help_Form extends MyBaseActivity
{  
	private Button Btn_back,Settings;

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.form_help);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));

		/************** Title Text in Action Bar ***********/
		String myString = getResources().getString(R.string.eng_HelpForm);
		SpannableString spannable = new SpannableString(myString);
		// The span covers the whole title, from 0 to its length, so all of it is drawn white.
		spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				myString.length(), 0);
		getSupportActionBar().setTitle(spannable);
		
		load_screen_widgets(); /**** Calling load_screen_widgets ****/
		click_events(); /*** Calling click_events()  ****/
		
	}
	
	/******** Load_Screen_Widgets()  ************/
	
	private void load_screen_widgets()
	{
		Btn_back = (Button) findViewById(R.id.btn_back_help);
		Settings = (Button) findViewById(R.id.btn_settings_help);
		 /**** Hiding back button  ****/
		Btn_back.setVisibility(View.GONE);
       
	}
		 
		 
	/******** Touch events  *******************/
	
	private void click_events() 
	{
		/***************** One Click Events click_events()***************/
		 /****** ********** Set On Click Listener on the button ; it is used to start next activity ************/
		Btn_back.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v)
			{
				/**** Based on class variable, redirect the screen ****/
				if(Common.isLoginFormMenu)
				{
				/**** Load Login_Form ****/
				Intent intent = new Intent(getApplicationContext(),Login_Form.class);
				startActivity(intent);
				}
				else if(Common.isMpinFormMenu)
				{
					Intent intent = new Intent(getApplicationContext(),Mpin_Form.class);
					startActivity(intent);
				}
				else if(Common.isMpinFormMenu_Offline)
				{
				}
			}
		
		});
		
		Settings.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				/**** Load Help Settings Screen *****/
				Intent intent = new Intent(getApplicationContext(),Help_Settings_Form.class); 
				startActivity(intent);
				
			}
		});
	}

	
	/*************** On BackPressed Event ********************/
	@Override
	public void onBackPressed()
	{

		/* Based on Class Variable, redirect to corresponding screen ***/
		if(Common.isLoginFormMenu)
		{
		/**** Load Login_Form ****/
		Intent intent = new Intent(getApplicationContext(),Login_Form.class);
		startActivity(intent);
		}
		else if(Common.isMpinFormMenu)
		{
			Intent intent = new Intent(getApplicationContext(),Mpin_Form.class);
			startActivity(intent);
		}
		else if(Common.isMpinFormMenu_Offline)
		{
		}

	}
	
/*********** Action Button events  *************/
	
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item)
	    {
		boolean flag;
	        switch (item.getItemId()) 
	        {
	        case android.R.id.home:
	        	/* Based on Class Variable, redirect to corresponding screen ***/
	    		if(Common.isLoginFormMenu)
	    		{
    			/**** Load Login_Form ****/
				Intent intent = new Intent(getApplicationContext(),Login_Form.class);
				startActivity(intent);
	    		}
	    		else if(Common.isMpinFormMenu)
	    		{
	    			Intent intent = new Intent(getApplicationContext(),Mpin_Form.class);
					startActivity(intent);
	    		}
	    		
	    		else if(Common.isMpinFormMenu_Offline)
	    		{
	    		}
	    		// Set to true even when no flag matched and no screen opened, so the home press is
	    		// always treated as handled.
	    		flag = true;
	    		break;
	    		
	    		default:
	            // Any item other than home is passed to the superclass.
	            flag = super.onOptionsItemSelected(item);
	            break;
	        }
	        return flag;
	    }
}
