/*
 * Shows the page at CPV_Common.CBurl in a WebView with JavaScript, image loading, caching and zoom
 * turned on, and replaces the inflated layout with that view. A progress dialog is shown when a
 * page starts loading and dismissed when it finishes. Back and the home button both start
 * CreditBureau_View_Form.
 */
package com.talmerio.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.talmerio.util.CPV_Common;
import com.fennotia.util.Common;

public class CreditBureauReport extends MyBaseActivity
{
	/**
	 * Replaced by a newly shown dialog in onPageStarted; the instance built in loadScreenWidgets
	 * is never shown itself.
	 */
	private ProgressDialog mProgressDialog;				 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Common.getlanuguage(CreditBureauReport.this, Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.creditbureau_report);
		SetActionBar();
		loadScreenWidgets();		
	}
	/** Method : SetActionBar
    Description: Method to set the text on actionbar.*/
 private void SetActionBar() 
 {
	 getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	 getSupportActionBar().setHomeButtonEnabled(true);
	 getSupportActionBar().setDisplayUseLogoEnabled(false);
 	 // A transparent ColorDrawable (color 0) hides the icon. The span colors the whole title
 	 // white, from index 0 to its length.
 	 getSupportActionBar().setIcon(new ColorDrawable(0));
 	 getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
 	 String myString =getResources().getString(R.string.eng_CreditBureauDetail); 
 	 SpannableString spannable=new SpannableString(myString);
 	 spannable.setSpan(new ForegroundColorSpan(Color.WHITE),  0,myString.length(), 0);
 	 getSupportActionBar().setTitle(spannable);
 	
 }

/** Method : loadScreenWidgets
 Description: Method to initialize all the widgets.*/
@SuppressLint("SetJavaScriptEnabled")
private void loadScreenWidgets()
{
	mProgressDialog = new ProgressDialog(CreditBureauReport.this);
	 String string_WebViewURL=CPV_Common.CBurl; 
	// Built in code rather than looked up, so the setContentView call at the end replaces the
	// layout set in onCreate.
	WebView mWebView = new WebView(this);
	mWebView.setWebViewClient(new WebViewClient()); 
	mWebView.getSettings().setJavaScriptEnabled(true);
	mWebView.getSettings().setLoadsImagesAutomatically(true);
	mWebView.getSettings().setAppCacheEnabled(true);
	mWebView.getSettings().setBuiltInZoomControls(true);
	 // This client replaces the plain one set just above and ties the progress dialog to page
	 // loads.
	 mWebView.setWebViewClient(new WebViewClient() 
	 {
	        @Override
	        public void onPageFinished(WebView view, String url) 
	        {
	            mProgressDialog.dismiss();
	            Log.d("Br.Net", "Dialog dismiss called");
	        }
	    	@Override
	        public void onPageStarted (WebView view, String url, Bitmap favicon) 
	        {
	    		Log.d("Br.Net", "Dialog called");
	    		// On the first load the initial dialog is not showing, so a new one is shown. If
	    		// another page start arrives while a dialog is showing, that dialog is dismissed
	    		// instead.
	    		if (mProgressDialog.isShowing()) 
	    		{
	    			mProgressDialog.dismiss();
	    		} 
	    		else 
	    		{
	    			mProgressDialog=ProgressDialog.show(CreditBureauReport.this, 
	    				getResources().getString(R.string.CPV_ProgressDialogTitleMsg),
	    				getResources().getString(R.string.eng_ProgressDialogProcessingMsg),true);
	    		}
	          
	        }
	  });
	 
	 
	try
	{
		 mWebView.loadUrl(string_WebViewURL);
	}
	
	catch (Exception e)
	{
	}	
	 setContentView(mWebView);
}
@Override
public void onBackPressed() 
{
	// super.onBackPressed finishes this activity before the report list form is started.
	super.onBackPressed();
	Intent intent=new Intent(getApplicationContext(), CreditBureau_View_Form.class);
	startActivity(intent);
}
@Override
public boolean onOptionsItemSelected(MenuItem item)
{
	switch (item.getItemId())
	{
		case android.R.id.home:
		
			// Home starts the form without finishing this activity, unlike back.
			Intent intent=new Intent(getApplicationContext(), CreditBureau_View_Form.class);
			startActivity(intent);
		break;
	}
	return super.onOptionsItemSelected(item);
}

}
