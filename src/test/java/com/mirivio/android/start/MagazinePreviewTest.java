package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** On a large screen an issue in the PDF format has its page previews rendered by the preview renderer service, which loads the library, is refused its unlock (error -1) and writes no preview. */
@Config(qualifiers = "h1400dp")
public class MagazinePreviewTest extends StartRun {

    @Test
    public void thePreviewServiceRunsUpToTheRefusedLicence() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/store/data.json").toPath()), "UTF-8"));
        data.getJSONArray("catalogue").put(new JSONObject("{\"id\": \"mag-3\", \"type\": \"magazine\", \"title\": \"Harbour Monthly Charts\", \"publication\": \"Harbour Monthly\","
                + " \"issueNumber\": 7, \"issueDate\": \"2024-07-01T00:00:00.0000000\", \"price\": 0, \"currency\": \"USD\", \"file\": \"magazines/mag-3\"}"));
        data.getJSONArray("users").getJSONObject(0).getJSONArray("library").put("mag-3");
        start("catalogue", data.getJSONArray("catalogue"), "users", data.getJSONArray("users"));
        play(ReadBookTest.SIGN_IN);
        play(MagazineReadTest.PILE);
        play("tap \"Harbour Monthly Charts\"", "wait 3", "tap \"Harbour Monthly Charts\"", "wait 2", "wait 2");
        assertTrue(ShadowLog.getLogsForTag("RenderPreviewsEngine").stream().anyMatch(log -> log.msg.startsWith("Cannot render page:")));
        assertTrue(!ShadowLog.getLogsForTag("library err code=").isEmpty() && ShadowLog.getLogsForTag("library err code=").stream().allMatch(log -> log.msg.equals("-1")));
    }
}
