/*
 * Adds a Facebook account to the device, signs in, opens book-1 and highlights a phrase, then
 * shares that highlight twice from the Annotations list: once as a status, once through the wall
 * dialog. After each share it checks the latest toast and the posts GraphRequest has recorded. At
 * the end it checks the shared-highlight count for volumes.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.GraphRequest;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.statsengine.StatType;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A highlight shared to Facebook as status and on the wall (the feed dialog's Post) reaches Facebook's stand-ins; the app tells each and reading life counts each. */
public class FacebookShareTest extends StartRun {

    @Test
    public void highlightIsPostedAsStatusAndOnTheWall() throws Exception {
        start();
        play("account com.facebook ann@example.com id=1122334455");
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-1"));
        play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "select \"the lamp was dark\"", "tap #text_selection_button_highlight_yellow",
                AnnotationsTest.saved(3, 44, 61), "key MENU", "tap #reading_top_nav_button_toc_image", "tap Annotations");
        play("tap MORE", "tap \"Share to Facebook\"", "tap \"Share as status\"", "tap Confirm");
        assertEquals("Posted to Facebook", ShadowToast.getTextOfLatestToast());
        assertEquals("[POST me/feed {\"message\":\"the lamp was dark\"}]", GraphRequest.getPosts().toString());
        play("tap MORE", "tap \"Share to Facebook\"", "tap \"Post to wall\"", "tap Post");
        assertEquals("Shared on Facebook", ShadowToast.getTextOfLatestToast());
        String posts = GraphRequest.getPosts().toString();
        // The second post is checked by the list's size and by its quote field, which holds the
        // highlight wrapped in escaped quotes inside the JSON.
        assertTrue(posts, GraphRequest.getPosts().size() == 2 && posts.contains("\"quote\":\"\\\"the lamp was dark\\\"\""));
        // Each share counts once, so the total after the status and the wall post is 2.
        assertEquals(2, Application.getAppComponent().statsProvider().getTotalCountForStat(StatType.STAT_TYPE_SHARED_HIGHLIGHT, ContentType.Volume));
    }
}
