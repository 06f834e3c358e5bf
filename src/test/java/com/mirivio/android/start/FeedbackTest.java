/*
 * Signs in, sends feedback from the drawer's Settings, and checks the mail intent's address and
 * that its body carries the user's email. It then saves error logs and sends them, checking that
 * the share intent's stream points into the app's file provider. Each check reads the latest
 * intent the app sent outside, through last().
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Feedback from settings mails the device details; saved error logs go out as an attachment. */
@Config(qualifiers = "h2000dp")
public class FeedbackTest extends StartRun {

    @Test
    public void feedbackAndErrorLogsAreMailed() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"");
        play("drawer", "tap Settings", "tap \"Send feedback\"");
        Intent mail = last();
        assertEquals("mailto:feedback@localhost", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("ann@example.com"));

        // Save error logs is tapped twice: first to save, then, after returning through the
        // drawer, to send what was saved.
        play("tap \"Save error logs\"", "tap Save", "back", "drawer", "tap Settings", "tap \"Save error logs\"");
        // The last intent wraps the send intent under EXTRA_INTENT, as Android's chooser intent
        // does.
        Intent logs = last().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, logs.getAction());
        Uri file = logs.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(file.toString(), file.toString().startsWith("content://com.mirivio.android.walmart.FileProvider/"));
    }

    /**
     * With nothing sent yet, the index is -1 and get throws instead of returning null.
     */
    private static Intent last() {
        return AppStart.outside.get(AppStart.outside.size() - 1);
    }
}
