/*
 * Signs in, opens audiobook-2's details through the recommendations launch step, plays its sample
 * and accepts the download prompt. It then checks that the player is on top and that the store
 * served the preview exactly once.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mirivio.android.audio.ui.AudiobookPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;

/** The instant preview of an audiobook not in the library plays from its details. */
public class AudiobookPreviewTest extends StartRun {

    @Test
    public void sampleOfAStoreAudiobookPlays() throws Exception {
        start("flags", new JSONObject().put("kobo_audiobooks_enabled", true));
        play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass", "tap \"Not now\"",
                "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=audiobook-2");
        Activity player = play("tap \"Play sample\"", "tap \"Download\"", "wait 3");
        assertTrue(player instanceof AudiobookPlayerActivity);
        // Exactly one request shows the preview was fetched and not fetched again.
        assertEquals(1, count("GET /v1/products/audiobooks/audiobook-2/preview"));
    }
}
