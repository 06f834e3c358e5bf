/*
 * Facade over the part and navigation tables that together hold a stored audiobook manifest, keyed
 * by revision id. Reads and size updates go to one table each. clearManifest and
 * saveAudiobookManifest touch both tables, parts first, through two separate provider calls that
 * each run their own transaction.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookNavigation;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AudiobookManifestProvider {
    private final AudiobookPartDbProvider mAudiobookPartDbProvider;
    private final AudiobookNavigationDbProvider mAudiobookNavigationDbProvider;

    @Inject
    AudiobookManifestProvider(
            AudiobookPartDbProvider audiobookPartDbProvider,
            AudiobookNavigationDbProvider audiobookNavigationDbProvider) {
        mAudiobookPartDbProvider = audiobookPartDbProvider;
        mAudiobookNavigationDbProvider = audiobookNavigationDbProvider;
    }

    public List<AudiobookPart> getAudiobookParts(String revisionId) {
        return mAudiobookPartDbProvider.getAudiobookParts(revisionId);
    }

    public List<AudiobookNavigation> getAudiobookNavigation(String revisionId) {
        return mAudiobookNavigationDbProvider.getAudiobookNavigationList(revisionId);
    }

    public void clearManifest(String revisionId) {
        mAudiobookPartDbProvider.removeParts(revisionId);
        mAudiobookNavigationDbProvider.removeNavigation(revisionId);
    }

    /**
     * Matches the row by the part's own revision id and part id, so the part must come from a
     * stored manifest for the update to reach a row.
     */
    public void updatePartSize(AudiobookPart audiobookPart, long newSizeBytes) {
        mAudiobookPartDbProvider.setAudiobookPartSize(audiobookPart.mRevisionId, audiobookPart.mId, newSizeBytes);
    }

    /**
     * A null manifest is ignored and leaves stored rows untouched; otherwise each table's rows for
     * revisionId are replaced by the manifest's parts and navigation lists.
     */
    public void saveAudiobookManifest(AudiobookManifest audiobookManifest, String revisionId) {
        if (audiobookManifest != null) {
            mAudiobookPartDbProvider.saveAudiobookParts(audiobookManifest.mAudiobookParts, revisionId);
            mAudiobookNavigationDbProvider.saveAudiobookNavigation(audiobookManifest.mAudiobookNavigations, revisionId);
        }

    }

}
