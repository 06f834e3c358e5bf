/*
 * Creates AudiobookDownloader instances. Per-download values (id, directory, manifest fetcher,
 * hidden flag) come from the caller, while shared collaborators are taken from injected providers
 * on each create call. Every argument that could be null goes through checkNotNull, which fails
 * fast and reports the argument's index.
 */
package com.mirivio.android.download.audio;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestFetcher;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileUtil;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AudiobookDownloaderFactory {

    private final Provider<PartDownloadFactory> partDownloadFactoryProvider;
    private final Provider<FileUtil> fileUtilProvider;
    private final Provider<SaxLiveContentProvider> contentProviderProvider;
    private final Provider<AudiobookManifestProvider> audiobookManifestProviderProvider;
    private final Provider<StorageDirectories> storageDirectoriesProvider;

    /**
     * Keeps only the providers, which are resolved in create rather than here. Indexes 1 to 5
     * follow this constructor's parameter order.
     */
    @Inject
    public AudiobookDownloaderFactory(Provider<PartDownloadFactory> partDownloadFactory, Provider<FileUtil> fileUtil,
                               Provider<SaxLiveContentProvider> contentProvider, Provider<AudiobookManifestProvider> audiobookManifestProvider,
                               Provider<StorageDirectories> storageDirectoriesProvider) {
        partDownloadFactoryProvider = checkNotNull(partDownloadFactory, 1);
        fileUtilProvider = checkNotNull(fileUtil, 2);
        contentProviderProvider = checkNotNull(contentProvider, 3);
        audiobookManifestProviderProvider = checkNotNull(audiobookManifestProvider, 4);
        this.storageDirectoriesProvider = checkNotNull(storageDirectoriesProvider, 5);

    }

    /**
     * Indexes follow the AudiobookDownloader constructor's parameter order. Index 4 is skipped
     * because aIsHiddenDownload is a primitive boolean and cannot be null. Every call invokes
     * get() on each provider, so whether downloaders share collaborators depends on how those
     * providers are scoped.
     */
    public AudiobookDownloader create(String aId, AudiobookDir audiobookDir,
                                      AudiobookManifestFetcher audiobookManifestFetcher, boolean aIsHiddenDownload) {
        return new AudiobookDownloader(
            checkNotNull(aId, 1),
            checkNotNull(audiobookDir, 2),
            checkNotNull(audiobookManifestFetcher, 3),
            aIsHiddenDownload,
            checkNotNull(partDownloadFactoryProvider.get(), 5),
            checkNotNull(fileUtilProvider.get(), 6),
            checkNotNull(contentProviderProvider.get(), 7),
            checkNotNull(audiobookManifestProviderProvider.get(), 8),
            checkNotNull(storageDirectoriesProvider.get(), 9)
        );
    }

    /**
     * Returns the reference unchanged so it can be used inline. A null throws NullPointerException
     * naming the index; for example, a null audiobookDir in create reports index 2.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException(
                "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
