/*
 * Collapses and expands a content child to a fixed collapsed height when a trigger child is
 * clicked, animating the content view's layout height between the two. The constructor reads both
 * child ids and the settings from XML attributes, and onFinishInflate finds the two children and
 * applies the starting collapsed height. onMeasure records the content's natural height on every
 * pass, so the click handler knows how far to expand. The isCollapsed flag is flipped by the click
 * handler and read by onConfigurationChanged, which restores a wrap-content height to expanded
 * content.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.mirivio.android.R;

public class ExpandableLayout extends LinearLayout {
    private final int triggerViewId;
    private final int contentViewId;
    /**
     * Height in pixels the content is held at while collapsed. When the attribute is absent it
     * defaults to WRAP_CONTENT (-2), so no measured height is ever below it and onMeasure keeps
     * the trigger visible.
     */
    private int collapsedHeight;
    private int animationDuration;
    private boolean startCollapsed;
    /**
     * No setter in this class changes this, so onMeasure toggles the trigger's visibility on every
     * pass.
     */
    private boolean shouldHandleTriggerVisibility = true;
    private OnExpandListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout, 0, 0);

        // -1 means the attribute is absent, and construction fails fast.
        triggerViewId = ta.getResourceId(R.styleable.ExpandableLayout_elTriggerView, -1);
        if (triggerViewId == -1) {
            throw new IllegalArgumentException("Must specify a trigger view id");
        }
        contentViewId = ta.getResourceId(R.styleable.ExpandableLayout_elContentView, -1);
        if (contentViewId == -1) {
            throw new IllegalArgumentException("Must specify a content view id");
        }
        // getDimension returns float pixels, which are truncated here, so 120.7 becomes 120.
        collapsedHeight = (int) ta.getDimension(R.styleable.ExpandableLayout_elCollapsedHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Milliseconds, used for both expand and collapse; defaults to 500.
        animationDuration = ta.getInteger(R.styleable.ExpandableLayout_elAnimationDuration, 500);
        startCollapsed = ta.getBoolean(R.styleable.ExpandableLayout_elStartCollapsed, true);

        // Every attribute is read into a field before the array is returned to the pool.
        ta.recycle();
    }

    public void setOnExpandListener (OnExpandListener listener) {
        this.listener = listener;
    }

    /**
     * Only the field changes: content that is already collapsed keeps its old height until the
     * next toggle, while onMeasure uses the new value for the trigger check.
     */
    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    protected int getContentViewId() {
        return contentViewId;
    }

    private View triggerView;
    private View contentView;
    /**
     * Natural height of the content from the latest onMeasure; this is the expand target and the
     * collapse start height.
     */
    private int contentViewHeight;
    /**
     * Set true in onFinishInflate when startCollapsed is set, then inverted by each click.
     */
    private boolean isCollapsed;

    @Override
    protected void onConfigurationChanged (Configuration newConfig) {
        // After expanding, the content keeps an explicit pixel height equal to its earlier
        // measured height; switching back to WRAP_CONTENT lets it measure again for the new
        // configuration. Collapsed content keeps collapsedHeight.
        if (!isCollapsed) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentView.setLayoutParams(layoutParams);
            requestLayout();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        triggerView = findViewById(triggerViewId);
        if (triggerView == null) {
            throw new IllegalArgumentException("Could not find trigger view");
        }

        contentView = findViewById(contentViewId);
        if (contentView == null) {
            throw new IllegalArgumentException("Could not find content view");
        }

        // Applied before the first layout, so content that starts collapsed is never laid out at
        // full height.
        if (startCollapsed) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = collapsedHeight;
            contentView.setLayoutParams(layoutParams);
            isCollapsed = true;
        }

        triggerView.setOnClickListener(new ExpansionToggler());
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec of 0 is UNSPECIFIED with size 0, so the content reports its full natural
        // height even while its layout height is clipped.
        contentView.measure(widthMeasureSpec, 0);

        contentViewHeight = contentView.getMeasuredHeight();

        if (shouldHandleTriggerVisibility) {
            // Example: collapsedHeight 200 and content 150 hides the trigger, because collapsing
            // would reveal nothing. Content of 350 shows it.
            if (contentViewHeight < collapsedHeight) {
                triggerView.setVisibility(GONE);
            } else {
                triggerView.setVisibility(VISIBLE);
            }
        }

        // The superclass then measures all children, including the content at its current layout
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class ExpansionToggler implements OnClickListener {

        @Override
        public void onClick(View v) {
            Animation anim;

            // The listener is told before the animation starts, not when it ends.
            if (!isCollapsed) {
                anim = new ExpandAndCollapseAnimation(contentViewHeight, collapsedHeight);
                if (listener != null) {
                    listener.onCollapse(triggerView, contentView);
                }
            } else {
                anim = new ExpandAndCollapseAnimation(collapsedHeight, contentViewHeight);
                if (listener != null) {
                    listener.onExpand(triggerView, contentView);
                }
            }

            anim.setDuration(animationDuration);
            contentView.startAnimation(anim);
            // The flag flips at once, so a click during an animation starts a new one from the
            // full start height of the other direction.
            isCollapsed = !isCollapsed;
        }

    }

    public interface OnExpandListener {
        void onExpand(View triggerView, View contentView);
        void onCollapse(View triggerView, View contentView);
    }

    /**
     * Resizes the content by rewriting its layout height on each frame; willChangeBounds returning
     * true reports that the animation changes the view's bounds.
     */
    private class ExpandAndCollapseAnimation extends Animation {

        private final int startHeight;
        private final int heightDelta;

        public ExpandAndCollapseAnimation(int start, int end) {
            this.startHeight = start;
            // This field holds the delta, not the end height. For example, 100 to 400 stores 300,
            // and a frame at t=0.5 gives 100+150=250.
            this.heightDelta = end - start;

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            // At interpolatedTime 1 the height equals the end value, and it stays there after the
            // animation finishes.
            layoutParams.height = (int) (startHeight + (heightDelta * interpolatedTime));
            contentView.setLayoutParams(layoutParams);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }

    }
}
