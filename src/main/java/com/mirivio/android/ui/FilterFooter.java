/*
 * Footer bar that slides up from the bottom of a FrameLayout to name the current filter, with a
 * button that runs the supplied listener. attachToContainer adds the bar, inflates and binds it,
 * picks its orientation and padding, and parks it below the visible area. After the first layout
 * it shows itself if a filter is set. observeChangesOf slides it out while the list scrolls and
 * hides it while the list's empty state is shown.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.Application;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.views.recycler.EmptyStateRecyclerView;
import com.mirivio.android.walmart.R;

/**
 * A view that shows which Book Filter you are currently on.
 */

public class FilterFooter extends LinearLayout {
    private final View.OnClickListener mClickListener;
    @BindView(com.mirivio.android.R.id.filter_footer_textview) TextView mTextView;
    @BindView(com.mirivio.android.R.id.filter_footer_button) TextView mButton;

    private FilterType mCurrentFilter;
    /**
     * True while the footer should be visible; scroll events only move it when this is set.
     */
    private boolean isActive;
    /**
     * Blocks show while the list's empty state is visible.
     */
    private boolean isEmptyStateShowing;
    /**
     * Distance the bar is translated to hide it. It starts as the dimen value and is replaced by
     * the measured height after layout.
     */
    private int mHeight;

    public FilterFooter(Context context, View.OnClickListener  clickListener, FilterType currentFilter)
    {
        super(context);
        mClickListener = clickListener;
        mCurrentFilter = currentFilter;
    }

    public void attachToContainer(FrameLayout container)
    {
        final Resources resources = getResources();
        mHeight = resources.getDimensionPixelSize(R.dimen.filter_footer_height);

        // Pins the bar to the bottom edge of the container at full width.
        final int gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight, gravity);
        container.addView(this, layoutParams);

        setupLayout(resources);
    }

    public void reattachToContainer(FrameLayout container) {
        // The view and its inflated children are removed first, so inflating again in
        // attachToContainer does not duplicate them.
        container.removeView(this);
        this.removeAllViews();
        attachToContainer(container);
    }

    private void setupLayout(Resources resources)
    {
        LayoutInflater.from(getContext()).inflate(R.layout.filter_footer_layout, this, true);
        // Binding must follow the inflate, because it looks up the text view and button among the
        // new children.
        ButterKnife.bind(this);

        setGravity(android.view.Gravity.CENTER_VERTICAL);
        setBackgroundColor(resources.getColor(R.color.secondary_accent_light));

        setupButton();
        handleOrientation(resources);

    }

    private void handleOrientation(final Resources resources) {
        final DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
        if (deviceUtil.isPhoneDevice() && deviceUtil.isPortrait()) {
            // Phone portrait stacks the text over the button. Every other case places them side by
            // side.
            setOrientation(VERTICAL);
        } else {
            setOrientation(HORIZONTAL);
        }
        setupPadding(resources);
        setupInitialPosition();
    }

    private void setupPadding(final Resources resources) {
        final int horizontalPadding = resources.getDimensionPixelSize(R.dimen.filter_footer_horizontal_paddings);
        final DeviceUtil deviceUtil = Application.getAppComponent().deviceUtil();
        // Only the stacked phone-portrait layout gets top padding.
        final int topPadding = (deviceUtil.isPhoneDevice() && deviceUtil.isPortrait()) ? resources.getDimensionPixelSize(R.dimen.filter_footer_top_padding) : 0;
        setPadding(horizontalPadding, topPadding, horizontalPadding, 0);
    }

    private void setupButton()
    {
        mButton.setOnClickListener(mClickListener);
    }

    private void setupInitialPosition()
    {
        // Translating by the full height puts the bar just below the container's bottom edge.
        setTranslationY(mHeight); // start hidden

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The listener is removed first, so this runs once per attach.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = getHeight();
                if (mCurrentFilter != FilterType.NONE) {
                    // Shows automatically only when a filter other than NONE was given.
                    show(mCurrentFilter);
                }
            }
        });
    }

    public void show(FilterType currentFilter)
    {
        // While the empty state is visible, the filter is only remembered; the empty-state
        // listener shows it later.
        mCurrentFilter = currentFilter;
        if(!isEmptyStateShowing) {
            isActive = true;
            updateText();
            animateIn();
        }
    }

    public void hide()
    {
        // Clearing isActive stops scroll idle from sliding the bar back in.
        isActive = false;
        animateOut();
    }

    public void hide(FilterType newFilter)
    {
        // Because the filter is stored, leaving the empty state shows the bar again. Passing NONE
        // keeps it hidden.
        mCurrentFilter = newFilter;
        hide();
    }

    private void updateText()
    {
        final Resources resources = getResources();
        // mCurrentFilter must be non-null here, because its title resource is looked up directly.
        final String filterName = resources.getString(mCurrentFilter.getDisplayTitleId());
        mTextView.setText(resources.getString(R.string.filter_footer_text, filterName));
    }

    private void animateIn()
    {
        animate().translationY(0).setDuration(300).start();
    }

    private void animateOut()
    {
        animate().translationY(mHeight).setDuration(300).start();
    }

    public void observeChangesOf(RecyclerView gridView)
    {
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                if (isActive)
                {
                    // Dragging or fling settling slides the bar out; when the list is idle it
                    // slides back in.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)
                    {
                        animateOut();
                    }
                    else
                    {
                        animateIn();
                    }
                }
            }
        });

        if (gridView instanceof EmptyStateRecyclerView) {
            final EmptyStateRecyclerView view = (EmptyStateRecyclerView) gridView;
            view.setEmptyStateListener((shouldShowEmptyState) -> {
                if (shouldShowEmptyState) {
                    // hide() keeps mCurrentFilter, so the bar can return when the empty state
                    // ends.
                    isEmptyStateShowing = true;
                    hide();
                } else {
                    isEmptyStateShowing = false;
                    if (mCurrentFilter != FilterType.NONE) {
                        show(mCurrentFilter);
                    }
                }
            });
        }
    }
}
