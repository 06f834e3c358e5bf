/*
 * Contract for a player-view feature that can be started and stopped.
 */
package com.mirivio.android.audio.ui;

public interface AudioPlayerViewStartableFeature {
    void start();
    void stop();
}
