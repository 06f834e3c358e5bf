package com.mirivio.android.storage.settings

/**
 * Implemented by the storage selection screen and driven by StorageSelectorPresenter, which calls
 * it on the UI thread after the stats task.
 */
interface StorageSelectorView {

    /**
     * Called when the SD card is not present.
     */
    fun setSdCardNotReady()

    /**
     * Launches dialog that warns that bulk moving of content will be necessary, and prompts for confirmation.
     */
    fun showConfirmationDialog()

    /**
     * Selects the SD card radio button.
     */
    fun selectSdCard()

    /**
     * Selects the internal storage radio button.
     */
    fun selectInternalStorage()

    /**
     * Labels the internal storage radio button as full.
     */
    fun labelInternalStorageAsFull()

    /**
     * Labels the SD card radio button as full.
     */
    fun labelSdCardAsFull()

    /**
     * Sets the available free space for the internal storage location.
     */
    fun setInternalStorageFreeSpace(freeSpaceString: String)

    /**
     * Sets the available free space for the SD card location.
     */
    fun setSdCardFreeSpace(freeSpaceString: String)

    /**
     * Puts the storage selection page into a busy state while a transfer runs.
     */
    fun setToBusyState()

    /**
     * Returns the storage selection page to a ready state once a transfer finishes.
     */
    fun setToReadyState()
}
