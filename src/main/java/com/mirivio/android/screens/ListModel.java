package com.mirivio.android.screens;

import java.util.List;

/**
 * The list of items behind a BaseListAdapter.
 */
public interface ListModel<T> extends Iterable<T> {

    void add(T object);

    void add(int location, T object);

    void clear();

    T get(int location);

    List<? extends T> getList();

    boolean remove(T object);

    T remove(int location);

    void setList(List<? extends T> elements);

    int size();

    boolean isEmpty();
}
