package com.mirivio.android.providers.api.onestore.sync.components;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holder of the errors counter for the library sync. Exposes methods to add new error to the errors counter
 * and provides info if sync should continue or stop.
 */
final class LibrarySyncErrorsCounter {

    /**
     * With a limit of 10, the first ten errors let the sync continue and the eleventh stops it.
     */
    private static final int ERRORS_LIMIT = 10;

    /**
     * Atomic because fetch and save failures may be reported from different threads; the count
     * never resets within one instance.
     */
    private final AtomicInteger mErrorCounter = new AtomicInteger();

    boolean addErrorAndReturnShouldContinueSync() {
        return mErrorCounter.incrementAndGet() <= ERRORS_LIMIT;
    }
}
