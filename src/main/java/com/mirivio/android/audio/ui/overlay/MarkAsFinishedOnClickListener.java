/*
 * On each tap, loads the current audiobook and asks the book helper to mark it finished. Only when
 * that reports true does it pause playback, record the analytics event and try to open the review
 * for the item's content.
 */
package com.mirivio.android.audio.ui.overlay;

import android.app.Activity;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.util.Action0;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

/**
 * A tap on the mark-as-finished overlay marks the audiobook as finished; once marked, playback
 * pauses, the event is tracked and the user is offered to review the book.
 */
class MarkAsFinishedOnClickListener implements Action0 {
    private static final String TAG = MarkAsFinishedOnClickListener.class.getSimpleName();

    /**
     * Holds the chain of the latest tap. Setting a new chain disposes the previous one, so a
     * second tap before the first finishes cancels the first.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();

    private final Activity mActivity;
    private final Navigation mNavigation;
    private final AudiobookContentLoader mContentLoader;
    private final AudioPlayer mAudioPlayer;
    private final AudiobookServiceAnalytics mAnalytics;
    private final BookHelper mBookHelper;

    @Inject
    MarkAsFinishedOnClickListener(Activity activity, Navigation navigation, AudiobookContentLoader contentLoader,
                                  AudioPlayer audioPlayer, AudiobookServiceAnalytics analytics, BookHelper bookHelper) {
        mActivity = activity;
        mNavigation = navigation;
        mContentLoader = contentLoader;
        mAudioPlayer = audioPlayer;
        mAnalytics = analytics;
        mBookHelper = bookHelper;
    }

    @Override
    public void call() {
        // filter drops a false result, so an unsuccessful mark ends the chain silently. map then
        // hands the loaded item, not the boolean, to the subscriber. Any error from loading or
        // marking skips all three steps and is logged under TAG.
        mDisposable.set(mContentLoader.loadContent()
                .flatMapMaybe(item -> mBookHelper.markAsFinished(mActivity, item, false)
                        .filter(Boolean::booleanValue)
                        .map(marked -> item))
                .subscribe(item -> {
                    // The three steps run in this order, and only after the helper has reported a
                    // successful mark.
                    mAudioPlayer.pause();
                    mAnalytics.trackAudiobookMarkAsFinished();
                    mNavigation.tryWriteReviewAfterBookClosed(mActivity, item.getContent());
                }, RxHelper.errorAction(TAG, "Error while marking audiobook as finished")));
    }
}
