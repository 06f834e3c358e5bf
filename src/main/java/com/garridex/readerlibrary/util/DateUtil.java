package com.garridex.readerlibrary.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates as the app keeps them: "standard" dates are UTC milliseconds; the store sends and takes
 * them as ISO 8601 strings in UTC. The device calendar is in the device's time zone.
 */
public class DateUtil {

	private static final String TAG = DateUtil.class.getSimpleName();

	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	private static final String REQUEST_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

	private static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;

	// 2018-05-04T12:34:56, optional fraction of any length, optional Z or +hh:mm / +hhmm offset
	private static final Pattern ISO_8601 = Pattern.compile(
			"(\\d{4}-\\d{2}-\\d{2})(?:[T ](\\d{2}:\\d{2}(?::\\d{2})?)(?:\\.(\\d+))?)?\\s*(Z|[+-]\\d{2}:?\\d{2})?");

	private DateUtil() {
	}

	/** The current time, in UTC milliseconds. */
	public static long getStandardDate() {
		return System.currentTimeMillis();
	}

	/** A calendar in UTC set to now. */
	public static GregorianCalendar getCalendar() {
		return new GregorianCalendar(UTC, Locale.US);
	}

	/** A calendar in the device's time zone set to now. */
	public static GregorianCalendar getDeviceCalendar() {
		return new GregorianCalendar();
	}

	/** A calendar in the device's time zone set to the time given; null for no time. */
	public static GregorianCalendar getDeviceCalendar(Long timeInMillis) {
		if (timeInMillis == null) {
			return null;
		}
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(timeInMillis);
		return calendar;
	}

	/** The device time zone's offset from UTC now, in milliseconds. */
	public static long getTimeZoneOffset() {
		return TimeZone.getDefault().getOffset(System.currentTimeMillis());
	}

	/** The current time as the store takes it, e.g. 2018-05-04T12:34:56Z. */
	public static String getDateStringForRequest() {
		return getDateStringForRequest(getStandardDate());
	}

	public static String getDateStringForRequest(long timeInMillis) {
		SimpleDateFormat format = new SimpleDateFormat(REQUEST_DATE_FORMAT, Locale.US);
		format.setTimeZone(UTC);
		return format.format(new Date(timeInMillis));
	}

	/**
	 * Parses an ISO 8601 date from the store (date, optional time and fraction, optional zone) into
	 * UTC milliseconds. A date without a zone is taken as UTC. Null, empty or unparsable text gives 0.
	 */
	public static long parseDateStringToLong(String date) {
		return parseDateStringToLong(date, UTC);
	}

	/**
	 * As parseDateStringToLong(String), but a date without a zone is taken in the calendar's time
	 * zone, and with startOfDay the time is moved back to the start of that day. The calendar is left
	 * set to the result.
	 */
	public static long parseDateStringToLong(String date, GregorianCalendar calendar, boolean startOfDay) {
		calendar.setTimeInMillis(parseDateStringToLong(date, calendar.getTimeZone()));
		if (startOfDay) {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		}
		return calendar.getTimeInMillis();
	}

	private static long parseDateStringToLong(String date, TimeZone defaultZone) {
		if (date == null) {
			return 0;
		}
		Matcher m = ISO_8601.matcher(date.trim());
		if (!m.lookingAt()) {
			Log.w(TAG, "Unparsable date: " + date);
			return 0;
		}
		String time = m.group(2) == null ? "00:00:00" : m.group(2).length() == 5 ? m.group(2) + ":00" : m.group(2);
		String fraction = m.group(3) == null ? "000" : (m.group(3) + "00").substring(0, 3);
		SimpleDateFormat format;
		String text = m.group(1) + "T" + time + "." + fraction;
		if (m.group(4) == null) {
			format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
			format.setTimeZone(defaultZone);
		} else {
			format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
			text += m.group(4).equals("Z") ? "+0000" : m.group(4).replace(":", "");
		}
		try {
			return format.parse(text).getTime();
		} catch (ParseException e) {
			Log.w(TAG, "Unparsable date: " + date, e);
			return 0;
		}
	}

	/** The calendar's date (and time unless dateOnly) in its own time zone. */
	public static String getDateString(GregorianCalendar calendar, boolean dateOnly) {
		SimpleDateFormat format = new SimpleDateFormat(dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}

	/** The time formatted with the pattern, in the device's time zone. */
	public static String getFormattedTimeAndDateString(long timeInMillis, String pattern) {
		return getFormattedTimeAndDateString(timeInMillis, new SimpleDateFormat(pattern, Locale.getDefault()));
	}

	public static String getFormattedTimeAndDateString(long timeInMillis, DateFormat format) {
		return format.format(new Date(timeInMillis));
	}

	/** Whether the time falls on another day than the calendar's, in the calendar's time zone. */
	public static boolean isDifferentDay(long timeInMillis, GregorianCalendar calendar) {
		Calendar other = Calendar.getInstance(calendar.getTimeZone());
		other.setTimeInMillis(timeInMillis);
		return other.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)
				|| other.get(Calendar.DAY_OF_YEAR) != calendar.get(Calendar.DAY_OF_YEAR);
	}

	/** Whether the two UTC times fall on different days in the zone of the given offset. */
	public static boolean isDifferentDay(long first, long second, long timeZoneOffset) {
		return dayNumber(first, timeZoneOffset) != dayNumber(second, timeZoneOffset);
	}

	/** Whether later falls on the day after earlier, in the zone of the given offset. */
	public static boolean isConsecutiveDay(long earlier, long later, long timeZoneOffset) {
		return dayNumber(later, timeZoneOffset) - dayNumber(earlier, timeZoneOffset) == 1;
	}

	/** Whether the two calendars fall in different hours; a missing first calendar counts as different. */
	public static boolean isDifferentHour(GregorianCalendar first, GregorianCalendar second) {
		if (first == null || second == null) {
			return first != second;
		}
		return first.getTimeInMillis() / (60 * 60 * 1000) != second.getTimeInMillis() / (60 * 60 * 1000);
	}

	private static long dayNumber(long timeInMillis, long timeZoneOffset) {
		long local = timeInMillis + timeZoneOffset;
		return local >= 0 ? local / DAY_IN_MILLIS : (local - DAY_IN_MILLIS + 1) / DAY_IN_MILLIS;
	}
}
