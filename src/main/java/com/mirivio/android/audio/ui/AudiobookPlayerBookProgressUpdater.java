/*
 * Drives the player's whole-book progress bar and remaining-time label from one progress stream,
 * using two independent subscriptions held in a single composite disposable. start begins both
 * updates and stop ends both at once. The view is touched only on the main thread. The bar takes
 * each progress value that keeps up and drops values under backpressure. The label skips values
 * with no known duration and shows the finished text when the remaining interval formats to empty.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

class AudiobookPlayerBookProgressUpdater {
    private static final String TAG = AudiobookPlayerBookProgressUpdater.class.getSimpleName();

    private final CompositeDisposable mDisposable;
    private final AudiobookPlayerView mView;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final ReaderDateUtil mReaderDateUtil;
    private final String mProgressString;
    private final String mFinishedString;

    AudiobookPlayerBookProgressUpdater(AudiobookPlayerView view, AudiobookPlayerProgressPublisher progressPublisher,
                                       ReaderDateUtil readerDateUtil, String progressString, String finishedString) {
        mDisposable = new CompositeDisposable();
        mView = view;
        mProgressPublisher = progressPublisher;
        mReaderDateUtil = readerDateUtil;
        mProgressString = progressString;
        mFinishedString = finishedString;
    }

    void start() {
        updateBookProgressBar();
        updateBookTimeRemaining();
    }

    /**
     * Disposing a CompositeDisposable also disposes anything added to it later, so calling start
     * again after stop leaves no lasting subscriptions.
     */
    void stop() {
        mDisposable.dispose();
    }

    private void updateBookProgressBar() {
        mDisposable.add(mProgressPublisher.listen()
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> mView.setBookProgress(progress.getCurrentPosition(), progress.getTotalDuration()),
                        RxHelper.errorAction(TAG, "Error updating book progress bar")));
    }

    /**
     * A duration of zero or less is filtered out, so the label never shows a time computed from an
     * unknown length.
     */
    private void updateBookTimeRemaining() {
        mDisposable.add(mProgressPublisher.listen()
                .filter(progress -> progress.getTotalDuration() > 0)
                .map(this::getTimeRemaining)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateBookTimeOrEndOfBook,
                        RxHelper.errorAction(TAG, "Error updating book time remaining")));
    }

    /**
     * An empty interval string selects the finished text; getTimeRemaining also turns a null
     * result into an empty string. Otherwise progressString is used as a format pattern with the
     * interval as its single argument.
     */
    private void updateBookTimeOrEndOfBook(String timeRemaining) {
        if (StringUtil.isEmpty(timeRemaining)) {
            mView.setBookTimeRemaining(mFinishedString);
        } else {
            mView.setBookTimeRemaining(String.format(mProgressString, timeRemaining));
        }
    }

    /**
     * Remaining time is duration minus position. For example, 3,600,000 − 3,000,000 gives 600,000
     * ms, which is handed to the date util. A null result is mapped to empty so the caller has
     * only one case to check.
     */
    private String getTimeRemaining(Progress progress) {
        long timeRemainingMillis = progress.getTotalDuration() - progress.getCurrentPosition();
        String timeRemaining = mReaderDateUtil.getTimeIntervalString(timeRemainingMillis);

        if (timeRemaining == null) {
            timeRemaining = "";
        }

        return timeRemaining;
    }
}
