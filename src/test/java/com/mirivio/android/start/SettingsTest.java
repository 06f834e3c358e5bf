package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Settings show the account, keep the analytics opt-out (no more hits), open the help page, tell the version; help shows only help.
 * Settings show no Cancel (its click is the slide-outs' only), nor the storage location that only the Japan app wires. */
@Config(qualifiers = "h2000dp") // a phone tall enough to show the drawer and every setting
public class SettingsTest extends StartRun {

    @Test
    public void settingsLastAndOpenTheirPages() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"");
        List<String> texts = AppStart.visibleTexts(play("drawer", "tap Settings"));
        assertTrue(texts.toString(), texts.contains("ann@example.com") && !texts.contains("Cancel"));
        assertFalse(texts.toString(), texts.contains("Storage location"));
        play("tap \"Analytics opt in\"", "back", "drawer", "tap Settings", "back");
        ShadowLog.clear();
        play("drawer", "tap \"Reading Activity\"");
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.tag.equals("GAv4")));
        play("drawer", "tap Settings", "tap \"Online help\"");
        assertEquals("http://localhost:7575/customer-care-help-walmart-uri", AppStart.outside.get(AppStart.outside.size() - 1).getDataString());
        assertEquals("customer care help walmart", AppStart.browser);
        assertTrue(AppStart.visibleTexts(play("tap \"About Reader\"")).toString().contains("Version 1.0"));
        texts = AppStart.visibleTexts(play("tap Ok", "back", "drawer", "tap \"Help and feedback\""));
        assertTrue(texts.toString(), texts.contains("Online help") && !texts.contains("ann@example.com"));
    }
}
