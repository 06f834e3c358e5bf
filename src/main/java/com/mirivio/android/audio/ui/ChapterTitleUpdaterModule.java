/*
 * Chooses how the player's chapter title is handled. Preview mode gets a fixed sample label with
 * title clicks turned off, while full playback gets a handler built from the table-of-contents
 * screen handler, the view and the chapter publisher.
 */
package com.mirivio.android.audio.ui;

import android.content.Context;

import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;
import com.mirivio.android.walmart.R;

/** Module that injects the appropriate {@link ChapterTitleHandler} into the player chapter view */
public class ChapterTitleUpdaterModule {
    private final Context mContext;
    private final boolean mIsPreview;

    ChapterTitleUpdaterModule(Context context, boolean isPreview) {
        mContext = context;
        mIsPreview = isPreview;
    }

    ChapterTitleHandler create(AudiobookPlayerChapterView view, AudiobookPlayerChapterPublisher chapterPublisher,
                               AudiobookTocScreenHandler tocScreenHandler) {
        // The flag is fixed at construction, so one module always yields the same kind of handler.
        if(mIsPreview) {
            String sampleString = mContext.getString(R.string.audiobook_sample_chapter);
            return new PreviewChapterTitleHandler(view, sampleString);
        }
        else {
            return new AudiobookPlayerChapterTitleHandler(tocScreenHandler, view, chapterPublisher);
        }
    }
}
