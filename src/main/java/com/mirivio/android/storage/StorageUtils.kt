/*
 * Answers the storage package's questions: whether external storage may be used, which per-device
 * subfolder holds content, how much space is free, and how to create or delete paths. Internal
 * storage is chosen when a debug preference forces it or external storage reports removed.
 * canUseExternalPath adds a mounted check for the given path. The subfolder name is an MD5
 * checksum of the device id, cached together with that id.
 */
package com.mirivio.android.storage

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.support.v4.os.EnvironmentCompat
import android.text.format.Formatter
import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.providers.device.UniqueIdProvider
import com.mirivio.android.util.MD5Checksum
import com.mirivio.android.util.loge
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import org.apache.commons.io.FileUtils

/**
 * Provides basic utility methods for working with storage directories and paths.
 */
class StorageUtils @Inject constructor(private val debugPrefs: DebugPrefs, private val uniqueIdProvider: UniqueIdProvider) {

    /**
     * Cache for getSessionSpecificFolderPath; the id and folder are replaced together.
     */
    private var deviceId: String = ""
    private var sessionFolder: String = ""

    companion object {
        @JvmField
        val EPUBS_PATH: String = "epubs" + File.separator
        val AUDIOBOOKS_PATH: String = "audiobooks" + File.separator
        @JvmField
        val IMAGES_PATH: String = "images" + File.separator
    }

    fun shouldUseInternalStorage(): Boolean {
        return debugPrefs.shouldForceUseInternalStorage() || isExternalStorageMissing()
    }

    fun getSessionSpecificFolderPath(): String {
        val newDeviceId = uniqueIdProvider.getDeviceId(false)
        if (newDeviceId == deviceId) {
            return sessionFolder
        }

        val deviceIdBytes = newDeviceId.toByteArray(StandardCharsets.UTF_8)
        val deviceIdInputStream = ByteArrayInputStream(deviceIdBytes)
        deviceId = newDeviceId
        // Lowercased and given a trailing separator so it can be appended straight after a root
        // path that ends in one, as RootDirectoryFinder does.
        sessionFolder = MD5Checksum.getMD5Checksum(deviceIdInputStream).toLowerCase() + File.separator
        return sessionFolder
    }

    fun isExternalStorageMissing(): Boolean {
        return Environment.MEDIA_REMOVED == Environment.getExternalStorageState()
    }

    fun canUseExternalPath(path: File?): Boolean {
        return !shouldUseInternalStorage() && isMounted(path)
    }

    fun getFreeSpaceString(context: Context, mountPoint: String): String {
        val availableBytes = getFreeSpaceIntSafe(mountPoint)

        return Formatter.formatFileSize(context, availableBytes)
    }

    /**
     * Any failure, such as a path StatFs cannot read, gives 0, so getFreeSpaceString reports zero
     * instead of throwing.
     */
    fun getFreeSpaceIntSafe(mountPoint: String): Long {
        try {
            return getFreeSpaceInt(mountPoint)
        } catch (e: Exception) {
            loge(this, "Failed to calculate free space stats for $mountPoint: $e")
        }

        return 0
    }

    fun getFreeSpaceInt(path: String): Long {
        val rootMountPath = getRootMountPointFromPath(path)
        val rootMountPathFile = File(rootMountPath)
        val rootMountPointStats = StatFs(rootMountPathFile.path)
        return rootMountPointStats.availableBytes
    }

    fun createPath(path: String) {
        try {
            val pathFile = File(path)
            if (!pathFile.exists()) {
                pathFile.mkdirs()
            }
        } catch (e: Exception) {
            loge(this, "Failed to create directory $path: $e")
        }
    }

    fun deletePath(path: String) {
        FileUtils.deleteQuietly(File(path))
    }

    /**
     * Keeps the text before the first "/Android", so /storage/ABCD/Android/data/pkg/files becomes
     * /storage/ABCD. A path without it comes back unchanged. Free space is therefore measured for
     * the whole volume.
     */
    fun getRootMountPointFromPath(storagePath: String): String {
        return storagePath.substringBefore("/Android")
    }

    private fun isMounted(path: File?): Boolean {
        return path != null && Environment.MEDIA_MOUNTED == EnvironmentCompat.getStorageState(path)
    }
}
