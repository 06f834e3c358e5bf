/*
 * Copies book-7 into a temporary folder with each ` properties="nav"` attribute removed, and
 * points book-7's catalogue entry at the copy. It starts with that catalogue, signs in, and opens
 * the book. It then drives the fixed-layout pages through the first-run tips to the contents list
 * and checks it for numbered entries.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A fixed-layout book whose OPF names no nav document lists its pages by number in its contents (each was "Flepub page number"). */
public class FixedLayoutContentsTest extends StartRun {

    @Test
    public void contentsNumberThePages() throws Exception {
        // book-7 without the nav document's property
        Path source = Paths.get("stubs/store/books/book-7"), book = dir.newFolder("book-7").toPath();
        // Files.walk visits a folder before its contents, so each folder is created before the
        // files inside it are written.
        for (Path from : (Iterable<Path>) Files.walk(source)::iterator) {
            Path to = book.resolve(source.relativize(from).toString());
            if (Files.isDirectory(from)) {
                Files.createDirectories(to);
            } else {
                // Every file is read and rewritten as UTF-8 text, so the removal applies to
                // whichever file carries the attribute.
                Files.write(to, new String(Files.readAllBytes(from), "UTF-8").replace(" properties=\"nav\"", "").getBytes("UTF-8"));
            }
        }
        JSONArray catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/store/data.json")), "UTF-8")).getJSONArray("catalogue");
        for (int i = 0; i < catalogue.length(); i++) {
            if (catalogue.getJSONObject(i).getString("id").equals("book-7")) {
                // The new file value is the copy's path made relative to the absolute stubs/store
                // folder; entries other than book-7 keep their own files.
                catalogue.getJSONObject(i).put("file", Paths.get("stubs/store").toAbsolutePath().relativize(book.toAbsolutePath()).toString());
            }
        }
        start("catalogue", catalogue);
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-7"));
        List<String> contents = AppStart.visibleTexts(play("frame leftFrame page1.xhtml", "page device.chaptersLoaded true a b", "back", "back",
                "tap \"Let me read\"", "tap-at 160 235", "wait 1", "page Epub3.processDefaultTap", "tap #reading_top_nav_button_toc_image"));
        // Page 1 beside Cover shows that the pages are listed by number.
        assertTrue(contents.toString(), contents.containsAll(Arrays.asList("Cover", "Page 1")));
    }
}
