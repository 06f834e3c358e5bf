/*
 * Downloads every part of one audiobook in sequence and reports combined progress. downloadVolume
 * checks free space first. It then subscribes to a chain that loads the part list, taken from the
 * stored manifest or else freshly fetched, and downloads each part through PartDownload. The chain
 * turns per-part progress into whole-book percentages. Ids of completed parts collect in
 * mFullPartIds and go out with every progress report. The subscription is added to
 * mDownloadContainer, so abort() stops it. Once disposed, the container stays disposed, and any
 * later downloadVolume call on this instance ends as a cancel.
 */
package com.mirivio.android.download.audio;

import android.annotation.SuppressLint;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestFetcher;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.AbstractDownloader;
import com.mirivio.android.providers.DownloadStoppedException;
import com.mirivio.android.providers.EmptyUrlException;
import com.mirivio.android.providers.InsufficientStorageSpaceException;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Helper;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class AudiobookDownloader extends AbstractDownloader {

    private final AudiobookDir mAudiobookDir;
    private final AudiobookManifestFetcher mAudiobookManifestFetcher;
    private final PartDownloadFactory mPartDownloadFactory;
    private final AudiobookManifestProvider mAudiobookManifestProvider;
    private final FileUtil mFileUtil;
    private final SaxLiveContentProvider mContentProvider;
    /**
     * Holds the running download's subscription; abort() disposes it to stop the chain.
     */
    private final CompositeDisposable mDownloadContainer;
    /**
     * Ids of parts that have finished downloading. Because it is a set, a part reported complete
     * twice is stored once. It is never cleared, so it lasts for the life of this instance.
     */
    private final Collection<String> mFullPartIds;
    private final StorageDirectories mStorageDirectories;

    AudiobookDownloader(String aId, AudiobookDir audiobookDir, AudiobookManifestFetcher audiobookManifestFetcher, boolean aIsHiddenDownload,
                        PartDownloadFactory partDownloadFactory, FileUtil fileUtil, SaxLiveContentProvider contentProvider,
                        AudiobookManifestProvider audiobookManifestProvider, StorageDirectories storageDirectories) {
        super(aId, aIsHiddenDownload);
        mAudiobookManifestFetcher = audiobookManifestFetcher;
        mPartDownloadFactory = partDownloadFactory;
        mAudiobookManifestProvider = audiobookManifestProvider;
        mFileUtil = fileUtil;
        mContentProvider = contentProvider;
        mAudiobookDir = audiobookDir;
        mStorageDirectories = storageDirectories;

        mDownloadContainer = new CompositeDisposable();
        mFullPartIds = new HashSet<>();
    }

    @Override
    public void abort() {
        mDownloadContainer.dispose();
    }

    @SuppressLint("RxLeakedSubscription")
    @Override
    protected void downloadVolume() {
        final Content content = mContentProvider.getContent(currentDownloadId, ContentType.Audiobook);
        // Runs before the disposed check and outside the Rx chain. Too little space therefore
        // throws InsufficientStorageSpaceException straight to the caller of downloadVolume,
        // without reaching onDownloadInterrupted.
        checkAvailableStorage(content);
        // True once abort() has run. A disposed container cannot be reused, so the download is
        // reported as canceled instead of started.
        if (mDownloadContainer.isDisposed()) {
            onDownloadCanceled();
        } else {
            downloadStarted();

            // Overall progress runs from 0.0 to 1.0 and is cast to a whole percent by truncation,
            // so 0.625 becomes 62. doOnCancel fires when abort() disposes the subscription
            // mid-download. ignoreElements leaves only completion or error for the subscriber.
            Completable completable = downloadParts()
                .map(progress -> (int) (progress * 100))
                .doOnNext(this::reportProgressUpdated)
                .doOnCancel(this::onDownloadCanceled)
                .ignoreElements();

            completable
                .doOnSubscribe(mDownloadContainer::add)
                .subscribe(this::onDownloadComplete, this::onDownloadInterrupted);
        }
    }

    /**
     * Compares the book's declared size with free space in the audiobooks directory, counting a
     * null size as 0 bytes. The content is cast without a check, so it must be an Audiobook.
     */
    private void checkAvailableStorage(Content aContent) {
        final Long fileSize = ((Audiobook) aContent).getFilesize();
        final long contentSize = fileSize == null ? 0L : fileSize;
        if (!mFileUtil.hasFreeSpaceToDownload(contentSize, mStorageDirectories.getAudiobooksDir())) {
            final long freeSpace = mFileUtil.getAvailableMemoryBytes(mStorageDirectories.getAudiobooksDir());
            throw new InsufficientStorageSpaceException(freeSpace, contentSize);
        }
    }

    private Flowable<Double> downloadParts() {
        // Deferred so that the aborted check and the part lookup run at subscription time, not
        // when the chain is built.
        return Flowable.defer(() -> {
            if (mDownloadContainer.isDisposed()) {
                throw new DownloadStoppedException("Download has been aborted");
            }

            List<AudiobookPart> parts = getParts();
            int numParts = parts.size();
            // concatMap downloads parts one at a time in list order. Each part's progress is
            // offset by its index and divided by the part count. For example, with 4 parts and the
            // part at index 2 half done: (2 + 0.5) / 4 = 0.625.
            return Flowable.fromIterable(Helper.withIndex(parts))

                .concatMap(partWithIndex -> downloadPart(partWithIndex.first)
                    .doOnNext(partProgress -> registerDownloadedPartIfNeeded(partWithIndex.first.mId, partProgress))
                    .map(AudiobookPartSavingProgress::getProgress)
                    .map(partProgress -> (partWithIndex.second + partProgress) / numParts));
        });
    }

    /**
     * Prefers the parts already stored for this id. Only when that list is empty is the manifest
     * fetched, checked for at least one part and saved for reuse. A missing or empty manifest
     * throws EmptyUrlException, so either branch returns at least one part.
     */
    private List<AudiobookPart> getParts() {
        List<AudiobookPart> parts = mAudiobookManifestProvider.getAudiobookParts(currentDownloadId);
        if (parts.isEmpty()) {
            AudiobookManifest manifest = mAudiobookManifestFetcher.fetchAudiobookManifest(currentDownloadId);
            if (manifest == null || manifest.mAudiobookParts == null || manifest.mAudiobookParts.isEmpty()) {
                throw new EmptyUrlException("Could not get audiobook parts");
            }
            mAudiobookManifestProvider.saveAudiobookManifest(manifest, currentDownloadId);
            parts = manifest.mAudiobookParts;
        }
        return parts;
    }

    private void registerDownloadedPartIfNeeded(String partId, AudiobookPartSavingProgress partProgress) {
        if (partProgress.isComplete()) {
            mFullPartIds.add(partId);
        }
    }

    private Flowable<AudiobookPartSavingProgress> downloadPart(AudiobookPart part) {
        // Each item's fraction is current position over total duration. skipLast(1) holds every
        // item back until the next one arrives. The COMPLETE marker, at 1.0, is emitted only after
        // the part download completes, so an error mid-part never marks the part complete.
        PartDownload partDownload = mPartDownloadFactory.create(part, mAudiobookDir);
        // The last progress item is replaced by an explicit completion marker
        return partDownload.download()
            .map(progress -> ((double) progress.getCurrentPosition()) / progress.getTotalDuration())
            .map(AudiobookPartSavingProgress::getInProgress)
            .skipLast(1)
            .concatWith(Flowable.just(AudiobookPartSavingProgress.getComplete()));
    }

    private void reportProgressUpdated(int progress) {
        reportDownloadProgress(progress, mFullPartIds);
    }

    /**
     * An EmptyUrlException marks the download failed and then also pauses it. Any other error,
     * including the DownloadStoppedException thrown after an abort, only pauses it.
     */
    private void onDownloadInterrupted(Throwable error) {
        if (error instanceof EmptyUrlException) {
            failDownload();
        }
        pauseDownload();
    }

    /**
     * Called both when the chain is canceled and when downloadVolume finds the container already
     * disposed.
     */
    private void onDownloadCanceled() {
        pauseDownload();
    }

    private void onDownloadComplete() {
        reportDownloadComplete();
    }

}
