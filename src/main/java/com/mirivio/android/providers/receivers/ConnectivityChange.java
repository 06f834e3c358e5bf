/*
 * Holds an immutable pair of the previous and current connectivity levels, ranked OFFLINE < DATA <
 * WIFI by enum declaration order. The ranking tells whether a change lowered the connection or
 * meets a minimum level. withNew moves the current level into the previous slot to build the next
 * change.
 */
package com.mirivio.android.providers.receivers;

public final class ConnectivityChange {
    private final Connectivity mCurrent;
    private final Connectivity mPrevious;

    /**
     * Declaration order is the ranking that compareTo uses in hasDecreased and isAtLeast, so
     * reordering the constants changes both results.
     */
    public enum Connectivity {
        OFFLINE, DATA, WIFI
    }

    ConnectivityChange(Connectivity previous, Connectivity current) {
        this.mPrevious = previous;
        this.mCurrent = current;
    }

    public boolean hasDecreased() {
        return mCurrent.compareTo(mPrevious) < 0;
    }

    public boolean isAtLeast(Connectivity connectivity) {
        return mCurrent.compareTo(connectivity) >= 0;
    }

    @Override
    public int hashCode() {
        int result = mCurrent.hashCode();
        result = 31 * result + mPrevious.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConnectivityChange change = (ConnectivityChange) o;

        if (mCurrent != change.mCurrent) {
            return false;
        }
        return mPrevious == change.mPrevious;
    }

    @Override
    public String toString() {
        return "ConnectivityChange{" +
            "mCurrent=" + mCurrent +
            ", mPrevious=" + mPrevious +
            '}';
    }

    /**
     * Example: on a change from DATA to WIFI, withNew(OFFLINE) gives previous WIFI and current
     * OFFLINE, so hasDecreased is true.
     */
    ConnectivityChange withNew(Connectivity newStatus) {
        return new ConnectivityChange(mCurrent, newStatus);
    }
}
