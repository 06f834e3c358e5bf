/*
 * Round-trips one referrer row through SeedDBHelper. insertReferrer stores the row, and
 * getLatestReferrer returns its columns as strings for the package, so vercode 42 comes back as
 * "42". updateReferrer, given the package and the date, marks the row, after which
 * getLatestReferrer returns an empty map.
 */
package com.valdadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeedDBHelperTest {

    @Test
    public void storesReferrerAndReadsTheUnsentOneBack() {
        SeedDBHelper db = new SeedDBHelper(RuntimeEnvironment.getApplication());
        ContentValues referrer = new ContentValues();
        // The percent escape in the value is stored and read back unchanged, with no decoding
        // along the way.
        referrer.put("referrer", "utm_content=affiliate%3DWalmart");
        referrer.put("date", "20261213");
        referrer.put("pkgname", "com.mirivio.android.walmart");
        referrer.put("vercode", 42);
        referrer.put("sent", 0);
        referrer.put("referer_id", "ref-1");
        assertTrue(db.insertReferrer(referrer));

        HashMap<String, String> latest = db.getLatestReferrer("com.mirivio.android.walmart");
        assertEquals("utm_content=affiliate%3DWalmart", latest.get("referrer"));
        assertEquals("42", latest.get("vercode"));
        assertEquals("ref-1", latest.get("referer_id"));

        assertTrue(db.updateReferrer("com.mirivio.android.walmart", "20261213"));
        assertTrue(db.getLatestReferrer("com.mirivio.android.walmart").isEmpty());
    }
}
