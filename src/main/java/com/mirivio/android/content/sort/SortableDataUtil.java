/*
 * Extracts the strings and timestamps the comparators sort on. For Japanese-language content,
 * title, series and author prefer a stored kana reading when it is present and non-empty, so those
 * items order by pronunciation; otherwise the ordinary field is used. The timestamp lookups depend
 * on the holder's own type, not on its content.
 */
package com.mirivio.android.content.sort;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.StringUtil;

public final class SortableDataUtil {

    private SortableDataUtil() {
    }

    public static String getTitle(ContentHolderInterface<? extends Content> item) {
        Content content = item.getContent();

        // The Book cast relies on content of type Volume being a Book; the kana title is used only
        // when it is non-empty.
        if (LangUtil.isJapanese(content.getLanguage()) &&
                content.getType() == ContentType.Volume &&
                ((Book) content).getPhoneticPronunciations() != null &&
                !StringUtil.isEmpty(((Book) content).getPhoneticPronunciations().mTitleKana)) {
            return ((Book) content).getPhoneticPronunciations().mTitleKana;
        } else if (content instanceof Magazine) {
            return ((Magazine) content).getPublicationName();
        } else {
            return content.getDisplayTitle();
        }
    }

    public static long getRecentTime(ContentHolderInterface<? extends Content> item) {
        // Tests the holder itself, not its content. Any other holder gets 0, which DateComparator
        // sorts after dated items.
        if (item instanceof ContentPile) {
            return ((ContentPile) item).getPriorityTimestamp();
        } else if (item instanceof LibraryItem) {
            return ((LibraryItem) item).getPriorityTimestamp();
        } else {
            return 0;
        }
    }

    public static long getDateAdded(ContentHolderInterface<? extends Content> item) {
        // Only LibraryItem holders carry a date added; all others get 0.
        if (item instanceof LibraryItem) {
            return ((LibraryItem) item).getDateAdded();
        } else {
            return 0;
        }
    }

    public static String getSeries(ContentHolderInterface<Content> item) {
        Content content = item.getContent();
        if (content instanceof Book) {
            // Unlike getTitle, this branch checks only that the content is a Book, not that its
            // type is Volume.
            return LangUtil.isJapanese(content.getLanguage()) &&
                   ((Book) content).getPhoneticPronunciations() != null &&
                   !StringUtil.isEmpty(((Book) content).getPhoneticPronunciations().mSeriesKana) ?
                    ((Book) content).getPhoneticPronunciations().mSeriesKana :
                    ((Book) content).getSeriesName();
        } else {
            // Callers must handle a null result here; SeriesComparator calls this only with Books.
            Log.e(SortableDataUtil.class.getSimpleName(), "Content is not a Book");
            return null;
        }
    }

    public static String getAuthor(boolean mInvertedName, ContentHolderInterface<Content> item) {
        String authorName;

        Content content = item.getContent();
        // A kana attribution wins over mInvertedName, so inverted and plain author sorts order
        // such Japanese volumes the same way.
        if (LangUtil.isJapanese(content.getLanguage()) &&
                content.getType() == ContentType.Volume &&
                ((Book) content).getPhoneticPronunciations() != null &&
                !StringUtil.isEmpty(((Book) content).getPhoneticPronunciations().mAttributionKana)) {
            authorName = ((Book) content).getPhoneticPronunciations().mAttributionKana;
        } else if (mInvertedName) {
            authorName = content.getInvertedAuthor();
        } else {
            authorName = content.getAuthor();
        }

        // The name is trimmed of special white space before any comparison sees it.
        return StringUtil.INSTANCE.trimSpecialWhiteSpace(authorName);
    }

}
