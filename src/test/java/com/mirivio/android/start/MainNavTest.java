package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Issue 18, job 1: the drawer's reading-life item (a tap fails on a missing one) opens the stats screen. */
public class MainNavTest extends StartRun {

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "drawer");
        play("tap \"Reading Activity\"");
        List<String> stats = AppStart.visibleTexts(play("wait 1"));
        assertTrue(stats.toString(), stats.contains("Stats"));
    }
}
