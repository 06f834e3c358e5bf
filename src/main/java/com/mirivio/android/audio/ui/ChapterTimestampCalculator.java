/*
 * Turns a playback Progress and a Chapter into a pair of display strings: the position within the
 * chapter and the chapter's length. A pair of two empty strings serves as a "nothing to show"
 * marker, and isUpdate tells callers whether a result is real or that marker.
 */
package com.mirivio.android.audio.ui;

import android.support.v4.util.Pair;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.service.ChapterProgress;
import com.mirivio.android.util.ReaderDateUtil;

import javax.inject.Inject;

public class ChapterTimestampCalculator {
    private final static Pair<String, String> NO_UPDATE = Pair.create("", "");
    private final ReaderDateUtil mReaderDateUtil;

    @Inject
    ChapterTimestampCalculator(final ReaderDateUtil readerDateUtil) {
        mReaderDateUtil = readerDateUtil;
    }

    public Pair<String, String> calculateChapterStats(Progress progress, Chapter chapter) {
        // Bails out for the placeholder chapter or a negative position before any ChapterProgress
        // is built.
        if (chapter.equals(Chapter.NULL) || progress.getCurrentPosition() < 0) {
            return NO_UPDATE;
        }

        final long currentPositionMillis = new ChapterProgress(progress, chapter).getProgress();

        if (currentPositionMillis < 0) {
            return NO_UPDATE;
        }

        // Both range ends are boxed Longs that are unboxed by the subtraction below. For example,
        // a range from 60000 to 180000 gives a chapterDuration of 120000.
        final Long chapterStart = chapter.getRangeMillis().getStart();
        final Long chapterEnd = chapter.getRangeMillis().getEnd();

        final long chapterDuration = chapterEnd - chapterStart;
        final String totalDuration = mReaderDateUtil.getTimestamp(chapterDuration);
        // The total is formatted first because its string length is passed into the formatting of
        // the position.
        final String currentPosition = mReaderDateUtil.getTimestamp(currentPositionMillis, totalDuration.length());

        return Pair.create(currentPosition, totalDuration);
    }

    boolean isUpdate(Pair<String, String> chapterStats) {
        return !chapterStats.equals(NO_UPDATE);
    }
}
