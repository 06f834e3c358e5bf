/*
 * Supplies the steps the download notification builders share: a base builder from the cover-image
 * parent with a tap action, book detail text and progress. Subclasses call builder() first and
 * chain their own text and flags on the Single it returns. The tap action is a PendingIntent that
 * opens the main navigation screen, with a MainNavType chosen from the content type.
 */
package com.mirivio.android.download.notifications.builders

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import com.mirivio.android.Application
import com.mirivio.android.content.ContentType
import com.mirivio.android.download.notifications.DownloadNotificationData
import com.mirivio.android.download.notifications.DownloadProgress
import com.mirivio.android.notification.CoverImageNotificationBuilder
import com.mirivio.android.providers.images.ImageProvider
import com.mirivio.android.screens.nav.MainNavType
import com.mirivio.android.util.images.ImageConfigFactory
import com.mirivio.android.walmart.R
import io.reactivex.Single

abstract class DownloadNotificationBuilder(
        context: Context,
        imageConfigFactory: ImageConfigFactory,
        imageProvider: ImageProvider
) : CoverImageNotificationBuilder(context, imageConfigFactory, imageProvider, "downloads") {

    /**
     * The image id must be non-null, since !! throws otherwise; the content intent is attached
     * before any subclass step runs.
     */
    protected fun builder(downloadNotificationData: DownloadNotificationData): Single<NotificationCompat.Builder> {
        return super.builder(-1, downloadNotificationData.getImageId()!!)
                .map { it.setContentIntent(createContentIntent(downloadNotificationData)) }
    }

    /**
     * Magazines show only the title, which must then be non-null; any other content, including a
     * null content object, fills the title and author into notification_title_by_author.
     */
    protected fun getBookDetails(downloadNotificationData: DownloadNotificationData): String {
        return if (downloadNotificationData.content?.isMagazine == true) {
            downloadNotificationData.getTitle()!!
        } else {
            mContext.getString(R.string.notification_title_by_author, downloadNotificationData.getTitle(), downloadNotificationData.getAuthor())
        }
    }

    protected fun setProgress(downloadProgress: DownloadProgress): NotificationCompat.Builder {
        return setProgress(downloadProgress.max, downloadProgress.progress, downloadProgress.indeterminate)
    }

    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, every notification from these builders matches
     * the same PendingIntent, so the newest call replaces the extras of earlier ones.
     */
    private fun createContentIntent(downloadNotificationData: DownloadNotificationData): PendingIntent {
        return PendingIntent.getActivity(mContext, 0, createMainNavIntent(downloadNotificationData),
                PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * NEW_TASK plus CLEAR_TOP lets the intent start from a notification and reuse an existing main
     * screen; the nav type travels as its string form.
     */
    private fun createMainNavIntent(downloadNotificationData: DownloadNotificationData): Intent {
        val intent = Intent(mContext, Application.getAppComponent().mainNavClass())
        intent.putExtra("NAV_ITEM_EXTRA", getMainNavType(downloadNotificationData).toString())
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return intent
    }

    /**
     * Null content or any type other than Audiobook falls back to MY_BOOKS.
     */
    private fun getMainNavType(downloadNotificationData: DownloadNotificationData): MainNavType {
        return if (downloadNotificationData.content?.type === ContentType.Audiobook) {
            MainNavType.MY_AUDIOBOOKS
        } else {
            MainNavType.MY_BOOKS
        }
    }
}
