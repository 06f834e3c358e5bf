package com.mirivio.android.storage

import android.content.Context
import com.mirivio.android.Application
import com.mirivio.android.util.loge
import com.mirivio.android.util.logi
import java.io.File
import javax.inject.Inject

/**
 * Finds the root directories of the device's storage environment, which includes
 * the internal directory and one each for each Removable Micro SD Card, if any.
 * */
class RootDirectoryFinder @Inject constructor(private val context: Context, private val storageUtils: StorageUtils) {


    /**
     * Finds a valid root directory to be used for internal content storage on the device.
     * 1. Internal Files Directory
     * 2. External Files Directory, which on some devices could be in internal memory location and on other could be external (RemovableSDcard).
     */
    fun findRootDir(): String {
        try {
            val storageMountPoints = context.getExternalFilesDirs(null)
            // Index 0 is the primary external files directory; it is used only when storage is
            // mounted and internal storage is not forced or required.
            val result = if (storageMountPoints.isNotEmpty() && storageUtils.canUseExternalPath(storageMountPoints[0])) {
                // TODO: make sure that the added package name gets removed when using this value.
                storageMountPoints[0].toString() + File.separator
            } else {
                // Falls back when there are no external directories or the primary one can't be
                // used.
                getInternalFilesDir()
            }
            return result
        } catch (e: Exception) {
            logi(this, "Problem finding root directory: $e")
        }

        // Reached only when the lookup above throws, so callers always get a non-empty path ending
        // in a separator.
        return getInternalFilesDir()
    }

    fun getInternalFilesDir(): String {
        // The trailing separator lets callers append relative folder names directly.
        return context.filesDir.toString() + File.separator
    }

    // This method is identical to getRootDir except for the fact that in some cases rootDir could be gone and here we are not concerned about it.
    fun getNonRemovableStorageFolder(): String {
        return findRootDir()
    }

    /**
     * An empty result means no usable mount point; it is passed through without the session folder
     * so callers can test for emptiness.
     */
    fun getContentRootMountPoint(contentStorageLocationType: ContentStorageLocationType): String {
        val contentMountPoint = when (contentStorageLocationType) {
            ContentStorageLocationType.NONREMOVABLE -> getNonRemovableStorageFolder()
            ContentStorageLocationType.REMOVABLE -> getRemovableStorageFolder()
            else -> {
                // NOT_SET is the stored default when no location type has been saved, so this
                // branch is the normal first-run path.
                loge(this, "Storage location type not set. Using internal files directory.")
                getInternalFilesDir()
            }
        }
        // A non-empty result is mount point plus a per-device hash folder, e.g. "/data/.../files/"
        // + "3f2a.../".
        return if (contentMountPoint.isEmpty()) {
            ""
        } else {
            "$contentMountPoint${storageUtils.getSessionSpecificFolderPath()}"
        }
    }

    fun canUseRemovableStorageFolder(): Boolean {
        return getRemovableStorageFolder().isNotEmpty()
    }

    fun getRemovableStorageFolder(): String {
        try {
            val storageMountPoints = context.getExternalFilesDirs(null)
            return when {
                // Index 1 and above are secondary volumes such as removable cards; with fewer than
                // two there is no removable folder.
                storageMountPoints.size < 2 -> {
                    logi(this, "Only ${storageMountPoints.size} storage directory (directories) found")
                    ""
                }
                // Removable storage is offered only when isJapan() is true; otherwise this returns
                // empty even with a mounted card.
                isJapan() && storageUtils.canUseExternalPath(storageMountPoints[1]) -> {
                    // TODO: make sure that the added package name gets removed when using this value.
                    storageMountPoints[1].toString() + File.separator
                }
                else -> {
                    logi(this, "Removable storage ${storageMountPoints[1]} isn't mounted")
                    ""
                }
            }
        } catch (e: Exception) {
            loge(this, "Error finding removable storage folder", e)
        }

        // Reached only after an exception; empty means "no removable folder", as above.
        return ""
    }

    fun getExternalRootFolders(): List<File> {
        // Each usable app-specific directory is cut back to its volume root, e.g.
        // "/storage/sdcard1/Android/data/pkg/files" becomes "/storage/sdcard1".
        return context.getExternalFilesDirs(null)
                .filter { storageUtils.canUseExternalPath(it) }
                .map { File(storageUtils.getRootMountPointFromPath(it.toString())) }
    }

    fun isJapan() = Application.IS_JAPAN_APP
}
