/*
 * Static and instance helpers for dates on Android: they format current or given times into fixed
 * patterns, parse date strings and compare or shift them with Calendar, and compute month lengths,
 * a Sunday-first calendar grid, ages and spans keyed by period strings. Most parsing methods build
 * a new SimpleDateFormat per call, while longTimeFormat, shortTimeFormat, dateFormat and
 * DEFAULT_DATE_FORMAT are public static instances shared by all callers. Many parse-based methods
 * catch the exception, print it and carry on with a fallback: an empty string, false, null or a
 * Date holding the current moment. Month arguments to the grid methods are 1-based and are turned
 * into Calendar's 0-based months.
 */
package com.company.library.toolkit.timeutils;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import com.company.library.toolkit.log.DLOG;
import com.company.library.toolkit.utils.StrUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils
{

	public static SimpleDateFormat longTimeFormat = new SimpleDateFormat(
	    "MM/dd HH:mm");
	public static SimpleDateFormat shortTimeFormat = new SimpleDateFormat(
	    "HH:mm");
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
	    "yyyy/MM/dd");

	/**
	 * calculateKline的时间
	 * 
	 * @param string
	 * @return
	 */
	public static long calKlineFromTime(String string)
	{
		// The key selects a number of days multiplied by MILLIS_IN_DAY. Any key not listed keeps
		// the 7-day default; "1m" gives 2 days, "5m" 5, "15m" 10, "30m" 20, "1h" 40, "1d" and "1w"
		// 1000, and "1" 1100. For example, "5m" gives 5 × 86,400,000 = 432,000,000 ms. A null key
		// throws NullPointerException at the first equals.
		BigDecimal bDecimal = new BigDecimal(7);
		// The day count times MILLIS_IN_DAY; 1000 days is 86,400,000,000 ms, past the int range.
		BigDecimal bDecimal2 = new BigDecimal(MILLIS_IN_DAY);
		long time = bDecimal.multiply(bDecimal2).longValue();
		if (string.equals("1m"))
		{
			bDecimal = new BigDecimal(2);
			bDecimal2 = new BigDecimal(MILLIS_IN_DAY);
			time = bDecimal.multiply(bDecimal2).longValue();
		}else if (string.equals("5m"))
		{
			bDecimal = new BigDecimal(5);
			bDecimal2 = new BigDecimal(MILLIS_IN_DAY);
			time = bDecimal.multiply(bDecimal2).longValue();
		}else if (string.equals("15m"))
		{
			bDecimal = new BigDecimal(10);
			bDecimal2 = new BigDecimal(MILLIS_IN_DAY);
			time = bDecimal.multiply(bDecimal2).longValue();
		} else if (string.equals("30m"))
		{
			bDecimal = new BigDecimal(20);
			bDecimal2 = new BigDecimal(MILLIS_IN_DAY);
			time = bDecimal.multiply(bDecimal2).longValue();
		} else if (string.equals("1h"))
		{
			bDecimal = new BigDecimal(40);
			bDecimal2 = new BigDecimal(MILLIS_IN_DAY);
			time = bDecimal.multiply(bDecimal2).longValue();
		} else if (string.equals("1d"))
		{
			bDecimal = new BigDecimal(1000);
			bDecimal2 = new BigDecimal(MILLIS_IN_DAY);
			time = bDecimal.multiply(bDecimal2).longValue();
		} else if (string.equals("1w"))
		{
			bDecimal = new BigDecimal(1000);
			bDecimal2 = new BigDecimal(MILLIS_IN_DAY);
			time = bDecimal.multiply(bDecimal2).longValue();
		} else if (string.equals("1"))
		{
			bDecimal = new BigDecimal(1100);
			bDecimal2 = new BigDecimal(MILLIS_IN_DAY);
			time = bDecimal.multiply(bDecimal2).longValue();
		}

		return time;
	}

	/** 毫秒 */
	public static final long MILLIS_IN_DAY = 24 * 60 * 60 * 1000;

	/**
	 * 24 × 60 × 60 = 86,400.
	 */
	public static final int SECONDS_IN_DAY = 24 * 60 * 60;

	public static String getNowTime()
	{
		Time time = new Time();// time类
		time.setToNow();// 取得系统时间
		int year = time.year;
		// Time.month counts from 0, so the + 1 gives the calendar month that the dashed string
		// needs.
		int month = time.month + 1;
		int day = time.monthDay;
		int minute = time.minute;
		int hour = time.hour;
		return twoDigits(year) + "-" + twoDigits(month) + "-" + twoDigits(day) + " "
		    + twoDigits(hour) + ":" + twoDigits(minute);
	}

	/**
	 * Pads to two characters by prefixing "0" below 10, so 7 gives "07" and 12 stays "12". A
	 * four-digit year passes through unchanged.
	 */
	public static String twoDigits(int a)
	{
		return a < 10 ? "0" + a : "" + a;
	}

	/**
	 * Month is 1-based. Any value other than 2, 4, 6, 9 or 11 falls through to 31, so 13 also
	 * returns 31. This and the next method are instance methods.
	 */
	public int daysInMonth(int year, int month)
	{

		if (isLeapYear(year) && month == 2)
		{
			return 29;
		} else if (false == isLeapYear(year) && month == 2)
		{
			return 28;
		} else
		{
			if (month == 4 || month == 6 || month == 9 || month == 11)
			{
				return 30;
			}
		}
		return 31;
	}

	/**
	 * Gregorian rule: 2000 is leap (divisible by 400), 1900 is not (divisible by 100 only), and
	 * 2024 is leap.
	 */
	public boolean isLeapYear(int year)
	{
		return (year % 400 == 0) ? true : (((year % 4 == 0) && (year % 100 != 0)) ? true
		    : false);
	}

	/**
	 * 两个时间差
	 */
	public String getTimeDifference(String start, String end)
	{

		String s = "";

		// Both inputs must match this minute-precision pattern, or the ParseException leaves s
		// empty.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		try
		{

			Date st = sf.parse(start);

			Date et = sf.parse(end);

			long temp = et.getTime() - st.getTime();

			// Only hours and remainingMinutes reach the result. For example, 155 minutes gives
			// "2小时35分". If end is before start, both parts are negative. A parse failure returns "".
			long days = temp / MILLIS_IN_DAY;// 天

			long hours = temp / (1000 * 60 * 60);// 小时

			long minutes = temp / (1000 * 60);// 分钟

			long sec = temp / 1000;// 秒

			long remainingMinutes = minutes - (hours * 60);// 相差分钟

			s = hours + "小时" + remainingMinutes + "分";

		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		return s;
	}

	/**
	 * 两个时间差(小时)
	 */
	public String getTimeDifferenceHour(String start, String end)
	{

		String s = "";

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		try
		{

			Date st = sf.parse(start);

			Date et = sf.parse(end);

			// The millisecond difference is turned into a string and parsed as a float, then
			// divided by 3,600,000. For example, 90 minutes (5,400,000 ms) gives "1.5", and a
			// negative span gives a negative value.
			String millis = Long.toString(et.getTime() - st.getTime());

			s = Float.toString(Float.parseFloat(millis) / (1000f * 60f * 60f));

		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		return s;
	}

	public String getDateTimePart(String string, int part)
	{

		// Expects "yyyy-MM-dd HH:mm" with exactly one ":". With seconds, "10:20:30" would give
		// hour "10:20" and minute "30". Any part outside 1 to 5 returns null.
		String year = string.substring(0, string.indexOf("-"));
		String month = string.substring(string.indexOf("-") + 1,
		    string.lastIndexOf("-"));

		String day = string.substring(string.lastIndexOf("-") + 1,
		    string.indexOf(" "));

		String hour = string.substring(string.indexOf(" ") + 1,
		    string.lastIndexOf(":"));

		String minute = string.substring(string.lastIndexOf(":") + 1,
		    string.length());

		String dates = null;

		// Parts are returned as text with leading zeros kept, so an input whose month is written
		// "03" returns "03" for part 2, not "3".
		switch (part)
		{
		case 1:
			dates = year;
			break;
		case 2:

			dates = month;
			break;
		case 3:

			dates = day;
			break;

		case 4:

			dates = hour;
			break;

		case 5:

			dates = minute;
			break;

		}

		return dates;
	}

	/**
	 * 字符串转换成int
	 * 
	 * @param string
	 * @return
	 */
	public int strToInt(String string)
	{

		// Integer.parseInt accepts a leading zero ("08" gives 8) but throws NumberFormatException
		// on blanks, spaces or null.
		return Integer.parseInt(string);
	}

	public static final String getCurrentDate()
	{
		// Compact form with no separators, unlike getCurrDate's dashed yyyy-MM-dd.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String currentDate = formatter.format(new Date());
		return currentDate;
	}

	public static String getCurrDate()
	{
		String str = "";
		Date d = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		str = sf.format(d);
		return str;

	}


	/**
	 * 将日期为字符串类型时，将其转换为int类型的数组。以方便后期的比较。 方法名：getYMDArray
	 * 
	 * @param date
	 * @return
	 */
	public static int[] getYMDArray(String date, String regex)
	{
		// The result always has five slots. A split into three parts, such as a year-month-day
		// string with "-", fills the first three and leaves the last two 0. Null or empty input
		// returns all zeros, more than five parts throws ArrayIndexOutOfBoundsException, and a
		// non-numeric part throws NumberFormatException. The regex follows String.split rules, so
		// "." must be escaped.
		int[] ymdArray = new int[]
		{ 0 , 0 , 0 , 0 , 0 };
		if (date != null && date.length() > 0)
		{
			String[] strArray = date.split(regex);// 按分隔符拆开
			int len = strArray.length;
			int i = 0;
			for (int j = 0; j < len; j++)
			{
				ymdArray[i] = Integer.valueOf(strArray[j]);
				i++;
			}
		}
		return ymdArray;
	}

	/**
	 * 按当月具体天数计算日历的行数，返回 int[行数][7]数组以显示日历
	 * 方法名：getDayOfMonthFormat
	 * 
	 * @return
	 */
	public static int[][] getDayOfMonthFormat(int year, int month)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, 1);// 当月的第一天

		int row = getVertical(year, month);
		int day_each_month[][] = new int[row][7];// 每个月日历的行数 * 7

		Log.e("sss", row + "");
		// DAY_OF_WEEK is 1 for Sunday, so week_day − 1 leading cells in row 0 hold the previous
		// month's tail. For a month starting on Wednesday (4) after a 31-day month, cells 0 to 2
		// get 31 − 4 + 2 + j = 29, 30, 31. The current month's days follow, and the leftover cells
		// count 1, 2, … into the next month.
		int week_day = calendar.get(Calendar.DAY_OF_WEEK);
		int date_now = getDaysOfMonth(year, month);// 当月的天数
		int date_last_month = getLastDaysOfMonth(year, month);// 上月的天数

		int flag = 1;
		int post_day_num = 1;
		for (int i = 0; i < day_each_month.length; i++)
		{
			for (int j = 0; j < day_each_month[i].length; j++)
			{// 首行星期几的日期从其天数减去星期数再加1开始
				if (i == 0 && j < week_day - 1)
				{// 天数就等于上月的天数减去星期数加2加j（因为是从0开始循环的，所以得加2,依次累加）
					day_each_month[i][j] = date_last_month - week_day + 2 + j;
				} else if (flag <= date_now)
				{
					day_each_month[i][j] = flag;
					flag++;
				} else
				{// 日历表的空余位置填入下个月的天数
					day_each_month[i][j] = post_day_num;
					post_day_num++;
				}
			}
		}
		return day_each_month;
	}

	/**
	 * 此月多少周，即多少行
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getVertical(int year, int month)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, 1);// 当月的第一天
		int weekOfDay = calendar.get(Calendar.DAY_OF_WEEK);
		// Leading blank cells plus the month's days give the weeks spanned. A 28-day month
		// starting on Sunday gives 28 / 7 = 4.0, so 4 rows. A 31-day month starting on Saturday
		// gives (6 + 31) / 7 ≈ 5.29, so 6 rows. Anything in (4, 5] gives 5.
		double vertical = (weekOfDay - 1 + getDaysOfMonth(year,
		    month)) / 7.0;// 首行空位加当月天数所占的周数
		vertical = vertical == 4.0 ? 4
		    : ((vertical > 4.0 && vertical <= 5.0) ? 5 : 6);
		return (int) vertical;
	}

	/**
	 * 上个月的天数 方法名：getLastDaysOfMonth
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getLastDaysOfMonth(int year, int month)
	{
		// January wraps to December of the previous year, so leap years are checked against year −
		// 1.
		if (month == 1)
			return getDaysOfMonth(year - 1, 12);
		else
			return getDaysOfMonth(year, month - 1);
	}

	public static int getDaysOfMonth(int year, int month)
	{
		// Returns −1 for any month outside 1 to 12. February's length depends on
		// FormatTime.isLeapYear.
		int days = -1;
		switch (month)
		{
		case 1:
			days = 31;
			break;
		case 2:
			if (FormatTime.isLeapYear(year))
				days = 29;
			else
				days = 28;
			break;
		case 3:
			days = 31;
			break;
		case 4:
			days = 30;
			break;
		case 5:
			days = 31;
			break;
		case 6:
			days = 30;
			break;
		case 7:
			days = 31;
			break;
		case 8:
			days = 31;
			break;
		case 9:
			days = 30;
			break;
		case 10:
			days = 31;
			break;
		case 11:
			days = 30;
			break;
		case 12:
			days = 31;
			break;
		}

		return days;
	}

	/**
	 * 传递Date文件转换为“yyyy-MM-dd HH:mm”格式
	 * 
	 * @param date
	 * @return
	 */
	public static String getTime(Date date)// 可根据需要自行截取数据显示
	{
		String strDate = "";
		try
		{
			// Formats into the long UK pattern and parses back, which keeps the instant to the
			// second. The second formatter then prints yyyy-MM-dd HH:mm in the default time zone.
			// On a ParseException the error goes to DLOG and "" is returned.
			SimpleDateFormat format = new SimpleDateFormat(
			    "EEE MMM dd HH:mm:ss Z yyyy", Locale.UK);
			Date userDate = format.parse(format.format(date));
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			    "yyyy-MM-dd HH:mm");
			strDate = simpleDateFormat.format(userDate);
		} catch (ParseException e)
		{
			DLOG.e("日期装换方法是把：" + date + "******" + e);
		}

		return strDate;
	}

	public static String timeFormat(final long timeInMillis,
	    final String patternString)
	{
		// Locale.CHINA only affects text fields such as MMM or EEE. Numeric patterns like
		// yyyy-MM-dd print the same in any locale.
		SimpleDateFormat sdf = new SimpleDateFormat(patternString,
		    Locale.CHINA);
		return sdf.format(new Date(timeInMillis));
	}

	/**
	 * 将照片修改时间转为 yyyy-MM-dd格式
	 * 
	 * 方法名：formatPhotoDate
	 * 
	 * @param timeInMillis
	 * @return
	 */
	public static String formatPhotoDate(final long timeInMillis)
	{
		return timeFormat(timeInMillis, "yyyy-MM-dd");
	}

	/**
	 * 照片生成日期转换为： yyyy-MM-dd格式
	 * 
	 * @param photoPath
	 * @return
	 */
	public static String formatPhotoDate(final String photoPath)
	{
		// A missing path returns the fixed "1970-01-01". An existing file's lastModified is
		// printed in the default time zone.
		File file = new File(photoPath);
		if (file.exists())
		{
			long timeInMillis = file.lastModified();
			return formatPhotoDate(timeInMillis);
		}
		return "1970-01-01";
	}

	/**
	 * 
	 * 将日期字符串格式化成对应格式的日期封装对象 比如将类似2005-05-10或2005-05-10 11:56:31的字符串格式化对应
	 * 的Date对象
	 * 
	 */
	public static java.util.Date toUtilDateFromStrDateByFormat(String sDate,
	    String formatStr) throws ParseException
	{
		java.util.Date dateObj = null;
		// 设置转换的格式
		SimpleDateFormat simpleFmt = new SimpleDateFormat(formatStr);
		// Returns null when sDate or formatStr is null or empty. Text that does not match
		// formatStr throws ParseException to the caller.
		if (sDate != null && sDate.length() > 0 && formatStr != null
		    && formatStr.length() > 0)
		{
			dateObj = simpleFmt.parse(sDate);
		}
		return dateObj;
	}

	public static String getConstellation(Context context, String sDate,
	    String formatStr)
	{

		java.util.Date dateObj = null;

		try
		{
			dateObj = toUtilDateFromStrDateByFormat(sDate, formatStr);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		if (dateObj == null)
		{
			return "";
		}

		Calendar c = Calendar.getInstance();

		c.setTime(dateObj);

		c.get(Calendar.MONTH);

		c.get(Calendar.DAY_OF_MONTH);

		return "";

	}

	public static int getAge(Date birthDay) throws Exception
	{
		Calendar cal = Calendar.getInstance();
		// A birthDay later than now throws IllegalArgumentException.
		if (cal.getTime().before(birthDay))
		{
			throw new IllegalArgumentException(
			    "The birthDay is before Now.It's unbelievable!");
		}
		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH);
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
		cal.setTime(birthDay);
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH);
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
		// Starts from the year difference and subtracts one if this year's birthday is still
		// ahead. For a birth on month 5 day 20, checked on month 5 day 19 thirty years later, the
		// result is 30 − 1 = 29; on day 20 it stays 30.
		int age = yearNow - yearBirth;
		if (monthNow <= monthBirth)
		{
			if (monthNow == monthBirth)
			{
				if (dayOfMonthNow < dayOfMonthBirth)
				{
					age--;
				}
			} else
			{
				age--;
			}
		}
		return age;
	}

	/**
	 * 获取年龄
	 * 
	 * @param birth
	 * @return
	 */
	public static String getAge(String birth)
	{
		// Only the year fields are compared, so month and day are ignored. A birth year ten below
		// the current year gives "10" at any point in the year, and the same year gives "1" rather
		// than "0".
		String[] dates = getCurrDate().split("-");
		String[] births = birth.split("-");
		int result = Integer.parseInt(dates[0]) - Integer.parseInt(births[0]);
		if (result == 0)
		{
			return "1";
		} else
		{
			return result + "";
		}
	}

	/***
	 * 是否不早于当前时间
	 * 
	 * @param StartTime
	 *            开始时间
	 * @return 不早于为true, 早于为false
	 */
	public static boolean compareNowTime(String StartTime)
	{
		boolean isBigger = false;
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try
		{
			// Both sides are at minute precision, so a StartTime in the current minute counts as
			// not earlier and returns true. A parse failure returns false.
			Date st = sf.parse(StartTime);
			Date et = sf.parse(getNowTime());
			long temp = 0;
			temp = et.getTime() - st.getTime();
			if (temp <= 0)
			{
				isBigger = true;
			}
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return isBigger;
	}

	public static boolean getTimeDifference(String startDate, String endDate,
	    int interval)
	{

		// If parsing throws, the date keeps the current moment, including time of day, and the
		// comparison runs against that.
		Date sdate = new Date();
		Date edate = new Date();
		try
		{
			sdate = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
			edate = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		Calendar c = new GregorianCalendar();
		c.setTime(sdate);
		c.add(Calendar.DAY_OF_MONTH, interval);// 开始日期加interval天
		// Strictly after: with interval 365, an endDate exactly 365 days after startDate gives
		// false, and one day sooner gives true.
		return c.getTime().after(edate);
	}

	public static boolean getTimeDifferenceByYear(String startDate,
	    String endDate)
	{

		Date sdate = new Date();
		Date edate = new Date();
		try
		{
			sdate = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
			edate = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		Calendar c = new GregorianCalendar();
		c.setTime(sdate);
		// Adds one calendar year. Calendar.add moves the 29th of February to the 28th in a
		// non-leap year.
		c.add(Calendar.YEAR, 1);// 开始日期加一年
		return c.getTime().after(edate);
	}

	public static boolean getTimeDifferenceByYear(String createTime)
	{
		// True while today is less than 365 days after createTime.
		return getTimeDifference(createTime, getCurrDate(), 365);
	}

	/**
	 * 3个月前某一天
	 * 
	 * @return
	 */
	public static String getThreeMonthAgoDate(String date)
	{
		Date sdate = new Date();
		try
		{
			sdate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		c.setTime(sdate);
		// Sets day 1 of the month two before the given one. The lenient Calendar carries a
		// negative month into the previous year, so a January date gives the 1st of November of
		// the year before.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) - 2, 1);
		String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return dateStr;
	}

	/**
	 * 所在月的1号
	 * 
	 * @return
	 */
	public static String getoneMonthAgoDate(String date)
	{
		Date sdate = new Date();
		try
		{
			sdate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		c.setTime(sdate);
		// Returns the first day of the given date's own month, the same result as
		// getCurrMonthDate.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return dateStr;
	}

	/**
	 * 上一个月时间
	 * 
	 * @return
	 */
	public static String getoneMonthAgoDate()
	{

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		// Subtracting a month clamps the day to the shorter month, and the following + 1 day moves
		// past it. From the 15th this gives the 16th of the previous month. From the 31st after a
		// 30-day month it gives the 30th, then the 1st of the current month.
		cal.add(Calendar.MONTH, -1);
		cal.add(Calendar.DAY_OF_MONTH, 1);
		return sf.format(cal.getTime());
	}

	/**
	 * 本月1号
	 * 
	 * @param date
	 * @return
	 */
	public static String getCurrMonthDate(String date)
	{
		Date sdate = new Date();
		try
		{
			sdate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		c.setTime(sdate);
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return dateStr;
	}

	/**
	 * 下个月的1号
	 * 
	 * @param date
	 * @return
	 */
	public static String getNextMonthDate(String date)
	{
		Date sdate = new Date();
		try
		{
			sdate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		Calendar c = Calendar.getInstance();
		c.setTime(sdate);
		// Month + 1 after December carries into January of the next year through the lenient
		// Calendar.
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1);
		String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		return dateStr;
	}

	/**
	 * 加减n天 时间
	 * 
	 * @return 那天
	 */
	public static String getNDaysDate(String date, int i)
	{
		Date sdate = new Date();
		try
		{
			sdate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		Calendar c = new GregorianCalendar();
		c.setTime(sdate);
		// add carries across month and year boundaries, and a negative i moves back.
		c.add(Calendar.DAY_OF_MONTH, i);
		Date newdate = c.getTime();
		String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(newdate);
		return dateStr;
	}

	/**
	 * 加减n天前或减n天时间
	 * 
	 * @return 那天
	 */
	public static String getNDays_PreDate(String date, int i)
	{
		Date sdate = new Date();
		try
		{
			sdate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		Calendar c = new GregorianCalendar();
		c.setTime(sdate);
		// roll changes only the day of the month and wraps inside it, so the month never changes.
		// For example, the 30th of a 31-day month rolled by 3 gives the 2nd of that same month,
		// whereas getNDaysDate gives the 2nd of the next month.
		c.roll(Calendar.DAY_OF_MONTH, i);
		Date newdate = c.getTime();
		String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(newdate);
		return dateStr;
	}

	/**
	 * 比较时间大小
	 * 
	 * @param firstTime
	 * @param secondTime
	 * @return
	 */
	public static boolean compareDate(String firstTime, String secondTime)
	{

		Date sdate = new Date();
		Date edate = new Date();
		try
		{
			sdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
			    .parse(secondTime);
			edate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
			    .parse(firstTime);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// True only when secondTime is strictly earlier than firstTime at second precision. A
		// value that fails to parse stays at the moment its Date was created.
		if (sdate.before(edate))
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * 比较时间大小 忽略时分秒
	 * 
	 * @param firstTime
	 * @param secondTime
	 * @return true : secondTime < firstTime false:others
	 */
	public static boolean compareDateIgnoreHMS(String firstTime,
	    String secondTime)
	{
		// A blank input returns false before any parsing. Comparison is by day, so two equal days
		// give false.
		if (StrUtils.isBlank(firstTime) || StrUtils.isBlank(secondTime))
		{
			return false;
		}
		Date sdate = new Date();
		Date edate = new Date();
		try
		{
			sdate = new SimpleDateFormat("yyyy-MM-dd").parse(secondTime);
			edate = new SimpleDateFormat("yyyy-MM-dd").parse(firstTime);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		if (sdate.before(edate))
		{
			return true;
		} else
		{
			return false;
		}
	}

	/** 默认的 日期格式 */
	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
		    "yyyy-MM-dd HH:mm:ss");

	public static String getTime(long time, SimpleDateFormat sdf)
	{
		return sdf.format(new Date(time));
	}

	public static String getTime(long time)
	{
		// Uses the shared DEFAULT_DATE_FORMAT, printing yyyy-MM-dd HH:mm:ss in the default time
		// zone.
		return getTime(time, DEFAULT_DATE_FORMAT);
	}

	public static long getCurrentTimeInLong()
	{
		return System.currentTimeMillis();
	}

	public static String getCurrentTimeInString()
	{
		return getTime(getCurrentTimeInLong());
	}

	public static String getCurrentTimeInString(SimpleDateFormat sdf)
	{
		return getTime(getCurrentTimeInLong(), sdf);
	}

	public static String getTodayTimeBucket(Date date)
	{

		// TypeA : hh:mm 小时为1~12 TypeB: KK:mm 小时为0~11
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		SimpleDateFormat sdfTypeB = new SimpleDateFormat("KK:mm",
		    Locale.getDefault());
		SimpleDateFormat sdfTypeA = new SimpleDateFormat("hh:mm",
		    Locale.getDefault());

		// 凌晨1点 上午11点 下午5点 晚上7点
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Morning buckets use KK and afternoon and evening use hh. So 00:15 prints "凌晨 00:15",
		// 12:15 prints "下午 12:15", and 17:30 prints "下午 05:30".
		if (hour >= 0 && hour < 5)
		{
			return "凌晨 " + sdfTypeB.format(date);
		} else if (hour >= 5 && hour < 12)
		{
			return "上午 " + sdfTypeB.format(date);
		} else if (hour >= 12 && hour < 18)
		{
			return "下午 " + sdfTypeA.format(date);
		} else if (hour >= 18 && hour < 24)
		{
			return "晚上 " + sdfTypeA.format(date);
		}
		return "";
	}

	private static boolean isSameWeek(long time)
	{
		Calendar nowCalendar = new GregorianCalendar();
		Calendar targetCalendar = new GregorianCalendar();
		targetCalendar.setTime(new Date(time));
		// Year and WEEK_OF_YEAR must both match the current ones, and a target on Sunday
		// (DAY_OF_WEEK 1) is excluded. WEEK_OF_YEAR follows the default locale's first day of
		// week.
		if (nowCalendar.get(Calendar.YEAR) == targetCalendar
		    .get(Calendar.YEAR)
		    && (nowCalendar.get(Calendar.WEEK_OF_YEAR) == (targetCalendar
		        .get(Calendar.WEEK_OF_YEAR)))
		    && targetCalendar.get(Calendar.DAY_OF_WEEK) != 1)
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * 日期字符串按"-"拆分为年、月、日
	 */
	public static String[] dateStringToList(String data)
	{
		// No trimming or number checks. A string without "-" returns a single element.
		return data.split("-");
	}
	/**
	 * 验证日期是否过期
	 * @param data
	 * @return false 过期
	 */
	public static boolean isNotExpired(String data){
		// Expects year-month-day parts compared with FormatTime.getYear(), getMonth() and
		// getDay(). An earlier year, an earlier month in the same year or an earlier day in the
		// same month returns false, and an equal day returns true. The month and day parts are
		// read only when the years match, and fewer parts then throw
		// ArrayIndexOutOfBoundsException.
		String[] ss = data.split("-");
		if(Integer.valueOf(ss[0]) < FormatTime.getYear()){
			return false;
		}
		if(Integer.valueOf(ss[0]) > FormatTime.getYear()){
			return true;
		}
		if(Integer.valueOf(ss[1]) == FormatTime.getMonth()){
			if(Integer.valueOf(ss[2]) < FormatTime.getDay()){
				return false;
			}
		}else if(Integer.valueOf(ss[1]) < FormatTime.getMonth()){
			return false;
		}
		return true;
	}
	/**
	 * 
	 * 检测时间是否在有效范围内
	 * @param year
	 * @param month
	 * @param day
	 * @return true 合法 false 不合法
	 */
	public static boolean birIsGood(int year,int month,int day){
		// The day is not checked against the month, so month 2 with day 31 returns true. The year
		// must be at least 1000, and month and day are tested as nonzero with caps of 12 and 31.
		if(year >= 1000 && month != 0 && month <= 12 && day != 0 && day <= 31){
			return true;
		}
		return false;
	}
}
