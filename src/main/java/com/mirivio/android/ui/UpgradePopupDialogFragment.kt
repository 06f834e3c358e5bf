/*
 * Non-cancelable, frameless dialog, logged as the active-subscriber page view, that offers a
 * learn-more link to the subscription plan page, a close icon and a remind-later button.
 * onViewCreated wires the three controls and logs the page view, and each handler logs its own
 * analytics event and calls dismiss(). Learn-more and close write the shared dismissed flag.
 * Remind-later instead stores the current time in a separate long preference and leaves the flag
 * as it was.
 */
package com.mirivio.android.ui

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.mirivio.android.Application
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.walmart.R

class UpgradePopupDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.upgrade_popup_view, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.KoboPlusDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView().findViewById<TextView>(com.mirivio.android.R.id.learnMoreButton).setOnClickListener { onLearnMorePressed() }
        // The close icon and remind-later button use click listeners, so each acts on a completed
        // click.
        getView().findViewById<ImageView>(com.mirivio.android.R.id.closeImageView).setOnClickListener { onClosePressed() }
        getView().findViewById<Button>(com.mirivio.android.R.id.remindMeLaterButton).setOnClickListener { onRemindMeLaterPressed() }

        // With cancelling off, back presses and outside touches are ignored, so one of the three
        // handlers must run for the dialog to close.
        isCancelable = false
        Application.getAppComponent().analytics().trackPageView(AnalyticsPageView.KOBO_PLUS_ACTIVE_SUBSCRIBER_POPUP)
    }

    private fun onLearnMorePressed(): Boolean {
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_POPUP.put(true)
        // This is the same plan-page call and plan-page analytics event as the renew path of the
        // subscription popup.
        Application.getAppComponent().navigationHelper().launchWebStoreSubscriptionPlanPage(activity, 31, Application.getContext().getString(R.string.purchase_event), null)
        Application.getAppComponent().analytics().trackGoToSubscriptionsPlanPageEvent(Origin.KOBO_PLUS_POPUP, "Home")
        dismiss()
        return true
    }

    private fun onClosePressed(): Boolean {
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_POPUP.put(true)
        Application.getAppComponent().analytics().trackActiveSubscriberPopupDismissEvent()
        dismiss()
        return true
    }

    private fun onRemindMeLaterPressed(): Boolean {
        // Stores System.currentTimeMillis() at the moment of the press instead of the dismissed
        // flag, so choosing this option alone records no dismissal.
        SettingsProvider.LongPrefs.SETTINGS_SHOW_UPGRADE_KOBO_PLUS_TIME.put(System.currentTimeMillis())
        Application.getAppComponent().analytics().trackSubscriptionPopupRemindMeLaterEvent()
        dismiss()
        return true
    }

    private companion object
}
