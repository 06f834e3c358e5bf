/*
 * Keeps a book's table-of-contents entries as EPUB items, optionally paired by position with spine
 * items, and tracks running byte-size totals. Each add or constructor pass assigns the next
 * chapter number and records the cumulative size up to that chapter, so lookups by chapter need no
 * summing.
 */
package com.mirivio.android.reading;

import android.util.SparseArray;

import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.SpineItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TOCItemList {

    private final List<EPubItem> epubItems;
    private final List<SpineItem> spineItems;
    private final SparseArray<Long> contentByteSizeSumArray;

    /**
     * Running total of every item size added so far; it is also the value stored for the latest
     * chapter.
     */
    private long contentByteSizeSum = 0;
    private int chapter = 0;
    private List<EPubItem> unmodifiableEPubItems;

    public TOCItemList() {
        epubItems = new ArrayList<EPubItem>();
        spineItems = new ArrayList<SpineItem>();
        contentByteSizeSumArray = new SparseArray<Long>();
    }

    public TOCItemList(int expectedChapters) {
        epubItems = new ArrayList<EPubItem>(expectedChapters);
        spineItems = new ArrayList<SpineItem>(expectedChapters);
        contentByteSizeSumArray = new SparseArray<Long>(expectedChapters);
    }

    /**
     * Sorts the caller's list in place by NCX or navigation order before numbering, so chapter
     * numbers follow that order. spineItems is an immutable empty list here, so add works only
     * with the other constructors.
     */
    public TOCItemList(List<EPubItem> epubItems, boolean isNcxOrder) {
        Collections.sort(epubItems, isNcxOrder ? new NCXOrderComparator() : new NavOrderComparator());
        this.epubItems = epubItems;
        this.spineItems = Collections.emptyList();
        contentByteSizeSumArray = new SparseArray<Long>(this.epubItems.size());
        for (EPubItem epubItem : epubItems) {
            updateContentByteSizeSum(chapter++, epubItem);
        }
    }

    public void add(EPubItem epubItem, SpineItem spineItem) {
        epubItems.add(epubItem);
        spineItems.add(spineItem);
        updateContentByteSizeSum(chapter++, epubItem);
    }

    public EPubItem getEPubItem(int index) {
        return epubItems.get(index);
    }

    public EPubItem getLastEPubItem() {
        // Throws IndexOutOfBoundsException when the list is empty.
        return epubItems.get(epubItems.size() - 1);
    }

    public SpineItem getSpineItem(int index) {
        return spineItems.get(index);
    }

    /**
     * The unmodifiable view is created once and reflects later adds to epubItems.
     */
    public List<EPubItem> getEPubItems() {
        if (unmodifiableEPubItems == null) {
            unmodifiableEPubItems = Collections.unmodifiableList(epubItems);
        }
        return unmodifiableEPubItems;
    }

    public boolean isEmpty() {
        return epubItems.isEmpty() && spineItems.isEmpty();
    }

    public int size() {
        return epubItems.size();
    }

    public long getContentByteSizeSum() {
        return contentByteSizeSum;
    }

    /**
     * Returns the cumulative size through the given chapter, or 0 for a chapter never recorded.
     * Example: sizes 100 then 250 store 100 for chapter 0 and 350 for chapter 1.
     */
    public long getContentByteSizeSum(int chapter) {
        Long sumTotal = contentByteSizeSumArray.get(chapter);
        return (sumTotal == null) ? 0 : sumTotal.longValue();
    }

    private void updateContentByteSizeSum(int chapter, EPubItem epubItem) {
        contentByteSizeSum += epubItem.getSize();
        contentByteSizeSumArray.put(chapter, contentByteSizeSum);
    }

    @SuppressWarnings("serial")
    private class NavOrderComparator implements Serializable, Comparator<EPubItem> {
        @Override
        public int compare(EPubItem object1, EPubItem object2) {
            return (object1.getNavOrder() - object2.getNavOrder());
        }
    }

    private class NCXOrderComparator implements Serializable, Comparator<EPubItem> {
        private static final long serialVersionUID = -5331627050025715562L;

        @Override
        public int compare(EPubItem object1, EPubItem object2) {
            return (object1.getNcxOrder() > object2.getNcxOrder() ? 1 : (object1.getNcxOrder() < object2.getNcxOrder() ? -1 : 0));
        }
    }
}
