/*
 * Links a transfer's worker code to subscribers. It feeds file counts and copied sizes into a
 * private FileTransferStatsCalculator, and it turns the current progress and estimate into
 * FileTransferEvent objects sent through the injected FileTransferStatusPublisher. Call
 * initFileTransferStats before posting progress events, otherwise the events report the empty
 * default stats.
 */
package com.mirivio.android.storage.filetransfer.status

import javax.inject.Inject

class FileTransferStatusHandler @Inject constructor(
        private val statusPublisher: FileTransferStatusPublisher) {

    /**
     * Created per handler, so each handler instance tracks its own transfer.
     */
    private val statsCalculator = FileTransferStatsCalculator()

    fun initFileTransferStats(noOfContentsToMove: Int, bytesToMove: Long) {
        statsCalculator.initFileTransferStats(noOfContentsToMove, bytesToMove)
    }

    fun incrementCurrentFileCount() {
        statsCalculator.incrementCurrentFileCount()
    }

    fun updateEstimatedTime(copiedFileSize: Long) {
        statsCalculator.updateEstimatedTime(copiedFileSize)
    }

    fun getFileTransferBytesLeftToMove(): Long {
        return statsCalculator.getBytesLeftToMove()
    }

    /**
     * Uses fixed values instead of the calculator, so it reports 0 percent even if stats were
     * already initialized.
     */
    fun postFileTransferPreparingEvent() {
        val preparingStatus = FileTransferEvent(
                0,
                -1L, // -1 as estimatedTimeInSec is unknown at this time
                FileTransferStatus.PREPARING,
                null)
        statusPublisher.postFileTransferEvent(preparingStatus)
    }

    /**
     * Only the failure event carries an error; every other post passes null.
     */
    fun postFileTransferFailEvent(error: FileTransferError) {
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.FAILED, error))
    }

    fun postFileTransferActiveEvent() {
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.ACTIVE))
    }

    fun postFileTransferCompleteEvent() {
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.COMPLETE))
    }

    fun postFileTransferFinishingEvent() {
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.FINISHING))
    }

    fun postFileTransferCancelingEvent() {
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.CANCELING))
    }

    fun postFileTransferInterruptedEvent() {
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.INTERRUPTED))
    }

    fun postFileTransferCanceledEvent() {
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.CANCELED))
    }

    /**
     * Snapshots the calculator's current percent and estimate; with the default stats this gives
     * 100 percent and -1 seconds.
     */
    private fun getFileTransferEvent(status: FileTransferStatus, error: FileTransferError? = null): FileTransferEvent {
        return FileTransferEvent(
                statsCalculator.getTransferProgressPercent(),
                statsCalculator.estimatedTimeInSec(),
                status,
                error)
    }
}
