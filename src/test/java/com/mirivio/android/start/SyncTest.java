package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * A book added to Ann's library on the server shows in My Books after "Refresh library", and a reading state
 * changed there shows on its card; and after a pull down over the list.
 */
public class SyncTest extends StartRun {

    @Test
    public void refreshBringsServerChanges() throws Exception {
        start();
        List<String> texts = AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "wait 1"));
        assertFalse(texts.toString(), texts.contains("A Short History of Maps"));
        server.addToLibrary("user-key-ann", "book-3");
        texts = AppStart.visibleTexts(play("menu \"Refresh library\"", "wait 1"));
        for (int i = 0; i < 10 && !texts.contains("A Short History of Maps"); i++) {
            texts = AppStart.visibleTexts(play("wait 1")); // the sync runs on its own thread, later on a busy machine
        }
        assertTrue(texts.toString(), texts.contains("A Short History of Maps"));
        server.setReadingState("user-key-ann", "book-3", new JSONObject().put("StatusInfo", new JSONObject().put("Status", "Finished")));
        texts = AppStart.visibleTexts(play("menu \"Refresh library\"", "wait 1"));
        for (int i = 0; i < 10 && !texts.get(texts.indexOf("A Short History of Maps") + 2).equals("FINISHED"); i++) {
            texts = AppStart.visibleTexts(play("wait 1"));
        }
        assertEquals(texts.toString(), "FINISHED", texts.get(texts.indexOf("A Short History of Maps") + 2));
        // a pull down over the list syncs once the spinner has come to its place, which it reaches as the
        // phone draws it; the spinner goes once the sync is done
        server.addToLibrary("user-key-ann", "book-5");
        android.app.Activity books = play("swipe 160 150 160 460");
        texts = AppStart.visibleTexts(books);
        assertTrue(texts.toString(), texts.contains("The Clockmaker's Apprentice"));
        List<android.view.View> spinners = new java.util.ArrayList<>();
        Steps.all(books.getWindow().getDecorView(), v -> v.getClass().getSimpleName().equals("CircleImageView"), spinners);
        assertTrue(spinners.toString(), spinners.isEmpty());
        // a standalone book, whose metadata has no Series, shows after a refresh too
        String now = java.time.Instant.ofEpochSecond(System.currentTimeMillis() / 1000).toString();
        JSONObject entitlement = new JSONObject().put("Id", "1001-book-9").put("RevisionId", "book-9").put("CrossRevisionId", "book-9")
                .put("Accessibility", "Full").put("Status", "Active").put("OriginCategory", "Free").put("IsRemoved", false)
                .put("IsLocked", false).put("Created", now).put("LastModified", now);
        JSONObject metadata = new JSONObject().put("RevisionId", "book-9").put("CrossRevisionId", "book-9").put("EntitlementId", "1001-book-9")
                .put("Title", "A Book on Its Own").put("CoverImageId", "book-9").put("Publisher", new JSONObject().put("Name", "Greenleaf"))
                .put("ContributorRoles", new org.json.JSONArray()).put("Language", "en")
                .put("CurrentDisplayPrice", new JSONObject().put("TotalAmount", "0.0").put("CurrencyCode", "USD"));
        server.addEntitlement("user-key-ann", new JSONObject().put("NewEntitlement", new JSONObject().put("BookEntitlement", entitlement).put("BookMetadata", metadata)));
        texts = AppStart.visibleTexts(play("menu \"Refresh library\"", "wait 1"));
        for (int i = 0; i < 10 && !texts.contains("A Book on Its Own"); i++) {
            texts = AppStart.visibleTexts(play("wait 1"));
        }
        assertTrue(texts.toString(), texts.contains("A Book on Its Own"));
    }
}
