/*
 * Opens a book so that it is the last one read, then goes home and adds the 4×1 currently-reading
 * widget. It captures what the steps print and checks that the widget's list holds one item and
 * that tapping the widget starts the EPUB reader.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The library widget lists the downloaded books Ann read last (book-1); a tap on one opens it in the reader. */
public class LibraryWidgetTest extends StartRun {

    @Test
    public void libraryWidgetListsBookAndOpensIt() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-1"));
        play("home");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            play("widget .widget.CurrentlyReading4x1WidgetProvider", "wait 2", "wait 2", "widget-tap #widget_with_active_book");
        } finally {
            System.setOut(out);
            // The captured output is echoed even when a step throws.
            out.print(printed);
        }
        String log = printed.toString();
        assertTrue(log, log.contains("items of #library_widget_item_stack: 1"));
        // Step 4 is the widget tap.
        assertTrue(log, log.substring(log.indexOf("Step 4")).contains("Started: com.mirivio.android.reading.epub3.EPub3Viewer"));
    }
}
