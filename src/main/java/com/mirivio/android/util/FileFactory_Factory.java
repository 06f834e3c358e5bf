/*
 * Dagger factory for FileFactory. One shared factory instance is used, and each get() call builds
 * a new FileFactory.
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

public final class FileFactory_Factory implements Factory<FileFactory> {
  private static final FileFactory_Factory INSTANCE = new FileFactory_Factory();

  @Override
  public FileFactory get() {  
    return new FileFactory();
  }

  public static Factory<FileFactory> create() {
    return INSTANCE;
  }
}
