/*
 * Decides whether audiobook purchases are offered and whether the library should show audiobooks.
 * Purchase enablement comes from a debug override when it is set to enabled or disabled, and
 * otherwise from the feature configuration. Once start has subscribed to library sync status
 * events, each event triggers a background count of library audiobooks. The result is cached in
 * containsAudiobooks and pushed to subscribers of audiobooksPresenceInLibraryEvents.
 */
package com.mirivio.android.audio.feature

import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.di.StartableModule
import com.mirivio.android.library.sync.LibrarySyncManager
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent
import com.mirivio.android.providers.content.SaxLiveContentProvider

import dagger.Lazy

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AudiobooksFeature @Inject constructor(
    private val debugPrefs: DebugPrefs,
    private val featureConfigurationProvider: FeatureConfigurationProvider,
    private val contentProvider: Lazy<SaxLiveContentProvider>,
    private val librarySyncManager: Lazy<LibrarySyncManager>
) : StartableModule {

    /**
     * Stays false until the first count completes. Until then, shouldShowAudioBooksInLibrary
     * depends only on purchase enablement.
     */
    private var containsAudiobooks: Boolean = false
    /**
     * A PublishSubject replays nothing, so subscribers receive only results broadcast after they
     * subscribe. shouldShowAudioBooksInLibrary reports the current state.
     */
    private val showAudiobooksInLibrarySubject: PublishSubject<Boolean> = PublishSubject.create()

    fun broadcastNumAudiobooksInLibrary() {
        // The count runs on the io scheduler, and with no observeOn the result is delivered there
        // too. For example, 3 audiobooks emits true and 0 emits false.
        Single.fromCallable {
            contentProvider.get().numAudiobooksInLibrary
        }.subscribeOn(Schedulers.io())
        .subscribe { numberOfAudiobooks ->
            updateToShowAudiobooksInLibrary(numberOfAudiobooks > 0)
        }
    }

    fun areAudiobookPurchasesEnabled(): Boolean {
        return when (debugPrefs.areAudiobooksEnabled()) {
            DebugPrefs.DebugOptionEnableState.ENABLED -> true
            DebugPrefs.DebugOptionEnableState.DISABLED -> false
            else -> featureConfigurationProvider.configuration.kobo_audiobooks_enabled
        }
    }

    fun areAudiobooksSubscriptionsEnabled() = featureConfigurationProvider.configuration.kobo_audiobooks_subscriptions_enabled

    fun audiobooksPresenceInLibraryEvents(): Observable<Boolean> = showAudiobooksInLibrarySubject

    /**
     * Audiobooks stay visible when purchases are disabled if the library already holds at least
     * one.
     */
    fun shouldShowAudioBooksInLibrary(): Boolean = areAudiobookPurchasesEnabled() || containsAudiobooks

    override fun start() {
        librarySyncManager.get().subscribeToEvents()
            .subscribeOn(Schedulers.io())
            .filter { it is LibrarySyncStatusChangedEvent }
            .cast(LibrarySyncStatusChangedEvent::class.java)
            .map { it.get() == LibrarySyncStatus.SYNC_FINISHED_SUCCESS }
            .subscribe {
                broadcastNumAudiobooksInLibrary()
            }
    }

    /**
     * The cached flag is set before emitting, so a subscriber that calls
     * shouldShowAudioBooksInLibrary on receipt sees the new value.
     */
    private fun updateToShowAudiobooksInLibrary(showAudiobooks: Boolean) {
        containsAudiobooks = showAudiobooks
        showAudiobooksInLibrarySubject.onNext(showAudiobooks)
    }
}
