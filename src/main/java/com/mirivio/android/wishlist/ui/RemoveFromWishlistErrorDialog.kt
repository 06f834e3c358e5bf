/*
 * Shows a message dialog built by DialogFactory with the remove-from-wishlist error text and a
 * close button on the given activity; the companion object lets callers show it without creating
 * an instance.
 */
package com.mirivio.android.wishlist.ui

import android.app.Activity

import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.walmart.R

class RemoveFromWishlistErrorDialog {
    companion object {
        fun show(activity: Activity) {
            DialogFactory.getMessageDialog(activity,
                "",
                activity.getString(R.string.wishlist_remove_from_wishlist_error_message),
                activity.getString(R.string.close_upper),
                null,
                false
            )
            .show(activity)
        }
    }
}
