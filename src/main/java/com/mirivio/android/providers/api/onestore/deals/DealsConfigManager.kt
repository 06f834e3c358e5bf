/*
 * Keeps the current deals configuration and publishes its changes, backed by a JSON string
 * preference and refreshed from the OneStore server. Construction parses the cached response and
 * publishes it at once. requestDeals fetches a new response for signed-in users, stores the raw
 * response, then converts it. Every conversion replaces currentConfig, applies the debug override
 * and emits the result to a BehaviorSubject, so new subscribers get the latest config straight
 * away.
 */
package com.mirivio.android.providers.api.onestore.deals

import com.google.gson.Gson
import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.OneStore
import com.mirivio.android.providers.api.onestore.deals.models.DealsConfig
import com.mirivio.android.providers.api.onestore.deals.models.DealsResponse
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

class DealsConfigManager @Inject
    constructor(
        private val userProvider: UserProvider,
        private val stringPrefs: SettingsProvider.StringPrefs,
        private val oneStore: OneStore,
        private val debugPrefs: DebugPrefs,
    ) : DealsConfigManagerActions {
        // Assigned during init through loadFromCache, so getDealsConfig can be read right after
        // construction.
        private lateinit var currentConfig: DealsConfig
        private val dealSubject = BehaviorSubject.create<DealsConfig>()
        // Setting a new subscription disposes the previous one, so a second requestDeals call
        // cancels a request still in flight.
        private val disposable = SerialDisposable()

        init {
            loadFromCache()
        }

        override fun getDealsConfig(): DealsConfig {
            return currentConfig
        }

        // Anonymous users trigger no request, and the cached config stays in place.
        override fun requestDeals() {
            if (!userProvider.isAnonymousUser) {
                val single = oneStore.requestDeals().compose(RxHelper.asyncToUiSingle())
                disposable.set(
                    single
                        .subscribe(
                            Consumer<DealsResponse> { dealsResponse ->
                                saveInCache(dealsResponse)
                                // The response is cached before it is converted, so the next
                                // construction reloads this same response.
                                updateDealsConfig(dealsResponse)
                            },
                            rxError(
                                this,
                                "failed to subscribe to request deals from server",
                            ),
                        ),
                )
            }
        }

        override fun listenToDealsConfigChanges(): Observable<DealsConfig> {
            return dealSubject
        }

        private fun saveInCache(dealsResponse: DealsResponse) {
            // Stores the whole response, not the converted config, so the conversion and the debug
            // override run again on every load.
            val dealDataAsString = Gson().toJson(dealsResponse)
            stringPrefs.put(dealDataAsString)
        }

        private fun loadFromCache() {
            val cachedDealsResponseStr = stringPrefs.get()
            val dealsResponse = Gson().fromJson(cachedDealsResponseStr, DealsResponse::class.java)
            updateDealsConfig(dealsResponse)
        }

        private fun updateDealsConfig(dealsResponse: DealsResponse) {
            currentConfig = DealsResponseConverter().toConfig(dealsResponse)
            // The override is applied before emitting, so both subscribers and getDealsConfig see
            // the forced value, for cached and fresh responses alike.
            forceConfigsIfNeeded(currentConfig)
            dealSubject.onNext(currentConfig)
        }

        private fun forceConfigsIfNeeded(dealsConfig: DealsConfig) {
            // Only ever sets the flag to true and leaves the URL unchanged.
            if (debugPrefs.shouldForceOrangeReducedPriceOffer()) {
                dealsConfig.isOrangeInclusionReducedPriceEnabled = true
            }
        }

        companion object {
            const val DEALS_EMPTY_JSON = "{\"Deals\":[]}"
            /**
             * Deal name that DealsResponseConverter looks for to turn on the reduced-price offer.
             */
            const val ORANGE_INCLUSION_REDUCED_PRICE = "orange_inclusion_reduced_price"
        }
    }
