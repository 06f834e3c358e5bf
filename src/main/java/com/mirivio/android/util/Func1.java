/*
 * Function from one argument of type T to a result of type R, as used by Helper.map and
 * Helper.createMap.
 */
package com.mirivio.android.util;

public interface Func1<T, R> {
    R call(final T param);
}
