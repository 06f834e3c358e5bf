/*
 * Defines a tile that can be ordered against other tiles, reports a column bias and a type, and
 * builds its own view.
 */
package com.garridex.readerlibrary.flow.model;

import android.content.Context;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.views.AbstractTileView;

public interface FlowTile extends Comparable<FlowTile> {
    int getColumnBias();
    AbstractTileView generateView(Context context, ViewGroup parent);
    FlowTileType getType();
}
