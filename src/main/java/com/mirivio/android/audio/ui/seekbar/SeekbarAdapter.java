package com.mirivio.android.audio.ui.seekbar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.walmart.R;

import java.util.concurrent.TimeUnit;

/**
 * Adapter for the tick strip: an empty spacer on each end, half the seekbar wide, so that time
 * zero and the end of the media can scroll to the centre; between them one tick per five-second
 * span.
 */
class SeekbarAdapter extends RecyclerView.Adapter<SeekbarAdapter.TickHolder> {
    /** Current length of the media played back, in milliseconds. */
    private long mTotalMediaLengthMillis = -1;

    private final LayoutInflater mLayoutInflater;
    /** Total number of ticks to display. */
    private int mTotalTickCount;
    /** Amount of pixels taken by the seekbar. */
    private final int mSeekbarWidthPixels;
    /** Amount of pixels taken by each tick. */
    private final int mStandardTickWidthPixels;
    /** Amount of pixels taken by the last tick. */
    private int mLastTickWidthPixels;

    SeekbarAdapter(Context context, int seekbarWidthPixels) {
        mLayoutInflater = LayoutInflater.from(context);
        mSeekbarWidthPixels = seekbarWidthPixels;
        mStandardTickWidthPixels = mLayoutInflater.getContext().getResources().getDimensionPixelSize(
                R.dimen.seekbar_tick_container_width);
    }

    @Override
    public TickHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type returned by getItemViewType is itself a layout resource id, so it can be
        // inflated directly.
        return new TickHolder(mLayoutInflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(TickHolder holder, int position) {
        // Spacers at both ends take half the seekbar width, which centres the first and last tick.
        if(position == 0 || position == getItemCount() - 1) {
            holder.itemView.getLayoutParams().width = mSeekbarWidthPixels / 2;
        } else if(position == getItemCount() - 2) {
            holder.itemView.getLayoutParams().width = mLastTickWidthPixels;
        } else {
            holder.itemView.getLayoutParams().width = mStandardTickWidthPixels;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int layout;
        if(position == 0 || position == getItemCount() - 1) {
            layout = R.layout.seekbar_empty_tick;
        } else if(position % 6 == 1) {
            layout = R.layout.seekbar_long_tick;
        } else {
            layout = R.layout.seekbar_short_tick;
        }

        return layout;
    }

    @Override
    public int getItemCount() {
        // Before a positive length is known the list is effectively endless; afterwards it is the
        // ticks plus the two spacers.
        return mTotalMediaLengthMillis <= 0 ? Integer.MAX_VALUE : mTotalTickCount + 2;
    }

    /**
     * Set the new media playback length and notify the adapter of data change.
     * @param totalMediaTimeMillis New media length in milliseconds. Must be positive.
     */
    void setTotalMediaLength(long totalMediaTimeMillis) {
        mTotalMediaLengthMillis = totalMediaTimeMillis;
        long millisInTick = TimeUnit.SECONDS.toMillis(SeekbarShiftCalculator.SECONDS_IN_TIMELINE);
        // Rounded up, so a partial final span still gets a tick; for example, 12000 ms with 5000
        // ms ticks gives 3 ticks.
        mTotalTickCount = (int) Math.ceil((double)totalMediaTimeMillis / millisInTick);
        long remainder = totalMediaTimeMillis % millisInTick;
        // An exact multiple of the tick length ends with a full tick
        if (remainder == 0) {
            remainder = millisInTick;
        }
        // Width scaled by the fraction of a full tick; for example, a 2000 ms remainder with 50 px
        // ticks gives 20 px.
        mLastTickWidthPixels = (int) ((float) mStandardTickWidthPixels / millisInTick * remainder);

        notifyDataSetChanged();
    }

    static class TickHolder extends RecyclerView.ViewHolder {
        TickHolder(View view) {
            super(view);
        }
    }
}
