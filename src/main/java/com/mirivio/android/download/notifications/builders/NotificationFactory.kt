/*
 * Picks a builder by notification state and returns its Single<Notification>, so callers depend on
 * one injected object rather than four builders. Each create method only forwards the same
 * DownloadNotificationData to its builder, with no checks or caching here. Which method applies to
 * which download state is left to the caller.
 */
package com.mirivio.android.download.notifications.builders

import android.app.Notification
import com.mirivio.android.download.notifications.DownloadNotificationData
import io.reactivex.Single
import javax.inject.Inject

/**
 * All four builders come from dependency injection, so swapping a builder's behaviour needs no
 * change here.
 */
class NotificationFactory @Inject constructor(
    private val multiNotificationBuilder: MultiNotificationBuilder,
    private val activeNotificationBuilder: ActiveNotificationBuilder,
    private val completeNotificationBuilder: CompleteNotificationBuilder,
    private val failedNotificationBuilder: FailedNotificationBuilder
) {

    fun createMulti(notificationData: DownloadNotificationData): Single<Notification> =
        multiNotificationBuilder.build(notificationData)

    fun createActive(notificationData: DownloadNotificationData): Single<Notification> =
        activeNotificationBuilder.build(notificationData)

    fun createComplete(notificationData: DownloadNotificationData): Single<Notification> =
        completeNotificationBuilder.build(notificationData)

    fun createFailed(notificationData: DownloadNotificationData): Single<Notification> =
        failedNotificationBuilder.build(notificationData)
}
