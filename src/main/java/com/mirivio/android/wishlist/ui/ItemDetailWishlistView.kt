/*
 * Drives a single heart button on an item detail screen. It binds the heart from the activity and
 * builds the added and removed toasts once. Visibility, enabled state and selection go straight to
 * the heart, and the heart's click events serve as this view's selected-state stream. Unlike the
 * empty default in the interface, it can show a first-time popup anchored on the heart.
 */
package com.mirivio.android.wishlist.ui

import android.app.Activity
import android.view.View
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.mirivio.android.Application
import com.mirivio.android.ftux.FteWishlistPopup
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.walmart.R

class ItemDetailWishlistView(override val activity: Activity) : WishlistView {
    @BindView(R.id.heart_button) lateinit var heartButton: HeartButton
    private val addedToWishlistToast: Toast
    private val removedFromWishlistToast: Toast

    init {
        ButterKnife.bind(this, activity)

        addedToWishlistToast = Toast.makeText(Application.getContext(),
                activity.getString(R.string.wishlist_toast_added_to_wishlist_message),
                Toast.LENGTH_SHORT)
        removedFromWishlistToast = Toast.makeText(Application.getContext(),
                activity.getString(R.string.wishlist_toast_removed_from_wishlist_message),
                Toast.LENGTH_SHORT)
    }

    override fun show() {
        heartButton.visibility = View.VISIBLE
    }

    override fun hide() {
        heartButton.visibility = View.GONE
    }

    override fun setEnabledState(isEnabled: Boolean) {
        heartButton.isEnabled = isEnabled
    }

    override fun setHeartSelected(animate: Boolean) {
        heartButton.setHeartSelected(animate)
    }

    override fun setHeartUnselected() {
        heartButton.setHeartUnselected()
    }

    override fun selectedStateEvents() = heartButton.selectedStateEvents()

    override fun onAddedToWishlist() {
        // Cancelling the opposite toast first leaves only the message for the latest result on
        // screen.
        removedFromWishlistToast.cancel()
        addedToWishlistToast.show()
    }

    override fun onRemovedFromWishlist() {
        addedToWishlistToast.cancel()
        removedFromWishlistToast.show()
    }

    override fun showFteDialog(shouldShow: Boolean) {
        // Shows the popup only when the caller asks for it and the setting says it has not been
        // shown; this method does not set that flag itself.
        if (shouldShow && !SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_WISHLIST_ITEM_DETAIL_FTE.get()) {
            FteWishlistPopup(heartButton).show()
        }
    }
}
