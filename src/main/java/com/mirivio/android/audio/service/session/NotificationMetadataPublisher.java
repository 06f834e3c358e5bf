/*
 * Builds notification metadata from the current book, chapter and playback progress. init()
 * combines five streams (loaded content, a time-left subtitle driven by progress, chapter title,
 * chapter duration and cover image) into a NotificationMetadata. Each result is pushed into a
 * BehaviorProcessor, which listen() exposes. release() disposes the combination and completes the
 * processor, so listeners see values only between init() and release().
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookImageLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.util.Range;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringLoader;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public class NotificationMetadataPublisher implements ServiceFeature {
    private static final String TAG = NotificationMetadataPublisher.class.getSimpleName();
    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final AudiobookContentLoader mContentLoader;
    private final AudiobookImageLoader mImageLoader;
    private final ReaderDateUtil mReaderDateUtil;
    private final StringLoader mStringLoader;
    private final SerialDisposable mDisposable;
    /**
     * BehaviorProcessor replays the latest metadata to each new listener, so a late subscriber
     * gets the current content at once.
     */
    private final FlowableProcessor<NotificationMetadata> mProcessor;

    @Inject
    NotificationMetadataPublisher(AudiobookPlayerChapterPublisher chapterPublisher,
                                  AudiobookPlayerProgressPublisher progressPublisher,
                                  AudiobookContentLoader contentLoader,
                                  AudiobookImageLoader imageLoader,
                                  ReaderDateUtil readerDateUtil,
                                  StringLoader stringLoader) {
        mChapterPublisher = chapterPublisher;
        mProgressPublisher = progressPublisher;
        mContentLoader = contentLoader;
        mImageLoader = imageLoader;
        mReaderDateUtil = readerDateUtil;
        mStringLoader = stringLoader;

        mDisposable = new SerialDisposable();
        mProcessor = BehaviorProcessor.create();
    }

    @Override
    public void init() {
        // combineLatest emits nothing until every source has emitted at least once; after that it
        // rebuilds the metadata whenever any source emits. Errors go to the logging action rather
        // than to the processor, so listeners are not errored; they just stop receiving new
        // values. Setting the SerialDisposable again disposes any earlier subscription.
        mDisposable.set(
                Flowable.combineLatest(
                        createContentLoaderFlowable(),
                        createSubtitleFlowable(),
                        createChapterTitleFlowable(),
                        createDurationFlowable(),
                        createBitmapFlowable(),
                        NotificationMetadataPublisher.this::createMetadata)
                        .subscribe(mProcessor::onNext, RxHelper.errorAction(TAG, "Error building audio metadata"))
        );
    }

    @Override
    public void release() {
        // Disposing first stops new values before the processor completes. After completion,
        // current and later listeners receive onComplete.
        RxHelper.unsubscribe(mDisposable);
        mProcessor.onComplete();
    }

    Flowable<NotificationMetadata> listen() {
        // Only the title and subtitle form the distinctness key. An update that changes only the
        // chapter title, duration, author or cover image is dropped unless the subtitle text
        // changed too.
        return mProcessor.distinctUntilChanged(np -> np.getTitle() + " " + np.getSubtitle());
    }

    private Publisher<Content> createContentLoaderFlowable() {
        return mContentLoader.loadContent().map(LibraryItem::getContent).toFlowable();
    }

    private Publisher<String> createSubtitleFlowable() {
        // Progress ticks drive this stream. withLatestFrom pairs each tick with the most recent
        // chapter and drops ticks that arrive before any chapter has been published.
        return mProgressPublisher.listen()
                .withLatestFrom(mChapterPublisher.listen(),
                        (progress, chapter) -> calculateChapterTimeLeft(progress, chapter));
    }

    private Publisher<Long> createDurationFlowable() {
        // The duration is the length of the chapter's range; for example, a range from 60000 to
        // 180000 ms gives 120000.
        return mChapterPublisher.listen()
                .map(chapter -> chapter.getRangeMillis().getEnd() - chapter.getRangeMillis().getStart());
    }

    private Publisher<BitmapWrapper> createBitmapFlowable() {
        return mImageLoader.loadImage().toFlowable();
    }

    private Publisher<String> createChapterTitleFlowable() {
        return mChapterPublisher.listen()
                .map(Chapter::getTitle);
    }

    /**
     * The arguments arrive in the order the sources are passed to combineLatest. The title and
     * author are read from the content.
     */
    private NotificationMetadata createMetadata(Content content, String subtitle, String chapterTitle, Long duration, BitmapWrapper coverImage) {
        return new NotificationMetadata(coverImage, content.getTitle(), subtitle, chapterTitle, content.getAuthor(), duration);
    }

    private String calculateChapterTimeLeft(Progress progress, Chapter currentChapter) {
        Range<Long> rangeMillis = currentChapter.getRangeMillis();
        // Time left runs from the current position to the chapter end: if the chapter ends at
        // 180000 ms and the position is 150000, 30000 ms remain. If the formatted text is empty,
        // the percentage-played string is used instead of the time-left template.
        long chapterTimeLeftMillis = rangeMillis.getEnd() - progress.getCurrentPosition();
        String timeLeft = mReaderDateUtil.getAudiobookTotalTimeText(chapterTimeLeftMillis);

        return StringUtil.isEmpty(timeLeft)
                ? mStringLoader.getString(R.string.audiobook_notification_percentage_played)
                : mStringLoader.getString(R.string.audiobook_notification_time_left_in_chapter, timeLeft, currentChapter.getTitle());
    }
}
