/*
 * Merges the sleep-timer and mark-as-finished overlay streams into a single stream that callers
 * read through listen(). start subscribes to both handlers with combineLatest and pushes each
 * chosen event into a BehaviorSubject, and stop ends that subscription. Whenever the sleep event
 * is active it wins over the mark-as-finished event.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

public class OverlayEventCoordinator {
    private static final String TAG = OverlayEventCoordinator.class.getSimpleName();
    /**
     * A BehaviorSubject replays the most recent event to each new listener, so a view that
     * subscribes late still gets the current overlay state.
     */
    private final Subject<OverlayEvent> mOverlayEventPublisher = BehaviorSubject.create();
    private final SerialDisposable mDisposable = new SerialDisposable();

    private final AudiobookSleepTimerHandler mSleepTimerHandler;
    private final MarkAsFinishedHandler mMarkAsFinishedHandler;

    @Inject
    OverlayEventCoordinator(AudiobookSleepTimerHandler sleepTimerHandler,
                            MarkAsFinishedHandler markAsFinishedHandler) {
        mSleepTimerHandler = sleepTimerHandler;
        mMarkAsFinishedHandler = markAsFinishedHandler;
    }

    public void start() {
        subscribeToOverlayEvents();
    }

    public void stop() {
        mDisposable.dispose();
    }

    Observable<OverlayEvent> listen() {
        return mOverlayEventPublisher;
    }

    private void subscribeToOverlayEvents() {
        // Errors go to the error action rather than the subject, so an error ends the combined
        // stream while listeners stay subscribed and simply receive nothing more. Calling start
        // again replaces the earlier subscription. Once stop has run, the SerialDisposable
        // disposes anything set on it later, so a start after stop does not resubscribe.
        mDisposable.set(createCombinedOverlayObservable().subscribe(mOverlayEventPublisher::onNext,
            RxHelper.errorAction(TAG, "error subscribing to OverlayEvents")));
    }

    private Observable<OverlayEvent> createCombinedOverlayObservable() {
        // combineLatest emits nothing until both handlers have emitted at least once, then selects
        // again on every emission from either one.
        return Observable.combineLatest(mSleepTimerHandler.listen(),
            mMarkAsFinishedHandler.listen(),
            this::selectOverlayEvent);
    }

    private OverlayEvent selectOverlayEvent(final OverlayEvent sleepEvent,
                                            final OverlayEvent markAsFinishedEvent) {
        return sleepEvent.isActive()? sleepEvent : markAsFinishedEvent;
    }
}
