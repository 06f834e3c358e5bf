/*
 * Shows reading stats for one library item and keeps them current as the audio service changes
 * state. populate() subscribes to service events and looks up the item's LibraryItem on an IO
 * thread for each event. It then updates the view holder on the main thread, showing either
 * "currently playing" or time-left and progress texts. release() ends the subscription, so callers
 * should pair it with populate().
 */
package com.mirivio.android.itemdetails.reading.stats;

import android.support.v4.util.Pair;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.ServiceStateEvent;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

public final class ItemDetailsReadingStatsBuilder {

    private final ItemDetailsReadingStatsViewHolder mView;
    private final AudioPlayerServiceStatePublisher mAudioServiceStatePublisher;
    private final TimeLeftTextProvider mTimeLeftTextProvider;
    private final ProgressTextProvider mProgressTextProvider;
    private final SaxLiveContentProvider mContentProvider;
    /**
     * Holds the single live subscription; set() disposes whatever it held before.
     */
    private final SerialDisposable mDisposable = new SerialDisposable();

    public ItemDetailsReadingStatsBuilder(AudioPlayerServiceStatePublisher audioServiceStatePublisher,
                                          TimeLeftTextProvider timeLeftTextProvider,
                                          ProgressTextProvider progressTextProvider,
                                          SaxLiveContentProvider contentProvider,
                                          ItemDetailsReadingStatsViewHolder view) {
        mAudioServiceStatePublisher = audioServiceStatePublisher;
        mTimeLeftTextProvider = timeLeftTextProvider;
        mProgressTextProvider = progressTextProvider;
        mContentProvider = contentProvider;
        mView = view;
    }

    public void populate(ContentHolderInterface<? extends Content> item) {
        // Calling populate again with another item cancels the previous item's stream. Note the
        // library lookup is repeated for every event, not once per item.
        mDisposable.set(mAudioServiceStatePublisher.listenToEvents()
            .observeOn(Schedulers.io())
            .map(event -> Pair.create(mContentProvider.getLibraryItem(item.getContent()), event))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    itemEventPair -> setStats(itemEventPair.first, itemEventPair.second),
                    RxHelper.errorAction(getClass().getSimpleName(), "Error setting reading stats")));
    }

    /**
     * After dispose, any later populate() subscription is disposed immediately, so this instance
     * cannot be reused.
     */
    public void release() {
        mDisposable.dispose();
    }

    private ReadingStats getReadingStats(LibraryItem<? extends Content> item) {
        String timeLeft = mTimeLeftTextProvider.getTimeLeftText(item);
        String progress = mProgressTextProvider.getProgressText(item);
        return ReadingStats.createStats(progress, timeLeft);
    }

    private ReadingStats getCurrentlyPlaying() {
        return ReadingStats.createCurrentlyPlaying();
    }

    /**
     * Currently-playing stats carry null texts, so the view switches to its playing label instead
     * of reading them.
     */
    private void setStats(LibraryItem<? extends Content> item, ServiceStateEvent stateEvent) {
        ReadingStats stats = getReadingStats(item, stateEvent);
        if (stats.isCurrentlyPlaying()) {
            mView.setCurrentlyPlaying();
        } else {
            mView.setStats(stats.getTimeRemaining(), stats.getProgress());
        }
    }

    /**
     * Chooses the case. If the event reports this item's id as playing, the result is the playing
     * marker; otherwise it is built from the two text providers.
     */
    private ReadingStats getReadingStats(LibraryItem<? extends Content> item,
                                         ServiceStateEvent stateEvent) {
        return stateEvent.isPlaying(item.getId()) ? getCurrentlyPlaying() : getReadingStats(item);
    }
}
