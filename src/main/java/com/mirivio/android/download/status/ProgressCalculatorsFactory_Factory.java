/*
 * Builds a ProgressCalculatorsFactory for Dagger from five injected providers. The constructor
 * only stores the providers. Each get() call pulls one value from every provider in a fixed order
 * (audio, magazine, book, audiobook dirs, entitlements) and passes them straight to the
 * ProgressCalculatorsFactory constructor. Nothing is cached here, so every get() yields a new
 * ProgressCalculatorsFactory, and whether its dependencies are shared depends on the providers
 * passed in.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressCalculatorsFactory_Factory implements Factory<ProgressCalculatorsFactory> {
  private final Provider<AudiobookProgressCalculatorFactory> audioCalculatorsProvider;

  private final Provider<MagazineProgressCalculatorFactory> magazineCalculatorsProvider;

  private final Provider<BookProgressCalculatorFactory> bookCalculatorsProvider;

  private final Provider<AudiobookDirs> audiobookDirsProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  public ProgressCalculatorsFactory_Factory(
      Provider<AudiobookProgressCalculatorFactory> audioCalculatorsProvider,
      Provider<MagazineProgressCalculatorFactory> magazineCalculatorsProvider,
      Provider<BookProgressCalculatorFactory> bookCalculatorsProvider,
      Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<EntitlementsProvider> entitlementsProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException on the first get().
    assert audioCalculatorsProvider != null;
    this.audioCalculatorsProvider = audioCalculatorsProvider;
    assert magazineCalculatorsProvider != null;
    this.magazineCalculatorsProvider = magazineCalculatorsProvider;
    assert bookCalculatorsProvider != null;
    this.bookCalculatorsProvider = bookCalculatorsProvider;
    assert audiobookDirsProvider != null;
    this.audiobookDirsProvider = audiobookDirsProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
  }

  @Override
  public ProgressCalculatorsFactory get() {
    // The argument order must match the ProgressCalculatorsFactory constructor, since several
    // parameters are factories that are resolved together here.
    return new ProgressCalculatorsFactory(
        audioCalculatorsProvider.get(),
        magazineCalculatorsProvider.get(),
        bookCalculatorsProvider.get(),
        audiobookDirsProvider.get(),
        entitlementsProvider.get());
  }

  /**
   * Static entry point that wraps the five providers without calling any of them, so no dependency
   * is created until get() runs.
   */
  public static Factory<ProgressCalculatorsFactory> create(
      Provider<AudiobookProgressCalculatorFactory> audioCalculatorsProvider,
      Provider<MagazineProgressCalculatorFactory> magazineCalculatorsProvider,
      Provider<BookProgressCalculatorFactory> bookCalculatorsProvider,
      Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<EntitlementsProvider> entitlementsProvider) {
    return new ProgressCalculatorsFactory_Factory(
        audioCalculatorsProvider,
        magazineCalculatorsProvider,
        bookCalculatorsProvider,
        audiobookDirsProvider,
        entitlementsProvider);
  }
}
