package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The Awards tab scrolls, so an award below the screen's foot (Papillon) opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the award names drawn as on the phone
public class AwardsScrollTest extends StartRun {

    @Test
    public void awardsBelowTheScreenOpen() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        List<String> papillon = AppStart.visibleTexts(play("drawer", "tap \"Reading Activity\"", "tap Awards",
                "swipe 160 400 160 360", "tap Papillon"));
        assertTrue(papillon.toString(), papillon.contains("Share to Facebook 10 times."));
    }
}
