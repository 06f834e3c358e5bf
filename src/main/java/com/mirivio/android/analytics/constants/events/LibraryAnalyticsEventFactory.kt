/*
 * Builds LIBRARY-category analytics events, one method each, and every method is a single call to
 * AnalyticsEvent.createGaAndBigDataEvent with fixed arguments. The arguments run in a set order:
 * category, event name, label, two booleans, a second name, then key pairs. The label is null, a
 * fixed word, or a pattern holding one %s. The first boolean is true for every %s pattern here and
 * false otherwise. The second boolean is true only for MarkAsFinished, AllItemsBundledItem and
 * MarkAsUnread. The class keeps no state, so its methods can be called in any order and any number
 * of times.
 */
package com.mirivio.android.analytics.constants.events

import android.support.v4.util.Pair

import com.mirivio.android.analytics.constants.enums.AnalyticsCategory

import javax.inject.Inject

class LibraryAnalyticsEventFactory @Inject constructor() {

    /**
     * The three RemoveContent methods differ only in the label and the matching fixed action pair:
     * Archive, Delete or FromHome. Their other five keys stay null. If you change one of these
     * labels, make the same change to its action pair so the two stay equal.
     */
    fun createRemoveContentArchiveEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "RemoveContent",
            "Archive",
            false,
            false,
            "RemoveContent",
            Pair("volumeid", null),
            Pair("ViewType", null),
            Pair("BookSize", null),
            Pair("action", "Archive"),
            Pair("contenttype", null),
            Pair("Monetization", null)
    )

    fun createRemoveContentDeleteEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "RemoveContent",
            "Delete",
            false,
            false,
            "RemoveContent",
            Pair("volumeid", null),
            Pair("ViewType", null),
            Pair("BookSize", null),
            Pair("action", "Delete"),
            Pair("contenttype", null),
            Pair("Monetization", null)
    )

    /**
     * Although the method name mentions Recent, both the label and the action value are FromHome.
     */
    fun createRemoveContentFromRecent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "RemoveContent",
            "FromHome",
            false,
            false,
            "RemoveContent",
            Pair("volumeid", null),
            Pair("ViewType", null),
            Pair("BookSize", null),
            Pair("action", "FromHome"),
            Pair("contenttype", null),
            Pair("Monetization", null)
    )

    /**
     * Passes six keys with null values. createPauseDownloadEvent uses the same six keys in the
     * same order, but with a %s label and its first boolean set to true.
     */
    fun createContentDownloadEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "DownloadContent",
            "Download",
            false,
            false,
            "DownloadContent",
            Pair("volumeid", null),
            Pair("ViewType", null),
            Pair("Monetization", null),
            Pair("BookSize", null),
            Pair("IsOnWifi", null),
            Pair("contenttype", null)
    )

    /**
     * The label is null, so the first boolean is false even though four keys are passed. Screen
     * comes first in the key list here.
     */
    fun createItemClickedEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "ItemClicked",
            null,
            false,
            false,
            "ItemClicked",
            Pair("Screen", null),
            Pair("volumeid", null),
            Pair("ViewType", null),
            Pair("contenttype", null))

    /**
     * Uses a fixed label equal to the event name and passes no key pairs.
     */
    fun createDownloadAllEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "DownloadAll",
            "DownloadAll",
            false,
            false,
            "DownloadApp"
    )

    /**
     * This is the only event in this class keyed by title, isbn, author, filetype and chapterfiles
     * rather than by volumeid.
     */
    fun createSideloadEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "SideLoad",
            null,
            false,
            false,
            "SideLoad",
            Pair("title", null),
            Pair("isbn", null),
            Pair("author", null),
            Pair("filetype", null),
            Pair("chapterfiles", null)
    )

    /**
     * The sixth argument, ChangeSort, differs from the event name, LibrarySort. The bare %s label
     * comes with two keys, SortType and ViewType.
     */
    fun createLibrarySortEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "LibrarySort",
            "%s",
            true,
            false,
            "ChangeSort",
            Pair("SortType", null),
            Pair("ViewType", null)
    )

    /**
     * Uses the same label and keys, in the same order, as createGoToHomeEvent in the home factory,
     * under a different category and name.
     */
    fun createGoToAllItemsEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "GoToAllItems",
            "Origin:%s",
            true,
            false,
            "GoToAllItems",
            Pair("Screen", null),
            Pair("Origin", null)
    )

    /**
     * The long-press and overflow menu events take identical arguments apart from their names.
     */
    fun createItemLongPressMenuEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "ItemLongPressMenu",
            "Origin:%s",
            true,
            false,
            "ItemLongPressMenu",
            Pair("volumeid", null),
            Pair("Screen", null),
            Pair("Origin", null),
            Pair("contenttype", null)
    )

    fun createItemOverflowMenuEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "ItemOverflowMenu",
            "Origin:%s",
            true,
            false,
            "ItemOverflowMenu",
            Pair("volumeid", null),
            Pair("Screen", null),
            Pair("Origin", null),
            Pair("contenttype", null)
    )

    /**
     * One of the three events here whose second boolean is true. It shares the same five keys,
     * including progress, with createMarkAsUnreadEvent.
     */
    fun createMarkAsFinishedEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "MarkAsFinished",
            "Origin:%s",
            true,
            true,
            "MarkAsFinished",
            Pair("volumeid", null),
            Pair("Screen", null),
            Pair("Origin", null),
            Pair("progress", null),
            Pair("contenttype", null)
    )

    /**
     * The second boolean is true here as well. The keys are BundledItemName, index and Screen,
     * behind a bare %s label.
     */
    fun createAllItemsBundledItemEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "AllItemsBundledItem",
            "%s",
            true,
            true,
            "AllItemsBundledItem",
            Pair("BundledItemName", null),
            Pair("index", null),
            Pair("Screen", null)
    )

    /**
     * The label prefix Type matches the second key, not the first.
     */
    fun createFilterSelectedEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "FilterSelected",
            "Type:%s",
            true,
            false,
            "FilterSelected",
            Pair("Screen", null),
            Pair("Type", null)
    )

    /**
     * Passes one key, no label, and both booleans false.
     */
    fun createAddExpiredBorrowedBookAsPreviewEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "AddExpiredBorrowedBookAsPreview",
            null,
            false,
            false,
            "AddExpiredBorrowedBookAsPreview",
            Pair("volumeid", null)
    )

    fun createMarkAsUnreadEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "MarkAsUnread",
            "Origin:%s",
            true,
            true,
            "MarkAsUnread",
            Pair("volumeid", null),
            Pair("Screen", null),
            Pair("Origin", null),
            Pair("progress", null),
            Pair("contenttype", null))

    /**
     * Uses the same label and the same four keys, in the same order, as the two menu events above.
     */
    fun createAddToCollectionEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "AddToCollection",
            "Origin:%s",
            true,
            false,
            "AddToCollection",
            Pair("volumeid", null),
            Pair("Screen", null),
            Pair("Origin", null),
            Pair("contenttype", null)
    )

    /**
     * Passes three keys, Tab, IsTopLevelPage and SortType, behind a bare %s label.
     */
    fun createGoToTopEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "GoToTop",
            "%s",
            true,
            false,
            "GoToTop",
            Pair("Tab", null),
            Pair("IsTopLevelPage", null),
            Pair("SortType", null)
    )

    fun createQuickScrollDragEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "QuickScrollDrag",
            "%s",
            true,
            false,
            "QuickScrollDrag",
            Pair("ViewType", null),
            Pair("SortType", null)
    )

    /**
     * This is the only event in this class with the HasDownloadURL key.
     */
    fun createFailedDownloadEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "FailedDownload",
            "%s",
            true,
            false,
            "FailedDownload",
            Pair("volumeid", null),
            Pair("contenttype", null),
            Pair("IsOnWifi", null),
            Pair("HasDownloadURL", null)
    )

    fun createPauseDownloadEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "PauseDownload",
            "%s",
            true,
            false,
            "PauseDownload",
            Pair("volumeid", null),
            Pair("ViewType", null),
            Pair("Monetization", null),
            Pair("BookSize", null),
            Pair("IsOnWifi", null),
            Pair("contenttype", null)
    )

    /**
     * The wishlist add and remove events share six keys in one order. Add uses a %s label with the
     * first boolean true, while remove passes the fixed label na with it false.
     */
    fun createAddToWishlistEvent(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "AddToWishlist",
            "%s",
            true,
            false,
            "AddToWishlist",
            Pair("volumeid", null),
            Pair("Screen", null),
            Pair("Origin", null),
            Pair("Monetization", null),
            Pair("IsSignedIn", null),
            Pair("IsOnline", null)
    )

    fun createRemoveFromWishlist(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "RemoveFromWishlist",
            "na",
            false,
            false,
            "RemoveFromWishlist",
            Pair("volumeid", null),
            Pair("Screen", null),
            Pair("Origin", null),
            Pair("Monetization", null),
            Pair("IsSignedIn", null),
            Pair("IsOnline", null)
    )

    /**
     * The display-type-changed and on-app-start events share the %s label and the single
     * DisplayType key, and differ only in their names.
     */
    fun createLibraryDisplayTypeChanged(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "LibraryDisplayTypeChanged",
            "%s",
            true,
            false,
            "LibraryDisplayTypeChanged",
            Pair("DisplayType", null)
    )

    fun createLibraryDisplayTypeOnAppStart(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "LibraryDisplayTypeOnAppStart",
            "%s",
            true,
            false,
            "LibraryDisplayTypeOnAppStart",
            Pair("DisplayType", null)
    )

    /**
     * Both repair-popup events pass the fixed label na and no keys; only their names differ.
     */
    fun createDeletedLibraryPopupRepairNow(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "DeletedLibraryPopupRepairNow",
            "na",
            false,
            false,
            "DeletedLibraryPopupRepairNow"
    )

    fun createDeletedLibraryPopupRepairLater(): AnalyticsEvent = AnalyticsEvent.createGaAndBigDataEvent(
            AnalyticsCategory.LIBRARY,
            "DeletedLibraryPopupRepairLater",
            "na",
            false,
            false,
            "DeletedLibraryPopupRepairLater"
    )
}
