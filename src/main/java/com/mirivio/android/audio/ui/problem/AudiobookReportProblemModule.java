/*
 * Supplies the audiobook player's problem reporter to the dependency graph, picking the
 * implementation by a flag fixed when the module is built. The provider method takes every
 * collaborator that either implementation might need and hands each reporter only the ones it
 * uses.
 */
package com.mirivio.android.audio.ui.problem;

import android.content.Context;

import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.ChapterTimestampCalculator;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.walmart.R;

import dagger.Module;
import dagger.Provides;

@Module
public final class AudiobookReportProblemModule {
    /**
     * Fixed for the module instance, so every reporter this module provides is of the same kind.
     */
    private final boolean mIsPreview;

    public AudiobookReportProblemModule(boolean isPreview) {
        mIsPreview = isPreview;
    }

    @Provides
    ProblemReporter reporter(
            AudiobookPlayerView playerActivity,
            AudiobookContentLoader contentLoader,
            AudiobookPlayerProgressPublisher progressPublisher,
            AudiobookPlayerChapterPublisher chapterPublisher,
            ChapterTimestampCalculator chapterTimestampCalculator,
            Context context,
            ReaderDateUtil readerDateUtil) {
        // A preview reporter gets its chapter title from the audiobook_sample_chapter string
        // instead of the chapter publisher and calculator. A full reporter ignores the context and
        // the date utility.
        return mIsPreview
                ? new PreviewProblemReporter(context.getString(R.string.audiobook_sample_chapter),
                    playerActivity, contentLoader, progressPublisher, readerDateUtil)
                : new FullProblemReporter(playerActivity, contentLoader, progressPublisher, chapterPublisher,
                chapterTimestampCalculator);
    }
}
