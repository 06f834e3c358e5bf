/*
 * Routes the gestures of an image element. A confirmed tap is handled by the element itself, and
 * every other gesture, together with scale, scroll, fling and the end of a gesture, is forwarded
 * to whichever pan view the element holds. The zoomable pan view is preferred over the one that
 * can't zoom. With no pan view, each forwarding method reports not handled, so the element
 * declines everything except the tap.
 */
package com.ralvavan.dp.reader.layoutelements.image;

import android.view.MotionEvent;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;

import java.util.List;

/**
 * Event well of {@link LEImage}: a tap runs the click actions of the image, or else opens it in
 * full screen when its description allows it; scrolls, scales and flings go to the pan view of the
 * image when it has one.
 */
public class LEImageEventWellListener extends LayoutElementEventWellListener<LEImage>
{
    public LEImageEventWellListener(LEImage layoutElement)
    {
        super(layoutElement);
    }

    /**
     * Looked up on each call rather than cached, so it reflects whichever pan view the element
     * holds at that moment; null means it has neither.
     */
    private ITouchEventWell getPanView()
    {
        ITouchEventWell panView = getLayoutElement().getPanZoomImageViewEventWell();
        if (panView == null)
        {
            panView = getLayoutElement().getPanCannotZoomImageViewEventWell();
        }
        return panView;
    }

    @Override
    public boolean isHandledScroll(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction)
    {
        // Without a pan view no scroll is claimed, so a plain image does not hold on to scrolls.
        return getPanView() != null && getPanView().isHandledScroll(type, direction);
    }

    @Override
    public boolean beginGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction, Constants.Point p)
    {
        boolean handled = false;
        // Nothing is handled unless the base class accepts the gesture first, and that includes
        // the tap.
        if (super.beginGesture(type, direction, p))
        {
            // The tap never reaches the pan view. When the image has no click actions and no full
            // screen, the tap reports not handled.
            if (type == ITouchEventWell.GestureType.SingleTapUpConfirmed)
            {
                LEImageDescription description = getLayoutElement().getLayoutElementDescription();
                List<AveActionDescription> actions = description.getAveActions(AveActionDescription.TriggerType.Click);
                // Click actions take priority over full screen, so an image that has both only
                // runs its actions.
                if (!actions.isEmpty())
                {
                    getLayoutElement().performOnAveActions(actions);
                    handled = true;
                }
                else if (description.isFullScreen())
                {
                    getLayoutElement().startFullscreen();
                    handled = true;
                }
            }
            else if (getPanView() != null)
            {
                // Any other gesture type, such as OnDown or Scale, is decided by the pan view.
                handled = getPanView().beginGesture(type, direction, p);
            }
        }
        return handled;
    }

    @Override
    public boolean endGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction)
    {
        return getPanView() != null && getPanView().endGesture(type, direction);
    }

    @Override
    public boolean scale(float scaleFactor, float centerX, float centerY)
    {
        return getPanView() != null && getPanView().scale(scaleFactor, centerX, centerY);
    }

    @Override
    public ITouchEventWell.ScrollReturn scrollHorizontal(MotionEvent event, float decalX)
    {
        return getPanView() != null ? getPanView().scrollHorizontal(event, decalX) : ITouchEventWell.ScrollReturn.NotHandled;
    }

    @Override
    public ITouchEventWell.ScrollReturn scrollVertical(MotionEvent event, float decalY)
    {
        return getPanView() != null ? getPanView().scrollVertical(event, decalY) : ITouchEventWell.ScrollReturn.NotHandled;
    }

    @Override
    public boolean fling(float velocityX, float velocityY)
    {
        return getPanView() != null && getPanView().fling(velocityX, velocityY);
    }
}
