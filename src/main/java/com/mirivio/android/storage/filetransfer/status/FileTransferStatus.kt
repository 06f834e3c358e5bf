package com.mirivio.android.storage.filetransfer.status

/**
 * This represents all types of file transfer.
 *
 * @property PREPARING  Preparing move status shows when operation is being prepared. Ex: initial scan stage.
 * @property ACTIVE     File copy operation is in progress.
 * @property FINISHING  File transfer finishing.
 * @property COMPLETE   File transfer successfully completed.
 * @property FAILED     File transfer failed.
 * @property CANCELING  File transfer is being canceled.
 * @property INTERRUPTED File transfer interrupted.
 * @property CANCELED   File transfer canceled by user.
 */
enum class FileTransferStatus {
    /**
     * Preparing Move status shows when operation is being prepared. Ex: initial scan stage.
     */
    PREPARING,

    /**
     * Active status shows when progress of the copy is known.
     */
    ACTIVE,

    /**
     * Finishing status shows when files are being closed.
     */
    FINISHING,

    /**
     * Complete status shows when operation complete and all files are successfully copied.
     */
    COMPLETE,

    /**
     * Failed status shows when there is a failure.
     */
    FAILED,

    /**
     * Canceling status shows when canceling is in progress
     */
    CANCELING,

    /**
     * Interrupted status shows when the transfer is canceled forcefully
     */
    INTERRUPTED,

    /**
     * Logical negative case, when user pressed cancel button.
     */
    CANCELED;

    /**
     * Each check matches one constant only; CANCELING and CANCELED, for example, are distinct.
     */
    fun isPreparing(): Boolean = this == PREPARING

    fun isActive(): Boolean = this == ACTIVE

    fun isCompleted(): Boolean = this == COMPLETE

    fun isFailed(): Boolean = this == FAILED

    fun isFinishing(): Boolean = this == FINISHING

    fun isInterrupted(): Boolean = this == INTERRUPTED

    fun isCanceling(): Boolean = this == CANCELING

    fun isCanceled(): Boolean = this == CANCELED
}
