/*
 * Shows progress as a coloured child bar inside a horizontal layout whose weight sum is 1, with
 * the bar's weight set to the progress fraction. Colours come from styled attributes with resource
 * defaults. setProgress either applies the weight at once or animates it over 300 ms. show fades
 * the whole view in, and hide cancels any running animation before removing the view from layout.
 */
package com.mirivio.android.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.walmart.R;

/**
 * A composite view that provides information about progress (e.g. loading or transferring) by filling a "completed" bar
 * against a background "trough" to indicate the amount of progress as a percentage of the total.
 */
public class ProgressIndicatorBar extends LinearLayout {
    /**
     * Child taken from the inflated layout; its layout weight is the filled fraction.
     */
    private LinearLayout completedBar;

    // the current progress of the completed bar
    float progress;

    // our bar and line colour
    int barColorId;
    int completedColorId;

    public ProgressIndicatorBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        // With a weight sum of 1, a bar weight of 0.25 fills a quarter of the width.
        setWeightSum(1);

        inflate(context, R.layout.progress_indicator_bar, this);

        completedBar = (LinearLayout) findViewById(com.mirivio.android.R.id.completed_bar);

        // The TypedArray is never recycled.
        final TypedArray myAttrs = context.obtainStyledAttributes(attrs, com.mirivio.android.R.styleable.ProgressBarIndicatorParameters);
        barColorId = myAttrs.getResourceId(com.mirivio.android.R.styleable.ProgressBarIndicatorParameters_pbiBarColor, R.color.secondary_accent_light);
        // The bar colour is applied here and again on every setProgress call.
        completedBar.setBackgroundColor(context.getResources().getColor(barColorId));
        completedColorId = myAttrs.getResourceId(com.mirivio.android.R.styleable.ProgressBarIndicatorParameters_pbiCompletedColor, R.color.secondary_accent_light);
        int bgColorId = myAttrs.getResourceId(com.mirivio.android.R.styleable.ProgressBarIndicatorParameters_pbiBgColor, R.color.rl_light_beige);
        setBackgroundColor(context.getResources().getColor(bgColorId));
    }

    public void setReverse(boolean isReverse) {
        // RIGHT gravity places the bar against the right edge, so it grows leftward.
        setGravity(isReverse ? Gravity.RIGHT : Gravity.LEFT);
    }

    /**
     * @param progressPercent A percentage value (between 0 and 1) to indicate the degree of progress
     */
    public void setProgress(float progressPercent) {
        setProgress(progressPercent, false);
    }

    public void setProgress(float progressPercent, boolean animate) {
        // Stored at once even when animating, so getProgress returns the target and not the value
        // on screen.
        progress = progressPercent;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) completedBar.getLayoutParams();
        completedBar.setBackgroundColor(getContext().getResources().getColor(barColorId));
        if (!animate) {
            layoutParams.weight = progressPercent;
            completedBar.setLayoutParams(layoutParams);
            completedBar.requestLayout();
        } else {
            // Starts from the bar's current weight, so a new animation continues from where the
            // bar is now.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(layoutParams.weight, progressPercent);
            valueAnimator.addUpdateListener((ValueAnimator animation) -> {
                Runnable updateRunnable = () -> {
                    layoutParams.weight = (float)animation.getAnimatedValue();
                    completedBar.setLayoutParams(layoutParams);
                    completedBar.invalidate();
                };
                // Each frame's weight change is posted to the bar's message queue rather than
                // applied inside the update callback.
                completedBar.post(updateRunnable);
            });
            valueAnimator.setDuration(300);
            valueAnimator.start();
        }
    }

    public float getProgress() {
        return this.progress;
    }

    public void hide() {
        if (getAnimation() != null) {
            getAnimation().cancel();
        }
        setVisibility(View.GONE);
    }

    public void show() {
        doFadeInAnimation();
    }

    private synchronized void doFadeInAnimation() {
        Animation animation = UIHelper.INSTANCE.createFadeAnimation(new AppearingAnimationHandler() {
            @Override
            public void handleAppearingAnimationStart(boolean isViewAppearing) {
                // Made visible at the start so the fade can be seen.
                ProgressIndicatorBar.this.setVisibility(View.VISIBLE);
            }

            @Override
            public synchronized void handleAppearingAnimationEnd(boolean isViewAppearing) {
                // At the end, visibility follows the appearing flag: visible for a fade-in, gone
                // otherwise.
                ProgressIndicatorBar.this.setVisibility(isViewAppearing ? View.VISIBLE : View.GONE);
            }
        }, true, 250);

        startAnimation(animation);
    }
}
