/*
 * Callback that takes no arguments and returns nothing.
 */
package com.mirivio.android.util;

public interface Action0 {
  void call();
}
