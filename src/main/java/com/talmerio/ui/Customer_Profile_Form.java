/*
 * Renders the customer profile as HTML in a full-screen WebView. onCreate reads an XSLT stylesheet
 * from the raw resource cp, gets an XML string from ArrayListToXML.toXML, and passes both to
 * StaticTransform, whose HTML output is loaded into the WebView. The back key and the action bar
 * home button both start CPV_MainMenu_List_Form.
 */
package com.talmerio.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;

import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.talmerio.util.ArrayListToXML;
import com.fennotia.util.Common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

@SuppressWarnings("deprecation")
public class Customer_Profile_Form extends MyBaseActivity{

	WebView webView ;
	ArrayListToXML mArrayListToXML ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.getlanuguage(this, Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		SetActionBar();
	
		// The WebView is created in code and set as the whole content view, so no layout resource
		// is inflated.
		webView = new WebView(this);
		webView.getSettings().setBuiltInZoomControls(true);
		setContentView(webView);

		String strXSLT = this.GetStyleSheet(R.raw.cp);
		mArrayListToXML = new ArrayListToXML();
		String strXML = mArrayListToXML.toXML();
		System.out.println(strXML);

		// Render the profile XML to HTML with the stylesheet
		String html = this.StaticTransform(strXSLT, strXML);
		// A null base URL with the text/html type makes the WebView render the string directly; an
		// empty string from a failed transform shows a blank page.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}
	
	
	/**
	 * Copies the raw resource in 1024-byte chunks until read returns -1, then decodes the bytes
	 * with the platform default charset; returns null if an IOException occurs.
	 */
	private String GetStyleSheet(int FileID) 
	{
		String str_xsl = null;
		InputStream inputStream = this.getResources().openRawResource(FileID);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buf, 0, 1024)) >= 0) {
				byteArrayOutputStream.write(buf, 0, len);
			}
			inputStream.close();
			str_xsl = byteArrayOutputStream.toString();
			Log.v("Log", "xsl ==> " + str_xsl);
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		return str_xsl;
	}
	
	
	/**
	 * Encodes both strings as UTF-8 byte streams, compiles the stylesheet into a Transformer and
	 * writes the output into a StringWriter. Any exception or factory configuration error is
	 * caught and an empty string is returned, so a null stylesheet from GetStyleSheet also ends as
	 * empty output. Being static, it touches no activity state.
	 */
	public static String StaticTransform(String strXsl, String strXml) 
	{
		String html = "";
		try {
			InputStream sourceStream = new ByteArrayInputStream(
					strXml.getBytes("UTF-8"));
			Source xmlSource = new StreamSource(sourceStream);
			InputStream xsltStream = new ByteArrayInputStream(
					strXsl.getBytes("UTF-8"));
			Source xsltSource = new StreamSource(xsltStream);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer(xsltSource);
			transformer.transform(xmlSource, result);
			html = writer.toString();
			sourceStream.close();
			xsltStream.close();
		} 
		catch (TransformerFactoryConfigurationError e) {
			e.printStackTrace();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return html;
	}
	
	
	/**
	 * Sets up the ActionBar and its title.
	 */
	private void SetActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Title_Color)));
		String myString = getResources().getString(R.string.eng_ProfileView);
		SpannableString SStext = new SpannableString(myString);
		SStext.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(), 0);
		getSupportActionBar().setTitle(SStext);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intentDedupeSearch = new Intent(getApplicationContext(), CPV_MainMenu_List_Form.class);
		startActivity(intentDedupeSearch);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the home button is handled; other items go straight to the superclass.
		switch (item.getItemId()) {

		case android.R.id.home:
			Intent intentMainMenuList = new Intent(getApplicationContext(), CPV_MainMenu_List_Form.class);
			startActivity(intentMainMenuList);
		}

		return super.onOptionsItemSelected(item);
	}
	
}
