/*
 * Drives the chapter title. It shows the current chapter's title as the chapter publisher emits,
 * hiding it when the title is empty, and opens the table-of-contents screen when the title is
 * clicked. Both subscriptions live in one CompositeDisposable: start() opens them together and
 * stop() tears them down together.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

class AudiobookPlayerChapterTitleHandler implements ChapterTitleHandler {
    private static final String TAG = AudiobookPlayerChapterTitleHandler.class.getSimpleName();

    private final AudiobookTocScreenHandler mTocScreenHandler;

    private final AudiobookPlayerChapterView mView;
    private final AudiobookPlayerChapterPublisher mChapterPublisher;

    private final CompositeDisposable mDisposable;

    AudiobookPlayerChapterTitleHandler(AudiobookTocScreenHandler tocScreenHandler,
                                       AudiobookPlayerChapterView view,
                                       AudiobookPlayerChapterPublisher chapterPublisher) {
        // Once a CompositeDisposable is disposed, it disposes anything added later right away. So
        // after stop(), calling start() on the same instance leaves no live subscriptions.
        mDisposable = new CompositeDisposable();
        mTocScreenHandler = tocScreenHandler;
        mView = view;
        mChapterPublisher = chapterPublisher;
    }

    @Override
    public void start() {
        subscribeToChapterClick();
        subscribeToChapterChanged();
    }

    @Override
    public void stop() {
        mDisposable.dispose();
    }

    private void subscribeToChapterClick() {
        // Clicks arrive already throttled by the view. Each one opens the TOC screen tagged with
        // the chapter-title origin.
        mDisposable.add(mView.listenToChapterClicks().subscribe(v -> mTocScreenHandler.show(Origin.CHAPTER_TITLE),
                RxHelper.errorAction(TAG, "Error updating chapter title")));
    }

    private void subscribeToChapterChanged() {
        // Chapter emissions are moved to the main thread before the TextView is touched, since the
        // publisher may emit on another thread.
        mDisposable.add(mChapterPublisher.listen()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        chapter -> mView.setChapterTitleAndVisibility(chapter.getTitle(), !StringUtil.isEmpty(chapter.getTitle())),
                        RxHelper.errorAction(TAG, "Error updating chapter title"))
        );
    }
}
