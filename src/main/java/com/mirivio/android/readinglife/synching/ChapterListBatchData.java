/*
 * Wraps a chapter list as batch data that is delivered as a single batch.
 */
package com.mirivio.android.readinglife.synching;

import java.util.List;

public class ChapterListBatchData implements BatchData<ChapterListBatchData>{
    private List<ChapterSyncObject> chapters;

    ChapterListBatchData(List<ChapterSyncObject> chapters){
        this.chapters = chapters;
    }

    @Override
    public ChapterListBatchData getNextBatch() {
        // Hands over the whole list and nulls the field, so hasNextBatch turns false; a later call
        // wraps null.
        List<ChapterSyncObject> retval = chapters;
        if (chapters != null){
            chapters = null;
        }
        return new ChapterListBatchData(retval);
    }

    @Override
    public boolean hasNextBatch() {
        return chapters != null;
    }
}
