/*
 * Opens book-1 and reads the page's HTML and a one-line summary of its looks, picks settings in
 * the reader's menu, and reads both again on that screen and after the book is closed and opened
 * again. The helpers use the first WebView in the window, and they reach the viewer's page-turn
 * animation through private fields.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.garridex.android_epubviewer.webkit.WebView;
import com.mirivio.android.reading.callbacks.PageTransitionViewerListener;
import com.mirivio.android.reading.epub3.EPub3Viewer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The font, size, theme, brightness and page-turn animation picked in the reader's settings reach the
 * page (its style and text zoom), the window and the viewer, and last when the book opens again.
 */
public class ReadingSettingsTest extends StartRun {

    /**
     * Takes the first WebView in the window's view tree. With none, get(0) throws and the test
     * fails.
     */
    static WebView page(Activity screen) {
        List<View> views = new ArrayList<>();
        Steps.all(screen.getWindow().getDecorView(), v -> v instanceof WebView, views);
        return (WebView) views.get(0);
    }

    static String html(Activity screen) {
        return String.valueOf(page(screen).getPageHtml());
    }

    /** The page's text zoom, whether it has the night style, the window's brightness, and the page-turn animation. */
    static String looks(Activity screen) throws Exception {
        // The screen must be an EPub3Viewer, which holds pageTransitionController, and that
        // controller must be a PageTransitionViewerListener, which holds transition.
        Field controller = EPub3Viewer.class.getDeclaredField("pageTransitionController");
        Field transition = PageTransitionViewerListener.class.getDeclaredField("transition");
        controller.setAccessible(true);
        transition.setAccessible(true);
        return page(screen).getSettings().getTextZoom() + " " + html(screen).contains("kobo-highlight-night.css") + " "
                + screen.getWindow().getAttributes().screenBrightness + " " + transition.get(controller.get(screen)).getClass().getSimpleName();
    }

    @Test
    public void settingsReachThePageAndLast() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        Activity before = play(ReadBookTest.open("book-1"));
        assertTrue(html(before), !html(before).contains("font-family: \"sans-serif\""));
        // The defaults are text zoom 100, no night style sheet, brightness -1.0 (the window
        // follows the system's) and a slide page turn.
        assertEquals("100 false -1.0 SlideTransition", looks(before));
        Activity styled = play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "key MENU", "tap #setting_main_fonts_button", "tap \"Sans serif\"",
                "tap #setting_slider_max_icon", "tap #setting_main_brightness_button", "tap \"Night mode\"", "tap \"System brightness\"",
                "tap #setting_slider_max_icon", "tap #setting_main_tools_button", "tap Fade", "tap #setting_main_menu_button");
        assertTrue(html(styled), html(styled).contains("* {font-family: \"sans-serif\" !important;}"));
        // Each pick shows up here: the larger size gives zoom 116, night mode adds its style
        // sheet, the brightness steps leave 0.20784314, and Fade replaces the slide.
        assertEquals("116 true 0.20784314 FadeTransition", looks(styled));
        // Only the third step of open is played, because the book is already downloaded and a
        // single library tap opens it.
        Activity again = play("back", ReadBookTest.open("book-1")[2]);
        assertTrue(html(again), html(again).contains("* {font-family: \"sans-serif\" !important;}"));
        assertEquals("116 true 0.20784314 FadeTransition", looks(again));
    }
}
