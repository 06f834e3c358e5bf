/*
 * Reduces a string to its first character, for example "Moby Dick" to "M". Null or empty strings
 * count as invalid, so the fallback text is shown instead.
 */
package com.mirivio.android.ui.fastscroller.formatter;

import android.text.TextUtils;

final class FastScrollerBubbleTextStringFormatter extends FastScrollerBubbleTextFormatter<String> {

    FastScrollerBubbleTextStringFormatter(int defaultStringResId) {
        super(defaultStringResId);
    }

    @Override
    boolean isValid(String value) {
        return !TextUtils.isEmpty(value);
    }

    @Override
    String formatValid(String value) {
        return value.substring(0, 1);
    }
}
