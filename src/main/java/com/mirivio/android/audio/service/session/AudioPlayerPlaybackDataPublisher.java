/*
 * Merges the player's playback events, the stored playback speed and the current chapter into
 * PlaybackData values, and keeps the newest one for readers. init subscribes the merge and feeds
 * each combined value into a BehaviorProcessor. listen hands that processor out, so a late
 * subscriber first gets the last value. release ends the merge, so init must come before it.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

import javax.inject.Inject;

public class AudioPlayerPlaybackDataPublisher implements ServiceFeature {

    private static final String TAG = AudioPlayerPlaybackDataPublisher.class.getSimpleName();

    /**
     * BehaviorProcessor replays its latest item to each new subscriber, so listen() callers need
     * not wait for the next player event.
     */
    private final FlowableProcessor<PlaybackData> mPlaybackDataQueue = BehaviorProcessor.create();
    /**
     * Holds the one merge subscription made by init. Once it is disposed in release, any later set
     * disposes its new subscription at once.
     */
    private final SerialDisposable mPlaybackDisposable = new SerialDisposable();
    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    private final AudioPlayer mAudioPlayer;
    private final StoredPlaybackSpeed mStoredPlaybackSpeed;

    @Inject
    AudioPlayerPlaybackDataPublisher(
            AudiobookPlayerChapterPublisher chapterProvider,
            AudioPlayer audioPlayer,
            StoredPlaybackSpeed storedPlaybackSpeed) {

        mChapterPublisher = chapterProvider;
        mAudioPlayer = audioPlayer;
        mStoredPlaybackSpeed = storedPlaybackSpeed;
    }

    @Override
    public void init() {
        // combineLatest emits nothing until all three sources have emitted once. After that it
        // builds a new PlaybackData from (event, speed, chapter), in that order, on each emission
        // of any source. LATEST keeps only the newest player event when downstream lags. An error
        // ends the merge for good and leaves the processor on its last value.
        mPlaybackDisposable.set(
                Flowable.combineLatest(mAudioPlayer.playbackEvents().toFlowable(BackpressureStrategy.LATEST),
                        mStoredPlaybackSpeed.getAndObserve(),
                        mChapterPublisher.listen(),
                        PlaybackData::new)
                .subscribe(mPlaybackDataQueue::onNext, RxHelper.errorAction(TAG, "Error setting playbackData"))
        );
    }

    @Override
    public void release() {
        mPlaybackDisposable.dispose();
    }

    Flowable<PlaybackData> listen() {
        // Drops an item that equals the one just before it, so a repeated identical state does not
        // reach subscribers twice.
        return mPlaybackDataQueue.distinctUntilChanged();
    }
}
