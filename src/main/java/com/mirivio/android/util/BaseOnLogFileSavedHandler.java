/*
 * Handles the outcome of saving the log. On success, FeedbackHelper builds an email intent from
 * the saved file and a callback receives it; on failure, only the loading dialog is dismissed.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.app.Dialog;

import com.garridex.readerlibrary.util.Log;

import java.io.File;

/**
 * Base error logs handler: dismisses the loading dialog and launches an email intent
 * with the saved log file.
 */
public class BaseOnLogFileSavedHandler implements Log.OnLogSavedHandler {
    private Activity activity;
    private final Dialog loadingDialog;

    public BaseOnLogFileSavedHandler(Activity activity, Dialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onLogFileSaved(File encryptedLogFile) {
        // Dismissal goes through runOnUiThread, while startActivity is called directly inside the
        // callback right after posting it.
        FeedbackHelper.INSTANCE.createErrorLogsEmailIntent(activity, encryptedLogFile, intent -> {
            activity.runOnUiThread(() -> loadingDialog.dismiss());
            activity.startActivity(intent);
        });
    }

    @Override
    public void onLogFailed() {
        // No email is offered on failure; the dialog is only closed.
        activity.runOnUiThread(loadingDialog::dismiss);
    }
}
