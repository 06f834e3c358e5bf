package com.mirivio.android.providers.content.librarysearch;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.content.LibraryViewColumns;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.japanese.JapaneseStringUtils;

import java.util.Arrays;
import java.util.Collection;

/**
 * Creates a search query to perform a local library 'book' search.
 * This search query will support Japanese searches.
 */
public class LibrarySearchQueryBuilder {

    private final boolean mSearchInKana;
    private final boolean mCanUseRegex;
    private final AudiobooksFeature mAudiobooksFeature;

    private Collection<String> mJapaneseSearchCases;

    /**
     * LibrarySearchQueryBuilder constructor.
     * @param audiobooksFeature The Audiobook feature instance.
     * @param searchInKana A flag to indicate if a we should try searching the Kana columns.
     * @param canUseRegex A flag to indicate that regex can be used to search strings.
     */
    public LibrarySearchQueryBuilder(AudiobooksFeature audiobooksFeature, final boolean searchInKana,
                                     final boolean canUseRegex) {
        mAudiobooksFeature = audiobooksFeature;
        mSearchInKana = searchInKana;
        mCanUseRegex = canUseRegex;
    }

    /**
     * Build a local search query
     * @param searchText The user search string that will be used to perform the local 'book' search
     * @return String A library search query string.
     */
    public String buildSearchQuery(final String searchText) {
        String query;
        mJapaneseSearchCases = null;

        // If doing a Japanese search, normalize the search text first
        if (mSearchInKana) {
            // Normalized first so the number check and the word split work on the normalized text.
            query = JapaneseStringUtils.formalizeWord(searchText);
        } else {
            query = searchText;
        }

        // If the searchable characters are numbers, don't do a Kana search
        final boolean isNumber = StringUtil.isInteger(query);

        // Split the String into individual words using a Regex, need to support any white spaces
        final Collection<String> cases = Arrays.asList(query.split("\\s+"));

        // Build a search query
        final StringBuilder queryFmt = new StringBuilder();
        queryFmt.append("SELECT ").append(new LibraryViewColumns(mSearchInKana).print()).append(", ");

        // Do a local library search for books
        queryFmt.append(" (CASE ");

        // Each column adds one LIKE branch at its own rank and, in Kana mode, one variant branch
        // at rank + 5.
        final ColumnRankPairBuilder columnRankPairBuilder = new ColumnRankPairBuilder(mSearchInKana && !isNumber);

        for (final SearchColumnRank searchColumn : columnRankPairBuilder.createColumnRankPairs()) {
            final WhenStatementBuilder whenStatementBuilder = new WhenStatementBuilder(cases, searchColumn.mColumnName, searchColumn.mSearchRank);
            queryFmt.append(whenStatementBuilder.buildLikeStatement());

            // If we're searching Hiragana, try Katakana and Latin
            if (mSearchInKana) {
                appendJapaneseSearchCases(queryFmt, cases, searchColumn);
            }
        }

        // Browse database for items that match the string case
        queryFmt.append("  ELSE 0  END) AS matchType FROM ").append("LibraryContent");

        /* WHERE clause contains restrictions on what we return.
         * Filters: rows that do not match and, if audiobook purchases are disabled, audiobooks.
         */
        queryFmt.append(" WHERE (matchType > 0)");
        if ( !mAudiobooksFeature.areAudiobookPurchasesEnabled() ) {
            // The enum name is quoted into the SQL as a string literal.
            queryFmt.append(" AND ContentType != '").append(ContentType.Audiobook.name()).append('\'');
        }
        queryFmt.append(" ORDER BY matchType ASC");

        return queryFmt.toString();
    }

    /**
     * Add a list of Japanese search cases to the query to convert Hiragana to Katakana and/or Latin.
     *
     * @param query A query specific to a column and column rank/importance
     * @param originalSearchStrings The Hiragana user-search strings. These strings will be
     *  converted into regex strings if the system supports it.
     * @param searchColumnRank A column to search the Japanese search cases in
     */
    private void appendJapaneseSearchCases(final StringBuilder query,
                                          final Iterable<String> originalSearchStrings,
                                          final SearchColumnRank searchColumnRank) {
        /* If we haven't created a list of Katakana and/or Latin search cases yet,
         *  build them now and hold onto them for be re-used.
         */
        if (mJapaneseSearchCases == null) {
            if (mCanUseRegex) {
                mJapaneseSearchCases = new JapaneseTextVariantBuilder(originalSearchStrings).getStringVariantsRegex();
            } else {
                mJapaneseSearchCases = new JapaneseTextVariantBuilder(originalSearchStrings).getKatakanaSearchCases();
            }
        }

        // If there are Japanese search variants, add them to the search
        if (!mJapaneseSearchCases.isEmpty()) {
            // Offset 5 ranks every variant match (6 to 9) below every direct match (1 to 4).
            final WhenStatementBuilder japaneseWhenStatementBuilder = new WhenStatementBuilder(mJapaneseSearchCases, searchColumnRank.mColumnName, searchColumnRank.mSearchRank + 5);
            if (mCanUseRegex) {
                query.append(japaneseWhenStatementBuilder.buildRegexStatement());
            } else {
                query.append(japaneseWhenStatementBuilder.buildLikeStatement());
            }
        }
    }
}
