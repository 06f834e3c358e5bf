/*
 * Hands TagAdapter instances to Dagger. With no dependencies, create returns one shared factory,
 * while get and newTagAdapter each build a new adapter.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

public final class TagAdapter_Factory implements Factory<TagAdapter> {
  private static final TagAdapter_Factory INSTANCE = new TagAdapter_Factory();

  @Override
  public TagAdapter get() {
    return new TagAdapter();
  }

  public static Factory<TagAdapter> create() {
    return INSTANCE;
  }

  /** Proxies {@link TagAdapter#TagAdapter()}. */
  public static TagAdapter newTagAdapter() {
    return new TagAdapter();
  }
}
