package com.mirivio.android.ui.fastscroller;

import android.support.v7.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * We only want to show the fte if the recyclerview is being flung - not under other conditions.
 * <p>
 * Counts fast vertical flings and emits whether enough of them have happened;
 * completes once the count is reached. Never consumes the fling.
 */
class FastScrollerFteOnFlingListener extends RecyclerView.OnFlingListener {
    
    private final Subject<Boolean> mOnFlinged = PublishSubject.create();
    private int mCurrFlingCount;

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Only vertical flings faster than 1000 in either direction count; horizontal speed is
        // ignored.
        if (Math.abs(velocityY) > 1000) {
            mCurrFlingCount++;
            mOnFlinged.onNext(mCurrFlingCount >= 3);
        }
        // This check runs even without a counted fling, but completing an already completed
        // subject has no effect.
        if (mCurrFlingCount >= 3) {
            mOnFlinged.onComplete();
        }
        // Returning false leaves the fling to the RecyclerView so normal scrolling still happens.
        return false;
    }

    Observable<Boolean> onFlingEvents() {
        return mOnFlinged;
    }
}
