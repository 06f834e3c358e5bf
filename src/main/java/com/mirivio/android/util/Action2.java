/*
 * Callback that receives two arguments and returns nothing.
 */
package com.mirivio.android.util;

public interface Action2<T, R> {
  void call(T t, R r);
}
