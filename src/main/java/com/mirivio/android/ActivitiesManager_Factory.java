/*
 * Dagger factory for ActivitiesManager: create() returns one shared factory instance, and each
 * get() builds a new ActivitiesManager.
 */
package com.mirivio.android;

import dagger.internal.Factory;

public final class ActivitiesManager_Factory implements Factory<ActivitiesManager> {
  private static final ActivitiesManager_Factory INSTANCE = new ActivitiesManager_Factory();

  @Override
  public ActivitiesManager get() {
    return new ActivitiesManager();
  }

  public static Factory<ActivitiesManager> create() {
    return INSTANCE;
  }
}
