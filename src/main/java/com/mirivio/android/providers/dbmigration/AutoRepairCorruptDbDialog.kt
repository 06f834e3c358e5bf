/*
 * Supplies the strings and analytics for the repair dialog shown when the database is corrupt,
 * while RepairDialogShower handles display and the repair itself. Showing the dialog marks the
 * corruption as known on OnDbCorruptionPublisher. The repair-now and repair-later choices each
 * send their own library analytics event.
 */
package com.mirivio.android.providers.dbmigration

import android.app.Activity
import android.widget.Toast

import com.mirivio.android.Application
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.providers.LiveContentRepository
import com.mirivio.android.screens.nav.MainNavItem
import com.mirivio.android.settings.preferencesettings.RepairDialogShower
import com.mirivio.android.walmart.R

class AutoRepairCorruptDbDialog(activity: Activity,
                                analytics: Analytics,
                                contentRepository: LiveContentRepository,
                                repairDialogStatusPublisher: RepairDialogStatusPublisher,
                                private val onDbCorruptionPublisher: OnDbCorruptionPublisher,
                                private val libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory
) : RepairDialogShower(activity, analytics, contentRepository, repairDialogStatusPublisher) {

    /**
     * After the base dialog shows, the publisher is set back to false, so isDbCorrupted reports
     * false until SQLite reports corruption again.
     */
    override fun show() {
        super.show()
        onDbCorruptionPublisher.onCorruptionKnown()
        mAnalytics.trackPageView(AnalyticsPageView.DELETED_LIBRARY_POPUP)
    }

    override fun getTitle(): String = mActivity.getString(R.string.auto_repair_corrupt_db_dialog_title)

    override fun getRepairButtonLabel(): String = mActivity.getString(R.string.auto_repair_corrupt_db_dialog_positive_button)

    override fun getNegativeButtonLabel(): String = mActivity.getString(R.string.auto_repair_corrupt_db_dialog_negative_button)

    /**
     * The message template takes the title of the Settings navigation item as its only format
     * argument.
     */
    override fun getMessage(): CharSequence = String.format(
            mActivity.getString(R.string.auto_repair_corrupt_db_dialog_message),
            mActivity.getString(MainNavItem.getSettingsResId()))

    override fun getErrorTag(): String = javaClass.simpleName

    /**
     * The toast uses the application context rather than the dialog's activity and is shown before
     * the base repair starts.
     */
    override fun repair() {
        Toast.makeText(Application.getContext(), R.string.auto_repair_corrupt_db_dialog_ongoing_notification, Toast.LENGTH_LONG).show()
        super.repair()
    }

    /**
     * The repair-later action only sends the repair-later analytics event.
     */
    override fun getNegativeAction(): Runnable = Runnable {
        mAnalytics.trackEvent(libraryAnalyticsEventFactory.createDeletedLibraryPopupRepairLater())
    }

    /**
     * The repair-now event is sent by this hook rather than in repair().
     */
    override fun triggerAnalytics() {
        mAnalytics.trackEvent(libraryAnalyticsEventFactory.createDeletedLibraryPopupRepairNow())
    }
}
