/*
 * Dagger factory that builds a DownloadedFilter from a provided BookHelper.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.helpers.books.BookHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedFilter_Factory implements Factory<DownloadedFilter> {
  private final Provider<BookHelper> bookHelperProvider;

  public DownloadedFilter_Factory(Provider<BookHelper> bookHelperProvider) {  
    // A Java assert runs only when assertions are enabled, so a null provider is not always
    // rejected here.
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
  }

  @Override
  public DownloadedFilter get() {  
    // The helper is fetched from the provider on every get, so each call builds a new filter.
    return new DownloadedFilter(bookHelperProvider.get());
  }

  public static Factory<DownloadedFilter> create(Provider<BookHelper> bookHelperProvider) {  
    return new DownloadedFilter_Factory(bookHelperProvider);
  }
}
