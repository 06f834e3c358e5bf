/*
 * Drives the audiobook player's controls for a signed-in user and checks each control against the
 * screen's texts and the bookmark position the stub store records. The book is first allowed to
 * play to its end. Then the table of contents, seek back and forward, the end-of-chapter timer and
 * 2.0x speed are checked in turn. shows runs steps and looks for a text; position reads the stored
 * bookmark.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The player's controls. Audiobook-1 is two chapters of 4 s that play as the start's time passes;
 * each pause sends the position (seconds; the end is 7.99) to the store.
 */
public class AudiobookControlsTest extends StartRun {

    @Test
    public void controlsDoWhatTheySay() throws Exception {
        start("flags", new JSONObject().put("kobo_audiobooks_enabled", true));
        play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass", "tap \"Not now\"",
                "drawer", "tap \"My audiobooks\"", "wait 2", "tap #cover_item_view", "tap Download", "wait 3");
        // The tap's play step must advance the clock by at least 8000 ms, which is both chapters
        // in full, before the end position is checked.
        long begin = SystemClock.elapsedRealtime();
        play("tap #cover_item_view");
        assertTrue(SystemClock.elapsedRealtime() - begin >= 8000);
        assertTrue(position() >= 7);

        assertTrue(shows("The storm", "menu \"Table of contents\"", "tap \"The storm\""));
        assertTrue(shows("The keeper's log", "tap #audiobook_seek_backward_button"));
        assertTrue(shows("The storm", "tap #audiobook_seek_forward_button"));
        // With "End of chapter" set while in the first chapter, the pause reports 4, which is that
        // chapter's end in seconds.
        play("menu \"Table of contents\"", "tap \"The keeper's log\"", "menu \"End of chapter\"", "tap #audiobook_play_pause_button");
        assertEquals(4, position());

        play("tap #audiobook_play_pause_button");
        assertTrue(position() >= 7);
        assertTrue(shows("2.0x", "menu \"Table of contents\"", "tap \"The keeper's log\"", "menu 2.0x", "tap #audiobook_play_pause_button"));
        assertTrue(position() >= 7);
    }

    /**
     * Runs LINES as steps and reports whether TEXT is among the visible texts of the activity they
     * end on.
     */
    private boolean shows(String text, String... lines) throws Exception {
        List<String> texts = AppStart.visibleTexts(play(lines));
        return texts.contains(text);
    }

    /**
     * Reads the bookmark's Location Value from the store's reading state for this user and book.
     * getInt drops the fraction, so an end of 7.99 reads as 7, which is why the checks use >= 7.
     */
    private int position() throws Exception {
        return server.getReadingState("user-key-cara", "audiobook-1").getJSONObject("CurrentBookmark").getJSONObject("Location").getInt("Value");
    }
}
