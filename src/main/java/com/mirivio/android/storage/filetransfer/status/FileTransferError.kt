package com.mirivio.android.storage.filetransfer.status

/**
 * This represents all error types on file transfer.
 *
 * @property ERROR_INTERNAL          - Operation failed due to file i/o error.
 * @property ERROR_READ_ONLY         - Operation failed because media is write protected.
 * @property ERROR_SPACE_FULL        - Operation failed because media is full.
 */
enum class FileTransferError {
    /**
     * Only these three causes are reported; a failure event carries one of them, and every other
     * status event carries null.
     */
    ERROR_INTERNAL, ERROR_READ_ONLY, ERROR_SPACE_FULL
}
