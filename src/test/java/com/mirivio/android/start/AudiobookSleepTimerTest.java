package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Audiobook-1 made 20 minutes long (two parts of 10). A pause mid-play stops the position, which reaches
 * the store and from which the player goes on when opened again; the 15-minute sleep timer pauses it when its time has passed.
 */
public class AudiobookSleepTimerTest extends StartRun {

    @Test
    public void pauseAndTheSleepTimerStopThePosition() throws Exception {
        start("flags", new JSONObject().put("kobo_audiobooks_enabled", true), "catalogue", AudiobookPartFailsTest.catalogueWithAudiobookOne("duration", 1200));
        play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass",
                "tap \"Not now\"", "drawer", "tap \"My audiobooks\"", "wait 2", "tap #cover_item_view",
                "tap Download");
        assertEquals(1, count("GET /audiobooks/audiobook-1/02.wav"));
        List<String> shown = AppStart.visibleTexts(play("tap #cover_item_view", "tap #audiobook_play_pause_button"));
        int paused = position();
        assertEquals(shown, AppStart.visibleTexts(play("wait 5")));
        assertTrue(paused + " " + shown, paused > 0 && paused == position());
        play("back", "tap #cover_item_view", "tap #audiobook_play_pause_button");
        int resumed = position();
        assertTrue(paused + " " + resumed, resumed >= paused + 50);

        play("menu \"15 minutes\"", "tap #audiobook_play_pause_button", "wait 600");
        assertEquals("Pause", action());
        play("wait 200");
        assertEquals("Play", action());
        int slept = position();
        play("wait 5");
        assertTrue(resumed + " " + slept, slept > resumed && slept == position());
    }

    /** The play or pause action of the player's notification. */
    private String action() {
        return String.valueOf(shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(600).actions[1].title);
    }

    private int position() throws Exception {
        return server.getReadingState("user-key-cara", "audiobook-1").getJSONObject("CurrentBookmark").getJSONObject("Location").getInt("Value");
    }
}
