/*
 * Turns adapter data changes into an RxJava stream. Whole-data changes, insertions and removals
 * each push true to one subject, and callers subscribe to it through onDataChangedEvents. Item
 * range changes and moves are not overridden, so they emit nothing.
 */
package com.mirivio.android.ui.fastscroller;

import android.support.v7.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

class ObservableAdapterDataObserver extends RecyclerView.AdapterDataObserver {

    private final Subject<Boolean> mDataChanged = PublishSubject.create();

    @Override
    public void onChanged() {
        updateDataChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        updateDataChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        updateDataChanged();
    }

    Observable<Boolean> onDataChangedEvents() {
        return mDataChanged;
    }

    private void updateDataChanged() {
        mDataChanged.onNext(true);
    }
}
