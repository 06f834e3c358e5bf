package com.mirivio.android.storage

import com.crashlytics.android.Crashlytics
import com.mirivio.android.Application
import com.mirivio.android.util.loge
import com.mirivio.android.util.logw
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Completable
import org.apache.commons.io.FileUtils
import java.io.File
import javax.inject.Inject

/**
 * Migrates the content and image folders from the legacy folder structure to the new folder structure.
 */

class LegacyFileStructureMigration @Inject constructor(private val rootDirectoryFinder: RootDirectoryFinder,
                                                       private val storagePrefs: StoragePrefs) {

    companion object {
        private val TAG = LegacyFileStructureMigration::class.java.simpleName
    }
    /*
     * Checks if the content storage location has been properly set and, if not, searches for content legacy
     * folder and migrates them to the new folder structure.
     */
    fun migrateContentsFromLegacyStructureIfNecessary(): Completable {
        // NOT_SET marks an install that has not migrated yet; once a type is stored, this returns
        // at once.
        if(storagePrefs.storageLocationType == ContentStorageLocationType.NOT_SET) {

            return Completable.fromAction { migrateFromLegacyStructure() }
                    .compose(RxHelper.asyncToUiCompletable())
        } else {
            return Completable.complete()
        }
    }

    private fun migrateFromLegacyStructure() {
        // Images move after content, and the location is set before deleting old folders so a
        // deletion failure cannot trigger the migration again.
        Crashlytics.log("Starting migration from old file structure")
        migrateContents()
        migrateImages()
        storagePrefs.storageLocationType = ContentStorageLocationType.NONREMOVABLE
        deleteOldFolderStructure()
        Crashlytics.log("Finished migration to new file structure")
    }

    /* Moves epubs and audiobooks to the new non-removable folder*/
    private fun migrateContents() {
        // Content always goes to the non-removable root, which is why NONREMOVABLE is stored
        // afterward.
        val contentsToMove = listOf(StorageUtils.EPUBS_PATH, StorageUtils.AUDIOBOOKS_PATH)
        for(contentType in contentsToMove) {
            moveFiles(legacyStorageFolder + contentType, rootDirectoryFinder.getContentRootMountPoint(ContentStorageLocationType.NONREMOVABLE) + contentType)
        }
    }

    /* Moves the images folder to the root directory if it differs from the legacy storage folder */
    private fun migrateImages() {
        // When the two folders are the same, the images are already in place and moving them onto
        // themselves would fail.
        if(isLegacyStorageFolderDifferentFromRootDir) {
            moveFiles(legacyStorageFolder + StorageUtils.IMAGES_PATH, rootDirectoryFinder.findRootDir() + StorageUtils.IMAGES_PATH)
        }
    }

    private fun moveFiles(source: String, destination: String) {
        try {
            val sourceFile = File(source)

            when {
                // A missing source is normal for installs that never had that content type, so it
                // is only a warning.
                !sourceFile.exists() -> logw("Source file " + sourceFile + " doesn't exist")
                !sourceFile.isDirectory -> loge("Source file " + sourceFile + " is not a directory")
                else -> {
                    val destinationFile = File(destination)
                    // moveDirectory needs the parent to exist; the destination itself must not
                    // exist yet.
                    destinationFile.parentFile.mkdirs()
                    FileUtils.moveDirectory(sourceFile, destinationFile)
                }
            }

        } catch (e: Exception) {
            Crashlytics.log(TAG + ": Error moving files to new folder structure: " + e)
            Crashlytics.log("Source: " + source + ", Destination: " + destination)
            // Any move error is logged and rethrown, so the migration stops before the location is
            // set and the old folders are deleted.
            Crashlytics.logException(Exception())
            throw e
        }
    }

    private val isLegacyStorageFolderDifferentFromRootDir: Boolean
        get() = legacyStorageFolder != rootDirectoryFinder.findRootDir()

    /* The storage folder used before the migration: the root directory, without its trailing separator in the
     * Japan app. */
    val legacyStorageFolder: String
        get() {
            val legacyStorageFolder = rootDirectoryFinder.findRootDir()

            return if (Application.IS_JAPAN_APP) {
                legacyStorageFolder.removeSuffix(File.separator)
            } else {
                legacyStorageFolder
            }
        }

    private fun deleteOldFolderStructure() {
        val currentLegacyStorageFolder = legacyStorageFolder

        // Deleted separately per folder so one failure does not block the rest.
        val oldFoldersToDelete = listOf(StorageUtils.EPUBS_PATH, StorageUtils.AUDIOBOOKS_PATH, StorageUtils.IMAGES_PATH)
        for(folder in oldFoldersToDelete) {
            try {
                val oldFolder = File(currentLegacyStorageFolder + folder)
                if(oldFolder.exists()) {
                    FileUtils.deleteDirectory(oldFolder)
                }
            } catch (e: Exception){
                Crashlytics.log(TAG + ": Error deleting old folders: " + e)
                Crashlytics.log("Folder being deleted: " + folder)
                Crashlytics.log("Legacy folder: " + currentLegacyStorageFolder)
                Crashlytics.logException(Exception())
            }
        }

        // deleteQuietly ignores a missing file.
        FileUtils.deleteQuietly(File(legacyStorageFolder + ".nomedia"))
    }
}
