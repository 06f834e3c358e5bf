/*
 * Creates a SecondsToApproximateTime from a Context taken from a provider, building a new instance
 * on each get() call.
 */
package com.mirivio.android.storage.filetransfer.progress;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecondsToApproximateTime_Factory implements Factory<SecondsToApproximateTime> {
  private final Provider<Context> contextProvider;

  public SecondsToApproximateTime_Factory(Provider<Context> contextProvider) {  
    // Only checked when Java assertions are enabled; otherwise a null provider fails on the first
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SecondsToApproximateTime get() {
    return new SecondsToApproximateTime(contextProvider.get());
  }

  public static Factory<SecondsToApproximateTime> create(Provider<Context> contextProvider) {
    return new SecondsToApproximateTime_Factory(contextProvider);
  }
}
