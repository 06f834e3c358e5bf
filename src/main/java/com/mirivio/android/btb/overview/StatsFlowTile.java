/*
 * Flow tile model for a volume's stats that keeps only the volume id and builds a BookStatsView
 * with the flow tile background. BookStatsView.setModel reads the id back through getVolumeId to
 * load the counts.
 */
package com.mirivio.android.btb.overview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.walmart.R;

public class StatsFlowTile implements FlowTile {
    private final String volumeId;

    public StatsFlowTile(String volumeId) {
        this.volumeId = volumeId;
    }

    public String getVolumeId() {
        return volumeId;
    }

    @Override
    public int compareTo(FlowTile another) {
        // Returns -1 for any other tile, whatever it holds.
        return -1;
    }

    @Override
    public FlowTileType getType() {
        return FlowTileType.STAT;
    }

    @Override
    public int getColumnBias() {
        return 0;
    }

    /**
     * View.setBackground needs API level 16.
     */
    @SuppressLint("NewApi")
    @Override
    public AbstractTileView generateView(Context context,
                                         ViewGroup column) {
        // Null attributes, since the view is built in code rather than from XML.
        BookStatsView bookStatsView = new BookStatsView(context, null);
        Drawable background = context.getResources().getDrawable(R.drawable.arl__flow_tile_background);
        bookStatsView.setBackground(background);
        return bookStatsView;
    }
}
