/*
 * Fades a view over 300 ms, with alpha going from 0 to 1 on show and from 1 to 0 on hide, always
 * starting from those fixed values.
 */
package com.mirivio.android.ui.fastscroller.animator;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeAnimator extends BaseShowHideAnimator {

    public FadeAnimator(View view) {
        super(view);
    }

    @Override
    protected ObjectAnimator createAnimator(boolean visible) {
        return ObjectAnimator.ofFloat(mView, "alpha", visible ? 0f : 1f, visible ? 1f : 0f).setDuration(300);
    }
}
