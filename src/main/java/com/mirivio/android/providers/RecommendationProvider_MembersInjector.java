/*
 * Lets Dagger fill the dependency fields of an already constructed RecommendationProvider. It
 * keeps one Provider for each of ten dependencies, taken through the constructor or the static
 * create method. Each injectMembers call pulls a value from every Provider and writes it straight
 * into the matching field of the instance. The fields are assigned directly, so
 * RecommendationProvider must expose them to this package.
 */
package com.mirivio.android.providers;

import android.app.NotificationManager;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.recommendations.RecommendationsNotificationBuilder;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendationProvider_MembersInjector implements MembersInjector<RecommendationProvider> {
  /**
   * One Provider per injected field, kept for the injector's whole life so that every
   * injectMembers call can ask it again.
   */
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<OneStore> mOneStoreProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<ImageProvider> mImageProvider;
  private final Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider;
  private final Provider<ImageConfigFactory> mImageConfigFactoryProvider;
  private final Provider<ImageDirectory> mImageDirectoryProvider;
  private final Provider<RecommendationsNotificationBuilder> mRecommendationsNotificationBuilderProvider;
  private final Provider<NotificationManager> mNotificationManagerProvider;

  public RecommendationProvider_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<UserProvider> mUserProvider,
      Provider<ImageProvider> mImageProvider,
      Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider,
      Provider<ImageConfigFactory> mImageConfigFactoryProvider,
      Provider<ImageDirectory> mImageDirectoryProvider,
      Provider<RecommendationsNotificationBuilder> mRecommendationsNotificationBuilderProvider,
      Provider<NotificationManager> mNotificationManagerProvider) {  
    // These null checks are Java asserts, so they run only when assertions are enabled; otherwise
    // a null Provider shows up later as a NullPointerException inside injectMembers.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mUserProvider != null;
    this.mUserProvider = mUserProvider;
    assert mImageProvider != null;
    this.mImageProvider = mImageProvider;
    assert mBookDataContentChangedNotifierProvider != null;
    this.mBookDataContentChangedNotifierProvider = mBookDataContentChangedNotifierProvider;
    assert mImageConfigFactoryProvider != null;
    this.mImageConfigFactoryProvider = mImageConfigFactoryProvider;
    assert mImageDirectoryProvider != null;
    this.mImageDirectoryProvider = mImageDirectoryProvider;
    assert mRecommendationsNotificationBuilderProvider != null;
    this.mRecommendationsNotificationBuilderProvider = mRecommendationsNotificationBuilderProvider;
    assert mNotificationManagerProvider != null;
    this.mNotificationManagerProvider = mNotificationManagerProvider;
  }

  /**
   * Static entry point that takes the same ten Providers in the same order as the constructor and
   * passes them through unchanged, so argument order must match the field it feeds.
   */
  public static MembersInjector<RecommendationProvider> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<OneStore> mOneStoreProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<UserProvider> mUserProvider,
      Provider<ImageProvider> mImageProvider,
      Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider,
      Provider<ImageConfigFactory> mImageConfigFactoryProvider,
      Provider<ImageDirectory> mImageDirectoryProvider,
      Provider<RecommendationsNotificationBuilder> mRecommendationsNotificationBuilderProvider,
      Provider<NotificationManager> mNotificationManagerProvider) {  
      return new RecommendationProvider_MembersInjector(mContentProvider, mOneStoreProvider, mSubscriptionProvider, mUserProvider, mImageProvider, mBookDataContentChangedNotifierProvider, mImageConfigFactoryProvider, mImageDirectoryProvider, mRecommendationsNotificationBuilderProvider, mNotificationManagerProvider);
  }

  @Override
  public void injectMembers(RecommendationProvider instance) {
    // Rejects a null target before any Provider is touched, so no dependency is created for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() once per field per injection; whether two injections share an instance depends
    // on how each Provider is scoped. Fields are set in this order, so if a later get() throws,
    // the earlier fields stay assigned.
    instance.mContentProvider = mContentProvider.get();
    instance.mOneStore = mOneStoreProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mUserProvider = mUserProvider.get();
    instance.mImageProvider = mImageProvider.get();
    instance.mBookDataContentChangedNotifier = mBookDataContentChangedNotifierProvider.get();
    instance.mImageConfigFactory = mImageConfigFactoryProvider.get();
    instance.mImageDirectory = mImageDirectoryProvider.get();
    instance.mRecommendationsNotificationBuilder = mRecommendationsNotificationBuilderProvider.get();
    // The last assignment; after this the instance has all ten dependencies and can be used.
    instance.mNotificationManager = mNotificationManagerProvider.get();
  }
}
