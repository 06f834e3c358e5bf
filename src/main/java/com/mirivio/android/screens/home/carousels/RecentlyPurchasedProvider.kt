/*
 * Supplies the recently purchased carousel with content ids and contents from
 * SaxLiveContentProvider, each request capped by MAX_RECENTLY_PURCHASED_ITEMS.
 */
package com.mirivio.android.screens.home.carousels

import com.mirivio.android.Application
import com.mirivio.android.content.Content
import com.mirivio.android.providers.content.SaxLiveContentProvider
import javax.inject.Inject

class RecentlyPurchasedProvider @Inject constructor (
    private val contentProvider: SaxLiveContentProvider
) {
    /**
     * Runs component injection on construction besides the constructor argument.
     */
    init {
        Application.getAppComponent().inject(this)
    }

    /**
     * Both getters query the provider on every access and keep no cache.
     */
    val recentlyPurchasedContentIds: ArrayList<String>
        get() = contentProvider.getRecentlyPurchasedContentIds(MAX_RECENTLY_PURCHASED_ITEMS)

    val recentlyPurchasedContents: List<Content?>
        get() = contentProvider.getRecentlyPurchasedContents(MAX_RECENTLY_PURCHASED_ITEMS)

    companion object {
        const val MAX_RECENTLY_PURCHASED_ITEMS = 20
    }
}
