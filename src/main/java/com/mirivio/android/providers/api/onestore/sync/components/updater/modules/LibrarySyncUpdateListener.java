/*
 * Callback contract for receiving each library sync event; implementations pick out the event
 * types they handle.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updater.modules;

import android.support.annotation.NonNull;

import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

public interface LibrarySyncUpdateListener {

    void accept(@NonNull LibrarySyncEvent<?> event);

}
