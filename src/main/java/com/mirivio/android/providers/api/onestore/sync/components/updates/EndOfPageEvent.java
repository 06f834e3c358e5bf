package com.mirivio.android.providers.api.onestore.sync.components.updates;

/**
 * Value object which signals the end of a page of sync events.
 */
public final class EndOfPageEvent extends LibrarySyncEvent<Object> {

    /**
     * Shared placeholder so the payload is never null.
     */
    private static final Object NOTHING = new Object();

    public EndOfPageEvent() {
        super(NOTHING);
    }
}
