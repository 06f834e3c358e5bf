/*
 * Dagger factory for LoginStatusEmitter: create returns one shared factory, and every get call
 * constructs a new emitter with no dependencies.
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

public final class LoginStatusEmitter_Factory implements Factory<LoginStatusEmitter> {
  private static final LoginStatusEmitter_Factory INSTANCE = new LoginStatusEmitter_Factory();

  @Override
  public LoginStatusEmitter get() {
    return new LoginStatusEmitter();
  }

  public static Factory<LoginStatusEmitter> create() {
    return INSTANCE;
  }
}
