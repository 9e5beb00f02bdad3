/*
 * Parses date text into numbers, and forwards today's date and year to FormatTime.
 */
package com.company.library.toolkit.utils;

import com.company.library.toolkit.timeutils.FormatTime;

import java.util.ArrayList;
import java.util.List;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Splits "yyyy-MM-dd" into [year, month, day] as numbers, for example "1990-03-07" gives
     * [1990, 3, 7]. The text must have three numeric parts separated by "-".
     */
    public static List<Integer> getDateForString(String date) {
        // Only the first three parts are read. Fewer than three throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] parts = date.split("-");
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(Integer.parseInt(parts[i].trim()));
        }
        return list;
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getToday() {
        return FormatTime.getToday();
    }

    public static int getYear() {
        return FormatTime.getYear();
    }
}
