/*
 * Stateless Dagger factory: create returns one shared instance, and each get() constructs a new
 * return handler without dependencies.
 */
package com.mirivio.android.web;

import dagger.internal.Factory;

public final class WebStoreJavascriptReturnHandler_Factory
    implements Factory<WebStoreJavascriptReturnHandler> {
  private static final WebStoreJavascriptReturnHandler_Factory INSTANCE =
      new WebStoreJavascriptReturnHandler_Factory();

  @Override
  public WebStoreJavascriptReturnHandler get() {
    return new WebStoreJavascriptReturnHandler();
  }

  public static Factory<WebStoreJavascriptReturnHandler> create() {
    return INSTANCE;
  }
}
