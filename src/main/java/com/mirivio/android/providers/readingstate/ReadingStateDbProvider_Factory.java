/*
 * Dagger factory for ReadingStateDbProvider. get() builds the provider through its package-private
 * constructor and runs the members injector on it. create() wraps a given injector in a new
 * factory.
 */
package com.mirivio.android.providers.readingstate;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ReadingStateDbProvider_Factory implements Factory<ReadingStateDbProvider> {
  private final MembersInjector<ReadingStateDbProvider> readingStateDbProviderMembersInjector;

  public ReadingStateDbProvider_Factory(
      MembersInjector<ReadingStateDbProvider> readingStateDbProviderMembersInjector) {
    // This check runs only when JVM assertions are enabled.
    assert readingStateDbProviderMembersInjector != null;
    this.readingStateDbProviderMembersInjector = readingStateDbProviderMembersInjector;
  }

  @Override
  public ReadingStateDbProvider get() {
    // Each call returns a newly constructed provider, and this factory caches nothing between
    // calls.
    return MembersInjectors.injectMembers(
        readingStateDbProviderMembersInjector, new ReadingStateDbProvider());
  }

  public static Factory<ReadingStateDbProvider> create(
      MembersInjector<ReadingStateDbProvider> readingStateDbProviderMembersInjector) {
    return new ReadingStateDbProvider_Factory(readingStateDbProviderMembersInjector);
  }
}
