/*
 * Signs in and opens My Books, then types into the toolbar search field: a matching title must
 * show, and a query with no match must show no results. It then searches the store and submits
 * with ENTER.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** The toolbar's search finds a book of My Books (live search) and the store's books (suggestions page). */
public class ToolbarSearchTest extends StartRun {

    @Test
    public void toolbarSearchFindsLibraryAndStoreBooks() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "drawer", "tap \"My books\"");
        List<String> found = AppStart.visibleTexts(play("tap Search", "type #search_src_text Ferry"));
        // A book that doesn't match must be absent, showing that the list is filtered and not
        // merely filled.
        assertTrue(found.toString(), found.contains("Notes from the Night Ferry") && !found.contains("Harbour Cats"));
        List<String> none = AppStart.visibleTexts(play("type #search_src_text zebra"));
        assertTrue(none.toString(), none.contains("No results"));
        String page = steps.page(play("back", "drawer", "tap Store", "tap Search", "type #search_src_text Wren", "key ENTER"));
        assertTrue(page, page.contains("3 results for \u201cWren\u201d"));
    }
}
