/*
 * A clickable section header that toggles a linked view between VISIBLE and GONE. On each toggle
 * it swaps the minus and plus icons and applies the expanded or collapsed bottom margin. Whether
 * it can collapse comes from a layout attribute and can be changed later with setCollapsable.
 * Clicks do nothing until setCollapsableView has linked a view. setCollapsed casts the layout
 * params to LinearLayout.LayoutParams, so the header must sit in a LinearLayout.
 */
package com.mirivio.android.readinglife.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

/**
 * Title for a stats container.
 */
public class StatsContainerTitle extends FrameLayout implements View.OnClickListener {

    private String text;

    //whether in collapsed state
    private boolean isCollapsed;
    //whether can be collapsed
    private boolean collapsable;

    private View collapsableView;
    private ImageView expandButton;
    private int bottomMarginDisplayed;
    private int bottomMarginHidden;


    public StatsContainerTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray b = context.obtainStyledAttributes(attrs, R.styleable.StatsContainerTitle);
        // The styleable's first attribute must be given, because the text is upper-cased right
        // away.
        text = b.getString(0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(com.mirivio.android.walmart.R.layout.stats_container_title, this);

        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(text.toUpperCase());
        tv.setOnClickListener(this);
        // Both margins stay 0 until their setters are called.
        bottomMarginDisplayed = 0;
        bottomMarginHidden = 0;
        // Both the title text and the whole frame send clicks to onClick.
        this.setOnClickListener(this);

        isCollapsed = false;
        expandButton = (ImageView) findViewById(R.id.expand_button);
        expandButton.setImageResource(com.mirivio.android.walmart.R.drawable.grey_minus_selector);

        int isCollapsableYes = context.getResources().getInteger(com.mirivio.android.walmart.R.integer.collapsable_yes);
        // The second attribute defaults to the yes value. Any other integer makes the header
        // non-collapsable.
        int collapsableState = b.getInt(1, isCollapsableYes);
        setCollapsable(collapsableState == isCollapsableYes);
    }

    /**
     * @param visibility - {@link android.view.View#GONE} to completely hide it.
     */
    public void setExpandButtonVisibleState(int visibility) {
        expandButton.setVisibility(visibility);
    }

    /**
     * The request is overridden to expanded when the header is not collapsable. The bottom margin
     * is written straight into the LinearLayout params. The linked view is shown or hidden only if
     * one is set.
     */
    public void setCollapsed(boolean collapsed) {
        isCollapsed = collapsed;
        if (!collapsable) {
            isCollapsed = false;
        }
        if (isCollapsed) {
            expandButton.setImageResource(com.mirivio.android.walmart.R.drawable.grey_plus_selector);
            ((LinearLayout.LayoutParams) this.getLayoutParams()).bottomMargin = bottomMarginHidden;
            if (collapsableView != null) {
                collapsableView.setVisibility(View.GONE);
            }
        } else {
            expandButton.setImageResource(com.mirivio.android.walmart.R.drawable.grey_minus_selector);
            ((LinearLayout.LayoutParams) this.getLayoutParams()).bottomMargin = bottomMarginDisplayed;
            if (collapsableView != null) {
                collapsableView.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }

    @Override
    public void onClick(View v) {
        // A click toggles the state only when collapsing is allowed and a view is linked;
        // otherwise it is ignored.
        if (collapsable && collapsableView != null) setCollapsed(!isCollapsed);

    }

    /**
     * Bottom margin in pixels to set on this view when collapsed.
     */
    public void setBottomMarginHidden(int bottomMargin) {
        this.bottomMarginHidden = bottomMargin;
    }

    /**
     * Bottom margin in pixels to set on this view when expanded.
     */
    public void setBottomMarginDisplayed(int bottomMargin) {
        this.bottomMarginDisplayed = bottomMargin;
    }

    /**
     * View to collapse/display on toggle.
     */
    public void setCollapsableView(View collapsableView) {
        this.collapsableView = collapsableView;
    }

    /**
     * This switches only the title's clickability and the button's visibility; the current
     * collapsed state and the linked view stay as they are.
     */
    public void setCollapsable(boolean collapsable) {
        this.collapsable = collapsable;
        View titleText = findViewById(R.id.title);
        if (collapsable) {
            titleText.setClickable(true);
            expandButton.setVisibility(View.VISIBLE);
        } else {
            expandButton.setVisibility(View.GONE);
            titleText.setClickable(false);
        }
    }
}
