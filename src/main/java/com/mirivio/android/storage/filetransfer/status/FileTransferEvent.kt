package com.mirivio.android.storage.filetransfer.status

/**
 * This class represents file transfer activity event.
 * Each event has
 * @param progressPercent             - percentage of content transferred
 * @param estimatedTimeInSec          - time required to finish transfer in seconds
 * @param fileTransferStatus          - status of file transfer
 * @param fileTransferError           - error on file error if any, null otherwise
 */
data class FileTransferEvent(
        val progressPercent: Int,
        val estimatedTimeInSec: Long,
        val fileTransferStatus: FileTransferStatus,
        val fileTransferError: FileTransferError?)
