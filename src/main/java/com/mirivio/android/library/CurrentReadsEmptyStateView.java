/*
 * Builds and configures an empty-state panel inside a caller-supplied LinearLayout. Construction
 * replaces the container's children with the shelf_empty_state layout and binds its icon, title,
 * tip and two button views through ButterKnife. Each setter then fills one of those views or hides
 * it, and returns this so calls can be chained, e.g. new
 * CurrentReadsEmptyStateView(container).setTitleText(id).setTipText(tip).
 */
package com.mirivio.android.library;

import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

public class CurrentReadsEmptyStateView {
    /**
     * The caller owns the container. This class only replaces its children and keeps the reference
     * for inflation and binding.
     */
    private final LinearLayout mContainer;

    @BindView(R.id.empty_library_button) TextView mEmptyLibraryButton;
    @BindView(R.id.empty_library_get_recommendations) TextView mViewRecommendationsButton;
    @BindView(R.id.empty_library_text) TextView mTitleTextView;

    @BindView(R.id.empty_library_tip) TextView mTipTextView;
    @BindView(R.id.empty_library_icon) ImageView mImageView;

    public CurrentReadsEmptyStateView(LinearLayout container) {
        mContainer = container;
        inflate();
    }

    private void inflate() {
        mContainer.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(mContainer.getContext());
        inflater.inflate(R.layout.shelf_empty_state, mContainer, true);
        ButterKnife.bind(this, mContainer);
    }

    /**
     * A resource id of zero or below hides the icon, so passing 0 means no image. The other int-id
     * setters follow the same rule, except setViewRecommendations.
     */
    public CurrentReadsEmptyStateView setEmptyStateImage(@DrawableRes int drawableResId) {
        if (drawableResId > 0) {
            mImageView.setImageResource(drawableResId);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one hides the title instead of
     * showing a blank line.
     */
    public CurrentReadsEmptyStateView setTitleText(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            mTitleTextView.setText(titleText);
            mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public CurrentReadsEmptyStateView setTitleText(@StringRes int stringResId) {
        if (stringResId > 0) {
            mTitleTextView.setText(stringResId);
            mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The typeface is applied only on the show path. When the title is hidden, the view keeps
     * whatever typeface it had before.
     */
    public CurrentReadsEmptyStateView setTitleText(@StringRes int stringResId, Typeface typeface) {
        if (stringResId > 0) {
            mTitleTextView.setText(stringResId);
            mTitleTextView.setTypeface(typeface);
            mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public CurrentReadsEmptyStateView setTipText(String tipText) {
        if (!StringUtil.isEmpty(tipText)) {
            mTipTextView.setText(tipText);
            mTipTextView.setVisibility(View.VISIBLE);
        } else {
            mTipTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public CurrentReadsEmptyStateView setTipText(@StringRes int stringResId) {
        if (stringResId > 0) {
            mTipTextView.setText(stringResId);
            mTipTextView.setVisibility(View.VISIBLE);
        } else {
            mTipTextView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Hiding changes only visibility; any listener set by an earlier call stays attached to the
     * button.
     */
    public CurrentReadsEmptyStateView setEmptyButton(@StringRes int stringResId, View.OnClickListener listener) {
        if (stringResId > 0) {
            mEmptyLibraryButton.setText(stringResId);
            mEmptyLibraryButton.setVisibility(View.VISIBLE);
            mEmptyLibraryButton.setOnClickListener(listener);
        } else {
            mEmptyLibraryButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Shortcut that always shows the button with the home_banner_browse_now text, by delegating to
     * setEmptyButton.
     */
    public CurrentReadsEmptyStateView setEmptyButtonClickListener(View.OnClickListener listener) {
        return setEmptyButton(R.string.home_banner_browse_now, listener);
    }

    /**
     * This check is only for non-zero, so any non-zero id shows the button, negative ids included.
     */
    public CurrentReadsEmptyStateView setViewRecommendations(@StringRes int stringResId, View.OnClickListener listener) {
        if(stringResId != 0) {
            mViewRecommendationsButton.setVisibility(View.VISIBLE);
            mViewRecommendationsButton.setText(stringResId);
            mViewRecommendationsButton.setOnClickListener(listener);
        } else {
            mViewRecommendationsButton.setVisibility(View.GONE);
        }
        return this;
    }
}
