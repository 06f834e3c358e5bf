/*
 * Handles audio focus before Android 8.0 through the older AudioManager calls. It requests full
 * focus on the music stream with the shared listener, starts playback only on an immediate grant,
 * and abandons focus with the same listener on stop. The listener object is what ties the abandon
 * call to the earlier request.
 */
package com.mirivio.android.audio.service.focus;

import android.media.AudioManager;

import com.mirivio.android.audio.player.AudioPlayer;

class PreAndroidOAudioFocusController implements AudioFocusController {
    private final AudioManager mAudioManager;
    private final AudioPlayer mAudioPlayer;
    private final AudioFocusListener mFocusListener;

    PreAndroidOAudioFocusController(final AudioManager audioManager,
                                    final AudioPlayer audioPlayer,
                                    final AudioFocusListener focusListener) {
        this.mAudioManager = audioManager;
        this.mAudioPlayer = audioPlayer;
        this.mFocusListener = focusListener;
    }

    @Override
    public void play() {
        final int result =
                mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // This path never calls playOnFocusGained, so on any result other than a grant the player
        // stays stopped and the listener's flag is left unchanged.
        final boolean gained = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (gained) {
            mAudioPlayer.play();
        }
    }

    @Override
    public void stop() {
        // Must be the same listener instance passed in play for the system to release that
        // request; the player itself is not paused here.
        mAudioManager.abandonAudioFocus(mFocusListener);
    }
}
