/*
 * Reacts to library sync events by firing an add-book event through EventEngineHelper, but only
 * for a new entitlement that counts as in the library under the current subscription provider; all
 * other events are ignored.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updater.modules;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.NewEntitlementEvent;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;

public final class BookAddEventListener implements LibrarySyncUpdateListener {

    @Override
    public void accept(final LibrarySyncEvent<?> event) {
        // The cast relies on the instanceof test short-circuiting first.
        if (event instanceof NewEntitlementEvent
            && ((NewEntitlementEvent) event).getEntitlement().isInLibrary(
            Application.getAppComponent().subscriptionProvider())) {
            EventEngineHelper.INSTANCE
                .fireAddBookEvent(((NewEntitlementEvent) event).getContent());
        }
    }

}
