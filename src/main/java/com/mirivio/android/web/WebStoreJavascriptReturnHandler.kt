/*
 * Handles values returned from evaluated web store commands: any command containing GET_VERSION
 * shows the returned value as a toast, and every other command is only logged with its value.
 */
package com.mirivio.android.web

import com.mirivio.android.ui.UIHelper
import com.mirivio.android.util.logd

import javax.inject.Inject

class WebStoreJavascriptReturnHandler @Inject constructor() {

    fun evaluate(command: String, value: String) {
        if (command.contains("GET_VERSION")) {
            UIHelper.INSTANCE.showMessageToast(value, value.length)
        } else {
            logCommand(command, value)
        }
    }

    private fun logCommand(command: String, value: String) {
        logd("evaluated: $command")
        logd("received: $value")
    }
}
