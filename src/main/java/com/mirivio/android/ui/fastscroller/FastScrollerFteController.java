/*
 * Shows the fte popup next to the fast scroller handle once, controlled by a boolean setting that
 * is read on each check. The setting is cleared when the popup shows or when the user starts a
 * fast scroll. showFteIfNeeded sets up three subscriptions together. The first waits until the
 * list has been flung fast enough and the handle is visible, then shows the popup and pins the
 * scrollbar. The second hides the popup when a fast scroll starts, and the third restores
 * scrollbar auto-hide when the popup is dismissed. The second and third each cancel all three
 * subscriptions when they run.
 */
package com.mirivio.android.ui.fastscroller;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.SerialDisposable;

class FastScrollerFteController {

    private final FastScroller mFastScroller;
    private final FastScrollerFte mFtePopup;
    /**
     * Each slot holds one subscription, and set disposes the one it replaces, so calling
     * showFteIfNeeded again swaps subscriptions rather than stacking them.
     */
    private final SerialDisposable mAnchorIsVisibleSubscription = new SerialDisposable();
    private final SerialDisposable mFastScrollStateChangeSubscription = new SerialDisposable();
    private final SerialDisposable mFtePopupDismissSubscription = new SerialDisposable();
    private final RecyclerView mRecyclerView;

    FastScrollerFteController(FastScroller fastScroller, RecyclerView recyclerView) {
        mFastScroller = fastScroller;
        mRecyclerView = recyclerView;
        mFtePopup = mFastScroller.getFte();
    }

    void showFteIfNeeded() {
        // When the setting reads false, nothing is subscribed.
        if (checkToShowFte()) {
            waitAndShowWhenAnchorIsVisible(mFtePopup);
            hideFteUponFastScrolling();
            enableFastScrollerAutoHideUponDismissingFte();
        }
    }

    void cancelAllSubscriptions() {
        RxHelper.unsubscribe(mFtePopupDismissSubscription);
        RxHelper.unsubscribe(mAnchorIsVisibleSubscription);
        RxHelper.unsubscribe(mFastScrollStateChangeSubscription);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void enableFastScrollerAutoHideUponDismissingFte() {
        // Dismissal tears down every subscription first, then gives the scrollbar back to
        // auto-hide and hides it.
        mFtePopupDismissSubscription.set(
                mFtePopup.onDismissEvent().subscribe(()-> {
                            cancelAllSubscriptions();
                            mFastScroller.setAutoHideEnabled(true);
                            mFastScroller.hideScrollbar();
                        },
                        RxHelper.errorAction(getClass().getSimpleName(), "Error enabling fastScroller after dismissing fte"))
        );
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void waitAndShowWhenAnchorIsVisible(FastScrollerFte ftePopup) {
        FastScrollerHandle anchorView = ftePopup.getAnchorView();
        // With no anchor handle, nothing ever shows the popup, though the caller still sets up the
        // other two subscriptions.
        if (anchorView != null) {
            mAnchorIsVisibleSubscription.set(
                    anchorViewWhenVisible(anchorView).subscribe(o-> {
                                // The setting is cleared before showing so later checks skip the
                                // popup. Auto-hide is turned off after showScrollbar so the bar
                                // stays up beside the popup.
                                SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_FAST_SCROLL_FTE.put(false);
                                mFtePopup.show();
                                mFastScroller.showScrollbar();
                                mFastScroller.setAutoHideEnabled(false);
                            },
                            RxHelper.errorAction(getClass().getSimpleName(), "Error showing fastScroller fte"))
            );
        }
    }
    
    private void hideFteUponFastScrolling() {
        mFastScrollStateChangeSubscription.set(mFastScroller.onScrollStateChangedEvents()
                        .filter(isScrolling -> isScrolling).first(true).subscribe(o -> {
                            SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_FAST_SCROLL_FTE.put(false);
                            cancelAllSubscriptions();
                            mFtePopup.hide();
                            mFastScroller.setAutoHideEnabled(true);
                        },
                        RxHelper.errorAction(getClass().getSimpleName(), "Error hiding fastScroller fte"))
        );
    }

    private Observable<Boolean> anchorViewWhenVisible(FastScrollerHandle anchorView) {
        // combineLatest only emits once both sources have emitted, so at least one fast fling and
        // one visibility change are needed, and the fling result stays latched after its source
        // completes. Example: three fast flings emit false, false, true and then complete; a later
        // change to VISIBLE yields true, which passes the filter. takeWhile ends the chain on any
        // emission where the setting reads false.
        return Observable.combineLatest(
                createOnScrolledSource(),
                createOnAnchorVisibleSource(anchorView),
                (hasScrolledEnough, isHandleVisible) -> hasScrolledEnough && isHandleVisible)
                .takeWhile(ignore-> checkToShowFte())
                .filter(result->result);
    }

    private ObservableSource<Boolean> createOnAnchorVisibleSource(FastScrollerHandle anchorView) {
        return anchorView.onVisibilityChangedEvents().map(visibility-> visibility == View.VISIBLE);
    }

    private ObservableSource<Boolean> createOnScrolledSource() {
        // Installs a fresh fling listener on the RecyclerView, replacing whatever was set, and
        // clears it when the fling stream completes or is disposed, for example after the third
        // fast fling.
        FastScrollerFteOnFlingListener listener = new FastScrollerFteOnFlingListener();
        mRecyclerView.setOnFlingListener(listener);
        return listener.onFlingEvents().doFinally(() -> mRecyclerView.setOnFlingListener(null));
    }

    private boolean checkToShowFte() {
        return SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_FAST_SCROLL_FTE.get();
    }
}
