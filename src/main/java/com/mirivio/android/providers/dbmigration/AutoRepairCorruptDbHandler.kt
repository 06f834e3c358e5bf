/*
 * Decides when to show the auto-repair dialog for a corrupt database on a given activity.
 * autoRepairCorruptDb first checks the current corruption state and then subscribes to later true
 * events from OnDbCorruptionPublisher. Signed-in users see the dialog when
 * RepairDialogStatusPublisher allows it, while for anonymous users the corruption is only marked
 * as known. The caller owns the returned Disposable, which keeps a reference to the activity until
 * it is disposed.
 */
package com.mirivio.android.providers.dbmigration

import android.app.Activity

import com.mirivio.android.providers.UserProvider
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class AutoRepairCorruptDbHandler @Inject constructor(
        private val onDbCorruptionPublisher: OnDbCorruptionPublisher,
        private val repairDialogStatusPublisher: RepairDialogStatusPublisher,
        private val autoRepairCorruptDbDialogFactory: AutoRepairCorruptDbDialogFactory,
        private val userProvider: UserProvider) {

    fun autoRepairCorruptDb(activity: Activity): Disposable {

        showAutoRepairDialogIfAlreadyCorrupted(activity)
        return subscribeToDbCorruptionEvents(activity)
    }

    private fun subscribeToDbCorruptionEvents(activity: Activity): Disposable {
        val corruptionEvents = onDbCorruptionPublisher.isDbCorruptedEvents()
                .filter { it }

        return when {
            // Anonymous users never see a dialog, and each true event is reset to false right
            // away.
            userProvider.isAnonymousUser() -> {
                corruptionEvents.subscribe(
                        {
                            onDbCorruptionPublisher.onCorruptionKnown()
                        }, {
                    rxError(this, "Error ignoring corruption events when not signed in")
                })
            }
            else                           -> {
                // canShowRepairDialog is checked for each event before the event moves through
                // RxHelper.asyncToUiObservable, and a new dialog is created for each event that
                // passes.
                corruptionEvents
                        .filter { repairDialogStatusPublisher.canShowRepairDialog() }
                        .compose(RxHelper.asyncToUiObservable())
                        .subscribe({
                            autoRepairCorruptDbDialogFactory.create(activity).show()
                        }, {
                            rxError(this, "Error showing AutoRepairCorruptDbDialog")
                        })
            }
        }

    }

    /**
     * Covers corruption already reported before the subscription exists, using the same three
     * conditions as the stream path.
     */
    private fun showAutoRepairDialogIfAlreadyCorrupted(activity: Activity) {
        if (onDbCorruptionPublisher.isDbCorrupted() &&
                repairDialogStatusPublisher.canShowRepairDialog() &&
                !userProvider.isAnonymousUser()) {
            autoRepairCorruptDbDialogFactory.create(activity).show()
        }
    }
}
