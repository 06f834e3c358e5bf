/*
 * Acts as the app's single entry point for locally stored library content and its files, wrapping
 * a ContentDbProvider for all database reads and writes and adding network fallback, file-system
 * cleanup and download handling on top. Content lookups try the local database first and fall back
 * to the remote store through mOneStore only when a user exists and the repository reports a
 * connection; anything fetched remotely is saved back to the database. EPUB downloads go through a
 * temporary zip, are renamed, unzipped into a per-level folder, and replace lower levels on
 * success. Cleanup methods derive the set of ids still in the library and delete files on disk
 * that fall outside it. Reading-state changes (close, mark unread) update the bookmark, the
 * reading-status table, the current read and the content-change notifier in a fixed order.
 */
package com.mirivio.android.providers.content;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.SpineItem;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.content.User;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.EpubDownloadContext;
import com.mirivio.android.download.EpubDownloader;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.AuthorCount;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.ContentProviderException;
import com.mirivio.android.providers.DbAdapter;
import com.mirivio.android.providers.DownloadFailedException;
import com.mirivio.android.providers.DownloadPausedException;
import com.mirivio.android.providers.DownloadStoppedException;
import com.mirivio.android.providers.InsufficientStorageSpaceException;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.SqlBuilder;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.EPubParsingException;
import com.mirivio.android.reading.data.ChapterPulseData;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Func0;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.ZipHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import dagger.Lazy;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipException;

@SuppressWarnings("deprecation")
public class SaxLiveContentProvider {

    /**
     * Log tag for the messages that use TAG; many other messages log under the runtime class name
     * instead.
     */
    private static final String TAG = SaxLiveContentProvider.class.getName();

    /**
     * Locale string computed once for the US locale; it is the starting value of the language
     * field.
     */
    private static final String DEFAULT_LANGUAGE = StringUtil.INSTANCE.getProperLocaleStr(Locale.US);

    private String language = DEFAULT_LANGUAGE;

    /**
     * Built in the constructor rather than injected, so each provider instance owns its own
     * ContentDbProvider; nearly every query method below delegates to it.
     */
    private final ContentDbProvider database;

    private final OneStore mOneStore;

    private final EPubUtil mEPubUtil;

    private final EntitlementsProvider mEntitlementsProvider;

    private final DebugPrefs mDebugPrefs;

    private final UserProvider mUserProvider;

    private final Analytics mAnalytics;

    private final ImageProvider mImageProvider;

    private final FileUtil mFileUtil;

    private final NewDownloadManager mDownloadManager;

    /**
     * Lazy, so the status publisher is not resolved until the first get(); the download-status
     * filters and clearRepositoryAndSDCard are the places that resolve it.
     */
    private final Lazy<BlockingDownloadStatusPublisher> mDownloadStatusPublisher;

    private final CurrentReadHelper mCurrentReadHelper;

    private final BookmarkProvider mBookmarkProvider;

    private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;

    private final AudioPlayerServiceFinisher mAudioServiceFinisher;

    private final ImageConfigFactory mImageConfigFactory;

    private final LiveContentRepository mContentRepository;

    private final ImageHelper mImageHelper;

    private final ImageDirectory mImageDirectory;

    private final AudiobookDirs mAudiobookDirs;

    private final CategoriesProvider mCategoriesProvider;

    private final DeleteContentFilesTransactionFactory mDeleteFilesTransaction;

    /**
     * Lazy so the next-reads provider is only resolved when non-library cleanup asks for the
     * frictionless reads to keep.
     */
    private final Lazy<NextReadsProvider> mNextReadsProvider;

    private final StorageDirectories mStorageDirectories;

    private final ReadingExperienceAnalyticsEventFactory mReadingExperienceAnalyticsEventFactory;

    private final ReadingStateDbProvider mReadingStateDbProvider;

    /**
     * Dependencies arrive through this package-private constructor; only the database provider is
     * built here.
     */
    SaxLiveContentProvider(OneStore oneStore,
                           EPubUtil ePubUtil,
                           EntitlementsProvider entitlementsProvider,
                           DebugPrefs debugPrefs,
                           UserProvider userProvider,
                           Analytics analytics,
                           ImageProvider imageProvider,
                           FileUtil fileUtil,
                           NewDownloadManager downloadManager,
                           Lazy<BlockingDownloadStatusPublisher> downloadStatusPublisher,
                           CurrentReadHelper currentReadHelper,
                           BookmarkProvider bookmarkProvider,
                           ReadingStateDbProvider readingStateDbProvider,
                           BookDataContentChangedNotifier bookDataContentChangedNotifier,
                           AudioPlayerServiceFinisher audioServiceFinisher,
                           ImageConfigFactory imageConfigFactory,
                           LiveContentRepository contentRepository,
                           ImageHelper imageHelper,
                           ImageDirectory imageDirectory,
                           AudiobookDirs audiobookDirs,
                           CategoriesProvider categoriesProvider,
                           DeleteContentFilesTransactionFactory deleteFilesTransaction,
                           Lazy<NextReadsProvider> nextReadsProvider,
                           StorageDirectories storageDirectories,
                           ReadingExperienceAnalyticsEventFactory readingExperienceAnalyticsEventFactory) {
        mOneStore = oneStore;
        mEPubUtil = ePubUtil;
        mEntitlementsProvider = entitlementsProvider;
        mDebugPrefs = debugPrefs;
        mUserProvider = userProvider;
        mAnalytics = analytics;
        mImageProvider = imageProvider;
        mFileUtil = fileUtil;
        mDownloadManager = downloadManager;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mCurrentReadHelper = currentReadHelper;
        mBookmarkProvider = bookmarkProvider;
        mReadingStateDbProvider = readingStateDbProvider;
        mBookDataContentChangedNotifier = bookDataContentChangedNotifier;
        mAudioServiceFinisher = audioServiceFinisher;
        mImageConfigFactory = imageConfigFactory;
        mContentRepository = contentRepository;
        mImageHelper = imageHelper;
        mImageDirectory = imageDirectory;
        mAudiobookDirs = audiobookDirs;
        mCategoriesProvider = categoriesProvider;
        mDeleteFilesTransaction = deleteFilesTransaction;
        mNextReadsProvider = nextReadsProvider;
        mStorageDirectories = storageDirectories;
        mReadingExperienceAnalyticsEventFactory = readingExperienceAnalyticsEventFactory;

        // The shared adapter is reset before the ContentDbProvider is created, so the new provider
        // is built after the reset rather than alongside the previous adapter instance.
        DbAdapter.resetInstance();
        database = new ContentDbProvider(Application.getContext());
    }

    public List<Content> getSideLoadedLibraryContents() {
        // Filters library rows by the ContentOrigin column, matched against the ordinal of
        // SIDE_LOADED as a string, so the stored column value must follow the enum's declaration
        // order.
        return database.getLibraryContents("ContentOrigin", Integer.toString(ContentOrigin.SIDE_LOADED.ordinal()));
    }

    public List<String> getSideLoadedUniqueIDs() {
        return database.getSideLoadedUniqueIDs();
    }

    /**
     * Returns null, not an empty set, when the query throws; deleteNonLibraryContentsAndFiles
     * checks for that null and falls back to an empty set.
     */
    public Set<String> getAllLibraryImages() {
        Set<String> images = null;
        try {
            images = database.getLibraryImageIds();
        } catch (Exception e) {
            Log.e(SaxLiveContentProvider.this.getClass().getName(), "Error fetching image list for tab", e);
        }
        return images;
    }

    /**
     * Returns null when the images directory is missing or is not a directory; otherwise one entry
     * per regular file with the given extension.
     */
    public List<String> getLocalImages(final String imageType) {
        List<String> images = null;
        File imagesRoot = new File(mImageDirectory.getImagesDir());
        if (imagesRoot.exists() && imagesRoot.isDirectory()) {
            // The filter checks both the extension and that the entry is a plain file, so a
            // subdirectory named like an image is skipped.
            String[] names = imagesRoot.list((file, filename) ->
                    filename.endsWith("." + imageType) && new File(file, filename).isFile());
            images = new ArrayList<>(names.length);
            for (String name : names) {
                // Strips the dot and extension: for "abc.jpg" with imageType "jpg", 7 minus (3 +
                // 1) leaves length 3, giving "abc".
                images.add(name.substring(0, name.length() - (imageType.length() + 1)));
            }
        }
        return images;
    }

    /**
     * Loads or creates the temporary image for the config through the image provider, saves it,
     * and unwraps the bitmap for the caller.
     */
    public Single<Bitmap> getTempImage(ImageConfig imageConfig) {
        String path = mImageDirectory.getTmpImageSavePath(imageConfig);
        return mImageProvider
                .start(new File(path))
                .save()
                .map(BitmapWrapper::unwrap);
    }

    /**
     * Deletes one file per ImageType value, since each type produces its own save path for the
     * same image id.
     */
    public void deleteLocalImage(SpotlightItem item) {
        for(ImageType imageType: ImageType.values()) {
            deleteLocalImage(mImageConfigFactory.create(item.getImageId(), imageType));
        }
    }

    public void deleteLocalImage(ImageConfig config) {
        File file = new File(mImageDirectory.getImageSavePath(config));
        // Missing files are skipped; the boolean from delete is not checked.
        if(file.exists()) {
            file.delete();
        }
    }

    /**
     * Overwrites any file at imagePath with the given bytes, creating parent directories as
     * needed.
     */
    public void saveImage(String imagePath, byte[] image) {
        File file = new File(imagePath);
        if(file.exists()) {
            file.delete();
        }
        // Parent directories must exist before createNewFile, which otherwise fails with an
        // IOException and aborts the save.
        file.getParentFile().mkdirs();

        try {
            file.createNewFile();
        } catch (IOException e) {
            Log.e(SaxLiveContentProvider.this.getClass().getName(), "saveImage", e);
            return;
        }

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(image);

        } catch (IOException e) {
            // A failed write removes the partly written file so a truncated image is not left at
            // the path.
            file.delete();
            Log.e(SaxLiveContentProvider.this.getClass().getName(), "saveImage", e);
        }

    }

    public EPubDecryptKeysStringStorableHashmap getEPubItemsForVolume(String volumeID) {
        return database.getEPubItems(volumeID);
    }

    public void updatePulseData(Iterable<ChapterPulseData> pulseData) {
        database.updatePulseData(pulseData);
    }

    public ChapterPulseData getChapterPulseData(String volumeID, String epubItemKey) {
        List<ChapterPulseData> chapterPulseData = database.getChapterPulseData(volumeID, epubItemKey);
        // Only the first row is used; an empty result yields null rather than an exception.
        return !chapterPulseData.isEmpty() ? chapterPulseData.get(0) : null;
    }

    public Content getLocalContent(String contentId) {
        return getLocalContent(contentId, false);
    }

    /**
     * With checkNonLibrary set, a miss in the library table falls back to a lookup that treats the
     * id as a revision id and takes the map entry for that same id.
     */
    public Content getLocalContent(String contentId, boolean checkNonLibrary) {
        Content content = database.getLibraryContent(contentId);
        if (content == null && checkNonLibrary) {
            content = database.getContentsByRevisionId(Collections.singletonList(contentId)).get(contentId);
        }
        return content;
    }

    @Deprecated
    public Collection<Content> getLocalContents(Collection<String> contentIds) {
        // A null or empty id collection short-circuits to an empty list without querying;
        // otherwise results come back sorted by title.
        return contentIds != null && !contentIds.isEmpty() ? database.getLibraryContents(contentIds, SortType.BY_TITLE) : Collections.<Content>emptyList();
    }

    /**
     * Fetches content from the remote store and caches it locally; returns null when the id is
     * sideloaded, when offline, when the type has no matching case, or when the store call throws.
     */
    public Content getRemoteContent(String contentId, ContentType contentType) {
        Content content = null;
        User user = mUserProvider.getUser();
        // A missing user or id is treated as a caller error and raises IllegalArgumentException
        // with a localized message, before any network check.
        if (user == null || contentId == null) {
            Log.e(SaxLiveContentProvider.this.getClass().getName(), String.format("Must have user and volumeID; user: %s; volumeID: %s", user, contentId));
            throw new IllegalArgumentException(Application.getContext().getString(R.string.error_getting_volume));
        }
        if (!mEPubUtil.isEpubSideloaded(contentId)) {
            if (mContentRepository.isConnected()) {
                try {
                    switch (contentType) {
                        case Magazine:
                            content = mOneStore.getIssue(contentId);
                            break;
                        case Volume:
                            // The existing local copy, which may be null, is handed to getBook so
                            // the remote call can take the stored volume into account.
                            Volume currentContent = (Volume) getLocalContent(contentId, true);
                            content = mOneStore.getBook(contentId, currentContent);
                            break;
                        case Audiobook:
                            content = mOneStore.getAudiobook(contentId);
                            break;
                    }
                    if (content != null) {
                        // Successful fetches are written back so a later getLocalContent finds
                        // them without the network.
                        saveContent(content);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error getting content from OneStore: " + contentId, e);
                }
            }
        }
        return content;
    }


    /**
     * Local first; when nothing is stored locally and the repository is connected, tries the
     * remote store, and throws ContentProviderException if both come up empty.
     */
    public Content getContent(String contentId, ContentType contentType, boolean checkNonLibrary) {
        Content localContent = getLocalContent(contentId, checkNonLibrary);
        if (localContent == null) {
            if (mContentRepository.isConnected()) {
                Content remoteContent = getRemoteContent(contentId, contentType);
                if (remoteContent != null) {
                    return remoteContent;
                }
            }
            Log.e(SaxLiveContentProvider.this.getClass().getName(), String.format("Can't get Content! contentId: %s", contentId));
            throw new ContentProviderException(Application.getContext().getString(R.string.error_getting_volume));
        }

        return localContent;
    }

    public Content getContent(String contentId, ContentType contentType) {
        return getContent(contentId, contentType, false);
    }

    public AuthorCount getAuthorWithMostVolumesInLibrary() {
        return database.getAuthorWithMostVolumesInLibrary();
    }

    public List<String> getTitlesForAuthor(String author) {
        // A null author returns a fresh empty list instead of reaching the database.
        return author == null ? new ArrayList<>() : database.getTitlesForAuthor(author);
    }

    /**
     * Combines the local lookup with getEpubDataForContent, which refetches from the store when
     * the stored copy is missing or incomplete.
     */
    public Content getContentWithEPubData(String contentId, ContentType type, boolean requireValidEPubs, boolean includeNonLibraryItem) {
        Content content = getLocalContent(contentId, includeNonLibraryItem);
        return getEpubDataForContent(contentId, type, requireValidEPubs, content);
    }

    /**
     * Chooses at most one refetch case in order: no local content; non-sideloaded content with an
     * empty cross-revision id; or, when requireValidEPubs is set, a volume without valid EPUBs.
     * Any other local content is returned as is.
     */
    private Content getEpubDataForContent(String contentId, ContentType type, boolean requireValidEPubs, Content content) {
        Content tempContent = content;

        if (tempContent == null) {
            Log.e(SaxLiveContentProvider.this.getClass().getName(), String.format("Content not locally stored! contentId: %s", contentId));
            // The requested type is used here because there is no local object to read a type
            // from; the next branch uses the stored content's own type.
            tempContent = getRemoteContent(contentId, type);
        } else if (!tempContent.isSideloaded() && TextUtils.isEmpty(tempContent.getCrossRevisionId())) {
            Log.e(SaxLiveContentProvider.this.getClass().getName(), String.format("Valid Content not locally stored! crossRevisionId is null, contentId: %s", contentId));
            tempContent = getRemoteContent(contentId, tempContent.getType());
        } else if (tempContent.getType() == ContentType.Volume && requireValidEPubs && !((Volume) tempContent).hasValidEPubs()) {
            Log.e(SaxLiveContentProvider.this.getClass().getName(), String.format("Valid Content not locally stored! contentId: %s contentOrigin: %s highestEpubLevel: %s",
                    contentId, tempContent.getContentOrigin().ordinal(), ((Volume) tempContent).getEPubInfo().getHighestEpubLevel()));
            tempContent = getRemoteContent(contentId, ContentType.Volume);
        }
        // A refetch that yields null, whether offline, sideloaded or failed, ends in
        // ContentProviderException rather than a null return.
        if(tempContent == null) {
            Log.e(SaxLiveContentProvider.this.getClass().getName(), String.format("Can't get Content! contentId: %s", contentId));
            throw new ContentProviderException(Application.getContext().getString(R.string.error_getting_volume));
        }
        return tempContent;
    }

    public void saveContent(Content content) {
        // Content without an id is ignored, since the database save needs the id.
        if (content != null && content.getId() != null) {
            database.saveContent(content);
        }
    }

    public void saveContents(Collection<Content> contents) {
        // Null or empty collections are skipped without touching the database.
        if (contents != null && !contents.isEmpty()) {
            database.saveContents(contents);
        }
    }

    @SuppressLint("RxLeakedSubscription")
    public <T extends Content> void closeContent(LibraryItem<T> libraryItem) {
        T currentContent = libraryItem.getContent();
        // The previous status is captured before the change so the reading-status update can
        // record the transition.
        ReadingStatus prevReadingStatus = libraryItem.getReadingStatus();
        Bookmark currentBookmark = libraryItem.getBookmark();
        // Progress is read before resetBookmarkToFirstPage, because the reset would otherwise make
        // the reported value the first-page position; a null progress counts as 0.
        double reportedProgress = currentBookmark.getBookProgress() == null ? 0 : (double) currentBookmark.getBookProgress();
        libraryItem.setReadingStatus(ReadingStatus.Finished);
        EventEngineHelper.INSTANCE.fireCompleteBookEvent(currentContent);
        // Uses the item's progress before the bookmark reset below, so the event reflects where
        // the reader stopped.
        mAnalytics.trackMarkAsClosed(libraryItem.getProgress(), currentContent.getId());
        // Ensure that the book is reset to the first page.
        libraryItem.resetBookmarkToFirstPage();
        // The bookmark is read again after the reset, since the reset may replace the item's
        // bookmark object.
        Bookmark bookmark = libraryItem.getBookmark();
        mBookmarkProvider.saveBookmark(bookmark);
        mReadingStateDbProvider.updateReadingStatus(libraryItem.getEntitlementId(), libraryItem.getReadingStatus(), prevReadingStatus);

        // Clear current read
        mCurrentReadHelper.updateCurrentRead(null)
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error updating current read"));

        // Sends the reset bookmark so the reset first-page position is what gets synced.
        sendBookmark(bookmark);
        mBookDataContentChangedNotifier.notifyBookDateLastReadChanged(currentContent.getId(), bookmark.getDate());
        // Passes the progress captured at the start, before the bookmark was reset.
        mBookDataContentChangedNotifier.notifyBookClosed(currentContent.getId(), true, reportedProgress);
    }

    @SuppressLint("RxLeakedSubscription")
    public void markAsUnread(LibraryItem<? extends Content> libraryItem) {
        ReadingStatus prevReadingStatus = libraryItem.getReadingStatus();
        libraryItem.setReadingStatus(ReadingStatus.ReadyToRead);
        libraryItem.resetBookmarkToFirstPage();
        Bookmark bookmark = libraryItem.getBookmark();
        mBookmarkProvider.saveBookmark(bookmark);
        mReadingStateDbProvider.updateReadingStatus(libraryItem.getEntitlementId(), libraryItem.getReadingStatus(), prevReadingStatus);

        // Clear current read
        mCurrentReadHelper.updateCurrentRead(null)
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error updating current read"));


        sendBookmark(bookmark);
        mBookDataContentChangedNotifier.notifyBookDateLastReadChanged(libraryItem.getId(), bookmark.getDate());
    }

    public List<Content> getRecentlyPurchasedContents(int limit) {
        return database.getRecentlyPurchasedContents(limit);
    }

    public ArrayList<String> getRecentlyPurchasedContentIds(int limit) {
        return database.getRecentlyPurchasedContentIds(limit);
    }

    /**
     * Asks for a single recently read item that is not closed; an empty result gives absent, and a
     * null library item is also mapped to absent.
     */
    public Optional<LibraryItem<?>> getMostRecentlyActiveContentForCarousel() {
        SqlBuilder.RecentlyReadVolumesParams params = new SqlBuilder.RecentlyReadVolumesParams()
                .excludeClosedBooks(true)
                .limit(1);
        List<Content> contents = database.getMostRecentlyReadContents(params);
        return contents.isEmpty() ? Optional.absent() : Optional.fromNullable(getLibraryItem(contents.get(0)));
    }

    /**
     * Queries recent non-audiobook, non-closed contents without a database limit, keeps only those
     * whose download queue status is COMPLETE, then truncates.
     */
    public List<Content> getMostRecentlyActiveVolumesForWidget(int limit) {
        SqlBuilder.RecentlyReadVolumesParams params = new SqlBuilder.RecentlyReadVolumesParams()
                .excludeClosedBooks(true)
                .excludeAudiobooks(true);
        List<Content> contents = database.getMostRecentlyReadContents(params);
        List<Content> downloaded = new ArrayList<>(Helper.filter(contents, item ->
                mDownloadStatusPublisher.get().get(item.getContent()).getQueueStatus() == DownloadStatus.COMPLETE));
        // Truncation happens after filtering, so with 5 recent items of which 3 are downloaded and
        // limit 2, the first 2 downloaded items are returned.
        return downloaded.subList(0, Math.min(limit, downloaded.size()));
    }

    /**
     * Like the widget query but requires a bookmark and returns only the first fully downloaded
     * item, or null when none qualifies.
     */
    private Content getMostRecentlyReadContent(boolean excludeSideloaded, boolean excludeAudiobooks) {
        SqlBuilder.RecentlyReadVolumesParams params = new SqlBuilder.RecentlyReadVolumesParams()
                .mustHaveBookmark(true)
                .excludeClosedBooks(true)
                .excludeSideloaded(excludeSideloaded)
                .excludeAudiobooks(excludeAudiobooks);
        List<Content> contents = database.getMostRecentlyReadContents(params);
        List<Content> downloaded = new ArrayList<>(Helper.filter(contents, item ->
                mDownloadStatusPublisher.get().get(item.getContent()).getQueueStatus() == DownloadStatus.COMPLETE));
        return downloaded.isEmpty() ? null : downloaded.get(0);
    }

    public Content getContentForReadingStats() {
        // Reading stats allow sideloaded content but exclude audiobooks.
        return getMostRecentlyReadContent(false, true);
    }

    public Content getContentForRecommendations() {
        // Recommendations exclude sideloaded content but allow audiobooks.
        return getMostRecentlyReadContent(true, false);
    }

    public List<Content> getCurrentReads(int limit) {
        List<Content> result = database.getCurrentReads(limit);

        // Null results from the database become an immutable empty list.
        return result == null ? Collections.<Content>emptyList() : result;
    }

    public int hideFromCurrentReads(String entitlementId) {
        return database.hideFromCurrentReads(entitlementId);
    }

    public int showFromCurrentReads(String entitlementId) {
        return database.showFromCurrentReads(entitlementId);
    }

    /**
     * Compares the requested level with the highest level already on disk: requesting 2 with 1
     * present returns true, requesting 1 with 2 present returns false.
     */
    public boolean epubNeedsDownloading(final String revisionId, int epubLevel) {
        final int existingLevel = mEPubUtil.getHighestExistingEPubLevel(revisionId);
        return epubLevel > existingLevel;
    }

    /**
     * Returns true only when a new EPUB level was downloaded, unzipped and the lower levels
     * removed; every stop, pause or failure path returns false or throws.
     */
    public boolean downloadEpub(EpubDownloadContext downloadContext, EpubDownloader.OnDrmLinkObtainedHandler onDrmLinkObtainedHandler,
                                Func0<Boolean> isDownloadAborted) throws InsufficientStorageSpaceException {
        boolean successful = false;
        String revisionId = downloadContext.getRevisionId();
        String savePath = null;

        // Returns false without touching disk when the needed level or higher already exists, so
        // false alone does not mean a failure.
        if (!epubNeedsDownloading(revisionId, downloadContext.getEPub().getLevel())) {
            return successful;
        }

        // Create epub root directory
        File dir = new File(mStorageDirectories.getEpubsDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Measured before the check only so the thrown exception and the log can report both
        // numbers.
        final long freeSpace = mFileUtil.getAvailableMemoryBytes(mStorageDirectories.getEpubsDir());
        final long epubSize = downloadContext.getEPub().getSize();

        if (!mFileUtil.hasFreeSpaceToDownload(epubSize, mStorageDirectories.getEpubsDir())) {
            Log.d("INSUFFICIENT SPACE", "Free space:" + Long.toString(freeSpace) + " length: " + epubSize);
            throw new InsufficientStorageSpaceException(freeSpace, epubSize);
        }

        File tempFile = null;
        File downloadedZip = null;
        boolean shouldDeleteTempFile = true;
        try {
            final String zippedEPubFilename = mEPubUtil.getZippedEPubSavePath(revisionId, downloadContext.getEPub().getLevel());

            // A fully downloaded zip is stored under its own path; the zipped path below holds the
            // file while it is still downloading.
            final File downloadedFile = new File(mEPubUtil.getDownloadedEPubSavePath(revisionId, downloadContext.getEPub().getLevel()));
            downloadedZip = downloadedFile;
            // When the downloaded zip already exists, only the DRM link is fetched and passed to
            // the handler, and the existing zip is unzipped without downloading it again.
            if(downloadedFile.exists()){
                final Pair<String, String> urls = mOneStore.getDrmLinkAndDownloadUrl(downloadContext.getEPub().getURL());
                onDrmLinkObtainedHandler.onDrmLinkObtained(urls.first);
            }else {
                File file = new File(zippedEPubFilename);
                tempFile = file;
                // Debug preference that forces a failure after a short pause, either as
                // out-of-space or as a plain download failure.
                if (mDebugPrefs.failDownload()) {
                    SystemClock.sleep(1500);
                    if (mDebugPrefs.failDownloadNoSpace()) {
                        throw new InsufficientStorageSpaceException("Failing epub download because debug option is enabled");
                    } else {
                        throw new DownloadFailedException("Failing epub download because debug option is enabled");
                    }
                }
                mContentRepository.downloadEpub(downloadContext, file, onDrmLinkObtainedHandler, isDownloadAborted);
                // The rename marks the download as complete; only files at the downloaded path
                // skip the network on a later attempt.
                file.renameTo(downloadedFile);
            }

            savePath = mEPubUtil.getEPubSavePath(revisionId, downloadContext.getEPub().getLevel());
            File saveFolder = new File(savePath);
            if (!saveFolder.exists()) {
                saveFolder.mkdirs();
            }

            // Unzips into the level-specific folder; a corrupt archive surfaces as ZipException,
            // handled below.
            ZipHelper.INSTANCE.unzip(downloadedFile.getAbsolutePath(), savePath);

            // Progress is reported as 90 here, after the unzip and before older levels are
            // removed.
            downloadContext.reportDownloadProgress(90);

            // Lower-level copies are removed only after the new level is unzipped, so a failure
            // earlier leaves the older level in place.
            mEPubUtil.deleteAllLowerLevelEPubs(revisionId, downloadContext.getEPub().getLevel());

            successful = true;

        } catch (DownloadPausedException e) {
            Log.v(SaxLiveContentProvider.TAG, "Epub file download was paused", e);
            shouldDeleteTempFile = false;
            downloadContext.reportDownloadStopped();
            return false;
        } catch (DownloadStoppedException e) {
            Log.v(SaxLiveContentProvider.TAG, "Epub file download was stopped", e);
            downloadContext.reportDownloadStopped();
            return false;
        } catch (DownloadFailedException e) {
            Log.e(SaxLiveContentProvider.TAG, "Epub file download failed", e);
            downloadContext.reportDownloadFailed();
            return false;
        } catch (ZipException e) {
            Log.e(SaxLiveContentProvider.TAG, "Epub file is corrupted or download was not completed", e);
            if (downloadedZip != null) {
                downloadedZip.delete();
            }
            throw new EPubParsingException("Download/Unzip failed");
        } catch (IOException e) {
            Log.e(SaxLiveContentProvider.TAG, "Epub file download was not completed", e);
            // An I/O error whose message says the device is full becomes
            // InsufficientStorageSpaceException; other I/O errors keep the temp file and report a
            // network error.
            if (isOutOfSpaceErrorMessage(e.getMessage())) {
                throw new InsufficientStorageSpaceException("INSUFFICIENT SPACE!");
            }
            shouldDeleteTempFile = false;
            downloadContext.reportNetworkError();
            return false;
        } catch (RuntimeException e) {
            Log.e(TAG, "some RuntimeException happened", e);
            throw e;
        } finally {
            // Delete the temp file
            if (tempFile != null && shouldDeleteTempFile) {
                tempFile.delete();
            }

            // Any unsuccessful path removes the unzip folder, so a half-extracted level is not
            // left behind.
            if (!successful) {
                mFileUtil.deleteDir(savePath);
            }
        }

        return successful;
    }

    private boolean isOutOfSpaceErrorMessage(String msg) {
        // Matches the error text the platform uses when the device is full.
        return msg != null && msg.contains("No space left on device");
    }

    public void sendBookmark(Bookmark bookmark) {
        // Delegates bookmark sync to the shared EntitlementsStateSyncer singleton.
        EntitlementsStateSyncer.INSTANCE.sendBookmark(bookmark);
    }

    public void sendUnsentEntitlements() {
        EntitlementsStateSyncer.INSTANCE.sendUnsentEntitlements();
    }

    public boolean isOnlineAndAuthenticated() {
        User user = mUserProvider.getUser();
        // Requires a user, one that is not anonymous, and a connected repository.
        return user != null && !user.isAnonymous() && mContentRepository.isConnected();
    }

    public User getUserOnStartup() {
        User result = mUserProvider.getUser();
        // A missing user or one that did not log in successfully raises ContentProviderException.
        if (result == null || !result.loggedInSuccessfully()) {
            throw new ContentProviderException("Can't get a user on startup");
        }
        return result;
    }

    /**
     * Clears caches, cancels downloads, then removes either all content or only the items matching
     * the filter, and finally marks the stored library data as invalid.
     */
    public void clearRepositoryAndSDCard(ContentFilter contentFilter) {
        Cache.clear();
        mImageProvider.clear();

        // Cancel all downloads and clear the data from the database
        mDownloadManager.clearAll();
        mDownloadStatusPublisher.get().clearAll();
        if (contentFilter == ContentFilter.ALL) {
            // For ALL, the whole database is cleared and the storage root directories are renamed
            // and deleted asynchronously.
            database.clear();
            clearLocalContent();
            Log.d(SaxLiveContentProvider.this.getClass().getName(), "Database cleared.");
        } else
        {
            // Other filters remove only the matching rows and use the returned content and image
            // id pairs to find the EPUB files to delete.
            List<Pair<String, String>> contentIDsAndImageIDsToDelete = database.clearItems(contentFilter);
            List<File> contentFiles = mEPubUtil.getAllEpubFiles(contentIDsAndImageIDsToDelete);
            mFileUtil.renameAndDeleteAsync(contentFiles);
        }

        // Set false for both branches, so the library has to be reloaded before stored data counts
        // as valid again.
        SettingsProvider.BooleanPrefs.SETTINGS_DATABASE_HAS_VALID_LIBRARY_DATA.put(false);
    }

    private void clearLocalContent() {
        String rootDir = mStorageDirectories.getRootDir();
        String localContentRootDir = mStorageDirectories.getLocalContentRootDir();

        // rename and delete the root directory.
        // Note: localContentRootDir can be a subdirectory of rootDir, in which case it is deleted with it.
        mFileUtil.renameAndDeleteAsync(new File(rootDir));
        // Prefix check: root "/x/app" and local "/x/app/local" skip the second delete because the
        // first already covers it; an unrelated local path is deleted on its own.
        if(!localContentRootDir.startsWith(rootDir)) {
            mFileUtil.renameAndDeleteAsync(new File(localContentRootDir));  //Rename and delete
        }
    }

    /**
     * Removes non-library rows, then deletes EPUB, audiobook and image files whose ids are neither
     * in the library nor kept as frictionless reads.
     */
    public void deleteNonLibraryContentsAndFiles() {
        database.deleteNonLibraryContents();
        // The categories timestamp is reset alongside the row deletion, so the next category
        // update is not skipped as already done.
        mCategoriesProvider.resetLastUpdateTime();

        // The ids to keep: library contents plus existing frictionless reads.
        Set<String> contentIDs = database.getLibraryContentIDs();
        contentIDs.addAll(mNextReadsProvider.get().getExistingFrictionlessReads());
        Collection<File> contentFiles = new HashSet<>();

        //Collect everything in the epubs directory
        File epubsRoot = new File(mStorageDirectories.getEpubsDir());
        if (epubsRoot.exists() && epubsRoot.isDirectory()) {
            contentFiles.addAll(Arrays.asList(epubsRoot.listFiles()));
        }
        //get audiobook files
        contentFiles.addAll(mAudiobookDirs.getFiles());

        //make a new array list that logs every file path that is added as a sanity check.
        ArrayList<File> filesToDelete = new ArrayList<File>() {
            @Override
            public boolean add(File object) {
                Log.i(TAG, "File to delete : " + object.getAbsolutePath());
                return super.add(object);
            }
        };

        //Go through all content files, and delete epubs that have no corresponding library content
        for (File file : contentFiles) {
            //Delete anything without a dash
            if (!file.getName().contains("-")) {
                filesToDelete.add(file);
                continue;
            }

            String  contentID;
            // Directories are extracted EPUBs and plain files are downloaded zips, and each naming
            // scheme has its own id parser.
            if (file.isDirectory()) {
                //extracted epub
                contentID = mEPubUtil.getContentIdFromContentDir(file.getName());
            } else {
                //cloud zip
                contentID = mEPubUtil.getContentIDFromZippedEPubFileName(file.getName());
            }

            if (!contentIDs.contains(contentID)) {
                filesToDelete.add(file);
            }

        }

        //Get the image ids of all library content
        Set<String> imageIDs = getAllLibraryImages();

        //fall back to an empty set if query fails
        if (imageIDs == null) {
            imageIDs = new HashSet<>();
        }

        //Add recommendation images to save list
        Set<String> recImageIDs = database.getRecommendationImages();
        if (recImageIDs != null) {
            imageIDs.addAll(recImageIDs);
        }

        //Go through all image files, and delete images that have no corresponding library entry
        File imagesRoot = new File(mImageDirectory.getImagesDir());

        if (imagesRoot.exists() && imagesRoot.isDirectory()) {
            File[] files = imagesRoot.listFiles();

            for (File file : files) {
                // Subdirectories and names without a dot are removed, since an image id is read
                // from a name with an extension.
                if (file.isDirectory() || !file.getName().contains(".")) {
                    filesToDelete.add(file);
                    continue;
                }

                String imageID = mImageHelper.getImageIdFromFileName(file.getName());

                if (!imageIDs.contains(imageID)) {
                    filesToDelete.add(file);
                }
            }
        }

        //delete all identified files
        mFileUtil.renameAndDeleteAsync(filesToDelete);
        mFileUtil.cleanTempFiles();
    }

    /**
     * Removes the row first, then the content files, then stops audio playback if this content is
     * playing.
     */
    public void deleteContent(Content content) {
        database.deleteContent(content.getId());
        mDeleteFilesTransaction.create(content).execute();
        mAudioServiceFinisher.stopIfPlaying(content.getId());
    }

    public void deleteEPubItems(String contentID) {
        database.deleteEPubItems(contentID);
    }

    /**
     * Returns true only when the item exists locally and the removal succeeded; sideloaded items
     * skip the remote request, others need it to return true.
     */
    public boolean removeFromLibrary(String contentId) {
        boolean success = false;
        LibraryItem<Content> libraryItem = getLibraryItem(contentId);
        if (libraryItem != null) {
            boolean isSideloaded = mEPubUtil.isEpubSideloaded(contentId);
            if (isSideloaded || makeContentRemovalRequest(libraryItem)) {
                success = true;
            }
            if (success) {
                // Local data is deleted only after a successful removal, so a failed remote
                // request leaves the item intact.
                deleteContent(libraryItem.getContent());
                if (isSideloaded) {
                    // Sideloaded items also have their local entitlement removed.
                    mEntitlementsProvider.deleteEntitlements(Collections.singletonList(libraryItem.getEntitlementId()));
                }
            }
        }
        return success;
    }

    /**
     * Runs on the io scheduler and returns at once; the result is announced through a broadcast
     * rather than a return value.
     */
    @SuppressLint("RxLeakedSubscription")
    public void archiveContent(final String contentId) {
        // If no local content is found, the Maybe completes empty: the cleanup and the
        // current-read update are skipped, but the completion still sends the archived broadcast.
        Maybe.fromCallable(() -> getLocalContent(contentId))
            .subscribeOn(Schedulers.io())
            .doOnSuccess(content -> {
                mAudioServiceFinisher.stopIfPlaying(contentId);

                // Reset ImagesOnly status and rendition spread type
                database.resetImagesOnlyStatus(false, contentId);
                database.resetRenditionSpreadType(false, contentId);

                // Delete the content files
                mDeleteFilesTransaction.create(content).execute();

                //Delete the content add-ons
                database.removeContentAddOns(contentId);
            })
            .flatMapCompletable(ignore -> mCurrentReadHelper.updateCurrentRead(null))
            .subscribe(() -> {

                Intent intent = new Intent("com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeArchivedAction");
                // Limits delivery of the broadcast to this app's own package.
                intent.setPackage(Application.getContext().getPackageName());
                intent.putExtra("ContentID", contentId);
                Application.getContext().sendBroadcast(intent);

            }, RxHelper.errorAction(getClass().getSimpleName(), "Error archiving content"));
    }

    private boolean makeContentRemovalRequest(LibraryItem<Content> libraryItem) {
        // Returns the store's result, which removeFromLibrary uses to decide whether to delete
        // local data.
        return mOneStore.deleteLibraryItem(libraryItem.getEntitlementId());
    }

    public int getLocalLibrarySize(ContentFilter contentFilter) {
        return database.getLocalLibrarySize(contentFilter);
    }

    public int getNumFreeBooksInLibrary() {
        return database.getNumFreeBooksInLibrary();
    }

    public String getNumMagazinesInLibrary() {
        return Integer.toString(database.getNumMagazinesInLibrary());
    }

    public int getNumPreviewsInLibrary() {
        return database.getNumPreviewsInLibrary();
    }

    public int getNumPaidContentInLibrary() {
        return database.getNumPaidContentInLibrary();
    }

    public String getNumContentInLibrary() {
        return Integer.toString(database.getNumContentInLibrary());
    }

    public int getNumNotSideloadedContentInLibrary() {
        return database.getNumNotSideloadedContentInLibrary();
    }

    public int getNumSideLoadedContent() {
        return database.getNumSideLoadedContent();
    }

    /**
     * Copies the database into the given directory and returns the destination file, or null when
     * the database path is unknown or external storage is not mounted.
     */
    public File copyInternalDatabaseFile(String pathname) {
        String databasePath = database.getDatabasePath();
        File destinationFile;
        if (databasePath != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File publicDb = new File(databasePath);
            destinationFile = new File(pathname + File.separator + "Kobo.db");
            Log.d(SaxLiveContentProvider.this.getClass().getName(), "copy database file from " + databasePath + " to " + pathname + File.separator + "Kobo.db");
            mFileUtil.copyFile(publicDb, destinationFile);
        } else {
            Log.e(SaxLiveContentProvider.this.getClass().getName(), "Unable to copy the database since the SD card can not be found.");
            destinationFile = null;
        }
        return destinationFile;
    }

    public void copyInternalDatabaseFileToRoot() {
        // Places the copy in the storage root, where copyTemporaryDatabaseFileToInternalDb looks
        // for it.
        copyInternalDatabaseFile(mStorageDirectories.getRootDir());
    }

    /**
     * Updates the in-memory volume and its stored row together so both show UNKNOWN.
     */
    public void resetImagesOnlyStatus(Volume volume) {
        volume.setIsImagesOnly(Volume.ImagesOnlyStatus.UNKNOWN);
        database.resetImagesOnlyStatus(false, volume.getId());
    }

    public void resetImagesOnlyStatusForAllContent() {
        // true with a null id applies the reset to all content instead of one id.
        database.resetImagesOnlyStatus(true, null);
    }

    public void resetRenditionSpreadType(Volume volume) {
        volume.getEPubInfo().setRenditionSpreadType(RenditionSpreadType.UNKNOWN);
        database.resetRenditionSpreadType(false, volume.getId());
    }

    public void resetRenditionSpreadTypeForAllContent() {
        database.resetRenditionSpreadType(true, null);
    }

    /**
     * Reverse of copyInternalDatabaseFileToRoot: copies the database copy from the storage root to
     * the app's database path under external storage, logging an error when storage or the copy is
     * missing.
     */
    public void copyTemporaryDatabaseFileToInternalDb() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File oldDb = new File(
                    Environment.getExternalStorageDirectory().getPath() + "/" + Application.getContext().getPackageName() + "/databases/" + Application.DATABASE_NAME);
            File tempDb = new File(
                    mStorageDirectories.getRootDir() + File.separator + "Kobo.db");
            if (tempDb.exists()) {
                mFileUtil.copyFile(tempDb, oldDb);
            } else {
                Log.e(SaxLiveContentProvider.this.getClass().getName(), "Unable to copy the database since there is no temporary db file.");
            }
        } else {
            Log.e(SaxLiveContentProvider.this.getClass().getName(), "Unable to copy the database since the SD card can not be found.");
        }
    }

    public void updateHighlightColor(String highlightID, Highlight.HighlightColor highlightColor) {
        // Empty ids or a null color are ignored; the color is stored as its CSS class name.
        if (!TextUtils.isEmpty(highlightID) && highlightColor != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("HighlightColor", highlightColor.getCssClassName());
            database.updateHighlightValues(highlightID, contentValues);
        }
    }

    public void saveHighlight(Highlight highlight) {
        database.saveHighlight(highlight);
    }

    public void saveHighlights(Iterable<Highlight> highlights) {
        database.saveHighlights(highlights);
    }

    public List<Highlight> getHighlightList(String contentID, ContentDbProvider.HighlightFilter highlightFilter) {
        return database.getHighlightsInProgressOrder(contentID, -1, highlightFilter);
    }

    public List<Highlight> getHighlightsToApplyForChapter(String contentID, int progress) {
        return database.getAllHighlights(contentID, progress);
    }

    public Highlight getHighlight(String highlightID) {
        return database.getHighlight(highlightID);
    }

    public Highlight getHighlightByCloudId(String cloudId) {
        return database.getHighlightByCloudId(cloudId);
    }

    public List<Highlight> getUnsentNewHighlights() {
        return database.getUnsentNewHighlights();
    }

    public List<Highlight> getUnsentUpdatedHighlights() {
        return database.getUnsentUpdatedHighlights();
    }

    public void clearHighlightsTable() {
        database.clearTable("Highlights");
    }

    public void markAllHighlightsForDeletion() {
        database.markAllHighlightsForDeletion();
    }

    public void deleteHighlight(ListItem highlight) {
        // The deletion is stamped with the current standard date.
        final long currentDate = DateUtil.getStandardDate();
        database.deleteHighlight(highlight.getId(), currentDate);
    }

    public void deleteCloudHighlights(final Collection<Highlight> cloudHighlights) {
        // Extracts cloud ids first, so an empty or null collection reaches the database as an
        // empty id list.
        database.deleteCloudHighlights(getCloudIdsForDeletion(cloudHighlights));
    }

    private List<String> getCloudIdsForDeletion(Collection<Highlight> cloudHighlights) {
        List<String> cloudHighlightIds = new ArrayList<>();
        if (cloudHighlights != null && !cloudHighlights.isEmpty()) {
            for (Highlight cloudHighlight : cloudHighlights) {
                cloudHighlightIds.add(cloudHighlight.getCloudID());
            }
        }

        return cloudHighlightIds;
    }

    public List<Highlight> getDeletedCloudHighlights() {
        return database.getDeletedCloudHighlights();
    }

    public void cleanupLocalHighlights() {
        database.cleanupLocalHighlights();
    }

    public List<Dogear> getDogears(String contentID) {
        return database.getDogears(contentID);
    }

    public List<Dogear> getDogears(String contentID, int chapterIndex) {
        return database.getDogears(contentID, chapterIndex);
    }

    public void saveDogear(Dogear dogear) {
        database.saveDogear(dogear);
        // A create-bookmark analytics event is recorded on every dog-ear save.
        mAnalytics.trackEvent(mReadingExperienceAnalyticsEventFactory.createCreateBookmarkEvent());
    }

    /**
     * Runs the deletion in the background, after the dog-ear saves queued before it, so it may
     * finish after this method returns.
     */
    public void deleteDogears(final Collection<Dogear> dogears) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                // Executes on AsyncTask.SERIAL_EXECUTOR.
                database.deleteDogears(dogears);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public void deleteDogear(Dogear dogear) {
        // Runs synchronously on the caller's thread, unlike deleteDogears.
        database.deleteDogears(Collections.singleton(dogear));
    }

    public List<SpineItem> getSpineItemsForVolume(String volumeID) {
        return database.getSpineItems(volumeID);
    }

    public void deleteSpineItemsForVolume(String volumeID) {
        database.deleteSpineItems(volumeID);
    }

    public void saveSpineItemsForVolume(String volumeID, Iterable<SpineItem> spineItems) {
        database.saveSpineItems(volumeID, spineItems);
    }

    /**
     * Moves stored content from internal app storage to the current storage directories,
     * continuing past failures.
     */
    public void migrateKoboFolderContentsFromInternalToExternal() {
        String internalStoragePath = Application.getContext().getFilesDir().toString();
        if (!Application.IS_JAPAN_APP) {
            // The separator is added only when IS_JAPAN_APP is false, since sub-paths are appended
            // directly to this root.
            internalStoragePath = internalStoragePath + File.separator;
        }
        migrateKoboFolderContents(internalStoragePath, true, false, true);
    }

    /**
     * Moves EPUBs, images and optionally packages from previousRootPath, migrates stored EPUB item
     * paths, and deletes the old root only when every step succeeded; continueOnFailure decides
     * whether a failed step ends the migration early.
     */
    private FileMigrationResult migrateKoboFolderContents(String previousRootPath,
                                                          boolean includePackagesDir,
                                                          boolean isOnSameMountPoint,
                                                          boolean continueOnFailure) {
        FileMigrationResult fmr = new FileMigrationResult();
        // Starts true when packages are excluded, so a skipped step never counts as a failure.
        fmr.packagesDirMigrationSuccess = !includePackagesDir;
        fmr.fileMigrationSuccess = true;

        File epubs = new File(previousRootPath + StorageUtils.EPUBS_PATH);
        if (epubs.exists()) {
            if (isOnSameMountPoint) {
                fmr.epubDirMigrationSuccess = mFileUtil.moveContentsSafely(epubs, new File(mStorageDirectories.getEpubsDir()));
            }
            else {
                // Once a move fails, later files are not attempted, because the && check skips
                // moveContents when result is already false.
                boolean result = true;
                File[] ebookContentArray = epubs.listFiles();
                if (ebookContentArray != null) {
                    for (File file : ebookContentArray) {
                        File dest = new File(mStorageDirectories.getEpubsDir(), file.getName());
                        if (result && mFileUtil.moveContents(file, dest, false)) {
                            result = true;
                        }
                        else {
                            result = false;
                        }
                    }
                }
                // The old EPUB directory is removed only when every entry moved.
                if (result) {
                    mFileUtil.deleteDir(epubs);
                }
                fmr.epubDirMigrationSuccess = result;
            }
            fmr.fileMigrationSuccess = fmr.epubDirMigrationSuccess;
            if (fmr.fileMigrationSuccess || continueOnFailure) {
                try {
                    // Stored EPUB item paths are rewritten from the old root to the new one so
                    // they point at the moved files.
                    fmr.databaseMigrationSuccess = database.migrateAllEPubItemPaths(previousRootPath, mStorageDirectories.getRootDir());
                    Log.d(TAG, "Migration of the paths inside the EPubItem values successful");
                } catch (Exception e) {
                    Log.e(TAG, "Unable to migrate the paths inside the EPubItem values", e);
                    fmr.databaseMigrationSuccess = false;
                }
                // Returns early only when the path update failed and continueOnFailure is false.
                if (!(fmr.databaseMigrationSuccess || continueOnFailure)) {
                    return fmr;
                }
            }
            else {
                return fmr;
            }
        }

        String source = previousRootPath + StorageUtils.IMAGES_PATH;
        File images = new File(source);
        String dest = mImageDirectory.getImagesDir();
        File destImages = new File(dest);

        fmr.imagesDirMigrationSuccess = moveContentsHelper(isOnSameMountPoint, images, destImages);
        // Overall success needs the EPUB and image steps both to succeed; a failed EPUB step stays
        // failed even if images move.
        fmr.fileMigrationSuccess = fmr.fileMigrationSuccess && fmr.imagesDirMigrationSuccess;
        if (fmr.fileMigrationSuccess || continueOnFailure) {
            if (includePackagesDir) {
                File packages = new File(previousRootPath + "packages" + File.separator);
                File destPackages = new File(Application.getPackagesDir());
                fmr.packagesDirMigrationSuccess = moveContentsHelper(isOnSameMountPoint, packages, destPackages);
                fmr.fileMigrationSuccess = fmr.fileMigrationSuccess && fmr.packagesDirMigrationSuccess;
                if (!fmr.fileMigrationSuccess && !continueOnFailure) {
                    return fmr;
                }
            }
            // The old root is deleted only when all steps succeeded, so a partial migration leaves
            // source files in place.
            if (fmr.fileMigrationSuccess) {
                fmr.fileMigrationSuccess = mFileUtil.deleteDir(previousRootPath);
            }
        }
        return fmr;
    }

    // moveContentsSafely is only used when source and destination are on the same mount point;
    // otherwise the contents are moved with moveContents.
    private boolean moveContentsHelper(boolean isOnSameMountPoint, File source, File destination) {
        return isOnSameMountPoint ?
                mFileUtil.moveContentsSafely(source, destination) :
                mFileUtil.moveContents(source, destination, false);
    }

    /**
     * Return the content ids for all volumes in the user's library.
     * 
     * @return a set of all content ids from the library
     */
    public Set<String> getLibraryContentIDs() {
        return database.getLibraryContentIDs();
    }

    /**
     * Return the cross-revision ids for all volumes in the user's library.
     *
     * @return a collection of all cross-revision ids from the library
     */
    public Collection<String> getLibraryCrossRevisionIds() {
        // Built from entitlements rather than the content table, skipping entitlements without a
        // cross-revision id.
        Collection<String> crossRevisionIds = new ArrayList<>();
        for (ReadableEntitlement entitlement : mEntitlementsProvider.getAllEntitlements()) {
            if (!StringUtil.isEmpty(entitlement.mCrossRevisionId)) {
                crossRevisionIds.add(entitlement.mCrossRevisionId);
            }
        }
        return crossRevisionIds;
    }

    /**
     * Return the content ids for all volumes in the user's library for the provided content types.
     *
     * @param contentTypes the types of content to be returned
     * @return a set of all content ids from the library
     */
    public Set<String> getLibraryContentIdsForContentType(Iterable<ContentType> contentTypes) {
        Set<String> ids = database.getLibraryContentIdsForContentType(contentTypes);
        // A null result becomes an immutable empty set.
        return ids == null ? Collections.<String>emptySet() : ids;
    }

    public List<Content> getShelfContents(LibraryListType shelfType, String shelfId) {
        return new ArrayList<>(database.getShelfContents(shelfType, shelfId));
    }

    public List<String> getSeriesContentIds(String seriesId) {
        return new ArrayList<>(database.getSeriesContentIds(seriesId));
    }



    public void updateMagazineZoomScale(String id, double scale) {
        database.updateMagazineZoom(id, scale);
    }

    /**
     * Returns a collection of {@link LibraryItem}s matching the query string.
     *
     * @return collection of {@link LibraryItem}s matching the query string
     */
    public Collection<LibraryItem<Content>> getLibrarySearchResults(String searchText) {
        Collection<Content> contents = database.searchLibraryContents(searchText);
        return getLibraryItems(contents);
    }

    public boolean isFrictionlessReadingEnabled(String contentID) {
        return database.isFrictionlessReadingEnabled(contentID);
    }

    public void setIsFrictionlessReadingEnabled(String contentID, boolean isEnabled) {
        database.setIsFrictionlessReadingEnabled(contentID, isEnabled);
    }

    public boolean isLibraryEmpty() {
        // Any count of zero or below counts as empty.
        return database.getNumContentInLibrary() <= 0;
    }

    public boolean isDbEmpty() {
        return database.getNumContentInDb() <= 0;
    }

    public int getNumAudiobooksInLibrary() {
        // Counts through the id set, so each audiobook id is counted once.
        return getLibraryContentIdsForContentType(Collections.singleton(ContentType.Audiobook)).size();
    }

    public LibraryItem<Content> getLibraryItem(String contentId) {
        return getLibraryItem(contentId, false);
    }

    public LibraryItem<Content> getLibraryItem(String contentId, boolean allowFrictionlessReads) {
        return LibraryItemsGetter.getLibraryItem(contentId, allowFrictionlessReads);
    }

    public <T extends Content> LibraryItem<T> getLibraryItem(T content) {
        return getLibraryItem(content, false);
    }

    public <T extends Content> LibraryItem<T> getLibraryItem(T content, boolean allowFrictionlessReads) {
        return LibraryItemsGetter.getLibraryItem(content, allowFrictionlessReads);
    }

    public List<LibraryItem<Content>> getLibraryItemsById(Collection<String> contentIds) {
        return LibraryItemsGetter.getLibraryItemsByContentId(contentIds);
    }

    public <T extends Content> List<LibraryItem<T>> getLibraryItems(Collection<T> contents) {
        return LibraryItemsGetter.getLibraryItems(contents);
    }

    public Map<String, Content> getContentsByRevisionId(Iterable<String> revisionIds) {
        return database.getContentsByRevisionId(revisionIds);
    }

    /**
     * Returns contents in the order of the input ids and drops ids with no stored content: for ids
     * [c, a, b] where only a and c are stored, the result is [c, a].
     */
    public List<Content> getContentsByCrossRevisionId(Iterable<String> crossRevisionIds) {
        Map<String, Content> contentsMap = database.getContentsByCrossRevisionId(crossRevisionIds);
        List<Content> orderedContents = new ArrayList<>(contentsMap.size());
        for (String crossRevisionId : crossRevisionIds) {
            Content content = contentsMap.get(crossRevisionId);
            if (content != null) {
                orderedContents.add(content);
            }
        }
        return orderedContents;
    }

    public String getContentDescription(String contentId) {
        return database.getContentDescription(contentId);
    }

    public void updateContentRevisionIds(Iterable<Pair<String, String>> oldRevisionIdToNewRevisionId) {
        database.updateContentRevisionIds(oldRevisionIdToNewRevisionId);
    }

    public String getEpubDownLoadUrl(String revisionId, int epubLevel) {
        return database.getEpubDownloadUrl(revisionId, epubLevel);
    }

    public String getMagazineDownloadUrl(String revisionId) {
        return database.getMagazineDownloadUrl(revisionId);
    }
    public String getAudiobookManifestUrl(String revisionId) {
        return database.getAudiobookManifestUrl(revisionId);
    }

    public String getRelatedGroupId(String contentID) {
        return database.getRelatedGroupId(contentID);
    }

    public boolean updateEpubItemLocations(String oldContentID, String newContentID) {
        return database.updateEpubItemLocations(oldContentID, newContentID);
    }

    public boolean clearEpubItemTables() {
        return database.clearEpubItemTables();
    }
}
