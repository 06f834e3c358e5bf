/*
 * Fills the two injected fields of the messaging service from stored providers. This happens
 * either together through injectMembers or one field at a time through the static helpers. Each
 * injection pulls a value from its provider at that moment, so injecting twice may assign
 * different objects if the providers hand out new ones.
 */
package com.mirivio.android.fcm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KoboFirebaseMessagingService_MembersInjector implements MembersInjector<KoboFirebaseMessagingService> {
  private final Provider<FirebaseTokenRegistry> fcmTokenRegistryProvider;

  private final Provider<FcmActionsHandler> fcmActionHandlerProvider;

  public KoboFirebaseMessagingService_MembersInjector(
      Provider<FirebaseTokenRegistry> fcmTokenRegistryProvider,
      Provider<FcmActionsHandler> fcmActionHandlerProvider) {
    assert fcmTokenRegistryProvider != null;
    this.fcmTokenRegistryProvider = fcmTokenRegistryProvider;
    assert fcmActionHandlerProvider != null;
    this.fcmActionHandlerProvider = fcmActionHandlerProvider;
  }

  public static MembersInjector<KoboFirebaseMessagingService> create(
      Provider<FirebaseTokenRegistry> fcmTokenRegistryProvider,
      Provider<FcmActionsHandler> fcmActionHandlerProvider) {
    return new KoboFirebaseMessagingService_MembersInjector(fcmTokenRegistryProvider, fcmActionHandlerProvider);
  }

  @Override
  public void injectMembers(KoboFirebaseMessagingService instance) {
    // A null target is rejected up front with a NullPointerException that names the cause, instead
    // of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fcmActionHandler = fcmActionHandlerProvider.get();
    instance.fcmTokenRegistry = fcmTokenRegistryProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers don't check instance for null, so a null instance
   * throws on the field write itself.
   */
  public static void injectFcmActionHandler(KoboFirebaseMessagingService instance, Provider<FcmActionsHandler> fcmActionHandlerProvider) {
    instance.fcmActionHandler = fcmActionHandlerProvider.get();
  }

  public static void injectFcmTokenRegistry(KoboFirebaseMessagingService instance, Provider<FirebaseTokenRegistry> fcmTokenRegistryProvider) {
    instance.fcmTokenRegistry = fcmTokenRegistryProvider.get();
  }
}
