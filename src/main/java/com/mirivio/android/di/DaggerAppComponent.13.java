package com.mirivio.android.di;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.attrs.IsOnlineAttr;
import com.mirivio.android.analytics.attrs.IsSignedInAttr;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.fte.AudiobookFteActivity;
import com.mirivio.android.audio.fte.AudiobookFteActivity_MembersInjector;
import com.mirivio.android.audio.fte.AudiobookFteComponent;
import com.mirivio.android.audio.fte.AudiobookFteModule;
import com.mirivio.android.audio.fte.AudiobookFteModule_AudiobookFtePresenterFactory;
import com.mirivio.android.audio.fte.AudiobookFteView;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.filters.FiltersHandlerFactory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory;
import com.mirivio.android.library.AuthorCardViewShelfFragment;
import com.mirivio.android.library.AuthorCardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.CardViewShelfFragmentComponent;
import com.mirivio.android.library.SeriesCardViewShelfFragment;
import com.mirivio.android.library.SeriesCardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.UnfilterableShelf;
import com.mirivio.android.library.UnfilterableShelf_Factory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.product.ProductApi;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.reading.common.EndOfPreviewActivity;
import com.mirivio.android.reading.common.EndOfPreviewPresenter;
import com.mirivio.android.reading.common.EndOfPreviewSubcomponent;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.views.cards.populators.AuthorIconPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.AuthorPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.AuthorTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.AuthorTabPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.ItemCountPopulator_Factory;
import com.mirivio.android.views.cards.populators.SeriesNamePopulator_Factory;
import com.mirivio.android.views.cards.populators.SeriesTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.SeriesTabPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate;
import com.mirivio.android.views.prism.extractor.ColorExtractor;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mirivio.android.wishlist.WishlistAnalytics;
import com.mirivio.android.wishlist.WishlistFeature;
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

import javax.inject.Provider;

/**
 * Application-wide component. Its provider fields are shared by the nested component classes,
 * which read them when they initialize, so each field must be assigned before any of those
 * components is built.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Analytics> analyticsProvider;

  private Provider<EntitlementsProvider> entitlementsProvider;

  private Provider<ConnectionUtil> connectionUtilProvider;

  private Provider<BookHelper> bookHelperProvider;

  private Provider<PageViewEmitter> pageViewEmitterProvider;

  private Provider<Navigation> provideNavigationProvider;

  private Provider<AudiobooksFeature> audiobooksFeatureProvider;

  private Provider<TagsProvider> tagsProvider;

  private Provider<ConfigurationUpdater> configurationProvider;

  private Provider<IRakutenMenuDelegate> rakutenMenuDelegateProvider;

  private Provider<DebugPrefs> debugPrefsProvider;

  private Provider<SettingsHelper> settingsHelperProvider;

  private Provider<LibraryViewTypeOptionsMenuDelegate> libraryViewTypeOptionsMenuDelegateProvider;

  private Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider;

  private Provider<FiltersHandlerFactory> filtersHandlerFactoryProvider;

  private Provider<BooksCardViewPopulatorFactory> booksCardViewPopulatorFactoryProvider;

  private Provider<LibraryItemClickHandlerFactory> libraryItemClickHandlerFactoryProvider;

  private Provider seriesBackgroundCoverPopulatorProvider;

  private Provider<ColorExtractor> colorExtractorProvider;

  private Provider shelfLibrarySyncHandlerFactoryProvider;

  private Provider<SubscriptionProvider> subscriptionProvider;

  private Provider<DeviceUtil> deviceUtilProvider;

  private Provider<LibrarySyncManager> librarySyncManagerProvider;

  private Provider<SaxLiveContentProvider> contentProvider;

  private Provider<UserProvider> userProvider;

  private Provider<TokenSubscription> tokenSubscriptionProvider;

  private Provider<SubscribeForAudiobookCreditsEventFactory> subscribeForAudiobookCreditsEventFactoryProvider;

  private Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

  private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;

  private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;

  private Provider<PurchaseHelper> purchaseHelperProvider;

  private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

  /**
   * Collects the inputs for one AudiobookFteComponent. The view is required. The module is
   * optional and falls back to a default instance.
   */
  private final class AudiobookFteComponentBuilder implements AudiobookFteComponent.Builder {
    private AudiobookFteModule audiobookFteModule;

    private AudiobookFteView view;

    @Override
    public AudiobookFteComponent build() {
      // The default module is stored on the builder, so a second build() call reuses the same
      // module instance.
      if (audiobookFteModule == null) {
        this.audiobookFteModule = new AudiobookFteModule();
      }
      // A view that was never set fails here instead of surfacing later as a null inside the
      // presenter.
      if (view == null) {
        throw new IllegalStateException(AudiobookFteView.class.getCanonicalName() + " must be set");
      }
      return new AudiobookFteComponentImpl(this);
    }

    @Override
    public AudiobookFteComponentBuilder view(AudiobookFteView view) {
      // Null is rejected at the call, so build() only ever sees either "never set" or a non-null
      // view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }
  }

  /**
   * One instance per build() call. The presenter it holds lives as long as this object.
   */
  private final class AudiobookFteComponentImpl implements AudiobookFteComponent {
    private Provider<AudiobookFteView> viewProvider;

    private Provider audiobookFtePresenterProvider;

    private MembersInjector<AudiobookFteActivity> audiobookFteActivityMembersInjector;

    /**
     * The assert only runs when assertions are enabled, so a null builder would otherwise fail
     * inside initialize.
     */
    private AudiobookFteComponentImpl(AudiobookFteComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AudiobookFteComponentBuilder builder) {
      // Wraps the single view from the builder, so every request returns that same object.
      this.viewProvider = InstanceFactory.create(builder.view);
      // Memoized: the first get() builds the presenter, and later calls from this component return
      // that same instance. Two activities injected through one component would therefore share a
      // presenter.
      this.audiobookFtePresenterProvider = DoubleCheck.provider(AudiobookFteModule_AudiobookFtePresenterFactory.create(builder.audiobookFteModule, viewProvider, analyticsProvider, subscribeForAudiobookCreditsEventFactoryProvider, tokenSubscriptionProvider, audiobooksAnalyticsEventFactoryProvider));
      // The argument order must match the parameter order of the injector's create method.
      // Swapping two providers of compatible type would silently inject the wrong dependency.
      this.audiobookFteActivityMembersInjector = AudiobookFteActivity_MembersInjector.create(contentProvider, analyticsProvider, settingsHelperProvider, rakutenMiscDelegateProvider, userProvider, autoRepairCorruptDbHandlerProvider, removableStorageMountingNotifierProvider, audiobookFtePresenterProvider, provideNavigationProvider, purchaseHelperProvider);
    }

    @Override
    public void injectMembers(AudiobookFteActivity arg0) {
      audiobookFteActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Collects the grid view for one shelf component. There is no module, so the grid view is the
   * only input.
   */
  private final class CardViewShelfFragmentComponentBuilder implements CardViewShelfFragmentComponent.Builder {
    private AutoSpanGridView gridView;

    @Override
    public CardViewShelfFragmentComponent build() {
      // Rejects a missing grid view here, because UnfilterableShelf is created from it.
      if (gridView == null) {
        throw new IllegalStateException(AutoSpanGridView.class.getCanonicalName() + " must be set");
      }
      return new CardViewShelfFragmentComponentImpl(this);
    }

    @Override
    public CardViewShelfFragmentComponentBuilder gridView(AutoSpanGridView gridView) {
      this.gridView = Preconditions.checkNotNull(gridView);
      return this;
    }
  }

  /**
   * Serves both author and series shelf fragments. Each build() call yields a separate
   * UnfilterableShelf.
   */
  private final class CardViewShelfFragmentComponentImpl implements CardViewShelfFragmentComponent {
    private Provider authorIconPopulatorFactoryProvider;

    private Provider<AuthorTabPopulatorFactory> authorTabPopulatorFactoryProvider;

    private Provider<AutoSpanGridView> gridViewProvider;

    private Provider<UnfilterableShelf> unfilterableShelfProvider;

    private MembersInjector<AuthorCardViewShelfFragment> authorCardViewShelfFragmentMembersInjector;

    private Provider<SeriesTabPopulatorFactory> seriesTabPopulatorFactoryProvider;

    private MembersInjector<SeriesCardViewShelfFragment> seriesCardViewShelfFragmentMembersInjector;

    private CardViewShelfFragmentComponentImpl(CardViewShelfFragmentComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * The raw Provider fields are the reason for the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final CardViewShelfFragmentComponentBuilder builder) {
      // Must run before the next line, which passes this provider into the author tab factory.
      this.authorIconPopulatorFactoryProvider = AuthorIconPopulatorFactory_Factory.create(colorExtractorProvider);
      // The author and item-count factories are unmemoized, so every author tab factory gets fresh
      // populators.
      this.authorTabPopulatorFactoryProvider = AuthorTabPopulatorFactory_Factory.create(AuthorPopulatorFactory_Factory.create(), ItemCountPopulator_Factory.create(), authorIconPopulatorFactoryProvider);
      this.gridViewProvider = InstanceFactory.create(builder.gridView);
      // Memoized per component: author and series fragments injected through this instance receive
      // the same UnfilterableShelf, built from the one grid view.
      this.unfilterableShelfProvider = DoubleCheck.provider(UnfilterableShelf_Factory.create(gridViewProvider));
      // The only difference from the series injector below is the tab populator factory (author
      // here). Both lists must stay in the same order as their injectors expect.
      this.authorCardViewShelfFragmentMembersInjector = AuthorCardViewShelfFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, tagsProvider, entitlementsProvider, bookHelperProvider, configurationProvider, userProvider, subscriptionProvider, settingsHelperProvider, connectionUtilProvider, deviceUtilProvider, provideNavigationProvider, librarySyncManagerProvider, shelfLibrarySyncHandlerFactoryProvider, audiobooksFeatureProvider, libraryViewTypeOptionsMenuDelegateProvider, libraryViewTypeChangedObserverProvider, debugPrefsProvider, filtersHandlerFactoryProvider, libraryItemClickHandlerFactoryProvider, booksCardViewPopulatorFactoryProvider, authorTabPopulatorFactoryProvider, unfilterableShelfProvider);
      // This line reads seriesBackgroundCoverPopulatorProvider from the enclosing component, so
      // that field must already be set.
      this.seriesTabPopulatorFactoryProvider = SeriesTabPopulatorFactory_Factory.create(SeriesNamePopulator_Factory.create(), ItemCountPopulator_Factory.create(), AuthorPopulatorFactory_Factory.create(), seriesBackgroundCoverPopulatorProvider);
      this.seriesCardViewShelfFragmentMembersInjector = SeriesCardViewShelfFragment_MembersInjector.create(contentProvider, analyticsProvider, pageViewEmitterProvider, rakutenMenuDelegateProvider, tagsProvider, entitlementsProvider, bookHelperProvider, configurationProvider, userProvider, subscriptionProvider, settingsHelperProvider, connectionUtilProvider, deviceUtilProvider, provideNavigationProvider, librarySyncManagerProvider, shelfLibrarySyncHandlerFactoryProvider, audiobooksFeatureProvider, libraryViewTypeOptionsMenuDelegateProvider, libraryViewTypeChangedObserverProvider, debugPrefsProvider, filtersHandlerFactoryProvider, libraryItemClickHandlerFactoryProvider, booksCardViewPopulatorFactoryProvider, seriesTabPopulatorFactoryProvider, unfilterableShelfProvider);
    }

    @Override
    public void inject(AuthorCardViewShelfFragment fragment) {
      // Fields are filled in place; the fragment must already exist when this is called.
      authorCardViewShelfFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SeriesCardViewShelfFragment fragment) {
      seriesCardViewShelfFragmentMembersInjector.injectMembers(fragment);
    }
  }

  /**
   * Holds item-identity inputs (content id, revision id, type, whether to fetch EPUB data) plus
   * the product and wishlist wiring for the end-of-preview screen. The add and remove wishlist
   * request bodies are kept in separate providers despite sharing a type.
   */
  private final class EndOfPreviewSubcomponentImpl implements EndOfPreviewSubcomponent {
    private Provider<String> contentIdProvider;

    private Provider<String> crossRevisionIdProvider;

    private Provider<Boolean> shouldFetchEpubDataProvider;

    private Provider<ContentType> contentTypeProvider;

    private Provider<ItemDetailsContentLoader> itemDetailsContentLoaderProvider;

    private Provider<ProductApi> provideProductOneStoreServiceProvider;

    private Provider<WishlistOneStoreService> provideWishlistOneStoreServiceProvider;

    private MembersInjector<EndOfPreviewActivity> endOfPreviewActivityMembersInjector;

    private Provider<EndOfPreviewPresenter> endOfPreviewPresenterProvider;

    private Provider<IsOnlineAttr> isOnlineAttrProvider;

    private Provider<IsSignedInAttr> isSignedInAttrProvider;

    private Provider<WishlistAnalytics> provideWishlistAnalyticsProvider;

    private Provider<AddToWishlistApi> provideAddToWishlistApiProvider;

    private Provider<WishlistRequestBody> provideAddToWishlistRequestBodyProvider;

    private Provider<RemoveFromWishlistApi> provideRemoveWishlistApiProvider;

    private Provider<WishlistRequestBody> provideRemoveWishlistRequestBodyProvider;

    private Provider<WishlistSignInDialog> provideShowWishSignInDialogProvider;

    private Provider<WishlistView> provideWishlistViewProvider;

    private Provider<WishlistFeature> provideWishlistFeatureProvider;

    @SuppressWarnings("unchecked")
    private EndOfPreviewSubcomponentImpl(EndOfPreviewSubcomponentBuilder builder) {
      // The assert only runs when assertions are enabled.
      assert builder != null;
      initialize(builder);
    }
  }
}
