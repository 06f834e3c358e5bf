/*
 * Orders library entries by author, keeping books and magazines apart. Two books compare by author
 * name, ignoring case, with a missing author placed last; a shared or missing author is broken by
 * title. Two magazines compare by publication name, and each instance fixes whether inverted or
 * plain names are used.
 */
package com.mirivio.android.content.sort;

import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.util.StringUtil;

public final class AuthorComparator extends ListItemComparator<ContentHolderInterface<Content>> {

    private final boolean mInvertedName;

    /**
     * Defaults to the plain author name.
     */
    AuthorComparator() {
        this(false);
    }
    
    AuthorComparator(boolean invertedName) {
        this.mInvertedName = invertedName;
    }

    @Override
    public int compare(ContentHolderInterface<Content> lhsHolder, ContentHolderInterface<Content> rhsHolder) {
        Content lhs = lhsHolder.getContent();
        Content rhs = rhsHolder.getContent();
        // With -1 as the default, a book on the left against a magazine, or any other mix of
        // types, sorts left first. Only a magazine on the left against a book returns 1.
        int retVal = -1;
        if ((lhs instanceof Book) && (rhs instanceof Book)) {
            retVal = compareBooks(lhs, rhs);
        } else if (rhs instanceof Magazine && lhs instanceof Magazine) {
            retVal = compareMagazines((Magazine) lhs, (Magazine) rhs);
        } else if (rhs instanceof Book && lhs instanceof Magazine) {
            retVal = 1;
        }

        return retVal;
    }


    private int compareBooks(ContentHolderInterface<Content> lhs, ContentHolderInterface<Content> rhs) {
        String lhsString = SortableDataUtil.getAuthor(mInvertedName, lhs);
        String rhsString = SortableDataUtil.getAuthor(mInvertedName, rhs);
        int comparisonResult;

        // Authors are compared only when they differ and at least one is non-empty; otherwise
        // titles replace them. For example, "" against "Austen" returns 1, placing the authorless
        // book after.
        if (!lhsString.equals(rhsString) && (!StringUtil.isEmpty(lhsString) || !StringUtil.isEmpty(rhsString))) {
            if (StringUtil.isEmpty(lhsString)) {
                return 1;
            } else if (StringUtil.isEmpty(rhsString)) {
                return -1;
            }
        } else {
            lhsString = SortableDataUtil.getTitle(lhs);
            rhsString = SortableDataUtil.getTitle(rhs);
        }

        comparisonResult = stringComparator.compare(lhsString, rhsString);

        return comparisonResult;
    }

    private int compareMagazines(Magazine lhs, Magazine rhs) {
        return stringComparator.compare(lhs.getPublicationName(), rhs.getPublicationName());
    }
}
