/*
 * Supplies SocialRequestBuilder instances through one shared factory object, each get call
 * creating a new builder.
 */
package com.mirivio.android.readinglife.synching;

import dagger.internal.Factory;

public final class SocialRequestBuilder_Factory implements Factory<SocialRequestBuilder> {
  private static final SocialRequestBuilder_Factory INSTANCE = new SocialRequestBuilder_Factory();

  @Override
  public SocialRequestBuilder get() {
    return new SocialRequestBuilder();
  }

  public static Factory<SocialRequestBuilder> create() {
    return INSTANCE;
  }
}
