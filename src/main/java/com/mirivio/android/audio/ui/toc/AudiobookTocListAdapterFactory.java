/*
 * Builds the table of contents adapter from a chapter list and a dismiss action, adding a row
 * factory fetched from its provider.
 */
package com.mirivio.android.audio.ui.toc;

import com.mirivio.android.audio.manifest.toc.Chapter;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Creates the table of contents adapter for a list of chapters.
 */
class AudiobookTocListAdapterFactory {
    private final Provider<TocItemViewHolderFactory> mHolderFactoryProvider;

    @Inject
    AudiobookTocListAdapterFactory(Provider<TocItemViewHolderFactory> holderFactoryProvider) {
        mHolderFactoryProvider = holderFactoryProvider;
    }

    AudiobookTocListAdapter create(List<Chapter> chapters, Runnable dismissAction) {
        // The provider is read once per adapter, so each adapter gets whichever row factory the
        // binding yields at that moment.
        return new AudiobookTocListAdapter(chapters, dismissAction, mHolderFactoryProvider.get());
    }
}
