/*
 * Runs A/B test setup off the main thread, then announces that it has finished through a hot
 * subject. fetchConfig runs loadABTests on the io scheduler and emits true on the main thread to
 * subscribers obtained from listenToFetchEvent. A PublishSubject does not replay, so listeners
 * must subscribe before fetchConfig completes or they miss the event.
 */
package com.mirivio.android.screens

import android.text.TextUtils

import com.garridex.readerlibrary.analytics.AnalyticsManager
import com.garridex.readerlibrary.analytics.AnalyticsProvider
import com.mirivio.android.Application
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration
import com.mirivio.android.usertesting.abtesting.LatestPurchasedCarouselAB
import com.mirivio.android.util.loge

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class AppLoadingABTestPlugin {
    private val fetchedConfigEvent = PublishSubject.create<Boolean>()

    fun listenToFetchEvent(): Observable<Boolean> {
        return fetchedConfigEvent
    }

    fun shouldIntercept(): Boolean {
        return !Application.IS_JAPAN_APP
    }

    fun fetchConfig() {
        Completable
                .fromAction {
                    loadABTests()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : Action {
                            override fun run() {
                                fetchedConfigEvent.onNext(true)
                            }
                        }
                )
    }

    private fun loadABTests() {
        val provider = AnalyticsProvider(Application.getContext())
        // Tests are synced only when the provider has no test key yet. A failed sync is logged and
        // caught here, so LatestPurchasedCarouselAB.loadDefaults still runs in every case where
        // the provider was built.
        if (TextUtils.isEmpty(provider.testKey)) {
            try {
                val manager = AnalyticsManager(Application.getContext(), ServiceConfiguration())
                manager.syncTests()
            } catch (e: Exception) {
                loge(this, "error with AB testing", e)
            }

        }

        LatestPurchasedCarouselAB.loadDefaults()
    }
}
