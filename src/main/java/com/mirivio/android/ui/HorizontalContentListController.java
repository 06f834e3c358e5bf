/*
 * Lays out one row of cover views inside a container. It sizes each cover from the container
 * width, the column gap and an optional cap on width or count. setContents computes the width,
 * derives the height from a ratio, then inflates and adds covers in list order. Subclasses supply
 * the click listener for each cover and may override the container width.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.Application;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.walmart.R;

import java.util.List;

/**
 * A view controller for building cover views into the given ViewGroup.
 */
public abstract class HorizontalContentListController {

    /**
     * -1 means the width is not capped.
     */
    private int mMaxCoverWidth;
    /**
     * -1 means one slot per content item. Any other value must be positive, because it divides the
     * width.
     */
    private int mMaxNumItems;
    private ViewGroup mContainer;
    /**
     * Cover height is this ratio times the cover width.
     */
    private float mCoverHeightRatio;

    protected HorizontalContentListController(ViewGroup container)
    {
        mContainer = container;
        mMaxCoverWidth = -1;
        mMaxNumItems = -1;
        mCoverHeightRatio = UIFactory.getFloat(R.dimen.new_home_carousel_item_ratio);
    }

    public void setMaxCoverWidth(int width)
    {
        mMaxCoverWidth = width;
    }

    public void setMaxNumItems(int maxNumItems)
    {
        mMaxNumItems = maxNumItems;
    }

    public void setCoverHeightRatio(float ratio)
    {
        mCoverHeightRatio = ratio;
    }

    public void setContents(final List<Content> contents)
    {
        // A limit of -1 means one slot per content item. An empty list has no covers to add, so
        // nothing is laid out.
        if (contents.isEmpty()) return;
        final int maxNumItems = mMaxNumItems == -1 ? contents.size() : mMaxNumItems;
        final int maxGap = mContainer.getResources().getDimensionPixelSize(R.dimen.new_home_carousel_column_spacing);
        // Padding is removed first, so gaps and covers share only the inner width.
        final int containerWidth = getContainerWidth() - mContainer.getPaddingLeft() - mContainer.getPaddingRight();
        // Gaps only between covers: 5 slots give 4 gaps.
        final int totalGapSize = maxGap * (maxNumItems - 1);

        // For example, 1000 px inner width, 20 px gap and 5 slots give (1000 - 80) / 5 = 184 px
        // per cover.
        int coverWidth = (containerWidth - totalGapSize) / maxNumItems;
        int numItems = maxNumItems;

        // If the cap is 150 px, the cover width becomes 150 and the count becomes min(5, 1000 /
        // 150 = 6) = 5. Gaps are not counted in that division.
        if (mMaxCoverWidth > 0 && coverWidth > mMaxCoverWidth)
        {
            coverWidth = mMaxCoverWidth;
            numItems = Math.min(contents.size(), containerWidth / coverWidth);
        }

        // With a ratio of 1.5 and a 150 px width, the height is 225 px.
        final int coverHeight = Math.round(mCoverHeightRatio * coverWidth);

        // Stops once the container already holds numItems children, so a call on a full container
        // adds nothing.
        for (int i = 0; i < numItems && mContainer.getChildCount() < numItems && i < contents.size(); i++)
        {
            final Content content = contents.get(i);
            final View coverView = buildCoverView(content);
            coverView.setOnClickListener(createContentClickListener(content));

            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(coverWidth, coverHeight);
            // The last cover gets no right margin, so the row ends flush with the padding.
            if (i != numItems - 1) params.rightMargin = maxGap;

            mContainer.addView(coverView, params);
        }
    }

    /**
     * @return The width of the container
     */
    protected int getContainerWidth() {
        // Returns the laid-out width, which is 0 before the first layout pass.
        return mContainer.getWidth();
    }

    protected abstract View.OnClickListener createContentClickListener(Content content);

    private View buildCoverView(Content content)
    {
        final LayoutInflater inflater = (LayoutInflater)mContainer.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CoverItemView coverItemView = (CoverItemView) inflater.inflate(R.layout.new_home_carousel_item, mContainer, false);
        Application.getAppComponent().coverViewPresenter().updateImage(coverItemView, content.getId(), content.getImageId(), null);
        setAudioBadgeVisibility(content, coverItemView);

        return coverItemView;
    }

    private void setAudioBadgeVisibility(Content content, CoverItemView coverItemView) {
        final ImageView audiobookBadge = (ImageView) coverItemView.findViewById(com.mirivio.android.R.id.audiobook_badge);
        if (audiobookBadge != null) {
            // The badge shows only when the wrapped content is an Audiobook. Layouts without a
            // badge view are skipped.
            int visibility = content.getContent() instanceof Audiobook ? View.VISIBLE : View.GONE;
            audiobookBadge.setVisibility(visibility);
        }
    }
}
