/*
 * Callback that receives three arguments and returns nothing.
 */
package com.mirivio.android.util;

public interface Action3<T,R,K> {
  void call(T t, R r, K k);
}
