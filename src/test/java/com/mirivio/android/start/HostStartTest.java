/*
 * Runs one scripted sequence of host-side steps as a signed-out user: an install-referrer
 * broadcast, two widgets added and tapped, a push message and a long wait. Steps prints each
 * step's output, so the test captures standard output, echoes it and then searches it for what the
 * steps left behind.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirivio.android.providers.settings.SettingsProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

/** The host's part of the start (widgets: the store list and a 1×1 that opens the first-run screen, scheduled jobs, the push service, analytics) for a signed-out user. */
public class HostStartTest extends StartRun {

    @Test
    public void signedOutWidgetsReminderReferrerAndEvents() throws Exception {
        start();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush sends each printed line to the buffer straight away.
        System.setOut(new PrintStream(printed, true));
        try {
            new Steps(new File("target/start-test"), server).play(Arrays.asList(
                    "broadcast com.android.vending.INSTALL_REFERRER component=com.mirivio.android.receivers.KoboInstallReferrerReceiver extra:referrer=utm_source%3Dmail%26utm_campaign%3Dspring",
                    "widget .widget.StoreWidgetProvider", "wait 2", "push title=Hello body=News", "home", "wait 3700", "widget-tap \"Top 50\"",
                    "widget .widget.CurrentlyReading1x1WidgetProvider", "wait 2", "widget-tap #book_cover"));
        } finally {
            // Restoring in finally keeps a failing step from leaving standard output captured for
            // later tests.
            System.setOut(out);
        }
        String log = printed.toString();
        out.print(log);
        // %3D and %26 decode to = and &, so the referrer carries utm_campaign=spring.
        assertEquals("spring", SettingsProvider.StringPrefs.SETTINGS_INSTALL_CAMPAIGN.get());
        assertTrue(log, log.contains("Log GAv4: hit {&uid=, &ea=AddWidget, &ec=Widget, &el=KoboStore, &t=event, &ev=0}"));
        assertTrue(log, log.contains("Widget 1 (com.mirivio.android.widget.StoreWidgetProvider):\n  Top 50"));
        // Step 7 is the tap on the store widget's Top 50. Searching from its heading leaves out
        // activities started earlier; a missing heading makes indexOf return -1, and substring
        // then throws.
        assertTrue(log, log.substring(log.indexOf("Step 7")).contains("Started: com.mirivio.android.nativestore.NativeStoreTabActivity"));
        assertTrue(log, log.substring(log.indexOf("Step 10")).contains("Started: com.mirivio.android.walmart.ftux.FteActivity"));
    }
}
