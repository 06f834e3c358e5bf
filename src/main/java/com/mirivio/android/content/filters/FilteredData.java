/*
 * Splits a collection by a ContentHolderFilter into the items that passed and the items that did
 * not, and keeps both as a pair of lists.
 */
package com.mirivio.android.content.filters;

import android.support.v4.util.Pair;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class FilteredData<T> {

    private final Pair<List<T>, List<T>> data;


    public static <T extends ContentHolderInterface<Content>> FilteredData<T> create(
            final ContentHolderFilter filter,
            final Collection<T> listToFilter
    ) {
        // Working on a copy leaves the caller's collection untouched. Failing items are removed
        // through the iterator, which avoids a ConcurrentModificationException, and both lists
        // keep the source iteration order. An empty input yields two empty lists.
        final List<T> filteredList = new ArrayList<T>(listToFilter);
        final List<T> itemsRemoved = new ArrayList<T>();
        final Iterator<T> it = filteredList.iterator();

        while (it.hasNext()) {
            final T item = it.next();
            if (!filter.filter(item)) {
                it.remove();
                itemsRemoved.add(item);
            }
        }

        return new FilteredData<T>(filteredList, itemsRemoved);
    }


    private FilteredData(final List<T> passedFilter, final List<T> notPassedFilter) {
        data = new Pair<List<T>, List<T>>(passedFilter, notPassedFilter);
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in later calls.
     */
    public List<T> getPassedFilterItems() {
        return data.first;
    }

    public List<T> getNotPassedFilterItems() {
        return data.second;
    }

}
