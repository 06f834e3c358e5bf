/*
 * Finds the local files for the current audiobook. It takes the content id from the content
 * loader, asks the manifest provider for the book's parts, and maps each part id to a file in the
 * audiobook directory. The chain is built once, in the constructor, and cached, so every caller of
 * loadAudiobookFiles() shares one lookup.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

class AudiobookPlayerFilesLoader {
    private final AudiobookManifestProvider mAudiobookManifestProvider;
    private final AudiobookContentLoader mContentLoader;
    private final AudiobookDir mAudiobookDir;

    private final Single<List<File>> mFileLoader;

    @Inject
    AudiobookPlayerFilesLoader(AudiobookManifestProvider audiobookManifestProvider,
                               AudiobookContentLoader contentLoader,
                               AudiobookDir audiobookDir) {
        mAudiobookManifestProvider = audiobookManifestProvider;
        mContentLoader = contentLoader;
        mAudiobookDir = audiobookDir;

        mFileLoader = buildFileLoader();
    }

    /**
     * cache() runs the lookup on the io scheduler at the first subscription. It then replays the
     * same list, or the same error, to every later subscriber, so a failure is not retried on this
     * instance.
     */
    private Single<List<File>> buildFileLoader() {
        return mContentLoader
                .loadContent()
                .map(ListItem::getId)
                .map(this::getAudiobookFiles)
                .subscribeOn(Schedulers.io())
                .cache();
    }

    private List<File> getAudiobookFiles(String contentId) {
        List<AudiobookPart> parts = mAudiobookManifestProvider.getAudiobookParts(contentId);

        List<File> fileList = new ArrayList<>();
        for (AudiobookPart part : parts) {
            // The files keep the order of the parts in the manifest list.
            fileList.add(mAudiobookDir.partFile(part.mId));
        }

        return fileList;
    }

    Single<List<File>> loadAudiobookFiles() {
        return mFileLoader;
    }
}
