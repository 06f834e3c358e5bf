package com.mirivio.android.storage

import java.io.File
import javax.inject.Inject

class SdCardChecker @Inject constructor(private val storagePrefs: StoragePrefs,
                                        private val rootDirectoryFinder: RootDirectoryFinder,
                                        private val storageDirectories: StorageDirectories) {

    /**
     * @return true if the active content storage location is external and not found
     */
    fun isActiveSdCardMissing(): Boolean {
        // Only matters when content is stored on removable storage; a missing card is ignored for
        // other location types.
        return (storagePrefs.storageLocationType == ContentStorageLocationType.REMOVABLE && isSdCardMissing())
    }

    fun isSdCardMissing(): Boolean {
        val removableFolderLocation = rootDirectoryFinder.getRemovableStorageFolder()
        return if (removableFolderLocation.isNotEmpty()) {
            // Returns the missing flag, not the existence flag: true when the content root
            // directory is absent.
            localContentRootDirExists(removableFolderLocation)
        } else {
            true // There is no removable storage location so we must be missing an SD card.
        }
    }

    private fun localContentRootDirExists(removableFolderLocation: String): Boolean {
        // If the directory moves, make sure the new directory is initialized first.
        if (!storageDirectories.localContentRootDir.contains(removableFolderLocation)) {
            // Re-derives the content paths so the existence check below tests the current location
            // rather than a stale one.
            storageDirectories.initContentFolders()
        }
        return !File(storageDirectories.localContentRootDir).exists()
    }
}
