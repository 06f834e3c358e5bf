package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Issue 18, job 3: My Books lists Ann's books by title and author; a sort reorders them, a filter hides them, the view type changes. */
public class MyBooksTest extends StartRun {

    @Test
    public void myBooksListsSortsAndFilters() throws Exception {
        start();
        List<String> texts = AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "wait 1",
                "tap \"Sort by x\"", "tap \"Sort by title dialog text\""));
        assertTrue(texts.toString(), texts.contains("Fog over Wren Point") && texts.contains("Card view author by Mara Ellison"));
        assertTrue(texts.toString(), texts.indexOf("Fog over Wren Point") < texts.indexOf("Gardening in Small Spaces"));
        texts = AppStart.visibleTexts(play("tap \"Sort by x\"", "tap \"Sort by author\""));
        assertEquals(texts.toString(), "The Sleepy Owl", texts.get(texts.indexOf("Sort by x Sort by author") + 1));
        texts = AppStart.visibleTexts(play("tap \"Sort by x\"", "tap \"Filter reading\""));
        assertFalse(texts.toString(), texts.contains("The Sleepy Owl"));
        texts = AppStart.visibleTexts(play("tap \"Remove filter\"", "menu \"Cover view\""));
        assertTrue(texts.toString(), texts.contains("The Sleepy Owl") && !texts.contains("Card view author by Tomas Reyes"));
    }
}
