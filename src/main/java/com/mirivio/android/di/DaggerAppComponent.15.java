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
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.itemdetails.ContentTabViewHolder;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader_Factory;
import com.mirivio.android.itemdetails.ItemDetailsPresenter;
import com.mirivio.android.itemdetails.ItemDetailsSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsView;
import com.mirivio.android.itemdetails.crosssell.CrossSellFeature;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripController;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.product.ProductApi;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.web.WebStoreSlideOut;
import com.mirivio.android.web.WebStoreSlideOut_MembersInjector;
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
 * App-wide component. Subcomponents are inner classes and read these providers through
 * DaggerAppComponent.this, so each one shares the bindings of the single component that built it.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<SaxLiveContentProvider> contentProvider;
  private Provider<Analytics> analyticsProvider;
  private Provider<AnalyticsHelper> analyticsHelperProvider;
  private Provider<SettingsHelper> settingsHelperProvider;
  private Provider<RetrofitFactory> retrofitFactoryProvider;
  private Provider<OkHttpClient> mainHttpClientProvider;
  private Provider<DeviceFactory> deviceFactoryProvider;
  private Provider<ConnectionUtil> connectionUtilProvider;
  private Provider<UserProvider> userProvider;
  private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;
  private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;
  private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;
  private Provider<ConfigurationUpdater> configurationProvider;
  private Provider<PurchaseHelper> purchaseHelperProvider;
  private Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;
  private Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Collects the inputs of one web-store slide-out. Each setter rejects null at once, and build()
   * rejects any input never set, so the subcomponent never sees a null binding.
   */
  private final class WebStoreSlideOutSubcomponentBuilder implements WebStoreSlideOutSubcomponent.Builder {
    private WebStoreSlideOut activity;
    private ContentType contentType;
    private String contentId;
    private Boolean shouldFetchEpubData;
    private String crossRevisionId;
    private WishlistModule wishlistModule;

    @Override
    public WebStoreSlideOutSubcomponent build() {
      // Checks run in this order and the first unset input wins. contentId and crossRevisionId
      // both report java.lang.String, so that message alone doesn't say which one is missing.
      if (wishlistModule == null) {
        throw new IllegalStateException(WishlistModule.class.getCanonicalName() + " must be set");
      }
      if (activity == null) {
        throw new IllegalStateException(WebStoreSlideOut.class.getCanonicalName() + " must be set");
      }
      if (contentId == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (contentType == null) {
        throw new IllegalStateException(ContentType.class.getCanonicalName() + " must be set");
      }
      if (shouldFetchEpubData == null) {
        throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
      }
      if (crossRevisionId == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      return new WebStoreSlideOutSubcomponentImpl(this);
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder activity(WebStoreSlideOut activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder contentType(ContentType contentType) {
      this.contentType = Preconditions.checkNotNull(contentType);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder contentId(String contentId) {
      this.contentId = Preconditions.checkNotNull(contentId);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder shouldFetchEpubData(boolean shouldFetchEpubData) {
      // The boolean is boxed, so this check can't fail. The field is a Boolean only so build() can
      // tell "never set" apart from false.
      this.shouldFetchEpubData = Preconditions.checkNotNull(shouldFetchEpubData);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder crossRevisionId(String crossRevisionId) {
      this.crossRevisionId = Preconditions.checkNotNull(crossRevisionId);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder wishListModule(WishlistModule wishListModule) {
      this.wishlistModule = Preconditions.checkNotNull(wishListModule);
      return this;
    }
  }

  /**
   * One instance per slide-out. DoubleCheck providers cache per instance, so scoped objects are
   * shared within one slide-out but never across slide-outs.
   */
  private final class WebStoreSlideOutSubcomponentImpl implements WebStoreSlideOutSubcomponent {
    private Provider<String> crossRevisionIdProvider;
    private Provider<ContentType> contentTypeProvider;
    private Provider<String> contentIdProvider;
    private Provider<Boolean> shouldFetchEpubDataProvider;
    private Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider;
    private Provider<WishlistView> provideWishlistViewProvider;
    private Provider<WishlistOneStoreService> provideWishlistOneStoreServiceProvider;
    private Provider<WishlistRequestBody> provideAddToWishlistRequestBodyProvider;
    private Provider<AddToWishlistApi> provideAddToWishlistApiProvider;
    private Provider<WishlistRequestBody> provideRemoveWishlistRequestBodyProvider;
    private Provider<RemoveFromWishlistApi> provideRemoveWishlistApiProvider;
    private Provider<ProductApi> provideProductOneStoreServiceProvider;
    private Provider<WishlistSignInDialog> provideShowWishSignInDialogProvider;
    private Provider<IsOnlineAttr> isOnlineAttrProvider;
    private Provider<IsSignedInAttr> isSignedInAttrProvider;
    private Provider<WishlistAnalytics> provideWishlistAnalyticsProvider;
    private Provider<WishlistFeature> provideWishlistFeatureProvider;
    private MembersInjector<WebStoreSlideOut> webStoreSlideOutMembersInjector;

    private WebStoreSlideOutSubcomponentImpl(WebStoreSlideOutSubcomponentBuilder builder) {
      // The assert runs only when assertions are enabled. Otherwise a null builder fails in
      // initialize() with a NullPointerException.
      assert builder != null;
      initialize(builder);
    }

    /**
     * Order matters. Each provider must be assigned before any factory that takes it, or that
     * factory captures a null reference. For example, crossRevisionIdProvider must come before
     * both request-body factories. Building the graph creates no objects; the first get() does.
     */
    private void initialize(final WebStoreSlideOutSubcomponentBuilder builder) {
      this.provideWishlistViewProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistViewFactory.create(builder.wishlistModule));
      this.provideWishlistOneStoreServiceProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistOneStoreServiceFactory.create(builder.wishlistModule, DaggerAppComponent.this.retrofitFactoryProvider, DaggerAppComponent.this.mainHttpClientProvider));
      // Wraps the builder's value, so every get() returns that same String.
      this.crossRevisionIdProvider = InstanceFactory.create(builder.crossRevisionId);
      // Cached, so the add and remove APIs each build their request body once per slide-out.
      this.provideAddToWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistRequestBodyFactory.create(builder.wishlistModule, crossRevisionIdProvider));
      this.provideAddToWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistApiFactory.create(builder.wishlistModule, provideWishlistOneStoreServiceProvider, provideAddToWishlistRequestBodyProvider));
      this.provideRemoveWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistRequestBodyFactory.create(builder.wishlistModule, crossRevisionIdProvider));
      this.provideRemoveWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistApiFactory.create(builder.wishlistModule, provideWishlistOneStoreServiceProvider, provideRemoveWishlistRequestBodyProvider));
      this.contentTypeProvider = InstanceFactory.create(builder.contentType);
      // Unwrapped, so every get() builds a new ProductApi. Its only consumer here is the cached
      // WishlistFeature, so in practice this runs once per slide-out.
      this.provideProductOneStoreServiceProvider = WishlistModule_ProvideProductOneStoreServiceFactory.create(builder.wishlistModule, DaggerAppComponent.this.retrofitFactoryProvider, DaggerAppComponent.this.mainHttpClientProvider, contentTypeProvider, crossRevisionIdProvider);
      this.contentIdProvider = InstanceFactory.create(builder.contentId);
      // Unwrapped, like the product service, so a new dialog is made on each get().
      this.provideShowWishSignInDialogProvider = WishlistModule_ProvideShowWishSignInDialogFactory.create(builder.wishlistModule, crossRevisionIdProvider, contentIdProvider, contentTypeProvider);
      this.shouldFetchEpubDataProvider = InstanceFactory.create(builder.shouldFetchEpubData);
      // Cached, so wishlist analytics and the wishlist feature share one content loader for this
      // content id and type.
      this.itemDetailsContentLoaderProvider = DoubleCheck.provider(ItemDetailsContentLoader_Factory.create(DaggerAppComponent.this.contentProvider, contentIdProvider, contentTypeProvider, shouldFetchEpubDataProvider));
      // SingleCheck caches without locking, so concurrent first calls may each build an attribute.
      // Only one is kept afterwards.
      this.isOnlineAttrProvider = SingleCheck.provider(IsOnlineAttr_Factory.create(DaggerAppComponent.this.connectionUtilProvider, DaggerAppComponent.this.analyticsHelperProvider));
      this.isSignedInAttrProvider = SingleCheck.provider(IsSignedInAttr_Factory.create(DaggerAppComponent.this.userProvider, DaggerAppComponent.this.analyticsHelperProvider));
      // Unwrapped. It gets the same cached view and content loader as the feature.
      this.provideWishlistAnalyticsProvider = WishlistModule_ProvideWishlistAnalyticsFactory.create(builder.wishlistModule, DaggerAppComponent.this.libraryAnalyticsEventFactoryProvider, provideWishlistViewProvider, itemDetailsContentLoaderProvider, DaggerAppComponent.this.analyticsServiceProvider, isOnlineAttrProvider, isSignedInAttrProvider);
      // Depends on nearly every provider above, so it must be assigned after all of them.
      this.provideWishlistFeatureProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistFeatureFactory.create(builder.wishlistModule, provideWishlistViewProvider, provideAddToWishlistApiProvider, provideRemoveWishlistApiProvider, provideProductOneStoreServiceProvider, DaggerAppComponent.this.deviceFactoryProvider, DaggerAppComponent.this.purchaseHelperProvider, DaggerAppComponent.this.userProvider, provideShowWishSignInDialogProvider, DaggerAppComponent.this.configurationProvider, itemDetailsContentLoaderProvider, provideWishlistAnalyticsProvider));
      // Takes providers rather than instances, so the wishlist feature is first built when
      // injectMembers asks for it.
      this.webStoreSlideOutMembersInjector = WebStoreSlideOut_MembersInjector.create(DaggerAppComponent.this.contentProvider, DaggerAppComponent.this.analyticsProvider, DaggerAppComponent.this.settingsHelperProvider, DaggerAppComponent.this.rakutenMiscDelegateProvider, DaggerAppComponent.this.userProvider, DaggerAppComponent.this.autoRepairCorruptDbHandlerProvider, DaggerAppComponent.this.removableStorageMountingNotifierProvider, provideWishlistFeatureProvider);
    }

    @Override
    public void injectMembers(WebStoreSlideOut activity) {
      // Injecting the same activity again reuses this slide-out's cached objects instead of
      // building new ones.
      webStoreSlideOutMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Per-screen graph for the item details activity, holding the same wishlist bindings as the
   * slide-out plus cross-sell and tab bindings.
   */
  private final class ItemDetailsSubcomponentImpl implements ItemDetailsSubcomponent {
    private Provider<PagerSlidingTabStripController> providePagerSlidingControllerProvider;
    private Provider<ContentType> contentTypeProvider;
    // Container view of the item details screen
    private Provider<ViewGroup> itemDetailsViewProvider;
    /**
     * Separate from itemDetailsViewProvider above: that one supplies the container ViewGroup, this
     * one the ItemDetailsView.
     */
    private Provider<ItemDetailsView> itemDetailsViewProvider2;
    private Provider<OptionsMenuDelegate> provideMenuDelegateProvider;
    private Provider<String> contentIdProvider;
    private Provider<Boolean> isDemoProvider;
    private Provider<ItemDetailsActivity> activityProvider;
    private Provider<String> crossRevisionIdProvider;
    private Provider<ContentTabViewHolder> holderProvider;
    private Provider<Boolean> shouldFetchEpubDataProvider;
    private Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider;
    private Provider<ItemDetailsPresenter> itemDetailsPresenterProvider;
    private Provider contentTabControllerProvider;
    private Provider crossSellViewProvider;
    private Provider crossSellImageLoaderProvider;
    private Provider crossSellAnalyticsProvider;
    private Provider crossSellProvider;
    private Provider<CrossSellFeature> crossSellFeatureProvider;
    private Provider<IsOnlineAttr> isOnlineAttrProvider;
    private Provider<IsSignedInAttr> isSignedInAttrProvider;
    private Provider<WishlistView> provideWishlistViewProvider;
    private Provider<WishlistOneStoreService> provideWishlistOneStoreServiceProvider;
    private Provider<WishlistRequestBody> provideAddToWishlistRequestBodyProvider;
    private Provider<AddToWishlistApi> provideAddToWishlistApiProvider;
    private Provider<WishlistRequestBody> provideRemoveWishlistRequestBodyProvider;
    private Provider<RemoveFromWishlistApi> provideRemoveWishlistApiProvider;
    private Provider<ProductApi> provideProductOneStoreServiceProvider;
    private Provider<WishlistSignInDialog> provideShowWishSignInDialogProvider;
    private Provider<WishlistAnalytics> provideWishlistAnalyticsProvider;
    private Provider<WishlistFeature> provideWishlistFeatureProvider;
    private MembersInjector<ItemDetailsActivity> itemDetailsActivityMembersInjector;

    /**
     * Like the slide-out, all providers are wired once in initialize() when the subcomponent is
     * created.
     */
    private ItemDetailsSubcomponentImpl(ItemDetailsSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }
  }
}
