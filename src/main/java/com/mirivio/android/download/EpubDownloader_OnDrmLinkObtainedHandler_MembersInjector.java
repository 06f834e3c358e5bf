/*
 * Fills the OneStore and DebugPrefs fields of an EpubDownloader.OnDrmLinkObtainedHandler that
 * already exists, taking each value from its provider at the moment injectMembers runs.
 */
package com.mirivio.android.download;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector
    implements MembersInjector<EpubDownloader.OnDrmLinkObtainedHandler> {
  private final Provider<OneStore> mOneStoreProvider;

  private final Provider<DebugPrefs> mDebugPrefsProvider;

  public EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector(
      Provider<OneStore> mOneStoreProvider, Provider<DebugPrefs> mDebugPrefsProvider) {
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mDebugPrefsProvider != null;
    this.mDebugPrefsProvider = mDebugPrefsProvider;
  }

  public static MembersInjector<EpubDownloader.OnDrmLinkObtainedHandler> create(
      Provider<OneStore> mOneStoreProvider, Provider<DebugPrefs> mDebugPrefsProvider) {
    return new EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector(
        mOneStoreProvider, mDebugPrefsProvider);
  }

  @Override
  public void injectMembers(EpubDownloader.OnDrmLinkObtainedHandler instance) {
    // A null target is rejected before either provider is called, so nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches again from the providers, so two injected handlers get the same object
    // only if the provider itself returns one shared instance.
    instance.mOneStore = mOneStoreProvider.get();
    instance.mDebugPrefs = mDebugPrefsProvider.get();
  }
}
