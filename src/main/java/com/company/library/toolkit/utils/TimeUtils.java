/*
 * Formats the current moment as a date string in the style used by HTTP headers.
 */
package com.company.library.toolkit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The current time as an HTTP date in GMT, for example "Tue, 05 Mar 2024 08:09:10 GMT".
     */
    public static String getGMT() {
        // Locale.US keeps day and month names in English whatever the device language. A new
        // formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }
}
