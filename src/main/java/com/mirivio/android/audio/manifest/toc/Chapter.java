/*
 * Immutable value holding one chapter's title, its span of playback time in milliseconds and its
 * position in the chapter list. Equality is by value over all three fields.
 */
package com.mirivio.android.audio.manifest.toc;

import com.mirivio.android.util.Range;

public class Chapter {

    private final String mTitle;
    private final Range<Long> mRangeMillis;
    private final int mIndex;

    /**
     * Sentinel for "no chapter", as returned by AudiobookTocHandler.getChapter. Its index of -1
     * never matches a chapter built by ChapterBuilder, whose counter starts at 0.
     */
    public static final Chapter NULL = new Chapter("", new Range<>(0L, 0L), -1);

    /**
     * Used by ChapterBuilder.
     */
    Chapter(final String title, final Range<Long> rangeMillis, final int index) {
        mTitle = title;
        mRangeMillis = rangeMillis;
        mIndex = index;
    }

    public String getTitle() {
        return mTitle;
    }

    public Range<Long> getRangeMillis() {
        return mRangeMillis;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public int hashCode() {
        // A null title hashes as 0, and equals treats two null titles as equal, which keeps
        // hashCode and equals consistent.
        int result = mTitle != null ? mTitle.hashCode() : 0;
        result = 31 * result + mRangeMillis.hashCode();
        result = 31 * result + mIndex;
        return result;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Chapter chapter = (Chapter) o;

        return (mTitle != null ? mTitle.equals(chapter.mTitle) : chapter.mTitle == null)
                && mRangeMillis.equals(chapter.mRangeMillis) && mIndex == chapter.mIndex;

    }

    @Override
    public String toString() {
        return "Chapter{" +
                "mTitle='" + mTitle + '\'' +
                ", mRangeInSeconds=" + mRangeMillis +
                ", mIndex=" + mIndex +
                '}';
    }
}
