/*
 * Fills the five dependency fields of an existing FTEListController from Dagger Provider objects.
 * The constructor and the static create method only store the providers. Each injectMembers call
 * then asks every provider for a value and writes it straight into the controller's fields. Those
 * fields must therefore be reachable from this package, and nothing is injected until
 * injectMembers runs.
 */
package com.mirivio.android.ftux;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FTEListController_MembersInjector implements MembersInjector<FTEListController> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<DeviceFactory> mDeviceFactoryProvider;

  private final Provider<CategoriesProvider> mCategoriesProvider;

  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;

  public FTEListController_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<CategoriesProvider> mCategoriesProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider) {  
    // Java asserts run only when assertions are enabled, so a null provider may still be stored
    // here and then fail with a NullPointerException at get() inside injectMembers.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;  
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;  
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;  
    assert mCategoriesProvider != null;
    this.mCategoriesProvider = mCategoriesProvider;  
    assert mAudiobooksFeatureProvider != null;
    this.mAudiobooksFeatureProvider = mAudiobooksFeatureProvider;
  }

  /**
   * Builds the same injector as the constructor, under the MembersInjector interface type.
   */
  public static MembersInjector<FTEListController> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<Analytics> mAnalyticsProvider, Provider<DeviceFactory> mDeviceFactoryProvider, Provider<CategoriesProvider> mCategoriesProvider, Provider<AudiobooksFeature> mAudiobooksFeatureProvider) {
    return new FTEListController_MembersInjector(mContentProvider, mAnalyticsProvider, mDeviceFactoryProvider, mCategoriesProvider, mAudiobooksFeatureProvider);
  }

  @Override
  public void injectMembers(FTEListController instance) {
    // The explicit check gives a clear message instead of a bare NullPointerException at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call invokes get() on every provider in this fixed order, so whether two controllers
    // share an object depends on the provider's scoping.
    instance.mContentProvider = mContentProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mCategoriesProvider = mCategoriesProvider.get();
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
  }
}
