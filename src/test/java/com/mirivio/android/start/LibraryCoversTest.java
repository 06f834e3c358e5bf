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
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Issue 34, job 9: My Books' cards, in list view and in cover view, show their book's cover from the store, and their texts within the screen's width. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take the width of their letters, as on the phone
public class LibraryCoversTest extends StartRun {

    @Test
    public void cardsShowTheirCoversWithinTheScreen() throws Exception {
        start();
        firstCardShowsItsCover(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Library 3g download cancel\"",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "wait 1"));
        firstCardShowsItsCover(play("menu \"Cover view\"", "wait 1"));
    }

    private void firstCardShowsItsCover(Activity screen) {
        List<View> covers = new ArrayList<>();
        Steps.all(screen.getWindow().getDecorView(), v -> v.getId() == R.id.cover && v.getGlobalVisibleRect(new Rect()), covers);
        covers.sort(Comparator.comparingInt((View v) -> { int[] at = new int[2]; v.getLocationInWindow(at); return at[1] * 1000 + at[0]; }));
        ImageView cover = (ImageView) covers.get(0);
        View card = cover;
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        assertTrue(cover.getHeight() > 0 && cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap() != Cache.getDefaultCoverImage(screen));
        assertTrue(server.getRequests().toString(), server.getRequests().stream().anyMatch(r -> r.startsWith("GET /images/book-")));
        List<View> texts = new ArrayList<>();
        Steps.all(card, v -> v instanceof TextView && ((TextView) v).length() > 0, texts);
        Rect shown = new Rect();
        for (View text : texts) {
            assertTrue(((TextView) text).getText() + " " + shown, text.getGlobalVisibleRect(shown) && text.getWidth() > 0 && shown.right <= 320
                    && shown.width() == text.getWidth());
        }
        assertTrue(texts.toString(), texts.size() >= 3);
    }
}
