/*
 * Signs in, then sends the system search intent twice and reads the store page text each time: one
 * query with three matches, one with none.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The system search intent shows the store's matching books; a query with no match says so. */
public class StoreSearchTest extends StartRun {

    @Test
    public void systemSearchShowsTheMatchingBooksOfTheStore() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"");
        String found = steps.page(play("launch android.intent.action.SEARCH extra:query=Wren"));
        // The quotes are escaped curly quotes; the expected text holds the count line followed by
        // the first result in page order.
        assertTrue(found, found.contains("3 results for \u201cWren\u201d The Lighthouse at Wren Point by Mara Ellison: USD 4.99 Fog over Wren Point"));
        String none = steps.page(play("launch android.intent.action.SEARCH extra:query=zebra"));
        assertTrue(none, none.contains("No results for \u201czebra\u201d."));
    }
}
