/*
 * Implements Dagger's Factory for AutoRepairCorruptDbHandler. Unlike the dialog factory's Factory,
 * get() resolves all four providers immediately and passes their values, including the
 * AutoRepairCorruptDbDialogFactory, to the handler's constructor. The static create method wraps
 * the constructor.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoRepairCorruptDbHandler_Factory implements Factory<AutoRepairCorruptDbHandler> {
  private final Provider<OnDbCorruptionPublisher> onDbCorruptionPublisherProvider;

  private final Provider<RepairDialogStatusPublisher> repairDialogStatusPublisherProvider;

  private final Provider<AutoRepairCorruptDbDialogFactory> autoRepairCorruptDbDialogFactoryProvider;

  private final Provider<UserProvider> userProvider;

  /**
   * These asserts only take effect when assertions are enabled; with assertions off, a null
   * provider is stored and fails later when get() calls it.
   */
  public AutoRepairCorruptDbHandler_Factory(Provider<OnDbCorruptionPublisher> onDbCorruptionPublisherProvider, Provider<RepairDialogStatusPublisher> repairDialogStatusPublisherProvider, Provider<AutoRepairCorruptDbDialogFactory> autoRepairCorruptDbDialogFactoryProvider, Provider<UserProvider> userProvider) {  
    assert onDbCorruptionPublisherProvider != null;
    this.onDbCorruptionPublisherProvider = onDbCorruptionPublisherProvider;
    assert repairDialogStatusPublisherProvider != null;
    this.repairDialogStatusPublisherProvider = repairDialogStatusPublisherProvider;
    assert autoRepairCorruptDbDialogFactoryProvider != null;
    this.autoRepairCorruptDbDialogFactoryProvider = autoRepairCorruptDbDialogFactoryProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public AutoRepairCorruptDbHandler get() {  
    // Builds a new handler on every call. Each provider's get() is called once per handler, in the
    // order of the constructor's parameters.
    return new AutoRepairCorruptDbHandler(
        onDbCorruptionPublisherProvider.get(), repairDialogStatusPublisherProvider.get(), autoRepairCorruptDbDialogFactoryProvider.get(), userProvider.get());  }

  /**
   * Same as the constructor, returned as the Factory interface.
   */
  public static Factory<AutoRepairCorruptDbHandler> create(Provider<OnDbCorruptionPublisher> onDbCorruptionPublisherProvider, Provider<RepairDialogStatusPublisher> repairDialogStatusPublisherProvider, Provider<AutoRepairCorruptDbDialogFactory> autoRepairCorruptDbDialogFactoryProvider, Provider<UserProvider> userProvider) {  
    return new AutoRepairCorruptDbHandler_Factory(onDbCorruptionPublisherProvider, repairDialogStatusPublisherProvider, autoRepairCorruptDbDialogFactoryProvider, userProvider);  }
}
