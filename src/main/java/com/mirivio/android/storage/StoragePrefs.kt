/*
 * Keeps storage settings in a private SharedPreferences file, with each setting as a property
 * whose getter reads the file and whose setter writes through apply. Writes are seen by later
 * reads at once and reach disk in the background. updateStoragePrefs uses the stored
 * internal-storage flag as the previous answer: it compares that flag with what StorageUtils says
 * now, then stores the new answer.
 */
package com.mirivio.android.storage

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StoragePrefs @Inject constructor(private val mContext: Context, private val storageUtils: StorageUtils) {
    companion object {
        private const val STORAGE_PREFS: String = "STORAGE_PREFS"
        private const val STORAGE_PREFS_NEEDS_MIGRATION: String = "STORAGE_PREFS_NEEDS_MIGRATION"
        private const val STORAGE_PREFS_LOCATION_TYPE: String = "STORAGE_PREFS_LOCATION_TYPE"
        private const val STORAGE_PREFS_FILE_TRANSFER_IN_PROGRESS: String = "STORAGE_PREFS_FILE_TRANSFER_IN_PROGRESS"
        private const val STORAGE_PREFS_USE_INTERNAL_STORAGE: String = "STORAGE_PREFS_USE_INTERNAL_STORAGE"
    }

    private var prefs: SharedPreferences = mContext.getSharedPreferences(STORAGE_PREFS, Context.MODE_PRIVATE)

    var needsMigration: Boolean
        get() = prefs.getBoolean(STORAGE_PREFS_NEEDS_MIGRATION, false)
        set(needsMigrationPref) = prefs.edit().putBoolean(STORAGE_PREFS_NEEDS_MIGRATION, needsMigrationPref).apply()

    var isFileTransferInProgress: Boolean
        get() = prefs.getBoolean(STORAGE_PREFS_FILE_TRANSFER_IN_PROGRESS, false)
        set(inProgress) = prefs.edit().putBoolean(STORAGE_PREFS_FILE_TRANSFER_IN_PROGRESS, inProgress).apply()

    var useInternalStoragePref: Boolean
        get() = prefs.getBoolean(STORAGE_PREFS_USE_INTERNAL_STORAGE, false)
        set(useInternalStorage) = prefs.edit().putBoolean(STORAGE_PREFS_USE_INTERNAL_STORAGE, useInternalStorage).apply()

    var storageLocationType: ContentStorageLocationType
        get() {
            // A missing key yields NOT_SET. A stored string that names no enum constant makes
            // valueOf throw IllegalArgumentException.
            val storageLocationTypeStr = prefs.getString(STORAGE_PREFS_LOCATION_TYPE, ContentStorageLocationType.NOT_SET.toString())
            return ContentStorageLocationType.valueOf(storageLocationTypeStr)
        }
        set(storageLocationType) = prefs.edit().putString(STORAGE_PREFS_LOCATION_TYPE, storageLocationType.toString()).apply()

    fun updateStoragePrefs() {
        // Order matters: needsMigration is computed first because isMigrationNecessary reads the
        // old useInternalStoragePref before the next line overwrites it.
        needsMigration = isMigrationNecessary()
        useInternalStoragePref = storageUtils.shouldUseInternalStorage()
    }

    fun resetRemovableStoragePrefs() {
        storageLocationType = ContentStorageLocationType.NONREMOVABLE
        isFileTransferInProgress = false
    }

    private fun isMigrationNecessary(): Boolean {
        val previouslyUsingInternalStorage = useInternalStoragePref
        // A true flag stays true on later updates. For example, stored false and current true
        // gives true. The next call still returns true even though the two flags then match.
        return needsMigration || previouslyUsingInternalStorage != storageUtils.shouldUseInternalStorage()
    }
}
