/*
 * Fills the six @Inject fields of EntitlementsStateSyncer from Dagger providers. The providers are
 * captured once, through the constructor or create. Each injectMembers call then asks every
 * provider for a value again, so whether the instances are shared depends on how those providers
 * are scoped. The OneStore and SettingsHelper providers are stored under names that differ from
 * the target fields they fill, mOneStore and mSettingsHelper.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.settings.SettingsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntitlementsStateSyncer_MembersInjector implements MembersInjector<EntitlementsStateSyncer> {
  private final Provider<BookmarkProvider> mBookmarkProvider;
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<OneStore> mOneStoreProvider;
  private final Provider<EntitlementsProvider> mEntitlementsProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<ReadingStateDbProvider> mReadingStateDbProvider;

  /**
   * The assert checks run only when JVM assertions are enabled. Without them, a null provider is
   * stored and only fails with a NullPointerException when injectMembers calls get on it.
   */
  public EntitlementsStateSyncer_MembersInjector(Provider<BookmarkProvider> mBookmarkProvider, Provider<SaxLiveContentProvider> mContentProvider, Provider<OneStore> mOneStoreProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<ReadingStateDbProvider> mReadingStateDbProvider) {  
    assert mBookmarkProvider != null;
    this.mBookmarkProvider = mBookmarkProvider;
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    assert mReadingStateDbProvider != null;
    this.mReadingStateDbProvider = mReadingStateDbProvider;
  }

  /**
   * Static entry point that does the same as the constructor, with the arguments in the same
   * order.
   */
  public static MembersInjector<EntitlementsStateSyncer> create(Provider<BookmarkProvider> mBookmarkProvider, Provider<SaxLiveContentProvider> mContentProvider, Provider<OneStore> mOneStoreProvider, Provider<EntitlementsProvider> mEntitlementsProvider, Provider<SettingsHelper> mSettingsHelperProvider, Provider<ReadingStateDbProvider> mReadingStateDbProvider) {  
      return new EntitlementsStateSyncer_MembersInjector(mBookmarkProvider, mContentProvider, mOneStoreProvider, mEntitlementsProvider, mSettingsHelperProvider, mReadingStateDbProvider);
  }

  /**
   * A null instance throws NullPointerException before any provider is asked for a value. Fields
   * are assigned one by one, so if a provider throws, the fields set before it keep their values
   * and the later ones stay as they were.
   */
  @Override
  public void injectMembers(EntitlementsStateSyncer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.mBookmarkProvider = mBookmarkProvider.get();
    instance.mContentProvider = mContentProvider.get();
    instance.mOneStore = mOneStoreProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    instance.mReadingStateDbProvider = mReadingStateDbProvider.get();
  }
}
