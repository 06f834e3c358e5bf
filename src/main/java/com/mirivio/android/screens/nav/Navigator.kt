package com.mirivio.android.screens.nav

import android.content.Context
import android.content.Intent

import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity
import com.mirivio.android.storage.settings.FileTransferConfirmationActivity
import com.mirivio.android.storage.settings.StorageSelectorActivity

/**
 * Launches various activities based on [Navigator] interface.
 */
public interface Navigator {

    /**
     * Creates an intent for the main nav screen.
     *
     * @param context base context
     * @param mainNavType main nav item to navigate to
     * @return an [Intent] for [MainNavActivity]
     */
    public fun createMainNavIntent(context: Context, mainNavType: MainNavType): Intent

    /**
     * Launches storage location selection screen.
     *
     * @param context base context
     */
    public fun launchStorageLocationSelector(context: Context) {
        val intent = Intent(context, StorageSelectorActivity::class.java)
        // NEW_TASK lets this start from a non-activity context such as the application context,
        // where startActivity would otherwise throw.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Launches file transfer confirmation screen.
     *
     * @param context base context
     */
    public fun openFileTransferConfirmation(context: Context) {
        val intent = Intent(context, FileTransferConfirmationActivity::class.java)
        // Same reason as the storage selector: the caller's context may not be an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Launches file transfer progress screen.
     *
     * @param context base context
     *
     */
    public fun  startFileTransfer(context: Context) {
        val intent = Intent(context, FileTransferProgressActivity::class.java)
        // Only opens the progress screen; this method does not start the transfer itself, whatever
        // its name says.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
