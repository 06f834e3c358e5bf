/*
 * Keeps one saved animation per instance and builds a new one only when the requested state
 * differs from the last one requested, cancelling the saved one first. Subclasses build the
 * animation, copy states for storage and handle the end of each animation.
 */
package com.mirivio.android.ui;

import android.view.View;

public abstract class AtomicAnimation<State> {

    private boolean hasState;
    private State lastState;
    private Object savedAnimation;

    /**
     * After reset, the next animate call always builds an animation, even for the same state.
     */
    public final synchronized void reset() {
        hasState = false;
        lastState = null;
        savedAnimation = null;
    }

    public final synchronized boolean animate(final View view, final State newState) {
        boolean animated = false;
        final boolean hadState = hasState;
        final State oldState = lastState;

        // The state is recorded through copyState before the comparison, so a repeat of the same
        // state, compared with equals and with two nulls counted equal, returns false without
        // animating.
        lastState = newState == null ? null : copyState(newState);
        hasState = true;

        if (!hadState || !(oldState == null ? newState == null : oldState.equals(newState))) {
            if (savedAnimation != null) {
                UIHelper.INSTANCE.cancelAnimation(savedAnimation);
            }

            // handleAnimationEnd receives the caller's state object, not the stored copy.
            savedAnimation = buildAnimation(view, newState, () -> {
                handleAnimationEnd(newState);
            });

            animated = true;
        }

        return animated;
    }

    protected abstract Object buildAnimation(View view, State state, Runnable onComplete);

    protected abstract State copyState(State state);

    protected abstract void handleAnimationEnd(State newState);

}
