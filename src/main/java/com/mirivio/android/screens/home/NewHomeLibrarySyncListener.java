/*
 * Listens to library sync events for the home fragment and turns them into content reloads,
 * refresh-menu updates and end-of-sync handling. accept first decides whether the event should
 * reload current reads and carousels. Then, for status changes only, it matches the refresh menu
 * item to the fragment's updating state and runs onSyncFinished when the new status counts as
 * finished. The listener holds the fragment and calls back into it, keeping no state of its own.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.EndOfPageEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.util.Helper;

import io.reactivex.functions.Consumer;

final class NewHomeLibrarySyncListener implements Consumer<LibrarySyncEvent<?>> {

    private final NewHomeFragment mFragment;

    NewHomeLibrarySyncListener(NewHomeFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void accept(LibrarySyncEvent<?> event) {
        // A refresh-triggering event reloads content. On the Japan build a status change also
        // triggers a reload and then reaches the menu and finish handling below.
        if (shouldUpdateCurrentReadsAndCarousels(event)) {
            mFragment.loadCurrentReadsAndCarousels();
        }
        if (event instanceof LibrarySyncStatusChangedEvent) {
            LibrarySyncStatusChangedEvent statusChangedEvent = (LibrarySyncStatusChangedEvent) event;
            setUpdatingRelatedMenuItemsEnabled();
            if (hasSyncFinishedOrError(statusChangedEvent)) {
                onSyncFinished(statusChangedEvent.get());
            }
        }
    }

    /**
     * Which event reloads depends on the build: SubscriptionHoldingEvent always does,
     * EndOfPageEvent only outside the Japan build, and status changes only on it.
     */
    private boolean shouldUpdateCurrentReadsAndCarousels(LibrarySyncEvent<?> event) {
        return event instanceof SubscriptionHoldingEvent
            || (!Application.IS_JAPAN_APP && event instanceof EndOfPageEvent)
            || (Application.IS_JAPAN_APP && event instanceof LibrarySyncStatusChangedEvent);
    }

    /**
     * Everything other than SYNC_STARTED and SYNC_FINISHED_CANCELED counts as finished, so a
     * cancelled sync leaves the loading state alone, while SYNC_FINISHED_SUCCESS and
     * SYNC_FINISHED_ERROR both reach onSyncFinished.
     */
    private boolean hasSyncFinishedOrError(LibrarySyncStatusChangedEvent event) {
        LibrarySyncStatus newStatus = event.get();
        return !Helper.equalsAny(
            newStatus,
            LibrarySyncStatus.SYNC_STARTED,
            LibrarySyncStatus.SYNC_FINISHED_CANCELED
        );
    }

    private void onSyncFinished(LibrarySyncStatus syncResult) {
        KoboActivity activity = (KoboActivity) mFragment.getActivity();
        boolean isActivityDisplayed = activity != null && activity.isCurrentlyDisplayed();

        // The error dialog needs all three: an error result, no valid library data stored yet, and
        // a displayed activity; an error while usable data is stored shows nothing.
        boolean shouldShowErrorDialog = syncResult == LibrarySyncStatus.SYNC_FINISHED_ERROR
            && !SettingsProvider.BooleanPrefs.SETTINGS_DATABASE_HAS_VALID_LIBRARY_DATA.get()
            && isActivityDisplayed;

        if (shouldShowErrorDialog) {
            mFragment.showLibrarySyncErrorDialog(this);
        }

        // Set for every finished result, before the reload on success or the loading-screen update
        // otherwise.
        mFragment.areCurrentReadsLoaded = true;

        if (syncResult == LibrarySyncStatus.SYNC_FINISHED_SUCCESS) {
            mFragment.loadCurrentReadsAndCarousels();
        } else {
            mFragment.updateLoadingScreen(true);
        }
    }

    private void setUpdatingRelatedMenuItemsEnabled() {
        KoboActivity koboActivity = (KoboActivity) mFragment.getActivity();
        // Skipped when the fragment has no activity, such as when it is detached.
        if (koboActivity != null) {
            koboActivity.getOptionsMenuDelegate().setMenuItemEnabled(
                R.id.refresh_library_menu_item,
                !mFragment.isUpdating()
            );
        }
    }
}
