package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The store widget shows the store's list the code picks, with its covers; a cover opens its book's details, the button the store. */
public class StoreWidgetTest extends StartRun {

    @Test
    public void storeWidgetShowsCoversAndOpensTheStore() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play("home");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            play("widget .widget.StoreWidgetProvider", "wait 2", "wait 2", "wait 2", "widget-tap #widget_store_book_cover_1", "home", "widget-tap #widget_store_action_button");
        } finally {
            System.setOut(out);
            out.print(printed);
        }
        String log = printed.toString();
        assertTrue(log, log.substring(log.indexOf("Step 5")).contains("Started: com.mirivio.android.itemdetails.ItemDetailsBookActivity"));
        assertTrue(log, log.substring(log.indexOf("Step 7")).contains("Started: com.mirivio.android.nativestore.NativeStoreTabActivity"));

        // a second store widget: its forward button turns it to the other list, the first widget keeps its own
        printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            play("home", "widget .widget.StoreWidgetProvider", "wait 2", "widget-tap #widget_store_title_fwd_button", "wait 2");
        } finally {
            System.setOut(out);
            out.print(printed);
        }
        log = printed.toString();
        String before = log.substring(log.indexOf("Step 3"), log.indexOf("Step 4"));
        String after = log.substring(log.indexOf("Step 5"));
        assertEquals(log, title(before, 1), title(before, 2));
        assertEquals(log, title(before, 1), title(after, 1));
        assertNotEquals(log, title(before, 2), title(after, 2));
    }

    /** The title line store widget ID shows last in STEP's printout. */
    private static String title(String step, int id) {
        String header = "Widget " + id + " (com.mirivio.android.widget.StoreWidgetProvider):\n  ";
        int at = step.lastIndexOf(header) + header.length();
        return step.substring(at, step.indexOf('\n', at));
    }
}
