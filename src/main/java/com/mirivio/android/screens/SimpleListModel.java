/*
 * Backs every ListModel operation with one ArrayList. setList and getList copy the elements, so
 * later changes to the caller's list don't reach the model and changes to the returned list don't
 * reach it either; iterator() works on the internal list itself.
 */
package com.mirivio.android.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A ListModel over a plain list, in insertion order until sorted.
 */
public class SimpleListModel<T> implements ListModel<T> {

    private List<T> items = new ArrayList<T>();

    @Override
    public void add(T object) {
        items.add(object);
    }

    @Override
    public void add(int location, T object) {
        // Throws IndexOutOfBoundsException outside 0..size; location equal to size appends.
        items.add(location, object);
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public T get(int location) {
        return items.get(location);
    }

    @Override
    public List<? extends T> getList() {
        return new ArrayList<T>(items);
    }

    @Override
    public boolean remove(T object) {
        // Removes only the first element equal to object by equals(), and returns false when none
        // matches.
        return items.remove(object);
    }

    @Override
    public T remove(int location) {
        return items.remove(location);
    }

    @Override
    public void setList(List<? extends T> elements) {
        // A null list empties the model instead of storing null.
        items = elements == null ? new ArrayList<T>() : new ArrayList<T>(elements);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        // Changing the model while iterating, other than through the iterator's own remove, makes
        // the iterator throw ConcurrentModificationException.
        return items.iterator();
    }

    /**
     * Sorts the items in place; the sort is stable, so equal items keep their order.
     */
    public void sortListbyComparator(Comparator<? super T> comparator) {
        // A null comparator sorts by the items' natural order, which needs them to be Comparable.
        Collections.sort(items, comparator);
    }
}
