/*
 * Builds DownloadJobFactory instances for the Dagger object graph from seven providers, one per
 * constructor argument. The providers are stored at construction. Each get() call asks every
 * provider for its value and passes the values to the constructor in the order of its parameter
 * list. The static create method is a plain shortcut to the constructor that hands the result back
 * as the Factory interface type.
 */
package com.mirivio.android.download.manager;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.manifest.DefaultAudiobookManifestFetcher;
import com.mirivio.android.audio.manifest.InstantPreviewAudiobookManifestFetcher;
import com.mirivio.android.download.EpubDownloaderFactory;
import com.mirivio.android.download.HiddenDownloaderFactory;
import com.mirivio.android.download.ProgressiveDownloaderFactory;
import com.mirivio.android.download.audio.AudiobookDownloaderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadJobFactory_Factory implements Factory<DownloadJobFactory> {
    private final Provider<EpubDownloaderFactory> epubFactoryProvider;
    private final Provider<AudiobookDownloaderFactory> audiobookFactoryProvider;
    private final Provider<ProgressiveDownloaderFactory> magazineFactoryProvider;
    private final Provider<HiddenDownloaderFactory> hiddenFactoryProvider;
    private final Provider<InstantPreviewAudiobookManifestFetcher> instantPreviewAudiobookManifestFetcherProvider;
    private final Provider<DefaultAudiobookManifestFetcher> defaultAudiobookManifestFetcherProvider;
    private final Provider<AudiobookDirs> audiobookDirsProvider;

    public DownloadJobFactory_Factory(
            final Provider<EpubDownloaderFactory> epubFactoryProvider,
            final Provider<AudiobookDownloaderFactory> audiobookFactoryProvider,
            final Provider<ProgressiveDownloaderFactory> magazineFactoryProvider,
            final Provider<HiddenDownloaderFactory> hiddenFactoryProvider,
            final Provider<InstantPreviewAudiobookManifestFetcher> instantPreviewAudiobookManifestFetcherProvider,
            final Provider<DefaultAudiobookManifestFetcher> defaultAudiobookManifestFetcherProvider,
            final Provider<AudiobookDirs> audiobookDirsProvider) {
        // These asserts only run when JVM assertions are enabled. Otherwise a null provider is
        // stored as is, and the failure surfaces later as a NullPointerException inside get().
        assert epubFactoryProvider != null;
        this.epubFactoryProvider = epubFactoryProvider;
        assert audiobookFactoryProvider != null;
        this.audiobookFactoryProvider = audiobookFactoryProvider;
        assert magazineFactoryProvider != null;
        this.magazineFactoryProvider = magazineFactoryProvider;
        assert hiddenFactoryProvider != null;
        this.hiddenFactoryProvider = hiddenFactoryProvider;
        assert instantPreviewAudiobookManifestFetcherProvider != null;
        this.instantPreviewAudiobookManifestFetcherProvider = instantPreviewAudiobookManifestFetcherProvider;
        assert defaultAudiobookManifestFetcherProvider != null;
        this.defaultAudiobookManifestFetcherProvider = defaultAudiobookManifestFetcherProvider;
        assert audiobookDirsProvider != null;
        this.audiobookDirsProvider = audiobookDirsProvider;
    }

    /**
     * Each call builds a new DownloadJobFactory and resolves every provider again; nothing is
     * cached here, so calling get() twice yields two distinct objects.
     */
    @Override
    public DownloadJobFactory get() {
        // Argument order must match the DownloadJobFactory constructor exactly. All seven
        // parameter types differ, so a mismatched order fails to compile rather than silently
        // swapping dependencies.
        return new DownloadJobFactory(
                epubFactoryProvider.get(),
                audiobookFactoryProvider.get(),
                magazineFactoryProvider.get(),
                hiddenFactoryProvider.get(),
                instantPreviewAudiobookManifestFetcherProvider.get(),
                defaultAudiobookManifestFetcherProvider.get(),
                audiobookDirsProvider.get()
        );
    }

    /**
     * Returns a new factory on every call and adds no checks beyond those in the constructor.
     */
    public static Factory<DownloadJobFactory> create(
            final Provider<EpubDownloaderFactory> epubFactoryProvider,
            final Provider<AudiobookDownloaderFactory> audiobookFactoryProvider,
            final Provider<ProgressiveDownloaderFactory> magazineFactoryProvider,
            final Provider<HiddenDownloaderFactory> hiddenFactoryProvider,
            final Provider<InstantPreviewAudiobookManifestFetcher> instantPreviewAudiobookManifestFetcherProvider,
            final Provider<DefaultAudiobookManifestFetcher> defaultAudiobookManifestFetcherProvider,
            final Provider<AudiobookDirs> audiobookDirsProvider) {
        return new DownloadJobFactory_Factory(
                epubFactoryProvider,
                audiobookFactoryProvider,
                magazineFactoryProvider,
                hiddenFactoryProvider,
                instantPreviewAudiobookManifestFetcherProvider,
                defaultAudiobookManifestFetcherProvider,
                audiobookDirsProvider);
    }

}
