package com.mirivio.android.content.sort;

import java.util.Comparator;

/**
 * For internal use by enum SortType only.
 */
abstract class ListItemComparator<T> implements Comparator<T> {
    /**
     * Case-insensitive string order shared by the subclasses.
     */
    Comparator<String> stringComparator = String::compareToIgnoreCase;
}
