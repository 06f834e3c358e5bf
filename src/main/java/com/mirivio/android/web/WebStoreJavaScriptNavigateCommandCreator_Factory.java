/*
 * Stateless Dagger factory: create always returns the one shared instance, while each get() builds
 * a new navigate-command creator with no arguments.
 */
package com.mirivio.android.web;

import dagger.internal.Factory;

public final class WebStoreJavaScriptNavigateCommandCreator_Factory
    implements Factory<WebStoreJavaScriptNavigateCommandCreator> {
  private static final WebStoreJavaScriptNavigateCommandCreator_Factory INSTANCE =
      new WebStoreJavaScriptNavigateCommandCreator_Factory();

  @Override
  public WebStoreJavaScriptNavigateCommandCreator get() {
    return new WebStoreJavaScriptNavigateCommandCreator();
  }

  public static Factory<WebStoreJavaScriptNavigateCommandCreator> create() {
    return INSTANCE;
  }
}
