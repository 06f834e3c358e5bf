/*
 * Drives a slide page transition from a finger. startTracking reads the start and end
 * translations, setTarget moves the target with the finger, and a 16 ms Timer eases currentOffset
 * toward it along a 300 ms curve. stopTracking aims at the end, swapped back to the start on
 * failure, and runs the callback on arrival. After a timed run reaches its target, setTarget moves
 * the view directly.
 */
package com.mirivio.android.reading.epub3.transitions.slide;

import android.view.View;

import com.mirivio.android.reading.epub3.transitions.FingerTracker;
import com.mirivio.android.reading.epub3.transitions.SlideTransition;
import com.mirivio.android.ui.ViewSlider;

import java.util.Timer;
import java.util.TimerTask;

public class SlideFingerTracker implements FingerTracker {
    private SlideTransition transition;
    private SlideInterpolator interpolator;
    private ViewSlider slider;
    private View view;

    /**
     * handle is the finger's x when tracking began; offsets are translations along x.
     */
    private float initialOffset, finalOffset, handle;
    private float currentOffset, targetOffset;

    private boolean isTracking, isForward, allowDirectTarget, hasStarted;
    private Timer timer;

    public SlideFingerTracker(SlideTransition transition) {
        this.transition = transition;
        interpolator = new SlideInterpolator();
    }

    public void startTracking(float x, float y, boolean forward) {
        isTracking = true;
        isForward = forward;
        allowDirectTarget = false;
        hasStarted = false;
        slider = transition.getSlider();
        view = transition.getAnimationView();

        initialOffset = transition.getTranslation(true);
        finalOffset = transition.getTranslation(false);
        handle = x;

        currentOffset = initialOffset;
        targetOffset = currentOffset;
    }

    public void startAnimating() {
        hasStarted = true;
        startAnimating(null);
    }

    public void startAnimating (Runnable onAnimationFinished) {
        // Maps progress so far back to elapsed time, so a restarted run continues along the curve:
        // halfway (0.5) gives t = 0.5, a start at 150 ms.
        final long startTime = (long)(300 * interpolator.getTime((currentOffset - initialOffset) / (finalOffset - initialOffset)));
        stopAnimating();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            private long time = startTime;
            private Runnable frameRunnable = () -> slider.setTranslation(view, currentOffset, 0);

            @Override
            public void run() {
                // Each tick adds one 16 ms frame; the cap at 300 holds the fraction at 1 at the
                // end.
                time += 16;
                time = Math.min(time, 300);
                float newFraction = interpolator.getValue(time / 300f);
                float newOffset = initialOffset + (finalOffset - initialOffset) * newFraction;

                // don't let it go past where we're trying to go
                if(newOffset > targetOffset && targetOffset > currentOffset ||
                        newOffset < targetOffset && targetOffset < currentOffset) {
                    newOffset = targetOffset;
                }
                currentOffset = newOffset;

                // The Timer thread only computes the offset; the view is moved on its own thread
                // through post, reading currentOffset when the runnable runs.
                view.post(frameRunnable);

                if(newOffset == targetOffset) {
                    stopAnimating();
                    if(onAnimationFinished != null) {
                        onAnimationFinished.run();
                        // hasStarted is reset only when a callback was given and has run.
                        hasStarted = false;
                    }
                    // From here on, setTarget applies finger positions at once instead of
                    // animating toward them.
                    allowDirectTarget = true;
                }
            }
        }, 0, 16);
    }

    private void stopAnimating() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setTarget(float x, float y) {
        // Follows the finger's x movement from the handle: a start offset of 0, a handle at 500
        // and a finger at 420 give -80.
        float newOffset = initialOffset + x - handle;

        if(allowDirectTarget) {
            currentOffset = newOffset;
            slider.setTranslation(view, currentOffset, 0);
        } else {
            targetOffset = newOffset;
        }
    }

    public boolean isForward() {
        return isForward;
    }

    public void stopTracking(boolean success, Runnable callback) {
        isTracking = false;
        // On failure the ends swap so the run goes back to the original translation; the swapped
        // values stay for later animations.
        if(!success) {
            float temp = initialOffset;
            initialOffset = finalOffset;
            finalOffset = temp;
        }
        targetOffset = finalOffset;
        startAnimating(callback);
    }

    public void cancelTracking() {
        isTracking = false;
    }

    public boolean isTracking() {
        return isTracking;
    }

    public boolean hasStarted() {
        return hasStarted;
    }
}
