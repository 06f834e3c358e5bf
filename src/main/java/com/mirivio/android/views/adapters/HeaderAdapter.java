package com.mirivio.android.views.adapters;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mirivio.android.content.sort.SortType;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a data list with an optional header row at position 0 and footer row at the end. Data
 * positions and RecyclerView positions differ by one when a header is used.
 */
public abstract class HeaderAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Negative view types so they cannot clash with subclass types, such as layout ids.
     */
    private final static int HEADER_TYPE = -1;
    private final static int FOOTER_TYPE = -2;

    private final List<T> mData = new ArrayList<>();

    /**
     * Create a new ViewHolder for a new RecyclerView item.
     * Which actual ViewHolder implementation will created depending on the view type. Override getItemViewTypeImp
     * to control that.
     * @param parent       parent of this item's root view
     * @param viewType     viewType of the new view.
     * @return new ViewHolder this item's root view.
     */
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH viewHolder;
        if (viewType == HEADER_TYPE) {
            viewHolder = onCreateHeaderViewHolder(parent);
        } else if (viewType == FOOTER_TYPE) {
            viewHolder = onCreateFooterViewHolder(parent);
        } else {
            viewHolder = onCreateItemViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (position == 0 && useHeader()) {
            onBindHeader(holder);
        } else if (position == getItemCount() - 1 && useFooter()) {
            onBindFooter(holder);
        } else {
            // Converts the adapter position to a data index, e.g. position 3 with a header binds
            // data item 2.
            onBindItem(holder, get(adjustPosition(position, true)));
        }
    }

    /**
     * The flag picks direction: true maps an adapter position to a data index, false maps a data
     * index to an adapter position.
     */
    private int adjustPosition(int position, boolean recyclerViewPositionToDataPosition) {
        if (recyclerViewPositionToDataPosition) {
            return position - (useHeader() ? 1 : 0);
        } else {
            return position + (useHeader() ? 1 : 0);
        }
    }

    @Override
    public int getItemCount() {
        int count = mData.size();
        if (useHeader()) {
            count++;
        }
        if (useFooter()) {
            count++;
        }

        return count;
    }

    protected int getDataItemCount() {
        return mData.size();
    }

    public T get(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemViewType(int pos) {
        if (pos == 0 && useHeader()) {
            return HEADER_TYPE;
        } else if (pos == getItemCount() - 1 && useFooter()) {
            return FOOTER_TYPE;
        } else {
            return getItemViewTypeImp(adjustPosition(pos, true));
        }
    }


    public void addAll(List<T> data) {
        if (!data.isEmpty()) {
            // The first new row goes after the existing data; with a header and 4 items it lands
            // at adapter position 5.
            int positionStart = adjustPosition(mData.size(), false);
            mData.addAll(data);
            notifyItemRangeInserted(positionStart, data.size());
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    protected T remove(int position) {
        T result = mData.remove(position);
        if (result != null) {
            notifyItemRemoved(position, true);
        }
        return result;
    }

    public void add(int position, T object) {
        // An index past the end is clamped to an append; a negative index is not clamped.
        if (position > mData.size()) {
            position = mData.size();
        }
        mData.add(position, object);
        notifyItemInserted(position, true);
    }

    /**
     * Replaces the contents of this adapter's data with the contents of the given list.
     * @param items items with which to replace the identities in the adapter.
     * @param notify whether to invoke notifyDataSetChanged() after new data is set, set to false to allow caller to make the update
     */
    public void setItems(List<T> items, boolean notify) {
        mData.clear();
        mData.addAll(items);

        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void add(T object) {
        add(mData.size(), object);
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    protected Completable sortListByComparator(final SortType sortType) {
        // Sorts the backing list in place on an io thread, with no notification sent, so the
        // caller must refresh the view afterwards.
        return Completable.fromAction(() -> sortType.sort(mData)).subscribeOn(Schedulers.io());
    }

    public List<T> getData() {
        // Returns a copy, so changes to it do not reach the adapter.
        return new ArrayList<>(mData);
    }

    /**
     * Returns the live backing list; edits through it bypass notifications unless the caller sends
     * them.
     */
    protected List<T> getDataInternal() {
        return mData;
    }

    protected void notifyItemChanged(int pos, boolean adjustPosition) {
        if (adjustPosition) {
            notifyItemChanged(adjustPosition(pos, false));
        } else {
            notifyItemChanged(pos);
        }
    }

    protected void notifyItemInserted(int pos, boolean adjustPosition) {
        if (adjustPosition) {
            notifyItemInserted(adjustPosition(pos, false));
        } else {
            notifyItemInserted(pos);
        }
    }

    protected void notifyItemRemoved(int pos, boolean adjustPosition) {
        if (adjustPosition) {
            pos = adjustPosition(pos, false);
        }

        // pos is now an adapter position, so the range covers every row from it to the end, footer
        // included.
        notifyItemRemoved(pos);
        // notifyItemRangeChanged will prompt RecyclerView to rebind the collapsed ViewHolder (setOnClickListener) and
        // update their positions.
        notifyItemRangeChanged(pos, getItemCount() - pos);
    }

    /**
     * Create a new ViewHolder for a new RecyclerView item.
     * You are responsible for figuring out which actual ViewHolder implementation you will create
     * base on the view type.
     * @param parent       parent of this item's root view
     * @param viewType     viewType of the new view.
     * @return new ViewHolder this item's root view.
     */
    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract int getItemViewTypeImp(int position);

    public abstract boolean useHeader();

    public abstract boolean useFooter();

    public abstract VH onCreateHeaderViewHolder(ViewGroup parent);

    public abstract VH onCreateFooterViewHolder(ViewGroup parent);

    public abstract void onBindHeader(VH holder);

    public abstract void onBindItem(VH holder, T objectData);

    public abstract void onBindFooter(VH holder);

    public static class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager mLayoutManager;
        private final HeaderAdapter mAdapter;

        public HeaderSpanLookup(GridLayoutManager layoutManager, HeaderAdapter adapter) {
            mLayoutManager = layoutManager;
            mAdapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            // Out-of-range positions fall back to a single span instead of querying the view type.
            if (mAdapter.getItemCount() == 0 || position > mAdapter.getItemCount() || position < 0) {
                return 1;
            }

            switch (mAdapter.getItemViewType(position)) {
                case HEADER_TYPE:
                case FOOTER_TYPE:
                    // Header and footer rows take the full width of the grid.
                    return mLayoutManager.getSpanCount();
                default:
                    return 1;
            }
        }
    }
}
