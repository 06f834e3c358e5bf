package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Issue 24, job 5: the drawer's recommendations show the store's books of Ann's categories that she doesn't hold. */
public class RecommendationsTest extends StartRun {

    @Test
    public void recommendationsTabShowsTheStoresBooksForTheUser() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "drawer");
        List<String> texts = AppStart.visibleTexts(play("tap \"Recommendations\""));
        assertTrue(texts.toString(), String.join("|", texts).contains("A Short History of Maps|By Tomas Reyes|Ratings: 1|Buy for $12.99|The Clockmaker's Apprentice"));
    }
}
