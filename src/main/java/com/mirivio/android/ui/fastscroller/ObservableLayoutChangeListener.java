package com.mirivio.android.ui.fastscroller;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Turns layout changes that resize the view (e.g. on rotation) into a stream of true values.
 */
class ObservableLayoutChangeListener implements View.OnLayoutChangeListener {

    private final Subject<Boolean> mLayoutChanged = PublishSubject.create();

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A layout pass that keeps the size emits nothing.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            mLayoutChanged.onNext(true);
        }
    }

    /**
     * Hot subject: subscribers only see changes made after they subscribe.
     */
    Observable<Boolean> onLayoutChangedEvents() {
        return mLayoutChanged;
    }
}
