/*
 * Runs a sleep timer for the audio player, either as a fixed countdown or until the current
 * chapter ends, and pauses playback when the timer fires. The active timer is held in a switchable
 * stream. Each init call switches it to a new flowable, stopSleepTimer switches it back to a
 * single sleep event, and listen observes it. Both timer flowables end after their first SLEEP
 * event, and on completion they publish true to analytics listeners and pause the player. release
 * disposes the switchable stream.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.player.PlaybackState;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.util.rx.SwitchableStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AudiobookSleepTimerFeature implements ServiceFeature {
    /**
     * A PublishSubject, so analytics listeners only see pauses that happen after they subscribe.
     */
    private final Subject<Boolean> mTimerPausePublisher = PublishSubject.create();
    private final AudioPlayer mAudioPlayer;
    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    private final SwitchableStream<SleepEvent> mSwitchStream;

    @Inject
    AudiobookSleepTimerFeature(AudioPlayer player, AudiobookPlayerChapterPublisher chapterPublisher) {
        mAudioPlayer = player;
        mChapterPublisher = chapterPublisher;
        // The default stream is a single sleep event, which stands for no active timer.
        mSwitchStream = SwitchableStream.createWithDefault(Flowable.just(SleepEvent.createSleepEvent()));
    }

    public void initTimeIntervalTimer(long timerLengthMilli) {
        mSwitchStream.switchStream(createTimerFlowable(timerLengthMilli));
    }

    public void initEndOfChapterTimer() {
        mSwitchStream.switchStream(createEndOfChapterTimer());
    }

    public void stopSleepTimer() {
        mSwitchStream.switchStream(Flowable.just(SleepEvent.createSleepEvent()));
    }

    public Flowable<SleepEvent> listen() {
        return mSwitchStream.observe();
    }

    public Observable<Boolean> analyticsListen() { return mTimerPausePublisher; }

    @Override
    public void init() {

    }

    @Override
    public void release() {
        mSwitchStream.dispose();
    }

    private Flowable<SleepEvent> createTimerFlowable(long timerLengthMilli) {
        // combineLatest emits only after all three sources have emitted. A tick arrives
        // immediately and then every second, and each tick or playback-state change yields a new
        // event. observeOn moves the SLEEP check and pausePlayback onto the main thread.
        return Observable.combineLatest(Observable.interval(0, 1, TimeUnit.SECONDS),
                mAudioPlayer.playbackEvents(),
                Observable.just(timerLengthMilli),
                this::createTimerEvent)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(event -> event.getType() == SleepEvent.EventType.SLEEP)
                .doOnComplete(this::pausePlayback)
                .toFlowable(BackpressureStrategy.LATEST);
    }

    //Note: we need to make sure we don't create a new timer event if the player has ended just before sleep timer has ended
    //TODO: Derp, if we entered a negative value, the player will immediately go to sleep
    private SleepEvent createTimerEvent(long timer, PlaybackState playbackState, long timerLength) {
        // Example: with a 900000 ms timer, tick 900 gives 0, which is emitted as a zero-remaining
        // timer event. Tick 901 gives -1000, which is below -1, so a sleep event ends the stream.
        // An ENDED playback state ends it at once.
        return (playbackState == PlaybackState.ENDED || calculateRemainingTime(timer, timerLength) < -1)
                ? SleepEvent.createSleepEvent()
                : SleepEvent.createTimerEvent(calculateRemainingTime(timer, timerLength));

    }

    private long calculateRemainingTime(long count, long totalTimerLength) {
        // The tick count is in seconds and is converted to milliseconds before subtracting. For
        // example, 10 ticks against 15000 leaves 5000.
        return totalTimerLength - TimeUnit.SECONDS.toMillis(count);
    }

    private Flowable<SleepEvent> createEndOfChapterTimer() {
        return Flowable.combineLatest(mAudioPlayer.playbackEvents().toFlowable(BackpressureStrategy.LATEST),
                mChapterPublisher.listen(),
                this::createChapterEvents)
                .scan(this::compareChapterEvents)
                .takeUntil(event -> event.getType() == SleepEvent.EventType.SLEEP)
                .doOnComplete(this::pausePlayback);
    }

    /**
     * While playback has not ended, each event carries the index of the chapter now playing.
     */
    private SleepEvent createChapterEvents(PlaybackState playbackState, Chapter chapter) {
        return (playbackState == PlaybackState.ENDED)
                ? SleepEvent.createSleepEvent()
                : SleepEvent.createChapterEvent(chapter.getIndex());
    }

    /**
     * scan keeps the first chapter event as the target. Example: a target of 3 stays 3 while the
     * current chapter is 3, and becomes SLEEP when the current chapter is 4. A non-chapter event
     * on either side also gives SLEEP, and takeUntil then completes the stream.
     */
    private SleepEvent compareChapterEvents(SleepEvent targetChapter, SleepEvent currentChapter) {
        return (targetChapter.getType() != SleepEvent.EventType.SLEEP_ON_CHAPTER
                || currentChapter.getType() != SleepEvent.EventType.SLEEP_ON_CHAPTER
                || targetChapter.getChapterIndex() < currentChapter.getChapterIndex())
                ? SleepEvent.createSleepEvent()
                : targetChapter;
    }

    /**
     * The analytics signal is published before the player is paused.
     */
    private void pausePlayback() {
        mTimerPausePublisher.onNext(true);
        mAudioPlayer.pause();
    }
}
