/*
 * Holds the app's storage paths as one shared instance, built from the root that
 * RootDirectoryFinder picks and the location type kept in StoragePrefs. The root and images paths
 * are fixed at construction. The content root, epubs and audiobooks paths are rebuilt by
 * initContentFolders, which init runs once and callers may run again after the location type
 * changes.
 */
package com.mirivio.android.storage

import android.os.Environment
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StorageDirectories @Inject constructor(private val storagePrefs: StoragePrefs, private val rootDirectoryFinder: RootDirectoryFinder,
                                             private val noMediaFile: NoMediaFile, private val storageUtils: StorageUtils) {
    /**
     * Computed once, so a later change of storage leaves this and imagesDir on the old root.
     */
    val rootDir: String = rootDirectoryFinder.findRootDir()
    val imagesDir: String = rootDir + StorageUtils.IMAGES_PATH
    var localContentRootDir: String = ""
        private set
    var epubsDir: String = ""
        private set
    var audiobooksDir: String = ""
        private set

    init {
        initContentFolders()
    }

    fun initContentFolders(forceCreatePaths: Boolean = false) {
        // Must run before localContentRootDir is reassigned, because it compares the still-current
        // value with the newly computed one.
        deleteOldContentDirIfChanged()
        localContentRootDir = rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType)
        epubsDir = localContentRootDir + StorageUtils.EPUBS_PATH
        audiobooksDir = localContentRootDir + StorageUtils.AUDIOBOOKS_PATH

        // Paths are only created up front when forced or when content lives on non-removable storage.
        if (forceCreatePaths || storagePrefs.storageLocationType == ContentStorageLocationType.NONREMOVABLE) {
            createPaths()
        }
    }

    private fun createPaths() {
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            listOf(epubsDir, imagesDir, audiobooksDir).forEach {
                storageUtils.createPath(it)
            }
            noMediaFile.create(rootDir)
            // Avoids writing the same marker twice when the content root and rootDir are one path.
            if (rootDir != localContentRootDir) {
                noMediaFile.create(localContentRootDir)
            }
        }
    }

    private fun deleteOldContentDirIfChanged() {
        val oldLocalContentRootDir = localContentRootDir
        val newContentDir = rootDirectoryFinder.getContentRootMountPoint(storagePrefs.storageLocationType)
        // An empty old value means no content root was set yet, as on the first call from init, so
        // nothing is deleted. An empty new value, which comes back when removable storage is
        // unavailable, differs from a set old one, so the old root is deleted.
        if (oldLocalContentRootDir.isNotEmpty() && oldLocalContentRootDir != newContentDir) {
            storageUtils.deletePath(oldLocalContentRootDir)
        }
    }
}
