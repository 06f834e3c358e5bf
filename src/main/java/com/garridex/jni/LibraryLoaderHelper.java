package com.garridex.jni;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Helper class which loads JNI native libraries, falling back to unpacking
 * them from the apk when the system loader fails.
 */
public class LibraryLoaderHelper {

    private final static String TAG = "LibraryLoaderHelper";

    private static final String LIB_DIR = "lib";

    /**
     * Never throws. If the fallback also fails, its result is dropped, so the failure shows up
     * later as UnsatisfiedLinkError on the first native call.
     */
    public static void loadLibrary(Context context, String libname) {
        try {
            // First we try to load the library the regular way
            System.loadLibrary(libname);
        }
        catch (UnsatisfiedLinkError ex) {
            // Fall back to unpacking the library from the apk and loading it by path
            Log.e(LibraryLoaderHelper.class.getSimpleName(), String.format("Failed to load %s, loading from apk.", libname));
            tryLoadLibraryUsingWorkaround(context, libname);
        }
    }

    /**
     * When <code>System.loadLibrary()</code> fails to locate the library in the APK,
     * work around the issue by unpacking the library ourselves and loading it manually.
     */
    private static boolean tryLoadLibraryUsingWorkaround(Context context, String libname) {
        assert context != null;

        // Check if library is already unpacked, or unpack it
        File libFile = getWorkaroundLibFile(context, libname);
        // A file already present is loaded as is, without checking that it matches the copy inside
        // the apk.
        if (!libFile.exists()) {
            if (!unpackLibrariesOnce(context, libname)) {
                return false;
            }
        }

        // Try to load library
        try {
            // System.load needs an absolute path, unlike System.loadLibrary, which takes a bare
            // name.
            System.load(libFile.getAbsolutePath());
            return true;
        }
        catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    private static File getWorkaroundLibDir(Context context) {
        return context.getDir(LIB_DIR, Context.MODE_PRIVATE);
    }

    private static File getWorkaroundLibFile(Context context, String libname) {
        // Maps a bare name to the platform file name, e.g. "kobodecrypt" becomes
        // "libkobodecrypt.so".
        String mappedLibName = System.mapLibraryName(libname);
        return new File(getWorkaroundLibDir(context), mappedLibName);
    }

    /**
     * Unpack libraries from apk package.
     * @param context Context
     * @param libname Library to extract.
     * @return True if no error occurs.
     */
    private static boolean unpackLibrariesOnce(Context context, String libname) {
        final File libDir = getWorkaroundLibDir(context);
        // Clean up before
        deleteDirectorySync(libDir);
        try {
            ApplicationInfo info = context.getApplicationInfo();
            ZipFile zip = new ZipFile(new File(info.sourceDir), ZipFile.OPEN_READ);
            // Only the primary ABI is searched, e.g. "lib/armeabi-v7a/libkobodecrypt.so". A
            // library packaged only for a secondary ABI is not found.
            String prefix = "lib/" + Build.CPU_ABI + "/";
            // Extract the library file
            String jniNameInApk = prefix + System.mapLibraryName(libname);
            ZipEntry entry = zip.getEntry(jniNameInApk);
            if (entry == null) {
                // The library we want is not available
                Log.e(TAG, info.sourceDir + " doesn't have file "
                        + jniNameInApk);
                zip.close();
                deleteDirectorySync(libDir);
                return false;
            }

            File soFile = getWorkaroundLibFile(context, libname);
            Log.i(TAG, "Extracting native libraries into " + soFile.getAbsolutePath());
            assert !soFile.exists();
            try {
                // createNewFile returns false if the file already exists. That case is turned into
                // an IOException so the partial-file cleanup below runs.
                if (!soFile.createNewFile())
                    throw new IOException();

                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = zip.getInputStream(entry);
                    outputStream = new FileOutputStream(soFile);
                    byte[] buff = new byte[16384];
                    int len;
                    // read returns -1 at end of stream, and the loop also stops on 0.
                    while ((len = inputStream.read(buff)) > 0) {
                        outputStream.write(buff, 0, len);
                    }
                } finally {
                    // Nested finally blocks close the output stream even when closing the input
                    // stream throws.
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } finally {
                        if (outputStream != null)
                            outputStream.close();
                    }
                }
                // Make the library file readable and executable for everyone
                soFile.setReadable(true, false);
                soFile.setExecutable(true, false);
                // Only the owner is given write access. Read and execute are granted to all.
                soFile.setWritable(true);
            } catch (IOException e) {
                // Don't leave a partially written library behind
                if (soFile.exists() && !soFile.delete()) {
                    Log.e(TAG, "Failed to delete " + soFile.getAbsolutePath());
                }
                zip.close();
                // Rethrown so the outer handler logs the error and removes the whole directory.
                throw e;
            }
            zip.close();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Failed to unpack native libraries", e);
            deleteDirectorySync(libDir);
            return false;
        }
    }

    /**
     * Delete files populated previously for native libraries lookup.
     */
    private static void deleteDirectorySync(File directory) {
        try {
            // listFiles returns null when the path is not a directory or cannot be read. Only
            // direct children are deleted, so a nested directory fails to delete and is only
            // logged.
            File[] children = directory.listFiles();
            if (children != null) {
                for (File child : children) {
                    child.getName();
                    if (!child.delete()) {
                        Log.e(TAG, "Failed to remove " + child.getAbsolutePath());
                    }
                }
            }
            if (!directory.delete()) {
                Log.w(TAG, "Failed to remove " + directory.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to remove old libs, ", e);
        }
    }

}
