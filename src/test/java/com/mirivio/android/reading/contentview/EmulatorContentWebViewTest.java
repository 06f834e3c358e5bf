package com.mirivio.android.reading.contentview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;

import com.mirivio.android.Application;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EmulatorContentWebViewTest {

    /** A load that completes with no client set reports to nobody, and one with a client reaches it. */
    @Test
    public void completedLoadWithoutClientReportsToNobody() {
        Application.init(RuntimeEnvironment.getApplication());
        int[] loaded = {0};
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EmulatorContentWebView view = new EmulatorContentWebView(screen,
                (ContentViewDelegate) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ContentViewDelegate.class},
                        (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
        screen.setContentView(view);
        view.setClient((ContentViewClient) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ContentViewClient.class},
                (proxy, method, args) -> method.getName().equals("onPageLoaded") ? loaded[0]++ : method.getReturnType() == boolean.class ? false : null));
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        chrome.onProgressChanged(view, 100);
        ShadowLooper.idleMainLooper();
        int reported = loaded[0];
        assertTrue(reported > 0);
        view.setClient(null);
        chrome.onProgressChanged(view, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(reported, loaded[0]);
    }

    /** A view zoomed in three steps is zoomed out all the way when what waits for the zoom-out runs. */
    @Test
    public void zoomOutCompletelyZoomsOutBeforeItRuns() {
        Application.init(RuntimeEnvironment.getApplication());
        int[] zoom = {3};
        int[] zoomWhenRun = {-1};
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EmulatorContentWebView view = new EmulatorContentWebView(screen, delegate()) {
            // the web view's own zoom: it can zoom out while zoomed in, one step a call
            @Override
            public boolean isZoomedIn() {
                return zoom[0] > 0;
            }

            @Override
            public boolean zoomOut() {
                if (zoom[0] == 0) {
                    return false;
                }
                zoom[0]--;
                return true;
            }
        };
        screen.setContentView(view);
        ShadowLooper.idleMainLooper();
        assertFalse(view.zoomOutCompletely(() -> zoomWhenRun[0] = zoom[0]));
        // each round runs what is due by then, and what it posts runs in a later round
        for (int round = 0; round < 10 && zoomWhenRun[0] < 0; round++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
        assertEquals(0, zoomWhenRun[0]);
    }

    /** Two columns in body-only mode with one column measured make one page, which starts where the chapter starts. */
    @Test
    public void twoColumnsWithOneColumnMeasuredMakeOnePage() {
        EmulatorContentWebView view = laidOut();
        view.setupPaging(false, true, 0);
        assertEquals(1, view.computePageCount(true));
        assertEquals(0, view.getViewCoordinates(0, 0, true, 0, true).x);
    }

    /** A progress query left to right, with the chapter's width not measured, is a fraction of the page standing in for it. */
    @Test
    public void progressLeftToRightIsAFraction() {
        EmulatorContentWebView view = laidOut();
        view.setupPaging(false, false, 0);
        assertEquals(100.0 / view.getPageWidth(), view.getContentProgress(false, 100, 10), 0);
    }

    private ContentViewDelegate delegate() {
        return (ContentViewDelegate) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ContentViewDelegate.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
    }

    /** A view 320 by 470 on a screen (the test's web view hands its frame to a renderer there is none of, so it is set here). */
    private EmulatorContentWebView laidOut() {
        Application.init(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EmulatorContentWebView view = new EmulatorContentWebView(screen, delegate());
        screen.setContentView(view);
        ShadowLooper.idleMainLooper();
        ReflectionHelpers.setField(View.class, view, "mRight", 320);
        ReflectionHelpers.setField(View.class, view, "mBottom", 470);
        return view;
    }
}
