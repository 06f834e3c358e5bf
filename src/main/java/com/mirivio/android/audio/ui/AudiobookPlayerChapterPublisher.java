/*
 * Derives the current chapter from the playback progress stream by looking up each position in the
 * table of contents, then republishes it. init must run before any chapter appears, and release
 * does nothing. Consecutive equal chapters are suppressed, so listeners see only changes.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler;
import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.service.ServiceFeature;

import io.reactivex.Flowable;
import io.reactivex.SingleSource;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

import javax.inject.Inject;

public class AudiobookPlayerChapterPublisher implements ServiceFeature {
    /**
     * BehaviorProcessor replays its latest chapter to each new subscriber, so a withLatestFrom on
     * listen gets a value without waiting for the next chapter change.
     */
    private final FlowableProcessor<Chapter> mChapterQueue = BehaviorProcessor.create();
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final AudiobookTocHandler mTocHandler;

    @Inject
    AudiobookPlayerChapterPublisher(AudiobookPlayerProgressPublisher progressPublisher, AudiobookTocHandler tocHandler) {
        mProgressPublisher = progressPublisher;
        mTocHandler = tocHandler;
    }

    @Override
    public void init() {
        mProgressPublisher.listen()
                .flatMapSingle(this::obtainChapter)
                .distinctUntilChanged()
                .subscribe(mChapterQueue);
    }

    @Override
    public void release() {
    }


    private SingleSource<Chapter> obtainChapter(Progress progress) {
        return mTocHandler.getChapter(progress.getCurrentPosition());
    }

    public Flowable<Chapter> listen() {
        return mChapterQueue;
    }

}
