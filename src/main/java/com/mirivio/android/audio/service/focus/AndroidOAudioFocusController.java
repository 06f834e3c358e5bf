package com.mirivio.android.audio.service.focus;

import android.annotation.TargetApi;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.mirivio.android.audio.player.AudioPlayer;

/**
 * Used only when the device reports Oreo or later, because AudioFocusRequest exists only from that
 * API level.
 */
@TargetApi(Build.VERSION_CODES.O)
class AndroidOAudioFocusController implements AudioFocusController {
    private final AudioManager mAudioManager;
    private final AudioPlayer mAudioPlayer;
    private final AudioFocusRequest mAudioFocusRequest;

    AndroidOAudioFocusController(final AudioManager audioManager,
                                 final AudioPlayer audioPlayer,
                                 final AudioFocusRequest audioFocusRequest) {
        this.mAudioManager = audioManager;
        this.mAudioPlayer = audioPlayer;
        this.mAudioFocusRequest = audioFocusRequest;
    }

    @Override
    public void play() {
        // Playback starts only on an immediate grant. A delayed grant is not treated as granted
        // here; the listener on the request later receives the focus change instead.
        final boolean gained = getAudioFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (gained) {
            mAudioPlayer.play();
        }
    }

    @Override
    public void stop() {
        // Must be passed the same request object used to acquire focus, or the release does not
        // match.
        mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
    }

    private int getAudioFocus() {
        return mAudioManager.requestAudioFocus(mAudioFocusRequest);
    }
}
