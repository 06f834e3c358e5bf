/*
 * Picks "next read" suggestions for books the user has recently read and already downloaded, and
 * gets them ready to open without a purchase step. Both entry points first check allowNextReads().
 * They then take up to three recent, fully downloaded, reflowable volumes from the database and
 * ask the inherited getRelatedReadingItems for each one's related reads. From those they keep up
 * to three per book that are Volumes, not in the library and not free or unpriced.
 * fetchAndDownloadRelatedReads also creates transient library items for missing sample files and
 * queues them as hidden downloads, while getExistingFrictionlessReads only reports IDs whose files
 * are already on disk.
 */
package com.mirivio.android.providers;

import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.images.ImageConfigFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NextReadsProvider extends RelatedReadingProvider {

    // -------------------------------------- Constants --------------------------------------

    private static final String TAG = NextReadsProvider.class.getSimpleName();

    /**
     * Upper bound on related reads accepted per source book; the loops stop inspecting once this
     * many are accepted.
     */
    private static final int MAX_RESULTS              = 3;
    /**
     * Upper bound on recent books used as sources; with MAX_RESULTS it caps
     * getExistingFrictionlessReads at 3 * 3 = 9 IDs.
     */
    private static final int NUM_RECENTS_TO_TRACK     = 3;

    // -------------------------------------- Dependencies --------------------------------------

    private final OneStore mOneStore;

    /**
     * Used through isFree, where a content ID with no stored price counts as free and is therefore
     * rejected as a next read.
     */
    private final PriceProvider mPriceProvider;

    /**
     * Gives the on-disk sample path; every lookup here passes the same second argument, so the
     * existence checks in both loops look at one file.
     */
    private final EPubUtil mEPubUtil;

    private final TransientLibraryItemCreator mTransientLibraryItemCreator;

    private final EntitlementsProvider mEntitlementsProvider;

    /**
     * Read only by getExistingFrictionlessReads, which returns an empty list when the debug block
     * flag is on.
     */
    private final DebugPrefs mDebugPrefs;

    private final UserProvider mUserProvider;

    /**
     * Receives content IDs through queueHidden after each fetch loop has finished.
     */
    private final NewDownloadManager mDownloadManager;

    /**
     * Supplies queue status so that only books whose download is COMPLETE serve as source books.
     */
    private final BlockingDownloadStatusPublisher mDownloadStatusPublisher;

    // -------------------------------------- Class Methods --------------------------------------

    @Inject
    NextReadsProvider(final OneStore oneStore,
                      final EPubUtil ePubUtil,
                      final SaxLiveContentProvider contentProvider,
                      final EntitlementsProvider entitlementsProvider,
                      final DebugPrefs debugPrefs,
                      final UserProvider userProvider,
                      final NewDownloadManager downloadManager,
                      final BlockingDownloadStatusPublisher downloadStatusPublisher,
                      final ImageConfigFactory imageConfigFactory,
                      final IRakutenMiscDelegate rakutenMiscDelegate,
                      final PriceProvider priceProvider,
                      final TransientLibraryItemCreator transientLibraryItemCreator) {
        // The content provider and store are handed to the superclass; the store is also kept here
        // for makeRelatedReadingRequest.
        super(contentProvider, oneStore, imageConfigFactory, rakutenMiscDelegate);
        mOneStore = oneStore;
        mEPubUtil = ePubUtil;
        mEntitlementsProvider = entitlementsProvider;
        mDebugPrefs = debugPrefs;
        mUserProvider = userProvider;
        mDownloadManager = downloadManager;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mPriceProvider = priceProvider;
        mTransientLibraryItemCreator = transientLibraryItemCreator;
    }

    // -------------------------------------- API Methods --------------------------------------

    @Override
    protected Map<String, RelatedReading> getRelatedReadingFromDB(final String contentId, final int maxItems) {
        // The three storage hooks route the inherited related-reading logic to the next-reads
        // methods of the inherited database.
        return database.getNextReads(contentId, maxItems);
    }

    @Override
    protected void saveRelatedReadingToDB(final List<RelatedReading> relatedReads) {
        database.saveNextReads(relatedReads);

    }

    @Override
    protected void deleteRelatedReadingFromDB(final String contentId) {
        database.deleteNextReadsByContentId(contentId);
    }

    /**
     * Runs the per-item fetch with a one-week expiry for each recent source book and discards the
     * results; source books without a library item are skipped, and nothing happens when
     * allowNextReads() is false.
     */
    public void fetchAndDownloadRelatedReads() {
        if (allowNextReads()) {
            final List<Content> recentReads = getRecentReadsForFrictionlessReading();
            for (final Content recentRead : recentReads) {
                final LibraryItem<Content> libraryItem = mContentProvider.getLibraryItem(recentRead);
                if (libraryItem != null) {
                    fetchAndDownloadRelatedReads(libraryItem, ExpiryType.ONE_WEEK);
                }
            }
        }
    }

    /**
     * Returns at most MAX_RESULTS related reads that are ready or have just been queued. A read is
     * accepted if its sample file exists, or if a sample URL is found and a transient library item
     * is created; otherwise it is dropped without counting toward the cap. Example: of five reads,
     * the first is not a Volume, the second is on disk, the third has no URL, the fourth gets a
     * URL and the fifth is on disk; the second, fourth and fifth are returned and only the fourth
     * is queued. Returns an empty list when allowNextReads() is false.
     */
    public List<RelatedReading> fetchAndDownloadRelatedReads(final LibraryItem<Content> libraryItem,
                                                             final ExpiryType expiryType) {
        final List<RelatedReading> relatedReadsToReturn = new ArrayList<>();
        if (allowNextReads()) {
            final Collection<String> toDownload = new ArrayList<>();
            final List<RelatedReading> relatedReads = getRelatedReadingItems(libraryItem, expiryType, true);

            for (final RelatedReading relatedRead : relatedReads) {
                if (relatedReadsToReturn.size() < MAX_RESULTS) {
                    final Content relatedContent = relatedRead.getContent();
                    // The disk is not checked here because a missing file is handled below by
                    // downloading it.
                    if (isValidFrictionlessRead(relatedContent, false)) {
                        Volume relatedVolume = (Volume) relatedContent;
                        String relatedContentID = relatedContent.getId();
                        final File epubFile = new File(mEPubUtil.getEPubSavePath(relatedContentID, 2));
                        if (epubFile.exists()) {
                            Log.d(TAG, "Content: " + libraryItem.getContent().getTitle() +
                                    ", RelatedRead: " + relatedVolume.getTitle() + " (" +
                                    relatedContentID + "), is downloaded");

                            relatedReadsToReturn.add(relatedRead);
                        } else {
                            // The content provider's download URL is tried first; when it is empty
                            // the volume is fetched remotely and its sample EPUB URL is used
                            // instead.
                            String previewUrl = mContentProvider.getEpubDownLoadUrl(relatedVolume.getId(), 2);
                            if (TextUtils.isEmpty(previewUrl)) {
                                relatedVolume = (Volume) mContentProvider.getRemoteContent(relatedContentID, ContentType.Volume);
                                if (relatedVolume != null) {
                                    previewUrl = relatedVolume.getEPubInfo().getSampleEPub().getURL();
                                }
                            }

                            if (!TextUtils.isEmpty(previewUrl)) {
                                Log.d(TAG, "Content: " + libraryItem.getContent().getTitle() +
                                        ", RelatedRead: " + relatedVolume.getTitle() + " (" + relatedContentID + ", " + previewUrl + ")" +
                                        ", adding to download queue");
                                // Creating the transient item gates the download: if it returns
                                // null the read is neither queued nor returned.
                                final LibraryItem<?> preview = mTransientLibraryItemCreator.createAndSave(relatedContentID, ContentType.Volume);
                                if (preview != null) {
                                    toDownload.add(relatedContentID);
                                    relatedReadsToReturn.add(relatedRead);
                                }
                            }
                        }
                    }
                } else {
                    // Once the cap is reached the remaining reads are not inspected.
                    break;
                }
            }

            // queue the downloads once all related reads have been processed
            Helper.forEach(toDownload, mDownloadManager::queueHidden);
        }
        return relatedReadsToReturn;
    }

    /**
     * Collects the IDs of already downloaded next reads across up to NUM_RECENTS_TO_TRACK source
     * books. IDs are appended in source order without de-duplication, so an ID shared by two
     * source books appears twice.
     */
    public List<String> getExistingFrictionlessReads() {
        final List<String> existingIds = new ArrayList<>(NUM_RECENTS_TO_TRACK * MAX_RESULTS);
        if (allowNextReads() && !mDebugPrefs.shouldBlockFrictionlessRecommendations()) {
            final List<Content> recentReads = getRecentReadsForFrictionlessReading();
            for (final Content content : recentReads) {
                final LibraryItem<Content> libraryItem = mContentProvider.getLibraryItem(content);
                if (libraryItem != null) {
                    existingIds.addAll(getExistingFrictionlessRelatedReads(libraryItem));
                }
            }
        }
        return existingIds;
    }

    // -------------------------------------- util Methods --------------------------------------

    @Override
    public List<RelatedReading> makeRelatedReadingRequest(final String contentId,
                                                          final String crossRevisionId) {
        // Stays null when the request or the conversion throws, since every exception is
        // swallowed; callers then get null rather than an empty list.
        List<RelatedReading> relatedReadingsFromRequest = null;
        try {
            final List<Recommendation> recommendations = mOneStore.getProductNextRead(contentId);
            relatedReadingsFromRequest = convertRecommendationsToRelatedReading(crossRevisionId, recommendations);
        } catch (Exception e) {
            // no-op
        }
        return relatedReadingsFromRequest;
    }

    private List<Content> getRecentReadsForFrictionlessReading() {
        // The query excludes previews and sideloaded books and requires reflowable content enabled
        // for frictionless reading; download state is filtered afterwards in memory.
        final SqlBuilder.RecentlyReadVolumesParams params =
                new SqlBuilder.RecentlyReadVolumesParams()
                        .excludePreviews(true)
                        .excludeSideloaded(true)
                        .mustBeReflowable(true)
                        .mustBeEnabledForFrictionlessReading(true);
        final List<Content> contents = database.getMostRecentlyReadContents(params);
        final List<Content> downloaded = new ArrayList<>(Helper.filter(contents,
                content -> mDownloadStatusPublisher.get(content.getContent()).getQueueStatus() == DownloadStatus.COMPLETE));
        // Keeps the first three downloaded books in the order the query returns them. For example,
        // five recent books of which four are complete yield the first three complete ones.
        return downloaded.subList(0, Math.min(NUM_RECENTS_TO_TRACK, downloaded.size()));
    }

    /**
     * Same walk as the fetch loop but read-only: a related read counts only if
     * isValidFrictionlessRead passes with the disk check, and at most MAX_RESULTS IDs are
     * returned.
     */
    private List<String> getExistingFrictionlessRelatedReads(final LibraryItem<Content> libraryItem) {
        final List<String> relatedReads = new ArrayList<>(MAX_RESULTS);
        final List<RelatedReading> allRelatedReads = getRelatedReadingItems(libraryItem, ExpiryType.ONE_WEEK, true);
        for (final RelatedReading related : allRelatedReads) {
            if (relatedReads.size() < MAX_RESULTS) {
                final Content relatedContent = related.getContent();

                if (isValidFrictionlessRead(relatedContent, true)) {
                    relatedReads.add(related.getId());
                }
            } else {
                break;
            }
        }

        return relatedReads;
    }

    /**
     * Content qualifies only when it is a non-null Volume, not in the user's library and not free.
     * When checkDisk is true, its sample file must also exist at the same path the fetch loop
     * checks.
     */
    private boolean isValidFrictionlessRead(final Content relatedContent, final boolean checkDisk) {
        boolean rtn = relatedContent != null && relatedContent.getType() == ContentType.Volume
                && !mEntitlementsProvider.isInLibrary(relatedContent.getId()) && !mPriceProvider.isFree(relatedContent.getId());
        if (rtn && checkDisk) {
            final File epubFile = new File(mEPubUtil.getEPubSavePath(relatedContent.getId(), 2));
            rtn = epubFile.exists();
        }
        return rtn;
    }

    /**
     * Next reads are off for child users, when IS_JAPAN_APP is set, and when the device's
     * frictionless-reading start percentage is negative.
     */
    private boolean allowNextReads() {
        return !mUserProvider.isUserChild() && !Application.IS_JAPAN_APP &&
                Application.getAppComponent().deviceFactory().getFrictionlessReadingStartPercentage() >= 0;
    }
}
