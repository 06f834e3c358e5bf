/*
 * Plays a scripted app run: an install referrer broadcast, sign-in, then the analytics opt-in
 * toggle in Settings. Before the toggle events are posted and the printed log carries the campaign
 * parameters; after it, further navigation adds no posts and no "Log GAv4" lines.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The install referrer's campaign goes with the sign-in page; after opting out no event reaches the store's analytics service or the log. */
@Config(qualifiers = "h2000dp")
public class AnalyticsTest extends StartRun {

    @Test
    public void referrerGoesToSignInAndOptOutStopsEvents() throws Exception {
        start();
        String log = printed("broadcast com.android.vending.INSTALL_REFERRER component=com.mirivio.android.receivers.KoboInstallReferrerReceiver"
                + " extra:referrer=utm_source=mail&utm_medium=news&utm_campaign=spring&utm_content=affiliate%3Dshop",
                "tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "wait 2");
        assertTrue(count("POST /v1/analytics/event") > 0);
        // The referrer's parameters show up sorted by name, not in the order they were broadcast.
        assertTrue(log.contains("utm_campaign=spring&utm_medium=news&utm_source=mail"));
        play("drawer", "tap Settings", "tap \"Analytics opt in\"", "back", "wait 2");
        // The count right after the toggle is the baseline that the later navigation must not
        // raise.
        int sent = count("POST /v1/analytics/event");
        log = printed("drawer", "tap \"Reading Activity\"", "drawer", "tap Settings", "back", "wait 2");
        assertEquals(sent, count("POST /v1/analytics/event"));
        assertFalse(log, log.contains("Log GAv4"));
        // A second referrer with a bare percent sign is played with no assertion, so the run only
        // has to get through it without throwing.
        play("broadcast com.android.vending.INSTALL_REFERRER component=com.mirivio.android.receivers.KoboInstallReferrerReceiver"
                + " extra:referrer=utm_source=mail&utm_campaign=50%off", "wait 2");
    }
}
