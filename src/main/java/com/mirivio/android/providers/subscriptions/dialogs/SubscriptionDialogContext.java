/*
 * Captures, when constructed, which subscription dialog state applies to opening one piece of
 * content. It reads cancellation status, sync threshold and read-count limit from the
 * SubscriptionProvider. From SettingsProvider it reads the warning flag, the last sync time and
 * the sliding-window set. It stores six booleans that never change afterwards, so callers need a
 * fresh instance to see newer settings. Several flags can be true at once, and
 * SubscriptionDialogBuilder picks one by priority.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SubscriptionDialogContext {

    //how long before the sync threshold do we want to warn the user
    private final static long WARNING_MILLIS_IF_BIGGER_THAN_72_HOURS = TimeUnit.HOURS.toMillis(72);
    /**
     * Used when the sync threshold is not above 72 hours, including exactly 72, because the check
     * below uses greater-than.
     */
    private final static long WARNING_MILLIS_IF_LESS_THAN_OR_72_HOURS = TimeUnit.MINUTES.toMillis(3);

    //how many books before the limit do we want to warn the user
    private final static int WARNING_WHEN_SLIDING_WINDOW_COUNT_IS_LOWER_THAN = 3;

    private final boolean isSubCancelledAndUnconfirmed;
    private final boolean isSubCancelledAndConfirmed;
    private final boolean isInDurationError;
    private final boolean isInDurationWarning;
    private final boolean isInNumReadsError;
    private final boolean isInNumReadsWarning;

    SubscriptionDialogContext(String contentId, SubscriptionProvider subscriptionProvider) {

        final boolean isSubCancelled = subscriptionProvider.isPastCancellationDate();
        final boolean hasSyncedSinceCancellationDate = subscriptionProvider.hasSyncedSinceCancellation();
        // The two cancellation flags are mutually exclusive, and both are false when the
        // cancellation date has not passed.
        this.isSubCancelledAndUnconfirmed = isSubCancelled && !hasSyncedSinceCancellationDate;
        this.isSubCancelledAndConfirmed = isSubCancelled && hasSyncedSinceCancellationDate;

        final boolean hasWarningBeenShown = SettingsProvider.BooleanPrefs.SETTINGS_HAS_OFFLINE_DURATION_WARNING_SHOWN.get();
        final long syncThresholdMillis = subscriptionProvider.getSyncThreshold(TimeUnit.MILLISECONDS);
        // Example: a 7-day threshold (168 h) exceeds 72 h, so the warning point is 96 h after the
        // last sync. A 48 h threshold gives 47 h 57 min. A threshold of 3 minutes or less gives
        // zero or less, which the check below treats as no warning.
        final long timeBeforeLimitToWarnAboutSyncing = syncThresholdMillis - (syncThresholdMillis > WARNING_MILLIS_IF_BIGGER_THAN_72_HOURS ? WARNING_MILLIS_IF_BIGGER_THAN_72_HOURS : WARNING_MILLIS_IF_LESS_THAN_OR_72_HOURS);
        final long timeSinceLastSuccessfulSync = DateUtil.getStandardDate() - SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.get();
        this.isInDurationError = subscriptionProvider.isSyncRequiredToReadBook();
        // Shown only while the offline-duration flag is false; SubscriptionDialogShower sets that
        // flag when it shows this warning.
        this.isInDurationWarning = !hasWarningBeenShown && timeBeforeLimitToWarnAboutSyncing > 0 &&
                timeSinceLastSuccessfulSync >= (timeBeforeLimitToWarnAboutSyncing);

        final int offlineBookThreshold = subscriptionProvider.getNumReadsLimitSinceSync();
        final int offlineBookWarningThreshold = offlineBookThreshold - WARNING_WHEN_SLIDING_WINDOW_COUNT_IS_LOWER_THAN;
        final Set<String> readBooksSet = SettingsProvider.StringSetPrefs.SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET.get();
        // Content already in the window does not count toward this error. Example with a limit of
        // 10: nine other books still allow opening, while ten or more give an error.
        final boolean surpassedMaxOfflineBooks = !readBooksSet.contains(contentId) && readBooksSet.size() >= offlineBookThreshold;
        this.isInNumReadsError = surpassedMaxOfflineBooks;
        // This is an equality test, not a range: with a limit of 10 the warning fires only when
        // the set holds exactly 7 other books, not 8 or 9.
        this.isInNumReadsWarning = !readBooksSet.contains(contentId) && readBooksSet.size() == offlineBookWarningThreshold;
    }

    public boolean isSubCancelledAndConfirmed() {
        return this.isSubCancelledAndConfirmed;
    }

    public boolean isSubCancelledAndUnconfirmed() {
        return this.isSubCancelledAndUnconfirmed;
    }

    public boolean isInDurationError() {
        return this.isInDurationError;
    }

    public boolean isInDurationWarning() {
        return this.isInDurationWarning;
    }

    public boolean isInNumReadsError() {
        return this.isInNumReadsError;
    }

    public boolean isInNumReadsWarning() {
        return this.isInNumReadsWarning;
    }

    /**
     * True only for the four cases in which SubscriptionDialogBuilder shows an error dialog and
     * returns false; warnings are left out.
     */
    public boolean isInErrorCase() {
        return this.isSubCancelledAndConfirmed ||
                this.isSubCancelledAndUnconfirmed ||
                this.isInDurationError ||
                this.isInNumReadsError;
    }
}
