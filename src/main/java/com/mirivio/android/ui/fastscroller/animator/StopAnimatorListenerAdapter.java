/*
 * Runs one callback whenever an animation ends or is cancelled, so the cleanup after a show or
 * hide happens on either path.
 */
package com.mirivio.android.ui.fastscroller.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class StopAnimatorListenerAdapter extends AnimatorListenerAdapter {

    private final BaseShowHideAnimator.AnimationCallable mCallable;

    StopAnimatorListenerAdapter(BaseShowHideAnimator.AnimationCallable callable) {
        mCallable = callable;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        mCallable.call();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mCallable.call();
    }
}
