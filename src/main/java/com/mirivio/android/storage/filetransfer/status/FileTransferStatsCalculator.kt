/*
 * Tracks one transfer's progress and estimates the remaining time from average throughput since
 * the stats were created. initFileTransferStats replaces the stats, resetting the counters and
 * start time, so it must run before copying begins.
 */
package com.mirivio.android.storage.filetransfer.status

class FileTransferStatsCalculator {

    private var transferStats = FileTransferStats(0, 0)

    fun estimatedTimeInSec(): Long {
        return transferStats.estimatedTimeInSec
    }

    fun initFileTransferStats(noOfContentsToMove: Int, bytesToMove: Long) {
        transferStats = FileTransferStats(noOfContentsToMove, bytesToMove)
    }

    fun incrementCurrentFileCount() {
        transferStats.currentFileCount++
    }

    /**
     * Example: with 10,000,000 total bytes and 2,000,000 copied after 1000 ms, the rate is 2000
     * bytes/ms, so the 8,000,000 bytes left give 4 seconds.
     */
    fun updateEstimatedTime(copiedFileSize: Long) {
        transferStats.bytesCopiedSoFar += copiedFileSize

        // time spent on file transfer so far
        val elapsedTimeMs = System.currentTimeMillis() - transferStats.fileTransferStartTime
        // estimate file transfer speed
        val bytesPerMilliSecond = getTransferRate(elapsedTimeMs)
        transferStats.estimatedTimeInSec =
                getSecondsLeft(bytesPerMilliSecond, transferStats.totalContentSize - transferStats.bytesCopiedSoFar)
    }

    /**
     * Progress counts files, not bytes: 1 of 3 files rounds to 33, and zero total files reports
     * 100.
     */
    fun getTransferProgressPercent(): Int {
        return if (transferStats.totalFileCount != 0)
            Math.round((100 * (transferStats.currentFileCount.toDouble() / transferStats.totalFileCount))).toInt()
        else
            100
    }

    fun getBytesLeftToMove(): Long = transferStats.totalContentSize - transferStats.bytesCopiedSoFar

    /**
     * Integer division truncates rates under one byte per millisecond to 0, and getSecondsLeft
     * then keeps the previous estimate.
     */
    private fun getTransferRate(elapsedTimeMs: Long): Long {
        return if (elapsedTimeMs >= 1) transferStats.bytesCopiedSoFar / elapsedTimeMs else elapsedTimeMs
    }

    private fun getSecondsLeft(transferRateBytesPerMs: Long, bytesLeftToCopy: Long): Long {
        return if (transferRateBytesPerMs == 0L) {
            transferStats.estimatedTimeInSec
        } else {
            //1 sec = 1000msec
            bytesLeftToCopy / transferRateBytesPerMs / 1000
        }
    }
}
