package com.mirivio.android.reading.contentview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebChromeClient;

import com.mirivio.android.Application;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
}
