/*
 * Supplies a LibrarySyncPageParser with its updater, event-collectors factory and subscription
 * provider by writing each into the parser's package-visible fields. The three providers are held
 * from construction (directly or through create), and injectMembers asks each one for a value
 * every time it runs. The static inject methods fill one field at a time from a caller-supplied
 * provider, for code that sets only part of the parser.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibrarySyncPageParser_MembersInjector implements MembersInjector<LibrarySyncPageParser> {
  private final Provider<LibrarySyncUpdater> mUpdaterProvider;
  private final Provider<EventCollectorsFactory> mCollectorsFactoryProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  /**
   * Each provider is checked with assert before it is stored, so a null argument is only rejected
   * when Java assertions are enabled; otherwise it fails later inside injectMembers.
   */
  public LibrarySyncPageParser_MembersInjector(Provider<LibrarySyncUpdater> mUpdaterProvider, Provider<EventCollectorsFactory> mCollectorsFactoryProvider, Provider<SubscriptionProvider> mSubscriptionProvider) {  
    assert mUpdaterProvider != null;
    this.mUpdaterProvider = mUpdaterProvider;
    assert mCollectorsFactoryProvider != null;
    this.mCollectorsFactoryProvider = mCollectorsFactoryProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static MembersInjector<LibrarySyncPageParser> create(Provider<LibrarySyncUpdater> mUpdaterProvider, Provider<EventCollectorsFactory> mCollectorsFactoryProvider, Provider<SubscriptionProvider> mSubscriptionProvider) {  
      return new LibrarySyncPageParser_MembersInjector(mUpdaterProvider, mCollectorsFactoryProvider, mSubscriptionProvider);
  }

  @Override
  public void injectMembers(LibrarySyncPageParser instance) {
    // A null instance is rejected up front with a descriptive NullPointerException, before any
    // provider's get is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUpdater = mUpdaterProvider.get();
    instance.mCollectorsFactory = mCollectorsFactoryProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do no null check, so a null instance fails with a
   * plain NullPointerException on the field write.
   */
  public static void injectMUpdater(LibrarySyncPageParser instance, Provider<LibrarySyncUpdater> mUpdaterProvider) {
    instance.mUpdater = mUpdaterProvider.get();
  }

  public static void injectMCollectorsFactory(LibrarySyncPageParser instance, Provider<EventCollectorsFactory> mCollectorsFactoryProvider) {
    instance.mCollectorsFactory = mCollectorsFactoryProvider.get();
  }

  public static void injectMSubscriptionProvider(LibrarySyncPageParser instance, Provider<SubscriptionProvider> mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
  }
}
