/*
 * Shows a status line on library cards and keeps it in step with the audio player. Each bind hides
 * the text and drops the subscription and attach-state listener kept in the view's tags from an
 * earlier bind. It then subscribes to the audio state publisher on the main thread. Every event
 * recomputes the text as progress with optional time left, a "currently playing", "finished" or
 * "unread"/"unplayed" label, or nothing. Keeping the handles in view tags lets a recycled view
 * clear them before it is rebound.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.ServiceStateEvent;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.ui.SimpleOnAttachStateChangeListener;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.coverview.LibraryViewType;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

final class ReadingStatusPopulator implements CardPopulatorDelegate {

    private static final String TAG = ReadingStatusPopulator.class.getSimpleName();

    private final PopulatorsUtils mUtils;
    private final ReaderDateUtil mDateUtil;
    /**
     * When true, time left is appended to progress text for every content type with progress not
     * equal to 1, not only for audiobooks outside cover view.
     */
    private final boolean mShowTimeLeftForVolumes;
    private final ProgressTextProvider mProgressTextProvider;
    private final TimeLeftTextProvider mTimeLeftTextProvider;
    private final AudioPlayerServiceStatePublisher mAudioStatePublisher;

    ReadingStatusPopulator(AudioPlayerServiceStatePublisher audioStatePublisher, PopulatorsUtils utils,
            ReaderDateUtil dateUtil, ProgressTextProvider progressTextProvider,
            TimeLeftTextProvider timeLeftTextProvider, boolean showTimeLeftForVolumes) {
        mAudioStatePublisher = audioStatePublisher;
        mUtils = utils;
        mDateUtil = dateUtil;
        mShowTimeLeftForVolumes = showTimeLeftForVolumes;
        mProgressTextProvider = progressTextProvider;
        mTimeLeftTextProvider = timeLeftTextProvider;
    }

    @Override
    public void populate(Activity activity, ContentHolderInterface<? extends Content> item, CardViewHolder targetView) {
        TextView readingStatusView = targetView.mReadingStatusText;
        // Cards that are not LibraryItems get no status line, since reading status and progress
        // come from LibraryItem.
        if (readingStatusView == null || !(item instanceof LibraryItem)) {
            Helper.setViewVisibility(readingStatusView, View.GONE);
        } else {
            // The text stays hidden until the first audio event arrives, because only the
            // subscription's setText ever shows it.
            readingStatusView.setVisibility(View.GONE);
            // Must run before subscribing: on a recycled view the previous item's subscription
            // would otherwise keep writing that item's status into this view.
            unregisterFromEvents(readingStatusView);
            listenToAudioEvents(activity, (LibraryItem<? extends Content>) item, readingStatusView);
        }
    }

    private void unregisterFromEvents(View view) {
        RxHelper.unsubscribe((Disposable) view.getTag(R.id.reading_status_populator_disposable));
        view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) view.getTag(R.id.reading_status_populator_view_listener));
    }

    private void listenToAudioEvents(Activity activity, LibraryItem<? extends Content> content, TextView textView) {
        // The listener runs unregisterFromEvents on an attach-state callback, so the subscription
        // can end with the view's attachment rather than wait for the next bind.
        View.OnAttachStateChangeListener listener = new SimpleOnAttachStateChangeListener(null, this::unregisterFromEvents);
        textView.addOnAttachStateChangeListener(listener);
        // An error is logged through RxHelper.errorAction. Under RxJava rules the stream then
        // ends, so the text stops updating until the card is bound again.
        Disposable disposable = mAudioStatePublisher.listenToEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> setText(activity, content, event, textView),
                        RxHelper.errorAction(TAG, "Error listening to audio events"));
        // Both handles are stored under fixed tag ids, so the next populate or
        // unregisterFromEvents call on this view can find and release them.
        textView.setTag(R.id.reading_status_populator_disposable, disposable);
        textView.setTag(R.id.reading_status_populator_view_listener, listener);
    }

    private void setText(Activity activity, LibraryItem<? extends Content> libraryItem, ServiceStateEvent event, TextView textView) {
        String text = null;
        // True only when the event reports this library item's id as the one playing.
        boolean isCurrentAudiobookPlaying = event.isPlaying(libraryItem.getId());
        // Progress text takes precedence. Otherwise previews get null, which hides the view in
        // setText.
        if (mUtils.shouldShowProgressText(libraryItem, isCurrentAudiobookPlaying)) {
            text = getProgressText(libraryItem);
        } else if (!libraryItem.isPreview()){
            text = getReadingStatusText(activity, libraryItem, isCurrentAudiobookPlaying);
        }
        setText(textView, text);
    }

    private String getProgressText(LibraryItem<? extends Content> content) {
        String progress = mProgressTextProvider.getProgressText(content);
        boolean isNotCoverViewType = Application.getAppComponent().libraryViewTypeChangedObserver()
                .currentLibraryViewType() != LibraryViewType.COVER_VIEW;
        // Time left is appended only while progress is not exactly 1. Example: an audiobook at 0.5
        // progress in a non-cover view with the flag false yields "<progress> | <time left>". At
        // 1, only the progress text is shown.
        if (content.getProgress() != 1 &&
                (mShowTimeLeftForVolumes
                        || isNotCoverViewType && content.getContent().getType() == ContentType.Audiobook)) {
            progress += getTimeLeft(content);
        }
        return progress;
    }

    private String getReadingStatusText(Activity activity, LibraryItem<? extends Content> libraryItem,
            boolean isCurrentItemPlaying) {
        String text = null;
        if (isCurrentItemPlaying) {
            // While this item plays, the "currently playing" label replaces any finished or unread
            // state.
            text = activity.getString(com.mirivio.android.walmart.R.string.currently_playing_caps);
        } else {
            ReadingStatus readingStatus = libraryItem.getReadingStatus();
            boolean isFinished = readingStatus.isFinished();
            // After the negation below, isReadyToRead is true when the status says ready to read,
            // or when the item is neither bookmarked nor a preview. Example: status not ready and
            // bookmarked gives inner true, final false, so no label. Status not ready, not
            // bookmarked and not a preview gives inner false, final true, so the unread label.
            boolean isReadyToRead = !readingStatus.isReadyToRead() && (libraryItem.isBookmarked() || libraryItem.isPreview());
            isReadyToRead = !isReadyToRead;
            // Finished is checked first, so an item that is both finished and ready to read shows
            // "finished".
            if (isFinished) {
                text = activity.getString(com.mirivio.android.walmart.R.string.finished_caps);
            } else if (isReadyToRead) {
                int readyToReadStringId = libraryItem.getContent() instanceof Audiobook
                        ? com.mirivio.android.walmart.R.string.unplayed_caps
                        : com.mirivio.android.walmart.R.string.unread_caps;
                text = activity.getString(readyToReadStringId);
                boolean isNotCoverViewType = Application.getAppComponent().libraryViewTypeChangedObserver()
                        .currentLibraryViewType() != LibraryViewType.COVER_VIEW;
                // Total running time is added only for audiobooks outside cover view, matching the
                // time-left rule in getProgressText.
                if ((isNotCoverViewType && libraryItem.getContent().getType() == ContentType.Audiobook)) {
                    // The raw cast lets the item pass as ContentHolderInterface<Audiobook>. It
                    // relies on content typed ContentType.Audiobook being an Audiobook instance,
                    // since getAudiobookTotalTime reads it as one.
                    text += getAudiobookTotalTime((ContentHolderInterface) libraryItem);
                }

            }
        }
        return text;
    }

    private void setText(TextView textView, String text) {
        // Null or empty text hides the view, so states with no label leave no blank line on the
        // card.
        if (StringUtil.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private String getTimeLeft(LibraryItem<?> item) {
        String text = mTimeLeftTextProvider.getTimeLeftText(item);
        // The " | " separator is prepended only when there is text, so the base text never ends
        // with a dangling separator.
        return StringUtil.isEmpty(text) ? "" : " | " + text;
    }

    private String getAudiobookTotalTime(ContentHolderInterface<Audiobook> item) {
        Audiobook content = item.getContent();
        Integer duration = content.getDuration();
        // A missing duration becomes -1 seconds, that is -1000 ms, and what is shown is left to
        // getAudiobookTotalTimeText. Example: 3600 s becomes 3,600,000 ms.
        int totalSeconds = duration == null ? -1 : duration;
        String text = mDateUtil.getAudiobookTotalTimeText(TimeUnit.SECONDS.toMillis(totalSeconds));
        return StringUtil.isEmpty(text) ? "" : " | " + text;
    }
}
