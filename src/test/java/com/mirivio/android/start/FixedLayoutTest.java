package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import com.mirivio.android.R;

import org.junit.Test;

/**
 * The fixed-layout book with read-along audio opens at page 1, whose text shows; a swipe shows page 2;
 * read-along (the play button) plays page 2's clip on the phone's media player. The settings bar's
 * brightness panel shows its settings clear of the reader's top bar.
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
        // past the end-of-book prompt, a tap on the page hides the settings bar, another shows it with the
        // reader's top bar; the bar's brightness button opens its panel, the top bar over none of its settings, whose system
        // brightness switch takes a tap
        String tap = "page Epub3.processDefaultTap";
        Activity panel = play("tap Cancel", "tap-at 160 235", "wait 1", tap, "tap-at 160 235", "wait 1", tap, "tap #setting_main_brightness_button", "wait 1",
                "tap #setting_brightness_use_system_brightness");
        Rect title = new Rect(), system = new Rect();
        panel.findViewById(R.id.setting_main_title).getGlobalVisibleRect(title);
        panel.findViewById(R.id.setting_brightness_use_system_brightness).getGlobalVisibleRect(system);
        boolean under = panel.getActionBar().isShowing() && Math.min(title.top, system.top) < panel.getActionBar().getHeight();
        assertTrue(title + " " + system, !under && !title.isEmpty() && !system.isEmpty());
    }
}
