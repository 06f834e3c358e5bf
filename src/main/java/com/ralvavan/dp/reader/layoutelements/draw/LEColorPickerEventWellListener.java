/*
 * Turns touches on a color picker element into coordinates relative to the element and passes them
 * to performNotifyForCoords. The down point and the confirmed tap point are each passed once, and
 * so is every scroll event in either direction, which keeps the pick updating while the finger
 * drags.
 */
package com.ralvavan.dp.reader.layoutelements.draw;

import android.view.MotionEvent;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;

/**
 * Event well of {@link LEColorPicker}: a touch picks the color under the finger, and moving the
 * finger keeps picking.
 */
public class LEColorPickerEventWellListener extends LayoutElementEventWellListener<LEColorPicker>
{
    /**
     * Reused buffer for getLocationOnScreen, holding the element's left and top on screen, so no
     * array is allocated on each move.
     */
    private int[] _location = new int[2];

    public LEColorPickerEventWellListener(LEColorPicker layoutElement)
    {
        super(layoutElement);
    }

    @Override
    public boolean isHandledScroll(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction)
    {
        // Claims every scroll, so a drag that starts on the picker stays with the picker.
        return true;
    }

    @Override
    public boolean beginGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction, Constants.Point p)
    {
        boolean handled = super.beginGesture(type, direction, p);
        // Only the base class's acceptance lets a point through; other gesture types are accepted
        // without picking anything.
        if (handled && (type == ITouchEventWell.GestureType.OnDown || type == ITouchEventWell.GestureType.SingleTapUpConfirmed))
        {
            notifyAt((float) p.x, (float) p.y);
        }
        return handled;
    }

    @Override
    public ITouchEventWell.ScrollReturn scrollHorizontal(MotionEvent event, float decalX)
    {
        // Raw coordinates are relative to the screen, which is what notifyAt subtracts the
        // element's origin from.
        notifyAt(event.getRawX(), event.getRawY());
        return ITouchEventWell.ScrollReturn.Handled;
    }

    @Override
    public ITouchEventWell.ScrollReturn scrollVertical(MotionEvent event, float decalY)
    {
        notifyAt(event.getRawX(), event.getRawY());
        return ITouchEventWell.ScrollReturn.Handled;
    }

    /**
     * Screen coordinates to element coordinates.
     */
    private void notifyAt(float screenX, float screenY)
    {
        getLayoutElement().getLocationOnScreen(_location);
        // Subtracts the element's screen origin and truncates. A touch at screen (300.7, 500) on
        // an element at (100, 200) gives (200, 300).
        getLayoutElement().performNotifyForCoords((int) (screenX - _location[0]), (int) (screenY - _location[1]));
    }
}
