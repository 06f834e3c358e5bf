package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;

/** The drawer's reading-life item (a tap fails on a missing one) opens the stats screen. A finger on the home under the open drawer touches the drawer. */
public class MainNavTest extends StartRun {

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        start();
        play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"", "drawer");
        // the home's banner link lies under the open drawer's list, which a finger there touches: the step fails and names it
        try {
            play("tap \"Browse now\"");
            fail("a covered link took the tap");
        } catch (IllegalStateException covered) {
            assertTrue(covered.getMessage(), covered.getMessage().contains("covered by ListView #main_nav_list"));
        }
        play("tap \"Reading Activity\"");
        List<String> stats = AppStart.visibleTexts(play("wait 1"));
        assertTrue(stats.toString(), stats.contains("Stats"));
    }
}
