/*
 * Offers two buttons, and each one opens its screen and closes this one so this screen never stays
 * beneath them; Back goes on to Mpin_Form instead of returning to the screen that came before.
 */
package com.quabedor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** Where a user who can't use the MPIN goes: request a new one (Forgot_mpin) or change it (ResetMpin). */
public class MpinRequest extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(button(R.string.mpinrequest_forgot, Forgot_mpin.class));
		layout.addView(button(R.string.mpinrequest_reset, ResetMpin.class));
		setContentView(layout);
	}

	/**
	 * Builds one button; next is final so the click listener can read it, and finish() after
	 * startActivity removes this screen from the back stack.
	 */
	private Button button(int text, final Class<?> next) {
		Button b = new Button(this);
		b.setText(text);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MpinRequest.this, next));
				finish();
			}
		});
		return b;
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Mpin_Form.class));
		finish();
	}
}
