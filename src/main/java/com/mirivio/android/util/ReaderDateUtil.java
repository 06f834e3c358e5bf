package com.mirivio.android.util;

import android.content.Context;
import android.content.res.Resources;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.walmart.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReaderDateUtil {

    private static final String LOG_TAG = ReaderDateUtil.class.getSimpleName();
    private final Context mContext;

    @Inject
    ReaderDateUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Uses the lowercase unit forms.
     */
    public String getTimeDifference(long startMillis, long endMillis) {
        return getTimeDifference(startMillis, endMillis, false);
    }

    /**
     * Calculates the time elapsed between the two passed times and returns a localized
     * string representing that time diff.
     *
     * Example: 387000
     * 6 minutes
     *
     * @param startMillis Start time in milliseconds
     * @param endMillis End time in milliseconds
     * @param shouldCapitalize whether or not to use the capitalized form of the unit of time.
     */
    public String getTimeDifference(long startMillis, long endMillis, boolean shouldCapitalize) {
        // Defaults to "1 second" style output, which is also what a zero or negative difference
        // produces.
        long timeDiffUnit = 1;
        int stringId = shouldCapitalize ? R.plurals.time_unit_seconds_caps : R.plurals.time_unit_seconds;

        long timeDiff = endMillis - startMillis;
        if (timeDiff > 0) {
            long second = 1000;
            long minute = 60 * second;
            long hour = 60 * minute;
            long day = 24 * hour;
            // Months are a flat 30 days and years 365 days, so the result is approximate.
            long month = 30 * day;
            long year = 365 * day;

            // Units are tried largest first and the count is truncated: 387000 ms is 6 minutes,
            // and 90 minutes is 1 hour.
            if (timeDiff / year > 0) {
                timeDiffUnit = (timeDiff / year);
                stringId = shouldCapitalize ? R.plurals.time_unit_years_caps : R.plurals.time_unit_years;
            } else if (timeDiff / month > 0) {
                timeDiffUnit = (timeDiff / month);
                stringId = shouldCapitalize ? R.plurals.time_unit_months_caps : R.plurals.time_unit_months;
            } else if (timeDiff / day > 0) {
                timeDiffUnit = (timeDiff / day);
                stringId = shouldCapitalize ? R.plurals.time_unit_days_caps: R.plurals.time_unit_days;
            } else if (timeDiff / hour > 0) {
                timeDiffUnit = (timeDiff / hour);
                stringId = shouldCapitalize ? R.plurals.time_unit_hours_caps : R.plurals.time_unit_hours;
            } else if (timeDiff / minute > 0) {
                timeDiffUnit = (timeDiff / minute);
                stringId = shouldCapitalize ? R.plurals.time_unit_minutes_caps: R.plurals.time_unit_minutes;
            } else if (timeDiff / second > 0) {
                // Differences under one second keep the default count of 1 second.
                timeDiffUnit = (timeDiff / second);
            }
        }

        final Resources resources = mContext.getResources();
        // The count is cast to int for plural selection only; the long value is what gets
        // formatted.
        return resources.getQuantityString(stringId, (int) timeDiffUnit, timeDiffUnit);
    }

    /**
     * Provides a human-readable time interval string from a given interval in milliseconds.
     * Intervals greater than a day returns 'x days' where x is the number of days.
     * <p/>
     * Note: This only represents the largest single time unit, so 40 hours would return "1 day"
     * while 25 hours would return "1 day".
     *
     * @param msInterval Time interval in milliseconds
     * @return Human-readable time duration (approx)
     */
    public String getTimeIntervalString(long msInterval) {
        // Returns null rather than a string for zero or negative intervals, so callers must handle
        // null.
        if (msInterval <= 0) {
            return null;
        }

        final Resources res = mContext.getResources();

        long intervalDays = TimeUnit.MILLISECONDS.toDays(msInterval);
        if (intervalDays > 0) {
            // Days are truncated, so 47 hours is reported as 1 day.
            return res.getQuantityString(R.plurals.time_unit_days, (int) intervalDays, intervalDays);
        }

        long intervalHours = TimeUnit.MILLISECONDS.toHours(msInterval);
        if (intervalHours > 0) {
            return res.getQuantityString(R.plurals.time_unit_hours, (int) intervalHours, intervalHours);
        } else {
            long intervalMinutes = TimeUnit.MILLISECONDS.toMinutes(msInterval);
            if (intervalMinutes > 0) {
                return res.getQuantityString(R.plurals.time_unit_minutes, (int) intervalMinutes,
                        intervalMinutes);
            } else {
                // Anything less than a minute is returned as 1 minute, unless it's 0ms.
                return res.getQuantityString(R.plurals.time_unit_minutes, 1, 1);
            }
        }
    }

    /**
     * Formats timestamp specified in milliseconds,
     * into a string formated as: "H*:M:S"
     *
     * @param milliseconds The number of milliseconds to format
     * @return The formatted string
     */
    public String getTimestamp(long milliseconds) {
        return getTimestamp(milliseconds, 0);
    }

    /**
     * Formats timestamp specified in milliseconds,
     * into a string formatted as: "H*:M:S"
     *
     * @param milliseconds The number of milliseconds to format
     * @param fixedPad Length to pad the result to with leading zeros, where 0 indicates no padding
     * @return The formatted string
     */
    public String getTimestamp(long milliseconds, int fixedPad) {
        // Hours are not wrapped into days, so 25 hours formats as "25:00:00".
        long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds - TimeUnit.HOURS.toMillis(hours));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes));

        StringBuilder sb = new StringBuilder(9);
        // Minutes get a leading zero only when an hour field precedes them: 3725000 ms is
        // "1:02:05", 125000 ms is "2:05".
        if (hours > 0) {
            sb.append(hours).append(':');
            if (minutes < 10) {
                sb.append('0');
            }
        }
        sb.append(minutes).append(':');
        if (seconds < 10) {
            sb.append('0');
        }
        sb.append(seconds);


        String result;

        if (fixedPad > 0) {
            // A 5-character "MM:SS" or 4-character "M:SS" is widened with a colon so padding
            // produces an hour field, e.g. "2:05" with fixedPad 7 becomes "00:02:05".
            if (sb.length() == 5 && fixedPad > 5) {
                sb.insert(0, ':');
            } else if (sb.length() == 4 && fixedPad > 5) {
                sb.insert(0, ":0");
            }

            int curLen = sb.length();
            // Growing the builder fills the new tail with NUL chars, which are moved to the front
            // and turned into zeros; a fixedPad shorter than the text truncates it instead.
            sb.setLength(fixedPad);

            // Move the added padding in front of the text:
            String padded = sb.substring(curLen, fixedPad) + sb.substring(0, curLen);
            // Fill the padding with zeros:
            result = padded.replace((char) 0, '0');
        } else {
            result = sb.toString();
        }
        return result;
    }


    /**
     * Parses a SMIL time value into milliseconds: "500ms" is 500, "1.5s" is 1500, and "1:02:03.5"
     * is 3723500. Bad input yields 0.
     */
    long getSMILTimeStringInMillisecond(String inputTimeString) {
        // Lowercasing with a fixed locale keeps the "ms" and "s" suffix checks independent of the
        // device language.
        String timeString = inputTimeString.toLowerCase(Locale.US);
        long returnValue = 0;
        // Standard SMIL time string. This is the common string format
        if (timeString.endsWith("ms")) {
            String miliseconds = timeString.substring(0, timeString.indexOf("ms"));
            try {
                returnValue = Long.parseLong(miliseconds);
            } catch (NumberFormatException ex) {
                Log.e(LOG_TAG, "Unable to parse the time value because the format is incorrect : " + timeString);
            }
        } else if (timeString.endsWith("s")) {
            String seconds = timeString.substring(0, timeString.indexOf("s"));
            try {
                double secondInDouble = Double.parseDouble(seconds);
                returnValue = Math.round(secondInDouble * 1000);
            } catch (NumberFormatException ex) {
                Log.e(LOG_TAG, "Unable to parse the time value because the format is incorrect : " + timeString);
            }
        } else {
            try {
                // SMIL clock-value style
                int lastIndex = timeString.lastIndexOf(':');
                double seconds = 0;
                long minutes = 0;
                long hours = 0;
                if (lastIndex != -1) {
                    String secondString = timeString.substring(lastIndex + 1);
                    seconds = Double.parseDouble(secondString);
                    timeString = timeString.substring(0, lastIndex);
                    lastIndex = timeString.lastIndexOf(':');
                    if (lastIndex != -1) {
                        String minuteString = timeString.substring(lastIndex + 1);
                        minutes = Long.parseLong(minuteString);
                        timeString = timeString.substring(0, lastIndex);
                        String hourString = timeString;
                        hours = Long.parseLong(hourString);
                    } else {
                        String minuteString = timeString;
                        minutes = Long.parseLong(minuteString);
                    }
                } else {
                    String secondString = timeString;
                    seconds = Double.parseDouble(secondString);
                }

                // Summed as a double so fractional seconds survive until the final rounding.
                double totalTimeInMS = 60 * 60 * hours * 1000;
                totalTimeInMS += 60 * minutes * 1000;
                totalTimeInMS += (seconds * 1000);
                returnValue = Math.round(totalTimeInMS);
            } catch (Exception ex) {

                try {
                    // Some invalid case
                    Log.e(LOG_TAG, "Unable to parse the time value because the format is incorrect : " + timeString);
                    // A clock value that failed to parse is retried as plain seconds before giving
                    // up with 0.
                    returnValue = Math.round(Double.parseDouble(timeString) * 1000);
                } catch (Exception ex2) {
                    Log.e(LOG_TAG, "Unable to parse the time value because the format is incorrect.");
                    returnValue = 0;
                }
            }
        }

        return returnValue;
    }

    public String getBookTimeRemainingText(int hoursToGo, int daysToGo, boolean inAllCaps) {
        String displayText = null;
        // -1 means the hours are unknown, and the result stays null.
        if (hoursToGo != -1) {
            // Above 48 hours the text switches to days, and it stays null when days are unknown.
            if (hoursToGo > 48) {
                if (daysToGo != -1) {
                    displayText = mContext.getString(inAllCaps ? R.string.days_to_go_caps : R.string.days_to_go, daysToGo);
                }
            } else if (hoursToGo > 0) {
                // apply the plurals for hours to go
                displayText = mContext.getResources().getQuantityString(inAllCaps ? R.plurals.hours_to_go_caps : R.plurals.hours_to_go, hoursToGo, hoursToGo);
            } else {
                // less than one hour
                displayText = mContext.getString(inAllCaps ? R.string.less_than_one_hour_caps : R.string.less_than_one_hour);
            }
        }
        return displayText;
    }

    public String getAudiobookTimeRemainingText(long timeLeftMillis) {
        return getAudiobookTime(timeLeftMillis, true);
    }

    public String getAudiobookTotalTimeText(long totalTimeMillis) {
        return getAudiobookTime(totalTimeMillis, false);
    }

    /**
     * Returns an empty string for zero or negative time; seconds are dropped, so 90 minutes shows
     * as 1 hour 30 minutes.
     */
    private String getAudiobookTime(long millis, boolean timeLeft) {
        String toReturn = "";
        if (millis <= 0) {
            return toReturn;
        }
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours));

        if (hours > 0 && minutes > 0) {
            toReturn = mContext.getString(timeLeft ? R.string.x_hours_minutes_left : R.string.x_hours_minutes, hours, minutes);
        } else if (hours > 0) {
            toReturn = mContext.getString(timeLeft ? R.string.x_hours_left : R.string.x_hours, hours);
        } else if (minutes >= 0) {
            // If the minutes are 0, don't show less than 1 minute, instead display 1 minute
            minutes = minutes == 0 ? 1 : minutes;
            toReturn = mContext.getString(timeLeft ? R.string.x_minutes_left : R.string.x_minutes, minutes);
        }

        return toReturn;
    }

}
