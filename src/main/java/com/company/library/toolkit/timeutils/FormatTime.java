/*
 * Reads the current date from the system clock and default time zone on each call, and adds one
 * calendar rule.
 */
package com.company.library.toolkit.timeutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date and its parts, in the device's time zone.
 */
public final class FormatTime {

    private FormatTime() {
    }

    /**
     * Today as "yyyy-MM-dd", for example "2024-03-05".
     */
    public static String getToday() {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Each getter builds its own Calendar, so a year, month and day read across midnight can come
     * from different days.
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 for January to 12 for December.
     */
    public static int getMonth() {
        // Calendar.MONTH counts from 0, hence the + 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Day of the month, from 1.
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Gregorian rule: divisible by 4 and not by 100, or divisible by 400. 2000 and 2024 are leap
     * years, 1900 and 2023 are not.
     */
    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }
}
