/*
 * Orders items by the title from SortableDataUtil, ignoring case. In the Japan app, equal titles
 * are compared again with their subtitles appended. Any remaining tie is settled by item id, so
 * items whose ids differ other than by case never compare equal.
 */
package com.mirivio.android.content.sort;

import com.mirivio.android.Application;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.StringUtil;

public final class TitleComparator extends ListItemComparator<ContentHolderInterface<Content>> {

    TitleComparator() {}

    @Override
    public int compare(ContentHolderInterface<Content> lhs, ContentHolderInterface<Content> rhs) {
        String lhsString = SortableDataUtil.getTitle(lhs);
        String rhsString = SortableDataUtil.getTitle(rhs);

        int comparisonResult = stringComparator.compare(lhsString, rhsString);

        if (Application.IS_JAPAN_APP) {
            if (comparisonResult == 0) {
                lhsString = appendSubtitle(lhsString, lhs);
                rhsString = appendSubtitle(rhsString, rhs);

                comparisonResult = stringComparator.compare(lhsString, rhsString);
            }
        }

        if (comparisonResult == 0) {
            // The arguments are reversed, so the larger id sorts first. For example, lhs id "b"
            // against rhs id "a" gives a negative result, putting "b" first.
            comparisonResult = rhs.getId().compareToIgnoreCase(lhs.getId());
        }

        return comparisonResult;
    }

    /**
     * Only Japanese volumes get a subtitle, with its kana reading preferred; for example, "Title"
     * with subtitle "Two" becomes "Title Two". Other items come back unchanged.
     */
    private String appendSubtitle(String lhsString, ContentHolderInterface<? extends Content> item) {
        String subtitle = "";
        if (LangUtil.isJapanese(item.getContent().getLanguage())
                && item.getContent().getType() == ContentType.Volume) {

            Book book = ((Book) item.getContent());
            if (book.getPhoneticPronunciations() != null &&
                    !StringUtil.isEmpty(book.getPhoneticPronunciations().mSubtitleKana)) {
                subtitle = book.getPhoneticPronunciations().mSubtitleKana;
            } else {
                subtitle = book.getSubtitle();
            }
        }

        if (!StringUtil.isEmpty(subtitle)) {
            lhsString += " " + subtitle;
        }
        return lhsString;
    }
}
