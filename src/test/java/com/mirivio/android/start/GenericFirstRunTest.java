package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.mirivio.android.ftux.FTEActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Issue 17, job 3: the generic first-run screen starts by its intent and offers Google and Facebook sign-in; its Sign in lies wholly on screen. */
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
    }
}
