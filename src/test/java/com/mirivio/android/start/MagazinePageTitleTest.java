/*
 * Copies the first magazine issue with its article's title emptied and points that issue's
 * catalogue entry at the copy. It then starts the store with the edited catalogue, signs in, opens
 * the issue and checks that its stack view names the untitled article by its page, "Page 1".
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** An article of no title is named by its first page in the magazine's navigation (page_x took that page, a text, as a number and crashed the reader). */
public class MagazinePageTitleTest extends StartRun {

    @Test
    public void anUntitledArticleIsNamedByItsPage() throws Exception {
        Path issue = dir.newFolder("untitled").toPath();
        for (String name : new String[] {"documentInfo.xml", "page2.pdf"}) {
            Files.copy(Paths.get("stubs/store/magazines/mag-1", name), issue.resolve(name));
        }
        // Only the title attribute changes; the rest of document.xml is written back as it was
        // read.
        Files.write(issue.resolve("document.xml"), new String(Files.readAllBytes(Paths.get("stubs/store/magazines/mag-1/document.xml")), "UTF-8")
                .replace("title=\"Life on the Quay\"", "title=\"\"").getBytes("UTF-8"));
        JSONArray catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/store/data.json")), "UTF-8")).getJSONArray("catalogue");
        for (int i = 0; i < catalogue.length(); i++) {
            if (catalogue.getJSONObject(i).getString("id").equals("mag-1")) {
                // The path is stored relative to the absolute path of stubs/store, in the same
                // form as "magazines/mag-3" in the preview test.
                catalogue.getJSONObject(i).put("file", Paths.get("stubs/store").toAbsolutePath().relativize(issue).toString());
            }
        }
        start("catalogue", catalogue);
        play(ReadBookTest.SIGN_IN);
        play(MagazineReadTest.PILE);
        play(MagazineReadTest.OPEN_MAY);
        assertTrue(AppStart.visibleTexts(play("key MENU", "wait 1", "tap \"Stack view\"", "wait 1")).contains("Page 1"));
    }
}
