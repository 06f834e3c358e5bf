/*
 * Gets the device's Firebase instance token and sends it with the device id to the store backend.
 * There are two triggers: each login status event, and calls from outside such as a token refresh.
 * Sending happens only in the global app under an English default locale and for non-anonymous
 * users. The locale check also runs once at construction, so the login subscription is never made
 * if it fails then. Each SerialDisposable keeps a single subscription, disposing the previous one
 * when a new one is set.
 */
package com.mirivio.android.fcm

import com.google.firebase.iid.FirebaseInstanceId
import com.mirivio.android.Application
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.OneStore
import com.mirivio.android.providers.device.UniqueIdProvider
import com.mirivio.android.util.LoginStatusEmitter
import com.mirivio.android.util.logd
import com.mirivio.android.util.loge
import com.mirivio.android.util.rxError
import io.reactivex.disposables.SerialDisposable
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseTokenRegistry @Inject constructor(
    loginStatusEmitter: LoginStatusEmitter,
    private val userProvider: UserProvider,
    private val uniqueIdProvider: UniqueIdProvider,
    private val oneStore: OneStore) {

    private val loginDisposable = SerialDisposable()
    private val sendTokenDisposable = SerialDisposable()

    /**
     * The locale is checked only here, so a later locale change does not add or remove the login
     * subscription.
     */
    init {
        if (canRegisterToken()) {
            loginDisposable.set(loginStatusEmitter.listenToEvents().subscribe({
                requestFirebaseToken()
            }, rxError("failed to subscribe to login changes")))
        }
    }

     /**
      * Async Task callbacks run later, so a token arrives after this method returns.
      */
     fun requestFirebaseToken() {
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener {
                logd("FCM: new token: ${it.token}")
                sendTokenToServer(it.token)
            }
            .addOnFailureListener {
                it.printStackTrace()
                loge("failed to get Firebase token ${Unit}")
            }
    }

    /**
     * Checks the gates again at send time, because the user may have become anonymous or the
     * locale may have changed since subscribing.
     */
    fun sendTokenToServer(token: String) {
        if (canRegisterToken() && !userProvider.isAnonymousUser()) {
            sendDataToServer(token)
        }
    }

    private fun sendDataToServer(token: String) {
        // Setting a new subscription disposes any send still pending, so only the latest token
        // request is tracked.
        sendTokenDisposable.set(oneStore.sendFCMToken(token, uniqueIdProvider.getDeviceId(false))
            .subscribe({
                logd("server saving token isSuccessful = $it")
            }, rxError("failed to send the token to server")))
    }

    private fun canRegisterToken(): Boolean {
        return if (Application.IS_GLOBAL_APP) {
            (Locale.getDefault().language.toLowerCase().contains("en"))
        } else false
    }
}
