/*
 * Fills the eight @Inject fields of a LibrarySyncBridge after construction, because the bridge is
 * created with a plain no-argument constructor. injectMembers pulls one value from each stored
 * provider and assigns it. Each static injectM helper sets a single field from a provider the
 * caller passes in. Injection has to finish before the bridge uses any of these fields, for
 * example the connectivity handler and fetcher that startSync calls.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibrarySyncBridge_MembersInjector implements MembersInjector<LibrarySyncBridge> {
  /**
   * Eight provider fields, one for each injected bridge field, all set once in the constructor.
   */
  private final Provider<LibrarySyncPageFetcher> mFetcherProvider;

  private final Provider<LibrarySyncUpdater> mUpdaterProvider;

  private final Provider<LibrarySyncPageProcessor> mProcessorProvider;

  private final Provider<LibrarySyncTokenMaintainer> mTokenMaintainerProvider;

  private final Provider<LibrarySyncNotifier> mNotifierProvider;

  private final Provider<LibrarySyncErrorsCounter> mErrorsCounterProvider;

  private final Provider<LibrarySyncPostTasksHandler> mPostTasksHandlerProvider;

  private final Provider<LibrarySyncConnectivityHandler> mConnectivityHandlerProvider;

  /**
   * Receives the providers in the same order in which the fields are declared.
   */
  public LibrarySyncBridge_MembersInjector(
      Provider<LibrarySyncPageFetcher> mFetcherProvider,
      Provider<LibrarySyncUpdater> mUpdaterProvider,
      Provider<LibrarySyncPageProcessor> mProcessorProvider,
      Provider<LibrarySyncTokenMaintainer> mTokenMaintainerProvider,
      Provider<LibrarySyncNotifier> mNotifierProvider,
      Provider<LibrarySyncErrorsCounter> mErrorsCounterProvider,
      Provider<LibrarySyncPostTasksHandler> mPostTasksHandlerProvider,
      Provider<LibrarySyncConnectivityHandler> mConnectivityHandlerProvider) {
    // These checks run only when JVM assertions are on, so a null provider can otherwise slip
    // through until injectMembers calls it.
    assert mFetcherProvider != null;
    this.mFetcherProvider = mFetcherProvider;
    assert mUpdaterProvider != null;
    this.mUpdaterProvider = mUpdaterProvider;
    assert mProcessorProvider != null;
    this.mProcessorProvider = mProcessorProvider;
    assert mTokenMaintainerProvider != null;
    this.mTokenMaintainerProvider = mTokenMaintainerProvider;
    assert mNotifierProvider != null;
    this.mNotifierProvider = mNotifierProvider;
    assert mErrorsCounterProvider != null;
    this.mErrorsCounterProvider = mErrorsCounterProvider;
    assert mPostTasksHandlerProvider != null;
    this.mPostTasksHandlerProvider = mPostTasksHandlerProvider;
    assert mConnectivityHandlerProvider != null;
    this.mConnectivityHandlerProvider = mConnectivityHandlerProvider;
  }

  /**
   * Static entry point that returns the injector through the MembersInjector interface.
   */
  public static MembersInjector<LibrarySyncBridge> create(
      Provider<LibrarySyncPageFetcher> mFetcherProvider,
      Provider<LibrarySyncUpdater> mUpdaterProvider,
      Provider<LibrarySyncPageProcessor> mProcessorProvider,
      Provider<LibrarySyncTokenMaintainer> mTokenMaintainerProvider,
      Provider<LibrarySyncNotifier> mNotifierProvider,
      Provider<LibrarySyncErrorsCounter> mErrorsCounterProvider,
      Provider<LibrarySyncPostTasksHandler> mPostTasksHandlerProvider,
      Provider<LibrarySyncConnectivityHandler> mConnectivityHandlerProvider) {
    return new LibrarySyncBridge_MembersInjector(
        mFetcherProvider,
        mUpdaterProvider,
        mProcessorProvider,
        mTokenMaintainerProvider,
        mNotifierProvider,
        mErrorsCounterProvider,
        mPostTasksHandlerProvider,
        mConnectivityHandlerProvider);
  }

  /**
   * Assigns all eight fields in declaration order. Each get() may build a fresh object, so
   * injecting the same bridge twice can replace its components.
   */
  @Override
  public void injectMembers(LibrarySyncBridge instance) {
    // Unlike the asserts, this check always runs, so a null bridge fails at once with a clear
    // message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFetcher = mFetcherProvider.get();
    instance.mUpdater = mUpdaterProvider.get();
    instance.mProcessor = mProcessorProvider.get();
    instance.mTokenMaintainer = mTokenMaintainerProvider.get();
    instance.mNotifier = mNotifierProvider.get();
    instance.mErrorsCounter = mErrorsCounterProvider.get();
    instance.mPostTasksHandler = mPostTasksHandlerProvider.get();
    instance.mConnectivityHandler = mConnectivityHandlerProvider.get();
  }

  /**
   * The static helpers set one field each and do no null check on the bridge, unlike
   * injectMembers.
   */
  public static void injectMFetcher(
      LibrarySyncBridge instance, Provider<LibrarySyncPageFetcher> mFetcherProvider) {
    instance.mFetcher = mFetcherProvider.get();
  }

  public static void injectMUpdater(
      LibrarySyncBridge instance, Provider<LibrarySyncUpdater> mUpdaterProvider) {
    instance.mUpdater = mUpdaterProvider.get();
  }

  public static void injectMProcessor(
      LibrarySyncBridge instance, Provider<LibrarySyncPageProcessor> mProcessorProvider) {
    instance.mProcessor = mProcessorProvider.get();
  }

  public static void injectMTokenMaintainer(
      LibrarySyncBridge instance, Provider<LibrarySyncTokenMaintainer> mTokenMaintainerProvider) {
    instance.mTokenMaintainer = mTokenMaintainerProvider.get();
  }

  public static void injectMNotifier(
      LibrarySyncBridge instance, Provider<LibrarySyncNotifier> mNotifierProvider) {
    instance.mNotifier = mNotifierProvider.get();
  }

  public static void injectMErrorsCounter(
      LibrarySyncBridge instance, Provider<LibrarySyncErrorsCounter> mErrorsCounterProvider) {
    instance.mErrorsCounter = mErrorsCounterProvider.get();
  }

  public static void injectMPostTasksHandler(
      LibrarySyncBridge instance,
      Provider<LibrarySyncPostTasksHandler> mPostTasksHandlerProvider) {
    instance.mPostTasksHandler = mPostTasksHandlerProvider.get();
  }

  /**
   * Sets the handler that watches connectivity. The bridge starts it first in startSync and stops
   * it last in stopSync.
   */
  public static void injectMConnectivityHandler(
      LibrarySyncBridge instance,
      Provider<LibrarySyncConnectivityHandler> mConnectivityHandlerProvider) {
    instance.mConnectivityHandler = mConnectivityHandlerProvider.get();
  }
}
