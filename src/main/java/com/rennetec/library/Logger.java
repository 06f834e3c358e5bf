package com.rennetec.library;

import android.content.Context;
import android.util.Log;

/**
 * Log lines of the geofence runners: log and logInfo at info level, log2 at warning level.
 */
public class Logger {

    public static void log(Context context, String tag, String message) {
        Log.i(tag, message);
    }

    public static void log2(Context context, String tag, String message) {
        Log.w(tag, message);
    }

    public static void logInfo(Context context, String tag, String message) {
        Log.i(tag, message);
    }
}
