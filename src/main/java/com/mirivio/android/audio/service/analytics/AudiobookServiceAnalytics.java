/*
 * Builds audiobook player analytics events and sends them to the analytics service. Each public
 * track method starts from a builder such as createBasicPlaybackData, which zips the volume id,
 * progress, monetization, sleep-timer status and playback speed onto a new PlayerAttributes, then
 * subscribes and passes the resulting attributes to trackEvent. All subscriptions share one
 * CompositeDisposable, so release cancels every pending chain at once. Two fields carry state
 * between calls: the listening start time, written by the start methods and read when a pause is
 * tracked, and the seek start position, written by seekStarted and read by trackPlayerSeek. init
 * must run for sleep-timer pauses to be reported.
 */
package com.mirivio.android.audio.service.analytics;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.MonetizationAttr;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature;
import com.mirivio.android.audio.ui.overlay.SleepEvent;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AudiobookServiceAnalytics implements ServiceFeature {
    private final AnalyticsService mAnalytics;
    private final AudioPlayer mPlayer;
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final AudiobookContentLoader mContentLoader;
    private final DeviceUtil mDeviceUtil;
    private final AudiobookPlayerBookmarkHandler mBookmarkHandler;
    private final AudiobookSleepTimerFeature mSleepTimerFeature;
    private final LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;
    private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;
    private final StoredPlaybackSpeed mStoredPlaybackSpeed;
    /**
     * Wall-clock millis of the last start event; stays zero until trackStartClicked or
     * trackStartOnPlayerOpened runs, and getSecondsListened measures from it.
     */
    private long mStartedListening;

    /**
     * Holds every tracking subscription plus the sleep-event subscription; once disposed in
     * release, RxJava disposes anything added later at once, so later track calls send nothing.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Player position in millis where the current seek-bar drag began; trackPlayerSeek compares
     * the drag's end against it to choose forward or backward.
     */
    private long mStartedSeekingMilli;

    @Inject
    AudiobookServiceAnalytics(AnalyticsService analytics,
                              AudioPlayer player,
                              AudiobookPlayerProgressPublisher progressPublisher,
                              AudiobookContentLoader contentLoader,
                              DeviceUtil deviceUtil, AudiobookPlayerBookmarkHandler bookmarkHandler,
                              AudiobookSleepTimerFeature sleepTimerFeature,
                              AudiobooksAnalyticsEventFactory analyticsEventFactory, LibraryAnalyticsEventFactory libraryAnalyticsEventFactory,
                              StoredPlaybackSpeed storedPlaybackSpeed) {
        mAnalytics = analytics;
        mPlayer = player;
        mProgressPublisher = progressPublisher;
        mContentLoader = contentLoader;
        mDeviceUtil = deviceUtil;
        mBookmarkHandler = bookmarkHandler;
        mSleepTimerFeature = sleepTimerFeature;
        mLibraryAnalyticsEventFactory = libraryAnalyticsEventFactory;
        mAudiobooksAnalyticsEventFactory = analyticsEventFactory;
        mStartedListening = 0;
        mStoredPlaybackSpeed = storedPlaybackSpeed;
    }

    @Override
    public void init() {
        // Sleep-timer pauses are reported only after this subscription exists.
        subscribeToSleepEvents();
    }

    @Override
    public void release() {
        // Also cancels tracking chains still waiting on their sources, so an event whose data has
        // not arrived yet is dropped.
        mDisposable.dispose();
    }

    /**
     * The start time is stamped synchronously, before the chain gathers its data, so seconds
     * listened at a later pause count from the click and not from when this event is sent.
     */
    public void trackStartClicked(final Origin origin) {
        mStartedListening = System.currentTimeMillis();
        mDisposable.add(createBasicPlayerNavigationData(origin)
                .subscribe(
                        attrs -> mAnalytics.trackEvent(
                                mAudiobooksAnalyticsEventFactory.createStartEvent(),
                                attrs.createStartAttributes()
                        ),
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                "Error tracking play button")
                )
        );
    }

    /**
     * Progress time and percent from the basic data are overwritten with the saved bookmark
     * position, and manual is forced to false whatever getIsManual chose for the origin.
     */
    public void trackStartOnPlayerOpened(Origin origin) {

        mStartedListening = System.currentTimeMillis();
        mDisposable.add(createBasicPlaybackData(origin)
                        .zipWith(getBookmarkTime(), PlayerAttributes::setProgressTime)
                        .zipWith(getBookmarkPercent(), PlayerAttributes::setProgressPercent)
                        .map(attrs -> attrs.setManual(false))
                        .subscribe(
                                attrs -> mAnalytics.trackEvent(
                                        mAudiobooksAnalyticsEventFactory.createStartEvent(),
                                        attrs.createStartAttributes()
                                ),
                                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                        "Error tracking Start on player opened")
                        )
        );
    }

    /**
     * Seconds listened are computed when the map runs, after the basic data has arrived; e.g. a
     * start stamp of 1,000,000 ms and a map run at 1,095,500 ms give 95. Sleep-timer events also
     * arrive here with origin SLEEP_TIMER.
     */
    public void trackPauseClicked(final Origin origin) {
            mDisposable.add(createBasicPlaybackData(origin)
                    .map(attrs -> attrs.setSecondsListened(getSecondsListened()))
                    .subscribe(
                            attrs -> mAnalytics.trackEvent(
                            mAudiobooksAnalyticsEventFactory.createPauseEvent(),
                            attrs.createPauseAttributes()),
                            RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                    "Error tracking pause button"
                            )
                    )
            );
    }

    public void trackSeekForwardButtonClicked(final Origin origin) {
        // The playing flag is read at the click, before the chain runs, because
        // createBasicPlaybackData does not set it and the player state may change once the seek
        // starts.
        final boolean isPlaying = mPlayer.isPlaying();
        mDisposable.add(createBasicPlaybackData(origin)
                        .map(attrs -> attrs.setPlaying(isPlaying))
                        .zipWith(getProgressTime(), PlayerAttributes::setStartSeekTime)
                        .zipWith(getSeekForwardEndTime(), PlayerAttributes::setEndSeekTime)
                        .subscribe(attrs -> mAnalytics.trackEvent(
                                mAudiobooksAnalyticsEventFactory.createSeekForwardEvent(),
                                attrs.createSeekingAttributes()),
                                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                        "Error tracking seek forward button")
                        )
        );
    }

    public void trackSeekBackwardButtonClicked(final Origin origin) {
        final boolean isPlaying = mPlayer.isPlaying();
        mDisposable.add(createBasicPlaybackData(origin)
                        .map(attrs -> attrs.setPlaying(isPlaying))
                        .zipWith(getProgressTime(), PlayerAttributes::setStartSeekTime)
                        .zipWith(getSeekBackwardEndTime(), PlayerAttributes::setEndSeekTime)
                        .subscribe(
                                attrs -> mAnalytics.trackEvent(
                                        mAudiobooksAnalyticsEventFactory.createSeekBackwardEvent(),
                                        attrs.createSeekingAttributes()
                                ),
                                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                        "Error tracking seek backward button")
                        )
        );
    }

    public void trackBreadcrumb(final Origin origin, final long breadcrumbTimeStamp) {
        // The breadcrumb timestamp becomes the end seek time in whole seconds, truncated, e.g.
        // 61,999 ms gives "61", while the start is the current progress position.
        final String endSeekTime = String.valueOf(
                TimeUnit.MILLISECONDS.toSeconds(breadcrumbTimeStamp));
        final boolean isPlaying = mPlayer.isPlaying();
        mDisposable.add(createBasicPlaybackData(origin)
                        .map(attrs -> attrs.setPlaying(isPlaying))
                        .map(attrs -> attrs.setEndSeekTime(endSeekTime))
                        .zipWith(getProgressTime(), PlayerAttributes::setStartSeekTime)
                        .subscribe(
                                attrs -> mAnalytics.trackEvent(
                                        mAudiobooksAnalyticsEventFactory.createBreakdcrumbEvent(),
                                        attrs.createSeekingAttributes()
                                ),
                                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                        "Error tracking breadcrumb button")
                        )
        );
    }

    public void trackPlayerScreenClosed() {
        // No origin is passed here; the playing flag read in createBasicPlayerNavigationData is
        // sent as the event's second argument.
        mDisposable.add(createBasicPlayerNavigationData(null)
                .subscribe(
                        attrs -> mAnalytics.trackEvent(
                                mAudiobooksAnalyticsEventFactory.createPlayerClosedEvent(),
                                attrs.getIsPlaying(),
                                attrs.createNavigationAttributes()),
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                "Error tracking player closed event")
                )
        );
    }

    public void trackTocOpened(final Origin origin) {
        // The origin is sent both inside the attributes and as the event's second argument.
        mDisposable.add(createBasicPlayerNavigationData(origin)
                .subscribe(attrs -> mAnalytics.trackEvent(
                        mAudiobooksAnalyticsEventFactory.createOpenTocEvent(),
                        attrs.getOrigin(),
                        attrs.createNavigationAttributes()),
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                "Error tracking toc opened")
                )
        );
    }

    public void trackContentProblemReported(final Origin origin) {
        mDisposable.add(createBasicPlayerNavigationData(origin)
                .subscribe(
                        attrs -> mAnalytics.trackEvent(
                                mAudiobooksAnalyticsEventFactory.createReportProblemEvent(),
                                attrs.createNavigationAttributes()),
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                "Error tracking problem reported")
                )
        );
    }

    /**
     * An ORIENTATION_KEY entry takes priority over ORIGIN_KEY; an origin of NOT_APPLICABLE, or a
     * map with neither key, sends nothing.
     */
    public void trackPlayerEvent(final Map<String, Serializable> state) {
        if (state.containsKey("ORIENTATION_KEY")) {
            trackPlayerOrientationChanged();
        } else if (state.containsKey("ORIGIN_KEY") && state.get("ORIGIN_KEY") != Origin.NOT_APPLICABLE) {
            // The stored value must be an Origin or the cast throws ClassCastException; a key
            // mapped to null passes the check above and is tracked with a null origin.
            final Origin origin = (Origin) state.get("ORIGIN_KEY");
            trackPlayerScreenOpened(origin);
        }
    }

    public void trackPlayerSeek(final long endSeekTimeMilli, final boolean wasPlayingBeforeSeek) {
        // An end equal to or after the stored start counts as forward; e.g. start 30,000 and end
        // 30,000 give a forward event. If seekStarted was not called for this drag, the previous
        // drag's start is used.
        final AnalyticsEvent event = endSeekTimeMilli >= mStartedSeekingMilli ?
                mAudiobooksAnalyticsEventFactory.createSeekBarForwardEvent() :
                mAudiobooksAnalyticsEventFactory.createSeekBarBackwardEvent();

        // Unlike the button seeks, the start comes from the stored seek start and the end comes
        // from the argument, not from the progress publisher.
        mDisposable.add(createBasicSeekbarData(endSeekTimeMilli)
                .map(attrs -> attrs.setPlaying(wasPlayingBeforeSeek))
                .map(PlayerAttributes::createSeekingAttributes)
                .subscribe(
                        attrs -> mAnalytics.trackEvent(event, attrs),
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                "Error tracking player seek")
                )
        );
    }

    public void trackSleepTimerSet(final String sleepTimerSetting) {
            // Full playback data with a null origin plus the setting string, which is also sent as
            // the event's second argument.
            mDisposable.add(createBasicSleepTimerSetData(sleepTimerSetting)
                    .subscribe(
                            attrs -> mAnalytics.trackEvent(
                                    mAudiobooksAnalyticsEventFactory.createSleepTimerSetEvent(),
                                    attrs.getSleepTimerSetting(),
                                    attrs.createSleepTimerSetAttributes()),
                            RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                    "Error tracking sleepTimerSet")
                            )
                    );
    }

    public void trackPlaybackSpeedChanged(float originalSpeed, final float resultSpeed) {
        // Speeds become text through String.valueOf, so 1.5f is sent as "1.5"; only the volume id
        // is added, with no progress or origin.
        mDisposable.add(createPlaybackSpeedData(String.valueOf(originalSpeed), String.valueOf(resultSpeed))
                .subscribe(
                        attrs -> mAnalytics.trackEvent(
                                mAudiobooksAnalyticsEventFactory.createPlaybackSpeedChangeEvent(),
                                attrs.getResultSpeed(),
                                attrs.createPlaybackSpeedChangedAttributes()
                        ),
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                "Error tracking Playback speed change")
                )
        );
    }

    /**
     * Must be called when a seek-bar drag begins so that trackPlayerSeek has the matching start
     * point.
     */
    public void seekStarted(final long startTimeMilli) {
        this.mStartedSeekingMilli = startTimeMilli;
    }

    public void trackAudiobookMarkAsFinished() {
        // The numeric argument is the progress fraction scaled to a percentage and truncated by
        // the long cast, e.g. 0.987 gives 98.
        mDisposable.add(
                createMarkAsFinishedData()
                        .subscribe(
                            playbackData -> mAnalytics.trackEvent(
                                    mLibraryAnalyticsEventFactory.createMarkAsFinishedEvent(),
                                    (long) (playbackData.getProgressPercent() * 100.0F),
                                    Origin.END_OF_BOOK.toString(),
                                    playbackData.createMarkAsFinishedAttributes())
                            , RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                        "Error tracking markAsFinished")
                        )
        );
    }

    /**
     * Gathers only the volume id and progress percent, so this event does not wait on the
     * sleep-timer, speed or monetization sources.
     */
    private Single<PlayerAttributes> createMarkAsFinishedData() {
        return Single.just(new PlayerAttributes(Origin.END_OF_BOOK))
                .zipWith(getVolumeId(), PlayerAttributes::setVolumeId)
                .zipWith(getProgressPercent(), PlayerAttributes::setProgressPercent);
    }

    /**
     * Adds device orientation, the tablet flag and playing state, each read when its map runs,
     * which is after every zipped source has emitted.
     */
    private Single<PlayerAttributes> createBasicPlayerNavigationData(final Origin origin) {
        return createBasicPlaybackData(origin)
                .map(attrs -> attrs.setOrientation(mDeviceUtil.isLandscape()))
                .map(attrs -> attrs.setTablet(mDeviceUtil.isTabletDevice()))
                .map(attrs -> attrs.setPlaying(mPlayer.isPlaying()));
    }

    /**
     * Each zipWith waits for one more source's single value and folds it into the attributes. If
     * any source errors, or a progress stream completes without emitting so that firstOrError
     * fails, the whole chain fails and only the error action runs. Manual is set last from
     * getIsManual on the origin.
     */
    private Single<PlayerAttributes> createBasicPlaybackData(final Origin origin) {
        return Single.just(new PlayerAttributes(origin))
                .zipWith(getVolumeId(), PlayerAttributes::setVolumeId)
                .zipWith(getProgressPercent(), PlayerAttributes::setProgressPercent)
                .zipWith(getProgressTime(), PlayerAttributes::setProgressTime)
                .zipWith(getMonetization(), PlayerAttributes::setMonetization)
                .zipWith(getIsSleepTimerSet(), PlayerAttributes::setSleepTimerSet)
                .zipWith(getPlaybackSpeed(), PlayerAttributes::setPlaybackSpeed)
                .map(attrs -> attrs.setManual(getIsManual(origin)));
    }

    private Single<PlayerAttributes> createPlaybackSpeedData(final String originalSpeed,
                                                             final String resultSpeed) {
        // The cast selects the Origin constructor overload for a null origin.
        return Single.just(new PlayerAttributes((Origin) null))
                .zipWith(getVolumeId(), PlayerAttributes::setVolumeId)
                .map(attrs -> attrs.setOriginalSpeed(originalSpeed))
                .map(attrs -> attrs.setResultSpeed(resultSpeed));
    }

    private void trackPlayerScreenOpened(final Origin origin) {
        // The origin is sent as the event's second argument, as in trackTocOpened.
        mDisposable.add(createBasicPlayerNavigationData(origin)
                .subscribe(attrs -> mAnalytics.trackEvent(
                        mAudiobooksAnalyticsEventFactory.createPlayerOpenedEvent(),
                        attrs.getOrigin(),
                        attrs.createNavigationAttributes()),
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                "Error tracking player screen opened")
                )
        );
    }

    private void trackPlayerOrientationChanged() {
        // A null origin is used; the landscape flag read in the navigation data is sent as the
        // event's second argument.
        mDisposable.add(createBasicPlayerNavigationData(null)
                .subscribe(
                        data -> mAnalytics.trackEvent(
                                mAudiobooksAnalyticsEventFactory.createOrientationChangedEvent(),
                                data.getOrientation(),
                                data.createNavigationAttributes()),
                        RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                                "Error tracking orientation changed")
                )
        );
    }

    private Single<PlayerAttributes> createBasicSleepTimerSetData(final String sleepTimerSetting) {
        // The playback data is built with a null origin, so the origin attribute is empty and
        // manual comes from getIsManual(null).
        return createBasicPlaybackData(null)
                .map(attrs -> attrs.setSleepTimerSetting(sleepTimerSetting));
    }

    private Single<PlayerAttributes> createBasicSeekbarData(final long endSeekTimeMilli) {
        // Both the stored start and the given end are truncated to whole seconds; e.g. 42,750 and
        // 90,100 ms give "42" and "90". The basic data's progress time still comes from the
        // publisher.
        return createBasicPlaybackData(Origin.PLAYER_SCREEN)
                .map(attrs -> attrs.setStartSeekTime(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(mStartedSeekingMilli))))
                .map(attrs -> attrs.setEndSeekTime(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(endSeekTimeMilli))));
    }

    private SingleSource<String> getVolumeId() {
        // Each call asks the content loader again and maps the library item to its id.
        return mContentLoader.loadContent().map(LibraryItem::getId);
    }

    private SingleSource<Float> getProgressPercent() {
        // Position over duration as floats, e.g. 300,000 of 1,200,000 ms gives 0.25; float
        // division means a zero duration yields NaN or Infinity rather than an exception.
        return mProgressPublisher.listen()
                .map(progress -> (float) progress.getCurrentPosition() / (float) progress.getTotalDuration())
                .firstOrError();
    }

    private SingleSource<String> getMonetization() {
        // Uses the second element of the pair returned by print.
        return mContentLoader.loadContent().map(item -> new MonetizationAttr(item).print().second);
    }

    private SingleSource<String> getProgressTime() {
        // The current position in millis is truncated to whole seconds, e.g. 59,999 ms gives "59".
        return mProgressPublisher.listen()
                .map(progress -> String.valueOf(TimeUnit.MILLISECONDS.toSeconds(progress.getCurrentPosition())))
                .firstOrError();
    }

    private SingleSource<String> getBookmarkTime() {
        // The bookmark position is truncated to whole seconds in the same way as getProgressTime.
        return mBookmarkHandler.getPositionMillis()
                .map(bookmarkTime -> String.valueOf(TimeUnit.MILLISECONDS.toSeconds(bookmarkTime)));
    }

    private SingleSource<Float> getBookmarkPercent() {
        // Bookmark millis over total duration millis, e.g. 600,000 ms in a 3,600-second book gives
        // 600,000 / 3,600,000 ≈ 0.167. A duration of -1 from getTotalDuration makes the fraction
        // negative.
        return Single.zip(mBookmarkHandler.getPositionMillis(), getTotalDuration(),
                (bookmarkTime, duration) -> (float) bookmarkTime / (float) duration);
    }

    // Seek buttons jump 10 seconds
    private SingleSource<String> getSeekForwardEndTime() {
        // The end is computed from the current position plus the fixed jump and is not read back
        // after the seek.
        return mProgressPublisher.listen()
                .map(progress -> String.valueOf(TimeUnit.MILLISECONDS.toSeconds(
                        progress.getCurrentPosition() + 10000L)))
                .firstOrError();
    }

    private SingleSource<String> getSeekBackwardEndTime() {
        // The end is the current position minus the fixed jump, truncated to whole seconds.
        return mProgressPublisher.listen()
                .map(progress -> String.valueOf(TimeUnit.MILLISECONDS.toSeconds(
                        progress.getCurrentPosition() - 10000L)))
                .firstOrError();
    }

    private SingleSource<Long> getTotalDuration() {
        // The content must be an Audiobook or the cast fails the chain. Its duration is taken as
        // seconds and scaled to millis, e.g. 3,600 gives 3,600,000, and -1 stands for a null
        // duration.
        return mContentLoader.loadContent()
                .map(LibraryItem::getContent)
                .cast(Audiobook.class)
                .map(audio -> (audio.getDuration() == null) ?
                        -1L :
                        audio.getDuration() * 1000L);
    }

    private SingleSource<Boolean> getIsSleepTimerSet() {
        // Counts the timer as set when the first sleep-timer event is of any type other than
        // SLEEP; a stream that completes without emitting fails through firstOrError.
        return mSleepTimerFeature.listen().map(event -> event.getType() != SleepEvent.EventType.SLEEP).firstOrError();
    }

    private SingleSource<String> getPlaybackSpeed() {
        // With no stored speed the value falls back to 1.0f and is sent as "1.0".
        return mStoredPlaybackSpeed.get().toSingle(1.0f).map(String::valueOf);
    }

    private boolean getIsManual(final Origin origin) {
        return Helper.equalsAny(origin, Origin.PLAYER_SCREEN, Origin.NOTIFICATION);
    }

    private long getSecondsListened() {
        // Whole seconds since the last start stamp, truncated, e.g. 4,999 ms gives 4.
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - mStartedListening);
    }

    private void subscribeToSleepEvents() {
        // Each emission from the sleep timer's analytics stream is reported as a pause with origin
        // SLEEP_TIMER; the emitted value itself is not used.
        mDisposable.add(mSleepTimerFeature.analyticsListen().subscribe(
                ignore -> trackPauseClicked(Origin.SLEEP_TIMER),
                RxHelper.errorAction(AudiobookServiceAnalytics.class.getSimpleName(),
                        "Error tracking sleep timer pause")
        ));
    }
}
