/*
 * Callback that receives one argument and returns nothing.
 */
package com.mirivio.android.util;

public interface Action1<T> {
  void call(T t);
}
