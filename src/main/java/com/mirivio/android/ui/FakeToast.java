/*
 * Shows a view by setting or fading its alpha, then hides it after a delay scheduled on a Timer.
 * show fades in only if the view is not already active, replaces any pending hide and schedules a
 * new one. cleanup comes last, because a cancelled Timer throws on any later schedule.
 */
package com.mirivio.android.ui;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A class designed to show and hide a view after a timeout period has ended.
 */

public class FakeToast {
    private final View view;

    private Timer timer;
    private TimerTask currentTask;
    private boolean isActive;

    public FakeToast(View view) {
        this.view = view;
        timer = new Timer();
    }

    public void show(final boolean animateShow, final boolean animateHide, int length)
    {
        if (!isActive) {
            animate(true, animateShow);
        }
        isActive = true;

        // Replaces the earlier hide, so calling show again restarts the timeout instead of
        // stacking hides.
        cancelHide();

        currentTask = new TimerTask() {
            @Override
            public void run()
            {
                // TimerTask runs on the Timer's thread, so the alpha change is posted back to the
                // view.
                view.post(() -> hide(animateHide));
            }
        };

        timer.schedule(currentTask, length);
    }


    public void hide(final boolean animate)
    {
        if (isActive) {
            animate(false, animate);
        }
        isActive = false;
    }

    public void cancelHide()
    {
        if (currentTask != null)
        {
            currentTask.cancel();
        }
    }

    public void reset()
    {
        cancelHide();
        // Alpha is left unchanged, so the next show sets it again.
        isActive = false;
    }

    private void animate(boolean in, final boolean animate) {
        if (animate) {
            final float finalAlpha = in ? 1 : 0;
            // Fades over 500 ms from the current alpha, so a fade that is cut short continues from
            // where it stopped.
            ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), finalAlpha).setDuration(500).start();
        } else {
            view.setAlpha(in ? 1 : 0);
        }
    }

    public void cleanup() {
        if (currentTask != null) {
            currentTask.cancel();
        }
        timer.cancel();
    }
}
