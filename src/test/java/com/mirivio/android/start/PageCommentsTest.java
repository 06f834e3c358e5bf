package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.mirivio.android.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The page comments (the reader's comments indicator) and Beyond the Book (its menu) of book-1 list the page comment the social host has for chapter 1;
 * a comment Ann posts on the page comments (after linking her Facebook account, as the code asks) reaches the social host once and is listed. */
@Config(qualifiers = "h2000dp") // a phone tall enough to show the notes below the book's stats
public class PageCommentsTest extends StartRun {

    @Test
    public void beyondTheBookListsComments() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-1"));
        List<String> texts = AppStart.visibleTexts(play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "wait 2", "tap #comments_indicator"));
        assertTrue(texts.toString(), texts.contains("I took that ferry once."));
        texts = AppStart.visibleTexts(play("account com.facebook ann@example.com id=1122334455", "type #comment_input_field \"Lovely opening.\"", "key ENTER", "wait 2"));
        assertTrue(texts.toString(), texts.contains("Lovely opening."));
        texts = AppStart.visibleTexts(play("back", "menu \"Public notes\"", "wait 2"));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Ben Turner", "I took that ferry once.", "Chapter 1: The Ferry", "Lovely opening.")));
        assertTrue(count("POST /social/SocialReadingService/V2.0/get") > 0);
        for (int i = 0; i < 10 && count("POST /social/CommentService/V2.0/create") == 0; i++) {
            play("wait 1"); // the app posts it from its social worker thread
        }
        assertEquals(1, count("POST /social/CommentService/V2.0/create")); // one press of Enter, one comment
        // with All notes (may contain spoilers) chosen, Beyond the Book's notes still reload, so a comment posted there is listed
        Activity notes = play("wait 1");
        ((Spinner) notes.findViewById(R.id.btb_filter_menu_button)).setSelection(1); // All notes (may contain spoilers)
        assertTrue(AppStart.visibleTexts(play("wait 2")).contains("All notes (may contain spoilers)"));
        texts = AppStart.visibleTexts(play("type #comment_input_field \"What a storm.\"", "key ENTER", "wait 2"));
        assertTrue(texts.toString(), texts.contains("What a storm."));
    }
}
