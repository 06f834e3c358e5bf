package com.mirivio.android.di;

import android.content.Context;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.module.SettingPreferencesModule;
import com.mirivio.android.flavored.module.SettingPreferencesModule_ProvideSettingPreferencesFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.AuthorCardViewShelfFragment;
import com.mirivio.android.library.CardViewShelfFragmentComponent;
import com.mirivio.android.library.SeriesCardViewShelfFragment;
import com.mirivio.android.library.UnfilterableShelf;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity_MembersInjector;
import com.mirivio.android.seriesreading.NextBookInSeriesDownloadManager;
import com.mirivio.android.seriesreading.NextBookInSeriesDownloadManager_Factory;
import com.mirivio.android.seriesreading.NextBookInSeriesPresenter;
import com.mirivio.android.seriesreading.NextBookInSeriesPresenter_Factory;
import com.mirivio.android.seriesreading.NextBookInSeriesSubcomponent;
import com.mirivio.android.seriesreading.NextBookInSeriesView;
import com.mirivio.android.seriesreading.SeriesBook;
import com.mirivio.android.seriesreading.analytics.SeriesReadingAnalytics;
import com.mirivio.android.seriesreading.analytics.SeriesReadingAnalytics_Factory;
import com.mirivio.android.settings.preferencesettings.FlavoredSettingPreferences;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragment;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragmentSubcomponent;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragment_MembersInjector;
import com.mirivio.android.settings.preferencesettings.SettingsPreferencePresenter;
import com.mirivio.android.settings.preferencesettings.SettingsPreferencePresenter_Factory;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceView;
import com.mirivio.android.settings.preferencesettings.TokenSubscriptionPreferenceFactory_Factory;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;
import com.mirivio.android.storage.settings.StorageSelectorActivity;
import com.mirivio.android.storage.settings.StorageSelectorActivity_MembersInjector;
import com.mirivio.android.storage.settings.StorageSelectorPresenter;
import com.mirivio.android.storage.settings.StorageSelectorPresenter_Factory;
import com.mirivio.android.storage.settings.StorageSelectorSubcomponent;
import com.mirivio.android.storage.settings.StorageSelectorView;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.StringLoader;
import com.mirivio.android.views.cards.populators.AuthorTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.SeriesTabPopulatorFactory;
import com.mirivio.android.views.recycler.AutoSpanGridView;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds the app-level providers. The subcomponent builders and implementations are inner classes,
 * so they read these fields directly, with no copies.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ActivitiesManager> activitiesManagerProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<AnalyticsService> analyticsServiceProvider;

  private Provider<Context> appContextProvider;

  private Provider<AppFeedbackAnalyticsEventFactory> appFeedbackAnalyticsEventFactoryProvider;

  private Provider<AudiobooksFeature> audiobooksFeatureProvider;

  private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;

  private Provider<BookHelper> bookHelperProvider;

  private Provider<BookmarkProvider> bookmarkProvider;

  private Provider<ContentMover> contentMoverProvider;

  private Provider<ContentOpener> contentOpenerProvider;

  private Provider<SaxLiveContentProvider> contentProvider;

  private Provider<DeviceFactory> deviceFactoryProvider;

  private Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private Provider<FileTransferTrigger> fileTransferTriggerProvider;

  private Provider<FileUtil> fileUtilProvider;

  private Provider<LiveContentRepository> liveContentRepositoryProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<NewDownloadManager> newDownloadManagerProvider;

  private Provider<Navigation> provideNavigationProvider;

  private Provider<PurchaseHelper> purchaseHelperProvider;

  private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

  private Provider<IRakutenRewardDelegate> rakutenRewardDelegateProvider;

  private Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider;

  private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;

  private Provider<RepairDialogStatusPublisher> repairDialogStatusPublisherProvider;

  private Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private Provider<SettingsHelper> settingsHelperProvider;

  private Provider<StoragePrefs> storagePrefsProvider;

  private Provider<StorageUtils> storageUtilsProvider;

  private Provider<StringLoader> stringLoaderProvider;

  private Provider<SubscriptionProvider> subscriptionProvider;

  private Provider<TokenBalance> tokenBalanceProvider;

  private Provider<TokenSubscription> tokenSubscriptionProvider;

  private Provider<UserProvider> userProvider;

  private Provider<WebStoreHelper> webStoreHelperProvider;

  private final SettingPreferencesModule settingPreferencesModule;

  private final class CardViewShelfFragmentComponentImpl implements CardViewShelfFragmentComponent {
    private Provider<AutoSpanGridView> gridViewProvider;

    private Provider<UnfilterableShelf> unfilterableShelfProvider;

    private Provider authorIconPopulatorFactoryProvider;

    private Provider<AuthorTabPopulatorFactory> authorTabPopulatorFactoryProvider;

    private Provider<SeriesTabPopulatorFactory> seriesTabPopulatorFactoryProvider;

    private MembersInjector<AuthorCardViewShelfFragment> authorCardViewShelfFragmentMembersInjector;

    private MembersInjector<SeriesCardViewShelfFragment> seriesCardViewShelfFragmentMembersInjector;

    private CardViewShelfFragmentComponentImpl(CardViewShelfFragmentComponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

  }

  private final class SettingsPreferenceFragmentSubcomponentBuilder implements SettingsPreferenceFragmentSubcomponent.Builder {
    private SettingsPreferenceView settingsPreferenceView;

    @Override
    public SettingsPreferenceFragmentSubcomponent build() {
      // build() refuses to create the subcomponent until the view is set. The setter already
      // rejects null, so this check only catches a missing call.
      if (settingsPreferenceView == null) {
        throw new IllegalStateException(com.mirivio.android.settings.preferencesettings.SettingsPreferenceView.class.getCanonicalName() + " must be set");
      }
      return new SettingsPreferenceFragmentSubcomponentImpl(this);
    }

    @Override
    public SettingsPreferenceFragmentSubcomponentBuilder settingsPreferenceView(
        SettingsPreferenceView settingsPreferenceView) {
      // A null view fails here, when the setter is called, and not later when build() runs.
      // Calling the setter twice keeps only the last value.
      this.settingsPreferenceView = Preconditions.checkNotNull(settingsPreferenceView);
      return this;
    }
  }

  /**
   * Each instance serves one settings fragment. The presenter and the cached settings preferences
   * live only as long as this instance.
   */
  private final class SettingsPreferenceFragmentSubcomponentImpl implements SettingsPreferenceFragmentSubcomponent {
    private Provider<SettingsPreferenceView> settingsPreferenceViewProvider;

    private Provider tokenSubscriptionPreferenceFactoryProvider;

    private Provider<FlavoredSettingPreferences> provideSettingPreferencesProvider;

    private Provider<SettingsPreferencePresenter> settingsPreferencePresenterProvider;

    private MembersInjector<SettingsPreferenceFragment> settingsPreferenceFragmentMembersInjector;

    private SettingsPreferenceFragmentSubcomponentImpl(SettingsPreferenceFragmentSubcomponentBuilder builder) {
      // assert runs only when assertions are enabled, so in a normal run a null builder fails in
      // initialize and not here.
      assert builder != null;
      initialize(builder);
    }

    /**
     * Each provider must be assigned before any factory or injector that receives it is created.
     * Factories keep the provider reference they are handed, so reordering these steps would hand
     * over a null provider, and the failure would only show when get() runs.
     */
    private void initialize(final SettingsPreferenceFragmentSubcomponentBuilder builder) {
      // This factory is not cached, so the fragment injector receives a fresh instance on each
      // injection.
      this.tokenSubscriptionPreferenceFactoryProvider = TokenSubscriptionPreferenceFactory_Factory.create(tokenBalanceProvider,
          tokenSubscriptionProvider,
          audiobooksFeatureProvider,
          stringLoaderProvider,
          purchaseHelperProvider,
          userProvider);

      this.settingsPreferenceViewProvider = InstanceFactory.create(builder.settingsPreferenceView);
      
      // SingleCheck caches without locking, so two threads asking at the same time may both call
      // the module once. After that, one result is kept. The cache lives in this subcomponent
      // instance, so each new fragment subcomponent asks the module again.
      this.provideSettingPreferencesProvider =
          SingleCheck.provider(SettingPreferencesModule_ProvideSettingPreferencesFactory.create(settingPreferencesModule));
      
      // DoubleCheck caches the first presenter it creates, with locking, so every request within
      // this subcomponent gets that same presenter. A new subcomponent built for another fragment
      // gets its own presenter. The view provider passed in here must already be assigned, because
      // the factory keeps the provider reference it is given.
      this.settingsPreferencePresenterProvider = DoubleCheck.provider(SettingsPreferencePresenter_Factory.create(
          settingsPreferenceViewProvider, provideSettingPreferencesProvider));
      
      this.settingsPreferenceFragmentMembersInjector =
          SettingsPreferenceFragment_MembersInjector.create(tokenSubscriptionPreferenceFactoryProvider,
              rakutenRewardDelegateProvider,
              rakutenMiscDelegateProvider,
              fileUtilProvider,
              analyticsProvider,
              liveContentRepositoryProvider,
              deviceFactoryProvider,
              provideNavigationProvider,
              webStoreHelperProvider,
              userProvider,
              appFeedbackAnalyticsEventFactoryProvider,
              repairDialogStatusPublisherProvider,
              rootDirectoryFinderProvider,
              navigatorProvider,
              settingsHelperProvider,
              subscriptionProvider,
              settingsPreferencePresenterProvider);
    }

    @Override
    public void injectMembers(SettingsPreferenceFragment fragment) {
      settingsPreferenceFragmentMembersInjector.injectMembers(fragment);
    }
  }

  private final class StorageSelectorSubcomponentBuilder implements StorageSelectorSubcomponent.Builder {
    private StorageSelectorView storageSelectorActivity;

    @Override
    public StorageSelectorSubcomponent build() {
      // The only seed is the view, stored under the name storageSelectorActivity. build() throws
      // until the setter has been called.
      if (storageSelectorActivity == null) {
        throw new IllegalStateException(com.mirivio.android.storage.settings.StorageSelectorView.class.getCanonicalName() + " must be set");
      }
      return new StorageSelectorSubcomponentImpl(this);
    }

    @Override
    public StorageSelectorSubcomponentBuilder storageSelectorActivity(
        StorageSelectorView storageSelectorActivity) {
      // A null view fails here, when the setter is called. A second call replaces the first value.
      this.storageSelectorActivity = Preconditions.checkNotNull(storageSelectorActivity);
      return this;
    }
  }

  /**
   * Each instance serves one storage selector view, and its presenter is cached for the life of
   * this instance.
   */
  private final class StorageSelectorSubcomponentImpl implements StorageSelectorSubcomponent {
    private Provider<StorageSelectorView> storageSelectorActivityProvider;

    private Provider<StorageSelectorPresenter> storageSelectorPresenterProvider;

    private MembersInjector<StorageSelectorActivity> storageSelectorActivityMembersInjector;

    private StorageSelectorSubcomponentImpl(StorageSelectorSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final StorageSelectorSubcomponentBuilder builder) {
      this.storageSelectorActivityProvider = InstanceFactory.create(builder.storageSelectorActivity);
      
      // The presenter is cached per subcomponent and receives the activity through the view
      // provider assigned just above. That assignment must stay first.
      this.storageSelectorPresenterProvider = DoubleCheck.provider(StorageSelectorPresenter_Factory.create(appContextProvider,
          storagePrefsProvider,
          rootDirectoryFinderProvider,
          storageUtilsProvider,
          storageSelectorActivityProvider,
          navigatorProvider,
          fileTransferTriggerProvider,
          contentMoverProvider));

      // The injector receives the cached presenter provider, so the activity gets the same
      // presenter that any other request in this subcomponent would get.
      this.storageSelectorActivityMembersInjector =
          StorageSelectorActivity_MembersInjector.create(contentProvider,
              analyticsProvider,
              settingsHelperProvider,
              rakutenMiscDelegateProvider, 
              userProvider,
              autoRepairCorruptDbHandlerProvider,
              removableStorageMountingNotifierProvider,
              storageSelectorPresenterProvider);
    }

    @Override
    public void injectMembers(StorageSelectorActivity activity) {
      storageSelectorActivityMembersInjector.injectMembers(activity); 
    }
  }

  /**
   * Collects the four seeds that are required before build(). Every setter rejects null and
   * returns this, so the calls can be chained.
   */
  private final class NextBookInSeriesSubcomponentBuilder implements NextBookInSeriesSubcomponent.Builder {
    private NextBookInSeriesView nextBookInSeriesActivity;

    private SeriesBook nextBook;

    private String currentVolumeId;

    /**
     * The type is boxed so that null can mean "not set". Any int, including 0 or a negative value,
     * is accepted as given.
     */
    private Integer currentProgress;

    /**
     * All four seeds are required. The first one that is missing, checked in the order below,
     * causes the exception, so a builder with several unset seeds reports only the view.
     */
    @Override
    public NextBookInSeriesSubcomponent build() {
      if (nextBookInSeriesActivity == null) {
        throw new IllegalStateException(com.mirivio.android.seriesreading.NextBookInSeriesView.class.getCanonicalName() + " must be set");
      }
      if (nextBook == null) {
        throw new IllegalStateException(SeriesBook.class.getCanonicalName() + " must be set");
      }
      if (currentVolumeId == null) {
        // The message names only java.lang.String, so it does not say which seed is missing. Here
        // it is always currentVolumeId.
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (currentProgress == null) {
        throw new IllegalStateException(Integer.class.getCanonicalName() + " must be set");
      }
      return new NextBookInSeriesSubcomponentImpl(this);
    }

    @Override
    public NextBookInSeriesSubcomponentBuilder nextBookInSeriesActivity(
        NextBookInSeriesView nextBookInSeriesActivity) {
      this.nextBookInSeriesActivity = Preconditions.checkNotNull(nextBookInSeriesActivity);
      return this;
    }

    @Override
    public NextBookInSeriesSubcomponentBuilder nextBook(SeriesBook nextBook) {
      this.nextBook = Preconditions.checkNotNull(nextBook);
      return this;
    }

    @Override
    public NextBookInSeriesSubcomponentBuilder currentVolumeId(String currentVolumeId) {
      this.currentVolumeId = Preconditions.checkNotNull(currentVolumeId);
      return this;
    }

    /**
     * The int is boxed into an Integer, so this null check cannot fail. The field stays null only
     * while the setter has not been called, and that is how build() tells an unset progress apart
     * from a progress of 0.
     */
    @Override
    public NextBookInSeriesSubcomponentBuilder currentProgress(int currentProgress) {
      this.currentProgress = Preconditions.checkNotNull(Integer.valueOf(currentProgress));
      return this;
    }
  }

  /**
   * Each instance is tied to one next-book screen. The view, the next book, the current volume id
   * and the progress are fixed when the subcomponent is built.
   */
  private final class NextBookInSeriesSubcomponentImpl implements NextBookInSeriesSubcomponent {
    private Provider<NextBookInSeriesView> nextBookInSeriesActivityProvider;

    private Provider<Integer> currentProgressProvider;

    private Provider<SeriesBook> nextBookProvider;

    private Provider<String> currentVolumeIdProvider;

    private Provider<NextBookInSeriesDownloadManager> nextBookInSeriesDownloadManagerProvider;

    private Provider<SeriesReadingAnalytics> seriesReadingAnalyticsProvider;

    private Provider<NextBookInSeriesPresenter> nextBookInSeriesPresenterProvider;

    private MembersInjector<NextBookInSeriesActivity> nextBookInSeriesActivityMembersInjector;

    private NextBookInSeriesSubcomponentImpl(NextBookInSeriesSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    private void initialize(final NextBookInSeriesSubcomponentBuilder builder) {
      // The seed instances come from the builder, and build() has already checked that none of
      // them is null. Each provider returns the same instance on every get(), so the presenter and
      // any other consumer share one view and one book.
      this.nextBookInSeriesActivityProvider = InstanceFactory.create(builder.nextBookInSeriesActivity);
      this.nextBookProvider = InstanceFactory.create(builder.nextBook);
      this.currentProgressProvider = InstanceFactory.create(builder.currentProgress);
      this.currentVolumeIdProvider = InstanceFactory.create(builder.currentVolumeId);
      
      // The download manager is cached per subcomponent. It reads the outer component's providers
      // directly because this class is an inner, non-static class.
      this.nextBookInSeriesDownloadManagerProvider = DoubleCheck.provider(NextBookInSeriesDownloadManager_Factory.create(newDownloadManagerProvider,
          DaggerAppComponent.this.downloadStatusPublisherProvider));
      
      // This provider is not cached, so each get() builds a new analytics object from the shared
      // app providers.
      this.seriesReadingAnalyticsProvider = SeriesReadingAnalytics_Factory.create(analyticsServiceProvider,
          readingExperienceAnalyticsEventFactoryProvider);
      
      // The presenter is cached per subcomponent. The activity's members injector below asks this
      // provider for the presenter, so the activity receives the instance that was built from this
      // builder's view, book, volume id and progress.
      this.nextBookInSeriesPresenterProvider =
          DoubleCheck.provider(NextBookInSeriesPresenter_Factory.create(nextBookInSeriesActivityProvider,
              nextBookProvider,
              currentProgressProvider,
              currentVolumeIdProvider,
              DaggerAppComponent.this.contentOpenerProvider,
              DaggerAppComponent.this.bookHelperProvider,
              DaggerAppComponent.this.activitiesManagerProvider,
              DaggerAppComponent.this.provideNavigationProvider,
              DaggerAppComponent.this.contentProvider,
              DaggerAppComponent.this.bookmarkProvider,
              nextBookInSeriesDownloadManagerProvider,
              DaggerAppComponent.this.storagePrefsProvider,
              seriesReadingAnalyticsProvider));
      
      this.nextBookInSeriesActivityMembersInjector =
          NextBookInSeriesActivity_MembersInjector.create(DaggerAppComponent.this.contentProvider,
              DaggerAppComponent.this.analyticsProvider,
              DaggerAppComponent.this.settingsHelperProvider,
              DaggerAppComponent.this.rakutenMiscDelegateProvider,
              DaggerAppComponent.this.userProvider,
              DaggerAppComponent.this.autoRepairCorruptDbHandlerProvider,
              DaggerAppComponent.this.removableStorageMountingNotifierProvider,
              nextBookInSeriesPresenterProvider);
    }

    @Override
    public void injectMembers(NextBookInSeriesActivity activity) {
      nextBookInSeriesActivityMembersInjector.injectMembers(activity); 
    }
  }

}
