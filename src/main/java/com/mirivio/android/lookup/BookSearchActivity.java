/*
 * Lookup pop-up whose main view is a BookSearchView, with the Wikipedia panel inherited from the
 * base class. findWord runs a new Wikipedia lookup only for a non-empty word that differs,
 * ignoring case, from the last one. On configuration changes the view's state and input text are
 * captured before the base class rebuilds the UI, then put into the new view.
 */
package com.mirivio.android.lookup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.ir.search.ui.BookSearchView;
import com.mirivio.android.walmart.R;

public class BookSearchActivity extends AbsLookupActivity {

    private BookSearchView view;
    private String lastWordSearched;
    /**
     * Makes the first exact search in initMainView run only once per instance.
     */
    private boolean findWordLocked;

    @Override
    protected int getLookupTitle() {
        return R.string.booksearch_window_title;
    }

    @Override
    protected BookSearchView createMainView(Context ctx) {
        LinearLayout placeholder = (LinearLayout) findViewById(com.mirivio.android.R.id.lookup_view_fixed_top);
        view = new BookSearchView(ctx, placeholder);
        return view;
    }

    @Override
    protected float getResultViewHeightRatio() {
        // The weight comes from a dimension resource, so the base class applies it to the result
        // container.
        return UIFactory.getFloat(R.dimen.ibs_view_weight);
    }

    public void findWord(String word) {
        // For example, if the last word was "Cat", findWord("cat") does nothing. Passing null
        // state forces a new request.
        if (!TextUtils.isEmpty(word) && !word.equalsIgnoreCase(lastWordSearched)) {
            setupSearchResults(word, null);
        }
    }

    @Override
    protected void setupSearchResults(String word, Bundle savedState) {
        super.setupSearchResults(word, savedState);
        // The word is recorded after every setup, including the one in onCreate, so findWord also
        // compares against the intent's word.
        lastWordSearched = word;
    }

    @Override
    protected void initMainView(String word, Intent intent, Bundle savedState) {
        if (!findWordLocked) {
            findWordLocked = true;

            // do the first search
            if (!TextUtils.isEmpty(word)) {
                view.findExact(word);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The state must be captured now, because the base class's rebuild calls createMainView
        // and replaces view with a new instance.
        Object saveBeforeConfigChange = null;
        CharSequence inputText = null;
        if (view != null) {
            saveBeforeConfigChange = view.saveBeforeConfigChange();
            inputText = view.getInputText();
        }

        super.onConfigurationChanged(newConfig);

        if (view != null && saveBeforeConfigChange != null) {
            view.retoreAfterConfigChange(saveBeforeConfigChange);
        }
        if (view != null && inputText != null) {
            view.restoreInputText(inputText);
        }
    }

    @Override
    public void finish() {
        // The search view is stopped before the activity finishes.
        if (view != null) {
            view.stop();
        }
        super.finish();
    }

    protected boolean needsInput() {
        return view != null && view.needsInput();
    }

    @Override
    public String getTrackingPageName() {
        return "/SearchInBook/FullView";
    }
}
