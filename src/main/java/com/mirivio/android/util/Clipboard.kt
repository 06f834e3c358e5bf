/*
 * Looks up the system ClipboardManager once from the injected Context and keeps it privately.
 */
package com.mirivio.android.util

import android.content.ClipboardManager
import android.content.Context

import javax.inject.Inject

class Clipboard @Inject constructor(context: Context) {
    private val clipboardManager: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
}
