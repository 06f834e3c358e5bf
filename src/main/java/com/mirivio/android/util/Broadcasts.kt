/*
 * Context extensions that register one receiver against several filters and unregister several
 * receivers. They cover both system broadcasts and the process-local LocalBroadcastManager. The
 * system unregister variant catches IllegalArgumentException per receiver, so one unregistered
 * receiver does not stop the rest from being removed.
 */
@file:JvmName("Broadcasts")

package com.mirivio.android.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager

/*
 * Helpful kotlin extensions relating to broadcast registrations. Avoids code clutter / boilerplate
 */

fun Context.registerBroadcastReceiver(receiver: BroadcastReceiver, vararg filters: IntentFilter) {
    // Each filter is a separate registerReceiver call on the same receiver.
    for (filter in filters) { registerReceiver(receiver, filter) }
}

fun Context.unregisterBroadcastReceivers(vararg receivers: BroadcastReceiver) {
    for (receiver in receivers) {
        try {
            unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // The error is only logged, and the loop continues with the next receiver.
            logd("Error unregistering receiver, receiver was never registered!", e)
        }

    }
}

/**
 * Looks up the process-wide LocalBroadcastManager instance on every access rather than caching it.
 */
val Context.localBroadcastManager: LocalBroadcastManager
    get() = LocalBroadcastManager.getInstance(this)

fun Context.registerLocalBroadcastReceiver(receiver: BroadcastReceiver, vararg filters: IntentFilter) {
    for (filter in filters) {
        // Registers with the local manager only, so these receivers never see system-wide
        // broadcasts.
        localBroadcastManager.registerReceiver(receiver, filter)
    }
}

fun Context.unregisterLocalBroadcastReceivers(vararg receivers: BroadcastReceiver) {
    for (receiver in receivers) {
        try {
            localBroadcastManager.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            logd("Error unregistering receiver, receiver was never registered!", e)
        }
    }
}
