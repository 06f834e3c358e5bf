package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.mirivio.android.sideloading.screens.SideLoadingPage;

import java.util.List;

import org.junit.Test;

/** Issue 18, job 9: an EPUB put on the phone's storage is found with its title and author and imported; a file that is no book is skipped. Issue 35: the imported book is listed in My Books (newest added first) and opens at its first chapter. Issue 39: the reader's contents tab lists its chapters, and the second opens. */
public class SideLoadingTest extends StartRun {

    @Test
    public void anEpubOnTheStorageIsImportedAndABrokenOneSkipped() throws Exception {
        start();
        Activity page = play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Library 3g download cancel\"",
                "put target/books/book-5.epub Download/book-5.epub", "put pom.xml Download/notes.epub",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "menu \"Side loading\"");
        assertEquals(SideLoadingPage.class, page.getClass());
        List<String> texts = AppStart.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("The Clockmaker's Apprentice") && texts.contains("Jonah Pike"));
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.contains("notes")));
        page = play("tap \"The Clockmaker's Apprentice\"", "tap Import", "back", "menu \"Side loading\"");
        CheckBox box = (CheckBox) page.findViewById(com.mirivio.android.R.id.side_loading_item_checkbox);
        assertTrue("imported", box.isChecked() && !box.isEnabled());
        texts = AppStart.visibleTexts(play("back", "tap \"Sort by x\"", "tap \"Sort by date added new to old\""));
        assertTrue(texts.toString(), texts.contains("The Clockmaker's Apprentice") && texts.contains("Card view author by Jonah Pike"));
        String opened = ReadBookTest.page(play("tap \"The Clockmaker's Apprentice\""));
        assertTrue(opened, opened.startsWith("Chapter 1: The Shop on Lantern Street"));
        texts = AppStart.visibleTexts(play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "key MENU", "tap #reading_top_nav_button_toc_image"));
        assertTrue(texts.toString(), texts.contains("Chapter 1: The Shop on Lantern Street") && texts.contains("Chapter 2: The Thirteenth Hour"));
        String second = ReadBookTest.page(play("tap \"Chapter 2: The Thirteenth Hour\""));
        assertTrue(second, second.startsWith("Chapter 2: The Thirteenth Hour"));
    }
}
