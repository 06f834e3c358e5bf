/*
 * Sets three options on the awards wallpaper's settings screen: collide, flee on touch, and a mean
 * speed. It then builds a new prefs reader over the application context and has it apply those
 * settings to a new physics engine. The engine's private fields are read by reflection to confirm
 * them.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mirivio.android.wallpaper.awards.AwardsLiveWallpaperPrefs;
import com.mirivio.android.wallpaper.physics.PhysicsEngine;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The wallpaper picker opens the awards wallpaper's settings; what is set there reaches the engine. */
public class AwardsWallpaperSettingsTest extends StartRun {

    @Test
    public void settingsReachTheEngine() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"");
        play("launch component=com.mirivio.android.wallpaper.awards.AwardsLiveWallpaperPrefActivity",
                "tap \"Collide awards\"", "tap \"Touch action\"", "tap Flee", "tap \"Award speed mean\"", "type #edit 3", "tap OK");
        PhysicsEngine engine = new PhysicsEngine();
        // The prefs reader is built only after the steps, so it sees the values they set.
        AwardsLiveWallpaperPrefs prefs = new AwardsLiveWallpaperPrefs(RuntimeEnvironment.getApplication(), null);
        prefs.setEngineCollide(engine);
        prefs.setEngineFleeFollow(engine);
        prefs.setEngineVelRange(engine);
        assertTrue(ReflectionHelpers.<Boolean>getField(engine, "collide"));
        assertTrue(ReflectionHelpers.<Boolean>getField(engine, "flee"));
        // A typed mean speed of 3 is expected to reach the engine as a minimum velocity magnitude
        // of 2.75, not as 3 itself.
        assertEquals(2.75f, ReflectionHelpers.<Float>getField(engine, "minVelMag"), 0.001f);
    }
}
