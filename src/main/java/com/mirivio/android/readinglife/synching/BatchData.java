/*
 * Contract for request data split into successive batches until hasNextBatch returns false.
 */
package com.mirivio.android.readinglife.synching;

public interface BatchData<T> {

    T getNextBatch();

    boolean hasNextBatch();

}
