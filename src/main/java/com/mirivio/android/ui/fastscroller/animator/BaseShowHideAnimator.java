/*
 * Runs a show or hide animation on one view and lets subclasses build the animator. Calls share
 * state: the current animator and whether it is running. Each new call first cancels any running
 * animation. Visibility is set to VISIBLE before a show animation starts, and to INVISIBLE only
 * once a hide animation ends or is cancelled.
 */
package com.mirivio.android.ui.fastscroller.animator;

import android.animation.ObjectAnimator;
import android.view.View;

abstract class BaseShowHideAnimator {

    private ObjectAnimator mAnimator;
    private boolean mIsAnimating;
    final View mView;

    BaseShowHideAnimator(View view) {
        this.mView = view;
    }

    public void show() {
        animate(true, () -> mView.getVisibility() != View.VISIBLE, () -> mView.setVisibility(View.VISIBLE));
    }
    public void hide() {
        animate(false, () -> true, () -> mView.setVisibility(View.INVISIBLE));
    }

    void animate(final boolean visible, AnimationPredicate predicate, AnimationCallable animationCallable) {
        // Read before cancel, because cancelling fires the stop listener, which resets
        // mIsAnimating to false.
        final boolean wasAnimating = mIsAnimating;
        if (mIsAnimating) {
            mAnimator.cancel();
        }
        // show skips this branch when the view is already visible; hide always takes it.
        if (predicate.test()) {
            if (visible) {
                animationCallable.call();
            }
            mAnimator = createAnimator(visible);
            mAnimator.addListener(new StopAnimatorListenerAdapter(() -> {
                if (!visible) {
                    animationCallable.call();
                }
                mIsAnimating = false;
            }));
        } else if (!wasAnimating) {
            return;
        }
        // When the predicate fails, only the animation just cancelled is restarted.
        mAnimator.start();
        mIsAnimating = true;
    }

    protected abstract ObjectAnimator createAnimator(boolean visible);

    interface AnimationCallable {
        void call();
    }

    interface AnimationPredicate {
        boolean test();
    }
}
