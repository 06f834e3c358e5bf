package com.mirivio.android.di;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.audio.di.AudioPlayerModule;
import com.mirivio.android.audio.di.AudiobookDirModule;
import com.mirivio.android.audio.di.AudiobookPlayerComponent;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.di.MediaControllerModule;
import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.focus.AudioFocusControllerModule;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule;
import com.mirivio.android.audio.service.session.MediaSessionModule;
import com.mirivio.android.audio.ui.AudiobookChapterStatsModule;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.AudiobookProgressUpdaterModule;
import com.mirivio.android.audio.ui.ChapterTitleUpdaterModule;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedModule;
import com.mirivio.android.audio.ui.overlay.OverlayDelegateModule;
import com.mirivio.android.audio.ui.problem.AudiobookReportProblemModule;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncBridge;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncComponentsInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageFetcher;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageParser;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageProcessor;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPostTasksHandler;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncTask;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider;
import com.mirivio.android.providers.api.onestore.sync.components.updater.modules.LibrarySyncUpdateListener;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.storage.SdCardChecker;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationPresenter;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity_MembersInjector;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressPresenter;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressPresenter_Factory;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressView;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressViewSubcomponent;
import com.mirivio.android.storage.filetransfer.progress.SecondsToApproximateTime;
import com.mirivio.android.storage.filetransfer.progress.SecondsToApproximateTime_Factory;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.storagemgmt.StorageManagement;
import com.mirivio.android.storagemgmt.StorageManagementComponent;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.storagemgmt.StorageManagementPresenter_Factory;
import com.mirivio.android.storagemgmt.StorageManagementViewModule;
import com.mirivio.android.storagemgmt.StorageManagementViewModule_ViewFactory;
import com.mirivio.android.storagemgmt.StorageManagement_MembersInjector;
import com.mirivio.android.storagemgmt.StorageSelectionHandler_Factory;
import com.mirivio.android.storagemgmt.StorageSizeHandler_Factory;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import java.util.Set;

import javax.inject.Provider;

/**
 * App-wide providers live here. The nested components reach them through DaggerAppComponent.this,
 * so each nested instance shares these objects and keeps its own scoped ones.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Analytics> analyticsProvider;

  private Provider<Context> appContextProvider;

  private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;

  private Provider<SaxLiveContentProvider> contentProvider;

  private Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private Provider<FileTransferNotificationPresenter> fileTransferNotificationPresenterProvider;

  private Provider<FileTransferStatusPublisher> fileTransferStatusPublisherProvider;

  private Provider<FileTransferTrigger> fileTransferTriggerProvider;

  private Provider<LibraryContentAnalyticsHandler> libraryContentAnalyticsHandlerProvider;

  private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

  private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;

  private Provider<SdCardChecker> sdCardCheckerProvider;

  private Provider<SettingsHelper> settingsHelperProvider;

  private Provider<StorageManagementHelper> storageManagementHelperProvider;

  private Provider<StoragePrefs> storagePrefsProvider;

  private Provider<UserProvider> userProvider;

  /**
   * One builder produces one subcomponent around one view. Calling the setter again before build()
   * replaces the stored view.
   */
  private final class FileTransferProgressViewSubcomponentBuilder implements FileTransferProgressViewSubcomponent.Builder {
    private FileTransferProgressView fileTransferProgressView;

    @Override
    public FileTransferProgressViewSubcomponent build() {
      // The setter rejects null, so this fails only when the setter was never called.
      if (fileTransferProgressView == null) {
        throw new IllegalStateException(FileTransferProgressView.class.getCanonicalName() + " must be set");
      }
      return new FileTransferProgressViewSubcomponentImpl(this);
    }

    @Override
    public FileTransferProgressViewSubcomponentBuilder fileTransferProgressView(FileTransferProgressView fileTransferProgressView) {
      // A null argument throws a NullPointerException right away, so it cannot be deferred to
      // build().
      this.fileTransferProgressView = Preconditions.checkNotNull(fileTransferProgressView);
      return this;
    }
  }

  /**
   * Each instance owns its scoped providers, so state such as the presenter lives exactly as long
   * as this object.
   */
  private final class FileTransferProgressViewSubcomponentImpl implements FileTransferProgressViewSubcomponent {
    private Provider<FileTransferProgressPresenter> fileTransferProgressPresenterProvider;

    private Provider<FileTransferProgressView> fileTransferProgressViewProvider;

    private Provider<SecondsToApproximateTime> secondsToApproximateTimeProvider;

    private MembersInjector<FileTransferProgressActivity> fileTransferProgressActivityMembersInjector;

    private FileTransferProgressViewSubcomponentImpl(FileTransferProgressViewSubcomponentBuilder builder) {
      // Assertions run only when enabled in the VM. The builder's own checks are what actually
      // guarantee its state.
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FileTransferProgressViewSubcomponentBuilder builder) {
      // Providers must be created before the factories that take them, because each factory
      // receives the field's value at the moment of the call. Moving the presenter line above this
      // one or the next would pass it null. SingleCheck caches the converter after its first
      // creation, but if two threads ask at the same time it may be created twice.
      this.secondsToApproximateTimeProvider = SingleCheck.provider(SecondsToApproximateTime_Factory.create(DaggerAppComponent.this.appContextProvider));
      // Every request returns the view handed to the builder. build() has already rejected a
      // missing view, so the provider never holds null.
      this.fileTransferProgressViewProvider = InstanceFactory.create(builder.fileTransferProgressView);
      // DoubleCheck gives exactly one presenter per instance of this subcomponent. The activity
      // injection below reads this same provider. Building a second subcomponent gives a second,
      // separate presenter.
      this.fileTransferProgressPresenterProvider = DoubleCheck.provider(FileTransferProgressPresenter_Factory.create(DaggerAppComponent.this.fileTransferStatusPublisherProvider, DaggerAppComponent.this.sdCardCheckerProvider, DaggerAppComponent.this.storagePrefsProvider, DaggerAppComponent.this.fileTransferTriggerProvider, secondsToApproximateTimeProvider, fileTransferProgressViewProvider));
      // The app-wide providers are read from the outer component when this line runs, so the outer
      // component must have assigned them before any subcomponent is built. The presenter provider
      // passed here is the scoped one above, not a fresh factory.
      this.fileTransferProgressActivityMembersInjector = FileTransferProgressActivity_MembersInjector.create(DaggerAppComponent.this.contentProvider, DaggerAppComponent.this.analyticsProvider, DaggerAppComponent.this.settingsHelperProvider, DaggerAppComponent.this.rakutenMiscDelegateProvider, DaggerAppComponent.this.userProvider, DaggerAppComponent.this.autoRepairCorruptDbHandlerProvider, DaggerAppComponent.this.removableStorageMountingNotifierProvider, fileTransferProgressPresenterProvider, DaggerAppComponent.this.fileTransferNotificationPresenterProvider);
    }

    @Override
    public void injectMembers(FileTransferProgressActivity fileTransferProgressActivity) {
      // The injector is assigned in initialize(), which the constructor always calls, so it is set
      // before any injection.
      fileTransferProgressActivityMembersInjector.injectMembers(fileTransferProgressActivity);
    }
  }

  private final class LibrarySyncComponentsInjectorImpl implements LibrarySyncComponentsInjector {
    private final LibrarySyncModule librarySyncModule;

    private Provider<LibrarySyncUpdateListener> bookAddEventListenerProvider;

    private Provider counterProvider;

    private Provider<LibrarySyncPageFetcher> fetcherProvider;

    private Provider<LibrarySyncPostTasksHandler> handlerProvider;

    private Provider<LibrarySyncPageParser> parserProvider;

    private Provider<LibrarySyncPageProcessor> processorProvider;

    private Provider<LibrarySyncUpdateListener> subsEventListenerProvider;

    private MembersInjector<LibrarySyncPageFetcher> librarySyncPageFetcherMembersInjector;

    private MembersInjector<LibrarySyncPostTasksHandler> librarySyncPostTasksHandlerMembersInjector;

    private MembersInjector<LibrarySyncTask> librarySyncTaskMembersInjector;

    private final LibrarySyncUpdaterModulesProvider librarySyncUpdaterModulesProvider;

    private Provider accumulatorProvider;

    private Provider notifierProvider;

    private Provider tokenProvider;

    private Provider librarySyncConnectivityHandlerProvider;

    private MembersInjector<LibrarySyncPageProcessor> librarySyncPageProcessorMembersInjector;

    private Provider<Set<LibrarySyncUpdateListener>> setOfLibrarySyncUpdateListenerProvider;

    private Provider updaterProvider;

    private Provider<LibrarySyncBridge> bridgeProvider;

    private MembersInjector<LibrarySyncBridge> librarySyncBridgeMembersInjector;

    private MembersInjector<LibrarySyncPageParser> librarySyncPageParserMembersInjector;

    private LibrarySyncComponentsInjectorImpl(LibrarySyncModule librarySyncModule) {
      // The module and the updater modules provider are both assigned before initialize(), so that
      // method can read them. Each injector instance gets its own
      // LibrarySyncUpdaterModulesProvider.
      this.librarySyncModule = Preconditions.checkNotNull(librarySyncModule);
      this.librarySyncUpdaterModulesProvider = new LibrarySyncUpdaterModulesProvider();
      initialize();
    }
  }

  private final class StorageManagementComponentImpl implements StorageManagementComponent {
    private final StorageManagementViewModule storageManagementViewModule;

    private Provider storageManagementPresenterProvider;

    private Provider storageSelectionHandlerProvider;

    private Provider storageSizeHandlerProvider;

    private Provider viewProvider;

    private MembersInjector<StorageManagement> storageManagementMembersInjector;

    @SuppressWarnings("unchecked")
    private void initialize() {
      // This reads storageManagementViewModule, which the constructor stores before calling
      // initialize().
      this.viewProvider = DoubleCheck.provider(StorageManagementViewModule_ViewFactory.create(storageManagementViewModule));
      this.storageSelectionHandlerProvider = DoubleCheck.provider(StorageSelectionHandler_Factory.create());
      // The size handler depends on the selection handler, so the selection handler must be
      // assigned on the line above it.
      this.storageSizeHandlerProvider = DoubleCheck.provider(StorageSizeHandler_Factory.create(storageSelectionHandlerProvider));
      // The presenter is created last because it needs all three local providers. It receives the
      // same scoped selection handler that the size handler got, so both work on one shared
      // instance within this component.
      this.storageManagementPresenterProvider = DoubleCheck.provider(StorageManagementPresenter_Factory.create(viewProvider, DaggerAppComponent.this.contentProvider, DaggerAppComponent.this.downloadStatusPublisherProvider, DaggerAppComponent.this.storageManagementHelperProvider, storageSelectionHandlerProvider, storageSizeHandlerProvider, DaggerAppComponent.this.libraryContentAnalyticsHandlerProvider));
      this.storageManagementMembersInjector = StorageManagement_MembersInjector.create(DaggerAppComponent.this.contentProvider, DaggerAppComponent.this.analyticsProvider, DaggerAppComponent.this.settingsHelperProvider, DaggerAppComponent.this.rakutenMiscDelegateProvider, DaggerAppComponent.this.userProvider, DaggerAppComponent.this.autoRepairCorruptDbHandlerProvider, DaggerAppComponent.this.removableStorageMountingNotifierProvider, storageManagementPresenterProvider);
    }

    private StorageManagementComponentImpl(StorageManagementViewModule storageManagementViewModule) {
      // The module is stored before initialize() runs, because initialize() dereferences it. A
      // null module fails here with a NullPointerException rather than later inside a factory.
      this.storageManagementViewModule = Preconditions.checkNotNull(storageManagementViewModule);
      initialize();
    }

    @Override
    public void injectMembers(StorageManagement storageManagement) {
      // The injector is assigned in initialize(), called from the constructor, so it exists for
      // any reachable instance.
      storageManagementMembersInjector.injectMembers(storageManagement);
    }
  }

  private final class AudiobookServiceComponentImpl implements AudiobookServiceComponent {
    private AudiobookServiceComponentImpl(AudiobookServiceComponentBuilder builder) {
      assert builder != null;
    }

    /**
     * The player builder is an inner class of a service component instance, so a player component
     * can only be created through a built service component.
     */
    private final class AudiobookPlayerComponentBuilder implements AudiobookPlayerComponent.Builder {
      private AudiobookPlayerView view;

      private Activity activity;

      private Boolean isPreview;

      private Boolean isDemo;

      private AudiobookProgressUpdaterModule audiobookProgressUpdaterModule;

      private AudiobookChapterStatsModule audiobookChapterStatsModule;

      private AudiobookDirModule audiobookDirModule;

      private ChapterTitleUpdaterModule chapterTitleUpdaterModule;

      private MarkAsFinishedModule markAsFinishedModule;

      private OverlayDelegateModule overlayDelegateModule;

      private AudiobookReportProblemModule audiobookReportProblemModule;

      private AudiobookPlayerToolbarEmitter toolbarEmitter;

      @Override
      public AudiobookPlayerComponent build() {
        // Every one of the twelve inputs is required, and none has a default. Unlike the service
        // builder, a missing module here fails the build instead of being created.
        if (audiobookProgressUpdaterModule == null) {
          throw new IllegalStateException(AudiobookProgressUpdaterModule.class.getCanonicalName() + " must be set");
        }
        if (audiobookDirModule == null) {
          throw new IllegalStateException(AudiobookDirModule.class.getCanonicalName() + " must be set");
        }
        if (chapterTitleUpdaterModule == null) {
          throw new IllegalStateException(ChapterTitleUpdaterModule.class.getCanonicalName() + " must be set");
        }
        if (audiobookChapterStatsModule == null) {
          throw new IllegalStateException(AudiobookChapterStatsModule.class.getCanonicalName() + " must be set");
        }
        if (audiobookReportProblemModule == null) {
          throw new IllegalStateException(AudiobookReportProblemModule.class.getCanonicalName() + " must be set");
        }
        if (markAsFinishedModule == null) {
          throw new IllegalStateException(MarkAsFinishedModule.class.getCanonicalName() + " must be set");
        }
        if (overlayDelegateModule == null) {
          throw new IllegalStateException(OverlayDelegateModule.class.getCanonicalName() + " must be set");
        }
        if (view == null) {
          throw new IllegalStateException(AudiobookPlayerView.class.getCanonicalName() + " must be set");
        }
        if (activity == null) {
          throw new IllegalStateException(Activity.class.getCanonicalName() + " must be set");
        }
        if (toolbarEmitter == null) {
          throw new IllegalStateException(AudiobookPlayerToolbarEmitter.class.getCanonicalName() + " must be set");
        }
        // The flags are stored boxed so that null means "never set". Passing false still counts as
        // set and passes this check.
        if (isPreview == null) {
          // This message is identical to the one for isDemo, since both name java.lang.Boolean.
          throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
        }
        if (isDemo == null) {
          throw new IllegalStateException(Boolean.class.getCanonicalName() + " must be set");
        }
        return new AudiobookPlayerComponentImpl(this);
      }

      @Override
      public AudiobookPlayerComponentBuilder view(AudiobookPlayerView view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder toolbarEmitter(AudiobookPlayerToolbarEmitter toolbarEmitter) {
        this.toolbarEmitter = Preconditions.checkNotNull(toolbarEmitter);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder isPreview(boolean isPreview) {
        // checkNotNull never throws here, because the argument is a primitive boolean that is
        // autoboxed. This setter only marks the flag as supplied.
        this.isPreview = Preconditions.checkNotNull(isPreview);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder isDemo(boolean isDemo) {
        this.isDemo = Preconditions.checkNotNull(isDemo);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder audiobookProgressUpdaterModule(AudiobookProgressUpdaterModule audiobookProgressUpdaterModule) {
        this.audiobookProgressUpdaterModule = Preconditions.checkNotNull(audiobookProgressUpdaterModule);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder audiobookChapterStatsModule(AudiobookChapterStatsModule audiobookChapterStatsModule) {
        this.audiobookChapterStatsModule = Preconditions.checkNotNull(audiobookChapterStatsModule);
        return this;
      }

      /**
       * The builder method is named audiobookChapterTitleModule but fills
       * chapterTitleUpdaterModule. Renaming either side breaks the builder contract.
       */
      @Override
      public AudiobookPlayerComponentBuilder audiobookChapterTitleModule(ChapterTitleUpdaterModule chapterTitleUpdaterModule) {
        this.chapterTitleUpdaterModule = Preconditions.checkNotNull(chapterTitleUpdaterModule);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder audiobookDirModule(AudiobookDirModule audiobookDirModule) {
        this.audiobookDirModule = Preconditions.checkNotNull(audiobookDirModule);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder audiobookMarkAsFinishedModule(MarkAsFinishedModule markAsFinishedModule) {
        this.markAsFinishedModule = Preconditions.checkNotNull(markAsFinishedModule);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder audiobookOverlayDelegateModule(OverlayDelegateModule overlayDelegateModule) {
        this.overlayDelegateModule = Preconditions.checkNotNull(overlayDelegateModule);
        return this;
      }

      @Override
      public AudiobookPlayerComponentBuilder audiobookReportProblemModule(AudiobookReportProblemModule audiobookReportProblemModule) {
        this.audiobookReportProblemModule = Preconditions.checkNotNull(audiobookReportProblemModule);
        return this;
      }
    }

    private final class AudiobookPlayerComponentImpl implements AudiobookPlayerComponent {
      private MembersInjector<AudiobookPlayerActivity> audiobookPlayerActivityMembersInjector;

      private AudiobookPlayerComponentImpl(AudiobookPlayerComponentBuilder builder) {
        assert builder != null;
      }

      @Override
      public void injectMembers(AudiobookPlayerActivity audiobookPlayerActivity) {
        audiobookPlayerActivityMembersInjector.injectMembers(audiobookPlayerActivity);
      }
    }
  }

  private final class AudiobookServiceComponentBuilder implements AudiobookServiceComponent.Builder {
    private AudioManager audioManager;

    private AudioPlayerService audioPlayerService;

    private AudioPlayerModule audioPlayerModule;

    private AudioFocusControllerModule audioFocusControllerModule;

    private MediaSessionModule mediaSessionModule;

    private MediaControllerModule mediaControllerModule;

    private AndroidPlayerNotificationControllerModule androidPlayerNotificationControllerModule;

    /**
     * Defaults are assigned before the required checks. A build that then fails on a missing
     * service or AudioManager still leaves these new modules stored on this builder.
     */
    @Override
    public AudiobookServiceComponent build() {
      // Each module left unset is replaced by a new instance created with its no-argument
      // constructor, so callers can skip supplying them.
      if (audioPlayerModule == null) {
       this.audioPlayerModule = new AudioPlayerModule();
      }
      if (audioFocusControllerModule == null) {
       this.audioFocusControllerModule = new AudioFocusControllerModule();
      }
      if (mediaSessionModule == null) {
       this.mediaSessionModule = new MediaSessionModule();
      }
      if (mediaControllerModule == null) {
       this.mediaControllerModule = new MediaControllerModule();
      }
      if (androidPlayerNotificationControllerModule == null) {
       this.androidPlayerNotificationControllerModule = new AndroidPlayerNotificationControllerModule();
      }
      // The service and the AudioManager have no default and must be passed in through their
      // setters before build().
      if (audioPlayerService == null) {
        throw new IllegalStateException(AudioPlayerService.class.getCanonicalName() + " must be set");
      }
      if (audioManager == null) {
        throw new IllegalStateException(AudioManager.class.getCanonicalName() + " must be set");
      }
      return new AudiobookServiceComponentImpl(this);
    }

    @Override
    public AudiobookServiceComponentBuilder audioPlayerService(AudioPlayerService audioPlayerService) {
      this.audioPlayerService = Preconditions.checkNotNull(audioPlayerService);
      return this;
    }

    @Override
    public AudiobookServiceComponentBuilder audioManager(AudioManager audioManager) {
      this.audioManager = Preconditions.checkNotNull(audioManager);
      return this;
    }
  }
}
