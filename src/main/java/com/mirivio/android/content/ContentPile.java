package com.mirivio.android.content;

import com.android.internal.util.Predicate;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ContentPile is used to collect multiple Content type objects (on top of each other),
 * and retrieve "top" object information from it.
 * <p/>
 * A pile might contain more than one actual Content object
 * (in case of Magazine series for example).
 *
 *
 * @param <V> Content type
 */
public class ContentPile<V extends Content> implements ContentHolderInterface<V> {

    /**
     * The top item is recomputed after every add or removal. It is null when the pile is empty,
     * and then getId, getContent and, for recently-read piles, getPriorityTimestamp throw.
     */
    private LibraryItem<V> topContent;
    private SortType sortType = SortType.BY_RECENTLY_READ;
    /**
     * Items are keyed by id, so adding an item with an existing id replaces the old one.
     */
    private final Map<String, LibraryItem<V>> items = new HashMap<>();

    private ContentPile(SortType sortType) {
        if (sortType != null) {
            // Only the recently-read shelf order is kept inside a pile. Every other shelf sort
            // orders the pile by title.
            this.sortType = determineInnerSortType(sortType);
        }
    }

    static <E extends Content> ContentPile<E> createPile(SortType sortType, boolean contentIsMagazine) {
        return contentIsMagazine
                ? new MagazinePile<E>(sortType)
                : new ContentPile<E>(sortType);
    }

    /**
     * Delegate to any removal criteria and conditionally remove content based on that criteria
     *
     * @param shouldRemove the predicate to use to check whether items should be removed
     * @return whether items were removed or not
     */
    public boolean removeContent(Predicate<ContentHolderInterface<? extends Content>> shouldRemove) {
        boolean didRemove = false;
        Iterator<Map.Entry<String, LibraryItem<V>>> iterator = items.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LibraryItem<V>> entry = iterator.next();
            if (shouldRemove.apply(entry.getValue())) {
                iterator.remove();
                didRemove = true;
            }
        }
        if (didRemove) {
            // The top is recomputed only when something was removed, since otherwise it is
            // unchanged.
            calculateTopContent();
        }
        return didRemove;
    }

    public void addContent(LibraryItem<V> item) {
        items.put(item.getId(), item);
        calculateTopContent();
    }

    private SortType determineInnerSortType(SortType shelfSortType) {
        SortType result = SortType.BY_TITLE;
        if (shelfSortType == SortType.BY_RECENTLY_READ) {
            result = SortType.BY_RECENTLY_READ;
        }
        return result;
    }

    private void calculateTopContent() {
        ArrayList<LibraryItem<V>> values = new ArrayList<LibraryItem<V>>(items.values());
        if (items.isEmpty()) {
            topContent = null;
        } else {
            topContent = values.get(0);
            for (int i = 1; i < values.size(); i++) {
                LibraryItem<V> current = values.get(i);
                // A later item wins only when it sorts strictly before the current top. On ties
                // the earlier item stays, and since it comes from a HashMap, that choice is
                // arbitrary.
                if (sortType.compare(topContent, current) > 0) {
                    //left side is 'lower' so it's doing its sort thing
                    topContent = current;
                }
            }
        }
    }

    public int getPileSize() {
        return items.size();
    }

    public Collection<LibraryItem<V>> getContents() {
        return items.values();
    }


    public ArrayList<String> getContentIds() {
        ArrayList<String> ids = new ArrayList<String>(items.size());
        for (LibraryItem<V> item: items.values()) {
            ids.add(item.getId());
        }
        return ids;
    }

    public SortType getSortType() {
        return sortType;
    }

    @Override
    public String getId() {
        return topContent.getId();
    }

    @Override
    public String getParentId() {
        return null;
    }


    /**
     * Return the object which has highest priority, which depends on how the pile is sorted.
     *
     * @return Highest priority content object (the top of the pile)
     */
    @Override
    public V getContent() {
        return topContent.getContent();
    }

    public long getPriorityTimestamp() {
        long mostRecentTimestamp;
        // For recently-read piles the top item already holds the latest time. Other sorts scan
        // every item for the maximum.
        if (sortType == SortType.BY_RECENTLY_READ) {
            mostRecentTimestamp = topContent.getPriorityTimestamp();
        } else {
            //NB: this returns MIN_VALUE on an empty entry set
            mostRecentTimestamp = Long.MIN_VALUE;
            for (LibraryItem<V> libraryItem : items.values()) {
                long thisItemsMostRecentTime = libraryItem.getPriorityTimestamp();
                if (thisItemsMostRecentTime > mostRecentTimestamp) {
                    mostRecentTimestamp = thisItemsMostRecentTime;
                }
            }
        }
        return mostRecentTimestamp;
    }


    public int getNumContents() {
        return items.size();
    }

    private static class MagazinePile<V extends Content> extends ContentPile<V> {

        MagazinePile(SortType sortType) {
            super(sortType);
        }

        @Override
        public void addContent(LibraryItem<V> magazineListItem) {
            // A magazine pile accepts only Magazine content and throws on anything else.
            if (!(magazineListItem.getContent() instanceof Magazine)) {
                throw new IllegalArgumentException("Content should be of type MagazineListItem");
            }
            super.addContent(magazineListItem);
        }


    }
}
