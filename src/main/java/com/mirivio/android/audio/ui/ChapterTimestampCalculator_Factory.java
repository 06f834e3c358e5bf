/*
 * Supplies a ChapterTimestampCalculator for injection. Each get reads a ReaderDateUtil from the
 * provider and builds a new calculator around it; the static create method only wraps the
 * provider.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChapterTimestampCalculator_Factory
    implements Factory<ChapterTimestampCalculator> {
  private final Provider<ReaderDateUtil> readerDateUtilProvider;
  
  public ChapterTimestampCalculator_Factory(
      Provider<ReaderDateUtil> readerDateUtilProvider) {  
    // This check is active only when assertions are enabled at runtime.
    assert readerDateUtilProvider != null;
    this.readerDateUtilProvider = readerDateUtilProvider;
  }
  
  @Override
  public ChapterTimestampCalculator get() {  
    return new ChapterTimestampCalculator(
        readerDateUtilProvider.get());
  }
  
  public static Factory<ChapterTimestampCalculator> create(
      Provider<ReaderDateUtil> readerDateUtilProvider) {  
    return new ChapterTimestampCalculator_Factory(readerDateUtilProvider);
  }
}
