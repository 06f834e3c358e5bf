package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A cloud book downloads with its notifications and is on the device; a refused download fails and stays in the cloud;
 * a broken file pauses the download with its error (no notification left) and the book stays in the cloud. */
public class DownloadTest extends StartRun {

    static final String[] SIGN_IN = {"tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
            "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading"};

    /** The steps of a tap on the download of BOOK in My Books: the mobile-data question, then the download's size question. */
    static String[] download(String book) {
        return new String[] {"broadcast com.mirivio.android.walmart.DownloadableItemClicked extra:ContentID=" + book + " bool:IS_FROM_LIBRARY=true",
                "tap Download", "tap Download", "wait 3"};
    }

    @Test
    public void aCloudBookDownloadsAndFailedOnesStayInTheCloud() throws Exception {
        start();
        play(SIGN_IN);
        play(download("book-1"));
        assertTrue(posted(), posted().contains("Download complete / The Lighthouse at Wren Point by Mara Ellison"));
        play(download("book-8"));
        assertTrue(posted(), posted().contains("Download failed / Notes from the Night Ferry by "));
        play(download("book-4"));
        assertTrue(posted(), !posted().contains("Gardening in Small Spaces"));
        List<String> stored = AppStart.visibleTexts(play("menu \"Remove items\""));
        assertTrue(stored.toString(), stored.contains("The Lighthouse at Wren Point") && !stored.contains("Notes from the Night Ferry")
                && !stored.contains("Gardening in Small Spaces"));
    }

    /** The notifications on the phone, as "title / text". */
    static String posted() {
        List<String> posted = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            posted.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return posted.toString();
    }
}
