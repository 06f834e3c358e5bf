package com.mirivio.android.providers.content.librarysearch;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Creates ranked database columns for a library search.
 * When searching the library, each database column is given a rank, 1 to 4.
 * Rank of 1 is most search-worthy (e.g. Book Title) and 4 is the least (e.g. Publisher).
 * This ranking can help us sort the search results and order them to provide the users with
 *  the most likely content they are looking for.
 */
final class ColumnRankPairBuilder {

    private final boolean mDoKanaSearch;

    /**
     * ColumnRankPairBuilder constructor.
     * @param doKanaSearch A flag to indicate if a Kana search should be performed, adding
     *                     Kana-related columns to the search.
     */
    /*package*/ ColumnRankPairBuilder(final boolean doKanaSearch) {mDoKanaSearch = doKanaSearch;}

    /**
     * Generates a pair of columns names with their respective search ranks.
     * @return "SearchColumnRank" one or more objects pairing a column names with a search rank.
     */
    /*package*/ Iterable<SearchColumnRank> createColumnRankPairs() {
        // Insertion order becomes the order of the WHEN branches; SQL CASE takes the first match,
        // so an earlier column wins when several match.
        final Collection<SearchColumnRank> columnRankPairs = new ArrayList<>();

        // Always search these columns
        columnRankPairs.add(new SearchColumnRank("Title",                                     1));
        columnRankPairs.add(new SearchColumnRank("PublicationName",                           1));
        columnRankPairs.add(new SearchColumnRank("Author",                                    2));
        columnRankPairs.add(new SearchColumnRank("InvertedAuthor",                            3));
        columnRankPairs.add(new SearchColumnRank("Publisher",                                 4));

        // Search the Kana columns if told to
        if (mDoKanaSearch) {
            columnRankPairs.add(new SearchColumnRank("TitleKana",                             1));
            columnRankPairs.add(new SearchColumnRank("AttributionKana",                       2));
            columnRankPairs.add(new SearchColumnRank("SeriesKana",                            2));
            columnRankPairs.add(new SearchColumnRank("PublisherKana",                         4));
        }

        // Never empty: the five base columns are always present.
        return columnRankPairs;
    }
}
