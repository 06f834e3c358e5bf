/*
 * Supplies new AudiobookPlayerBookmarkHandler instances for dependency injection through Dagger's
 * Factory interface. It holds one Provider per constructor dependency and checks each for null
 * with assertions. On every get it asks each provider for a value and passes the values to the
 * handler constructor in parameter order. The static create method only wraps the constructor and
 * returns the result typed as the interface.
 */
package com.mirivio.android.audio.ui;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nothing is cached here, so each get call builds a separate handler with its own signal queue,
 * timer and subscriptions.
 */
public final class AudiobookPlayerBookmarkHandler_Factory implements Factory<AudiobookPlayerBookmarkHandler> {
    private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;

    private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

    private final Provider<AudiobookContentLoader> contentLoaderProvider;

    private final Provider<BookmarkProvider> bookmarkProvider;

    private final Provider<ReadingStateDbProvider> readingStateDbProvider;

    private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

    private final Provider<AudioServicePlaybackController> playbackControllerProvider;

    private final Provider<DeviceFactory> deviceFactoryProvider;

    private final Provider<OneStore> oneStoreProvider;

    public AudiobookPlayerBookmarkHandler_Factory(Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
            Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
            Provider<AudiobookContentLoader> contentLoaderProvider,
            Provider<BookmarkProvider> bookmarkProvider,
            Provider<ReadingStateDbProvider> readingStateDbProvider,
            Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
            Provider<AudioServicePlaybackController> playbackControllerProvider,
            Provider<DeviceFactory> deviceFactoryProvider,
            Provider<OneStore> oneStoreProvider) {
        // These are Java assert statements, so they run only when assertions are enabled.
        // Otherwise a null provider first fails when get dereferences it.
        assert chapterPublisherProvider != null;
        this.chapterPublisherProvider = chapterPublisherProvider;
        assert progressPublisherProvider != null;
        this.progressPublisherProvider = progressPublisherProvider;
        assert contentLoaderProvider != null;
        this.contentLoaderProvider = contentLoaderProvider;
        assert bookmarkProvider != null;
        this.bookmarkProvider = bookmarkProvider;
        assert readingStateDbProvider != null;
        this.readingStateDbProvider = readingStateDbProvider;
        assert bookDataContentChangedNotifierProvider != null;
        this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
        assert playbackControllerProvider != null;
        this.playbackControllerProvider = playbackControllerProvider;
        assert deviceFactoryProvider != null;
        this.deviceFactoryProvider = deviceFactoryProvider;
        assert oneStoreProvider != null;
        this.oneStoreProvider = oneStoreProvider;
    }

    @Override
    public AudiobookPlayerBookmarkHandler get() {
        return new AudiobookPlayerBookmarkHandler(
                chapterPublisherProvider.get(),
                progressPublisherProvider.get(),
                contentLoaderProvider.get(),
                bookmarkProvider.get(),
                readingStateDbProvider.get(),
                bookDataContentChangedNotifierProvider.get(),
                playbackControllerProvider.get(),
                deviceFactoryProvider.get(),
                oneStoreProvider.get());
    }

    /**
     * Takes the same nine providers in the same order as the constructor, so callers can wire the
     * factory without naming the concrete class.
     */
    public static Factory<AudiobookPlayerBookmarkHandler> create(Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
            Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
            Provider<AudiobookContentLoader> contentLoaderProvider,
            Provider<BookmarkProvider> bookmarkProvider,
            Provider<ReadingStateDbProvider> readingStateDbProvider,
            Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
            Provider<AudioServicePlaybackController> playbackControllerProvider,
            Provider<DeviceFactory> deviceFactoryProvider,
            Provider<OneStore> oneStoreProvider) {
        return new AudiobookPlayerBookmarkHandler_Factory(
                chapterPublisherProvider,
                progressPublisherProvider,
                contentLoaderProvider,
                bookmarkProvider,
                readingStateDbProvider,
                bookDataContentChangedNotifierProvider,
                playbackControllerProvider,
                deviceFactoryProvider,
                oneStoreProvider);
    }
};
