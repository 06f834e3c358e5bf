/*
 * Builds FileTransferProgressPresenter instances for Dagger from six providers, one per
 * constructor argument. The providers are stored at construction and resolved only inside get(),
 * so nothing is looked up until a presenter is requested. Every get() call creates a new presenter
 * from freshly requested dependencies. The view the presenter drives also comes through a
 * provider, so the presenter receives it at construction rather than through a later call.
 */
package com.mirivio.android.storage.filetransfer.progress;

import com.mirivio.android.storage.SdCardChecker;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileTransferProgressPresenter_Factory implements Factory<FileTransferProgressPresenter> {
  private final Provider<FileTransferStatusPublisher> statusPublisherProvider;
  private final Provider<SdCardChecker> sdCardCheckerProvider;
  private final Provider<StoragePrefs> storagePrefsProvider;
  private final Provider<FileTransferTrigger> fileTransferTriggerProvider;
  private final Provider<SecondsToApproximateTime> secondsToApproximateTimeProvider;
  private final Provider<FileTransferProgressView> progressViewProvider;

  public FileTransferProgressPresenter_Factory(
      Provider<FileTransferStatusPublisher> statusPublisherProvider,
      Provider<SdCardChecker> sdCardCheckerProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider,
      Provider<SecondsToApproximateTime> secondsToApproximateTimeProvider,
      Provider<FileTransferProgressView> progressViewProvider) {  
    // These checks apply only with Java assertions enabled; without them a null provider is kept
    // and fails with a NullPointerException on the first get().
    assert statusPublisherProvider != null;
    this.statusPublisherProvider = statusPublisherProvider;
    assert sdCardCheckerProvider != null;
    this.sdCardCheckerProvider = sdCardCheckerProvider;
    assert storagePrefsProvider != null;
    this.storagePrefsProvider = storagePrefsProvider;
    assert fileTransferTriggerProvider != null;
    this.fileTransferTriggerProvider = fileTransferTriggerProvider;
    assert secondsToApproximateTimeProvider != null;
    this.secondsToApproximateTimeProvider = secondsToApproximateTimeProvider;
    assert progressViewProvider != null;
    this.progressViewProvider = progressViewProvider;
  }

  @Override
  public FileTransferProgressPresenter get() {
    // Providers are resolved in constructor-argument order, status publisher first and progress
    // view last, matching the presenter's parameter list.
    return new FileTransferProgressPresenter(statusPublisherProvider.get(), sdCardCheckerProvider.get(), storagePrefsProvider.get(), fileTransferTriggerProvider.get(), secondsToApproximateTimeProvider.get(), progressViewProvider.get());
  }

  /**
   * Same as the constructor; returns a new factory on each call.
   */
  public static Factory<FileTransferProgressPresenter> create(
      Provider<FileTransferStatusPublisher> statusPublisherProvider,
      Provider<SdCardChecker> sdCardCheckerProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<FileTransferTrigger> fileTransferTriggerProvider,
      Provider<SecondsToApproximateTime> secondsToApproximateTimeProvider,
      Provider<FileTransferProgressView> progressViewProvider) {
    return new FileTransferProgressPresenter_Factory(statusPublisherProvider, sdCardCheckerProvider, storagePrefsProvider, fileTransferTriggerProvider, secondsToApproximateTimeProvider, progressViewProvider);
  }
}
