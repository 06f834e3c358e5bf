/*
 * Supplies the cover OverlayDelegate. get fetches an event coordinator, overlay view, toolbar
 * emitter and event factory from their providers and hands them to the module, whose preview flag
 * picks the preview or the full-book delegate.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OverlayDelegateModule_CreateFactory implements Factory<OverlayDelegate> {
  private final OverlayDelegateModule module;
  private final Provider<OverlayEventCoordinator> eventCoordinatorProvider;
  private final Provider<BookCoverOverlayView> viewProvider;
  private final Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider;
  private final Provider<OverlayEventFactory> overlayEventFactoryProvider;

  public OverlayDelegateModule_CreateFactory(
      OverlayDelegateModule module,
      Provider<OverlayEventCoordinator> eventCoordinatorProvider,
      Provider<BookCoverOverlayView> viewProvider,
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider<OverlayEventFactory> overlayEventFactoryProvider) {
    assert module != null;
    this.module = module;
    assert eventCoordinatorProvider != null;
    this.eventCoordinatorProvider = eventCoordinatorProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert toolbarEmitterProvider != null;
    this.toolbarEmitterProvider = toolbarEmitterProvider;
    assert overlayEventFactoryProvider != null;
    this.overlayEventFactoryProvider = overlayEventFactoryProvider;
  }

  @Override
  public OverlayDelegate get() {
    // All four providers are read on every call, although the preview delegate uses only the view
    // and toolbar emitter, and the full-book one only the coordinator, view and event factory. So
    // each binding must resolve in either mode. A null from the module throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.create(eventCoordinatorProvider.get(), viewProvider.get(), toolbarEmitterProvider.get(),
            overlayEventFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the module instance itself, not a provider, so the preview flag is fixed when the
   * factory is made.
   */
  public static Factory<OverlayDelegate> create(
      OverlayDelegateModule module,
      Provider<OverlayEventCoordinator> eventCoordinatorProvider,
      Provider<BookCoverOverlayView> viewProvider,
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider<OverlayEventFactory> overlayEventFactoryProvider) {
    return new OverlayDelegateModule_CreateFactory(module, eventCoordinatorProvider, viewProvider,
        toolbarEmitterProvider, overlayEventFactoryProvider);
  }
}
