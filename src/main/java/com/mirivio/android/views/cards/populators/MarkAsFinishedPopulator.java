/*
 * Controls a card's mark-as-finished button. It hides the button, decides asynchronously from the
 * item's first download event and its reading state whether to show it, and attaches a click
 * handler. A click sets the reading status to Finished, asks BookHelper to mark the item as
 * finished and records an analytics event when that request is subscribed. If marking reports
 * true, the write-review screen may open. Both flows subscribe immediately and send errors to
 * RxHelper's error action under TAG.
 */
package com.mirivio.android.views.cards.populators;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.CardViewHolder;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import javax.inject.Inject;

final class MarkAsFinishedPopulator implements CardPopulatorDelegate {
    private static final String TAG = MarkAsFinishedPopulator.class.getSimpleName();

    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final BookHelper mBookHelper;
    private final Analytics mAnalytics;
    private final DeviceFactory mDeviceFactory;
    private final Context mContext;

    @Inject
    MarkAsFinishedPopulator (DownloadStatusPublisher downloadStatusPublisher, BookHelper bookHelper, Analytics analytics,
                             DeviceFactory deviceFactory, Context context) {
        mDownloadStatusPublisher = downloadStatusPublisher;
        mBookHelper = bookHelper;
        mAnalytics = analytics;
        mDeviceFactory = deviceFactory;
        mContext = context;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface<? extends Content> content, CardViewHolder targetView) {
        View button = targetView.mMarkAsFinished;
        if (button != null) {
            // The holder is cast without a check, so any card that has this button must be given a
            // LibraryItem.
            final LibraryItem<? extends Content> libraryItem = (LibraryItem<? extends Content>)content;
            setVisibility(libraryItem, button);
            setClickListener(activity, (LibraryItem<? extends Content>)content, button);
        }
    }

    @SuppressLint("RxLeakedSubscription")
    private void setClickListener(Activity activity, LibraryItem<? extends Content> content, View button) {
        button.setOnClickListener( v -> {
            content.setReadingStatus(ReadingStatus.Finished);
            mBookHelper.markAsFinished(activity, content, true)
                .doOnSubscribe( disposable1 -> {
                    // Progress is a fraction turned into a rounded percent, so 0.934 is reported
                    // as 93.
                    long finishedProgress = Math.round(content.getProgress() * 100);
                    mAnalytics.trackMarkAsFinished(Origin.NOT_APPLICABLE, AnalyticsPageView.LIBRARY_ALL.getUrl(),
                            content.getId(), finishedProgress, content.getContent().getType());
                })
                .filter(Boolean::booleanValue)
                .flatMapCompletable(b -> rateContentIfNeeded(content, activity))
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error while marking content as finished"));
        });
    }

    @SuppressLint("RxLeakedSubscription")
    private void setVisibility(LibraryItem<? extends Content> item, View button) {
        shouldShowMarkAsFinished(item)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ignore -> button.setVisibility(View.GONE))
                .subscribe(visible -> {
                    button.setVisibility(visible ? View.VISIBLE : View.GONE);
                }, RxHelper.errorAction(TAG, "Error setting visibility"));
    }

    private Single<Boolean> shouldShowMarkAsFinished(LibraryItem<? extends Content> item) {
        // Only the first download event is used; if the stream ends without one, firstOrError
        // signals an error, the error action runs and the button stays hidden.
        return mDownloadStatusPublisher.getAndObserve(item.getContent())
                .firstOrError()
                .map(DownloadEvent::getQueueStatus)
                .map(status -> status == DownloadStatus.COMPLETE)
                .map(downloadComplete -> downloadComplete && !item.isPreview()
                        && mDeviceFactory.isSmallestWidth350dp(mContext) && item.getContent().getType() != ContentType.Magazine
                        && item.getReadingStatus().isReading() && item.getProgress() > 0.90);
    }


    private Completable rateContentIfNeeded(LibraryItem<? extends Content> content, Activity activity) {
        // Rating is tried only when the content can be rated and ReviewHelper allows review
        // actions; otherwise a Completable that is already complete is returned.
        return content.getContent().canBeRated() && ReviewHelper.INSTANCE.allowReviewAction() ?
                Single.fromCallable(()-> ReviewsProvider.getInstance().getUserReviewForVolume(content.getId()) == null)
                    .filter(Boolean::booleanValue)
                    .doOnSuccess( b -> ReviewHelper.INSTANCE.startWriteReview(activity, content.getId(), content.getContent().getType(), true))
                    .ignoreElement() : Completable.complete();
    }
}
