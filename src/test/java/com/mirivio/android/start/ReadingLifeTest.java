package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** After Ann reads book-1 (two page turns), reading life shows its stats and the award she earned. */
@Config(qualifiers = "h2000dp") // a phone tall enough to show every stat
public class ReadingLifeTest extends StartRun {

    @Test
    public void readingShowsInStatsAndAwards() throws Exception {
        // the phone's clock shows half past noon whatever the hour here (its time zone is the one where it is 12:30 now):
        // reading between midnight and 4 a.m. earns one award more (the night rider's)
        long offset = TimeUnit.MINUTES.toMillis(12 * 60 + 30) - System.currentTimeMillis() % TimeUnit.DAYS.toMillis(1);
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) TimeUnit.MILLISECONDS.toMinutes(offset) * 60)));
        start();
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-1"));
        String page = "page Epub3.finishedSetupChapter [] [] horizontal-tb";
        play(page, "back", "page Epub3.saveBookmark kobo.1.1", "wait 120", "key DPAD_RIGHT", page, "page Epub3.saveBookmark kobo.2.1", "wait 120",
                "key DPAD_RIGHT", page, "wait 120", "back", "drawer");
        List<String> stats = AppStart.visibleTexts(play("tap \"Reading Activity\"", "wait 2"));
        assertTrue(stats.toString(), stats.contains("The Lighthouse at Wren Point"));
        assertEquals("2", stats.get(stats.indexOf("Pages turned") - 1));
        assertEquals("3 / 32", stats.get(stats.indexOf("Awards earned") - 1));
        List<String> award = AppStart.visibleTexts(play("tap Awards", "wait 2", "tap #award_image"));
        assertTrue(award.toString(), award.contains("You started your reading life."));
        // the award's carousel turns to the next award by its forward button
        List<String> next = AppStart.visibleTexts(play("tap #go_forward_button"));
        assertTrue(next.toString(), next.contains("Connect your account to Facebook."));
    }

}
