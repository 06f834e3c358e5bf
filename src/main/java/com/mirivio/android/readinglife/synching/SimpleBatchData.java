/*
 * Yields exactly one batch: hasNextBatch is true until the first getNextBatch call, which returns
 * this same object.
 */
package com.mirivio.android.readinglife.synching;

/**
 * The simple batch data with only 1 batch
 */
public class SimpleBatchData implements BatchData<SimpleBatchData>
{
    private boolean hasBeenFired;

    @Override
    public SimpleBatchData getNextBatch()
    {
        hasBeenFired = true;
        return this;
    }

    @Override
    public boolean hasNextBatch()
    {
        return !hasBeenFired;
    }
}
