/*
 * Dagger module that builds the push-message action handler and the two action handlers it
 * delegates to. The account-credited and generic handlers are singletons, so every
 * FcmActionsHandler built here shares the same two instances. FcmActionsHandler itself has no
 * scope and is built afresh on each injection.
 */
package com.mirivio.android.fcm.dagger

import android.app.NotificationManager
import android.content.Context
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.fcm.FcmActionsHandler
import com.mirivio.android.fcm.actions.AccountCreditedActionHandler
import com.mirivio.android.fcm.actions.GenericActionHandler
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.util.LogoutStatusEmitter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FcmModule {

    @Provides
    fun provideFCMActionsHandler(
            accountCreditedActionHandler: AccountCreditedActionHandler,
            genericActionHandler: GenericActionHandler,
            userProvider: UserProvider
    ) : FcmActionsHandler {
        return FcmActionsHandler(accountCreditedActionHandler, genericActionHandler, userProvider)
    }

    @Singleton
    @Provides
    fun provideAccountCreditedActionHandler(
            context: Context,
            navigation: Navigation,
            notificationManager: NotificationManager,
            analytics: Analytics,
            userProvider: UserProvider,
            logoutStatusEmitter: LogoutStatusEmitter
    ) : AccountCreditedActionHandler {
        // The constructor takes userProvider before notificationManager, which is not the order of
        // this method's parameters, so keep these positional arguments matched to the constructor
        // when editing.
        return AccountCreditedActionHandler(context, navigation, userProvider, notificationManager, analytics, logoutStatusEmitter)
    }

    @Singleton
    @Provides
    fun provideGenericActionHandler(
            context: Context,
            navigation: Navigation,
            notificationManager: NotificationManager,
            analytics: Analytics,
            logoutStatusEmitter: LogoutStatusEmitter
    ) : GenericActionHandler {
        return GenericActionHandler(context, navigation, notificationManager,  analytics, logoutStatusEmitter)
    }
}
