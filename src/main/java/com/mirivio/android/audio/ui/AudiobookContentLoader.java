/*
 * Loads a library item for one content id on the io scheduler and shares the result. start feeds
 * the id into a single-value subject, and loadContent returns a cached Single that the constructor
 * builds from that subject.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.SingleSubject;

import javax.inject.Inject;

@SuppressWarnings("WeakerAccess")
public class AudiobookContentLoader {

    private final SaxLiveContentProvider mSaxLiveContentProvider;
    private final SingleSubject<String> mContentIdPublisher;
    private final Single<LibraryItem<Content>> mLoader;

    @Inject
    AudiobookContentLoader(final SaxLiveContentProvider contentProvider) {
        mSaxLiveContentProvider = contentProvider;
        mContentIdPublisher = SingleSubject.create();
        mLoader = buildContentLoader();
    }

    public void start(final String contentId) {
        // Only the first id counts: the subject ignores later calls, so each loader fetches one
        // item.
        mContentIdPublisher.onSuccess(contentId);
    }

    private Single<LibraryItem<Content>> buildContentLoader() {
        // cache subscribes upstream for the first subscriber and replays the item or error to
        // later ones; a subscriber that arrives before start waits for it.
        return mContentIdPublisher.observeOn(Schedulers.io())
                .map(value -> mSaxLiveContentProvider.getLibraryItem(value, true))
                .subscribeOn(Schedulers.io())
                .cache();
    }

    public Single<LibraryItem<Content>> loadContent() {
        return mLoader;
    }
}
