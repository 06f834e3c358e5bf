/*
 * Decides what a tap on a library item does. Each handler is built either for the download button
 * or for the card body, and onClick routes to the matching path. The card path opens content that
 * BookHelper reports as openable and records a click. Otherwise it reads the item's current
 * download status once and queues a download, reporting it first, when none is in progress. The
 * button path does the same check but pauses a download already in progress, reporting the pause
 * with an origin read from the launching Intent.
 */
package com.mirivio.android.views.cards.populators.click.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;

public class LibraryItemClickHandler {

    private static final String TAG = LibraryItemClickHandler.class.getSimpleName();

    private final BookHelper mBookHelper;
    private final Intent mExtras;
    private final Activity mActivity;
    private final ContentOpener mContentOpener;
    private final boolean mIsFromDownloadButton;
    private final NewDownloadManager mNewDownloadManager;
    private final String mOrigin;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final LibraryContentAnalyticsHandler mLibraryContentAnalyticsHandler;
    private final DownloadButtonAnalyticsHandler mDownloadButtonAnalyticsHandler;

    LibraryItemClickHandler(final BookHelper bookHelper,
                            final NewDownloadManager newDownloadManager,
                            final ContentOpener contentOpener,
                            final DownloadStatusPublisher downloadStatusPublisher,
                            final DownloadButtonAnalyticsHandler downloadButtonAnalyticsHandler,
                            final LibraryContentAnalyticsHandler libraryContentAnalyticsHandler,
                            final boolean isFromDownloadButton,
                            final Intent extras,
                            final Activity activity) {
        mBookHelper = bookHelper;
        mNewDownloadManager = newDownloadManager;
        mContentOpener = contentOpener;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mLibraryContentAnalyticsHandler = libraryContentAnalyticsHandler;
        mIsFromDownloadButton = isFromDownloadButton;
        mActivity = activity;
        mExtras = extras;
        // When an Intent is given, getStringExtra returns null if the extra is absent.
        // trackDownloadPaused then falls back to UNKNOWN, the same value used when no Intent is
        // given.
        mOrigin = mExtras != null
                ? mExtras.getStringExtra("EXTRA_SCREEN_ORIGIN")
                : ItemClickedOrigin.UNKNOWN.getAnalyticsValue();
        mDownloadButtonAnalyticsHandler = downloadButtonAnalyticsHandler;
    }
    public void onClick(final LibraryItem<?> libraryItem) {
        if (mIsFromDownloadButton) {
            handleDownloadButtonClick(libraryItem);
        } else {
            handleCardItemClick(libraryItem);
        }
    }

    @SuppressLint("RxLeakedSubscription")
    private void handleCardItemClick(final LibraryItem<?> libraryItem) {
        // Opening and click tracking run independently: the click is reported right after
        // loadContent is subscribed, whether or not loading later fails.
        if (mBookHelper.isOpenable(libraryItem.getContent())) {
            mContentOpener.loadContent(mActivity, libraryItem.getContent(), mExtras)
                    .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "Error Handling Card Item Click"));
            mLibraryContentAnalyticsHandler.trackItemClicked(libraryItem);
        } else {
            // Unopenable content whose download is already in progress is left alone, so a second
            // tap does not queue it again.
            isDownloadInProgress(libraryItem.getContent()).subscribe(isInProgress -> {
                if (!isInProgress) {
                    trackDownloadContent(libraryItem);
                    mNewDownloadManager.queue(libraryItem, mActivity);
                }
            }, RxHelper.errorAction(TAG, "Error Handling Card Item Click"));
        }
    }

    @SuppressLint("RxLeakedSubscription")
    private void handleDownloadButtonClick(final LibraryItem<?> libraryItem) {
        isDownloadInProgress(libraryItem.getContent())
            .subscribe((isInProgress) -> {
                // Only a status whose isInProgress is true is paused; every other status leads to
                // tracking and queueing.
                if (isInProgress) {
                    trackDownloadPaused(libraryItem);
                    mNewDownloadManager.pause(libraryItem.getId());
                } else {
                    trackDownloadContent(libraryItem);
                    mNewDownloadManager.queue(libraryItem, mActivity);
                }
            }, RxHelper.errorAction(TAG, "Error Handling download button click"));
    }

    /**
     * firstOrError takes the status available at subscription and then stops observing. If the
     * publisher ends without emitting, the Single fails with NoSuchElementException, which the
     * caller's error action logs.
     */
    private Single<Boolean> isDownloadInProgress(final Content content) {
        return mDownloadStatusPublisher
                .getAndObserve(content)
                .map(DownloadEvent::getQueueStatus)
                .firstOrError()
                .map(DownloadStatus::isInProgress);
    }

    /**
     * The origin falls back to UNKNOWN's analytics value whenever StringUtil.isEmpty reports
     * mOrigin as empty.
     */
    private void trackDownloadPaused(final LibraryItem<?> libraryItem) {
        mDownloadButtonAnalyticsHandler.trackPauseDownloadAttribute(
                libraryItem,
                StringUtil.isEmpty(mOrigin) ? ItemClickedOrigin.UNKNOWN.getAnalyticsValue() : mOrigin);
    }

    /**
     * LibraryContentAnalyticsHandler adds Wi-Fi, size and monetization attributes and waits for
     * the first page view before sending.
     */
    private void trackDownloadContent(final LibraryItem<?> libraryItem) {
        mLibraryContentAnalyticsHandler.trackDownloadContent(libraryItem);
    }
}
