/*
 * Sets the three @Inject fields of an EligiblePreviewsConversionHandler by calling get() on one
 * Provider per field each time injectMembers runs.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EligiblePreviewsConversionHandler_MembersInjector
    implements MembersInjector<EligiblePreviewsConversionHandler> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  /**
   * Each provider is stored as given. The null assertions take effect only when assertions are
   * enabled.
   */
  public EligiblePreviewsConversionHandler_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
  }

  public static MembersInjector<EligiblePreviewsConversionHandler> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider) {
    return new EligiblePreviewsConversionHandler_MembersInjector(
        mContentProvider, mSubscriptionProvider, mEntitlementsProvider);
  }

  @Override
  public void injectMembers(EligiblePreviewsConversionHandler instance) {  
    // A null target throws a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The handler's fields have no access modifier, so this class in the same package can assign
    // them directly.
    instance.mContentProvider = mContentProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
  }
}
