package com.mirivio.android.audio.ui.overlay;

/**
 * Drives the overlay shown over the audiobook cover while the player screen is started.
 */
public interface OverlayDelegate {
    void start();

    void stop();
}
