package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Issue 18, job 5: a book added to Ann's library on the server shows in My Books after "Refresh library", and a reading state changed there shows on its card. */
public class SyncTest extends StartRun {

    @Test
    public void refreshBringsServerChanges() throws Exception {
        start();
        List<String> texts = AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Library 3g download cancel\"",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "wait 1"));
        assertFalse(texts.toString(), texts.contains("A Short History of Maps"));
        server.addToLibrary("user-key-ann", "book-3");
        texts = AppStart.visibleTexts(play("menu \"Refresh library\"", "wait 1"));
        assertTrue(texts.toString(), texts.contains("A Short History of Maps"));
        server.setReadingState("user-key-ann", "book-3", new JSONObject().put("StatusInfo", new JSONObject().put("Status", "Finished")));
        texts = AppStart.visibleTexts(play("menu \"Refresh library\"", "wait 1"));
        assertEquals(texts.toString(), "FINISHED", texts.get(texts.indexOf("A Short History of Maps") + 2));
    }
}
