/*
 * Full-screen, focusable popup over a parent view that shows an intro message and closes from its
 * button. The constructor inflates the layout, binds the views with ButterKnife and picks the
 * message from a stored first-install flag. show() displays the popup and clears the preference
 * that asks for it.
 */
package com.mirivio.android.ftux

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.walmart.R
import java.lang.ref.WeakReference

class CoverViewFtePopup(parent: View) {
    @BindView(R.id.fte_text) internal lateinit var text: TextView
    /**
     * Held weakly so the popup does not keep the parent view alive; once the parent is collected,
     * show() does nothing.
     */
    private val parentRef: WeakReference<View>

    private val popupWindow: PopupWindow

    init {
        val layoutInflater = LayoutInflater.from(parent.context)
        val contentView = layoutInflater.inflate(R.layout.cover_view_fte_layout, null)
        ButterKnife.bind(this, contentView)
        parentRef = WeakReference(parent)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow.isFocusable = true
        // Must run after ButterKnife.bind, because it writes to the lateinit text view.
        setupText()
    }

    fun show() {
        val parent = parentRef.get()
        if(parent != null) {
            popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0)
            // Cleared only when the popup actually appears, so if the parent is gone the intro
            // stays pending for a later attempt.
            SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE.put(false)
        }
    }

    @OnClick(R.id.fte_button) internal fun hide() {
        popupWindow.dismiss()
    }

    private fun setupText() {
        val shouldShowNewString = SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE_FIRST_INSTALL_TEXT.get()
        if(shouldShowNewString) {
            text.setText(R.string.cover_view_fte_text_new)
        } else {
            text.setText(R.string.cover_view_fte_text_upgrade)
        }
    }
}
