/*
 * Gives all four Animator.AnimatorListener callbacks empty bodies, so a subclass overrides only
 * the ones it needs and the rest do nothing.
 */
package com.mirivio.android.ui;

import android.animation.Animator;

/**
 * An Animator.AnimatorListener that does nothing; override the callbacks needed.
 */
public class BaseAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
