package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Ben's subscription status comes from the store: after the upgrade offer a subscriber gets (its buttons' words and close control on screen), settings show his active e-book subscription and its next billing date.
 * The subscription's title names it (x_subscription_ebook_camel and the other titles take the subscription name).
 * The offer's buttons act on a click, not on a touch that only rests on one. */
@Config(qualifiers = "h2000dp") // a phone tall enough to show every setting
public class SubscriptionStatusTest extends StartRun {

    @Test
    public void settingsShowTheSubscriptionFromTheStore() throws Exception {
        start("flags", new JSONObject().put("kobo_subscriptions_enabled", true));
        // the upgrade pop-up shows its buttons' words and its close control
        Dialog offer = AppStart.dialog(play("tap CONTINUE", "web-submit email=ben@example.com password=ben-pass"));
        View popup = offer.getWindow().getDecorView();
        List<String> words = new ArrayList<>();
        AppStart.collect(popup, words);
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Learn more", "Remind me later"))
                && popup.findViewById(com.mirivio.android.R.id.closeImageView).getGlobalVisibleRect(new Rect()));
        // a finger that rests on "Remind me later" and leaves it (the touch cancelled) chooses nothing: the offer stays
        View later = popup.findViewById(com.mirivio.android.R.id.remindMeLaterButton);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL}) {
            later.dispatchTouchEvent(MotionEvent.obtain(now, now, action, later.getWidth() / 2f, later.getHeight() / 2f, 0));
        }
        assertTrue("the offer closed on a touch down", offer.isShowing());
        String texts = String.join("|", AppStart.visibleTexts(play("touch #remindMeLaterButton", "tap \"Not now\"", "drawer", "tap Settings")));
        assertTrue(texts, texts.contains("ben@example.com") && texts.contains("|Reader Plus Ebook Subscription|Next billing date: "));
    }
}
