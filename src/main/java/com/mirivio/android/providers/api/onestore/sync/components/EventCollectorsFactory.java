/*
 * Turns library-sync events into batch save steps, one collector per kind of change: entitlements,
 * download statuses, content, tags, reading states, subscriptions, prices and preview downloads.
 * Each factory method pairs a selector with a save action. The selector pulls a value out of a
 * matching event and returns null for every other event type. The save action receives the
 * collected values as a collection and writes them through the injected providers. Several save
 * actions read local state before changing it, such as stored entitlements, cached download
 * statuses and existing ePub levels, so each decides from what was on the device before this
 * batch.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.TypedReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagType;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedContentEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ContentHoldingEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.DeleteEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.DeletedTagEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.NewEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.NewOrChangedTagEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.PriceHoldingEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadingStateHoldingEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;
import com.mirivio.android.providers.content.DeleteContentFilesTransactionFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance holds the providers, and every collector it creates uses them; the factory
 * itself keeps no per-sync state.
 */
@Singleton
final class EventCollectorsFactory {

    @SuppressWarnings("FieldCanBeLocal")
    private final SaxLiveContentProvider mContentProvider;
    private final SubscriptionProvider mSubscriptionProvider;
    @SuppressWarnings("FieldCanBeLocal")
    private final TagsProvider mTagsProvider;
    /**
     * Reports ePub levels, both the level an entitlement should download and the highest level
     * already on disk; the download-status and preview checks compare the two.
     */
    private final EPubUtil mEPubUtil;
    @SuppressWarnings("FieldCanBeLocal")
    private final EntitlementsProvider mEntitlementsProvider;
    @SuppressWarnings("FieldCanBeLocal")
    private final NewDownloadManager mDownloadManager;
    @SuppressWarnings("FieldCanBeLocal")
    private final BlockingDownloadStatusPublisher mDownloadStatusPublisher;
    @SuppressWarnings("FieldCanBeLocal")
    private final BookmarkProvider mBookmarkProvider;
    @SuppressWarnings("FieldCanBeLocal")
    private final ReadingStateDbProvider mReadingStateDbProvider;
    private final AudioPlayerServiceFinisher mAudioServiceFinisher;
    @SuppressWarnings("FieldCanBeLocal")
    private final PriceProvider mPriceProvider;
    /**
     * Builds a file-deletion transaction per content item; saveDownloadStatuses executes one for
     * each item whose download must be removed.
     */
    private final DeleteContentFilesTransactionFactory mDeleteFilesTransaction;

    /**
     * Plain constructor injection; every dependency is stored as given and none is called here.
     */
    @Inject
    EventCollectorsFactory(
            SaxLiveContentProvider contentProvider,
            SubscriptionProvider subscriptionProvider,
            TagsProvider tagsProvider,
            EPubUtil EPubUtil,
            EntitlementsProvider entitlementsProvider,
            NewDownloadManager downloadManager,
            BlockingDownloadStatusPublisher downloadStatusPublisher,
            BookmarkProvider bookmarkProvider,
            ReadingStateDbProvider readingStateDbProvider,
            AudioPlayerServiceFinisher audioServiceFinisher,
            PriceProvider priceProvider,
            DeleteContentFilesTransactionFactory deleteTransaction) {
        mContentProvider = contentProvider;
        mSubscriptionProvider = subscriptionProvider;
        mTagsProvider = tagsProvider;
        mEPubUtil = EPubUtil;
        mEntitlementsProvider = entitlementsProvider;
        mDownloadManager = downloadManager;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mBookmarkProvider = bookmarkProvider;
        mReadingStateDbProvider = readingStateDbProvider;
        mAudioServiceFinisher = audioServiceFinisher;
        mPriceProvider = priceProvider;
        mDeleteFilesTransaction = deleteTransaction;
    }

    /**
     * Takes new entitlements that already carry their Content, so the pairs go straight to
     * saveDownloadStatuses with no lookup.
     */
    SyncEventCollectorAndSaver<Pair<ReadableEntitlement, Content>> createDownloadStatusInitializer() {
        return new SyncEventCollectorAndSaver<>(event -> event instanceof NewEntitlementEvent ? ((NewEntitlementEvent) event).get() : null,
                this::saveDownloadStatuses);
    }

    /**
     * Changed entitlements carry no Content, so their local content is looked up by revision id
     * first.
     */
    SyncEventCollectorAndSaver<ReadableEntitlement> createDownloadStatusUpdater() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof ChangedEntitlementEvent ? ((ChangedEntitlementEvent) event).get() : null,
                changedEntitlements -> {
                    // Revision ids serve as content ids here, and the lookup result is keyed the
                    // same way.
                    Collection<String> contentIds = Helper.map(changedEntitlements, ent -> ent.mRevisionId);
                    Map<String, Content> contents = mContentProvider.getContentsByRevisionId(contentIds);
                    Collection<Pair<ReadableEntitlement, Content>> downloadsToUpdate = new ArrayList<>(contentIds.size());

                    for (ReadableEntitlement entitlement : changedEntitlements) {
                        // An entitlement with no local content has no download to reset, so it is
                        // dropped from the batch.
                        final Content content = contents.get(entitlement.mRevisionId);
                        if (content != null) {
                            downloadsToUpdate.add(new Pair<>(entitlement, content));
                        }
                    }

                    saveDownloadStatuses(downloadsToUpdate);

                });
    }

    /**
     * Only new entitlements are selected, read through the holding-event view of the event.
     */
    SyncEventCollectorAndSaver<ReadableEntitlement> createNewEntitlementSaver() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof NewEntitlementEvent ? ((ReadableEntitlementHoldingEvent) event).getEntitlement() : null,
                mEntitlementsProvider::saveEntitlements);
    }

    /**
     * Changes an entitlement's revision while keeping the local content attached to it.
     */
    SyncEventCollectorAndSaver<ReadableEntitlement> createChangedEntitlementSaver() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof ChangedEntitlementEvent ? ((ChangedEntitlementEvent) event).getEntitlement() : null,
                changedReadableEntitlements -> {
                    Collection<String> readableEntitlementIds = Helper.map(changedReadableEntitlements, entitlement -> entitlement.mId);
                    // The stored entitlements must be read before saveEntitlements overwrites
                    // them; otherwise the old revision ids would already be gone.
                    Collection<ReadableEntitlement> entitlements = mEntitlementsProvider.getEntitlementsByEntitlementIds(readableEntitlementIds);
                    Map<String, ReadableEntitlement> entitlementsMap = Helper.createMap(entitlements, entitlement -> entitlement.mId);
                    ArrayList<Pair<String, String>> oldRevisionIdToNewRevisionId = new ArrayList<>();
                    for (ReadableEntitlement readableEntitlement : changedReadableEntitlements) {
                        ReadableEntitlement oldEntitlement = entitlementsMap.get(readableEntitlement.mId);
                        if (oldEntitlement != null) {
                            String oldRevisionId = oldEntitlement.mRevisionId;
                            // Records an (old, new) pair. For example, a stored revision "r1"
                            // replaced by "r2" gives ("r1", "r2"), and content saved under "r1" is
                            // then moved to "r2".
                            oldRevisionIdToNewRevisionId.add(new Pair<>(oldRevisionId, readableEntitlement.mRevisionId));
                        } else {
                            // With no stored copy there is no old revision to remap, but the
                            // entitlement is still saved below.
                            Log.e("LibrarySync", "ChangedEntitlement event with no local entitlement for entitlementId: " + readableEntitlement.mId);
                        }
                    }
                    // Content revision ids are updated first, then the entitlements, so the
                    // content moves to the new revision before the entitlements are saved with it.
                    mContentProvider.updateContentRevisionIds(oldRevisionIdToNewRevisionId);
                    mEntitlementsProvider.saveEntitlements(changedReadableEntitlements);
                });
    }

    SyncEventCollectorAndSaver<String> createEntitlementDeleter() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof DeleteEntitlementEvent ? ((DeleteEntitlementEvent) event).get() : null,
                mEntitlementsProvider::deleteEntitlements);
    }

    SyncEventCollectorAndSaver<Content> createContentsSaver() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof ContentHoldingEvent ? ((ContentHoldingEvent) event).getContent() : null,
                mContentProvider::saveContents);
    }

    /**
     * Tags are saved one at a time because each may need a local sort order assigned first.
     */
    SyncEventCollectorAndSaver<Tag> createTagSaver() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof NewOrChangedTagEvent ? ((NewOrChangedTagEvent) event).get() : null,
                tags -> {
                    // Fetched once per batch and counted up locally, so new user tags in the same
                    // batch get consecutive, distinct indexes.
                    int nextIndex = mTagsProvider.getNextLocalSortIndex();
                    for (Tag tag : tags) {
                        Shelf oldShelf = mTagsProvider.getCustomShelfByName(tag.mName);
                        // A shelf that already exists with this name keeps its sort order, which
                        // stops a sync from reshuffling shelves the user has ordered.
                        if (oldShelf != null && oldShelf.getTagInfo() != null) {
                            tag.mLocalSortOrder = oldShelf.getTagInfo().mLocalSortOrder;
                        } else if (tag.mType == TagType.UserTag) {
                            // Only new user tags get a fresh index. For example, with a next index
                            // of 5, two new user tags get 5 and 6. Other tag types keep the sort
                            // order they arrived with.
                            tag.mLocalSortOrder = nextIndex++;
                        }
                        mTagsProvider.saveTag(tag);
                    }
                });
    }

    SyncEventCollectorAndSaver<String> createTagsDeleter() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof DeletedTagEvent ? ((DeletedTagEvent) event).get() : null,
                mTagsProvider::deleteTags);
    }

    /**
     * Reading states need a status filled in and bookmarks split out before they are stored, so
     * saveReadingStates handles them.
     */
    SyncEventCollectorAndSaver<TypedReadingState> createReadingStateSaver() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof ReadingStateHoldingEvent ? ((ReadingStateHoldingEvent) event).getReadingState() : null,
                this::saveReadingStates);
    }

    SyncEventCollectorAndSaver<BookSubscriptionEntitlement> createBookSubscriptionSaver() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof SubscriptionHoldingEvent ? ((SubscriptionHoldingEvent) event).getSubscription() : null,
                (entitlements) -> Helper.forEach(entitlements, mSubscriptionProvider::saveEntitlement));
    }

    SyncEventCollectorAndSaver<?> createPricesSaver() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof PriceHoldingEvent ? ((PriceHoldingEvent) event).getPrice() : null,
                mPriceProvider::savePrices);
    }

    /**
     * Selects only changed content; every other content event is ignored by this collector.
     */
    SyncEventCollectorAndSaver<Content> createConvertiblePreviewsUndownloader() {
        return new SyncEventCollectorAndSaver<>(
                event -> event instanceof ChangedContentEvent ? ((ContentHoldingEvent) event).getContent() : null,
                this::undownloadConvertiblePreviews);
    }

    /**
     * Removes a downloaded copy when its entitlement has left the library or when its download
     * level no longer matches.
     */
    private void saveDownloadStatuses(Iterable<Pair<ReadableEntitlement, Content>> addedAndChangedEntitlements) {
        // A set, so content reached by more than one entitlement in the batch is stopped and
        // deleted only once.
        Collection<Content> contentsToRemove = new HashSet<>();
        // Cached statuses are read once up front and used for every pair in the batch.
        Map<String, DownloadEvent> existingDownloadStatusMap = mDownloadStatusPublisher.getCachedStatuses();
        for (Pair<ReadableEntitlement, Content> pair : addedAndChangedEntitlements) {
            ReadableEntitlement entitlement = pair.first;
            Content content = pair.second;
            if (!entitlement.isInLibrary(mSubscriptionProvider) || shouldResetDownloadStatus(existingDownloadStatusMap, entitlement, content)) {
                contentsToRemove.add(content);
            }
        }
        Helper.forEach(contentsToRemove, content -> {
            // Playback is stopped before the files are deleted, so the audio player is never left
            // reading removed files.
            mAudioServiceFinisher.stopIfPlaying(content.getId());
            mDeleteFilesTransaction.create(content).execute();
        });
    }

    /**
     * Returns true only when content is already downloading or downloaded at an ePub level other
     * than the one the entitlement now calls for.
     */
    private boolean shouldResetDownloadStatus(Map<String, DownloadEvent> existingStatuses, ReadableEntitlement entitlement, Content content) {
        // Magazines are never reset by level.
        if (content.getType() == ContentType.Magazine) {
            return false;
        }

        int levelToDownload;
        if (content.getType() == ContentType.Volume) {
            final Volume volume = (Volume) content;
            // A volume's target level depends on the entitlement's accessibility, as worked out by
            // EPubUtil.
            levelToDownload = mEPubUtil.getEpubLevelToDownload(volume, entitlement.mAccessibility);
        } else {
            // Any other type uses a fixed level: 3 when the entitlement is full or equivalent,
            // otherwise 2.
            levelToDownload = entitlement.isFullOrEquivalent() ? 3
                    : 2;
        }
        int existingLevel = mEPubUtil.getHighestExistingEPubLevel(entitlement.mRevisionId);
        final DownloadEvent event = existingStatuses.get(content.getId());

        // With no cached status, or one that is neither COMPLETE nor ACTIVE, nothing is reset. For
        // example, a COMPLETE download whose highest level on disk is 2 and whose entitlement
        // became full wants level 3; 3 is not 2, so the download is reset.
        return event != null && Helper.equalsAny(event.getQueueStatus(), DownloadStatus.COMPLETE, DownloadStatus.ACTIVE)
                && levelToDownload != existingLevel;
    }

    /**
     * Fills in a missing reading status on each state, then saves all the states and only the
     * bookmarks of supported types.
     */
    private void saveReadingStates(Collection<TypedReadingState> readingStateEvents) {
        Collection<Bookmark> bookmarks = new ArrayList<>();
        for (TypedReadingState readingStateEvent : readingStateEvents) {
            ReadingState readingState = readingStateEvent.getReadingState();
            Bookmark bookmark = readingState.buildBookmark();

            // Chapter ids are checked against volume rules unless the state turns out to be an AF
            // location.
            ContentType contentTypeToMatchChapterIdWith = ContentType.Volume;
            // Only span and audio timestamp bookmarks are collected for the bookmark store.
            if (bookmark != null && Helper.equalsAny(bookmark.getType(), BookmarkType.KoboSpan, BookmarkType.AudioTimestamp)) {
                bookmarks.add(bookmark);
            } else if (bookmark != null && bookmark.getType() == BookmarkType.AFLocation || readingStateEvent.getType() == BookmarkType.AFLocation) {

                // Ensure non-null statusInfo before it is read below
                if (readingState.mStatusInfo == null) {
                    readingState.mStatusInfo = new StatusInfo();
                }
                // AF locations name magazine chapters, so the first-tag check below uses magazine
                // rules.
                contentTypeToMatchChapterIdWith = ContentType.Magazine;
            } else {
                BookmarkIssueLoggerKt.logTitleMessage(EventCollectorsFactory.class.getSimpleName(), "Bookmark is null");
            }

            // Only an Undefined status is replaced; any status that came from the server is kept
            // as it is.
            if (readingState.mStatusInfo.mReadingStatus == ReadingStatus.Undefined) {
                // A bookmark with a chapter path that is not at the first tag of its chapter means
                // reading has started; anything else counts as ready to read.
                if (bookmark != null && !TextUtils.isEmpty(bookmark.getChapterPath())
                        && !BookmarkHelper.isFirstTag(contentTypeToMatchChapterIdWith, bookmark.getTagId())) {
                    readingState.mStatusInfo.mReadingStatus = ReadingStatus.Reading;
                } else {
                    readingState.mStatusInfo.mReadingStatus = ReadingStatus.ReadyToRead;
                }

                // The date is zeroed because this status was set on the device, not taken from the
                // server.
                readingState.mStatusInfo.mDateLastModified = 0L;
            }

            BookmarkIssueLoggerKt.logBookmarkIfLocationNotValid(readingState);
        }
        // Every reading state is saved, including those whose bookmark was not collected above.
        mReadingStateDbProvider.saveReadingStates(Helper.map(readingStateEvents, TypedReadingState::getReadingState));
        mBookmarkProvider.saveBookmarks(bookmarks);
    }

    /**
     * Pauses downloads of content that is held only below full level and that the user could get
     * through a subscription.
     */
    private void undownloadConvertiblePreviews(Collection<Content> contentCollection) {
        Collection<String> convertiblePreviews = new HashSet<>(contentCollection.size());
        for (Content content : contentCollection) {
            // Level 3 is the full level used in shouldResetDownloadStatus, so below 3 means only a
            // partial copy is on disk.
            if (mEPubUtil.getHighestExistingEPubLevel(content.getId()) < 3 &&
                    mSubscriptionProvider.canUserObtainViaSubscription(content)) {
                convertiblePreviews.add(content.getId());
            }
        }
        // Downloads are paused, not deleted, so files already on disk stay where they are.
        Helper.forEach(convertiblePreviews, mDownloadManager::pause);
    }
}
