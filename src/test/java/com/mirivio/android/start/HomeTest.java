package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** After a book is read to chapter 2 and the reader left, home shows it as the current read;
 * the reading position the app sends reaches the store. */
public class HomeTest extends StartRun {

    @Test
    public void theBookOpenedLastIsTheCurrentRead() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-1"));
        List<String> home = AppStart.visibleTexts(play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "key DPAD_RIGHT",
                "page Epub3.finishedSetupChapter [] [] horizontal-tb", "page Epub3.saveBookmark kobo.1.1", "back", "wait 1"));
        assertTrue(home.toString(), home.contains("The Lighthouse at Wren Point"));
        JSONObject place = server.getReadingState("user-key-ann", "book-1").getJSONObject("CurrentBookmark").getJSONObject("Location");
        assertEquals(place.toString(), "OEBPS/chapter2.xhtml kobo.1.1", place.getString("Source") + " " + place.getString("Value"));
    }
}
