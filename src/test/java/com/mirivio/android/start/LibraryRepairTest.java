package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Issue 25, job 7: repairing the library from settings (the repair dialog) syncs it all again and then tells when it last did. */
@Config(qualifiers = "h2000dp")
public class LibraryRepairTest extends StartRun {

    @Test
    public void repairSyncsTheLibraryAgain() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Library 3g download cancel\"");
        int syncs = count("GET /v1/library/sync");
        List<String> texts = AppStart.visibleTexts(play("drawer", "tap Settings", "tap \"Page settings perform full sync title\""));
        assertTrue(texts.toString(), texts.contains("Page settings perform full sync dialog message"));
        play("tap \"Perform full sync dialog cta\"", "wait 2");
        assertTrue(count("GET /v1/library/sync") > syncs);
        texts = AppStart.visibleTexts(play("tap \"Page settings perform full sync title\""));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Perform full sync dialog message last repair")));
    }
}
