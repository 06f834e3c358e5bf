/*
 * Answers feature-level subscription questions: whether subscriptions are switched on, whether and
 * on which plan the user is subscribed, and where the current entitlement stands against its next
 * billing date. It also decides whether a sync is needed before reading. The subscription and plan
 * checks read a debug preference first and use the SubscriptionDbProvider only when it equals the
 * server_value string. The date checks take the entitlement from the SubscriptionProvider and
 * compare its next billing date and the stored last successful sync time with
 * DateUtil.getStandardDate(), all in milliseconds.
 */
package com.mirivio.android.providers.subscriptions;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.api.onestore.enums.SubscriptionStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.walmart.R;

import dagger.Lazy;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public final class SubscriptionFeatureStatusHandler {
    private final SubscriptionDbProvider mDbProvider;
    private final Provider<Lazy<SubscriptionProvider>> mSubscriptionProvider;
    private final FeatureConfigurationProvider mFeatureConfigurationProvider;
    private final DebugPrefs mDebugPrefs;
    private final UserProvider mUserProvider;

    @Inject
    SubscriptionFeatureStatusHandler(final SubscriptionDbProvider dbProvider,
            final Provider<Lazy<SubscriptionProvider>> subscriptionProvider,
            final FeatureConfigurationProvider featureConfigurationProvider, final DebugPrefs debugPrefs,
            final UserProvider userProvider) {
        mDbProvider = dbProvider;
        mSubscriptionProvider = subscriptionProvider;
        mFeatureConfigurationProvider = featureConfigurationProvider;
        mDebugPrefs = debugPrefs;
        mUserProvider = userProvider;
    }

    boolean areSubsAvailable() {
        // Either the debug switch or the feature configuration's subscriptions flag turns
        // subscriptions on.
        return mDebugPrefs.areSubsAvailable() || mFeatureConfigurationProvider.getConfiguration().kobo_subscriptions_enabled;
    }

    boolean isUserSubscribed() {
        // Any preference other than server_value or debug_no, null included, counts as subscribed.
        final String subPref = mDebugPrefs.isUserSubscriber();

        if (Application.getContext().getString(R.string.server_value).equals(subPref)) {
            return mDbProvider.hasValidSubscription();
        } else if (Application.getContext().getString(R.string.debug_no).equals(subPref)) {
            return false;
        }

        return true;
    }

    boolean isUserSubscribedEbookOnly() {
        // Unlike isUserSubscribed, an unrecognised preference gives false here; only server data
        // or the matching debug value can give true. The two plan checks below follow the same
        // pattern.
        final String subPref = mDebugPrefs.isUserSubscriber();
        
        if (Application.getContext().getString(R.string.server_value).equals(subPref)) {
            return mDbProvider.hasSubscribedEbookOnly();
        }else if (Application.getContext().getString(R.string.debug_subscribe_ebook_only).equals(subPref)) {
            return true;
        }
        return false;
    }

    boolean isUserSubscribedAudiobookOnly() {
        final String subPref = mDebugPrefs.isUserSubscriber();

        if (Application.getContext().getString(R.string.server_value).equals(subPref)) {
            return mDbProvider.hasSubscribedAudiobookOnly();
        } else if (Application.getContext().getString(R.string.debug_subscribe_audiobook_only).equals(subPref)) {
            return true;
        }
        return false;
    }

    boolean isUserSubscribedEbookAudiobookCombined() {
        final String subPref = mDebugPrefs.isUserSubscriber();

        if (Application.getContext().getString(R.string.server_value).equals(subPref)) {
            return mDbProvider.hasSubscribedEbookAudiobookCombined();
        } else if (Application.getContext().getString(R.string.debug_subscribe_combined).equals(subPref)) {
            return true;
        }
        return false;
    }

    boolean isPastBillingDate() {
        final BookSubscriptionEntitlement subscriptionEntitlement = mSubscriptionProvider.get().get().getBookSubscriptionEntitlement(true);
        // No entitlement or no billing date counts as past billing.
        if (subscriptionEntitlement == null || subscriptionEntitlement.mNextBillingDate == null) {
            return true;
        }

        final long timeNowMilliseconds = DateUtil.getStandardDate();
        // Inactive entitlements are never past billing. E.g. with next billing at 1,000 and now at
        // 1,500, this gives true for Active or Cancelled and false for Inactive.
        return subscriptionEntitlement.mSubscriptionStatus != SubscriptionStatus.Inactive
                && timeNowMilliseconds > subscriptionEntitlement.mNextBillingDate;
    }

    boolean isPastCancellationDate() {
        final BookSubscriptionEntitlement subscriptionEntitlement = mSubscriptionProvider.get().get().getBookSubscriptionEntitlement(true);
        if (subscriptionEntitlement == null || subscriptionEntitlement.mNextBillingDate == null) {
            return true;
        }

        final long timeNowMilliseconds = DateUtil.getStandardDate();
        // Only a Cancelled entitlement can be past cancellation, while missing data counts as
        // past.
        return subscriptionEntitlement.mSubscriptionStatus == SubscriptionStatus.Cancelled
                && timeNowMilliseconds > subscriptionEntitlement.mNextBillingDate;
    }

    boolean isDateTampered() {
        // A last sync time later than the current time means the clock has moved back since that
        // sync.
        return SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.get() > DateUtil.getStandardDate();
    }

    boolean isSyncRequiredToReadBook() {
        final long syncThresholdMilliSeconds = mSubscriptionProvider.get().get().getSyncThreshold(TimeUnit.MILLISECONDS);
        final long lastSuccessfulSyncTimeMilliSeconds = SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.get();
        final long timeNowMilliseconds = DateUtil.getStandardDate();

        // Tampering is tested first because a clock set back makes the elapsed time negative, and
        // it would then never reach the threshold. E.g. with a 7-day threshold of 604,800,000 ms,
        // a sync 700,000,000 ms ago means a sync is required.
        return isDateTampered() || (timeNowMilliseconds - lastSuccessfulSyncTimeMilliSeconds) >= syncThresholdMilliSeconds;
    }

    boolean hasSyncedSinceCancellation() {
        final BookSubscriptionEntitlement subscriptionEntitlement = mSubscriptionProvider.get().get().getBookSubscriptionEntitlement(true);
        // True when the next billing date is at or before the last successful sync; a missing
        // entitlement or date gives false.
        return subscriptionEntitlement == null || subscriptionEntitlement.mNextBillingDate == null
                ? false
                : subscriptionEntitlement.mNextBillingDate.longValue()
                <= SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.get().longValue();
    }
}
