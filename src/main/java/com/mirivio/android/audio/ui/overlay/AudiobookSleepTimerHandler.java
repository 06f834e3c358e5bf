/*
 * Connects the sleep-timer toolbar menu to AudiobookSleepTimerFeature and turns the feature's
 * events into overlay events. Menu clicks pick a duration from one of two four-entry tables, start
 * the end-of-chapter timer, or switch the timer off, and each choice is reported to analytics.
 * Sleep events become overlay events on a behavior subject: a chapter timer shows a single text, a
 * countdown shows a formatted timestamp, and sleep hides the overlay. A third subscription shows
 * the off menu item only while a timer is active. All subscriptions share one composite disposable
 * that stop clears.
 */
package com.mirivio.android.audio.ui.overlay;

import android.support.v4.util.Pair;
import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.R;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AudiobookSleepTimerHandler {
    private static final String TAG = AudiobookSleepTimerHandler.class.getName();
    /**
     * The order must match the switch below: index 0 to 3 serve the 15, 30, 45 and 60 menu ids.
     */
    private static final long[] SLEEP_TIMER_INTERVAL_MILLI = {
            TimeUnit.MINUTES.toMillis(15),
            TimeUnit.MINUTES.toMillis(30),
            TimeUnit.MINUTES.toMillis(45),
            TimeUnit.MINUTES.toMillis(60),
    };
    /**
     * These short durations use the same index order as the regular table.
     */
    private static final long[] DEBUG_SLEEP_TIMER_INTERVAL_MILLI = {
            TimeUnit.SECONDS.toMillis(2),
            TimeUnit.SECONDS.toMillis(4),
            TimeUnit.SECONDS.toMillis(6),
            TimeUnit.SECONDS.toMillis(8),
    };

    /**
     * A BehaviorSubject, so a late listener receives the current overlay state straight away.
     */
    private final Subject<OverlayEvent> mOverlayEventPublisher = BehaviorSubject.create();
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    private final ReaderDateUtil mReaderDateUtil;
    private final AudiobookSleepTimerFeature mSleepTimerFeature;
    private final AudiobookPlayerToolbarEmitter mToolbarEmitter;
    private final DebugPrefs mDebugPrefs;
    private final AudiobookServiceAnalytics mAudiobookServiceAnalytics;

    private final OverlayEventFactory mOverlayEventFactory;

    @Inject
    AudiobookSleepTimerHandler(ReaderDateUtil readerDateUtil, AudiobookSleepTimerFeature sleepTimerFeature,
                               AudiobookPlayerToolbarEmitter toolbarEmitter, DebugPrefs debugPrefs, AudiobookServiceAnalytics analytics,
                               OverlayEventFactory overlayEventFactory) {
        mReaderDateUtil = readerDateUtil;
        mSleepTimerFeature = sleepTimerFeature;
        mToolbarEmitter = toolbarEmitter;
        mDebugPrefs = debugPrefs;
        mAudiobookServiceAnalytics = analytics;
        mOverlayEventFactory = overlayEventFactory;
    }

    public void start() {
        subscribeToSleepTimerFeatureEvents();
        subscribeToToolbarClicks();
        subscribeToToolbarPrepared();
    }

    public void stop() {
        // clear disposes the subscriptions but leaves the container usable, so start can be called
        // again.
        mDisposable.clear();
    }

    public Observable<OverlayEvent> listen() {
        return mOverlayEventPublisher;
    }

    private void subscribeToToolbarClicks() {
        // The debug preference is read only when start runs, so changing it takes effect on the
        // next start.
        final long[] ls = mDebugPrefs.useDebugSleepTimerIncrements()
                ? DEBUG_SLEEP_TIMER_INTERVAL_MILLI
                : SLEEP_TIMER_INTERVAL_MILLI;

        mDisposable.add(mToolbarEmitter.toolbarItemsClicked()
                .map(MenuItem::getItemId)
                .subscribe(menuId -> {
                    // Menu ids that match no case are ignored.
                    switch (menuId) {
                        case R.id.options_menu_sleep_timer_15:
                            initializeSleepTimer(ls[0]);
                            break;
                        case R.id.options_menu_sleep_timer_30:
                            initializeSleepTimer(ls[1]);
                            break;
                        case R.id.options_menu_sleep_timer_45:
                            initializeSleepTimer(ls[2]);
                            break;
                        case R.id.options_menu_sleep_timer_60:
                            initializeSleepTimer(ls[3]);
                            break;
                        case R.id.options_menu_sleep_timer_chapter:
                            initializeEndOfChapterTimer();
                            break;
                        case R.id.options_menu_sleep_timer_off:
                            sleepTimerOff();
                            break;
                    }
                }, RxHelper.errorAction(this.getClass().getSimpleName(), "Error listening to toolbar item clicks")));
    }

    private void sleepTimerOff() {
        mSleepTimerFeature.stopSleepTimer();
        mAudiobookServiceAnalytics.trackSleepTimerSet("Off");
    }

    private void initializeSleepTimer(long intervalMilli) {
        mSleepTimerFeature.initTimeIntervalTimer(intervalMilli);
        // Example: 900000 ms is reported as "15". A 2000 ms debug interval is reported as "0"
        // because toMinutes truncates.
        mAudiobookServiceAnalytics.trackSleepTimerSet(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(intervalMilli)));
    }

    private void initializeEndOfChapterTimer() {
        mSleepTimerFeature.initEndOfChapterTimer();
        mAudiobookServiceAnalytics.trackSleepTimerSet("EndOfChapter");
    }

    private void subscribeToSleepTimerFeatureEvents() {
        // startWith puts a sleep event first, so the overlay begins hidden before the feature
        // emits anything.
        mDisposable.add(mSleepTimerFeature.listen()
                .startWith(SleepEvent.createSleepEvent())
                .subscribe(this::parseTimerEvent, RxHelper.errorAction(
                        AudiobookSleepTimerHandler.class.getSimpleName(), "Error starting sleep timer"
                )));
    }

    private void subscribeToToolbarPrepared() {
        // combineLatest waits until both a sleep event and a prepared menu have arrived.
        // distinctUntilChanged skips pairs equal to the last one, such as the same menu with the
        // same active flag, so updateMenu runs on the main thread only when something changes.
        mDisposable.add(Flowable.combineLatest(mSleepTimerFeature.listen(),
                mToolbarEmitter.toolbarItemsPrepared()
                        .toFlowable(BackpressureStrategy.LATEST),
                (sleepEvent, menu) -> Pair.create(menu, sleepEvent.getType() != SleepEvent.EventType.SLEEP))
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe(this::updateMenu, RxHelper.errorAction(TAG, "error subscribing to toolbar prepared")));
    }

    private void updateMenu(Pair<Menu, Boolean> menuIsActivePair) {
        // The off item is visible only when the latest sleep event is not SLEEP, which means a
        // timer is running.
        menuIsActivePair.first.findItem(R.id.options_menu_sleep_timer_off).setVisible(menuIsActivePair.second);
    }

    private SleepEvent parseTimerEvent(SleepEvent newEvent) {
        // Each sleep event is mapped to one overlay event. Types without a case here publish
        // nothing.
        switch (newEvent.getType()) {
            case SLEEP_ON_CHAPTER:
                mOverlayEventPublisher.onNext(mOverlayEventFactory.createShowSingleTextEvent(com.mirivio.android.walmart.R.string.sleep_timer_chapter));
                break;
            case SLEEP_ON_TIMER:
                mOverlayEventPublisher.onNext(mOverlayEventFactory.createShowDoubleTextEvent(
                        mReaderDateUtil.getTimestamp(newEvent.getSleepTimer())));
                break;
            case SLEEP:
                mOverlayEventPublisher.onNext(mOverlayEventFactory.createHideOverlayEvent());
                break;
        }

        return newEvent;
    }
}
