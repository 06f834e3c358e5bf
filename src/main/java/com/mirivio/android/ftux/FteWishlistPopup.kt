/*
 * Anchored popup for the wishlist intro. It sets its message, makes its button dismiss it, and
 * records on each show that it has been seen.
 */
package com.mirivio.android.ftux

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.ui.AnchoredPopup
import com.mirivio.android.walmart.R

class FteWishlistPopup (anchorView: View): AnchoredPopup (anchorView) {

    companion object {}

    @BindView(R.id.fte_button) lateinit var fteButton: TextView
    @BindView(R.id.fte_text) lateinit var fteTextView: TextView

    init {
        // Binding must come before setupFteText and setupButton, because both use the lateinit
        // views and would throw if they were unbound.
        ButterKnife.bind (this, mContentContainerView)
        setupFteText()
        setupButton()
    }

    override fun getContentLayoutId(): Int = R.layout.fte_wishlist_dialog_layout

    override fun show() {
        super.show(0, -16)
        // Set on every show, before the user has dismissed anything.
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_WISHLIST_ITEM_DETAIL_FTE.put(true)
    }

    private fun setupFteText() {
        fteTextView.text = fteTextView.context.getString(R.string.wishlist_fte_dialog_message)
    }

    private fun setupButton() {
        fteButton.isFocusable = true
        fteButton.setOnClickListener {
            dismiss()
        }
    }


}
