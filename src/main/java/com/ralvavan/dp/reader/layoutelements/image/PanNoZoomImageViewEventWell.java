/*
 * Keeps the panning of the zoomable image view but blocks scaling at every entry point. A Scale
 * gesture is refused at begin and end without reaching the parent, and scale itself never reports
 * handled. Every other gesture passes through unchanged.
 */
package com.ralvavan.dp.reader.layoutelements.image;

import android.content.Context;

import com.ralvavan.dp.reader.model.Constants;

/**
 * An image view that pans like {@link PanZoomImageViewEventWell} but refuses to be scaled.
 */
public class PanNoZoomImageViewEventWell extends PanZoomImageViewEventWell
{
    public PanNoZoomImageViewEventWell(Context context)
    {
        super(context);
    }

    @Override
    public boolean beginGesture(GestureType type, GestureDirection direction, Constants.Point pPrecision)
    {
        return type != GestureType.Scale && super.beginGesture(type, direction, pPrecision);
    }

    @Override
    public boolean endGesture(GestureType type, GestureDirection direction)
    {
        return type != GestureType.Scale && super.endGesture(type, direction);
    }

    @Override
    public boolean scale(float scaleFactor, float centerX, float centerY)
    {
        return false;
    }
}
