/*
 * Picks the deals implementation at provision time. It gives the cached, networked
 * DealsConfigManager when Application.IS_FNAC_APP is true, otherwise the disabled manager.
 */
package com.mirivio.android.providers.api.onestore.deals.dagger

import com.mirivio.android.Application
import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.OneStore
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManager
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions
import com.mirivio.android.providers.api.onestore.deals.DisabledDealsConfigManager
import com.mirivio.android.providers.settings.SettingsProvider

import javax.inject.Singleton

class DealsModule {
    @Singleton
    fun provideDealsManager(
        userProvider: UserProvider,
        oneStore: OneStore,
        debugPrefs: DebugPrefs,
    ): DealsConfigManagerActions {
        return if (Application.IS_FNAC_APP) {
            DealsConfigManager(
                userProvider,
                SettingsProvider.StringPrefs.SETTINGS_DEALS_RESPONSE,
                oneStore,
                debugPrefs,
            )
        } else {
            // This branch uses none of the injected parameters.
            DisabledDealsConfigManager()
        }
    }
}
