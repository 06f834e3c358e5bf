/*
 * Declares the page-turn transition contract: initialize with a direction, run, then finish with a
 * success flag, with changes among the four TransitionState values reported to a listener.
 */
package com.mirivio.android.reading.epub3.transitions;

public interface Transition {
    enum TransitionState{
        READY,
        INITIALIZED,
        ANIMATING,
        FINISHING
    }

    interface OnTransitionStateChangeListener {
        void onTransitionStateChanged(BaseTransition transition, TransitionState newState);
    }

    void initializeTransition(boolean forward);

    void runTransition();

    void finishTransition(boolean success);

    boolean isBusy();

    void cleanUp();

    void setOnTransitionStateChangeListener(Transition.OnTransitionStateChangeListener onTransitionStateChangeListener);
}
