package com.mirivio.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.mirivio.android.walmart.R;

import org.junit.Test;

/** A book's details (book-3's, of no other edition; Cara owns none of its related reads) show no cross-sell band, nor its dividers; its related
 * reads stand side by side (they lay on one spot, the last on top) and the first opens its own page. */
public class RelatedReadsTest extends StartRun {

    @Test
    public void detailsShowNoEmptyCrossSellAndEachRelatedRead() throws Exception {
        start();
        Activity details = play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass", "tap \"Not now\"",
                "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-3");
        for (int id : new int[] {R.id.cross_sell_container_divider_top, R.id.item_details_cross_sell_container, R.id.cross_sell_container_divider_bottom}) {
            assertFalse(details.getResources().getResourceEntryName(id), details.findViewById(id).isShown());
        }
        ViewGroup covers = play("swipe 160 400 160 50", "swipe 160 400 160 50").findViewById(R.id.item_details_related_reads);
        assertTrue(covers.getChildCount() > 1);
        int[] at = new int[2];
        covers.getChildAt(0).getLocationInWindow(at);
        Activity page = play("tap-at " + (at[0] + 20) + " " + (at[1] + 20));
        assertTrue(steps.page(page), steps.page(page).contains("Gardening in Small Spaces by Priya Nair USD 9.99"));
    }
}
