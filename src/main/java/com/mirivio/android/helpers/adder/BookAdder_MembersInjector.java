/*
 * Fills each @Inject field of BookAdder from a matching javax.inject Provider, as a dagger
 * MembersInjector. The constructor stores the fifteen providers, and create does nothing more than
 * forward to it. injectMembers then calls get() on each provider and assigns the result to the
 * BookAdder field of the same name. Values are therefore fetched at injection time, not when the
 * injector is built, and one injector can fill any number of instances.
 */
package com.mirivio.android.helpers.adder;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.widget.WidgetHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only the providers as state, so the same injector can be applied to many BookAdder
 * instances.
 */
@SuppressWarnings("unchecked")
public final class BookAdder_MembersInjector implements MembersInjector<BookAdder> {
  private final Provider<OneStore> mOneStoreProvider;

  /**
   * Each provider field here is named after the BookAdder field it fills, so mContentProvider
   * supplies the value assigned to BookAdder.mContentProvider, not a second content provider.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  private final Provider<UserProvider> mUserProvider;

  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<NewDownloadManager> mDownloadManagerProvider;

  private final Provider<CurrentReadHelper> mCurrentReadHelperProvider;

  private final Provider<BookmarkProvider> mBookmarkProvider;

  private final Provider<ConnectionUtil> mConnectionUtilProvider;

  private final Provider<LibrarySyncManager> mLibrarySyncManagerProvider;

  private final Provider<WidgetHelper> mWidgetHelperProvider;

  private final Provider<ActivitiesManager> mActivitiesManagerProvider;

  private final Provider<PriceProvider> mPriceProvider;

  private final Provider<StoreAnalyticsEventFactory> mStoreAnalyticsEventFactoryProvider;

  /**
   * The arguments arrive in the same order in which the fields are declared and assigned below;
   * create passes them through positionally, so reordering one list means reordering the other.
   */
  public BookAdder_MembersInjector(Provider<OneStore> mOneStoreProvider,
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider, Provider<UserProvider> mUserProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider, Provider<Analytics> mAnalyticsProvider,
      Provider<NewDownloadManager> mDownloadManagerProvider,
      Provider<CurrentReadHelper> mCurrentReadHelperProvider,
      Provider<BookmarkProvider> mBookmarkProvider, Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<WidgetHelper> mWidgetHelperProvider,
      Provider<ActivitiesManager> mActivitiesManagerProvider,
      Provider<PriceProvider> mPriceProvider,
      Provider<StoreAnalyticsEventFactory> mStoreAnalyticsEventFactoryProvider) {  
    // These null checks are assert statements, so they only run when assertions are enabled;
    // otherwise a null provider is stored and fails later at get() in injectMembers.
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mDownloadManagerProvider != null;
    this.mDownloadManagerProvider = mDownloadManagerProvider;
    assert mCurrentReadHelperProvider != null;
    this.mCurrentReadHelperProvider = mCurrentReadHelperProvider;
    assert mBookmarkProvider != null;
    this.mBookmarkProvider = mBookmarkProvider;
    assert mConnectionUtilProvider != null;
    this.mConnectionUtilProvider = mConnectionUtilProvider;
    assert mLibrarySyncManagerProvider != null;
    this.mLibrarySyncManagerProvider = mLibrarySyncManagerProvider;
    assert mWidgetHelperProvider != null;
    this.mWidgetHelperProvider = mWidgetHelperProvider;
    assert mActivitiesManagerProvider != null;
    this.mActivitiesManagerProvider = mActivitiesManagerProvider;
    assert mPriceProvider != null;
    this.mPriceProvider = mPriceProvider;
    assert mStoreAnalyticsEventFactoryProvider != null;
    this.mStoreAnalyticsEventFactoryProvider = mStoreAnalyticsEventFactoryProvider;
  }

  /**
   * Static factory with the constructor's exact argument order, adding no behaviour of its own.
   */
  public static MembersInjector<BookAdder> create(Provider<OneStore> mOneStoreProvider,
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<EntitlementsProvider> mEntitlementsProvider, Provider<UserProvider> mUserProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider, Provider<Analytics> mAnalyticsProvider,
      Provider<NewDownloadManager> mDownloadManagerProvider,
      Provider<CurrentReadHelper> mCurrentReadHelperProvider,
      Provider<BookmarkProvider> mBookmarkProvider, Provider<ConnectionUtil> mConnectionUtilProvider,
      Provider<LibrarySyncManager> mLibrarySyncManagerProvider,
      Provider<WidgetHelper> mWidgetHelperProvider,
      Provider<ActivitiesManager> mActivitiesManagerProvider,
      Provider<PriceProvider> mPriceProvider,
      Provider<StoreAnalyticsEventFactory> mStoreAnalyticsEventFactoryProvider) {
    return new BookAdder_MembersInjector(mOneStoreProvider, mContentProvider, mEntitlementsProvider, mUserProvider, mSubscriptionProvider, mAnalyticsProvider, mDownloadManagerProvider, mCurrentReadHelperProvider, mBookmarkProvider, mConnectionUtilProvider, mLibrarySyncManagerProvider, mWidgetHelperProvider, mActivitiesManagerProvider, mPriceProvider, mStoreAnalyticsEventFactoryProvider);
  }

  @Override
  public void injectMembers(BookAdder instance) {
    // A null target is rejected before any provider is asked, so no get() call is made for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are queried once per call, in field declaration order, and each result
    // replaces whatever the field held before.
    instance.mOneStore = mOneStoreProvider.get();
    instance.mContentProvider = mContentProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mAnalytics = mAnalyticsProvider.get();
    instance.mDownloadManager = mDownloadManagerProvider.get();
    instance.mCurrentReadHelper = mCurrentReadHelperProvider.get();
    instance.mBookmarkProvider = mBookmarkProvider.get();
    instance.mConnectionUtil = mConnectionUtilProvider.get();
    instance.mLibrarySyncManager = mLibrarySyncManagerProvider.get();
    instance.mWidgetHelper = mWidgetHelperProvider.get();
    instance.mActivitiesManager = mActivitiesManagerProvider.get();
    instance.mPriceProvider = mPriceProvider.get();
    instance.mStoreAnalyticsEventFactory = mStoreAnalyticsEventFactoryProvider.get();
  }
}
