package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** 'Get it free' on a free book's web store page adds it to the user's library, and My Books lists it. */
public class WebStoreFreeBookTest extends StartRun {

    @Test
    public void aFreeBookTakenInTheWebStoreIsListedInMyBooks() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "drawer",
                "tap Store", "web-link \"Free eBooks\"", "web-link \"The Clockmaker's Apprentice\"", "web-link \"Get it free\"", "wait 2");
        List<String> texts = AppStart.visibleTexts(play("launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "wait 1"));
        assertTrue(texts.toString(), texts.contains("The Clockmaker's Apprentice"));
    }
}
