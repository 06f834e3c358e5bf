/*
 * Keeps the audiobook's saved position and reading state current while the player service runs.
 * init marks the loaded item as being read and starts one pipeline that merges three triggers:
 * signals pushed through a processor, a save every 30 seconds, and a save-and-send whenever
 * playback leaves the playing state. On an IO thread, each trigger is paired with the latest
 * progress, chapter and library item and turned into an audio-timestamp bookmark, which is stored
 * locally. When the trigger asks for it, unsynced reading states are then pushed to the store.
 * release sends a STOP signal that tears down both subscriptions from inside the pipeline.
 */
package com.mirivio.android.audio.ui;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.player.PlaybackState;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public class AudiobookPlayerBookmarkHandler implements ServiceFeature {
    private static final String TAG = AudiobookPlayerBookmarkHandler.class.getSimpleName();

    /**
     * Carries externally requested signals into the saving pipeline. A PublishProcessor delivers
     * only to current subscribers, so signals pushed before init subscribes are not seen.
     */
    private final PublishProcessor<SignalType> mSignalQueue = PublishProcessor.create();
    /**
     * These SerialDisposable holders let stopIfNeeded reach and dispose the active subscriptions
     * from inside the stream.
     */
    private final SerialDisposable mReadingStatusSubscription = new SerialDisposable();
    private final SerialDisposable mBookmarkSavingSubscription = new SerialDisposable();

    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final AudiobookContentLoader mContentLoader;
    private final BookmarkProvider mBookmarkProvider;
    private final ReadingStateDbProvider mReadingStateDbProvider;
    private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    private final AudioServicePlaybackController mPlaybackController;
    private final OneStore mOneStore;
    private final DeviceFactory mDeviceFactory;

    @Inject
    AudiobookPlayerBookmarkHandler(AudiobookPlayerChapterPublisher chapterPublisher,
                                   AudiobookPlayerProgressPublisher progressPublisher,
                                   AudiobookContentLoader contentLoader,
                                   BookmarkProvider bookmarkProvider,
                                   ReadingStateDbProvider readingStateDbProvider,
                                   BookDataContentChangedNotifier bookDataContentChangedNotifier,
                                   AudioServicePlaybackController playbackController,
                                   DeviceFactory deviceFactory,
                                   OneStore oneStore) {
        mChapterPublisher = chapterPublisher;
        mProgressPublisher = progressPublisher;
        mContentLoader = contentLoader;
        mBookmarkProvider = bookmarkProvider;
        mReadingStateDbProvider = readingStateDbProvider;
        mBookDataContentChangedNotifier = bookDataContentChangedNotifier;
        mPlaybackController = playbackController;
        mOneStore = oneStore;
        mDeviceFactory = deviceFactory;
    }

    @Override
    public void init() {
        updateReadingStatus();
        setupBookmarkSaving();
    }

    @Override
    public void release() {
        mSignalQueue.onNext(SignalType.STOP);
    }

    /**
     * Records the status change from the item's previous status to Reading and refreshes the
     * priority timestamp. It then updates the in-memory item to match and notifies listeners that
     * the book was opened.
     */
    private void updateReadingStatus() {
        mReadingStatusSubscription.set(mContentLoader.loadContent()
                .subscribe(item -> {
                    mReadingStateDbProvider.updateReadingStatus(item.getEntitlementId(),
                            ReadingStatus.Reading, item.getReadingStatus());
                    mReadingStateDbProvider.updatePriorityTimestamp(item.getEntitlementId(), DateUtil.getStandardDate());

                    item.setReadingStatus(ReadingStatus.Reading);
                    mBookDataContentChangedNotifier.notifyBookOpened(item.getId());
                }, RxHelper.errorAction(TAG, "Error updating reading status")));
    }

    private void setupBookmarkSaving() {
        // withLatestFrom drops any trigger that arrives before progress, chapter and item have
        // each emitted at least once, so early timer ticks or signals save nothing. STOP is
        // handled in doOnNext before the filter removes it, so it never reaches buildBookmark.
        mBookmarkSavingSubscription.set(Flowable.merge(mSignalQueue, Flowable.interval(30, TimeUnit.SECONDS).map(ignore -> SignalType.SAVE), listenToPlaybackEvents())
                .observeOn(Schedulers.io())
                .doOnNext(this::stopIfNeeded)
                .filter(SignalType::isNotStop)
                .withLatestFrom(mProgressPublisher.listen(), mChapterPublisher.listen(), mContentLoader.loadContent().toFlowable(), this::buildBookmark)
                .compose(RxHelper.unwrapOptionalFlowable())
                .doOnNext(this::saveBookmarkAndReadingState)
                .subscribe(this::sendIfNeeded, RxHelper.errorAction(TAG, "Error saving bookmark")));
    }

    @SuppressWarnings("ConstantConditions")
    private Publisher<SignalType> listenToPlaybackEvents() {
        // Every playback state other than PLAYING becomes a save-and-send. LATEST keeps only the
        // newest state if the pipeline falls behind.
        return mPlaybackController.playbackEvents()
                .toFlowable(BackpressureStrategy.LATEST)
                .filter(event -> event != PlaybackState.PLAYING)
                .map(ignore -> SignalType.SAVE_AND_SEND);
    }

    /**
     * Disposes both subscriptions, including the one delivering this signal, so later timer ticks
     * and playback events are no longer processed.
     */
    private void stopIfNeeded(SignalType signalType) {
        if (signalType == SignalType.STOP) {
            RxHelper.unsubscribe(mBookmarkSavingSubscription.get());
            RxHelper.unsubscribe(mReadingStatusSubscription.get());
        }
    }

    /**
     * Returns absent when no chapter is known, the position is negative or the duration is not
     * positive; the last check also avoids dividing by zero. The tag id is the position in whole
     * seconds, truncated. For example, 95,800 ms gives tag "95", and with a 400,000 ms duration
     * the book progress is 0.2395.
     */
    private Optional<BookmarkTuple> buildBookmark(SignalType signalType, Progress progress, Chapter chapter, LibraryItem<Content> item) {
        if (chapter.equals(Chapter.NULL) || progress.getCurrentPosition() < 0 || progress.getTotalDuration() <= 0) {
            return Optional.absent();
        }

        String tagId = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(progress.getCurrentPosition()));
        Bookmark bookmark = new BookmarkBuilder(item.getEntitlementId(), BookmarkType.AudioTimestamp)
                .tagId(tagId)
                .bookProgress((double) progress.getCurrentPosition() / progress.getTotalDuration())
                .chapterNumber(chapter.getIndex())
                .date(DateUtil.getStandardDate())
                .build();

        return Optional.of(new BookmarkTuple(item, bookmark, signalType == SignalType.SAVE_AND_SEND));
    }

    /**
     * The item's progress is read before the new bookmark is set, so the notification can carry
     * the earlier value alongside the one read afterwards. These writes run on the IO thread
     * chosen by the pipeline.
     */
    private void saveBookmarkAndReadingState(BookmarkTuple tuple) {
        LibraryItem<?> item = tuple.getItem();
        Bookmark bookmark = tuple.getBookmark();
        long newTimestamp = DateUtil.getStandardDate();
        double previousProgress = item.getProgress();

        mBookmarkProvider.saveBookmark(bookmark);
        mReadingStateDbProvider.updatePriorityTimestamp(bookmark.getEntitlementId(), newTimestamp);

        item.setPriorityTimestamp(newTimestamp);
        item.setBookmark(bookmark);
        mBookDataContentChangedNotifier.notifyBookProgressChanged(item.getId(), item.getProgress(), previousProgress);
    }

    /**
     * Only save-and-send triggers push reading states to the store; these come from saveAndSend or
     * a playback state change. Periodic saves stay local.
     */
    private void sendIfNeeded(BookmarkTuple tuple) {
        if (tuple.shouldSend()) {
            mOneStore.sendUnsyncedReadingStates();
        }
    }

    /**
     * Saves the latest bookmark and sends unsynced reading states to OneStore.
     */
    public void saveAndSend() {
        // Goes through the same pipeline as the timer, so the bookmark uses the latest progress.
        // Nothing is saved or sent if buildBookmark returns absent.
        mSignalQueue.onNext(SignalType.SAVE_AND_SEND);
    }

    /**
     * @return Position in the book from the saved bookmark, or 0 if it can't be read.
     */
    public Single<Long> getPositionMillis() {
        // The saved tag holds whole seconds, so tag "95" yields 95,000 ms. A failure at any step,
        // including a tag that does not parse as a number, becomes 0.
        return mContentLoader.loadContent()
                .map(LibraryItem::getEntitlementId)
                .map(mBookmarkProvider::getBookmark)
                .map(Bookmark::getTagId)
                .map(Double::valueOf)
                .map(seconds -> (long) (seconds * 1000))
                .onErrorReturnItem(0L);
    }

    /**
     * STOP only ends the pipeline. SAVE stores the bookmark locally, and SAVE_AND_SEND also pushes
     * reading states.
     */
    private enum SignalType {
        SAVE, SAVE_AND_SEND, STOP;

        boolean isNotStop() {
            return this != SignalType.STOP;
        }
    }

    /**
     * Carries the item and bookmark from buildBookmark to the save and send steps, along with
     * whether this trigger asked for sending.
     */
    private static final class BookmarkTuple {
        private final LibraryItem<Content> mItem;
        private final Bookmark mBookmark;
        private final boolean mShouldSend;

        BookmarkTuple(LibraryItem<Content> item, Bookmark bookmark, boolean shouldSend) {
            mItem = item;
            mBookmark = bookmark;
            mShouldSend = shouldSend;
        }

        LibraryItem<Content> getItem() {
            return mItem;
        }

        Bookmark getBookmark() {
            return mBookmark;
        }

        boolean shouldSend() {
            return mShouldSend;
        }
    }
}
