package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirivio.android.R;

import org.junit.Test;

/**
 * Issue 19, job 2: the fixed-layout book with read-along audio opens at page 1, whose text shows; a swipe shows page 2;
 * read-along (the play button) plays page 2's clip on the phone's media player.
 */
public class FixedLayoutTest extends StartRun {

    @Test
    public void showsTurnsAndReadsAlong() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-7"));
        // the spread page's script loads the page the reader asks for into its frame and tells it the page is in
        assertEquals("The owl was sleepy.", ReadBookTest.page(play("frame leftFrame page1.xhtml", "page device.chaptersLoaded true a b")));
        // the first-time tips go, the user reads alone and swipes to the next page
        assertTrue(AppStart.visibleTexts(play("back")).contains("Tap here to have the book read aloud to you, or to stop.")); // the read-along control's tip
        assertEquals("The moon was bright.", ReadBookTest.page(play("back", "tap \"Let me read\"", "swipe 300 400 40 400",
                "frame leftFrame page2.xhtml", "page device.chaptersLoaded true a b")));
        // a tap on the page shows the settings bar; its play button, within the screen, reads the page along
        assertTrue(play("tap-at 160 235", "wait 1", "page Epub3.processDefaultTap", "tap #setting_main_play_pause_button")
                .findViewById(R.id.setting_main_play_pause_button).getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals("[plays page2.wav from 0 ms]", PhoneMedia.played.toString());
    }
}
