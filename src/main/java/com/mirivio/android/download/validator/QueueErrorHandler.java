/*
 * Callbacks through which queue validations report problems to the user, mostly by showing
 * dialogs.
 */
package com.mirivio.android.download.validator;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;

import io.reactivex.SingleObserver;

public interface QueueErrorHandler {
    void showStorageNotAvailableDialog(DownloadStatus status, boolean hasNoFreeSpace);

    void show3GDialog(LibraryItem<? extends Content> libraryItem, Runnable onOK, Runnable onCancel);

    /**
     * The handler must complete this observer with the user's choice, because
     * FailedDownloadValidation returns it as its result and waits on it.
     */
    void showRetryDownloadFailedDialog(SingleObserver<Boolean> retryDialogSubject);

    void showConnectionErrorDialog();

    void showSubsDialogs(SubscriptionDialogContext subscriptionDialogContext);

    void goToItemDetails(Content content);
}
