/*
 * Reports whether a library item has something to download, as a "HasDownloadURL" pair whose
 * boolean value AnalyticsHelper turns into text. print() passes the item to hasDownloadUrl, which
 * branches on the content type. For a Volume it calls exists() on either the full or the sample
 * ePub. For an Audiobook it checks for a non-empty manifest URL.
 */
package com.mirivio.android.analytics.attrs

import android.support.v4.util.Pair
import android.text.TextUtils
import com.mirivio.android.analytics.AnalyticsHelper
import com.mirivio.android.content.Audiobook
import com.mirivio.android.content.Content
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem

class HasDownloadUrlAttr(private val libraryItem: LibraryItem<out Content>, private val analyticsHelper: AnalyticsHelper) : AnalyticsAttribute {
    override fun print(): Pair<String, String> {
        return Pair.create("HasDownloadURL", analyticsHelper.booleanToHumanString(hasDownloadUrl(libraryItem)));
    }

    private fun hasDownloadUrl(item: LibraryItem<*>): Boolean {
        var doesItemHaveDownloadUrl = false
        // Any content that is neither a Volume nor an Audiobook skips both branches and reports
        // false.
        if (item.content is Volume) {
            doesItemHaveDownloadUrl = doesVolumeHaveDownloadUrl(item);
        } else if (item.content is Audiobook) {
            doesItemHaveDownloadUrl = doesAudiobookHaveManifestUrl(item.content as Audiobook);
        }

        return doesItemHaveDownloadUrl;
    }

    private fun doesAudiobookHaveManifestUrl(audiobook: Audiobook): Boolean {
        // TextUtils.isEmpty treats both null and "" as empty, so either value gives false.
        return !TextUtils.isEmpty(audiobook.manifestUrl)
    }

    private fun doesVolumeHaveDownloadUrl(item: LibraryItem<*>): Boolean {
        // isFullOrEquivalent() decides which file is checked: the full ePub for full or equivalent
        // items, otherwise the sample. ePubInfo must be non-null for any Volume passed here.
        return if (item.isFullOrEquivalent()) (item.content as Volume).ePubInfo!!.fullEPub.exists() else (item.content as Volume).ePubInfo!!.sampleEPub.exists()
    }
}
