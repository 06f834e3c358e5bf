/*
 * Downloads an audiobook manifest from a URL through the Retrofit ManifestService. It then stamps
 * every part and navigation entry with the audiobook id as revision id and with its position as
 * index. The call runs synchronously on the caller's thread, and any failure becomes a null
 * return.
 */
package com.mirivio.android.audio.manifest;

import android.support.v4.util.Pair;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookNavigation;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;
import com.mirivio.android.util.Helper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ManifestApi {

    private final ManifestService mManifestService;

    @Inject
    ManifestApi(final ManifestService manifestService) {
        mManifestService = manifestService;
    }

    AudiobookManifest getAudiobookManifestFromApi(final String manifestUrl, final String audiobookId) {
        try {
            // execute() blocks until the response arrives. body() is null for an unsuccessful HTTP
            // response, and populateRevisionIdAndIndices passes that null through.
            return populateRevisionIdAndIndices(mManifestService.getManifest(manifestUrl).execute().body(), audiobookId);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Failed to retrieve manifest", e);
            return null;
        }
    }

    private AudiobookManifest populateRevisionIdAndIndices(AudiobookManifest manifest, String audiobookId) {
        if (manifest == null) {
            return null;
        }

        populateParts(manifest, audiobookId);
        populateNavItems(manifest, audiobookId);

        return manifest;
    }

    private void populateParts(AudiobookManifest manifest, String audiobookId) {
        // A missing list is skipped, not replaced. Any revision ids and indices the server sent
        // are overwritten.
        if (manifest.mAudiobookParts != null) {
            for (Pair<AudiobookPart, Integer> part : Helper.withIndex(manifest.mAudiobookParts)) {
                AudiobookPart manifestPart = part.first;
                manifestPart.mRevisionId = audiobookId;
                manifestPart.mIndex = part.second;
            }
        }
    }

    private void populateNavItems(AudiobookManifest manifest, String audiobookId) {
        if (manifest.mAudiobookNavigations != null) {
            for (Pair<AudiobookNavigation, Integer> nav : Helper.withIndex(manifest.mAudiobookNavigations)) {
                AudiobookNavigation manifestNav = nav.first;
                manifestNav.mRevisionId = audiobookId;
                manifestNav.mIndex = nav.second;
            }
        }
    }
}
