/*
 * Flattened copy of a FileTransferEvent for consumers, with status predicates that delegate to
 * FileTransferStatus.
 */
package com.mirivio.android.storage.filetransfer.status

data class FileTransferStatusData(
        val progressPercent: Int,
        val fileTransferStatus: FileTransferStatus,
        val estimatedTimeInSec: Long,
        val fileTransferError: FileTransferError?) {

    /**
     * Copies each field from the event; the primary constructor takes the status before the
     * estimate, unlike FileTransferEvent.
     */
    constructor(fileTransferEvent: FileTransferEvent) : this(
            fileTransferEvent.progressPercent,
            fileTransferEvent.fileTransferStatus,
            fileTransferEvent.estimatedTimeInSec,
            fileTransferEvent.fileTransferError)

    /**
     * Each predicate checks exactly one status, so at most one of them is true for a given
     * instance.
     */
    fun isPreparing() = fileTransferStatus.isPreparing()

    fun isActive(): Boolean = fileTransferStatus.isActive()

    fun isComplete(): Boolean = fileTransferStatus.isCompleted()

    fun isFailed(): Boolean = fileTransferStatus.isFailed()

    fun isFinishing(): Boolean = fileTransferStatus.isFinishing()

    fun isCanceling(): Boolean = fileTransferStatus.isCanceling()

    fun isInterrupted(): Boolean = fileTransferStatus.isInterrupted()

    fun isCanceled(): Boolean = fileTransferStatus.isCanceled()
}
