package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The player service gets its start command at once, on the instance the player binds,
 * so audiobook-1 (made 20 minutes long) plays on with its notification after the user leaves the player and time passes.
 */
public class AudiobookBackgroundTest extends StartRun {

    @Test
    public void audiobookPlaysOnAfterThePlayerCloses() throws Exception {
        start("flags", new JSONObject().put("kobo_audiobooks_enabled", true), "catalogue", AudiobookPartFailsTest.catalogueWithAudiobookOne("duration", 1200));
        play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass", "tap \"Not now\"",
                "drawer", "tap \"My audiobooks\"", "wait 2", "tap #cover_item_view", "tap Download");
        Activity library = play("tap #cover_item_view", "back", "wait 5");
        assertTrue(PhoneAudio.sounds());
        Notification shown = shadowOf((NotificationManager) library.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(600);
        assertEquals("Voices of Wren Point", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }
}
