/*
 * Assembles a FileTransferNotificationFactory from six notification builders: active, complete,
 * failed, preparing, canceling and canceled. Each builder comes from its own provider, and get()
 * resolves all six on every call before passing them to the constructor. Because the six
 * constructor parameters have different types, passing the arguments in the wrong order is
 * rejected at compile time.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferNotificationFactory_Factory implements Factory<FileTransferNotificationFactory> {
  /**
   * One provider per builder type. They are stored unresolved, so creating this factory resolves
   * no builders.
   */
  private final Provider<ActiveNotificationBuilder> activeNotificationBuilderProvider;

  private final Provider<CompleteNotificationBuilder> completeNotificationBuilderProvider;

  private final Provider<FailedNotificationBuilder> failedNotificationBuilderProvider;

  private final Provider<PreparingNotificationBuilder> preparingNotificationBuilderProvider;

  private final Provider<CancelingNotificationBuilder> cancelingNotificationBuilderProvider;

  private final Provider<CanceledNotificationBuilder> canceledNotificationBuilderProvider;

  public FileTransferNotificationFactory_Factory(
      Provider<ActiveNotificationBuilder> activeNotificationBuilderProvider,
      Provider<CompleteNotificationBuilder> completeNotificationBuilderProvider,
      Provider<FailedNotificationBuilder> failedNotificationBuilderProvider,
      Provider<PreparingNotificationBuilder> preparingNotificationBuilderProvider,
      Provider<CancelingNotificationBuilder> cancelingNotificationBuilderProvider,
      Provider<CanceledNotificationBuilder> canceledNotificationBuilderProvider) {
    // Each assertion is active only when Java assertions are enabled. With them off, a null
    // provider is accepted here and fails with NullPointerException when get() reaches it.
    assert activeNotificationBuilderProvider != null;
    this.activeNotificationBuilderProvider = activeNotificationBuilderProvider;
    assert completeNotificationBuilderProvider != null;
    this.completeNotificationBuilderProvider = completeNotificationBuilderProvider;
    assert failedNotificationBuilderProvider != null;
    this.failedNotificationBuilderProvider = failedNotificationBuilderProvider;
    assert preparingNotificationBuilderProvider != null;
    this.preparingNotificationBuilderProvider = preparingNotificationBuilderProvider;
    assert cancelingNotificationBuilderProvider != null;
    this.cancelingNotificationBuilderProvider = cancelingNotificationBuilderProvider;
    assert canceledNotificationBuilderProvider != null;
    this.canceledNotificationBuilderProvider = canceledNotificationBuilderProvider;
  }

  @Override
  public FileTransferNotificationFactory get() {
    // Arguments are evaluated left to right, so the providers run in the order active, complete,
    // failed, preparing, canceling, canceled. If the third one throws, the first two providers
    // have already done their work and nothing is returned.
    return new FileTransferNotificationFactory(
        activeNotificationBuilderProvider.get(),
        completeNotificationBuilderProvider.get(),
        failedNotificationBuilderProvider.get(),
        preparingNotificationBuilderProvider.get(),
        cancelingNotificationBuilderProvider.get(),
        canceledNotificationBuilderProvider.get());
  }

  public static Factory<FileTransferNotificationFactory> create(
      Provider<ActiveNotificationBuilder> activeNotificationBuilderProvider,
      Provider<CompleteNotificationBuilder> completeNotificationBuilderProvider,
      Provider<FailedNotificationBuilder> failedNotificationBuilderProvider,
      Provider<PreparingNotificationBuilder> preparingNotificationBuilderProvider,
      Provider<CancelingNotificationBuilder> cancelingNotificationBuilderProvider,
      Provider<CanceledNotificationBuilder> canceledNotificationBuilderProvider) {
    // Forwards the six providers unchanged to the constructor, in the same order.
    return new FileTransferNotificationFactory_Factory(
        activeNotificationBuilderProvider,
        completeNotificationBuilderProvider,
        failedNotificationBuilderProvider,
        preparingNotificationBuilderProvider,
        cancelingNotificationBuilderProvider,
        canceledNotificationBuilderProvider);
  }
}
