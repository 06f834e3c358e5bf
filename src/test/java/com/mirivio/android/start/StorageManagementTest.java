package com.mirivio.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Storage management lists the downloaded book with its size; removing it deletes its file and returns it to the cloud.
 * The total under the list is the size in megabytes, one decimal (total_file_size formats the double it is given). */
public class StorageManagementTest extends StartRun {

    @Test
    public void aDownloadedBookIsListedWithItsSizeAndRemoved() throws Exception {
        start();
        play(DownloadTest.SIGN_IN);
        play(DownloadTest.download("book-1"));
        List<String> stored = AppStart.visibleTexts(play("menu \"Remove items\""));
        assertTrue(stored.toString(), stored.contains("The Lighthouse at Wren Point") && stored.stream().anyMatch(t -> t.startsWith("0.00") && t.endsWith(" MB"))
                && stored.contains("Total: 0.0 MB"));
        assertTrue("on the device", held("book-1"));
        stored = AppStart.visibleTexts(play("tap \"The Lighthouse at Wren Point\"", "tap #storage_mgmt_remove"));
        assertFalse(stored.toString(), stored.contains("The Lighthouse at Wren Point") || held("book-1"));
    }

    /** Whether the app's book folder (epubs/BOOK-n in its folder of the shared storage) holds BOOK. */
    private static boolean held(String book) throws Exception {
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null).getParentFile().toPath())) {
            return files.anyMatch(p -> p.getParent() != null && p.getParent().endsWith("epubs") && p.getFileName().toString().startsWith(book + "-"));
        }
    }
}
