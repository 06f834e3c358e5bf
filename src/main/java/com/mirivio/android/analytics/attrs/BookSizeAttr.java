/*
 * Reports a library item's size under "BookSize", computed by FileSizeUtil and formatted to at
 * most one decimal place.
 */
package com.mirivio.android.analytics.attrs;

import android.support.v4.util.Pair;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.FileSizeUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BookSizeAttr implements AnalyticsAttribute {

    private final LibraryItem<?> mItem;
    private final FileSizeUtil mFileSizeUtil;
    private final DecimalFormat mDecimalFormat;

    BookSizeAttr(LibraryItem<?> item, FileSizeUtil fileSizeUtil) {
        mItem = item;
        mFileSizeUtil = fileSizeUtil;
        // The "#.#" pattern with CEILING rounds up to one decimal and drops a trailing zero: 12.31
        // becomes "12.4", and 12.0 becomes "12".
        mDecimalFormat = new DecimalFormat("#.#");
        mDecimalFormat.setRoundingMode(RoundingMode.CEILING);
    }

    @Override
    public Pair<String, String> print() {
        return Pair.create("BookSize", mDecimalFormat.format(mFileSizeUtil.calculateSizeForLibraryItemInMb(mItem)));
    }
}
