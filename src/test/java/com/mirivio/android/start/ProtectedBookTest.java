/*
 * Builds the store data with one more book, a copy of the catalogue's second entry under id book-9
 * with wrongKey set, puts it in the first user's library, and starts on that data; book-2 then
 * opens at its first chapter and book-9 shows the failure message.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A protected book opens with the content keys the store sends; one whose key doesn't fit ends in the decryption-failed message. */
public class ProtectedBookTest extends StartRun {

    @Test
    public void protectedBookShowsItsTextAndAWrongKeyFails() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/store/data.json").toPath()), "UTF-8"));
        JSONArray catalogue = data.getJSONArray("catalogue");
        // The copy goes through toString into a new JSONObject, so setting its id and wrongKey
        // leaves the entry it copies unchanged.
        catalogue.put(new JSONObject(catalogue.getJSONObject(1).toString()).put("id", "book-9").put("wrongKey", true));
        data.getJSONArray("users").getJSONObject(0).getJSONArray("library").put("book-9");
        start("catalogue", catalogue, "users", data.getJSONArray("users"));
        play(ReadBookTest.SIGN_IN);
        String text = ReadBookTest.page(play(ReadBookTest.open("book-2")));
        assertTrue(text, text.startsWith("Chapter 1: Aground"));
        play("back");
        List<String> failed = AppStart.visibleTexts(play(ReadBookTest.open("book-9")));
        assertTrue(failed.toString(), failed.contains("Book could not be opened"));
    }
}
