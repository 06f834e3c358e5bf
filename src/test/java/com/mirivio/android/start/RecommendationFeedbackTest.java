package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;

/** A recommendation card's long press offers "Not interested": picked, the book leaves the list and the store gets the feedback.
 * The list (books) has no audiobook, though Ann's books suggest one. */
public class RecommendationFeedbackTest extends StartRun {

    @Test
    public void longPressedRecommendationIsNotInteresting() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "drawer", "tap \"Recommendations\"");
        List<String> texts = AppStart.visibleTexts(play("long-press \"The Clockmaker's Apprentice\"", "tap Remove", "tap \"Not interested\""));
        assertFalse(texts.toString(), texts.contains("The Clockmaker's Apprentice"));
        assertFalse(texts.toString(), texts.contains("Voices of Wren Point"));
        assertEquals(1, count("POST /v1/user/recommendations/feedback"));
    }
}
