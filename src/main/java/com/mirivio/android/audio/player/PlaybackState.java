package com.mirivio.android.audio.player;

/**
 * Playback states of an audio player.
 */
public enum PlaybackState {
    PLAYING,
    PAUSED,
    ENDED;

    /**
     * Convenience checks; PLAYING is neither ended nor paused.
     */
    public boolean isEnded() {
        return this == ENDED;
    }

    public boolean isPaused() {
        return this == PAUSED;
    }
}
