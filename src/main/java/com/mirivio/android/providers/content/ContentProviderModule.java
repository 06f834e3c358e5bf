/*
 * Dagger module with one singleton binding: contentProvider receives twenty-five services from the
 * graph and passes them to the SaxLiveContentProvider constructor. The constructor's order differs
 * from the method's own parameter list at one spot. A change to either signature must be mirrored
 * in the other, and in ContentProviderModule_ContentProviderFactory, which calls this method.
 */
package com.mirivio.android.providers.content;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the one SaxLiveContentProvider of the app. The download status publisher and the next
 * reads provider come lazily, as the content provider is built before them.
 */
@Module
public class ContentProviderModule {

    @Singleton
    @Provides
    SaxLiveContentProvider contentProvider(OneStore oneStore, EPubUtil ePubUtil,
                                           EntitlementsProvider entitlementsProvider, DebugPrefs debugPrefs,
                                           UserProvider userProvider, Analytics analytics,
                                           ImageProvider imageProvider, FileUtil fileUtil,
                                           CurrentReadHelper currentReadHelper, BookmarkProvider bookmarkProvider,
                                           ReadingStateDbProvider readingStateDbProvider,
                                           BookDataContentChangedNotifier bookDataContentChangedNotifier,
                                           AudioPlayerServiceFinisher audioServiceFinisher,
                                           ImageConfigFactory imageConfigFactory,
                                           LiveContentRepository contentRepository,
                                           NewDownloadManager downloadManager,
                                           Lazy<BlockingDownloadStatusPublisher> downloadStatusPublisher,
                                           ImageHelper imageHelper, ImageDirectory imageDirectory,
                                           AudiobookDirs audiobookDirs, CategoriesProvider categoriesProvider,
                                           DeleteContentFilesTransactionFactory deleteFilesTransaction,
                                           Lazy<NextReadsProvider> nextReadsProvider,
                                           StorageDirectories storageDirectories,
                                           ReadingExperienceAnalyticsEventFactory readingExperienceAnalyticsEventFactory) {
        // This is the only reordering between this call and the parameter list. downloadManager
        // and downloadStatusPublisher are passed straight after fileUtil, ahead of
        // currentReadHelper, while the method receives them after contentRepository; every other
        // argument keeps the method's order. Most neighbouring types differ, so a misplaced
        // argument usually fails to compile, but the order must still match the constructor's.
        return new SaxLiveContentProvider(oneStore, ePubUtil, entitlementsProvider, debugPrefs, userProvider,
                analytics, imageProvider, fileUtil, downloadManager, downloadStatusPublisher, currentReadHelper,
                bookmarkProvider, readingStateDbProvider, bookDataContentChangedNotifier, audioServiceFinisher,
                imageConfigFactory, contentRepository, imageHelper, imageDirectory, audiobookDirs,
                categoriesProvider, deleteFilesTransaction, nextReadsProvider, storageDirectories,
                readingExperienceAnalyticsEventFactory);
    }
}
