/*
 * Supplies a LibrarySyncPageProcessor with its bridge, page parser and stats accumulator by
 * assigning provider values to its package-visible fields. injectMembers fills all three from the
 * stored providers; the static methods set a single field from a provider passed in by the caller.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibrarySyncPageProcessor_MembersInjector implements MembersInjector<LibrarySyncPageProcessor> {
  private final Provider<LibrarySyncBridge> mBridgeProvider;
  private final Provider<LibrarySyncPageParser> mParserProvider;
  private final Provider<LibrarySyncStatsAccumulator> mStatsAccumulatorProvider;

  /**
   * The asserts only take effect when Java assertions are enabled, so a null provider may
   * otherwise be accepted here.
   */
  public LibrarySyncPageProcessor_MembersInjector(Provider<LibrarySyncBridge> mBridgeProvider, Provider<LibrarySyncPageParser> mParserProvider, Provider<LibrarySyncStatsAccumulator> mStatsAccumulatorProvider) {  
    assert mBridgeProvider != null;
    this.mBridgeProvider = mBridgeProvider;
    assert mParserProvider != null;
    this.mParserProvider = mParserProvider;
    assert mStatsAccumulatorProvider != null;
    this.mStatsAccumulatorProvider = mStatsAccumulatorProvider;
  }

  public static MembersInjector<LibrarySyncPageProcessor> create(Provider<LibrarySyncBridge> mBridgeProvider, Provider<LibrarySyncPageParser> mParserProvider, Provider<LibrarySyncStatsAccumulator> mStatsAccumulatorProvider) {  
      return new LibrarySyncPageProcessor_MembersInjector(mBridgeProvider, mParserProvider, mStatsAccumulatorProvider);
  }

  @Override
  public void injectMembers(LibrarySyncPageProcessor instance) {
    // Checked before any get call, so a null target never triggers a provider lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBridge = mBridgeProvider.get();
    instance.mParser = mParserProvider.get();
    instance.mStatsAccumulator = mStatsAccumulatorProvider.get();
  }

  /**
   * These helpers skip the null check done in injectMembers and only fail through the field write
   * itself.
   */
  public static void injectMBridge(LibrarySyncPageProcessor instance, Provider<LibrarySyncBridge> mBridgeProvider) {
    instance.mBridge = mBridgeProvider.get();
  }

  public static void injectMParser(LibrarySyncPageProcessor instance, Provider<LibrarySyncPageParser> mParserProvider) {
    instance.mParser = mParserProvider.get();
  }

  public static void injectMStatsAccumulator(LibrarySyncPageProcessor instance, Provider<LibrarySyncStatsAccumulator> mStatsAccumulatorProvider) {
    instance.mStatsAccumulator = mStatsAccumulatorProvider.get();
  }
}
