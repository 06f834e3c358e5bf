/*
 * Signs in and opens a store list through the launcher, passing a category and a tab name as
 * extras. It checks that the first cover came from the stub server and checks the first five texts
 * after the tab's title, then taps a book and reads its store page's text.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;

/** A store list shows its books from the store with their covers, best rated first; a book opens its store page. */
public class NativeStoreListTest extends StartRun {

    @Test
    public void topListShowsItsBooksAndABookOpensItsPage() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"");
        Activity tab = play("launch com.mirivio.android.walmart.LaunchMerchList extra:CategoryId=81844d90-8f90-40b0-98e4-f0cb6c3534e7 extra:TabDisplayName=Top");
        List<String> list = AppStart.visibleTexts(tab);
        android.widget.ImageView cover = tab.findViewById(com.mirivio.android.walmart.R.id.cover);
        // The cover counts only if it is shown, holds a drawable, and the server log has a request
        // for book-1's images.
        assertTrue(cover.isShown() && cover.getDrawable() != null && server.getRequests().stream().anyMatch(r -> r.startsWith("GET /images/book-1/")));
        // subList from the "Top" label takes that label and the next four texts: the first book's
        // title, author, ratings and price.
        assertEquals(list.toString(), java.util.Arrays.asList("Top", "The Lighthouse at Wren Point", "By Mara Ellison", "Ratings: 2", "Buy for $4.99"), list.subList(list.indexOf("Top"), list.indexOf("Top") + 5));
        Activity page = play("tap \"A Short History of Maps\"");
        assertTrue(steps.page(page), steps.page(page).contains("A Short History of Maps by Tomas Reyes USD 12.99 Rated 4.0 of 5 (1 rating)"));
    }
}
