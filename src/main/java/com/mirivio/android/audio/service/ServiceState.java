package com.mirivio.android.audio.service;

/**
 * Provides a summary of the current {@link AudioPlayerService} state.
 */
public enum ServiceState {
    SERVICE_INITIALIZED,
    SERVICE_UNINITIALIZED,
    AUDIO_PLAYING,
    AUDIO_PAUSED,
    AUDIO_STOPPED,
    SERVICE_DESTROYED
}
