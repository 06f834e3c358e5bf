/*
 * Signs in, opens the library repair dialog from the settings drawer and confirms it. It then
 * checks that the sync endpoint was requested again and that the reopened dialog also tells when
 * the library was last repaired.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Repairing the library from settings (the repair dialog) syncs it all again and then tells when it last did. */
@Config(qualifiers = "h2000dp")
public class LibraryRepairTest extends StartRun {

    @Test
    public void repairSyncsTheLibraryAgain() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"");
        // The count is taken after sign-in, so only requests made by the repair can raise it above
        // this.
        int syncs = count("GET /v1/library/sync");
        List<String> texts = AppStart.visibleTexts(play("drawer", "tap Settings", "tap \"Repair your library\""));
        assertTrue(texts.toString(), texts.contains("Repairing syncs your whole library again with the server. It can take a few minutes."));
        play("tap Repair", "wait 2");
        assertTrue(count("GET /v1/library/sync") > syncs);
        texts = AppStart.visibleTexts(play("tap \"Repair your library\""));
        // Checked with startsWith, because the repair time follows the fixed text.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Repairing syncs your whole library again with the server. It can take a few minutes. Last repaired ")));
    }
}
