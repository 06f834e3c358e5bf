/*
 * Contract for getting an audiobook manifest by order revision id; DefaultAudiobookManifestFetcher
 * returns null when it finds no manifest URL.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;

public interface AudiobookManifestFetcher {
    AudiobookManifest fetchAudiobookManifest(String orderRevisionId);
}
