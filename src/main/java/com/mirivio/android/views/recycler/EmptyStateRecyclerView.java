/*
 * Shows an optional empty-state view and reports item counts, treating a header and a footer as
 * extra rows rather than content. Setting an adapter registers an observer so changes, insertions
 * and removals each recompute the count. Each recompute passes the count to the count listener,
 * toggles the empty view, then tells the empty listener.
 */
package com.mirivio.android.views.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.mirivio.android.util.Helper;
import com.mirivio.android.views.adapters.HeaderAdapter;

public class EmptyStateRecyclerView extends RecyclerView {

    private View mEmptyState;

    private EmptyStateListener mEmptyStateListener;

    private CountChangeListener mCountChangeListener;

    public EmptyStateRecyclerView(Context context) {
        super(context);
    }

    public EmptyStateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyStateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);

        if (adapter != null) {

            // Moves and item-range changes are not overridden, so they do not trigger a recount.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {

                @Override
                public void onChanged() {
                    super.onChanged();
                    checkForStateChange(true);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    checkForStateChange(true);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    checkForStateChange(true);
                }
            });

            // Runs once at once so the initial contents set the empty view and notify listeners.
            checkForStateChange(true);
        }
    }

    /**
     * With shouldNotify false only the empty view is updated and neither listener is called.
     */
    private void checkForStateChange(boolean shouldNotify) {
        Adapter adapter = getAdapter();

        int extra = 0;
        if (adapter instanceof HeaderAdapter) {
            if (((HeaderAdapter) adapter).useHeader()) {
                extra++;
            }
            if (((HeaderAdapter) adapter).useFooter()) {
                extra++;
            }
        }

        // For example, a header adapter using both header and footer with 2 items reports 4 rows,
        // giving a real count of 2.
        int realCount = getAdapter().getItemCount() - extra;
        if (shouldNotify) {
            // The count listener is called before the empty view changes, and the empty listener
            // after.
            notifyCountChange(realCount);
        }
        if (mEmptyState != null) {
            if (realCount == 0) {
                mEmptyState.setVisibility(VISIBLE);
            } else {
                mEmptyState.setVisibility(GONE);
            }

        }

        if (shouldNotify) {
            notifyEmpty(realCount == 0);
        }
    }

    public void setEmptyStateView(View emptyState) {
        // A null argument hides the old view before the reference is dropped, so it is not left
        // visible.
        if (emptyState == null) {
            Helper.setViewVisibility(mEmptyState, GONE);
        }
        mEmptyState = emptyState;
        if (getAdapter() != null) {
            // Syncs the new view with the current contents without notifying listeners.
            checkForStateChange(false);
        }
    }

    public View getEmptyStateView() {
        return mEmptyState;
    }

    public void setEmptyStateListener(EmptyStateListener listener) {
        mEmptyStateListener = listener;
    }

    private void notifyEmpty(boolean empty) {
        if (mEmptyStateListener != null) {
            mEmptyStateListener.notifyEmpty(empty);
        }
    }

    public void setCountChangeListener(CountChangeListener listener) {
        mCountChangeListener = listener;
    }

    private void notifyCountChange(int count) {
        if (mCountChangeListener != null) {
            mCountChangeListener.notifyCount(count);
        }
    }

    public interface EmptyStateListener {
        void notifyEmpty(boolean empty);
    }

    public interface CountChangeListener {
        void notifyCount(int count);
    }
}
