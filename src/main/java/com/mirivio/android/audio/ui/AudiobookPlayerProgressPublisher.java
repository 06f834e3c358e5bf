package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Wraps the audio player's getProgress API to provide subscribable updates on the status of the current track
 */
public class AudiobookPlayerProgressPublisher implements ServiceFeature {
    private static final String TAG = AudiobookPlayerProgressPublisher.class.getSimpleName();

    private final SerialDisposable mSubscription = new SerialDisposable();
    private final FlowableProcessor<Progress> mProgressQueue = BehaviorProcessor.create();
    private final AudioPlayer mAudioPlayer;
    private volatile boolean mAdvising;

    @Inject
    public AudiobookPlayerProgressPublisher(final AudioPlayer audioPlayer) {
        mAudioPlayer = audioPlayer;
    }

    @Override
    public void init() {
        // Polls the player every 100 ms while not advising, on the main thread, the player's own.
        // Positions with a total duration of 0 or less are dropped, so listeners only ever see
        // polled progress for a track with a known length.
        mSubscription.set(Observable.interval(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(ignoredParameter -> !mAdvising)
                .map(ignoredParameter -> mAudioPlayer.getProgress())
                .filter(progress -> progress.getTotalDuration() > 0)
                .subscribe(mProgressQueue::onNext, RxHelper.errorAction(TAG, "Error publishing player progress")));
    }

    @Override
    public void release() {
        // The poll is disposed before the processor completes, so no onNext can follow onComplete.
        mSubscription.dispose();
        mProgressQueue.onComplete();
    }

    /** Returns a stream of progress updates that will sporadically give updates */
    public Flowable<Progress> listen() {
        // The behavior processor replays the latest progress to each new subscriber. Consecutive
        // equal Progress values are suppressed, so repeated polls while paused produce no updates.
        return mProgressQueue.distinctUntilChanged();
    }

    /** Prevents this class from publishing progress updates to listeners, so you can advise yourself */
    void startAdvising() {
        // Volatile, because it is read on the interval's scheduler thread while being set from
        // callers on other threads.
        mAdvising = true;
    }

    /** If the publisher is currently advising itself, it will not publish stream updates
     *  Use this to tell it what to publish instead */
    void adviseProgress(Progress progress) {
        // Bypasses the duration filter, so any value given here reaches listeners as is.
        mProgressQueue.onNext(progress);
    }

    /** If no longer advising self, continues to publish updates */
    void stopAdvising() {
        mAdvising = false;
    }

}
