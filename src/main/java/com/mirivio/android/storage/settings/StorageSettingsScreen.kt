package com.mirivio.android.storage.settings

/**
 * Optional callbacks. RemovableStorageMountingNotifier calls them only on activities that
 * implement this interface and skips activities that don't.
 */
interface StorageSettingsScreen {
    /**
     * Called on an Activity when the SD card is found to be present again, either after a retry
     * or when it is mounted.
     */
    fun onConfirmReinsertSdCard()

    /**
     * Called on an Activity when a reset back to non-removable storage is done.
     */
    fun onResetToInternalStorage()

    /**
     * Called on an Activity when the check for the active SD card finds it present.
     */
    fun onStorageNotificationFinished()
}
