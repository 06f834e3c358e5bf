/*
 * Orders books by series name, ignoring case, with books in a series ahead of those without one.
 * Ties within a series, and books with no series, fall back to title. Two magazines compare by
 * publication name.
 */
package com.mirivio.android.content.sort;

import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.util.StringUtil;

public final class SeriesComparator extends ListItemComparator<ContentHolderInterface<Content>> {

    SeriesComparator() {}

    @Override
    public int compare(ContentHolderInterface<Content> lhsHolder, ContentHolderInterface<Content> rhsHolder) {
        Content lhs = lhsHolder.getContent();
        Content rhs = rhsHolder.getContent();
        // With -1 as the default, a book on the left against a magazine, or any other mix of
        // types, sorts left first. A magazine on the left against a book returns 1.
        int retVal = -1;
        if ((lhs instanceof Book) &&  (rhs instanceof Book)) {
            retVal = compareBooks((Book) lhs, (Book) rhs);
        } else if (rhs instanceof Magazine && lhs instanceof Magazine) {
            retVal = compareMagazines((Magazine) lhs, (Magazine) rhs);
        } else if (rhs instanceof Book && lhs instanceof Magazine) {
            retVal = 1;
        }

        return retVal;
    }

    private int compareBooks(Book lhs, Book rhs) {
        // Japanese books with a kana series reading are compared by that reading instead of the
        // series name. Only Books reach this method, so the null that getSeries returns for other
        // content does not occur here.
        final String lhsString = SortableDataUtil.getSeries(lhs);
        final String rhsString = SortableDataUtil.getSeries(rhs);

        if (!StringUtil.isEmpty(lhsString)) {
            if (!StringUtil.isEmpty(rhsString)) {
                final int seriesResult = stringComparator.compare(lhsString, rhsString);
                // For example, two books in the same series, such as "Dune", are then ordered by
                // title.
                return seriesResult != 0 ? seriesResult : stringComparator.compare(lhs.getTitle(), rhs.getTitle());
            } else {
                return -1; // lhs has series name, rhs doesn't
            }
        } else {
            if (!StringUtil.isEmpty(rhsString)) {
                return 1; // rhs has series name, lhs doesn't
            } else {
                // neither has series name, fall back to title
                return stringComparator.compare(lhs.getTitle(), rhs.getTitle());
            }
        }
    }

    private int compareMagazines(Magazine lhs, Magazine rhs) {
        return stringComparator.compare(lhs.getPublicationName(), rhs.getPublicationName());
    }
}
