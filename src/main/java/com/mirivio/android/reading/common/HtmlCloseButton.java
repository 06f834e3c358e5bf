package com.mirivio.android.reading.common;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

/**
 * The end-of-book button put at the end of a book's last chapter. Its link, kobo://closeButton,
 * is caught by the viewer, which offers to mark the book as finished; ChapterLoadHelper styles
 * the #koboEndOfBookButton block.
 */
public class HtmlCloseButton {

    public static String build() {
        String label = TextUtils.htmlEncode(Application.getContext().getString(R.string.mark_as_finished_caps));
        return "<div id=\"koboEndOfBookButton\"><a href=\"kobo://closeButton\">" + label + "</a></div>";
    }
}
