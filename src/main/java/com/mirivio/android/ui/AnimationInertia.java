/*
 * Sets a view's background while remembering which frame animation was last started and when it
 * should end. A repeated request for the same animation while it still runs does not restart it:
 * it either leaves it running or jumps to its last frame. Resource 0 and non-animated drawables
 * clear that record.
 */
package com.mirivio.android.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AnimationInertia {

    private final View view;
    private int resourceID;
    private long eta;

    public AnimationInertia(View view) {
        this.view = view;
    }

    /**
     * eta is the wall-clock time in milliseconds at which the started animation is expected to
     * finish.
     */
    private void save(int resourceID, long time) {
        this.resourceID = resourceID;
        this.eta = System.currentTimeMillis() + time;
    }

    /**
     * True only for the same resource requested before eta.
     */
    private boolean checkRunning(int resourceID) {
        final long now = System.currentTimeMillis();

        return this.resourceID == resourceID && now < this.eta;
    }

    private void reset() {
        this.resourceID = 0;
        this.eta = 0;
    }

    public boolean hasActiveAnimation() {
        final long now = System.currentTimeMillis();

        return this.resourceID != 0 && now < this.eta;
    }

    public synchronized void setBackgroundResource(int resourceID, boolean gotoLastOnActiveAnimation) {
        // Resource 0 clears the record and the background without loading a drawable.
        if (resourceID == 0) {
            reset();
            view.setBackgroundResource(resourceID);
            return;
        }

        setBackgroundDrawable(resourceID, gotoLastOnActiveAnimation);
    }

    /**
     * Returns the expected run time in milliseconds when an animation starts, else 0.
     */
    public synchronized int setBackgroundDrawable(int resourceID, boolean gotoLastOnActiveAnimation) {
        int totalTime = 0;
        final Drawable drawable = view.getResources().getDrawable(resourceID);

        if (!(drawable instanceof AnimationDrawable)) {
            reset();
            view.setBackground(drawable);
            return totalTime;
        }

        final AnimationDrawable frameAnimation = (AnimationDrawable) drawable;
        final int frameCount = frameAnimation.getNumberOfFrames();

        // A drawable with no frames changes nothing and returns 0.
        if (frameCount > 0) {
            // While the same animation runs it keeps playing untouched, or, with
            // gotoLastOnActiveAnimation, its last frame replaces it and the record is cleared so
            // the next request starts it afresh.
            if (checkRunning(resourceID)) {
                if (gotoLastOnActiveAnimation) {
                    reset();
                    final Drawable lastState = frameAnimation.getFrame(frameCount - 1);
                    view.setBackground(lastState);
                }
            } else {
                view.setBackground(frameAnimation);
                // Run time is frame 0's duration times the frame count, e.g. 5 frames of 40 ms
                // give 200 ms.
                totalTime = frameAnimation.getDuration(0) * frameCount;
                save(resourceID, totalTime);
                frameAnimation.start();
            }
        }

        return totalTime;
    }

}
