/*
 * Builds a PartDownload for a given audiobook part and directory, adding the download service,
 * manifest provider and file utility taken from injected providers. The constructor null-checks
 * and stores the three providers. Each create call then asks every provider for its current
 * instance and null-checks all five arguments before calling the PartDownload constructor.
 */
package com.mirivio.android.download.audio;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;
import com.mirivio.android.util.FileUtil;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * <p>
 * Creates {@link PartDownload} instances.
 * </p>
 */
class PartDownloadFactory {
    /**
     * In the NullPointerException message, indices 1 to 3 number this constructor's parameters in
     * order.
     */
    @Inject
    PartDownloadFactory(Provider<AudiobookDownloadService> downloadServiceProvider, Provider<AudiobookManifestProvider> manifestProviderProvider,  Provider<FileUtil> fileUtilProvider) {
        mDownloadServiceProvider = checkNotNull(downloadServiceProvider, 1);
        mManifestProviderProvider = checkNotNull(manifestProviderProvider, 2);
        mFileUtilProvider = checkNotNull(fileUtilProvider, 3);
    }

    /**
     * @param audiobookPartToDownload The audiobook part to be downloaded
     * @param audiobookDir            The audiobook directory where the part download
     *                                will be saved
     */
    PartDownload create(AudiobookPart audiobookPartToDownload, AudiobookDir audiobookDir) {

        // Here indices 1 and 2 are the part and directory, and 3 to 5 are the values returned by
        // the three providers, so a provider that yields null is reported by its position in this
        // call.
        return new PartDownload(checkNotNull(audiobookPartToDownload, 1), checkNotNull(audiobookDir, 2), checkNotNull(mDownloadServiceProvider.get(), 3), checkNotNull(mManifestProviderProvider.get(), 4), checkNotNull(mFileUtilProvider.get(), 5));
    }

    /**
     * Returns the reference unchanged so that it can wrap each argument inline.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        } else {
            return reference;
        }
    }

    /**
     * Providers are stored instead of their values, so each create call fetches the dependencies
     * again.
     */
    private final Provider<AudiobookDownloadService> mDownloadServiceProvider;

    private final Provider<AudiobookManifestProvider> mManifestProviderProvider;

    private final Provider<FileUtil> mFileUtilProvider;
}
