/*
 * Runs the screen offered when a series book ends: it shows the next book and moves it through
 * purchasable, download and ready-to-read states. onCreate sets the title and cover and loads the
 * current volume. Each onResume looks up the next book's library item and picks a state from it.
 * Download events update progress and, on completion, clear the cached item and repeat the lookup.
 * The SerialDisposables hold one live subscription each, and onPause disposes them.
 */
package com.mirivio.android.seriesreading

import android.app.Activity

import com.mirivio.android.ActivitiesManager
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentType
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.content.sort.SortType
import com.mirivio.android.download.status.DownloadError
import com.mirivio.android.download.status.DownloadEvent
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.helpers.books.ContentOpener
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.seriesreading.analytics.SeriesReadingAnalytics
import com.mirivio.android.storage.StoragePrefs
import com.mirivio.android.util.loge
import com.mirivio.android.util.rxError
import com.mirivio.android.util.images.ImageType
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.views.coverview.CoverViewInfo

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.SerialDisposable

import javax.inject.Inject

/**
 * The view must be an Activity at runtime, because several handlers cast it to one for navigation
 * and content opening.
 */
class NextBookInSeriesPresenter @Inject constructor(
        private val view: NextBookInSeriesView,
        private val nextBook: SeriesBook,
        progress: Int,
        private val currentVolumeId: String,
        private val contentOpener: ContentOpener,
        private val bookHelper: BookHelper,
        private val activitiesManager: ActivitiesManager,
        private val navigation: Navigation,
        private val contentProvider: SaxLiveContentProvider,
        private val bookmarkProvider: BookmarkProvider,
        private val downloadManager: NextBookInSeriesDownloadManager,
        private val storagePrefs: StoragePrefs,
        private val analytics: SeriesReadingAnalytics) {

    /**
     * The next book's cached item, reused by getLibraryItemFromSeriesBook; it is set by
     * setupNextBookInUI and cleared after a completed download to force a fresh lookup.
     */
    private var nextLibraryItem: LibraryItem<Content>? = null
    /**
     * Stays null until setupCurrentBook delivers a Volume, so the store page can receive null and
     * the consecutive check then returns false.
     */
    private var currentVolume: Volume? = null
    /**
     * Starts at the injected value and is overwritten by every download event, including ones
     * whose progress is not valid.
     */
    var progress = progress
        private set
    /**
     * Setting a SerialDisposable disposes the subscription it held, so repeated resumes or clicks
     * keep only the latest one alive.
     */
    private val currentContentSerialDisposable = SerialDisposable()
    private val nextContentSerialDisposable = SerialDisposable()
    private val downloadEventsDisposable = SerialDisposable()
    /**
     * True only between a download started here and a cancel or a completed or failed event; it
     * decides whether paused-event errors are shown.
     */
    var isDownloadInProgress = false
    private val createSeriesPileFromContentIdsDisposable = SerialDisposable()

    fun onCreate() {
        view.setBookTitle(nextBook.title)
        // At first creation nextLibraryItem has not been looked up yet, so the cover is built from
        // the ids with null content.
        val coverViewInfo = CoverViewInfo(
                nextBook.contentId,
                nextBook.imageId,
                ImageType.Cover,
                nextLibraryItem?.content)
        view.setBookCover(coverViewInfo)

        setupCurrentBook()
    }

    fun onResume() {
        // Runs on every resume, so ownership and download state are rechecked after the user
        // returns from another screen.
        checkAndSetupNextBookIfOwned()
        analytics.trackNextSeriesItemPageView(
                AnalyticsPageView.NEXT_SERIES_ITEM_PAGE,
                currentVolumeId,
                nextBook.seriesId)
    }

    fun onPause() {
        // Disposing here keeps results from reaching the view while paused; onResume starts the
        // next-book lookup again.
        RxHelper.unsubscribe(currentContentSerialDisposable)
        RxHelper.unsubscribe(nextContentSerialDisposable.get())
        RxHelper.unsubscribe(downloadEventsDisposable.get())
        RxHelper.unsubscribe(createSeriesPileFromContentIdsDisposable.get())
    }

    fun onGoToLibraryClicked() {
        navigation.goToLibrary(view as Activity, ContentType.Volume)
        analytics.trackNextSeriesItemPageExitRXEvent(currentVolumeId, nextBook.seriesId)
    }

    fun closeNextBookInSeriesPage() {
        analytics.trackNextSeriesItemPageCloseEvent(currentVolumeId, nextBook.seriesId)
        view.onBackPressed()
    }

    fun onGoToSeriesPileClicked() {
        // Series content ids are loaded through RxHelper's async-to-UI transformer, and the pile
        // opens only once they arrive.
        createSeriesPileFromContentIdsDisposable.set(Observable.fromCallable<List<String>> {
            contentProvider.getSeriesContentIds(nextBook.seriesId)
        }
                .compose(RxHelper.asyncToUiObservable<List<String>>())
                .subscribe(
                        { contentIds -> goToSeriesPile(contentIds) },
                        rxError(this, "Error retrieving series content ids"))
        )
    }

    private fun goToSeriesPile(contentIds: List<String>) {
        activitiesManager.finishReadingExperienceAndItemDetails()
        // The list is cast to ArrayList, so the provider must return one or the cast throws; the
        // pile is sorted by title.
        navigation.launchPileSlideOutActivity(
                view as Activity,
                contentIds as ArrayList<String>,
                nextBook.seriesName,
                SortType.BY_TITLE,
                -1,
                ItemClickedOrigin.NEXT_SERIES_ITEM)

        analytics.trackNextSeriesItemPageGoToSeriesBundleEvent(
                currentVolumeId, nextBook.seriesId)
    }

    fun onReadNowClicked() {
        // Earlier reading and details activities are finished before the next book opens.
        activitiesManager.finishReadingExperienceAndItemDetails()

        nextContentSerialDisposable.set(getLibraryItemFromSeriesBook(nextBook)
                .subscribe(
                        { libraryItem -> openBookAtFirstPage(libraryItem) },
                        { rxError(this, "Error opening next book in series") }))
        // The analytics event fires right away and does not wait for the open; for example,
        // current 3 and next 4 logs open-next, while next 5 logs skip-to-later.
        when (isNextBookConsecutiveInTheSeries()) {
            true -> analytics.trackNextSeriesItemPageOpenNextItemEvent(currentVolumeId, nextBook.contentId, nextBook.seriesId)
            else -> analytics.trackNextSeriesItemPageSkipToLaterItemEvent(currentVolumeId, nextBook.contentId, nextBook.seriesId)
        }
    }

    fun onGoToStoreClicked() {
        navigation.goToInformationPage(view as Activity,
                currentVolume,
                nextBook.contentId,
                false,
                ContentType.Volume,
                nextBook.crossRevisionId,
                "",
                Origin.NOT_APPLICABLE)
        analytics.trackNextSeriesItemPageGoToItemDetails(
                currentVolumeId,
                nextBook.contentId,
                nextBook.seriesId)
    }

    fun downloadNextBook(activity: Activity) {
        // Uses the cached item, so this is only meaningful after a resume lookup has filled
        // nextLibraryItem.
        downloadManager.queueLibraryItemForDownload(nextLibraryItem, activity)
        isDownloadInProgress = true
    }

    fun cancelDownloadingNextBook() {
        // The download is paused rather than removed, and the view drops back to ready-to-download
        // at once.
        downloadManager.pauseDownloadForLibraryItem(nextLibraryItem)
        view.showReadyToDownload()
        isDownloadInProgress = false
    }

    private fun setupCurrentBook() {
        currentContentSerialDisposable.set(Single.fromCallable { contentProvider.getContent(currentVolumeId, ContentType.Volume) }
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(
                        { setCurrentVolume(it) },
                        { rxError(this, "Error retrieving current Volume") }))
    }

    private fun setCurrentVolume(content: Content) {
        // Content of any other type is ignored, leaving currentVolume null.
        if (content is Volume) {
            currentVolume = content
        }
    }

    private fun checkAndSetupNextBookIfOwned() {
        // Maybe.fromCallable completes empty when getLibraryItem returns null; that empty case is
        // the one shown as purchasable, while errors are only logged.
        nextContentSerialDisposable.set(getLibraryItemFromSeriesBook(nextBook)
                .subscribe(
                        { libraryItem -> setupNextBookInUI(libraryItem) },
                        { rxError(this, "Error retrieving next book.") },
                        { view.showPurchasable() }))
    }

    private fun openBookAtFirstPage(libraryItem: LibraryItem<*>?) {
        libraryItem?.apply {
            // A bookmark past the start is reset and saved before loading, so Read now always
            // opens the next book at its first page.
            if (bookmark.notAtStart()) {
                resetBookmarkToFirstPage()
                bookmarkProvider.saveBookmark(bookmark)
            }
        }
        contentOpener.loadContent(view as Activity, libraryItem?.content, null)
    }

    private fun getLibraryItemFromSeriesBook(seriesBook: SeriesBook): Maybe<LibraryItem<Content>> {
        // The provider is queried only when nothing is cached; otherwise the cached item is
        // emitted at once on the calling thread.
        return when (nextLibraryItem) {
            null -> Maybe.fromCallable { contentProvider.getLibraryItem(seriesBook.contentId) }
                    .compose(RxHelper.asyncToUiMaybe())
            else -> Maybe.just(nextLibraryItem)
        }
    }

    private fun setupNextBookInUI(libraryItem: LibraryItem<Content>) {
        nextLibraryItem = libraryItem
        // An item that cannot yet be opened is taken to need a download; events are subscribed
        // first, then the manager is asked whether one is already running, so a resumed screen
        // shows the right state.
        if (bookHelper.isOpenable(nextLibraryItem?.content)) {
            view.showReadyToRead()
        } else {
            subscribeToDownloadEvents()
            downloadManager.isDownloadInProgress(nextLibraryItem).subscribe(
                    { inProgress ->
                        when (inProgress) {
                            true -> updateUIToInitialDownloadingState()
                            else -> showReadyToDownloadView()
                        }
                    },
                    { rxError(this, "Error determining if Library item is being downloaded or not.") }
            )
        }
    }

    private fun showReadyToDownloadView() {
        view.showReadyToDownload()
        // Negative progress shows as 0: with progress -1 the bar reads 0, and with 40 it reads 40.
        view.updateDownloadProgress(if (progress > 0) progress else 0)
    }

    private fun updateUIToInitialDownloadingState() {
        view.updateDownloadProgress(0)
        view.showDownloading()
    }

    /**
     * Each flag is checked on its own, so one event can trigger several branches; order matters
     * only in that the flag reset comes last.
     */
    private fun updateDownloadProgress(downloadEvent: DownloadEvent) {
        progress = downloadEvent.progressPercent
        if (downloadEvent.isQueued) {
            updateUIToInitialDownloadingState()
        }

        if (downloadEvent.isInProgress && downloadEvent.isProgressValid) {
            view.updateDownloadProgress(downloadEvent.progressPercent)
        }

        if (downloadEvent.isComplete) {
            // Clearing the cache and looking up again lets setupNextBookInUI see the downloaded
            // item and switch to ready-to-read.
            refreshNextLibraryItem()
        }

        if (downloadEvent.isFailed) {
            handleDownloadError(downloadEvent.downloadError)
        }

        // Paused events show an error only for a download started from this screen; paused never
        // ends the download state.
        if (downloadEvent.isPaused && isDownloadInProgress) {
            if (downloadEvent.downloadError == DownloadError.NETWORK_ERROR) {
                view.showNetworkError()
            }
            if (downloadEvent.downloadError == DownloadError.GENERIC_ERROR) {
                view.showGenericError()
            }
        }

        if (isDownloadEnded(downloadEvent)) {
            isDownloadInProgress = false
        }
    }

    private fun handleDownloadError(downloadError: DownloadError) {
        when (downloadError) {
            DownloadError.NETWORK_ERROR -> view.showNetworkError()
            // The storage location type is passed so the view can tell the user which storage is
            // full.
            DownloadError.OUT_OF_SPACE -> view.showOutOfSpaceError(storagePrefs.storageLocationType)
            else -> view.showGenericError()
        }
    }

    private fun subscribeToDownloadEvents() {
        // Each call replaces the previous event subscription, so a repeated resume does not
        // double-handle events.
        downloadEventsDisposable.set(downloadManager.downloadEventsSubscription(nextLibraryItem?.content).subscribe(
                { downloadEvent -> updateDownloadProgress(downloadEvent) },
                { rxError(this, "Error pushing download updates") }
        ))
    }

    private fun refreshNextLibraryItem() {
        nextLibraryItem = null
        checkAndSetupNextBookIfOwned()
    }

    private fun isDownloadEnded(downloadEvent: DownloadEvent): Boolean {
        return downloadEvent.isComplete || downloadEvent.isFailed
    }

    private fun isNextBookConsecutiveInTheSeries(): Boolean {
        try {
            // parseInt throws on null or on text with a fraction such as "2.5"; the catch then
            // logs and returns false, counting the jump as a skip.
            val currentBookSeriesNumber = Integer.parseInt(currentVolume?.seriesNumberFloat)
            val nextBookSeriesNumber = Integer.parseInt(nextBook.seriesNumberFloat)
            return (nextBookSeriesNumber == currentBookSeriesNumber + 1)
        } catch (e: Exception) {
            loge(this, "Error formatting Series number: ${e.message}")
            return false
        }
    }

    companion object {}
}
