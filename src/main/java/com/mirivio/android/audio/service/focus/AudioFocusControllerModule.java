/*
 * Chooses the audio focus controller for the running OS version. On Oreo or later it builds an
 * AudioFocusRequest here and hands it to the newer controller. Older versions get the legacy
 * controller, which passes the listener directly to requestAudioFocus. Both controllers share the
 * same listener, so focus changes reach it the same way on either path.
 */
package com.mirivio.android.audio.service.focus;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.factories.DeviceFactory;

public class AudioFocusControllerModule {
    AudioFocusController create(final AudioManager audioManager,
                                final AudioPlayer audioPlayer,
                                final AudioFocusListener focusListener,
                                final DeviceFactory deviceFactory) {
        return deviceFactory.isOreoOrLater()
                ? new AndroidOAudioFocusController(audioManager, audioPlayer, createAndroidOAudioFocusRequest(focusListener), focusListener)
                : new PreAndroidOAudioFocusController(audioManager, audioPlayer, focusListener);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private AudioFocusRequest createAndroidOAudioFocusRequest(final AudioFocusListener audioFocusListener) {
        // Tells the system the stream is spoken media.
        final AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        // Delayed gain lets requestAudioFocus answer AUDIOFOCUS_REQUEST_DELAYED, and
        // willPauseWhenDucked stops the system from lowering volume itself, so duck losses reach
        // the listener, which pauses; the no-argument Handler binds to the calling thread's
        // Looper, so this must run on a thread that has one and callbacks arrive on that thread.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setWillPauseWhenDucked(true)
                .setOnAudioFocusChangeListener(audioFocusListener, new Handler())
                .build();
    }
}
