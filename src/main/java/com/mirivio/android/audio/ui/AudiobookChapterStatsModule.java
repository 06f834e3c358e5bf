/*
 * Chooses which chapter stats handler the audiobook player uses, based on a preview flag fixed at
 * construction.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.ReaderDateUtil;

@SuppressWarnings("unused")
public class AudiobookChapterStatsModule {

    private final boolean mIsPreview;

    AudiobookChapterStatsModule(final boolean isPreview) {
        mIsPreview = isPreview;
    }

    ChapterStatsHandler create(final AudiobookPlayerChapterView view,
                               final AudiobookPlayerChapterPublisher chapterPublisher,
                               final AudiobookPlayerProgressPublisher progressPublisher,
                               final ChapterTimestampCalculator chapterTimestampCalculator,
                               final ReaderDateUtil readerDateUtil) {
        // Full playback gets the chapter-aware handler. Preview gets PreviewChapterStatsHandler
        // with the date utility, so preview ignores the chapter publisher and timestamp
        // calculator, and full playback ignores the date utility.
        if (!mIsPreview) {
            return new AudiobookPlayerChapterStatsHandler(view, chapterPublisher, progressPublisher, chapterTimestampCalculator);
        }

        return new PreviewChapterStatsHandler(view, progressPublisher, readerDateUtil);
    }
}
