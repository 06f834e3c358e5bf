/*
 * Builds a RemovableStorageMountingNotifier for dependency injection. Four providers are stored
 * once at construction, and each get() call asks every provider for its current value and passes
 * the four results to a new notifier. Repeated get() calls therefore return distinct notifier
 * instances, and each instance receives whatever objects the providers return at that moment.
 */
package com.mirivio.android.storage.unmounting;

import android.content.Context;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.providers.content.InternalStorageResetter;
import com.mirivio.android.storage.SdCardChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemovableStorageMountingNotifier_Factory implements Factory<RemovableStorageMountingNotifier> {
  private final Provider<Context> contextProvider;

  private final Provider<SdCardChecker> sdCardCheckerProvider;

  private final Provider<ActivitiesManager> activitiesManagerProvider;

  private final Provider<InternalStorageResetter> internalStorageResetterProvider;

  public RemovableStorageMountingNotifier_Factory(Provider<Context> contextProvider,
      Provider<SdCardChecker> sdCardCheckerProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<InternalStorageResetter> internalStorageResetterProvider) {
    // These asserts reject null providers only when Java assertions are enabled. Otherwise a null
    // provider is stored as is and fails with a NullPointerException when get() is first called.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sdCardCheckerProvider != null;
    this.sdCardCheckerProvider = sdCardCheckerProvider;
    assert activitiesManagerProvider != null;
    this.activitiesManagerProvider = activitiesManagerProvider;
    assert internalStorageResetterProvider != null;
    this.internalStorageResetterProvider = internalStorageResetterProvider;
  }

  @Override
  public RemovableStorageMountingNotifier get() {
    // The providers are read in constructor-argument order: context, card checker, activities
    // manager, then resetter. None of them is cached, so no notifier is shared between calls.
    return new RemovableStorageMountingNotifier(
        contextProvider.get(),
        sdCardCheckerProvider.get(),
        activitiesManagerProvider.get(),
        internalStorageResetterProvider.get());
  }

  /**
   * This static entry point returns the same kind of object as the public constructor and applies
   * the same null assertions.
   */
  public static Factory<RemovableStorageMountingNotifier> create(
      Provider<Context> contextProvider,
      Provider<SdCardChecker> sdCardCheckerProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<InternalStorageResetter> internalStorageResetterProvider) {
    return new RemovableStorageMountingNotifier_Factory(
        contextProvider,
        sdCardCheckerProvider,
        activitiesManagerProvider,
        internalStorageResetterProvider);
  }
}
