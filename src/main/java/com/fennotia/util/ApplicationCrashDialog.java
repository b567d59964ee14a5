/*
 * Shows a title-less screen with one button that starts Splash_Screen_Form and then finishes this
 * activity, so it is removed from the back stack.
 */
package com.fennotia.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quabedor.ui.R;
import com.quabedor.ui.Splash_Screen_Form;

public class ApplicationCrashDialog extends Activity
{
	Button btCrash;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_crashed_layout);

		btCrash=(Button)findViewById(R.id.app_crashed_bt);

		btCrash.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{

				startActivity(new Intent(ApplicationCrashDialog.this,Splash_Screen_Form.class));
				finish();
			}
		});

	}
}
