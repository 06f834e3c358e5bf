package com.mirivio.android.audio.service;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.util.Range;

/**
 * Encapsulates a {@link com.mirivio.android.audio.ui.Progress Progress} and a {@link com.mirivio.android.audio.manifest.toc.Chapter Chapter}
 * to provide a chapter's current playback progress.
 */
public class ChapterProgress {

    private final Progress mPlayerProgress;
    private final Chapter mChapter;

    public ChapterProgress(Progress playerProgress, Chapter chapter) {
        mPlayerProgress = playerProgress;
        mChapter = chapter;
    }

    /**
     * The current progress of this Chapter (in milliseconds).
     * If the player has no valid position then 0 will be returned.
     * If the playback progress is greater than the chapters reported duration - that duration will be returned.
     */
    public long getProgress() {
        // With a negative player position, no chapter range is read and the result is 0.
        long currentPosition = 0;
        if (mPlayerProgress.getCurrentPosition() >= 0) {
            final Range<Long> chapterRangeMillis = mChapter.getRangeMillis();
            // Chapter position is the absolute player position minus the chapter start. For
            // example, position 125000 with range 120000 to 180000 gives 5000.
            currentPosition = mPlayerProgress.getCurrentPosition() - chapterRangeMillis.getStart();
            // lets make sure the current chapter position doesn't exceed the duration.
            final long chapterDuration = chapterRangeMillis.getEnd() - chapterRangeMillis.getStart();
            // Only the upper bound is clamped: position 200000 in that range gives 60000. A
            // position before the chapter start still yields a negative value.
            if (currentPosition > chapterDuration) {
                currentPosition = chapterDuration;
            }
        }

        return currentPosition;
    }
}
