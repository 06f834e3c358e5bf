package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Issue 19, job 5: a dog-ear added on a page is listed with the book's annotations and opens that page; the reading position reaches the store. Issue 42: the listed dog-ear's overflow control opens its menu. */
public class BookmarkTest extends StartRun {

    @Test
    public void dogEarIsListedAndOpensItsPageAndThePositionReachesTheStore() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-1"));
        String setUp = "page Epub3.finishedSetupChapter [] [] horizontal-tb";
        play(setUp, "back", "key DPAD_RIGHT", setUp, "menu \"Add dogear\"", "key DPAD_RIGHT", setUp, "page Epub3.saveBookmark kobo.1.1",
                "key MENU", "tap #reading_top_nav_button_toc_image");
        List<String> listed = AppStart.visibleTexts(play("tap \"Annotations\""));
        assertTrue(listed.toString(), listed.contains("Chapter 2: The Keeper's Log") && listed.contains("Bookmark"));
        String page = ReadBookTest.page(play("tap Bookmark"));
        assertTrue(page, page.startsWith("Chapter 2: The Keeper's Log"));
        assertEquals("OEBPS/chapter3.xhtml", server.getReadingState("user-key-ann", "book-1").getJSONObject("CurrentBookmark").getJSONObject("Location").getString("Source"));
        play("key MENU", "tap #reading_top_nav_button_toc_image", "tap Annotations", "tap #overflow_icon");
        List<String> menu = new java.util.ArrayList<>();
        Steps.popups().forEach(popup -> AppStart.collect(popup, menu));
        assertTrue(menu.toString(), menu.contains("Delete dogear"));
    }
}
