/*
 * Checks every argument and collaborator for null before constructing an
 * AudiobookProgressCalculator. A failure throws a NullPointerException that names the argument's
 * position.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.content.Audiobook;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds an AudiobookProgressCalculator for each audiobook and directory, resolving the manifest
 * provider again on every call.
 */
final class AudiobookProgressCalculatorFactory {

    private final Provider<AudiobookManifestProvider> manifestProviderProvider;

    @Inject
    AudiobookProgressCalculatorFactory(Provider<AudiobookManifestProvider> manifestProviderProvider) {
        this.manifestProviderProvider = checkNotNull(manifestProviderProvider, 1);
    }

    AudiobookProgressCalculator create(Audiobook audiobook, AudiobookDir audiobookDir) {
        // Java evaluates arguments left to right. So a null audiobook fails as index 1 before the
        // manifest provider is even asked. Index 3 reports a null returned by that provider, not a
        // null passed in by the caller.
        return new AudiobookProgressCalculator(
                checkNotNull(audiobook, 1),
                checkNotNull(audiobookDir, 2),
                checkNotNull(manifestProviderProvider.get(), 3));
    }

    /**
     * Returns the reference unchanged so the checks can wrap values inline. The index only labels
     * the message; for example, create(book, null) fails with "Argument index: 2".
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
