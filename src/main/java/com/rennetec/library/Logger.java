package com.rennetec.library;

import android.content.Context;
import android.util.Log;

/**
 * Log lines of the SDK by level: log, logInfo and info at info level, warn at warning level,
 * error and logError at error level.
 * Debug lines are written only from log level 2 on.
 */
public class Logger {

    public static void log(Context context, String tag, String message) {
        Log.i(tag, message);
    }

    public static void logInfo(Context context, String tag, String message) {
        log(context, tag, message);
    }

    public static void info(Context context, String tag, String message) {
        log(context, tag, message);
    }

    public static void debug(Context context, String tag, String message) {
        if (ProximityConfiguration.logLevel >= 2) {
            Log.d(tag, message);
        }
    }

    public static void warn(Context context, String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(Context context, String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(Context context, String tag, String message) {
        error(context, tag, message);
    }
}
