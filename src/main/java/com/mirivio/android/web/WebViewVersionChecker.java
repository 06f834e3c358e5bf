/*
 * Checks whether the installed system WebView has major version 53 and opens that package's store
 * listing so the user can update it. currentWebViewHasCTProblem looks up the package through
 * getCurrentWebViewPackage and compares the number that getMajorVersion parses with the constant.
 * invokePlayStoreToUpdateWebView uses the same lookup to pick which listing to open. The two
 * public methods share no state, so they can be called in any order.
 */
package com.mirivio.android.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.mirivio.android.Application;

/**
 * Finds whether the system WebView is a release whose Certificate Transparency checks reject valid
 * certificates (major version 53), and sends the user to the store to update it.
 */
public final class WebViewVersionChecker {

    private static final String WEBVIEW_PACKAGE = "com.google.android.webview";
    /**
     * Compared for equality only: "54.0.1" gives 54 and is not flagged, and neither is 52.
     */
    private static final int CT_PROBLEM_MAJOR_VERSION = 53;

    private WebViewVersionChecker() {
    }

    public static boolean currentWebViewHasCTProblem() {
        PackageInfo webViewPackage = getCurrentWebViewPackage();
        // A missing package gives false, and so does an unparsable name, because -1 never equals
        // 53.
        return webViewPackage != null && getMajorVersion(webViewPackage.versionName) == CT_PROBLEM_MAJOR_VERSION;
    }

    public static void invokePlayStoreToUpdateWebView(Activity activity) {
        PackageInfo webViewPackage = getCurrentWebViewPackage();
        // Prefers the name the system reports, because the active WebView provider can differ from
        // the default package. With no package info it falls back to the fixed default name.
        String packageName = webViewPackage != null ? webViewPackage.packageName : WEBVIEW_PACKAGE;
        try {
            // The market: scheme is tried first. If no activity handles it, the web listing is
            // opened instead, and an ActivityNotFoundException from that second call reaches the
            // caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static PackageInfo getCurrentWebViewPackage() {
        // From API 26 (O) the platform reports the WebView provider in use, which can be null.
        // Older releases lack that call, so the default package is looked up by name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WebView.getCurrentWebViewPackage();
        }
        try {
            // Flags 0 asks only for basic package info, which still includes versionName.
            return Application.getContext().getPackageManager().getPackageInfo(WEBVIEW_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed under the default name: callers read null as "no problem" and as "use
            // the default name".
            return null;
        }
    }

    /** The number before the first dot of a version name such as "53.0.2785.124", or -1. */
    private static int getMajorVersion(String versionName) {
        if (versionName == null) {
            return -1;
        }
        // Only the part before the first dot is parsed. "53.0.2785.124" gives 53, "53" with no dot
        // is parsed whole, and ".5" leaves an empty prefix that throws and gives -1.
        int dot = versionName.indexOf('.');
        try {
            return Integer.parseInt(dot < 0 ? versionName : versionName.substring(0, dot));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
