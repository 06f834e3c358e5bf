package com.mirivio.android.download.status;

import java.util.Collections;
import java.util.Set;

/**
 * A sharable data class for the amount of progress (how far along in downloading parts of a book) a user has made,
 * and which parts are fully downloaded.
 */
final class ProgressAndFullParts {
    private final int mProgress;
    private final Set<String> mFullPartIds;

    /**
     * The set is stored as given, not copied, so changes made by the caller show in
     * getFullPartIds, equals and hashCode.
     */
    ProgressAndFullParts(int progress, Set<String> fullPartIds) {
        mProgress = progress;
        mFullPartIds = fullPartIds;
    }

    @Override public int hashCode() {
        int result = mProgress;
        result = 31 * result + mFullPartIds.hashCode();
        return result;
    }

    @Override public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        final ProgressAndFullParts that = (ProgressAndFullParts) o;

        return mProgress == that.mProgress && mFullPartIds.equals(that.mFullPartIds);
    }

    @Override
    public String toString() {
        return "ProgressAndFullParts{" +
                "mProgress=" + mProgress +
                ", mFullPartIds=" + mFullPartIds +
                '}';
    }

    int getProgress() {
        return mProgress;
    }

    Set<String> getFullPartIds() {
        // Read-only view over the stored set.
        return Collections.unmodifiableSet(mFullPartIds);
    }
}
