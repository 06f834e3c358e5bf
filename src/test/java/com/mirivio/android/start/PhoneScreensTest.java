package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * On a phone of 360 by 740 dp, each screen within three touches of the start, reached by touch, shows the controls and texts
 * its code fills: none is 0 px or beyond its window where nothing scrolls it in (a tap on one a finger can't reach fails).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest extends StartRun {

    /** Each fault seen, and where first. */
    private final java.util.Map<String, String> faults = new java.util.LinkedHashMap<>();

    @Test
    public void screensWithinThreeTouchesShowTheirControls() throws Exception {
        shows("first screen", start());
        shows("home", play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass"));
        shows("home", play("tap \"Not now\""));
        shows("toolbar menu", play("tap \"More options\""));
        play("back");
        shows("search", play("tap Search"));
        play("back");
        // each screen of the drawer, and a third touch into it: a tab, a pile, a dialog, a page
        String[][] ways = {{"My books", "tap \"Sort by: Last read\"", "back", "tap Authors"}, {"My magazines", "tap \"Harbour Monthly\"", "back"},
            {"Store"}, {"Recommendations", "tap \"Remove recommendation\"", "back"}, {"Reading Activity", "tap Awards"}, {"Wishlist"},
            {"Settings", "tap \"Manage library\"", "back", "back"}, {"Help and feedback", "tap \"Repair your library\"", "tap Cancel", "back"}};
        for (String[] way : ways) {
            shows("drawer", play("drawer"));
            shows(way[0], play("tap \"" + way[0] + "\""));
            for (int i = 1; i < way.length; i++) {
                shows(way[0] + ", " + way[i], play(way[i]));
            }
        }
        assertTrue(faults.toString().replace(", ", "\n"), faults.isEmpty());
    }

    /** Notes each control or text of SCREEN's windows that is 0 px, or lies beyond its window where nothing scrolls it in. */
    private void shows(String where, Activity screen) {
        for (View root : Steps.roots(screen)) {
            List<View> views = new ArrayList<>();
            Steps.all(root, PhoneScreensTest::filled, views);
            for (View view : views) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                Rect seen = new Rect();
                boolean any = view.getGlobalVisibleRect(seen);
                String fault = zeroed(view) ? null : view.getWidth() == 0 || view.getHeight() == 0 ? "0 px"
                        : scrolled(view) ? null
                        : at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight() ? "off the screen"
                        : !any || seen.width() < view.getWidth() || seen.height() < view.getHeight() ? "cut off" : null;
                if (fault != null) {
                    faults.putIfAbsent(Steps.describe(view) + " " + fault + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight(),
                            where + " (" + screen.getClass().getSimpleName() + ")");
                }
            }
        }
    }

    /** A control (enabled and clickable) or a text or picture the code put there. */
    private static boolean filled(View view) {
        return view.isClickable() && view.isEnabled() || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
    }

    /** Whether VIEW's width or height is set to 0 px in a row or column where no weight gives it room (the search box's magnifier). */
    private static boolean zeroed(View view) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof android.widget.LinearLayout.LayoutParams && ((android.widget.LinearLayout.LayoutParams) params).weight == 0
                && (params.width == 0 || params.height == 0);
    }

    /** Whether VIEW lies in a list, scroller or pager, which may hold it beyond its edge till the user scrolls. */
    private static boolean scrolled(View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof android.widget.AdapterView || p instanceof android.widget.ScrollView || p instanceof android.widget.HorizontalScrollView
                    || p instanceof android.support.v4.widget.NestedScrollView || p instanceof android.support.v7.widget.RecyclerView
                    || p instanceof android.support.v4.view.ViewPager) {
                return true;
            }
        }
        return false;
    }
}
