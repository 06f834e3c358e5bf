package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Issue 49, point 2: the subscribe dialog (SubscribePopupTest's), which back doesn't close, has a close control, drawn and named
 * Close, that closes it onto home (a class of its own: the start runs one app a process). */
public class SubscribePopupCloseTest extends StartRun {

    @Test
    public void closeControlClosesTheSubscribeDialog() throws Exception {
        start("flags", new JSONObject().put("kobo_wishlist_enabled", true).put("kobo_subscriptions_enabled", true));
        List<String> texts = AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass",
                "tap Close", "tap \"Not now\""));
        assertTrue(texts.toString(), !texts.contains("Start free trial") && texts.contains("Current reads"));
    }
}
