/*
 * Accepts only d/M/yyyy-shaped text that also parses as a real calendar day.
 */
package com.fennotia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Checks a date typed or picked as dd/MM/yyyy. */
public class DateValidator {

	public boolean validate(String date) {
		if (date == null || !date.matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
		// With strict parsing, a day such as 31/02 is refused instead of rolling over into the
		// next month.
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
