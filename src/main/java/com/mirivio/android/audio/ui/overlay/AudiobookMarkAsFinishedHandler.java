/*
 * Watches audiobook playback progress and emits a mark-as-finished overlay event once one minute
 * or less of playback remains. start subscribes to the progress publisher and stop disposes that
 * subscription. listen exposes the event subject, prefixed with a hide-overlay event so each
 * subscriber begins with the overlay hidden. The progress subscription completes itself at the
 * first near-finish update, so it sends the event at most once per subscription.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

public class AudiobookMarkAsFinishedHandler implements MarkAsFinishedHandler {
    private static final String TAG = AudiobookMarkAsFinishedHandler.class.getSimpleName();

    /**
     * A BehaviorSubject, so a listener that subscribes after the event still receives the last
     * mark-as-finished event.
     */
    private final Subject<OverlayEvent> mEventPublisher = BehaviorSubject.create();
    private final SerialDisposable mDisposable = new SerialDisposable();

    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final OverlayEventFactory mOverlayEventFactory;

    AudiobookMarkAsFinishedHandler(AudiobookPlayerProgressPublisher progressPublisher, OverlayEventFactory overlayEventFactory) {
        mProgressPublisher = progressPublisher;
        mOverlayEventFactory = overlayEventFactory;
    }

    @Override
    public void start() {
        subscribeToProgress();
    }

    @Override
    public void stop() {
        // Once a SerialDisposable is disposed, any later set disposes the new subscription
        // immediately, so start after stop does not resume watching.
        mDisposable.dispose();
    }

    @Override
    public Observable<OverlayEvent> listen() {
        return mEventPublisher.startWith(mOverlayEventFactory.createHideOverlayEvent());
    }

    private void subscribeToProgress() {
        // takeUntil passes the first near-finish progress and then completes, and doOnComplete
        // sends the event. If the progress stream completes on its own, the event is sent as well.
        mDisposable.set(mProgressPublisher.listen()
                .takeUntil(this::closeToFinish)
                .doOnComplete(this::toggleMarkAsFinished)
                .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "Error subscribing to progress")));
    }

    private boolean closeToFinish(Progress progress) {
        // Example: total 600000 ms at position 540000 ms leaves 60000, which is not above 60000
        // ms, so this is true.
        return progress.getTotalDuration() - progress.getCurrentPosition() <= TimeUnit.MINUTES.toMillis(1);
    }

    private void toggleMarkAsFinished() {
        mEventPublisher.onNext(mOverlayEventFactory.createMarkAsFinishedEvent());
    }
}
