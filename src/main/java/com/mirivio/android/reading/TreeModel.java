/*
 * Files each item under the parent that the ParentResolver returns and keeps listItems as a
 * flattened copy of that map. A single add or remove flattens again at once, while setList fills
 * the map and flattens a single time. Items whose parent is null are never stored, and parents
 * become rows only as map keys.
 */
package com.mirivio.android.reading;

import com.mirivio.android.screens.ListModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * List model that groups items under their parent, with parents ordered by the
 * given comparator. The flat list holds each parent followed by its children.
 */
public class TreeModel<T> implements ListModel<T> {

    /**
     * Parents that the comparator treats as equal share one group; a null comparator makes the
     * TreeMap use natural ordering.
     */
    private Map<T, List<T>> navigationMap;
    private ParentResolver<T> parentResolver;
    private Comparator<T> comparator;
    private List<T> listItems = new ArrayList<T>();

    public TreeModel(ParentResolver<T> parentResolver, Comparator<T> comparator) {
        if (parentResolver == null)
            throw new IllegalArgumentException("Need parentResolver");
        this.comparator = comparator;
        this.navigationMap = initMap(comparator);
        this.parentResolver = parentResolver;
    }

    @Override
    public void add(T object) {
        add(object, true);
    }

    @Override
    public void add(int location, T object) {
        // The location is not used; placement comes only from the item's parent and the
        // comparator.
        add(object, true);
    }

    @Override
    public void clear() {
        navigationMap = initMap(comparator);
        this.listItems = new ArrayList<T>();
    }

    @Override
    public T get(int location) {
        return listItems.get(location);
    }

    @Override
    public List<? extends T> getList() {
        return new ArrayList<T>(listItems);
    }

    /**
     * Removes the item from its parent's group using equals, and drops the parent row once the
     * group is empty. The list is flattened again only when the parent is non-null; an item with a
     * null parent returns false.
     */
    @Override
    public boolean remove(T object) {
        boolean removedItem = false;
        T parentNode = parentResolver.getParent(object);
        if (parentNode != null) {
            if (navigationMap.containsKey(parentNode)) {
                List<T> children = navigationMap.get(parentNode);
                removedItem = children.remove(object);
                if (children.isEmpty()) {
                    navigationMap.remove(parentNode);
                }
            }
            this.listItems = flattenMap(navigationMap);
        }
        return removedItem;
    }

    @Override
    public T remove(int location) {
        T removed = get(location);
        remove(removed);
        return removed;
    }

    @Override
    public void setList(List<? extends T> elements) {
        elements = (elements == null) ? new ArrayList<T>() : elements;
        clear(); // Clears out internal data-structures
        for (T object : elements) {
            add(object, false);
        }
        listItems = flattenMap(navigationMap);
    }

    @Override
    public int size() {
        return listItems.size();
    }

    @Override
    public Iterator<T> iterator() {
        // Iterates the current list object; because changes replace listItems, an iterator already
        // taken keeps walking the old rows.
        return listItems.iterator();
    }

    /**
     * Flattens the map into a list
     */
    private List<T> flattenMap(Map<T, List<T>> navigationMap) {
        // Example: a1 and a2 under A, b1 under B, with A ordered before B, flatten to [A, a1, a2,
        // B, b1].
        List<T> temp = new ArrayList<T>();
        for (T parentNode : navigationMap.keySet()) {
            temp.add(parentNode);
            for (T node : navigationMap.get(parentNode)) {
                temp.add(node);
            }
        }
        return temp;
    }

    private void add(T object, boolean flattenMap) {
        T parentNode = parentResolver.getParent(object);
        if (parentNode != null) {
            if (navigationMap.containsKey(parentNode)) {
                navigationMap.get(parentNode).add(object);
            } else {
                List<T> children = new ArrayList<T>();
                children.add(object);
                navigationMap.put(parentNode, children);
            }
            if (flattenMap) {
                this.listItems = flattenMap(navigationMap);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return listItems.isEmpty();
    }

    private Map<T, List<T>> initMap(Comparator<T> comparator) {
        return new TreeMap<T, List<T>>(comparator);
    }

}
