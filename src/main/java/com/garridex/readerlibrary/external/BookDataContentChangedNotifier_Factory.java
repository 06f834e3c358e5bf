/*
 * Supplies BookDataContentChangedNotifier instances as a Dagger Factory, taking the Context from a
 * Provider on each call. get builds a new notifier per call, and the static
 * newBookDataContentChangedNotifier builds one directly from a context without a provider.
 */
package com.garridex.readerlibrary.external;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookDataContentChangedNotifier_Factory implements Factory<BookDataContentChangedNotifier> {
  private final Provider<Context> contextProvider;

  public BookDataContentChangedNotifier_Factory(Provider<Context> contextProvider) {  
    // The assert only runs when assertions are enabled. Otherwise a null provider fails later in
    // get with a NullPointerException.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public BookDataContentChangedNotifier get() {  
    return new BookDataContentChangedNotifier(contextProvider.get());
  }

  public static Factory<BookDataContentChangedNotifier> create(Provider<Context> contextProvider) {  
    return new BookDataContentChangedNotifier_Factory(contextProvider);
  }

  /**
   * Creates a new {@link BookDataContentChangedNotifier} for the given context.
   */
  public static BookDataContentChangedNotifier newBookDataContentChangedNotifier(Context context) {
    return new BookDataContentChangedNotifier(context);
  }
}
