/*
 * Dagger module that supplies the app-wide Navigation. It chooses between a demo-mode
 * implementation and the default one.
 */
package com.mirivio.android.helpers.navigation

import com.mirivio.android.ActivitiesManager
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.flavored.anonymousFte.FlavoredAnonymousFte
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.entitlements.EntitlementsProvider
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate
import com.mirivio.android.screens.nav.Navigator
import com.mirivio.android.util.ImageDirectory
import com.mirivio.android.util.UserTracking
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NavigationModule {

    @Provides
    @Singleton
    fun provideNavigation(
            entitlementsProvider: EntitlementsProvider,
            userProvider: UserProvider,
            analytics: Analytics,
            userTracking: UserTracking,
            deviceFactory: DeviceFactory,
            imageDirectory: ImageDirectory,
            rakutenNavigationDelegate: IRakutenNavigationDelegate,
            activitiesManager: ActivitiesManager,
            priceProvider: PriceProvider,
            navigator: Navigator,
            flavoredAnonymousFte: FlavoredAnonymousFte,
            subscriptionAnalyticsEventFactory: SubscriptionAnalyticsEventFactory
    ): Navigation {
        return if (deviceFactory.isDemoModeEnabled) {
            // The demo implementation gets only the user provider, the anonymous FTE and the
            // navigator.
            DemoModeNavigation(userProvider, flavoredAnonymousFte, navigator)
        } else {
            DefaultNavigation(
                    entitlementsProvider,
                    userProvider,
                    analytics,
                    userTracking,
                    deviceFactory,
                    imageDirectory,
                    rakutenNavigationDelegate,
                    activitiesManager,
                    priceProvider,
                    navigator,
                    flavoredAnonymousFte,
                    subscriptionAnalyticsEventFactory
            )
        }
    }

}
