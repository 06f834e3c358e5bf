/*
 * Supplies an AudiobookPlayerBookProgressUpdater by delegating to a held
 * AudiobookProgressUpdaterModule. On each get it asks the view, progress publisher and date
 * utility providers for values, in that order. It then hands them to the module's create method
 * and rejects a null result. The module instance is shared across all calls, so its Context and
 * preview flag decide every updater built here.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudiobookProgressUpdaterModule_CreateFactory
    implements Factory<AudiobookPlayerBookProgressUpdater> {
  private final AudiobookProgressUpdaterModule module;
  private final Provider<AudiobookPlayerView> viewProvider;
  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;
  private final Provider<ReaderDateUtil> readerDateUtilProvider;
  
  public AudiobookProgressUpdaterModule_CreateFactory(
      AudiobookProgressUpdaterModule module,
      Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider) {  
    // These checks are active only when assertions are enabled at runtime. Otherwise a null
    // argument is stored and breaks only when get dereferences it.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert progressPublisherProvider != null;
    this.progressPublisherProvider = progressPublisherProvider;
    assert readerDateUtilProvider != null;
    this.readerDateUtilProvider = readerDateUtilProvider;
  }
  
  @Override
  public AudiobookPlayerBookProgressUpdater get() {  
    // Throws a NullPointerException with the given message if create returns null. The module's
    // create always builds a new object, so this passes.
    return Preconditions.checkNotNull(
        module.create(
        viewProvider.get(), progressPublisherProvider.get(), readerDateUtilProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<AudiobookPlayerBookProgressUpdater> create(
      AudiobookProgressUpdaterModule module,
      Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider) {  
    return new AudiobookProgressUpdaterModule_CreateFactory(module, viewProvider, progressPublisherProvider, readerDateUtilProvider);
  }
}
