/*
 * Picks the bubble header text for a sort type from string resources, and returns an empty string
 * when the context is null.
 */
package com.mirivio.android.ui.fastscroller.formatter;

import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.walmart.R;

public class FastScrollerBubbleHeaderCreator {

    public String create(Context context, SortType sortType) {
        String result = "";
        if (context != null) {
            // Outside the Japan build, author sorting is titled as last-name sorting, which
            // matches the author key the bubble text uses. Both date-added orders share one title.
            if (sortType == SortType.BY_AUTHOR && !Application.IS_JAPAN_APP) {
                result = context.getString(SortType.BY_LAST_NAME.getDisplayTitle());
            } else if (sortType == SortType.BY_DATE_ADDED_NEW_TO_OLD || sortType == SortType.BY_DATE_ADDED_OLD_TO_NEW) {
                result = context.getString(R.string.sort_by_date_added_text);
            } else {
                result = context.getString(sortType.getDisplayTitle());
            }
        }
        return result;
    }
}
