/*
 * Dagger factory that returns a new NoMediaFile each time get() is called.
 */
package com.mirivio.android.storage;

import dagger.internal.Factory;

public final class NoMediaFile_Factory implements Factory<NoMediaFile> {
  /**
   * The factory holds no state, so create() hands out this one shared instance.
   */
  private static final NoMediaFile_Factory INSTANCE = new NoMediaFile_Factory();

  @Override
  public NoMediaFile get() {
    return new NoMediaFile();
  }

  public static Factory<NoMediaFile> create() {
    return INSTANCE;
  }
}
