package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

/** Issue 20, job 2: in an open book the search key opens the search inside the book; a word lists its places with snippets, a word not in the book the no-results message; a result opens its place. */
public class BookSearchTest extends StartRun {

    @Test
    public void searchKeyOpensBookSearch() throws Exception {
        start();
        play(Files.readAllLines(Paths.get("stubs/start/read-book.steps")).stream().filter(l -> !l.isEmpty() && !l.startsWith("#")).toArray(String[]::new));
        assertEquals("FullScreenBookSearchActivity", play("key SEARCH").getClass().getSimpleName());
        List<String> found = AppStart.visibleTexts(play("type #book_search_text lamp", "key ENTER", "wait 2"));
        assertTrue(found.toString(), found.stream().anyMatch(t -> t.contains("the lamp was dark")) && found.stream().anyMatch(t -> t.contains("the lamp room")));
        android.app.Activity s = play("type #book_search_text zebra", "key ENTER", "wait 2");
        assertTrue(AppStart.visibleTexts(s).contains(s.getString(com.mirivio.android.walmart.R.string.booksearch_msg_found_exact_no_matches)));
        play("type #book_search_text tide", "key ENTER", "wait 2");
        String place = ReadBookTest.page(play("tap \"At low tide\"", "wait 1"));
        assertTrue(place, place.startsWith("Chapter 3: Low Tide"));
    }
}
