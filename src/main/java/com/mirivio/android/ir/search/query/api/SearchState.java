package com.mirivio.android.ir.search.query.api;

/**
 * SearchState to be used in query's
 * search method to determine positive and negative query execution.
 * 
 * State transification diagram:
 *
 *            [ FAILED ]  <-----  [ PENDING ]
 *               ##                ^
 *               ##                |
 *               \/                |
 *             [ MATCHED_*** ] ----/
 */
public enum SearchState {
    /**
     * Ordinal order matters: isBetter and isMatchLower compare ordinals, so MATCHED_EXACT ranks
     * highest and FAILED lowest.
     */
    FAILED,
    PENDING,
    MATCHED_PHONETIC,
    MATCHED_STEM,
    MATCHED_EXACT;

    /**
     * Every MATCHED_* value counts as a match.
     */
    public boolean isMatched() {
        return this != PENDING && this != FAILED;
    }

    public boolean isBetter(SearchState other) {
        return this.ordinal() > other.ordinal();
    }

    /**
     * A non-match is never lower, so FAILED or PENDING can never replace a running minimum.
     */
    public boolean isMatchLower(SearchState other) {
        return this.isMatched() && this.ordinal() < other.ordinal();
    }

    public static SearchState minMatch() {
        return MATCHED_PHONETIC;
    }

    public static SearchState maxMatch() {
        return MATCHED_EXACT;
    }
}
