/*
 * Reads a fallback string from resources at construction and returns it for any value the subclass
 * rejects; otherwise it returns the subclass's formatting of the value.
 */
package com.mirivio.android.ui.fastscroller.formatter;

import com.mirivio.android.Application;

abstract class FastScrollerBubbleTextFormatter<T> {

    private final String mDefaultValue;

    FastScrollerBubbleTextFormatter(int defaultStringResId) {
        mDefaultValue = Application.getContext().getString(defaultStringResId);
    }

    String format(T value) {
        return isValid(value) ? formatValid(value) : mDefaultValue;
    }

    abstract boolean isValid(T value);

    abstract String formatValid(T value);
}
