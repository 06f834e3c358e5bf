/*
 * Converts file paths between absolute form and a relative form that begins right after the
 * session-specific folder path, with lowercased variants for use as keys. A path counts as
 * absolute when it contains that folder path. A path that fits neither form is returned unchanged.
 */
package com.mirivio.android.providers.content

import com.mirivio.android.storage.StorageDirectories
import com.mirivio.android.storage.StorageUtils

import java.util.Locale

import javax.inject.Inject

/**
 * Utility for converting between absolute and relative paths for storage in the database.
 * Relative paths are the part of the path after the session specific folder.
 */

class ContentPathConverter @Inject constructor(
        private val storageDirectories: StorageDirectories,
        private val storageUtils: StorageUtils) {

    /**
     * The key variants lowercase with Locale.US, so keys don't depend on the device locale; null
     * stays null.
     */
    fun toAbsolutePathKey(relativePath: String?) = toAbsolutePath(relativePath)?.toLowerCase(Locale.US)

    fun toAbsolutePath(relativePath: String?): String? {
        return if (isValidRelativePath(relativePath)) {
            // This is plain concatenation, so localContentRootDir must supply any separator before
            // the relative path.
            storageDirectories.localContentRootDir + relativePath
        } else {
            relativePath
        }
    }

    fun toRelativePathKey(absolutePath: String?): String? = toRelativePath(absolutePath)?.toLowerCase(Locale.US)

    fun toRelativePath(absolutePath: String?): String? {
        return if (isValidAbsolutePath(absolutePath)) {
            stripBasePath(absolutePath!!)
        } else {
            absolutePath
        }
    }

    private fun isValidAbsolutePath(path: String?): Boolean {
        return if (path == null) {
            false
        } else {
            path.contains(storageUtils.getSessionSpecificFolderPath())
        }
    }

    private fun isValidRelativePath(path: String?): Boolean {
        // Empty strings count as invalid, so toAbsolutePath returns them as they are instead of
        // returning the bare root directory.
        return if (path == null || path.isEmpty()) {
            false
        } else {
            !path.contains(storageUtils.getSessionSpecificFolderPath())
        }
    }

    private fun stripBasePath(path: String): String {
        val sessionSpecificFolder = storageUtils.getSessionSpecificFolderPath()
        // Uses the first occurrence of the folder. For example, folder "/s1/" in
        // "/root/s1/books/a.epub" is found at index 5, so the start is 9 and the result is
        // "books/a.epub".
        val relativePathStartIndex = path.indexOf(sessionSpecificFolder) + sessionSpecificFolder.length

        return path.substring(startIndex = relativePathStartIndex, endIndex = path.length)
    }

}
