/*
 * Holds the cross revision id, content id and content type of an item and passes them, with the
 * activity, to DialogFactory's wishlist sign-in dialog when shown.
 */
package com.mirivio.android.wishlist.ui

import android.app.Activity

import com.mirivio.android.content.ContentType
import com.mirivio.android.dialog.DialogFactory

class WishlistSignInDialog(
    private val crossRevisionId: String,
    private val contentId: String,
    private val contentType: ContentType
) {
    fun show(activity: Activity) {
        DialogFactory.showWishlistSignInDialog(activity, crossRevisionId, contentId, contentType)
    }
}
