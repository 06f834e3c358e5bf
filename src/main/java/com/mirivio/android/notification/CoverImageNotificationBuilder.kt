/*
 * Extends the default notification setup with a big-picture style built from an item's images.
 * builder() loads the TabOrTOC image and then the Cover image for the same imageId, one after the
 * other. Each loaded image is set as the big picture in turn, so when both succeed the style keeps
 * the Cover image.
 */
package com.mirivio.android.notification

import android.content.Context
import android.support.v4.app.NotificationCompat
import com.mirivio.android.providers.images.ImageProvider
import com.mirivio.android.util.images.ImageConfigFactory
import com.mirivio.android.util.images.ImageType
import io.reactivex.Single

abstract class CoverImageNotificationBuilder(context: Context, private val imageConfigFactory: ImageConfigFactory, private val imageProvider: ImageProvider, channelId: String)
    : DefaultNotificationBuilder(context, channelId) {

    /**
     * If either image load fails, the Single fails and emits no builder. On success, priority is
     * passed on to the shared defaults.
     */
    protected fun builder(priority: Int, imageId: String): Single<NotificationCompat.Builder> {
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
        return imageProvider.start(imageConfigFactory.create(imageId, ImageType.TabOrTOC).imageRequestURL).save().map({
            it.unwrap()
        }).doOnSuccess({
            bigPictureStyle.bigPicture(it)
        }).flatMap({
            imageProvider.start(imageConfigFactory.create(imageId, ImageType.Cover).imageRequestURL).save()
        }).map({ it.unwrap() }).map({
            bigPictureStyle.bigPicture(it)
        }).map({
            super.builder(priority).setStyle(it)
        })
    }

}
