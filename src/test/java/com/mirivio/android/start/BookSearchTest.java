package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** In an open book the search key opens the search inside the book; a word lists its places with snippets, a word not in the book the no-results message; a result opens its place. Clear empties the field; the search bar over the page closes with its CLOSE. Before any search the screen offers no retry; the search bar's controls stand out from it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the search bar is drawn as on the phone
public class BookSearchTest extends StartRun {

    @Test
    public void searchKeyOpensBookSearch() throws Exception {
        start();
        play(Files.readAllLines(Paths.get("stubs/start/read-book.steps")).stream().filter(l -> !l.isEmpty() && !l.startsWith("#")).toArray(String[]::new));
        android.app.Activity search = play("key SEARCH");
        assertEquals("FullScreenBookSearchActivity", search.getClass().getSimpleName());
        // no search yet, no retry
        assertTrue(!search.findViewById(com.mirivio.android.R.id.search_result_retry_button).isShown());
        List<String> found = AppStart.visibleTexts(play("type #book_search_text lamp", "key ENTER", "wait 2"));
        assertTrue(found.toString(), found.stream().anyMatch(t -> t.contains("the lamp was dark")) && found.stream().anyMatch(t -> t.contains("the lamp room")));
        android.app.Activity s = play("type #book_search_text zebra", "key ENTER", "wait 2");
        assertTrue(AppStart.visibleTexts(s).contains(s.getString(com.mirivio.android.walmart.R.string.booksearch_msg_found_exact_no_matches)));
        // the field's Clear empties it and drops the results
        android.widget.EditText field = play("tap Clear").findViewById(com.mirivio.android.R.id.book_search_text);
        assertTrue(field.getText().toString(), field.getText().length() == 0 && !AppStart.visibleTexts(s).contains(s.getString(com.mirivio.android.walmart.R.string.booksearch_msg_found_exact_no_matches)));
        play("type #book_search_text tide", "key ENTER", "wait 2");
        android.app.Activity reader = play("tap \"At low tide\"", "wait 1");
        String place = ReadBookTest.page(reader);
        assertTrue(place, place.startsWith("Chapter 3: Low Tide"));
        // the reader's search bar shows over the page and its CLOSE closes it
        assertTrue(reader.findViewById(com.mirivio.android.R.id.book_search_bar_close).isShown());
        // its previous, next and CLOSE plainly seen on it
        android.view.View back = reader.findViewById(com.mirivio.android.R.id.book_search_bar_back);
        assertTrue(ReadBookTest.plain((android.view.View) back.getParent(), back, reader.findViewById(com.mirivio.android.R.id.book_search_bar_forward),
                reader.findViewById(com.mirivio.android.R.id.book_search_bar_close)));
        assertTrue(!play("tap CLOSE").findViewById(com.mirivio.android.R.id.book_search_bar_close).isShown());
    }
}
