/*
 * Base flow tile that pairs a data item with its position and the adapter that owns it. Every such
 * tile reports the PULSE type and a column bias of -1, and tiles order themselves by index.
 */
package com.mirivio.android.btb.common;

import android.widget.Adapter;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;
import com.garridex.readerlibrary.flow.ui.RecyclerListener;

public abstract class BtbTile<S, T extends Adapter&RecyclerListener> implements FlowTile {
    protected final S data;
    protected final int index;
    protected final T adapter;

    public BtbTile(S data, int index, T adapter) {
        this.data = data;
        this.index = index;
        this.adapter = adapter;
    }

    @Override
    public FlowTileType getType() {
        return FlowTileType.PULSE;
    }

    @Override
    public int compareTo(FlowTile another) {
        // Sorts ascending by index: a tile at index 2 compared with one at 5 gives -3, so it comes
        // first. The other tile must also be a BtbTile.
        return index - ((BtbTile) another).index;
    }

    @Override
    public int getColumnBias() {
        return -1;
    }

    public S getData() {
        return data;
    }

    public T getAdapter() {
        return adapter;
    }

    public int getIndex() {
        return index;
    }
}
