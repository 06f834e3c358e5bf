/*
 * Implements every AudioPlayer method with no effect, for callers that need a player when none is
 * available. It reports not initialized, not playing, and a progress of 0 out of 0.
 */
package com.mirivio.android.audio.player;

import com.mirivio.android.audio.ui.Progress;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * A no-op audio player to return as a fallback.
 */
public class NoOpPlayer implements AudioPlayer {

    @Override
    public void prepare(List<File> filePaths) { }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public Observable<PlaybackState> playbackEvents() {
        // Completes at once without emitting, so subscribers receive no state at all.
        return Observable.empty();
    }

    @Override
    public void play() { }

    @Override
    public void pause() { }

    @Override
    public void seekTo(long millis) { }

    @Override
    public void seekBy(long millis) { }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void release() { }

    @Override
    public Progress getProgress() {
        return new Progress(0, 0);
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) { }

    @Override
    public void stop() { }

}
