/*
 * Builds the external sign-in objects for one Activity and its LoginView. provideLoginNavigator
 * ties a LoginNavigator to that Activity. The feature is handed out in two roles: handling results
 * and starting or stopping.
 */
package com.mirivio.android.login.external

import android.app.Activity
import com.mirivio.android.activity.ActivityNavigationFeature
import com.mirivio.android.activity.StartableFeature
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.login.LoginNavigator
import com.mirivio.android.login.ui.LoginView
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider

class ExternalSignInModule(private val activity: Activity, private val loginView: LoginView) {

    /**
     * Each call constructs a new ExternalSignInFeature.
     */
    fun provideActivityNavigationFeature(loginNavigator: LoginNavigator, urlConfigurationProvider: UrlConfigurationProvider): ActivityNavigationFeature {
        return ExternalSignInFeature(loginView, loginNavigator, urlConfigurationProvider)
    }

    /**
     * This is a separate instance from the one given out as ActivityNavigationFeature, with its
     * own clickEvents subscription.
     */
    fun provideStartableFeature(loginNavigator: LoginNavigator, urlConfigurationProvider: UrlConfigurationProvider): StartableFeature {
        return ExternalSignInFeature(loginView, loginNavigator, urlConfigurationProvider)
    }

    /**
     * The navigator opens screens from the same Activity the module was built with.
     */
    fun provideLoginNavigator(navigation: Navigation): LoginNavigator {
        return LoginNavigator(activity, navigation)
    }
}
