/*
 * Contract for content that can be reordered by one of a set of supported sort types.
 */
package com.mirivio.android.ui;

import com.mirivio.android.content.sort.SortType;

import java.util.Set;

public interface Sortable {

    SortType getSortType();
    void changeSortType(SortType sortType);

    public Set<SortType> getSupportedSortTypes();
}
