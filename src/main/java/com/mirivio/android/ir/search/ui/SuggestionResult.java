/*
 * Represents a suggested query text rather than a place in the book, using chapter -1 and empty
 * paths. Ordering and equality both ignore letter case.
 */
package com.mirivio.android.ir.search.ui;

public class SuggestionResult extends SearchResult implements Comparable<SuggestionResult> {

    public SuggestionResult(String str) {
        super(-1, str, "", 0, "", 0);
    }

    @Override
    public int compareTo(SuggestionResult another) {
        return match.compareToIgnoreCase(another.match);
    }
    
    @Override
    public boolean equals(Object o) {
        return o instanceof SuggestionResult ? match.equalsIgnoreCase(((SuggestionResult) o).match) : false;
    }
}
