/*
 * Implements WishlistView for the web store slide-out while ignoring most visual state. Show,
 * hide, enabling and the heart selection calls do nothing. The selection-event stream emits a
 * single false. Adding to or removing from the wishlist shows a short toast, built on the
 * application context with its message text taken from the slide-out. Each dialog method only
 * calls the interface's default, so the behaviour there comes from WishlistView.
 */
package com.mirivio.android.web.wishListViews

import android.widget.Toast

import com.mirivio.android.Application
import com.mirivio.android.walmart.R
import com.mirivio.android.web.WebStoreSlideOut
import com.mirivio.android.wishlist.ui.WishlistSignInDialog
import com.mirivio.android.wishlist.ui.WishlistView

import io.reactivex.Observable

class WebStoreWishListView(override val activity: WebStoreSlideOut) : WishlistView {

    override fun show() {
        return
    }

    override fun hide() {
        return
    }

    override fun setEnabledState(isEnabled: Boolean) {
        return
    }

    override fun setHeartSelected(animate: Boolean) {
        return
    }

    override fun setHeartUnselected() {
        return
    }

    /**
     * Observable.just(false) emits once and then completes, so subscribers see one unselected
     * state and never a later change.
     */
    override fun selectedStateEvents(): Observable<Boolean> = Observable.just(false)

    override fun onAddedToWishlist() =
            Toast.makeText(Application.getContext(), activity.getString(R.string.wishlist_toast_added_to_wishlist_message), Toast.LENGTH_SHORT).show()

    override fun onRemovedFromWishlist() =
            Toast.makeText(Application.getContext(), activity.getString(R.string.wishlist_toast_removed_from_wishlist_message), Toast.LENGTH_SHORT).show()

    override fun showAddToWishlistErrorDialog() {
        super.showAddToWishlistErrorDialog()
    }

    override fun showConnectionErrorDialog() {
        super.showConnectionErrorDialog()
    }

    override fun showFteDialog(shouldShow: Boolean) {
        super.showFteDialog(shouldShow)
    }

    override fun showRemoveFromWishlistErrorDialog() {
        super.showRemoveFromWishlistErrorDialog()
    }

    override fun showSignInDialog(wishlistSignInDialog: WishlistSignInDialog) {
        super.showSignInDialog(wishlistSignInDialog)
    }

}
