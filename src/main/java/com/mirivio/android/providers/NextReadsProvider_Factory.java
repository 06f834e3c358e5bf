/*
 * Builds NextReadsProvider instances for the dependency-injection graph. It holds one Provider for
 * each of the twelve constructor arguments plus a members injector. get() pulls a fresh value from
 * every provider, calls the constructor with them, and then runs members injection on the new
 * object before returning it. The factory keeps no instance, so each get() call constructs a new
 * provider object; any reuse must come from whatever wraps this factory. create() is the static
 * entry point and only forwards its arguments to the constructor.
 */
package com.mirivio.android.providers;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NextReadsProvider_Factory implements Factory<NextReadsProvider> {
  /**
   * Applied after construction to fill injectable members the constructor does not set;
   * injectMembers returns the instance it was given.
   */
  private final MembersInjector<NextReadsProvider> nextReadsProviderMembersInjector;

  private final Provider<OneStore> oneStoreProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  /**
   * Supplies the SaxLiveContentProvider that the NextReadsProvider constructor hands to its
   * superclass.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<NewDownloadManager> downloadManagerProvider;

  private final Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<IRakutenMiscDelegate> delegateProvider;

  /**
   * Despite the name this is a Provider of PriceProvider, not a PriceProvider itself.
   */
  private final Provider<PriceProvider> priceProvider;

  private final Provider<TransientLibraryItemCreator> transientLibraryItemCreatorProvider;

  /**
   * Only stores each provider; no dependency is resolved until get() is called.
   */
  public NextReadsProvider_Factory(
      MembersInjector<NextReadsProvider> nextReadsProviderMembersInjector,
      Provider<OneStore> oneStoreProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<IRakutenMiscDelegate> delegateProvider,
      Provider<PriceProvider> priceProvider,
      Provider<TransientLibraryItemCreator> transientLibraryItemCreatorProvider) {
    // Java assert statements run only when assertions are enabled; with them off, a null provider
    // is stored unchecked and fails only when get() calls it.
    assert nextReadsProviderMembersInjector != null;
    this.nextReadsProviderMembersInjector = nextReadsProviderMembersInjector;
    assert oneStoreProvider != null;
    this.oneStoreProvider = oneStoreProvider;
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert delegateProvider != null;
    this.delegateProvider = delegateProvider;
    assert priceProvider != null;
    this.priceProvider = priceProvider;
    assert transientLibraryItemCreatorProvider != null;
    this.transientLibraryItemCreatorProvider = transientLibraryItemCreatorProvider;
  }

  @Override
  public NextReadsProvider get() {
    // Arguments are positional and must follow the NextReadsProvider constructor's order. Each of
    // the twelve has a distinct type, so a misordered argument fails to compile rather than wiring
    // the wrong dependency.
    return MembersInjectors.injectMembers(
        nextReadsProviderMembersInjector,
        new NextReadsProvider(
            oneStoreProvider.get(),
            ePubUtilProvider.get(),
            contentProvider.get(),
            entitlementsProvider.get(),
            debugPrefsProvider.get(),
            userProvider.get(),
            downloadManagerProvider.get(),
            downloadStatusPublisherProvider.get(),
            imageConfigFactoryProvider.get(),
            delegateProvider.get(),
            priceProvider.get(),
            transientLibraryItemCreatorProvider.get()));
  }

  /**
   * Takes the same parameters in the same order as the constructor; the injection graph uses this
   * instead of new.
   */
  public static Factory<NextReadsProvider> create(
      MembersInjector<NextReadsProvider> nextReadsProviderMembersInjector,
      Provider<OneStore> oneStoreProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<IRakutenMiscDelegate> delegateProvider,
      Provider<PriceProvider> priceProvider,
      Provider<TransientLibraryItemCreator> transientLibraryItemCreatorProvider) {
    return new NextReadsProvider_Factory(
        nextReadsProviderMembersInjector,
        oneStoreProvider,
        ePubUtilProvider,
        contentProvider,
        entitlementsProvider,
        debugPrefsProvider,
        userProvider,
        downloadManagerProvider,
        downloadStatusPublisherProvider,
        imageConfigFactoryProvider,
        delegateProvider,
        priceProvider,
        transientLibraryItemCreatorProvider);
  }
}
