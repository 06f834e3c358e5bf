/*
 * Dictionary lookup pop-up whose main view is a DictionaryView. On first launch the dictionary and
 * definition come from the intent; after recreation they come from saved state. Both are written
 * in onSaveInstanceState and reapplied when the UI is rebuilt on configuration changes.
 */
package com.mirivio.android.lookup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mirivio.android.dictionary.DictionaryView;
import com.mirivio.android.walmart.R;

/**
 * Implements a pop-up window for looking up words in a dictionary.
 */
public class LookupActivity extends AbsLookupActivity {

    @Override
    protected int getLookupTitle() {
        return R.string.lookup_title;
    }

    @Override
    protected void initMainView(String word, Intent intent, Bundle savedState) {
        String dictionary;
        String definition;
        // Saved state wins over intent extras, so after recreation the definition last shown is
        // restored rather than the original one.
        if(savedState != null) {
            dictionary = savedState.getString("DICTIONARY_INTENT_PARAM");
            definition = savedState.getString("DEFINITION_INTENT_PARAM");
        } else {
            dictionary = intent.getStringExtra("DICTIONARY_INTENT_PARAM");
            definition = intent.getStringExtra("DEFINITION_INTENT_PARAM");
        }
        dictionaryView.setDefinition(dictionary, word, definition, true);
    }

    private DictionaryView dictionaryView;

    @Override
    protected View createMainView(Context ctx) {
        dictionaryView = new DictionaryView(ctx);
        return dictionaryView;
    }

    @Override
    protected void resetUI(String currentWord) {
        // These are read before the rebuild, because setupUI calls createMainView, which replaces
        // dictionaryView with a new, empty view.
        String currentDefinition = dictionaryView.getCurrentDefinition();
        String currentDictionary = dictionaryView.getCurrentDictionary();
        super.resetUI(currentWord);
        dictionaryView.setDefinition(currentDictionary, currentWord, currentDefinition, true);
    }

    @Override
    public String getTrackingPageName() {
        return "/LookUp/FullView";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("DICTIONARY_INTENT_PARAM", dictionaryView.getCurrentDictionary());
        outState.putString("DEFINITION_INTENT_PARAM", dictionaryView.getCurrentDefinition());
    }

    public void onDictionaryChanged() {
        // Passes dictionary changes on to the current view.
        dictionaryView.onDictionaryChanged();
    }
}
