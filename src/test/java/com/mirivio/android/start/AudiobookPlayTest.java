/*
 * Downloads audiobook-1, lengthened to 1200 s, for a signed-in user and opens it in the player. It
 * checks the service's notification, the time-left text, and the layout and colours of the three
 * controls as drawn by native graphics. A pause must then change the play/pause control's middle
 * colour and leave a positive position in the stub store. Finally the seek bar's tick strip is
 * drawn to a bitmap and its colour edges are counted. draw and middleColour render a view
 * offscreen and sample its centre.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.walmart.R;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** An audiobook of the library downloads its manifest and parts, opens in the player and plays, with
 * the service's notification. The player shows the time left, its controls in a row under the cover, each
 * of its own colour (pause apart from play; the pause sends the position), and the seek bar's ticks. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the controls and the seek bar drawn as on the phone
public class AudiobookPlayTest extends StartRun {

    @Test
    public void libraryAudiobookDownloadsAndPlays() throws Exception {
        start("flags", new JSONObject().put("kobo_audiobooks_enabled", true), "catalogue", AudiobookPartFailsTest.catalogueWithAudiobookOne("duration", 1200));
        play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass", "tap \"Not now\"",
                "drawer", "tap \"My audiobooks\"", "wait 2", "tap #cover_item_view", "tap \"Download\"", "wait 3");
        // One request for the second part shows the download went through every part before the
        // player opens.
        assertEquals(1, count("GET /audiobooks/audiobook-1/02.wav"));

        Activity player = play("tap #cover_item_view", "wait 3");
        assertTrue(player instanceof AudiobookPlayerActivity);
        // The player's notification is looked up by id 600, as in the other audiobook tests.
        Notification shown = shadowOf((NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(600);
        assertEquals("Voices of Wren Point", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        String left = String.valueOf(((TextView) player.findViewById(R.id.audiobook_player_book_time_remaining)).getText());
        assertTrue(left, left.matches(".*\\d.* left"));
        // at is reused for each view's window position, and top is the cover's bottom edge in
        // window coordinates.
        int[] at = new int[2];
        View cover = player.findViewById(R.id.audiobook_cover);
        cover.getLocationInWindow(at);
        int top = at[1] + cover.getHeight();
        // right holds the previous control's right edge, so each control must start at or after
        // it, which gives a left-to-right row without overlap. Each control must also be at least
        // 48 by 48, below the cover, and end by y 470.
        int right = 0;
        Set<Integer> colours = new HashSet<>();
        for (int id : new int[] {R.id.audiobook_seek_backward_button, R.id.audiobook_play_pause_button, R.id.audiobook_seek_forward_button}) {
            View control = player.findViewById(id);
            control.getLocationInWindow(at);
            assertTrue(control.getWidth() + "x" + control.getHeight() + " at " + at[0] + "," + at[1] + ", cover's foot " + top,
                    control.getWidth() >= 48 && control.getHeight() >= 48 && at[0] >= right && at[1] >= top && at[1] + control.getHeight() <= 470);
            right = at[0] + control.getWidth();
            colours.add(middleColour(control));
        }
        // Three distinct middle colours mean each control is drawn in its own colour.
        assertEquals(colours.toString(), 3, colours.size());
        int pause = middleColour(player.findViewById(R.id.audiobook_play_pause_button));
        // The same control sampled after the tap must differ from its earlier colour, so pause and
        // play draw differently.
        assertTrue(middleColour(play("tap #audiobook_play_pause_button").findViewById(R.id.audiobook_play_pause_button)) != pause);
        JSONObject state = server.getReadingState("user-key-cara", "audiobook-1");
        assertTrue(String.valueOf(state), state.getJSONObject("CurrentBookmark").getJSONObject("Location").getInt("Value") > 0);

        View ticks = player.findViewById(R.id.tick_recycler);
        assertTrue(ticks.getWidth() + "x" + ticks.getHeight(), ticks.getWidth() >= 300 && ticks.getHeight() >= 24);
        Bitmap bitmap = draw(ticks);
        int lines = 0;
        // Scans one row two pixels above the strip's foot and counts each x whose colour differs
        // from its left neighbour. For example, two ticks on a plain ground give four edges, the
        // minimum asserted.
        for (int x = 1; x < ticks.getWidth(); x++) {
            lines += bitmap.getPixel(x, ticks.getHeight() - 2) != bitmap.getPixel(x - 1, ticks.getHeight() - 2) ? 1 : 0;
        }
        assertTrue("edges along the ticks' foot: " + lines, lines >= 4);
    }

    /**
     * Math.max(1, ...) keeps a zero width or height, as from a view not yet laid out, away from
     * createBitmap, which rejects it.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Renders the view and returns the ARGB pixel at its centre.
     */
    private static int middleColour(View view) {
        return draw(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
