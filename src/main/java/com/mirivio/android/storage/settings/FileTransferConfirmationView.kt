/*
 * Callbacks the presenter uses to fill in the transfer direction and sizes, then select one of
 * three final states.
 */
package com.mirivio.android.storage.settings

import com.mirivio.android.storage.ContentStorageLocationType

interface FileTransferConfirmationView {
    fun setTransferDirection(destination: ContentStorageLocationType)
    fun setBytesInDestinationFree(bytesFree: String)
    fun setBytesToTransfer(bytesToTransfer: String)
    fun showNotEnoughSpace()
    fun showNoSdCard()
    fun showReadyToTransfer()
}
