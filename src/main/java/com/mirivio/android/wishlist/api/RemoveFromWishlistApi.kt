/*
 * Sends one remove-from-wishlist request on the IO scheduler and reports the result through two
 * PublishSubjects. Observers must subscribe before removeFromWishlist runs, and they receive
 * events on the IO thread. The request body is fixed at construction, so every call repeats the
 * same removal.
 */
package com.mirivio.android.wishlist.api

import com.mirivio.android.util.rxError

import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.IOException

class RemoveFromWishlistApi(private val wishlistOneStoreService: WishlistOneStoreService,
                            private val removeFromWishlistRequestBody: WishlistRequestBody) {

    private val disposable = SerialDisposable()
    private val removedFromWishlistEvents = PublishSubject.create<WishlistResponse>()
    private val failedRemoveFromWishlistEvents = PublishSubject.create<Throwable>()

    fun removedFromWishlistEvents(): Observable<WishlistResponse> = removedFromWishlistEvents

    fun failedRemoveFromWishlistEvents(): Observable<Throwable> = failedRemoveFromWishlistEvents

    fun removeFromWishlist() {
        // Setting the SerialDisposable disposes any earlier subscription, so only the latest call
        // can emit.
        disposable.set(wishlistOneStoreService.updateWishlist(removeFromWishlistRequestBody)
                .subscribeOn(Schedulers.io())
                .subscribe({ removedFromWishlistEvents.onNext(it) }, { onError(it) }))
    }

    /**
     * An IOException reaches observers as is; every other failure becomes a
     * RemoveFromWishlistError without the original cause.
     */
    private fun onError(error: Throwable) {
        when (error) {
            !is IOException -> failedRemoveFromWishlistEvents.onNext(RemoveFromWishlistError())
            else -> failedRemoveFromWishlistEvents.onNext(error)
        }
        rxError(this, "Error while removing from wishlist")
    }
}
