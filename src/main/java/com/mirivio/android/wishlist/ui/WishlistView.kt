package com.mirivio.android.wishlist.ui

import android.app.Activity

import com.mirivio.android.dialog.DialogFactory

import io.reactivex.Observable

/**
 * Wraps the on-screen wishlist controls; clicks arrive as selected-state events, and the view is
 * updated via setHeartSelected or setHeartUnselected.
 */
interface WishlistView {
    val activity: Activity

    fun show()

    fun hide()

    fun setEnabledState(isEnabled: Boolean)

    fun setHeartSelected(animate: Boolean)

    fun setHeartUnselected()

    fun selectedStateEvents(): Observable<Boolean>

    fun onAddedToWishlist()

    fun onRemovedFromWishlist()

    /**
     * Provides a stubbed showFteDialog implementation so implementors can selectively override
     */
    fun showFteDialog(shouldShow: Boolean) {}

    /**
     * Default dialogs for signing in and for wishlist and connection errors, shown on the view's activity.
     */
    fun showSignInDialog(wishlistSignInDialog: WishlistSignInDialog) {
        wishlistSignInDialog.show(activity)
    }

    fun showRemoveFromWishlistErrorDialog() {
        RemoveFromWishlistErrorDialog.show(activity)
    }

    fun showAddToWishlistErrorDialog() {
        AddToWishlistErrorDialog.show(activity)
    }

    /**
     * Uses a null listener and the same false flag as the wishlist error dialogs.
     */
    fun showConnectionErrorDialog() {
        DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity)
    }
}
