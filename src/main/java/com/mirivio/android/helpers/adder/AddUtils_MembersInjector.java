/*
 * Fills the four dependency fields of AddUtils through Dagger's MembersInjector contract. The
 * providers are stored at construction, or through create, which passes them on unchanged in the
 * same order. injectMembers resolves each one with get and writes the result directly into the
 * matching package-private field of the given instance.
 */
package com.mirivio.android.helpers.adder;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddUtils_MembersInjector implements MembersInjector<AddUtils> {
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<EPubUtil> mEPubUtilProvider;

  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  private final Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider;

  public AddUtils_MembersInjector(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider,
      Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException at the first injectMembers call.
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
    assert mBookDataContentChangedNotifierProvider != null;
    this.mBookDataContentChangedNotifierProvider = mBookDataContentChangedNotifierProvider;
  }

  public static MembersInjector<AddUtils> create(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider,
      Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider) {  
    return new AddUtils_MembersInjector(
        mSubscriptionProvider, 
        mEPubUtilProvider, 
        mEntitlementsProvider, 
        mBookDataContentChangedNotifierProvider);
  }

  @Override
  public void injectMembers(AddUtils instance) {
    // Rejecting null first means no provider is asked for a value when there is nothing to fill.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // All four values are resolved on each call, in this order; whether repeated calls share one
    // instance depends on the providers' scoping.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
    instance.mBookDataContentChangedNotifier = mBookDataContentChangedNotifierProvider.get();
  }
}
