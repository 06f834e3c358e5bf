/*
 * Watches library sync events for subscription changes and, when a sync finishes, turns them into
 * pending-dialog flags in SettingsProvider. Subscription events only record that something
 * changed. The finish event triggers a check of the current entitlement, which sets an added flag
 * or one expired flag. onSyncFinished then stores at most one added and one expired flag as
 * boolean preferences. Every flag is static, so it is shared by all instances and kept between
 * syncs until consumed.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updater.modules;

import android.support.annotation.NonNull;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedSubscriptionEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SubsSyncEventsListener implements LibrarySyncUpdateListener {

    /**
     * Set when the entitlement checked at sync finish is active; it takes precedence over every
     * expired flag and clears them.
     */
    private static final AtomicBoolean mSubscriptionAdded = new AtomicBoolean();
    private static final AtomicBoolean mSubscriptionExpired = new AtomicBoolean();
    private static final AtomicBoolean mSubscriptionEbookOnlyExpired = new AtomicBoolean();
    private static final AtomicBoolean mSubscriptionAudiobookOnlyExpired = new AtomicBoolean();
    private static final AtomicBoolean mSubscriptionEbookAudiobookCombinedExpired = new AtomicBoolean();
    /**
     * Set by any subscription-holding event during a sync; the finish handler checks and resets
     * it.
     */
    private static final AtomicBoolean mSubscriptionChanged = new AtomicBoolean();
    /**
     * Set only for ChangedSubscriptionEvent, so a NewSubscriptionEvent alone can never lead to an
     * expired flag.
     */
    private static final AtomicBoolean mHasChangedEvent = new AtomicBoolean();

    public SubsSyncEventsListener() {
        // Do nothing
    }

    @Override
    public void accept(@NonNull final LibrarySyncEvent<?> event) {
        if (event instanceof SubscriptionHoldingEvent) {
            mSubscriptionChanged.set(true);
            if (event instanceof ChangedSubscriptionEvent) {
                mHasChangedEvent.set(true);
            }
        } else if (isFinishedEvent(event)) {
            // Without a subscription event since the last finish, no status check is made, but
            // onSyncFinished still runs and flushes flags left from earlier syncs.
            if (mSubscriptionChanged.get()) {
                onSubscriptionStatusChanged();
                mSubscriptionChanged.set(false);
                mHasChangedEvent.set(false);
            }
            onSyncFinished();
        }
    }

    /**
     * Reads the entitlement with the argument false. An active entitlement wins. Otherwise an
     * expired flag is chosen by the entitlement's variant, but only if a changed event was seen
     * and the provider reports inactive subscriptions only. For example, an inactive ebook-only
     * entitlement after a ChangedSubscriptionEvent sets the ebook-only flag, while the same state
     * reached only through a NewSubscriptionEvent sets nothing.
     */
    private void onSubscriptionStatusChanged() {
        final SubscriptionProvider subscriptionProvider = Application.getAppComponent().subscriptionProvider();
        final BookSubscriptionEntitlement bookSubscriptionEntitlement =
                subscriptionProvider.getBookSubscriptionEntitlement(false);

        if (bookSubscriptionEntitlement != null && bookSubscriptionEntitlement.isActive()) {
            mSubscriptionAdded.set(true);
        } else if (mHasChangedEvent.get() && subscriptionProvider.hasInactiveSubscriptionOnly()) {
            if (bookSubscriptionEntitlement.isEbookOnly()) {
                mSubscriptionEbookOnlyExpired.set(true);
            } else if (bookSubscriptionEntitlement.isAudiobookOnly()) {
                mSubscriptionAudiobookOnlyExpired.set(true);
            } else if (bookSubscriptionEntitlement.isEbookAudiobookCombined()) {
                mSubscriptionEbookAudiobookCombinedExpired.set(true);
            } else {
                mSubscriptionExpired.set(true);
            }
        }
    }

    private void onSyncFinished() {
        if (mSubscriptionAdded.get()) {
            mSubscriptionExpired.set(false);
            mSubscriptionEbookOnlyExpired.set(false);
            mSubscriptionAudiobookOnlyExpired.set(false);
            mSubscriptionEbookAudiobookCombinedExpired.set(false);
        }
        // compareAndSet reads and clears the flag in one step, so each added state writes the
        // preference once.
        if (mSubscriptionAdded.compareAndSet(true, false)) {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_PREVIEWS_CONVERSION_DIALOG.put(true);
        }
        // The else-if chain stores at most one expired dialog per finish; any other flags still
        // set stay set for a later finish.
        if (mSubscriptionEbookOnlyExpired.compareAndSet(true, false)) {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_EBOOK_ONLY_SUBSCRIPTION_DIALOG.put(true);
        } else if (mSubscriptionAudiobookOnlyExpired.compareAndSet(true, false)) {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_AUDIOBOOK_ONLY_SUBSCRIPTION_DIALOG.put(true);
        } else if (mSubscriptionEbookAudiobookCombinedExpired.compareAndSet(true, false)) {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_EBOOK_AUDIOBOOK_COMBINED_SUBSCRIPTION_DIALOG.put(true);
        } else if (mSubscriptionExpired.compareAndSet(true, false)) {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_SUBSCRIPTION_DIALOG.put(true);
        }
    }

    private boolean isFinishedEvent(@NonNull final LibrarySyncEvent<?> event) {
        return event instanceof LibrarySyncStatusChangedEvent && ((LibrarySyncStatusChangedEvent) event).isFinished();
    }
}
