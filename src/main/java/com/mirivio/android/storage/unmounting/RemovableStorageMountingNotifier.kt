/*
 * Checks whether removable storage is missing and, if it is, shows a two-button dialog offering a
 * retry or a reset to internal storage. If the card is present, it tells the activity that the
 * check passed. Retry runs the same check again, so the dialog comes back until the card is found
 * or the user resets. Every new dialog and every mount event first dismiss the dialog that was
 * shown before.
 */
package com.mirivio.android.storage.unmounting

import android.content.Context

import com.mirivio.android.ActivitiesManager
import com.mirivio.android.dialog.BaseDialog
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.providers.content.InternalStorageResetter
import com.mirivio.android.screens.KoboActivity
import com.mirivio.android.storage.SdCardChecker
import com.mirivio.android.storage.settings.StorageSettingsScreen
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.walmart.R

import io.reactivex.disposables.SerialDisposable
import io.reactivex.internal.functions.Functions

import javax.inject.Inject

class RemovableStorageMountingNotifier @Inject constructor(private val context: Context,
                                                           private val sdCardChecker: SdCardChecker,
                                                           private val activitiesManager: ActivitiesManager,
                                                           private val internalStorageResetter: InternalStorageResetter) {
    /**
     * Holds the last dialog shown so that a later dialog or a mount event can dismiss it.
     */
    private var dialog: BaseDialog? = null

    /**
     * Setting a new subscription disposes the previous one, so only the latest reset stays
     * subscribed.
     */
    private val resetLibraryDisposable = SerialDisposable()

    /**
     * Checks only the SD card that is the active storage location, and on success reports
     * onStorageNotificationFinished rather than a reinsert.
     */
    fun checkActiveRemovableStorageMounting(activity: KoboActivity) {
        if (sdCardChecker.isActiveSdCardMissing()) {
            showMissingSdCardDialog(activity, { checkActiveRemovableStorageMounting(activity) })
        } else {
            storageCheckFinished(activity)
        }
    }

    /**
     * Checks for any SD card and, when one is present, reports onConfirmReinsertSdCard.
     */
    fun checkRemovableStorageMounting(activity: KoboActivity) {
        if (sdCardChecker.isSdCardMissing()) {
            showMissingSdCardDialog(activity, { checkRemovableStorageMounting(activity) })
        } else {
            onConfirmReinsertSdCard(activity)
        }
    }

    /**
     * Closes any missing-card dialog, then reports the reinsert without checking the card again.
     */
    fun onMount(activity: KoboActivity) {
        dialog?.dismiss()
        onConfirmReinsertSdCard(activity)
    }

    /**
     * A null retryRunnable leaves the retry button without an action, while the other button
     * always resets to internal storage.
     */
    private fun showMissingSdCardDialog(activity: KoboActivity, retryRunnable: (() -> Unit)?) {
        dialog?.dismiss()

        dialog = DialogFactory.getTwoButtonDialog(
            context.getString(R.string.sd_card_eject_dialog_title),
            context.getString(R.string.sd_card_eject_dialog_message),
            context.getString(R.string.retry),
            context.getString(R.string.sd_card_eject_dialog_restore_settings),
            retryRunnable?.let { retry -> Runnable { retry() } },
            Runnable { resetToNonRemovableStorage(activity) },
            false).build()

        dialog?.show(activity)
    }

    /**
     * doFinally runs after success, error or disposal, so the activity is told of the reset and
     * the reading experience is finished in every case; errors go to rxError.
     */
    private fun resetToNonRemovableStorage(activity: KoboActivity) {
        resetLibraryDisposable.set(internalStorageResetter.resetToInternalStorage()
            .compose(RxHelper.asyncToUiCompletable())
            .doFinally {
                onResetToInternalStorage(activity)
                activitiesManager.finishReadingExperience()
            }
            .subscribe(Functions.EMPTY_ACTION,
                rxError(this, "Error encountered when resetting to non-removable storage")))
    }

    /**
     * The as? cast yields null for activities that are not a StorageSettingsScreen, so those
     * activities get no callback.
     */
    private fun storageCheckFinished(activity: KoboActivity) {
        (activity as? StorageSettingsScreen)?.onStorageNotificationFinished()
    }

    private fun onConfirmReinsertSdCard(activity: KoboActivity) {
        (activity as? StorageSettingsScreen)?.onConfirmReinsertSdCard()
    }

    private fun onResetToInternalStorage(activity: KoboActivity) {
        (activity as? StorageSettingsScreen)?.onResetToInternalStorage()
    }
}
