package com.mirivio.android.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.mirivio.android.util.Helper;

/**
 * This class provides methods to animate the fade up/down of view(s)
 */
public class ViewFader {
    protected int duration;

    /**
     * Construct with the default duration
     */
    public ViewFader() {
        // Default fade lasts 500 milliseconds.
        this(500);
    }

    /**
     * Construct with a custom duration
     */
    public ViewFader(int duration) {
        this.duration = duration;
    }

    /**
     * Fade the specified views in or out
     * @param showViews Fade the view(s) up (show) if true, otherwise fade them down (hide)
     */
    public void fade(boolean showViews, View... views) {
        for(View view : views) {
            fade(view, showViews);
        }
    }

    /**
     * Fade the specified view in or out
     * @param showView Fade the view up (show) if true, otherwise fade it down (hide)
     */
    public void fade(View view, boolean showView) {
        fade(view, showView, null);
    }

    /**
     * Fade the specified view in or out
     * @param showView Fade the view up (show) if true, otherwise fade it down (hide)
     * @param onAnimationEnd Run this once the animation completes
     */
    public void fade(final View view, final boolean showView, final Runnable onAnimationEnd) {
        if (view != null) {
            // Alpha is forced to the opposite end first, so every fade runs a full sweep, e.g. a
            // show always animates 0 to 1 even if the view was already half visible.
            float alpha = showView ? 1.0f : 0.0f;
            view.setAlpha(1.0f - alpha);
            // setListener replaces any listener from an earlier fade on the same view, so only the
            // latest onAnimationEnd callback runs.
            view.animate().alpha(alpha).setDuration(duration)
            .setListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationStart(Animator animation) {
                    handleAppearingAnimationStart(view, showView);
                }

                @Override public void onAnimationEnd(Animator animation) {
                    handleAppearingAnimationEnd(view, showView);
                    if (onAnimationEnd != null) {
                        onAnimationEnd.run();
                    }
                }
            });
        }
    }

    /**
     * Shown views become VISIBLE as the fade starts so the fade-in is seen.
     */
    public void handleAppearingAnimationStart(View view, boolean show) {
        if (show) {
            Helper.setViewVisibility(view, View.VISIBLE);
        }
    }

    /**
     * Hidden views become GONE only after the fade ends so the fade-out stays visible and the view
     * then stops taking layout space.
     */
    public void handleAppearingAnimationEnd(View view, boolean show) {
        if (!show) {
            Helper.setViewVisibility(view, View.GONE);
        }
    }

    /**
     * Jumps the view to the start offset, then animates to the final offset over the given
     * duration in milliseconds.
     */
    protected static void animateYTranslation(View view, int startTranslationOffset, int finalTranslationOffset, long duration) {
        int yTranslation = startTranslationOffset;
        view.setTranslationY(yTranslation);

        ViewPropertyAnimator animator = view.animate();
        animator.setDuration(duration);

        yTranslation = finalTranslationOffset;
        animator.translationY(yTranslation);
    }
}
