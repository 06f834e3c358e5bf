/*
 * Builds and shows a two-button dialog that offers to repair the library with a full sync, and
 * reports the dialog's show and dismiss to a RepairDialogStatusPublisher. The dialog's content
 * comes from protected getters that subclasses can override. The repair button checks connectivity
 * when it is pressed, then runs repair() or shows a connection error dialog. The default repair()
 * tracks a manual-sync analytics event, starts a full sync followed by a library sync, and stores
 * the current date as the last repair time once a sync finishes successfully.
 */
package com.mirivio.android.settings.preferencesettings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import java.text.DateFormat;
import java.util.Calendar;

public class RepairDialogShower {
    protected final Activity mActivity;
    protected final Analytics mAnalytics;
    protected final LiveContentRepository mContentRepository;
    private final RepairDialogStatusPublisher mRepairDialogStatusPublisher;

    public RepairDialogShower(
            final Activity activity,
            final Analytics analytics,
            final LiveContentRepository contentRepository,
            final RepairDialogStatusPublisher repairDialogStatusPublisher) {
        mActivity = activity;
        mAnalytics = analytics;
        mContentRepository = contentRepository;
        mRepairDialogStatusPublisher = repairDialogStatusPublisher;
    }

    public void show() {
        DialogFactory.getTwoButtonDialog(
                getTitle(),
                getMessage(),
                getRepairButtonLabel(),
                getNegativeButtonLabel(),
                getRepairAction(),
                getNegativeAction(),
                false,
                getOnDismissListener()
        ).show(mActivity);
        // The publisher is told only after the dialog is shown; the matching onDismiss comes from
        // the dismiss listener passed above.
        mRepairDialogStatusPublisher.onShow();
    }

    protected String getTitle() {
        return null;
    }

    protected String getRepairButtonLabel() {
        return mActivity.getString(R.string.page_settings_perform_full_sync_dialog_cta);
    }

    protected String getNegativeButtonLabel() {
        return mActivity.getString(R.string.cancel_camelcase);
    }

    protected CharSequence getMessage() {
        // A stored value of 0 gives the plain message. Any other value is formatted as a date and
        // time in the device's time zone and put into the "last repair" message.
        final Long lastRepairTime = SettingsProvider.LongPrefs.SETTINGS_LAST_REPAIR_TIME.get();
        final String message;
        if (lastRepairTime == 0L) {
            message = mActivity.getString(R.string.page_settings_perform_full_sync_dialog_message);
        } else {
            DateFormat format = DateFormat.getDateTimeInstance();
            // Sets the formatter to the device's current default time zone, so the stored instant
            // is shown as local wall-clock time.
            format.setTimeZone(Calendar.getInstance().getTimeZone());
            final String time = DateUtil.getFormattedTimeAndDateString(lastRepairTime, format);
            message = mActivity.getString(R.string.page_settings_perform_full_sync_dialog_message_last_repair, time);
        }
        return message;
    }

    /**
     * Tag used when logging errors from the sync subscription in performSync.
     */
    protected String getErrorTag() {
        return SettingsPreferenceFragment.class.getSimpleName();
    }

    protected void triggerAnalytics() {
        mAnalytics.trackManualSync(Origin.NOT_APPLICABLE, AnalyticsPageView.HELP.getUrl(), true);
    }

    protected void repair() {
        performSync();
    }

    private Runnable getRepairAction() {
        // Connectivity is checked when the button is pressed, not when the dialog is built.
        return () -> {
            if (mContentRepository.isConnected()) {
                repair();
            } else {
                // When offline, repair() does not run and only the connection error dialog
                // appears.
                DialogFactory.getConnectionErrorDialog(mActivity, null, false).show(mActivity);
            }
        };
    }

    protected Runnable getNegativeAction() {
        return null;
    }

    private DialogInterface.OnDismissListener getOnDismissListener() {
        return dialog -> mRepairDialogStatusPublisher.onDismiss();
    }


    /**
     * The subscription is not stored, so it cannot be cancelled from here; take(1) ends it after
     * the first matching event.
     */
    @SuppressLint("RxLeakedSubscription")
    private void performSync() {
        triggerAnalytics();

        // The filter passes only status events that finished successfully, so a failed sync never
        // updates the last repair time. An error reaches the error action, which logs it under
        // getErrorTag().
        Application.getAppComponent().librarySyncManager()
                .doFullSync(() -> Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible())
                .filter(event -> (event instanceof LibrarySyncStatusChangedEvent) && ((LibrarySyncStatusChangedEvent) event).isFinishedSuccessfully())
                .take(1)
                .subscribe(ignore -> SettingsProvider.LongPrefs.SETTINGS_LAST_REPAIR_TIME.put(DateUtil.getStandardDate()), RxHelper.errorAction(getErrorTag(), "Error updating last repair time"));
    }
}
