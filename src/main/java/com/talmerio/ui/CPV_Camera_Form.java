package com.talmerio.ui;

import android.app.Activity;

/** Placeholder until its module's work lands; the module's issue writes it whole. */
public class CPV_Camera_Form extends Activity {
}
