/*
 * Turns a dash-separated year-month-day string, optionally followed by "T" and a time, into
 * day/month/year text, and logs both the input and the result. Convert_WorkingDate replaces the
 * month number with a three-letter English abbreviation, while Convert_WorkingDate1 keeps the
 * month digits as written. Failures inside the try block are swallowed, so whatever parts were
 * already extracted are still joined into the result.
 */
package com.fennotia.util;

import android.util.Log;

public class Convert_Date_Format {

    /**
     * For input shaped yyyy-m-ddThh:mm, the time is cut off, the dashes sit at indexes 4 and 6,
     * the month is the single character at index 5, and the output reads dd/abbreviated
     * month/yyyy.
     */
    public String Convert_WorkingDate(String WorkingDate) {

        Log.d("Br.Net", "Working Date For Convertion:::" + WorkingDate);

        String Year, Month = null, Day;
        Year = "";
        try {
            // Everything from the first "T" onward is dropped; a date without a time is kept whole.
            WorkingDate = WorkingDate.split("T")[0];

            // Year is everything before the first dash; with no dash the substring throws, the
            // exception is caught, and Year stays empty.
            Year = WorkingDate.substring(0, WorkingDate.indexOf("-"));

            int indexof1 = WorkingDate.indexOf("-");

            int indexof2 = WorkingDate.lastIndexOf('-');

            int dashGap = indexof2 - indexof1;
            // a gap of 2 means a single-digit month
            if (dashGap == 2) {

                // The fixed start index 5 assumes a four-character year followed by a dash.
                Month = WorkingDate.substring(5, 6);

            } else
                Month = WorkingDate.substring(5, 7);

        int monthint = Integer.parseInt(Month);


        // A number outside 1 to 12 matches no case, so the digits are kept as the month.
        switch (monthint) {
            case 1:
                Month = "Jan";
                break;
            case 2:
                Month = "Feb";
                break;
            case 3:
                Month = "Mar";
                break;
            case 4:
                Month = "Apr";
                break;
            case 5:
                Month = "May";
                break;
            case 6:
                Month = "Jun";
                break;
            case 7:
                Month = "Jul";
                break;
            case 8:
                Month = "Aug";
                break;
            case 9:
                Month = "Sep";
                break;
            case 10:
                Month = "Oct";
                break;
            case 11:
                Month = "Nov";
                break;
            case 12:
                Month = "Dec";
                break;
        }
        } catch (Exception e) {
        }

        // Day is read after the try, so it is set even when month parsing failed; it is all text
        // after the last dash, or the whole string when there is no dash.
        int DayFormat = WorkingDate.lastIndexOf('-');
        Day = WorkingDate.substring(DayFormat + 1, WorkingDate.length());
        Log.d("Br.Net", "Converted Working Date :::" + Day + "/" + Month + "/" + Year);
        String Date = Day + "/" + Month + "/" + Year;



        return Date;
    }

    /**
     * Splits the string the same way but skips the name lookup, so a month written "03" stays "03"
     * in the result.
     */
    public String Convert_WorkingDate1(String WorkingDate) {

        Log.d("Br.Net", "Working Date For Convertion:::" + WorkingDate);

        String Year, Month = null, Day;
        Year = "";
        try {
            WorkingDate = WorkingDate.split("T")[0];

            Year = WorkingDate.substring(0, WorkingDate.indexOf("-"));

            int indexof1 = WorkingDate.indexOf("-");

            int indexof2 = WorkingDate.lastIndexOf('-');

            int dashGap = indexof2 - indexof1;
            // a gap of 2 means a single-digit month
            if (dashGap == 2) {

                Month = WorkingDate.substring(5, 6);

            } else
                Month = WorkingDate.substring(5, 7);

        } catch (Exception e) {
        }
        int DayFormat = WorkingDate.lastIndexOf('-');
        Day = WorkingDate.substring(DayFormat + 1, WorkingDate.length());
        Log.d("Br.Net", "Converted Working Date :::" + Day + "/" + Month + "/" + Year);
        String Date = Day + "/" + Month + "/" + Year;



        return Date;
    }
}
