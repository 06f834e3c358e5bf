/*
 * Starts an animation on each view in order, launching each next step a fixed delay after the
 * previous one started rather than after it finished, so steps can overlap. An AnimationWorker
 * performs each animation and reports back through a StepListener; the Listener hears step starts,
 * step completions and, once the last view's step completes, the end of the task.
 * createAlphaAnimationSequence supplies a worker that fades views in or out.
 */
package com.mirivio.android.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimationSequence {

    public interface Listener {
        void onStepComplete(int step, View view);

        void onStepStarted(int step, View view);

        void onTaskComplete();
    }

    public interface AnimationWorker {
        void animateView(int step, View view, Runnable onComplete);
    }

    private final View[] views;
    private final Listener listener;
    private final AnimationWorker animator;
    private final long delay;

    public AnimationSequence(View[] views, long delay, Listener listener, AnimationWorker animator) {
        this.delay = delay;
        this.views = views;
        this.listener = listener;
        this.animator = animator;
    }

    public synchronized void start() {
        // The array must hold at least one view, since step 0 is read directly.
        onStepStart(0);
    }

    private synchronized void onStepStart(int step) {
        final View view = views[step];

        if (animator != null) {
            // onStepStarted is reported right after the animation is launched, and only when an
            // animator exists.
            animator.animateView(step, view, new StepListener(step));

            if (listener != null) {
                listener.onStepStarted(step, view);
            }
        }

        // The next step is posted through the current view, e.g. with 3 views and a 100 ms delay
        // the steps start at 0, 100 and 200 ms; this chain runs even without an animator.
        if (step + 1 < views.length) {
            views[step].postDelayed(() -> {
                onStepStart(step + 1);
            }, delay);
        }
    }

    private synchronized void onStepComplete(int step) {
        if (listener != null) {
            listener.onStepComplete(step, views[step]);
        }

        // Task completion follows the last view's completion only, so a step with a longer
        // animation may still be running then.
        if (step == views.length - 1 && listener != null) {
            listener.onTaskComplete();
        }
    }

    private class StepListener implements Runnable {

        private final int index;

        public StepListener(int index) {
            this.index = index;
        }

        public void run() {
            onStepComplete(index);
        }
    }

    public static AnimationSequence createAlphaAnimationSequence(final View[] views, final Listener listener, final long duration, final long delay, final boolean fadeIn) {
        final AnimationWorker worker = (step, view, onComplete) -> {
            // The start alpha is set first, so each view fades fully from 0 to 1 or 1 to 0
            // whatever its current alpha.
            view.setAlpha(fadeIn ? 0 : 1);
            view.animate()
                .alpha(fadeIn ? 1 : 0)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        onComplete.run();
                    }

                });
        };

        return new AnimationSequence(views, delay, listener, worker);
    }

}
