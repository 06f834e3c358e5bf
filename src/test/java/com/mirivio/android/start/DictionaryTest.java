package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.mirivio.android.R;
import com.mirivio.android.dictionary.DictionaryInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** A word selected in book-1 offers the English dictionary, which downloads from the stand-in store and shows its definition; a word it lacks, the not-found message. The pop-up's MORE opens the look-up screen, whose Choose dictionary lists the dictionaries. The pop-up's Choose dictionary lies clear of the reader's settings button. The look-up screen's Choose dictionary reads whole before the download. */
public class DictionaryTest extends StartRun {

    @Test
    public void selectedWordShowsItsDefinition() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-1"));
        play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "select ferry");
        // on the pop-up's first show, at the reader's foot, a finger reaches its Choose dictionary (the settings' button lay over it)
        List<String> listed = new ArrayList<>();
        AppStart.collect(AppStart.dialog(play("tap \"Choose dictionary\"")).getWindow().getDecorView(), listed);
        assertTrue(listed.toString(), listed.contains("English"));
        // before the download, the look-up screen's Choose dictionary under Download now reads whole
        RecommendationsTest.whole(play("back", "tap MORE").findViewById(R.id.dictionary_view_select_dictionary));
        Activity reader = play("back", "select ferry", "tap #dictionary_popup_download_button", "wait 3", "select ferry", "wait 1");
        shows(reader, "A boat or ship that carries passengers and goods across a stretch of water");
        // a second word selected while the pop-up shows the first: its definition loads in the hidden pop-up, which then shows it
        shows(play("select lamp", "wait 1"), "A device for giving light");
        Activity none = play("select Nell", "wait 1");
        assertEquals(DictionaryInfo.fillInName(none, "en", com.mirivio.android.walmart.R.string.dictionary_no_results_found).toString(),
                String.valueOf((Object) ReflectionHelpers.getField(none.findViewById(R.id.dictionary_popup_message), "text")));
        // the pop-up's MORE opens the look-up screen, its Choose dictionary the dictionaries
        List<String> dictionaries = new ArrayList<>();
        Activity lookup = play("tap MORE", "tap \"Choose dictionary\"");
        AppStart.collect(AppStart.dialog(lookup).getWindow().getDecorView(), dictionaries);
        assertTrue(dictionaries.toString(), lookup.getClass().getSimpleName().equals("LookupActivity") && dictionaries.contains("English"));
    }

    private static void shows(Activity reader, String text) {
        WebView view = reader.findViewById(R.id.definition_view);
        String definition = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(definition, view.isShown() && definition.contains(text));
    }
}
