/*
 * Supplies ItemDetailsOptionsMenuPresenter to Dagger. It keeps one Provider for each of the
 * presenter's four constructor arguments and builds a new presenter on every get(). It asks each
 * provider for a value at that moment, so the factory itself holds no presenter. create() builds
 * the factory from the same providers.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.preview.PreviewFeature;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemDetailsOptionsMenuPresenter_Factory
    implements Factory<ItemDetailsOptionsMenuPresenter> {
  private final Provider<ItemDetailsOptionsMenuView> itemDetailsOptionsMenuViewProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<PurchaseHelper> purchaseHelperProvider;

  private final Provider<PreviewFeature> previewFeatureProvider;

  public ItemDetailsOptionsMenuPresenter_Factory(
      Provider<ItemDetailsOptionsMenuView> itemDetailsOptionsMenuViewProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<PreviewFeature> previewFeatureProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null provider fails later,
    // when get() calls it.
    assert itemDetailsOptionsMenuViewProvider != null;
    this.itemDetailsOptionsMenuViewProvider = itemDetailsOptionsMenuViewProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert purchaseHelperProvider != null;
    this.purchaseHelperProvider = purchaseHelperProvider;
    assert previewFeatureProvider != null;
    this.previewFeatureProvider = previewFeatureProvider;
  }

  @Override
  public ItemDetailsOptionsMenuPresenter get() {
    // The order must match the presenter's constructor: view, device factory, purchase helper,
    // then preview feature. Swapping two arguments of the same type would not be caught by the
    // compiler.
    return new ItemDetailsOptionsMenuPresenter(
        itemDetailsOptionsMenuViewProvider.get(),
        deviceFactoryProvider.get(),
        purchaseHelperProvider.get(),
        previewFeatureProvider.get());
  }

  public static Factory<ItemDetailsOptionsMenuPresenter> create(
      Provider<ItemDetailsOptionsMenuView> itemDetailsOptionsMenuViewProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<PreviewFeature> previewFeatureProvider) {
    return new ItemDetailsOptionsMenuPresenter_Factory(
        itemDetailsOptionsMenuViewProvider,
        deviceFactoryProvider,
        purchaseHelperProvider,
        previewFeatureProvider);
  }
}
