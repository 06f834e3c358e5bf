/*
 * Non-cancelable, frameless dialog that prompts a user without an active subscription to start a
 * free trial or, when only an inactive subscription exists, to renew. onCreate sets the style
 * before the view is inflated. onViewCreated wires the main button according to the subscription
 * state, wires the close icon and logs a page view. Every exit path writes the dismissed flag to a
 * shared boolean preference, logs an analytics event and calls dismiss(), since the dialog cannot
 * be closed any other way.
 */
package com.mirivio.android.ui

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.mirivio.android.Application
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.walmart.R

class SubscribePopupDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.subscribe_popup_view, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so that the frameless theme
        // applies.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.KoboPlusDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val subscriptionProvider = Application.getAppComponent().subscriptionProvider()
        // Renew users get both the relabelled text and the renew handler. Otherwise the button
        // keeps the text from the layout and opens the trial landing page.
        if (subscriptionProvider.hasInactiveSubscriptionOnly()) {
            getView().findViewById<Button>(com.mirivio.android.R.id.startFreeTrailButton).setText(R.string.renew_subscription)
            getView().findViewById<Button>(com.mirivio.android.R.id.startFreeTrailButton).setOnClickListener { onRenewSubscriptionPressed() }
        } else {
            getView().findViewById<Button>(com.mirivio.android.R.id.startFreeTrailButton).setOnClickListener { onStartFreeTrialPressed() }
        }
        // The close icon uses a click listener, so it acts on a completed click.
        getView().findViewById<ImageView>(com.mirivio.android.R.id.closeImageView).setOnClickListener { onClosePressed() }

        // Back presses and outside touches no longer close the dialog, so only the three handlers
        // below can dismiss it.
        isCancelable = false
        Application.getAppComponent().analytics().trackPageView(AnalyticsPageView.KOBO_PLUS_NON_SUBSCRIBER_POPUP)
    }

    private fun onStartFreeTrialPressed(): Boolean {
        // The flag is written before navigating, so it is stored even if the launch call throws.
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_POPUP.put(true)
        Application.getAppComponent().navigationHelper().launchWebStoreSubscriptionLandingPage(activity, 32,
                Application.getContext().getString(R.string.purchase_event), null)
        Application.getAppComponent().analytics().trackGoToSubscriptionLandingPageEvent(Origin.KOBO_PLUS_POPUP, "Home")
        dismiss()
        return true
    }

    private fun onRenewSubscriptionPressed(): Boolean {
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_POPUP.put(true)
        Application.getAppComponent().navigationHelper().launchWebStoreSubscriptionPlanPage(activity, 31, Application.getContext().getString(R.string.purchase_event), null)
        Application.getAppComponent().analytics().trackGoToSubscriptionsPlanPageEvent(Origin.KOBO_PLUS_POPUP, "Home")
        dismiss()
        return true
    }

    private fun onClosePressed(): Boolean {
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_POPUP.put(true)
        Application.getAppComponent().analytics().trackNonSubscriberPopupDismissEvent()
        dismiss()
        return true
    }

    private companion object
}
