/*
 * Runs a repeating alpha animation between 0 and 1 on one view. Duration and repeat count are read
 * when fadeView builds a new ObjectAnimator, so set them before calling it. The defaults are one
 * second, reversing, repeating without end. stop cancels the most recently built animator.
 */
package com.mirivio.android.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ObjectAlphaAnimator {

    private View mView;

    private ObjectAnimator animator;

    private long duration = 1000;
    private int repeatMode = ObjectAnimator.REVERSE;
    private int repeatCount = ObjectAnimator.INFINITE;
    private Animator.AnimatorListener listener = null;

    public ObjectAlphaAnimator(View v) {
        mView = v;
    }

    /**
     * Alpha is reset to 1 and the view made visible before starting. With fadeOut, reverse plays
     * the 0-to-1 animator backward, so it starts from fully opaque.
     */
    public void fadeView(boolean fadeOut) {

        mView.setAlpha(1.0f);
        animator = ObjectAnimator.ofFloat(mView, "alpha", new float[]{0f, 1f});
        mView.setVisibility(View.VISIBLE);
        animator.setDuration(duration);
        animator.setRepeatMode(repeatMode);
        animator.setRepeatCount(repeatCount);
        if (listener != null) {
            animator.addListener(listener);
        }
        if (fadeOut) {
            animator.reverse();
        } else {
            animator.start();
        }
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void setDuration(long time) {
        duration = time;
    }

    /**
     * Does nothing if fadeView has never been called, since no animator exists yet.
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
