package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.cards.populators.CustomShelvesPopulatorFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector implements MembersInjector<CustomizeCustomShelfActivity.CustomizeCustomShelfFragment> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<Analytics> mAnalyticsProvider;

  private final Provider<PageViewEmitter> mPageViewEmitterProvider;

  private final Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider;

  private final Provider<TagsProvider> mTagsProvider;

  private final Provider<DeviceFactory> mDeviceFactoryProvider;

  private final Provider<CustomShelvesPopulatorFactory> mCustomShelvesPopulatorFactoryProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<ImageHelper> mImageHelperProvider;

  private final Provider<AudiobooksFeature> mAudiobooksFeatureProvider;

  public CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<TagsProvider> mTagsProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<CustomShelvesPopulatorFactory> mCustomShelvesPopulatorFactoryProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<ImageHelper> mImageHelperProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider) {
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mAnalyticsProvider != null;
    this.mAnalyticsProvider = mAnalyticsProvider;
    assert mPageViewEmitterProvider != null;
    this.mPageViewEmitterProvider = mPageViewEmitterProvider;
    assert mRakutenMenuDelegateProvider != null;
    this.mRakutenMenuDelegateProvider = mRakutenMenuDelegateProvider;
    assert mTagsProvider != null;
    this.mTagsProvider = mTagsProvider;
    assert mDeviceFactoryProvider != null;
    this.mDeviceFactoryProvider = mDeviceFactoryProvider;
    assert mCustomShelvesPopulatorFactoryProvider != null;
    this.mCustomShelvesPopulatorFactoryProvider = mCustomShelvesPopulatorFactoryProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    assert mImageHelperProvider != null;
    this.mImageHelperProvider = mImageHelperProvider;
    assert mAudiobooksFeatureProvider != null;
    this.mAudiobooksFeatureProvider = mAudiobooksFeatureProvider;
  }

  public static MembersInjector<CustomizeCustomShelfActivity.CustomizeCustomShelfFragment> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<Analytics> mAnalyticsProvider,
      Provider<PageViewEmitter> mPageViewEmitterProvider,
      Provider<IRakutenMenuDelegate> mRakutenMenuDelegateProvider,
      Provider<TagsProvider> mTagsProvider,
      Provider<DeviceFactory> mDeviceFactoryProvider,
      Provider<CustomShelvesPopulatorFactory> mCustomShelvesPopulatorFactoryProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<ImageHelper> mImageHelperProvider,
      Provider<AudiobooksFeature> mAudiobooksFeatureProvider) {
    return new CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector(
        mContentProvider,
        mAnalyticsProvider,
        mPageViewEmitterProvider,
        mRakutenMenuDelegateProvider,
        mTagsProvider,
        mDeviceFactoryProvider,
        mCustomShelvesPopulatorFactoryProvider,
        mSettingsHelperProvider,
        mImageHelperProvider,
        mAudiobooksFeatureProvider);
  }

  @Override
  public void injectMembers(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    MainNavFragment_MembersInjector.injectMContentProvider(instance, mContentProvider);
    MainNavFragment_MembersInjector.injectMAnalytics(instance, mAnalyticsProvider);
    MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, mPageViewEmitterProvider);
    MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, mRakutenMenuDelegateProvider);
    instance.mTagsProvider = mTagsProvider.get();
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
    instance.mCustomShelvesPopulatorFactory = mCustomShelvesPopulatorFactoryProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
    instance.mImageHelper = mImageHelperProvider.get();
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
  }

  public static void injectMTagsProvider(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, Provider<TagsProvider> mTagsProvider) {
    instance.mTagsProvider = mTagsProvider.get();
  }

  public static void injectMDeviceFactory(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, Provider<DeviceFactory> mDeviceFactoryProvider) {
    instance.mDeviceFactory = mDeviceFactoryProvider.get();
  }

  public static void injectMCustomShelvesPopulatorFactory(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, Provider<CustomShelvesPopulatorFactory> mCustomShelvesPopulatorFactoryProvider) {
    instance.mCustomShelvesPopulatorFactory = mCustomShelvesPopulatorFactoryProvider.get();
  }

  public static void injectMSettingsHelper(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, Provider<SettingsHelper> mSettingsHelperProvider) {
    instance.mSettingsHelper = mSettingsHelperProvider.get();
  }

  public static void injectMImageHelper(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, Provider<ImageHelper> mImageHelperProvider) {
    instance.mImageHelper = mImageHelperProvider.get();
  }

  public static void injectMAudiobooksFeature(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, Provider<AudiobooksFeature> mAudiobooksFeatureProvider) {
    instance.mAudiobooksFeature = mAudiobooksFeatureProvider.get();
  }
}
