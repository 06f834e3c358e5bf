/*
 * Signs Ann in, launches the library through the named launcher, and checks the list under each
 * sort and filter by reading the visible texts in screen order. The sort line and the empty-filter
 * button are compared as screen rectangles. The collections page is found by climbing from its
 * "Add shelf" text to the pager's child.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import org.junit.Test;

/** My Books lists Ann's books by title and author; a sort reorders them, a filter hides them, the view type changes.
 * The empty filter's text lies under the sort line, and the collections tab is a whole page. */
public class MyBooksTest extends StartRun {

    @Test
    public void myBooksListsSortsAndFilters() throws Exception {
        start();
        // The sort menu's "Title" tap is in the same play call, so the texts read here are those
        // after sorting.
        List<String> texts = AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "wait 1",
                "tap \"Sort by:\"", "tap Title"));
        assertTrue(texts.toString(), texts.contains("Fog over Wren Point") && texts.contains("By Mara Ellison"));
        assertTrue(texts.toString(), texts.indexOf("Fog over Wren Point") < texts.indexOf("Gardening in Small Spaces"));
        texts = AppStart.visibleTexts(play("tap \"Sort by:\"", "tap Author"));
        // Under the author sort, the first text after the sort line's label is the first book, so
        // indexOf + 1 reads it; a missing label gives -1 and reads the screen's first text
        // instead.
        assertEquals(texts.toString(), "The Sleepy Owl", texts.get(texts.indexOf("Sort by: Author") + 1));
        Activity screen = play("tap \"Sort by:\"", "tap Reading");
        texts = AppStart.visibleTexts(screen);
        assertFalse(texts.toString(), texts.contains("The Sleepy Owl"));
        Rect sortLine = new Rect(), empty = new Rect();
        // The predicate keeps only a "Sort by:" text that has a visible rectangle, the one
        // actually on screen.
        Steps.find(Steps.roots(screen), "Sort by:", v -> v.getGlobalVisibleRect(new Rect())).getGlobalVisibleRect(sortLine);
        Steps.find(Steps.roots(screen), "#empty_library_button", v -> true).getGlobalVisibleRect(empty);
        // The empty button must start at or below the sort line's bottom edge: a line ending at y
        // 200 allows a top of 200 or more.
        assertTrue(sortLine + " " + empty, empty.top >= sortLine.bottom);
        texts = AppStart.visibleTexts(play("tap \"Remove filter\"", "menu \"Cover view\""));
        assertTrue(texts.toString(), texts.contains("The Sleepy Owl") && !texts.contains("By Tomas Reyes"));
        View page = Steps.find(Steps.roots(play("swipe 300 83 20 83", "tap Shelves")), "Add shelf", v -> true);
        // The climb stops at the pager's direct child, which is the tab's whole page.
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        // A whole page is as wide as its pager.
        assertEquals("the collections tab's width", ((View) page.getParent()).getWidth(), page.getWidth());
    }
}
