/*
 * Creates TableOfContentsOnClickListener instances for Dagger. On each get() it pulls a
 * table-of-contents screen handler from its provider and wraps it in a new listener.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TableOfContentsOnClickListener_Factory implements Factory<TableOfContentsOnClickListener> {
  private final Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider;

  public TableOfContentsOnClickListener_Factory(
      Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider) {
    // Enforced only when assertions are enabled; otherwise a null provider shows up as an
    // exception in get().
    assert tocScreenHandlerProvider != null;
    this.tocScreenHandlerProvider = tocScreenHandlerProvider;
  }

  @Override
  public TableOfContentsOnClickListener get() {
    return new TableOfContentsOnClickListener(tocScreenHandlerProvider.get());
  }

  public static Factory<TableOfContentsOnClickListener> create(
      Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider) {
    return new TableOfContentsOnClickListener_Factory(tocScreenHandlerProvider);
  }
}
