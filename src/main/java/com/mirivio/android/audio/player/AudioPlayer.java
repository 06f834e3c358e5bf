package com.mirivio.android.audio.player;

import com.mirivio.android.audio.ui.Progress;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * Audio playback handling. Implementations must be prepared by calling
 * {@link #prepare(List)} before playing.
 */
public interface AudioPlayer {

    /**
     * Prepare player with new audio sources. Will reset the player and seek to the start
     * of the first file. If the player is already prepared it first stops playback and
     * then resets.
     *
     * @param filePaths file paths to be played from.
     */
    void prepare(List<File> filePaths);

    /**
     * @return {@code true} if player is initialized and prepared for playback, {@code false}
     * otherwise.
     */
    boolean isInitialized();

    /**
     * @return Update-stream of playback events.
     */
    Observable<PlaybackState> playbackEvents();

    /**
     * Start media playback.
     */
    void play();

    /**
     * Pause media playback.
     */
    void pause();

    /**
     * Seek to specified time in audio stream. For queues, this time is a cumulative offset of
     * all audio files.
     *
     * @param millis the number of milliseconds from the beginning of audio that
     *               will be the new position.
     */
    void seekTo(long millis);

    /**
     * Seek the media position by a given number of millis.
     *
     * @param millis milliseconds to advance (>0) or retreat (<0)
     */
    void seekBy(long millis);

    /**
     * @return {@code true} if audio is playing, {@code false} otherwise.
     */
    boolean isPlaying();

    /**
     * Release the underlying player resources.
     */
    void release();

    /**
     * @return the progress of the player.
     */
    Progress getProgress();

    /**
     * This method adjusts the audio playback speed.
     *
     * @param playbackSpeed speed for the player to use.
     *                      1.0 is normal speed, 2.0 is double speed.
     */
    void setPlaybackSpeed(float playbackSpeed);

    /**
     * Stop audio playback.
     */
    void stop();

}
