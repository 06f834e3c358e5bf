/*
 * Turns LoginView clicks into a Login launch tagged with the EXTERNAL request code, then handles
 * the result that comes back. start() subscribes to the clicks and stop() disposes of that
 * subscription. Because clickEvents is lateinit, start must run before stop.
 */
package com.mirivio.android.login.external

import android.app.Activity
import com.mirivio.android.activity.ActivityNavigationFeature
import com.mirivio.android.activity.StartableFeature
import com.mirivio.android.login.LoginNavigator
import com.mirivio.android.login.LoginNavigator.LoginRequestCode.EXTERNAL
import com.mirivio.android.login.ui.LoginView
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.util.rxError
import io.reactivex.disposables.Disposable

class ExternalSignInFeature(private val loginView: LoginView,
                            private val loginNavigator: LoginNavigator,
                            urlConfigurationProvider: UrlConfigurationProvider) : ActivityNavigationFeature, StartableFeature {

    init {
        urlConfigurationProvider.urls
    }

    lateinit var clickEvents: Disposable

    override fun start() {
        subscribeToLoginClicks()
    }

    override fun stop() {
        clickEvents.dispose()
    }

    /**
     * Only EXTERNAL results are claimed, so results sent with DEFAULT are declined here.
     */
    override fun shouldHandleRequestCode(requestCode: Int): Boolean {
        return requestCode == EXTERNAL.code
    }

    override fun handleActivityResult(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            loginNavigator.launchMain()
        }
        // This runs whatever resultCode is, so a cancelled login also closes the screen, and only
        // RESULT_OK opens main first.
        loginNavigator.finish()
    }

    private fun subscribeToLoginClicks() {
        // Under Rx rules an error ends the stream, so once the error handler runs, later clicks
        // start nothing.
        clickEvents = loginView.clickEvents().subscribe({
            // The value 29 is passed unchanged as the LINK_TO_LAUNCH extra.
            loginNavigator.launchLogin(29, EXTERNAL)
        }, { throwable ->
            rxError("Error subscribing to external login clicks")
        })
    }
}
