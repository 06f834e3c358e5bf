package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * With series reading on (the debug options page), a fixed-layout book's menu offers the next book
 * of its series; its screen shows the download button and its other controls with their words; once downloaded, read now
 * (its words) opens the next book in the reader, whose next book, in the store only, is offered with go to store, which opens
 * its store page.
 */
public class NextBookInSeriesTest extends StartRun {

    @Test
    public void downloadsAndReadsTheNextBook() throws Exception {
        JSONArray catalogue = new JSONObject(new String(Files.readAllBytes(new File("stubs/store/data.json").toPath()), "UTF-8")).getJSONArray("catalogue");
        for (int i = catalogue.length() - 1; i >= 0; i--) {
            JSONObject book = catalogue.getJSONObject(i);
            if (book.getString("id").equals("book-6") || book.getString("id").equals("book-7")) {
                book.put("series", "Night Tales").put("seriesNumber", book.getString("id").equals("book-6") ? 1 : 2)
                        .put("published", book.getString("id").equals("book-6") ? "2019-01-01" : "2020-01-01");
            }
            if (book.getString("id").equals("book-7")) {
                // book 3, in the store only: its offer comes from the store's series call
                catalogue.put(new JSONObject(book.toString()).put("id", "book-9").put("title", "The Owl's Winter").put("price", 2.49)
                        .put("seriesNumber", 3).put("published", "2021-01-01"));
            }
        }
        start("catalogue", catalogue);
        play(ReadBookTest.SIGN_IN);
        play("launch component=com.mirivio.android.debug.screens.DebugOptionsPage", "swipe 160 420 160 60", "swipe 160 420 160 60",
                "swipe 160 420 160 60", "tap \"Debug options enable series reading\"", "back");
        play(ReadBookTest.open("book-6"));
        List<String> offer = AppStart.visibleTexts(play("back", "menu \"Next book\""));
        assertTrue(offer.toString(), offer.containsAll(Arrays.asList("CLOSE", "The Sleepy Owl", "Download", "Go to library",
                "More in this series")));
        assertTrue(AppStart.visibleTexts(play("tap Download")).contains("Read now"));
        assertEquals("The owl was sleepy.", ReadBookTest.page(play("tap \"Read now\"", "frame leftFrame page1.xhtml")));
        List<String> store = AppStart.visibleTexts(play("menu \"Next book\""));
        assertTrue(store.toString(), store.containsAll(Arrays.asList("The Owl's Winter", "Go to store")) && !store.contains("Read now"));
        String page = steps.page(play("tap \"Go to store\""));
        assertTrue(page, page.contains("The Owl's Winter by Ida Brook Night Tales #3 USD 2.49 ") && page.contains("Buy now for USD 2.49"));
    }
}
