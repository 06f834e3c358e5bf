/*
 * Builds one branch of an SQL CASE expression, " WHEN (...) THEN n ", for a single column, in
 * which every search string must match and the tests are joined with AND. buildLikeStatement and
 * buildRegexStatement differ only in the Action2 matcher they hand to buildWhenStatement, which
 * writes one test per string. The number after THEN is the matchType that
 * LibrarySearchQueryBuilder sorts on.
 */
package com.mirivio.android.providers.content.librarysearch;

import com.mirivio.android.util.Action2;
import com.mirivio.android.util.StringUtil;

/**
 * Creates the when statements necessary to perform a search query.
 */
final class WhenStatementBuilder {

    private final Iterable<String> mSearchStrings;
    private final String mColumnName;
    /**
     * Emitted after THEN; LibrarySearchQueryBuilder passes the column rank (1 to 4), or that rank
     * plus 5 for Japanese variants.
     */
    private final int mMatchType;

    WhenStatementBuilder(final Iterable<String> searchStrings, final String columnName, final int matchType) {
        mSearchStrings = searchStrings;
        mColumnName = columnName;
        mMatchType = matchType;
    }

    String buildLikeStatement() {
        return buildWhenStatement( getLikeMatcher() );
    }

    String buildRegexStatement() {
        return buildWhenStatement( getRegexMatcher() );
    }

    /**
     * Example: strings "cat" and "dog", column Title, type 1, LIKE matcher gives " WHEN (Title
     * LIKE '...' AND Title LIKE '...') THEN 1 ". An empty iterable gives " WHEN () THEN 1 ".
     */
    private String buildWhenStatement(final Action2<StringBuilder, String> matcherInserter) {
        final StringBuilder whenCase = new StringBuilder();
        for (final String searchString : mSearchStrings) {
            // The buffer is empty only before the first test is written, so AND goes between tests
            // and never before the first one.
            if (!StringUtil.isEmpty(whenCase.toString())) {
                whenCase.append(" AND ");
            }

            matcherInserter.call(whenCase, searchString);
        }

        // The prefix is added after the loop so that the emptiness test above sees only matcher
        // output.
        whenCase.insert(0, " WHEN (");
        whenCase.append(") THEN ").append(mMatchType).append(' ');

        return whenCase.toString();
    }

    private Action2<StringBuilder, String> getLikeMatcher() {
        return new Action2<StringBuilder, String>() {
            public void call(final StringBuilder output, final String searchString) {
                output.append(mColumnName).append(" LIKE '").append( StringUtil.INSTANCE.wildcardToSQLLike(searchString, true)).append('\'');
            }
        };
    }

    /**
     * The pattern is wrapped in ^.* and .*$ so it can match anywhere in the value. Single quotes
     * are doubled to keep it a valid SQL string literal; otherwise the string is used as a regex
     * unchanged.
     */
    private Action2<StringBuilder, String> getRegexMatcher() {
        return new Action2<StringBuilder, String>() {
            @Override
            public void call(final StringBuilder output, final String searchString) {
                // SQLite REGEXP is treated as infix, thus the operand order is reversed (matchee +REGEXP+ pattern)
                output.append(mColumnName).append(" REGEXP '^.*").append(searchString.replace("'", "''")).append(".*$'");
            }
        };
    }
}
