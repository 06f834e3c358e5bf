/*
 * Supplies the MarkAsFinishedHandler by asking the module on each get call, with a progress
 * publisher and an overlay event factory fetched from their providers. The module's preview and
 * demo flags decide which handler comes back.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarkAsFinishedModule_CreateFactory implements Factory<MarkAsFinishedHandler> {
  private final MarkAsFinishedModule module;
  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;
  private final Provider<OverlayEventFactory> overlayEventFactoryProvider;

  public MarkAsFinishedModule_CreateFactory(
      MarkAsFinishedModule module,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<OverlayEventFactory> overlayEventFactoryProvider) {
    assert module != null;
    this.module = module;
    assert progressPublisherProvider != null;
    this.progressPublisherProvider = progressPublisherProvider;
    assert overlayEventFactoryProvider != null;
    this.overlayEventFactoryProvider = overlayEventFactoryProvider;
  }

  @Override
  public MarkAsFinishedHandler get() {
    // A null handler from the module fails here with a NullPointerException carrying this message
    // instead of reaching callers. Both providers are read before the module decides, even for a
    // preview or demo that uses only the event factory.
    return Preconditions.checkNotNull(
        module.create(progressPublisherProvider.get(), overlayEventFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarkAsFinishedHandler> create(
      MarkAsFinishedModule module,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<OverlayEventFactory> overlayEventFactoryProvider) {
    return new MarkAsFinishedModule_CreateFactory(module, progressPublisherProvider, overlayEventFactoryProvider);
  }
}
