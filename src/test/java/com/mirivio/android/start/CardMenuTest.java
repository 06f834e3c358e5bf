package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Issue 18, job 10: the library card's pop-up menu marks a book finished: the unread filter hides it and the store gets its state. */
public class CardMenuTest extends StartRun {

    @Test
    public void cardMenuMarksFinished() throws Exception {
        start();
        List<String> texts = AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "wait 1",
                "tap \"Sort by x\"", "tap \"Sort by title dialog text\"", "tap #card_options_menu_button", "tap \"Mark As Finished\"", "wait 1", "back",
                "tap \"Sort by x\"", "tap \"Filter unread\""));
        assertTrue(texts.toString(), !texts.contains("Fog over Wren Point"));
        assertTrue(server.getReadingState("user-key-ann", "book-2").toString().contains("\"Finished\""));
    }
}
