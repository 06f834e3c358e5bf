/*
 * Keeps a card's progress button in step with download events. The button is shown with a state
 * level and a percentage while a download is active, queued or resumable, and hidden and reset
 * once the download completes. Clicking the button runs the library item click handler supplied at
 * construction.
 */
package com.mirivio.android.views.cards.populators;

import android.view.View;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandler;

class DownloadProgressButtonHandler implements CardViewDownloadInfoListener {
    private final ProgressButton mProgressButton;
    private final ContentHolderInterface<? extends Content> mContent;
    private final LibraryItemClickHandler mLibraryItemHandler;

    DownloadProgressButtonHandler(ProgressButton progressButton, ContentHolderInterface<? extends Content> content, LibraryItemClickHandler libraryItemHandler) {
        mProgressButton = progressButton;
        mContent = content;
        mLibraryItemHandler = libraryItemHandler;
    }

    @Override
    public void handleDownloadUpdate(DownloadEvent downloadProgressUpdate) {
        handleProgressButtonUpdates(downloadProgressUpdate.getQueueStatus(), downloadProgressUpdate.getProgressPercent());
    }

    /**
     * A null status leaves the button as it was. ACTIVE and queued are tested before resumable, so
     * a status that matches both gets level 1. A status that matches none of the three branches
     * also leaves the button unchanged.
     */
    private void handleProgressButtonUpdates(DownloadStatus downloadStatus, int downloadProgress) {
        if (downloadStatus == null) {
            return;
        }

        if (downloadStatus == DownloadStatus.ACTIVE || downloadStatus.isQueued()) {
            enableProgressButton(downloadProgress, 1);
        } else if (downloadStatus.isResumable()) {
            enableProgressButton(downloadProgress, 0);
        } else if (downloadStatus.isComplete()) {
            mProgressButton.hideAndReset();
        }
    }

    /**
     * Does nothing unless the content is a LibraryItem, because the click handler's onClick takes
     * one. With a known percentage, for example 42, the button gets a maximum of 100 and a
     * progress of 42.
     */
    private void enableProgressButton(int downloadProgress, int imageLevel) {
        if (mContent instanceof LibraryItem) {
            LibraryItem<? extends Content> libraryItem = (LibraryItem<? extends Content>) mContent;
            mProgressButton.setVisibility(View.VISIBLE);
            mProgressButton.setOnClickListener(v -> mLibraryItemHandler.onClick(libraryItem));
            mProgressButton.setLevel(imageLevel);
            // -1 means the progress is unknown
            if (downloadProgress != -1) {
                mProgressButton.setMax(100);
                mProgressButton.setProgress(downloadProgress);
            } else {
                mProgressButton.resetProgress();
            }
        }
    }
}
