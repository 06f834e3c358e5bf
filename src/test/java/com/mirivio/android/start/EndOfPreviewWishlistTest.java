package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.mirivio.android.wishlist.ui.HeartButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** At the end of a preview (PreviewTest's way), Add to wishlist adds the book, and the one heart on
 * screen, beside those words, turns red as they change to Remove from wishlist; in night mode that heart has the red outline. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the heart drawn as on the phone
public class EndOfPreviewWishlistTest extends StartRun {

    @Test
    public void theHeartBesideAddToWishlistTurnsRed() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass", "tap \"Not now\"", "wifi",
                "launch com.mirivio.android.walmart.LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-1",
                "tap \"Preview now\"", "page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "key DPAD_RIGHT");
        Activity end = play("tap \"Add to wishlist\"");
        assertTrue(AppStart.visibleTexts(end).toString(), AppStart.visibleTexts(end).contains("Remove from wishlist"));
        int drawn = CardMenuTest.middleColour(heart(end));
        assertTrue(Integer.toHexString(drawn), heart(end).isSelected() && Color.red(drawn) > 2 * Color.green(drawn));
        assertEquals("[book-1]", server.getWishlist("user-key-cara").toString());
        // in night mode (black page) the activity's red outline is on the heart shown, unselected too
        Activity night = play("back", "key MENU", "tap #setting_main_brightness_button", "tap \"Night mode\"", "back", "key DPAD_RIGHT",
                "tap \"Remove from wishlist\"");
        drawn = CardMenuTest.middleColour(heart(night));
        assertTrue(Integer.toHexString(drawn), !heart(night).isSelected() && Color.red(drawn) > 2 * Color.green(drawn));
    }

    /** The one heart on screen. */
    private static View heart(Activity end) {
        List<View> hearts = new ArrayList<>();
        Steps.all(end.getWindow().getDecorView(), v -> v instanceof HeartButton && v.getGlobalVisibleRect(new Rect()), hearts);
        assertEquals(hearts.toString(), 1, hearts.size());
        return hearts.get(0);
    }
}
