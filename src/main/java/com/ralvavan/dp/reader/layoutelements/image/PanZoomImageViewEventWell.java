package com.ralvavan.dp.reader.layoutelements.image;

import android.content.Context;
import android.view.MotionEvent;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.utils.widgets.PanZoomImageView;

/**
 * Extends PanZoomImageView and implements the EventWell in order to intercept
 * scroll / scale gestures
 * 
 */
public class PanZoomImageViewEventWell extends PanZoomImageView implements ITouchEventWell
{
    /**
     * Touch input reaches this view only through the ITouchEventWell calls below, never through
     * onTouchEvent.
     */
    public PanZoomImageViewEventWell(Context context)
    {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // DO NOTHING, it is up to layer to forward the event
        return false;
    }

    @Override
    public boolean isContainsGesture(Constants.Point p)
    {
        // Always returns true, otherwise we'd never receive beginGesture etc
        return true;
    }

    /**
     * Returns whether this view claims the gesture; scrolls are claimed only while the view can
     * still move that way, so an image at its edge lets the gesture pass on.
     */
    @Override
    public boolean beginGesture(GestureType type, GestureDirection direction, Constants.Point pPrecision)
    {
        boolean isHandledEvent = false;

        // SCROLL HORIZONTAL
        if (type == GestureType.ScrollHorizontal)
        {
            // Direction sign for the limit check: -1 for left or top, 1 otherwise.
            int sens = 1;
            if (direction == GestureDirection.Left)
                sens = -1;

            // If the view can move in the requested direction
            if (applyLimitX(sens) != 0)
            {
                isHandledEvent = true;
            }
            else
            {
                isHandledEvent = false;
            }
        }

        // SCROLL VERTICAL
        if (type == GestureType.ScrollVertical)
        {
            int sens = 1;
            if (direction == GestureDirection.Top)
                sens = -1;

            // If the view can move in the requested direction
            if (applyLimitY(sens) != 0)
            {
                isHandledEvent = true;
            }
            else
            {
                isHandledEvent = false;
            }
        }

        // SCALE
        if (type == GestureType.Scale)
        {
            // Scale gestures are always handled
            isHandledEvent = true;
        }

        if (type == GestureType.OnDown)
        {
            isHandledEvent = true;
            // A new touch stops any running fling so the image holds still under the finger.
            stopAnimationFling();
        }

        return isHandledEvent;
    }

    @Override
    public boolean endGesture(GestureType type, GestureDirection direction)
    {
        boolean isHandledEvent = false;

        // SCROLL / SCALE
        if ((type == GestureType.ScrollHorizontal) || (type == GestureType.ScrollVertical) || (type == GestureType.Scale))
        {
            isHandledEvent = true;
        }

        return isHandledEvent;
    }

    @Override
    public boolean scale(float scaleFactor, float centerX, float centerY)
    {
        setScaleFactor(scaleFactor, centerX, centerY);

        return true;
    }

    @Override
    public boolean isHandledScroll(GestureType type, GestureDirection direction)
    {
        return true;
    }

    /**
     * Moves by the opposite of the finger delta; if the limit leaves no room the scroll is not
     * handled and the container may take it.
     */
    @Override
    public ScrollReturn scrollHorizontal(MotionEvent pEvent, float decalX)
    {
        boolean isHandledEvent = false;

        // SCROLL HORIZONTAL
        // If the view can move in the requested direction
        if (applyLimitX(-decalX) != 0)
        {
            isHandledEvent = true;

            move(-decalX, 0);
            applyTransform();
        }

        return (isHandledEvent ? ScrollReturn.Handled : ScrollReturn.NotHandled);
    }

    @Override
    public ScrollReturn scrollVertical(MotionEvent pEvent, float decalY)
    {
        boolean isHandledEvent = false;

        // SCROLL VERTICAL
        // If the view can move in the requested direction
        if (applyLimitY(-decalY) != 0)
        {
            isHandledEvent = true;

            move(0, -decalY);
            applyTransform();
        }

        return (isHandledEvent ? ScrollReturn.Handled : ScrollReturn.NotHandled);
    }

    /**
     * Always claims the fling; the animation itself bounds the motion.
     */
    @Override
    public boolean fling(float velocityX, float velocityY)
    {
        startAnimationFling(velocityX, velocityY);
        invalidate();
        return true;
    }

}
