/*
 * Replaces CookieManager.getInstance with one lazily built RoboCookieManager. Its setters and
 * getter pass over URLs that hold no cookies, and the instance is shared until reset clears it.
 */
package com.mirivio.android.start;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.ValueCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The phone's web view cookies: Robolectric's, except that a URL that holds no cookies (javascript:, data:) is
 * passed over as the phone's web view passes it over, where Robolectric's throws.
 */
@Implements(CookieManager.class)
public class PhoneCookies {

    /**
     * Static, so every getInstance call after the first returns this same jar.
     */
    private static RoboCookieManager cookies;

    @Implementation
    protected static CookieManager getInstance() {
        if (cookies == null) {
            cookies = new RoboCookieManager() {
                @Override
                public void setCookie(String url, String value) {
                    if (web(url)) {
                        super.setCookie(url, value);
                    }
                }

                @Override
                public void setCookie(String url, String value, ValueCallback<Boolean> callback) {
                    if (web(url)) {
                        super.setCookie(url, value, callback);
                    } else if (callback != null) {
                        callback.onReceiveValue(false);
                    }
                }

                @Override
                public String getCookie(String url) {
                    // A passed-over URL reads as having no cookies.
                    return web(url) ? super.getCookie(url) : null;
                }
            };
        }
        return cookies;
    }

    private static boolean web(String url) {
        // The scheme is matched without regard to case, so "JavaScript:void(0)" is passed over
        // too; null also counts as not web.
        return url != null && !url.matches("(?i)(javascript|data|about|blob):.*");
    }

    @Resetter
    public static void reset() {
        // Clearing the field makes the next getInstance build a fresh jar.
        cookies = null;
    }
}
