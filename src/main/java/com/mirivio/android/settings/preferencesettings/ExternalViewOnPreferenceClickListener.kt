/*
 * Opens an external viewer when a preference is clicked. The URI comes from the string resource
 * passed in, is wrapped in a view intent, and is started from the preference's context.
 */
package com.mirivio.android.settings.preferencesettings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.preference.Preference

class ExternalViewOnPreferenceClickListener(private val resId: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = preference.context
        startExternalView(context)
        // Returning true marks the click as handled.
        return true
    }

    private fun startExternalView(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(resId)))
        context.startActivity(intent)
    }
}
