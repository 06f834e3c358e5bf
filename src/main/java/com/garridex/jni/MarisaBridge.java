/*
 * Loads a native library on class initialization and exposes one native lookup taking a path,
 * language code and query.
 */
package com.garridex.jni;

import com.mirivio.android.Application;

public class MarisaBridge {

    private static final String MARISA_BRIDGE_LIB = "marisabridge";

    static {
        LibraryLoaderHelper.loadLibrary(Application.getContext(), MARISA_BRIDGE_LIB);
    }

    public static native String[] find(String path, int language, String query);
}
