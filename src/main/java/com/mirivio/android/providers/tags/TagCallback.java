/*
 * A generic callback with two outcomes: success receives a result of type T, and failure receives
 * an error value of type E.
 */
package com.mirivio.android.providers.tags;

public interface TagCallback<T, E> {

    void success(T result);

    void failure(E failure);
}
