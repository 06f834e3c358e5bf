package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The drawer's recommendations show the store's books of Ann's categories that she doesn't hold.
 * Each card lies within the screen and its words read whole (a line breaks only between words). */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the cards' texts laid out as on the phone
public class RecommendationsTest extends StartRun {

    @Test
    public void recommendationsTabShowsTheStoresBooksForTheUser() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "drawer");
        Activity screen = play("tap \"Recommendations\"");
        List<String> texts = AppStart.visibleTexts(screen);
        assertTrue(texts.toString(), String.join("|", texts).contains("A Short History of Maps|By Tomas Reyes|Ratings: 1|Buy for $12.99|The Clockmaker's Apprentice"));
        ViewGroup grid = screen.findViewById(R.id.grid_view);
        for (int c = 0; c < grid.getChildCount(); c++) {
            Rect seen = new Rect();
            ViewGroup card = (ViewGroup) grid.getChildAt(c);
            assertTrue(seen + " of a card " + card.getWidth() + " px wide", card.getGlobalVisibleRect(seen) && seen.width() == card.getWidth());
            whole(card.findViewById(R.id.title_text));
            whole(card.findViewById(R.id.content_num_ratings));
        }
    }

    /** TEXT reads whole: it shows to its last line, and each line breaks between words. */
    static void whole(TextView text) {
        Rect seen = new Rect();
        assertTrue(text.getText() + " shows " + seen, text.getGlobalVisibleRect(seen) && seen.height() == text.getHeight());
        for (int i = 1; i < text.getLineCount(); i++) {
            assertEquals(text.getText() + " broken at " + i, ' ', text.getText().charAt(text.getLayout().getLineStart(i) - 1));
        }
    }
}
