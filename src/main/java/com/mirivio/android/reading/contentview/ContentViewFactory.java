/*
 * Singleton that picks a content view implementation from device and debug settings. createView
 * serves general content, while createPagedView serves paged reading, where a Volume's page
 * progression decides right-to-left handling. Each path that builds a Chromium-based view loads
 * the native libraries before constructing it.
 */
package com.mirivio.android.reading.contentview;

import android.content.Context;

import com.garridex.jni.LibraryLoaderHelper;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Volume;

import org.chromium.content.app.NativeLibraries;

public class ContentViewFactory {

    public static final ContentViewFactory INSTANCE = new ContentViewFactory();

    private ContentViewFactory() {

    }

    public ContentView createView(Context context, ContentViewDelegate delegate, Content content) {
        // The native WebView is used when the debug preference asks for it or the emulator check
        // matches; this path skips loading the native libraries.
        if (Application.getAppComponent().debugPrefs().useNativeWebview() || 
            Application.getAppComponent().deviceFactory().isRunningOnGenymotionEmulator()) {
            return new NativeContentView(context, delegate);
        } else {
            loadNativeLibraries(context);
            return new ChromeContentView(context, delegate);
        }
    }

    public ReflowableContentView createPagedView(Context context, ContentViewDelegate delegate, Content content) {
        // Non-Volume content, and any Volume not marked right-to-left, is laid out left-to-right.
        boolean rtlPageProgression = false;
        if (content instanceof Volume) {
            rtlPageProgression = ((Volume) content).getEPubInfo().getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT;
        }

        loadNativeLibraries(context);

        ReflowableContentView view;
        // Emulators get EmulatorContentWebView, even though the native libraries were loaded
        // above.
        if (Application.getAppComponent().deviceFactory().isRunningOnEmulator()) {
            view = new EmulatorContentWebView(context, delegate);
        } else {
            ChromeEpubContentView chromeView = new ChromeEpubContentView(context, delegate, rtlPageProgression);
            // The select handler is set up with the same direction flag right after construction.
            chromeView.initSelectHandler(context, rtlPageProgression);
            view = chromeView;
        }
        return view;
    }

    private void loadNativeLibraries(Context context) {
        // Load each Chromium native library
        for (String lib : NativeLibraries.LIBRARIES) {
            LibraryLoaderHelper.loadLibrary(context, lib);
        }
    }

}
