package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.mirivio.android.audio.ui.AudiobookPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Issue 22, jobs 31 and 32: an audiobook of the library downloads its manifest and parts, opens in the player and plays, with
 * the service's notification. */
public class AudiobookPlayTest extends StartRun {

    @Test
    public void libraryAudiobookDownloadsAndPlays() throws Exception {
        start("flags", new JSONObject().put("kobo_audiobooks_enabled", true));
        play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass", "tap \"Not now\"",
                "drawer", "tap \"My audiobooks\"", "wait 2", "tap #cover_item_view", "tap Download", "wait 3");
        assertEquals(1, count("GET /audiobooks/audiobook-1/02.wav"));

        Activity player = play("tap #cover_item_view", "wait 3");
        assertTrue(player instanceof AudiobookPlayerActivity);
        Notification shown = shadowOf((NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(600);
        assertEquals("Voices of Wren Point", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        JSONObject state = server.getReadingState("user-key-cara", "audiobook-1");
        assertTrue(String.valueOf(state), state.getJSONObject("CurrentBookmark").getJSONObject("Location").getInt("Value") > 0);
    }
}
