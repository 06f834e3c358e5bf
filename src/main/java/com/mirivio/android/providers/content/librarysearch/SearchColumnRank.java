package com.mirivio.android.providers.content.librarysearch;

/**
* A database column that the search query should be performed on, paired with its search rank.
*/
class SearchColumnRank {

    /**
     * Column name put straight into SQL text, unquoted.
     */
    final String mColumnName;
    /**
     * Becomes the CASE result; lower sorts first.
     */
    final int mSearchRank;

    SearchColumnRank(final String columnName, final int searchRank) {
        mSearchRank = searchRank;
        mColumnName = columnName;
    }
}
