/*
 * Supplies BookmarkHelperLogger objects through one shared, stateless factory object.
 */
package com.mirivio.android.helpers.db;

import dagger.internal.Factory;

public final class BookmarkHelperLogger_Factory implements Factory<BookmarkHelperLogger> {
  private static final BookmarkHelperLogger_Factory INSTANCE = new BookmarkHelperLogger_Factory();

  @Override
  public BookmarkHelperLogger get() {
    // Each call still creates a new logger.
    return new BookmarkHelperLogger();
  }

  public static Factory<BookmarkHelperLogger> create() {
    return INSTANCE;
  }
}
