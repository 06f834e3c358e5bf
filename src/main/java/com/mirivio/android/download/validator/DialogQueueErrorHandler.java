/*
 * Reports the outcome of queue validations through dialogs and navigation bound to one Activity.
 * Each callback maps a validation failure to a DialogFactory dialog, an information page or a
 * subscription dialog. Two callbacks carry the user's answer back. show3GDialog runs the download
 * or cancel runnable. showRetryDownloadFailedDialog completes the given observer with true for try
 * again and false for cancel. Every dialog is created on and shown in the held Activity.
 */
package com.mirivio.android.download.validator;

import android.app.Activity;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.walmart.R;

import io.reactivex.SingleObserver;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DialogQueueErrorHandler implements QueueErrorHandler {

    private final Activity mActivity;
    private final FileSizeUtil mFileSizeUtil;
    private final Navigation mNavigation;
    private final LibrarySyncManager mLibrarySyncManager;

    DialogQueueErrorHandler(Activity activity,
                                   FileSizeUtil fileSizeUtil,
                                   Navigation navigation,
                                   LibrarySyncManager librarySyncManager) {
        mActivity = activity;
        mFileSizeUtil = fileSizeUtil;
        mNavigation = navigation;
        mLibrarySyncManager = librarySyncManager;
    }

    @Override
    public void showConnectionErrorDialog() {
        DialogFactory.getConnectionErrorDialog(mActivity, null, false).show(mActivity);
    }

    @Override
    public void show3GDialog(LibraryItem<? extends Content> content, final Runnable downloadAction, final Runnable cancelAction) {
        // The confirmation message carries the item's estimated size, formatted by
        // getStringWithSize.
        DialogFactory.getConfirmDownloadDialog(mActivity, getStringWithSize(content), downloadAction, cancelAction).show(mActivity);
    }

    @Override
    public void goToItemDetails(Content content) {
        // Opens the item's information page with Origin.NOT_APPLICABLE; AccessibilityValidation
        // calls this when a borrowed item has expired.
        mNavigation.goToInformationPage(mActivity, content, content.getId(), true, content.getType(), content.getCrossRevisionId(), null, Origin.NOT_APPLICABLE);
    }

    @Override
    public void showSubsDialogs(SubscriptionDialogContext dialogContext) {
        // The builder decides whether any dialog applies. Its error path triggers a library sync
        // if one is needed.
        new SubscriptionDialogBuilder(dialogContext, mActivity)
                .errorRunnable(mLibrarySyncManager::doLibrarySyncIfNeeded)
                .showDialogIfApplicable();
    }

    @Override
    public void showStorageNotAvailableDialog(DownloadStatus downloadStatus, boolean isOutOfSpace) {
        // Out of space takes precedence. Otherwise the storage message depends on the status:
        // COMPLETE selects the opening message, and any other status selects the downloading
        // message.
        if (isOutOfSpace) {
            showDialog(R.string.epub_download_out_of_space_warning_dialog_title,
                    R.string.epub_download_out_of_space_warning_dialog_message,
                    R.string.ok);
        } else {
            int usbMessage = downloadStatus == DownloadStatus.COMPLETE ? R.string.usb_storage_message_for_opening_book : R.string.usb_storage_message_for_downloading_book;
            showDialog(R.string.usb_storage_title,
                    usbMessage,
                    R.string.ok);
        }
    }

    @Override
    public void showRetryDownloadFailedDialog(SingleObserver<Boolean> inputEmitter) {
        String titleString = mActivity.getString(R.string.something_went_wrong);
        String description = mActivity.getString(R.string.notavailable_imreading_dialog_message);
        String cancelString = mActivity.getString(R.string.cancel);
        String tryAgainString = mActivity.getString(R.string.try_again);
        // Each button completes inputEmitter: cancel gives false and try again gives true, which
        // the waiting caller uses to decide whether to retry.
        DialogFactory.getDownloadErrorDialog(mActivity,
                titleString, description,
                cancelString, tryAgainString,
                (dialog, which) -> inputEmitter.onSuccess(false),
                (dialog, which) -> inputEmitter.onSuccess(true),
                false).show(mActivity);
    }

    private void showDialog(int title, int message, int ok) {
        String titleStr = mActivity.getString(title);
        String messageStr = mActivity.getString(message);
        String okStr = mActivity.getString(ok);
        // A single OK button, with null passed for the second label and both listeners.
        DialogFactory.getDownloadErrorDialog(mActivity, titleStr, messageStr, okStr, null, null, null, false).show(mActivity);
    }

    /**
     * A size of 0 or less selects the unknown-size text, more than 1 MB selects MB, and anything
     * else selects KB. "#.#" with CEILING rounds up to one decimal. Examples: 2.31 MB gives "2.4".
     * 0.5 MB becomes 512 KB and gives "512". Exactly 1.0 is not above 1, so it shows as "1024" KB.
     */
    private String getStringWithSize(LibraryItem<?> libraryItem) {
        double appSizeMB = mFileSizeUtil.calculateSizeForLibraryItemInMb(libraryItem);
        DecimalFormat format = new DecimalFormat("#.#");
        format.setRoundingMode(RoundingMode.CEILING);

        String sizeString;

        if (appSizeMB <= 0d) {
            sizeString = mActivity.getString(R.string.library_3g_download_content_alert_message_size_unknown);
        } else if (appSizeMB > 1d) {
            sizeString = mActivity.getString(R.string.library_3g_download_content_alert_message_size_MB, format.format(appSizeMB));
        } else {
            double sizeInKB = appSizeMB * 1024;
            sizeString = mActivity.getString(R.string.library_3g_download_content_alert_message_size_KB, format.format(sizeInKB));
        }
        return sizeString;
    }
}
