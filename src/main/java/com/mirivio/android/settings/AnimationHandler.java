package com.mirivio.android.settings;

import android.view.View;
import android.view.animation.Animation;

import com.mirivio.android.ui.BaseAnimationListener;

/**
 * Ensure that non-overlapping animations play
 * Make animation+state updates atomic
 */
public class AnimationHandler {

    /**
     * INVISIBLE and VISIBLE are resting states; FADE_IN and FADE_OUT mean an animation is in
     * flight.
     */
    private static final int INVISIBLE = 0;
    private static final int VISIBLE = 1;
    private static final int FADE_IN = 2;
    private static final int FADE_OUT = 3;

    private int state;
    private final boolean shortcutOnRelaunch;

    public AnimationHandler(boolean shortcutOnRelaunch) {
        this.shortcutOnRelaunch = shortcutOnRelaunch;
        state = INVISIBLE;
    }

    public interface Listener {
        public void onAnimationComplete(View view, boolean isVisible);
    }

    /**
     * start an animation with the given listener.  If an animation is already running for the current state,
     * or if the animation is a no-op, the animation listener won't be called
     * @param view - must be non-null
     * @return true if animation was started
     */
    public boolean startAnimation(final View view, Animation animation, boolean fadeIn, final Listener listener) {
        // The state moves to the fading state here, before the animation starts, so a second call
        // made while it runs is judged against the new state.
        boolean ret = canStartAnimation(fadeIn);
        if (ret) {
            if (animation != null) {
                animation.setAnimationListener(new BaseAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        handleAnimationEnded(view, listener);
                    }
                });
                view.startAnimation(animation);
            } else {
                // With no animation the end step runs at once, so the state still settles and the
                // listener is still called.
                handleAnimationEnded(view, listener);
            }
        }
        return ret;
    }

    /**
     * When no listener is given, the view is shown or hidden (GONE) directly. A call that comes
     * while the state is already at rest does nothing, so a late end event from a reversed
     * animation cannot change the resting state twice.
     */
    private synchronized void handleAnimationEnded(View view, Listener listener) {
        switch (state) {
            case FADE_IN:
                state = VISIBLE;
                if (listener != null) {
                    listener.onAnimationComplete(view, true);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            case FADE_OUT:
                state = INVISIBLE;
                if (listener != null) {
                    listener.onAnimationComplete(view, false);
                } else {
                    view.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only an INVISIBLE to fade-in or a VISIBLE to fade-out move starts a new animation. A repeat
     * request in the same direction returns false and leaves the state alone.
     */
    private synchronized boolean canStartAnimation(boolean fadeIn) {
        boolean ret = false;
        switch (state) {
            case INVISIBLE:
                if (fadeIn) {
                    state = FADE_IN;
                    ret = true;
                }
                break;
            case VISIBLE:
                if (!fadeIn) {
                    state = FADE_OUT;
                    ret = true;
                }
                break;
            case FADE_IN:
                // Reversing mid-animation only retargets the state. The running animation's end
                // callback then settles into the reversed resting state.
                if (!fadeIn && shortcutOnRelaunch) {
                    state = FADE_OUT;
                    // don't return true since we don't want the complete listener to get called
                }
                break;
            case FADE_OUT:
                if (fadeIn && shortcutOnRelaunch) {
                    state = FADE_IN;
                    // don't return true since we don't want the complete listener to get called
                }
                break;
            // An unknown state falls through to true without changing state.
            default:
                ret = true;
                break;
        }
        return ret;
    }

    public boolean isAnimationRunning() {
        return state == FADE_IN || state == FADE_OUT;
    }
}
