/*
 * Immutable selection range in content, given as start and end node indexes with character offsets
 * plus the selected text. equals compares all five values, using TextUtils.equals so that two null
 * texts match.
 */
package com.mirivio.android.reading.contentview;

import android.text.TextUtils;

public class ContentSelection {

    private final int startNodeIndex;
    private final int startOffset;
    private final int endNodeIndex;
    private final int endOffset;
    private final String text;

    public ContentSelection(int startNodeIndex, int startOffset, int endNodeIndex, int endOffset, String text) {
        this.startNodeIndex = startNodeIndex;
        this.startOffset = startOffset;
        this.endNodeIndex = endNodeIndex;
        this.endOffset = endOffset;
        this.text = text;
    }

    public int getStartNodeIndex() {
        return startNodeIndex;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndNodeIndex() {
        return endNodeIndex;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the text, or the string "null" when there is none.
     */
    @Override
    public String toString() {
        return String.valueOf(text);
    }

    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;

        if (object instanceof ContentSelection) {
            ContentSelection selection = (ContentSelection) object;
            if (selection.startNodeIndex == startNodeIndex &&
                    selection.startOffset == startOffset &&
                    selection.endNodeIndex == endNodeIndex &&
                    selection.endOffset == endOffset &&
                    TextUtils.equals(selection.text, text)) {
                sameSame = true;
            }
        }

        return sameSame;
    }

    /**
     * Debug string of the start position and text length only; the end position is left out, and a
     * null text gives length 0 and prints as null. Node 4, offset 2 with text "abc" gives:
     * index=4, offset=2, length=3, Text= 'abc'.
     */
    public String print() {
        int length = 0;
        if (text != null) {
            length = text.length();
        }

        return "index=" + getStartNodeIndex() + ", offset=" + getStartOffset() + ", length=" + length + ", Text= \'" + getText() + "\'";
    }
}
