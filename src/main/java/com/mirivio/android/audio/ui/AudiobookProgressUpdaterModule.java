/*
 * Builds AudiobookPlayerBookProgressUpdater objects, picking both display strings by whether the
 * player shows a preview sample or a full book. The Context and flag are fixed at construction, so
 * every updater from one module gets the same pair of string resources.
 */
package com.mirivio.android.audio.ui;

import android.content.Context;

import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.walmart.R;

/**
 * Module for providing {@link AudiobookPlayerBookProgressUpdater}s
 */
public class AudiobookProgressUpdaterModule {

    private final Context mContext;

    private final boolean mIsPreview;

    AudiobookProgressUpdaterModule(Context context, boolean isPreview) {
        mContext = context;
        mIsPreview = isPreview;
    }

    /**
     * Each call resolves the two strings again through Context.getString, so they reflect the
     * resources in effect at that moment.
     */
    AudiobookPlayerBookProgressUpdater create(final AudiobookPlayerView audiobookPlayerView,
                                              final AudiobookPlayerProgressPublisher progressPublisher,
                                              final ReaderDateUtil readerDateUtil) {
        return new AudiobookPlayerBookProgressUpdater(audiobookPlayerView, progressPublisher, readerDateUtil,
                getProgressString(), getFinishedString());
    }

    private String getProgressString() {
        return mContext.getString(mIsPreview ? R.string.audiobook_time_left_sample
                : R.string.audiobook_time_left);
    }

    private String getFinishedString() {
        return mContext.getString(mIsPreview ? R.string.audiobook_end_of_sample
                : R.string.audiobook_percentage_played);
    }
}
