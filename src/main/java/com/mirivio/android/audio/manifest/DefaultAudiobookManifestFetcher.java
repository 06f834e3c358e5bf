/*
 * Fetches a manifest in two steps: the content provider maps the order revision id to a manifest
 * URL, then ManifestApi downloads the manifest from that URL. When there is no URL, the API is
 * never called and null is returned, which AudiobookManifestProvider.saveAudiobookManifest
 * ignores.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.Lazy;

import javax.inject.Inject;

public class DefaultAudiobookManifestFetcher implements AudiobookManifestFetcher {

    /**
     * Lazy, so the content provider is obtained only on the first fetch, not when this fetcher is
     * constructed.
     */
    private final Lazy<SaxLiveContentProvider> mContentProvider;
    private final ManifestApi mManifestApi;

    @Inject
    DefaultAudiobookManifestFetcher(Lazy<SaxLiveContentProvider> contentProvider,
                                    ManifestApi manifestApi) {
        mContentProvider = contentProvider;
        mManifestApi = manifestApi;
    }

    @Override
    public AudiobookManifest fetchAudiobookManifest(final String orderRevisionId) {
        AudiobookManifest audiobookManifest = null;
        final String manifestUrl = mContentProvider.get().getAudiobookManifestUrl(orderRevisionId);
        if (manifestUrl != null) {
            audiobookManifest = mManifestApi.getAudiobookManifestFromApi(manifestUrl, orderRevisionId);
        }
        return audiobookManifest;
    }

}
