/*
 * Hands out one shared factory whose get() builds a fresh AudiobookConfirmationDialogShower on
 * every call.
 */
package com.mirivio.android.helpers.books;

import dagger.internal.Factory;

public final class AudiobookConfirmationDialogShower_Factory implements Factory<AudiobookConfirmationDialogShower> {
  /**
   * A single instance is enough because the factory holds no fields.
   */
  private static final AudiobookConfirmationDialogShower_Factory INSTANCE = new AudiobookConfirmationDialogShower_Factory();

  @Override
  public AudiobookConfirmationDialogShower get() {
    return new AudiobookConfirmationDialogShower();
  }

  public static Factory<AudiobookConfirmationDialogShower> create() {
    return INSTANCE;
  }
}
