package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.providers.Cache;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** My Books' cards, in list view and in cover view, show their book's cover from the store, and their texts within the screen's width. In cover view every card on screen does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take the width of their letters, as on the phone
public class LibraryCoversTest extends StartRun {

    @Test
    public void cardsShowTheirCoversWithinTheScreen() throws Exception {
        start();
        cardsShowTheirCovers(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "wait 1"), 1);
        // each card of a row of covers, the shorter ones too, has its texts under its cover
        cardsShowTheirCovers(play("menu \"Cover view\""), 3);
    }

    /** The cards whose cover is wholly on screen, at least LEAST, each show the store's cover and their texts within the screen. */
    private void cardsShowTheirCovers(Activity screen, int least) {
        List<View> covers = new ArrayList<>();
        Rect shown = new Rect();
        Steps.all(screen.getWindow().getDecorView(), v -> v.getId() == R.id.cover && v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight(), covers);
        assertTrue(covers.toString(), covers.size() >= least);
        for (View cover : covers) {
            View card = cover;
            while (!(card.getParent() instanceof RecyclerView)) {
                card = (View) card.getParent();
            }
            assertTrue(cover.getHeight() > 0 && ((ImageView) cover).getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) ((ImageView) cover).getDrawable()).getBitmap() != Cache.getDefaultCoverImage(screen));
            List<View> texts = new ArrayList<>();
            Steps.all(card, v -> v instanceof TextView && ((TextView) v).length() > 0, texts);
            for (View text : texts) {
                assertTrue(((TextView) text).getText() + " " + shown, text.getGlobalVisibleRect(shown) && text.getWidth() > 0 && shown.right <= 320
                        && shown.width() == text.getWidth() && shown.height() == text.getHeight());
            }
            assertTrue(texts.toString(), texts.size() >= 3);
        }
        assertTrue(server.getRequests().toString(), server.getRequests().stream().anyMatch(r -> r.startsWith("GET /images/book-")));
    }
}
