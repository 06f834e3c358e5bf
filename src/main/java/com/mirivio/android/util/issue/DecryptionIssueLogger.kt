/*
 * Collects decryption failures per key and reports them only once a later success for the same key
 * arrives. Each failure appends text to a StringBuilder keyed by a record of user, device, content
 * id, EPub sizes and decrypt key. onSuccess appends a success line, logs the whole text as a
 * breadcrumb and records a non-fatal exception. Entries are never removed, so every later success
 * for the same key reports the accumulated text again. Successes with no prior failure report
 * nothing.
 */
package com.mirivio.android.util.issue

import com.crashlytics.android.Crashlytics
import com.mirivio.android.content.EPubItem
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.device.UniqueIdProvider

import java.util.HashMap

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DecryptionIssueLogger @Inject constructor(userProvider: UserProvider,
                                                uniqueIdProvider: UniqueIdProvider) {
    /**
     * Both ids are read once at construction and throw if null. Since the class is a singleton, a
     * later change of user is not reflected here.
     */
    private val userId = userProvider.user.userID!!
    private val deviceId = uniqueIdProvider.getDeviceId(false)!!

    private val failures: HashMap<DecryptionIssueData, StringBuilder> = HashMap()

    fun onFailure(libraryItem: LibraryItem<Volume>, item: EPubItem) {
        val failureData = createDecryptionIssueData(libraryItem, item)

        // The first failure creates the builder, and repeats append to it. Two failures and a
        // success yield "Failure: X" twice then "Success! X", run together with no separators.
        // Here X is the data class's toString, which lists all six fields.
        if (failures[failureData] != null) {
            val stringBuilder = failures[failureData]
            stringBuilder?.append("Failure: $failureData")
            return
        }

        failures[failureData] = StringBuilder("Failure: $failureData")
    }

    fun onSuccess(libraryItem: LibraryItem<Volume>, item: EPubItem) {
        val failureData = createDecryptionIssueData(libraryItem, item)

        if (failures[failureData] != null) {
            val stringBuilder = failures[failureData]
            stringBuilder?.append("Success! $failureData")
            Crashlytics.log(stringBuilder.toString())
            Crashlytics.logException(Exception())
        }
    }

    private fun createDecryptionIssueData(libraryItem: LibraryItem<Volume>,
                                          item: EPubItem): DecryptionIssueData {
        // fileSize is the full EPub size, and keysSize is the count of EPub items.
        return DecryptionIssueData(
                userId,
                deviceId,
                (libraryItem.content as Volume).id,
                (libraryItem.content as Volume).ePubInfo.fullEPub.size,
                (libraryItem.content as Volume).ePubInfo.ePubItems.size.toLong(),
                item.decryptKey
        )
    }

    /**
     * As a data class, equality covers all six fields. The same content with a different decrypt
     * key or size is therefore tracked as a separate entry.
     */
    private data class DecryptionIssueData(
            private val userId: String,
            private val deviceId: String,
            private val contentId: String,
            private val fileSize: Long,
            private val keysSize: Long,
            private val shortcoversKey: String?
    ) {
        // Hashes only device and content; equality still compares every field
        override fun hashCode(): Int {
            val result = deviceId.hashCode()
            return result * 31 + contentId.hashCode()
        }
    }
}
