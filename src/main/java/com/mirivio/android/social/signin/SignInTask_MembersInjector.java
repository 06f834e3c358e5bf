/*
 * Dagger members injector for SignInTask. It holds providers for the authentication handler and
 * user tracking, and injectMembers copies one value from each into the task's package-visible
 * fields.
 */
package com.mirivio.android.social.signin;

import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.util.UserTracking;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInTask_MembersInjector implements MembersInjector<SignInTask> {
  private final Provider<AuthenticationHandler> mAuthenticationHandlerProvider;
  private final Provider<UserTracking> mUserTrackingProvider;

  public SignInTask_MembersInjector(
      Provider<AuthenticationHandler> mAuthenticationHandlerProvider,
      Provider<UserTracking> mUserTrackingProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert mAuthenticationHandlerProvider != null;
    this.mAuthenticationHandlerProvider = mAuthenticationHandlerProvider;
    assert mUserTrackingProvider != null;
    this.mUserTrackingProvider = mUserTrackingProvider;
  }

  public static MembersInjector<SignInTask> create(
      Provider<AuthenticationHandler> mAuthenticationHandlerProvider,
      Provider<UserTracking> mUserTrackingProvider) {
    return new SignInTask_MembersInjector(mAuthenticationHandlerProvider, mUserTrackingProvider);
  }

  @Override
  public void injectMembers(SignInTask instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call draws from the providers, so whether tasks share an instance depends on how those
    // providers are scoped.
    instance.mAuthenticationHandler = mAuthenticationHandlerProvider.get();
    instance.mUserTracking = mUserTrackingProvider.get();
  }
}
