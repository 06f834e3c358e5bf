/*
 * Dagger factory for DeleteItemUiFactory. create always returns the one shared instance, while get
 * builds a new DeleteItemUiFactory on every call.
 */
package com.mirivio.android.tasks;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeleteItemUiFactory_Factory implements Factory<DeleteItemUiFactory> {
  private static final DeleteItemUiFactory_Factory INSTANCE = new DeleteItemUiFactory_Factory();

  @Override
  public DeleteItemUiFactory get() {
    return new DeleteItemUiFactory();
  }

  public static Factory<DeleteItemUiFactory> create() {
    return INSTANCE;
  }
}
