package com.ralvavan.dp.reader.engine.navigation;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.Constants;

/**
 * Class to solve Scroll constrain of the {@link SubLayoutContainer}
 * 
 * In fact SubLayoutContainer is a LayoutContainer inside a pager, so 2 scrolling interturned
 * 
 * We have to intercept the scrolling and to handle scross scrolling of pager to handle 
 * scroll of the {@link SubLayoutContainer}
 * 
 */
public class SubLayoutContainerEventWellListener extends LayoutContainerEventWellListener
{
    public SubLayoutContainerEventWellListener(LayoutContainer layoutContainer)
    {
        super(layoutContainer);
    }

    @Override
    public boolean beginGesture(ITouchEventWell.GestureType gestureType, ITouchEventWell.GestureDirection direction,
            Constants.Point point)
    {
        boolean isHandled = false;
        
        // Double taps, scale gestures and confirmed single taps are left unhandled here, so they
        // fall through to the enclosing pager.
        if (!isGestureManagedByParent(gestureType))
        {
            isHandled = super.beginGesture(gestureType, direction, point);
        }
        
        return isHandled;
    }

    /**
     * True for the gestures this container never claims in beginGesture.
     */
    private boolean isGestureManagedByParent(ITouchEventWell.GestureType gestureType)
    {
        return (gestureType == ITouchEventWell.GestureType.DoubleTap || gestureType == ITouchEventWell.GestureType.Scale || gestureType == ITouchEventWell.GestureType.SingleTapUpConfirmed);
    }
    
    @Override
    public boolean endGesture(ITouchEventWell.GestureType gestureType,
            ITouchEventWell.GestureDirection direction)
    {
        // A horizontal scroll with a direction, or any vertical scroll, counts as handled only
        // when the container can still scroll that way, which lets the pager take the gesture once
        // the sub layout reaches its edge.
        boolean isHandled = super.endGesture(gestureType, direction);
        if (isHandled && 
                ((direction != ITouchEventWell.GestureDirection.None && gestureType == ITouchEventWell.GestureType.ScrollHorizontal) ||
                        gestureType == ITouchEventWell.GestureType.ScrollVertical))
        {
            isHandled = _layoutContainer.isHandledScroll(direction);
        }
        
        return isHandled;
    }
    
}
