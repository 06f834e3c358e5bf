/*
 * Maps each supported sort type to a formatter that takes the sort key from a content item and
 * reduces it to bubble text. Date sorts show a formatted date or an unknown-date text. Title and
 * series sorts show the first character or an empty-bubble text, and author sorts show the first
 * character or an unknown-author text. The map and its three formatters are built once, when the
 * class is first loaded. Each formatter reads its fallback string at that moment, so the
 * application context must already be available.
 */
package com.mirivio.android.ui.fastscroller.formatter;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.content.sort.SortableDataUtil;
import com.mirivio.android.walmart.R;

import java.util.EnumMap;
import java.util.Map;

public final class FastScrollerBubbleTextCreator {

    private static final Map<SortType, FastScrollerBubbleTextFormatterInterface> SUPPORTED_FORMATTERS = new EnumMap<>(SortType.class);

    static {
        FastScrollerBubbleTextDateFormatter dateFormatter = new FastScrollerBubbleTextDateFormatter();
        SUPPORTED_FORMATTERS.put(SortType.BY_RECENTLY_READ, content -> dateFormatter.format(SortableDataUtil.getRecentTime(content)));
        SUPPORTED_FORMATTERS.put(SortType.BY_DATE_ADDED_NEW_TO_OLD, content -> dateFormatter.format(SortableDataUtil.getDateAdded(content)));
        SUPPORTED_FORMATTERS.put(SortType.BY_DATE_ADDED_OLD_TO_NEW, content -> dateFormatter.format(SortableDataUtil.getDateAdded(content)));

        FastScrollerBubbleTextStringFormatter titleFormatter = new FastScrollerBubbleTextStringFormatter(R.string.fast_scroller_bubble_empty_text);
        SUPPORTED_FORMATTERS.put(SortType.BY_TITLE, content -> titleFormatter.format(SortableDataUtil.getTitle(content)));
        SUPPORTED_FORMATTERS.put(SortType.BY_SERIES, content -> titleFormatter.format(SortableDataUtil.getSeries(content)));

        FastScrollerBubbleTextStringFormatter authorFormatter = new FastScrollerBubbleTextStringFormatter(R.string.unknown_author);
        // Here the flag passed to getAuthor is !IS_JAPAN_APP. Outside the Japan build, BY_AUTHOR
        // therefore uses the same key as BY_LAST_NAME, and inside it the same key as
        // BY_FIRST_NAME.
        SUPPORTED_FORMATTERS.put(SortType.BY_AUTHOR, content -> authorFormatter.format(SortableDataUtil.getAuthor(!Application.IS_JAPAN_APP, content)));
        SUPPORTED_FORMATTERS.put(SortType.BY_AUTHOR_FULL_NAME, content -> authorFormatter.format(SortableDataUtil.getAuthor(false, content)));
        SUPPORTED_FORMATTERS.put(SortType.BY_FIRST_NAME, content -> authorFormatter.format(SortableDataUtil.getAuthor(false, content)));
        SUPPORTED_FORMATTERS.put(SortType.BY_LAST_NAME, content -> authorFormatter.format(SortableDataUtil.getAuthor(true, content)));
    }

    /**
     * Scans the nine entries for the given type. A null argument, or a type with no entry, yields
     * an empty string.
     */
    public String create(SortType sortType, ContentHolderInterface<Content> content) {
        if (sortType != null && content != null) {
            for (Map.Entry<SortType, FastScrollerBubbleTextFormatterInterface> formatter : SUPPORTED_FORMATTERS.entrySet()) {
                if (formatter.getKey() == sortType) {
                    return formatter.getValue().format(content);
                }
            }
        }
        return "";
    }

    interface FastScrollerBubbleTextFormatterInterface {
        String format(ContentHolderInterface<Content> content);
    }
}
