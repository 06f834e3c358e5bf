/*
 * Drives the wishlist controls at the end of a preview: a heart button and a text label beside it,
 * inside a container with an "or" divider line. The constructor binds the views from the activity,
 * builds both toasts once and makes a tap on the label act as a tap on the heart. After that, the
 * caller sets visibility, enabled state and heart selection through the WishlistView methods, and
 * each wishlist result shows one toast and cancels the other.
 */
package com.mirivio.android.wishlist.ui

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.mirivio.android.Application
import com.mirivio.android.R

class EndOfPreviewWishlistView(override val activity: Activity) : WishlistView {
    @BindView(R.id.wishlist_heart_button) lateinit var heartButton: HeartButton
    @BindView(R.id.wishlist_button_container) lateinit var wishlistButtonContainer: LinearLayout
    @BindView(R.id.wishlist_button_text) lateinit var wishlistButtonText: TextView
    @BindView(R.id.or_divider_line) lateinit var orDividerLine: RelativeLayout
    /**
     * Found by id rather than bound, so it is null when the layout has no save-preview button;
     * every use goes through a safe call.
     */
    private var savePreviewButton: Button?
    private val addedToWishlistToast: Toast
    private val removedFromWishlistToast: Toast

    init {
        ButterKnife.bind(this, activity)

        savePreviewButton = ButterKnife.findById(activity, R.id.save_preview)

        addedToWishlistToast = Toast.makeText(Application.getContext(),
                activity.getString(com.mirivio.android.walmart.R.string.wishlist_toast_added_to_wishlist_message),
                Toast.LENGTH_SHORT)
        removedFromWishlistToast = Toast.makeText(Application.getContext(),
                activity.getString(com.mirivio.android.walmart.R.string.wishlist_toast_removed_from_wishlist_message),
                Toast.LENGTH_SHORT)

        // Label taps run the heart's click listener, so they also reach the heart's selected-state
        // events.
        wishlistButtonText.setOnClickListener({ heartButton.callOnClick() })
    }

    override fun show() {
        wishlistButtonContainer.visibility = View.VISIBLE
        orDividerLine.visibility = View.VISIBLE

        // The save-preview button is hidden only when its text is the save-preview string, and
        // hide() never makes it visible again.
        if (isPreviewButtonShown()) savePreviewButton?.visibility = View.GONE
    }

    override fun hide() {
        wishlistButtonContainer.visibility = View.GONE
        orDividerLine.visibility = View.GONE
    }

    override fun setEnabledState(isEnabled: Boolean) {
        heartButton.isEnabled = isEnabled
        wishlistButtonText.isEnabled = isEnabled
    }

    override fun setHeartSelected(animate: Boolean) {
        heartButton.setHeartSelected(animate)
        // The label follows the heart: selected shows the remove wording and unselected shows the
        // add wording.
        wishlistButtonText.setText(com.mirivio.android.walmart.R.string.wishlist_remove_from_wishlist)
    }

    override fun setHeartUnselected() {
        heartButton.setHeartUnselected()
        wishlistButtonText.setText(com.mirivio.android.walmart.R.string.wishlist_add_to_wishlist)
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

    /**
     * True only when the button exists and its current text equals the save-preview string
     * resource; a missing button gives false.
     */
    private fun isPreviewButtonShown() =
            savePreviewButton?.run { text == context.resources.getText(com.mirivio.android.walmart.R.string.save_preview) } ?: false
}
