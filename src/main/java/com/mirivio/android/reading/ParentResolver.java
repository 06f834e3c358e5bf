/*
 * Supplies the parent of a value; TreeModel groups items by it.
 */
package com.mirivio.android.reading;

public interface ParentResolver<T> {

    public T getParent(T value);
}
