/*
 * Dagger factory whose create() returns one shared instance, while each get() call builds a new
 * DecryptionFailedEmitter.
 */
package com.mirivio.android.reading.common;

import dagger.internal.Factory;

public final class DecryptionFailedEmitter_Factory implements Factory<DecryptionFailedEmitter> {
  private static final DecryptionFailedEmitter_Factory INSTANCE = new DecryptionFailedEmitter_Factory();

  @Override
  public DecryptionFailedEmitter get() {  
    return new DecryptionFailedEmitter();
  }

  public static Factory<DecryptionFailedEmitter> create() {  
    return INSTANCE;
  }
}
