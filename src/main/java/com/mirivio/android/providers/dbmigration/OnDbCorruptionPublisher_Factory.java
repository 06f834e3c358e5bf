/*
 * Supplies OnDbCorruptionPublisher objects to Dagger through one shared, stateless factory
 * instance.
 */
package com.mirivio.android.providers.dbmigration;

import dagger.internal.Factory;

public final class OnDbCorruptionPublisher_Factory implements Factory<OnDbCorruptionPublisher> {
  private static final OnDbCorruptionPublisher_Factory INSTANCE = new OnDbCorruptionPublisher_Factory();

  @Override
  public OnDbCorruptionPublisher get() {
    // Builds a new publisher on every call, and nothing here caches it.
    return new OnDbCorruptionPublisher();
  }

  public static Factory<OnDbCorruptionPublisher> create() {
    return INSTANCE;
  }
}
