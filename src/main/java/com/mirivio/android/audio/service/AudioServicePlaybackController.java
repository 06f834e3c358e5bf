/*
 * Wraps the injected AudioPlayer so the player service can use it both as an AudioPlayer and as a
 * ServiceFeature. Most calls forward straight to the wrapped player, but play goes to the audio
 * focus controller instead. init subscribes to the player's state events, passing PLAYING, PAUSED
 * and ENDED on to the state publisher. It also subscribes to the stored speed and applies each
 * emitted value to the player on the main thread. stop ends playback, focus handling and both
 * subscriptions together.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.player.PlaybackState;
import com.mirivio.android.audio.service.focus.AudioFocusController;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class AudioServicePlaybackController implements AudioPlayer, ServiceFeature {
    private static final String TAG = AudioServicePlaybackController.class.getSimpleName();

    private final AudioPlayer mAudioPlayer;
    private final AudioFocusController mAudioFocusController;
    private final AudioPlayerServiceStatePublisher mStatePublisher;
    private final StoredPlaybackSpeed mPlaybackSpeed;
    /**
     * Holds both subscriptions made in init and is disposed only in stop. Once an RxJava
     * CompositeDisposable is disposed, anything added later is disposed at once, so calling init
     * again after stop subscribes nothing.
     */
    private final CompositeDisposable mDisposable;

    @Inject
    AudioServicePlaybackController(AudioPlayer audioPlayer,
                                   AudioFocusController audioFocusController,
                                   AudioPlayerServiceStatePublisher statePublisher,
                                   StoredPlaybackSpeed playbackSpeed) {
        mAudioPlayer = audioPlayer;
        mAudioFocusController = audioFocusController;
        mStatePublisher = statePublisher;
        mPlaybackSpeed = playbackSpeed;

        mDisposable = new CompositeDisposable();
    }

    @Override
    public void prepare(List<File> fileList) {
        mAudioPlayer.prepare(fileList);
    }

    @Override
    public boolean isInitialized() {
        return mAudioPlayer.isInitialized();
    }

    @Override
    public Observable<PlaybackState> playbackEvents() {
        return mAudioPlayer.playbackEvents();
    }

    @Override
    public void play() {
        // Playback start is handed to the focus controller rather than the wrapped player; this
        // class never calls the player's play itself.
        mAudioFocusController.play();
    }

    @Override
    public void pause() {
        mAudioPlayer.pause();
    }

    @Override
    public void seekTo(long position) {
        mAudioPlayer.seekTo(position);
    }

    @Override
    public void seekBy(long offset) {
        mAudioPlayer.seekBy(offset);
    }

    @Override
    public boolean isPlaying() {
        return mAudioPlayer.isPlaying();
    }

    @Override
    public void release() {
        // Serves as both AudioPlayer.release and ServiceFeature.release, so
        // ServiceFeatures.release lands here; it releases only the wrapped player and leaves the
        // subscriptions to stop.
        mAudioPlayer.release();
    }

    @Override
    public Progress getProgress() {
        return mAudioPlayer.getProgress();
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // A direct call sets the player speed without touching the stored speed, so the next value
        // the stored speed emits replaces it.
        mAudioPlayer.setPlaybackSpeed(speed);
    }

    @Override
    public void stop() {
        mAudioPlayer.stop();
        mAudioFocusController.stop();
        // Once the subscriptions are disposed, later player events are no longer forwarded to the
        // state publisher and stored speed changes no longer reach the player.
        mDisposable.dispose();
    }

    @Override
    public void init() {
        subscribeToPlaybackEvents();
        subscribeToSpeedChange();
    }

    private void subscribeToPlaybackEvents() {
        mDisposable.add(mAudioPlayer.playbackEvents()
                .subscribe(playbackState -> {
                    // Any state other than these three is ignored, so the publisher hears nothing
                    // for it.
                    if (playbackState == PlaybackState.PLAYING) {
                        mStatePublisher.notifyAudioPlaying();
                    } else if (playbackState == PlaybackState.PAUSED) {
                        mStatePublisher.notifyAudioPaused();
                    } else if (playbackState == PlaybackState.ENDED) {
                        mStatePublisher.notifyAudioStopped();
                    }
                }, RxHelper.errorAction(TAG, "Error processing playback events")));
    }

    private void subscribeToSpeedChange() {
        mDisposable.add(mPlaybackSpeed.getAndObserve()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAudioPlayer::setPlaybackSpeed,
                        RxHelper.errorAction(TAG, "Error listening to playback speed changes")));
    }
}
