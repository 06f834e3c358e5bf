/*
 * Sends incoming push data to handlers chosen by the data's "action" value. It can also answer in
 * advance whether any handler accepts the data's campaign id. Handlers are registered into a map
 * once, during construction. Both entry points do nothing unless two gates pass: the user is not
 * anonymous, and pushes are enabled for this build and locale. A bundle can be turned into the
 * same string map so that extras from an Intent go through the same path.
 */
package com.mirivio.android.fcm

import android.os.Bundle
import com.mirivio.android.Application
import com.mirivio.android.fcm.actions.AccountCreditedActionHandler
import com.mirivio.android.fcm.actions.FcmActions
import com.mirivio.android.fcm.actions.GenericActionHandler
import com.mirivio.android.providers.UserProvider
import java.util.Locale
import javax.inject.Inject

class FcmActionsHandler @Inject constructor(
    private val accountCreditedActionHandler: AccountCreditedActionHandler,
    private val genericActionHandler: GenericActionHandler,
    private val userProvider: UserProvider) {

    private val KEY_ACTION = "action"

    /**
     * Declared before the init block on purpose, because Kotlin runs property initializers and
     * init blocks in source order, and registration writes into this map.
     */
    private val actionHandlersMap = hashMapOf<String, List<FcmActions>>()

    init {
        registerStoreAudioBookActionHandlers()
        registerGenericActionHandlers()
    }

    /**
     * An action with no registered list is ignored silently, because the safe call on the map
     * lookup yields null.
     */
    fun start(data: Map<String, String>, isFirebaseNotification: Boolean) {
        if (isPushNotificationEnabled() && userProvider.isAnonymousUser().not()) {
            val intentAction = extractAction(data)
            actionHandlersMap[intentAction]?.forEach { fcmActions ->
                fcmActions.start(data, isFirebaseNotification)
            }
        }
    }

    /**
     * Copies only the "action" and "campaign_id" extras and drops every other key in the bundle.
     */
    fun createMapFromBundle(bundle: Bundle): Map<String, String> {
        val data = hashMapOf<String, String>()
        if (bundle.containsKey("action")) {
            val action = bundle.getString("action")
            data[KEY_ACTION]=action
        }
        if (bundle.containsKey("campaign_id")) {
            val campaignId = bundle.getString("campaign_id")
            data["campaign_id"]=campaignId
        }
        return data
    }

    /**
     * Returns true at the first handler for the action whose canHandleAction accepts the campaign
     * id. It returns false when a gate fails or no handler matches.
     */
    fun canHandle(data: Map<String, String>): Boolean {
        if (userProvider.isAnonymousUser().not() && isPushNotificationEnabled()) {
            val intentAction = extractAction(data)
            val campignId = extractCampaignId(data)
            actionHandlersMap[intentAction]?.forEach { fcmActions ->
                if (fcmActions.canHandleAction(campignId)) {
                    return true
                }
            }
        }
        return false
    }

    private fun extractAction(data: Map<String, String>): String {
        // A message with no "action" key is treated as "generic", so it reaches the handler
        // registered under that key.
        return data[KEY_ACTION] ?: "generic"
    }

    private fun extractCampaignId(data: Map<String, String>): String {
        // A missing campaign id becomes "None", so handlers always receive a non-null string.
        return data["campaign_id"] ?:"None"
    }

    private fun registerStoreAudioBookActionHandlers() {
        val actionList = arrayListOf<FcmActions>()
        actionList.add(accountCreditedActionHandler)
        actionHandlersMap["goToAudiobooksLandingPage"] = actionList
    }

    private fun registerGenericActionHandlers() {
        val actionList = arrayListOf<FcmActions>()
        actionList.add(genericActionHandler)
        actionHandlersMap["generic"] = actionList
    }

    /**
     * Enabled only in the global app when the default language contains "en". For example, "en"
     * passes, while "fr", or any language in the non-global app, returns false.
     */
    private fun isPushNotificationEnabled(): Boolean {
        return if (Application.IS_GLOBAL_APP) {
            (Locale.getDefault().language.toLowerCase().contains("en"))
        } else false
    }
}
