/*
 * Implements Dagger's Factory for AutoRepairCorruptDbDialogFactory. It holds five providers and
 * builds a new dialog factory on each get(). It hands over the providers themselves, not their
 * values, so none of the dependencies are resolved until the dialog factory's create method runs.
 * The static create method is an alternative to calling the constructor directly.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.providers.LiveContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoRepairCorruptDbDialogFactory_Factory implements Factory<AutoRepairCorruptDbDialogFactory> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<LiveContentRepository> contentRepositoryProvider;

  private final Provider<RepairDialogStatusPublisher> repairDialogStatusPublisherProvider;

  private final Provider<OnDbCorruptionPublisher> onDbCorruptionPublisherProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  /**
   * The null checks are assert statements, so they only run when assertions are enabled. Either
   * way, the dialog factory's constructor checks each provider again with its own exception.
   */
  public AutoRepairCorruptDbDialogFactory_Factory(Provider<Analytics> analyticsProvider, Provider<LiveContentRepository> contentRepositoryProvider, Provider<RepairDialogStatusPublisher> repairDialogStatusPublisherProvider, Provider<OnDbCorruptionPublisher> onDbCorruptionPublisherProvider, Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert repairDialogStatusPublisherProvider != null;
    this.repairDialogStatusPublisherProvider = repairDialogStatusPublisherProvider;
    assert onDbCorruptionPublisherProvider != null;
    this.onDbCorruptionPublisherProvider = onDbCorruptionPublisherProvider;
    assert libraryAnalyticsEventFactoryProvider != null;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
  }

  @Override
  public AutoRepairCorruptDbDialogFactory get() {  
    // No caching: each call returns a new instance, and the providers pass through unresolved in
    // the same order as the constructor's parameters.
    return new AutoRepairCorruptDbDialogFactory(
        analyticsProvider,contentRepositoryProvider,repairDialogStatusPublisherProvider,onDbCorruptionPublisherProvider,libraryAnalyticsEventFactoryProvider      );  }

  /**
   * Does the same as the constructor and returns the result typed as the Factory interface.
   */
  public static Factory<AutoRepairCorruptDbDialogFactory> create(Provider<Analytics> analyticsProvider, Provider<LiveContentRepository> contentRepositoryProvider, Provider<RepairDialogStatusPublisher> repairDialogStatusPublisherProvider, Provider<OnDbCorruptionPublisher> onDbCorruptionPublisherProvider, Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider) {  
    return new AutoRepairCorruptDbDialogFactory_Factory(analyticsProvider,contentRepositoryProvider,repairDialogStatusPublisherProvider,onDbCorruptionPublisherProvider,libraryAnalyticsEventFactoryProvider);  }
}
