/*
 * Handles audio focus on Android 8.0 and later with one prebuilt AudioFocusRequest, used both to
 * request focus before playing and to give it back in stop. Passing the same request object to
 * both calls lets the system match the abandon to the earlier request. Focus changes after the
 * request arrive at the listener attached to that request, which is the same listener held here.
 */
package com.mirivio.android.audio.service.focus;

import android.annotation.TargetApi;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.mirivio.android.audio.player.AudioPlayer;

@TargetApi(Build.VERSION_CODES.O)
class AndroidOAudioFocusController implements AudioFocusController {
    private final AudioManager mAudioManager;
    private final AudioPlayer mAudioPlayer;
    /**
     * Built by AudioFocusControllerModule with delayed gain allowed, which is what makes a delayed
     * result possible in play.
     */
    private final AudioFocusRequest mAudioFocusRequest;
    private final AudioFocusListener mFocusListener;

    AndroidOAudioFocusController(final AudioManager audioManager,
                                 final AudioPlayer audioPlayer,
                                 final AudioFocusRequest audioFocusRequest,
                                 final AudioFocusListener focusListener) {
        this.mAudioManager = audioManager;
        this.mAudioPlayer = audioPlayer;
        this.mAudioFocusRequest = audioFocusRequest;
        this.mFocusListener = focusListener;
    }

    @Override
    public void play() {
        // Playback starts at once on an immediate grant. On a delayed grant the listener on the
        // request starts it when the focus gain later arrives.
        final int result = getAudioFocus();
        // Any other result, such as a failed request, neither plays nor sets the listener's flag.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioPlayer.play();
        } else if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
            mFocusListener.playOnFocusGained();
        }
    }

    @Override
    public void stop() {
        // Only gives focus back; this method does not pause or stop the player.
        mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
    }

    private int getAudioFocus() {
        return mAudioManager.requestAudioFocus(mAudioFocusRequest);
    }
}
