/*
 * Formats a timestamp as bubble text, choosing between two date pattern resources by whether the
 * device's short date pattern starts with the year.
 */
package com.mirivio.android.ui.fastscroller.formatter;

import android.text.format.DateFormat;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

import java.text.SimpleDateFormat;

final class FastScrollerBubbleTextDateFormatter extends FastScrollerBubbleTextFormatter<Long> {

    FastScrollerBubbleTextDateFormatter() {
        super(R.string.unknown_date);
    }

    @Override
    boolean isValid(Long value) {
        // The value must not be null; a zero or negative time gives the unknown-date text.
        return value > 0;
    }

    @Override
    String formatValid(Long value) {
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateFormat(Application.getContext());
        String localizedPattern = dateFormat.toLocalizedPattern();
        // For example, the pattern "yyyy/MM/dd" selects the ymd resource, while "M/d/yyyy" selects
        // the myd one.
        String targetPattern = Application.getContext().getString(localizedPattern.toLowerCase().charAt(0) == 'y' ? R.string.fast_scroller_date_format_ymd : R.string.fast_scroller_date_format_myd);
        return DateUtil.getFormattedTimeAndDateString(value, targetPattern);
    }
}
