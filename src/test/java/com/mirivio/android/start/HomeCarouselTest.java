/*
 * Signs in to reach home, finds the Recommended books title, and from its grandparent reaches the
 * carousel's container of covers. It checks each cover's size and position in order. It then taps
 * the first cover and checks the opened page for that book's title and author.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.walmart.R;

import org.junit.Test;

/** Home's Recommended books carousel shows the books' covers side by side, each big enough to see; a tap opens the book's page. */
public class HomeCarouselTest extends StartRun {

    @Test
    public void recommendedBooksShowTheirCoversSideBySide() throws Exception {
        start();
        Activity home = play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"");
        View title = Steps.find(Steps.roots(home), "Recommended books", v -> v instanceof TextView);
        // The title and the container are looked up through the same grandparent, so a change in
        // the layout's nesting breaks this lookup.
        ViewGroup covers = ((View) title.getParent().getParent()).findViewById(R.id.carousel_content_container);
        int[] at = new int[2];
        int right = 0;
        for (int i = 0; i < covers.getChildCount(); i++) {
            View cover = covers.getChildAt(i);
            cover.getLocationInWindow(at);
            // Each cover must be at least 60 px wide, at least as tall as it is wide, start at or
            // past the previous cover's right edge, and end within 320 px; for example, covers 90
            // wide at 0 and 100 pass, while a second cover at 80 overlaps and fails.
            assertTrue(i + ": " + cover.getWidth() + "x" + cover.getHeight() + " at " + at[0],
                    cover.getWidth() >= 60 && cover.getHeight() >= cover.getWidth() && at[0] >= right && at[0] + cover.getWidth() <= 320);
            right = at[0] + cover.getWidth();
        }
        assertTrue(covers.getChildCount() > 1);
        covers.getChildAt(0).getLocationInWindow(at);
        // The tap lands 30 px right of and below the first cover's top-left corner, which lies
        // inside it since every cover is at least 60 wide and as tall.
        Activity page = play("tap-at " + (at[0] + 30) + " " + (at[1] + 30));
        assertTrue(steps.page(page), steps.page(page).contains("A Short History of Maps by Tomas Reyes"));
    }
}
