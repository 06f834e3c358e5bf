package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** With subscriptions on in the store's configuration, Ann, who has no subscription at the store, gets the subscribe dialog; its button opens the subscription page. */
public class SubscribePopupTest extends StartRun {

    @Test
    public void nonSubscriberGetsTheSubscribeDialog() throws Exception {
        start("flags", new JSONObject().put("kobo_wishlist_enabled", true).put("kobo_subscriptions_enabled", true));
        assertTrue(AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass")).contains("Start free trial"));
        String page = steps.page(play("tap \"Start free trial\""));
        assertTrue(page, page.contains("Subscriptions eBook subscription: USD 9.99 a month Subscribe Read with a subscription A Short History of Maps"));
    }
}
