package com.mirivio.android.audio.ui.seekbar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.walmart.R;

/**
 * Adapter for the breadcrumb strip, scrolled in step with the tick strip; only the item at
 * mCrumbPosition uses the crumb layout.
 */
class SeekbarBreadcrumbAdapter extends RecyclerView.Adapter<SeekbarBreadcrumbAdapter.BreadcrumbHolder> {
    private final LayoutInflater mLayoutInflater;
    private final int mSeekbarWidthPixels;
    private final int mCrumbWidthPixels;

    /**
     * -1 means no breadcrumb is set.
     */
    private int mCrumbPosition = -1;

    SeekbarBreadcrumbAdapter(Context context, int seekbarWidthPixels) {
        mSeekbarWidthPixels = seekbarWidthPixels;
        mLayoutInflater = LayoutInflater.from(context);
        mCrumbWidthPixels = context.getResources().getDimensionPixelSize(R.dimen.seekbar_breadcrumb_width);
    }

    @Override
    public BreadcrumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View breadcrumbView = mLayoutInflater.inflate(viewType, parent, false);

        return new BreadcrumbHolder(breadcrumbView);
    }

    @Override
    public void onBindViewHolder(BreadcrumbHolder holder, int position) {
        // The first breadcrumb width calculated to center the marker in the center of screen.
        if(position == 0) {
            holder.itemView.getLayoutParams().width = (mSeekbarWidthPixels + mCrumbWidthPixels) / 2;
        } else {
            holder.itemView.getLayoutParams().width = mCrumbWidthPixels;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The returned view type is a layout id, which onCreateViewHolder inflates.
        return mCrumbPosition == position ? R.layout.seekbar_crumb : R.layout.seekbar_empty_crumb;
    }

    /**
     * @return {@link Integer#MAX_VALUE}, making the breadcrumb list effectively endless.
     */
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Update breadcrumb position if it's changed and notify the adapter.
     * @param newCrumbPos New position of the breadcrumb.
     */
    void setBreadcrumbPosition(int newCrumbPos) {
        // Only notify on a real change, because every notify rebinds the visible items.
        if(mCrumbPosition != newCrumbPos) {
            mCrumbPosition = newCrumbPos;

            notifyDataSetChanged();
        }
    }

    /**
     * Cancel the breadcrumb by updating it's position to -1 and if breadcrumb was set before, notify the adapter.
     */
    void clearBreadcrumb() {
        // Nothing to clear when no crumb is set, so no notification is needed.
        if(mCrumbPosition >= 0) {
            mCrumbPosition = -1;

            notifyDataSetChanged();
        }
    }

    /**
     * @return The current position of the breadcrumb, -1 means not set.
     */
    int getCrumbPosition() {
        return mCrumbPosition;
    }

    static class BreadcrumbHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        BreadcrumbHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only logs the click; actual breadcrumb clicks are detected by the touch handler set
            // up in SeekbarView.
            Log.d(getClass().getSimpleName(), "Breadcrumb holder click: " + getAdapterPosition());
        }
    }
}
