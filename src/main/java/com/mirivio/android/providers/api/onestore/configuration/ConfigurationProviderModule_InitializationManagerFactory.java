/*
 * Builds InitializationManager instances for dependency injection by resolving a OneStoreService,
 * JsonParser, DebugPrefs and DealsConfigManagerActions from their providers and passing them to
 * ConfigurationProviderModule.initializationManager. The factory keeps no built instance, so every
 * get() resolves all four providers again and calls the module method anew. create() and the
 * constructor wire it the same way, while proxyInitializationManager calls the module directly
 * with ready values and skips the null check that get() applies.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.OneStoreService;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.util.parsing.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigurationProviderModule_InitializationManagerFactory implements Factory<InitializationManager> {
  private final ConfigurationProviderModule module;

  private final Provider<OneStoreService> serviceProvider;

  private final Provider<JsonParser> jsonParserProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<DealsConfigManagerActions> dealsConfigManagerActionsProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; otherwise a null argument is stored
   * and fails with a NullPointerException once get() dereferences it.
   */
  public ConfigurationProviderModule_InitializationManagerFactory(ConfigurationProviderModule module, Provider<OneStoreService> serviceProvider, Provider<JsonParser> jsonParserProvider, Provider<DebugPrefs> debugPrefsProvider, Provider<DealsConfigManagerActions> dealsConfigManagerActionsProvider) {  
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert jsonParserProvider != null;
    this.jsonParserProvider = jsonParserProvider;
    assert debugPrefsProvider != null;
    this.debugPrefsProvider = debugPrefsProvider;
    assert dealsConfigManagerActionsProvider != null;
    this.dealsConfigManagerActionsProvider = dealsConfigManagerActionsProvider;
  }

  @Override 
  public InitializationManager get() {  
    // Providers are resolved left to right in argument order; if the module returns null,
    // checkNotNull throws a NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(
        module.initializationManager(serviceProvider.get(), jsonParserProvider.get(), debugPrefsProvider.get(), dealsConfigManagerActionsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InitializationManager> create(ConfigurationProviderModule module, Provider<OneStoreService> serviceProvider, Provider<JsonParser> jsonParserProvider, Provider<DebugPrefs> debugPrefsProvider, Provider<DealsConfigManagerActions> dealsConfigManagerActionsProvider) {  
    return new ConfigurationProviderModule_InitializationManagerFactory(module, serviceProvider, jsonParserProvider, debugPrefsProvider, dealsConfigManagerActionsProvider);
  }

  /**
   * Returns whatever the module yields, null included, with no check.
   */
  public static InitializationManager proxyInitializationManager(ConfigurationProviderModule instance, OneStoreService service, JsonParser jsonParser, DebugPrefs debugPrefs, DealsConfigManagerActions dealsConfigManagerActions) {
    return instance.initializationManager(service, jsonParser, debugPrefs, dealsConfigManagerActions);
  }
}
