/*
 * Supplies NotificationChannelsModule's channel set through the Factory interface. The constructor
 * or create stores the module and seven providers. Each get() pulls one value from every provider,
 * passes them to module.channels in declared order and checks the result for null before returning
 * it.
 */
package com.mirivio.android.notification;

import com.mirivio.android.audio.service.notification.AudioNotificationChannel;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.download.notifications.DownloadNotificationChannel;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.sync.SyncNotificationChannel;
import com.mirivio.android.recommendations.RecommendationsNotificationChannel;
import com.mirivio.android.scheduledActions.notification.ReminderNotificationChannel;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationChannel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class NotificationChannelsModule_ChannelsFactory implements Factory<Set<StartableModule>> {
  /**
   * The module whose channels method builds the set; the same instance serves every get call.
   */
  private final NotificationChannelsModule module;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<AudioNotificationChannel> audioChannelProvider;
  private final Provider<RecommendationsNotificationChannel> recommendationsChannelProvider;
  private final Provider<DownloadNotificationChannel> downloadNotificationChannelProvider;
  private final Provider<FileTransferNotificationChannel> fileTransferNotificationChannelProvider;
  private final Provider<ReminderNotificationChannel> reminderNotificationChannelProvider;
  private final Provider<SyncNotificationChannel> syncNotificationChannelProvider;

  public NotificationChannelsModule_ChannelsFactory(NotificationChannelsModule module, Provider<DeviceFactory> deviceFactoryProvider, Provider<AudioNotificationChannel> audioChannelProvider, Provider<RecommendationsNotificationChannel> recommendationsChannelProvider, Provider<DownloadNotificationChannel> downloadNotificationChannelProvider, Provider<FileTransferNotificationChannel> fileTransferNotificationChannelProvider, Provider<ReminderNotificationChannel> reminderNotificationChannelProvider, Provider<SyncNotificationChannel> syncNotificationChannelProvider) {
    // Like the other asserts here, this only runs when Java assertions are enabled, so null
    // arguments are otherwise stored unchecked.
    assert module != null;
    this.module = module;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert audioChannelProvider != null;
    this.audioChannelProvider = audioChannelProvider;
    assert recommendationsChannelProvider != null;
    this.recommendationsChannelProvider = recommendationsChannelProvider;
    assert downloadNotificationChannelProvider != null;
    this.downloadNotificationChannelProvider = downloadNotificationChannelProvider;
    assert fileTransferNotificationChannelProvider != null;
    this.fileTransferNotificationChannelProvider = fileTransferNotificationChannelProvider;
    assert reminderNotificationChannelProvider != null;
    this.reminderNotificationChannelProvider = reminderNotificationChannelProvider;
    assert syncNotificationChannelProvider != null;
    this.syncNotificationChannelProvider = syncNotificationChannelProvider;
  }

  /**
   * Every get asks all seven providers for a value, even on devices where channels then returns an
   * empty set, because Java evaluates the arguments before channels checks the version.
   */
  @Override
  public Set<StartableModule> get() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if channels
    // returns null; channels as written returns either a filled HashSet or the empty set.
    return Preconditions.checkNotNull(
        module.channels(deviceFactoryProvider.get(), audioChannelProvider.get(), recommendationsChannelProvider.get(), downloadNotificationChannelProvider.get(), fileTransferNotificationChannelProvider.get(), reminderNotificationChannelProvider.get(), syncNotificationChannelProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, typed as Factory so callers depend only on the
   * interface.
   */
  public static Factory<Set<StartableModule>> create(NotificationChannelsModule module, Provider<DeviceFactory> deviceFactoryProvider, Provider<AudioNotificationChannel> audioChannelProvider, Provider<RecommendationsNotificationChannel> recommendationsChannelProvider, Provider<DownloadNotificationChannel> downloadNotificationChannelProvider, Provider<FileTransferNotificationChannel> fileTransferNotificationChannelProvider, Provider<ReminderNotificationChannel> reminderNotificationChannelProvider, Provider<SyncNotificationChannel> syncNotificationChannelProvider) {  
    return new NotificationChannelsModule_ChannelsFactory(module, deviceFactoryProvider, audioChannelProvider, recommendationsChannelProvider, downloadNotificationChannelProvider, fileTransferNotificationChannelProvider, reminderNotificationChannelProvider, syncNotificationChannelProvider);
  }
}
