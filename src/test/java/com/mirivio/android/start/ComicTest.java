package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A comic from the library opens at its first page, an image, and the page-forward key turns to the next. */
public class ComicTest extends StartRun {

    /** The page on SCREEN and how many page images show there. */
    static String shown(Activity screen) {
        ViewPager pager = (ViewPager) screen.findViewById(com.mirivio.android.R.id.comics_viewer_view_pager);
        List<View> images = new ArrayList<>();
        Steps.all(pager, v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable && v.getGlobalVisibleRect(new Rect()), images);
        return pager.getCurrentItem() + ":" + images.size();
    }

    @Test
    public void pagesAreImagesAndTurn() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        assertEquals("0:1", shown(play(ReadBookTest.open("book-6"))));
        assertEquals("1:1", shown(play("back", "key DPAD_RIGHT")));
    }
}
