package com.mirivio.android.helpers.books;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.enums.OriginCategory;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementStatus;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.preview.downloading.page.PreviewDownloadingPage;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.EPubUtil;

import java.util.Collections;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Library operations on single books: entitlements made on the device, reading status changes,
 * removal of the downloaded files, and opening a preview.
 */
@Singleton
public class BookHelper {

    /** Sent by SaxLiveContentProvider once archiveContent has removed a book's files. */
    private static final String VOLUME_ARCHIVED_ACTION = "com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeArchivedAction";

    private final SaxLiveContentProvider mContentProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final EPubUtil mEPubUtil;
    private final OneStore mOneStore;
    private final BlockingDownloadStatusPublisher mDownloadStatusPublisher;
    private final BookmarkProvider mBookmarkProvider;
    private final ReadingStateDbProvider mReadingStateDbProvider;
    private final AudioPlayerServiceStatePublisher mAudioPlayerServiceStatePublisher;
    private final AudiobookConfirmationDialogShower mAudiobookConfirmationDialogShower;
    private final AudioPlayerServiceFinisher mAudioPlayerServiceFinisher;
    private final LibrarySyncManager mLibrarySyncManager;
    private final IRakutenRewardDelegate mRakutenRewardDelegate;

    @Inject
    BookHelper(SaxLiveContentProvider contentProvider, EntitlementsProvider entitlementsProvider, EPubUtil ePubUtil,
               OneStore oneStore, BlockingDownloadStatusPublisher downloadStatusPublisher, BookmarkProvider bookmarkProvider,
               ReadingStateDbProvider readingStateDbProvider, AudioPlayerServiceStatePublisher audioPlayerServiceStatePublisher,
               AudiobookConfirmationDialogShower audiobookConfirmationDialogShower, AudioPlayerServiceFinisher audioPlayerServiceFinisher,
               LibrarySyncManager librarySyncManager, IRakutenRewardDelegate rakutenRewardDelegate) {
        mContentProvider = contentProvider;
        mEntitlementsProvider = entitlementsProvider;
        mEPubUtil = ePubUtil;
        mOneStore = oneStore;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mBookmarkProvider = bookmarkProvider;
        mReadingStateDbProvider = readingStateDbProvider;
        mAudioPlayerServiceStatePublisher = audioPlayerServiceStatePublisher;
        mAudiobookConfirmationDialogShower = audiobookConfirmationDialogShower;
        mAudioPlayerServiceFinisher = audioPlayerServiceFinisher;
        mLibrarySyncManager = librarySyncManager;
        mRakutenRewardDelegate = rakutenRewardDelegate;
    }

    /**
     * Whether the content is fully downloaded, so it can be opened without the network. It waits
     * for the download status, so it should not run on the main thread with a slow publisher.
     */
    public boolean isOpenable(Content content) {
        return content != null
                && mDownloadStatusPublisher.get(content).getQueueStatus() == DownloadStatus.COMPLETE;
    }

    /**
     * A new entitlement made on the device for the content, active from now. It counts as already
     * sent, so it reaches the server only if something later marks it unsent.
     */
    public ReadableEntitlement createEntitlement(String contentId, String crossRevisionId, ReadableEntitlementAccessibility accessibility) {
        ReadableEntitlement entitlement = new ReadableEntitlement();
        long now = DateUtil.getStandardDate();
        entitlement.mId = UUID.randomUUID().toString();
        entitlement.mRevisionId = contentId;
        entitlement.mCrossRevisionId = crossRevisionId;
        entitlement.mAccessibility = accessibility;
        entitlement.mStatus = ReadableEntitlementStatus.Active;
        entitlement.mIsRemoved = false;
        entitlement.mIsLocked = false;
        entitlement.mDateCreated = now;
        entitlement.mDateLastModified = now;
        return entitlement;
    }

    /**
     * The entitlement of a book imported from a file, its own content id as its cross-revision id;
     * the server never learns of it.
     */
    public ReadableEntitlement createSideloadedEntitlement(String contentId) {
        ReadableEntitlement entitlement = createEntitlement(contentId, contentId, ReadableEntitlementAccessibility.Full);
        entitlement.mOriginCategory = OriginCategory.Other;
        return entitlement;
    }

    /**
     * Stores the item's content, its entitlement, its bookmark (when it has one) and the reading
     * status.
     */
    public void saveLibraryItem(LibraryItem<? extends Content> libraryItem, ReadableEntitlement entitlement, ReadingStatus readingStatus) {
        mContentProvider.saveContent(libraryItem.getContent());
        mEntitlementsProvider.saveEntitlements(Collections.singletonList(entitlement));
        if (libraryItem.getBookmark() != null) {
            mBookmarkProvider.saveBookmark(libraryItem.getBookmark());
        }
        mReadingStateDbProvider.updateReadingStatus(entitlement.mId, readingStatus, ReadingStatus.Undefined);
    }

    /**
     * Sends the entitlements and reading states that the server does not have yet; nothing goes
     * out while offline or signed out.
     */
    public void sendUnsyncedEntitlements() {
        mContentProvider.sendUnsentEntitlements();
    }

    /**
     * Marks the item finished and sends the change. When asked to, an audiobook that is playing is
     * stopped only after the user agrees; the result is false when the user does not.
     */
    public Single<Boolean> markAsFinished(Activity activity, LibraryItem<? extends Content> libraryItem, boolean confirmIfPlaying) {
        Single<Boolean> confirmation = confirmIfPlaying && isPlaying(libraryItem)
                ? mAudiobookConfirmationDialogShower.show(activity)
                : Single.just(true);
        return confirmation
                .observeOn(Schedulers.io())
                .map(confirmed -> {
                    if (confirmed) {
                        mAudioPlayerServiceFinisher.stopWithoutSavingIfCurrent(libraryItem.getId());
                        mContentProvider.closeContent(libraryItem);
                        mRakutenRewardDelegate.enableFinishBookReward(libraryItem.getId());
                        mContentProvider.sendUnsentEntitlements();
                    }
                    return confirmed;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Puts the item back to unread, at its first page, and sends the change.
     */
    public Single<Boolean> markAsUnread(Activity activity, LibraryItem<? extends Content> libraryItem) {
        return Single.fromCallable(() -> {
            mAudioPlayerServiceFinisher.stopWithoutSavingIfCurrent(libraryItem.getId());
            mContentProvider.markAsUnread(libraryItem);
            mContentProvider.sendUnsentEntitlements();
            return true;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks the server to turn the entitlement (e.g. an expired loan) into a preview, and on success
     * does the same to the entitlement on the device.
     */
    public Single<Boolean> convertToPreview(String entitlementId, String contentId) {
        return Single.fromCallable(() -> {
            boolean converted = mOneStore.convertToPreview(entitlementId);
            if (converted) {
                ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(contentId);
                if (entitlement != null) {
                    entitlement.mAccessibility = ReadableEntitlementAccessibility.Preview;
                    mEntitlementsProvider.saveEntitlements(Collections.singletonList(entitlement));
                }
            }
            return converted;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Removes the downloaded files of the content, keeping it in the library, then runs onRemoved
     * on the main thread.
     */
    public void removeBookFromDevice(final Content content, final Runnable onRemoved) {
        final Context context = Application.getContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (content.getId().equals(intent.getStringExtra("ContentID"))) {
                    Broadcasts.unregisterBroadcastReceivers(context, this);
                    onRemoved.run();
                }
            }
        };
        Broadcasts.registerBroadcastReceiver(context, receiver, new IntentFilter(VOLUME_ARCHIVED_ACTION));
        mContentProvider.archiveContent(content.getId());
    }

    /**
     * Opens the screen that downloads the content's preview, showing its cover, and then opens it.
     */
    public void openInstantPreviewWithLoadingScreen(Activity activity, String contentId, ContentType contentType, String imageId, Origin origin) {
        Intent intent = new Intent(activity, PreviewDownloadingPage.class);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("ContentType", contentType);
        intent.putExtra("INTENT_PARAM_IMAGE_ID", imageId);
        if (origin != null) {
            intent.putExtra("Origin", origin);
        }
        activity.startActivity(intent);
    }

    private boolean isPlaying(LibraryItem<? extends Content> libraryItem) {
        return libraryItem.getContent().getType() == ContentType.Audiobook
                && mAudioPlayerServiceStatePublisher.listenToEvents().blockingFirst().isPlaying(libraryItem.getId());
    }
}
