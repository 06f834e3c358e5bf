/*
 * Collects the book's content, the current chapter and the playback position, turns them into
 * report data with chapter timestamps, and shows the report dialog on the main thread. report
 * starts this asynchronous collection and release cancels it. A SerialDisposable holds the one
 * pending request.
 */
package com.mirivio.android.audio.ui.problem;

import android.support.v4.util.Pair;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.ChapterTimestampCalculator;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

final class FullProblemReporter implements ProblemReporter {
    /**
     * Setting a new subscription disposes the previous one, so calling report twice quickly leaves
     * only the latest request live.
     */
    private final SerialDisposable mSubscription = new SerialDisposable();
    private final AudiobookContentLoader mContentLoader;
    private final ChapterTimestampCalculator mChapterTimestampCalculator;
    private final AudiobookPlayerView mPlayerActivity;
    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;

    FullProblemReporter(AudiobookPlayerView playerActivity,
                        AudiobookContentLoader contentLoader,
                        AudiobookPlayerProgressPublisher progressPublisher,
                        AudiobookPlayerChapterPublisher chapterPublisher,
                        ChapterTimestampCalculator chapterTimestampCalculator) {
        mContentLoader = contentLoader;
        mChapterTimestampCalculator = chapterTimestampCalculator;
        mPlayerActivity = playerActivity;
        mChapterPublisher = chapterPublisher;
        mProgressPublisher = progressPublisher;
    }

    @Override
    public void report() {
        // zip waits for all three sources. firstOrError takes the first emission each publisher
        // gives after subscribing and fails the whole request if a publisher completes without
        // emitting. Any failure goes to the logging error action instead of the dialog.
        mSubscription.set(Single.zip(
                mContentLoader.loadContent().map(LibraryItem::getContent),
                mChapterPublisher.listen().firstOrError(),
                mProgressPublisher.listen().firstOrError(),
                this::getData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mPlayerActivity::showReportDialog, RxHelper.errorAction(
                        FullProblemReporter.class.getSimpleName(), "Error on audiobook problem report")));
    }

    private AudiobookReportData getData(Content content, Chapter chapter, Progress progress) {
        // The calculator does the formatting. The first value of its pair is passed as the current
        // progress and the second as the chapter length, matching the constructor's order.
        Pair<String, String> stats = mChapterTimestampCalculator
                .calculateChapterStats(progress, chapter);
        return new AudiobookReportData(content, chapter.getTitle(), stats.first, stats.second);
    }

    @Override
    public void release() {
        // Cancels the pending request through the shared helper, so its result no longer reaches
        // the view.
        RxHelper.unsubscribe(mSubscription);
    }
}
