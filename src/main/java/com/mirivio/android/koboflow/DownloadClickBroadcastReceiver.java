/*
 * Handles the broadcast sent when a downloadable item is clicked, and decides whether to open the
 * book, show its information page, pause, queue or retry the download, or show a dialog. onReceive
 * injects dependencies once, then passes the matching action to handleItemClicked. That method
 * reads the click's extras and captures the item's download state. It sends expired loans and
 * subscription books past cancellation elsewhere before running the main decision on a
 * StatelessAsyncTask. The task runs only when storage is available; otherwise a storage dialog is
 * started. Confirmation dialogs carry the original intent, with a confirmation extra set, as a
 * retry URI.
 */
package com.mirivio.android.koboflow;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class DownloadClickBroadcastReceiver extends BroadcastReceiver {

    @Inject
    SaxLiveContentProvider mContentProvider;
    @Inject
    SubscriptionProvider mSubscriptionProvider;
    @Inject
    EPubUtil mEPubUtil;
    @Inject
    Analytics mAnalytics;
    @Inject
    NewDownloadManager mDownloadManager;
    @Inject
    BlockingDownloadStatusPublisher mDownloadStatusPublisher;
    @Inject
    Navigation mNavigation;
    @Inject
    ConnectionUtil mConnectionUtil;
    @Inject
    ActivitiesManager mActivitiesManager;

    /**
     * Ensures injection happens only on this instance's first onReceive; compareAndSet makes the
     * check and the set one atomic step.
     */
    private final AtomicBoolean isInjected = new AtomicBoolean(false);
    /**
     * Wall-clock millis of the last accepted open request, read and written only by openVolume; it
     * starts at 0, so the first open always passes the 3-second gate.
     */
    long lastClicktime;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(isInjected.compareAndSet(false, true)) {
            Application.getAppComponent().inject(this);
        }
        // Any other action is ignored.
        if(intent.getAction().equals("com.mirivio.android.walmart.DownloadableItemClicked")) {
            handleItemClicked(context, intent);
        }
    }

    private void handleItemClicked(final Context context, final Intent intent) {
        final String volumeID = intent.getStringExtra("ContentID");
        final boolean isClickFromButton = intent.getBooleanExtra("DOWNLOAD_BUTTON_CLICKED_PARAM", false);
        final boolean isFromLibrary = intent.getBooleanExtra("IS_FROM_LIBRARY", false);
        final boolean isPreview = intent.getBooleanExtra("IS_PREVIEW", false);
        final boolean addClearTopFlag = intent.getBooleanExtra("ADD_CLEAR_TOP_FLAG", false);
        final ContentType contentType = (ContentType) intent.getSerializableExtra("ContentType");
        final String slug = intent.getStringExtra("Slug");
        // The item is null when the library has no entry for the ID, and the status lookup is then
        // given null content.
        final LibraryItem<Content> item = mContentProvider.getLibraryItem(volumeID);
        final DownloadEvent simpleStatus = mDownloadStatusPublisher.get(item != null ? item.getContent() : null);
        // Both values are captured here, before the task is submitted, so the background decision
        // and the storage message use the state at click time.
        final boolean isOpenable = simpleStatus.isComplete();
        final DownloadStatus downloadStatus = simpleStatus.getQueueStatus();

        // Expired borrowed books go to the information page before the subscription and storage
        // checks, and no download is attempted.
        if(item != null && item.isBorrowedBookExpired()){
            mNavigation.goToInformationPage(context, item, volumeID, true, item.getContent().getType(), item.getCrossRevisionId(), null, Origin.NOT_APPLICABLE);
        }else if (mSubscriptionProvider.isBookInLibraryFromSubscription(volumeID) && mSubscriptionProvider.isPastCancellationDate()){
            showDialog(context, volumeID, R.id.subs_books_cancellation_dialog);
        }else {
            // The work is wrapped in a Runnable so it is started only after the storage check
            // below passes.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    new StatelessAsyncTask() {
                        @Override
                        protected void doTask() {
                            // Computed on the background task; a level below 2 on a library click
                            // with no sideloaded EPUB leads to queueing the download further down.
                            final int highestExistingEpubLevel = mEPubUtil.getHighestExistingEPubLevel(volumeID);
                            Intent dialogIntent = null;

                            try {
                                // A click on the item itself opens the book or its information page directly
                                if (!isClickFromButton) {
                                    // For example, a click on the item (not the button) from
                                    // outside the library with an unfinished download skips the
                                    // status handling and opens the information page.
                                    if (isOpenable) {
                                        openVolume(volumeID, addClearTopFlag);
                                        return;
                                    }
                                    if (!isFromLibrary) {
                                        openInformationPage(volumeID, addClearTopFlag);
                                        return;
                                    }
                                }
                                // On the first pass the confirmation extra is set on this same
                                // intent, and the intent is embedded in the retry dialog. When the
                                // intent comes back with the extra set to true, the item is queued
                                // at the front.
                                if (downloadStatus == DownloadStatus.FAILED) {
                                    final boolean isQueueDownloadConfirmed = intent.getBooleanExtra("IS_QUEUE_DOWNLOAD_CONFIRMED_PARAM", false);
                                    if (!isQueueDownloadConfirmed) {
                                        intent.putExtra("IS_QUEUE_DOWNLOAD_CONFIRMED_PARAM", true);
                                        dialogIntent = buildDialogIntent(context, com.mirivio.android.walmart.R.string.something_went_wrong, com.mirivio.android.walmart.R.string.notavailable_imreading_dialog_message, com.mirivio.android.walmart.R.string.cancel, com.mirivio.android.walmart.R.string.try_again, intent);
                                    } else {
                                        mDownloadManager.queueAtFront(item, mActivitiesManager.getForegroundActivity());
                                    }
                                } else if (downloadStatus.isInProgress()) {
                                    mDownloadManager.pause(volumeID);
                                } else if (downloadStatus.isResumable()) {
                                    // On a 3G connection the user must confirm first, using the
                                    // same extra-and-retry-intent pattern as the failed case; on
                                    // other connections, or once confirmed, the item is queued
                                    // normally.
                                    final boolean is3GConfirmed = intent.getBooleanExtra("IS_3G_CONFIRMED_PARAM", false);
                                    if (mConnectionUtil.is3GConnected() && !is3GConfirmed) {
                                        intent.putExtra("IS_3G_CONFIRMED_PARAM", true);
                                        dialogIntent = buildDialogIntent(context, com.mirivio.android.walmart.R.string.library_sync_dialog_title, DownloadType.BOOK.getUIMessageResource(), com.mirivio.android.walmart.R.string.library_3g_download_cancel, com.mirivio.android.walmart.R.string.library_3g_download_confirm, intent);
                                    } else {
                                        mDownloadManager.queue(item, mActivitiesManager.getForegroundActivity());
                                    }
                                } else if (isFromLibrary && highestExistingEpubLevel < 2 && !mEPubUtil.isEpubSideloaded(volumeID)) {
                                    mDownloadManager.queue(item, mActivitiesManager.getForegroundActivity());
                                } else if (!isClickFromButton && !isPreview) {
                                    openVolume(volumeID, addClearTopFlag);
                                } else {
                                    openInformationPage(volumeID, addClearTopFlag);
                                }
                            } catch (Exception e) {
                                Log.e(getClass().getName(), "Error handling item click", e);
                                dialogIntent = buildDialogIntent(context, com.mirivio.android.walmart.R.string.error_dialog_title, com.mirivio.android.walmart.R.string.action_could_not_be_completed, com.mirivio.android.walmart.R.string.ok, 0, null);
                            }

                            // The dialog is started after the try block, so the confirmation and
                            // error paths share one launch; branches that return early never reach
                            // it.
                            if (dialogIntent != null) {
                                context.startActivity(dialogIntent);
                            }
                        }

                        private void openVolume(String volumeID, boolean addClearTopFlag) {
                            // Only respect clicks if they are 3 seconds apart.
                            final long currentTime = System.currentTimeMillis();
                            // For example, clicks at 10000 and 11500 ms differ by 1500 ms, so the
                            // second is ignored; a click at 13000 ms passes and becomes the new
                            // reference.
                            if (currentTime - lastClicktime >= 3 * 1000) {
                                lastClicktime = currentTime;
                                launchIntent(volumeID, "com.mirivio.android.walmart.LaunchRead", addClearTopFlag);
                            }
                        }

                        private void openInformationPage(String volumeID, boolean addClearTopFlag) {
                            // contentType and slug come from the original broadcast extras
                            // captured in handleItemClicked.
                            final Intent intent = mNavigation.createSlideoutWebStoreInformationPageIntent(context, volumeID, null, contentType, slug, null, "DownloadListener", Origin.NOT_APPLICABLE);
                            launchIntent(intent, addClearTopFlag);
                        }

                        // Builds a package-restricted intent for the given action; ContentID is
                        // added only when the volume ID is non-empty.
                        private void launchIntent(String volumeID, String action, boolean addClearTopFlag) {
                            final Intent intent = new Intent(action);
                            intent.setPackage(context.getPackageName());

                            if (!TextUtils.isEmpty(volumeID)) {
                                intent.putExtra("ContentID", volumeID);
                            }

                            launchIntent(intent, addClearTopFlag);
                        }

                        @SuppressLint("InlinedApi")
                        private void launchIntent(Intent intent, boolean addClearTopFlag) {
                            // NEW_TASK is required because the receiver's context is not an
                            // Activity; the optional CLEAR_TOP comes from the broadcast's extra.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (addClearTopFlag) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }

                            context.startActivity(intent);
                        }
                    }.submit();
                }
            };

            int usbMessage;
            // Only a fully downloaded item gets the opening message; every other status gets the
            // downloading message.
            if(downloadStatus == DownloadStatus.COMPLETE){
                usbMessage = com.mirivio.android.walmart.R.string.usb_storage_message_for_opening_book;
            }else{
                usbMessage = com.mirivio.android.walmart.R.string.usb_storage_message_for_downloading_book;
            }

            if(Application.getAppComponent().fileUtil().isStorageAvailable()) {
                runnable.run();
            }else {
                final Intent dialogIntent = buildDialogIntent(context, com.mirivio.android.walmart.R.string.usb_storage_title, usbMessage, com.mirivio.android.walmart.R.string.ok, 0, null);
                context.startActivity(dialogIntent);
            }
        }
    }

    /**
     * Resolves the four ids through safeGetString, so a 0 id yields a null extra. The dialog id is
     * always the download error dialog, and the retry intent is attached only when one is given.
     */
    Intent buildDialogIntent(Context context, int titleId, int messageId, int okButtonLabelId, int retryButtonLabelId, Intent retryIntent) {
        final String title = safeGetString(context, titleId);
        final String message = safeGetString(context, messageId);
        final String okButtonLabel = safeGetString(context, okButtonLabelId);
        final String retryButtonLabel = safeGetString(context, retryButtonLabelId);

        final Intent intent = new Intent("com.mirivio.android.walmart.LaunchShowDialog");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DIALOG_ID_INTENT_PARAM", R.id.download_error_dialog);
        intent.putExtra("TITLE_PARAM", title);
        intent.putExtra("MESSAGE_PARAM", message);
        intent.putExtra("OK_PARAM", okButtonLabel);
        intent.putExtra("RETRY_PARAM", retryButtonLabel);

        if(retryIntent != null) {
            // URI_INTENT_SCHEME serializes the intent's action and extras into a string, so it can
            // travel as a plain String extra and be parsed back later.
            final String retryIntentAsUri = retryIntent.toUri(Intent.URI_INTENT_SCHEME);
            intent.putExtra("RETRY_INTENT_PARAM", retryIntentAsUri);
        }
        return intent;
    }

    /**
     * Unlike buildDialogIntent, this passes only a dialog id and the volume ID, with no text or
     * retry intent.
     */
    private void showDialog(Context context, String volumeId, int dialogId){
        final Intent intent = new Intent("com.mirivio.android.walmart.LaunchShowDialog");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.mirivio.android.walmartVolumeIdToDownload", volumeId);
        intent.putExtra("DIALOG_ID_INTENT_PARAM", dialogId);
        context.startActivity(intent);
    }

    /**
     * Treats 0 as "no resource" and returns null, because getString(0) would throw
     * Resources.NotFoundException.
     */
    private String safeGetString(Context context, int resource) {
        String string = null;
        if (resource != 0)
            string = context.getString(resource);
        return string;
    }
}
