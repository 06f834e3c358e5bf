/*
 * Abstract tile of type FILTER whose view is a FilterMenuTileView. Subclasses supply the menu
 * labels, the selected position and the reaction to a new selection, which the view reads and
 * calls.
 */
package com.mirivio.android.btb.common;

import android.content.Context;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;
import com.garridex.readerlibrary.flow.views.AbstractTileView;

public abstract class FilterMenuTile implements FlowTile {

    public FilterMenuTile() {
    }

    @Override
    public FlowTileType getType() {
        return FlowTileType.FILTER;
    }

    @Override
    public int getColumnBias() {
        return Integer.MAX_VALUE;
    }

    @Override
    public AbstractTileView generateView(Context context, ViewGroup owner) {
        return new FilterMenuTileView(context);
    }

    @Override
    public int compareTo(FlowTile another) {
        // Always -1, so this tile ranks before any tile it is compared with.
        return -1;
    }

    protected abstract String[] getMenuItems();

    protected abstract int getSelectedMenu();

    protected abstract void onMenuSelected(final int item);


}
