/*
 * Decides at startup which first-run storage dialog, if any, to show, and drives the dialog chain
 * that follows. tryShowFte checks two cases in fixed order: a prompt pointing users from
 * non-removable storage to settings, then a prompt about an interrupted file transfer. The
 * interrupted-transfer prompt and the cancellation prompt call each other, so the user moves
 * between them until they either resume or confirm the cancel. Each exit path reports back to the
 * app component's fteDialogManager, either with dialogDismissed or with showNextDialog.
 */
package com.mirivio.android.ftux

import android.app.Activity
import android.app.ProgressDialog
import com.mirivio.android.Application
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.screens.nav.MainNavItem
import com.mirivio.android.storage.ContentMover
import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.storage.RootDirectoryFinder
import com.mirivio.android.storage.StoragePrefs
import com.mirivio.android.storage.filetransfer.FileTransferTrigger
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView
import com.mirivio.android.ui.UIHelper
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.walmart.R
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Action
import io.reactivex.internal.functions.Functions
import javax.inject.Inject

class StorageFte
@Inject constructor(
        private val storagePrefs: StoragePrefs,
        private val rootDirectoryFinder: RootDirectoryFinder,
        private val navigationHelper: Navigation,
        private val fileTransferTrigger: FileTransferTrigger,
        private val contentMover: ContentMover,
        private val fileTransferNotificationView: FileTransferNotificationView
) {

    // Held in a field so the doFinally block in cancelInterruptedFileTransfer can hide the dialog
    // after the cleanup finishes.
    private var progressDialog: ProgressDialog? = null

    // Holds the subscription to fileTransferTrigger.cleanup(); set() disposes any earlier cleanup
    // subscription when a new one is stored.
    private val directoryDeleteDisposable = SerialDisposable()

    // Returns true only when a dialog was shown. At most one prompt is shown per call, and the
    // storage prompt wins if both conditions hold.
    fun tryShowFte(activity: Activity): Boolean {
        return when {
            shouldShowDefaultStoragePrompt() -> {
                showDefaultStoragePrompt(activity)
                true
            }
            shouldShowInterruptedTransferPrompt() -> {
                showInterruptedTransferPrompt(activity)
                true
            }
            else -> false
        }
    }

    private fun showDefaultStoragePrompt(activity: Activity) {
        // The settings item's title is inserted into the body text, so the message names the same
        // entry the user sees in navigation.
        val myStoreName = MainNavItem.createSettingsItem(activity).title
        val dialog = DialogFactory.getTwoButtonDialog(
                activity.getString(R.string.storage_fte_title),
                activity.getString(R.string.storage_fte_body, myStoreName),
                activity.getString(R.string.storage_fte_go_to_settings),
                activity.getString(R.string.storage_fte_later),
                Runnable {
                    // Going to settings reports dialogDismissed rather than showNextDialog, so the
                    // next dialog is not started while the user is away on the settings page.
                    navigationHelper.launchSettingsPage(activity)
                    dialogDismissedButInProcess()
                },
                Runnable { dialogDismissed() },
                false
        )
        dialog.show(activity)
        // The flag is flipped after the dialog is shown. shouldShowDefaultStoragePrompt requires
        // it to read true.
        SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_STORAGE_PROMPT.flip()
    }

    // Requires all three conditions: current storage is NONREMOVABLE, a removable folder is
    // usable, and the prompt flag is still set.
    private fun shouldShowDefaultStoragePrompt(): Boolean {
        return storagePrefs.storageLocationType == ContentStorageLocationType.NONREMOVABLE
                && rootDirectoryFinder.canUseRemovableStorageFolder()
                && SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_STORAGE_PROMPT.get()
    }

    private fun showInterruptedTransferPrompt(activity: Activity) {
        val dialog = DialogFactory.getTwoButtonDialog(
                activity.getString(R.string.interrupted_transfer_title),
                activity.getString(R.string.interrupted_transfer_body),
                activity.getString(R.string.interrupted_transfer_resume),
                activity.getString(R.string.cancel),
                Runnable {
                    // The in-progress flag is cleared before startWithGui is called, so the
                    // restarted transfer begins with the flag false.
                    storagePrefs.isFileTransferInProgress = false
                    fileTransferTrigger.startWithGui()
                    dialogDismissedButInProcess()

                },
                Runnable { showTransferCancellationPrompt(activity) },
                false
        )
        dialog.show(activity)
    }

    private fun shouldShowInterruptedTransferPrompt(): Boolean {
        return contentMover.wasPreviousTransferInterrupted()
    }

    // Always returns true; the caller in the interrupted prompt ignores the result.
    private fun showTransferCancellationPrompt(activity: Activity): Boolean {
        val cancelTransferDialog = DialogFactory.getTwoButtonDialog(
                activity.getString(R.string.cancel_transfer_title),
                activity.getString(R.string.cancel_transfer_body),
                activity.getString(R.string.cancel_transfer_positive_button),
                activity.getString(com.ralvavan.dp.reader.model.R.string.no),
                Runnable { cancelInterruptedFileTransfer(activity) },
                Runnable { showInterruptedTransferPrompt(activity) },
                false
        )
        cancelTransferDialog.show(activity)
        return true
    }

    // Clears transfer notifications, shows a wait dialog, then runs the trigger's cleanup.
    // Whatever the outcome, doFinally undoes the UI and moves the chain forward.
    private fun cancelInterruptedFileTransfer(activity: Activity) {
        val filesTransferNotificationView = fileTransferNotificationView
        filesTransferNotificationView.clearNotifications()

        progressDialog = UIHelper.INSTANCE.createPleaseWaitProgressDialog(activity)
        progressDialog?.show()

        val endInputDisposable = fileTransferTrigger.cleanup()
                .doFinally {
                    progressDialog?.hide()
                    storagePrefs.isFileTransferInProgress = false
                    dialogDismissed()
                }
                .subscribe(
                        Functions.EMPTY_ACTION,
                        RxHelper.errorAction(javaClass.simpleName, "Error cancelling interrupted file transfer")
                )

        directoryDeleteDisposable.set(endInputDisposable)
    }

    // Used on paths where work continues after the dialog closes (settings launched, transfer
    // resumed). It does not request the next dialog.
    private fun dialogDismissedButInProcess() {
        Application.getAppComponent().fteDialogManager().dialogDismissed()
    }

    // Used on paths that finish this flow ("later", or a finished cancel). It asks the manager to
    // show the next queued dialog.
    private fun dialogDismissed() {
        Application.getAppComponent().fteDialogManager().showNextDialog()
    }

}
