/*
 * Supplies ReadingSessionManager instances for dependency injection, pulling the content provider
 * and book helper from their providers on every get call.
 */
package com.mirivio.android.util;

import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingSessionManager_Factory implements Factory<ReadingSessionManager> {
  private final Provider<SaxLiveContentProvider> contentProvider;
  private final Provider<BookHelper> bookHelperProvider;

  public ReadingSessionManager_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookHelper> bookHelperProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider fails
    // later with a NullPointerException in get.
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
  }

  @Override
  public ReadingSessionManager get() {  
    // Arguments must follow the constructor's order: content provider first, then book helper.
    return new ReadingSessionManager(
        contentProvider.get(),
        bookHelperProvider.get());
  }

  public static Factory<ReadingSessionManager> create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookHelper> bookHelperProvider) {  
    return new ReadingSessionManager_Factory(contentProvider, bookHelperProvider);
  }
}
