/*
 * Supplies SocialRequestHelper instances to the dependency graph: get() constructs one with a
 * SocialRequestBuilder taken from the provider, then passes it through the members injector to
 * fill its @Inject fields. The static create method wraps the same two arguments in a new factory.
 */
package com.mirivio.android.readinglife.synching;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SocialRequestHelper_Factory implements Factory<SocialRequestHelper> {
  private final MembersInjector<SocialRequestHelper>
      socialRequestHelperMembersInjector;
  private final Provider<SocialRequestBuilder> builderProvider;

  public SocialRequestHelper_Factory(
      MembersInjector<SocialRequestHelper> socialRequestHelperMembersInjector,
      Provider<SocialRequestBuilder> builderProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later,
    // inside get().
    assert socialRequestHelperMembersInjector != null;
    this.socialRequestHelperMembersInjector = socialRequestHelperMembersInjector;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public SocialRequestHelper get() {
    // Each call constructs a new helper; the constructor's own call to the application component
    // finishes before the injector fills the fields here.
    return MembersInjectors.injectMembers(
        socialRequestHelperMembersInjector,
        new SocialRequestHelper(builderProvider.get()));
  }

  public static Factory<SocialRequestHelper> create(
      MembersInjector<SocialRequestHelper> socialRequestHelperMembersInjector,
      Provider<SocialRequestBuilder> builderProvider) {
    return new SocialRequestHelper_Factory(socialRequestHelperMembersInjector, builderProvider);
  }
}
