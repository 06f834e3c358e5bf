/*
 * Slides a view sideways over 300 ms after a one-second start delay, for both show and hide.
 */
package com.mirivio.android.ui.fastscroller.animator;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideAnimator extends BaseShowHideAnimator {

    public SlideAnimator(View view) {
        super(view);
    }

    @Override
    public void hide() {
        // Resetting translationX after hiding puts the view back at its laid-out place for the
        // next show.
        animate(false, () -> true, () -> {
            mView.setVisibility(View.INVISIBLE);
            mView.setTranslationX(0);
        });
    }

    @Override
    protected ObjectAnimator createAnimator(boolean visible) {
        // With a single value the animation runs from the current translationX: to 0 on show, or
        // one view width to the right on hide.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationX", visible ? 0 : mView.getWidth())
            .setDuration(300);
        animator.setStartDelay(1000);
        return animator;
    }
}
