/*
 * Offer hook whose defaults do nothing: by default it never asks to show an offer and emits no
 * dialogs.
 */
package com.mirivio.android.flavored

import android.support.v4.app.DialogFragment
import io.reactivex.Observable

interface FlavoredReducedPriceOffer {
    fun start() {}
    fun onShowOffer() {}
    fun shouldShowOffer(): Boolean = false
    fun getShowOfferEvents(): Observable<DialogFragment> = Observable.empty()
}
