/*
 * Receives Firebase callbacks, logs them and hands the work to injected collaborators. A new token
 * is passed to the token registry. A message's data map is logged and then sent to the action
 * handler, flagged as not a Firebase notification. Injection happens in onCreate, so the lateinit
 * fields are set before any callback uses them.
 */
package com.mirivio.android.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mirivio.android.Application
import com.mirivio.android.util.logd
import javax.inject.Inject

class KoboFirebaseMessagingService : FirebaseMessagingService() {

    @Inject lateinit var fcmActionHandler: FcmActionsHandler
    @Inject lateinit var fcmTokenRegistry: FirebaseTokenRegistry

    override fun onCreate() {
        super.onCreate()
        // This must run before any callback, otherwise reading a lateinit field throws
        // UninitializedPropertyAccessException.
        Application.getAppComponent().inject(this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        token?.let { fcmTokenRegistry.sendTokenToServer(it) }
        logd("FCM: new token: $token")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        logd("FCM: got a message")
        message?.let {
            printNotification(it.notification)
            printData(it.data)
            // Passes false for isFirebaseNotification on every message, whether or not it also
            // carries a notification payload.
            it.data?.let { fcmActionHandler.start(it, false) }
        }
    }

    /**
     * Logs only. Title and body are not used for dispatch.
     */
    private fun printNotification(notification: RemoteMessage.Notification?) {
        notification?.let {
            logd("FCM: Received notification title:  ${it.title}")
            logd("FCM: Received notification body:  ${it.body}")
        }
    }

    private fun printData(data: Map<String, String>?) {
        logd("FCM: PRINTING DATA: ")
        data?.forEach { (key, value) ->
            logd("FCM: key: ${key} , value: ${value}")
        }
    }
}
