/*
 * Builds the tiles for the notes flow from a comment list: a filter menu tile first, a stats tile
 * on non-phone layouts, one NoteTile per comment, and a trailing MoreTile when the list is
 * non-empty. Observers are notified by hand after setData or notifyDataSetChanged. A click maps
 * the tile position back to a comment index and either opens that comment or starts a MoreExpander
 * to fetch more, guarded by the in-progress and disabled flags. The tiles read refTime and the
 * chapter title from this adapter.
 */
package com.mirivio.android.btb.notes;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;
import com.garridex.readerlibrary.flow.ui.RecyclerListener;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.Application;
import com.mirivio.android.btb.BeyondBookActivity;
import com.mirivio.android.btb.common.FilterMenuTile;
import com.mirivio.android.btb.overview.StatsFlowTile;
import com.mirivio.android.content.Comment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotesFlowAdapter implements Adapter, RecyclerListener {
    /**
     * Rebuilt from scratch on every setData; the header tiles come first and the MoreTile, if any,
     * comes last.
     */
    private final List<FlowTile> mTiles = new ArrayList<>();

    private final Activity mActivity;
    /**
     * A set, so registering the same observer twice still gives a single onChanged call per
     * change.
     */
    private final Set<DataSetObserver> mObservers;

    private StatsFlowTile statsFlowTile;
    private FilterMenuTile filterMenuTile;
    private List<Comment> comments;
    private final NotesFlow notesFlow;
    /**
     * Starts as the offset given to setData and is moved by setPageOffset and incrPageOffset.
     */
    private int pageOffset;
    private boolean isMoreItemsInProgress;
    private boolean isMoreItemsDisabled;

    /**
     * Time the data was set; reference for the relative comment times.
     */
    private long refTime;

    NotesFlowAdapter(Activity activity, NotesFlow notesFlow) {
        mActivity = activity;
        mObservers = new HashSet<>();
        this.notesFlow = notesFlow;
    }

    public int getColumnBias(int i) {
        return getItem(i).getColumnBias();
    }

    public List<Comment> getComments() {
        return comments;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public int getCount() {
        return mTiles.size();
    }

    @Override
    public FlowTile getItem(int position) {
        return mTiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position; ids are not stable because setData rebuilds every tile.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public AbstractTileView getView(final int position, View convertView, ViewGroup parent) {
        final FlowTile data = getItem(position);

        AbstractTileView result = (AbstractTileView) convertView;

        if (result == null) {
            result = data.generateView(parent.getContext(), parent);
        }

        result.setModel(data);

        result.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void handleClickEvent() {
                openTile(position);
            }
        });

        addContextMenuListeners(result);

        return result;
    }

    /**
     * Drops any click within 500 ms of the last accepted one; mLastClickTime starts at 0, so the
     * first click passes. The timing is per listener instance, and getView makes a new one on
     * every bind.
     */
    private abstract static class DebouncedOnClickListener implements View.OnClickListener {
        private long mLastClickTime;
        public abstract void handleClickEvent();
        @Override
        public void onClick(View v) {
            if (System.currentTimeMillis() - mLastClickTime > 500) {
                mLastClickTime = System.currentTimeMillis();
                this.handleClickEvent();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        FlowTileType type = getItem(position).getType();
        return type.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public void onViewRecycled(int position, View view) {
    }

    public void notifyDataSetChanged() {
        notifyDataSetObservers();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setData(List<Comment> comments, int offset) {
        // One timestamp per batch, so every tile built from this call shows times relative to the
        // same moment.
        refTime = System.currentTimeMillis();

        this.comments = comments;
        pageOffset = offset;
        mTiles.clear();

        mTiles.add(getFilterTile());
        if (!BeyondBookActivity.isPhoneLayout(mActivity)) {
            mTiles.add(getStatsTile());
        }

        if (comments != null) {
            int index = 0;
            for (Comment comment : comments) {
                mTiles.add(new NoteTile(comment, index++, this));
            }
            // The MoreTile is added only when at least one comment exists; a null or empty list
            // leaves just the header tiles.
            if (!comments.isEmpty()) {
                mTiles.add(new MoreTile(this));
            }
        }

        notifyDataSetObservers();
    }

    /**
     * Gives null outside BeyondBookActivity, and NotesTileView hides the chapter line on a null or
     * empty title.
     */
    public String getChapterTitle(int chapterNum) {
        if (mActivity instanceof BeyondBookActivity) {
            return ((BeyondBookActivity)mActivity).getChapterTitle(chapterNum);
        } else {
            return null;
        }
    }

    int getPageOffset() {
        return pageOffset;
    }

    void setPageOffset(int offset) {
        pageOffset = offset;
    }

    void incrPageOffset(int i) {
        pageOffset += i;
    }

    /**
     * Counts the non-comment tiles present when comments exist: on a phone, filter plus MoreTile
     * is 2; elsewhere, filter, stats and MoreTile is 3. openTile and NotesFlow.isEmpty both depend
     * on this count.
     */
    int getNumDefaultTiles() {
        return BeyondBookActivity.isPhoneLayout(mActivity) ? 2 : 3;
    }

    /**
     * setData only ever appends the MoreTile last, so only the last tile is checked.
     */
    MoreTile getMoreTile() {
        if (!mTiles.isEmpty()) {
            FlowTile last = mTiles.get(mTiles.size() - 1);
            if (last instanceof MoreTile) {
                return (MoreTile) last;
            }
        }
        return null;
    }

    long getRefTime() {
        return refTime;
    }

    boolean isMoreItemsInProgress() {
        return isMoreItemsInProgress;
    }

    void setMoreItemsInProgress(boolean moreItemsInProgress) {
        this.isMoreItemsInProgress = moreItemsInProgress;
    }

    boolean isMoreItemsDisabled() {
        return isMoreItemsDisabled;
    }

    void disableMoreItems() {
        this.isMoreItemsDisabled = true;
    }

    private void notifyDataSetObservers() {
        for (DataSetObserver o : mObservers) {
            o.onChanged();
        }
    }

    private void openTile(int position) {
        if (getCount() == 0 || position == 0) {
            // the first tile is the filter menu
            return;
        }

        // Subtracts the header tiles. On a phone, position 1 maps to comment 0. Elsewhere,
        // position 1 is the stats tile and maps to -1, which is ignored, while position 2 maps to
        // comment 0.
        position = position - (getNumDefaultTiles() - 1);   // -1 for loading data tile
        if (position >= 0) {
            if (comments != null && position < comments.size()) {
                final Comment comment = comments.get(position);
                Application.getAppComponent().navigationHelper().goToCommentsActivity(mActivity, comment.getCloudId(), comment.getLocalId());
            } else if (!isMoreItemsDisabled && !isMoreItemsInProgress) {
                MoreExpander moreExpander = new MoreExpander(notesFlow, this);
                moreExpander.run();
            }
        }
    }

    /**
     * Created once and reused across setData calls. It reads and changes the filter through
     * notesFlow, and picking the already selected index does nothing.
     */
    private FlowTile getFilterTile() {
        if (filterMenuTile == null) {
            filterMenuTile = new FilterMenuTile() {
                @Override
                protected String[] getMenuItems() {
                    return notesFlow.supportedFilters();
                }

                @Override
                protected void onMenuSelected(int which) {
                    if (which == notesFlow.getFilterIndex()) {
                        return;
                    }
                    notesFlow.filter(which);
                }

                @Override
                protected int getSelectedMenu() {
                    return notesFlow.getFilterIndex();
                }
            };
        }
        return filterMenuTile;
    }

    /**
     * Cached after first use with the volume id at that moment, so notesFlow must have a volume
     * before the first setData on non-phone layouts.
     */
    private FlowTile getStatsTile() {
        if (statsFlowTile == null) {
            statsFlowTile = new StatsFlowTile(notesFlow.getVolume().getId());
        }
        return statsFlowTile;
    }

    private void addContextMenuListeners(AbstractTileView result) {
        // Clears any long-click listener, so a recycled view never keeps one.
        result.setOnLongClickListener(null);
    }

}
