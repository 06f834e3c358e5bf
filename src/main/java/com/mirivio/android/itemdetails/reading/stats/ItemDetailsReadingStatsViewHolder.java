/*
 * Wraps the reading stats row of a layout: a time-remaining text, a divider and a progress text.
 * It binds them with ButterKnife when constructed. The builder then switches the row between a
 * "currently playing" label and time and progress values.
 */
package com.mirivio.android.itemdetails.reading.stats;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

public class ItemDetailsReadingStatsViewHolder {
    @BindView(R.id.divider) View mDivider;
    @BindView(R.id.time_remaining_text) TextView mTimeRemainingTextView;
    @BindView(R.id.progress_text) TextView mProgressView;

    public ItemDetailsReadingStatsViewHolder(View container) {
        ButterKnife.bind(this, container);
    }

    /**
     * Hides the time and divider and reuses the progress view to show the playing label.
     */
    void setCurrentlyPlaying() {
        mTimeRemainingTextView.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
        mProgressView.setText(mProgressView.getContext().getString(R.string.currently_playing_caps));
    }

    void setStats(CharSequence timeRemaining, CharSequence progress) {
        // Both branches set visibility explicitly. That way a row hidden by setCurrentlyPlaying or
        // an empty time shows again once a time value arrives.
        if (StringUtil.isEmpty(timeRemaining)) {
            mTimeRemainingTextView.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        } else {
            mTimeRemainingTextView.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mTimeRemainingTextView.setText(timeRemaining);
        }

        mProgressView.setText(progress);
    }
}
