package com.mirera.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Alert and date picker dialogs, and the date string helpers the pickers' callers use.
 */
public class DialogUtil {

    /**
     * A message with a single OK button that only closes the dialog.
     */
    public static void showAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Opens on today, with no limit on the dates that can be picked.
     */
    public static void showDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener) {
        createDatePickerDialog(context, Calendar.getInstance(), listener).show();
    }

    /**
     * Opens on today and allows no date after today, as a birth date cannot lie in the future.
     */
    public static void showDatePickerDialogDOB(Context context, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog = createDatePickerDialog(context, Calendar.getInstance(), listener);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Opens on today and allows no date before today.
     */
    public static void showDatePickerDialogMinToday(Context context, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog = createDatePickerDialog(context, Calendar.getInstance(), listener);
        // A second less than now, so today itself stays selectable.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    /**
     * Opens on the date of calendar (today when it is null) and allows no date earlier than the
     * same day one year ago. A start date before that limit is shown at the limit.
     */
    public static void showDatePickerForMinPreviousYearDate(Calendar calendar, Context context,
                                                            DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog = createDatePickerDialog(context,
                calendar != null ? calendar : Calendar.getInstance(), listener);
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -1);
        dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        dialog.show();
    }

    private static DatePickerDialog createDatePickerDialog(Context context, Calendar start,
                                                           DatePickerDialog.OnDateSetListener listener) {
        return new DatePickerDialog(context, listener, start.get(Calendar.YEAR),
                start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Rewrites date from fromPattern to toPattern, e.g. "05/01/2020" with "dd/MM/yyyy" and
     * "yyyy-MM-dd" gives "2020-01-05". The result always has Latin digits, whatever the app
     * language, so servers and later parsing read it the same way.
     */
    public static String getMonth(String date, String fromPattern, String toPattern) throws ParseException {
        SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.ENGLISH);
        SimpleDateFormat to = new SimpleDateFormat(toPattern, Locale.ENGLISH);
        return to.format(from.parse(date));
    }

    /**
     * A calendar set to date, read with pattern.
     */
    public static Calendar getCalendarFromString(String date, String pattern) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date));
        return calendar;
    }

    /**
     * Same test as {@link Utility#checkDatesAfter(String, String)}: true when startDate
     * (yyyy-MM-dd) is on or before endDate.
     */
    public static boolean checkDatesAfter(String startDate, String endDate) {
        return Utility.checkDatesAfter(startDate, endDate);
    }

    /**
     * Same test as {@link Utility#checkDatesBefore(String, String)}: true when startDate
     * (yyyy-MM-dd) is on or before endDate.
     */
    public static boolean checkDatesBefore(String startDate, String endDate) {
        return Utility.checkDatesBefore(startDate, endDate);
    }
}
