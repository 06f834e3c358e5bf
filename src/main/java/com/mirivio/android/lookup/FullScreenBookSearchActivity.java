/*
 * Book search in which the new view's focus blocker is removed when the view needs input;
 * needsInput reads the view that super.createMainView just stored.
 */
package com.mirivio.android.lookup;

import android.content.Context;

import com.mirivio.android.ir.search.ui.BookSearchView;

public class FullScreenBookSearchActivity extends BookSearchActivity {
    @Override
    protected BookSearchView createMainView(Context ctx) {
        BookSearchView view = super.createMainView(ctx);

        if (needsInput()) {
            view.removeFocusBlocker(this);
        }

        return view;
    }
}
