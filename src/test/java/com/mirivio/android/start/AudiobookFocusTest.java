/*
 * Makes the shadow audio manager answer the player's next focus request with "delayed" and opens
 * the downloaded audiobook-1. It then delivers a focus gain to the listener the app registered.
 * The time check expects playback to run only after that gain.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

/** Opened while another app holds the audio focus, audiobook-1 (8 s) waits for it and plays once the focus comes. */
public class AudiobookFocusTest extends StartRun {

    @Test
    public void playWaitsForTheFocus() throws Exception {
        start("flags", new JSONObject().put("kobo_audiobooks_enabled", true));
        play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass", "tap \"Not now\"",
                "drawer", "tap \"My audiobooks\"", "wait 2", "tap #cover_item_view", "tap Download", "wait 3");
        ShadowAudioManager audio = shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE));
        // This must be set before the tap, because it answers the next focus request made.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED);
        play("tap #cover_item_view");
        // The listener is taken from the request the app itself made, so the gain reaches the
        // app's own handler.
        audio.getLastAudioFocusRequest().audioFocusRequest.getOnAudioFocusChangeListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        long begin = SystemClock.elapsedRealtime();
        play("wait 1");
        // After the gain, the one-second wait step is expected to advance the clock by at least
        // 7000 ms, most of the 8 s book.
        assertTrue(SystemClock.elapsedRealtime() - begin >= 7000);
    }
}
