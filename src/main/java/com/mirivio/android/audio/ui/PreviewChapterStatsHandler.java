/*
 * Shows elapsed and total time for a preview track by formatting the track's own position and
 * duration, taken from the progress publisher's stream, rather than a chapter range. start
 * subscribes and stop disposes. stop needs an earlier start, since mDisposable is only assigned
 * there.
 */
package com.mirivio.android.audio.ui;

import android.support.v4.util.Pair;

import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

class PreviewChapterStatsHandler implements ChapterStatsHandler {
    private static final String TAG = PreviewChapterStatsHandler.class.getSimpleName();
    private final AudiobookPlayerChapterView mView;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final ReaderDateUtil mReaderDateUtil;
    private Disposable mDisposable;


    PreviewChapterStatsHandler(AudiobookPlayerChapterView view, AudiobookPlayerProgressPublisher progressPublisher,
                               ReaderDateUtil readerDateUtil) {
        mView = view;
        mProgressPublisher = progressPublisher;
        mReaderDateUtil = readerDateUtil;
    }

    @Override
    public void start() {
        // Dropping on backpressure means updates the main-thread consumer cannot take yet are
        // skipped instead of queued.
        mDisposable = mProgressPublisher.listen()
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::getTimestamps)
                .subscribe(tsPair -> mView.setChapterStatsTextAndVisibility(tsPair.first, tsPair.second, !(StringUtil.isEmpty(tsPair.first) || StringUtil.isEmpty(tsPair.second))),
                        RxHelper.errorAction(TAG, "Error updating chapter stats"));
    }

    @Override
    public void stop() {
        mDisposable.dispose();
    }

    /**
     * Formats the total before the position because the position's formatting is given the total
     * string's length.
     */
    private Pair<String, String> getTimestamps(Progress progress) {
        final String totalDuration = mReaderDateUtil.getTimestamp(progress.getTotalDuration());
        final String currentPosition = mReaderDateUtil.getTimestamp(progress.getCurrentPosition(), totalDuration.length());
        return Pair.create(currentPosition, totalDuration);
    }
}
