package com.mimetra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DateUtil {
	
	static final String TAG = "DateUtil";
	
	/**
	 * @return - String of current time in format yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTimeString () {
		Date myDate = new Date();
		// SimpleDateFormat is not thread-safe, so each call creates its own instance.
		// Locale.ENGLISH keeps the digits ASCII, so other methods can parse the result.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		return sDateFormat.format(myDate);
	}
	
	/**
	 * @return - String of current time in format yyyy-MM-dd
	 */
	public static String getTodayDateString () {
		Date myDate = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		return sDateFormat.format(myDate);
	}

	/**
	 * @return - String of current time in format yyyy-MM-dd HH:mm:ss
	 */
	public static String getTodayDateStringInDetailFormat () {
		Date myDate = new Date();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		return sDateFormat.format(myDate);
	}
	
	/**
	 * Convert the given date from format yyyy-MM-dd HH:mm:ss to format yyyy-MM-dd
	 * @param originalDate - Original date needed to be converted
	 * @return the given date in format yyyy-MM-dd
	 */
	public static String convertDateFromDetailFormatToDateFormat(String originalDate) {
		SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		try {
			// parse reads from the start of the string and ignores trailing text; a missing time
			// part fails and is turned into IllegalArgumentException.
			Date d = f1.parse(originalDate);
			return f2.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e.getMessage());
		}
	}
	
	/**
	 * 
	 * @param date1 Time stamp of days to be calculated the difference
	 * @param date2 Time stamp of days to be calculated the difference
	 * @return - The difference between two given days.
	 * Negative value will be returned if date2 is earlier than date1.
	 */
	public static int calculateDayDifference (long date1, long date2) {
		// Integer division truncates toward zero, so 23 hours gives 0 and -25 hours gives -1.
		int diffInDays = (int)((date2 - date1) / (1000 * 60 * 60 * 24));
		return diffInDays;
	}
	
	/**
	 * 
	 * @param date1 A string of date1 with format "yyyy-MM-dd HH:mm:ss"
	 * @param date2 A string of date2 with format "yyyy-MM-dd HH:mm:ss"
	 * @return - The difference between two given days, or 1 if a date can't be parsed.
	 * Negative value will be returned if date2 is earlier than date1.
	 */
	public static int calculateDayDifference (String date1, String date2) {
		String formatTt = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat format = new SimpleDateFormat(formatTt, Locale.ENGLISH);
		try {
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);
			int diffInDays = (int)((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
			return diffInDays;
		} catch (ParseException pe) {
			ALog.w(TAG, "calculateDayDifference error : " + pe.getLocalizedMessage());
			// An unparsable date gives 1 rather than an exception, while the sibling methods throw
			// IllegalArgumentException.
			return 1;
		}
	}
	
	
	/**
	 * 
	 * @param date1 A string of date1 with format "yyyy-MM-dd"
	 * @param date2 A string of date2 with format "yyyy-MM-dd"
	 * @return - The difference between two given days.
	 * Negative value will be returned if date2 is earlier than date1.
	 */
	public static int calculateDayDifferenceInDateFormat (String date1, String date2) {
		String formatTt = "yyyy-MM-dd";
		SimpleDateFormat format = new SimpleDateFormat(formatTt, Locale.ENGLISH);
		try {
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);
			// Both values are parsed at midnight in the default time zone, so a day with a DST
			// shift (23 hours) truncates to 0 days.
			int diffInDays = (int)((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
			return diffInDays;
		} catch (ParseException pe) {
			throw new IllegalArgumentException(pe.getMessage());
		}
	}
	
	/**
	 * 
	 * @param date1 A string of date1 with format "yyyy-MM-dd HH:mm:ss"
	 * @param date2 A string of date2 with format "yyyy-MM-dd HH:mm:ss"
	 * @return - The difference in minutes between two given dates.
	 * Negative value will be returned if date2 is earlier than date1.
	 */
	public static int calculateMinutesDifference (String date1, String date2) {
		String formatTt = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat format = new SimpleDateFormat(formatTt, Locale.ENGLISH);
		try {
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);
			// 90 seconds gives 1; the cast to int overflows only past about 4,000 years.
			int diffInMinutes = (int)((d2.getTime() - d1.getTime()) / (1000 * 60));
			return diffInMinutes;
		} catch (ParseException pe) {
			throw new IllegalArgumentException(pe.getMessage());
		}
	}
	
	/**
	 * Randomly get a time stamp that is between two given dates.
	 * @param dateBegin - A string of date1 with format "yyyy-MM-dd HH:mm:ss"
	 * @param dateEnd - A string of date2 with format "yyyy-MM-dd HH:mm:ss"
	 * @return - A time stamp that between two given date
	 */
	public static long randomTimeBetweenTwoDays (String dateBegin, String dateEnd) {
		String formatTt = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat format = new SimpleDateFormat(formatTt, Locale.ENGLISH);
		try {
			Date d1 = format.parse(dateBegin);
			Date d2 = format.parse(dateEnd);
			long l1 = d1.getTime();
			long l2 = d2.getTime();
			// The span must fit in an int and be positive: nextInt throws for 0 or a negative
			// value, and more than about 24.8 days overflows. 9:00 to 21:00 gives 43,200,000 ms.
			int diff = (int) (l2 - l1);
			Random r = new Random();
			// The result lies in [begin, end), so the end time itself is never returned.
			int randomTime = r.nextInt(diff);
			long rd = randomTime;
			long finalDay = l1 + rd;
			return finalDay;
		} catch (ParseException pe) {
			throw new IllegalArgumentException(pe.getMessage());
		}
	}
	
	/**
	 * Convert a give time stamp to a string of date.
	 * @param millis - Given time stamp
	 * @return - A string of time in format "yyyy-MM-dd HH:mm:ss"
	 */
	public static String convertMillisTimeToFormatedDateString (long millis) {
		String formatTt = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat format = new SimpleDateFormat(formatTt, Locale.ENGLISH);
		Date d1 = new Date(millis);
		String s = format.format(d1);
		return s;
	}
	
	
	/**
	 * Add days to a given day
	 * @param day - A given day to be added/subtract
	 * @param timeStampFormat - true -- yyyy-MM-dd HH:mm:ss
	 * 							false -- yyyy-MM-dd
	 * @param addDays - number of days to be add/subtract
	 * @return A string of the given day after calculation, with the given format
	 */
	public static String addDaysToDayAsString (String day, boolean timeStampFormat, int addDays) {
		String format = "";
		if (timeStampFormat) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		else {
			format = "yyyy-MM-dd";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);

		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(day));
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e.getMessage());
		}
		// Calendar.add rolls over months and years, so "2000-01-31" plus 1 becomes "2000-02-01"; a
		// negative count goes back in time.
		c.add(Calendar.DAY_OF_MONTH, addDays);

		String dt = sdf.format(c.getTime());
		return dt;
	}
	
	/**
	 * Add minutes to a given day
	 * @param day - A given day to be added/subtract, in format yyyy-MM-dd HH:mm:ss
	 * @param addMinutes - number of minutes to be add/subtract
	 * @return A string of the given day after calculation, in format yyyy-MM-dd HH:mm:ss
	 */
	public static String addMinutesToDayAsString (String day, int addMinutes) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(day));
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e.getMessage());
		}
		// Minutes carry into hours and days in the same way, so 23:59:00 plus 2 becomes 00:01:00
		// the next day.
		c.add(Calendar.MINUTE, addMinutes);

		String dt = sdf.format(c.getTime());
		return dt;
	}
}
