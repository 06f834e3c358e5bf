package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import com.mirivio.android.R;
import com.mirivio.android.reading.zave.ui.ArticleNavigationContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.Test;

/** A magazine issue downloads through the task queue, opens at its first page, turns to page 2 (the viewer's first-time help shows), goes back to page 1 from the navigation's grid of articles, opens its stack of pages, whose page 2 a tap turns to; its button hides a note; a broken issue fails. The navigation's settings open, take a tap and close. */
public class MagazineReadTest extends StartRun {

    /** The texts of the magazine's elements on SCREEN (each a web page of its own). */
    static List<String> page(Activity screen) {
        List<View> views = new ArrayList<>();
        Steps.all(screen.getWindow().getDecorView(), v -> v instanceof WebView && v.isShown() && ((View) v.getParent()).getGlobalVisibleRect(new Rect()), views);
        List<String> texts = new ArrayList<>();
        views.removeIf(v -> shadowOf((WebView) v).getLastLoadDataWithBaseURL() == null);
        views.forEach(v -> texts.add(Jsoup.parse(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data).body().text()));
        return texts;
    }

    /** Ann opens My Magazines and the pile of the publication Harbour Monthly. */
    static final String[] PILE = {"drawer", "tap \"My magazines\"", "tap \"Harbour Monthly\""};

    /** She taps the issue Harbour Monthly May twice: it downloads, then opens. */
    static final String[] OPEN_MAY = {"tap \"Harbour Monthly May\"", "wait 3", "tap \"Harbour Monthly May\"", "wait 2"};

    /** A swipe up: the next page of the article (laid out as the pager settles). */
    static final String[] NEXT_PAGE = {"swipe 160 400 160 100", "wait 1", "wait 1"};

    @Test
    public void anIssueDownloadsOpensAndTurnsAndItsButtonHidesTheNote() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play(PILE);
        play("tap \"Harbour Monthly June\"", "wait 3", "tap CLOSE");
        assertTrue(DownloadTest.posted(), DownloadTest.posted().contains("Download failed / Harbour Monthly June"));
        List<String> first = page(play(OPEN_MAY));
        assertTrue(DownloadTest.posted(), DownloadTest.posted().contains("Download complete / Harbour Monthly May"));
        assertEquals(Arrays.asList("Life on the Quay: the boats come home", "Tap the button to hide this note"), first);
        assertEquals(Arrays.asList("Life on the Quay: the boats come home"), page(play("tap-at 80 280", "wait 1")));
        Activity second = play(NEXT_PAGE);
        assertEquals(Arrays.asList("Tides and timetables: when the ferry runs"), page(second));
        assertTrue(AppStart.visibleTexts(second).contains("Tap the middle of the page for the menu. Tap the edges or swipe to turn pages.")); // the viewer's first-time help
        // back closes the help; the menu key opens the navigation; its grid lists the article, a tap on it turns back to its first page
        assertTrue(AppStart.visibleTexts(play("back", "key MENU", "wait 1", "tap \"Grid view\"", "wait 1")).contains("Life on the Quay"));
        assertEquals(first, page(play("tap \"Life on the Quay\"", "wait 1", "wait 1")));
        // its stack of pages opens too, under the article's title, the navigation over the whole screen
        Activity stack = play("key MENU", "wait 1", "tap \"Stack view\"", "wait 1");
        List<View> navigation = new ArrayList<>();
        Steps.all(stack.getWindow().getDecorView(), v -> v instanceof ArticleNavigationContainer, navigation);
        assertTrue(AppStart.visibleTexts(stack).contains("Life on the Quay") && navigation.get(0).getHeight() >= stack.getWindow().getDecorView().getHeight());
        // a swipe up in the stack shows the article's page 2 at its top; a tap on it closes the navigation and turns the reader to page 2
        Activity turned = play("swipe 160 440 160 330", "wait 1", "tap-at 160 96", "wait 1", "wait 1");
        assertTrue(page(turned).toString(), !AppStart.visibleTexts(turned).contains("Stack view") && page(turned).equals(Arrays.asList("Tides and timetables: when the ferry runs")));
        // the navigation's settings button opens the settings panel over the issue (the navigation stays
        // under it, less its bar), whose setting takes a tap; its close button closes it, and the navigation shows its bar again
        Activity settings = play("key MENU", "wait 1", "tap #setting_main_tools_button", "wait 1", "tap #setting_page_with_volume_keys");
        assertTrue(AppStart.visibleTexts(settings).toString(), settings.findViewById(R.id.setting_page_with_volume_keys).isSelected()
                && settings.findViewById(R.id.setting_hdr_close_button).getGlobalVisibleRect(new Rect())
                && navigation.get(0).isShown() && !settings.findViewById(R.id.zave_settings_bar).isShown());
        assertTrue(AppStart.visibleTexts(play("tap #setting_hdr_close_button", "wait 1", "key MENU", "wait 1")).containsAll(Arrays.asList("Stack view", "Grid view")));
    }
}
