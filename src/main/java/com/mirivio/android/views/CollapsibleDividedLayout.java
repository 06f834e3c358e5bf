/*
 * Lays out a top view, a divider and a bottom view stacked from the top edge, and centres a handle
 * view on the divider. A single level between 0 (collapsed) and 1 (expanded) decides the top
 * view's height, interpolated between the collapsed height and a maximum expanded height.
 * setCollapsed changes that level, either at once or through a 400 ms animation, and requests
 * layout so that onMeasure recomputes the heights. onFinishInflate must resolve all four child
 * views before measuring, because onMeasure and onLayout use them without null checks.
 */
package com.mirivio.android.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;

/**
 * A layout that stacks a top view, a divider and a bottom view, with a handle view centred on the divider. The top
 * view's height moves between a collapsed height and an expanded height, optionally animated.
 */
public class CollapsibleDividedLayout extends ViewGroup {
    /**
     * Each of the four ids comes from a required attribute, and the constructor throws if any is
     * missing. onFinishInflate resolves each id with findViewById and throws if that view is not
     * found.
     */
    private int topViewId;
    private int dividerViewId;
    private int bottomViewId;
    private int handleViewId;

    private int collapsedHeight;
    private boolean startCollapsed;

    private View topView;
    private View dividerView;
    private View bottomView;
    private View handleView;

    /**
     * The expanded top height is this fraction of the layout's measured height, unless
     * maxExpandedHeight is already non-negative.
     */
    private float expandedPercent = 0.33f;
    private int maxExpandedHeight = -1;

    /**
     * The level is held in an object so that ObjectAnimator can drive its "value" property through
     * setValue. It is 0 when collapsed, 1 when expanded, and between the two only while an
     * animation runs.
     */
    private FloatHolder currentLevel;

    private class FloatHolder {
        private float value;

        public void setValue(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }

    public CollapsibleDividedLayout(Context context) {
        this(context, null);
    }

    public CollapsibleDividedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleDividedLayout, 0, 0);

        topViewId = attributes.getResourceId(R.styleable.CollapsibleDividedLayout_cdlTopView, -1);
        if (topViewId == -1) {
            throw new IllegalArgumentException("Must specify a top view id");
        }

        dividerViewId = attributes.getResourceId(R.styleable.CollapsibleDividedLayout_cdlDividerView, -1);
        if (dividerViewId == -1) {
            throw new IllegalArgumentException("Must specify a divider view id");
        }

        bottomViewId = attributes.getResourceId(R.styleable.CollapsibleDividedLayout_cdlBottomView, -1);
        if (bottomViewId == -1) {
            throw new IllegalArgumentException("Must specify a bottom view id");
        }

        handleViewId = attributes.getResourceId(R.styleable.CollapsibleDividedLayout_cdlHandleView, -1);
        if (handleViewId == -1) {
            throw new IllegalArgumentException("Must specify a handle view id");
        }

        // Defaults to 0 when the attribute is absent, so the top view collapses to zero height.
        collapsedHeight = (int)attributes.getDimension(R.styleable.CollapsibleDividedLayout_cdlCollapsedHeight, 0);
        startCollapsed = attributes.getBoolean(R.styleable.CollapsibleDividedLayout_cdlStartCollapsed, true);

        attributes.recycle();

        currentLevel = new FloatHolder();
        // The start level follows the cdlStartCollapsed attribute, which defaults to true, so the
        // layout starts collapsed when that attribute is absent.
        currentLevel.setValue(startCollapsed ? 0.0f : 1.0f);
    }

    public void setCollapsed(boolean collapsed) {
        setCollapsed(collapsed, true);
    }

    public void setCollapsed(boolean collapsed, boolean useAnimation) {
        if (useAnimation) {
            float targetLevel = collapsed ? 0.0f : 1.0f;
            // The animation starts from the current level, not from the opposite end, so reversing
            // direction mid-way continues smoothly from the partial height.
            ObjectAnimator animator = ObjectAnimator.ofFloat(currentLevel, "value", currentLevel.getValue(), targetLevel);
            animator.addUpdateListener(animation -> {
                float value = (float)animation.getAnimatedValue();
                currentLevel.setValue(value);
                // Each animation frame changes only the level. Requesting layout is what makes
                // onMeasure turn that level into new child heights.
                requestLayout();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    requestLayout();
                }
            });
            animator.setDuration(400);
            animator.start();
        } else {
            // Without animation the level jumps straight to its end value, and a single layout
            // pass applies it.
            float value = collapsed ? 0.0f : 1.0f;
            currentLevel.setValue(value);
            requestLayout();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        topView = findViewById(topViewId);
        if (topView == null) {
            throw new IllegalArgumentException("Could not find top view");
        }

        dividerView = findViewById(dividerViewId);
        if (dividerView == null) {
            throw new IllegalArgumentException("Could not find divider view");
        }

        bottomView = findViewById(bottomViewId);
        if (bottomView == null) {
            throw new IllegalArgumentException("Could not find bottom view");
        }

        handleView = findViewById(handleViewId);
        if (handleView == null) {
            throw new IllegalArgumentException("Could not find handle view");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The maximum is computed on the first measure and then kept, so later height changes
        // don't move it. For example, a height of 1200 with the default 0.33 gives 396.
        if (maxExpandedHeight < 0) {
            maxExpandedHeight = (int)(height * expandedPercent);
        }

        // The top height is linear in the level. With collapsedHeight 0, a maximum of 396 and a
        // level of 0.5, the top view gets 0 + (int)(396 * 0.5) = 198.
        int topViewHeight = collapsedHeight + (int)((maxExpandedHeight - collapsedHeight) * currentLevel.getValue());
        // The bottom view gets the rest of the height after the top view. With a height of 1200
        // and a top height of 198, that is 1002.
        int bottomViewHeight = height - topViewHeight;

        // the top and bottom view should use the full width, and their height calculated using the current level
        topView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(topViewHeight, MeasureSpec.EXACTLY));
        // The divider and the handle are measured with the parent's own specs, so their layout
        // params decide their size.
        measureChild(dividerView, widthMeasureSpec, heightMeasureSpec);
        bottomView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(bottomViewHeight, MeasureSpec.EXACTLY));
        measureChild(handleView, widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The three stacked children are placed one after another from y 0, each at x 0 with its
        // measured width.
        int top = 0;
        int bottom = topView.getMeasuredHeight();
        topView.layout(0, top, topView.getMeasuredWidth(), bottom);

        top = bottom;
        bottom += dividerView.getMeasuredHeight();
        dividerView.layout(0, top, dividerView.getMeasuredWidth(), bottom);

        top = bottom;
        bottom += bottomView.getMeasuredHeight();
        bottomView.layout(0, top, bottomView.getMeasuredWidth(), bottom);

        int handleWidth = handleView.getMeasuredWidth();
        int handleHeight = handleView.getMeasuredHeight();
        // The handle is centred horizontally within the width left after subtracting the
        // horizontal padding.
        int left = (getWidth() - getPaddingLeft() - getPaddingRight() - handleWidth) / 2;
        // At this point top is the divider's bottom edge. Moving up by half the divider's height
        // and then by half the handle's height puts the handle's centre on the divider's centre
        // line.
        top = top - (dividerView.getMeasuredHeight() + handleHeight) / 2;
        handleView.layout(left, top, left + handleWidth, top + handleHeight);
    }

}
