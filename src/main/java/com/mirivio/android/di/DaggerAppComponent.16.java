package com.mirivio.android.di;
import android.view.ViewGroup;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.IsOnlineAttr;
import com.mirivio.android.analytics.attrs.IsOnlineAttr_Factory;
import com.mirivio.android.analytics.attrs.IsSignedInAttr;
import com.mirivio.android.analytics.attrs.IsSignedInAttr_Factory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ContentTabController_Factory;
import com.mirivio.android.itemdetails.ContentTabViewHolder;
import com.mirivio.android.itemdetails.ContentTabViewModule;
import com.mirivio.android.itemdetails.ContentTabViewModule_HolderFactory;
import com.mirivio.android.itemdetails.ContentTabViewModule_ItemDetailsViewFactory;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsActivity_MembersInjector;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader_Factory;
import com.mirivio.android.itemdetails.ItemDetailsPresenter;
import com.mirivio.android.itemdetails.ItemDetailsPresenter_Factory;
import com.mirivio.android.itemdetails.ItemDetailsSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsView;
import com.mirivio.android.itemdetails.crosssell.CrossSellAnalytics_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellErrorHandler;
import com.mirivio.android.itemdetails.crosssell.CrossSellFeature;
import com.mirivio.android.itemdetails.crosssell.CrossSellFeature_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellImageLoader_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellProvider_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellView_Factory;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripController;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.product.ProductApi;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;
import com.mirivio.android.wishlist.WishlistAnalytics;
import com.mirivio.android.wishlist.WishlistFeature;
import com.mirivio.android.wishlist.WishlistModule;
import com.mirivio.android.wishlist.WishlistModule_ProvideAddToWishlistApiFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideAddToWishlistRequestBodyFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideProductOneStoreServiceFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideRemoveWishlistApiFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideRemoveWishlistRequestBodyFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideShowWishSignInDialogFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistAnalyticsFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistFeatureFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistOneStoreServiceFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistViewFactory;
import com.mirivio.android.wishlist.api.AddToWishlistApi;
import com.mirivio.android.wishlist.api.RemoveFromWishlistApi;
import com.mirivio.android.wishlist.api.WishlistOneStoreService;
import com.mirivio.android.wishlist.api.WishlistRequestBody;
import com.mirivio.android.wishlist.ui.WishlistSignInDialog;
import com.mirivio.android.wishlist.ui.WishlistView;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Object graph for the app. The provider fields here are read directly by the item-details
 * subcomponent, so anything they cache is shared between the app and every item-details screen.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<AnalyticsService> analyticsServiceProvider;

  private Provider<SubscriptionProvider> subscriptionProvider;

  private Provider<DeviceUtil> deviceUtilProvider;

  private Provider<SettingsHelper> settingsHelperProvider;

  private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

  private Provider<UserProvider> userProvider;

  private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;

  private Provider<AudiobooksFeature> audiobooksFeatureProvider;

  private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;

  private Provider<TimeLeftTextProvider> timeLeftTextProvider;

  private Provider<ProgressTextProvider> progressTextProvider;

  private Provider<ImageHelper> imageHelperProvider;

  private Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private Provider<BookHelper> bookHelperProvider;

  private Provider<AnalyticsHelper> analyticsHelperProvider;

  private Provider<ConnectionUtil> connectionUtilProvider;

  private Provider<SaxLiveContentProvider> contentProvider;

  private Provider<ImageProvider> imageProvider;

  private Provider<Navigation> provideNavigationProvider;

  private Provider<RetrofitFactory> retrofitFactoryProvider;

  private Provider<ImageDirectory> imageDirectoryProvider;

  private Provider<PurchaseHelper> purchaseHelperProvider;

  private Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private Provider<PageViewEmitter> pageViewEmitterProvider;

  private Provider<ConfigurationUpdater> configurationProvider;

  private Provider<RelatedReadingProvider> relatedReadingProvider;

  private Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider;

  private Provider<DeviceFactory> deviceFactoryProvider;

  private Provider<OkHttpClient> mainHttpClientProvider;

  private Provider<EntitlementsProvider> entitlementsProvider;

  private Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private Provider<ReaderDateUtil> readerDateUtilProvider;

  private Provider<PriceProvider> priceProvider;

  private Provider<EPubUtil> epubUtilProvider;

  private Provider<LibrarySyncManager> librarySyncManagerProvider;

  private Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;

  private Provider<CrossSellErrorHandler> crossSellErrorHandlerProvider;

  private Provider<OneStore> oneStoreProvider;

  /**
   * Collects the per-screen values and modules that initialize reads. The boxed Boolean fields
   * stay null until they are set, because they are object fields rather than primitives.
   */
  private final class ItemDetailsSubcomponentBuilder implements ItemDetailsSubcomponent.Builder {
    private ContentTabViewModule contentTabViewModule;

    private WishlistModule wishlistModule;

    private PagerSlidingTabStripModule pagerSlidingTabStripModule;

    private ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule;

    private String crossRevisionId;

    private Boolean isDemo;

    private Boolean shouldFetchEpubData;

    private ItemDetailsActivity activity;

    private String contentId;

    private ContentType contentType;

    private ItemDetailsView itemDetailsView;
  }

  /**
   * Per-screen object graph. Anything wrapped in DoubleCheck below is created at most once per
   * instance of this class. A new instance therefore gets a new presenter, loader and features,
   * while app-level providers stay shared.
   */
  private final class ItemDetailsSubcomponentImpl implements ItemDetailsSubcomponent {
    private Provider<ViewGroup> itemDetailsViewProvider;

    private Provider<ContentTabViewHolder> holderProvider;

    private Provider<ItemDetailsPresenter> itemDetailsPresenterProvider;

    private Provider<OptionsMenuDelegate> provideMenuDelegateProvider;

    private Provider<PagerSlidingTabStripController> providePagerSlidingControllerProvider;

    private MembersInjector<ItemDetailsActivity>
        itemDetailsActivityMembersInjector;

    private Provider<ItemDetailsActivity> activityProvider;

    private Provider<String> contentIdProvider;

    private Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider;

    private Provider contentTabControllerProvider;

    private Provider<ItemDetailsView> itemDetailsViewProvider2;

    private Provider crossSellViewProvider;

    private Provider<CrossSellFeature> crossSellFeatureProvider;

    private Provider<ContentType> contentTypeProvider;

    private Provider<ProductApi> provideProductOneStoreServiceProvider;

    private Provider crossSellProvider;

    private Provider crossSellImageLoaderProvider;

    private Provider crossSellAnalyticsProvider;

    private Provider<IsOnlineAttr> isOnlineAttrProvider;

    private Provider<IsSignedInAttr> isSignedInAttrProvider;

    private Provider<WishlistAnalytics> provideWishlistAnalyticsProvider;

    private Provider<WishlistView> provideWishlistViewProvider;

    private Provider<AddToWishlistApi> provideAddToWishlistApiProvider;

    private Provider<WishlistRequestBody> provideAddToWishlistRequestBodyProvider;

    private Provider<WishlistOneStoreService> provideWishlistOneStoreServiceProvider;

    private Provider<String> crossRevisionIdProvider;

    private Provider<RemoveFromWishlistApi> provideRemoveWishlistApiProvider;

    private Provider<WishlistRequestBody> provideRemoveWishlistRequestBodyProvider;

    private Provider<WishlistSignInDialog> provideShowWishSignInDialogProvider;

    private Provider<WishlistFeature> provideWishlistFeatureProvider;

    private Provider<Boolean> isDemoProvider;

    /**
     * Several providers below are declared as raw types and then passed to typed factory methods,
     * which is why unchecked warnings are suppressed. Order matters throughout this method. Each
     * factory keeps the provider references it is given at creation time. If a provider is passed
     * in before its field has been assigned, the factory stores null and the failure only shows up
     * later, on the first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ItemDetailsSubcomponentBuilder builder) {
      // Every dependent that asks for the activity receives the exact object that was set on the
      // builder.
      this.activityProvider = InstanceFactory.create(builder.activity);
      this.contentIdProvider = InstanceFactory.create(builder.contentId);
      // This ViewGroup comes from the module. It is separate from the builder-supplied
      // ItemDetailsView wired further down: cross-sell uses this one, and the presenter uses the
      // builder one.
      this.itemDetailsViewProvider =
          DoubleCheck.provider(
              ContentTabViewModule_ItemDetailsViewFactory.create(builder.contentTabViewModule));
      this.holderProvider =
          DoubleCheck.provider(
              ContentTabViewModule_HolderFactory.create(
                  builder.contentTabViewModule, itemDetailsViewProvider));
      // holderProvider must be assigned before this call, because the controller captures it. The
      // controller depends mostly on app-level providers and only on activityProvider,
      // contentIdProvider and holderProvider from this screen.
      this.contentTabControllerProvider =
          DoubleCheck.provider(
              ContentTabController_Factory.create(
                  activityProvider,
                  configurationProvider,
                  contentIdProvider,
                  audioPlayerServiceStatePublisherProvider,
                  timeLeftTextProvider,
                  progressTextProvider,
                  imageHelperProvider,
                  downloadStatusPublisherProvider,
                  bookHelperProvider,
                  analyticsProvider,
                  userProvider,
                  entitlementsProvider,
                  subscriptionProvider,
                  imageProvider,
                  imageDirectoryProvider,
                  readerDateUtilProvider,
                  provideNavigationProvider,
                  deviceUtilProvider,
                  deviceFactoryProvider,
                  epubUtilProvider,
                  librarySyncManagerProvider,
                  imageConfigFactoryProvider,
                  contentProvider,
                  priceProvider,
                  holderProvider,
                  relatedReadingProvider,
                  contentRatingAnalyticsEventFactoryProvider));
      // The presenter receives this builder-supplied view, not the ViewGroup from the module.
      this.itemDetailsViewProvider2 =
          InstanceFactory.<ItemDetailsView>create(builder.itemDetailsView);
      this.crossSellViewProvider =
          DoubleCheck.provider(CrossSellView_Factory.create(itemDetailsViewProvider));
      this.contentTypeProvider = InstanceFactory.<ContentType>create(builder.contentType);
      shouldFetchEpubDataProvider = InstanceFactory.create(builder.shouldFetchEpubData);
      // The loader is cached, so cross-sell, cross-sell analytics, wishlist analytics, the
      // wishlist feature and the presenter all share one loader. It must therefore be assigned
      // before any of them.
      this.itemDetailsContentLoaderProvider =
          DoubleCheck.provider(
              ItemDetailsContentLoader_Factory.create(
                  contentProvider,
                  contentIdProvider,
                  contentTypeProvider,
                  shouldFetchEpubDataProvider));
      // Depends on the loader above. It has to stay after it so that it does not capture a null
      // provider.
      this.crossSellProvider =
          DoubleCheck.provider(
              CrossSellProvider_Factory.create(
                  oneStoreProvider, itemDetailsContentLoaderProvider, contentProvider));
      this.crossSellImageLoaderProvider =
          DoubleCheck.provider(
              CrossSellImageLoader_Factory.create(
                  crossSellViewProvider, imageConfigFactoryProvider, imageProvider));
      // Shares the single cross-sell view instance with the image loader and the feature, because
      // crossSellViewProvider is cached.
      this.crossSellAnalyticsProvider =
          DoubleCheck.provider(
              CrossSellAnalytics_Factory.create(
                  crossSellViewProvider,
                  analyticsServiceProvider,
                  itemDetailsContentLoaderProvider,
                  storeAnalyticsEventFactoryProvider));
      this.crossSellFeatureProvider =
          DoubleCheck.provider(
              CrossSellFeature_Factory.create(
                  crossSellViewProvider,
                  crossSellProvider,
                  crossSellImageLoaderProvider,
                  provideNavigationProvider,
                  activityProvider,
                  crossSellAnalyticsProvider,
                  connectionUtilProvider,
                  crossSellErrorHandlerProvider));
      this.provideWishlistViewProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideWishlistViewFactory.create(builder.wishlistModule));
      // Cached, so the add and remove wishlist APIs below both go through one service instance.
      this.provideWishlistOneStoreServiceProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideWishlistOneStoreServiceFactory.create(
                  builder.wishlistModule, retrofitFactoryProvider, mainHttpClientProvider));
      // Has the same String type as contentIdProvider. Swapping the two in any factory argument
      // list still compiles but passes the wrong id.
      this.crossRevisionIdProvider = InstanceFactory.<String>create(builder.crossRevisionId);
      // The add and remove request bodies are both typed WishlistRequestBody. Swapping their
      // providers in the API factories still compiles, so keep add paired with add and remove with
      // remove.
      this.provideAddToWishlistRequestBodyProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideAddToWishlistRequestBodyFactory.create(
                  builder.wishlistModule, crossRevisionIdProvider));
      this.provideAddToWishlistApiProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideAddToWishlistApiFactory.create(
                  builder.wishlistModule,
                  provideWishlistOneStoreServiceProvider,
                  provideAddToWishlistRequestBodyProvider));
      this.provideRemoveWishlistRequestBodyProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideRemoveWishlistRequestBodyFactory.create(
                  builder.wishlistModule, crossRevisionIdProvider));
      this.provideRemoveWishlistApiProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideRemoveWishlistApiFactory.create(
                  builder.wishlistModule,
                  provideWishlistOneStoreServiceProvider,
                  provideRemoveWishlistRequestBodyProvider));
      // Not wrapped in DoubleCheck, so every get() calls the module method again and builds a new
      // product service. The wishlist feature captures this provider rather than a single
      // instance.
      this.provideProductOneStoreServiceProvider =
          WishlistModule_ProvideProductOneStoreServiceFactory.create(
              builder.wishlistModule,
              retrofitFactoryProvider,
              mainHttpClientProvider,
              contentTypeProvider,
              crossRevisionIdProvider);
      // Unscoped, so each get() produces a new sign-in dialog from the current crossRevisionId,
      // contentId and contentType.
      this.provideShowWishSignInDialogProvider =
          WishlistModule_ProvideShowWishSignInDialogFactory.create(
              builder.wishlistModule,
              crossRevisionIdProvider,
              contentIdProvider,
              contentTypeProvider);
      // SingleCheck caches the first result but does not lock. If two threads call get() for the
      // first time at the same moment, the attribute can be constructed more than once, and each
      // caller may keep a different instance.
      this.isOnlineAttrProvider =
          SingleCheck.provider(
              IsOnlineAttr_Factory.create(connectionUtilProvider, analyticsHelperProvider));
      this.isSignedInAttrProvider =
          SingleCheck.provider(
              IsSignedInAttr_Factory.create(userProvider, analyticsHelperProvider));
      // Unscoped: each get() builds new wishlist analytics. The online and signed-in attributes it
      // receives are still the cached SingleCheck instances.
      this.provideWishlistAnalyticsProvider =
          WishlistModule_ProvideWishlistAnalyticsFactory.create(
              builder.wishlistModule,
              libraryAnalyticsEventFactoryProvider,
              provideWishlistViewProvider,
              itemDetailsContentLoaderProvider,
              analyticsServiceProvider,
              isOnlineAttrProvider,
              isSignedInAttrProvider);
      // Must come after every wishlist provider above, because it captures all of them, including
      // the unscoped product service, sign-in dialog and analytics providers.
      this.provideWishlistFeatureProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideWishlistFeatureFactory.create(
                  builder.wishlistModule,
                  provideWishlistViewProvider,
                  provideAddToWishlistApiProvider,
                  provideRemoveWishlistApiProvider,
                  provideProductOneStoreServiceProvider,
                  deviceFactoryProvider,
                  purchaseHelperProvider,
                  userProvider,
                  provideShowWishSignInDialogProvider,
                  configurationProvider,
                  itemDetailsContentLoaderProvider,
                  provideWishlistAnalyticsProvider));
      // Built from the two features and the shared loader, so it has to follow them.
      this.itemDetailsPresenterProvider =
          DoubleCheck.provider(
              ItemDetailsPresenter_Factory.create(
                  itemDetailsViewProvider2,
                  crossSellFeatureProvider,
                  provideWishlistFeatureProvider,
                  audiobooksFeatureProvider,
                  itemDetailsContentLoaderProvider));
      // The same flag instance is passed to both the menu delegate and the pager controller.
      this.isDemoProvider = InstanceFactory.create(builder.isDemo);
      this.provideMenuDelegateProvider =
          DoubleCheck.provider(
              ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory.create(
                  builder.itemDetailsMenuDelegateModule,
                  activityProvider,
                  contentIdProvider,
                  isDemoProvider));
      this.providePagerSlidingControllerProvider =
          DoubleCheck.provider(
              PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory.create(
                  builder.pagerSlidingTabStripModule, isDemoProvider));
      // Must be the last step. It captures the controller, presenter, menu delegate and pager
      // providers, which are only assigned earlier in this method.
      this.itemDetailsActivityMembersInjector =
          ItemDetailsActivity_MembersInjector.create(
              contentProvider,
              analyticsProvider,
              settingsHelperProvider,
              rakutenMiscDelegateProvider,
              userProvider,
              autoRepairCorruptDbHandlerProvider,
              removableStorageMountingNotifierProvider,
              contentTabControllerProvider,
              connectionUtilProvider,
              bookHelperProvider,
              librarySyncManagerProvider,
              pageViewEmitterProvider,
              itemDetailsPresenterProvider,
              provideMenuDelegateProvider,
              providePagerSlidingControllerProvider);
    }

    /**
     * Relies on initialize having run first. Until then the injector field is null, and this call
     * throws a NullPointerException.
     */
    @Override
    public void injectMembers(ItemDetailsActivity activity) {
      itemDetailsActivityMembersInjector.injectMembers(activity);
    }
  }
}
