/*
 * Supplies OverlayEventFactory instances through Dagger's Factory interface. It holds providers
 * for the table-of-contents and mark-as-finished click listeners and hands one of each to the
 * constructor. The static create method wires in the two providers.
 */
package com.mirivio.android.audio.ui.overlay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayEventFactory_Factory implements Factory<OverlayEventFactory> {
  private final Provider<TableOfContentsOnClickListener> tableOfContentsOnClickListenerProvider;

  private final Provider<MarkAsFinishedOnClickListener> markAsFinishedOnClickListenerProvider;

  public OverlayEventFactory_Factory(
      Provider<TableOfContentsOnClickListener> tableOfContentsOnClickListenerProvider,
      Provider<MarkAsFinishedOnClickListener> markAsFinishedOnClickListenerProvider) {
    // Checked only when assertions are enabled at runtime; with them off, a null provider is
    // accepted here and throws in get() instead.
    assert tableOfContentsOnClickListenerProvider != null;
    this.tableOfContentsOnClickListenerProvider = tableOfContentsOnClickListenerProvider;
    assert markAsFinishedOnClickListenerProvider != null;
    this.markAsFinishedOnClickListenerProvider = markAsFinishedOnClickListenerProvider;
  }

  @Override
  public OverlayEventFactory get() {
    // Every call returns a new OverlayEventFactory, with both listeners fetched again from their
    // providers.
    return new OverlayEventFactory(
        tableOfContentsOnClickListenerProvider.get(), markAsFinishedOnClickListenerProvider.get());
  }

  public static Factory<OverlayEventFactory> create(
      Provider<TableOfContentsOnClickListener> tableOfContentsOnClickListenerProvider,
      Provider<MarkAsFinishedOnClickListener> markAsFinishedOnClickListenerProvider) {
    return new OverlayEventFactory_Factory(
        tableOfContentsOnClickListenerProvider, markAsFinishedOnClickListenerProvider);
  }
}
