/*
 * Holds one match as an immutable record: its chapter number, the text shown, and the start and
 * end DOM paths with offsets. toString returns the match text, and SuggestionResult uses chapter
 * -1 with empty paths.
 */
package com.mirivio.android.ir.search.ui;

/**
 * Each of these represent one match.
 */
public class SearchResult {
    public final int chapter;
    public final String match;
    public final String domStartPath;
    public final int startOffset;
    public final String domEndPath;
    public final int endOffset;

    public SearchResult(int chapter,
            String match,
            String domStartPath,
            int startOffset,
            String domEndPath,
            int endOffset) {
        this.chapter = chapter;
        this.match = match;
        this.domStartPath = domStartPath;
        this.startOffset = startOffset;
        this.domEndPath = domEndPath;
        this.endOffset = endOffset;
    }

    @Override
    public String toString() {
        return match;
    }
}
