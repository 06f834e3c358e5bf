/*
 * Provides TimeLeftTextProvider objects for the dagger graph, resolving the stats provider and the
 * date utility from their providers on each get call.
 */
package com.mirivio.android.views.strings;

import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeLeftTextProvider_Factory implements Factory<TimeLeftTextProvider> {
  private final Provider<StatsProvider> statsProvider;
  private final Provider<ReaderDateUtil> dateUtilProvider;
  
  public TimeLeftTextProvider_Factory(Provider<StatsProvider> statsProvider, Provider<ReaderDateUtil> dateUtilProvider) {  
    // Enforced only when Java assertions are enabled.
    assert statsProvider != null;
    this.statsProvider = statsProvider;
    assert dateUtilProvider != null;
    this.dateUtilProvider = dateUtilProvider;
  }

  @Override
  public TimeLeftTextProvider get() {    
    // Each call resolves both providers again and builds a new TimeLeftTextProvider, so this
    // factory caches nothing itself.
    return new TimeLeftTextProvider(statsProvider.get(), dateUtilProvider.get());
  }

  public static Factory<TimeLeftTextProvider> create(Provider<StatsProvider> statsProvider, Provider<ReaderDateUtil> dateUtilProvider) {  
    return new TimeLeftTextProvider_Factory(statsProvider, dateUtilProvider);
  }
}
