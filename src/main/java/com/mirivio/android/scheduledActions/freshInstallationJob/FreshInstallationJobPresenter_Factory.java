/*
 * Builds a new FreshInstallationJobPresenter on each get(), reading all five providers at that
 * moment and passing their values to the constructor in this order: user, background status, audio
 * state publisher, analytics, notification notifier. Nothing is cached, so two get() calls give
 * two presenters even if the dependencies are shared. The constructor and the static create method
 * only store the providers.
 */
package com.mirivio.android.scheduledActions.freshInstallationJob;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.scheduledActions.notification.FreshInstallationNotificationNotifier;
import com.mirivio.android.util.AppBackgroundStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreshInstallationJobPresenter_Factory implements Factory<FreshInstallationJobPresenter> {
  private final Provider<UserProvider> userProvider;

  private final Provider<AppBackgroundStatus> appBackgroundStatusProvider;

  private final Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<FreshInstallationNotificationNotifier> freshInstallationNotificationNotifierProvider;

  public FreshInstallationJobPresenter_Factory(
      Provider<UserProvider> userProvider,
      Provider<AppBackgroundStatus> appBackgroundStatusProvider,
      Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider,
      Provider<Analytics> analyticsProvider,
      Provider<FreshInstallationNotificationNotifier> freshInstallationNotificationNotifierProvider) {
    // Null providers are caught here only when the JVM runs with assertions enabled; otherwise the
    // failure surfaces at get().
    assert userProvider != null;
    this.userProvider = userProvider;
    assert appBackgroundStatusProvider != null;
    this.appBackgroundStatusProvider = appBackgroundStatusProvider;
    assert audioPlayerServiceStatePublisherProvider != null;
    this.audioPlayerServiceStatePublisherProvider = audioPlayerServiceStatePublisherProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert freshInstallationNotificationNotifierProvider != null;
    this.freshInstallationNotificationNotifierProvider = freshInstallationNotificationNotifierProvider;
  }

  @Override
  public FreshInstallationJobPresenter get() {
    // Argument order must match the presenter's constructor; because every type differs, a reorder
    // fails to compile rather than miswiring.
    return new FreshInstallationJobPresenter(
        userProvider.get(),
        appBackgroundStatusProvider.get(),
        audioPlayerServiceStatePublisherProvider.get(),
        analyticsProvider.get(),
        freshInstallationNotificationNotifierProvider.get());
  }

  /**
   * Same parameter order as the constructor, which it calls directly.
   */
  public static Factory<FreshInstallationJobPresenter> create(
      Provider<UserProvider> userProvider,
      Provider<AppBackgroundStatus> appBackgroundStatusProvider,
      Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider,
      Provider<Analytics> analyticsProvider,
      Provider<FreshInstallationNotificationNotifier> freshInstallationNotificationNotifierProvider) {
    return new FreshInstallationJobPresenter_Factory(
        userProvider,
        appBackgroundStatusProvider,
        audioPlayerServiceStatePublisherProvider,
        analyticsProvider,
        freshInstallationNotificationNotifierProvider);
  }
}
