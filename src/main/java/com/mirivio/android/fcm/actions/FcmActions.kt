/*
 * Base for push-campaign handlers. start reads campaign_id from the message data, stores it, and
 * calls the subclass's startInternally only if canHandleAction accepts that id. Subclasses then
 * use the protected helpers, which read the stored id, to tag intents and report analytics. They
 * post through notify under one fixed id, so each new notification replaces the one currently
 * shown. Each instance also subscribes to logout events on construction and cancels that
 * notification when one arrives.
 */
package com.mirivio.android.fcm.actions

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.fcm.PushNotificationDismissReceiver
import com.mirivio.android.util.LogoutStatusEmitter
import com.mirivio.android.util.rxError
import io.reactivex.functions.Consumer

abstract class FcmActions(
        protected val context: Context,
        private val notificationManager: NotificationManager,
        private val analytics: Analytics,
        logoutStatusEmitter: LogoutStatusEmitter) {

    /**
     * Overwritten on every start call. Because it is lateinit, calling any helper that reads it
     * before start throws UninitializedPropertyAccessException.
     */
    private lateinit var campaignId: String

    init {
        // Runs once per handler instance. The returned subscription is discarded, which is why
        // CheckResult is suppressed below.
        subscribeToLogOutStatus(logoutStatusEmitter)
    }

    fun start(data: Map<String, String?>, isFirebaseNotification: Boolean) {
        // Must run before canHandleAction and startInternally, because both depend on the stored
        // id.
        extractCampaignId(data)

        if (canHandleAction(campaignId)) {
            startInternally(data, isFirebaseNotification)
        }
    }

    abstract fun canHandleAction(campignId: String): Boolean

    protected abstract fun startInternally(data: Map<String, String?>, firebaseNotification: Boolean)

    protected fun notify(notification: Notification) {
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    @SuppressLint("CheckResult")
    private fun subscribeToLogOutStatus(logoutStatusEmitter: LogoutStatusEmitter) {
        // Any event from the emitter cancels the notification, whatever its value. Errors go to
        // rxError with this message.
        logoutStatusEmitter.listenToEvents().subscribe(Consumer { removeNotification() }, rxError("failed to subscribe to log out emitter"))
    }

    private fun removeNotification() {
        notificationManager.cancel(NOTIFICATION_ID)
    }

    protected fun createDeletePendingIntent(): PendingIntent {
        val intent = Intent(context, PushNotificationDismissReceiver::class.java)
        addCampaignDataToIntent(intent)
        // The fixed request code 1 and FLAG_UPDATE_CURRENT mean one dismiss PendingIntent exists,
        // and each new notification updates its campaign extra.
        return PendingIntent.getBroadcast(context, DISMISS_REQUEST_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    protected fun trackNotificationSent() {
        analytics.trackPushNotificationSent(campaignId)
    }

    protected fun trackNotificationOpened() {
        analytics.trackPushNotificationOpened(campaignId)
    }

    protected fun addCampaignDataToIntent(intent: Intent): Intent {
        // Returns the same intent it was given, so callers may ignore the result.
        return intent.putExtra("PUSH_NOTIFICATION", campaignId)
    }

    protected fun extractValueFromData(data: Map<String, String?>, key: String): String {
        val value = data[key]
        // A missing key and an explicit null both become "". For example, {"campaign_id": null}
        // yields "".
        return value ?: ""
    }

    private fun extractCampaignId(data: Map<String, String?>) {
        campaignId = extractValueFromData(data, "campaign_id")
    }

    companion object {
        private val NOTIFICATION_ID = 333
        private val DISMISS_REQUEST_ID = 1
    }
}
