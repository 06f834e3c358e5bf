/*
 * Sends one add-to-wishlist request on the IO scheduler and reports the outcome through two
 * PublishSubjects, which keep no past values. Observers must subscribe before addToWishlist is
 * called or they miss the result, and they receive it on the IO thread unless they switch threads.
 */
package com.mirivio.android.wishlist.api

import com.mirivio.android.util.rxError

import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.IOException

class AddToWishlistApi(private val wishlistOneStoreService: WishlistOneStoreService,
                       private val addToWishlistRequestBody: WishlistRequestBody) {

    private val disposable = SerialDisposable()
    private val addedToWishlistEvents = PublishSubject.create<WishlistResponse>()
    private val failedAddToWishlistEvents = PublishSubject.create<Throwable>()

    fun addedToWishlistEvents(): Observable<WishlistResponse> = addedToWishlistEvents

    fun failedAddToWishlistEvents(): Observable<Throwable> = failedAddToWishlistEvents

    fun addToWishlist() {
        // SerialDisposable.set disposes the previous subscription, so a repeated call drops any
        // earlier in-flight result.
        disposable.set(wishlistOneStoreService.updateWishlist(addToWishlistRequestBody)
                .subscribeOn(Schedulers.io())
                .subscribe({ addedToWishlistEvents.onNext(it) }, { onError(it) }))

    }

    /**
     * An IOException is passed on unchanged so observers can tell network trouble apart; any other
     * error is replaced by AddToWishlistError, dropping the original.
     */
    private fun onError(error: Throwable) {
        when (error) {
            !is IOException -> failedAddToWishlistEvents.onNext(AddToWishlistError())
            else -> failedAddToWishlistEvents.onNext(error)
        }
        rxError(this, "Error while adding to wishlist")
    }
}
