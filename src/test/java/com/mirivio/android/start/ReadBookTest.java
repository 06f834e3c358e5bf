package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.garridex.android_epubviewer.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A reflowable EPUB from the library downloads, opens at chapter 1, and the next page is chapter 2; the
 * table of contents goes to chapter 3, where the book opens again once closed. The reader's first-time
 * help shows over the reader only. The reader's settings menu covers none of the chapter line. Another
 * book opened while the reader shows one starts a reading session of its own. The reading stats of the
 * reader's menu list their rows.
 */
public class ReadBookTest extends StartRun {

    /** Ann signs in and joins Wi-Fi. */
    static final String[] SIGN_IN = {"tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "wifi"};

    /** BOOK tapped in the library twice: it downloads, then opens. */
    static String[] open(String book) {
        String tap = "broadcast com.mirivio.android.walmart.DownloadableItemClicked extra:ContentID=" + book + " bool:IS_FROM_LIBRARY=true";
        return new String[] {tap, "wait 3", tap};
    }

    /** The text of the reader's page on SCREEN. */
    static String page(Activity screen) {
        List<View> views = new ArrayList<>();
        Steps.all(screen.getWindow().getDecorView(), v -> v instanceof WebView, views);
        return views.isEmpty() ? "" : String.valueOf(((WebView) views.get(0)).getPageText());
    }

    /**
     * Whether each of CONTROLS, as its window draws it (in a test of native graphics), stands out from BAR: some pixel of it at
     * a contrast of 3 or more to the bar's corner.
     */
    static boolean plain(View bar, View... controls) {
        View decor = bar.getRootView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        Rect r = new Rect();
        bar.getGlobalVisibleRect(r);
        double back = luminance(shot.getPixel(r.left, r.top));
        for (View control : controls) {
            boolean seen = false;
            control.getGlobalVisibleRect(r);
            for (int x = r.left; x < r.right && !seen; x++) {
                for (int y = r.top; y < r.bottom && !seen; y++) {
                    double l = luminance(shot.getPixel(x, y));
                    seen = (Math.max(l, back) + 0.05) / (Math.min(l, back) + 0.05) >= 3;
                }
            }
            if (!seen) {
                return false;
            }
        }
        return true;
    }

    private static double luminance(int colour) {
        double l = 0, w[] = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = (colour >> (16 - 8 * i) & 255) / 255.0;
            l += w[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    @Test
    public void opensTurnsGoesToAChapterAndReopensThere() throws Exception {
        start();
        play(SIGN_IN);
        String first = page(play(open("book-1")));
        assertTrue(first, first.startsWith("Chapter 1: The Ferry"));
        // the reader's first-time help, a dialog of the reader's window, shows over the page and takes a long
        // press on it; a screen another app opens above the reader shows without it, and back there closes that screen
        String help = "Tap the middle of the page for the menu. Tap the edges or swipe to turn pages.";
        Activity reader = play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "select \"the lamp was dark\"");
        View note = reader.findViewById(com.mirivio.android.R.id.text_selection_button_add_note);
        assertTrue(AppStart.visibleTexts(reader).contains(help) && (note == null || !note.isShown()));
        Activity details = play("launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-1");
        assertTrue(AppStart.visibleTexts(details).toString(), details != reader && !AppStart.visibleTexts(details).contains(help));
        // back at the reader the help shows again and takes the page-forward key (the page stays); back closes it
        assertTrue(play("back", "key DPAD_RIGHT") == reader && AppStart.visibleTexts(reader).contains(help) && page(reader).startsWith("Chapter 1"));
        String next = page(play("back", "key DPAD_RIGHT"));
        assertTrue(next, next.startsWith("Chapter 2: The Keeper's Log"));
        // the settings menu (its button and the list it opens) sits in its corner, over none of the chapter line at the top
        Rect menu = new Rect(), line = new Rect();
        reader.findViewById(com.mirivio.android.R.id.setting_main_root_container).findViewById(com.mirivio.android.R.id.setting_buttons_container).getGlobalVisibleRect(menu);
        reader.findViewById(com.mirivio.android.R.id.epub_chapter_header).getGlobalVisibleRect(line);
        assertTrue(menu + " " + line, !menu.isEmpty() && !line.isEmpty() && !Rect.intersects(menu, line));
        String toc = page(play("key MENU", "tap #reading_top_nav_button_toc_image", "tap \"Chapter 3\"", "page Epub3.finishedSetupChapter [] [] horizontal-tb"));
        assertTrue(toc, toc.startsWith("Chapter 3: Low Tide"));
        // the page tells the place it shows; the book is closed and opened again
        String again = page(play("page Epub3.saveBookmark kobo.1.1", "back", open("book-1")[2]));
        assertTrue(again, again.startsWith("Chapter 3: Low Tide"));
        // another book opened from the library while the reader shows this one: the reader starts again for it, and
        // closes this book first, so a reading session of the other book starts
        play(open("book-2"));
        // the reader's menu's reading life debug options list the reading stats, a row of each book among them
        List<String> stats = AppStart.visibleTexts(play("menu \"Reading life debug options\"", "tap \"Reading life stats\""));
        assertTrue(stats.toString(), stats.containsAll(Arrays.asList("UserID", "STAT_TYPE_READING_SESSION_STARTED", "book-1 (The Lighthouse at Wren Point)"))
                && String.join("|", stats).contains("STAT_TYPE_READING_SESSION_STARTED|book-2 (Fog over Wren Point)"));
    }
}
