/*
 * Deletes all local files for one piece of content, first pausing its download if one is running.
 * execute takes the latest download event once. If the queue status is in progress, it asks the
 * download manager to pause and waits for a resumable status. Only then does deleteFiles run: it
 * resets download info and removes ePubs, temp files, audiobook directories and the cached
 * manifest. execute returns at once. Any error goes to RxHelper's error action, and deleteFiles is
 * then skipped.
 */
package com.mirivio.android.providers.content;

import android.annotation.SuppressLint;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.content.Content;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;

public class DeleteContentFilesTransaction {
    private final Content mContent;
    private final EPubUtil mEPubUtil;
    private final AudiobookDirs mAudiobookDirs;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final NewDownloadManager mDownloadManager;
    private final AudiobookManifestProvider mAudiobookManifestProvider;

    DeleteContentFilesTransaction(Content content, EPubUtil ePubUtil,
                                  AudiobookDirs audiobookDirs,
                                  DownloadStatusPublisher downloadStatusPublisher,
                                  NewDownloadManager downloadManager,
                                  AudiobookManifestProvider audiobookManifestProvider) {
        mContent = content;
        mEPubUtil = ePubUtil;
        mAudiobookDirs = audiobookDirs;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mDownloadManager = downloadManager;
        mAudiobookManifestProvider = audiobookManifestProvider;
    }

    /**
     * The subscription is discarded, so the deletion cannot be cancelled and finishes some time
     * after execute returns.
     */
    @SuppressLint("RxLeakedSubscription")
    public void execute() {
        //If download is in progress, stop it before removing content files
        mDownloadStatusPublisher.getAndObserve(mContent)
                .firstOrError()
                .map(DownloadEvent::getQueueStatus)
                .flatMapCompletable(currentStatus -> {
                    // Pausing before deleting keeps the downloader from still writing files that
                    // are being removed.
                    if (currentStatus.isInProgress()) {
                        mDownloadManager.pause(mContent.getId());
                        return awaitPausedStatus();
                    } else {
                        // Nothing is downloading, so deleteFiles runs as soon as this completes.
                        return Completable.complete();
                    }
                })
                .subscribe(this::deleteFiles, RxHelper.errorAction(getClass().getSimpleName(), "Error deleting content files"));
    }

    /**
     * Completes on the first event whose status is resumable, which is how the pause is detected.
     * If the stream ends without one, firstOrError fails and the files are not deleted.
     */
    private Completable awaitPausedStatus() {
        return mDownloadStatusPublisher.getAndObserve(mContent)
                .map(DownloadEvent::getQueueStatus)
                .filter(DownloadStatus::isResumable)
                .firstOrError()
                .toCompletable();
    }

    /**
     * Clears the stored download info first, then removes every kind of file kept for this content
     * id.
     */
    private void deleteFiles() {
        String contentId = mContent.getId();
        mDownloadStatusPublisher.resetDownloadInfo(contentId);
        mEPubUtil.deleteVolumeEPubs(contentId, true);
        mEPubUtil.deleteDownloadTempFiles(contentId);
        mAudiobookDirs.delete(contentId);
        mAudiobookManifestProvider.clearManifest(contentId);
    }
}
