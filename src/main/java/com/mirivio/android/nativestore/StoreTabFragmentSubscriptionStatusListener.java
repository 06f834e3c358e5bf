/*
 * Consumes library sync events for a StoreTabFragment and refreshes its adapter only for
 * SubscriptionHoldingEvent instances, ignoring every other event. It needs getAdapter() to be
 * non-null, which holds once onActivityCreated has run.
 */
package com.mirivio.android.nativestore;

import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;

import io.reactivex.functions.Consumer;

final class StoreTabFragmentSubscriptionStatusListener implements Consumer<LibrarySyncEvent<?>> {
    private final StoreTabFragment mFragment;

    StoreTabFragmentSubscriptionStatusListener(StoreTabFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void accept(LibrarySyncEvent<?> event) throws Exception {
        if (event instanceof SubscriptionHoldingEvent) {
            mFragment.getAdapter().notifyDataSetChanged();
        }
    }
}
