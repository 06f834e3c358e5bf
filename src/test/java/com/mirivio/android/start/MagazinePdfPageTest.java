package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Page 2 of the issue holds a PDF page; the renderer library loads, its licence unlock is refused (error -1), no PDF opens, the page shows its other elements. */
public class MagazinePdfPageTest extends StartRun {

    @Test
    public void aPdfPageRunsUpToTheRefusedLicence() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play(MagazineReadTest.PILE);
        play(MagazineReadTest.OPEN_MAY);
        assertEquals(Arrays.asList("Tides and timetables: when the ferry runs"), MagazineReadTest.page(play(MagazineReadTest.NEXT_PAGE)));
        assertTrue(ShadowLog.getLogsForTag("library err code=").size() >= 2);
        assertTrue(ShadowLog.getLogsForTag("library err code=").stream().allMatch(log -> log.msg.equals("-1")));
    }
}
