/*
 * A single shared holder that toggles the library layout. It persists the choice in settings,
 * tracks it for analytics and broadcasts it to subscribers.
 */
package com.mirivio.android.views.coverview

import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.providers.settings.SettingsProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LibraryViewTypeChangedObserver @Inject constructor(
        private val debugPrefs: DebugPrefs,
        private val coverViewAnalytics: CoverViewAnalytics
) {
    /**
     * A BehaviorSubject replays the last emitted type to new subscribers and emits nothing until
     * the first toggle.
     */
    private val libraryViewTypeChangedEvents: Subject<LibraryViewType> = BehaviorSubject.create<LibraryViewType>().toSerialized()

    fun changeLibraryViewType() {
        val nextLibraryViewType = currentLibraryViewType().opposite
        // Subscribers are notified before the preference is written, so a currentLibraryViewType
        // call made inside a subscriber still returns the previous type.
        libraryViewTypeChangedEvents.onNext(nextLibraryViewType)
        SettingsProvider.StringPrefs.SETTINGS_LIBRARY_VIEW_TYPE.put(nextLibraryViewType.name)
        coverViewAnalytics.trackLibraryDisplayTypeChanged(nextLibraryViewType)
    }

    fun currentLibraryViewType(): LibraryViewType =
            if (debugPrefs.isCoverViewEnabled()) {
                // The stored string must equal a constant name, because valueOf throws otherwise.
                LibraryViewType.valueOf(SettingsProvider.StringPrefs.SETTINGS_LIBRARY_VIEW_TYPE.get())
            }
            else {
                LibraryViewType.LIST_VIEW
            }

    fun libraryViewTypeChangedEvents(): Observable<LibraryViewType> =
            libraryViewTypeChangedEvents
}
