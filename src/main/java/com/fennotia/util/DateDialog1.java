/*
 * Opens a DatePickerDialog set to today and, when the user confirms, writes the chosen date into
 * the EditText passed to the constructor.
 */
package com.fennotia.util;

import java.util.Calendar;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.EditText;

/** A date picker that writes the chosen day into the given field as dd/MM/yyyy. */
@SuppressLint("ValidFragment")
public class DateDialog1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	private final Context context;
	private final EditText dateField;

	public DateDialog1(Context context, EditText dateField) {
		this.context = context;
		this.dateField = dateField;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The picker opens on the current date from the default calendar.
		Calendar c = Calendar.getInstance();
		return new DatePickerDialog(context, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker gives months starting at 0, hence the +1; day 5 with month index 2 is written
		// as 05/03.
		dateField.setText(String.format("%02d/%02d/%04d", day, month + 1, year));
	}
}
