/*
 * Injects the player service's annotated fields from a set of providers. The providers are passed
 * once at construction, either directly or through create, and kept. Each injectMembers call then
 * takes one value from every provider and assigns it to the matching field of the given service.
 * The service runs this from onCreate through its component, so all ten fields are set before
 * onStartCommand or onBind can use them.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.audio.service.notification.AudioNotificationBuilder;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.providers.settings.SettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioPlayerService_MembersInjector
    implements MembersInjector<AudioPlayerService> {
  /**
   * Each field holds a provider rather than a value, so whether a shared or a new object is
   * returned depends on how that provider was built, not on this class.
   */
  private final Provider<AudiobookPlayerBookmarkHandler> mBookmarkHandlerProvider;

  private final Provider<AudioPlayerServiceStatePublisher> mStatePublisherProvider;

  private final Provider<AudioPlayerServiceFinisher> mServiceFinisherProvider;

  private final Provider<AudiobookContentLoader> mContentLoaderProvider;

  private final Provider<AudioPlayerServiceBinder> mBinderProvider;

  private final Provider<MediaSessionHandler> mMediaSessionHandlerProvider;

  private final Provider<AudioServicePlaybackController> mAudioPlayerProvider;

  private final Provider<ServiceFeatures> mFeaturesProvider;

  private final Provider<AudioNotificationBuilder> mNotificationCreatorProvider;

  /**
   * Supplies the preference from which the service reads the stored content id when it is started
   * without a bind.
   */
  private final Provider<SettingsProvider.StringPrefs> playerContenIdPrefProvider;

  public AudioPlayerService_MembersInjector(
      Provider<AudiobookPlayerBookmarkHandler> mBookmarkHandlerProvider,
      Provider<AudioPlayerServiceStatePublisher> mStatePublisherProvider,
      Provider<AudioPlayerServiceFinisher> mServiceFinisherProvider,
      Provider<AudiobookContentLoader> mContentLoaderProvider,
      Provider<AudioPlayerServiceBinder> mBinderProvider,
      Provider<MediaSessionHandler> mMediaSessionHandlerProvider,
      Provider<AudioServicePlaybackController> mAudioPlayerProvider,
      Provider<ServiceFeatures> mFeaturesProvider,
      Provider<AudioNotificationBuilder> mNotificationCreatorProvider,
      Provider<SettingsProvider.StringPrefs> playerContenIdPrefProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider shows up later
    // as a NullPointerException in injectMembers.
    assert mBookmarkHandlerProvider != null;
    this.mBookmarkHandlerProvider = mBookmarkHandlerProvider;
    assert mStatePublisherProvider != null;
    this.mStatePublisherProvider = mStatePublisherProvider;
    assert mServiceFinisherProvider != null;
    this.mServiceFinisherProvider = mServiceFinisherProvider;
    assert mContentLoaderProvider != null;
    this.mContentLoaderProvider = mContentLoaderProvider;
    assert mBinderProvider != null;
    this.mBinderProvider = mBinderProvider;
    assert mMediaSessionHandlerProvider != null;
    this.mMediaSessionHandlerProvider = mMediaSessionHandlerProvider;
    assert mAudioPlayerProvider != null;
    this.mAudioPlayerProvider = mAudioPlayerProvider;
    assert mFeaturesProvider != null;
    this.mFeaturesProvider = mFeaturesProvider;
    assert mNotificationCreatorProvider != null;
    this.mNotificationCreatorProvider = mNotificationCreatorProvider;
    assert playerContenIdPrefProvider != null;
    this.playerContenIdPrefProvider = playerContenIdPrefProvider;
  }

  /**
   * Static entry point that takes the same ten providers, in the same order, as the constructor.
   */
  public static MembersInjector<AudioPlayerService> create(
      Provider<AudiobookPlayerBookmarkHandler> mBookmarkHandlerProvider,
      Provider<AudioPlayerServiceStatePublisher> mStatePublisherProvider,
      Provider<AudioPlayerServiceFinisher> mServiceFinisherProvider,
      Provider<AudiobookContentLoader> mContentLoaderProvider,
      Provider<AudioPlayerServiceBinder> mBinderProvider,
      Provider<MediaSessionHandler> mMediaSessionHandlerProvider,
      Provider<AudioServicePlaybackController> mAudioPlayerProvider,
      Provider<ServiceFeatures> mFeaturesProvider,
      Provider<AudioNotificationBuilder> mNotificationCreatorProvider,
      Provider<SettingsProvider.StringPrefs> playerContenIdPrefProvider) {
    return new AudioPlayerService_MembersInjector(
        mBookmarkHandlerProvider,
        mStatePublisherProvider,
        mServiceFinisherProvider,
        mContentLoaderProvider,
        mBinderProvider,
        mMediaSessionHandlerProvider,
        mAudioPlayerProvider,
        mFeaturesProvider,
        mNotificationCreatorProvider,
        playerContenIdPrefProvider);
  }

  @Override
  public void injectMembers(AudioPlayerService instance) {
    // A null target fails at once with a clear message instead of at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on each injection, so a provider that creates new objects gives every service
    // instance its own copy.
    instance.mBookmarkHandler = mBookmarkHandlerProvider.get();
    instance.mStatePublisher = mStatePublisherProvider.get();
    instance.mServiceFinisher = mServiceFinisherProvider.get();
    instance.mContentLoader = mContentLoaderProvider.get();
    // The binder comes from its own provider, which builds it around a playback controller.
    // Whether that controller is the same object as mAudioPlayer depends on how that provider is
    // scoped.
    instance.mBinder = mBinderProvider.get();
    instance.mMediaSessionHandler = mMediaSessionHandlerProvider.get();
    instance.mAudioPlayer = mAudioPlayerProvider.get();
    instance.mFeatures = mFeaturesProvider.get();
    instance.mNotificationCreator = mNotificationCreatorProvider.get();
    // Only the preference object is assigned here; the stored value is read later, when the
    // service calls get on it.
    instance.playerContenIdPref = playerContenIdPrefProvider.get();
  }
}
