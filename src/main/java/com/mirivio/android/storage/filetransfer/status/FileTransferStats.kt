/*
 * Holds one transfer's totals and the mutable progress counters that the calculator advances; the
 * start time is fixed when the object is constructed.
 */
package com.mirivio.android.storage.filetransfer.status

class FileTransferStats(val totalFileCount: Int, val totalContentSize: Long) {

    var currentFileCount = 0
    var bytesCopiedSoFar: Long = 0
    /**
     * -1 means no estimate is available yet.
     */
    var estimatedTimeInSec : Long = -1
    val fileTransferStartTime: Long = System.currentTimeMillis()

    /**
     * Equality and hashing use only the two totals, ignoring the progress counters and start time.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileTransferStats) return false
        return this.totalFileCount == other.totalFileCount &&
                this.totalContentSize == other.totalContentSize
    }

    override fun hashCode(): Int = 31 * this.totalFileCount +
            (this.totalContentSize xor this.totalContentSize.ushr(32)).toInt()

    override fun toString(): String =
            "FileTransferStats(totalFileCount=$totalFileCount, totalContentSize=$totalContentSize)"
}
