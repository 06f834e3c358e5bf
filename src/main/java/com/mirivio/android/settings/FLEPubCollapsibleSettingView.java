/*
 * Animates the settings menu in two stages, chained through animator end listeners: a 400 ms alpha
 * fade of the buttons container and a 500 ms height stretch of the menu view. Showing fades the
 * container in, then grows the menu from zero to its measured height. Hiding runs the reverse: it
 * shrinks the menu, then fades the container out. finishAnimation runs at the end of either chain
 * and updates menuVisibility, selection and the controller. Hit testing uses the buttons
 * container's box once it has been laid out.
 */
package com.mirivio.android.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;

public class FLEPubCollapsibleSettingView extends CollapsibleSettingView
{
    /**
     * Found in onFinishInflate and null before then, which containsLocation checks.
     */
    private View buttonsContainer;

    public FLEPubCollapsibleSettingView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public FLEPubCollapsibleSettingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FLEPubCollapsibleSettingView(Context context)
    {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        buttonsContainer = findViewById(R.id.setting_buttons_container);
        buttonsContainer.setBackgroundResource(com.mirivio.android.walmart.R.drawable.settings_view_background);
        // The container starts transparent and invisible, so the first fade-in runs from alpha 0.
        buttonsContainer.setAlpha(0f);
        buttonsContainer.setVisibility(INVISIBLE);
    }


    @Override
    public boolean containsLocation(int screenX, int screenY) {
        if (buttonsContainer != null) {
            float width = buttonsContainer.getWidth();
            float height = buttonsContainer.getHeight();

            // A zero width or height means the container has not been laid out yet, so the check
            // falls back to the base class.
            if (width > 0 && height > 0) {
                float left = buttonsContainer.getX();
                float top = buttonsContainer.getY();

                // getX and getY give the container's position within its parent, including
                // translation. All four edges are inclusive: with left 10 and width 100, an x from
                // 10 to 110 matches.
                return screenX >= left && screenX <= left + width && screenY >= top && screenY <= top + height;
            }
        }

        return super.containsLocation(screenX, screenY);
    }
    @Override
    protected void menuButtonAnimation(final AnchoredSettingComponent comp, final ViewGroup view, final boolean show)
    {
        // Show order is fade then stretch; hide order is stretch then fade. Each stage starts the
        // next from its end listener.
        if (show) {
            fadeButton(comp, view, show);
        } else {
            stretchBox(comp, view, show);
        }
    }


    @SuppressLint("NewApi")
    private void fadeButton(final AnchoredSettingComponent comp, final ViewGroup view, final boolean show) {

        float targetAlpha = show ? 1f : 0f;

        if (show) {
            buttonsContainer.setVisibility(VISIBLE);
        }

        buttonsContainer.animate().alpha(targetAlpha).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // On show, the chain continues to the stretch. On hide, this fade is the last
                // stage, so it finishes the close and leaves the container invisible.
                if (show) {
                    stretchBox(comp, view, show);
                } else {
                    finishAnimation(comp, view, show);
                    buttonsContainer.setVisibility(INVISIBLE);
                }
            }
        });

    }

    @SuppressLint("NewApi")
    private void stretchBox(final AnchoredSettingComponent comp, final ViewGroup view, final boolean show) {
        // An UNSPECIFIED spec lets the view report its natural full height, even when an earlier
        // animation left its layout height at 0.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        float height = view.getMeasuredHeight();

        float startValue = show ? 0 : height;
        final float endValue = show ? height : 0;

        // The view is made visible on hide as well, so the shrink can be seen.
        view.setVisibility(VISIBLE);

        ValueAnimator heightAnimator = ValueAnimator.ofFloat(startValue, endValue);
        heightAnimator.setDuration(500);
        heightAnimator.addUpdateListener(animation -> {
            java.lang.Float valueF = (java.lang.Float) animation.getAnimatedValue();
            float value = valueF.floatValue();
            // Each frame writes the truncated value into the layout height and requests a new
            // layout. For example, an animated value of 137.8 gives a height of 137.
            view.getLayoutParams().height = (int)value;
            view.requestLayout();
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (show) {
                    finishAnimation(comp, view, show);
                } else {
                    fadeButton(comp, view, show);
                }
            }
        });
        heightAnimator.start();
    }

    /**
     * On show, it marks the menu SHOWN and closes it at once if a close was requested while it
     * opened. On hide, it resets the state to HIDDEN, clears the selections and calls
     * finishClosing.
     */
    private void finishAnimation(AnchoredSettingComponent comp, ViewGroup view, boolean show)
    {
        if (show) {
            boolean close = menuVisibility.getAndSet(MenuVisibility.SHOWN) == MenuVisibility.MARKED_FOR_CLOSE;
            comp.getAnchoredView().setSelected(true);
            if (close) {
                closeMenu(comp);
            }
        } else {
            menuVisibility.set(MenuVisibility.HIDDEN);
            controller.closeBubble();
            comp.getAnchoredView().setSelected(false);
            controller.unselectActive();
            finishClosing();
        }

    }
}
