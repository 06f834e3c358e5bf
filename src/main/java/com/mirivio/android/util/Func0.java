/*
 * Callback that takes no argument and returns a value of type R.
 */
package com.mirivio.android.util;

public interface Func0<R> {
    R call();
}
