/*
 * Exercises DateUtils' static date helpers and two of its instance methods, using fixed calendar
 * dates and dates built from today's clock. Relative dates come from today(), which shifts the
 * current Calendar and formats it as yyyy-MM-dd, so those cases hold on whatever day the test
 * runs. Each test covers one area: the month grid, ages and constellations, comparisons, day
 * arithmetic, expiry and the birthday range check.
 */
package com.company.library.toolkit.timeutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    /** Today moved by amount in field, as yyyy-MM-dd. */
    private static String today(int field, int amount) {
        Calendar c = Calendar.getInstance();
        // Calendar.add pins the day of month to the target month's length, so today(MONTH, -1) on
        // a 31st gives the last day of the previous month, never an invalid date.
        c.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void monthGridFillsWeeksFromSundayWithNeighbourMonths() {
        // April 2020 starts on a Wednesday after a 31-day March
        int[][] april = DateUtils.getDayOfMonthFormat(2020, 4);
        // The grid has one row per week, seven columns starting on Sunday. April 2020 starts on a
        // Wednesday, so 3 leading days plus 30 days make 33 cells, which need 5 rows. Days of the
        // neighbouring months fill the ends of the first and last rows.
        assertEquals(5, april.length);
        assertArrayEquals(new int[]{29, 30, 31, 1, 2, 3, 4}, april[0]);
        assertArrayEquals(new int[]{26, 27, 28, 29, 30, 1, 2}, april[4]);
        // January 2021 (a Friday) is led by December 2020
        assertArrayEquals(new int[]{27, 28, 29, 30, 31, 1, 2}, DateUtils.getDayOfMonthFormat(2021, 1)[0]);
        // Feb 2015: Sunday start, 28 days; Feb 2020: Saturday start, leap day; Aug 2020: Saturday, 31 days
        assertEquals(4, DateUtils.getVertical(2015, 2));
        int[][] feb = DateUtils.getDayOfMonthFormat(2020, 2);
        assertEquals(5, feb.length);
        // February 2020 starts on a Saturday: 6 leading cells plus 29 days make 35 cells, so the
        // leap day lands in the last column of the fifth row.
        assertEquals(29, feb[4][6]);
        assertEquals(6, DateUtils.getVertical(2020, 8));
    }

    @Test
    public void ageDropsAYearUntilTheBirthdayComes() throws Exception {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -20);
        assertEquals(20, DateUtils.getAge(birth.getTime()));
        // Moving the birth date one day later puts this year's birthday at tomorrow, so a full
        // year is not yet reached and the age drops to 19.
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(19, DateUtils.getAge(birth.getTime()));
        birth.add(Calendar.MONTH, -2);
        // Day 28 exists in every month, so set never rolls the date into the next month.
        birth.set(Calendar.DAY_OF_MONTH, 28);
        assertEquals(20, DateUtils.getAge(birth.getTime()));
        Calendar future = Calendar.getInstance();
        future.add(Calendar.DAY_OF_MONTH, 1);
        // A birth date after today is refused with an exception rather than given a zero or
        // negative age.
        assertThrows(IllegalArgumentException.class, () -> DateUtils.getAge(future.getTime()));
        // the String form compares years only, and a first year counts as 1
        assertEquals("1", DateUtils.getAge(today(Calendar.YEAR, 0)));
        assertEquals("30", DateUtils.getAge(today(Calendar.YEAR, -30)));
        // a birthday that can't be read has no constellation
        assertEquals("", DateUtils.getConstellation(null, "", "yyyy-MM-dd"));
        assertEquals("", DateUtils.getConstellation(null, "May 1st", "yyyy-MM-dd"));
    }

    @Test
    public void comparisonsTellEarlierFromLater() {
        // compareDate takes full "yyyy-MM-dd HH:mm:ss" strings and is true when the first is the
        // later one; one second across midnight is enough.
        assertTrue(DateUtils.compareDate("2020-01-02 00:00:00", "2020-01-01 23:59:59"));
        assertFalse(DateUtils.compareDate("2020-01-01 23:59:59", "2020-01-02 00:00:00"));
        // Within one day the times don't count, so 23:59 against 00:00 of the same date is false.
        // A blank first string gives false instead of throwing.
        assertTrue(DateUtils.compareDateIgnoreHMS("2020-01-02 00:00", "2020-01-01 23:59"));
        assertFalse(DateUtils.compareDateIgnoreHMS("2020-01-01 23:59", "2020-01-01 00:00"));
        assertFalse(DateUtils.compareDateIgnoreHMS(" ", "2020-01-01"));
        // getTimeDifference is true only while the gap stays under the limit. 1 to 30 January is
        // 29 days, which passes a limit of 30; 1 to 31 January is 30 days, which does not.
        assertTrue(DateUtils.getTimeDifference("2020-01-01", "2020-01-30", 30));
        assertFalse(DateUtils.getTimeDifference("2020-01-01", "2020-01-31", 30));
        // From 2019-03-01, the leap day 2020-02-29 is 365 days away and passes; 2020-03-01 is 366
        // days away and fails.
        assertTrue(DateUtils.getTimeDifferenceByYear("2019-03-01", "2020-02-29"));
        assertFalse(DateUtils.getTimeDifferenceByYear("2019-03-01", "2020-03-01"));
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // Robolectric's clock starts in 1970
        // compareNowTime is true for the current time itself and for a later time, and false for
        // an earlier one.
        assertTrue(DateUtils.compareNowTime(DateUtils.getNowTime()));
        assertTrue(DateUtils.compareNowTime(today(Calendar.DAY_OF_MONTH, 1) + " 00:00"));
        assertFalse(DateUtils.compareNowTime(today(Calendar.DAY_OF_MONTH, -1) + " 23:59"));
    }

    @Test
    public void dayArithmeticCarriesAcrossMonthsAndYears() {
        // January has 31 days, so five days after 30 January carry into February: 31, 1, 2, 3, 4.
        assertEquals("2020-02-04", DateUtils.getNDaysDate("2020-01-30", 5));
        assertEquals("2020-01-04", DateUtils.getNDays_PreDate("2020-01-30", 5));
        // Both month helpers answer the first day of a month and carry the year over: 2020-12-15
        // leads to 2021-01-01 and 2020-01-17 to 2019-11-01.
        assertEquals("2021-01-01", DateUtils.getNextMonthDate("2020-12-15"));
        assertEquals("2019-11-01", DateUtils.getThreeMonthAgoDate("2020-01-17"));
        // From 10:00 to 12:35 on the next day is 24 h plus 2 h 35 min; the hours are not folded
        // into days, so the answer reads 26 hours 35 minutes.
        assertEquals("26小时35分", new DateUtils().getTimeDifference("2020-01-01 10:00", "2020-01-02 12:35"));
        // From 23:30 to 01:00 on the next day is 90 minutes, which the method gives as the decimal
        // hour string "1.5".
        assertEquals("1.5", new DateUtils().getTimeDifferenceHour("2020-01-01 23:30", "2020-01-02 01:00"));
    }

    @Test
    public void isNotExpiredExpiresOnlyDaysBeforeToday() {
        // Today and every later date count as not expired; only earlier dates fail. Shifting by
        // day, month and year makes each date field decide the result in turn.
        assertTrue(DateUtils.isNotExpired(today(Calendar.DAY_OF_MONTH, 0)));
        assertTrue(DateUtils.isNotExpired(today(Calendar.DAY_OF_MONTH, 1)));
        assertFalse(DateUtils.isNotExpired(today(Calendar.DAY_OF_MONTH, -1)));
        assertTrue(DateUtils.isNotExpired(today(Calendar.MONTH, 1)));
        assertFalse(DateUtils.isNotExpired(today(Calendar.MONTH, -1)));
        assertTrue(DateUtils.isNotExpired(today(Calendar.YEAR, 1)));
        assertFalse(DateUtils.isNotExpired(today(Calendar.YEAR, -1)));
    }

    @Test
    public void birIsGoodChecksBoundsOnly() {
        // Each field is checked only against its own range: year at least 1000, month 1 to 12, day
        // 1 to 31. That is why 2021-02-31 passes although February has no 31st.
        assertTrue(DateUtils.birIsGood(1000, 1, 1));
        assertTrue(DateUtils.birIsGood(2021, 12, 31));
        assertTrue(DateUtils.birIsGood(2021, 2, 31));
        assertFalse(DateUtils.birIsGood(999, 6, 15));
        assertFalse(DateUtils.birIsGood(2021, 0, 15));
        assertFalse(DateUtils.birIsGood(2021, 13, 15));
        assertFalse(DateUtils.birIsGood(2021, 6, 0));
        assertFalse(DateUtils.birIsGood(2021, 6, 32));
    }
}
