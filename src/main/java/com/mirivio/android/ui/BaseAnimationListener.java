package com.mirivio.android.ui;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener that does nothing; override the callbacks needed.
 */
public class BaseAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
