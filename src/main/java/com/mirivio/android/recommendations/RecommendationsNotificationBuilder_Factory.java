/*
 * Dagger factory that builds a new notification builder from the injected Context on each get.
 */
package com.mirivio.android.recommendations;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationsNotificationBuilder_Factory implements Factory<RecommendationsNotificationBuilder> {
  private final Provider<Context> contextProvider;

  public RecommendationsNotificationBuilder_Factory(Provider<Context> contextProvider) {  
    // Java assertions run only when enabled, so a null provider may otherwise pass and fail later
    // in get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecommendationsNotificationBuilder get() {  
    // No caching here: each call makes a fresh instance with the provider's current Context.
    return new RecommendationsNotificationBuilder(contextProvider.get());
  }

  public static Factory<RecommendationsNotificationBuilder> create(Provider<Context> contextProvider) {  
    return new RecommendationsNotificationBuilder_Factory(contextProvider);
  }
}
