/*
 * Sets LibrarySyncTask.mBridge through Dagger's MembersInjector contract. The constructor stores a
 * Provider, and each injectMembers call writes a fresh get() from it into the task's field.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibrarySyncTask_MembersInjector implements MembersInjector<LibrarySyncTask> {
  private final Provider<LibrarySyncBridge> mBridgeProvider;

  public LibrarySyncTask_MembersInjector(Provider<LibrarySyncBridge> mBridgeProvider) {  
    // This runs only with assertions enabled; otherwise a null provider surfaces later as a
    // NullPointerException at get().
    assert mBridgeProvider != null;
    this.mBridgeProvider = mBridgeProvider;
  }

  public static MembersInjector<LibrarySyncTask> create(Provider<LibrarySyncBridge> mBridgeProvider) {
    return new LibrarySyncTask_MembersInjector(mBridgeProvider);
  }

  @Override
  public void injectMembers(LibrarySyncTask instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBridge = mBridgeProvider.get();
  }

  public static void injectMBridge(LibrarySyncTask instance, Provider<LibrarySyncBridge> mBridgeProvider) {
    instance.mBridge = mBridgeProvider.get();
  }
}
