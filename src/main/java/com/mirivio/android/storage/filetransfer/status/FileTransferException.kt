/*
 * Exception type for file transfer failures, carrying a message and cause.
 */
package com.mirivio.android.storage.filetransfer.status

import com.mirivio.android.KoboException

class FileTransferException(message: String?, cause: Throwable?)
    : KoboException(message, cause)
