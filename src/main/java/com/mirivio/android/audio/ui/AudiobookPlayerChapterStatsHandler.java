/*
 * Keeps the chapter stats text in step with playback. Each progress emission is paired with the
 * latest chapter, and the timestamp calculator turns the pair into two strings. Updates it rejects
 * are dropped, and the rest go to the view on the main thread. start() opens the one subscription
 * and stop() releases it.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

class AudiobookPlayerChapterStatsHandler implements ChapterStatsHandler {
    private static final String TAG = AudiobookPlayerChapterStatsHandler.class.getSimpleName();

    private final AudiobookPlayerChapterView mView;
    private final AudiobookPlayerChapterPublisher mChapterPublisher;

    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final ChapterTimestampCalculator mChapterTimestampCalculator;

    private Disposable mDisposable;

    AudiobookPlayerChapterStatsHandler(AudiobookPlayerChapterView view,
                                       AudiobookPlayerChapterPublisher chapterPublisher,
                                       AudiobookPlayerProgressPublisher progressPublisher,
                                       ChapterTimestampCalculator chapterTimestampCalculator) {
        mView = view;
        mChapterPublisher = chapterPublisher;
        mProgressPublisher = progressPublisher;
        mChapterTimestampCalculator = chapterTimestampCalculator;
    }

    @Override
    public void start() {
        // onBackpressureLatest keeps only the newest progress tick when the UI falls behind.
        // withLatestFrom emits nothing until the chapter publisher has emitted once, so no stats
        // show before a chapter is known. The stats are visible only when both the position and
        // duration strings are non-empty.
        mDisposable = mProgressPublisher.listen()
                .onBackpressureLatest()
                .withLatestFrom(mChapterPublisher.listen(), mChapterTimestampCalculator::calculateChapterStats)
                .filter(mChapterTimestampCalculator::isUpdate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chapterStats -> mView.setChapterStatsTextAndVisibility(chapterStats.first, chapterStats.second, !StringUtil.isEmpty(chapterStats.first) && !StringUtil.isEmpty(chapterStats.second)),
                        RxHelper.errorAction(TAG, "Error updating chapter stats"));

    }

    @Override
    public void stop() {
        // Only the subscription from the latest start() is held here, so each start() should be
        // matched by a stop() before the next one.
        RxHelper.unsubscribe(mDisposable);
    }
}
