/*
 * Builds a problem report for sample playback without using any chapter list. The title is a fixed
 * string given at construction, and the timestamps come from the overall playback progress. report
 * zips the content with the first progress emission and shows the dialog on the main thread.
 * release cancels the pending request.
 */
package com.mirivio.android.audio.ui.problem;

import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

final class PreviewProblemReporter implements ProblemReporter {
    private final SerialDisposable mSubscription = new SerialDisposable();
    private final AudiobookContentLoader mContentLoader;
    private final AudiobookPlayerView mPlayerActivity;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    /**
     * Resource string chosen by the module, used as the title of every report from this instance.
     */
    private final String mChapterTitle;
    private final ReaderDateUtil mDateUtil;

    PreviewProblemReporter(String chapterTitle,
                           AudiobookPlayerView playerActivity,
                           AudiobookContentLoader contentLoader,
                           AudiobookPlayerProgressPublisher progressPublisher,
                           ReaderDateUtil dateUtil) {
        mContentLoader = contentLoader;
        mPlayerActivity = playerActivity;
        mProgressPublisher = progressPublisher;
        mChapterTitle = chapterTitle;
        mDateUtil = dateUtil;
    }

    @Override
    public void report() {
        mSubscription.set(Single.zip(
                mContentLoader.loadContent().map(LibraryItem::getContent),
                mProgressPublisher.listen().firstOrError(),
                (content, progress) -> {
                    // The total duration is reported as the chapter length. It is computed first
                    // because its formatted length is needed for the position.
                    String chapterDuration = mDateUtil.getTimestamp(progress.getTotalDuration());
                    // The duration string's length is passed along, so the position is formatted
                    // relative to the width of the duration.
                    String chapterProgress = mDateUtil.getTimestamp(progress.getCurrentPosition(),
                            chapterDuration.length());
                    return new AudiobookReportData(content, mChapterTitle, chapterProgress, chapterDuration);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mPlayerActivity::showReportDialog, RxHelper.errorAction(
                        PreviewProblemReporter.class.getSimpleName(), "Error on audiobook problem report")));
    }

    @Override
    public void release() {
        // Cancels the pending request through the shared helper, so a late result does not open
        // the dialog.
        RxHelper.unsubscribe(mSubscription);
    }
}
