package com.elreto;

import android.app.Activity;

/** Placeholder until its module's work lands; the module's issue writes it whole. */
public class Dynamic_Forms extends Activity {
}
