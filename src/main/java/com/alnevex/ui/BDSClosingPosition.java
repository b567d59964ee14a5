package com.alnevex.ui;

import android.app.Activity;

/** Placeholder until its module's work lands; the module's issue writes it whole. */
public class BDSClosingPosition extends Activity {
}
