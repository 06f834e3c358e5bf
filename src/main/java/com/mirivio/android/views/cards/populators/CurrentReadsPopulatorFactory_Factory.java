/*
 * Adapts CurrentReadsPopulatorFactory to the dagger Factory interface so a dependency graph can
 * supply it. The nine providers are captured once, through either the constructor or the static
 * create helper, and each get() builds a fresh CurrentReadsPopulatorFactory around the same
 * provider objects. Nothing is resolved here; the providers are first queried when that factory's
 * create is called with an Activity and origin. The field order matches the
 * CurrentReadsPopulatorFactory constructor, which get() relies on because it passes the fields
 * positionally.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentReadsPopulatorFactory_Factory implements Factory<CurrentReadsPopulatorFactory> {
  /**
   * Stored providers are forwarded unchanged, so every CurrentReadsPopulatorFactory from get()
   * shares these nine objects.
   */
  private final Provider<BackgroundCoverPopulator> backgroundCoverPopulatorProvider;
  private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;
  private final Provider<TitlePopulator> titlePopulatorProvider;
  private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
  private final Provider<OverDrivePopulatorFactory> overDrivePopulatorFactoryProvider;
  private final Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider;
  private final Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider;
  private final Provider<CurrentReadsOptionsFactory> currentReadsOptionsFactoryProvider;
  private final Provider<DownloadInfoPopulatorFactory> downloadInfoPopulatorFactoryProvider;

  /**
   * Null checks are assert statements and run only with JVM assertions enabled. Otherwise a null
   * provider is accepted here and is rejected by CurrentReadsPopulatorFactory's constructor on the
   * first get(); a null titlePopulatorProvider, for example, then reports index 3.
   */
  public CurrentReadsPopulatorFactory_Factory(
      Provider<BackgroundCoverPopulator> backgroundCoverPopulatorProvider,
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<OverDrivePopulatorFactory> overDrivePopulatorFactoryProvider,
      Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<CurrentReadsOptionsFactory> currentReadsOptionsFactoryProvider,
      Provider<DownloadInfoPopulatorFactory> downloadInfoPopulatorFactoryProvider) {  
    // Each assert precedes its assignment, so with assertions on, the first null in parameter
    // order aborts construction with an AssertionError.
    assert backgroundCoverPopulatorProvider != null;
    this.backgroundCoverPopulatorProvider = backgroundCoverPopulatorProvider;  
    assert itemViewPopulatorFactoryProvider != null;
    this.itemViewPopulatorFactoryProvider = itemViewPopulatorFactoryProvider;  
    assert titlePopulatorProvider != null;
    this.titlePopulatorProvider = titlePopulatorProvider;  
    assert authorPopulatorFactoryProvider != null;
    this.authorPopulatorFactoryProvider = authorPopulatorFactoryProvider;  
    assert overDrivePopulatorFactoryProvider != null;
    this.overDrivePopulatorFactoryProvider = overDrivePopulatorFactoryProvider;  
    assert readingStatusPopulatorFactoryProvider != null;
    this.readingStatusPopulatorFactoryProvider = readingStatusPopulatorFactoryProvider;  
    assert purchaseInfoPopulatorFactoryProvider != null;
    this.purchaseInfoPopulatorFactoryProvider = purchaseInfoPopulatorFactoryProvider;  
    assert currentReadsOptionsFactoryProvider != null;
    this.currentReadsOptionsFactoryProvider = currentReadsOptionsFactoryProvider;  
    assert downloadInfoPopulatorFactoryProvider != null;
    this.downloadInfoPopulatorFactoryProvider = downloadInfoPopulatorFactoryProvider;
  }

  /**
   * Builds a new CurrentReadsPopulatorFactory on each call with no caching; separate instances
   * still draw from the same providers.
   */
  @Override
  public CurrentReadsPopulatorFactory get() {    
    // Argument order follows the field declarations and CurrentReadsPopulatorFactory's parameter
    // list exactly.
    return new CurrentReadsPopulatorFactory(backgroundCoverPopulatorProvider, itemViewPopulatorFactoryProvider, titlePopulatorProvider, authorPopulatorFactoryProvider, overDrivePopulatorFactoryProvider, readingStatusPopulatorFactoryProvider, purchaseInfoPopulatorFactoryProvider, currentReadsOptionsFactoryProvider, downloadInfoPopulatorFactoryProvider);  
  }

  /**
   * Static counterpart of the constructor that returns the object typed as Factory; it performs
   * the same asserts and nothing more.
   */
  public static Factory<CurrentReadsPopulatorFactory> create(
      Provider<BackgroundCoverPopulator> backgroundCoverPopulatorProvider,
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<OverDrivePopulatorFactory> overDrivePopulatorFactoryProvider,
      Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<CurrentReadsOptionsFactory> currentReadsOptionsFactoryProvider,
      Provider<DownloadInfoPopulatorFactory> downloadInfoPopulatorFactoryProvider) {  
    return new CurrentReadsPopulatorFactory_Factory(backgroundCoverPopulatorProvider, itemViewPopulatorFactoryProvider, titlePopulatorProvider, authorPopulatorFactoryProvider, overDrivePopulatorFactoryProvider, readingStatusPopulatorFactoryProvider, purchaseInfoPopulatorFactoryProvider, currentReadsOptionsFactoryProvider, downloadInfoPopulatorFactoryProvider);  
  }
}
