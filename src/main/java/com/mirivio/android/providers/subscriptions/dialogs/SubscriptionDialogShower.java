/*
 * Builds the title and message for each subscription warning or error dialog and shows it through
 * DialogFactory. Error variants first record a failed-to-open-book analytics event whose cause
 * matches the case. Warning variants record no event and always pass finishActivity as false. The
 * SubscriptionProvider supplies the sync threshold and read-count limit that appear in messages,
 * and SubscriptionDialogBuilder chooses which method to call.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.app.Activity;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.FailedToOpenBookCause;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.walmart.R;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Takes care of showing the subscription related error and warning dialogs.
 */
public final class SubscriptionDialogShower {

    @Inject
    SubscriptionProvider mSubscriptionProvider;

    @Inject
    Analytics mAnalytics;

    /**
     * Injection happens in the constructor, so both fields are set before any create method uses
     * them; the app component must already exist at that point.
     */
    SubscriptionDialogShower() {
        Application.getAppComponent().inject(this);
    }

    void createDurationWarningDialog(Activity activity, Runnable successRunnable) {
        final String title = activity.getString(R.string.sync_required_soon_dialog_title);
        final String message = SubscriptionUtils.getStringWithSubName(R.string.duration_warning_dialog_message);
        // Setting this flag before the dialog shows suppresses the duration warning in every later
        // SubscriptionDialogContext while the flag stays true.
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_OFFLINE_DURATION_WARNING_SHOWN.put(true);
        showDialog(title, message, activity, successRunnable, false);
    }

    void createDurationErrorDialog(final Activity activity, Runnable errorRunnable, boolean finishActivity) {

        // A tampered device clock is told apart from a real overrun only for analytics; the dialog
        // text is the same either way.
        if (mSubscriptionProvider.isDateTampered()) {
            mAnalytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.DATE_TAMPERING);
        } else {
            mAnalytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.OFFLINE_TIME_LIMIT);
        }

        final String title = activity.getString(R.string.sync_required_dialog_title);
        // The threshold is given in days as the message's first format argument, followed by the
        // subscription name.
        final long durationDays = mSubscriptionProvider.getSyncThreshold(TimeUnit.DAYS);
        final String subName = SubscriptionUtils.getSubName();
        final String message = activity.getString(R.string.duration_error_dialog_message, durationDays, subName);
        showDialog(title, message, activity, errorRunnable, finishActivity);
    }

    void createNumReadsWarningDialog(Activity activity, Runnable successRunnable) {
        final String title = activity.getString(R.string.sync_required_soon_dialog_title);
        // The message shows the full limit, not the number of books left.
        final int maxWindow = mSubscriptionProvider.getNumReadsLimitSinceSync();
        final String subName = SubscriptionUtils.getSubName();
        final String message = activity.getString(R.string.num_reads_warning_dialog_message, maxWindow, subName);
        showDialog(title, message, activity, successRunnable, false);
    }

    void createNumReadsErrorDialog(final Activity activity, Runnable errorRunnable, boolean finishActivity) {
        mAnalytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.OFFLINE_BOOK_LIMIT);
        final String title = activity.getString(R.string.sync_required_dialog_title);
        final int maxWindow = mSubscriptionProvider.getNumReadsLimitSinceSync();
        final String subName = SubscriptionUtils.getSubName();
        final String message = activity.getString(R.string.num_reads_error_dialog_message, maxWindow, subName);
        showDialog(title, message, activity, errorRunnable, finishActivity);
    }

    void createSubscriptionCancelledDialog(Activity activity, Runnable errorRunnable, boolean finishActivity) {
        // Both cancellation dialogs log the same cause, so analytics cannot tell the confirmed and
        // unconfirmed cases apart.
        mAnalytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.EXPIRED_SUBSCRIPTION_OFFLINE);

        final String title = SubscriptionUtils.getStringWithSubName(R.string.subscription_cancelled_dialog_title);
        final String message = SubscriptionUtils.getStringWithSubName(R.string.subscription_cancelled_dialog_body);
        showDialog(title, message, activity, errorRunnable, finishActivity);
    }

    void createSubscriptionCancelledUncertainDialog(final Activity activity, Runnable errorRunnable, boolean finishActivity) {
        mAnalytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.EXPIRED_SUBSCRIPTION_OFFLINE);
        final String title = SubscriptionUtils.getStringWithSubName(R.string.subscription_has_been_cancelled_dialog_title);
        final String message = SubscriptionUtils.getStringWithSubName(R.string.subscription_has_been_cancelled_dialog_message);
        showDialog(title, message, activity, errorRunnable, finishActivity);
    }

    /**
     * The runnable parameter carries either the success or the error runnable, depending on the
     * caller, and is forwarded unchanged even when null.
     */
    void showDialog(final String title, final String message, Activity activity, Runnable errorRunnable,
                    boolean finishActivity) {
        DialogFactory
                .getMessageDialog(activity, title, message, errorRunnable, finishActivity)
                .show(activity);
    }
}
