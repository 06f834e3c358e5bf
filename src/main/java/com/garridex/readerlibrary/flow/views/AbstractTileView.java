/*
 * A LinearLayout base for flow tiles: subclasses bind a FlowTile in setModel, and while the tile
 * is pressed an overlay color is painted over whatever its children drew.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.mirivio.android.walmart.R;

public class AbstractTileView extends LinearLayout {

    public AbstractTileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AbstractTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractTileView(Context context) {
        super(context);
    }

    public void setModel(FlowTile model) {
        // Does nothing, override to bind model to tile view
    }

    /**
     * Pressing alone does not redraw this layout, so the posted invalidate makes dispatchDraw run
     * again and the overlay appears or clears.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawStateOverlay(canvas);
    }

    /**
     * Runs after the children draw. SRC_ATOP paints the color only where pixels already exist, so
     * transparent areas around the content stay untinted.
     */
    private void drawStateOverlay(Canvas canvas) {
        if (isPressed()) {
            // Apply overlay color for pressed state
            canvas.drawColor(getResources().getColor(R.color.arl__flow_pressed_state_overlay_color), PorterDuff.Mode.SRC_ATOP);
        }
    }

}
