/*
 * A queue error handler that shows nothing. Every callback is a no-op except the mobile-data
 * prompt, which runs the download action at once. This lets validations continue on a cellular
 * connection without asking the user.
 */
package com.mirivio.android.download.validator;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;

import io.reactivex.SingleObserver;

public class AutoAccept3gErrorHandler implements QueueErrorHandler {

    @Override
    public void showConnectionErrorDialog() {
        // no-op
    }

    @Override
    public void show3GDialog(LibraryItem<? extends Content> content, Runnable performDownload, Runnable cancelDownload) {
        // cancelDownload is never run, so ConnectionValidation's Single succeeds with true on
        // mobile data.
        performDownload.run();
    }

    @Override
    public void goToItemDetails(Content content) {
        // no-op
    }

    @Override
    public void showSubsDialogs(SubscriptionDialogContext dialogContext) {
        // no-op
    }

    @Override
    public void showStorageNotAvailableDialog(DownloadStatus downloadStatus, boolean isOutOfSpace) {
        // no-op
    }

    /**
     * The observer is left untouched, so it receives neither true nor false from this handler.
     */
    @Override
    public void showRetryDownloadFailedDialog(SingleObserver<Boolean> inputEmitter) {
        // no-op
    }

}
