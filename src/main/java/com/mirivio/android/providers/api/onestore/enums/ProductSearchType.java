/*
 * Search product kinds, each printing through toString as a lowercase API string, so ISSUE gives
 * "issue" while name() still returns "ISSUE".
 */
package com.mirivio.android.providers.api.onestore.enums;

public enum ProductSearchType {

    ISSUE("issue"),
    AUDIOBOOK("audiobook"),
    BOOK("book");

    private final String mSearchType;

    private ProductSearchType(String searchType) {
        mSearchType = searchType;
    }

    @Override
    public String toString() {
        return mSearchType;
    }
}
