/*
 * Dagger factory that builds a MainNavFteDialogManager from a StorageFte and a UserProvider.
 */
package com.mirivio.android.ftux;

import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainNavFteDialogManager_Factory implements Factory<MainNavFteDialogManager> {
  private final Provider<StorageFte> storageFteProvider;

  private final Provider<UserProvider> userProvider;

  public MainNavFteDialogManager_Factory(
      Provider<StorageFte> storageFteProvider, Provider<UserProvider> userProvider) {  
    // Effective only with assertions enabled; otherwise a null provider surfaces later at get().
    assert storageFteProvider != null;
    this.storageFteProvider = storageFteProvider;  
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public MainNavFteDialogManager get() {  
    // Every call constructs a new manager and pulls both dependencies from their providers at that
    // moment.
    return new MainNavFteDialogManager(storageFteProvider.get(), userProvider.get());
  }

  public static Factory<MainNavFteDialogManager> create(
      Provider<StorageFte> storageFteProvider, Provider<UserProvider> userProvider) {  
    return new MainNavFteDialogManager_Factory(storageFteProvider, userProvider);
  }
}
