/*
 * Opens book-1, returns home, adds the small Currently Reading widget and taps its cover, then
 * checks the printed log for the configuration activity and for the viewer.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The 1×1 Currently Reading widget, through its configuration activity, opens the book Ann reads (book-1). */
public class ReadingWidgetTest extends StartRun {

    @Test
    public void smallWidgetOpensTheBookReadNow() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-1"));
        play("back");
        play("home");
        String log = printed("widget .widget.CurrentlyReading1x1WidgetProvider", "wait 2", "wait 2", "widget-tap #book_cover");
        assertTrue(log, log.contains("Started: com.mirivio.android.widget.CurrentlyReadingSmallWidgetConfigurationActivity"));
        // The viewer must start only after the log's Step 4 mark, which is the cover tap.
        assertTrue(log, log.substring(log.indexOf("Step 4")).contains("Started: com.mirivio.android.reading.epub3.EPub3Viewer"));
    }
}
