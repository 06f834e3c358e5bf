/*
 * Dagger factory that takes AudiobookDirs from its provider on each get(), lets the module pick
 * the preview or regular directory for the module's content id, and throws NullPointerException if
 * that lookup yields null.
 */
package com.mirivio.android.audio.di;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.files.AudiobookDirs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudiobookDirModule_AudiobookDirFactory implements Factory<AudiobookDir> {
  /**
   * The module instance carries the content id and preview flag, so each factory is tied to one
   * audiobook.
   */
  private final AudiobookDirModule module;

  private final Provider<AudiobookDirs> dirsProvider;

  public AudiobookDirModule_AudiobookDirFactory(
      AudiobookDirModule module, Provider<AudiobookDirs> dirsProvider) {  
    assert module != null;
    this.module = module;  
    assert dirsProvider != null;
    this.dirsProvider = dirsProvider;
  }

  @Override
  public AudiobookDir get() {    
    return Preconditions.checkNotNull(
        module.audiobookDir(dirsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");  
  }

  public static Factory<AudiobookDir> create(
      AudiobookDirModule module, Provider<AudiobookDirs> dirsProvider) {   
    return new AudiobookDirModule_AudiobookDirFactory(module, dirsProvider);
  }
}
