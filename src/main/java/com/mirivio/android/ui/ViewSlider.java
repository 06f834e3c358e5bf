/*
 * Moves a view by animating its X and Y translation, optionally jumping to a start point first and
 * running a callback when the animation ends.
 */
package com.mirivio.android.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;
import android.view.View;

/**
 * This class provides methods to animate the sliding of a view.
 *
 */
public class ViewSlider {
    protected int duration;

    public ViewSlider(int duration) {
        this.duration = duration;
    }

    /**
     * from may be null, which starts the slide from the view's current translation. to is read
     * without a check and must be non-null. A null view does nothing, and the callback is not run.
     */
    public void slide(final View view, final PointF from, final PointF to, final Runnable onAnimationEnd) {
        if (view != null) {
            if (from != null) {
                setTranslation(view, from.x, from.y);
            }
            view.animate().translationX(to.x).translationY(to.y).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    if (onAnimationEnd != null) {
                        onAnimationEnd.run();
                    }
                }
            });
        }
    }

    public void setTranslation(View view, PointF location) {
        setTranslation(view, location.x, location.y);
    }

    public void setTranslation(View view, float x, float y) {
        if (view != null) {
            view.setTranslationX(x);
            view.setTranslationY(y);
        }
    }
}
