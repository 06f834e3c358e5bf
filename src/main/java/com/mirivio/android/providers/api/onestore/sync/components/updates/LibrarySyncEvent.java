/*
 * Base for all sync events: it holds one final payload, and its package-private constructor limits
 * subclasses to this package.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import android.support.annotation.NonNull;

public abstract class LibrarySyncEvent<T> {
    private final T mEventObject;

    LibrarySyncEvent(@NonNull final T eventObject) {
        mEventObject = eventObject;
    }

    public T get() {
        return mEventObject;
    }
}
