/*
 * Builds ContentTabController instances for Dagger. It holds one javax.inject Provider per
 * controller dependency and resolves all twenty-seven of them every time get() runs. The public
 * constructor and create() take the providers in exactly the order the ContentTabController
 * constructor expects, and get() forwards the resolved values in that same order. All three lists
 * must therefore change together when a dependency is added, removed or reordered. Nothing is
 * cached here: whether two controllers share an activity, helper or view holder depends only on
 * what the supplied providers return.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every field is final and assigned once in the constructor, so a factory's wiring cannot change
 * after creation; only the objects the providers hand back can vary from one get() to the next.
 */
public final class ContentTabController_Factory implements Factory<ContentTabController> {
  /**
   * Resolved first in get() because Java evaluates constructor arguments left to right, so any
   * side effect of producing the activity happens before every other dependency is requested.
   */
  private final Provider<ItemDetailsActivity> activityProvider;

  private final Provider<ConfigurationUpdater> configurationUpdaterProvider;

  /**
   * The only dependency typed as a bare String. Its value goes unchecked into the third
   * constructor argument, because this factory validates nothing it is given, so a null from this
   * provider reaches ContentTabController as is.
   */
  private final Provider<String> contentIdProvider;

  private final Provider<AudioPlayerServiceStatePublisher> servicePublisherProvider;

  private final Provider<TimeLeftTextProvider> timeLeftProvider;

  private final Provider<ProgressTextProvider> progressProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider<ReaderDateUtil> readerDateUtilProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<PriceProvider> priceProvider;

  /**
   * ContentTabViewModule_HolderFactory is a Factory of this same type that builds a new holder
   * around a view on every call. If that factory, fed by
   * ContentTabViewModule_ItemDetailsViewFactory, is what is passed here, each get() on this
   * factory inflates and binds a separate layout for its controller.
   */
  private final Provider<ContentTabViewHolder> contentTabViewHolderProvider;

  private final Provider<RelatedReadingProvider> relatedReadingProvider;

  /**
   * Resolved last in get(); if any earlier provider throws, this one is never asked and no
   * controller is created.
   */
  private final Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider;

  /**
   * Each assert runs only when assertions are enabled for the runtime. With them disabled, a null
   * provider is stored without complaint, and the failure moves to get(), where calling get() on
   * it throws NullPointerException. Every parameter has a distinct Provider type argument, so
   * passing two of them in swapped order fails to compile rather than wiring the wrong dependency.
   */
  public ContentTabController_Factory(Provider<ItemDetailsActivity> activityProvider, Provider<ConfigurationUpdater> configurationUpdaterProvider, Provider<String> contentIdProvider, Provider<AudioPlayerServiceStatePublisher> servicePublisherProvider, Provider<TimeLeftTextProvider> timeLeftProvider, Provider<ProgressTextProvider> progressProvider, Provider<ImageHelper> imageHelperProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<UserProvider> userProvider, Provider<EntitlementsProvider> entitlementsProvider, Provider<SubscriptionProvider> subscriptionProvider, Provider<ImageProvider> imageProvider, Provider<ImageDirectory> imageDirectoryProvider, Provider<ReaderDateUtil> readerDateUtilProvider, Provider<Navigation> navigationProvider, Provider<DeviceUtil> deviceUtilProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<EPubUtil> ePubUtilProvider, Provider<LibrarySyncManager> librarySyncManagerProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<PriceProvider> priceProvider, Provider<ContentTabViewHolder> contentTabViewHolderProvider, Provider<RelatedReadingProvider> relatedReadingProvider, Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider) {  
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert configurationUpdaterProvider != null;
    this.configurationUpdaterProvider = configurationUpdaterProvider;
    assert contentIdProvider != null;
    this.contentIdProvider = contentIdProvider;
    assert servicePublisherProvider != null;
    this.servicePublisherProvider = servicePublisherProvider;
    assert timeLeftProvider != null;
    this.timeLeftProvider = timeLeftProvider;
    assert progressProvider != null;
    this.progressProvider = progressProvider;
    assert imageHelperProvider != null;
    this.imageHelperProvider = imageHelperProvider;
    assert downloadStatusPublisherProvider != null;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    assert bookHelperProvider != null;
    this.bookHelperProvider = bookHelperProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
    assert imageDirectoryProvider != null;
    this.imageDirectoryProvider = imageDirectoryProvider;
    assert readerDateUtilProvider != null;
    this.readerDateUtilProvider = readerDateUtilProvider;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
    assert deviceUtilProvider != null;
    this.deviceUtilProvider = deviceUtilProvider;
    assert deviceFactoryProvider != null;
    this.deviceFactoryProvider = deviceFactoryProvider;
    assert ePubUtilProvider != null;
    this.ePubUtilProvider = ePubUtilProvider;
    assert librarySyncManagerProvider != null;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    assert imageConfigFactoryProvider != null;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert priceProvider != null;
    this.priceProvider = priceProvider;
    assert contentTabViewHolderProvider != null;
    this.contentTabViewHolderProvider = contentTabViewHolderProvider;
    assert relatedReadingProvider != null;
    this.relatedReadingProvider = relatedReadingProvider;
    assert contentRatingAnalyticsEventFactoryProvider != null;
    this.contentRatingAnalyticsEventFactoryProvider = contentRatingAnalyticsEventFactoryProvider;
  }

  @Override
  public ContentTabController get() {  
    // Every call resolves all providers again and constructs a new controller, so callers that
    // need one shared controller must keep the result themselves. If a provider throws partway,
    // the providers before it have already run, the rest are skipped, and the exception propagates
    // out of get().
    return new ContentTabController(activityProvider.get(), configurationUpdaterProvider.get(), contentIdProvider.get(), servicePublisherProvider.get(), timeLeftProvider.get(), progressProvider.get(), imageHelperProvider.get(), downloadStatusPublisherProvider.get(), bookHelperProvider.get(), analyticsProvider.get(), userProvider.get(), entitlementsProvider.get(), subscriptionProvider.get(), imageProvider.get(), imageDirectoryProvider.get(), readerDateUtilProvider.get(), navigationProvider.get(), deviceUtilProvider.get(), deviceFactoryProvider.get(), ePubUtilProvider.get(), librarySyncManagerProvider.get(), imageConfigFactoryProvider.get(), contentProvider.get(), priceProvider.get(), contentTabViewHolderProvider.get(), relatedReadingProvider.get(), contentRatingAnalyticsEventFactoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same argument order; the result is typed only
   * as Factory<ContentTabController>, which exposes just get() and none of the stored providers.
   */
  public static Factory<ContentTabController> create(Provider<ItemDetailsActivity> activityProvider, Provider<ConfigurationUpdater> configurationUpdaterProvider, Provider<String> contentIdProvider, Provider<AudioPlayerServiceStatePublisher> servicePublisherProvider, Provider<TimeLeftTextProvider> timeLeftProvider, Provider<ProgressTextProvider> progressProvider, Provider<ImageHelper> imageHelperProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<BookHelper> bookHelperProvider, Provider<Analytics> analyticsProvider, Provider<UserProvider> userProvider, Provider<EntitlementsProvider> entitlementsProvider, Provider<SubscriptionProvider> subscriptionProvider, Provider<ImageProvider> imageProvider, Provider<ImageDirectory> imageDirectoryProvider, Provider<ReaderDateUtil> readerDateUtilProvider, Provider<Navigation> navigationProvider, Provider<DeviceUtil> deviceUtilProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<EPubUtil> ePubUtilProvider, Provider<LibrarySyncManager> librarySyncManagerProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<PriceProvider> priceProvider, Provider<ContentTabViewHolder> contentTabViewHolderProvider, Provider<RelatedReadingProvider> relatedReadingProvider, Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider) {  
    return new ContentTabController_Factory(activityProvider, configurationUpdaterProvider, contentIdProvider, servicePublisherProvider, timeLeftProvider, progressProvider, imageHelperProvider, downloadStatusPublisherProvider, bookHelperProvider, analyticsProvider, userProvider, entitlementsProvider, subscriptionProvider, imageProvider, imageDirectoryProvider, readerDateUtilProvider, navigationProvider, deviceUtilProvider, deviceFactoryProvider, ePubUtilProvider, librarySyncManagerProvider, imageConfigFactoryProvider, contentProvider, priceProvider, contentTabViewHolderProvider, relatedReadingProvider, contentRatingAnalyticsEventFactoryProvider);
  }
}
