package com.ralvavan.notifications;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class Notification extends android.app.Notification {

    /** The notification id generator. */
    private static AtomicInteger IdGenerator = new AtomicInteger(0);

    /**
     * Gets the unique id.
     *
     * @return the unique id
     */
    public static int getUniqueId() {
        // Starts at 1 and rises by one per call, shared across all subclasses and safe across
        // threads.
        return IdGenerator.incrementAndGet();
    }
}
