/*
 * Builds each table of contents row holder from its view and dismiss action, plus a date util and
 * a playback handler fetched from providers.
 */
package com.mirivio.android.audio.ui.toc;

import android.view.View;

import com.mirivio.android.audio.ui.AudiobookPlaybackHandler;
import com.mirivio.android.util.ReaderDateUtil;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the table of contents rows, each with the current date util and playback handler.
 */
class TocItemViewHolderFactory {
    private final Provider<ReaderDateUtil> mDateUtilProvider;
    private final Provider<AudiobookPlaybackHandler> mPlaybackHandlerProvider;

    @Inject
    TocItemViewHolderFactory(Provider<ReaderDateUtil> dateUtilProvider,
                             Provider<AudiobookPlaybackHandler> playbackHandlerProvider) {
        mDateUtilProvider = dateUtilProvider;
        mPlaybackHandlerProvider = playbackHandlerProvider;
    }

    TocItemViewHolder create(View itemView, Runnable dismissAction) {
        // Both providers are read once per row, so a row shares an instance with another only if
        // the bindings themselves return the same one.
        return new TocItemViewHolder(itemView, dismissAction, mDateUtilProvider.get(), mPlaybackHandlerProvider.get());
    }
}
