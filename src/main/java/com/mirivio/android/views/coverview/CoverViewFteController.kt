/*
 * Decides whether to show the cover view first-time popup, and shows it when a trigger Completable
 * completes. The subscription is held in a SerialDisposable, so a newer call disposes the previous
 * one. unsubscribe releases the current subscription.
 */
package com.mirivio.android.views.coverview

import android.view.View

import com.mirivio.android.Application
import com.mirivio.android.ftux.CoverViewFtePopup
import com.mirivio.android.library.LibraryListType
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Completable
import io.reactivex.disposables.SerialDisposable

class CoverViewFteController {

    private val mCoverViewSubscription = SerialDisposable()

    fun showFteIfNeeded(parent: View, trigger: Completable, libraryListType: LibraryListType) {
        if(shouldShowFte(libraryListType)) {
            showFteWhenTriggered(parent, trigger)
        }
    }

    fun unsubscribe() {
        RxHelper.unsubscribe(mCoverViewSubscription.get())
    }

    private fun showFteWhenTriggered(parent: View, trigger: Completable) {
        // The popup is created right away but shown only when the trigger completes.
        val ftePopup = CoverViewFtePopup(parent)
        val sub = trigger.subscribe({
            ftePopup.show()
        }, {
            rxError("Error showing Cover View FTE")
        })

        mCoverViewSubscription.set(sub)
    }

    private fun shouldShowFte(libraryListType: LibraryListType): Boolean {
        // All three checks must pass. For example, BOOKS_TAB with the debug cover-view flag off
        // shows nothing.
        return SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE.get() &&
                Application.getAppComponent().debugPrefs().isCoverViewEnabled &&
                libraryListType.supportsCoverViewFte()
    }

    private fun LibraryListType.supportsCoverViewFte(): Boolean {
        return (this == LibraryListType.BOOKS_TAB  || this == LibraryListType.AUDIOBOOKS_TAB)
    }
}
