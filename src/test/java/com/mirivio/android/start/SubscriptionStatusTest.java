package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Issue 23, job 43: Ben's subscription status comes from the store: after the upgrade offer a subscriber gets, settings show his active e-book subscription and its next billing date. */
@Config(qualifiers = "h2000dp") // a phone tall enough to show every setting
public class SubscriptionStatusTest extends StartRun {

    @Test
    public void settingsShowTheSubscriptionFromTheStore() throws Exception {
        start("flags", new JSONObject().put("kobo_subscriptions_enabled", true));
        String texts = String.join("|", AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ben@example.com password=ben-pass",
                "touch #remindMeLaterButton", "tap \"Library 3g download cancel\"", "drawer", "tap Settings")));
        assertTrue(texts, texts.contains("ben@example.com") && texts.contains("|X Subscription Ebook|Next billing date "));
    }
}
