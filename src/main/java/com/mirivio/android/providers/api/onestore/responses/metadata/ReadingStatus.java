/*
 * Four reading states, each with a predicate that compares by identity with one constant, so each
 * predicate is true for exactly one value.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

public enum ReadingStatus {
    Reading,
    Finished,
    ReadyToRead,
    Undefined;

    public boolean isReading() {
        return this == Reading;
    }

    public boolean isFinished() {
        return this == Finished;
    }

    public boolean isReadyToRead() {
        return this == ReadyToRead;
    }

    public boolean isUndefined() {
        return this == Undefined;
    }
}
