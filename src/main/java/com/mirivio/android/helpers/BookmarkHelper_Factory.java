/*
 * Dagger factory for BookmarkHelper that holds one provider per constructor argument. Each call to
 * get() pulls a value from every provider and builds a new BookmarkHelper through its
 * package-private constructor.
 */
package com.mirivio.android.helpers;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.helpers.db.BookmarkHelperLogger;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkHelper_Factory implements Factory<BookmarkHelper> {
  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<ReadingStateDbProvider> readingStateDbProvider;

  private final Provider<BookDataContentChangedNotifier> contentChangedNotifierProvider;

  private final Provider<BookmarkHelperLogger> bookmarkHelperLoggerProvider;

  public BookmarkHelper_Factory(
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<BookDataContentChangedNotifier> contentChangedNotifierProvider,
      Provider<BookmarkHelperLogger> bookmarkHelperLoggerProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, at get().
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
    assert readingStateDbProvider != null;
    this.readingStateDbProvider = readingStateDbProvider;
    assert contentChangedNotifierProvider != null;
    this.contentChangedNotifierProvider = contentChangedNotifierProvider;
    assert bookmarkHelperLoggerProvider != null;
    this.bookmarkHelperLoggerProvider = bookmarkHelperLoggerProvider;
  }

  @Override
  public BookmarkHelper get() {
    // Arguments go in constructor order: bookmark provider, reading-state provider, change
    // notifier, logger. The four types differ, so a swapped pair would not compile.
    return new BookmarkHelper(
        bookmarkProvider.get(),
        readingStateDbProvider.get(),
        contentChangedNotifierProvider.get(),
        bookmarkHelperLoggerProvider.get());
  }

  /**
   * Static equivalent of the constructor, returned as the Factory interface.
   */
  public static Factory<BookmarkHelper> create(
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<ReadingStateDbProvider> readingStateDbProvider,
      Provider<BookDataContentChangedNotifier> contentChangedNotifierProvider,
      Provider<BookmarkHelperLogger> bookmarkHelperLoggerProvider) {
    return new BookmarkHelper_Factory(
        bookmarkProvider,
        readingStateDbProvider,
        contentChangedNotifierProvider,
        bookmarkHelperLoggerProvider);
  }
}
