package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;

/** A word selected in book-1 and looked up shows its Wikipedia article (the stand-in's); a word with no article searched then, the no-results message. */
public class WikipediaLookupTest extends StartRun {

    @Test
    public void lookupShowsTheArticle() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-1"));
        List<String> found = AppStart.visibleTexts(play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "select ferry", "tap #text_selection_button_search", "wait 2"));
        assertTrue(found.toString(), found.contains("Ferry") && found.contains("A ferry is a ship used to carry passengers, and sometimes vehicles and cargo, across a body of water."));
        Activity none = play("type #book_search_text Nell", "key ENTER", "wait 2");
        assertTrue(AppStart.visibleTexts(none).toString(), AppStart.visibleTexts(none).contains(none.getString(com.mirivio.android.walmart.R.string.lookup_no_results_found)));
    }
}
