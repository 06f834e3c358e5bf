package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Issue 26, job 4: the store widget shows the store's list the code picks, with its covers; a cover opens its book's details, the button the store. */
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
    }
}
