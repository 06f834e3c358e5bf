package com.mirivio.android.di;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.IsOnlineAttr;
import com.mirivio.android.analytics.attrs.IsOnlineAttr_Factory;
import com.mirivio.android.analytics.attrs.IsSignedInAttr;
import com.mirivio.android.analytics.attrs.IsSignedInAttr_Factory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ItemDetailsActivityOptionsMenuDelegate;
import com.mirivio.android.itemdetails.ItemDetailsActivityOptionsMenuDelegate_MembersInjector;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader_Factory;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuPresenter;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuPresenter_Factory;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuView;
import com.mirivio.android.preview.PreviewFeature;
import com.mirivio.android.preview.PreviewModule;
import com.mirivio.android.preview.PreviewModule_ProvidePreviewFeatureFactory;
import com.mirivio.android.preview.PreviewModule_ProvidePreviewViewFactory;
import com.mirivio.android.preview.PreviewView;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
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
import com.mirivio.android.reading.common.EndOfPreviewActivity;
import com.mirivio.android.reading.common.EndOfPreviewActivity_MembersInjector;
import com.mirivio.android.reading.common.EndOfPreviewPresenter;
import com.mirivio.android.reading.common.EndOfPreviewPresenter_Factory;
import com.mirivio.android.reading.common.EndOfPreviewSubcomponent;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.web.dagger.WebStoreSlideOutSubcomponent;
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
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds the app-wide providers that the subcomponent classes below read when they are built. Each
 * field must be assigned before any subcomponent is created, because a subcomponent copies the
 * field's current value when its initialize method runs.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Analytics> analyticsProvider;

  private Provider<SaxLiveContentProvider> contentProvider;

  private Provider<UserProvider> userProvider;

  private Provider<BlockingDownloadStatusPublisher> blockingDownloadStatusPublisherProvider;

  private Provider<ImageProvider> imageProvider;

  private Provider<SettingsHelper> settingsHelperProvider;

  private Provider<BookHelper> bookHelperProvider;

  private Provider<PriceProvider> priceProvider;

  private Provider<EntitlementsProvider> entitlementsProvider;

  private Provider<EPubUtil> epubUtilProvider;

  private Provider<DeviceFactory> deviceFactoryProvider;

  private Provider<ZAveUtil> zAveUtilProvider;

  private Provider<ContentOpener> contentOpenerProvider;

  private Provider<PurchaseHelper> purchaseHelperProvider;

  private Provider<SubscriptionProvider> subscriptionProvider;

  private Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private Provider<StorageManagementHelper> storageManagementHelperProvider;

  private Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private Provider<AnalyticsService> analyticsServiceProvider;

  private Provider<ConnectionUtil> connectionUtilProvider;

  private Provider<AnalyticsHelper> analyticsHelperProvider;

  private Provider<RetrofitFactory> retrofitFactoryProvider;

  private Provider<OkHttpClient> mainHttpClientProvider;

  private Provider<ConfigurationUpdater> configurationProvider;

  private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;

  private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;

  private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

  private Provider<Navigation> provideNavigationProvider;

  private Provider<DeviceUtil> deviceUtilProvider;

  private Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private Provider<ImageDirectory> imageDirectoryProvider;

  private Provider<ActivitiesManager> activitiesManagerProvider;

  private Provider<NewDownloadManager> newDownloadManagerProvider;

  /**
   * One instance serves one end-of-preview screen. Every DoubleCheck provider in it yields a
   * single object for the life of this instance, so each build() call starts a fresh set.
   */
  private final class EndOfPreviewSubcomponentImpl implements EndOfPreviewSubcomponent {
    private Provider<WishlistView> provideWishlistViewProvider;

    private Provider<WishlistOneStoreService> provideWishlistOneStoreServiceProvider;

    private Provider<String> crossRevisionIdProvider;

    private Provider<WishlistRequestBody> provideAddToWishlistRequestBodyProvider;

    private Provider<AddToWishlistApi> provideAddToWishlistApiProvider;

    private Provider<WishlistRequestBody> provideRemoveWishlistRequestBodyProvider;

    private Provider<RemoveFromWishlistApi> provideRemoveWishlistApiProvider;

    private Provider<ContentType> contentTypeProvider;

    private Provider<ProductApi> provideProductOneStoreServiceProvider;

    private Provider<String> contentIdProvider;

    private Provider<WishlistSignInDialog> provideShowWishSignInDialogProvider;

    private Provider<Boolean> shouldFetchEpubDataProvider;

    private Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider;

    private Provider<IsOnlineAttr> isOnlineAttrProvider;

    private Provider<IsSignedInAttr> isSignedInAttrProvider;

    private Provider<WishlistAnalytics> provideWishlistAnalyticsProvider;

    private Provider<WishlistFeature> provideWishlistFeatureProvider;

    private Provider<EndOfPreviewPresenter> endOfPreviewPresenterProvider;

    private MembersInjector<EndOfPreviewActivity> endOfPreviewActivityMembersInjector;

    /**
     * The assert runs only when the JVM has assertions enabled. The null checks that actually
     * apply are in the builder's build().
     */
    private EndOfPreviewSubcomponentImpl(EndOfPreviewSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Assignment order matters. Each provider is passed by value into the factories after it, so a
     * provider must be assigned before any line that uses it. Otherwise the factory keeps a null
     * and fails on its first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final EndOfPreviewSubcomponentBuilder builder) {

      // DoubleCheck creates the object on the first get(), in a thread-safe way, and returns that
      // same object afterwards. Here the view is shared by the wishlist feature and the wishlist
      // analytics.
      this.provideWishlistViewProvider =
          DoubleCheck.provider(WishlistModule_ProvideWishlistViewFactory.create(builder.wishlistModule));

      // retrofitFactoryProvider and mainHttpClientProvider are outer fields, and their values are
      // read at this moment.
      this.provideWishlistOneStoreServiceProvider =
          DoubleCheck.provider(
              WishlistModule_ProvideWishlistOneStoreServiceFactory.create(
                  builder.wishlistModule, retrofitFactoryProvider, mainHttpClientProvider));

      // Wraps the value already given to the builder. build() has checked that it is non-null, and
      // every get() returns that same string.
      this.crossRevisionIdProvider = InstanceFactory.create(builder.crossRevisionId);

      // The add and remove request bodies both depend only on crossRevisionId. Each is scoped, so
      // one body object is reused for all add calls and one for all remove calls.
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

      this.contentTypeProvider = InstanceFactory.create(builder.contentType);

      // This provider is not scoped, so each get() builds a new product service. The wishlist
      // feature below calls it only once, because that feature is itself scoped.
      this.provideProductOneStoreServiceProvider =
          WishlistModule_ProvideProductOneStoreServiceFactory.create(
              builder.wishlistModule,
              retrofitFactoryProvider,
              mainHttpClientProvider,
              contentTypeProvider,
              crossRevisionIdProvider);

      this.contentIdProvider = InstanceFactory.create(builder.contentId);

      // This provider is also unscoped, so each get() builds a new sign-in dialog from the same
      // three bound values.
      this.provideShowWishSignInDialogProvider =
          WishlistModule_ProvideShowWishSignInDialogFactory.create(
              builder.wishlistModule,
              crossRevisionIdProvider,
              contentIdProvider,
              contentTypeProvider);

      this.shouldFetchEpubDataProvider = InstanceFactory.create(builder.shouldFetchEpubData);

      // The content loader is scoped, so the wishlist analytics, the wishlist feature and the
      // presenter all share one loader for this content id.
      this.itemDetailsContentLoaderProvider =
          DoubleCheck.provider(
              ItemDetailsContentLoader_Factory.create(
                  contentProvider, contentIdProvider, contentTypeProvider, shouldFetchEpubDataProvider));

      // SingleCheck caches the first result, but unlike DoubleCheck it can run the factory more
      // than once if get() is called concurrently.
      this.isOnlineAttrProvider =
          SingleCheck.provider(
              IsOnlineAttr_Factory.create(connectionUtilProvider, analyticsHelperProvider));

      this.isSignedInAttrProvider =
          SingleCheck.provider(
              IsSignedInAttr_Factory.create(userProvider, analyticsHelperProvider));

      // The analytics object itself is unscoped. It still receives the shared view and loader,
      // because those two providers are scoped.
      this.provideWishlistAnalyticsProvider =
          WishlistModule_ProvideWishlistAnalyticsFactory.create(
              builder.wishlistModule,
              libraryAnalyticsEventFactoryProvider,
              provideWishlistViewProvider,
              itemDetailsContentLoaderProvider,
              analyticsServiceProvider,
              isOnlineAttrProvider,
              isSignedInAttrProvider);

      // The feature combines the scoped wishlist pieces with app-wide providers. Being scoped, it
      // holds one analytics object and one product service for the life of this subcomponent.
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

      // The presenter shares the loader with the feature, so both see the same loaded content.
      this.endOfPreviewPresenterProvider =
          DoubleCheck.provider(
              EndOfPreviewPresenter_Factory.create(
                  provideWishlistFeatureProvider, itemDetailsContentLoaderProvider));

      // The activity's fields come from app-wide providers, plus the presenter from this
      // subcomponent.
      this.endOfPreviewActivityMembersInjector =
          EndOfPreviewActivity_MembersInjector.create(
              contentProvider,
              analyticsProvider,
              settingsHelperProvider,
              rakutenMiscDelegateProvider,
              userProvider,
              autoRepairCorruptDbHandlerProvider,
              removableStorageMountingNotifierProvider,
              subscriptionProvider,
              purchaseHelperProvider,
              imageProvider,
              provideNavigationProvider,
              deviceFactoryProvider,
              deviceUtilProvider,
              imageConfigFactoryProvider,
              imageDirectoryProvider,
              activitiesManagerProvider,
              priceProvider,
              endOfPreviewPresenterProvider);
    }

    /**
     * Every injected activity receives the same presenter instance as any earlier one injected
     * through this subcomponent.
     */
    @Override
    public void injectMembers(EndOfPreviewActivity arg0) {
      endOfPreviewActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the values bound into one end-of-preview subcomponent. All five values are required.
   */
  private final class EndOfPreviewSubcomponentBuilder implements EndOfPreviewSubcomponent.Builder {
    private String crossRevisionId;

    private WishlistModule wishlistModule;

    private String contentId;

    private ContentType contentType;

    private Boolean shouldFetchEpubData;

    /**
     * Checks each required value in turn and throws on the first one missing. The message names
     * only the type, so the two string values produce the same text.
     */
    @Override
    public EndOfPreviewSubcomponent build() {
      if (wishlistModule == null) {
        throw new IllegalStateException(WishlistModule.class.getCanonicalName() + " must be set");
      }
      if (contentId == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      // The field is a boxed Boolean, so null can mean "never set", which a primitive false could
      // not express.
      if (shouldFetchEpubData == null) {
        throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
      }
      if (contentType == null) {
        throw new IllegalStateException(ContentType.class.getCanonicalName() + " must be set");
      }
      if (crossRevisionId == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      return new EndOfPreviewSubcomponentImpl(this);
    }

    @Override
    public EndOfPreviewSubcomponentBuilder crossRevisionId(String crossRevisionId) {
      // Each setter rejects null immediately with an exception. A later call replaces the earlier
      // value.
      this.crossRevisionId = Preconditions.checkNotNull(crossRevisionId);
      return this;
    }

    @Override
    public EndOfPreviewSubcomponentBuilder wishlistModule(WishlistModule wishlistModule) {
      this.wishlistModule = Preconditions.checkNotNull(wishlistModule);
      return this;
    }

    @Override
    public EndOfPreviewSubcomponentBuilder contentId(String contentId) {
      this.contentId = Preconditions.checkNotNull(contentId);
      return this;
    }

    @Override
    public EndOfPreviewSubcomponentBuilder contentType(ContentType contentType) {
      this.contentType = Preconditions.checkNotNull(contentType);
      return this;
    }

    @Override
    public EndOfPreviewSubcomponentBuilder shouldFetchEpubData(boolean shouldFetchEpubData) {
      // The primitive argument is boxed before the check, so this check never fails. What it
      // guarantees is that the field becomes non-null.
      this.shouldFetchEpubData = Preconditions.checkNotNull(shouldFetchEpubData);
      return this;
    }
  }

  /**
   * One instance serves one item-details options menu. Its scoped providers share a single preview
   * feature and presenter.
   */
  private final class ItemDetailsOptionsMenuSubcomponentImpl
      implements ItemDetailsOptionsMenuSubcomponent {
    private Provider<ItemDetailsOptionsMenuView> itemDetailsOptionsMenuViewProvider;

    private Provider<PreviewView> providePreviewViewProvider;

    private Provider<String> contentIdProvider;

    private Provider<PreviewFeature> providePreviewFeatureProvider;

    private Provider<ItemDetailsOptionsMenuPresenter> itemDetailsOptionsMenuPresenterProvider;

    private MembersInjector<ItemDetailsActivityOptionsMenuDelegate>
        itemDetailsActivityOptionsMenuDelegateMembersInjector;

    private ItemDetailsOptionsMenuSubcomponentImpl(
        ItemDetailsOptionsMenuSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * As in the end-of-preview subcomponent, each provider must be assigned before the factories
     * that take it. App-wide fields are read at this moment.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ItemDetailsOptionsMenuSubcomponentBuilder builder) {

      // Wraps the view passed to the builder. Because the presenter is scoped, it holds this one
      // view for the life of the subcomponent.
      this.itemDetailsOptionsMenuViewProvider =
          InstanceFactory.create(builder.itemDetailsOptionsMenuView);

      this.providePreviewViewProvider =
          DoubleCheck.provider(PreviewModule_ProvidePreviewViewFactory.create(builder.previewModule));

      this.contentIdProvider = InstanceFactory.create(builder.contentId);

      // The preview feature uses the same scoped preview view that the module produced, plus the
      // bound content id.
      this.providePreviewFeatureProvider =
          DoubleCheck.provider(
              PreviewModule_ProvidePreviewFeatureFactory.create(
                  builder.previewModule,
                  providePreviewViewProvider,
                  contentIdProvider,
                  bookHelperProvider,
                  userProvider,
                  contentProvider,
                  newDownloadManagerProvider,
                  contentOpenerProvider,
                  blockingDownloadStatusPublisherProvider,
                  priceProvider,
                  epubUtilProvider,
                  purchaseHelperProvider,
                  subscriptionProvider,
                  entitlementsProvider,
                  deviceFactoryProvider,
                  zAveUtilProvider));

      // The presenter is scoped, so every get() through the delegate's injector returns the one
      // presenter built here.
      this.itemDetailsOptionsMenuPresenterProvider =
          DoubleCheck.provider(
              ItemDetailsOptionsMenuPresenter_Factory.create(
                  itemDetailsOptionsMenuViewProvider,
                  deviceFactoryProvider,
                  purchaseHelperProvider,
                  providePreviewFeatureProvider));

      this.itemDetailsActivityOptionsMenuDelegateMembersInjector =
          ItemDetailsActivityOptionsMenuDelegate_MembersInjector.create(
              deviceFactoryProvider,
              subscriptionProvider,
              purchaseHelperProvider,
              entitlementsProvider,
              bookHelperProvider,
              userProvider,
              analyticsProvider,
              downloadStatusPublisherProvider,
              provideNavigationProvider,
              storageManagementHelperProvider,
              priceProvider,
              itemDetailsOptionsMenuPresenterProvider);
    }

    /**
     * Each delegate injected through this subcomponent receives the same presenter.
     */
    @Override
    public void injectMembers(ItemDetailsActivityOptionsMenuDelegate arg0) {
      itemDetailsActivityOptionsMenuDelegateMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the three required values for the options-menu subcomponent.
   */
  private final class ItemDetailsOptionsMenuSubcomponentBuilder
      implements ItemDetailsOptionsMenuSubcomponent.Builder {
    private PreviewModule previewModule;

    private ItemDetailsOptionsMenuView itemDetailsOptionsMenuView;

    private String contentId;

    /**
     * Throws on the first missing value, checked in the order previewModule, view, then content
     * id.
     */
    @Override
    public ItemDetailsOptionsMenuSubcomponent build() {
      if (previewModule == null) {
        throw new IllegalStateException(PreviewModule.class.getCanonicalName() + " must be set");
      }
      if (itemDetailsOptionsMenuView == null) {
        throw new IllegalStateException(
            ItemDetailsOptionsMenuView.class.getCanonicalName() + " must be set");
      }
      if (contentId == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      return new ItemDetailsOptionsMenuSubcomponentImpl(this);
    }

    @Override
    public ItemDetailsOptionsMenuSubcomponentBuilder itemDetailsOptionsMenuView(
        ItemDetailsOptionsMenuView itemDetailsOptionsMenuView) {
      this.itemDetailsOptionsMenuView = Preconditions.checkNotNull(itemDetailsOptionsMenuView);
      return this;
    }

    @Override
    public ItemDetailsOptionsMenuSubcomponentBuilder contentId(String contentId) {
      this.contentId = Preconditions.checkNotNull(contentId);
      return this;
    }

    @Override
    public ItemDetailsOptionsMenuSubcomponentBuilder previewModule(PreviewModule previewModule) {
      this.previewModule = Preconditions.checkNotNull(previewModule);
      return this;
    }
  }

  private final class WebStoreSlideOutSubcomponentImpl implements WebStoreSlideOutSubcomponent {
    private Provider<String> crossRevisionIdProvider;

    private Provider<String> contentIdProvider;

    private Provider<ContentType> contentTypeProvider;

    private Provider<IsOnlineAttr> isOnlineAttrProvider;

    private Provider<IsSignedInAttr> isSignedInAttrProvider;
  }
}
