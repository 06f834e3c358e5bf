package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The library card's pop-up menu marks a book finished: the unread filter hides it and the store gets its state.
 * The list card's menu button, named Book options, draws itself.
 * The card reads FINISHED at once. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the menu button drawn as on the phone
public class CardMenuTest extends StartRun {

    @Test
    public void cardMenuMarksFinished() throws Exception {
        start();
        Activity screen = play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "wait 1",
                "tap \"Sort by:\"", "tap Title");
        assertTrue("the menu button draws nothing", Color.alpha(middleColour(Steps.find(Steps.roots(screen), "Book options", v -> true))) > 0);
        List<String> texts = AppStart.visibleTexts(play("tap \"Book options\"", "tap \"Mark As Finished\"", "wait 1", "back"));
        assertTrue(texts.toString(), texts.get(texts.indexOf("Fog over Wren Point") + 2).equals("FINISHED")); // the card reads FINISHED at once
        texts = AppStart.visibleTexts(play("tap \"Sort by:\"", "tap Unread"));
        assertTrue(texts.toString(), !texts.contains("Fog over Wren Point"));
        assertTrue(server.getReadingState("user-key-ann", "book-2").toString().contains("\"Finished\""));
    }

    /** The colour VIEW draws in its middle. */
    static int middleColour(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
