package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.search.SearchResultActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The generic first-run screen starts by its intent and offers Google and Facebook sign-in; its Sign in lies wholly on screen;
 * its search box opens the store search, where a word lists the store's matching book and a word of none the empty state.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take the height of their letters, as on the phone
public class GenericFirstRunTest extends StartRun {

    @Test
    public void theGenericFirstRunScreenShowsItsSignInButtons() throws Exception {
        start();
        Activity fte = play("launch component=com.mirivio.android.ftux.FTEActivity");

        assertEquals(FTEActivity.class, fte.getClass());
        assertTrue(fte.findViewById(com.mirivio.android.R.id.google_plus_sign_in).isShown());
        assertTrue(fte.findViewById(com.mirivio.android.R.id.facebook_sign_in).isShown());
        View signIn = fte.findViewById(com.mirivio.android.R.id.ftux_sign_in);
        Rect shown = new Rect();
        assertTrue(shown.toString(), signIn.getGlobalVisibleRect(shown) && shown.height() == signIn.getHeight());

        Activity search = play("tap #fte_search_box", "type #search_src_text Clockmaker", "key ENTER");
        assertEquals(SearchResultActivity.class, search.getClass());
        RecyclerView results = search.findViewById(com.mirivio.android.R.id.results_recycler_view);
        assertTrue(results.isShown());
        assertEquals(1, results.getChildCount());
        TextView title = results.getChildAt(0).findViewById(com.mirivio.android.R.id.title_text);
        assertTrue(title.isShown());
        assertEquals("The Clockmaker's Apprentice", title.getText().toString());
        search = play("type #search_src_text zebra", "key ENTER");
        assertEquals(0, results.getChildCount());
        assertTrue(AppStart.visibleTexts(search).toString(), AppStart.visibleTexts(search).contains("No results found."));
    }
}
