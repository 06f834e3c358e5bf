/*
 * Flow tile of type MESSAGE behind the load-more control. It reads progress and disabled state
 * from its NotesFlowAdapter and keeps a weak link to its current view, so updateView can rebind
 * it.
 */
package com.mirivio.android.btb.notes;

import android.content.Context;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;
import com.garridex.readerlibrary.flow.views.AbstractTileView;

import java.lang.ref.WeakReference;

public class MoreTile implements FlowTile {
    /**
     * Weak so that the tile does not keep its view alive.
     */
    private WeakReference<MoreTileView> view; 
    private final NotesFlowAdapter adapter;

    MoreTile(NotesFlowAdapter adapter) {
        this.adapter = adapter;
    }

    public NotesFlowAdapter getAdapter() {
        return adapter;
    }

    public void setView(MoreTileView view) {
        this.view = new WeakReference<MoreTileView>(view);
    }

    @Override
    public int compareTo(FlowTile moreTile) {
        // Always 1, so this tile ranks after any tile it is compared with.
        return 1;
    }

    @Override
    public FlowTileType getType() {
        return FlowTileType.MESSAGE;
    }

    @Override
    public int getColumnBias() {
        // 0 while the adapter holds at most one item, otherwise Integer.MAX_VALUE.
        return adapter.getCount() <= 1 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public AbstractTileView generateView(Context context, ViewGroup owner) {
        return new MoreTileView(context);
    }
    void updateView() {
        MoreTileView v = null;

        if (view != null) {
            v = view.get();
        }
        // Nothing happens when no view has been bound yet or the view has been collected.
        if(v!=null) {
            v.setModel(this);
        }
    }
}
