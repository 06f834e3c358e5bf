/*
 * Signs a user in, sends the app to the background, then adds the recommendations widget and taps
 * one of its items while capturing everything the steps print. The test passes when the printed
 * report shows a non-zero item count for the widget's cover stack and shows that the tap started
 * the loading screen.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The recommendations widget lists the store's recommendations (its RemoteViewsService's items); a tap on one goes to the app. */
public class RecommendationsWidgetTest extends StartRun {

    @Test
    public void recommendationsWidgetListsBooksAndOpensOne() throws Exception {
        start();
        // Five seconds pass, with due alarms and jobs run, before the launcher comes to the front.
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "wait 5", "home");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures the steps' report (item counts, started activities) so it can be searched, with
        // autoflush on.
        System.setOut(new PrintStream(printed, true));
        try {
            play("widget .widget.RecommendationsWidgetProvider", "wait 2", "wait 2", "widget-tap #rec_widget_hit_item");
        } finally {
            // Restoring and echoing in finally keeps the report on the console even when a step
            // throws.
            System.setOut(out);
            out.print(printed);
        }
        String log = printed.toString();
        assertTrue(log, log.contains("items of #rec_widget_cover_stack: ") && !log.contains("items of #rec_widget_cover_stack: 0"));
        // Step numbers restart with each play call, so "Step 4" is the widget tap, and the start
        // must follow it.
        assertTrue(log, log.substring(log.indexOf("Step 4")).contains("Started: com.mirivio.android.screens.AppLoading"));
    }
}
