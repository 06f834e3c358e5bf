/*
 * Supplies a RecyclerView with one row per chapter. Each row layout is inflated and handed to the
 * holder factory along with the dismiss action, and each bind passes the chapter and whether its
 * position is the current one. A single index tracks the current row, and changing it rebinds
 * every row.
 */
package com.mirivio.android.audio.ui.toc;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.walmart.R;

import java.util.List;

final class AudiobookTocListAdapter extends RecyclerView.Adapter<TocItemViewHolder>
{
    private final List<Chapter> mItems;
    private final Runnable mDismissAction;
    private final TocItemViewHolderFactory mHolderFactory;
    /**
     * Index of the current chapter. It starts at 0, so the first row shows as current until
     * updateCurrentItem is called.
     */
    private int mCurrentItem;

    AudiobookTocListAdapter(List<Chapter> items,
                            Runnable dismissAction,
                            TocItemViewHolderFactory holderFactory)
    {
        mItems = items;
        mDismissAction = dismissAction;
        mHolderFactory = holderFactory;
    }

    public TocItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater
        .from(parent.getContext())
        .inflate(R.layout.audiobook_toc_item_layout, parent, false);
        return mHolderFactory.create(itemView, mDismissAction);
    }

    public void onBindViewHolder(TocItemViewHolder holder, int position)
    {
        // Rows are compared by position, not by chapter identity, so the index must match the
        // order of mItems.
        holder.populate(mItems.get(position), mCurrentItem == position);
    }

    public int getItemCount()
    {
        return mItems.size();
    }

    void updateCurrentItem(int newCurrent)
    {
        mCurrentItem = newCurrent;
        // A full refresh is needed because the previous index is not kept, so the old and new
        // current rows cannot be targeted individually.
        notifyDataSetChanged();
    }
}
