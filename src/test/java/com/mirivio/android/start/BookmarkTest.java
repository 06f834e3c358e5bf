package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;
import com.mirivio.android.reading.dogear.DogEarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * A dog-ear added on a page is listed with the book's annotations and opens that page; the reading position reaches
 * the store. The listed dog-ear's overflow control opens its menu. The reader's bar shows its controls plainly
 * and its overflow offers its own items (a dog-ear is added with a tap there), none of the library's; the dog-ear
 * shows at the page's top right, over the page and beside the chapter line; the dog-ear's menu holds only its own item.
 * A finger's tap on the drawn dog-ear adds the bookmark, a second tap removes it.
 * The open overflow list takes a tap outside it and closes. It takes the keys too (the page stays) and a tap-at
 * outside it, which closes it, says so.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the reader's bar is drawn as on the phone
public class BookmarkTest extends StartRun {

    @Test
    public void dogEarIsListedAndOpensItsPageAndThePositionReachesTheStore() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-1"));
        String setUp = "page Epub3.finishedSetupChapter [] [] horizontal-tb";
        // a finger's tap on the drawn ear (24 dp at the page's top right) adds the bookmark: it shows and is listed
        String[] annotations = {"key MENU", "tap #reading_top_nav_button_toc_image", "tap Annotations"};
        assertTrue(((DogEarView) play(setUp, "back", "tap-at 316 5").findViewById(R.id.dogEar)).isVisible());
        List<String> listed = AppStart.visibleTexts(play(annotations));
        assertTrue(listed.toString(), listed.contains("Chapter 1: The Ferry") && listed.contains("Bookmark"));
        // a second tap removes it (no longer listed below)
        assertFalse(((DogEarView) play("back", "key DPAD_CENTER", "tap-at 300 20").findViewById(R.id.dogEar)).isVisible());
        // the bar the menu key shows is dark, its back, Contents, Search and overflow plainly seen on it
        List<View> roots = Steps.roots(play("key DPAD_RIGHT", setUp, "key MENU"));
        assertTrue(ReadBookTest.plain(Steps.find(roots, "#action_bar", v -> true), Steps.find(roots, "Navigate up", v -> true),
                Steps.find(roots, "Contents", v -> true), Steps.find(roots, "Search", v -> true), Steps.find(roots, "More options", v -> true)));
        // its overflow offers the reader's own items, none of the library's
        String shown = ReadBookTest.page(play("tap \"More options\""));
        List<String> overflow = new ArrayList<>();
        Steps.popups().forEach(popup -> AppStart.collect(popup, overflow));
        assertTrue(overflow.toString(), overflow.contains("Add bookmark") && overflow.stream().noneMatch(Arrays.asList(
                "Home", "Sort", "Refresh library", "Import books", "Remove items", "Rate Reader")::contains));
        // the open list takes the keys too (the page stays) and a tap-at outside it, which closes it, says so
        assertTrue(ReadBookTest.page(play("key DPAD_RIGHT")).equals(shown) && !Steps.popups().isEmpty());
        assertTrue(printed("tap-at 10 300").contains("Touched outside the pop-up window, which closes") && Steps.popups().isEmpty());
        // the open list takes a tap on the bar's up button beneath it and closes; the reader stays
        play("tap \"More options\"");
        assertTrue(play("tap \"Navigate up\"").getClass().getSimpleName().equals("EPub3Viewer") && Steps.popups().isEmpty());
        // the dog-ear added with a tap there shows at the top right, over the page, beside the chapter line
        Activity reader = play("tap \"More options\"", "tap \"Add bookmark\"");
        View dogEar = reader.findViewById(R.id.dogEar);
        Rect ear = new Rect(), line = new Rect();
        dogEar.getGlobalVisibleRect(ear);
        reader.findViewById(R.id.epub_chapter_header).getGlobalVisibleRect(line);
        ViewGroup layout = (ViewGroup) dogEar.getParent();
        assertTrue(ear + " " + line, ((com.mirivio.android.reading.dogear.DogEarView) dogEar).isVisible() && ear.top == 0 && ear.right == reader.getWindow().getDecorView().getWidth() && ear.width() > 0
                && !Rect.intersects(ear, line) && layout.indexOfChild(dogEar) > layout.indexOfChild(reader.findViewById(R.id.ePub3Container)));
        play("key DPAD_RIGHT", setUp, "page Epub3.saveBookmark kobo.1.1");
        listed = AppStart.visibleTexts(play(annotations));
        assertTrue(listed.toString(), listed.contains("Chapter 2: The Keeper's Log") && listed.contains("Bookmark") && !listed.contains("Chapter 1: The Ferry"));
        String page = ReadBookTest.page(play("tap Bookmark"));
        assertTrue(page, page.startsWith("Chapter 2: The Keeper's Log"));
        assertEquals("OEBPS/chapter3.xhtml", server.getReadingState("user-key-ann", "book-1").getJSONObject("CurrentBookmark").getJSONObject("Location").getString("Source"));
        play("key MENU", "tap #reading_top_nav_button_toc_image", "tap Annotations", "tap #overflow_icon");
        List<String> menu = new ArrayList<>();
        Steps.popups().forEach(popup -> AppStart.collect(popup, menu));
        assertEquals(Arrays.asList("Delete bookmark"), menu);
    }
}
