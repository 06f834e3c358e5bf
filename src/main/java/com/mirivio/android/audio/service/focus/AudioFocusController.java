/*
 * Contract for starting playback behind an audio focus request and releasing focus.
 */
package com.mirivio.android.audio.service.focus;

public interface AudioFocusController {
    void play();
    void stop();
}
