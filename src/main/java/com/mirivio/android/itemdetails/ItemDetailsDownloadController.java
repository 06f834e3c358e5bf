/*
 * Tracks the download state of one item on the details screen and handles its download buttons.
 * startListeningToDownloadUpdates() watches the content's download events and forwards
 * queue-status changes to the listener. Once a download completes, it reloads the library item on
 * a background task and passes it to onContentUpdated(). DownloadClickListener looks up the
 * library item on the io scheduler and queues it at the front of the download manager.
 * DownloadToggleClickListener reads the current status once and then pauses, shows a dialog, or
 * delegates to that click listener.
 */
package com.mirivio.android.itemdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.itemdetails.buttonscontroller.ItemDetailsButtonClickListener;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ItemDetailsDownloadController {

    @Inject
    SaxLiveContentProvider mContentProvider;
    @Inject
    NewDownloadManager mDownloadManager;
    @Inject
    ConnectionUtil mConnectionUtil;
    @Inject
    DownloadStatusPublisher mDownloadStatusPublisher;
    @Inject
    PriceProvider mPriceProvider;

    private final String mContentId;
    private final ItemDetailsDownloadListener<Content> mIddListener;
    private final SerialDisposable mDisposable;

    public ItemDetailsDownloadController(String contentId, ItemDetailsDownloadListener<Content> iddListener) {
        // Injection runs before the other fields are set, so the injected services exist before
        // any listener built by this controller can use them.
        Application.getAppComponent().inject(this);
        mContentId = contentId;
        mIddListener = iddListener;
        mDisposable = new SerialDisposable();
    }

    /**
     * Replaces any earlier subscription. Consecutive events with the same queue status are
     * dropped, a backlog is buffered rather than lost, and delivery happens on the main thread.
     */
    public void startListeningToDownloadUpdates(Content content) {
        mDisposable.set(
                mDownloadStatusPublisher.getAndObserve(content)
                        .distinctUntilChanged(DownloadEvent::getQueueStatus)
                        .onBackpressureBuffer()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(status -> {
                                    // A completed event is not forwarded as a status change; it
                                    // starts a reload of the item instead.
                                    if (status.isComplete()) {
                                        handleContentUpdate();
                                    } else {
                                        mIddListener.onDownloadStatusChanged(content, status.getQueueStatus());
                                    }
                                },
                                RxHelper.errorAction(getClass().getSimpleName(), "Error listening to download status updates")
                        )
        );
    }

    /**
     * Each call returns a new listener; all of them use this controller's injected services.
     */
    public DownloadClickListener getDownloadClickListener() {
        return new DownloadClickListener();
    }

    /**
     * Disposes only the current subscription; calling startListeningToDownloadUpdates() again
     * installs a new one.
     */
    public void unsubscribeFromDownloadStatusUpdates() {
        RxHelper.unsubscribe(mDisposable.get());
    }

    <T extends Content> View.OnClickListener getDownloadToggleClickListener(
            ContentHolderInterface<T> contentHolder,
            Activity activity) {
        return new DownloadToggleClickListener<>(contentHolder, activity);
    }

    /**
     * Does nothing when no listener was given. Otherwise a background task refetches the item by
     * mContentId, first requiring valid EPubs and, if that throws, without them. Only a non-null
     * result reaches onContentUpdated(), and if both attempts throw the failure is logged.
     */
    private void handleContentUpdate() {
        if (mIddListener != null) {
            new AsyncResultTask<LibraryItem<Content>>() {
                @Override
                protected LibraryItem<Content> createResult() {
                    try {
                        return getLibraryItem(true);
                    } catch (Exception e1) {
                        try {
                            // Retry without requiring valid epubs
                            return getLibraryItem(false);
                        } catch (Exception e2) {
                            Log.e(ItemDetailsDownloadController.class.getName(), "Could not retrieve newer Content after download was complete");
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(LibraryItem<Content> bookmarkableContent) {
                    if (bookmarkableContent != null) {
                        mIddListener.onContentUpdated(bookmarkableContent);
                    }
                }

                private LibraryItem<Content> getLibraryItem(boolean fetchValidEpubs) {
                    // This lookup always asks for ContentType.Volume, whatever type the shown
                    // content has.
                    Content content = mContentProvider.getContentWithEPubData(mContentId, ContentType.Volume, fetchValidEpubs, true);
                    return mContentProvider.getLibraryItem(content, true);
                }
            }.submit(new Void[0]);
        }
    }

    public class DownloadClickListener implements ItemDetailsButtonClickListener {

        DownloadClickListener() {
        }

        @SuppressLint("RxLeakedSubscription")
        @Override
        public void call(View view, ContentHolderInterface<? extends Content> contentHolder, Activity activity) {
            // The lookup runs on the io scheduler. If it returns null, the Maybe completes empty
            // and nothing is queued. No observeOn follows, so queueAtFront() is called on that io
            // thread.
            Maybe.fromCallable(() -> mContentProvider.getLibraryItem(contentHolder.getContent(), true))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            item -> mDownloadManager.queueAtFront(item, activity),
                            RxHelper.errorAction(getClass().getSimpleName(), "Error enqueuing download")
                    );
        }
    }

    private class DownloadToggleClickListener<T extends Content> implements View.OnClickListener {

        private final DownloadClickListener mDownloadClickListener;
        private final ContentHolderInterface<T> mContentHolder;
        private final Activity mActivity;

        DownloadToggleClickListener(ContentHolderInterface<T> contentHolder, Activity activity) {
            mDownloadClickListener = new DownloadClickListener();
            mContentHolder = contentHolder;
            mActivity = activity;
        }

        @SuppressLint("RxLeakedSubscription")
        @Override
        public void onClick(View v) {
            // Takes only the first status event, so each click acts once on the current state. A
            // COMPLETE status is filtered out, so clicking a finished download does nothing. An
            // empty stream reaches the error action.
            mDownloadStatusPublisher.getAndObserve(mContentHolder.getContent())
                    .firstOrError()
                    .map(DownloadEvent::getQueueStatus)
                    .filter(status -> status != DownloadStatus.COMPLETE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            status -> {
                                if (status.isInProgress()) {
                                    // Pauses by the controller's content id, not by the holder's
                                    // content id.
                                    mDownloadManager.pause(mContentId);
                                } else if (mContentHolder instanceof LibraryItem &&
                                        ((LibraryItem) mContentHolder).isBorrowedBookExpired()) {
                                    // An expired borrowed library item shows the dialog instead of
                                    // being queued again.
                                    new OverDriveDialogShower(mActivity).showDialog();
                                } else {
                                    mDownloadClickListener.call(v, mContentHolder, mActivity);
                                }
                            },
                            RxHelper.errorAction(getClass().getSimpleName(), "Error fetching download status")
                    );
        }
    }

    /**
     * onDownloadStatusChanged() is called on the main thread because of the observeOn in
     * startListeningToDownloadUpdates().
     */
    public interface ItemDetailsDownloadListener<T extends Content> {

        void onContentUpdated(LibraryItem<T> bookmarkableContent);

        void onDownloadStatusChanged(Content content, DownloadStatus status);
    }
}
