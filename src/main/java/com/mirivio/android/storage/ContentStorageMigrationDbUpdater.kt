package com.mirivio.android.storage

import com.mirivio.android.providers.content.SaxLiveContentProvider
import dagger.Lazy
import javax.inject.Inject

/**
 * Encapsulates the logic that updates the content DB. This class is used while migrating the content to a different
 * physical location.
 */
class ContentStorageMigrationDbUpdater @Inject
/**
 * Lazy defers getting the content provider until a path update is actually needed.
 */
constructor(private val contentProvider: Lazy<SaxLiveContentProvider>) {

    // Rewrites stored epub locations from the origin root to the destination root; audiobook paths
    // are not touched here.
    fun updateEpubPathsInDb(origin: String, destination: String): Boolean {
        return contentProvider.get().updateEpubItemLocations(origin + StorageUtils.EPUBS_PATH, destination + StorageUtils.EPUBS_PATH)
    }
}
