package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Issue 24, jobs 3 and 4: a store book's details show its author, description, price and its review from the store. */
public class ItemDetailsTest extends StartRun {

    @Test
    public void detailsShowTheBookAndItsReview() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Library 3g download cancel\"");
        List<String> texts = AppStart.visibleTexts(play("launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-3"));
        assertTrue(texts.toString(), String.join("|", texts).contains("A Short History of Maps|Information page overview by Tomas Reyes|Number ratings 1|"
                + "How people have drawn the world, from clay tablets to satellite images.|Reviews 1|Fascinating|A lovely tour of old maps.|Ida"));
        assertTrue(texts.toString(), texts.contains("Buy now x $12.99"));
    }
}
