/*
 * Immutable holder for what an audiobook problem report shows: the content, plus the chapter
 * title, current position and chapter length as ready-made strings. Reporters in this package
 * build it and pass it to the player view's report dialog.
 */
package com.mirivio.android.audio.ui.problem;

import com.mirivio.android.content.Content;

public final class AudiobookReportData {
    private final Content mContent;
    private final String mChapterTitle;
    private final String mCurrentProgress;
    private final String mChapterLength;

    AudiobookReportData(Content content, String chapterTitle, String currentProgress, String chapterLength) {
        mContent = content;
        mChapterTitle = chapterTitle;
        mCurrentProgress = currentProgress;
        mChapterLength = chapterLength;
    }

    public Content getContent() {
        return mContent;
    }

    public String getChapterTitle() {
        return mChapterTitle;
    }

    public String getCurrentProgress() {
        return mCurrentProgress;
    }

    public String getChapterLength() {
        return mChapterLength;
    }
}
