package com.mirivio.android.providers.content

import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.storage.StorageDirectories
import com.mirivio.android.storage.StoragePrefs
import com.mirivio.android.util.EPubUtil

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Call this when the app must fall back to internal storage, for example when removable storage is
 * no longer usable.
 */
class InternalStorageResetter @Inject constructor(
        private val contentProvider: SaxLiveContentProvider,
        private val storagePrefs: StoragePrefs,
        private val ePubUtil: EPubUtil,
        private val storageDirectories: StorageDirectories
) {

    /**
     * Resets the app to use the app's internal storage.
     * If using removable storage, clears the epub item tables. Always resets the removable
     * storage preferences.
     */
    fun resetToInternalStorage(): Completable = Completable.fromAction(::doResetToInternalStorage)
            .subscribeOn(Schedulers.io())

    private fun doResetToInternalStorage() {
        // The location type is read before the prefs are reset. After the reset it would no longer
        // show REMOVABLE.
        if (storagePrefs.storageLocationType == ContentStorageLocationType.REMOVABLE) {
            // Epub rows point at files on removable storage, which would be missing after the
            // switch.
            contentProvider.clearEpubItemTables()
        }

        storagePrefs.resetRemovableStoragePrefs()
        // Folders are recreated only after the prefs are reset, so they are made under the
        // internal location.
        storageDirectories.initContentFolders()
        // Runs last so that sideloaded entries whose files are gone after the switch are cleaned
        // up.
        ePubUtil.checkForAndRemoveMissingSideloadedContents()
    }
}
