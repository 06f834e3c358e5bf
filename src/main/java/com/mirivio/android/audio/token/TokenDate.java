/*
 * Formats a stored long date as a string, using the default locale's date format in the device's
 * current time zone, via DateUtil.
 */
package com.mirivio.android.audio.token;

import com.garridex.readerlibrary.util.DateUtil;

import java.text.DateFormat;
import java.util.Calendar;

final class TokenDate {
    private final long mDate;

    TokenDate(final long date) {
        mDate = date;
    }

    String format() {
        final DateFormat format = DateFormat.getDateInstance();
        format.setTimeZone(Calendar.getInstance().getTimeZone());
        return DateUtil.getFormattedTimeAndDateString(mDate, format);
    }
}
