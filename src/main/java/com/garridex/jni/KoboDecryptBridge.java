/*
 * Loads a native library when the class initializes and exposes one native call that decrypts
 * cipher bytes with a key.
 */
package com.garridex.jni;

import com.mirivio.android.Application;

public class KoboDecryptBridge {

    private static final String KOBO_DECRYPT_LIB = "kobodecrypt";

    static {
        LibraryLoaderHelper.loadLibrary(Application.getContext(), KOBO_DECRYPT_LIB);
    }

    public static native byte[] nativeDecryptContent(byte[] cipherText, byte[] contentKey);

}
