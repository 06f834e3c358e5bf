package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The second part of audiobook-1 answers 404; the download pauses after the first part (its button shows
 * paused, no notification left) and the audiobook does not open: a tap asks to download it again. */
public class AudiobookPartFailsTest extends StartRun {

    @Test
    public void aFailedPartPausesTheDownload() throws Exception {
        start("flags", new JSONObject().put("kobo_audiobooks_enabled", true), "catalogue", catalogueWithAudiobookOne("broken", "02.wav"));
        Activity library = play("tap CONTINUE", "web-submit email=cara@example.com password=cara-pass", "tap \"Not now\"",
                "drawer", "tap \"My audiobooks\"", "wait 2", "tap #cover_item_view", "tap Download", "wait 3");
        assertEquals(1, count("GET /audiobooks/audiobook-1/02.wav"));
        ProgressButton button = library.findViewById(com.mirivio.android.R.id.download_progress_button);
        assertTrue(button.getVisibility() == View.VISIBLE && Integer.valueOf(ProgressButton.PAUSED).equals(button.getTag()));
        for (int i = 0; i < 10 && !DownloadTest.posted().equals("[]"); i++) {
            play("wait 1"); // the download's worker thread clears the notification, later on a busy machine
        }
        assertEquals("[]", DownloadTest.posted());
        Activity top = play("tap #cover_item_view");
        assertFalse(top instanceof AudiobookPlayerActivity);
        List<String> dialog = new ArrayList<>();
        AppStart.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        assertTrue(dialog.toString(), dialog.contains("Download"));
    }

    /** The store data's catalogue with audiobook-1's KEY set to VALUE. */
    static JSONArray catalogueWithAudiobookOne(String key, Object value) throws Exception {
        JSONArray catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/store/data.json")), "UTF-8")).getJSONArray("catalogue");
        for (int i = 0; i < catalogue.length(); i++) {
            if (catalogue.getJSONObject(i).getString("id").equals("audiobook-1")) {
                catalogue.getJSONObject(i).put(key, value);
            }
        }
        return catalogue;
    }
}
