/*
 * Runs the app once and leaves it at home for just over an hour, then dismisses the reminder
 * notification that was posted. The test checks that the store was asked for its A/B tests, that
 * the group's notification text was printed, and that the dismissal's tracking hit was printed.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** After a fresh install the reminder job posts the notification of the A/B group the store's gettests names (B). */
public class ReminderNotificationTest extends StartRun {

    @Test
    public void groupBReminderPostsAfterAnHourAndItsDismissalIsTracked() throws Exception {
        start();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // 3700 seconds is one hour plus 100 seconds, enough for a job with an hour's minimum
            // latency to fall due.
            play("home", "wait 3700", "dismiss \"Create your free account\"");
        } finally {
            System.setOut(out);
        }
        String log = printed.toString();
        out.print(log);
        // count matches whole request lines exactly.
        assertTrue(count("POST /v1/analytics/gettests") > 0);
        assertTrue(log, log.contains("Notification: Create your free account / Sign up to start reading today."));
        // Dismissing sends the notification's delete intent, and the hit it causes is printed into
        // the log.
        assertTrue(log, log.contains("&cd62=Dismissed"));
    }
}
