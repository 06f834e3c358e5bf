/*
 * Drives a book-cover overlay view from the coordinator's stream of overlay events. Through scan,
 * each event is compared with the one before it, and only the differences reach the view. Fades
 * run when the active flag, single-text presence or double-text presence flips, and setters run
 * when text or typeface values change. Every event also rebinds overlay clicks to that event's own
 * click listener. stop disposes both the event subscription and the click subscription.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.internal.functions.Functions;

class AudiobookOverlayDelegate implements OverlayDelegate {
    private static final String TAG = AudiobookOverlayDelegate.class.getSimpleName();

    private final SerialDisposable mDisposable = new SerialDisposable();
    private final SerialDisposable mOnClickDisposable = new SerialDisposable();

    private final OverlayEventCoordinator mEventCoordinator;
    private final BookCoverOverlayView mView;
    private final OverlayEventFactory mOverlayEventFactory;

    AudiobookOverlayDelegate(OverlayEventCoordinator eventCoordinator, BookCoverOverlayView view, OverlayEventFactory overlayEventFactory) {
        mEventCoordinator = eventCoordinator;
        mView = view;
        mOverlayEventFactory = overlayEventFactory;
    }

    @Override
    public void start() {
        subscribeToOverlayEvents();
    }

    @Override
    public void stop() {
        mDisposable.dispose();
        // Both subscriptions are disposed so that clicks can no longer reach a stale event's
        // listener.
        mOnClickDisposable.dispose();
    }

    private void subscribeToOverlayEvents() {
        // The hide event from startWith becomes the seed for scan. The seed is emitted without
        // calling diffEvents, so the first real event is diffed against a hidden baseline. View
        // calls run on the main thread because of observeOn.
        mDisposable.set(mEventCoordinator.listen()
                .observeOn(AndroidSchedulers.mainThread())
                .startWith(mOverlayEventFactory.createHideOverlayEvent())
                .scan(this::diffEvents)
                .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "Error subscribing to overlay events")));
    }

    /**
     * Fades are applied before content so that visibility changes first. The returned newEvent
     * becomes oldEvent on the next call.
     */
    private OverlayEvent diffEvents(OverlayEvent oldEvent, OverlayEvent newEvent) {
        fadeOverlayIfChanged(oldEvent, newEvent);
        fadeSingleTextIfChanged(oldEvent, newEvent);
        fadeDoubleTextIfChanged(oldEvent, newEvent);

        setSingleTextIfChanged(oldEvent, newEvent);
        setDoubleTextIfChanged(oldEvent, newEvent);
        setSingleTextTypefaceIfChanged(oldEvent, newEvent);

        subscribeToOverlayClicks(newEvent);

        return newEvent;
    }

    private void fadeOverlayIfChanged(OverlayEvent oldEvent, OverlayEvent newEvent) {
        if (oldEvent.isActive() != newEvent.isActive()) { mView.fadeOutOverlay(!newEvent.isActive()); }
    }

    private void fadeSingleTextIfChanged(OverlayEvent oldEvent, OverlayEvent newEvent) {
        // A negative single-text value means no single text, while zero or any positive value
        // counts as present.
        boolean oldSingleTextIsEmpty = oldEvent.getSingleText() < 0;
        boolean newSingleTextIsEmpty = newEvent.getSingleText() < 0;
        if (oldSingleTextIsEmpty != newSingleTextIsEmpty) { mView.fadeOutSingleText(!(newEvent.getSingleText() >= 0)); }
    }

    private void fadeDoubleTextIfChanged(OverlayEvent oldEvent, OverlayEvent newEvent) {
        boolean oldDoubleTextIsNull = oldEvent.getDoubleText() == null;
        boolean newDoubleTextIsNull = newEvent.getDoubleText() == null;
        if (oldDoubleTextIsNull != newDoubleTextIsNull) { mView.fadeOutDoubleText(!(newEvent.getDoubleText() != null)); }
    }

    private void setSingleTextIfChanged(OverlayEvent oldEvent, OverlayEvent newEvent) {
        // Text is only set while present and different. When it becomes absent, the view keeps its
        // previous text and only the fade above changes.
        if (newEvent.getSingleText() >= 0 && oldEvent.getSingleText() != newEvent.getSingleText()) {
            mView.setSingleText(newEvent.getSingleText());
        }
    }

    private void setDoubleTextIfChanged(OverlayEvent oldEvent, OverlayEvent newEvent) {
        // A null double text is never pushed, so the view keeps its last string when the text goes
        // away.
        if (newEvent.getDoubleText() != null && !StringUtil.equals(newEvent.getDoubleText(), oldEvent.getDoubleText())) {
            mView.setDoubleTextLarge(newEvent.getDoubleText());
        }
    }

    private void setSingleTextTypefaceIfChanged(OverlayEvent oldEvent, OverlayEvent newEvent) {
        // The negative-means-absent rule also applies to the typeface, which is updated only when
        // it is present and has changed.
        if (newEvent.getTypeface() >= 0 && newEvent.getTypeface() != oldEvent.getTypeface()) {
            mView.setSingleTextTypeface(newEvent.getTypeface());
        }
    }

    private void subscribeToOverlayClicks(OverlayEvent newEvent) {
        // set replaces the previous click subscription, so each click calls only the listener of
        // the most recent event.
        mOnClickDisposable.set(mView.overlayClicks()
                .subscribe(ignore -> newEvent.getOverlayClickListener().call(), RxHelper.errorAction(TAG, "Error subscribing to overlay clicks")));
    }
}
