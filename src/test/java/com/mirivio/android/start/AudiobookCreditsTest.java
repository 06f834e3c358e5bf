/*
 * Adds a third audiobook to the stub store's catalogue and signs in a user holding one credit.
 * Audiobook details are opened through the recommendations launch step. The credit buys
 * audiobook-2, which then shows under My audiobooks. With the credit spent, audiobook-3's details
 * offer a free trial instead, and that leads to the store's subscription page showing zero credits
 * and an inactive membership.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Cara's one credit redeems an audiobook from its details (the recommendation widget's route);
 * with none left the app offers
 * to subscribe instead (the store's audiobook subscription page).
 */
public class AudiobookCreditsTest extends StartRun {

    @Test
    public void creditRedeemsAnAudiobookThenTheOfferShows() throws Exception {
        // The catalogue is read from the stub data file and extended in memory with audiobook-3,
        // one part four seconds long. It is then handed to start.
        JSONArray catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/store/data.json")), "UTF-8")).getJSONArray("catalogue")
                .put(new JSONObject().put("id", "audiobook-3").put("type", "audiobook").put("title", "Salt Roads").put("price", 9.99)
                        .put("duration", 4).put("parts", new JSONArray().put("Salt")));
        start("flags", new JSONObject().put("kobo_audiobooks_enabled", true), "catalogue", catalogue);
        assertTrue(AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass",
                "tap \"Not now\"")).contains("You have 1 audiobook credit"));
        // Each audiobook's id is appended to this step to open its details.
        String details = "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=";
        assertTrue(AppStart.visibleTexts(play(details + "audiobook-2")).contains("Credits: 1"));
        play("tap \"Get for 1 credit\"", "tap Confirm");
        assertEquals("Added to your books", ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.visibleTexts(play("back", "drawer", "tap \"My audiobooks\"")).contains("Tides and Tables"));

        List<String> texts = AppStart.visibleTexts(play(details + "audiobook-3"));
        // Both halves are needed: the trial must show and the credit button must be gone, since a
        // leftover credit button would mean the credit count did not drop.
        assertTrue(texts.toString(), texts.contains("Start free trial") && !texts.contains("Get for 1 credit"));
        String page = steps.page(play("tap \"Start free trial\""));
        assertTrue(page, page.contains("Audiobook subscription Credits: 0 Membership: Inactive"));
    }
}
