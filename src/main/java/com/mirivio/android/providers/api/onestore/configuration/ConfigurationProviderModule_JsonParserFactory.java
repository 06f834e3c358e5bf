/*
 * Supplies the JsonParser for injection by calling ConfigurationProviderModule.jsonParser on each
 * get(); proxyJsonParser makes the same call without the null check.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.util.parsing.JsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigurationProviderModule_JsonParserFactory implements Factory<JsonParser> {
  private final ConfigurationProviderModule module;

  public ConfigurationProviderModule_JsonParserFactory(ConfigurationProviderModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public JsonParser get() {  
    // A null from the module becomes a NullPointerException with the message shown rather than
    // being handed to consumers.
    return Preconditions.checkNotNull(
        module.jsonParser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JsonParser> create(ConfigurationProviderModule module) {  
    return new ConfigurationProviderModule_JsonParserFactory(module);
  }

  public static JsonParser proxyJsonParser(ConfigurationProviderModule instance) {
    return instance.jsonParser();
  }
}
