/*
 * Dagger factory for LogoutStatusEmitter: create returns one shared factory, and every get call
 * constructs a new emitter with no dependencies.
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

public final class LogoutStatusEmitter_Factory implements Factory<LogoutStatusEmitter> {
  private static final LogoutStatusEmitter_Factory INSTANCE = new LogoutStatusEmitter_Factory();

  @Override
  public LogoutStatusEmitter get() {
    return new LogoutStatusEmitter();
  }

  public static Factory<LogoutStatusEmitter> create() {
    return INSTANCE;
  }
}
