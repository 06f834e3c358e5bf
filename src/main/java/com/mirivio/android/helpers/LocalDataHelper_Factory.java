/*
 * Builds LocalDataHelper objects from seven dependency providers. The constructor and create()
 * only store the providers, and each get() resolves all seven and passes the results to a new
 * LocalDataHelper. Nothing is cached here, so two get() calls give two distinct helpers, each
 * built from whatever its providers return at that time.
 */
package com.mirivio.android.helpers;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.widget.WidgetHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDataHelper_Factory implements Factory<LocalDataHelper> {
  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<CurrentReadHelper> currentReadHelperProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<ActivitiesManager> activitiesManagerProvider;

  private final Provider<WidgetHelper> widgetHelperProvider;

  private final Provider<IRakutenSessionDelegate> rakutenSessionDelegateProvider;

  /**
   * Parameter order follows LocalDataHelper's constructor and is repeated in create() and get().
   * Keep the fields, both parameter lists and the argument list aligned when a dependency is added
   * or removed.
   */
  public LocalDataHelper_Factory(
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<CurrentReadHelper> currentReadHelperProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<WidgetHelper> widgetHelperProvider,
      Provider<IRakutenSessionDelegate> rakutenSessionDelegateProvider) {
    // Java asserts run only with assertions enabled. In a normal run a null provider is not caught
    // here and fails with NullPointerException at the first get() instead.
    assert librarySyncManagerProvider != null;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert currentReadHelperProvider != null;
    this.currentReadHelperProvider = currentReadHelperProvider;
    assert settingsHelperProvider != null;
    this.settingsHelperProvider = settingsHelperProvider;
    assert activitiesManagerProvider != null;
    this.activitiesManagerProvider = activitiesManagerProvider;
    assert widgetHelperProvider != null;
    this.widgetHelperProvider = widgetHelperProvider;
    assert rakutenSessionDelegateProvider != null;
    this.rakutenSessionDelegateProvider = rakutenSessionDelegateProvider;
  }

  @Override
  public LocalDataHelper get() {
    // Arguments are evaluated left to right, so LibrarySyncManager is resolved first and
    // IRakutenSessionDelegate last. An exception from any provider stops the build before a
    // LocalDataHelper exists.
    return new LocalDataHelper(
        librarySyncManagerProvider.get(),
        contentProvider.get(),
        currentReadHelperProvider.get(),
        settingsHelperProvider.get(),
        activitiesManagerProvider.get(),
        widgetHelperProvider.get(),
        rakutenSessionDelegateProvider.get());
  }

  /**
   * Static entry point equal to the constructor; it adds no checks or caching of its own.
   */
  public static Factory<LocalDataHelper> create(
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<CurrentReadHelper> currentReadHelperProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<WidgetHelper> widgetHelperProvider,
      Provider<IRakutenSessionDelegate> rakutenSessionDelegateProvider) {
    return new LocalDataHelper_Factory(
        librarySyncManagerProvider,
        contentProvider,
        currentReadHelperProvider,
        settingsHelperProvider,
        activitiesManagerProvider,
        widgetHelperProvider,
        rakutenSessionDelegateProvider);
  }
}
