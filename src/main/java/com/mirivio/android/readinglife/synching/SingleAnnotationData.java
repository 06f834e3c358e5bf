/*
 * Walks a highlight list one item per batch, using currentIndex as the cursor into the shared
 * list.
 */
package com.mirivio.android.readinglife.synching;

import com.mirivio.android.content.Highlight;

import java.util.List;

class SingleAnnotationData implements BatchData<SingleAnnotationData>
{
    private List<Highlight> highlights;
    private int currentIndex;

    public SingleAnnotationData(List<Highlight> highlights)
    {
        this.highlights = highlights;
        // The index starts before the first item, so getNextBatch must be called before
        // getCurrentHighlight. With three highlights the index goes 0, 1, 2, and hasNextBatch is
        // then false.
        currentIndex = -1;
    }

    @Override
    public SingleAnnotationData getNextBatch()
    {
        currentIndex++;
        return this;
    }

    public void addHighlight(Highlight highlight)
    {
        highlights.add(highlight);
    }

    @Override
    public boolean hasNextBatch()
    {
        // A null list means there are no batches at all.
        return highlights != null && currentIndex < highlights.size() - 1;
    }

    public Highlight getCurrentHighlight()
    {
        return highlights.get(currentIndex);
    }
}
