package com.mirivio.android.start;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ToggleButton;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** With subscriptions and audiobooks a subscriber's recommendations have filters that name what they show,
 * the one on apart from the one off (a class of its own: the start runs one app a process, RecommendationsTest's has no filters). */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the filters drawn as on the phone
public class RecommendationFiltersTest extends StartRun {

    @Test
    public void filtersNameBooksAndAudiobooks() throws Exception {
        start("flags", new JSONObject().put("kobo_subscriptions_enabled", true).put("kobo_audiobooks_enabled", true));
        Activity screen = play("tap CONTINUE", "web-submit email=ben@example.com password=ben-pass", "touch \"Remind me later\"",
                "tap \"Not now\"", "drawer", "tap Recommendations", "tap AUDIOBOOKS");
        List<String> texts = AppStart.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("BOOKS") && texts.contains("AUDIOBOOKS") && !texts.contains("OFF"));
        ToggleButton books = (ToggleButton) Steps.find(Steps.roots(screen), "BOOKS", v -> true);
        ToggleButton audiobooks = (ToggleButton) Steps.find(Steps.roots(screen), "AUDIOBOOKS", v -> true);
        assertTrue(audiobooks.isChecked() && !books.isChecked());
        assertNotEquals("the filter on looks like the one off", CardMenuTest.middleColour(books), CardMenuTest.middleColour(audiobooks));
    }
}
