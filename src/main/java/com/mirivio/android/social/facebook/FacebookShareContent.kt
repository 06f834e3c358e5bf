/*
 * Builds Facebook SDK share content that holds one photo made from the given bitmap and is tagged
 * with a hashtag.
 */
package com.mirivio.android.social.facebook

import android.graphics.Bitmap

import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent

class FacebookShareContent {
    companion object

    fun create(imageToShare: Bitmap): SharePhotoContent {
        val photo = SharePhoto.Builder().setBitmap(imageToShare).build()
        // The hashtag is a fixed literal, so every share carries the same tag.
        val shareHashtag = ShareHashtag.Builder().setHashtag("#koboquote").build()

        return SharePhotoContent.Builder().addPhoto(photo).setShareHashtag(shareHashtag).build()
    }
}
