/*
 * Splits RecyclerView scroll callbacks into two RxJava streams. Callbacks with no movement on
 * either axis go to the visible-data stream, and every other callback goes to the scrolled stream.
 * Both are PublishSubjects, so a subscriber sees only events sent after it subscribes.
 */
package com.mirivio.android.ui.fastscroller;

import android.support.v7.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class ObservableScrollListener extends RecyclerView.OnScrollListener {

    private final Subject<Boolean> mVisibleDataChanged = PublishSubject.create();
    private final Subject<Boolean> mOnScrolled = PublishSubject.create();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (visibleDataChanged(dx, dy)) {
            mVisibleDataChanged.onNext(true);
        } else {
            mOnScrolled.onNext(true);
        }
    }

    Observable<Boolean> onVisibleDataChangedEvents() {
        return mVisibleDataChanged;
    }

    public Observable<Boolean> onScrolledEvents() {
        return mOnScrolled;
    }

    /**
     * RecyclerView reports onScrolled with 0 and 0 when a layout pass changes the visible range
     * without any scrolling.
     */
    private boolean visibleDataChanged(int dx, int dy) {
        return dx == 0 && dy == 0;
    }
}
