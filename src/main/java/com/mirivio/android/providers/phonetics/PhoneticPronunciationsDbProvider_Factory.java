/*
 * Dagger factory for PhoneticPronunciationsDbProvider. get() calls the package-private constructor
 * and then runs the supplied members injector on the new object before returning it. create() is
 * the static entry point that wraps an injector in this factory.
 */
package com.mirivio.android.providers.phonetics;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PhoneticPronunciationsDbProvider_Factory implements Factory<PhoneticPronunciationsDbProvider> {
  private final MembersInjector<PhoneticPronunciationsDbProvider>
      phoneticPronunciationsDbProviderMembersInjector;

  public PhoneticPronunciationsDbProvider_Factory(
      MembersInjector<PhoneticPronunciationsDbProvider> phoneticPronunciationsDbProviderMembersInjector) {
    // This check runs only when JVM assertions are enabled; otherwise a null injector is stored as
    // given.
    assert phoneticPronunciationsDbProviderMembersInjector != null;
    this.phoneticPronunciationsDbProviderMembersInjector = phoneticPronunciationsDbProviderMembersInjector;
  }

  @Override
  public PhoneticPronunciationsDbProvider get() {
    // Every call constructs a fresh provider, and this factory caches nothing between calls.
    return MembersInjectors.injectMembers(
        phoneticPronunciationsDbProviderMembersInjector, new PhoneticPronunciationsDbProvider());
  }

  public static Factory<PhoneticPronunciationsDbProvider> create(
      MembersInjector<PhoneticPronunciationsDbProvider> phoneticPronunciationsDbProviderMembersInjector) {
    return new PhoneticPronunciationsDbProvider_Factory(phoneticPronunciationsDbProviderMembersInjector);
  }
}
