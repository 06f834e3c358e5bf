/*
 * Decides whether to show the filter FTE popup for one shelf. If so, it shows the popup when its
 * anchor view draws while that shelf is the one reported by shelfChanged. showFilterFteIfNeeded
 * returns a Completable that completes when the popup is dismissed, or at once when no popup is
 * needed. The wait for the anchor is a subscription to anchor draw events, kept in a
 * SerialDisposable that unsubscribe releases.
 */
package com.mirivio.android.library;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.filters.FiltersHandler;
import com.mirivio.android.ftux.FilterFtePopup;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.FragmentChangeObserver;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.SortHeaderViewHolder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

class FilterFteController {
    private final SerialDisposable mAnchorIsVisibleSubscription = new SerialDisposable();
    private final Shelf mShelf;

    FilterFteController(Shelf shelf) {
        this.mShelf = shelf;
    }

    Completable showFilterFteIfNeeded(@NonNull SortHeaderViewHolder sortViewHolder,
                                     @Nullable FiltersHandler filtersHandler,
                                     @Nullable SortFilterPopupHandler sortFilterPopupHandler) {
        final Completable dismiss;

        // A popup is needed only when there is a filters handler, a shelf, and at least one of the
        // two shown flags is still unset.
        if (filtersHandler != null && mShelf != null && checkToShowFilterFte()) {
            FilterFtePopup ftePopup = new FilterFtePopup(sortViewHolder, sortFilterPopupHandler);
            tryToShowFiltersFte(ftePopup);
            // The caller waits on the popup's dismiss event even when the anchor view is null and
            // this code never calls show.
            dismiss = ftePopup.onDismissEvent();
        } else {
            dismiss = Completable.complete();
        }

        return dismiss;
    }

    private void tryToShowFiltersFte(final FilterFtePopup ftePopup) {
        waitAndShowWhenAnchorIsVisible(ftePopup);
    }

    private void waitAndShowWhenAnchorIsVisible(final FilterFtePopup ftePopup) {
        final View anchorView = ftePopup.getAnchorView();
        if (anchorView != null) {
            // show() runs on the main thread for every qualifying draw event until takeWhile ends
            // the stream. Setting a new subscription here disposes the previous one.
            mAnchorIsVisibleSubscription.set(
                    anchorViewVisible(anchorView)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> ftePopup.show(),
                               RxHelper.errorAction(FilterFteController.class.getSimpleName(),
                                               "Error showing filters FTE"))
            );
        }
    }

    private Flowable<Boolean> anchorViewVisible(View anchorView) {
        // subscribeOn makes listener registration happen on the main thread.
        // BackpressureStrategy.DROP discards draw events that arrive before downstream requests
        // more. takeWhile ends the stream once both shown flags are set. withLatestFrom emits
        // nothing until shelfChanged has produced a value; after that, each draw maps to whether
        // that latest shelf type equals this controller's shelf.
        return Flowable.<Object>create(emitter -> {
            // emits on every draw pass of the anchor view
            final ViewTreeObserver.OnDrawListener onDrawHandler = () -> emitter.onNext(new Object());

            // Removal is posted rather than done immediately because cancellation can happen
            // during a draw pass, and ViewTreeObserver does not allow removing an OnDrawListener
            // while draw listeners are being dispatched.
            emitter.setCancellable(() -> anchorView.post(() ->
                anchorView.getViewTreeObserver().removeOnDrawListener(onDrawHandler)));

            anchorView.getViewTreeObserver().addOnDrawListener(onDrawHandler);
        }, BackpressureStrategy.DROP)
            .takeWhile(ignore -> checkToShowFilterFte())
            .subscribeOn(AndroidSchedulers.mainThread())
            .withLatestFrom(FragmentChangeObserver.INSTANCE.shelfChanged()
                            .map(libraryListType -> mShelf != null &&
                                                    libraryListType == mShelf.getType())
                            .subscribeOn(Schedulers.io())
                            .toFlowable(BackpressureStrategy.BUFFER),
                    (o, shelfShowing) -> shelfShowing)
            .filter(shouldShowFte -> shouldShowFte);
    }

    /**
     * Returns true while either flag is false. For example, if the filter flag is set but the
     * purchased-filter flag is not, it still returns true.
     */
    private boolean checkToShowFilterFte() {
        return !SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_FILTER_FTE.get() ||
               !SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_PURCHASED_FILTER_FTE.get();
    }

    void unsubscribe() {
        RxHelper.unsubscribe(mAnchorIsVisibleSubscription);
    }
}
