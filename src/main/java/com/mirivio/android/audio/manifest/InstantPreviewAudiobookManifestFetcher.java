/*
 * Builds an AudiobookManifest for an instant preview without downloading a manifest. It asks
 * OneStore for the preview download URL and, if there is one, wraps it in one navigation entry and
 * one part. Both use part id "01" and the audiobook id as revision id, so the navigation entry
 * points at that single part.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookNavigation;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;

import java.util.Collections;

import javax.inject.Inject;

public class InstantPreviewAudiobookManifestFetcher implements AudiobookManifestFetcher {

    private final OneStore mOneStore;

    @Inject
    InstantPreviewAudiobookManifestFetcher(final OneStore oneStore) {
        mOneStore = oneStore;
    }

    @Override
    public AudiobookManifest fetchAudiobookManifest(final String audiobookId) {
        final String downloadUrl = mOneStore.getAudiobookPreviewDownloadUrl(audiobookId);
        AudiobookManifest result = null;

        // A null URL means no preview is available, so the method returns null rather than an
        // empty manifest.
        if (downloadUrl != null) {
            result = new AudiobookManifest();
            generateNavigation(audiobookId, result);
            generatePart(audiobookId, result, downloadUrl);
        }

        return result;
    }

    private void generateNavigation(final String audiobookId, final AudiobookManifest result) {
        final AudiobookNavigation nav = new AudiobookNavigation();
        nav.mIndex = 0;
        nav.mOffset = 0;
        // Must match the part id set in generatePart, because chapters are built by looking up a
        // part through a navigation entry's part id.
        nav.mPartId = "01";
        nav.mRevisionId = audiobookId;

        result.mAudiobookNavigations = Collections.singletonList(nav);
    }

    private void generatePart(final String audiobookId, final AudiobookManifest result, final String downloadUrl) {
        final AudiobookPart part = new AudiobookPart();
        part.mId = "01";
        part.mRevisionId = audiobookId;
        part.mUrl = downloadUrl;

        result.mAudiobookParts = Collections.singletonList(part);
    }
}
