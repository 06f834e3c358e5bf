/*
 * Gives the first stub user a library of book-1 alone and opens it. Page steps then drive the
 * reader to the end of chapter 3, and the test checks that the bar offers the next book and that
 * its preview opens.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** At the end of book 1 of a series the reader's bar offers book 2 from the store; its button opens book 2's preview. */
public class NextInSeriesTest extends StartRun {

    @Test
    public void finishingBookOneOffersBookTwo() throws Exception {
        // The stub data's users array is read from disk and changed before start, which serves the
        // changed copy.
        JSONArray users = new JSONObject(new String(Files.readAllBytes(new File("stubs/store/data.json").toPath()), "UTF-8")).getJSONArray("users");
        users.getJSONObject(0).put("library", new JSONArray().put("book-1"));
        start("users", users);
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-1"));
        // The visible texts are joined with "|", so the assertion can check four adjacent texts in
        // order; the bookmark step and its wait come before the menu opens.
        String end = String.join("|", AppStart.visibleTexts(play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "key MENU",
                "tap #reading_top_nav_button_toc_image", "tap \"Chapter 3\"", "page Epub3.finishedSetupChapter [] [] horizontal-tb",
                "page Epub3.saveBookmark kobo.1.1", "wait 3", "key MENU", "wait 1")));
        assertTrue(end, end.contains("Fog over Wren Point|by Mara Ellison|Read preview|Add"));
        String next = ReadBookTest.page(play("tap \"Read preview\""));
        assertTrue(next, next.startsWith("Chapter 1: Aground"));
    }
}
