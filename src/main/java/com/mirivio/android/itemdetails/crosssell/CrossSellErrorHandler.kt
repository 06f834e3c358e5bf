/*
 * Shows a connection-error dialog on the given activity; the handler keeps no state, so one
 * injected instance serves every caller.
 */
package com.mirivio.android.itemdetails.crosssell

import android.app.Activity
import com.mirivio.android.dialog.DialogFactory
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CrossSellErrorHandler @Inject constructor() {
    fun showNoConnectionDialog(activity: Activity) {
        DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity)
    }
}
