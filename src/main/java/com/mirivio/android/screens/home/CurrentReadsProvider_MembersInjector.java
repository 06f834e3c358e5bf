/*
 * Sets the contentProvider and debugPrefs fields of an existing CurrentReadsProvider, either
 * together through injectMembers or one at a time through the static methods. Injecting again
 * replaces both fields with fresh values from the providers.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrentReadsProvider_MembersInjector implements MembersInjector<CurrentReadsProvider> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  public CurrentReadsProvider_MembersInjector(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<DebugPrefs> debugPrefsProvider) {
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
  }

  public static MembersInjector<CurrentReadsProvider> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<DebugPrefs> debugPrefsProvider) {
    return new CurrentReadsProvider_MembersInjector(contentProvider, debugPrefsProvider);
  }

  @Override
  public void injectMembers(CurrentReadsProvider instance) {
    // The null check comes before either field is written, so a failed call changes nothing. After
    // it, the content provider is set before the debug preferences.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.contentProvider = contentProvider.get();
    instance.debugPrefs = debugPrefsProvider.get();
  }

  /**
   * Behaves like the first half of injectMembers, but without its null check on the instance.
   */
  public static void injectContentProvider(CurrentReadsProvider instance, Provider<SaxLiveContentProvider> contentProvider) {
    instance.contentProvider = contentProvider.get();
  }

  public static void injectDebugPrefs(CurrentReadsProvider instance, Provider<DebugPrefs> debugPrefsProvider) {
    instance.debugPrefs = debugPrefsProvider.get();
  }
}
