package com.cyrobex.heightworkpermit.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the date-time picker.
 */
public class DateTimeHelper {

    /**
     * Formats the date with the SimpleDateFormat pattern.
     */
    public static String dateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.US).format(date);
    }
}
