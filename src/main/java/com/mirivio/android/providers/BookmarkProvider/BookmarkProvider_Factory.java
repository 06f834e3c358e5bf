/*
 * Dagger factory that gives out a new BookmarkProvider on each get(). It holds no state, so a
 * single shared instance serves every caller.
 */
package com.mirivio.android.providers.BookmarkProvider;

import dagger.internal.Factory;

public final class BookmarkProvider_Factory implements Factory<BookmarkProvider> {
  private static final BookmarkProvider_Factory INSTANCE = new BookmarkProvider_Factory();

  @Override
  public BookmarkProvider get() {
    return new BookmarkProvider();
  }

  public static Factory<BookmarkProvider> create() {
    return INSTANCE;
  }
}
