package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** The subscribe dialog (SubscribePopupTest's), which back doesn't close, has a close control, drawn and named
 * Close, that closes it onto home (a class of its own: the start runs one app a process). The control's touch
 * listener hears only the tap's own events, as on a phone: the dismissal is logged once. */
public class SubscribePopupCloseTest extends StartRun {

    @Test
    public void closeControlClosesTheSubscribeDialog() throws Exception {
        start("flags", new JSONObject().put("kobo_wishlist_enabled", true).put("kobo_subscriptions_enabled", true));
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass");
        assertEquals(1, printed("tap Close").split("KoboPlusPopupAction", -1).length - 1);
        List<String> texts = AppStart.visibleTexts(play("tap \"Not now\""));
        assertTrue(texts.toString(), !texts.contains("Start free trial") && texts.contains("Current reads"));
    }
}
